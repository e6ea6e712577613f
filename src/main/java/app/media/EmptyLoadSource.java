/*
 * LoadSource whose load does nothing and never calls the given callback.
 */
package app.media;

public final class EmptyLoadSource implements LoadSource {
    @Override
    public final void load(LoadSource.LoadCallback callback) {}
}
