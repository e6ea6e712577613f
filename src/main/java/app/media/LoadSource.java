package app.media;

/**
 * Something that loads media and reports to a callback.
 */
public interface LoadSource {
    void load(LoadCallback callback);

    /**
     * Receives what a LoadSource loads.
     */
    interface LoadCallback {
    }
}
