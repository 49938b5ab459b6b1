/*
 * Keeps the last playback position of each video in memory so that a reopened video can resume
 * where it stopped. saveProgress writes the position under the URL with its query removed and
 * under the VMS id. loadProgress tries the URL key first and falls back to the id. Both kinds of
 * key share one HashMap inside a lazily created singleton, and positions are stored as decimal
 * strings.
 */
package cn.com.galvevio.sports.video;

import android.text.TextUtils;

import app.res.log.Logger;

import java.util.HashMap;
import java.util.Map;

public class ProgressCache {

    private final Map<String, String> progressMap;

    private static ProgressCache instance;

    private ProgressCache() {
        progressMap = new HashMap<>();
    }

    public static ProgressCache getInstance() {
        if (instance == null) {
            synchronized (ProgressCache.class) {
                if (instance == null) {
                    instance = new ProgressCache();
                }
            }
        }
        return instance;
    }

    public void saveProgress(String url, String vmsId, long ms) {
        // Negative positions are dropped. Zero is stored, but loadProgress treats a stored 0 as no
        // record.
        if (ms < 0) {
            return;
        }
        //按url缓存
        if (!TextUtils.isEmpty(url)) {
            int index = url.indexOf("?");
            // Removes the query so that URLs differing only in parameters share a key: "v.mp4?t=1"
            // and "v.mp4?t=2" both map to "v.mp4". A URL that starts with "?" has index 0 and is
            // kept whole.
            if (index > 0) {
                url = url.substring(0, index);
            }
            progressMap.put(url, String.valueOf(ms));
        }
        //按vmsId缓存
        if (!TextUtils.isEmpty(vmsId)) {
            progressMap.put(vmsId, String.valueOf(ms));
        }
    }

    public long loadProgress(String url, String vmsId) {
        Logger.debug("Video: getProgress***********************");
        long progress = 0;
        try {
            //按URl读取
            if (!TextUtils.isEmpty(url)) {
                Logger.debug("Video: getProgress url = " + url);
                int index = url.indexOf("?");
                if (index > 0) {
                    url = url.substring(0, index);
                }
                String record = progressMap.get(url);
                if (record != null) {
                    progress = Long.parseLong(record);
                }
            }
            //按vmsId读取
            if (0 == progress) {
                if (!TextUtils.isEmpty(vmsId)) {
                    Logger.debug("Video: getProgress id = " + vmsId);
                    String record = progressMap.get(vmsId);
                    if (record != null) {
                        progress = Long.parseLong(record);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logger.debug("Video: getProgress progress = " + progress);
        return progress;
    }
}
