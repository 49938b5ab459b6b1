/*
 * Routes scheme strings to a handler. Telephone schemes open a number picker that launches the
 * dialer. Web links ending in .apk go to the system viewer. Chaohua, sports and web links go
 * through the Router, and other allowed schemes are parsed as intent URIs and started from the
 * current Activity. isIllegalUrl checks a URL against prefixes from a resource array, the AN
 * chaohua scheme, and a comma-joined list that setlegalScheme saves in SharePrefManager, so
 * server-supplied prefixes count only after setlegalScheme has run.
 */
package com.sina.weibo.wcff.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.manager.ExternalManagerHub;

import com.alibaba.fastjson.JSON;
import com.sina.weibo.router.InternalRoute;
import com.sina.weibo.router.Router;
import com.sina.weibo.wcfc.utils.Utils;
import com.sina.weibo.wcff.R;
import com.sina.weibo.wcff.WeiboContext;

import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.util.List;

/**
 * scheme related util class
 */
public class SchemeUtils {
    public static class SchemeTelephoneUtil {
        public static boolean isTeleScheme(String scheme) {
            if(TextUtils.isEmpty(scheme)) {
                return false;
            }
            // The check ignores case, so both "TEL:" and "tel:" are recognised.
            return scheme.toLowerCase().startsWith("tel:");
        }
        public static void resolveTeleScheme(String scheme, Activity activity) {
            if(!isTeleScheme(scheme) || activity == null) {
                return;
            }
            int begin = scheme.lastIndexOf("/") + 1;
            if(begin == 0) {
                begin = "tel:".length();
            }
            String data = scheme.substring(begin);
            // The pipe-separated text is split by StringUtils.splitToArr, and each entry becomes
            // one choice in the dialog.
            String[] arr = StringUtils.splitToArr(data, "\\|", "");
            showDialDialog(activity, arr);
        }

        private static void showDialDialog(final Activity activity, String[] arr) {
            if(arr == null) {
                return;
            }
            WeiboDialog.Builder.createSingleChoiceDialog(activity, new WeiboDialog.OnSingleChoiceDialogClickListener() {
                @Override
                public void onClick(String str, View parent) {
                    if(!TextUtils.isEmpty(str)) {
                        Uri telUri = Uri.parse("tel:" + str);
                        // ACTION_DIAL only fills the number into the dialer; the user still has to
                        // place the call.
                        Intent intent = new Intent("android.intent.action.DIAL", telUri);
                        Utils.appendIntentPkgName(intent);
                        activity.startActivity(intent);
                    }
                }
            }).setSingleChoiceStringMenus(arr).show();
        }
    }

    public static boolean isHttpOrHttps(Uri uri) {
        if (uri != null) {
            final String scheme = uri.getScheme();
            return (SchemeConst.WEIBO_SCHEME_HTTP.equalsIgnoreCase(scheme)
                    || SchemeConst.WEIBO_SCHEME_HTTPS.equalsIgnoreCase(scheme));
        } else
            return false;
    }

    public static boolean isSportsScheme(Uri uri) {
        if (uri != null) {
            final String scheme = uri.getScheme();
            return (SchemeConst.WEIBO_SPORTS_URI_SCHEME.equalsIgnoreCase(scheme));
        } else
            return false;
    }

    public static boolean isSuperTopicScheme(Uri uri) {
        if (uri != null) {
            final String scheme = uri.getScheme();
            // A scheme also matches when it equals the AN value from the config manager followed
            // by "chaohua".
            return (SchemeConst.WEIBO_CHAOHUA_URI_SCHEME.equalsIgnoreCase(scheme)
                    ||(ExternalManagerHub.getInstance().getConfigManager().getAN()+SchemeConst.WEIBO_CHAOHUA_URI_SCHEME).equalsIgnoreCase(scheme));
        } else
            return false;
    }

