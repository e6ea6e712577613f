package app.template;

/**
 * A registry of values of type T, as ParsingContext.getParsers returns it.
 */
public interface ParserRegistry<T> {
}
