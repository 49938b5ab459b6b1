/*
 * Keeps one file, sima_cache, in the app's files/sima_real_time directory as a holding place for
 * events. Each event is one encoded line, in the same format FIFODiskCache uses. The constructor
 * runs init, so the instance is ready as soon as getInstance returns. save appends, get reads
 * everything back, and delete drops the whole file so the next save starts a new one.
 */
package com.sina.simasdk.cache;

import com.sina.simasdk.event.SNBaseEvent;
import com.sina.simasdk.utils.SNEventUtils;
import com.sina.simasdk.utils.SNLogUtils;
import com.sina.simasdk.utils.SNPackageUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

public class RealTimeDiskCache {
    public static final String SIMA_CACHE = "sima_cache";
    private static RealTimeDiskCache instance;

    private File cacheDir;
    private File cacheFile;

    private RealTimeDiskCache() {
        init();
    }

    private File getCacheDir() {
        File dir = SNPackageUtils.getContext().getFilesDir();
        if (null == dir) {
            String cacheDirPath = "/data/data/" + SNPackageUtils.getContext().getPackageName() + "/files/";
            dir = new File(cacheDirPath);
        }
        File file = new File(dir, "sima_real_time");
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    private File getCacheFile() {

        return new File(cacheDir, SIMA_CACHE);
    }

    public static RealTimeDiskCache getInstance() {
        if (instance == null) {
            instance = new RealTimeDiskCache();
        }
        return instance;
    }

    private void init() {
        cacheDir = getCacheDir();
        cacheFile = getCacheFile();
    }

    public boolean delete() {
        return cacheFile.delete();
    }

    public List<SNBaseEvent> get() {
        // Returns null, not an empty list, when the file is missing or empty, so callers must
        // check for null. A decode error partway through returns the events read before it.
        if (!cacheFile.exists() || cacheFile.length() == 0) {
            return null;
        }
        List<SNBaseEvent> list = new ArrayList<SNBaseEvent>();
        try {
            BufferedReader in = new BufferedReader(new FileReader(cacheFile));
            String str;
            while ((str = in.readLine()) != null) {
                final byte[] decryption = SNLogUtils.uncompress(SNLogUtils.decryptBASE64(str.getBytes("utf-8")));
                SNBaseEvent baseLog_cunchu = SNEventUtils.fromJson(new String(decryption, "utf-8"));
                list.add(baseLog_cunchu);
            }
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public void save(List<SNBaseEvent> events) {
        // Null or empty input writes nothing and leaves the file untouched.
        if (events == null || events.size() == 0) {
            return;
        }
        int length = events.size();
        try {
            // Appends when the file exists and creates it otherwise. Any exception is swallowed,
            // so the failing event and every event after it are dropped without notice, while
            // earlier lines stay written.
            BufferedWriter out = new BufferedWriter(new FileWriter(cacheFile, cacheFile.exists()));
            for (int i = 0; i < length; i++) {
                byte[] data = SNEventUtils.toJson(events.get(i)).getBytes("utf-8");
                data = SNLogUtils.compress(data);
                data = SNLogUtils.encryptBASE64(data);
                out.write(new String(data, "utf-8").replace("\n", "").replace("\r", ""));
                out.newLine();
            }
            out.close();
        } catch (Exception e) {
        }

    }
}
