/*
 * Returns null when the context is null or the url is empty; the http prefix test also covers
 * https.
 */
package cn.com.galvevio.sports.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * The intent that opens a link: the in-app web page for http(s), the app's own pages otherwise.
 */
public class IntentUtils {

    public static Intent getIntentByUrl(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return null;
        }
        if (url.startsWith("http")) {
            return JumpUtils.getWebIntent(context, url);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Binding the intent to this package keeps other apps from handling the link.
        intent.setPackage(context.getPackageName());
        return intent;
    }
}
