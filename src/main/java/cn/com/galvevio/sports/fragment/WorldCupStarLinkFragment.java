/*
 * Loads a list of star link items from a World Cup endpoint into a pull-to-refresh list, and opens
 * a player detail screen when a row is tapped. requestData builds a request and a
 * WorldCupStarLinkParser and runs them on a ProtocolTask. The task's progress callback hands the
 * parser to initData, which fills the adapter or shows a failure message. Both initData and the
 * click listener use mAdapter, so initAdapter has to run before any result arrives or any row is
 * clicked.
 */
package cn.com.galvevio.sports.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.adapter.WorldCupStarLinkAdapter;
import cn.com.galvevio.sports.inter.OnProtocolTaskListener;
import cn.com.galvevio.sports.parser.BasicParser;
import cn.com.galvevio.sports.parser.WorldCupStarLinkParser;
import cn.com.galvevio.sports.task.ProtocolTask;
import cn.com.galvevio.sports.utils.AnimationUtil;
import cn.com.galvevio.sports.utils.JumpUtil;
import cn.com.galvevio.sports.utils.WorldCupUrl;

import org.apache.http.client.methods.HttpUriRequest;

public class WorldCupStarLinkFragment extends BasicListFragment {
    
    
    public interface AddLinkCount{
        public void addCount(int index);
    }
    
    private WorldCupStarLinkAdapter mAdapter;
    
    @Override
    public void initAdapter() {
        mAdapter = new WorldCupStarLinkAdapter(getActivity());
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(mOnItemClickListener);
    }

    /**
     * Looks up the clicked row's item from the adapter by position. It passes that item's answer
     * to JumpUtil, which builds the intent for the player detail screen.
     */
    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            WorldCupStarLinkParser.WorldCupStarLinkItem item = mAdapter.getItem(position);
            Intent intent = JumpUtil.getWCPlayerDetail(getActivity(), item.getAnswer());
            startActivity(intent);
        }

    };
    
    @Override
    public void requestData() {

        // Cancels a task only while it is RUNNING, so that a reload does not leave two loads in
        // flight. A pending or finished task is left as it is, and the field is simply overwritten
        // below.
        if (mProtocolTask != null && AsyncTask.Status.RUNNING == mProtocolTask.getStatus()) {
            mProtocolTask.cancel(true);
        }

        HttpUriRequest request = WorldCupUrl.getWorldCupStarLinkList();
        WorldCupStarLinkParser parser = new WorldCupStarLinkParser();
        parser.setHttpUriRequest(request);

        mProtocolTask = new ProtocolTask();
        // Results come through onProgressUpdate rather than a completion callback. The cast is
        // valid because this task executes only the WorldCupStarLinkParser created above.
        mProtocolTask.setOnProtocolTaskListener(new OnProtocolTaskListener<BasicParser>() {
            @Override
            public void onProgressUpdate(BasicParser parser) {
                initData((WorldCupStarLinkParser) parser);
            }
        });
        mProtocolTask.execute(parser);
    }
    
    protected void initData(WorldCupStarLinkParser parser) {
        // The callback can fire after the activity has gone away. Returning here also skips
        // onRefreshComplete and setPageLoaded.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (parser.getCode() == 0) {
            mAdapter.setList(parser.getList());
            mTopPull.setLastRefreshDate(System.currentTimeMillis());
        } else {
            // For code -3 the failure pop is not shown, but the code still falls through to the
            // refresh and page-state handling below.
            if(-3 != parser.getCode()){
                AnimationUtil.startPop(getView(), AnimationUtil.SendPop.send_fail,
                    "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u68c0\u67e5\u8bbe\u7f6e\u3002");
            }
        }
        // Stops the pull-to-refresh indicator on both success and failure. setPageLoaded is given
        // the raw code together with an alert icon and empty-content text.
        mPullToRefreshView.onRefreshComplete();
        setPageLoaded(parser.getCode(), R.drawable.ic_alert,
                "\u6682\u65f6\u6ca1\u6709\u76f8\u5173\u5185\u5bb9");
    }
    
    
}
