/*
 * Collects push status records as JSON strings in memory, one list per LogLevel, and persists them
 * through tasks queued on TaskExecutor. report, reportActiveTime and reportDisconnect add a record
 * and queue a write; store only adds, so the record leaves with the next write. startRecord and
 * flushRecord bracket one running record. reset empties memory and queues a read, and applyMap
 * puts the loaded records ahead of anything added in between. The monitor is package-visible so
 * those tasks can share its lock, and the static helpers take the reporter as an argument.
 */
package com.sina.push.utils;

import android.content.Context;

import app.push.executor.TaskExecutor;

import com.sina.push.network.NetworkStatus;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the push status records (PushStatistics as JSON, active time, disconnects), one list per
 * LogLevel, in a JSON file under the app's files dir, written and read under a file lock
 * (FileLockWriteTask, FileLockReadTask) so the service and app processes do not clash.
 */
public class PushLogReporter {

    private static final String FILE_NAME = "sina_push_report.json";
    private static final String BIG_FILE_NAME = "sina_push_report_all.json";

    private static PushLogReporter instance;

    /** Guards the record lists and the files. */
    final Object monitor = new Object();

    private final Context context;
    /**
     * A level's list is created on its first add. Records keep the order they were added in, with
     * loaded records placed in front by applyMap.
     */
    private final Map<LogLevel, ArrayList<String>> records = new EnumMap<LogLevel, ArrayList<String>>(LogLevel.class);
    /**
     * The record marked by startRecord; flushRecord stores a record only while it is still this
     * very object.
     */
    private PushStatistics current;
    /**
     * volatile so that a value set through onFileLoaded on one thread is seen by isLoaded on
     * another.
     */
    private volatile boolean loaded = false;

