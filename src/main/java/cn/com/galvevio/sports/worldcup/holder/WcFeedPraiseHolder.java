/*
 * Shows a horizontal carousel of praise items in a RecyclerView and keeps the adapter told which
 * item is centered. onViewCreated wires the ThreeCarselLayoutManager with its post-layout and
 * center-selection listeners, a CenterScrollListener and the adapter; show only hands the adapter
 * the bean's praiseBeans.
 */
package cn.com.galvevio.sports.worldcup.holder;

import android.content.Context;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.worldcup.adapter.WcFeedPraiseAdapter;
import cn.com.galvevio.sports.worldcup.bean.WcFeedPraiseViewHolderBean;
import cn.com.galvevio.sports.worldcup.layoutmanager.CarouselLayoutManager;
import cn.com.galvevio.sports.worldcup.layoutmanager.CenterScrollListener;
import cn.com.galvevio.sports.worldcup.layoutmanager.ThreeCarselLayoutManager;
import cn.com.galvevio.sports.worldcup.layoutmanager.ThreeCoverInsertPostLayoutListener;

import com.base.adapter.BaseHolder;

public class WcFeedPraiseHolder extends BaseHolder<WcFeedPraiseViewHolderBean> {
    private RecyclerView mRecyclerView;
    private WcFeedPraiseAdapter wcFeedPraiseAdapter;


    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle extras) {
        View view = inflater.inflate(R.layout.wc_cell_feed_praise, parent, false);
        mRecyclerView = (RecyclerView)view.findViewById(R.id.praise_rv);
        return view;
    }

    @Override
    protected void onViewCreated(View view, Bundle bundle) {
        CarouselLayoutManager layoutManager = new ThreeCarselLayoutManager(RecyclerView.HORIZONTAL, true);
        layoutManager.setPostLayoutListener(new ThreeCoverInsertPostLayoutListener());
        layoutManager.addOnItemSelectionListener(itemSelectionListener);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addOnScrollListener(new CenterScrollListener());
        mRecyclerView.setHasFixedSize(true);
        wcFeedPraiseAdapter = new WcFeedPraiseAdapter(view.getContext(), mRecyclerView);
        mRecyclerView.setAdapter(wcFeedPraiseAdapter);
    }

    @Override
    public void show(Context context, View view, WcFeedPraiseViewHolderBean itemBean, int position, Bundle extras) throws Exception {
        // Skipped until onViewCreated has created the adapter.
        if (wcFeedPraiseAdapter !=null) {
            wcFeedPraiseAdapter.setData(itemBean.praiseBeans);
        }
    }


    /**
     * Built as a field initializer, which runs when the holder is constructed, so it already
     * exists when onViewCreated registers it; the adapter field is read only when the callback
     * fires.
     */
    private CarouselLayoutManager.OnCenterItemSelectionListener itemSelectionListener = new CarouselLayoutManager.OnCenterItemSelectionListener() {
        @Override
        public void onCenterItemChanged(int adapterPosition) {
            wcFeedPraiseAdapter.setCenterPos(adapterPosition);
            // A full notifyDataSetChanged, so every item is rebound against the new center
            // position.
            wcFeedPraiseAdapter.notifyDataSetChanged();
        }
    };
}
