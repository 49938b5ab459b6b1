/*
 * Returns a device identifier by checking four sources in order: a cached value under
 * sp_device_id_key via ChannelUtils, an info file in the app's private files directory, the same
 * relative file on external storage when the write-storage permission is granted, and finally a
 * newly built value. A found or built value is written back to the cache, so later calls stop at
 * the first step. A value found only on external storage is also copied into the private file.
 */
package com.base.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import java.io.File;

import com.base.encode.StringEncoder;

/**
 * DeviceIdUtil
 */
public class DeviceIdUtil {
    public static String getDeviceId(Context context) {
        if (context == null) {
            return "";
        }

        String deviceID = ChannelUtils.getValue(context, "sp_device_id_key");
        if(!TextUtils.isEmpty(deviceID)){
            return deviceID;
        }

        deviceID = readStoredDeviceId(context);
        if(!TextUtils.isEmpty(deviceID)){
            return deviceID;
        }

        return buildAndSaveDeviceId(context);
    }

    private static String readStoredDeviceId(Context context) {
        if (context == null) {
            return "";
        }
        String deviceStr = "";

        final String dirPath = context.getFilesDir().getAbsolutePath() + File.separator+"sina/sports/info";
        byte[] bytes = null;
        bytes = FileUtils.readBytes(dirPath+ File.separator+"info");
        if(bytes!=null&&bytes.length>0){
            // The bytes are decoded with the platform default charset; a missing or empty file
            // leaves deviceStr empty.
            deviceStr =new String(bytes);
        }

        //使用旧存储文件
        if (TextUtils.isEmpty(deviceStr)) {
            // External storage is read only when the write permission is granted, and a value
            // found there is copied to the private directory for later reads.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                final String dirPath2 = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator+ "sina/sports/info";
                bytes=FileUtils.readBytes(dirPath2+ File.separator+"info");
                if(bytes!=null&&bytes.length>0){
                    deviceStr =new String(bytes);
                }
                if(!TextUtils.isEmpty(deviceStr)){//保存到新路径中
                    FileUtils.writeBytes(dirPath,
                            "info", bytes);
                }
            }
        }
        if(!TextUtils.isEmpty(deviceStr)){
            // Caching the value lets the next getDeviceId return before any file access.
            ChannelUtils.putValue(context, "sp_device_id_key", deviceStr);
            return deviceStr;
        }
        return deviceStr;
    }

    /**
     * Joins device properties from DeviceInfo2, each followed by an underscore, and appends
     * generateUuid's value only when the imei part is empty. The text is then passed to
     * StringEncoder.encode and lowercased. Only a non-empty result is cached and written to the
     * private file, and to external storage when permitted; an empty one is returned unsaved, so
     * the next call builds again.
     */
    private static String buildAndSaveDeviceId(Context context){
        String imei = DeviceInfo2.getDeviceId(context);
        StringBuilder builder = new StringBuilder();
        builder.append(DeviceInfo2.getBuildFingerprint()).append("_");
        builder.append(imei).append("_");
        builder.append(DeviceInfo2.getSubscriberId2(context)).append("_");
        builder.append(DeviceInfo2.getAndroidId(context)).append("_");
        builder.append(DeviceInfo2.getSerial()).append("_");
        if (TextUtils.isEmpty(imei))
            builder.append(DeviceInfo2.generateUuid());
        String str = StringEncoder.encode(builder.toString());
        if (!TextUtils.isEmpty(str)) {
            str = str.toLowerCase();
            ChannelUtils.putValue(context, "sp_device_id_key", str);
            //保存到新路径中
            final String dirPath = context.getFilesDir().getAbsolutePath() + File.separator+"sina/sports/info";
            FileUtils.writeBytes(dirPath,
                    "info", str.getBytes());

            if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                final String dirPath2 = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator+ "sina/sports/info";
                FileUtils.writeBytes(dirPath2,
                        "info", str.getBytes());
            }
        }
        return str;
    }
}
