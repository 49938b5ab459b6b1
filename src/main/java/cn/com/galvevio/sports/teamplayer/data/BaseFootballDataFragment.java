/*
 * Abstract base for football statistics pages that show a single vertical RecyclerView; subclasses
 * supply the adapter through getAdapter and the loading through requestData. The list is found in
 * onCreateView, configured in onViewCreated, and given its adapter in onActivityCreated just
 * before the first requestData call. This call order matters because each step relies on
 * mRecyclerView assigned in onCreateView. refreshLoad simply calls requestData again.
 */
package cn.com.galvevio.sports.teamplayer.data;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.base.BaseContentMvpFragment;
import cn.com.galvevio.sports.feed.MyFeedItemDecoration;
import cn.com.galvevio.sports.teamplayer.logo.ScreenShotListener;

import com.base.aholder.ARecyclerViewHolderAdapter;

/**
 * 数据统计
 *
 */
public abstract class BaseFootballDataFragment extends BaseContentMvpFragment<FootballDataPresenter> implements FootballDataView, ScreenShotListener {

    /**
     * These public identifiers are not read by this class itself; subclasses or callers use them.
     */
    public String lid;
    public String pid;
    public String tid;
    protected View mPageStatusView;
    protected View mView;
    protected RecyclerView mRecyclerView;

    protected ARecyclerViewHolderAdapter mARecyclerViewHolderAdapter;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter must be in place before requestData so that loaded rows have a target.
        mARecyclerViewHolderAdapter = getAdapter();
        mRecyclerView.setAdapter(mARecyclerViewHolderAdapter);
        requestData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView  = inflater.inflate(R.layout.fragment_only_recyclerview,container,false);
        mRecyclerView = mView.findViewById(R.id.recyclerview);
        mPageStatusView = mView.findViewById(R.id.page_load);
        return onCreatePageLoadView(mView);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Tells the RecyclerView its own size is independent of adapter content changes.
        mRecyclerView.setHasFixedSize(true);

        // Forces every row to full width and wrapped height, ignoring the params passed in.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext()) {
            @Override
            public RecyclerView.LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
                return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        };

        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.addItemDecoration(new MyFeedItemDecoration(getContext()));
    }

    public abstract void requestData();
    @Override
    protected void refreshLoad() {
        requestData();
    }
    public abstract ARecyclerViewHolderAdapter getAdapter();

}
