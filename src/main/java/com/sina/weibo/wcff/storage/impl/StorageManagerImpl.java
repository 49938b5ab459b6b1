/*
 * Maps cache files onto a directory tree under the app's external files directory and reads,
 * writes and prunes them. getPath builds each location from four parts: strategy, user, module and
 * file name. It checks first that storage is mounted and has free space. The save overloads copy a
 * stream or serialize an object there, and getObject reads one back. clearCache and clearStorage
 * run pruning on ConcurrentManager's executor, and both leave the keep directory alone. The prune
 * steps share traverseDir, which visits every file and every directory left empty after its own
 * contents are handled.
 */
package com.sina.weibo.wcff.storage.impl;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.sina.weibo.wcfc.common.exttask.ConcurrentManager;
import com.sina.weibo.wcfc.utils.Utils;
import com.sina.weibo.wcff.account.model.User;
import com.sina.weibo.wcff.exception.ExternalStorageUnavailableException;
import com.sina.weibo.wcff.exception.NoFreeSpaceException;
import com.sina.weibo.wcff.storage.StorageManager;
import com.sina.weibo.wcff.utils.IOUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

/**
 * 1. 临时缓存／过期缓存／永久缓存／控制缓存大小的永久缓存
 */
public class StorageManagerImpl implements StorageManager {
    /**
     * Resolved files live at <external files dir>/data/<strategy>/<user>/<module>/<fileName>.
     */
    private static final String DATA_PATH = "/data";
    private static final String STRATEGY_PATH_TEMP = "temp";
    private static final String STRATEGY_PATH_EXPIRED = "expired";
    private static final String STRATEGY_PATH_LIMIT = "limit";
    private static final String STRATEGY_PATH_KEEP = "keep";
    private static final String USER_PATH_ALLUSER ="alluser";
    private static final String MODULE_PATH_DEFAULT = "default";
    /**
     * Buffer size in bytes for each read/write step when saving a stream.
     */
    private static final int BLOCK_SIZE = 1024;
    /**
     * 60*60*24*7*1000 = 604,800,000 ms, which still fits in an int before widening to long.
     */
    private static final long EXPIRED_TIME = 60 *60 * 24 * 7 * 1000; // 缓存保存的时长：7天(毫秒)
    /**
     * 300*1024*1024 = 314,572,800 bytes, measured over the whole limit directory and not per user
     * or module.
     */
    private static final long TOTAL_LIMIT = 300 * 1024 * 1024; // 缓存最大字节数
    /**
     * checkFreeSpace fails when usable space is below 2,097,152 bytes.
     */
    private static final int MIN_USABLE_SIZE = 2 * 1024 * 1024; // 2M

    public StorageManagerImpl(){

    }

    @Override
    public SharedPreferences getSharedPreferences(String name) {
        // Any Throwable, for example from a missing context, is swallowed, so callers must handle
        // a null result.
        try {
            return Utils.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
        }catch (Throwable e){
        }
        return null;
    }

    @Override
    public SharedPreferences getUserSharedPreferences(String spName, User user) {
        // Unlike the file paths, the prefix ignores user.isValid(); a null user gives "_name", and
        // uid "123" gives "123_name".
        spName = generatedUserSPName(spName, user);
        return Utils.getContext().getSharedPreferences(spName, Context.MODE_PRIVATE);
    }

    @Override
    public void clearCache() {
        // Runs the forced variant asynchronously, so expired and limit caches are emptied no
        // matter their age or size; the call returns before any file is deleted.
        ConcurrentManager.getInsance().execute(new Runnable() {
            @Override
            public void run() {
                clearStorageWithoutKeepForce();
            }
        });

    }

    @Override
    public void clearStorage() {
        // Asynchronous, non-forced pruning: temp is emptied, but expired files go only by age and
        // the limit directory only when over TOTAL_LIMIT.
        ConcurrentManager.getInsance().execute(new Runnable() {
            @Override
            public void run() {
                clearStorageWithoutKeep();
            }
        });
    }

    @Override
    public void checkExternalStorage() throws ExternalStorageUnavailableException {
        final String state = Environment.getExternalStorageState();
        // Any state other than MEDIA_MOUNTED, including read-only mounts, is treated as
        // unavailable.
        if(!Environment.MEDIA_MOUNTED.equals(state)){
            throw new ExternalStorageUnavailableException("SD Card not mounted!");
        }

    }

