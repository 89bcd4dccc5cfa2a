/*
 * Streams a cipher's output for the bytes of a buffered input. Each read pulls a chunk, runs it
 * through update, and at the input's end runs doFinal once. A chunk that yields no output yet is
 * followed by further reads, so a call returns only when output was written or the stream is done.
 */
package com.ucweb.union.base.cipher;

import com.ucweb.union.base.io.BufferedInput;
import com.ucweb.union.base.io.DataBuffer;
import com.ucweb.union.base.io.DataSource;

import java.io.IOException;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;

/** The bytes of source passed through an initialised cipher. */
public final class CipherSource implements DataSource {
    private final BufferedInput source;
    private final Cipher cipher;
    private boolean finished;

    public CipherSource(BufferedInput source, Cipher cipher) {
        this.source = source;
        this.cipher = cipher;
    }

    @Override
    public long read(DataBuffer sink, long byteCount) throws IOException {
        while (!finished) {
            // The chunk is byteCount clamped to 1..8192, so a request of 0 still reads one byte.
            byte[] in = new byte[(int) Math.max(1, Math.min(byteCount, 8192))];
            int n = source.read(in, 0, in.length);
            byte[] out;
            try {
                if (n == -1) {
                    finished = true;
                    out = cipher.doFinal();
                } else {
                    out = cipher.update(in, 0, n);
                }
            } catch (GeneralSecurityException e) {
                throw new IOException(e);
            }
            if (out != null && out.length > 0) {
                sink.write(out, 0, out.length);
                return out.length;
            }
        }
        return -1;
    }

    @Override
    public void close() throws IOException {
        source.close();
    }
}
