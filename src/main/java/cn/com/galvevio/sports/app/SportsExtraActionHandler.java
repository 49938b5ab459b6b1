/*
 * Dispatches string-keyed actions from an embedded sports SDK to app features: push-subscription
 * layers, ad fetching, navigation, a guess-feature check and point rewards. sdkExtraAction checks
 * the activity, the key and the shape of the varargs for each key. It then either handles the
 * action at once or starts an asynchronous request whose result reaches a helper or listener
 * passed in the params. Team, live and record ad requests each build a request object from the
 * app's SDK agent, run it through an AdFetchTask and convert the loaded result in a callback. The
 * handler has no fields, so each call stands alone.
 */
package cn.com.galvevio.sports.app;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import cn.com.galvevio.sports.config.ConfigModel;
import cn.com.galvevio.sports.config.bean.LiveGuessBean;
import cn.com.galvevio.sports.fragment.DevelopOptionsFragment;
import cn.com.galvevio.sports.helper.PushLayerHelper;
import cn.com.galvevio.sports.integation.IntegrationRewardHelper;
import cn.com.galvevio.sports.login.AccountUtils;
import cn.com.galvevio.sports.model.NewsRouter;
import cn.com.galvevio.sports.parser.PushNoticeParser;
import cn.com.galvevio.sports.utils.AppNavigator;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obneren.ObneRen;
import com.base.util.DateUtil;
import com.base.util.DeviceID;
import com.base.util.ProcessUtil;
import com.base.util.SharedPrefUtil;
import com.sydevo.sports.ad_sdk.util.AdBannerResponse;
import com.sydevo.sports.ad_sdk.util.AdBase;
import com.sydevo.sports.ad_sdk.util.AdFetchTask;
import com.sydevo.sports.ad_sdk.util.AdImageUrlParser;
import com.sina.sinavideo.sdk.data.VDVideoInfo;
import com.lorlator.bean.MatchItem;
import com.lorlator.imp.ISDKExtraConfig;
import com.lorlator.imp.OnMatchVideoADRequestCompletedListener;
import com.lorlator.imp.OnSDKActionCallbackListener;
import com.lorlator.match.MatchViewHelper;
import com.lorlator.video.SportVDVideoInfo;

import com.sydevo.sports.ad_sdk.ADModel;
import app.feature.ad.api.callback.AdLoadListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description: 处理第三方SDK耦合在体育中特有的业务..
 */
public class SportsExtraActionHandler implements ISDKExtraConfig {

