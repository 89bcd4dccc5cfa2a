/*
 * Wraps a DataSource in a BufferedInput that pulls segments of up to 8192 bytes into a DataBuffer
 * only when a read needs more than it already holds.
 */
package com.ucweb.union.base.io;

import java.io.EOFException;
import java.io.IOException;

public final class IoUtils {
    private static final long SEGMENT = 8192;

    /** Reads source through a buffer, pulling from it as the reads need. */
    public static BufferedInput buffer(final DataSource source) {
        return new BufferedInput() {
            private final DataBuffer buffer = new DataBuffer();

            // True once at least need bytes are buffered; false when the source ends first.
            private boolean fill(int need) throws IOException {
                while (buffer.size() < need) {
                    if (source.read(buffer, SEGMENT) == -1) {
                        return false;
                    }
                }
                return true;
            }

            @Override
            public int readShort() throws IOException {
                if (!fill(2)) {
                    throw new EOFException();
                }
                return buffer.readShort();
            }

            @Override
            public int read(byte[] b, int off, int len) throws IOException {
                // Returns at most what is buffered, so a short count does not mean the end; -1
                // comes only when the source is done and the buffer is empty.
                fill(1);
                return buffer.read(b, off, len);
            }

            @Override
            public String readString() throws IOException {
                fill(Integer.MAX_VALUE);
                return buffer.readString();
            }

            @Override
            public void close() throws IOException {
                source.close();
            }
        };
    }
}
