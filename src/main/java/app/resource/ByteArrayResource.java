package app.resource;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.util.Preconditions;

/**
 * Holds the caller's array itself rather than a copy, so getSize always equals its current length.
 */
public final class ByteArrayResource implements Resource<byte[]>{

    public final byte[] bytes;

    public ByteArrayResource(byte[] bArr) {
        Preconditions.checkNotNull(bArr, "Argument must not be null");
        this.bytes = bArr;
    }

    @Override // b1.t_2
    public final void recycle() {
    }

    @Override // b1.t_2
    public final Class<byte[]> getResourceClass() {
        return byte[].class;
    }

    @Override // b1.t_2
    public final byte[] get() {
        return this.bytes;
    }

    @Override // b1.t_2
    public final int getSize() {
        return this.bytes.length;
    }
}
