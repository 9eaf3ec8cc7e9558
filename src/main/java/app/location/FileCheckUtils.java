/*
 * Tells whether a path names an existing regular file, answering false for a null or empty path
 * without touching the file system.
 */
package app.location;

import strings.StringLookup;

import java.io.File;

/**
 * 文件检测工具类
 *
 */
public final class FileCheckUtils {
    private static final String TAG = StringLookup.lookup("");

    private static boolean isEmptyPath(String path) {
        return path == null || "".endsWith(path);
    }

    /**
     * 判断文件是否存在
     */
    public static boolean isFileExists(String filePath) {
        boolean result = false;
        if (isEmptyPath(filePath)) {
            return false;
        } else {
            File temp = new File(filePath);
            // Directories also pass exists(), so isFile() is what makes a directory path return
            // false.
            if (temp.exists() && temp.isFile()) {
                result = true;
            }
        }
        return result;
    }
}
