/*
 * Runs an OperationRunnable with operation code 9 against two stubbed FirebaseMessaging objects
 * and checks how each outcome of their a() method reaches the TaskCompletionSource.
 */
package app.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OperationRunnableTest {
    @Test
    public void tokenKindFailsOrCompletesTheTask() {
        final IllegalStateException error = new IllegalStateException("no token");
        TaskCompletionSource<Object> failed = new TaskCompletionSource<>();
        new OperationRunnable(9, new FirebaseMessaging() {
            @Override
            public Object a() {
                throw error;
            }
        }, failed).run();
        // assertSame proves the exact exception thrown by a() is set on the task, not a wrapper
        // around it.
        assertSame(error, failed.getTask().getException());

        TaskCompletionSource<Object> done = new TaskCompletionSource<>();
        new OperationRunnable(9, new FirebaseMessaging() {
            @Override
            public Object a() {
                return "token";
            }
        }, done).run();
        // A value returned by a() becomes the task's result unchanged.
        assertEquals("token", done.getTask().getResult());
    }
}
