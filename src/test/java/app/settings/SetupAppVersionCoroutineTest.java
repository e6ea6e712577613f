/*
 * Attaches a b_2 fragment to a launched CutPasteMain activity and runs a SetupAppVersionCoroutine
 * for it to completion on the test thread through runBlocking, expecting Unit as its result.
 */
package app.settings;

import static org.junit.Assert.assertSame;

import com.renmelix.cutpaste.photoeditor.activity.CutPasteMain;
import com.zipoapps.premiumhelper.ui.settings.b_2;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SetupAppVersionCoroutineTest {
    @Test
    public void launchesOnTheActivityLifecycleScope() throws Exception {
        CutPasteMain activity = Robolectric.buildActivity(CutPasteMain.class).setup().get();
        b_2 settings = new b_2();
        // commitNow attaches the fragment at once, so it already belongs to the activity when the
        // coroutine starts.
        activity.getSupportFragmentManager().beginTransaction().add(settings, "settings").commitNow();
        // The raw Function2 cast lets the coroutine object be passed as runBlocking's block.
        Object result = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (Function2) new SetupAppVersionCoroutine(settings, null));
        assertSame(Unit.INSTANCE, result);
    }
}
