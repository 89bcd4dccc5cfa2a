package com.ucweb.union.base.io;

import java.io.IOException;

/** Reads typed values from a stream of bytes. */
public interface BufferedInput {
    /** A big-endian 16-bit value. */
    int readShort() throws IOException;

    /** Reads up to len bytes into b; returns how many, or -1 at the end. */
    int read(byte[] b, int off, int len) throws IOException;

    /** Everything left, as UTF-8 text. */
    String readString() throws IOException;

    void close() throws IOException;
}
