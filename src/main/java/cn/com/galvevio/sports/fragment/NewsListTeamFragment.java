/*
 * Loads a team's news feed page by page. Each request sends the team id, a page size of 20 and,
 * when loading more, a "ctime" cursor taken from the last item of the previous response.
 */
package cn.com.galvevio.sports.fragment;

import android.text.TextUtils;

import cn.com.galvevio.sports.api.ApiUrls;
import cn.com.galvevio.sports.feed.news.fragment.NewsListFeedFragment;

import com.lorlator.bean.FeedFocusData;
import com.lorlator.trends.bean.NewsDataItemBean;

import java.util.HashMap;
import java.util.Map;

public class NewsListTeamFragment extends NewsListFeedFragment{
    private String mEndTime;

    @Override
    public Map<String, String> aRequestParams(boolean isLoadMore) {
        Map<String,String> map = new HashMap<>();
        map.put("id",mID);
        if (!isLoadMore){
            // A fresh load clears the cursor, so the first page is requested without "ctime".
            mEndTime = "";
        }
        if (!TextUtils.isEmpty(mEndTime)) {
            map.put("ctime", mEndTime);
        }
        map.put("num", "20");
        return map;
    }

    @Override
    protected String getUrl() {
        return ApiUrls.teamNewsUrl;
    }

    @Override
    protected void finalHandle(boolean isLoadMore, FeedFocusData ff) {
        super.finalHandle(isLoadMore, ff);
        if (ff == null || ff.data == null || ff.data.feed == null ||ff.data.feed.data==null||ff.data.feed.data.isEmpty()){
            return;
        }
        int size = ff.data.feed.data.size();
        NewsDataItemBean itemBean = ff.data.feed.data.get(size-1);
        if (itemBean == null){
            return;
        }
        // The last item's ctime becomes the cursor for the next load-more. An empty or incomplete
        // response leaves the old cursor in place.
        mEndTime = itemBean.ctime;
    }
}
