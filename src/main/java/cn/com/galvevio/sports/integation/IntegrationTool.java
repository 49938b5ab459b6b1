/*
 * Awards points for a user action. A post call maps the action code to up to two keys, one for the
 * TiLiModel service and one for the ExperienceModel service, and sends both requests together
 * through a VolleyPool. Each request's callback stores its parsed bean in a shared PostResult.
 * Once the pool reports that all requests finished, the result goes to the listener, or else a
 * failure or success toast is chosen from the amounts awarded. Nothing is sent while the
 * WeiboModel session is not valid.
 */
package cn.com.galvevio.sports.integation;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.app.SportsApp;
import com.lorlator.OnProtocolTaskListener;
import cn.com.galvevio.sports.login.weibo.WeiboModel;
import com.lorlator.http.BaseParser;
import cn.com.galvevio.sports.toast.CoinToast;
import cn.com.galvevio.sports.utils.ToastUtil;

import com.android.volley.Request;
import com.pelvovan.VolleyPool;
import com.pelvovan.VolleyPoolFinishListener;

import custom.android.util.Config;

public class IntegrationTool {

    /**
     * Action codes for post; NONE sends nothing and only shows the failure message.
     */
    public static final int NONE = 0;
    public static final int SHARE = 1;
    public static final int COMMENT = 2;
    public static final int REPLAY = 3;
    public static final int POST = 4;
    public static final int SIGN = 5;
    public static final int SYNC_CALENDAR = 6;
    public static final int SLIDE = 7;
    public static final int VIDEO = 8;
    public static final int ARTICLE = 9;
    public static final int CHEER = 10;
    public static final int FOCUS_PLAYER = 11;
    public static final int FOCUS_TEAM = 12;
    public static final int MAIN_TEAM = 13;


    /**
     * Sends without feedback: with no messages and no listener, finishAll shows nothing.
     */
    public static void post(int type) {
        post(type, null, null, null);
    }


    /**
     * Shows a toast only when the experience side awarded points; a toastMsg of X with
     * current_point 5 shows X+5经验. Points from the TiLi side are not shown.
     */
    public static void post(int type, final String toastMsg) {
        post(type, null, null, new IntegrationPostFinishListener() {
            @Override
            public void postFinish(PostResult result) {
                if (result != null && result.integration != null && result.integration.current_point > 0) {
                    ToastUtil.showToast(toastMsg + "+" + String.valueOf(result.integration.current_point) + "经验");
                }
            }
        });
    }

    public static void post(int type, IntegrationPostFinishListener listener) {
        post(type, null, null, listener);
    }

    public static void post(int type, String successMsg, String failedMsg) {
        post(type, successMsg, failedMsg, null);
    }


    public interface IntegrationPostFinishListener {
        public abstract void postFinish(PostResult result);
    }

