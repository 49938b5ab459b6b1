/*
 * Reads an asset file fully into memory one byte at a time and decodes it as UTF-8, returning an
 * empty string if opening or reading fails.
 */
package com.sina.weibo.wcff.utils;

import android.content.Context;

import com.sina.weibo.wcfc.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class AssetsUtils {
    public static String getStringFromAssert(Context context, String fileName) {
        String result = "";
        try {
            InputStream is = context.getResources().getAssets().open(fileName);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            int c;
            while ((c = is.read()) != -1) {
                bos.write(c);
            }
            byte[] data = bos.toByteArray();
            bos.close();
            is.close();
            // result is assigned only after the whole file is read, so a failure midway returns ""
            // rather than partial text.
            result = new String(data, Utils.UTF_8);
            return result;
        } catch (Exception e) {
            return result;
        }
    }
}
