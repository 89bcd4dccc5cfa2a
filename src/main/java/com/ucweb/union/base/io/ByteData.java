package com.ucweb.union.base.io;

import android.util.Base64;

/** An immutable run of bytes. */
public final class ByteData {
    public final byte[] data;

    public ByteData(byte[] data) {
        this.data = data;
    }

    public byte[] toByteArray() {
        return data.clone();
    }

    /** The bytes of a Base64 text, or null when it is not Base64. */
    public static ByteData decodeBase64(String base64) {
        try {
            return new ByteData(Base64.decode(base64, Base64.DEFAULT));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
