package com.sina.weibo.wcff.storage;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.sina.weibo.wcff.account.model.User;
import com.sina.weibo.wcff.exception.ExternalStorageUnavailableException;
import com.sina.weibo.wcff.exception.NoFreeSpaceException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * 存储管理器
 */
public interface StorageManager {
    /**
     * Each value wraps a CacheManager constant. getValue indexes CacheManager's directory names,
     * so the two must stay in step.
     */
    enum STRATEGY {
        TEMP(CacheManager.TEMP),
        /*保留时间一周*/
        EXPIRED(CacheManager.EXPIRED),
        LIMIT(CacheManager.LIMIT),
        KEEP(CacheManager.KEEP);

        private int value; STRATEGY(int v) { value = v; }
        public int getValue() { return value; }
    }

    /**
     * 保存对象
     * @param instance  需要保存的对象引用
     * @param user      如果指定为空，则默认保存为全局信息
     * @param module    模块名称
     * @param filename  保存的文件名称
     * @param strategy  保存的缓存级别
     * @throws IOException IO异常信息
     */
    void save(@NonNull Object instance, final User user, final String module, @NonNull final String filename,
        @NonNull final STRATEGY strategy) throws IOException;

    void save(@NonNull Object instance, final String module, @NonNull final String filename,
        @NonNull final STRATEGY strategy) throws IOException;

    /**
     * 保存对象（InputStream）
     * @param is        需要保存的输入流引用
     * @param user      如果指定为空，则默认保存为全局信息
     * @param module    模块名称
     * @param filename  保存的文件名称
     * @param strategy  保存的缓存级别
     * @throws IOException IO异常信息
     */
    void save(@NonNull InputStream is, final User user, final String module, @NonNull final String filename,
        @NonNull final STRATEGY strategy) throws IOException;

    void save(@NonNull InputStream is, final String module, @NonNull final String filename,
        @NonNull final STRATEGY strategy) throws IOException;

    /**
     * 获取缓存的对象
     * @param user      如果指定为空，则默认保存为全局信息
     * @param module    模块名称
     * @param filename  保存的文件名称
     * @param strategy  保存的缓存级别
     * @param loader    需要使用指定的ClassLoader
     * @return  缓存的对象；null代表无缓存或缓存失效
     * @throws IOException IO异常信息
     */
    <T extends Object> T getObject(final User user, final String module, @NonNull final String filename,
        @NonNull final STRATEGY strategy, final ClassLoader loader) throws IOException, ClassNotFoundException;

    <T extends Object> T getObject(final String module, @NonNull final String filename, @NonNull final STRATEGY strategy,
        final ClassLoader loader) throws IOException, ClassNotFoundException;

    /**
     * 获取指定文件的输入流，用户可以自己决定InputStream做什么时候close
     * @param user      如果指定为空，则默认保存为全局信息
     * @param module    模块名称
     * @param filename  保存的文件名称
     * @param strategy  保存的缓存级别
     * @return  存储的文件流
     * @throws IOException IO异常信息
     */
    InputStream getInputStream(final User user, final String module, @NonNull final String filename,
        @NonNull final STRATEGY strategy) throws IOException;


    /**
     * 获取模块中的文件
     * @param user      用户
     * @param module    模块名称
     * @param strategy  保存的缓存级别
     * @return  返回模块中的路径
     * @throws IOException  IO异常信息
     */
    File getPath(final User user, final String module, final String filename, final STRATEGY strategy) throws IOException;

    File getPath(final String module, final String filename, final STRATEGY strategy) throws IOException;

    /**
     * 获取全局SharedPreferences
     */
    SharedPreferences getSharedPreferences(final String name);

    /**
     * 获取用户的SharedPreferences
     */
    SharedPreferences getUserSharedPreferences(final String name, final User user);

    /**
     * 检测SDCARD是否可用
     */
    void checkExternalStorage() throws ExternalStorageUnavailableException;

    /**
     * 检测剩余空间是否充足
     */
    void checkFreeSpace() throws NoFreeSpaceException;

    /**
     * 清除全部缓存和存储信息，不删除模块中的.nomedia文件
     */
    void clearCache();

    void clearStorage();
}
