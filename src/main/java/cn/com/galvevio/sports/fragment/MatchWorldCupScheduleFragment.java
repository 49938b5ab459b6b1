/*
 * Abstract base for the World Cup schedule tabs. It fetches the calendar over HTTP, hands each
 * parsed result to a subclass through refreshData, and opens a match detail screen when a row with
 * a livecast id is tapped. The fragment listens on two local broadcast receivers with different
 * lifetimes. The refresh receiver is live from onResume to onPause and re-requests the data. The
 * team receiver is live from onCreate to onDestroy and calls the UpdateTeamNotify hook. The
 * fragment is registered with SportsApp as an attention listener from onActivityCreated until
 * onDestroyView.
 */
package cn.com.galvevio.sports.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.adapter.MatchWorldCupAdapter;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.inter.OnAttentionChangeListener;
import cn.com.galvevio.sports.inter.OnProtocolTaskListener;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.parser.MatchItem;
import cn.com.galvevio.sports.parser.MatchWorldCupPaser;
import cn.com.galvevio.sports.request.HttpUtil;
import cn.com.galvevio.sports.request.SportRequest;
import cn.com.galvevio.sports.utils.JumpUtil;
import cn.com.galvevio.sports.widget.PagerSlidingTabStrip;
import cn.com.galvevio.sports.widget.PullLoading;
import cn.com.galvevio.sports.widget.SectionListView;
import cn.com.galvevio.sports.widget.ViewPager;
import cn.com.galvevio.sports.worldcup.common.WorldCupRequestUrl;

import custom.android.util.Config;

import java.util.HashMap;

