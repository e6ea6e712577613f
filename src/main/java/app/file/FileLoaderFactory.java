/*
 * A Glide resource decoder that accepts every model and wraps it, cast to File, in a FileResource
 * without reading the file.
 */
package app.file;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;

import java.io.File;
import java.io.IOException;

public final class FileLoaderFactory implements ResourceDecoder {

    @Override
    public Resource decode(Object model, int width, int height, Options options) throws IOException {
        // A model that is not a File makes this cast throw ClassCastException.
        return new FileResource((File) model);
    }

    @Override
    public boolean handles(Object model, Options options) throws IOException {
        return true;
    }
}
