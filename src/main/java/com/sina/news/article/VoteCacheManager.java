/*
 * Keeps one lazily created disk LRU cache that records URLs, and reads or writes it only while the
 * user is logged out. saveAsync stores the URL itself as the single value of an entry keyed by
 * FileUtil.hashKeyForDisk(url), remove deletes that entry, and isCached reads the value back and
 * compares it with the key. remove and saveAsync report through Callback2, at once when logged in
 * and otherwise after the removal or after the background write.
 */
package com.sina.news.article;

import android.os.AsyncTask;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.login.AccountUtils;

import com.base.util.FileUtil;
import com.jakewharton.disklrucache.DiskLruCache;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

public class VoteCacheManager {

    /**
     * volatile lets getInstance's double-checked locking hand other threads a fully built
     * instance.
     */
    private static volatile VoteCacheManager instance;
    /**
     * This stays null if opening failed in initCache; isCached checks for that and answers false.
     */
    private DiskLruCache diskCache;

    private VoteCacheManager() {
        initCache();
    }

    /**
     * 单例 instance
     */
    public static VoteCacheManager getInstance() {
        // The unlocked check skips locking after first creation, and the second check inside the
        // lock stops two threads that both saw null from building two instances.
        if (instance == null) {
            synchronized (VoteCacheManager.class) {
                if (instance == null) {
                    instance = new VoteCacheManager();
                }
            }
        }
        return instance;
    }

    private void initCache() {
        if (diskCache == null || diskCache.isClosed()) {
            try {
                File cacheDir = FileUtil.getDiskCacheDir(SportsApp.getContext(), "VoteCacheDir");
                if (!cacheDir.exists()) {
                    cacheDir.mkdirs();
                }
                // App version 1 and one value per entry, capped at 1024 * 1024 = 1,048,576 bytes;
                // DiskLruCache evicts least recently used entries past that.
                diskCache = DiskLruCache.open(cacheDir, 1, 1, 1024 * 1024);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    //移除缓存
    public void remove(@NonNull String url, @NonNull Callback2 callback) {
        // When logged in, nothing is removed and the callback runs at once. When logged out,
        // the callback runs after the removal attempt.
        if (!AccountUtils.isLogin()) {
            try {
                String encryptUrl = FileUtil.hashKeyForDisk(url);
                // An empty derived key is skipped rather than passed to DiskLruCache.remove.
                if (!TextUtils.isEmpty(encryptUrl)) {
                    diskCache.remove(encryptUrl);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        callback.onComplete();
    }

    //异步缓存
    public void saveAsync(@NonNull String url, @NonNull Callback2 callback) {
        if (!AccountUtils.isLogin()) {
            new CacheWriteTask(callback, diskCache).execute(url);
        } else {
            callback.onComplete();
        }
    }

    //检查是否缓存命中
    public Boolean isCached(String key) {
        if (diskCache == null) {
            return false;
        }
        try {
            DiskLruCache.Snapshot snapshot = diskCache.get(FileUtil.hashKeyForDisk(key));
            if (snapshot != null) {
                String url = snapshot.getString(0);
                // A hit needs the stored value to equal the key exactly, so an entry under the
                // same hashed key holding another string counts as a miss.
                return key.equals(url);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    public interface Callback2 {
        void onComplete();
    }

    /**
     * It writes one entry off the main thread; onPostExecute ignores the Boolean result.
     */
    static class CacheWriteTask extends AsyncTask<String, String, Boolean> {

        private final Callback2 callback;
        private final DiskLruCache cache;

        CacheWriteTask(Callback2 callback, DiskLruCache cache) {
            this.callback = callback;
            this.cache = cache;
        }

        @Override
        protected Boolean doInBackground(String... params) {
            try {
                String url = params[0];
                String encryptUrl = FileUtil.hashKeyForDisk(url);
                // edit returns null while another edit of the same entry is open, and then nothing
                // is written but flush still runs.
                DiskLruCache.Editor edit = cache.edit(encryptUrl);
                if (edit != null) {
                    OutputStream outputStream = edit.newOutputStream(0);
                    // After a failed write the edit is aborted, so no partial value is committed.
                    if (writeTo(params[0], outputStream)) {
                        edit.commit();
                    } else {
                        edit.abort();
                    }
                }
                cache.flush();
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            if (callback != null) {
                callback.onComplete();
            }
        }

        private boolean writeTo(String url, OutputStream outputStream) {
            try {
                // getBytes uses the platform default charset, and finally closes the stream on
                // both outcomes, ignoring close errors.
                byte[] bytes = url.getBytes();
                outputStream.write(bytes, 0, bytes.length);
            } catch (IOException e) {
                return false;
            } finally {
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException ignored) {
                    }
                }
            }
            return true;
        }

    }
}
