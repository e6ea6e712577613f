/*
 * Checks under Robolectric that SharedInstance.getInstance keys its objects by id: the same id
 * returns the same object, and a different id returns another.
 */
package app.cache.instances;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SharedInstanceTest {
    @Test
    public void oneInstancePerId() {
        Context context = RuntimeEnvironment.getApplication();
        SharedInstance first = SharedInstance.getInstance(context, "app-a");
        assertSame(first, SharedInstance.getInstance(context, "app-a"));
        // assertNotSame compares identity, so two distinct objects with equal contents would still
        // pass.
        assertNotSame(first, SharedInstance.getInstance(context, "app-b"));
    }
}
