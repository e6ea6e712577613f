package inject;

/**
 * Provides a value that may become available later.
 */
public interface Provider {
}
