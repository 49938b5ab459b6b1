/*
 * Stores Serializable objects as gzip-compressed Java serialization files in the app's private
 * files directory, one file per key, and reads or deletes them again. The key defaults to the
 * simple name of the object's class or of the given class. keep, read and clear therefore reach
 * the same file only when they get the same key or the same class: for example, a WeiboToken is
 * written to and read from a file named WeiboToken. The WeiboToken helpers wrap the generic
 * methods for the login token. IO and class errors are printed and swallowed rather than thrown,
 * so read returns null instead of failing.
 */
package cn.com.galvevio.sports.login.weibo;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * 序列化存储
 */
public class SerializeTool {

    /**
     * 存储微博Token
     *
     * @param accessTokenKeeper
     * @param token
     */
    public static void keepWeiBoToken(Context accessTokenKeeper, WeiboToken token) {
        // Clearing first means that if serialization fails, an older token is not left on disk to
        // be read back later.
        clearWeiBoToken(accessTokenKeeper);
        keep(accessTokenKeeper, token);
    }

    /**
     * 读取微博Token
     *
     * @param accessTokenKeeper
     * @return
     */
    public static WeiboToken readWeiBoToken(Context accessTokenKeeper) {
        Serializable serializable = read(accessTokenKeeper, WeiboToken.class);
        if (serializable != null) {
            // The class tag only selects the file name, so this cast relies on the file having
            // been written by keepWeiBoToken.
            return (WeiboToken) serializable;
        }

        return null;
    }

    /**
     * 清除微博Token
     *
     * @param accessTokenKeeper
     * @return
     */
    public static boolean clearWeiBoToken(Context accessTokenKeeper) {
        return clear(accessTokenKeeper, WeiboToken.class);
    }


    /**
     * 存储序列化Obj
     *
     * @param context
     * @param saveObj
     */
    public static void keep(Context context, Serializable saveObj) {
        keep(context, saveObj, null);
    }

    /**
     * 可指定key
     *
     * @param context
     * @param saveObj
     * @param key
     */
    public static void keep(Context context, Serializable saveObj, String key) {
        if (context == null)
            return;
        String keyRelly = key;
        // With no key, the simple class name is used, so keep(ctx, token) writes a file named
        // WeiboToken. Anonymous classes have an empty simple name, and the next check then returns
        // without writing.
        if (TextUtils.isEmpty(keyRelly))
            keyRelly = saveObj.getClass().getSimpleName();

        if (TextUtils.isEmpty(keyRelly)) {
            return;
        }
        // The old file is deleted before the null check, so passing a null object with an explicit
        // key just deletes that key's file.
        context.deleteFile(keyRelly);
        if (saveObj == null) {
            return;
        }
        ObjectOutputStream out = null;
        try {
            FileOutputStream fos = context.openFileOutput(keyRelly, Context.MODE_PRIVATE);
            // Layers the streams as object, then gzip, then file, which read must unwrap in the
            // mirror order. Closing the object stream also closes the gzip and file streams
            // beneath it, which completes the gzip data.
            GZIPOutputStream gos = new GZIPOutputStream(fos);
            out = new ObjectOutputStream(gos);
            out.writeObject(saveObj);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (null != out)
                    out.close();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * 清除本地缓存Object
     */
    public static boolean clear(Context mContext, Class<? extends Serializable> saveObjClass) {
        return clear(mContext, saveObjClass, null);
    }

    /**
     * 清除本地缓存Object
     */
    public static boolean clear(Context mContext, Class<? extends Serializable> saveObjClass, String key) {
        if (mContext == null)
            return false;
        String keyRelly = key;
        if (TextUtils.isEmpty(keyRelly))
            keyRelly = saveObjClass.getSimpleName();
        // Returns false without touching storage when no name can be derived. Otherwise it returns
        // whether Context.deleteFile removed a file, so false also means that nothing was stored
        // under that name.
        if (TextUtils.isEmpty(keyRelly))
            return false;
        return mContext.deleteFile(keyRelly);
    }

    /**
     * 读取序列化Obj
     *
     * @param context
     * @return
     */
    public static Serializable read(Context context, Class<? extends Serializable> concreteClassTag) {
        return read(context, concreteClassTag, null);
    }

    /**
     * 可指定key
     *
     * @param context
     * @param concreteClassTag
     * @param key
     * @return
     */
    public static Serializable read(Context context, Class<? extends Serializable> concreteClassTag, String key) {
        Serializable result = null;
        if (context == null)
            return result;
        String keyRelly = key;
        if (TextUtils.isEmpty(keyRelly))
            keyRelly = concreteClassTag.getSimpleName();

        // Builds the same path in the files directory that openFileInput resolves, so a missing
        // key returns null without raising an exception.
        String path = context.getFilesDir() + File.separator + keyRelly;

        File file = new File(path);
        if (file.exists()) {
            FileInputStream fis = null;
            GZIPInputStream gis = null;
            ObjectInputStream ois = null;
            try {
                fis = context.openFileInput(keyRelly);
                gis = new GZIPInputStream(fis);
                ois = new ObjectInputStream(gis);
                // The stored class must still be loadable and serial-compatible.
                // ClassNotFoundException and InvalidClassException, which is an IOException, both
                // end in the catches below, and null is returned.
                result = (Serializable) ois.readObject();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (fis != null) {
                        fis.close();
                    }

                    if (gis != null) {
                        gis.close();
                    }

                    if (ois != null) {
                        ois.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return result;
    }

}