    private static void post(int type, final String successMsg, final String failedMsg, final IntegrationPostFinishListener listener) {

        // Only the SHARE action tells the user about the invalid session; every other code returns
        // without a message.
        if (!WeiboModel.getInstance().isSessionValid(SportsApp.getContext())) {
            if (SHARE == type) {
                ToastUtil.showToast(SportsApp.getContext().getResources().getString(R.string.jifen_share_toast_txt));
            }
            return;
        }

        // NONE shows failedMsg directly, which through the public overloads is either null or the
        // caller's failure text.
        if (type == NONE)
            ToastUtil.showToast(failedMsg);
        else {
            String tiliType = null;
            String expType = null;
            // SHARE and COMMENT set both keys; REPLAY, POST and SIGN set only the TiLi key; the
            // remaining codes set only the experience key. A code outside the switch leaves both
            // keys null, so neither request is built.
            switch (type) {
                case SHARE:
                    tiliType = "share";
                    expType = "worldcup_share";
                    break;
                case COMMENT:
                    tiliType = "comment";
                    expType = "worldcup_comment";
                    break;
                case REPLAY:
                    tiliType = "reply";
                    break;
                case POST:
                    tiliType = "post";
                    break;
                case SIGN:
                    tiliType = "sign";
                    break;
                case SYNC_CALENDAR:
                    expType = "worldcup_synccalendar";
                    break;
                case SLIDE:
                    expType = "worldcup_imageviewing";
                    break;
                case VIDEO:
                    expType = "worldcup_videowatching";
                    break;
                case ARTICLE:
                    expType = "worldcup_articlereading";
                    break;
                case CHEER:
                    expType = "worldcup_cheer";
                    break;
                case FOCUS_PLAYER:
                    expType = "focusmember";
                    break;
                case FOCUS_TEAM:
                    expType = "focusteam";
                    break;
                case MAIN_TEAM:
                    expType = "mainteam";
                    break;
            }
            // Shared by the two callbacks and by finishAll. Each field stays null unless its
            // response came back with code 0.
            final PostResult postResult = new PostResult();
            Request<BaseParser> tiliRequest = null;
            if (tiliType != null) {
                // The point argument is sent as 0, and the amount awarded is read back from the
                // bean's current_point.
                tiliRequest = TiLiModel.getInstance().postIntegrationData(tiliType, "0", new OnProtocolTaskListener<IntegrationParser>() {
                    @Override
                    public void onProgressUpdate(IntegrationParser info) {
                        Config.e("POOL: TiLi");
                        if (info != null && info.getCode() == 0) {
                            postResult.tiLi = info.getBean();
                        }
                    }
                });
            }
            Request<BaseParser> expRequest = null;
            if (expType != null) {
                expRequest = ExperienceModel.getInstance().postIntegrationData(expType, "0", new OnProtocolTaskListener<IntegrationParser>() {
                    @Override
                    public void onProgressUpdate(IntegrationParser info) {
                        Config.e("POOL: Experience");
                        if (info != null && info.getCode() == 0) {
                            postResult.integration = info.getBean();
                        }
                    }
                });
            }

            // Both requests, either of which may be null, go into one pool, so finishAll runs once
            // after both have finished and only then reads postResult.
            VolleyPool.createPool().addRequest(tiliRequest).addRequest(expRequest).setVolleyPoolFinishListener(new VolleyPoolFinishListener() {
                @Override
                public void finishRequest(Request request) {

                }

                @Override
                public void finishAll() {
                    // A listener takes over all messages. Without one, failedMsg shows when
                    // neither side awarded points; otherwise successMsg shows with the amounts
                    // appended.
                    if (listener != null) {
                        listener.postFinish(postResult);
                    } else if ((postResult.tiLi == null || postResult.tiLi.current_point == 0)
                            && (postResult.integration == null || postResult.integration.current_point == 0)) {
                        if (failedMsg != null && !"".equals(failedMsg)) {
                            ToastUtil.showToast(failedMsg);
                        }
                    } else if (successMsg != null && !"".equals(successMsg)) {
                        // A successMsg S with 3 TiLi points and 5 experience points gives S3体力5经验.
                        // A side with no points adds nothing.
                        String showMsg = successMsg;
                        CoinToast toast = new CoinToast();
                        if (postResult.tiLi != null && postResult.tiLi.current_point > 0) {
                            showMsg += String.valueOf(postResult.tiLi.current_point) + "体力";
                        }
                        if (postResult.integration != null && postResult.integration.current_point > 0) {
                            showMsg += String.valueOf(postResult.integration.current_point) + "经验";
                        }
                        toast.showToast(showMsg);
                    }
                }
            }).execute(SportsApp.getContext());
        }


    }

    /**
     * tiLi holds the TiLiModel reply and integration holds the ExperienceModel reply; either stays
     * null when its request was not sent or did not return code 0.
     */
    public static class PostResult {
        public IntegrationBean tiLi;
        public IntegrationBean integration;
    }
}
