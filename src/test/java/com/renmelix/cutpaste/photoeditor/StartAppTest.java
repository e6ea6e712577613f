/*
 * Resolves the launch intent through the package manager, so the check follows the manifest rather
 * than a hard-coded class, and confirms it names CutPasteMain. The activity is then taken through
 * its lifecycle with that same intent. All three entry views must report isShown, and the whole
 * decor view is rendered with native graphics into a PNG before its path is printed.
 */
package com.renmelix.cutpaste.photoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.renmelix.cutpaste.photoeditor.activity.CutPasteMain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The program's start: launches the manifest's launcher activity as a device would and writes its
 * screen to target/screenshots/start.png (README: mvn -B test -Dtest=StartAppTest).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppTest {

    @Test
    public void launcherShowsTheThreeEntries() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // asSubclass throws ClassCastException if the launcher class is not an Activity, so a
        // wrong manifest fails here.
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        assertEquals(CutPasteMain.class, launcher);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        for (int id : new int[]{R.id.screens_entry_cutout, R.id.screens_entry_collage, R.id.screens_entry_album}) {
            // isShown is true only when the view and every ancestor are visible and attached to a
            // window.
            assertTrue(activity.findViewById(id).isShown());
        }

        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, which setup has already produced.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        File out = new File("target/screenshots/start.png");
        // The path is relative to the working directory; mkdirs returns false when the folder
        // exists, which is harmless here.
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // PNG is lossless, so the quality of 100 is ignored; the assertion checks that the
            // encoding succeeded.
            assertTrue(shot.compress(Bitmap.CompressFormat.PNG, 100, stream));
        }
        System.out.println("screenshot: " + out.getAbsolutePath());
    }
}
