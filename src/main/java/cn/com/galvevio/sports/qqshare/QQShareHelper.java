/*
 * Builds the parameter bundles for the Tencent QQ SDK and reports share outcomes. Web shares carry
 * a title, summary, target URL and an optional image. Image shares carry only a local image path.
 * Each call creates a Tencent instance whose file-provider authority is derived from the app
 * package name. A private listener converts SDK callbacks into ShareResultEvent posts on the
 * default EventBus, shows toasts, and triggers an integration reward on success. handleResult
 * passes an activity-result intent to Tencent.handleResultData with a new listener.
 */
package cn.com.galvevio.sports.qqshare;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.integation.IntegrationRewardHelper;
import cn.com.galvevio.sports.share.SharePlatformType;
import cn.com.galvevio.sports.share.ShareResultEvent;
import cn.com.galvevio.sports.share.ShareStatus;

import com.base.log.Config;
import com.lorlator.toast.SportsToast;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.greenrobot.eventbus.EventBus;

public class QQShareHelper {

    public static void shareWebToQQ(Activity activity, String uri, String title, String desc, String img) {
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", title);
        params.putString("summary", desc);
        params.putString("targetUrl", uri);
        // With no image, the bundle omits both image keys and the share goes out without a
        // picture.
        if (!TextUtils.isEmpty(img)) {
            if (img.startsWith("http")) {
                params.putString("imageUrl", img);
            } else {
                params.putString("imageLocalUrl", img.contains("file://") ? img.substring(7) : img);
            }
        }
        params.putString("appName", activity.getResources().getString(R.string.app_name));
        params.putInt("cflag", 2);
        // The authority is the package name plus ".fileprovider"; a package "a.b" gives
        // "a.b.fileprovider".
        Tencent.createInstance("", activity, activity.getPackageName() + ".fileprovider")
                .shareToQQ(activity, params, new QQShareListener());
    }

    public static void shareImageToQQ(Activity activity, String img) {
        Bundle params = new Bundle();
        params.putInt("req_type", 5);
        // img must be non-null here because contains is called on it unconditionally.
        params.putString("imageLocalUrl", img.contains("file://") ? img.substring(7) : img);
        params.putString("appName", activity.getResources().getString(R.string.app_name));
        params.putInt("cflag", 2);
        Tencent.createInstance("", activity, activity.getPackageName() + ".fileprovider")
                .shareToQQ(activity, params, new QQShareListener());
    }

    public static void handleResult(Intent intent, int requestCode) {
        // A null intent returns quietly, so no event is posted for it.
        if (intent == null) {
            return;
        }
        QQShareListener listener = new QQShareListener();
        listener.setRequestCode(requestCode);
        Tencent.handleResultData(intent, listener);
    }

    public static boolean isSupported(Context context) {
        return Tencent.isSupportShareToQQ(context);
    }

    public static void setPermissionGranted(boolean granted) {
        Tencent.setIsPermissionGranted(granted);
    }

    /**
     * Every share call and every handled result gets its own new instance, so no state is kept
     * between shares.
     */
    private static class QQShareListener implements IUiListener {

        @Override
        public void onComplete(Object response) {
            EventBus.getDefault().post(new ShareResultEvent(SharePlatformType.QQ, ShareStatus.SUCCESS));
            // The reward is requested after the SUCCESS event is posted.
            IntegrationRewardHelper.reward(1, "", "积分上报失败");
        }

        @Override
        public void onError(UiError uiError) {
            // The SDK's own error text is preferred, and the generic share_error string is shown
            // only when that text is empty.
            if (!TextUtils.isEmpty(uiError.errorMessage)) {
                SportsToast.showErrorToast(uiError.errorMessage);
            } else {
                SportsToast.showErrorToast(R.string.share_error);
            }
            EventBus.getDefault().post(new ShareResultEvent(SharePlatformType.QQ, ShareStatus.FAIL));
        }

        @Override
        public void onCancel() {
            SportsToast.showToast(R.string.share_cancel);
            // A cancel is reported with the same FAIL status as an error, so subscribers can tell
            // them apart only by the toast shown.
            EventBus.getDefault().post(new ShareResultEvent(SharePlatformType.QQ, ShareStatus.FAIL));
        }

        @Override
        public void onWarning(int i) {
            // Only this one warning code is logged; every other code is ignored.
            if (i == -19) {
                Config.e("onWarning: 请授权手Q访问分享的文件的读取权限!");
            }
        }

        public void setRequestCode(int requestCode) {

        }
    }
}
