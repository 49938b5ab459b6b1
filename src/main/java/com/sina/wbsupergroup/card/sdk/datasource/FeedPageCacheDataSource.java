/*
 * Stores and reads back one Java-serialized object per cache file, whose location CacheManager
 * derives from the module, storage unit, subdirectory and filename found in a ParamPackage. add
 * goes to save and get to getFromCache; both read the same keys with the same defaults and pass
 * them through checkConfig before touching the file. Failures are logged and reported as null or
 * false rather than thrown, and delete and update always return false.
 */
package com.sina.wbsupergroup.card.sdk.datasource;

import android.text.TextUtils;

import com.sina.weibo.wcfc.utils.LogUtils;
import com.sina.weibo.wcff.storage.CacheManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class FeedPageCacheDataSource implements DataSource {

    /**
     * Accepts only a non-empty module and filename and a storage unit from 0 to 3; for example the
     * default 2 passes, while 4 or -1 fail.
     */
    private boolean checkConfig(String module, int storageUnit, String fileName){
        if(TextUtils.isEmpty(module) || storageUnit > 3
                || storageUnit < 0 || TextUtils.isEmpty(fileName)){
            return false;
        }
        return true;
    }

    /**
     * Reading also updates the file's last-modified time to now; any exception is logged and
     * leaves the result null.
     */
    private Object load(File file) {
        if (file == null) {
            return null;
        }
        FileInputStream fis = null;
        ObjectInputStream ois = null;
        Object result = null;
        try {
            if (file.exists()) {
                fis = new FileInputStream(file);
                file.setLastModified(System.currentTimeMillis());
                ois = new ObjectInputStream(fis);
                result = ois.readObject();
            }
        } catch (IOException | ClassNotFoundException | ClassCastException e) {
            LogUtils.w(e);
        } catch (Exception e) {
            LogUtils.w(e);
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    LogUtils.w(e);
                }
            }
            if (ois != null) {
                try {
                    ois.close();
                } catch (IOException e) {
                    LogUtils.w(e);
                }
            }
        }
        return result;
    }

    private Object getFromCache(ParamPackage paramPackage){
        if(paramPackage == null){
            return null;
        }
        // Values of the wrong type are ignored: a non-String module stays empty and fails
        // checkConfig, and a key_strgu that is not an Integer (say a Long) falls back to 2.
        String module = "";
        if(paramPackage.get("key_module") instanceof String){
            module = (String) paramPackage.get("key_module");
        }

        // Subdir may stay empty; checkConfig does not test it.
        String subdir = "";
        if(paramPackage.get("key_subdir") instanceof String){
            subdir = (String) paramPackage.get("key_subdir");
        }

        String filename = "";
        if(paramPackage.get("key_filename") instanceof String){
            filename = (String) paramPackage.get("key_filename");
        }

        int storageUnit = 2;
        if(paramPackage.get("key_strgu") instanceof Integer){
            storageUnit = (Integer) paramPackage.get("key_strgu");
        }

        if(!checkConfig(module, storageUnit, filename)){
            return null;
        }

        File file = CacheManager.getInstance().getCacheFile(
                module, storageUnit, subdir, filename);
        // A missing file yields null, the same as an unreadable one.
        if (file != null && file.exists()) {
            return load(file);
        }
        return null;
    }

    private boolean save(ParamPackage paramPackage) {
        if(paramPackage == null){
            return false;
        }
        String module = "";
        if(paramPackage.get("key_module") instanceof String){
            module = (String) paramPackage.get("key_module");
        }
        String subdir = "";
        if(paramPackage.get("key_subdir") instanceof String){
            subdir = (String) paramPackage.get("key_subdir");
        }
        String filename = "";
        if(paramPackage.get("key_filename") instanceof String){
            filename = (String) paramPackage.get("key_filename");
        }

        int storageUnit = 2;
        if(paramPackage.get("key_strgu") instanceof Integer){
            storageUnit = (Integer) paramPackage.get("key_strgu");
        }

        // The object must be Serializable for writeObject; otherwise it throws
        // NotSerializableException, an IOException, which is logged and gives false.
        Object object = paramPackage.get("key_object");

        if(object == null || !checkConfig(module, storageUnit, filename)){
            return false;
        }

        File file = CacheManager.getInstance()
                .getCacheFile(module, storageUnit, subdir, filename);
        FileOutputStream fos = null;
        ObjectOutputStream oos = null;
        try{
            // Writes only into a file that already exists, replacing its contents; when the file
            // is absent nothing is written and false is returned.
            if (file != null && file.exists()) {
                fos = new FileOutputStream(file);
                oos = new ObjectOutputStream(fos);
                oos.writeObject(object);
                // Flushed before returning true so the bytes reach the stream; the finally block
                // still closes both streams afterwards.
                oos.flush();
                return true;
            }
        }catch(IOException e){
            LogUtils.w(e);
        }finally{
            if (oos != null) {
                try {
                    oos.close();
                } catch (IOException e) {
                    LogUtils.w(e);
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    LogUtils.w(e);
                }
            }
        }
        return false;
    }

    @Override
    public boolean add(ParamPackage paramPackage){
        return save(paramPackage);
    }

    @Override
    public Object get(ParamPackage paramPackage) {
        return getFromCache(paramPackage);
    }

    @Override
    public boolean delete(ParamPackage paramPackage) {
        // Nothing is removed; the call always reports false.
        return false;
    }

    @Override
    public boolean update(ParamPackage paramPackage) {
        return false;
    }


}
