/*
 * Wraps a byte array as a Glide Resource; the array is stored as given, not copied, and getSize
 * reports its length in bytes.
 */
package app.resource;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.util.Preconditions;

public final class ByteArrayResource implements Resource<byte[]>{

    public final byte[] bytes;

    public ByteArrayResource(byte[] bytes) {
        // A null array fails here, at construction, rather than later in get or getSize.
        Preconditions.checkNotNull(bytes, "Argument must not be null");
        this.bytes = bytes;
    }

    /**
     * Nothing is pooled here, so recycle leaves the array untouched.
     */
    @Override
    public final void recycle() {
    }

    @Override
    public final Class<byte[]> getResourceClass() {
        return byte[].class;
    }

    @Override
    public final byte[] get() {
        return this.bytes;
    }

    @Override
    public final int getSize() {
        return this.bytes.length;
    }
}
