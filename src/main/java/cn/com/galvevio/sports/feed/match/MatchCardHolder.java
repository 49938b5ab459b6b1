/*
 * Hosts a feed card that shows a column's matches in one of four child layouts or an empty state,
 * and keeps the data fresh by polling. The public show() stores the context, bean, position and
 * bundle. The private show() then picks which child layout is visible and hands the same bean to
 * the matching child holder. Lifecycle and visibility callbacks start or stop a Handler loop.
 * Thirty seconds after each start, the loop requests the column's match card again, writes the
 * first non-null card into the stored bean and redraws. Polling is scheduled only while the holder
 * is user-visible and not hidden.
 */
package cn.com.galvevio.sports.feed.match;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.feed.news.bean.NewsFeedMatchViewHolderBean;
import cn.com.galvevio.sports.fragment.DevelopOptionsFragment;

import com.lorrorio.annotation.AHolder;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obneren.AResponseParser;
import com.obneren.ObneRen;
import com.base.aholder.AHolderView;
import com.base.log.Config;
import com.lorlator.bean.MatchItem;
import com.lorlator.http.Status;
import com.lorlator.trends.bean.NewsDataItemBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The holder is registered for both templates. Which layout appears is decided later in show()
 * from the bean's display_tpl, which a refresh may change.
 */
@AHolder(tag = {"tpl_w1102", "tpl_w1103"})
public class MatchCardHolder extends AHolderView<NewsFeedMatchViewHolderBean> {

    // Cached by the public show() so the refresh callback can redraw without new arguments.
    // Cleared when the view is destroyed.
    private Context mContext;
    private NewsFeedMatchViewHolderBean mData;
    private int mPosition;
    private Bundle mBundle;

    private View mVerticalLayout;
    private VerticalMatchCardHolder verticalMatchCardHolder;

    private View mHorizontalMoreLayout;
    private HorizontalMoreMatchCardHolder horizontalMoreMatchCardHolder;

    private View mHorizontalSingleAgainstLayout;
    private HorizontalSingleMatchAgainstHolder horizontalSingleMatchAgainstHolder;

    private View mHorizontalSingleNonAgainstLayout;
    private HorizontalSingleMatchNonAgainstHolder horizontalSingleMatchNonAgainstHolder;

    private View mEmptyLayout;