    private PushLogReporter(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized PushLogReporter getInstance(Context context) {
        if (instance == null) {
            instance = new PushLogReporter(context);
        }
        return instance;
    }

    /** Drops the records in memory and loads the ones the file holds. */
    public void reset() {
        // Memory is cleared before the read is queued, so records added after this call survive
        // and end up behind the loaded ones.
        synchronized (monitor) {
            records.clear();
            current = null;
            loaded = false;
        }
        TaskExecutor.getInstance().execute(new FileLockReadTask(this));
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** Files the record under its level and writes it out. */
    public void report(PushStatistics statistics) {
        if (statistics == null) {
            return;
        }
        // The text is taken at call time, and the string added does not change when the statistics
        // object is modified later.
        add(statistics.getLevel(), statistics.toJson().toString());
        write(statistics.getLevel());
    }

    /** Keeps the record in memory; it is written with the next report or flush. */
    public void store(PushStatistics statistics) {
        if (statistics != null) {
            add(statistics.getLevel(), statistics.toJson().toString());
        }
    }

    public void recordError(PushStatistics statistics) {
        if (statistics == null) {
            return;
        }
        // Overrides whatever level the statistics carried, so the record always goes to the ERROR
        // list and the ERROR write.
        statistics.setLevel(LogLevel.ERROR);
        report(statistics);
    }

    /** Marks the record of the operation now running (a heartbeat round). */
    public void startRecord(PushStatistics statistics) {
        synchronized (monitor) {
            current = statistics;
        }
    }

    /** Writes the running record, if one was started, and everything kept so far. */
    public void flushRecord(PushStatistics statistics) {
        PushStatistics running;
        synchronized (monitor) {
            running = current;
            current = null;
        }
        // Compared by identity, not equals. A flush for an object other than the started one
        // stores nothing, but the running mark is cleared either way.
        if (running != null && running == statistics) {
            store(statistics);
        }
        // The INFO write happens in every case, so INFO records kept by store are persisted here
        // as well.
        write(LogLevel.INFO);
    }

    public void reportActiveTime(Context context, int orgType, long startAnchor, long duration) {
        JSONObject json = new JSONObject();
        try {
            json.put("type", "active").put("org", orgType).put("anchor", startAnchor).put("duration", duration);
        } catch (JSONException e) {
            PushLog.warn("reportActiveTime: " + e.getMessage());
        }
        add(LogLevel.INFO, json.toString());
        write(LogLevel.INFO);
    }

    public void reportDisconnect(Context context, long duration, long lastActiveTime,
                                 NetworkStatus.NetworkType networkType) {
        JSONObject json = new JSONObject();
        try {
            json.put("type", "disconnect").put("duration", duration).put("last_active", lastActiveTime)
                    .put("net", String.valueOf(networkType));
        } catch (JSONException e) {
            PushLog.warn("reportDisconnect: " + e.getMessage());
        }
        add(LogLevel.INFO, json.toString());
        write(LogLevel.INFO);
    }

    /**
     * Must hold the monitor, because the queued read and write tasks reach the same map through
     * applyMap and writeFile.
     */
    private void add(LogLevel level, String record) {
        synchronized (monitor) {
            ArrayList<String> list = records.get(level);
            if (list == null) {
                list = new ArrayList<String>();
                records.put(level, list);
            }
            list.add(record);
        }
    }

    /**
     * The write runs later on the executor, so records added before it runs are written with it.
     */
    private void write(LogLevel level) {
        TaskExecutor.getInstance().execute(new FileLockWriteTask(this, level));
    }

    File getBigFile() {
        return new File(context.getFilesDir(), BIG_FILE_NAME);
    }

    void onFileLoaded() {
        loaded = true;
    }

    /**
     * Returns null when the files dir is unavailable or, with create, cannot be made; callers must
     * handle null.
     */
    static File getFile(PushLogReporter manager, boolean create) {
        File dir = manager.context.getFilesDir();
        if (dir == null) {
            return null;
        }
        if (create && !dir.exists() && !dir.mkdirs()) {
            return null;
        }
        return new File(dir, FILE_NAME);
    }

    /** Reads {"LEVEL": ["record", ...], ...}; unknown levels are skipped. */
    static Map<LogLevel, ArrayList<String>> parseMap(PushLogReporter manager, JSONObject json) {
        Map<LogLevel, ArrayList<String>> map = new EnumMap<LogLevel, ArrayList<String>>(LogLevel.class);
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            LogLevel level;
            try {
                level = LogLevel.valueOf(key);
            } catch (IllegalArgumentException e) {
                continue;
            }
            // A key whose value is not an array is skipped as well. optString turns a non-string
            // element into its text rather than failing.
            JSONArray array = json.optJSONArray(key);
            if (array == null) {
                continue;
            }
            ArrayList<String> list = new ArrayList<String>();
            for (int i = 0; i < array.length(); i++) {
                list.add(array.optString(i));
            }
            map.put(level, list);
        }
        return map;
    }

    /** Puts the loaded records ahead of the ones added since. */
    static void applyMap(PushLogReporter manager, Map<LogLevel, ArrayList<String>> map) {
        synchronized (manager.monitor) {
            for (Map.Entry<LogLevel, ArrayList<String>> entry : map.entrySet()) {
                // Example: file INFO [a, b] and memory INFO [c] give INFO [a, b, c]. A level
                // present only in memory is left as it is.
                ArrayList<String> list = new ArrayList<String>(entry.getValue());
                ArrayList<String> added = manager.records.get(entry.getKey());
                if (added != null) {
                    list.addAll(added);
                }
                manager.records.put(entry.getKey(), list);
            }
        }
    }

    /**
     * Writes the records to the file: all levels when whole is true, else only the given one. A
     * non-null record is added to that level first.
     */
    static void writeFile(PushLogReporter manager, File file, LogLevel level, boolean whole, String record)
            throws Exception {
        // add takes the monitor itself, so the record is in its list before the snapshot below is
        // built.
        if (record != null) {
            manager.add(level, record);
        }
        JSONObject json = new JSONObject();
        // The JSON is built under the monitor, but the file is written outside it, so add does not
        // wait on disk I/O.
        synchronized (manager.monitor) {
            for (Map.Entry<LogLevel, ArrayList<String>> entry : manager.records.entrySet()) {
                // The file is opened without append, so each write replaces it with only the
                // levels selected here.
                if (whole || entry.getKey() == level) {
                    json.put(entry.getKey().name(), new JSONArray(entry.getValue()));
                }
            }
        }
        FileOutputStream out = new FileOutputStream(file, false);
        try {
            out.write(json.toString().getBytes("UTF-8"));
            out.flush();
        } finally {
            out.close();
        }
    }
}
