/*
 * Helpers that convert between string lists and ';'-separated text, pick the URL paired with a
 * type, read whole streams and trim whitespace.
 */
package cn.com.galvevio.sax.mob.common.util;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class Strings {
    /**
     * Empty input gives null, not an empty list, and empty segments are dropped. For example,
     * "a;;b;" gives [a, b].
     */
    public static List<String> stringToList(String str) {
        if (TextUtils.isEmpty(str)){
            return null;
        }

        List<String> list = new ArrayList<>();
        String[] array = str.split(";");
        if (array != null) {
            for (String s : array) {
                if (!TextUtils.isEmpty(s)) {
                    list.add(s);
                }
            }
        }
        return list;
    }

    /**
     * Values are trimmed, and null or empty ones are skipped. A ';' inside a value is URL-encoded
     * to "%3B" so it cannot split the value. The trailing separator is removed at the end. For
     * example, ["a", " b;c "] gives "a;b%3Bc".
     */
    public static String listToString(List<String> list) {
        StringBuilder sb = new StringBuilder();
        if (list != null && !list.isEmpty()) {
            for (String value : list) {
                if (value != null) {
                    value = value.trim();
                }
                if (!TextUtils.isEmpty(value)) {
                    try {
                        if (value.contains(";")) {
                            value = value.replaceAll(";", URLEncoder.encode(";", "UTF-8"));
                        }
                        sb.append(value).append(";");
                    } catch (UnsupportedEncodingException e) {
                        // If encoding fails, that value is dropped from the output and the rest
                        // still appear.
                        SaxLog.w("Error while encoding url: "+e.getMessage());
                    }
                }
            }

            if (sb.length() > 0) {
                sb.deleteCharAt(sb.length() - 1);
            }
        }
        return sb.toString();
    }

    public static String getFirst(List<String> list) {
        if (list == null || list.isEmpty()) {
            return null;
        }

        // Only the first element is checked, so an empty first entry gives null even if later ones
        // are set.
        String first = list.get(0);
        if(!TextUtils.isEmpty(first)){
            return first;
        }

        return null;
    }

    /**
     * 从list中获取应该被使用到的url的地址
     */
    public static String getFirstKey(List<String> key, List<String> value, String type) {
        // Returns the value at the first position where key equals type. For example, key [mp4,
        // image] with value [v, i] gives "i".
        if (key == null || key.isEmpty() || TextUtils.isEmpty(type)) {
            return null;
        }

        int size = key.size();
        int index = 0;

        for (; index < size; index++) {
            String k = key.get(index);

            if (TextUtils.equals(k, type)) {
                //获取到了对应的index了
                break;
            }
        }

        // If no key matched, index equals size, so the result is null. It is also null when value
        // is shorter than the matched position.
        if (value != null && index < value.size() && index < size) {
            return value.get(index);
        }

        return null;
    }

    /**
     * Reads to end of stream in 4096-byte chunks and closes the input stream, so the caller must
     * not use it afterwards.
     */
    public static byte[] readStream(InputStream is) throws IOException{
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buffer  = new byte[4096];
        int len = 0;
        while (((len = is.read(buffer)) != -1)){
            bos.write(buffer, 0, len);
        }
        bos.close();
        is.close();
        return bos.toByteArray();
    }
    public static String fromStream(InputStream is) throws IOException{
        StringBuffer returnBuffer = new StringBuffer();
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int len = 0;
        while((len = is.read(buffer)) != -1){
            // Bytes are collected and decoded once with the platform default charset.
            bos.write(buffer, 0, len);
        }
        // The input stream is closed here as well.
        is.close();
        returnBuffer.append(new String(bos.toByteArray()));

        return returnBuffer.toString();
    }
    /**
     * 去掉字符串首尾的空白（含全角空格）
     */
    public static String trimAllSpace(String text) {
        if (null != text) {
            return text.replaceAll("^[\\s\u3000]*|[\\s\u3000]*$", "");
        } else {
            return text;
        }
    }
}
