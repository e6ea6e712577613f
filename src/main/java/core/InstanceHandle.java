package core;

/**
 * Marks an object kept as a shared instance.
 */
public interface InstanceHandle {
}