    /**
     * The return value mostly says whether this handler claims the key. Most recognised keys
     * return true even when their params fail the shape check. The navigation keys, and a team-ad
     * call with bad params, fall through to false. IS_INTERACT_LIVE_SHOW_GUESS returns the
     * computed flag instead.
     */
    @Override
    public boolean sdkExtraAction(final Activity activity, final String actionKey, final OnSDKActionCallbackListener listener , Object... params) {

        // A null activity or an empty key stops the call before any params are read, so nothing is
        // dispatched.
        if (activity == null) {
            return false;
        }

        if (TextUtils.isEmpty(actionKey)) {
            return false;
        }

        // Keys are matched by exact string equality, and an unknown key leaves the switch and
        // returns false.
        switch (actionKey) {

            case "CLOSE_PUSH_TIP_LAYER":
                // Removes the push tip layer from this activity and reads no params.
                PushLayerHelper.INSTANCE.remove(activity, false);
                return true;

            case "SHOW_PUSH_TIP_LAYER":
                // Requires exactly five params: four strings followed by a MatchItem, passed on in
                // order. Any other shape is silently ignored but still returns true.
                if ((params.length == 5) && (params[0] instanceof String)
                        && (params[1] instanceof String) && (params[2] instanceof String)
                        && (params[3] instanceof String) && (params[4] instanceof MatchItem)
                        ) {
                    PushLayerHelper.INSTANCE.showOpenPushLayer(activity,false,
                            (String)params[0],
                            (String)params[1],
                            (String)params[2],
                            (String)params[3],
                            (MatchItem) params[4]
                    );
                }
                return true;

            case "FETCH_PUSH_TIP_LAYER_INFO":
                // Expects the match and the view helper that will show the layer once the server
                // answers.
                if ((params.length == 2) && (params[0] instanceof MatchItem) && (params[1] instanceof MatchViewHelper)){
                    fetchPushTipLayer(activity, (MatchItem)params[0], (MatchViewHelper) params[1]);
                }
                return true;

            case "SEND_DETECT_TO_SAX":

                // The List is passed on without checking its element type. Any exception from the
                // send is caught and printed, so it does not reach the SDK caller.
                if ((params.length == 1) && (params[0] instanceof List)) {
                    try {
                        ADModel.SendDetectToSax((List)params[0]);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return true;

            case "REQUEST_LIVE_AD":

                // Live and record ads share this shape check, and both report back through
                // notifyAdRequestCompleted.
                if ((params.length == 2) && (params[0] instanceof MatchItem)
                        && (params[1] instanceof OnMatchVideoADRequestCompletedListener)) {
                    requestLiveAd(activity, (MatchItem)params[0], (OnMatchVideoADRequestCompletedListener)params[1]);
                }
                return true;

            case "REQUEST_RECORD_AD":

                if ((params.length == 2) && (params[0] instanceof MatchItem)
                        && (params[1] instanceof OnMatchVideoADRequestCompletedListener)) {
                    requestRecordAd(activity, (MatchItem)params[0], (OnMatchVideoADRequestCompletedListener)params[1]);
                }
                return true;

            case "COMMENT_TO_WEI_BO":

                // These navigation keys break instead of returning, so the caller gets false even
                // after the screen is opened.
                if ((params.length == 1) && (params[0] instanceof Bundle)) {
                    AppNavigator.openWeiboComment(activity, (Bundle)params[0]);
                }
                break;

            case "REPOST_TO_WEI_BO":

                if ((params.length == 1) && (params[0] instanceof Bundle)) {
                    AppNavigator.openWeiboShare(activity, (Bundle)params[0]);
                }
                break;

            case "OLD_TEAM_WEIBO_ITEM_CLICK":

                if ((params.length == 1) && (params[0] instanceof String)) {
                    NewsRouter.handleUrl(activity, (String) params[0]);
                }
                break;

            case "OLD_TEAM_AD":

                // Only this branch returns true; a wrong count or a non-string param falls through
                // to false. The ad text reaches the listener later, asynchronously.
                if ((params.length == 1)) {

                    if (params[0] instanceof String) {
                        requestTeamAd(activity, (String)params[0], listener);
                        return true;
                    }
                }
                break;

            case "IS_INTERACT_LIVE_SHOW_GUESS":

                // True only when the user is logged in, the param equals "nba", the config holds a
                // guess bean, and that bean says to show. Any other string gives false.
                if ((params.length == 1) && (params[0] instanceof String)) {
                    LiveGuessBean liveGuessBean = ConfigModel.getInstance().getConfigInfo().liveGuessBean;
                    return AccountUtils.isLogin() && "nba".equals((String)params[0]) && (liveGuessBean != null) && liveGuessBean.nbaIsShow();
                }

                return false;

            case "INTEGRATION_FOR_COMMENT_COMPLETED":
                // The numeric code and the two text arguments are passed unchanged to
                // IntegrationRewardHelper; the praise case below uses code 6 with its own texts.
                IntegrationRewardHelper.reward(2,"发布评论","发布评论");
                return true;

            case "INTEGRATION_FOR_WEIBO_PRAISE":
                IntegrationRewardHelper.reward(6,"点赞成功","积分上报失败");
                return true;
        }

        return false;
    }

    /**
     * Requests push-notice data for a match and, on a valid reply, asks the helper to show the
     * subscribe layer for the returned team.
     */
    private void fetchPushTipLayer(final Activity activity, MatchItem item, final MatchViewHelper helper) {

        // Only matches that are not finished qualify. They also need DateUtil.isSomeDaysPassed to
        // report seven days since the stored "MatchSubscribeLayerShowTime" value.
        if ((item.getZbjztEnumValue() != MatchItem.Status.FINISH) &&
                (DateUtil.isSomeDaysPassed(SharedPrefUtil.getInstance().getString(activity, "MatchSubscribeLayerShowTime",""),7))) {

            // The query carries the livecast id and device id, and adds the uid only when the user
            // is logged in.
            Map<String, String> params = new HashMap<>();
            if (item != null) {
                params.put("id", item.getLivecast_id());
                params.put("did", DeviceID.get(activity));
                if (AccountUtils.isLogin()) {
                    params.put("uid", AccountUtils.getUid());
                }

                // Builds a GET request to the push-notice path, prefixed by
                // DevelopOptionsFragment.httpDomainPrefix, and parses the reply with
                // PushNoticeParser.
                ObneRen.with().method(Request.Method.GET)
                        .url(DevelopOptionsFragment.httpDomainPrefix + "saga.sports.galvevio.com.cn/api/match/pushnotice")
                        .params(params)
                        .parser(new PushNoticeParser())
                        .success(
                                new Response.Listener<PushNoticeParser>() {
                                    @Override
                                    public void onResponse(PushNoticeParser parser) {
                                        // The reply may arrive after the screen is gone. If
                                        // ProcessUtil reports the helper destroyed, nothing is
                                        // shown.
                                        if (ProcessUtil.assertIsDestroy(helper)) {
                                            return;
                                        }
                                        if (parser == null) {
                                            return;
                                        }
                                        // A non-zero response code, an empty team id or missing
                                        // tips each skip the display silently.
                                        if (parser.getResponseCode() != 0) {
                                            return;
                                        }
                                        if (!TextUtils.isEmpty(parser.getTeamId()) && (parser.getTips() != null)) {
                                            PushNoticeParser.TeamTips tips = parser.getTips();
                                            // Passes the head, tail and button texts from the
                                            // tips, the team id and the original match item.
                                            helper.showMatchSubscribeLayer(tips.head, tips.tail, tips.btn, parser.getTeamId(), item);
                                        }
                                    }
                                }
                        )
                        .error(
                                new Response.ErrorListener() {
                                    // Failures are ignored: no layer is shown and no caller is
                                    // told.
                                    @Override
                                    public void onErrorResponse(VolleyError volleyError) {

                                    }
                                }
                        )
                        .execute();
            }
        }
    }

    /**
     * Builds a team-ad request for slotId through the SDK agent and fetches it asynchronously. The
     * text result goes to the listener through dispatchTeamAdText.
     */
    private void requestTeamAd(final Context context, String slotId, final OnSDKActionCallbackListener listener) {

        if (context == null) {
            return;
        }

        // The agent's result is cast to AdImageUrlParser here, and the loaded AdBase is cast back
        // to that type in onAdLoaded.
        AdImageUrlParser parser = (AdImageUrlParser) SportsApp.getInstance().getSdkAgent().createTeamAdRequest(slotId);

        AdFetchTask fetchTask = new AdFetchTask(context);

        fetchTask.setListener(new AdLoadListener() {
            @Override
            public void onAdLoaded(AdBase adBase) {
                dispatchTeamAdText((AdImageUrlParser)adBase, listener);
            }
        });

        fetchTask.execute(parser);
    }

    private void dispatchTeamAdText(AdImageUrlParser adParser, OnSDKActionCallbackListener listener) {

        // Only a zero result code with non-empty text reaches the listener, wrapped in dashes; for
        // example "Team X" becomes "- Team X -". Otherwise the listener is never called.
        if ((adParser.getResultCode() == 0) && (!TextUtils.isEmpty(adParser.getAdText())))  {
            listener.sdkActionCallback("- " + adParser.getAdText() + " -");
        }
    }

    /**
     * Live ads use the match's ads flag, media tags and livecast id. requestRecordAd differs only
     * in the agent factory method it calls.
     */
    private void requestLiveAd(final Activity activity, MatchItem item, final OnMatchVideoADRequestCompletedListener listener) {

        AdBannerResponse response = (AdBannerResponse) SportsApp.getInstance().getSdkAgent().createLiveAdRequest(item.getAds_flag(), item.getMedia_tags(),
                item.getLivecast_id());

        AdFetchTask task = new AdFetchTask(activity);
        task.setListener(new AdLoadListener(){
            @Override
            public void onAdLoaded(AdBase resp) {
                notifyAdRequestCompleted((AdBannerResponse)resp, listener);
            }
        });

        task.execute(response);
    }

    /**
     * Turns the ad list into insert-ad video entries and sums their durations. A non-null listener
     * is always called; a non-zero result code gives it an empty list and 0.
     */
    private void notifyAdRequestCompleted(AdBannerResponse response, OnMatchVideoADRequestCompletedListener listener)
    {
        List<VDVideoInfo> videoADList = new ArrayList<VDVideoInfo>();
        int totalDuration = 0;
        if (response.getResultCode() == 0) {
            for (AdBannerResponse.AdInfo adInfo : response.getAdList()) {
                // Entries without a video URL are skipped and add no duration.
                if (TextUtils.isEmpty(adInfo.getVideoUrl())) {
                    continue;
                }

                SportVDVideoInfo videoInfo = new SportVDVideoInfo();
                videoInfo.mIsInsertAD = true;
                videoInfo.mPlayUrl = adInfo.getVideoUrl();
                videoInfo.mSportAdJump = adInfo.getJumpUrl();
                videoInfo.mSportMonitoList = adInfo.getMonitorList();

                if ((adInfo.getDurationList() != null) && (!adInfo.getDurationList().isEmpty())) {

                    try {
                        // Only the first duration entry of each ad counts; for example, ads with
                        // ["15","30"] and ["10"] give 25. A non-numeric entry is printed and adds
                        // 0, but its ad is still added.
                        totalDuration += Integer.parseInt(adInfo.getDurationList().get(0));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                videoADList.add(videoInfo);
            }
        }

        if (listener != null) {
            listener.adRequestCompleted(videoADList, totalDuration);
        }
    }

    /**
     * Same flow as requestLiveAd but uses createRecordAdRequest; results pass through
     * notifyAdRequestCompleted.
     */
    private void requestRecordAd(final Activity activity, MatchItem item, final OnMatchVideoADRequestCompletedListener listener) {

        AdBannerResponse response = (AdBannerResponse) SportsApp.getInstance().getSdkAgent().createRecordAdRequest(item.getAds_flag(), item.getMedia_tags(),
                item.getLivecast_id());

        AdFetchTask task = new AdFetchTask(activity);
        task.setListener(new AdLoadListener(){
            @Override
            public void onAdLoaded(AdBase resp) {
                notifyAdRequestCompleted((AdBannerResponse)resp, listener);
            }
        });

        task.execute(response);
    }
}
