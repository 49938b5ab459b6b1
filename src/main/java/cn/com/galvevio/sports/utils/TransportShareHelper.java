/*
 * Opens the share poster page for a share bean through AppNavigator, and does nothing when the
 * activity or the bean is null.
 */
package cn.com.galvevio.sports.utils;

import android.app.Activity;

import cn.com.galvevio.sports.share.ShareInfoBean;

/**
 * Shares a picture a web page made, through the share poster page.
 */
public class TransportShareHelper {

    public static void share(Activity activity, ShareInfoBean bean) {
        if (activity == null || bean == null) {
            return;
        }
        AppNavigator.openSharePoster(activity, bean);
    }
}
