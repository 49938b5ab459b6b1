/*
 * Loads the schedule of the user's followed teams, reusing the inherited list, pull and refresh UI
 * but building its own request. Both requestData overloads end in the one-argument version, which
 * never uses a cache. Mode 1 takes a cursor of status, date and time from adapter row 1, mode 2
 * from the last row, and mode 0 sends "0" for all three. The date and time are reformatted through
 * MatchItem.GMT8Format before SinaUrl.getMyMatch, and the parser goes to the inherited initData.
 */
package cn.com.galvevio.sports.fragment;

import android.os.AsyncTask;
import android.os.Bundle;

import cn.com.galvevio.sports.inter.OnProtocolTaskListener;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.parser.BasicParser;
import cn.com.galvevio.sports.parser.MatchItem;
import cn.com.galvevio.sports.parser.MatchParser;
import cn.com.galvevio.sports.task.ProtocolTask;
import cn.com.galvevio.sports.utils.SinaUrl;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.apache.http.client.methods.HttpUriRequest;

/**
 * 我的 关注的球队赛程 显示对阵 此类只负责 请求数据
 */
public class MyMatchFragment extends MatchListFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set after super.onCreate so it overrides any saved or argument value. An empty type
        // turns off every "hotMatches"-only path: timed refresh, home-order checks and the cache.
        type = "";// 设置为空
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    protected void requestData(final int currentMode, boolean isCache) {
        // The cache flag is dropped, so the parent's refresh-button call with false ends in the
        // same request path.
        requestData(currentMode);
    }

    @Override
    protected void requestData(final int currentMode) {
        if (mProtocolTask != null && AsyncTask.Status.RUNNING == mProtocolTask.getStatus()) {
            mProtocolTask.cancel(true);
        }

        String status = "0";
        String date = "0";
        String time = "0";
        int count = mAdapter.getCount();
        MatchItem item = null;
        if (currentMode == 1) {
            // Row 1 is read, so more than one row is needed.
            if (count > 1) {
                item = mAdapter.getMatch(1);
            }
        } else if (currentMode == 2) {
            if (count > 0) {
                item = mAdapter.getMatch(count - 1);
            }
        }

        if (null != item) {
            status = String.valueOf(item.getStatus().Value());
            date = item.getDate();
            time = item.getTime();
            // The row's date and time are parsed as "yyyy-MM-dd HH:mm" and reformatted. The first
            // ten characters become the date and everything from index 11 becomes the time. If
            // parsing fails, the raw values are sent.
            SimpleDateFormat mSDF = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
            try {
                Date mDate = mSDF.parse(date + ' ' + time);
                String date_time = MatchItem.GMT8Format.format(mDate);
                date = date_time.substring(0, 10);
                time = date_time.substring(11);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        HttpUriRequest request = SinaUrl.getMyMatch(status, date, time);
        MatchParser parser = new MatchParser();
        parser.setHttpUriRequest(request);
        mProtocolTask = new ProtocolTask();
        mProtocolTask.setOnProtocolTaskListener(new OnProtocolTaskListener() {
            @Override
            public void onProgressUpdate(BaseParser parser) {
                // 如果刷新图标在旋转，无论数据是否成功都要停止旋转
                if (mRefreshBtn.getAnimation() != null) {
                    mRefreshBtn.getAnimation().setRepeatCount(0);
                    final MatchParser fParser = (MatchParser) parser;
                    mHandler.postDelayed(new Runnable() {

                        @Override
                        public void run() {

                            initData(currentMode, fParser);
                        }
                    }, 500);
                } else {
                    initData(currentMode, (MatchParser) parser);
                }
            }
        });

        // A single parser without cache flags, so initData runs once per request.
        mProtocolTask.execute(new BaseParser[]{parser});

    }

}
