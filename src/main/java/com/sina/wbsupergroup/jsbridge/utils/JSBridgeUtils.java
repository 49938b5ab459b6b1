/*
 * Static helpers for bridge actions that report device capabilities or read content into memory.
 * Each access check pairs a device or storage state with isPermissionEnable, which only looks for
 * the permission among the app's requested permissions. Both getBytes methods read in 1024-byte
 * chunks and return null instead of throwing. The Uri variant also stops once the data passes a
 * size limit.
 */
package com.sina.wbsupergroup.jsbridge.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.sina.weibo.wcfc.common.exttask.Reflection;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class JSBridgeUtils {

    public static boolean canAccessCamera(Context context) {
        Reflection reflection = new Reflection();
        // hasSystemFeature is called through Reflection and its result is cast to Boolean. The
        // camera permission must also be declared for the method to return true.
        Object ret = reflection.invokeMethod(context.getPackageManager(), "hasSystemFeature",
                new Class[]{String.class}, new Object[]{PackageManager.FEATURE_CAMERA});
        boolean hasCameraFeature = (Boolean) ret;
        return hasCameraFeature && isPermissionEnable(context, "android.permission.CAMERA");

    }

    public static boolean canAccessExternalStorage(Context context) {
        // Without mounted external storage the permission is not checked at all.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return isPermissionEnable(context, "android.permission.WRITE_EXTERNAL_STORAGE");
        }
        return false;
    }

    public static boolean canAccessLocation(Context context) {
        return isPermissionEnable(context, "android.permission.ACCESS_FINE_LOCATION");
    }

    public static boolean canAccessNetworkState(Context context) {
        return isPermissionEnable(context, "android.permission.ACCESS_NETWORK_STATE");
    }

    /**
     * Returns the whole file, or null when it cannot be opened or read. Errors are only printed.
     */
    public static byte[] getBytes(String filepath) {
        byte[] buffer = null;
        FileInputStream fis = null;
        ByteArrayOutputStream bos = null;
        try {
            File file = new File(filepath);
            fis = new FileInputStream(file);
            bos = new ByteArrayOutputStream(1024);
            byte[] b = new byte[1024];
            int n;
            while ((n = fis.read(b)) != -1) {
                bos.write(b, 0, n);
            }
            fis.close();
            bos.close();
            buffer = bos.toByteArray();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return buffer;
    }

    /**
     * Returns null for a null Uri, a source that cannot be opened or read, or content longer than
     * maxSize.
     */
    public static byte[] getBytes(Context context, Uri uri, long maxSize) {
        byte[] buffer = null;
        if (uri == null) {
            return null;
        }
        InputStream is = null;
        ByteArrayOutputStream bos = null;
        try {
            is = context.getContentResolver().openInputStream(uri);
            bos = new ByteArrayOutputStream(1024);
            byte[] b = new byte[1024];
            int n;
            while ((n = is.read(b)) != -1) {
                bos.write(b, 0, n);
                // Checked after each chunk is added. With maxSize 2000, a 2000-byte source (1024
                // then 976 bytes) passes, while a 2001-byte one reaches 2001 and is dropped. The
                // thrown IOException is caught below, so the caller just sees null.
                if (bos.size() > maxSize) {
                    is.close();
                    bos.close();
                    throw new IOException("file size overload");
                }
            }
            buffer = bos.toByteArray();
        } catch (FileNotFoundException e) {
        } catch (IOException e) {
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
                if (bos != null) {
                    bos.close();
                }
            } catch (Exception e) {
            }
        }
        return buffer;
    }


    /**
     * Reads requestedPermissions from package info fetched with GET_PERMISSIONS, so it reports
     * whether the manifest asks for the permission, not whether it is granted. An empty name or an
     * unknown package gives false.
     */
    private static boolean isPermissionEnable(Context context, String permissionName) {
        try {
            if (!TextUtils.isEmpty(permissionName)) {
                String packageName = context.getPackageName();
                PackageManager pm = context.getPackageManager();
                PackageInfo info = pm.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);
                String[] permissionStrings = info.requestedPermissions;
                // requestedPermissions is null when the app declares no permissions, and the loop
                // condition handles that.
                for (int i = 0; permissionStrings != null && i < permissionStrings.length; i++) {
                    if (permissionName.equals(permissionStrings[i])) {
                        return true;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return false;
    }

}
