/*
 * Buffers structured log entries in memory and appends them as one delimited text line each to the
 * file "autoTestLog" in the log directory. info first mirrors the entry to LogDispatcher when
 * mirrorEnabled is set, then enqueue fills a pooled LogEntry and adds it to queue. Once the queue
 * holds at least 100 entries, scheduleFlush submits a background-priority task that drains the
 * queue, formats and appends each entry, then recycles it. A FileLogInitializer is created at
 * class load, and queue and executor must be non-null before enqueue or scheduleFlush run.
 */
package app.log.file;

import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import app.log.impl.LogDispatcher;
import com.sina.snbaselib.JsonUtils;
import com.sina.snbaselib.StorageUtils;
import com.sina.snlogman.utils.LogFormatUtils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Iterator;
import java.util.Locale;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ScheduledExecutorService;

import org.apache.commons.io.FileUtils;
import org.json.JSONObject;

public class FileLogWriter {

    /**
     * Tag for this package's own Logcat diagnostics, shared with LogDirectory.
     */
    static final String LOG_TAG = "Slog";

    /**
     * Producers add from any thread, and the flush task removes entries as it writes them.
     */
    private static LinkedBlockingDeque<LogEntry> queue;

    private FileLogWriter() {
    }

    /**
     * Package-level entry point that the flush runnable calls on the executor thread.
     */
    static void flushQueue() {
        drainQueue();
    }

    public static void scheduleFlush() {
        // When disabled, nothing is submitted and queued entries stay in memory.
        if (!enabled) {
            Log.i(LOG_TAG, "switch off");
            return;
        }
        Runnable saveRunnable = new Runnable() {
            @Override
            public void run() {
                FileLogWriter.flushQueue();
            }
        };
        executor.submit(guard(saveRunnable));
    }

    private static void drainQueue() {
        // Each entry is formatted, written and removed in turn, and is recycled only after
        // formatEntry has read its fields. An entry is removed even if its write failed, because
        // saveToFile swallows errors.
        final LinkedBlockingDeque<LogEntry> copy = queue;
        Iterator<LogEntry> it = copy.iterator();
        while (it.hasNext()) {
            LogEntry entry = it.next();
            String logString = formatEntry(entry);
            saveToFile(logString);
            it.remove();
            entry.recycle();
        }
    }

