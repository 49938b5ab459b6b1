/*
 * Singleton that holds the active SIMAConfig and drives event logging. Public calls queue
 * Runnables through execute; on the executor the cache is opened lazily, events are stamped and
 * saved, and upload posts the cached files. Config calls are synchronized and run on the caller's
 * thread, while cacheOpened and unsentCount are touched only inside queued tasks. A
 * RuntimeException from any task goes to DBExceptionHandler.
 */
package com.sina.simasdk.core;

import android.content.Context;

import com.sina.simasdk.IErrorLogCallback;
import com.sina.simasdk.SNLogManager;
import com.sina.simasdk.bean.SIMAConfig;
import com.sina.simasdk.cache.FIFODiskCache;
import com.sina.simasdk.cache.db.DBExceptionHandler;
import com.sina.simasdk.event.SNBaseEvent;
import com.sina.simasdk.sima.SIMAClock;
import com.sina.simasdk.sima.SIMALogger;
import com.sina.simasdk.utils.SNLogUtils;
import com.sina.simasdk.utils.SNPackageUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The SDK's engine: keeps the config, stamps each event with the common fields, writes it to the
 * disk cache and uploads the cached events to the log server (SIMAConfig's full url, or the dev
 * log server) once uploadStepNum of them gather, at once for real-time events, and when the app
 * goes to the background. Without a log server the events stay cached, within the cache's size
 * limit. Cache and upload work runs one task at a time on SIMALogger's executor.
 */
public class SNLogManagerCore {

    public interface SimaConfigSetupListener {
        void onConfigSetup(SIMAConfig config);
    }

    private static final SNLogManagerCore INSTANCE = new SNLogManagerCore();

    private volatile SIMAConfig simaConfig;
    private boolean cacheOpened;
    /**
     * Events saved since the last upload attempt; upload sets it back to 0 whether or not the post
     * succeeds.
     */
    private int unsentCount;

    public static SNLogManagerCore getInstance() {
        return INSTANCE;
    }

    /**
     * A new config, filled by the listener, becomes the SDK's config.
     */
    public void initConfig(Context context, SimaConfigSetupListener listener) {
        // A null listener installs an empty default config.
        SIMAConfig config = new SIMAConfig();
        if (listener != null) {
            listener.onConfigSetup(config);
        }
        setup(context, config);
    }

    /**
     * Order matters: the context is stored before the global params are initialized from it, and
     * the config is applied only after that.
     */
    public synchronized void setup(Context context, SIMAConfig config) {
        simaConfig = config;
        SNPackageUtils.getInstance().setContext(context);
        SNLogGlobalPrams.getInstance().init(SNPackageUtils.getContext());
        SNLogGlobalPrams.getInstance().setup(config);
    }

    public synchronized SIMAConfig getSimaConfig() {
        // Creates and keeps an empty config when none was set, so the result is never null; the
        // new config is not pushed into SNLogGlobalPrams.
        if (simaConfig == null) {
            simaConfig = new SIMAConfig();
        }
        return simaConfig;
    }

    public synchronized void updateConfig(SIMAConfig config) {
        if (config == null) {
            return;
        }
        simaConfig = config;
        // Both the general params and the log config are refreshed, so a new uploadStepNum takes
        // effect on the next sendEvent.
        SNLogGlobalPrams.getInstance().updateConfig(config);
        SNLogGlobalPrams.getInstance().updateLogConfig(config.getLogConfig());
    }

    /**
     * False without a context; otherwise the disk cache is opened.
     */
    public boolean initLogManager(Context context) {
        if (context == null) {
            return false;
        }
        SNPackageUtils.getInstance().setContext(context);
        SNLogGlobalPrams.getInstance().init(SNPackageUtils.getContext());
        // The cache opens on the executor, so true only means the task was queued; events queued
        // after it find the cache already open.
        execute(new Runnable() {
            @Override
            public void run() {
                openCache();
            }
        });
        return true;
    }

    public void sendEvent(final SNBaseEvent event) {
        // Taken on the caller's thread, so a backed-up queue does not shift the event's time.
        final long time = (long) SIMAClock.currenttime();
        execute(new Runnable() {
            @Override
            public void run() {
                // Without a context, openCache stays false and the event is dropped rather than
                // kept for later.
                if (!openCache()) {
                    SNLogManager.log("no context yet, event dropped");
                    return;
                }
                SNLogGlobalPrams prams = SNLogGlobalPrams.getInstance();
                // The common fields are read when the task runs, so a session change queued
                // earlier already applies to this event.
                event.put("ts", time).put("seq", prams.getSeq()).put("uid", prams.uid)
                        .put("seid", prams.sessionId).put("net", prams.neType);
                FIFODiskCache.getInstance().save(event);
                unsentCount++;
                // Example: with uploadStepNum 20 and realtimeevent off, the 20th saved event
                // triggers an upload, which resets the count. With realtimeevent on, every event
                // triggers one.
                if (prams.realtimeevent || unsentCount >= prams.getLogConfig().getInstantNormal().getUploadStepNum()) {
                    upload();
                }
            }
        });
    }

