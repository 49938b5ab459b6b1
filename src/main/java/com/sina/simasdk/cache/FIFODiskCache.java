/*
 * Stores logging events in a rolling series of files named sima_cache.N under the app's files/sima
 * directory, one encoded event per line. init must run first: it finds the directory, loads
 * existing files into the shared files list sorted by numeric suffix, and makes the highest one
 * the write target. save trims the oldest file at the size limit, rolls to a new file past 50 KiB
 * and appends the event. getEvents reads a file back.
 */
package com.sina.simasdk.cache;

import com.sina.simasdk.core.SNLogGlobalPrams;
import com.sina.simasdk.event.SNBaseEvent;
import com.sina.simasdk.utils.SNEventUtils;
import com.sina.simasdk.utils.SNLogUtils;
import com.sina.simasdk.utils.SNPackageUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FIFODiskCache {
    public static final String SIMA_CACHE = "sima_cache";
    /**
     * Created lazily on the first getInstance call, with no locking. files and cacheDir stay null
     * until init() runs.
     */
    private static FIFODiskCache instance;
    private File cacheDir;
    private File cacheFile;
    private List<File> files;
    private int index;

    private FIFODiskCache() {
    }

    private void checkMaxSize() {
        // Removes at most one file per call, always the oldest at index 0, so after one save the
        // total can still be above the limit.
        if (getFilesLength() >= SNLogGlobalPrams.getInstance().getLogMaxData()) {
            files.get(0).delete();
            files.remove(0);
        }
    }

    private File getCacheDir() {
        File dir = SNPackageUtils.getContext().getFilesDir();
        if (null == dir) {
            String cacheDirPath = "/data/data/" + SNPackageUtils.getContext().getPackageName() + "/files/";
            dir = new File(cacheDirPath);
        }
        File file = new File(dir, "sima");
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    private File getCacheFile() {
        files = new ArrayList<File>();
        int length = cacheDir.list().length;
        File file = null;
        // An empty directory starts with sima_cache.0, which exists only in the list until the
        // first save creates it on disk.
        if (length == 0) {
            file = new File(cacheDir, SIMA_CACHE + ".0");
            files.add(file);
        } else {
            for (int i = 0; i < length; i++) {
                files.add(cacheDir.listFiles()[i]);
            }
            sortFiles();
            index = length - 1;
            file = files.get(index);
        }
        return file;
    }

    public static FIFODiskCache getInstance() {
        if (instance == null) {
            instance = new FIFODiskCache();
        }
        return instance;
    }

    /**
     * 按文件最后的.number 正序，升序
     */
    private void sortFiles() {
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File file1, File file2) {
                //sima_cache.0
                int fileNum1 = 0;
                int fileNum2 = 0;
                try {
                    // Compares the number after the last dot as an integer, so sima_cache.2 sorts
                    // before sima_cache.10. A name without a numeric suffix makes the pair compare
                    // equal.
                    fileNum1 = Integer.parseInt(file1.getName().substring(file1.getName().lastIndexOf('.') + 1, file1.getName().length()));
                    fileNum2 = Integer.parseInt(file2.getName().substring(file2.getName().lastIndexOf('.') + 1, file2.getName().length()));
                } catch (Exception e) {
                    return 0;
                }
                return fileNum1 - fileNum2;
            }
        });
    }

    public void add(File file) {
        if (!files.contains(file)) {
            files.add(file);
            sortFiles();
        }
    }

    public boolean delete(File file) {
        // The list entry is removed only when the file was really deleted, so a failed delete
        // keeps the file counted in getFilesLength.
        boolean delete = file.delete();
        if (delete) {
            files.remove(file);
        }
        return delete;
    }

    /**
     * 获取缓存在磁盘里的事件
     *
     * @param file 文件
     * @return 事件集合
     */
    public List<SNBaseEvent> getEvents(File file) {
        List<SNBaseEvent> list = new ArrayList<SNBaseEvent>();

        try {
            BufferedReader in = new BufferedReader(new FileReader(file));
            String str;
            while ((str = in.readLine()) != null) {
                // Each line reverses save's encoding: Base64 decode, decompress, then parse JSON.
                // An exception ends the reading, and the events decoded so far are returned.
                final byte[] decryption = SNLogUtils.uncompress(SNLogUtils.decryptBASE64(str.getBytes("utf-8")));
                SNBaseEvent baseLog_cunchu = SNEventUtils.fromJson(new String(decryption, "utf-8"));
                list.add(baseLog_cunchu);
            }
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public List<File> getFiles() {
        return files;
    }

    public long getFilesLength() {
        int length = files.size();
        long filesLength = 0;
        for (int i = 0; i < length; i++) {
            filesLength += files.get(i).length();
        }
        return filesLength;
    }

    public void init() {
        cacheDir = getCacheDir();
        cacheFile = getCacheFile();
    }

    public boolean rename() {
        // Takes the first entry in directory listing order, which is not the sorted order of
        // files.
        File from = cacheDir.listFiles()[0];
        File to = new File(cacheDir, SIMA_CACHE + ".0");
        return from.renameTo(to);
    }

    public void save(SNBaseEvent event) {
        checkMaxSize();
        int max = 50 * 1024;
        // Rolls over once the current file passes 51200 bytes. For example, sima_cache.3 gives way
        // to sima_cache.4, which is added at the end so the list stays sorted. If the suffix can't
        // be parsed, writing continues in the same file.
        if (cacheFile.length() > max) {
            try {
                int i = Integer.parseInt(cacheFile.getName().substring(cacheFile.getName().lastIndexOf('.') + 1, cacheFile.getName().length())) + 1;
                cacheFile = new File(cacheDir, SIMA_CACHE + "." + i);
                files.add(cacheFile);
            } catch (Exception e) {
            }
        }
        try {
            BufferedWriter out = new BufferedWriter(new FileWriter(cacheFile, cacheFile.exists()));
            byte[] data = SNEventUtils.toJson(event).getBytes("utf-8");
            data = SNLogUtils.compress(data);
            data = SNLogUtils.encryptBASE64(data);
            // Line breaks are stripped so that each event takes exactly one line, which getEvents
            // needs when it reads line by line.
            out.write(new String(data, "utf-8").replace("\n", "").replace("\r", ""));
            out.newLine();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
