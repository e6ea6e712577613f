/*
 * Posts a task from a worker thread through MainThreadPoster and checks that the task runs on the
 * main looper.
 */
package app.threading;

import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainThreadPosterTest {
    @Test
    public void postToMainRunsOnMainLooper() throws Exception {
        AtomicReference<Looper> ranOn = new AtomicReference<>();
        Thread worker = new Thread(() ->
                MainThreadPoster.getInstance().postToMain(() -> ranOn.set(Looper.myLooper())));
        worker.start();
        // Joining first guarantees the post has been queued before the main looper is drained.
        worker.join();
        // Robolectric's paused main looper runs queued tasks only when idled; without this, ranOn
        // stays null.
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(Looper.getMainLooper(), ranOn.get());
    }
}
