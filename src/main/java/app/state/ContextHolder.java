/*
 * Keeps one static Android Context and rejects null with a NullPointerException when it is set.
 */
package app.state;

import android.content.Context;

import java.util.Objects;

public class ContextHolder {
    static Context context;

    public static void setContext(Context ctx) {
        context = Objects.requireNonNull(ctx);
    }
}
