/*
 * Logging facade for the push SDK. Each public level method writes to logcat at info priority
 * under TAG and hands the same text to a lazily created LogFileWriter singleton. That singleton
 * appends to a file under logRoot through a single-thread executor. Output is gated per call by
 * isLoggable or PushConfig.sdkEnabled. init and setTagSuffix must both run before the first write,
 * because the log file is opened only once, when the writer is created.
 */
package com.sina.push.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.sina.push.datacenter.PushConfig;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Push SDK Logger.
 */
public final class PushLog {

    public static boolean enabled = false;

    /**
     * Starts as the bare prefix; setTagSuffix rebuilds it.
     */
    public static String TAG = "SinaPush";

    /**
     * Also sets the writer's appName, which goes into the daily file name; for example, suffix
     * "Demo" gives tag "SinaPushDemo" and a file named <date>-app-Demo.log.
     */
    public static void setTagSuffix(String suffix) {
        TAG = "SinaPush" + suffix;
        LogFileWriter.appName = suffix;
    }

    private static String logRoot;

    /**
     * Only the first non-empty value is kept, so later calls with other contexts do not move the
     * log folder.
     */
    public static void init(Context context) {
        if(context == null){
            return;
        }
        if (TextUtils.isEmpty(logRoot)) {
            logRoot = PushUtils.getFilesDirPath(context);
        }
    }

    public static void verbose(String msg) {

        // isLoggable passes only ASSERT (7), and VERBOSE is 2, so this and the other level methods
        // write only when PushConfig.sdkEnabled is true; every level goes to logcat as info.
        if (isLoggable(Log.VERBOSE) || PushConfig.sdkEnabled) {
            Log.i(TAG, msg);
            LogFileWriter.getInstance().write(msg);
        }
    }


    public static void debug(String msg) {
        if (isLoggable(Log.DEBUG) || PushConfig.sdkEnabled) {
            Log.i(TAG, msg);
            LogFileWriter.getInstance().write(msg);
        }
    }

    public static void info(String msg) {
        if (isLoggable(Log.INFO) || PushConfig.sdkEnabled) {
            Log.i(TAG, msg);
            LogFileWriter.getInstance().write(msg);
        }
    }

    public static void notice(String msg) {
        if (isLoggable(Log.WARN) || PushConfig.sdkEnabled) {
            Log.i(TAG, msg);
            LogFileWriter.getInstance().write(msg);
        }
    }

    public static void warn(String msg) {
        if (isLoggable(Log.ERROR) || PushConfig.sdkEnabled) {
            Log.i(TAG, msg);
            LogFileWriter.getInstance().write(msg);
        }
    }

    /**
     * The message and the stack trace text are queued as two separate writes and appear in the
     * file in that order.
     */
    public static void error(String msg, Throwable tr) {
        if (isLoggable(Log.ERROR) || PushConfig.sdkEnabled) {
            Log.i(TAG, msg, tr);
            LogFileWriter.getInstance().write(msg);
            LogFileWriter.getInstance().write(stackTraceToString(tr));
        }
    }

    /**
     * Only logcat receives the stack trace; the file receives the message alone.
     */
    public static void infoWithStack(String msg, Throwable tr) {
        if (isLoggable(Log.INFO) || PushConfig.sdkEnabled) {
            Log.i(TAG, msg, tr);
            LogFileWriter.getInstance().write(msg);
        }
    }

    /**
     * A single worker thread keeps file writes in the order they were queued and off the caller's
     * thread.
     */
    private static ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Whether messages of the given priority are logged; only ASSERT and above pass.
     *
     * @param level The priority/type of the log message
     */
    public static boolean isLoggable(int level) {
        return level >= Log.ASSERT;
    }

    /**
     * Returns the stack trace text of e followed by a tab; any exception while building it is
     * swallowed, which can leave the result empty.
     */
    public static String stackTraceToString(Throwable e) {
        StringBuilder sb = new StringBuilder();
        PrintStream ps = null;
        ByteArrayOutputStream baos = null;

        try {
            baos = new ByteArrayOutputStream();
            ps = new PrintStream(baos);
            e.printStackTrace(ps);
            byte[] data = baos.toByteArray();
            Throwable cause = e.getCause();

            while (cause != null) {
                cause.printStackTrace(ps);
                cause = cause.getCause();
            }

            sb.append(new String(data));
            sb.append("\t");
        } catch (Exception n) {
            ;
        } finally {
            try {
                if (ps != null) {
                    ps.close();
                }

                if (baos != null) {
                    baos.close();
                }
            } catch (Exception n2) {
                ;
            }

        }

        return sb.toString();
    }

    /**
     * Holds the single append stream used for file logging; the stream is null whenever opening
     * failed.
     */
    final static class LogFileWriter {
        public static String appName = "";
        private File logFile;
        OutputStream stream;
        String fileName;

        /**
         * The fileName field is still null here, so the date-based default name is used.
         */
        private LogFileWriter() {
            openFile(fileName);
        }

        /**
         * Returns false when logRoot or appName is empty or any I/O step throws, leaving stream
         * unset. The default path is <logRoot>/ASinaPush/log/<yyyy-MM-dd>-app-<appName>.log; a
         * non-empty fileName instead gives <logRoot>/ASinaPush/log/<fileName>.log.
         */
        final boolean openFile(String fileName) {
            try {
                if(TextUtils.isEmpty(logRoot)){
                    return false;
                }
                String folderName = logRoot + "/ASinaPush/log/";
                File file1 = new File(folderName);
                if (!file1.exists()) {
                    file1.mkdirs();
                }

                String filePath;
                if (fileName == null || fileName.length() == 0) {
                    String date = formatDate("yyyy-MM-dd");
                    if(TextUtils.isEmpty(appName)){
                        return false;
                    }
                    filePath = folderName + date + "-app-" + appName + ".log";
                } else {
                    filePath = folderName + fileName + ".log";
                }
                logFile = new File(filePath);
                if (!logFile.exists()) {
                    logFile.createNewFile();
                }

                // Append mode, so reopening on the same day adds to the existing file instead of
                // truncating it.
                this.stream = new FileOutputStream(this.logFile, true);
            } catch (Exception e) {
                return false;
            }

            return this.stream != null;
        }

        final String formatDate(String format) {
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            return sdf.format(Calendar.getInstance().getTime());
        }

        private static LogFileWriter instance;

        /**
         * The instance is created only once, so the file chosen at that moment, including its
         * date, is used for the rest of the process.
         */
        public static LogFileWriter getInstance() {
            if (instance == null) {
                instance = new LogFileWriter();
            }
            return instance;
        }

        /**
         * Nulls the stream after closing so it is not closed twice.
         */
        public void close() {
            try {
                if (this.stream != null) {
                    this.stream.close();
                    this.stream = null;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

        /**
         * Returns at once; the text is written later by a LogWriteTask on the executor thread.
         */
        public synchronized void write(final String text) {
            executor.execute(new LogWriteTask(this, text));
        }
    }

}
