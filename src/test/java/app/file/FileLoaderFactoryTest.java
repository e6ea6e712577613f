/*
 * Checks that FileLoaderFactory accepts a File with empty Options and decodes it into a Resource
 * that wraps the same File object and reports File as its class.
 */
package app.file;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FileLoaderFactoryTest {
    @Test
    public void decodesFileIntoResourceHoldingIt() throws Exception {
        // Only a path is built; nothing is written, so handles and decode must succeed for a file
        // that does not exist.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        FileLoaderFactory factory = new FileLoaderFactory();
        Options options = new Options();
        assertTrue(factory.handles(file, options));
        // The 100 by 100 size is passed but has no effect on the identity checked below.
        Resource resource = factory.decode(file, 100, 100, options);
        assertSame(file, resource.get());
        assertSame(File.class, resource.getResourceClass());
    }
}
