/*
 * Absolute path of the Camera folder under DCIM on primary external storage, computed once when
 * the class loads.
 */
package cn.com.galvevio.sports.utils;

import android.os.Environment;

import java.io.File;

public class CameraPaths {

    public static final String CAMERA_PATH = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Camera";

}
