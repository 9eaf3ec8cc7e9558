/*
 * Copies, moves, deletes and writes files by path around one stream-writing routine. copyFile and
 * moveFile both end in writeStreamToFile, then writeStreamToFileWithMode, then writeStream, which
 * creates missing parent directories, copies in 1 KB chunks and hands both streams to
 * CursorUtil.closeQuietly. Missing files and I/O errors surface as RuntimeException rather than a
 * false return.
 */
package device.utils;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class FileUtils {

  /**
      * 复制文件
      */
      public static boolean copyFile(String source, String targetFilePath) {
   // A missing source is rethrown unchecked, so copyFile never returns false for it.
   InputStream in = null;
   try {
    in = new FileInputStream(source);
   } catch (FileNotFoundException e) {
    throw new RuntimeException("FileNotFoundException", e);
   }
   return writeStreamToFile(targetFilePath, in);
      }

      /**
      * 递归删除文件（夹）
      *
      * @param filePath 文件（夹）路径
      * @return 是否删除成功
      */
      public static boolean deleteRecursively(String filePath) {
  // Nothing to delete counts as success: an empty path or one that does not exist returns true.
  if (isEmptyPath(filePath)) {
          return true;
  }
  File file = new File(filePath);
  if (!file.exists()) {
      return true;
  }
  if (file.isFile()) {
          return file.delete();
  } else if (file.isDirectory()) {
          File[] files = file.listFiles();
      for (File f : files) {
          if (f.isFile()) {
              if (!f.delete()) {
               return false;
              }
          } else if (f.isDirectory()) {
              // The subdirectory's result is not checked here; if it left anything behind, the
              // final delete of this directory fails and returns false.
              deleteRecursively(f.getAbsolutePath());
          }
      }
      return file.delete();
  } else {
      // A path that exists but is neither a file nor a directory is reported as a failure.
      return false;
  }
}

      /**
      * 获得文件路径的父路径
      */
      public static String getParentPath(String filePath) {
  if (isEmptyPath(filePath)) {
          return filePath;
  }
  // Cuts at the last separator: "/a/b/c.txt" gives "/a/b", while "/c.txt" and "c.txt" both give an
  // empty string.
  int lastIndexOf = filePath.lastIndexOf(File.separator);
  return lastIndexOf == -1 ? "" : filePath.substring(0, lastIndexOf);
}

  /**
      * 判断路径是否为空
      */
      private static boolean isEmptyPath(String path) {
  return path == null || "".endsWith(path);
}

  /**
      * 创建文件所在的父路径
      *
      * @param filePath 完整的文件路径
      */
      public static boolean createParentDirs(String filePath) {
  boolean result = true;
  String parentPath = getParentPath(filePath);
  if (isEmptyPath(filePath)) {
          result = false;
  } else {
          File f = new File(parentPath);
          // A parent that already exists as a directory is kept and counts as success; if the
          // parent path is an existing regular file, mkdirs fails and false is returned.
          if (!f.exists() || !f.isDirectory()) {
              // 不存在此目录，创建
              if (!f.mkdirs()) {
                  result = false;
              }
          }
  }
  return result;
}

  /**
      * 移动指定文件
      */
      public static boolean moveFile(File from, File to) {
  // renameTo can fail, for example across file systems; the fallback copies and then deletes the
  // source, whose deletion result is not checked.
  boolean result = from.renameTo(to);
  if (!result) {
          // 复制
       result = copyFile(from.getAbsolutePath(), to.getAbsolutePath());
          // 删除源文件
          deleteRecursively(from.getAbsolutePath());
  }
  return result;
}

  /**
      * 移动指定文件
      *
      * @param sourceFilePath 文件源路径
      * @param destFilePath 文件目标路径
      */
      public static boolean moveFileByPath(String sourceFilePath, String destFilePath) {
  // Both paths must be non-empty; a missing one throws instead of returning false.
  if (TextUtils.isEmpty(sourceFilePath) || TextUtils.isEmpty(destFilePath)) {
          throw new RuntimeException("Both sourceFilePath and destFilePath cannot be null.");
  }
  return moveFile(new File(sourceFilePath), new File(destFilePath));
}

  /**
      * 写入流到文件
      *
      * @param file 文件
      * @param in 输入流
      * @return 成功返回true
      */
      public static boolean writeStream(File file, InputStream in, boolean append) {
  boolean bResult = false;
  FileOutputStream out = null;
  try {
          // The result is ignored; if the directory could not be made, opening the stream fails
          // and that FileNotFoundException is rethrown below.
          createParentDirs(file.getAbsolutePath());
          out = new FileOutputStream(file, append);
          byte[] buffer = new byte[1024];
          int count = -1;
          // read returns -1 at end of stream, and only the count actually read is written, so the
          // last partial chunk is copied exactly.
          while ((count = in.read(buffer)) != -1) {
              out.write(buffer, 0, count);
          }
          out.flush();
          bResult = true;
  } catch (final FileNotFoundException e) {
          throw new RuntimeException("FileNotFoundException", e);
  } catch (final IOException e) {
          throw new RuntimeException("IOException ", e);
  } finally {
          // Both streams go to closeQuietly on every path, so callers should treat the input
          // stream they passed as consumed.
          CursorUtil.closeQuietly(out, in);
  }
  return bResult;
}

  /**
      * 将流写入文件
      *
      * @param filePath 路径
      * @param in 输入流
      * @return 成功返回true
      */
      public static boolean writeStreamToFile(String filePath, InputStream in) {
  return writeStreamToFileWithMode(filePath, in, false);
}

  /**
      * 将流写入文件
      *
      * @param filePath filePath == null <=> RuntimeException
      * @param in 输入流
      * @param append 是否追加
      * @return 成功返回true
      * @throws RuntimeException filePath == null
      */
      public static boolean writeStreamToFileWithMode(String filePath, InputStream in, boolean append) {
  if (filePath == null) {
          throw new RuntimeException("filePath == null");
  } else {
          File file = new File(filePath);
          return writeStream(file, in, append);
  }
}
}
