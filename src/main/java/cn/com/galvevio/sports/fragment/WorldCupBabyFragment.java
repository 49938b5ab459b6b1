/*
 * Fills the parent class's pull-to-refresh list from one request whose results come back through a
 * ProtocolTask. After the parent's setup it sets the pull header, a fresh adapter and the item
 * click handler, then starts the request. requestData cancels a still-running task, builds the
 * request and parser, and passes each progress result to initData. Taps on non-title rows open an
 * album screen for the row's URL.
 */
package cn.com.galvevio.sports.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.adapter.WorldCupOriginalShowAdapter;
import cn.com.galvevio.sports.inter.OnProtocolTaskListener;
import cn.com.galvevio.sports.parser.BasicParser;
import cn.com.galvevio.sports.parser.WorldCupOriginalShowItem;
import cn.com.galvevio.sports.parser.WorldCupSingleOriginalShowParser;
import cn.com.galvevio.sports.task.ProtocolTask;
import cn.com.galvevio.sports.utils.JumpUtil;
import cn.com.galvevio.sports.utils.WorldCupUrl;

import org.apache.http.client.methods.HttpUriRequest;

public class WorldCupBabyFragment extends WorldCupOriginalShowFragment {
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The parent's setup must run first, because the pull header and list used below are
        // fields of that class.
        super.onActivityCreated(savedInstanceState);
        mTopPull.getIcon().setImageResource(R.drawable.ic_pull_down_arrow);
        mTopPull.setLabels(getResources().getStringArray(R.array.pull_to_refresh_labels));
        
        // A new adapter replaces any adapter the parent may have set on the list.
        mAdapter = new WorldCupOriginalShowAdapter(getActivity());
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(mOnItemClickListener);
        
        requestData();
    }
    
    /**
     * Left empty, so this step of the parent does nothing for this screen.
     */
    @Override
    protected void initOriglogoAD() {
    }
    
    @Override
    protected void requestData() {
        // Cancels only a task that is still running, so two requests never feed the same list. A
        // finished task is simply replaced.
        if(mProtocolTask != null && AsyncTask.Status.RUNNING == mProtocolTask.getStatus()){
            mProtocolTask.cancel(true);
        }
        
        HttpUriRequest httpRequest = WorldCupUrl.getWorldCupBablyList();
        
        WorldCupSingleOriginalShowParser parser = new WorldCupSingleOriginalShowParser();
        parser.setHttpUriRequest(httpRequest);
        
        mProtocolTask = new ProtocolTask();
        // Results are delivered through onProgressUpdate, not a completion callback, and each one
        // is passed to initData with the flag set to true.
        mProtocolTask.setOnProtocolTaskListener(new OnProtocolTaskListener<BasicParser>() {
            
            @Override
            public void onProgressUpdate(BasicParser parser) {
                initData((WorldCupSingleOriginalShowParser)parser, true);
            }
        });
        mProtocolTask.execute(parser);
    }

    @Override
    protected void handleClick(WorldCupOriginalShowItem item) {
        Intent intent = null;
        // Title rows produce no intent. A detached fragment with no activity starts nothing
        // either.
        if (!item.isTitle()) {
            intent = JumpUtil.getAlbumActivity(getActivity(), item.getItem().getUrl());
        }
        if (getActivity() != null && intent != null) {
            getActivity().startActivity(intent);
        }
    }
}
