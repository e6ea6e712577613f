package impl;

import android.content.Context;

import app.cache.instances.SharedInstance;

/**
 * The shared instance made for one application id.
 */
public final class SharedInstanceImpl extends SharedInstance {
    public final Context context;
    public final String applicationId;

    public SharedInstanceImpl(Context context, String applicationId) {
        this.context = context;
        this.applicationId = applicationId;
    }
}