    @Override
    public void checkFreeSpace() throws NoFreeSpaceException {
        File externalFilesDir = Utils.getContext().getExternalFilesDir(null);
        // A null external files dir is reported as a lack of space, not as an unmounted card.
        if(externalFilesDir != null){
            long usableSpace = externalFilesDir.getUsableSpace(); // 可用空间
            if(usableSpace < MIN_USABLE_SIZE){
                throw new NoFreeSpaceException("The SD card usable space not enough! size:" + usableSpace);
            }
        }else {
            throw new NoFreeSpaceException("The SD card usable space not enough! The dir is null!");
        }

    }

    @Override
    public File getPath(String module, String fileName, final STRATEGY strategy) throws IOException {
        return getPath(null, module, fileName, strategy);
    }

    @Override
    public File getPath(User user, String module, String fileName, STRATEGY strategy) throws IOException{
        // Both checks are wrapped in IOException so callers of the public methods deal with a
        // single exception type.
        try {
            checkExternalStorage();
            checkFreeSpace();
        } catch (NoFreeSpaceException e) {
            throw new IOException(e);
        }catch (ExternalStorageUnavailableException e) {
            throw new IOException(e);
        }
        final String parentPath = getParentPathByStrategy(strategy);
        final String userPath = getUserPath(user);
        final String modulePath = getModulePath(module);
        // For example, user uid "123", empty module, LIMIT and "a.bin" give
        // <ext>/data/limit/123/default/a.bin; a null or invalid user uses "alluser" instead of the
        // uid.
        final File path = new File(parentPath + userPath + "/" + modulePath + "/", fileName);
        return path;
    }

    @Override
    public InputStream getInputStream(User user, String module, @NonNull String fileName, @NonNull final STRATEGY strategy) throws IOException{
        final File path = getPath(user, module, fileName,strategy);
        // The caller owns and must close the returned stream; a missing file raises
        // FileNotFoundException.
        return new FileInputStream(path);
    }

    @Override
    public void save(@NonNull InputStream input, String module, @NonNull String fileName, @NonNull final STRATEGY strategy) throws IOException {
        save(input, null, module, fileName, strategy);
    }

    @Override
    public void save(final @NonNull Object object, String module, @NonNull String fileName, @NonNull final STRATEGY strategy) throws IOException {
        save(object, null, module, fileName, strategy);
    }

    @Override
    public <T> T getObject(String module, @NonNull String fileName, @NonNull STRATEGY strategy, ClassLoader cl) throws IOException, ClassNotFoundException {
        return getObject(null, module, fileName, strategy, cl);
    }

    @Override
    public <T> T getObject(User user, String module, @NonNull String fileName, @NonNull STRATEGY strategy, ClassLoader cl) throws IOException, ClassNotFoundException {
        final File path = getPath(user, module, fileName, strategy);
        ClassLoaderObjectInputStream ois = null;
        FileInputStream input = null;
        try {
            input = new FileInputStream(path);
            // The supplied class loader is passed to ClassLoaderObjectInputStream for class lookup
            // during deserialization.
            ois = new ClassLoaderObjectInputStream(input, cl);
            // Unchecked cast: a wrong T shows up as ClassCastException at the caller's assignment,
            // not here.
            return (T) ois.readObject();
        } finally {
            IOUtils.closeSilently(ois);
            IOUtils.closeSilently(input);
        }
    }

