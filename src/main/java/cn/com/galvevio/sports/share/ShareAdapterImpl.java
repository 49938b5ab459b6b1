/*
 * Bridges JSON share requests to the app's share UI. showShareSheet parses the request, maps
 * fields onto a NewsShareInfo and opens a ShareDialog2 configured by shareStyle. singleShare
 * builds a LongImageShareInfo from a local image path and sends it straight to one platform or to
 * the gallery. saveImage asks for storage permission, writes the image under a fixed directory,
 * and reports the outcome through the callback.
 */
package cn.com.galvevio.sports.share;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.dialog2.DialogHelper;
import cn.com.galvevio.sports.utils.AppNavigator;

import com.base.permission.OnPermissionRequestListener;
import com.base.permission.PermissionManager;
import com.base.util.BitmapUtil;
import com.base.util.CommonUtil;
import com.lorlator.LorlaTor;
import com.lorlator.contract.share.IShareAdapter;
import com.lorlator.contract.share.IShareCallback;
import com.lorlator.toast.SportsToast;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareAdapterImpl {

    /**
     * A single shared, stateless adapter instance; every call parses its own JSON.
     */
    public static final IShareAdapter adapter = new IShareAdapter() {
        @Override
        public void showShareSheet(@NonNull Activity context, @NonNull String data, @NonNull IShareCallback shareCallback) {
            try {
                // Malformed JSON throws here and lands in the catch below, where it is only
                // logged, so no dialog appears and the callback is never called.
                JSONObject object = new JSONObject(data);
                String shareStyle = object.optString("shareStyle");
                NewsShareInfo newsShareInfo = new NewsShareInfo();
                // Fields are mapped crosswise: title goes to content3, summary to title, url to
                // imageUrl2 and imgurl to imageUrl. ShareDialog2 reads them under these names.
                newsShareInfo.content3 = object.optString("title");
                newsShareInfo.title = object.optString("summary");
                newsShareInfo.imageUrl2 = object.optString("url");
                newsShareInfo.imageUrl = object.optString("imgurl");
                ShareDialog2 dialog = null;
                // optString yields an empty string for a missing key, so matching on it cannot
                // throw; unknown or missing styles fall through and nothing is shown.
                switch (shareStyle) {
                    case "card":
                        // A card without a url is handed to LorlaTor.sharePoster instead of
                        // opening the dialog.
                        if (TextUtils.isEmpty(newsShareInfo.imageUrl2)) {
                            LorlaTor.sharePoster();
                        } else {
                            JSONObject sinaNewsConfig = object.optJSONObject("sinaNewsConfig");
                            // posterBtn decides whether the dialog offers the generate-image
                            // entry; it reads as false when the key is absent.
                            boolean posterBtn = sinaNewsConfig.optBoolean("posterBtn"); // true：可以生成图片分享，false：不可生成图片分享
                            dialog = new ShareDialog2(SportsApp.getCurrentActivity(), newsShareInfo, 5);
                            dialog.setShowGenerateView(posterBtn);
                            dialog.setShowDownloadView(false);
                            dialog.setFullScreen(false);
                            dialog.setPosterMode(true);
                            // optJSONObject also returns null when the value is not an object,
                            // hence the second check.
                            if (object.has("simaInfo")) {
                                JSONObject simaInfo = object.optJSONObject("simaInfo");
                                if (simaInfo != null) {
                                    dialog.setStatParams(simaInfo);
                                }
                            }
                            dialog.show();
                        }
                        break;
                    // The picture style mirrors card but swaps the entries: download is shown and
                    // generate is hidden.
                    case "picture":
                        dialog = new ShareDialog2(SportsApp.getCurrentActivity(), newsShareInfo, 5);
                        dialog.setShowGenerateView(false);
                        dialog.setShowDownloadView(true);
                        dialog.setFullScreen(false);
                        dialog.setPosterMode(true);
                        if (object.has("simaInfo")) {
                            JSONObject simaInfo = object.optJSONObject("simaInfo");
                            if (simaInfo != null) {
                                dialog.setStatParams(simaInfo);
                            }
                        }
                        dialog.show();
                        break;
                    // The password style is accepted but does nothing.
                    case "password":
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void singleShare(@NonNull Activity context, @NonNull String data, @NonNull IShareCallback shareCallback) {
            try {
                JSONObject object = new JSONObject(data);
                String shareStyle = object.optString("shareStyle");
                switch (shareStyle) {
                    case "card":
                        break;
                    case "picture":
                        LongImageShareInfo shareInfo = new LongImageShareInfo();
                        // The title becomes the first entry of picUrls and the second entry is
                        // null.
                        shareInfo.picUrls = new String[]{object.optString("title"), null};
                        // The local file path serves as both imageUrl and content2, and saving to
                        // the album reads imageUrl below.
                        shareInfo.imageUrl = object.optString("shareLocalPath");
                        shareInfo.content2 = object.optString("shareLocalPath");
                        shareInfo.title = "news_long";

                        String shareTarget = object.optString("shareTarget");
                        // The JSON names cross over: weixin_friend goes to WEIXIN and
                        // weixin_moments goes to WEIXIN_FRIEND. An unknown target does nothing and
                        // never calls the callback.
                        switch (shareTarget) {
                            case "weibo":
                                ShareHelper.share(context, shareInfo, SharePlatformType.WEIBO, 5, shareCallback);
                                break;
                            case "weixin_friend":
                                ShareHelper.share(context, shareInfo, SharePlatformType.WEIXIN, 5, shareCallback);
                                break;
                            case "weixin_moments":
                                ShareHelper.share(context, shareInfo, SharePlatformType.WEIXIN_FRIEND, 5, shareCallback);
                                break;
                            case "qq":
                                ShareHelper.share(context, shareInfo, SharePlatformType.QQ, 5, shareCallback);
                                break;
                            case "album":
                                saveImage(context, shareInfo.imageUrl, shareCallback);
                                break;
                        }
                        break;
                    case "password":
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Each permission outcome ends by calling callback.shareCompleted when a callback is given:
     * true after a save and gallery scan, false on cancel or refuse.
     */
    public static void saveImage(Activity activity, String imagePath, IShareCallback callback) {
        PermissionManager.getInstance().request(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, null, new OnPermissionRequestListener() {
            @Override
            public void permissionAccept(String permission) {
                // 图片的目录
                File path = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separatorChar
                        + "sina" + File.separatorChar + "sports" + File.separatorChar + "images");
                // 文件是否存在
                if (!path.exists()) {
                    path.mkdirs();
                }
                // 文件的名称
                long imageName = System.currentTimeMillis();
                // 文件
                File file = new File(path.getPath() + File.separatorChar + imageName + ".jpg");
                // BitmapFactory.decodeFile returns null when the path cannot be decoded.
                Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
                BitmapUtil.saveBitmap2File(bitmap, file);
                CommonUtil.updateGallery(activity, file.getAbsolutePath(), new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String s, Uri uri) {
                        // The toast and callback are posted to the main handler so they run on the
                        // UI thread whichever thread reports the scan.
                        SportsApp.getMainHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                // The activity's decor view hosts the toast, and it stays null
                                // when the activity or its window is missing.
                                ViewGroup container = null;
                                if (activity != null && activity.getWindow() != null) {
                                    View view = activity.getWindow().getDecorView();
                                    if (view instanceof ViewGroup) {
                                        container = (ViewGroup) view;
                                    }
                                }
                                SportsToast.showSuccessToast(container, "已保存至相册");
                                if (callback != null) {
                                    callback.shareCompleted(true);
                                }
                            }
                        });
                    }
                });
            }

            // The user dismissed the request, so an error toast is shown and the callback reports
            // false.
            @Override
            public void permissionCancel(String permission) {
                ViewGroup container = null;
                if (activity != null && activity.getWindow() != null) {
                    View view = activity.getWindow().getDecorView();
                    if (view instanceof ViewGroup) {
                        container = (ViewGroup) view;
                    }
                }
                SportsToast.showErrorToast(container, "权限获取失败,保存取消");
                if (callback != null) {
                    callback.shareCompleted(false);
                }
            }

            @Override
            public void permissionRefuse(String permission) {
                // Permanent refusal points the user to system settings. The positive button opens
                // the app settings page, and any button reports false because nothing was saved.
                DialogHelper.showPermissionDialog(activity, "请前往系统设置-应用程序设置中打开存储权限",
                        (dialog, which) -> {
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                AppNavigator.openAppSettings(activity);
                            }
                            if (callback != null) {
                                callback.shareCompleted(false);
                            }
                        });
            }
        });
    }
}
