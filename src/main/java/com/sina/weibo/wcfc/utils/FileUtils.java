/*
 * File and stream helpers built around one buffered copy loop with a 512 KiB buffer. Helpers that
 * write through a File create its parent directories first via makesureParentExist. The delete,
 * create and mkdirs helpers report failure only in debug builds, by throwing a RuntimeException
 * that names the canonical path. The stream copies differ in what they close: copy closes both
 * ends, copyWithoutOutputClosing closes only the input, and copyLimited closes both and caps the
 * byte count. readInputStream collects a stream into memory, and upZipEmotionFile extracts an
 * archive into an emotionPack folder beside it under a total size cap.
 */
package com.sina.weibo.wcfc.utils;

import android.text.TextUtils;

import com.sina.weibo.wcfc.Constants;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

public class FileUtils {

    public static void copy(String input, String output) throws IOException {
        // The File overload creates the output's parent directories, then copies with both streams
        // closed afterwards.
        copy(new File(input), new File(output));
    }

    public static void delete(String input) {
        File file = new File(input);
        if (file.exists()) {
            // Failure is silent in release builds. In debug builds the RuntimeException
            // propagates, because the catch only covers getCanonicalPath; if resolving the path
            // throws, nothing is reported.
            if (!file.delete() && Constants.DEBUG) {
                try {
                    throw new RuntimeException(file.getCanonicalPath() +" doesn't be deleted!");
                } catch (IOException e) {
                }
            }
        }
    }

    private static final String TAG = "FileUtils";
    /**
     * 512 KiB, used both for the copy buffers and as the buffer size of the BufferedInputStream
     * and BufferedOutputStream wrappers.
     */
    public static final int GLOBLE_BUFFER_SIZE = 512 * 1024;

    /*
    返回返回真实的创建状态
     */
    private static boolean __createNewFile(File file) {
        // Any existing file is deleted first, so success means a fresh empty file. If that delete
        // fails, createNewFile finds the file present and returns false.
        makesureParentExist(file);
        if (file.exists()) {
            delete(file);
        }
        try {
            return file.createNewFile();
        } catch (IOException e) {
            LogUtils.e(TAG, "", e);
            return false;
        }
    }

    public static void createNewFile(File file) {
        // Same debug-only failure report as delete(String), raised when __createNewFile returns
        // false.
        if (!__createNewFile(file)) {
            if (Constants.DEBUG) {
                try {
                    throw new RuntimeException(file.getCanonicalPath() + " doesn't be created!");
                } catch (IOException e) {
                }
            }
        }
    }

    public static FileInputStream getFileInputStream(File file) {
        FileInputStream result;
        try {
            // A missing or unreadable file gives null. readFile(File) passes that on, and
            // readInputStream turns it into a null result.
            result = new FileInputStream(file);
        } catch (FileNotFoundException e) {
            LogUtils.e(TAG, "", e);
            result = null;
        }
        return result;
    }

    public static void copy(File input, File output) throws IOException {
        // The FileOutputStream truncates an existing output file. copy(InputStream, OutputStream)
        // closes both streams.
        makesureParentExist(output);
        copy(new FileInputStream(input), new FileOutputStream(output));
    }

    public static void delete(File file) {
        if (file != null && file.exists()) {
            if (!file.delete() && Constants.DEBUG) {
                try {
                    throw new RuntimeException(file.getCanonicalPath() + " doesn't be deleted!");
                } catch (IOException e) {
                }
            }
        }
    }

    public static void deleteFiles(File file) {
        // Works depth-first: files are deleted and subdirectories recursed before the directory
        // itself, because File.delete fails on a non-empty directory. When listFiles returns null,
        // only the directory delete is attempted.
        if (file.exists() && file.isDirectory()) {
            File[] fs = file.listFiles();
            if (fs != null) {
                for (File f : fs) {
                    if (f.isFile()) {
                        delete(f);
                    } else if (f.isDirectory()) {
                        deleteFiles(f);
                    }
                }
            }
            delete(file);
        } else if (file.exists() && file.isFile()) {
            delete(file);
        }
    }

