package app.callback;

/**
 * A response carrying a result of type T.
 */
public interface Response<T> {
}