    @Override
    public void save(@NonNull InputStream input, User user, String module, @NonNull String fileName, @NonNull STRATEGY strategy) throws IOException {
        OutputStream output = null;
        try {
            // getPath checks mount state and free space again, so these explicit checks run twice.
            checkExternalStorage();
            final File path = getPath(user, module, fileName, strategy);
            checkFreeSpace();

            // Deleting first means the write starts from an empty file, and the old content is
            // lost even if the copy later fails.
            if(path.exists()){
                path.delete();
            }
            File parentFile = path.getParentFile();

            if(!parentFile.exists()){
                // mkdirs creates the whole strategy/user/module chain on first use.
                parentFile.mkdirs();
            }
            if(!path.exists()){
                path.createNewFile();
            }
            output = new FileOutputStream(path);
            byte[] buf = new byte[BLOCK_SIZE];
            // read returns -1 at end of stream; a 0-length read writes nothing and the loop goes
            // on.
            int len = input.read(buf);
            while (len > -1) {
                output.write(buf, 0, len);
                len = input.read(buf);
            }
            output.flush();
        } catch (ExternalStorageUnavailableException e) {
            throw new IOException(e);
        }catch (IOException e) {
            // IOExceptions are rethrown unchanged so they are not wrapped twice.
            throw e;
        } catch (NoFreeSpaceException e) {
            throw new IOException(e);
        } finally {
            // The caller's input stream is always closed here, on success or failure.
            IOUtils.closeSilently(input);
            IOUtils.closeSilently(output);
        }
    }

    @Override
    public void save(@NonNull Object object, User user, String module, @NonNull String fileName, @NonNull STRATEGY strategy) throws IOException {
        FileOutputStream fileOutput = null;
        ObjectOutputStream oos = null;
        try {
            checkExternalStorage();
            final File path = getPath(user, module, fileName, strategy);
            checkFreeSpace();

            if(path.exists()){
                path.delete();
            }
            File parentFile = path.getParentFile();

            if(!parentFile.exists()){
                parentFile.mkdirs();
            }
            if(!path.exists()){
                path.createNewFile();
            }
            fileOutput = new FileOutputStream(path);
            oos = new ObjectOutputStream(fileOutput);
            // The object graph must be Serializable or writeObject throws
            // NotSerializableException, an IOException.
            oos.writeObject(object);
            oos.flush();
            fileOutput.flush();
        } catch (ExternalStorageUnavailableException e) {
            throw new IOException(e);
        }catch (IOException e) {
            throw e;
        } catch (NoFreeSpaceException e) {
            throw new IOException(e);
        } finally {
            IOUtils.closeSilently(oos);
            IOUtils.closeSilently(fileOutput);
        }
    }

    private String generatedUserSPName(String spName, User user) {
        String uid = "";
        if (user != null) {
            uid = user.getUid();
        }
        spName = uid + "_" + spName;
        return spName;
    }

    private String getExternalStoragePath() {
        String path = null;
        // Returns null when external storage has no files dir, and that null is then concatenated
        // into the path as text.
        File externalFilesDir = Utils.getContext().getExternalFilesDir(null);
        if(externalFilesDir != null){
            path = externalFilesDir.getPath();
        }
        return path;
    }

    private String getAppPath() {
        return DATA_PATH;
    }

    private String getParentPathByStrategy(final STRATEGY strategy) {
        return getExternalStoragePath() + getAppPath() + "/" + getStrategyPath(strategy) + "/";
    }

    private String getModulePath(String module) {
        // Null and "" both fall back to "default".
        if(TextUtils.isEmpty(module)){
            module = MODULE_PATH_DEFAULT;
        }

        return module;
    }

    private String getUserPath(User user) {
        String userPath = USER_PATH_ALLUSER;
        if(user != null && user.isValid()){
            userPath = user.getUid();
        }
        return userPath;
    }

    /**
     * A null or unlisted strategy falls back to the temp directory.
     */
    private String getStrategyPath(final STRATEGY strategy) {
        if(strategy == STRATEGY.TEMP){
            return STRATEGY_PATH_TEMP;
        }else if(strategy == STRATEGY.EXPIRED){
            return STRATEGY_PATH_EXPIRED;
        }else if(strategy == STRATEGY.LIMIT){
            return STRATEGY_PATH_LIMIT;
        }else if(strategy == STRATEGY.KEEP){
            return STRATEGY_PATH_KEEP;
        }
        return STRATEGY_PATH_TEMP;
    }


    public boolean isExternalStorageAvailable(){
        final String state = Environment.getExternalStorageState();
        if(Environment.MEDIA_MOUNTED.equals(state)){
            return true;
        }
        return false;
    }

    /**
     * 清除缓存，不包含永久保存用户数据
     */
    private void clearStorageWithoutKeep() {
        // Order only affects which directory is pruned first; each step handles its own strategy
        // directory.
        clearTempStorage();
        clearExpiredStorage(false);
        clearLimitStorage(false);
    }

