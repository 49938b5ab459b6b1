/*
 * Builds the developer-options screen from a preference XML and turns a click on each keyed
 * preference into a debug action. The actions open system settings, route to internal diagnostic
 * screens or web pages, show an input dialog whose text drives a badge, log filter, push interval
 * or free-form route, reset stored timestamps, wipe app data, or run signing and payment checks. A
 * few private helpers back the clicks that need file work, such as copying an asset page to the
 * cache and handing it to a browser. The static rewriteDomain helper swaps a URL's scheme for a
 * test-domain prefix chosen by two boolean preferences read once when the class loads.
 */
package cn.com.galvevio.sports.fragment;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.app.SubActivityTitle;
import cn.com.galvevio.sports.hongbao.HongbaoRequestSigner;
import cn.com.galvevio.sports.hongbao.HongbaoWeiboBinder;
import cn.com.galvevio.sports.debug.DebugUrlDialog;
import cn.com.galvevio.sports.utils.AppNavigator;
import cn.com.galvevio.sports.utils.ImageFileUtils;
import cn.com.galvevio.sports.utils.NotificationUtils;

import com.selvolia.ARouter;
import com.dradalin.color.ColorFragment;
import com.base.log.Config;
import com.base.util.FileUtil;
import com.base.util.SharedPrefUtil;
import com.base.util.SignCheck;
import com.lorlator.toast.SportsToast;
import com.lorlator.util.PreferDefaultUtils;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class DevelopOptionsFragment extends PreferenceFragmentCompat {

    public static final String httpDomainPrefix = PreferDefaultUtils.getPrefBoolean(SportsApp.getContext(), "dev_http_test_domain", false) ? "http://dev." : "http://";
    public static final String httpsDomainPrefix = PreferDefaultUtils.getPrefBoolean(SportsApp.getContext(), "dev_https_test_domain", false) ? "http://dev." : "https://";

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.pref_develop_options);
    }

    @Override
    public boolean onPreferenceTreeClick(Preference preference) {

        // Switching on a String throws NullPointerException when the key is null, so every
        // preference in pref_develop_options needs a key; keys with no case here do nothing but
        // still count as handled by the final return true.
        switch (preference.getKey()) {
            case "os_settings": {
                startActivity(new Intent(Settings.ACTION_SETTINGS));
                break;
            }
            case "os_develop_options": {
                startActivity(new Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS));
                break;
            }
            case "base_info": {
                // Internal screens are reached through the router by URI string, the same way
                // DirectoryFragment is registered for the directory route by its annotation.
                ARouter.jump(getContext(), "sinasports://info/base");
                break;
            }
            case "http_cookie": {
                ARouter.jump(getContext(), "sinasports://info/cookie");
                break;
            }
            case "crash_info": {
                if (null != getContext()) {
                    // The path is built whether or not the log file exists; this case only
                    // requires a non-null context.
                    String path = getContext().getCacheDir().getAbsolutePath()
                            + File.separator + "crash.log";

                    AppNavigator.openFileDetail(getContext(), path, "崩溃信息");
                }
                break;
            }
            case "crash_simulate": {
                // Calling toString on this null local always throws NullPointerException, and
                // nothing here catches it, so tapping this item ends in an uncaught crash.
                final String value = null;
                Config.e(value.toString());
                break;
            }
            case "anr_info": {
                // The directory path is URL-encoded so its slashes stay inside the path query
                // value; DirectoryFragment, registered for this route, reads a path argument and
                // lists that directory's children.
                ARouter.jump(getActivity(), "sinasports://directory?path=" + URLEncoder.encode("/data/anr/"));
                break;
            }
            case "push": {
                ARouter.jump(getActivity(), "sinasports://pushtest");
                break;
            }
            case "badge": {
                DebugUrlDialog dialog = new DebugUrlDialog(getActivity());
                dialog.setTestListener(new DebugUrlDialog.UrlTestListener() {
                    @Override
                    public void onTestClick(View v, final String url) {
                        try {
                            // The dialog text must parse as an int; anything else, including empty
                            // text, throws NumberFormatException, which is only printed, and
                            // setBadgeCount is not called.
                            NotificationUtils.setBadgeCount(v.getContext(), Integer.parseInt(url));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                dialog.show();
                break;
            }
            case "clear_push_guide_cool_down": {
                // Both timestamps are stored as strings holding a time 15 days back, that is now
                // minus 15 × 86,400,000 = 1,296,000,000 ms, so any elapsed-time check against a
                // window of 15 days or less treats the layer as due again.
                SharedPrefUtil.getInstance().putString(SportsApp.getContext(),
                        "NewsOpenPushLayerShowTime",
                        String.valueOf(System.currentTimeMillis() - 15 * DateUtils.DAY_IN_MILLIS ));
                SharedPrefUtil.getInstance().putString(SportsApp.getContext(),
                        "MatchSubscribeLayerShowTime",
                        String.valueOf(System.currentTimeMillis() - 15 * DateUtils.DAY_IN_MILLIS ));
                SportsToast.showSuccessToast("清除冷却");
                break;
            }
            case "clean_app_data": {
                clearAppData();
                break;
            }
            case "clean_apk_data": {
                deleteApk();
                break;
            }
            case "deep_link": {
                openJumpHtml();
                break;
            }
            case "pay_test": {
                ARouter.jump(getActivity(), "file:///android_asset/pay_test.html");
                break;
            }
            case "pay_online_test": {
                ARouter.jump(getActivity(), "http://ssfe.test.example/3x3SignUp/3x3wapTest.html");
                break;
            }
            case "web_jump": {
                ARouter.jump(getActivity(), "file:///android_asset/jump.html");
                break;
            }
            case "web_test": {
                ARouter.jump(getActivity(), "https://sports.example/");
                break;
            }
            case "edit_web":
            case "url_open_app":
            case "goto_chao_hua_scheme": {
                // Three keys share one dialog that routes whatever text is typed, so it can open
                // any URI or scheme link the router accepts.
                DebugUrlDialog dialog = new DebugUrlDialog(getActivity());
                dialog.setTestListener(new DebugUrlDialog.UrlTestListener() {
                    @Override
                    public void onTestClick(View v, String url) {
                        ARouter.jump(v.getContext(), url);
                    }
                });
                dialog.show();
                break;
            }
            case "regex": {
                ARouter.jump(getActivity(), "file:///android_asset/regex.html");
                break;
            }
            case "log_all": {
                ARouter.jump(getActivity(), "sinasports://logcat");
                break;
            }
            case "edit_log_tag": {
                DebugUrlDialog dialog = new DebugUrlDialog(getActivity());
                dialog.setTestListener(new DebugUrlDialog.UrlTestListener() {
                    @Override
                    public void onTestClick(View v, String url) {
                        // The typed tag is URL-encoded so spaces or an ampersand in it stay part
                        // of the tag query value.
                        ARouter.jump(getActivity(), "sinasports://logcat?tag=" + URLEncoder.encode(url));
                    }
                });
                dialog.show();
                break;
            }
            case "post_safe": {
                // HashMap iteration does not follow insertion order, so the a, c, b insertion here
                // does not decide the order in which the signer sees the three entries.
                Map<String, String> params = new HashMap<>();
                params.put("aaaa", "aaaa");
                params.put("cccc", "cccc");
                params.put("bbbb", "bbbb");
                HongbaoRequestSigner.fetchTokenThenSubmit(getContext(), params);
                break;
            }
            case "sign_check": {
                // The result is shown only as toast text; both outcomes use the success toast
                // style.
                if (SignCheck.check(getContext())) {
                    SportsToast.showSuccessToast("签名校验正确");
                } else {
                    SportsToast.showSuccessToast("签名校验失败");
                }
                break;
            }
            case "active_main": {
                ARouter.jump(getContext(), "http://credits.sports.example/hb/api/hongbao/home_page?" +
                        "__native_pull_refresh=0&__native_get=deviceId&sima=SYS_khj_home");
                break;
            }
            case "active_yue": {
                ARouter.jump(getContext(), "http://credits.sports.example/hb/api/hongbao/yue_page?" +
                        "__native_pull_refresh=0&__native_get=deviceId&sima=SYS_khj_mybalance");
                break;
            }
            case "cash_out": {
                HongbaoWeiboBinder.handleWithdraw(getContext(), true, false, "", null);
                break;
            }
            case "hybrid": {
                ARouter.jump(getContext(), "http://ssfe.test.example/test/js2.html");
                break;
            }
            case "share_tester_a": {
                ARouter.jump(getActivity(), "file:///android_asset/html/share_test.html");
                break;
            }
            case "share_tester_b": {
                ARouter.jump(getContext(), "http://ssfe.test.example/test/share/share_test.html");
                break;
            }
            case "color_alpha_show": {
                // The host activity receives the fragment to show by class name in the
                // fragment_classname extra, along with a title extra.
                Intent intent = new Intent(getContext(), SubActivityTitle.class);
                intent.putExtra("title", "颜色比对");
                intent.putExtra("fragment_classname", ColorFragment.class.getName());
                getContext().startActivity(intent);
                break;
            }
            case "push_interval_first": {
                DebugUrlDialog dialog = new DebugUrlDialog(getActivity());
                dialog.setTestListener(new DebugUrlDialog.UrlTestListener() {
                    @Override
                    public void onTestClick(View v, String url) {
                        // Falls back to 10 when the text is not a valid int, e.g. empty or 1.5;
                        // numbers outside int range also fail to parse and keep 10, and the parsed
                        // int is widened to long for storage.
                        long gap = 10;
                        try {
                            gap = Integer.parseInt(url);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        SharedPrefUtil.getInstance().putLong(v.getContext(), "text_push_interval_first",  gap);
                    }
                });
                dialog.show();
                break;
            }
            case "push_interval_second": {
                DebugUrlDialog dialog = new DebugUrlDialog(getActivity());
                dialog.setTestListener(new DebugUrlDialog.UrlTestListener() {
                    @Override
                    public void onTestClick(View v, String url) {
                        // Same parsing and fallback of 10 as the first interval, stored under
                        // text_push_interval_second.
                        long gap = 10;
                        try {
                            gap = Integer.parseInt(url);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        SharedPrefUtil.getInstance().putLong(v.getContext(), "text_push_interval_second",  gap);
                    }
                });
                dialog.show();
                break;
            }
        }
        // Returning true for every key, matched or not, marks the click consumed, so the
        // preference library does not go on to its default handling such as launching a
        // preference's fragment or intent.
        return true;
    }


    /**
     * Opens a local HTML file in an external browsable activity that accepts text/html; which kind
     * of URI is used depends on the API level.
     */
    private void openInBrowser(File file) {
        Intent sendIntent = new Intent(Intent.ACTION_VIEW);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        sendIntent.addCategory("android.intent.category.BROWSABLE");

        Uri uri = null;

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            uri = Uri.fromFile(file);
        } else if (null != getContext()) {
            // The authority must match a FileProvider declared with the package name plus
            // .app.fileprovider, and the file must lie under one of its configured paths,
            // otherwise getUriForFile throws IllegalArgumentException, which openJumpHtml's catch
            // absorbs.
            uri = FileProvider.getUriForFile(getContext(), getContext().getPackageName() +
                    ".app.fileprovider", file);
        }

        // The data and type are set before resolveActivity, so a browser that takes text/html
        // matches. Checking resolveActivity first avoids an ActivityNotFoundException when no
        // browser is installed.
        sendIntent.setDataAndType(uri, "text/html");
        // uri is null only when the context was gone on API 24 or later; that case falls through
        // to the toast.
        if (null != uri
                && null != getContext()
                && sendIntent.resolveActivity(getContext().getPackageManager()) != null) {
            startActivity(sendIntent);
        } else {
            SportsToast.showToast("无法呼起浏览器打开");
        }
    }

    /**
     * Wipes this app's data; from API 19 clearApplicationUserData deletes the data and the system
     * kills the app, so nothing after this call in the click handler can be relied on.
     */
    private void clearAppData() {
        if (Build.VERSION_CODES.KITKAT <= Build.VERSION.SDK_INT) {
            ActivityManager manager = (ActivityManager) SportsApp.getContext().getSystemService(Context.ACTIVITY_SERVICE);
            if (null != manager) {
                manager.clearApplicationUserData();
            }
        } else {
            // Below API 19 the wipe is attempted through the pm clear shell command for this
            // package; a failure to start it is only printed.
            String cmd = "pm clear " + SportsApp.getContext().getPackageName();

            Process p = null;
            try {
                p = Runtime.getRuntime().exec(cmd);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // p stays null when exec threw, so the null check keeps the finally block from
                // throwing.
                if (null != p) p.destroy();
            }
        }
    }

    /**
     * Copies the jump.html asset into a cache file and opens that file in a browser, since an
     * external app cannot read this app's assets directly.
     */
    private void openJumpHtml() {
        String path = ImageFileUtils.getHtmlCachePath(getContext(), "sina_sports_jump.html");

        // An empty path from the helper ends the method with no file written and no message shown.
        if (TextUtils.isEmpty(path)) return;

        File file = new File(path);

        try {
            // Any earlier copy is removed before the file is recreated; a failure in
            // createNewFile, readAssetsFile or saveBytesToFile lands in the catch, which only
            // prints the stack trace and opens nothing.
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();

            byte[] data = FileUtil.readAssetsFile(getResources(), "jump.html");

            FileUtil.saveBytesToFile(data, file);

            openInBrowser(file);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void deleteApk() {
        String path = ImageFileUtils.getApkCachePath(getContext(), "SinaNews_SinaSports.apk");
        // The toast below is shown unconditionally once deleteFile returns.
        FileUtil.deleteFile(new File(path));

        SportsToast.showToast("已删除apk");
    }

    public static String rewriteDomain(String url) {
        // Null or empty input returns an empty string rather than null, so callers can use the
        // result without a null check.
        if (TextUtils.isEmpty(url)) return "";
        int findIndex = url.indexOf("://");
        // A string with no scheme separator, such as a bare path, comes back unchanged.
        if (findIndex < 0) return url;
        // Already-rewritten URLs are returned as they are, so calling this twice never yields
        // dev.dev.; the check matches //dev. anywhere in the string, not only right after the
        // scheme.
        if (url.contains("//dev.")) return url;
        String urlPrefix = url.substring(0, findIndex + 3);
        if (TextUtils.isEmpty(urlPrefix)) return url;

        if (urlPrefix.equals("https://")) {
            return httpsDomainPrefix + url.substring(findIndex +3);
        } else if (urlPrefix.equals("http://")) {
            return httpDomainPrefix + url.substring(findIndex +3);
        } else {
            return url;
        }
    }

}