    // Created without an explicit Looper, so it uses the constructing thread's Looper. Each
    // delayed message triggers one refresh request, and that request's callbacks schedule the
    // next.
    @SuppressLint("HandlerLeak")
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            requestRefreshData();
        }
    };
    // Delay between polls in milliseconds: 30000 ms is 30 s.
    private static final long DELAY = 30000;
    // True between a start that scheduled polling and the next stop.
    private boolean mAutoRefreshing;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.new_cell_feed_match, container, false);
        view.setClickable(true);
        return view;
    }

    @Override
    protected void onViewCreated(View view) {
        mVerticalLayout = view.findViewById(R.id.layout_vertical);
        // The child holders are not inflated on their own. Each is bound through onViewCreated()
        // to a sub-layout already inside this card's layout, so all four layouts exist at once and
        // show() only toggles their visibility.
        verticalMatchCardHolder = new VerticalMatchCardHolder();
        verticalMatchCardHolder.onViewCreated(mVerticalLayout);

        mHorizontalMoreLayout = view.findViewById(R.id.layout_horizontal_more);
        horizontalMoreMatchCardHolder = new HorizontalMoreMatchCardHolder();
        horizontalMoreMatchCardHolder.onViewCreated(mHorizontalMoreLayout);

        mHorizontalSingleAgainstLayout = view.findViewById(R.id.layout_horizontal_single_against);
        horizontalSingleMatchAgainstHolder = new HorizontalSingleMatchAgainstHolder();
        horizontalSingleMatchAgainstHolder.onViewCreated(mHorizontalSingleAgainstLayout);

        mHorizontalSingleNonAgainstLayout = view.findViewById(R.id.layout_horizontal_single_non_against);
        horizontalSingleMatchNonAgainstHolder = new HorizontalSingleMatchNonAgainstHolder();
        horizontalSingleMatchNonAgainstHolder.onViewCreated(mHorizontalSingleNonAgainstLayout);

        mEmptyLayout = view.findViewById(R.id.layout_empty);
    }

    @Override
    protected void onViewDestroyed(View view) {
        super.onViewDestroyed(view);
        Config.e("AHolder_onViewDestroyed");
        // Drops the cached context once the view is destroyed.
        mContext = null;
    }


    @Override
    protected void onViewAttachedToWindow(View view) {
        super.onViewAttachedToWindow(view);
        Config.e("AHolder_onViewAttachedToWindow");
        // Attach, resume, becoming visible and being unhidden all try to start polling.
        // startAutoRefresh() checks the visibility state itself, so these may arrive in any order.
        startAutoRefresh();
    }

    @Override
    protected void onViewDetachedFromWindow(View view) {
        super.onViewDetachedFromWindow(view);
        Config.e("AHolder_onViewDetachedFromWindow");
        // Detach, pause, invisibility and hiding each stop polling unconditionally, so any one of
        // them ends the loop.
        stopAutoRefresh();
    }


    @Override
    protected void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Config.e("AHolder_setUserVisibleHint : " + isVisibleToUser);
        if (isVisibleToUser)
            startAutoRefresh();
        else
            stopAutoRefresh();
    }

    @Override
    protected void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Config.e("AHolder_onHiddenChanged : " + hidden);
        if (!hidden)
            startAutoRefresh();
        else
            stopAutoRefresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Config.e("AHolder_onResume");
        startAutoRefresh();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Config.e("AHolder_onPause");
        stopAutoRefresh();
    }

    private void startAutoRefresh() {
        // Both flags are checked so that a card attached but not shown to the user does not poll.
        // For example, setUserVisibleHint(true) while hidden schedules nothing.
        if (getUserVisibleHint() && !isHidden()) {
            Config.e("AHolder_startAutoRefresh");
            mAutoRefreshing = true;
            // Clearing pending messages first keeps at most one poll queued, even when several
            // start callbacks arrive within the same 30 s.
            mHandler.removeCallbacksAndMessages(null);
            mHandler.sendEmptyMessageDelayed(0, DELAY);
        }
    }

    private void stopAutoRefresh() {
        Config.e("AHolder_stopAutoRefresh");
        // The flag is cleared so a request already in flight does not queue another poll when its
        // response or error arrives.
        mAutoRefreshing = false;
        mHandler.removeCallbacksAndMessages(null);
    }

    private void requestRefreshData() {
        // There is nothing to refresh until show() has stored a bean.
        if (null == mData) {
            return;
        }
        ObneRen.with().method(Request.Method.GET)
                .url(DevelopOptionsFragment.httpDomainPrefix + "matches.example/api" + "/match/getColumnMatchCard")
                .param("column", null == mData.column ? "" : mData.column.type)
                .parser(new MatchListParser())
                .success(new Response.Listener<MatchListParser>() {
                    @Override
                    public void onResponse(MatchListParser response) {
                        // While polling is on, the next poll is queued on every response and on
                        // every error, so one failed request does not end polling.
                        if (mAutoRefreshing) {
                            startAutoRefresh();
                        }
                        // A null parse result means a failed status or an empty data array. It
                        // clears the list, jump URL and template, so show() falls back to the
                        // empty layout.
                        if (null == response) {
                            mData.matchItemList = null;
                            mData.jumpUrl = "";
                            mData.display_tpl = "";
                            show();
                            return;
                        }
                        List<NewsDataItemBean> matchCardList = response.matchCardList;
                        // Takes the first non-null card from the response. If the list is empty or
                        // holds only nulls, the bean keeps its old values and show() redraws them.
                        if (null != matchCardList && matchCardList.size() > 0) {
                            int size = matchCardList.size();
                            for (int i = 0; i < size; i++) {
                                NewsDataItemBean matchCardBean = matchCardList.get(i);
                                if (null == matchCardBean) {
                                    continue;
                                }
                                mData.matchItemList = matchCardBean.matchCardList;
                                mData.jumpUrl = matchCardBean.more;
                                mData.display_tpl = matchCardBean.display_tpl;
                                break;
                            }
                        }
                        show();
                    }
                }).error(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (mAutoRefreshing) {
                    startAutoRefresh();
                }
            }
        }).execute();
    }

    @Override
    public void show(Context context, View view, NewsFeedMatchViewHolderBean data, int position, Bundle bundle) throws Exception {
        // Stored so the polling callback can later call the private show() with the same
        // arguments.
        mContext = context;
        mData = data;
        mPosition = position;
        mBundle = bundle;

        // Installs a listener that does nothing, so taps on the card itself are consumed without
        // action.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        show();
    }

    private void show() {
        try {
            // The empty layout covers a null bean, a null or empty list, and a list whose only
            // entry is null.
            if (null == mData || null == mData.matchItemList || mData.matchItemList.isEmpty() || (1 == mData.matchItemList.size() && null == mData.matchItemList.get(0))) {
                mEmptyLayout.setVisibility(View.VISIBLE);
                mVerticalLayout.setVisibility(View.GONE);
                mHorizontalMoreLayout.setVisibility(View.GONE);
                mHorizontalSingleAgainstLayout.setVisibility(View.GONE);
                mHorizontalSingleNonAgainstLayout.setVisibility(View.GONE);
            } else if ("tpl_w1103".equals(mData.display_tpl)) {
                mEmptyLayout.setVisibility(View.GONE);
                mVerticalLayout.setVisibility(View.VISIBLE);
                mHorizontalMoreLayout.setVisibility(View.GONE);
                mHorizontalSingleAgainstLayout.setVisibility(View.GONE);
                mHorizontalSingleNonAgainstLayout.setVisibility(View.GONE);
                verticalMatchCardHolder.show(mContext, mVerticalLayout, mData, mPosition, mBundle);
            } else {
                mVerticalLayout.setVisibility(View.GONE);
                // One match picks a single-match layout by the item's own template: tpl_901 for
                // the two-team card, tpl_902 for the other. Two or more matches use the horizontal
                // list layout; for example, three items under tpl_w1102 go there.
                if (1 == mData.matchItemList.size()) {
                    mEmptyLayout.setVisibility(View.GONE);
                    mHorizontalMoreLayout.setVisibility(View.GONE);
                    MatchItem matchItem = mData.matchItemList.get(0);
                    if ("tpl_901".equals(matchItem.getDisplayTpl())) {
                        mHorizontalSingleAgainstLayout.setVisibility(View.VISIBLE);
                        mHorizontalSingleNonAgainstLayout.setVisibility(View.GONE);
                        horizontalSingleMatchAgainstHolder.show(mContext, mHorizontalSingleAgainstLayout, mData, mPosition, mBundle);
                    } else if ("tpl_902".equals(matchItem.getDisplayTpl())) {
                        mHorizontalSingleAgainstLayout.setVisibility(View.GONE);
                        mHorizontalSingleNonAgainstLayout.setVisibility(View.VISIBLE);
                        horizontalSingleMatchNonAgainstHolder.show(mContext, mHorizontalSingleNonAgainstLayout, mData, mPosition, mBundle);
                    }
                } else {
                    mEmptyLayout.setVisibility(View.GONE);
                    mHorizontalMoreLayout.setVisibility(View.VISIBLE);
                    mHorizontalSingleAgainstLayout.setVisibility(View.GONE);
                    mHorizontalSingleNonAgainstLayout.setVisibility(View.GONE);
                    horizontalMoreMatchCardHolder.show(mContext, mHorizontalMoreLayout, mData, mPosition, mBundle);
                }
            }
        } catch (Exception e) {
            // Any exception from a child holder is printed and not rethrown, so neither the
            // polling callback nor the caller sees it.
            e.printStackTrace();
        }
    }

    // Parses the response into itself. It returns this only when the status succeeds and its
    // result holds a non-empty data array; otherwise it returns null.
    private static class MatchListParser implements AResponseParser<MatchListParser> {
        private List<NewsDataItemBean> matchCardList;

        @Override
        public MatchListParser parse(byte[] content, String charSet) throws Exception {
            Status status = Status.parse(content, charSet);
            if (status == null || status.result == null || !status.isSuccess())
                return null;
            JSONArray data = status.result.optJSONArray("data");
            if (data != null && data.length() > 0) {
                // Each JSON object in data becomes a NewsDataItemBean decoded from its string
                // form. Non-object entries are skipped, so the list can be shorter than the array.
                matchCardList = new ArrayList<>(data.length());
                int length = data.length();
                for (int i = 0; i < length; i++) {
                    JSONObject object = data.optJSONObject(i);
                    if (object != null) {
                        NewsDataItemBean itemBean = new NewsDataItemBean();
                        itemBean.decodeJSON(object.toString());
                        matchCardList.add(itemBean);
                    }
                }
                return this;
            }
            return null;
        }
    }
}
