/*
 * Shows the news list for one match as a paged feed; the base class drives requests and display
 * through the hooks defined here. onCreate reads the news type and a JSON-encoded match item from
 * the fragment arguments. onActivityCreated then adds a text-live header when that item carries a
 * live URL. Each request is built by aRequestParams, a FeedMatchData instance parses the response,
 * checkResultNewsFeed accepts it, and fillData flattens it into list items. finalHandle stores the
 * last news item's ctime as the pub_time cursor, which aRequestParams reads when building the next
 * head-refresh request.
 */
package cn.com.galvevio.sports.feed.news.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.feed.news.base.AbsNewsFeedFragment;
import com.lorlator.feed.NewsFeedDirection;
import cn.com.galvevio.sports.feed.news.bean.FeedMatchData;
import com.lorlator.trends.bean.NewsDataItemBean;
import cn.com.galvevio.sports.inter.OnClickActionListener;
import cn.com.galvevio.sports.model.ClickTracker;
import cn.com.galvevio.sports.parser.MatchItem;
import cn.com.galvevio.sports.utils.JumpUtils;

import com.selvolia.annotation.ARouter;
import com.obneren.AResponseParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@ARouter(activity = "cn.com.galvevio.sports.base.BaseVideoActivity", uri = "sinasports://match.detail.news")
public class NewsListMatchFragment extends AbsNewsFeedFragment<FeedMatchData> {
    /**
     * Parsed from the "key_item_json" argument; stays null when that argument is missing or not
     * valid JSON, and then no live header is added.
     */
    private MatchItem mMatchItem;
    private String mNewsType;
    /**
     * Paging cursor holding the ctime of the last news item in the latest result; cleared on every
     * non-head request.
     */
    private String mEndTime;

    @Override
    public Map<String, String> aRequestParams(boolean isHeadRefresh) {
        Map<String, String> map = new HashMap<>();
        map.put("id", mID);
        map.put("type", mNewsType);

        // A non-head request clears the cursor and sends no pub_time. A head request sends the
        // cursor, or "-1" when no result has set one. So the first head request after a non-head
        // one sends "-1" unless finalHandle has run in between.
        if (!isHeadRefresh) {
            mEndTime = "";
        } else {
            if (!TextUtils.isEmpty(mEndTime)) {
                map.put("pub_time", mEndTime);
            } else {
                map.put("pub_time", "-1");
            }
        }
        return map;
    }

    @Override
    protected String getUrl() {
        return "http://saga.sports.example/api/match/news";
    }

    @Override
    public AResponseParser<FeedMatchData> aResponseParser() {
        return new FeedMatchData();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        onCreateHeader(getContext());
    }

    private void onCreateHeader(Context context) {
        // Adds nothing unless the match item parsed and has a non-empty live URL. A click logs
        // Matchinfo_TextLive before opening the text live page for this match.
        if (mMatchItem == null || TextUtils.isEmpty(mMatchItem.getLiveUrl()))
            return;

        View view = LayoutInflater.from(context).inflate(R.layout.layout_word_live, null);
        view.setOnClickListener(new OnClickActionListener() {
            @Override
            public void onClickAction(View v) {
                ClickTracker.getInstance().track("Matchinfo_TextLive");
                JumpUtils.openTextLive(getActivity(), mMatchItem);
            }
        });
        mAdapter.addHeaderView(view);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            mNewsType = args.getString("type");
            String matchJson = args.getString("key_item_json");
            if (!TextUtils.isEmpty(matchJson)) {
                try {
                    mMatchItem = new MatchItem(new JSONObject(matchJson));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the same "type" key that onCreate reads from the arguments.
        outState.putString("type", mNewsType);
    }

    @Override
    public boolean checkResultNewsFeed(FeedMatchData feedMatchData) {
        // Accepts a result when either list is present, even if both are empty. fillData relies on
        // this check having ruled out a null result.
        return feedMatchData != null && (feedMatchData.news != null || feedMatchData.zt != null);
    }

    @Override
    public List<NewsDataItemBean> fillData(FeedMatchData feedMatchData, NewsFeedDirection newsDirection) {

        List<NewsDataItemBean> list = new ArrayList<>();

        List<NewsDataItemBean> news = feedMatchData.news;
        List<NewsDataItemBean> topics = feedMatchData.zt;
        // News items come first and topics after them, so a result with 3 news and 2 topics yields
        // 5 items in that order.
        if (news != null && news.size() > 0) {
            list.addAll(news);
        }
        if (topics != null && topics.size() > 0) {
            list.addAll(topics);
        }

        return list;
    }

    @Override
    protected void finalHandle(boolean isLoadNew, FeedMatchData feedMatchData) {
        super.finalHandle(isLoadNew, feedMatchData);
        // Only the news list moves the cursor; a result with topics but no news keeps the previous
        // mEndTime.
        if(feedMatchData!=null&&feedMatchData.news!=null&&!feedMatchData.news.isEmpty()){
            int size = feedMatchData.news.size();
           NewsDataItemBean newsDataItemBean = feedMatchData.news.get(size - 1);
           if(newsDataItemBean!=null){
               mEndTime = newsDataItemBean.ctime;
           }
        }
    }
}
