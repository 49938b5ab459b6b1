/*
 * Gzips and Base64-encodes bytes both ways, checks for a network, and reads and writes the cache's
 * text files whole. The byte helpers and openFile pass IOException on to the caller. The read and
 * write helpers catch it and print it, so their callers never see it.
 */
package com.sina.simasdk.utils;

import android.util.Base64;

import com.sina.snbaselib.FileUtils;
import com.sina.snbaselib.NetworkUtil2;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Byte, file and network helpers of the SDK's log cache.
 */
public class SNLogUtils {

    public static byte[] compress(byte[] data) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GZIPOutputStream gzip = new GZIPOutputStream(out);
        gzip.write(data);
        // Closing writes the gzip trailer into out, so the bytes must be read after this; read
        // before it, they would form an incomplete stream.
        gzip.close();
        return out.toByteArray();
    }

    public static byte[] uncompress(byte[] data) throws IOException {
        // Data that is not gzip fails here with an IOException.
        GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(data));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    public static byte[] encryptBASE64(byte[] data) {
        // NO_WRAP keeps the output on one line, with no line breaks added.
        return Base64.encode(data, Base64.NO_WRAP);
    }

    public static byte[] decryptBASE64(byte[] data) {
        // Input that is not valid Base64 makes Base64.decode throw IllegalArgumentException.
        return Base64.decode(data, Base64.NO_WRAP);
    }

    public static boolean isNetworkAvailable() {
        return NetworkUtil2.isNetworkAvailable();
    }

    /**
     * The file at path, created with its folders when missing.
     */
    public static File openFile(String path) throws IOException {
        File file = new File(path);
        if (!file.exists()) {
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            // createNewFile throws IOException when the file cannot be made, and that exception
            // reaches the caller.
            file.createNewFile();
        }
        return file;
    }

    /**
     * The file's lines joined by separator; "" for an empty or unreadable file.
     */
    public static String readStringFromFile(File file, String separator) {
        StringBuilder sb = new StringBuilder();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(file));
            String line;
            while ((line = reader.readLine()) != null) {
                // The separator goes only between lines, so "a\nb\n" with "," gives "a,b". Leading
                // empty lines leave sb empty and so vanish: "\nb" gives "b".
                if (sb.length() > 0) {
                    sb.append(separator);
                }
                sb.append(line);
            }
        } catch (IOException e) {
            // An error part-way through keeps the lines already read, and a missing file gives "".
            e.printStackTrace();
        } finally {
            FileUtils.closeQuietly(reader);
        }
        return sb.toString();
    }

    public static void writeStringToFile(File file, String content) {
        FileWriter writer = null;
        try {
            // false opens the file for overwrite, so it is emptied first and the content replaces
            // it.
            writer = new FileWriter(file, false);
            writer.write(content);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            FileUtils.closeQuietly(writer);
        }
    }
}
