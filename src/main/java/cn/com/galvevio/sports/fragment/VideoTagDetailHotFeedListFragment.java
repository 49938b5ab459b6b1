/*
 * Loads a tag's hot video feed page by page and packs the items two per row for a two-column
 * layout. onCreate reads the tag name and starting cursor from the arguments. aRequestParams sends
 * the tag on every request and the cursor only on load-more. finalHandle stores the cursor from
 * each parsed response, so the next load-more continues from the last cursor saved.
 */
package cn.com.galvevio.sports.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import cn.com.galvevio.sports.feed.news.base.AbsNewsFeedFragment;
import cn.com.galvevio.sports.parser.VideoTagDetailFeedParser;

import com.obneren.AResponseParser;
import com.lorlator.feed.NewsFeedDirection;
import com.lorlator.trends.bean.NewsDataItemBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoTagDetailHotFeedListFragment extends AbsNewsFeedFragment<VideoTagDetailFeedParser> {
    @Override
    protected String getUrl() {
        return DevelopOptionsFragment.httpDomainPrefix + "api.example/api/weibolabel/label_hot";
    }

    /**
     * With no arguments both stay null, and aRequestParams then leaves them out, since
     * TextUtils.isEmpty treats null as empty.
     */
    public String tagName;
    public String cursorId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            tagName = bundle.getString("tagName", "");
            cursorId = bundle.getString("cursorId", "0");
        }
    }

    @Override
    public Map<String, String> aRequestParams(boolean loadmore) {
        Map<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(tagName)) {
            map.put("channel_name", tagName);
        }
        if (loadmore && !TextUtils.isEmpty(cursorId)) {
            map.put("cursor_id", cursorId);
        }
        return map;
    }

    @Override
    public AResponseParser<VideoTagDetailFeedParser> aResponseParser() {
        return new VideoTagDetailFeedParser();
    }

    @Override
    public boolean checkResultNewsFeed(VideoTagDetailFeedParser resultObject) {
        if (resultObject == null || resultObject.feed == null || resultObject.feed.isEmpty()) {
            return false;
        }
        return true;
    }

    @Override
    public List<NewsDataItemBean> fillData(VideoTagDetailFeedParser resultObject, NewsFeedDirection direction) {
        List<NewsDataItemBean> data = new ArrayList<>();
        if (resultObject != null && resultObject.feed != null && !resultObject.feed.isEmpty()) {
            if (direction == NewsFeedDirection.PULL_DOWN) {
                //列表最后一组只有一条时，用新数据的第一条补齐该组
                NewsDataItemBean item = mAdapter.getItem(mAdapter.getBeanCount() - 1);
                // If the adapter's last row holds a single video, the first new item joins that
                // row and leaves the feed, keeping rows paired across pages; the header count is
                // added because adapter positions include header views.
                if (item != null && item.videoGroup != null && item.videoGroup.size() == 1 && resultObject.feed.size() > 0) {
                    NewsDataItemBean child = resultObject.feed.get(0);
                    child.display_tpl = "tpl_208";
                    item.videoGroup.add(child);
                    mAdapter.reset(mAdapter.getBeanCount() - 1, item);
                    mAdapter.notifyItemChanged(mAdapter.getBeanCount() - 1 + mAdapter.getHeaderCount());
                    resultObject.feed.remove(0);
                }
            }
            int size = resultObject.feed.size();
            // Rounds up: 5 items give 5/2+1 = 3 rows holding items 0–1, 2–3 and 4. If the top-up
            // above took one of 5 items, the other 4 make 2 full rows.
            int groupCount = size % 2 == 0 ? size / 2 : size / 2 + 1;
            for (int index = 0; index < groupCount; index++) {
                NewsDataItemBean item = new NewsDataItemBean();
                item.display_tpl = "tpl_208";
                int left = index * 2;
                if (left < resultObject.feed.size()) {
                    item.videoGroup.add(resultObject.feed.get(left));
                }
                int right = index * 2 + 1;
                if (right < resultObject.feed.size()) {
                    item.videoGroup.add(resultObject.feed.get(right));
                }
                data.add(item);
            }
        }
        return data;
    }

    @Override
    protected void finalHandle(boolean isLoadMore, VideoTagDetailFeedParser feedParser) {
        super.finalHandle(isLoadMore, feedParser);
        if (feedParser != null) {
            // A response without a cursor sets it to null, and the next load-more then sends none.
            cursorId = feedParser.cursor_id;
        }
    }
}
