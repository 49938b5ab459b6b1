/*
 * Builds and queues the network requests for one match's refuel feature: the open check, the prop
 * list, a gift reward and a thumb post. Each request carries the tag given to the constructor and
 * reports its outcome to the listener passed in. The selected team is held here and can be
 * replaced through the setter. Its team id goes into both the reward and the thumb post bodies, so
 * the team should be set before either is sent.
 */
package cn.com.galvevio.sports.mvp;

import android.text.TextUtils;

import cn.com.galvevio.sports.inter.OnProtocolTaskListener;
import cn.com.galvevio.sports.model.LivePropBean;
import cn.com.galvevio.sports.model.LiveSelectTeamBean;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.parser.CheerPropParser;
import cn.com.galvevio.sports.request.HttpUtil;
import cn.com.galvevio.sports.request.RequestInteractiveUrl;
import cn.com.galvevio.sports.request.SportRequest;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;

import custom.android.util.Config;

import java.util.HashMap;
import java.util.Map;

public class RefuelModel {

    private final String tag;
    private final String matchId;
    private final String roomId;
    /**
     * Starts as an empty bean, so teamId stays unset until setSelectTeamBean supplies a chosen
     * team, and requestThumb will not send before then.
     */
    private LiveSelectTeamBean selectTeamBean;

    public RefuelModel(String tag, String matchId, String roomId) {
        this.tag = tag;
        this.matchId = matchId;
        this.roomId = roomId;
        selectTeamBean = new LiveSelectTeamBean();
    }

    public void requestIsOpen(OnProtocolTaskListener listener) {
        // With an empty match id the request is only logged and never queued, so the listener gets
        // no callback at all.
        if (TextUtils.isEmpty(matchId)) {
            Config.e("数据异常,无法获取直播大厅id");
            return;
        }
        Request<BaseParser> request = RequestInteractiveUrl.getIsOpenUrl(matchId, new BaseParser(), listener);
        request.setTag(tag);
        HttpUtil.addRequest(request);
    }

    /***
     * 请求道具
     */
    public void requestSupportProps(OnProtocolTaskListener listener) {
        if (TextUtils.isEmpty(matchId)) {
            Config.e("数据异常,无法获取直播大厅id");
            return;
        }

        // Parsed with CheerPropParser, unlike the open check and the reward and thumb posts, which
        // use the plain BaseParser.
        Request<BaseParser> request = RequestInteractiveUrl.getSupportPropsUrl(matchId, new CheerPropParser(), listener);
        request.setTag(tag);
        HttpUtil.addRequest(request);
    }

    /**
     * 选中赠送礼物
     *
     * @param propBean
     */
    public void requestReWard(LivePropBean propBean, OnProtocolTaskListener listener) {
        // The post body combines the match, the selected team, the room and the chosen prop.
        String postData = RequestInteractiveUrl.getRewardParam(matchId, selectTeamBean.teamId, roomId, propBean);
        SportRequest s = new SportRequest(RequestInteractiveUrl.URL_GIVE_REWARD, postData, new BaseParser(), listener);
        // The map holds just the single Referer entry sent with this post.
        Map<String, String> head = new HashMap<>(1);
        head.put("Referer", "http://sports.galvevio.com.cn");
        s.setHeader(head);
        s.setTag(tag);
        // Volley's DefaultRetryPolicy takes timeout, retry count and backoff: 10000 ms and 0
        // retries, so a slow reward post fails after one try instead of being sent again.
        s.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1.0f));
        HttpUtil.addRequest(s);
    }

    /**
     * 请求助燃
     */
    public void requestThumb(OnProtocolTaskListener listener) {
        if (TextUtils.isEmpty(matchId)) {
            Config.e("数据异常,无法获取直播大厅id");
            return;
        }

        // A thumb needs both the match and a chosen team; without a team the call is logged and
        // dropped, and no callback reaches the listener.
        if (TextUtils.isEmpty(selectTeamBean.teamId)) {
            Config.e("请选择阵营");
            return;
        }

        String postDate = RequestInteractiveUrl.getThumbParam(matchId, selectTeamBean.teamId);
        SportRequest s = new SportRequest(RequestInteractiveUrl.URL_INCR_HOT, postDate, new BaseParser(), listener);
        Map<String, String> head = new HashMap<>(1);
        head.put("Referer", "http://sports.galvevio.com.cn");
        s.setHeader(head);
        s.setTag(tag);
        HttpUtil.addRequest(s);
    }

    /**
     * Replaces the team whose id later reward and thumb requests read.
     */
    public void setSelectTeamBean(LiveSelectTeamBean selectTeamBean) {
        this.selectTeamBean = selectTeamBean;
    }


    public LiveSelectTeamBean getSelectTeamBean() {
        return selectTeamBean;
    }


}
