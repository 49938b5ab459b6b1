/*
 * Manages a file cache under the app's external Downloads files directory, laid out as
 * sina/wbsupergroup/cache/<package>/<module>/<strategy>/[subDir]/. getCacheFile builds and creates
 * that path on demand, and clearCache walks the same tree in the background with a per-strategy
 * rule for each file. TEMP and LIMIT files are deleted, and EXPIRED files older than a week are
 * deleted. Once a KEEP folder passes its size limit, its files go to a module-specific shrink
 * hook. The clean-up never removes directories and always keeps files named .nomedia.
 */
package com.sina.weibo.wcff.storage;

import android.os.Environment;

import com.sina.weibo.wcfc.common.exttask.ConcurrentManager;
import com.sina.weibo.wcfc.common.exttask.ExtendedAsyncTask;
import com.sina.weibo.wcfc.utils.Utils;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

public class CacheManager {
    /**
     * Strategy codes. Each is also the index of its folder name in strategies and the value behind
     * StorageManager.STRATEGY.
     */
    public static final int TEMP = 0;
    public static final int EXPIRED = 1;
    public static final int LIMIT = 2;
    public static final int KEEP = 3;

    /**
     * One week in milliseconds: 7*24*60*60*1000 = 604,800,000. The size limits below are 50 MiB
     * (52,428,800 bytes) and 100 MiB (104,857,600 bytes).
     */
    private static final long EXPIRED_TIME = 7 * 24 * 60 * 60 * 1000l;
    private static final long MODULE_LIMIT = 50 * 1024 * 1024l;
    private static final long TOTAL_LIMIT = 100 * 1024 * 1024l;

    /**
     * Holder class: the instance is created when getInstance first touches Inner, and JVM class
     * initialisation makes that creation happen once.
     */
    private static class Inner {
        private static CacheManager sInstance = new CacheManager();
    }

    private CacheManager() {

    }

    public static CacheManager getInstance() { return Inner.sInstance; }

    private static final String strategies[] = {"TEMP", "EXPIRED", "LIMIT", "KEEP"};
    /**
     * Recurses through a strategy folder and hands every writable file except .nomedia to
     * processCacheFile. Missing or read-only entries are skipped, and the folders themselves stay.
     * Called on a plain file, it deletes that file directly without consulting the strategy.
     */
    private void clearDirectory(File file, String module, int strategy)
    {
        if (file.isDirectory())
        {
            File child_files[] = file.listFiles();
            if (child_files != null) {
                for (File child_file : child_files) {
                    if (!child_file.exists() || !child_file.canWrite())
                        continue;
                    if (child_file.isDirectory()) {
                        clearDirectory(child_file, module, strategy);
                    } else if (child_file.isFile()) {
                        String filename = child_file.getName();
                        if (!filename.equalsIgnoreCase(".nomedia"))
                            processCacheFile(child_file, module, strategy);
                    }
                }
            }
        }
        else if (file.isFile())
        {
            if (file.exists() && file.canWrite()){
                String filename = file.getName();
                if (!filename.equalsIgnoreCase(".nomedia"))
                    file.delete();
            }
        }
    }

