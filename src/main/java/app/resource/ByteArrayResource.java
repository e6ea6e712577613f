package app.resource;

import B5.o_2;

import b1.t_2;

/**
 * Holds the caller's array itself rather than a copy, so getSize always equals its current length.
 */
public final class ByteArrayResource implements t_2<byte[]>{

    public final byte[] bytes;

    public ByteArrayResource(byte[] bArr) {
        o_2.s(bArr, "Argument must not be null");
        this.bytes = bArr;
    }

    @Override // b1.t_2
    public final void a() {
    }

    @Override // b1.t_2
    public final Class<byte[]> c() {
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