    /**
     * Returns true whenever some handler was started. It returns false only for an empty string or
     * when openSchemeByIntent fails.
     */
    public static boolean openScheme(WeiboContext weiboContext, String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        if(SchemeTelephoneUtil.isTeleScheme(str)) {
            SchemeTelephoneUtil.resolveTeleScheme(str, weiboContext.getActivity());
        } else {
            Uri uri = Uri.parse(str);
            // This check comes before the Router branch, because an http(s) link to an .apk would
            // otherwise be routed inside the app.
            if (isHttpOrHttps(uri) && str.endsWith(".apk")) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(uri);
                // NEW_TASK is needed because the launch goes through Utils.getContext() rather
                // than the Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Utils.appendIntentPkgName(intent);
                Utils.getContext().startActivity(intent);
                return true;
            }
            if (isSuperTopicScheme(uri) || isSportsScheme(uri) || isHttpOrHttps(uri)) {
                Router.getInstance().build(uri).packageName(Utils.getContext().getPackageName())
                        .navigation(weiboContext);
                return true;
            }
            // Only schemes not handled above reach this point, so the http(s) and chaohua cases in
            // openSchemeByIntent are not reached from this call.
            return openSchemeByIntent(weiboContext.getActivity(), str);
        }
        return true;
    }

    private static boolean openSchemeByIntent(Activity mActivity, String str) {
        if (TextUtils.isEmpty(str))
            return false;
        boolean started = false;
        try {
            Uri uri = Uri.parse(str);
            // Only web, chaohua or export schemes are parsed as intent URIs. Every other scheme
            // returns false.
            if (isHttpOrHttps(uri) || isSuperTopicScheme(uri) || InternalRoute.isExportScheme(uri)) {
                Intent intent = Intent.parseUri(str, Intent.URI_INTENT_SCHEME);
                // Clearing the component and selector and removing the read and write URI grant
                // flags means the parsed intent is resolved only by its action and data, and
                // carries no URI permission grants.
                intent.setComponent(null);
                intent.setSelector(null);
                intent.setFlags(intent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                        | Intent.FLAG_GRANT_WRITE_URI_PERMISSION));
                Utils.appendIntentPkgName(intent);
                // startActivityIfNeeded with request code -1 reports whether a new activity was
                // actually launched.
                started = mActivity.startActivityIfNeeded(intent, -1);
                return started;
            }
        } catch (URISyntaxException e) {
            return false;
        } catch (ActivityNotFoundException e) {
            return false;
        } catch (NullPointerException e) {
            // these failures are ignored and the scheme is reported as handled
            started = true;
        } catch (SecurityException e) {
            // A SecurityException is treated as handled, so it returns true.
            return true;
        }
        return started;
    }

    /**
     * Always returns true, whether or not the Router finds a target. The bundle is attached as
     * extras.
     */
    public static boolean openSchemeWithContext(Context context, String url, Bundle bundle){
        Router.getInstance()
                .build(Uri.parse(url))
                .with(bundle)
                .navigationNormally(context);
        return true;

    }

    public static boolean openSchemeWithContext(Context context, String str) {
        Router.getInstance()
                .build(Uri.parse(str))
                .navigationNormally(context);
        return true;
    }

    public static void searchTargetWords(WeiboContext weiboContext, String str) {
        if (weiboContext == null) return;
        String scheme = "chaohua://searchall?containerid=" + "100803_-_topic";
        scheme += "&q=" + URLEncoder.encode(str);
        openScheme(weiboContext, scheme);
    }

    public static void setlegalScheme(String legalScheme,Context mContext){
        List<String> legalSchemes = null;
        try{
            legalSchemes = JSON.parseArray(legalScheme, String.class);
        }catch(Exception e){
            e.printStackTrace();
        }
        // If the JSON cannot be parsed or the array is empty, the previously stored list is left
        // unchanged.
        if(legalSchemes ==null || legalSchemes.size() == 0){
            return;
        }
        StringBuilder stringBuffer = new StringBuilder();
        for(int i = 0 ;i < legalSchemes.size() ; i++){
            stringBuffer.append(legalSchemes.get(i)).append(",");
        }
        SharePrefManager mSharePrefManager = SharePrefManager.getDefaultInstance(mContext);
        mSharePrefManager.putString("legalScheme",stringBuffer.toString());
    }
    /**
     * Returns false as soon as the URL starts with an allowed prefix, and true when no prefix
     * matches or nothing has been stored yet.
     */
    public static boolean isIllegalUrl(String url, Context context){

        String[] allLegalScheme = context.getResources().getStringArray(R.array.sg_wcff_legal_scheme_local);

        for(String scheme : allLegalScheme){
            // Blank entries are skipped, because startsWith("") would accept every URL.
            if(TextUtils.isEmpty(scheme.trim()))
                continue;
            if(url.startsWith(scheme))
                return false;
        }
        if(url.startsWith(SchemeConst.getANChaohuaScheme())) {
            return false;
        }

        SharePrefManager mSharePrefManager = SharePrefManager.getDefaultInstance(context);
        String oldLegalScheme = mSharePrefManager.getString("legalScheme","");
        String[] oldAllLegalScheme = null;
        if(!TextUtils.isEmpty(oldLegalScheme)){
            oldAllLegalScheme = oldLegalScheme.split(",");
        }
        if(oldAllLegalScheme == null)
            return true;

        for(String scheme : oldAllLegalScheme){
            if(TextUtils.isEmpty(scheme.trim()))
                continue;
            if(url.startsWith(scheme)||scheme.equals(url))
                return false;
        }
        return true;
    }
}
