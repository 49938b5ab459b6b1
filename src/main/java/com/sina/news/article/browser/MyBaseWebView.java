/*
 * Extends a base web view with a JavaScript bridge through which loaded pages read network state,
 * device id, login state, user id and app version, and ask the app to open a share dialog. Each
 * constructor runs the same setup, which registers the bridge and a permission listener. Native
 * code talks back to the page by filling a script template and loading it as a script URL.
 */
package com.sina.news.article.browser;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;

import androidx.annotation.Nullable;

import cn.com.galvevio.sports.dialog2.DialogHelper;
import cn.com.galvevio.sports.login.AccountUtils;
import cn.com.galvevio.sports.share.NewsShareInfo;
import cn.com.galvevio.sports.share.ShareDialog;
import cn.com.galvevio.sports.utils.AppNavigator;
import cn.com.galvevio.sports.utils.DeviceInfoHelper;

import com.qualevex.BaseWebView;
import com.base.log.Config;
import com.base.util.CommonUtil;
import com.base.util.NetworkUtil;
import com.sina.news.article.constants.NativeInjectionMethod;

/**
 * Description: 我的webview，方便扩展外部功能
 *
 */
public class MyBaseWebView extends BaseWebView {

    /**
     * The type and data placeholders are replaced by plain text substitution, so data must already
     * be a valid JavaScript expression.
     */
    private static final String JS_NATIVE_INJECTION_FUN_TEMPLATE = "nativeInjectionFn({type:\"[type]\",data:[data]})";

    public MyBaseWebView(Context context) {
        super(context);
        init(context);
    }

    public MyBaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MyBaseWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Called from every constructor, so each way of creating the view exposes the bridge and
     * handles permission requests.
     */
    private void init(Context context) {
        // Pages reach the bridge methods through a global object of this name.
        addJavascriptInterface(new JsBridge(), "SinaSportUtils");
        setOnRequestPermissionListener(new OnRequestPermissionListener() {
            @Override
            public void onRequestPermission(String str) {
                DialogHelper.showPermissionDialog(getContext(),
                        "请前往系统设置-应用程序设置中打开存储权限",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Only the positive button opens the app settings screen; any
                                // other button just closes the dialog.
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    AppNavigator.openAppSettings(getContext());
                                }
                            }
                        });
            }
        });
    }

    /**
     * Does nothing unless the view's context is an Activity, since the share dialog needs one.
     */
    public void shareNews(final String share_url, final String title, final String desc) {
        if (getContext() instanceof  Activity) {
            Activity activity = (Activity) getContext();
            NewsShareInfo shareInfo = new NewsShareInfo();
            shareInfo.imageUrl2 = share_url;
            shareInfo.content3 = title;
            shareInfo.title = desc;
            ShareDialog shareDialog = new ShareDialog(activity, shareInfo, 0);
            shareDialog.show();
        }
    }

    /**
     * For a type whose value is "x" and null data, this builds
     * nativeInjectionFn({type:"x",data:{}}), which getJsExecuteCode wraps before loadUrl runs it
     * in the page.
     */
    public void requestJsNativeInjectionFun(NativeInjectionMethod type, @Nullable String data) {
        String jsFun = JS_NATIVE_INJECTION_FUN_TEMPLATE.replace("[type]", type.getValue()).replace("[data]",
                data == null ? "{}" : data);
        Config.e("COMMENT_JS: " + jsFun);
        loadUrl(getJsExecuteCode(jsFun));
    }

    /**
     * 供H5前端获取用户、设备信息及调起分享的js类
     *
     */
    public class JsBridge {

        @JavascriptInterface
        public boolean getNetworkInfo() {
            return NetworkUtil.isNetWorkAvailable(getContext());
        }

        @JavascriptInterface
        public String getDeviceId() {
            return DeviceInfoHelper.getInstance().getDeviceId();
        }

        /**
         * Returns an empty string rather than null when no user is logged in.
         */
        @JavascriptInterface
        public String getUserId() {
            if(AccountUtils.isLogin()) {
                return AccountUtils.getUid();
            }
            return "";
        }

        @JavascriptInterface
        public boolean isLogin() {
            return AccountUtils.isLogin();
        }

        @JavascriptInterface
        public String getVersionName() {
            // Guards against a missing context so the page gets an empty string.
            if(getContext() == null) {
                return "";
            }
            return CommonUtil.getVersionName(getContext());
        }

        @JavascriptInterface
        public void shareContent(final String share_url, final String title, final String desc) {
            // WebView calls interface methods off the UI thread, so the dialog work is posted to
            // the view's handler instead of running here.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    shareNews(share_url, title, desc);
                }
            });
        }

    }
}
