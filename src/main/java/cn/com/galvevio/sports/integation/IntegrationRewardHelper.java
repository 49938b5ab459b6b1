/*
 * Turns an action code into the points service's key, checks for a Weibo session, sends one points
 * request and hands the points earned to a RewardCallback. The reward overloads wrap
 * requestReward: the message form turns the result into a toast, and the callback form passes it
 * through. Every path calls the callback once, with null when the code is out of range, there is
 * no session, no request could be built or the answer is not a success.
 */
package cn.com.galvevio.sports.integation;

import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.login.weibo.WeiboModel;
import cn.com.galvevio.sports.widget.toast.SportsToast;

import com.android.volley.Request;
import com.lorlator.OnProtocolTaskListener;
import com.lorlator.http.BaseParser;
import com.lorlator.http.HttpUtil;

/**
 * Reports a user action to the points (tili) service and hands on what it earned. The action
 * types are the keys of the points config (ConfigInfo.keys): 1 share, 2 comment, 3 reply,
 * 4 post, 5 sign (daily check-in), 6 support (like), 7 read (article, video, album).
 * Nothing is reported without a Weibo session, whose token the points requests carry.
 */
public class IntegrationRewardHelper {

    /**
     * Indexed by action code; slot 0 is null, so code 0 maps to no key, like any code outside 1 to
     * 7. Code 5 gives "sign", and code 8 or -1 gives null.
     */
    private static final String[] TYPES = {null, "share", "comment", "reply", "post", "sign", "support", "read"};

    /**
     * The view a screen offers for its reward toasts while it is shown (the quarter player card sets
     * it on a successful share).
     */
    public static ViewGroup toastParent;

    public interface RewardCallback {
        /**
         * @param holder null when the report failed or could not be made
         */
        void onResult(@Nullable RewardHolder holder);
    }

    public static class RewardHolder {
        public BadgeResponse bean;
    }

    public static void reward(int type) {
        // With no messages the result is dropped and nothing is shown.
        reward(type, null, null);
    }

    /**
     * Shows successMsg with the points earned as a tili toast, or failedMsg when nothing was earned;
     * an empty message shows nothing.
     */
    public static void reward(int type, final String successMsg, final String failedMsg) {
        requestReward(type, new RewardCallback() {
            @Override
            public void onResult(@Nullable RewardHolder holder) {
                // A non-null holder always carries a bean here, so only the score decides, and a
                // score of 0 counts as nothing earned. With score 5 and successMsg "Shared" the
                // toast reads "Shared+5".
                if (holder != null && holder.bean.score > 0) {
                    if (!TextUtils.isEmpty(successMsg)) {
                        SportsToast.showTiLiToast(successMsg + "+" + holder.bean.score);
                    }
                } else if (!TextUtils.isEmpty(failedMsg)) {
                    SportsToast.showToast(failedMsg);
                }
            }
        });
    }

    public static void reportAction(int type, String successMsg, String failedMsg) {
        reward(type, successMsg, failedMsg);
    }

    public static void reward(int type, RewardCallback callback) {
        requestReward(type, callback);
    }

    public static void requestReward(int type, final RewardCallback callback) {
        String key = type > 0 && type < TYPES.length ? TYPES[type] : null;
        // The key check runs first, so an unknown code never reaches the session lookup; either
        // failure answers the callback at once, on the caller's thread, before anything is queued.
        if (key == null || !WeiboModel.getInstance().isSessionValid(SportsApp.getContext())) {
            if (callback != null) {
                callback.onResult(null);
            }
            return;
        }
        Request<BaseParser> request = IntegrationApi.getInstance().requestIntegration(key, "0",
                new OnProtocolTaskListener<IntegrationParser>() {
                    @Override
                    public void onProgressUpdate(IntegrationParser parser) {
                        // Without a callback the answer has nowhere to go, so it is not read.
                        if (callback == null) {
                            return;
                        }
                        if (parser == null || parser.getCode() != BaseParser.SUCCESS || parser.getBean() == null) {
                            callback.onResult(null);
                            return;
                        }
                        RewardHolder holder = new RewardHolder();
                        holder.bean = new BadgeResponse();
                        // Only current_point is taken from the answer; the holder's BadgeResponse
                        // is built here, not parsed.
                        holder.bean.score = parser.getBean().current_point;
                        callback.onResult(holder);
                    }
                });
        // A null request from requestIntegration is answered like a failed one, so the callback
        // still gets exactly one answer.
        if (request == null) {
            if (callback != null) {
                callback.onResult(null);
            }
            return;
        }
        HttpUtil.addRequest(request);
    }
}
