package cn.com.galvevio.sports.message.weibo;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import cn.com.galvevio.sports.feed.news.base.AbsNewsFeedFragment;
import cn.com.galvevio.sports.login.cookie.SportsCookiesUtil;
import cn.com.galvevio.sports.message.MessageCountManager;

import com.selvolia.ARouter;
import com.obneren.AResponseParser;
import com.base.aholder.OnAHolderCallbackListener;
import com.lorlator.feed.NewsFeedDirection;
import com.lorlator.trends.bean.NewsDataItemBean;
import com.lorlator.widget.redpoint.RedpointManager;

import java.net.HttpCookie;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 例如我的评论，我的帖子。。。
 *
 */

public class MessageFeedForWeiBoFragment extends AbsNewsFeedFragment<MessageFeedForWeiBoData> {

    private String mTabName = "";
    private String requestUrl;
    /**
     * "0" is both the first-page cursor and the end marker.
     */
    private String max_id = "0";

    /**
     * 红点通知
     */
    private void redPointNotify() {
        // The tab names must match the "tab_name" argument exactly. Each one maps to the group id
        // whose red point and count are cleared, and an unmatched name clears nothing.
        if ("@我的评论".equals(mTabName)) {
            RedpointManager.notifyHideGroup(1);
            MessageCountManager.getInstance().clearCount(1);
        } else if ("@我的帖子".equals(mTabName)) {
            RedpointManager.notifyHideGroup(2);
            MessageCountManager.getInstance().clearCount(2);
        } else if ("帖子-评论我的".equals(mTabName)) {
            RedpointManager.notifyHideGroup(3);
            MessageCountManager.getInstance().clearCount(3);
        } else if ("赞我".equals(mTabName)) {
            RedpointManager.notifyHideGroup(5);
            MessageCountManager.getInstance().clearCount(5);
        }
    }

    @Override
    protected List<HttpCookie> aRequestCookies() {
        List<HttpCookie> result = new ArrayList<>(2);
        result.add(new HttpCookie("SUB", SportsCookiesUtil.getSubToken(".portal.example")));
        result.add(new HttpCookie("sso_domain", ".portal.example"));
        return result;
    }

    @Override
    public Map<String, String> aRequestParams(boolean isPullDown) {
        Map<String, String> map = new HashMap<>();
        if (!isPullDown) {
            // A refresh resets the cursor so the first page is fetched.
            max_id = "0";
        }
        map.put("max_id", max_id);
        map.put("count", "20");
        map.put("trim_user", "0");
        map.put("filter_by_author", "0");
        map.put("filter_by_source", "0");
        return map;
    }

    @Override
    public AResponseParser<MessageFeedForWeiBoData> aResponseParser() {
        return new MessageFeedForWeiBoData();
    }

    @Override
    protected String getUrl() {
        return requestUrl;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Only the "jumpToPersonalCenter" tag with a non-empty uid opens a personal page. Any
        // other callback is ignored.
        mAdapter.setViewHolderCallbackListener(new OnAHolderCallbackListener() {
            @Override
            public void callback(View view, int position, Bundle bundle) {
                if (bundle == null) {
                    return;
                }
                String tag = bundle.getString("tag");
                if ("jumpToPersonalCenter".equals(tag)) {
                    String uid = bundle.getString("uid");
                    if (!TextUtils.isEmpty(uid)) {
                        ARouter.jump(view.getContext(), "sinasports://supergroup/personal?uid=" + uid);
                    }
                }

            }
        });

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mTabName = args.getString("tab_name", "");
            // Without arguments, or without a "URL" key, requestUrl stays null and getUrl returns
            // null.
            requestUrl = args.getString("URL");
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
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
        // This also blocks paging after a refresh that stored no non-zero cursor, because max_id
        // is still "0" then.
        if (isPullDown && "0".equals(max_id)) {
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
    public boolean checkResultNewsFeed(MessageFeedForWeiBoData result) {
        return result != null && result.dataArray != null && !result.dataArray.isEmpty();

    }

    @Override
    public List<NewsDataItemBean> fillData(MessageFeedForWeiBoData result, NewsFeedDirection direction) {
        if (result.dataArray != null && !result.dataArray.isEmpty()) {
            List<NewsDataItemBean> listData;
            listData = new ArrayList<>();
            int size = result.dataArray.size();
            for (int i = 0; i < size; i++) {
                WeiBoItemBean item = result.dataArray.get(i);
                if (item != null) {
                    // Each item carries the tab name it was loaded under.
                    item.tabName = mTabName;
                    listData.add(item);
                }
            }
            if (!listData.isEmpty()) {
                // The cursor moves only when items arrived. A response with no "next_cursor"
                // yields "", which is then sent as max_id.
                max_id = result.next_cursor;
            }
            return listData;
        }
        return null;
    }

    @Override
    protected void finalHandle(boolean isPullDown, MessageFeedForWeiBoData result) {
        super.finalHandle(isPullDown, result);
        // Only the "赞我" tab shows the end of the list here. The other tabs reach it only through
        // the preRequest check.
        if ("赞我".equals(mTabName) && result != null && "0".equals(result.next_cursor)) {
            mFooterView.showNoMore();
        }
    }
}
