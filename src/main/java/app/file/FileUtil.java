/*
 * Resolves files inside a folder, creating the folder on demand, and writes byte ranges into an
 * open file. getFileSize checks the finished file first and falls back to its ".temp" counterpart,
 * so a partly written file reports the bytes written so far.
 */
package app.file;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class FileUtil {
    public static File getTempFile(String outerFolder, String fileName) {
        File folder = new File(outerFolder);
        File tempFile = null;

        // A plain file sitting at the folder path is deleted so that mkdirs can create a directory
        // in its place.
        if (folder.isFile()) {
            folder.delete();
        }

        if (!folder.exists()) {
            folder.mkdirs();
        }

        tempFile = new File(folder, fileName + ".temp");


        return tempFile;
    }

    public static File getFile(String outerFolder, String fileName) {
        File folder = new File(outerFolder);
        File tempFile = null;

        if (folder.isFile()) {
            folder.delete();
        }

        if (!folder.exists()) {
            folder.mkdirs();
        }

        tempFile = new File(folder, fileName);


        return tempFile;
    }

    /**
     * Example: if "a.bin" is absent but "a.bin.temp" holds 500 bytes, the result is 500; if
     * neither exists, it is 0.
     */
    public static long getFileSize(String outerFolder, String fileName) {
        File folder = getFile(outerFolder, fileName);

        if (folder.exists()) {
            return folder.length();
        }

        File tempFile = getTempFile(outerFolder, fileName);

        if (tempFile.exists()) {
            return tempFile.length();
        } else {
            return 0;
        }
    }

    /**
     * Seeks to startSeek and then writes the first writeCount bytes of buffer.
     */
    public static void writeAt(RandomAccessFile writer, byte[] buffer, int startSeek, int writeCount, String fileName) throws IOException {

        long offset = startSeek;
        try {
            writer.seek(offset);
            writer.write(buffer, 0, writeCount);
        } catch (Throwable ex) {
            // Write errors are passed on to the caller.
            throw ex;
        }
    }

}
