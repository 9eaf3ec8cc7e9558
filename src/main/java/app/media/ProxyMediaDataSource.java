/*
 * Adapts a ProxyRequest to the platform MediaDataSource contract. create builds an instance and
 * registers it in the shared static map under the request's key, and close releases the reader and
 * unregisters the instance. getSize and readAt delegate to a ReadableSourceImpl built from the
 * same context and request. The size is fetched once and then kept.
 */
package app.media;

import android.content.Context;
import android.media.MediaDataSource;
import android.text.TextUtils;

import java.io.IOException;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import app.reader.ReadableSource;
import app.reader.ReadableSourceImpl;
import proxy.ProxyRequest;

public class ProxyMediaDataSource extends MediaDataSource {
    /**
     * Shared across threads; a later create with the same key replaces the earlier entry in this
     * map.
     */
    public static final ConcurrentHashMap<String, ProxyMediaDataSource> sources = new ConcurrentHashMap<>();
    /**
     * Integer.MIN_VALUE means the size has not been fetched yet. Whatever the reader returns,
     * including -1, is cached after the first fetch.
     */
    private long cachedSize = Integer.MIN_VALUE;
    private final Context context;
    private final ProxyRequest source;
    private final ReadableSource reader;

    public ProxyMediaDataSource(Context context, ProxyRequest source) {
        this.context = context;
        this.source = source;
        this.reader = new ReadableSourceImpl(context, source);
    }

    public static ProxyMediaDataSource create(Context context, ProxyRequest source) {
        ProxyMediaDataSource dataSource = new ProxyMediaDataSource(context, source);
        sources.put(source.getKey(), dataSource);
        return dataSource;
    }

    @Override
    public void close() throws IOException {
        source.getUrl();
        if (reader != null) {
            reader.release();
        }
        // Removal is by key and value, so a newer source that has replaced this one
        // under the same key stays registered.
        sources.remove(source.getKey(), this);
    }

    public ProxyRequest getSource() {
        return source;
    }

    @Override
    public long getSize() throws IOException {
        if (cachedSize == Integer.MIN_VALUE) {
            // A null context or an empty URL returns -1 without caching it, so a later call tries
            // the fetch again.
            if (context == null || TextUtils.isEmpty(source.getUrl())) {
                return -1;
            }
            cachedSize = reader.fetchSize();
        }
        return cachedSize;
    }

    @Override
    public int readAt(long position, byte[] buffer, int offset, int size) throws IOException {
        // The reader's count is returned as is.
        int count = reader.read(position, buffer, offset, size);
        int len = buffer.length;
        Objects.toString(Thread.currentThread());
        return count;
    }
}
