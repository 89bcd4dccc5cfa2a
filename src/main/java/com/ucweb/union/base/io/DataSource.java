package com.ucweb.union.base.io;

import java.io.IOException;

/** A stream of bytes read into a DataBuffer. */
public interface DataSource {
    /** Moves up to byteCount bytes into sink; returns how many, or -1 at the end. */
    long read(DataBuffer sink, long byteCount) throws IOException;

    void close() throws IOException;
}
