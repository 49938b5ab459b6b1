/*
 * Extracts entries of a zip archive into a local directory and returns the File objects for the
 * entries it handled. String paths become File objects through toFile. The File overload then
 * walks the entries and skips any name containing "../" once backslashes become slashes. It can
 * also keep only names that contain a filter, and it hands each kept entry to extractEntry.
 * extractEntry creates the directory or file through ensureDirectory and ensureFile and copies the
 * entry's bytes; a false result from it ends the walk early with the partial list.
 */
package com.base.util;

import app.res.log.Logger;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class ZipUtils {
    /**
     * 将zip文件解压到指定目录
     */
    public static List<File> unzip(final String zipPath, final String localPath)
            throws IOException {
        // Passing a null filter makes every entry a candidate for extraction.
        return unzip(zipPath, localPath, null);
    }
    /**
     * 判断字符串为null、空或全为空白字符
     */
    private static boolean isEmptyOrHasWhitespace(final String str) {
        // Only a string made entirely of whitespace counts, so "a b.zip" is a usable path.
        if (str == null || str.isEmpty()) return true;
        for (int i = 0, len = str.length(); i < len; ++i) {
            if (!Character.isWhitespace(str.charAt(i))) return false;
        }
        // Reached only when every character is whitespace, for example "  \t".
        return true;
    }
    /**
     * 将zip文件解压到指定目录
     *
     * @param zipPath   zip文件路径
     * @param localPath 解压到的本地目录路径
     * @param filter    只解压文件名包含filter字符串的文件，若不设此参数则对所有文件进行解压
     */
    public static List<File> unzip(final String zipPath, final String localPath, final String filter)
            throws IOException {
        // A path that is null, empty or only whitespace becomes null, and the call then
        // returns null instead of throwing.
        return unzip(toFile(zipPath), toFile(localPath), filter);
    }
    /**
     * 将zip文件解压到指定目录
     *
     * @param zipFile   zip文件
     * @param localFile 解压到的本地目录
     * @param filter    只解压文件名包含filter字符串的文件，若不设此参数则对所有文件进行解压
     */
    public static List<File> unzip(final File zipFile, final File localFile, final String filter)
            throws IOException {
        // A missing target yields null rather than an empty list, so callers must tell the two
        // results apart.
        if (zipFile == null || localFile == null) return null;
        List<File> files = new ArrayList<>();
        // Opening the archive throws IOException for a file that is missing or unreadable; the
        // finally below closes it on every later path, including the early returns.
        ZipFile zip = new ZipFile(zipFile);
        Enumeration<? extends ZipEntry> entries = zip.entries();
        try {
            if (isEmptyOrHasWhitespace(filter)) {
                while (entries.hasMoreElements()) {
                    ZipEntry zipEntry = entries.nextElement();
                    // Backslash separators are normalised first, so the "../" test also catches
                    // names written with "..\" segments.
                    String zipEntryName = zipEntry.getName().replace("\\", "/");
                    if(zipEntryName.contains("../")){
                        Logger.log("ZipUtils entryName: " + zipEntryName + " is dangerous!");
                        continue;
                    }
                    // A false status means a directory or file could not be created; the list
                    // already holds that entry's File, so it is the last element the caller
                    // receives.
                    boolean status = extractEntry(localFile, files, zip, zipEntry, zipEntryName);
                    if (!status) {
                        return files;
                    }
                }
            } else {
                while (entries.hasMoreElements()) {
                    ZipEntry zipEntry = entries.nextElement();
                    String zipEntryName = zipEntry.getName().replace("\\", "/");
                    if(zipEntryName.contains("../")){
                        Logger.log("ZipUtils entryName: " + zipEntryName + " is dangerous!");
                        continue;
                    }

                    // Matching is a plain substring test on the whole normalised name, so filter
                    // "img" keeps both "a/img/b.png" and "img.txt"; a directory entry is kept only
                    // when its own name contains the filter.
                    if (zipEntryName.contains(filter)) {
                        boolean status = extractEntry(localFile, files, zip, zipEntry, zipEntryName);
                        if (!status) {
                            return files;
                        }
                    }
                }
            }
        } finally {
            zip.close();
        }
        return files;
    }
    /**
     * 确保文件存在：已存在时返回是否为文件，
     * 否则创建所在目录及文件
     */
    private static boolean ensureFile(final File file) {
        if (file == null) return false;
        if (file.exists()) {
            // An existing path counts only if it is a regular file, so an existing directory of
            // the same name makes extraction stop.
            return file.isFile();
        } else {
            if (ensureDirectory(file.getParentFile())) {
                try {
                    return file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }
    /**
     * 复制文件
     * @param parent 父路径
     * @param list 文件路径集合
     * @param zip 解压的zip文件
     * @param zipEntry 文件入口
     * @param zipEntryName 文件名
     * @return 是否完成
     * @throws IOException 文件流读写异常
     */
    private static boolean extractEntry(final File parent,
                                        final List<File> list,
                                        final ZipFile zip,
                                        final ZipEntry zipEntry,
                                        final String zipEntryName) throws IOException {
        boolean status;
        // The entry name is resolved relative to the target directory, so "a/b.txt" lands at
        // parent/a/b.txt.
        File file = new File(parent, zipEntryName);
        // The entry is added before anything is created or copied, so the list records entries
        // even when their creation fails.
        list.add(file);
        if (zipEntry.isDirectory()) {
            status = ensureDirectory(file);
        } else {
            // An existing file is reused and then overwritten from the start by the
            // FileOutputStream below.
            status = ensureFile(file);
            if (status) {
                InputStream in = null;
                OutputStream out = null;
                try {
                    in = new BufferedInputStream(zip.getInputStream(zipEntry));
                    out = new BufferedOutputStream(new FileOutputStream(file));
                    byte[] buffer = new byte[1024];

                    // Copies in 1 KB chunks until read returns -1 at the end of the entry.
                    while (true) {
                        int readLen = in.read(buffer);
                        if (readLen == -1) {
                            break;
                        }
                        out.write(buffer, 0, readLen);
                    }
                } finally {
                    if (in != null) {
                        in.close();
                    }
                    if (out != null) {
                        out.close();
                    }
                }
            }
        }
        return status;
    }
    /**
     * 将路径转换为文件对象
     * @param path 路径
     * @return file 文件
     */
    public static File toFile(final String path) {
        return isEmptyOrHasWhitespace(path) ? null : new File(path);
    }
    /**
     * 创建文件目录
     * @param file 文件
     * @return 是否创建成功
     */
    private static boolean ensureDirectory(final File file) {
        // mkdirs also creates missing parent directories; an existing path succeeds only if it is
        // already a directory.
        return file != null && (file.exists() ? file.isDirectory() : file.mkdirs());
    }

}
