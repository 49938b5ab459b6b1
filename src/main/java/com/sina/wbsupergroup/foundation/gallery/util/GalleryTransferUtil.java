/*
 * Saves and loads one gallery item list with Java object serialization in a single file under the
 * app's files directory. Both methods are synchronized on the class, so a read never runs while a
 * write is in progress. A successful read deletes the file, so each saved list is handed out only
 * once.
 */
package com.sina.wbsupergroup.foundation.gallery.util;

import android.content.Context;

import com.sina.wbsupergroup.foundation.gallery.data.GalleryItem;
import com.sina.weibo.wcfc.utils.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

public class GalleryTransferUtil {

    public final static String LOCAL_SAVE_PATH = "chaohua_gallery";

    public final static String LOCAL_SAVE_NAME = "save.ch";

    /**
     * Any earlier file is deleted first so the new list replaces it; IO errors are only printed,
     * and the method returns normally.
     */
    public static synchronized void saveGalleryItemToLocal(ArrayList<GalleryItem> items) {
        Context context = Utils.getContext();
        if (context == null) {
            return;
        }
        String path = context.getFilesDir()
                + File.separator + LOCAL_SAVE_PATH + File.separator + LOCAL_SAVE_NAME;
        File saveFile = new File(path);
        // Creates the chaohua_gallery directory on first use.
        if (!saveFile.getParentFile().exists()) {
            saveFile.getParentFile().mkdirs();
        }
        if (saveFile.exists()) {
            saveFile.delete();
        }
        FileOutputStream fileOutputStream = null;
        ObjectOutputStream objectOut = null;
        try {
            saveFile.createNewFile();
            fileOutputStream = new FileOutputStream(saveFile.toString());
            objectOut = new ObjectOutputStream(fileOutputStream);
            objectOut.writeObject(items);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (objectOut != null) {
                    objectOut.close();
                }
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Returns null when there is no context, no file, or the file could not be deserialized; the
     * cast is unchecked, so the stored object must be a list written by saveGalleryItemToLocal.
     */
    public static synchronized ArrayList<GalleryItem> readGalleryItems() {
        Context context = Utils.getContext();
        if (context == null) {
            return null;
        }
        String path = context.getFilesDir()
                + File.separator + LOCAL_SAVE_PATH + File.separator + LOCAL_SAVE_NAME;
        File saveFile = new File(path);
        if (!saveFile.getParentFile().exists()) {
            saveFile.getParentFile().mkdirs();
        }
        if (saveFile.exists()) {
            FileInputStream fileInputStream = null;
            ObjectInputStream objectInputStream = null;
            ArrayList<GalleryItem> items = null;
            try {
                fileInputStream = new FileInputStream(saveFile.toString());
                objectInputStream = new ObjectInputStream(fileInputStream);
                items = (ArrayList<GalleryItem>) objectInputStream.readObject();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (objectInputStream != null) {
                        objectInputStream.close();
                    }
                    if (fileInputStream != null) {
                        fileInputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // The file is removed only after a successful read, so a failed read leaves it in
            // place for a later polling attempt.
            if (items != null && saveFile.exists()) {
                saveFile.delete();
            }
            return items;
        } else {
            return null;
        }
    }

}
