/*
 * Stand-in for the app's forked Volley HTTP library: the default cache of Volley.newRequestQueue,
 * one file per key holding the lifetimes, the headers and the body of a response.
 */
package com.android.volley.toolbox;

import com.android.volley.Cache;
import com.android.volley.Request;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;

public class DiskBasedCache<T> implements Cache<T> {
    private static final long MAX_BYTES = 5 * 1024 * 1024;

    private final File root;

    public DiskBasedCache(File root) {
        this.root = root;
    }

    @Override
    public void initialize() {
        root.mkdirs();
    }

    @Override
    public synchronized Entry<T> get(Request<T> request, String key) {
        File file = fileFor(key);
        if (!file.exists()) {
            return null;
        }
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(file)))) {
            if (!key.equals(in.readUTF())) {
                return null;
            }
            Entry<T> entry = new Entry<>();
            entry.ttl = in.readLong();
            entry.softTtl = in.readLong();
            Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
            for (int count = in.readInt(); count > 0; count--) {
                headers.put(in.readUTF(), in.readUTF());
            }
            entry.responseHeaders = headers;
            entry.data = new byte[in.readInt()];
            in.readFully(entry.data);
            return entry;
        } catch (IOException e) {
            file.delete();
            return null;
        }
    }

    /** Keeps entries that carry a body and are not already expired. */
    @Override
    public synchronized void put(Request<T> request, String key, Entry<T> entry) {
        if (entry == null || entry.data == null || entry.isExpired()) {
            return;
        }
        root.mkdirs();
        File file = fileFor(key);
        try (DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(file)))) {
            out.writeUTF(key);
            out.writeLong(entry.ttl);
            out.writeLong(entry.softTtl);
            out.writeInt(entry.responseHeaders.size());
            for (Map.Entry<String, String> header : entry.responseHeaders.entrySet()) {
                out.writeUTF(header.getKey());
                out.writeUTF(header.getValue());
            }
            out.writeInt(entry.data.length);
            out.write(entry.data);
        } catch (IOException e) {
            file.delete();
            return;
        }
        prune();
    }

    @Override
    public void invalidate(Request<T> request, String key, boolean fullExpire) {
        // The file is deleted; upstream Volley keeps the entry and zeroes softTtl (and ttl when
        // fullExpire) so stale data can still be served while it refreshes.
        remove(key);
    }

    @Override
    public synchronized void remove(String key) {
        fileFor(key).delete();
    }

    @Override
    public synchronized void clear() {
        File[] files = root.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    /** Deletes the oldest files while the cache holds more than MAX_BYTES. */
    private void prune() {
        File[] files = root.listFiles();
        if (files == null) {
            return;
        }
        long total = 0;
        for (File file : files) {
            total += file.length();
        }
        // Eviction goes by write time; upstream Volley evicts the least recently read entries and
        // prunes down to 90% of the limit.
        Arrays.sort(files, (a, b) -> Long.compare(a.lastModified(), b.lastModified()));
        for (int i = 0; i < files.length && total > MAX_BYTES; i++) {
            total -= files[i].length();
            files[i].delete();
        }
    }

    private File fileFor(String key) {
        return new File(root, Integer.toHexString(key.hashCode()) + "-" + key.length());
    }
}
