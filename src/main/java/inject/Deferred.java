package inject;

public interface Deferred {
    /**
     * Called once with the provider when it becomes available.
     */
    interface DeferredHandler {
        void handle(Provider provider);
    }
}
