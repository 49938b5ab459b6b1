/*
 * Static helpers with no shared state: reading this app's own package version, shortening numeric
 * count strings for display, and wrapping platform services (launcher shortcut broadcast, media
 * scan, soft-keyboard hiding, percent formatting). Most of them return a fallback value for null
 * or unparsable input instead of throwing. The count formatters share one rule: 10000 or more is
 * divided by 10000 and printed with one decimal plus a suffix.
 */
package com.base.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.regex.Pattern;

public class AppUtils2 {
    /**
     * Looks up this app's own package with no flags; a null context or a NameNotFoundException
     * leaves the result at 0.
     */
    public static int getVersionCode(Context context) {
        if (context == null) return 0;

        PackageManager packageManager = context.getPackageManager();

        int versionCode = 0;
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionCode;
    }


    public static String getVersionName(Context context) {
        if (context == null) return "";

        PackageManager packageManager = context.getPackageManager();

        String versionName = "";

        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionName;
    }


    public static String getShortVersionName(Context context) {
        if (context == null) return "";

        PackageManager packageManager = context.getPackageManager();

        String versionName = "";

        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        String[] split = versionName.split("\\.");
        if (split.length > 3) {
            versionName = split[0] + "." + split[1] + "." + split[2];
        }

        return versionName;
    }

    /**
     * w 万名+ w
     *
     * @return
     */
    public static String formatTenThousand(String source) {
        // Below 10000 or unparsable input is returned exactly as given, not normalised; empty
        // input gives an empty string.
        if (TextUtils.isEmpty(source)) return "";
        try {
            long num = Long.parseLong(source);
            if (num >= 10000) {
                // For 12345 the float ratio is 1.2345, which "#.0" prints as "1.2", giving "1.2w".
                return new DecimalFormat("#.0").format(((float) num / 10000)) + "w";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return source;
    }


    public static boolean isPhoneNumber(String txt) {
        if (TextUtils.isEmpty(txt)) {
            return false;
        }

        // The whole string must match: one of the listed prefix alternatives followed by exactly
        // eight digits, nothing before or after.
        Pattern p = Pattern.compile("^((13[0-9])|(14[5,7])|(15[0-3,5-9])|(17[0,3,5-8])|(18[0-9])|166|198|199|(147))\\d{8}$", Pattern.CASE_INSENSITIVE);

        return p.matcher(txt).matches();
    }

    /**
     * Broadcasts a launcher install-shortcut intent whose inner intent opens className in this
     * app's package; a null context sends nothing.
     */
    public static void createShortcut(Context context, String className) {
        if (context == null) {
            return;
        }
        Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        shortcut.putExtra("duplicate", false);
        ApplicationInfo applicationInfo = context.getApplicationInfo();

        int nameId = applicationInfo.labelRes;
        int iconId = applicationInfo.icon;
        // Label and icon extras are added only for a positive resource id, so without one the
        // broadcast goes out without that extra.
        if (nameId > 0) {
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, context.getString(nameId));
        }
        if (iconId > 0) {
            Intent.ShortcutIconResource iconRes = Intent.ShortcutIconResource.fromContext(context, iconId);
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconRes);
        }
        Intent shortCutIntent = new Intent(Intent.ACTION_MAIN);
        shortCutIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        shortCutIntent.setClassName(context, className);
        //点击桌面快捷方式启动页面
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortCutIntent);
        //发送Boardcast
        context.sendBroadcast(shortcut);
    }

    /**
     * 如果没有评论数那么会显示 评论 如果大于一万那么会四舍五入并且拼接上 “万”
     *
     * @param source 评论数量
     * @return 评论/……/x.x万
     */
    public static String formatCommentCount(String source) {
        // Only empty input and the exact string "0" hit the placeholder here; "00" parses to zero
        // and comes back as "0", "0012" becomes "12", and unparsable text falls back to the
        // placeholder.
        if (TextUtils.isEmpty(source) || "0".equals(source)) return "评论";
        try {
            Long num = Long.parseLong(source);
            if (num >= 10000) {
                return new DecimalFormat("#.0").format(((float) num / 10000)) + "万";
            } else {
                return String.valueOf(num);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "评论";
    }

    /**
     * Same shortening as formatCommentCount, but empty or unparsable input gives an empty string
     * and zero prints as "0".
     */
    public static String formatCountOrEmpty(String source) {
        if (TextUtils.isEmpty(source)) return "";
        try {
            Long num = Long.parseLong(source);
            if (num >= 10000) {
                return new DecimalFormat("#.0").format(((float) num / 10000)) + "万";
            } else {
                return String.valueOf(num);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


    public static void scanFile(Context context, String path, MediaScannerConnection.OnScanCompletedListener listener) {
        if (context == null || TextUtils.isEmpty(path)) return;
        // The path goes in a one-element array with null MIME types; the listener is handed
        // straight to the scanner.
        String[] paths = {path};
        MediaScannerConnection.scanFile(context, paths, null, listener);
    }

    /**
     * 隐藏键盘
     *
     * @param context
     * @param v
     */
    public static Boolean hideKeyboard(Context context, View v) {
        // False when the context or view is null or no input method service exists; otherwise
        // whatever hideSoftInputFromWindow reports for the view's window token.
        Boolean hide = false;
        if (context != null && v != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                hide = imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        }
        return hide;
    }



    public static String formatPercent(int moleculeCount, int denominatorCount) {
        double mc = moleculeCount;
        double dc = denominatorCount;
        // Dividing as doubles makes 1 and 3 give 0.333… rather than integer 0; a zero denominator
        // does not throw but yields an infinite or NaN ratio.
        double num = mc * 1.0 / (dc * 1.0);

        // The default-locale percent instance multiplies by 100 and shows no fraction digits by
        // default, so 0.333… becomes "33%".
        NumberFormat instance = NumberFormat.getPercentInstance();
        instance.setMinimumFractionDigits(0);
        String format = instance.format(num);
        return format;
    }
    /**
     * 如果没有点赞数那么会显示赞 如果大于一万那么会四舍五入并且拼接上 “万”
     *
     * @param source 点赞数量
     * @return 赞/……/x.x万
     */
    public static String formatLikeCount(String source) {
        // Same as formatCommentCount with a different placeholder for empty, "0" and unparsable
        // input.
        if (TextUtils.isEmpty(source) || "0".equals(source)) return "赞";
        try {
            Long num = Long.parseLong(source);
            if (num >= 10000) {
                return new DecimalFormat("#.0").format(((float) num / 10000)) + "万";
            } else {
                return String.valueOf(num);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "赞";
    }


}
