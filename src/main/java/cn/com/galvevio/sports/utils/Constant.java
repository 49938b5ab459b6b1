package cn.com.galvevio.sports.utils;

import android.os.Environment;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class Constant {
    @Retention(RetentionPolicy.SOURCE)
    public @interface Competition {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface TabStyle {
    }

    /**
     * Computed once when the class loads. The path ends in /DCIM/Camera under external storage.
     */
    public static final String CAMERA_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Camera";

    /** Whether the cheer (refuel) board of a live room is running or closed. */
    public enum RefuelStatus {
        NORMAL, CLOSE
    }
}
