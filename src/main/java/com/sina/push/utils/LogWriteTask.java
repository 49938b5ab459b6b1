/*
 * Appends one timestamped line to a PushLog.LogFileWriter. If the writer has no open stream, the
 * task opens its file first and drops the message if that fails. It then writes "[time] message"
 * in UTF-8 with a CRLF ending, flushes, and calls close on the writer. IOExceptions are swallowed,
 * so a failed write loses the line silently.
 */
package com.sina.push.utils;

import java.io.IOException;

class LogWriteTask implements Runnable {
    final PushLog.LogFileWriter logFile;
    final String message;

    LogWriteTask(PushLog.LogFileWriter logFile, String message) {
        this.logFile = logFile;
        this.message = message;
    }

    @Override
    public void run() {
        try {
            if (logFile.stream == null) {
                if (!logFile.openFile(logFile.fileName)) {
                    return;
                }
            }
            if (logFile.stream != null) {
                String logLine = "[" + logFile.formatDate("yyyy-MM-dd HH:mm:ss") + "] " + message + "\r\n";
                logFile.stream.write(logLine.getBytes("UTF-8"));
                logFile.stream.flush();
            }
            logFile.close();
        } catch (IOException e) {

        }
    }

}