public abstract class MatchWorldCupScheduleFragment extends BaseFragment
        implements PagerSlidingTabStrip.PagerSelectedObserver, OnAttentionChangeListener {


    /**
     * Inflated root, kept so subclasses can reach layout children beyond the fields found here.
     */
    protected View mView;

    protected LinearLayout mRefreshLayout;

    protected MatchWorldCupAdapter mAdapter;

    protected RelativeLayout mRlTop;
    protected ImageView mIvCalendar;
    protected ImageView mIvArrow;
    protected TextView mTvJifenbang;
    protected TextView mTextlist;
    protected TextView mBtnToday;

    protected SectionListView mListView;
    protected PullLoading mTopPull;

    protected SportRequest mSportRequest;
    protected MatchWorldCupPaser mParser;

    /**
     * A new instance is created on each resume and unregistered on pause, so refresh broadcasts
     * are handled only while the fragment is resumed.
     */
    private RefreshReceiver mRefreshReceiver;

    //监听球队变化
    private UpdateTeamReceiver mUpdateTeamReceiver;

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so a paused fragment does not re-request data.
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mRefreshReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();

        IntentFilter intentFilter = new IntentFilter("broadcast_action_match_refresh");
        mRefreshReceiver = new RefreshReceiver();
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mRefreshReceiver, intentFilter);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //刷新
        IntentFilter intentFilter2 = new IntentFilter("REFRESH_HOST_FILTER");
        mUpdateTeamReceiver = new UpdateTeamReceiver();
        // Lives until onDestroy, so team updates still reach UpdateTeamNotify while the fragment
        // is paused or its view is gone.
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mUpdateTeamReceiver, intentFilter2);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mUpdateTeamReceiver);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        mView = inflater.inflate(R.layout.fragment_world_cup_match, container, false);


        mTopPull = (PullLoading) mView.findViewById(R.id.pull_top_loading);
        mListView = (SectionListView) mView.findViewById(R.id.lv_list);
        mRefreshLayout = (LinearLayout) mView.findViewById(R.id.ll_refresh);

        mRlTop = (RelativeLayout) mView.findViewById(R.id.rl_top);
        mIvCalendar = (ImageView) mView.findViewById(R.id.iv_calendar);
        mIvArrow = (ImageView) mView.findViewById(R.id.iv_arrow);
        mTvJifenbang = (TextView) mView.findViewById(R.id.tv_jifenbang);
        mTextlist = ((TextView) mView.findViewById(R.id.tv_textlist));
        mBtnToday = (TextView) mView.findViewById(R.id.btn_today);
        // The view returned here, not mView, becomes the fragment's root.
        return onCreatePageLoadView(mView);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The adapter is created only after onCreateView has looked up mListView, so this must not
        // move earlier in the lifecycle.
        mAdapter = new MatchWorldCupAdapter(getActivity());
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(mOnItemClickedListener);

        // Paired with removeListener in onDestroyView, so SportsApp calls back only while the
        // views exist.
        SportsApp.getInstance().addListener(this);

        requestData();

        // Tapping the page-load area retries: it shows the loading state, then issues the same
        // request again.
        mPageLoadLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPageLoading();
                requestData();
            }
        });
    }

    /**
     * Called on first display, on a retry tap and on each refresh broadcast. Each call builds a
     * fresh parser and request, and the callback turns a null parse into the -1 page state.
     */
    public void requestData() {
        Config.e("requestData");
        String url = WorldCupRequestUrl.getWorldCupCalendarUrl();
        MatchWorldCupPaser parser = new MatchWorldCupPaser();
        SportRequest request = new SportRequest(WorldCupRequestUrl.worldCupCalendarUrl, url, parser, new OnProtocolTaskListener() {
            @Override
            public void onProgressUpdate(BaseParser data) {
                // A null result is treated as a failure and shown with code -1; any other result
                // goes to the subclass.
                if (data == null)
                    setPageLoadedDefault(-1);
                else
                    refreshData((MatchWorldCupPaser) data);
            }
        });

        HashMap<String, String> headerMap = new HashMap<>();

        // The same fixed Referer header is sent with every calendar request.
        headerMap.put("Referer", "http://sports.galvevio.com.cn");
        request.setHeader(headerMap);
        HttpUtil.addRequest(request);
    }

    /**
     * Subclasses render the parsed calendar here; it is called once for each non-null response.
     */
    public abstract void refreshData(MatchWorldCupPaser data);

    /**
     * The footer count check means repeated calls add at most one empty footer. The call does
     * nothing before the list or context exists.
     */
    public void addFooterView() {
        if (mListView != null && mContext != null) {
            int footer = mListView.getFooterViewsCount();
            if (footer == 0) {
                View view = View.inflate(mContext, R.layout.wc_footer_empty, null);
                mListView.addFooterView(view);
            }
        }
    }

    private AdapterView.OnItemClickListener mOnItemClickedListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Only rows whose match has a non-empty livecast id open the detail screen; other rows
            // ignore the tap.
            MatchItem item = mAdapter.getMatch(position);
            if (item != null && !TextUtils.isEmpty(item.getLivecast_id())) {
                Intent intent = JumpUtil.getMatchDetail(getActivity(), item.getLivecast_id(), item.toString(), false);
                startActivity(intent);
            }
        }
    };


    /**
     * Hook run on each REFRESH_HOST_FILTER broadcast; empty here, so only subclasses that override
     * it react.
     */
    protected void UpdateTeamNotify() {

    }

    @Override
    public void onDestroyView() {
        // Removed before super so SportsApp stops calling into a fragment whose views are being
        // torn down.
        SportsApp.getInstance().removeListener(this);
        super.onDestroyView();
    }

    @Override
    public void setTabName(String name) {

    }

    @Override
    public void pagerSelectedTab(ViewPager viewPager, Object tag, int preSelectedTab, String tabName) {

    }

    @Override
    public void onAttentionChanged(Type type, From from) {

    }

    /**
     * The hook the schedule tabs override to follow a change of one match's (livecast id) or
     * team's attention.
     */
    public void onAttentionChange(Type type, String id) {

    }

    /**
     * Reloads the calendar whenever a match-refresh broadcast arrives while resumed.
     */
    private class RefreshReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("broadcast_action_match_refresh")) {
                requestData();
            }
        }
    }

    /**
     * Forwards team-change broadcasts to the UpdateTeamNotify hook.
     */
    private class UpdateTeamReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("REFRESH_HOST_FILTER")) {
                UpdateTeamNotify();
            }
        }
    }
}
