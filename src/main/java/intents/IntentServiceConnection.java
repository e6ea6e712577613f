package intents;

import android.content.Intent;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class IntentServiceConnection {
    /**
     * An intent waiting for the service, with the task that completes when it has been handled.
     */
    public static final class IntentRequest {
        public final Intent intent;
        public final TaskCompletionSource<Void> taskSource = new TaskCompletionSource<>();

        public IntentRequest(Intent intent) {
            this.intent = intent;
        }
    }
}