    public static boolean isFileExist(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return false;
        }
        File f = new File(fileName);
        // isFile already implies existence, so a directory path returns false here.
        return f.isFile() && f.exists();
    }

    public static boolean isDirectoryExist(String fileDirectory) {
        if (TextUtils.isEmpty(fileDirectory)) {
            return false;
        }
        File f = new File(fileDirectory);
        return f.isDirectory() && f.exists();
    }


    /**
     * copy stream, closes input and output, returns the number of bytes copied.
     */
    public static int copy(InputStream is, OutputStream os) throws IOException {
        InputStream isn = null;
        OutputStream osn = null;
        try {
            // Each chunk is flushed at once. total counts the bytes read: a 1,200,000-byte stream
            // takes reads of at most 524,288 bytes and returns 1,200,000. As an int, total is
            // exact only up to Integer.MAX_VALUE bytes.
            byte[] buffer = new byte[GLOBLE_BUFFER_SIZE];
            int count;
            int total = 0;
            isn = makeInputBuffered(is);
            osn = makeOutputBuffered(os);
            while ((count = isn.read(buffer)) != -1) {
                osn.write(buffer, 0, count);
                osn.flush();
                total += count;
            }
            return total;
        } catch (IOException ex) {
            throw ex;
        } finally {
            // Closing the buffered wrappers also closes the streams they wrap, so callers must not
            // reuse is or os afterwards.
            closeStream(isn);
            closeStream(osn);
        }
    }

    public static void mkdirs(File file) {
        if (!file.exists()) {
            // Same debug-only failure report as delete(String), raised when mkdirs returns false.
            if (!file.mkdirs() && Constants.DEBUG) {
                try {
                    throw new RuntimeException("fail to make " + file.getCanonicalPath());
                } catch (IOException e) {
                }
            }
        }
    }

    public static boolean doesExisted(File file) {
        return file != null && file.exists();
    }

    public static InputStream makeInputBuffered(InputStream input) {
        // An already-buffered stream is returned as is, so no second buffer layer is added.
        if ((input instanceof BufferedInputStream)) {
            return input;
        }
        return new BufferedInputStream(input, GLOBLE_BUFFER_SIZE);
    }

    public static OutputStream makeOutputBuffered(OutputStream output) {
        if ((output instanceof BufferedOutputStream)) {
            return output;
        }
        return new BufferedOutputStream(output, GLOBLE_BUFFER_SIZE);
    }

    public static byte[] readFile(File file) {
        // A missing file yields null here, whereas the String overload throws
        // FileNotFoundException.
        return readInputStream(getFileInputStream(file));
    }

    public static byte[] readFile(String filepath) throws FileNotFoundException {
        File file = new File(filepath);
        // Directories and missing paths both throw, with the canonical path when it resolves and
        // the given string otherwise.
        if (doesExisted(file) && file.isFile()) {
            return readFile(file);
        }
        String path;
        try {
            path = file.getCanonicalPath();
        } catch (IOException ignored) {
            path = filepath;
        }
        throw new FileNotFoundException(path);
    }

    public static byte[] readInputStream(InputStream inputStream) {
        if (inputStream != null) {
            ByteArrayOutputStream baos = null;
            try {
                // The buffer starts at 512 KiB and grows as needed. copyWithoutOutputClosing
                // closes the input, and baos is closed in the finally block.
                baos = new ByteArrayOutputStream(FileUtils.GLOBLE_BUFFER_SIZE);
                FileUtils.copyWithoutOutputClosing(inputStream, baos);
                byte[] result = baos.toByteArray();
                return result;
            } catch (IOException e) {
                LogUtils.e(TAG, "", e);
                // I/O errors return null, so callers cannot tell a failed read from a null input.
                return null;
            } finally {
                // baos is null only if allocating it failed before the copy ran, so the input has
                // to be closed here instead.
                if (baos != null) {
                    closeStream(baos);
                } else {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns true only when close succeeds; a null argument and a failing close both return
     * false.
     */
    public static boolean closeStream(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
                return true;
            } catch (IOException e) {
                return false;
            }
        }
        return false;
    }


    /**
     * copy stream, closes input but not output.
     */
    public static void copyWithoutOutputClosing(InputStream is, OutputStream os) throws IOException {
        InputStream isn = null;
        OutputStream osn = null;
        try {
            byte[] buffer = new byte[GLOBLE_BUFFER_SIZE];
            int count;
            isn = makeInputBuffered(is);
            osn = makeOutputBuffered(os);
            while ((count = isn.read(buffer)) != -1) {
                osn.write(buffer, 0, count);
                osn.flush();
            }
            // os may be wrapped in a BufferedOutputStream, so this flush is what moves the last
            // bytes into os before the caller gets it back open.
            osn.flush();
        } catch (IOException ex) {
            throw ex;
        } finally {
            closeStream(isn);
        }
    }

    public static void makesureParentExist(File file) {
        // Only the immediate parent is checked, and mkdirs then creates every missing ancestor. A
        // path with no parent part does nothing.
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            mkdirs(parent);
        }
    }

    public static void makesureParentExist(String path) {
        makesureParentExist(new File(path));
    }

    /**
     * 100 MiB cap on the total bytes upZipEmotionFile extracts across all entries.
     */
    private static final int TOOBIG = 100 * 1024 * 1024;

    private static long copyLimited(InputStream is, OutputStream os, long limit) throws IOException {
        InputStream isn = makeInputBuffered(is);
        try {
            byte[] buffer = new byte[GLOBLE_BUFFER_SIZE];
            long total = 0;
            int count;
            // Reads at most limit + 1 bytes, so a total above limit signals the cap was passed.
            // With limit 10 and a 50-byte entry it reads 11 bytes, stops and returns 11. os is
            // written unbuffered and closed here.
            while (total <= limit
                    && (count = isn.read(buffer, 0, (int) Math.min(buffer.length, limit - total + 1))) != -1) {
                os.write(buffer, 0, count);
                total += count;
            }
            return total;
        } finally {
            closeStream(isn);
            closeStream(os);
        }
    }

    public static String upZipEmotionFile(File file) {
        java.util.zip.ZipFile zipFile = null;
        try {
            // destPath is canonical, so the prefix check below compares resolved paths, not raw
            // entry names.
            File parent = new File(file.getParentFile(), "emotionPack");
            String destPath = parent.getCanonicalPath();
            if (!parent.exists()) {
                parent.mkdirs();
            }
            zipFile = new java.util.zip.ZipFile(file);
            Enumeration ens = zipFile.entries();
            long totalSize = 0;
            while (ens.hasMoreElements()) {
                java.util.zip.ZipEntry entry = (ZipEntry) ens.nextElement();
                if (entry.isDirectory()) {
                    continue;
                }
                File outFile = new File(parent, entry.getName());
                // 跳过解压目标目录之外的条目
                if (!outFile.getCanonicalPath().startsWith(destPath + File.separator)) {
                    continue;
                }
                makesureParentExist(outFile);
                FileOutputStream fileOut = new FileOutputStream(outFile);
                // Each entry gets the remaining budget. After 99 MiB, the next entry may copy at
                // most 1 MiB plus one byte.
                totalSize += copyLimited(zipFile.getInputStream(entry), fileOut, TOOBIG - totalSize);
                fileOut.close();
                // Writing stops once the total passes 100 MiB, leaving the last file cut short.
                // The loop then stops, and the directory path is still returned.
                if (totalSize > TOOBIG) {
                    break;
                }
            }
            // Returns the canonical folder path even when entries were skipped. A ZipException or
            // other I/O failure returns null instead, possibly after a partial extraction.
            return parent.getCanonicalPath();
        } catch (ZipException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (null != zipFile) {
                    zipFile.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
