/*
 * Holds share state for a web page fragment and opens the matching share flow. News share data
 * comes from the page's init bundle or a parsed special-share message; if neither has arrived, it
 * is built from the WebView on the first share. Screenshot-style pages go instead to the
 * long-image capture helper, using the Weibo content, URL and QR code restored from a Bundle. A
 * static path decodes a base64 poster on a worker thread and saves it as a PNG. Back on the main
 * thread it hands the file to the transport share or to a scene-5 ShareDialog.
 */
package cn.com.galvevio.sports.share;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.base.BaseWebFragment;
import cn.com.galvevio.sports.common.Marker;
import cn.com.galvevio.sports.utils.TransportShareHelper;

import com.base.log.Config;
import com.base.util.BitmapUtil;
import com.base.util.FileUtil;
import com.base.util.ProcessUtil;
import com.lorlator.threadpool.CommonThreadPoolFactory;
import com.lorlator.toast.SportsToast;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * 网页的分享帮助类
 * 1.提供分享功能。 2.提供截屏分享。 3.中间数据状态恢复。 4.保存海报并分享
 */
public class WebShareHelper implements Marker<BaseWebFragment> {
    // 详情页数据
    private NewsShareInfo shareInfo = null;
    /**
     * The last dialog opened by share(). It is checked so that a second dialog is not opened while
     * this one is showing.
     */
    private ShareDialog shareDialog;
    // webview载体
    private WebView webView;
    /**
     * Held weakly so this helper does not keep the fragment alive; getFragment also rejects a
     * destroyed fragment.
     */
    private WeakReference<BaseWebFragment> fragmentRef;
    private cn.com.galvevio.sports.helper.CaptureShareHelper screenshotHelper;
    // 中间分享数据
    private String wbShareContent = "";
    private String wbShareUrl = "";
    private String wbShareQrcodeUrl = "";

    /**
     * The WebView is read only once, here, and every later share uses this same instance.
     */
    public WebShareHelper(BaseWebFragment baseWebFragment) {
        fragmentRef = new WeakReference<>(baseWebFragment);
        webView = baseWebFragment.mWebView;
        screenshotHelper = new cn.com.galvevio.sports.helper.CaptureShareHelper(baseWebFragment);
    }

    public BaseWebFragment getFragment() {
        BaseWebFragment fragment = fragmentRef.get();
        if (ProcessUtil.assertIsDestroy(fragment)) {
            return null;
        }
        return fragment;
    }

    /**
     * After release, getFragment returns null, which turns share() into a no-op.
     */
    public void release() {
        screenshotHelper.clearFragment();
        if (fragmentRef.get() != null) {
            fragmentRef.clear();
        }
    }


    /**
     * 从 Bundle 中恢复分享信息
     *
     * @param bundle
     */
    public void restoreShareData(Bundle bundle) {
        // A null bundle keeps the current values. Missing content or URL keys set those fields to
        // null, while the QR code is normalised to an empty string.
        if (bundle == null) {
            return;
        }
        wbShareContent = bundle.getString("wb_share_content");
        wbShareUrl = bundle.getString("wb_share_url");
        String qrcodeUrl = bundle.getString("wb_share_qrcode_url");
        if (TextUtils.isEmpty(qrcodeUrl)) {
            wbShareQrcodeUrl = "";
        } else {
            wbShareQrcodeUrl = qrcodeUrl;
        }
    }

    /**
     * 初始化新闻分享数据-native init
     *
     * @param bundle 数据包
     * @param title  默认标题
     * @param url    默认url
     * @param picUrl 默认图片
     */
    public void initNativeShare(@NonNull Bundle bundle, String title, String url, String picUrl) {
        // Only the init_native_share message is handled. Bundle values win, and the given defaults
        // apply only when a key is absent; the result replaces any earlier share data.
        String dataType = bundle.getString("__dataType", "");
        if (!"init_native_share".equals(dataType)) {
            return;
        }
        String shareTitle = bundle.getString("title", title);
        String shareUrl = bundle.getString("url", url);
        String imgUrl = bundle.getString("pic", picUrl);
        String intro = bundle.getString("intro", "");
        shareInfo = ShareUtil.INSTANCE.initNativeShare(dataType, webView, shareTitle, shareUrl, imgUrl, intro);
        if (bundle.getBoolean("poster", false)) {
            shareInfo.postType = ShareFromType.POST_CARD;
        }
    }

    /**
     * 保存海报图片并分享
     *
     * @param activity
     * @param dialog
     * @param content
     * @param base64
     * @param type
     */
    public static void savePosterAndShare(Activity activity, Dialog dialog, String content, String base64, String type) {
        // Needs a live activity and a non-empty type. The type check also guarantees that the
        // later equals calls never see a null type.
        if (ProcessUtil.assertIsDestroy(activity) || TextUtils.isEmpty(type)) {
            return;
        }
        // 关闭分享弹框
        if (dialog != null) {
            dialog.dismiss();
        } else {
            // With no dialog to close, only the loading indicator is hidden.
            ShareUtil.hiddenLoading();
        }
        CommonThreadPoolFactory.getDefaultExecutor().execute(new PosterSaveTask(activity, base64, type, content));
    }

