/*
 * Buffers log messages and appends them in batches to dated text files in the app's external files
 * directory. log hands each message to one background HandlerThread. That thread adds the message
 * to the shared list and asks isNeedSync whether a batch is due. If it is, the thread swaps in a
 * fresh list and passes the full one to writeToFile. Only that thread's runnables read or replace
 * the list.
 */
package com.sina.snlogman.utils;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import app.log.AppLogger;

import com.sina.snbaselib.ContextHolder;
import com.sina.snbaselib.FileUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

/**
 * 日志异步写入本地文件。
 */
public class LocalLogUtils {

    public static String TAG = "";
    /**
     * Replaced rather than cleared at each flush, so the batch being written is no longer shared
     * with later appends.
     */
    private static List<LogEntry> logList = new LinkedList<>();
    private static final SimpleDateFormat timeFormat = new SimpleDateFormat("",
            Locale.getDefault());
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat(
            "yyyy-MM-dd", Locale.getDefault());
    private static File logDirectory = null;
    private static long lastSyncTime = 0L;// 上次同步时间

    static {
        new LogEntryList();
    }

    /**
     * Picks the file for today's date, moves on to a suffixed file while the current one is over
     * 512 KiB, then appends every entry in order. On an error the stack trace is printed and the
     * batch is not retried.
     */
    private static void writeToFile(List<LogEntry> logList) {
        if (logList == null || logList.isEmpty()) {
            return;
        }
        FileWriter logFileWriter = null;
        BufferedWriter bufferedWriter = null;
        LogEntry logEntry = null;
        Date date = null;
        try {
            File logDirectory = LocalLogUtils.getLogDirectory();
            if (logDirectory == null) {
                Log.e(TAG, "saveToFile logDirectory is null");
                return;
            }
            File logFile = null;
            // One timestamp, taken at write time, both names the file and prefixes every entry in
            // the batch.
            date = new Date(System.currentTimeMillis());
            String fileName = "log_" + dateFormat.format(date) + ".log";
            logFile = new File(logDirectory, fileName);
            if (!logFile.exists()) {
                logFile.createNewFile();
            }
            // 单个文件超过512K时依次使用 _1、_2 ... 后缀的文件
            int retry = 1;
            // For example, if log_D.log is 600 KiB and log_D_1.log is 520 KiB, the loop goes on to
            // log_D_2.log, creates it if absent, and writes there once it is 512 KiB or less.
            while (FileUtils.getFileSize(logFile) > 1024 * 512) {
                String rolledFileName = fileName.replace(".log", "_" + retry + ".log");
                logFile = new File(logDirectory, rolledFileName);
                if (!logFile.exists()) {
                    logFile.createNewFile();
                }
                retry++;
            }
            logFileWriter = new FileWriter(logFile, true);
            bufferedWriter = new BufferedWriter(logFileWriter, 2048);
            Iterator<LogEntry> iterator = logList.iterator();
            while (iterator.hasNext()) {
                logEntry = iterator.next();
                bufferedWriter.write(timeFormat.format(date));
                bufferedWriter.write(logEntry.message);
                // An entry with a throwable gets a line break and the full stack trace before its
                // closing CRLF.
                if (logEntry.throwable != null) {
                    bufferedWriter.write("\r\n");
                    String throwableInfo = "Throwable info: "
                            + Log.getStackTraceString(logEntry.throwable);
                    bufferedWriter.write(throwableInfo);
                }
                bufferedWriter.write("\r\n");
            }
            bufferedWriter.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            FileUtils.closeQuietly(bufferedWriter);
            FileUtils.closeQuietly(logFileWriter);
        }
    }

    /**
     * 满200条或距上次写入超过10秒时才写入文件
     */

    private static boolean isNeedSync() {
        // A batch is due when 200 entries are pending or 10 seconds have passed since the last
        // flush; 50 entries after 3000 ms gives false. Because lastSyncTime starts at 0, the first
        // logged message is written at once.
        long curTime = System.currentTimeMillis();
        long delayTime = curTime - lastSyncTime;
        Log.d(TAG, "isNeedSync mLogList.size() = " + logList.size() + ";delayTime = " + delayTime);
        if (logList.size() < 200 && delayTime < 10000)
            return false;
        lastSyncTime = curTime;
        return true;
    }

    static void flushLogs(List<LogEntry> logs) {
        writeToFile(logs);
    }

    /**
     * Pending entries are written only from inside a later log call; with no timer, a batch below
     * both limits stays in memory until another message arrives.
     */
    public static synchronized void log(final LogLevel level, final Throwable throwable, final String message) {
        LogIoThread.getInstance().post(new Runnable() {
            @Override
            public void run() {
                LogEntry logEntry = new LogEntry(level, message, throwable);
                logList.add(logEntry);
                if (!isNeedSync()) {
                    return;
                }
                final List<LogEntry> logs = logList;
                logList = new ArrayList<>();
                flushLogs(logs);
            }
        });
    }

    /**
     * Returns null when external storage is not mounted, no context is held, or the lookup throws;
     * because null is not cached, the next call tries again.
     */
    public static File getLogDirectory() {
        if (logDirectory == null) {
            synchronized (AppLogger.class) {
                if (logDirectory == null) {
                    try {
                        String sdcard = Environment.getExternalStorageState();
                        if (Environment.MEDIA_MOUNTED.equals(sdcard)) {
                            Context context = ContextHolder.getInstance().getContext();
                            if (context != null) {
                                String logPath = ".log";
                                logDirectory = context.getExternalFilesDir(logPath);
                            }
                        } else {
                            Log.e(TAG, "sdcard not mounted");
                        }
                    } catch (Exception ignore) {
                    }
                }
            }
        }
        return logDirectory;
    }

    private static class LogEntry {
        public final Throwable throwable;
        public final String message;


        public LogEntry(final LogLevel level, final String message,
                        final Throwable throwable) {
            this.throwable = throwable;
            Date logDate = new Date(System.currentTimeMillis());
            // A null message is stored as the text "null", so writing it cannot throw.
            if (message == null) {
                this.message = "null";
            } else {
                this.message = message;
            }
        }

    }

    private static class LogEntryList extends LinkedList<LogEntry> {

    }

    /**
     * 日志类型:调试，信息，警告，错误
     */
    public static enum LogLevel {
        v("VERBOSE"), d("DEBUG"), i("INFO"), w("WARN"), e(
                "ERROR");

        private String logLevel = "";

        private LogLevel(final String level) {
            logLevel = level;
        }

        public String getLogLevel() {
            return logLevel;
        }
    }


    /**
     * 日志写文件异步线程
     */
    private static class LogIoThread {

        /**
         * The thread field's initializer runs before this body, and the thread must be started
         * before getLooper can supply the looper the Handler needs.
         */
        private LogIoThread() {
            thread.start();
            handler = new Handler(thread.getLooper());
        }

        private HandlerThread thread = new HandlerThread("LogIoTask");
        private Handler handler;

        public static LogIoThread getInstance() {
            return SingletonHolder.INSTANCE;
        }

        public void post(Runnable runnable) {
            handler.post(runnable);
        }

        /**
         * The holder class puts off creating and starting the thread until the first post, and
         * class initialization makes that happen only once.
         */
        private static class SingletonHolder {
            public static final LogIoThread INSTANCE = new LogIoThread();
        }
    }
}
