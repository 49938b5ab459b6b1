package cn.com.galvevio.sports.message.supergroup;

import android.text.TextUtils;

import cn.com.galvevio.sports.api.ApiUrls;
import cn.com.galvevio.sports.feed.news.base.AbsNewsFeedFragment;
import cn.com.galvevio.sports.login.cookie.SportsCookiesUtil;
import cn.com.galvevio.sports.message.MessageCountManager;

import com.obneren.AResponseParser;
import com.lorlator.feed.NewsFeedDirection;
import com.lorlator.trends.bean.NewsDataItemBean;
import com.lorlator.widget.redpoint.RedpointManager;

import java.net.HttpCookie;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 超级粉丝群消息通知
 *
 */
public class MessageFeedForSuperGroupFragment extends AbsNewsFeedFragment<MessageSuperGroupData> {

    /**
     * Paging cursor. Empty means ask for the first page (no since_id sent), and "0" means the
     * server reported no further page.
     */
    private String since_id = "";

    /**
     * 红点通知
     */
    private void redPointNotify() {
        // Group 6 is cleared both in the red-point display and in the stored count, so the two
        // stay in step.
        RedpointManager.notifyHideGroup(6);
        MessageCountManager.getInstance().clearCount(6);
    }

    @Override
    protected List<HttpCookie> aRequestCookies() {
        List<HttpCookie> result = new ArrayList<>();
        result.add(new HttpCookie("SUB", SportsCookiesUtil.getSubToken(".portal.example")));
        result.add(new HttpCookie("sso_domain", ".portal.example"));
        return result;
    }


    @Override
    public Map<String, String> aRequestParams(boolean isPullDown) {
        Map<String, String> map = new HashMap<>();
        // A request that is not a pull-down is a refresh, so the cursor is reset and the first
        // page is fetched.
        if (!isPullDown) {
            since_id = "";
        }
        if (!TextUtils.isEmpty(since_id)) {
            map.put("since_id", since_id);
        }
        return map;
    }


    @Override
    public AResponseParser<MessageSuperGroupData> aResponseParser() {
        return new MessageSuperGroupData();
    }

    @Override
    protected String getUrl() {
        return ApiUrls.chatNoticeUrl;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The red point is cleared from three hooks because hiding, resuming and the pager hint
        // can each be the last thing to make the page visible. Each hook checks the other two
        // conditions.
        if (!hidden && isAdded() && getUserVisibleHint()) {
            redPointNotify();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isVisible() && getUserVisibleHint()) {
            redPointNotify();
        }
    }

    @Override
    protected boolean preRequest(boolean isPullDown) {
        // The server already returned "0", so no request is made and the footer shows the end of
        // the list instead.
        if (isPullDown && "0".equals(since_id)) {
            mFooterView.showNoMore();
            return false;
        }
        return super.preRequest(isPullDown);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && !isHidden() && isAdded()) {
            redPointNotify();
        }
    }

    @Override
    public boolean checkResultNewsFeed(MessageSuperGroupData result) {
        return result != null && result.dataArray != null && !result.dataArray.isEmpty();

    }


    @Override
    public List<NewsDataItemBean> fillData(MessageSuperGroupData result, NewsFeedDirection direction) {
        if (result.dataArray != null && !result.dataArray.isEmpty()) {
            List<NewsDataItemBean> listData;
            listData = new ArrayList<>();
            int size = result.dataArray.size();
            for (int i = 0; i < size; i++) {
                SuperGroupItemBean item = result.dataArray.get(i);
                if (item != null) {
                    listData.add(item);
                }
            }
            if (!listData.isEmpty()) {
                // The cursor moves on only when the page gave at least one item, so an empty page
                // keeps the old position.
                since_id = result.next_since_id;
            }
            return listData;
        }
        return null;
    }

    @Override
    protected void finalHandle(boolean isPullDown, MessageSuperGroupData result) {
        super.finalHandle(isPullDown, result);
        // This shows the end of the list right after the last page loads, without waiting for
        // another pull-down to hit preRequest.
        if (result != null && "0".equals(result.next_since_id)) {
            mFooterView.showNoMore();
        }
    }

}
