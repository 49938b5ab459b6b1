/*
 * Loads a paged news list from a URL, a query map and a signing flag passed in the fragment
 * arguments, with pull-to-refresh disabled. aRequestParams writes the current page into the query
 * map, resetting it to 1 on a non-loadMore request. finalHandle advances page only when a response
 * brought items, so an empty load asks for the same page again.
 */
package cn.com.galvevio.sports.feed.news.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.feed.news.base.AbsNewsFeedFragment;
import cn.com.galvevio.sports.feed.news.bean.PersonalKandianFeedData;
import cn.com.galvevio.sports.login.cookie.SportsCookiesUtil;
import cn.com.galvevio.sports.message.MessageApiUrls;
import cn.com.galvevio.sports.utils.SerializableMap;

import com.obneren.AResponseParser;
import com.lorlator.feed.NewsFeedDirection;
import com.lorlator.trends.bean.NewsDataItemBean;

import java.net.HttpCookie;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PersonalKandianFeedFragment extends AbsNewsFeedFragment<PersonalKandianFeedData> {
    /**
     * When true, the login cookies are attached to every request.
     */
    private boolean needSign;
    private String requestUrl;
    /**
     * Set only when the arguments hold a SerializableMap with a map. aRequestParams writes into it
     * and returns this same map.
     */
    private Map<String, String> queryMap;

    /**
     * Next page to request. It starts from 1 on each refresh.
     */
    private int page;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();

        if (args != null) {
            requestUrl = args.getString("api", "");
            needSign = args.getBoolean("needSign");
            SerializableMap queryMapHolder = (SerializableMap) args.getSerializable("queryMap");
            if (queryMapHolder != null && queryMapHolder.getMap() != null) {
                queryMap = queryMapHolder.getMap();
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (mFragmentView != null)
            return;

        super.onViewCreated(view, savedInstanceState);

        // Pull-to-refresh is switched off, so loads come only from the first request and
        // load-more.
        mPullToRefreshView.setEnabled(false);
        mPageLoadIcon.setImageResource(R.drawable.sssdk_empty_content);
    }

    @Override
    protected List<HttpCookie> aRequestCookies() {
        // Returns null, rather than an empty list, when signing is off.
        if (needSign) {
            List<HttpCookie> list = new ArrayList<>();
            HttpCookie cookie1 = new HttpCookie("SUB", SportsCookiesUtil.getSubToken(""));
            HttpCookie cookie2 = new HttpCookie("SUBP", SportsCookiesUtil.getSubPToken(""));
            HttpCookie cookie3 = new HttpCookie("sso_domain", "");
            list.add(cookie1);
            list.add(cookie2);
            list.add(cookie3);
            return list;
        }

        return null;
    }

    @Override
    protected Map<String, String> aRequestHeaders() {
        // Copies the shared header entries into a new map. The initial capacity of 1 grows as
        // putAll needs.
        Map<String, String> map = new HashMap<>(1);
        map.putAll(MessageApiUrls.HEADERS);
        return map;
    }

    @Override
    protected String getUrl() {
        return requestUrl;
    }

    @Override
    public boolean checkResultNewsFeed(PersonalKandianFeedData response) {
        return response != null && response.kandianFeed != null;
    }

    @Override
    public Map<String, String> aRequestParams(boolean loadMore) {
        // Example: a refresh sends page 1. If it returns items, page becomes 2 and the next
        // loadMore sends 2.
        if (!loadMore) {
            page = 1;
        }

        queryMap.put("page", String.valueOf(page));

        return queryMap;
    }


    @Override
    public AResponseParser<PersonalKandianFeedData> aResponseParser() {
        return new PersonalKandianFeedData();
    }

    @Override
    public List<NewsDataItemBean> fillData(PersonalKandianFeedData response, NewsFeedDirection direction) {
        // Returns the response list as is, whatever the direction.
        return response.kandianFeed;
    }

    @Override
    protected void finalHandle(boolean isPullUp, PersonalKandianFeedData response) {
        // Only non-empty results advance page. There is no base call here.
        List<NewsDataItemBean> content = response.kandianFeed;
        if (content != null && !content.isEmpty()) {
            page++;
        }
    }

}
