package app.threading;

/**
 * Shared settings of MainThreadPoster; it carries none yet.
 */
public final class PosterConfig {
}
