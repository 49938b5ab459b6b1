/*
 * Deletes files recursively, reads a file fully into memory, and writes byte arrays to disk
 * GZIP-compressed. The save overloads form a chain. save(path, data) splits the path into a
 * directory and a name. save(dir, name, data) fixes the append flag to false. The four-argument
 * save creates the directory and the file if they are absent, then streams the data through a
 * GZIPOutputStream. read copies a file in chunks and turns I/O failures into the UTF-8 bytes of
 * the exception text.
 */
package com.obneren.util;

import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StreamCorruptedException;
import java.io.UnsupportedEncodingException;
import java.util.zip.GZIPOutputStream;

/**
 * 文件工具类
 */
public class FileUtil {

    /**
     * Chunk size in bytes for the copy loops in read and in the GZIP save.
     */
    private static final int BUFFER = 1024;

    /**
     * 删除文件
     *
     * @param f 文件目录
     * @return true-成功 false-失败
     */
    public static boolean delete(File f) {
        // A null or non-existent target counts as a failure, so deleting something that is already
        // gone returns false.
        if (f == null || !f.exists()) {
            return false;
        }
        if (f.isDirectory()) {
            File[] files = f.listFiles();
            // listFiles returns null when the directory cannot be listed, so an empty or
            // unlistable directory is deleted directly.
            if (files == null || files.length == 0) {
                return f.delete();
            }
            // flag records whether every child so far was removed. The loop recurses depth-first
            // and stops at the first failed child, which leaves the remaining children and this
            // directory in place.
            boolean flag = true;
            for (File file : files) {
                if (flag && delete(file)) {
                    flag = (flag);
                } else {
                    flag = false;
                    break;
                }
            }
            // A directory can be removed only once it is empty, so it is deleted after all of its
            // children.
            return (flag && f.delete());

        } else if (f.isFile()) {
            return f.delete();
        }
        // Reached for paths that exist but are neither a regular file nor a directory.
        return false;
    }

    /**
     * 从本地文件读取数据
     *
     * @param path 文件路径
     * @return 文件的byte数组数据
     */
    public static byte[] read(String path) {
        // 判断文件是否存在
        File file = new File(path);
        // A missing file yields null. A file that exists but fails to open or read yields the
        // bytes of the exception text instead.
        if (!file.exists())
            return null;
        ByteArrayOutputStream byteout = new ByteArrayOutputStream();
        FileInputStream is = null;
        try {
            is = new FileInputStream(file);
            int count;
            byte[] buffer = new byte[BUFFER];
            while ((count = is.read(buffer)) != -1) {
                byteout.write(buffer, 0, count);
            }
            return byteout.toByteArray();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return textToBytes(e.toString());
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
            return textToBytes(e.toString());
        } catch (IOException e) {
            e.printStackTrace();
            return textToBytes(e.toString());
        } finally {
            try {
                byteout.close();
                if (null != is) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 将byte[]数组写入到指定路径
     *
     * @param path     <code>String</code> 存放路径
     * @param byteData <code>byte</code> 数据
     * @return false 写入失败 true 写入成功
     */
    public static boolean save(String path, byte[] byteData) {
        if (TextUtils.isEmpty(path)) {
            // 文件路径不能为空
            return false;
        } else {
            String filePath = "";
            String fileName = path;
            // Splits at the last slash, so "data/cache/a.gz" gives directory "data/cache" and name
            // "a.gz". "a.gz", which has no slash, gives an empty directory string and the whole
            // path as the name.
            int index = path.lastIndexOf("/");
            if (index >= 0) {
                filePath = path.substring(0, index);
                fileName = path.substring(index + 1);
            }
            return save(filePath, fileName, byteData);
        }
    }

    /**
     * 将Text转为为字节数组
     */
    private static byte[] textToBytes(String errorText) {
        // Returns null for null or empty text, or when UTF-8 encoding throws.
        byte[] bytes = null;
        if (!TextUtils.isEmpty(errorText)) {
            try {
                bytes = errorText.getBytes("UTF-8");
            } catch (UnsupportedEncodingException ex) {
                ex.printStackTrace();
            }
        }
        return bytes;
    }

    /**
     * 以GZIP的方式将Byte数组写入到指定路径
     *
     * @param path     <code>String</code> 存放路径
     * @param name     <code>String</code> 存放名称
     * @param byteData <code>byte</code> 数据
     * @return false 写入失败 true 写入成功
     */
    public static boolean save(String path, String name, byte[] byteData) {
        // Passes false as the append flag, so the target file is truncated rather than extended.
        return save(path, name, byteData, false);
    }

    /**
     * 以GZIP的方式将Byte数组写入到指定路径
     *
     * @param path     <code>String</code> 存放路径
     * @param name     <code>String</code> 存放名称
     * @param byteData <code>byte</code> 数据
     * @param overwrite <code>boolean</code> true-追加到目标文件末尾 false-覆盖目标文件
     * @return false 写入失败 true 写入成功
     */
    public static boolean save(String path, String name, byte[] byteData, boolean overwrite) {
        // A null array is rejected. An empty array still creates the file and writes a GZIP stream
        // that holds no data.
        if (null == byteData) return false;
        // 1.测试文件目录是否存在
        File f = new File(path);
        if (!f.exists()) {
            //2.创建文件目录
            if (f.mkdirs()) {
                // A directory just created by mkdirs must also be readable and writable. A
                // directory that already existed skips these checks.
                if (!f.canRead() || !f.canWrite()) {
                    // 目录不可写
                    return false;
                }
            } else {
                // 创建目录失败
                return false;
            }
        }
        File targetFile = new File(path + File.separator + name);
        if (!targetFile.exists()) {
            //3.创建文件目录中的文件
            try {
                // createNewFile returns false if the file came into existence after the exists
                // check, and that case is also treated as a failure.
                if (!targetFile.createNewFile()) {
                    //创建文件失败
                    return false;
                }
            } catch (IOException e) {
                //创建文件失败
                return false;
            }
        }
        ByteArrayInputStream bis = null;
        FileOutputStream fos = null;
        GZIPOutputStream gz = null;
        try {
            bis = new ByteArrayInputStream(byteData);
            // overwrite is passed as FileOutputStream's append flag. With true, a new GZIP member
            // is appended after the existing contents. With false, the file is truncated first.
            fos = new FileOutputStream(targetFile, overwrite);
            gz = new GZIPOutputStream(fos);
            byte[] buffer = new byte[BUFFER];
            int count;
            while ((count = bis.read(buffer)) != -1) {
                gz.write(buffer, 0, count);
            }
            // finish writes the remaining compressed data and the GZIP trailer without closing
            // fos.
            gz.finish();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                // gz is closed before fos; the GZIP trailer was already written by finish. Closing gz also
                // closes fos, and the second close has no further effect.
                if (null != gz) {
                    gz.close();
                }
                if (null != fos) {
                    fos.close();
                }
                if (null != bis) {
                    bis.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Failures while closing in the finally block are only printed and do not change the true
        // result.
        return true;
    }
}
