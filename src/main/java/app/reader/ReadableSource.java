package app.reader;

import java.io.IOException;

/**
 * Random access to the bytes of a media source, as a MediaDataSource reads them.
 */
public interface ReadableSource {

    /** The size in bytes, or -1 when the source does not tell. */
    long fetchSize() throws IOException;

    /** Reads up to {@code size} bytes from {@code position}; -1 at the end of the source. */
    int read(long position, byte[] buffer, int offset, int size) throws IOException;

    void release();
}
