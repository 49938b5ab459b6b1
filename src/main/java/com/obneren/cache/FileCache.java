package com.obneren.cache;

import com.android.volley.Cache;
import com.obneren.AResponseCache;
import com.obneren.AResponseParser;
import com.obneren.util.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;

/**
 * 文件缓存：本地文件地址（file:// 或绝对路径）直接读取该文件；网络地址的返回数据按 cacheKey 的 MD5
 * 存放在临时目录（Android 上即应用的缓存目录）下的 obneren 目录中
 */
public class FileCache<T> implements AResponseCache<T> {
    private static final String FILE_PREFIX = "file://";

    @Override
    public Cache.Entry<T> read(String cacheKey, AResponseParser<T> responseParser) {
        File file = getFile(cacheKey);
        // The parser is checked only after the file is resolved. A missing file, a missing parser
        // or an empty key all return null.
        if (file == null || !file.exists() || responseParser == null) {
            return null;
        }
        byte[] data = FileUtil.read(file.getAbsolutePath());
        if (data == null) {
            return null;
        }
        try {
            Cache.Entry<T> entry = new Cache.Entry<>();
            entry.data = data;
            // The text is always decoded as UTF-8, whatever charset the original response had,
            // because only the raw bytes are stored.
            entry.response = responseParser.parse(data, "UTF-8");
            entry.ttl = Long.MAX_VALUE;
            entry.softTtl = Long.MAX_VALUE;
            return entry;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void put(String cacheKey, Cache.Entry<T> entry) {
        File file = getFile(cacheKey);
        // There must be raw bytes to write. The parsed response is never stored, since read
        // rebuilds it from the bytes.
        if (file == null || entry == null || entry.data == null) {
            return;
        }
        File dir = file.getParentFile();
        // If the folder cannot be created, the write is skipped silently. A missing folder that
        // mkdirs does create lets the write go on.
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            return;
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            // A failed write is only printed and never reported to the caller. The file may be
            // left partly written.
            fos.write(entry.data);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void remove(String cacheKey) {
        File file = getFile(cacheKey);
        if (file != null) {
            FileUtil.delete(file);
        }
    }

    private static File getFile(String cacheKey) {
        if (cacheKey == null || cacheKey.length() == 0) {
            return null;
        }
        if (cacheKey.startsWith(FILE_PREFIX)) {
            return new File(cacheKey.substring(FILE_PREFIX.length()));
        }
        if (cacheKey.startsWith("/")) {
            return new File(cacheKey);
        }
        return new File(new File(System.getProperty("java.io.tmpdir"), "obneren"), md5(cacheKey));
    }

    private static String md5(String key) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                // %02x pads each digest byte to two lowercase hex digits, and a negative byte such
                // as -1 prints as ff. A 16-byte MD5 therefore yields 32 characters.
                builder.append(String.format("%02x", b));
            }
            return builder.toString();
        } catch (Exception e) {
            // The fallback name is the key's decimal hashCode, which may be negative and can
            // collide between different keys.
            return String.valueOf(key.hashCode());
        }
    }
}
