package cn.com.galvevio.sports.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.login.LoginAuthDialog;

import com.base.util.ProcessUtil;
import com.base.widget.LoadingDialog;
import com.lorlator.util.UIUtils;

public enum ShareUtil {
    INSTANCE;
    private static LoginAuthDialog mLoadingDialog;
    public static final String SUFFIX_SPECIAL = "special_share:";
    private final static String _WXSHARECONFIG = "window._wxShareConfig";
    private final static String TITLE = _WXSHARECONFIG + ".title";
    private final static String DESC = _WXSHARECONFIG + ".desc";
    private final static String IMGURL = _WXSHARECONFIG + ".imgUrl";
    private final static String LINK = _WXSHARECONFIG + ".link";
    private static volatile LoadingDialog sLoadingDialog;

    public void jsConfirmSpecial(WebView view) {
        // Builds one confirm() string: SUFFIX_SPECIAL, then title, desc, imgUrl and link from
        // window._wxShareConfig joined by ':::'. For example, "special_share:A:::B:::img:::link".
        String msg = "confirm('" + SUFFIX_SPECIAL
                + "'+" + TITLE + "+':::'+"
                + DESC + "+':::'+" + IMGURL + "+':::'+" + LINK + ")";
        view.loadUrl("javascript:" + msg);

    }

    /**
     * Desc falls back from title to the WebView title, then to "网页". Fields are stored as
     * content3=desc, imageUrl2=imgUrl, picUrl=link, title=from. PostcardSharePanelItem reads them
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
        ShareJSONDecoder mDecoder = new ShareJSONDecoder();
        //分析数据
        mDecoder.parseSpecialShare(data);
        //分享数据
        callback.onSpecialShare(mDecoder.titleJson, mDecoder.introJson, mDecoder.picJson, mDecoder.urlJson);
    }


    public ShareDialog share(final NewsShareInfo mNewsInfo, final Activity activity) {
        // Returns null for a destroyed activity, so callers must check before using the dialog.
        if (ProcessUtil.assertIsDestroy(activity)) {
            return null;
        }
        final ShareDialog shareDialog = new ShareDialog(activity, mNewsInfo, 5);
        shareDialog.show();
        return shareDialog;
    }

    public NewsShareInfo initNativeShare(String type, WebView mWebView, String title, String imgUrl, String link, String from) {
        // Only "init_native_share" builds data. Null, empty or any other type returns null.
        if (!TextUtils.isEmpty(type)) {
            switch (type) {
                case "init_native_share":
                    return getShareNewsData(mWebView, title, imgUrl, link, from);
            }
        }
        return null;
    }

    public static void shareLongImage(Activity activity, String title, String content){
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
        bean.imagePath = "file://"+ content;
        bean.content2 = "file://"+ content;
        bean.title = "news_long";
        return bean;
    }

    public static void showLoading(Context context){
        showLoading(context, UIUtils.getString(R.string.sssdk_share_long_image_loding), false);
    }

    public static void showLoading(Context context, boolean setCanceledOnTouchOutside){
        showLoading(context, UIUtils.getString(R.string.sssdk_share_long_image_loding), setCanceledOnTouchOutside);
    }

    /**
     * This overload stores a LoginAuthDialog in mLoadingDialog. hiddenLoading only dismisses
     * sLoadingDialog.
     */
    public static void showLoading(Context context, String msg){
        mLoadingDialog = new LoginAuthDialog(context);
        mLoadingDialog.setLoading(true, msg);
        mLoadingDialog.setCanceledOnTouchOutside(false);
        mLoadingDialog.show();
    }

    public static void showLoading(Context context, String msg, boolean setCanceledOnTouchOutside){
        sLoadingDialog = new LoadingDialog(context);
        sLoadingDialog.setMessage(msg).setCancellable(setCanceledOnTouchOutside).show();
    }
    @NonNull
    public static Dialog shareLoading(Activity activity) {
        LoginAuthDialog dialog = new LoginAuthDialog(activity);
        dialog.setLoading(true, "请稍后...").show();
        return dialog;
    }

    public static void hiddenLoading(){
        // dismiss can throw once the dialog's window is no longer attached. The reference is
        // cleared only when the dialog was still showing.
        try {
            if (sLoadingDialog != null && sLoadingDialog.isShowing()) {
                sLoadingDialog.dismiss();
                sLoadingDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