    /**
     * A new session: its id, and the events' sequence starts again.
     */
    public void onEnterForeground(final String seId) {
        execute(new Runnable() {
            @Override
            public void run() {
                SNLogGlobalPrams prams = SNLogGlobalPrams.getInstance();
                // A null id becomes an empty string, and seId and sessionId both take it.
                prams.seId = seId == null ? "" : seId;
                prams.sessionId = prams.seId;
                prams.resetSeq();
            }
        });
    }

    public void onEnterBackground() {
        execute(new Runnable() {
            @Override
            public void run() {
                // Uploads whatever is cached, whatever the count.
                if (openCache()) {
                    upload();
                }
            }
        });
    }

    private void execute(final Runnable task) {
        SIMALogger.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // Every task runs inside this wrapper, so a RuntimeException reaches
                // DBExceptionHandler. If handle rethrows it, the exception still leaves on the
                // executor thread.
                try {
                    task.run();
                } catch (RuntimeException e) {
                    DBExceptionHandler.handle(e);
                }
            }
        });
    }

    private boolean openCache() {
        // Retried on each call until a context exists; once open, the cache is not initialized
        // again here.
        if (!cacheOpened && SNPackageUtils.getContext() != null) {
            FIFODiskCache.getInstance().init();
            cacheOpened = true;
        }
        return cacheOpened;
    }

    /**
     * Uploads the cache files oldest first, deleting each one the server took, and stops at the
     * first failure so the rest are tried again later.
     */
    private void upload() {
        // Reset first, so an early return for a missing url or network still restarts the count
        // while the events stay cached.
        unsentCount = 0;
        String url = getLogServerUrl();
        if (url == null || !SNLogUtils.isNetworkAvailable()) {
            return;
        }
        FIFODiskCache cache = FIFODiskCache.getInstance();
        // A copy of the file list is iterated, so the loop is not affected if delete changes the
        // cache's list.
        for (File file : new ArrayList<>(cache.getFiles())) {
            if (!file.exists()) {
                continue;
            }
            List<SNBaseEvent> events = cache.getEvents(file);
            // A file with no events is deleted without a request.
            if (!events.isEmpty() && !post(url, events)) {
                break;
            }
            cache.delete(file);
        }
        // Rescans the folder, so the next event starts a fresh file.
        cache.init();
    }

    private String getLogServerUrl() {
        SNLogGlobalPrams prams = SNLogGlobalPrams.getInstance();
        if (prams.fullURL != null && !prams.fullURL.isEmpty()) {
            return prams.fullURL;
        }
        if (prams.devLogServer != null) {
            return (prams.isHttps ? "https://" : "http://") + prams.devLogServer;
        }
        return null;
    }

    private boolean post(String url, List<SNBaseEvent> events) {
        SNLogGlobalPrams prams = SNLogGlobalPrams.getInstance();
        // Stays -1 when any step throws, so a failure before a response counts as unsuccessful and
        // is reported with code -1.
        int code = -1;
        HttpURLConnection connection = null;
        try {
            JSONArray logs = new JSONArray();
            for (SNBaseEvent event : events) {
                logs.put(new JSONObject(event.getFields()));
            }
            JSONObject body = new JSONObject();
            body.put("header", buildHeader(prams));
            body.put("logs", logs);
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(prams.connectTimeout);
            connection.setReadTimeout(prams.readTimeout);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream out = connection.getOutputStream();
            out.write(body.toString().getBytes("utf-8"));
            out.close();
            code = connection.getResponseCode();
        } catch (Exception e) {
            SNLogManager.log("upload failed: " + e.getMessage());
        } finally {
            if (connection != null) {
                // Runs on both paths, so the connection is released whether or not a response
                // came.
                connection.disconnect();
            }
        }
        // Only a 2xx status counts: 204 succeeds, while 302 or 500 fail and leave the file cached.
        boolean success = code >= 200 && code < 300;
        IErrorLogCallback callback = prams.getErrorLogCallback();
        if (!success && callback != null) {
            Map<String, String> query = new HashMap<>();
            query.put("code", String.valueOf(code));
            query.put("count", String.valueOf(events.size()));
            // The callback gets only the status code and the event count, not the events
            // themselves.
            callback.onErrorLogReport(url, query);
        }
        return success;
    }

    private JSONObject buildHeader(SNLogGlobalPrams prams) throws Exception {
        JSONObject header = new JSONObject();
        // org.json's put removes a key when the value is null, so an unset param is left out of
        // the header rather than sent as null.
        header.put("appkey", prams.bip_appKey);
        header.put("pk", prams.bip_pk);
        header.put("uk", prams.bip_uk);
        header.put("chwm", prams.chwm);
        header.put("from", prams.from);
        header.put("deviceid", prams.deviceid);
        header.put("did", prams.did);
        header.put("oaid", prams.oaid);
        header.put("unid", prams.unid);
        header.put("appid", prams.appid);
        header.put("appver", prams.appver);
        header.put("platform", SNLogGlobalPrams.PLATFORM);
        header.put("ua", prams.useragent);
        header.put("rp", prams.rp);
        header.put("carrier", prams.carrier);
        header.put("lbs", prams.lbs);
        header.put("ip", prams.clientIp);
        header.put("ext", prams.bip_ext);
        return header;
    }
}
