/*
 * Shows World Cup team camp entries in a pull-to-refresh list, and opens a team chat screen when a
 * row with an id is tapped. requestData asks WorldCupUrl for the team camp list request, passing
 * null, and runs it with a WorldCupTeamCampParser on a ProtocolTask. The task's progress callback
 * routes the parser to initData, which updates the adapter, the refresh header and the page state.
 * mAdapter is created in initAdapter, and both initData and the click handler need it to exist
 * first.
 */
package cn.com.galvevio.sports.fragment;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.adapter.WorldCupTeamCampListAdatper;
import cn.com.galvevio.sports.inter.OnProtocolTaskListener;
import cn.com.galvevio.sports.parser.BasicParser;
import cn.com.galvevio.sports.parser.WorldCupTeamCampItem;
import cn.com.galvevio.sports.parser.WorldCupTeamCampParser;
import cn.com.galvevio.sports.task.ProtocolTask;
import cn.com.galvevio.sports.utils.AnimationUtil;
import cn.com.galvevio.sports.utils.JumpUtil;
import cn.com.galvevio.sports.utils.SportsUtil;
import cn.com.galvevio.sports.utils.WorldCupUrl;

import org.apache.http.client.methods.HttpUriRequest;

public class WorldCupTeamCampFragment extends BasicListFragment {

    private WorldCupTeamCampListAdatper mAdapter;

    @Override
    public void initAdapter() {
        mAdapter = new WorldCupTeamCampListAdatper(getActivity());
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(mOnItemClickListener);

    }

    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Ignores taps while the fragment is not visible, so no chat screen is opened from a
            // hidden page.
            if(!isVisible()){
                return;
            }
            WorldCupTeamCampItem bean = mAdapter.getItem(position);
            // Rows with an empty or null id are skipped. Otherwise the team's Chinese name and
            // comment arguments built from the id, 4 and 1 are passed to JumpUtil.wcTeamChat.
            if (!TextUtils.isEmpty(bean.getId())) {
                JumpUtil.wcTeamChat(getActivity(), bean.getName_cn(), SportsUtil.getCommentArgs(bean.getId(),4,1));
            }
        }

    };
    
    @Override
    public void requestData() {

        // Only a task in RUNNING state is cancelled before a new one replaces it in mProtocolTask.
        // A task still pending or already finished is just dropped.
        if (mProtocolTask != null && AsyncTask.Status.RUNNING == mProtocolTask.getStatus()) {
            mProtocolTask.cancel(true);
        }

        HttpUriRequest request = WorldCupUrl.getWCTeamGampList(null);
        WorldCupTeamCampParser parser = new WorldCupTeamCampParser();
        parser.setHttpUriRequest(request);

        mProtocolTask = new ProtocolTask();
        // The listener's onProgressUpdate receives the parser once the task has filled it in. The
        // downcast holds because only this parser is executed.
        mProtocolTask.setOnProtocolTaskListener(new OnProtocolTaskListener<BasicParser>() {
            @Override
            public void onProgressUpdate(BasicParser parser) {
                initData((WorldCupTeamCampParser) parser);
            }
        });
        mProtocolTask.execute(parser);
    }
    
    private void initData(WorldCupTeamCampParser parser) {
        // Skips all UI work if the activity is missing or finishing, including ending the refresh.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (parser.getCode() == 0) {
            mAdapter.setList(parser.getList());
            mTopPull.setLastRefreshDate(System.currentTimeMillis());
        } else {
            // Any non-zero code except -3 shows the failure pop. Every code, including -3,
            // continues to onRefreshComplete and setPageLoaded.
            if(-3 != parser.getCode()){
                AnimationUtil.startPop(getView(), AnimationUtil.SendPop.send_fail,
                    "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u68c0\u67e5\u8bbe\u7f6e\u3002");
            }
        }
        mPullToRefreshView.onRefreshComplete();
        setPageLoaded(parser.getCode(), R.drawable.ic_alert,
                "\u6682\u65f6\u6ca1\u6709\u76f8\u5173\u5185\u5bb9");
    }
    
}
