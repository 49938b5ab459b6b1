package com.lorlator.common;

import android.os.Environment;

import java.io.File;

/**
 * Keys and paths shared by the match module's pages.
 */
public class Constants {
    /**
     * Intent extra carrying the page code that SimaUtil.getPageCode reports for a plain activity.
     */
    public static final String INTENT_PAGECODE = "pagecode";

    /**
     * Where saved pictures go, so that the gallery shows them.
     */
    public static final String CAMERA_DIRECTORY = Environment.getExternalStorageDirectory().getPath()
            + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Camera";
}
