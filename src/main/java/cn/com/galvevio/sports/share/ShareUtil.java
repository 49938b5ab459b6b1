/*
 * Share helpers in an enum singleton. They read a web page's share config through JavaScript,
 * build NewsShareInfo and long-image share data, open ShareDialog, show loading dialogs and post
 * to Weibo. Loading dialogs are kept in two static slots, which showLoading fills and
 * hiddenLoading dismisses. The Weibo paths hand their network work to a ProtocolTask or to the
 * shared executor. All of them report through showWeiboShareResult, which toasts the reply
 * message, or a failure text, on the main thread.
 */
package cn.com.galvevio.sports.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import app.executor.ExecutorHolder;
import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.inter.OnProtocolTaskListener;
import cn.com.galvevio.sports.login.LoginAuthDialog;
import cn.com.galvevio.sports.login.weibo.WeiboModel;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.parser.WbShareParser;
import cn.com.galvevio.sports.task.ProtocolTask;
import cn.com.galvevio.sports.utils.ToastUtil;

import com.base.util.ProcessUtil;
import com.base.util.ScreenShotUtil;
import com.base.widget.LoadingDialog;
import com.lorlator.util.UIUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public enum ShareUtil {
    /**
     * Sole instance; the static helpers are called on the type and don't need it.
     */
    INSTANCE;
    /**
     * Only showLoading(Context, String) fills this slot, and the other showLoading overloads fill
     * sLoadingDialog. A new show replaces the reference without dismissing the dialog it held
     * before.
     */
    private static LoginAuthDialog mLoadingDialog;
    /**
     * Leading marker of the confirm text that jsConfirmSpecial builds.
     */
    public static final String SUFFIX_SPECIAL = "special_share:";
    private final static String _WXSHARECONFIG = "window._wxShareConfig";
    /**
     * JavaScript expressions for the page's window._wxShareConfig fields, evaluated inside the
     * page.
     */
    private final static String TITLE = _WXSHARECONFIG + ".title";
    private final static String DESC = _WXSHARECONFIG + ".desc";
    private final static String IMGURL = _WXSHARECONFIG + ".imgUrl";
    private final static String LINK = _WXSHARECONFIG + ".link";
    private static volatile LoadingDialog sLoadingDialog;

    public void jsConfirmSpecial(WebView view) {
        String msg = "confirm('" + SUFFIX_SPECIAL
                + "'+" + TITLE + "+':::'+"
                + DESC + "+':::'+" + IMGURL + "+':::'+" + LINK + ")";
        view.loadUrl("javascript:" + msg);

    }

    /**
     * Desc falls back from title to the WebView title, then to "网页". Fields are stored as
     * content3=desc, imageUrl2=imgUrl, linkUrl=link, title=from. PostcardSharePanelItem reads them
     * by these names.
     */
    public NewsShareInfo getShareNewsData(WebView mWebView, String title, String imgUrl, String link, String from) {
        String desc = title;
        if (TextUtils.isEmpty(desc)) {
            desc = TextUtils.isEmpty(mWebView.getTitle()) ? "网页" : mWebView.getTitle();
        }
        NewsShareInfo mNewsInfo = new NewsShareInfo();
        mNewsInfo.withQrCode = false;
        mNewsInfo.content3 = desc;
        mNewsInfo.imageUrl2 = imgUrl;
        mNewsInfo.linkUrl = link;
        mNewsInfo.title = from;
        return mNewsInfo;
    }


    public interface SpecialShareCallback {
        void onSpecialShare(String title, String desc, String imgUrl, String link);
    }

    public void parseSpecialShare(String data, SpecialShareCallback callback) {
        // A new decoder is made on each call, so no parse state carries over. The callback runs
        // synchronously on the calling thread with whatever fields the decoder holds after
        // parsing.
        ShareJSONDecoder mDecoder = new ShareJSONDecoder();
        //分析数据
        mDecoder.parseSpecialShare(data);
        //分享数据
        callback.onSpecialShare(mDecoder.titleJson, mDecoder.introJson, mDecoder.picJson, mDecoder.urlJson);
    }


    public ShareDialog share(final NewsShareInfo mNewsInfo, final Activity activity) {
        // When ProcessUtil.assertIsDestroy reports true, no dialog is shown and null is returned,
        // which callers must handle.
        if (ProcessUtil.assertIsDestroy(activity)) {
            return null;
        }
        final ShareDialog shareDialog = new ShareDialog(activity, mNewsInfo, 5);
        shareDialog.show();
        return shareDialog;
    }

    public NewsShareInfo initNativeShare(String type, WebView mWebView, String title, String imgUrl, String link, String from) {
        // Only the type init_native_share yields data; a null, empty or other type gives null.
        if (!TextUtils.isEmpty(type)) {
            switch (type) {
                case "init_native_share":
                    return getShareNewsData(mWebView, title, imgUrl, link, from);
            }
        }
        return null;
    }

    public static void shareLongImage(Activity activity, String title, String content){
        // Both overloads build the same info; the second also passes a ready bitmap to the dialog.
        LongImageShareInfo shareInfo = shareLongImage(title, content);
        new ShareDialog(activity, shareInfo).show();
    }

    public static void shareLongImage(Activity activity, Bitmap bmp, String title, String content){
        LongImageShareInfo shareInfo = shareLongImage(title, content);
        new ShareDialog(activity, shareInfo, bmp).show();
    }

    public static LongImageShareInfo shareLongImage(String title, String content){
        LongImageShareInfo bean = new LongImageShareInfo();
        bean.picUrls = new String[2];
        bean.picUrls[0] = title;
        bean.imageUrl = "file://"+ content;
        bean.content2 = "file://"+ content;
        bean.title = "news_long";
        return bean;
    }

    public static void showLoading(Context context){
        // Not cancellable by a touch outside, and the message comes from a string resource.
        showLoading(context, UIUtils.getString(R.string.sssdk_share_long_image_loding), false);
    }

    public static void showLoading(Context context, boolean setCanceledOnTouchOutside){
        showLoading(context, UIUtils.getString(R.string.sssdk_share_long_image_loding), setCanceledOnTouchOutside);
    }

    /**
     * This overload stores a LoginAuthDialog in mLoadingDialog. hiddenLoading dismisses it
     * as well as sLoadingDialog.
     */
    public static void showLoading(Context context, String msg){
        mLoadingDialog = new LoginAuthDialog(context);
        mLoadingDialog.setLoading(true, msg);
        mLoadingDialog.setCanceledOnTouchOutside(false);
        mLoadingDialog.show();
    }

    public static void showLoading(Context context, String msg, boolean setCanceledOnTouchOutside){
        sLoadingDialog = new LoadingDialog(context);
        // The flag becomes the dialog's cancellable setting.
        sLoadingDialog.setMessage(msg).setCancellable(setCanceledOnTouchOutside).show();
    }
    @NonNull
    public static Dialog shareLoading(Activity activity) {
        // Not kept in either slot, so hiddenLoading won't close it; the caller must dismiss the
        // returned dialog.
        LoginAuthDialog dialog = new LoginAuthDialog(activity);
        dialog.setLoading(true, "请稍后...").show();
        return dialog;
    }

    public static void hiddenLoading(){
        // Each slot is handled in its own try, so an exception while dismissing one doesn't skip
        // the other. A slot is cleared only if its dialog was showing; a hidden one keeps its
        // reference until it is replaced.
        try {
            if (sLoadingDialog != null && sLoadingDialog.isShowing()) {
                sLoadingDialog.dismiss();
                sLoadingDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
                mLoadingDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the Weibo request that the parser carries on the task; the reply message
     * ("分享成功" or the reason it failed) is shown when it arrives. from is the share source
     * (ShareTool.NEWS, VIDEO, ALBUM or OTHER).
     */
    public void shareWeiBo(WbShareParser parser, ProtocolTask task, int from) {
        // The listener is attached before execute, so it is in place when the task reports back.
        task.setOnProtocolTaskListener(new OnProtocolTaskListener<BaseParser>() {
            @Override
            public void onProgressUpdate(BaseParser data) {
                // A null parser or a null message shows the failed-share text.
                showWeiboShareResult(data == null ? null : data.getMsg());
            }
        });
        task.execute(parser);
    }

    /**
     * Uploads the local image file with the text as a new Weibo post, off the main thread.
     */
    public void shareUploadImageToWeiBo(final String content, final String filePath, int from) {
        ExecutorHolder.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // A blocking upload, hence the executor thread; a null result counts as a failure.
                WbShareParser result = WeiboModel.getInstance().shareTextAndUploadPic(content, filePath, SportsApp.getContext());
                showWeiboShareResult(result == null ? null : result.getMsg());
            }
        });
    }

    /**
     * Captures the activity's screen (the whole window) into a file in the background, then posts
     * it with the text like shareUploadImageToWeiBo. A failed capture shows the failed-share toast.
     */
    public void shareCutScreenImageToWeiBo(Activity activity, final String content, final int from) {
        // Both callbacks end in showWeiboShareResult, and the success path gets there after the
        // upload.
        ScreenShotUtil.takeScreenShot(activity, null, new ScreenShotUtil.ShotCallback() {
            @Override
            public void onFailed() {
                showWeiboShareResult(null);
            }

            @Override
            public void onSuccess(String path) {
                shareUploadImageToWeiBo(content, path, from);
            }
        });
    }

    /**
     * A GIF is posted as an uploaded file, so that it stays animated: it is downloaded to the
     * cache folder first, then uploaded like shareUploadImageToWeiBo.
     */
    public void shareGif(final String content, final String gifUrl, int from) {
        ExecutorHolder.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Fixed name in the cache folder, so each GIF share overwrites the previous
                // download.
                File gifFile = new File(SportsApp.getContext().getCacheDir(), "weibo_share.gif");
                String msg;
                // Any download failure skips the upload and shows the failed-share text.
                if (download(gifUrl, gifFile)) {
                    WbShareParser result = WeiboModel.getInstance().shareTextAndUploadPic(content, gifFile.getPath(), SportsApp.getContext());
                    msg = result == null ? null : result.getMsg();
                } else {
                    msg = null;
                }
                showWeiboShareResult(msg);
            }
        });
    }

    /**
     * Returns true only when the server answers 200 and the whole body is copied to file. The
     * connect waits up to 15 s and each read up to 30 s. Any exception, including a malformed URL,
     * gives false, and the connection is disconnected in every case.
     */
    private static boolean download(String url, File file) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int count;
                // Copies in 8 KB chunks until read returns -1 at the end of the stream.
                while ((count = in.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                }
            } finally {
                out.close();
                in.close();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /** Shows the share result on the main thread; no message counts as a failed share. */
    private static void showWeiboShareResult(final String msg) {
        // A main-looper Handler lets executor and callback threads show the toast.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showToast(TextUtils.isEmpty(msg) ? "分享失败" : msg);
            }
        });
    }
}
