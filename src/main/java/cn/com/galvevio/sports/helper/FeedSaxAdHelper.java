/*
 * Requests ads from the app's shared ad model and hands the results to an AdReqCallback. Each
 * request builds a parser from the ad model, runs it in an AdProtocolTask, and filters the result
 * in the task listener before calling back. The static method sends a single native-ad request
 * covering every pdps id. handlePdps starts a separate feed-ad task for each id and reports only
 * the first item of each result. The isReqing flag is only read and written through its accessors,
 * and neither request method changes it.
 */
package cn.com.galvevio.sports.helper;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import cn.com.galvevio.sports.app.SportsApp;

import com.sydevo.sports.ad_sdk.ADModel;
import com.sydevo.sports.ad_sdk.listener.AdModelListenter;
import com.sydevo.sports.ad_sdk.util.ADParser;
import com.sydevo.sports.ad_sdk.util.AdProtocolTask;
import com.sydevo.sports.ad_sdk.util.FeedAdParser;
import com.sydevo.sports.ad_sdk.util.NativeADParser;

import java.util.List;

public class FeedSaxAdHelper {
    private boolean isReqing = false;

    public boolean isReqing() {
        return isReqing;
    }

    public void setReqing(boolean isReqing) {
        this.isReqing = isReqing;
    }

    /**
     * Starts one independent task per id, so a list of three ids can produce up to three
     * callbacks, in whatever order the tasks finish; a null or empty list does nothing.
     */
    public void handlePdps(Context context, List<String> pdpsArr, AdReqCallback callback, int type) {
        if (pdpsArr != null && pdpsArr.size() > 0) {
            for (int i = 0; i < pdpsArr.size(); i++) {
                requestSaxAd(context, pdpsArr.get(i), callback, type);
            }
        }
    }

    /**
     * One native-ad request for all pdps ids of a feed; the callback gets the NativeADParser (with
     * its nativeADList) once it is filled. Returns the running task so callers can cancel it, or
     * null when there is no id.
     */
    public static AsyncTask requestSaxAd(Context context, List<String> pdpsArr, final AdReqCallback callback, final int type) {
        // A null or empty list returns before any task is built, so callers must handle a null
        // return.
        if (pdpsArr == null || pdpsArr.isEmpty()) {
            return null;
        }
        // The list becomes an array so every id goes into one parser; for example, ids "a" and "b"
        // give one task and at most one callback.
        ADParser parser = SportsApp.getInstance().getAdModel().getNativeADByPDPS(pdpsArr.toArray(new String[0]));
        AdProtocolTask task = new AdProtocolTask(context);
        task.setOnProtocolTaskListener(new AdModelListenter() {
            @Override
            public void onPostExecute(ADParser parser) {
                // Results of any other parser type are dropped silently, as they are when the
                // callback is null.
                if (parser instanceof NativeADParser && callback != null) {
                    callback.onAdCallback(parser, type);
                }
            }
        });
        task.execute(parser);
        return task;
    }

    private void requestSaxAd(Context context, String pdps, final AdReqCallback callback, final int type) {
        // An empty or null id is skipped, and no task or callback results from it.
        if (!TextUtils.isEmpty(pdps)) {
            ADModel mAdModel = SportsApp.getInstance().getAdModel();
            ADParser parser = mAdModel.getFeedAdByPdps(pdps);
            AdProtocolTask task = new AdProtocolTask(context);
            task.setOnProtocolTaskListener(new AdModelListenter() {
                @Override
                public void onPostExecute(ADParser parser) {
                    if (parser instanceof FeedAdParser) {
                        if (callback != null) {
                            FeedAdParser adParser = (FeedAdParser) parser;
                            // A null or empty feedAdList gives no callback at all, so the caller
                            // gets no signal for that id.
                            if (adParser.feedAdList != null && adParser.feedAdList.size() > 0) {
                                FeedAdParser.FeedAdItem item = adParser.feedAdList.get(0);
                                callback.onAdCallback(item, type);
                            }
                        }
                    }
                }


            });
            task.execute(parser);

        }
    }

    /**
     * T is a NativeADParser on the static path and a FeedAdItem on the per-id path; type is passed
     * through unchanged so one callback can tell its requests apart.
     */
    public interface AdReqCallback<T> {
        void onAdCallback(T t, int type);

    }
}
