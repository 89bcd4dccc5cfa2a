/*
 * Keeps the unread bytes in one array between start and end; writes append at end and reads
 * advance start.
 */
package com.ucweb.union.base.io;

import java.io.EOFException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/** Bytes written at the end and read from the front. */
public final class DataBuffer implements BufferedInput, DataSource {
    private byte[] bytes = new byte[256];
    private int start;
    private int end;

    public void write(byte[] b, int off, int len) {
        // When the tail has no room, the unread bytes move to index 0, into a larger array only if
        // they still don't fit: with 256 slots, start 200 and end 256, writing 10 shifts 56 bytes
        // down and ends at 66.
        if (end + len > bytes.length) {
            int size = end - start;
            byte[] grown = size + len > bytes.length ? new byte[Math.max(bytes.length * 2, size + len)] : bytes;
            System.arraycopy(bytes, start, grown, 0, size);
            bytes = grown;
            start = 0;
            end = size;
        }
        System.arraycopy(b, off, bytes, end, len);
        end += len;
    }

    public int size() {
        return end - start;
    }

    @Override
    public int readShort() throws EOFException {
        if (size() < 2) {
            throw new EOFException();
        }
        // Big-endian and sign-extended through short, so the bytes 0xFF 0xFE give -2.
        int value = (short) (((bytes[start] & 0xff) << 8) | (bytes[start + 1] & 0xff));
        start += 2;
        return value;
    }

    @Override
    public int read(byte[] b, int off, int len) {
        // An empty buffer gives -1 even when len is 0.
        if (size() == 0) {
            return -1;
        }
        int n = Math.min(len, size());
        System.arraycopy(bytes, start, b, off, n);
        start += n;
        return n;
    }

    @Override
    public String readString() {
        String s = new String(bytes, start, size(), StandardCharsets.UTF_8);
        start = end;
        return s;
    }

    @Override
    public long read(DataBuffer sink, long byteCount) {
        if (size() == 0) {
            return -1;
        }
        int n = (int) Math.min(byteCount, size());
        // The range is copied out first, since sink.write may move this array's bytes when sink is
        // this same buffer.
        sink.write(Arrays.copyOfRange(bytes, start, start + n), 0, n);
        start += n;
        return n;
    }

    /** Memory only: nothing to release. */
    @Override
    public void close() {
    }
}
