/*
 * Describes a response body as a closeable stream with an optional content type, a success flag
 * and optional error text.
 */
package app.response;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

public interface ResponseBody extends Closeable {
    @Nullable
    String getContentType();

    @NonNull
    InputStream openStream() throws IOException;

    boolean isSuccessful();

    @Nullable
    String error();
}
