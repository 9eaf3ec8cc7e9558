package app.util;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

import app.context.AppContextHolder;

/**
 * The Uri another app is given to read one of this app's files (a shared screenshot): through the
 * app's FileProvider (authority: package name + ".fileprovider") on Android 7 and later, where
 * file:// Uris may not leave the app.
 */
public class FileUriUtils {

    /** The file's Uri, or null when the file is missing or the provider does not serve it. */
    public static Uri toUri(String path) {
        File file = new File(path);
        if (!file.exists()) {
            return null;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return Uri.fromFile(file);
        }
        Context context = AppContextHolder.getContext();
        try {
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
