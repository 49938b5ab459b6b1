/*
 * Sends reward and cheer requests for one live broadcast and room, and gives each request the same
 * tag, which Volley's queue can use to cancel them together. It holds the chosen team, which
 * requestThumb reads. A team with a non-empty teamId must therefore be set through
 * setSelectTeamBean before cheers go out.
 */
package com.lorlator.match.livenew;

import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.base.log.Config;
import com.lorlator.OnProtocolTaskListener;
import com.lorlator.http.BaseParser;
import com.lorlator.http.HttpUtil;
import com.lorlator.http.SDKSportRequest;

public class RefuelModel {

    private final String tag;
    private final String liveCastId;
    private final String roomId;
    private LiveTeamBean selectTeamBean;

    public RefuelModel(String tag, String liveCastId, String roomId) {
        this.tag = tag;
        this.liveCastId = liveCastId;
        this.roomId = roomId;
        // A non-null default lets requestThumb read teamId directly; for the same reason,
        // setSelectTeamBean must not be passed null.
        selectTeamBean = new LiveTeamBean();

    }

    public LiveTeamBean getSelectTeamBean() {
        return selectTeamBean;
    }

    public void requestReWard(ReWardBean rewardBean, String moId,OnProtocolTaskListener listener) {
        String url1 = RequestInteractiveUrl.URL_GIVE_REWARD;
        // liveCastId fills the mid slot and moId fills mo_id, together with the user id and the
        // bean's pid and count. The encoded string is handed to SDKSportRequest alongside the URL.
        String params = RequestInteractiveUrl.getRewardParam(liveCastId, moId, roomId, rewardBean);
        Request request = new SDKSportRequest<>(url1, params, new BaseParser(), listener);
        request.setTag(tag);
        // 送礼不重试，超时 10 秒
        request.setRetryPolicy(new DefaultRetryPolicy(10000, 0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        HttpUtil.addRequest(request);
    }

    public void requestThumb(OnProtocolTaskListener listener) {
        // Both checks only log and return, so the listener gets no callback at all when the
        // broadcast id or the team is missing.
        if (TextUtils.isEmpty(liveCastId)) {
            Config.e("数据异常,无法获取直播大厅id");
            return;
        }
        if (TextUtils.isEmpty(selectTeamBean.teamId)) {
            Config.e("请选择阵营");
            return;
        }
        String url = RequestInteractiveUrl.URL_INCR_HOT;
        String thumbParam = RequestInteractiveUrl.getThumbParam(liveCastId, selectTeamBean.teamId);
        Request request = new SDKSportRequest<>(url, thumbParam, new BaseParser(), listener);
        request.setTag(tag);
        HttpUtil.addRequest(request);
    }

    public void setSelectTeamBean(LiveTeamBean selectTeamBean) {
        this.selectTeamBean = selectTeamBean;
    }


    public interface DataRequestCallBack<T> {
        void onResponse(T data);
    }
}
