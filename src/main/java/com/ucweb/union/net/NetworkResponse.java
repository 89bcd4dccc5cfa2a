/*
 * Holds a status code and a body whose text can be taken only once.
 */
package com.ucweb.union.net;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

/** A server's answer: its status code and body. */
public final class NetworkResponse {
    public final int code;
    public final Body body;

    public NetworkResponse(int code, byte[] body) {
        this.code = code;
        this.body = new Body(body);
    }

    /** A 2xx status. */
    public boolean isSuccessful() {
        return code >= 200 && code < 300;
    }

    /** The body, read once. */
    public static final class Body {
        private byte[] bytes;

        Body(byte[] bytes) {
            this.bytes = bytes;
        }

        public synchronized String string() throws IOException {
            // A second call throws, since the first drops the bytes; a null array given to the
            // constructor throws on the first call.
            if (bytes == null) {
                throw new IOException("body already read");
            }
            // Always decoded as UTF-8.
            String s = new String(bytes, StandardCharsets.UTF_8);
            bytes = null;
            return s;
        }
    }
}
