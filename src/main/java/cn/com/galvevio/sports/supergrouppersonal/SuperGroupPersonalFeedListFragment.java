/*
 * Shows one configurable personal-page feed, with the URL, cookie signing and query parameters
 * taken from the fragment arguments that onCreate reads. SuperGroupData parses each response down
 * to data.feed.data as NewsDataItemBean items, and fillData hands these over unchanged. For
 * paging, aRequestParams resets to page 1 on refresh and writes the page into the query map, and
 * finalHandle advances it after any non-empty page. Once the activity exists, the loading view is
 * stretched to reach the bottom of the screen.
 */
package cn.com.galvevio.sports.supergrouppersonal;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.Nullable;

import cn.com.galvevio.sports.feed.news.base.AbsNewsFeedFragment;
import cn.com.galvevio.sports.fragment.DevelopOptionsFragment;
import cn.com.galvevio.sports.login.cookie.SportsCookiesUtil;
import cn.com.galvevio.sports.utils.SerializableMap;

import com.obneren.AResponseParser;
import com.base.log.Config;
import com.base.util.ScreenUtils;
import com.lorlator.feed.NewsFeedDirection;
import com.lorlator.http.Status;
import com.lorlator.trends.bean.NewsDataItemBean;

import java.net.HttpCookie;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SuperGroupPersonalFeedListFragment extends AbsNewsFeedFragment<SuperGroupPersonalFeedListFragment.SuperGroupData> {
    private String api;
    private boolean needSign;
    private Map<String, String> queryMap;

    /**
     * Next page to request; finalHandle increments it after each page that carried items.
     */
    private int page = 1;

    private int screenHeight;
    private int locationY = 0;

    @Override
    protected List<HttpCookie> aRequestCookies() {
        if (needSign) {
            List<HttpCookie> list = new ArrayList<>();
            list.add(new HttpCookie("SUB", SportsCookiesUtil.getSubToken(".galvevio.com.cn")));
            list.add(new HttpCookie("SUBP", SportsCookiesUtil.getSubPToken(".galvevio.com.cn")));
            list.add(new HttpCookie("sso_domain", ".galvevio.com.cn"));
            return list;
        } else {
            return null;
        }
    }

    @Override
    public Map<String, String> aRequestParams(boolean isLoadMore) {
        if (!isLoadMore) {
            page = 1;
        }
        queryMap.put("page", String.valueOf(page));
        return queryMap;
    }

    @Override
    public AResponseParser<SuperGroupData> aResponseParser() {
        return new SuperGroupData();
    }

    @Override
    protected String getUrl() {
        // The configured api goes through DevelopOptionsFragment.rewriteDomain before use.
        return DevelopOptionsFragment.rewriteDomain(api);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mPullToRefreshView.setEnabled(false);
        // Screen height plus status bar height serves as the bottom edge against which the loading
        // view's top is measured.
        screenHeight = ScreenUtils.getScreenHeight(getContext()) + ScreenUtils.getStatusBarHeight(getResources());
        mRootLoadView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Only a visible loading view whose top has moved is resized; the position check
                // stops the resize from repeating on the layout pass it triggers. Example:
                // screenHeight 2400 and a top at 900 give a height of 1500.
                if (mRootLoadView.getVisibility() == View.VISIBLE) {
                    int[] locations = new int[2];
                    mRootLoadView.getLocationOnScreen(locations);
                    if (locationY != locations[1]) {
                        //mRootLoadView顶部y坐标
                        locationY = locations[1];
                        int layoutHeight = screenHeight - locationY;
                        Config.e("screenHeight = " + screenHeight + ", locationY = " + locationY
                                + "layoutHeight = " + layoutHeight);
                        ViewGroup.LayoutParams layoutParams = mRootLoadView.getLayoutParams();
                        layoutParams.height = layoutHeight;
                        mRootLoadView.setLayoutParams(layoutParams);
                    }
                }
            }
        });
    }

    /**
     * Left empty, so no refresh starts through this method; reloads go through refreshLoad, which
     * the pager adapter's refreshAll calls.
     */
    @Override
    public void autoRefresh() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            api = arguments.getString("api", "");
            needSign = arguments.getBoolean("needSign");
            SerializableMap sMap = (SerializableMap) arguments.getSerializable("queryMap");
            if ((sMap != null) && (sMap.getMap() != null)) {
                queryMap = sMap.getMap();
            }
        }
    }

    void scrollToTop() {
        mRecyclerView.scrollToPosition(0);
    }

    @Override
    public boolean checkResponseIsSuccess(SuperGroupData data) {
        // A null result counts as success, and parse returns null for a missing or empty feed;
        // only a non-zero code from a failed status fails the request.
        return data == null || data.code == 0;
    }

    @Override
    public boolean checkResultNewsFeed(SuperGroupData data) {
        if (data != null) {
            List<NewsDataItemBean> datas = data.data;
            if (datas == null || datas.isEmpty()) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    @Override
    public List<NewsDataItemBean> fillData(SuperGroupData data, NewsFeedDirection direction) {
        // Items are returned as parsed, with no filtering or template change.
        return data.data;
    }

    @Override
    protected void finalHandle(boolean success, SuperGroupData data) {
        // The page advances after the base handling and only when items arrived; a null or empty
        // response leaves it, so the next load asks for the same page.
        super.finalHandle(success, data);
        if (data != null) {
            List<NewsDataItemBean> datas = data.data;
            if (datas != null && !datas.isEmpty()) {
                page++;
            }
        }
    }

    /**
     * Acts as both parser and result: parse fills this instance's fields and returns it, or
     * returns null.
     */
    static class SuperGroupData implements AResponseParser<SuperGroupData> {
        public int code;
        public String msg;
        public List<NewsDataItemBean> data;

        @Override
        public SuperGroupData parse(byte[] bytes, String charset) {
            Status status = Status.parse(bytes, charset);
            if (status != null && status.result != null) {
                // A failed status keeps its code and message and leaves data null; on success,
                // code keeps its default 0, which checkResponseIsSuccess accepts.
                if (!status.isSuccess()) {
                    code = status.code;
                    msg = status.msg;
                    return this;
                }
                JSONObject dataObject = status.result.optJSONObject("data");
                if (dataObject == null) {
                    return null;
                }
                JSONObject feedObject = dataObject.optJSONObject("feed");
                if (feedObject == null) {
                    return null;
                }
                JSONArray feedArrayObject = feedObject.optJSONArray("data");
                if (feedArrayObject == null || feedArrayObject.length() == 0) {
                    return null;
                }
                try {
                    String jsonStr;
                    data = new ArrayList<>(feedArrayObject.length());
                    int i = 0;
                    // Each element is read as a string and decoded into a new NewsDataItemBean; an
                    // exception while decoding is printed, and null is returned instead of a
                    // partial list.
                    for (int size = feedArrayObject.length(); i < size; i++) {
                        NewsDataItemBean itemBean = new NewsDataItemBean();
                        jsonStr = feedArrayObject.optString(i);
                        itemBean.decodeJSON(jsonStr);
                        data.add(itemBean);
                    }
                    return this;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return null;
        }
    }
}
