/*
 * A Glide Resource that holds a File as given, reports a fixed size of 1 and has nothing to free
 * on recycle.
 */
package app.file;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.util.Preconditions;

import java.io.File;

public final class FileResource implements Resource {

    public final File file;

    public FileResource(File file) {
        // Null is rejected here, so get and getResourceClass never see a null file.
        Preconditions.checkNotNull(file, "Argument must not be null");
        this.file = file;
    }

    @Override
    public Object get() {
        return file;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Class<File> getResourceClass() {
        // This is the runtime class of the held object, so a File subclass reports that subclass.
        return (Class<File>) file.getClass();
    }

    @Override
    public int getSize() {
        return 1;
    }

    @Override
    public void recycle() {
        // Nothing to release.
    }
}
