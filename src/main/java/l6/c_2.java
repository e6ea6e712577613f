package l6;

/**
 * A registry of values of type T, as ParsingContext.getParsers returns it.
 */
public interface c_2<T> {
}
