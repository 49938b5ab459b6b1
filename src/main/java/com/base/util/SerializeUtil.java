/*
 * Saves and loads Serializable objects in files using Java object streams. serialize deletes any
 * existing file, creates it again and writes the object; deserialize reads one object back. read
 * and delete work on a path built from the app's files directory, the class name and a key.
 * Failures are logged and swallowed, so callers get no error signal and a failed read returns
 * null.
 */
package com.base.util;

import android.content.Context;
import android.text.TextUtils;

import com.base.log.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 序列化工具类<br>
 * 序列化后的文件路径可以由开发者自定义
 */
public class SerializeUtil {

    /**
     * 新建文件
     * @param filePath 文件路径
     * @return 新建的文件实例
     */
    public static File createFile(String filePath) {
        File file = new File(filePath);
        // An existing path is returned untouched. A createNewFile failure, such as one caused by a
        // missing parent directory, is only logged.
        if (!file.exists()) {
            if (file.isDirectory()) {
                file.mkdirs();
            }
            else {
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    Logger.e(e.getMessage());
                }
            }
        }
        return file;
    }

    /**
     * 序列化
     * @param filePath    文件路径
     * @param o    需要序列化的类
     */
    public static void serialize(String filePath, Serializable o) {
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            // Deleting first means a failed write no longer leaves the previous object readable.
            if (file.exists()) {
                file.delete();
            }
            createFile(filePath);
            ObjectOutputStream os = null;
            try {
                os = new ObjectOutputStream(new FileOutputStream(filePath));
                os.writeObject(o);
            } catch (Exception e) {
                Logger.e(e.getMessage());
            } finally {
                if (os != null) {
                    try {
                        os.close();
                    } catch (IOException e) {
                        Logger.e(e.getMessage());
                    }
                }
            }
        }
    }

    /**
     * 反序列化
     *
     * @param filePath 文件路径  
     * @return Object
     */
    public static Object deserialize(String filePath) {
        // Stays null when the path is empty, the file is missing or reading fails; callers cast
        // the result to the type they expect.
        Object cls = null;
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            if (file.exists()) {
                ObjectInputStream ois = null;
                try {
                    ois = new ObjectInputStream(new FileInputStream(filePath));
                    cls = ois.readObject();
                } catch (Exception e) {
                    Logger.e(e.getMessage());
                } finally {
                    if (ois != null) {
                        try {
                            ois.close();
                        } catch (IOException e) {
                            Logger.e(e.getMessage());
                        }
                    }
                }
            }
        }
        return cls;
    }

    /**
     * The object kept for cls under key in the app's files folder ("<ClassName>_<key>"), or null
     * when none is kept or it can't be read.
     */
    public static Object read(Context context, Class<?> cls, String key) {
        // A null context or class returns null without touching the file system.
        if (context == null || cls == null) {
            return null;
        }
        return deserialize(pathOf(context, cls, key));
    }

    /** Removes the object kept for cls under key. */
    public static void delete(Context context, Class<?> cls, String key) {
        if (context == null || cls == null) {
            return;
        }
        File file = new File(pathOf(context, cls, key));
        if (file.exists()) {
            file.delete();
        }
    }

    private static String pathOf(Context context, Class<?> cls, String key) {
        // Example: for a class named com.a.B and key "1", the path is the files directory followed
        // by "/com.a.B_1". A null key becomes the text "null".
        return context.getFilesDir().getAbsolutePath() + File.separator + cls.getName() + "_" + key;
    }
}
