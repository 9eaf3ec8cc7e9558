package device.utils;

import android.database.Cursor;

import java.io.Closeable;
import java.io.IOException;

/**
 * Closes cursors and streams without letting a null or a failing close get in the way.
 */
public final class CursorUtil {

    private CursorUtil() {
    }

    public static void close(Cursor cursor) {
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }

    public static void closeCursor(Cursor cursor) {
        close(cursor);
    }

    public static void closeQuietly(Closeable... closeables) {
        for (Closeable closeable : closeables) {
            if (closeable == null) {
                continue;
            }
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
