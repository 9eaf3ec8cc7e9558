/*
 * Serves random reads of the request's media URL over one open stream at a time. read compares the
 * asked position with streamPosition, the offset the open stream has reached, and reopens through
 * open only on a jump, so sequential reads share one connection. fetchSize uses its own
 * short-lived connection or descriptor and leaves the stream alone. read and release share the
 * object's lock, so a release cannot close the stream in the middle of a read.
 */
package app.reader;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import proxy.ProxyRequest;

/**
 * Reads the request's URL: http(s) by range requests, other schemes (file, content,
 * android.resource) through the content resolver. A read that goes on where the last one ended
 * keeps the stream it has open.
 */
public class ReadableSourceImpl implements ReadableSource {

    private final Context context;
    private final ProxyRequest request;
    /**
     * The open stream, and the source offset its next byte comes from; both change only under the
     * lock.
     */
    private InputStream stream;
    private long streamPosition;

    public ReadableSourceImpl(Context context, ProxyRequest request) {
        this.context = context;
        this.request = request;
    }

    private boolean isHttp(Uri uri) {
        return "http".equals(uri.getScheme()) || "https".equals(uri.getScheme());
    }

    @Override
    public long fetchSize() throws IOException {
        Uri uri = Uri.parse(request.getUrl());
        if (isHttp(uri)) {
            HttpURLConnection connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
            try {
                connection.setRequestMethod("HEAD");
                // A HEAD request gives the length without the body; getContentLengthLong returns
                // -1 when the server sends no length.
                return connection.getContentLengthLong();
            } finally {
                connection.disconnect();
            }
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return new File(uri.getPath()).length();
        }
        try (AssetFileDescriptor fd = context.getContentResolver().openAssetFileDescriptor(uri, "r")) {
            return fd == null ? -1 : fd.getLength();
        }
    }

    @Override
    public synchronized int read(long position, byte[] buffer, int offset, int size) throws IOException {
        // Example: after read(0, b, 0, 4096) returns 4096, streamPosition is 4096, so read(4096,
        // ...) keeps the stream, while read(100, ...) closes it and opens a new one at 100.
        if (stream == null || position != streamPosition) {
            release();
            stream = open(position);
            streamPosition = position;
        }
        int total = 0;
        // Loops because one stream read may return fewer bytes than asked; it stops early only at
        // the end of the stream.
        while (total < size) {
            int count = stream.read(buffer, offset + total, size - total);
            if (count < 0) {
                break;
            }
            total += count;
        }
        streamPosition += total;
        // Returns -1 only when bytes were asked for and none came; a request for 0 bytes returns
        // 0.
        return total == 0 && size > 0 ? -1 : total;
    }

    private InputStream open(long position) throws IOException {
        Uri uri = Uri.parse(request.getUrl());
        InputStream in;
        if (isHttp(uri)) {
            HttpURLConnection connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
            connection.setRequestProperty("Range", "bytes=" + position + "-");
            in = connection.getInputStream();
            // A 206 response means the server honoured the range, so the stream starts at
            // position; any other status is taken as the whole body from byte 0, which is skipped
            // below.
            if (connection.getResponseCode() == HttpURLConnection.HTTP_PARTIAL) {
                return in;
            }
        } else {
            in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                throw new IOException("Cannot open " + uri);
            }
        }
        long skipped = 0;
        // skip may skip fewer bytes than asked, so it repeats; it stops when skip makes no
        // progress.
        while (skipped < position) {
            long count = in.skip(position - skipped);
            if (count <= 0) {
                break;
            }
            skipped += count;
        }
        return in;
    }

    @Override
    public synchronized void release() {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException ignored) {
            }
            // Cleared so that the next read opens a fresh stream.
            stream = null;
        }
    }
}
