/*
 * Reads a whole asset into a byte array by opening it through the AssetManager of the given
 * Resources and copying it in BUFFER-sized chunks. If opening or reading fails, the returned bytes
 * are the UTF-8 text of the exception instead of the asset's contents.
 */
package com.obneren.util;

import android.content.res.AssetManager;
import android.content.res.Resources;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.StreamCorruptedException;
import java.io.UnsupportedEncodingException;

/**
 * Assets资源读取工具类
 */
public class AssetsUtil {

    private static final int BUFFER = 1024;

    /**
     * 将Assets下的资源转化为Byte数组
     *
     * @param resources <code>Resource</code>
     * @param name      资源名 (注意资源名称前的路径 若放在asset根目录 即为"资源名")
     */
    public static byte[] read(Resources resources, String name) {
        final AssetManager am = resources.getAssets();
        ByteArrayOutputStream byteout = new ByteArrayOutputStream();
        InputStream is = null;
        try {
            is = am.open(name);
            int count;
            byte[] buffer = new byte[BUFFER];
            // read returns -1 only at end of stream, and a chunk may be shorter than BUFFER, so
            // only the first count bytes of each chunk are copied.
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
     * 将Text转为为字节数组
     */
    private static byte[] textToBytes(String errorText) {
        // Stays null when the text is null or empty, or when UTF-8 encoding throws, so read can
        // return null.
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
}
