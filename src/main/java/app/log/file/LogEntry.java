/*
 * A singly linked free list of at most 100 entries, guarded by POOL_LOCK, lets the file logger
 * reuse entry objects instead of allocating one for every message.
 */
package app.log.file;

/**
 * One queued file-log entry. Entries are pooled: obtain takes one from the pool, recycle clears
 * it and puts it back.
 */
class LogEntry {

    private static final int MAX_POOL_SIZE = 100;
    private static final Object POOL_LOCK = new Object();
    private static LogEntry pool;
    private static int poolSize;

    private LogEntry next;

    long timeMillis;
    String level;
    String tag;
    String message;
    Object payload;
    long threadId;

    static LogEntry obtain() {
        synchronized (POOL_LOCK) {
            if (pool != null) {
                LogEntry entry = pool;
                pool = entry.next;
                entry.next = null;
                poolSize--;
                return entry;
            }
        }
        // The lock is released before this point; an empty pool simply yields a new entry.
        return new LogEntry();
    }

    /**
     * Every field is cleared before pooling, so a pooled entry keeps no payload reference alive.
     * Once the pool holds 100 entries, this one is dropped for the collector, and callers must not
     * touch an entry after recycling it.
     */
    void recycle() {
        timeMillis = 0;
        level = null;
        tag = null;
        message = null;
        payload = null;
        threadId = 0;
        synchronized (POOL_LOCK) {
            if (poolSize < MAX_POOL_SIZE) {
                next = pool;
                pool = this;
                poolSize++;
            }
        }
    }
}
