/*
 * Hands out one SharedInstance per application id, creating a SharedInstanceImpl on the first
 * request for an id and returning that same object for every later request with that id.
 */
package app.cache.instances;

import core.InstanceHandle;

import android.content.Context;

import impl.SharedInstanceImpl;

import java.util.HashMap;

/**
 * Keeps at most one instance per key.
 */
@Deprecated
public abstract class SharedInstance implements InstanceHandle {

    public static final HashMap<String, SharedInstance> instances = new HashMap<>();
    public static final Object lock = new Object();

    public static SharedInstance getInstance(
            Context applicationContext,
            String applicationId) {
        // Lookup and insert happen under one lock, so two threads asking for a new id at once
        // still get a single shared instance.
        synchronized (lock) {
            SharedInstance instance = instances.get(applicationId);
            if (instance == null) {
                instance = new SharedInstanceImpl(applicationContext, applicationId);
                instances.put(applicationId, instance);
            }
            return instance;
        }
    }
}
