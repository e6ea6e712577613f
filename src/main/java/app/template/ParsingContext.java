/*
 * Supplies the error logger and the parser registry used while parsing templates.
 */
package app.template;

public interface ParsingContext {
    public abstract ErrorLogger getErrorLogger();

    public abstract ParserRegistry<EntityParser<?>> getParsers();
}
