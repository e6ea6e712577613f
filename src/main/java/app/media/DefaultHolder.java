/*
 * Marker interface with one shared, member-less EmptyHolder instance for callers to reuse.
 */
package app.media;

public interface DefaultHolder {
    final static EmptyHolder EMPTY_INSTANCE = new EmptyHolder();

    final static class EmptyHolder implements DefaultHolder {}
}
