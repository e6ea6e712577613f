package testutil;

import androidx.core.content.FileProvider;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * Robolectric gives every test its own data folder, while FileProvider keeps the folders it saw
 * first in a static cache: tests that share files through it clear that cache first.
 */
public final class FileProviderCache {
    public static void clear() throws ReflectiveOperationException {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }
}
