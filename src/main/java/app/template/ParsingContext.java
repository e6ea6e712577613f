package app.template;

/**
 * Gives parsers access to the error logger and the registered parsers.
 */
public interface ParsingContext {
    public abstract ErrorLogger getErrorLogger();

    public abstract l6.c_2<EntityParser<?>> getParsers();
}