    /**
     * Returns null if the card is not mounted, the directory is missing or cannot be made, free
     * space is 50 MiB or less, or the file cannot be created. It runs once per written line, so
     * every check repeats per entry.
     */
    private static File logFile() {
        if (!StorageUtils.isSdCardMounted()) {
            Log.e(LOG_TAG, "saveToFile can not mount sd card");
            return null;
        }
        File logDirectory = LogDirectory.getLogDirectory();
        if (logDirectory == null) {
            Log.e(LOG_TAG, "logDirectory null");
            return null;
        }
        boolean haveDirectory;
        if (logDirectory.exists()) {
            if (logDirectory.isDirectory()) {
                haveDirectory = true;
            } else {
                try {
                    // A plain file in the directory's place is deleted and replaced by a
                    // directory. If the delete fails, mkdirs returns false and the method gives
                    // up.
                    FileUtils.forceDelete(logDirectory);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                haveDirectory = logDirectory.mkdirs();
            }
        } else {
            haveDirectory = logDirectory.mkdirs();
        }
        if (!haveDirectory) {
            Log.e(LOG_TAG, "saveToFile logDirectory create failed");
            return null;
        }
        if (!LogDirectory.hasSpace(logDirectory.getAbsolutePath())) {
            Log.e(LOG_TAG, "saveToFile no space to write log");
            return null;
        }

        File logFile = FileUtils.getFile(logDirectory, "autoTestLog");
        boolean isCreatedDone = false;
        if (!logFile.exists()) {
            try {
                isCreatedDone = logFile.createNewFile();
            } catch (IOException e) {
                isCreatedDone = false;
                e.printStackTrace();
            }
        } else if (!logFile.isFile()) {
            try {
                FileUtils.forceDelete(logFile);
                isCreatedDone = logFile.createNewFile();
            } catch (IOException e) {
                isCreatedDone = false;
                e.printStackTrace();
            }
        } else {
            isCreatedDone = true;
        }
        if (!isCreatedDone) {
            Log.e(LOG_TAG, "saveToFile logFile create failed");
            return null;
        }
        return logFile;
    }

    private static Runnable guard(final Runnable runnable) {
        return new Runnable() {
            @Override
            public void run() {
                // Applies to the pool thread that runs the task and stays in effect after the task
                // ends.
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                try {
                    if (runnable != null) {
                        runnable.run();
                    }
                } catch (Exception e) {
                    // Only Exception is caught, so Errors still propagate to the executor.
                    Log.e(LOG_TAG, "wrap Exception ", e);
                }
            }
        };
    }

    /**
     * Returns null when the entry, its payload or the serialized payload is empty, and saveToFile
     * then skips it. Example with empty level, tag "net", null message, payload {"a":1}, processId
     * 0, threadId 12 and empty logTag:
     * "<time>&&&I&&&net&&&__d__&&&{"a":1}&&&__d__|||__d__|||__d__|||__d__|||12|||__d__\n".
     */
    private static String formatEntry(final LogEntry logEntry) {
        if (logEntry == null || logEntry.payload == null) {
            return null;
        }
        String logObj = parseLog(logEntry.payload);
        if (TextUtils.isEmpty(logObj)) {
            return null;
        }
        return dateFormat.format(logEntry.timeMillis) +
                "&&&" +
                (TextUtils.isEmpty(logEntry.level) ? "I" : logEntry.level) +
                "&&&" +
                (TextUtils.isEmpty(logEntry.tag) ? "DEBUG" : logEntry.tag) +
                "&&&" +
                (TextUtils.isEmpty(logEntry.message) ? "__d__" : logEntry.message) +
                "&&&" +
                logObj +
                "&&&" +
                "__d__" +
                "|||" +
                "__d__" +
                "|||" +
                "__d__" +
                "|||" +
                (processId == 0 ? "__d__" : processId) +
                "|||" +
                logEntry.threadId +
                "|||" +
                (!TextUtils.isEmpty(logTag) ? logTag : "__d__") +
                "\n";
    }

    /**
     * Line breaks, tabs and form feeds in the payload become three spaces, so each entry stays on
     * one file line.
     */
    private static final String[] LogObjectSplit = { "\n", "\r", "\t", "\f" };

    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS", Locale.US);

    /**
     * The two flags are independent. enabled gates queuing and flushing, while mirrorEnabled gates
     * forwarding to LogDispatcher.
     */
    private static boolean enabled, mirrorEnabled;

    private static String logTag;

    /**
     * Zero is written as "__d__".
     */
    private static int processId;

    private static ScheduledExecutorService executor;

    static {
        // Runs once at class initialization, after the field initializers above it in source
        // order, so dateFormat and LogObjectSplit are already set.
        new FileLogInitializer();
    }

    private static void mirrorLog(final String logLevel, final String firstField, final String logTag, final Object logObj) {
        if (!mirrorEnabled) {
            return;
        }
        // The mirrored copy uses the same parseLog serialization, wrapped by buildLogMessage with
        // this class's name. It does not depend on enabled.
        LogDispatcher.dispatch(logLevel, firstField, logTag, LogFormatUtils.buildLogMessage(FileLogWriter.class.getName(), parseLog(logObj)), null);
    }

    private static void saveToFile(final String log) {
        if (TextUtils.isEmpty(log)) {
            return;
        }
        File logFile = logFile();
        if (logFile == null) {
            Log.e(LOG_TAG, "logFile fetch failed");
            return;
        }
        try {
            // The final true appends in UTF-8. On IOException the line is lost and only the stack
            // trace is printed.
            FileUtils.writeStringToFile(logFile, log, "UTF-8", true);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static String parseLog(final Object logObj) {
        String logObjectStr;
        try {
            // A JSONObject uses its own toString, and any other object goes through
            // JsonUtils.toJson.
            if (JSONObject.class.isInstance(logObj)) {
                logObjectStr = ((JSONObject) JSONObject.class.cast(logObj)).toString();
            } else {
                logObjectStr = JsonUtils.toJson(logObj);
            }
            for (String s : LogObjectSplit) {
                if (logObjectStr.contains(s)) {
                    logObjectStr = logObjectStr.replace(s, "   ");
                }
            }
        } catch (Exception e) {
            Log.e(LOG_TAG, "parseLog logObj " + logObj + ", Exception ", e);
            // Any failure while serializing or replacing characters yields "__d__", so the entry
            // is still written.
            logObjectStr = "__d__";
        }
        return logObjectStr;
    }
    
    public static void info(final String tag, final String firstField, final Object obj) {
        // Mirroring happens before the enabled check, so it still runs while file logging is
        // switched off.
        mirrorLog("I", firstField, tag, obj);
        enqueue("I", tag, firstField, obj);
    }

    private static void enqueue(final String logLevel, final String tag, final String firstField, final Object obj) {
        if (!enabled) {
            Log.i(LOG_TAG, "switch off");
            return;
        }
        // Pooled object, handed back through recycle after drainQueue writes it.
        LogEntry logEntry = LogEntry.obtain();
        logEntry.timeMillis = System.currentTimeMillis();
        logEntry.level = logLevel;
        logEntry.tag = tag;
        logEntry.message = firstField;
        logEntry.payload = obj;
        logEntry.threadId = Thread.currentThread().getId();
        queue.add(logEntry);
        // Draining is asynchronous, so every add while the size stays at 100 or more submits
        // another flush task. Below 100, entries wait for a later trigger.
        if (queue.size() >= 100) {
            scheduleFlush();
        }
    }
}
