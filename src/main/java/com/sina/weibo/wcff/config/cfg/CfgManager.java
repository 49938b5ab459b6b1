/*
 * Turns cfg file names into paths under the app's external files folder and reads the files as
 * trimmed text. The boolean, wm and hosts readers parse that text, and fall back to a default or
 * null whenever the folder, the file or valid content is missing. getCfgSdDebug and
 * getCfgNetcoreLog return only paths, which callers pass to getCfgBoolean.
 */
package com.sina.weibo.wcff.config.cfg;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.sina.weibo.wcfc.utils.FileUtils;
import com.sina.weibo.wcfc.utils.LogUtils;
import com.sina.weibo.wcff.AppContext;
import com.sina.weibo.wcff.config.impl.Host;

import java.io.File;
import java.util.List;

/**
 * Debug settings read from plain files in the app's external "cfg" folder, so that a test device
 * can be set up by pushing files: sd_debug.cfg and netcore_log.cfg hold "true" or "false",
 * wm.cfg holds a wm value and hosts.cfg a JSON array of hosts ({"scheme":..,"authority":..}).
 */
public class CfgManager {
    private static final String DIR = "cfg";
    private static final String FILE_SD_DEBUG = "sd_debug.cfg";
    private static final String FILE_NETCORE_LOG = "netcore_log.cfg";
    private static final String FILE_WM = "wm.cfg";
    private static final String FILE_HOSTS = "hosts.cfg";

    private static String getCfgPath(AppContext appContext, String name) {
        Context context = appContext == null ? null : appContext.getSysApplicationContext();
        // getExternalFilesDir gives null when shared storage is not available, and the path is
        // then null too.
        File dir = context == null ? null : context.getExternalFilesDir(DIR);
        return dir == null ? null : new File(dir, name).getAbsolutePath();
    }

    private static String readCfg(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        File file = new File(path);
        // A missing file or folder reads as null, never as an error.
        if (!file.isFile()) {
            return null;
        }
        byte[] data = FileUtils.readFile(file);
        // Trimming drops the trailing newline that a pushed file often has. The bytes are decoded
        // in the platform's default charset.
        return data == null ? null : new String(data).trim();
    }

    public static String getCfgSdDebug(AppContext context) {
        return getCfgPath(context, FILE_SD_DEBUG);
    }

    public static String getCfgNetcoreLog(AppContext context) {
        return getCfgPath(context, FILE_NETCORE_LOG);
    }

    /**
     * The file's switch, or defValue when the file is missing or holds neither "true" nor "false".
     */
    public static boolean getCfgBoolean(String path, boolean defValue) {
        String content = readCfg(path);
        // Case is ignored: a file holding TRUE and a newline reads as true, while yes gives
        // defValue.
        if ("true".equalsIgnoreCase(content)) {
            return true;
        } else if ("false".equalsIgnoreCase(content)) {
            return false;
        }
        return defValue;
    }

    public static String getCfgWM(AppContext context) {
        return readCfg(getCfgPath(context, FILE_WM));
    }

    /**
     * Null when there is no hosts file or it is not a JSON array of hosts.
     */
    public static List<Host> getCfgHost(AppContext context) {
        String content = readCfg(getCfgPath(context, FILE_HOSTS));
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        try {
            // Any parse failure is logged and read as null, and an empty array gives an empty
            // list.
            return JSON.parseArray(content, Host.class);
        } catch (Exception e) {
            LogUtils.e(e);
            return null;
        }
    }
}
