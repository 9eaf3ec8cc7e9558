/*
 * A start-up step that hands the context to ImageLoader's own initialisation.
 */
package support;

import android.content.Context;

import app.location.ImageLoader;

public final class ImageLoaderInit {

    private ImageLoaderInit() {
    }

    public static void init(Context context) {
        ImageLoader.init(context);
    }
}
