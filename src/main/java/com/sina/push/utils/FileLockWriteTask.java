/*
 * Appends one LogLevel entry to the reporter's log file through PushLogReporter.writeFile. It
 * holds manager.monitor, which FileLockReadTask also takes, to keep threads in this process apart.
 * It also holds an exclusive FileLock taken on an append stream to the same file.
 */
package com.sina.push.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.channels.FileLock;

class FileLockWriteTask implements Runnable {

    final PushLogReporter manager;
    final LogLevel data;

    FileLockWriteTask(PushLogReporter manager, LogLevel data) {
        this.manager = manager;
        this.data = data;
    }

    @Override
    public void run() {
        synchronized (manager.monitor) {
            // A null file leaves nowhere to write, and the entry is dropped without any error.
            File file = PushLogReporter.getFile(manager, true);
            if (file != null) {
                FileLock lock = null;
                FileOutputStream fo = null;
                try {
                    fo = new FileOutputStream(file, true);
                    lock = fo.getChannel().lock();
                    // writeFile receives the File rather than this stream, so the stream serves
                    // only to hold the lock while writeFile runs.
                    PushLogReporter.writeFile(manager, file, data, true, null);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The lock is released before the stream is closed. Each step catches its own
                    // exception, so a failed release still lets the stream close.
                    if (null != lock) {
                        try {
                            lock.release();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (null != fo) {
                        try {
                            fo.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

        }

    }
}