    /**
     * Runs on the ConcurrentManager executor and returns at once. Loose files in this package's
     * cache folder are deleted except ".nomedia". Each directory there is treated as a module, and its strategy
     * folders are cleared in order.
     */
    public void clearCache() {
        ExtendedAsyncTask<Void, Void, Void> task = new ExtendedAsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                File dir = Utils.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
                if (dir == null )
                {
                    return null;
                }
                // This is the same root that getCacheFile builds, so each child here is either a
                // stray file or a module folder.
                File cache = new File(new File(dir, "/sina/wbsupergroup/cache/"), Utils.getContext().getPackageName());
                if (cache.exists())
                {
                    long size = getCacheSize(cache);
                    File files[] = cache.listFiles();
                    if (files != null && files.length > 0)
                    {
                        for (File file : files) {
                            String module = null;
                            if (file.isFile())
                            {
                                String filename = file.getName();
                                if (!filename.equalsIgnoreCase(".nomedia"))
                                    file.delete();
                            }
                            else if(file.isDirectory())
                            {
                                module = file.getName();
                                // Strategy folders are found by name from strategies, so a folder
                                // not named TEMP, EXPIRED, LIMIT or KEEP is left alone.
                                File temp = new File(file, strategies[TEMP]);
                                if (temp.exists() && temp.isDirectory())
                                {
                                    clearDirectory(temp, module, TEMP);
                                }
                                File expired = new File(file, strategies[EXPIRED]);
                                if (expired.exists() && expired.isDirectory())
                                {
                                    clearDirectory(expired, module, EXPIRED);
                                }
                                File limit = new File(file, strategies[LIMIT]);
                                if (limit.exists() && limit.isDirectory())
                                {
                                    size = getCacheSize(limit);
                                    clearDirectory(limit, module, LIMIT);
                                }
                                File keep = new File(file, strategies[KEEP]);
                                if (keep.exists() && keep.isDirectory())
                                {
                                    size = getCacheSize(keep);
                                    // For KEEP this returns 104,857,600 bytes for the feed module
                                    // and 52,428,800 for any other. Example: a 60 MiB KEEP folder
                                    // in a module named photos exceeds 52,428,800 and is cleared
                                    // file by file.
                                    long moduleSize = moduleSize(module, KEEP);
                                    // KEEP is only shrunk once it grows past the module limit
                                    if (moduleSize >= size)
                                    {
                                        // KEEP is the last folder handled for a module, so
                                        // continue only skips its clearing and moves on to the
                                        // next entry.
                                        continue;
                                    }
                                    clearDirectory(keep, module, KEEP);
                                }
                            }
                        }
                    }
                }
                return null;
            }
        };
        ConcurrentManager.getInsance().execute(task);
    }

    /**
     * Returns a limit per strategy: 0 for TEMP, the expiry age in milliseconds for EXPIRED, a byte
     * limit for LIMIT and KEEP, and -1 otherwise. clearCache reads only the KEEP value.
     */
    private long moduleSize(String module, int strategy) {
        switch (strategy) {
            case TEMP:
                return 0;
            case EXPIRED:
                return EXPIRED_TIME;
            case LIMIT:
            case KEEP:
            {
                switch (module) {
                    case "feed":
                    {
                        if (strategy == LIMIT || strategy == KEEP) return TOTAL_LIMIT;
                    }
                    default:
                        return MODULE_LIMIT;
                }
            }
        }
        return -1;
    }

    /**
     * Hook a module can supply to trim a KEEP file. Returning true makes processCacheFile delete
     * the file.
     */
    public interface ShrinkCache {
        public boolean shrink(File file);
    }

    private void processCacheFile(File file, String module, int strategy)
    {
        switch (strategy) {
            case TEMP:
            case LIMIT:
                file.delete();
                break;
            case EXPIRED: {
                // Example: a file last modified eight days ago is 691,200,000 ms old, which is
                // above 604,800,000, so it is deleted. A file modified six days ago stays.
                if (System.currentTimeMillis() - file.lastModified() > EXPIRED_TIME)
                {
                    file.delete();
                }
            }
                break;
            case KEEP: {
                switch (module) {
                    case "weiyou": {}
                    default:
                        try {
                            // Looks up a class named com.sina.weibo.<module>.mpc.SHRINK with a
                            // public no-argument constructor. Any exception on the way deletes the
                            // file instead. That covers a missing class, a class that is not a
                            // ShrinkCache, or an error thrown by shrink.
                            String mpcClzName = String.format("com.sina.weibo.%s.mpc.SHRINK", module);
                            Class<?> classType = Class.forName(mpcClzName);
                            Constructor<?> constructor = classType.getConstructor();
                            ShrinkCache cache = (ShrinkCache) constructor.newInstance();
                            if (cache != null && cache.shrink(file)) {
                                file.delete();
                            }
                        } catch (Exception e) {
                            file.delete();
                        }
                        break;
                }
            }
                break;
            default:
                file.delete();
                break;
        }
    }

    /**
     * Sums file lengths recursively. Null or a missing path gives 0, and a plain file gives its
     * own length.
     */
    public static long getCacheSize(File dir)
    {
        if (dir == null)
        {
            return 0;
        }
        if (!dir.isDirectory())
        {
            return dir.length();
        }
        long dir_size = 0;
        if (!dir.exists())
        {
            return 0;
        }
        File files[] = dir.listFiles();
        if (files != null && files.length >= 1)
        {
            for (File file : files) {
                if (file.isFile()) {
                    dir_size += file.length();
                } else if (file.isDirectory()) {
                    dir_size += getCacheSize(file);
                }
            }
        }
        return dir_size;
    }

    /**
     * Example: module feed, LIMIT, subDir img and filename a.jpg resolve to <Downloads files
     * dir>/sina/wbsupergroup/cache/<package>/feed/LIMIT/img/a.jpg. Returns null when there is no
     * external files directory, the module is null or empty, or the strategy is outside
     * TEMP..KEEP.
     */
    public File getCacheFile(String module, int strategy, String subDir, String filename)
    {
        File dir = Utils.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null )
        {
            return null;
        }
        List<String> tree = new ArrayList<>();
        tree.add(Utils.getContext().getPackageName());
        if(module == null || module.length() == 0)
        {
            return null;
        }
        tree.add(module);
        if (strategy < TEMP || strategy > KEEP)
        {
            return null;
        }
        tree.add(strategies[strategy]);
        if (subDir != null && subDir.length() > 0)
        {
            tree.add(subDir);
        }
        File cache = new File(dir, "/sina/wbsupergroup/cache/");
        if (!cache.exists())
        {
            cache.mkdirs();
        }
        // Each level is created only if missing, so repeated calls reuse the same folders.
        for (int i = 0; i < tree.size(); i++) {
            String item = tree.get(i);
            cache = new File(cache, item);
            if (!cache.exists())
            {
                cache.mkdir();
            }
        }
        // With no filename, the strategy or subDir folder itself is returned.
        if(filename == null || filename.length() == 0)
        {
            return cache;
        }
        File realFile = null;
        try {
            if (cache.exists()) {
                realFile = new File(cache, filename);
                // A missing file is created empty, and null is returned if createNewFile reports
                // false. An existing file is returned as is. After an IOException the File object
                // is still returned.
                if (!realFile.exists()) {
                    if (realFile.createNewFile()) {
                        return realFile;
                    } else {
                        return null;
                    }
                }
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        return realFile;
    }

    public File getCacheDir(String module, int strategy, String subDir)
    {
        // Uses the same path logic as getCacheFile with no filename, so the folders are created as
        // a side effect.
        return getCacheFile(module, strategy, subDir, null);
    }

    public void deleteCacheFile(String module, int strategy, String subDir, String filename)
    {
        // getCacheFile creates a missing file before it is deleted here. With an empty filename
        // the folder itself is passed to delete, which removes it only when it is empty.
        File file = getCacheFile(module, strategy, subDir, filename);
        if (file == null)
            return ;
        file.delete();
    }
}