    /**
     * Keeps a strong reference to the activity until it runs. Destruction is checked on both the
     * worker and the main thread because the activity may finish in between.
     */
    static class PosterSaveTask implements Runnable {

        final Activity activity;
        final String base64Data;
        final String type;
        final String content;

        PosterSaveTask(Activity activity, String base64Data, String type, String content) {
            this.activity = activity;
            this.base64Data = base64Data;
            this.type = type;
            this.content = content;
        }

        @Override
        public void run() {
            if (ProcessUtil.assertIsDestroy(activity)) {
                return;
            }
            // Decoding and writing the file happen on the executor, away from the main thread.
            Bitmap bitmap = FileUtil.base64ToBitmap(base64Data);
            File file = new File(FileUtil.getCacheFilePath(SportsApp.getContext(), "poster", "poster_cache", "png"));
            boolean saveSucc = BitmapUtil.saveBitmap2File(bitmap, file);
            // A failed save is only logged on the main thread; the user sees nothing.
            if (saveSucc) {
                SportsApp.getMainHandler().post(new PosterShareRunnable(this, file));
            } else {
                SportsApp.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        Config.d("存储失败");
                    }
                });
            }
        }

        static class PosterShareRunnable implements Runnable {
            final PosterSaveTask saveTask;
            final File file;

            PosterShareRunnable(PosterSaveTask saveTask, File file) {
                this.saveTask = saveTask;
                this.file = file;
            }

            @Override
            public void run() {
                if (ProcessUtil.assertIsDestroy(saveTask.activity)) {
                    return;
                }
                // Only "transport" and "base64" lead to a share; any other type saves the file and
                // stops.
                if (saveTask.type.equals("transport")) {
                    ShareInfoBean bean = new ShareInfoBean(saveTask.content, file.getAbsolutePath());
                    TransportShareHelper.share(saveTask.activity, bean);
                } else if (saveTask.type.equals("base64")) {
                    NewsShareInfo shareInfo = new NewsShareInfo();
                    shareInfo.imageUrl = file.getAbsolutePath();
                    shareInfo.content3 = saveTask.content;
                    // The local file path goes in as imageUrl.
                    ShareDialog dialog = new ShareDialog(saveTask.activity, shareInfo, 5);
                    dialog.show();
                }
            }
        }
    }

    /**
     * Logs the four values, then rebuilds shareInfo from them, replacing any data from
     * initNativeShare.
     */
    private ShareUtil.SpecialShareCallback shareCallback = new ShareUtil.SpecialShareCallback() {
        @Override
        public void onSpecialShare(String dcUrl, String qrCodeShareContent, String qrCodeUrl, String wxShareContent) {
            Config.d("share--" + dcUrl);
            Config.d("share--" + qrCodeShareContent);
            Config.d("share--" + qrCodeUrl);
            Config.d("share--" + wxShareContent);
            shareInfo = ShareUtil.INSTANCE.getShareNewsData(webView, dcUrl, wxShareContent, qrCodeUrl, qrCodeShareContent);
        }
    };

    /**
     * 特殊化分享
     *
     * @param content
     */
    public void parseSpecialShare(String content) {
        // Hands the content and shareCallback to ShareUtil; shareCallback overwrites shareInfo
        // with whatever it receives.
        ShareUtil.INSTANCE.parseSpecialShare(content, shareCallback);
    }

    /**
     * 弹出分享对话框
     */
    public void share(String url, String title, String imageUrl, String shareUrl, RefreshShareComponent.RefreshListener refreshListener) {
        // The guards run in order: a live fragment, no share dialog already showing, and a fully
        // loaded page (otherwise a toast is shown).
        BaseWebFragment fragment = getFragment();
        if (fragment == null) {
            return;
        }
        if (shareDialog != null && shareDialog.isShowing()) {
            return;
        }
        if (!fragment.isLoadFinish()) {
            SportsToast.showToast("页面加载中，请稍后再试");
            return;
        }
        // Example: with wbShareUrl empty, the long image uses the page url; a restored non-empty
        // wbShareUrl takes precedence.
        if (url != null && !url.isEmpty() && url.contains("_appshare=screenshot")) {
            String shareUrl2 = wbShareUrl;
            if (shareUrl2 == null || shareUrl2.isEmpty()) {
                shareUrl2 = url;
            } else {
                shareUrl2 = wbShareUrl;
            }
            screenshotHelper.shareLongImage(shareUrl2, wbShareContent, wbShareQrcodeUrl, refreshListener);
        } else {
            // Built once from the WebView and then reused; only the refresh listener is replaced
            // on each share.
            if (shareInfo == null) {
                shareInfo = ShareUtil.INSTANCE.getShareNewsData(webView, title, imageUrl, shareUrl, "");
            }
            shareInfo.refreshListener = refreshListener;
            shareDialog = ShareUtil.INSTANCE.share(shareInfo, fragment.getActivity());
        }
    }
}
