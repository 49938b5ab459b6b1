/*
 * Turns a list or array of ad source ids into one running ad fetch. The app's agent picks an ad
 * from the ids, an AdFetchTask loads it in the background, and the loaded ad goes back through
 * AdLoadCallback along with the caller's type. The list form copies the list into an array and
 * hands it to the array form. Either form returns null when no ids are given or no ad is selected;
 * otherwise it returns the started task.
 */
package cn.com.galvevio.sports.helper;

import android.content.Context;
import android.os.AsyncTask;

import cn.com.galvevio.sports.app.SportsApp;

import com.sydevo.sports.ad_sdk.util.AdBase;
import com.sydevo.sports.ad_sdk.util.AdFetchTask;

import app.feature.ad.api.callback.AdLoadListener;

import java.util.List;

public class AdTaskLoader {

    public static <T extends AdBase> AsyncTask executeAdTaskForList(Context context, List<String> sdks, AdLoadCallback<T> callback, final int type) {
        // Stays null for a null or empty list, which the array form treats as nothing to load.
        String[] sdkArr = null;
        if (sdks != null && !sdks.isEmpty()) {
            sdkArr = new String[sdks.size()];
            sdks.toArray(sdkArr);
        }
        return executeAdTask(context, sdkArr, callback, type);
    }

    public static <T extends AdBase> AsyncTask executeAdTask(Context context, String[] sdks, AdLoadCallback<T> callback, final int type) {
        sdk.agent.core.impl.SdkAgent agent = SportsApp.getInstance().getSdkAgent();
        if (sdks == null || sdks.length == 0)
            return null;
        AdBase base = null;
        // Type 3 uses a separate selection method on the agent; every other type uses the general
        // one.
        if (3 == type) {
            base = agent.selectTypeThreeAd(sdks);
        } else {
            base = agent.selectAd(sdks);
        }
        if (base == null) return null;
        AdFetchTask adFetchTask = new AdFetchTask(context);
        adFetchTask.setListener(new AdLoadListener() {
            @Override
            @SuppressWarnings("unchecked")
            public void onAdLoaded(AdBase tAdBase) {
                if (callback != null) {
                    // The cast is unchecked, so a mismatch between T and the loaded ad's class
                    // only surfaces where the receiver uses it as T.
                    callback.onAdLoaded((T) tAdBase, type);
                }
            }

        });
        adFetchTask.execute(base);
        return adFetchTask;
    }

    public interface AdLoadCallback<T extends AdBase> {
        void onAdLoaded(T adData, int type);
    }
}