    /**
     * 强制清除缓存，不包含永久保存用户数据
     */
    private void clearStorageWithoutKeepForce() {
        // Only the forced variant checks mount state before touching files.
        if(!isExternalStorageAvailable()){
            return;
        }
        clearTempStorage();
        clearExpiredStorage(true);
        clearLimitStorage(true);
    }

    /**
     * 清除临时缓存
     */
    private void clearTempStorage() {
        final String parentPath = getParentPathByStrategy(STRATEGY.TEMP);
        final File dir = new File(parentPath);
        // Deletes every file and emptied subdirectory, but the temp directory itself stays because
        // traverseDir never hands the root to the callback.
        deleteDir(dir);
    }

    /**
     * 清除过期缓存，force为true时全部清除
     */
    private void clearExpiredStorage(final boolean force) {
        final String parentPath = getParentPathByStrategy(STRATEGY.EXPIRED);
        traverseDir(new File(parentPath), new TraverseCallBack() {
            @Override
            public void onTraverseFile(File ecf) {
                // The callback also receives directories that became empty, so their own
                // lastModified decides whether they are removed.
                long interval = System.currentTimeMillis() - ecf.lastModified();

                // 判断是否过期
                if (force || (interval > EXPIRED_TIME)) {
                    ecf.delete();
                }
            }
        });
    }

    /**
     * 缓存超出大小上限时清除，force为true时全部清除
     */
    private void clearLimitStorage(boolean force) {
        final String parentPath = getParentPathByStrategy(STRATEGY.LIMIT);
        File file = new File(parentPath);
        // Size is computed even when force is true, although force alone decides deletion then.
        long dirSize = getDirSize(file);

        // All or nothing: once over the limit, the entire limit tree is cleared instead of just
        // the oldest files.
        if(force || dirSize > TOTAL_LIMIT){
            deleteDir(file);
        }
    }

    private long getDirSize(String dirPath) {
        return getDirSize(new File(dirPath));
    }

    private long getDirSize(File file) {
        //判断文件是否为空
        if (file == null) {
            return 0;
        }
        //如果是文件则直接返回其大小,以字节为单位
        if (!file.isDirectory()) {
            long size = file.length();
            return size;
        }
        if(!file.exists()) {
            return 0;
        }
        //如果是目录则递归计算其内容的总大小
        long size = 0;
        File[] fileList = file.listFiles();
        if(fileList != null && fileList.length >= 1) {
            for (File fl : fileList) {
                if(fl.isFile()){
                    size = size + fl.length();
                }else if(fl.isDirectory()){
                    // Recursion sums nested directories; entries that are neither file nor
                    // directory add nothing.
                    size = size + getDirSize(fl);
                }
            }
        }
        return size;
    }

    private void deleteDir(final File dir) {
        traverseDir(dir, new TraverseCallBack() {
            @Override
            public void onTraverseFile(File file) {
                // Files are deleted before their parent directories, because traverseDir reports a
                // directory only after emptying it.
                file.delete();
            }
        });
    }


    /*
     *
     * 遍历目录，遍历到所有的文件节点，通过callback处理
     * */
    private boolean traverseDir(File traverseNode, TraverseCallBack callback){
        boolean isEmptyDir = true;
        // listFiles returns null for a missing path or a plain file, which then counts as an empty
        // directory.
        File[] files = traverseNode.listFiles();
        if (files != null && files.length != 0) {
            for (File fi : files) {
                // Entries that are not writable are skipped entirely, and so is their subtree, so
                // they survive every clear.
                if(fi.exists() && fi.canWrite()) {
                    if (fi.isDirectory()) {
                        // A subdirectory is passed to the callback only after its recursion
                        // reports it empty.
                        if (traverseDir(fi, callback)) {
                            callback.onTraverseFile(fi);
                        }
                    } else {
                        callback.onTraverseFile(fi);
                    }
                }
            }
            // The directory is listed again after the callbacks so that emptiness reflects any
            // deletions just made.
            files = traverseNode.listFiles();
            isEmptyDir = files == null || files.length == 0;
        }

        return isEmptyDir;
    }

    /**
     * Receives both plain files and directories found empty, so implementations must handle both.
     */
    public interface TraverseCallBack {
        void onTraverseFile(File file);
    }
}
