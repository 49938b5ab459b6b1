/*
 * Narrows the match list to matches the user follows. Every request uses the mine URL, keyed by
 * the status, date and time of an edge row, and requests are dropped until lazyLoad sets
 * isLazyLoad. A follow change reported through SportsApp schedules a full reload one second later
 * and flags it, so the next setSelection call keeps the scroll position. Each response first
 * broadcasts the refreshendanimation action, which MatchTabFragment listens for to stop its
 * refresh spinner, and then goes through the parent's refreshData.
 */
package cn.com.galvevio.sports.fragment;

import android.content.Intent;
import android.os.Bundle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;

import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.inter.OnAttentionChangeListener;
import cn.com.galvevio.sports.inter.OnProtocolTaskListener;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.parser.MatchItem;
import cn.com.galvevio.sports.parser.MatchParser;
import cn.com.galvevio.sports.request.HttpUtil;
import cn.com.galvevio.sports.request.RequestMatchAllUrl;
import cn.com.galvevio.sports.request.SportRequest;
import cn.com.galvevio.sports.utils.DateFormatUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MatchListMineFragment extends MatchListProjectFragment {
    /**
     * Set just before a follow-triggered reload, and setSelection clears it once instead of
     * scrolling. If that reload returns code -1 or -2, the parent skips setSelection, so the flag
     * stays set until a later load reaches it.
     */
    boolean isAttentionRefresh;
    private boolean isLazyLoad;
    /**
     * Reacts to every type and origin, unlike the parent's private listener, which only redraws
     * for Type.Match. Both are registered, so a follow change can redraw the adapter now and
     * reload the current page after 1000 ms.
     */
    protected OnAttentionChangeListener mOnAttentionChangeListener = new OnAttentionChangeListener() {
        @Override
        public void onAttentionChanged(Type type, From from) {
            mListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    isAttentionRefresh = true;
                    requestData(REQUEST_PAGE_CUR);
                }
            }, 1000);
        }
    };

    @Override
    protected void lazyLoad() {
        isLazyLoad = true;
        requestData(REQUEST_PAGE_CUR);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        SportsApp.getInstance().addListener(mOnAttentionChangeListener);
        // Replaces the retry handler the parent set, so a retry here reloads without calling
        // setPageLoading first.
        mPageLoadLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestData(REQUEST_PAGE_CUR);
            }
        });
    }

    @Override
    public void onDestroyView() {
        SportsApp.getInstance().removeListener(mOnAttentionChangeListener);
        super.onDestroyView();
    }

    @Override
    protected void requestData(final int mode) {
        // canLoad receives true only for REQUEST_PAGE_NEXT.
        if (!isLazyLoad || !canLoad(2 == mode)) return;
        if (mSportRequest != null && !mSportRequest.hasHadResponseDelivered()) {
            mSportRequest.cancel();
        }

        String status = "0";
        String date = "0";
        String time = "0";
        int count = mAdapter.getCount();
        MatchItem item = null;
        // A top pull anchors on the second row (index 1) and a bottom load on the last row. With
        // one row or none, a top pull sends the zero values, just like a full reload.
        if (REQUEST_PAGE_PRE == mode) {
            if (count > 1) {
                item = mAdapter.getMatch(1);
            }
        } else if (REQUEST_PAGE_NEXT == mode) {
            if (count > 0) {
                item = mAdapter.getMatch(count - 1);
            }
        }
        if (item != null) {
            status = item.getStatus().Value() + "";
            date = item.getDate();
            time = item.getTime();
            // The row's date and time are parsed in the device's default time zone and formatted
            // again with DateFormatUtil.getGMT8Format(). If the result is longer than 10
            // characters, its first 10 become the date and the text from index 11 on becomes the
            // time, which skips the one character in between. On a parse failure, the row's own
            // strings are sent unchanged.
            SimpleDateFormat mSDF = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
            try {
                Date mDate = mSDF.parse(date + " " + time);
                String date_time = DateFormatUtil.getGMT8Format().format(mDate);
                if(!TextUtils.isEmpty(date_time) && date_time.length()   > 10){
                    date  = date_time.substring(0, 10);
                    time = date_time.substring( 11);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        String url = RequestMatchAllUrl.getMatchMine(status, date, time);
        MatchParser parser = new MatchParser();
        OnProtocolTaskListener callBack = new OnProtocolTaskListener() {
            @Override
            public void onProgressUpdate(BaseParser parser) {
                refreshData(mode, (MatchParser) parser);
            }
        };
        mSportRequest = new SportRequest(url, parser, callBack);
        HttpUtil.addRequest(mSportRequest);
    }

    @Override
    protected void refreshData(int mode, MatchParser parser) {
        if(!isDetached() && getActivity()!= null) {
            Intent endAniIntent = new Intent("cn.com.galvevio.sports.refreshendanimation");
            LocalBroadcastManager.getInstance(SportsApp.getContext()).sendBroadcast(endAniIntent);
            super.refreshData(mode, parser);
        }
    }

    @Override
    protected void setEmptyPage(int code, int icon, String msg) {
        setPageLoaded();
        mListView.setEmptyView(mEmptyView);
    }
    @Override
    protected void setSelection(final int selected) {
        if(isAttentionRefresh){
            isAttentionRefresh = false;
        }else {
            super.setSelection(selected);
        }

    }
}
