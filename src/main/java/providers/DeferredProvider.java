package providers;

import inject.Deferred;
import inject.Provider;

/**
 * A provider that is set once later. Until then delegate is UNSET and handler waits to be told.
 */
public final class DeferredProvider {
    public static final Provider UNSET = new Provider() {};

    public Deferred.DeferredHandler handler = new Deferred.DeferredHandler() {
        @Override
        public void handle(Provider provider) {
        }
    };
    public volatile Provider delegate = UNSET;
}
