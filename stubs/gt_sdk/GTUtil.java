/*
 * Stand-in for the captcha SDK's helper (gt_sdk.GTUtil, served by no registry). The captcha
 * service can't be had here: a check never passes, and the callback hears why.
 */
package gt_sdk;

import android.app.Activity;
import android.view.View;

import org.json.JSONObject;

public class GTUtil {

    public interface Callback {
        void onSuccess(JSONObject codeObject);

        void onFailed(String e);
    }

    private static final GTUtil instance = new GTUtil();
    private Callback callback;

    public static GTUtil getInstence() {
        return instance;
    }

    public GTUtil init(Activity activity, View anchor, Callback callback) {
        this.callback = callback;
        return this;
    }

    public void go() {
        if (callback != null) {
            callback.onFailed("captcha service unavailable");
        }
    }
}
