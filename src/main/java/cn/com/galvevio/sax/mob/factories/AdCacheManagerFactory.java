/*
 * Builds the manager that reads cached material, through a replaceable static instance so a
 * subclass can supply a different manager.
 */
package cn.com.galvevio.sax.mob.factories;

import android.content.Context;

import cn.com.galvevio.sax.mob.AdCacheReadManager;

/**
 * 创建读取素材缓存的管理类; 给instance赋子类即可改变创建的对象
 */
public class AdCacheManagerFactory {
    protected static AdCacheManagerFactory instance = new AdCacheManagerFactory();

    public static AdCacheReadManager create(Context context) {
        return instance.internalCreate(context);
    }

    protected AdCacheReadManager internalCreate(Context context) {
        return new AdCacheReadManager(context);
    }
}
