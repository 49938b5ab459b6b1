/*
 * Renders a feed card tagged "tpl_903" as a horizontal strip of match cards, with an optional
 * pull-to-see-more gesture at its edge. onCreateView finds the pull layout and the list.
 * onViewCreated wires a horizontal layout manager, the item adapter, spacing and the pull
 * listener. show stores the bean, switches pulling on or off and hands at most eight items to the
 * adapter. The stored bean is the state shared between show and the pull callback.
 */
package cn.com.galvevio.sports.feed.match2nd;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.utils.AppNavigator;
import cn.com.galvevio.sports.widget.itemdecorator.HorizontalSpaceItemDecoration;

import com.lorrorio.annotation.AHolder;
import com.base.aholder.AHolderView;
import com.base.aholder.ARecyclerViewHolderAdapter;
import com.base.util.DensityUtil;
import com.lorlator.trends.bean.Match2ndItemBean;
import com.lorlator.widget.pullrefresh.horizontal.HorizontalPullRefreshLayout;

import java.util.List;

@AHolder(tag = "tpl_903")
public class Match2ndHolder extends AHolderView<Match2ndViewHolderBean> {

    private HorizontalPullRefreshLayout pullRefreshLayout;
    private RecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;
    private ARecyclerViewHolderAdapter adapter;
    /**
     * Spacing values for the item decoration, converted from dp once when the holder is
     * constructed.
     */
    private int dip10 = DensityUtil.dp2px(SportsApp.getContext(), 10);
    private int dip12 = DensityUtil.dp2px(SportsApp.getContext(), 12);
    private Match2ndViewHolderBean match2ndViewHolderBean;

    /**
     * True only when a bean has been shown, its open type is exactly "webview" and its url is
     * non-empty; any other open type, including null, turns the gesture off.
     */
    private boolean canSeeMore() {
        return match2ndViewHolderBean != null &&
                "webview".equals(match2ndViewHolderBean.getOpenType()) &&
                !TextUtils.isEmpty(match2ndViewHolderBean.getUrl());
    }

    /**
     * Reads the url from the field at call time, so it uses whichever bean was shown last; it does
     * no null check of its own and depends on pulling being enabled only when canSeeMore held.
     */
    private void jumpToSeeMore(Context context) {
        AppNavigator.openWebDetailWithTitle(context,
                match2ndViewHolderBean.getUrl(), "");
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.cell_feed_match_2nd, parent, false);
        pullRefreshLayout = v.findViewById(R.id.hpl_match_2nd);
        recyclerView = v.findViewById(R.id.match_2nd_recycle_view);
        return v;
    }

    @Override
    protected void onViewCreated(View view) {
        linearLayoutManager = new LinearLayoutManager(view.getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new Match2ndRecycleAdapter(view.getContext());
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new HorizontalSpaceItemDecoration(dip12, dip10));
        // Attached once per view; the callback ignores the position argument and opens the
        // see-more page for the current bean.
        pullRefreshLayout.setOnPullSuccessListener(new HorizontalPullRefreshLayout.OnPullSuccessListener() {
            @Override
            public void pullSuccess(Context context, int position) {
                jumpToSeeMore(context);
            }
        });
    }

    @Override
    public void show(final Context act, View v, final Match2ndViewHolderBean match2ndViewHolderBean, int position, Bundle savedInstanceState) throws Exception {
        this.match2ndViewHolderBean = match2ndViewHolderBean;
        if (canSeeMore()) {
            pullRefreshLayout.setPullToRefreshEnabled(true);
        } else {
            pullRefreshLayout.setPullToRefreshEnabled(false);
        }
        List<Match2ndItemBean> match2ndItemBeanList = match2ndViewHolderBean.getMatch2ndItemBeanList();
        // When the list is null or empty the adapter is neither reset nor notified, so it is left
        // as it was.
        if (match2ndItemBeanList != null && match2ndItemBeanList.size() > 0) {
            // show at most 8 cards
            if (match2ndItemBeanList.size() > 8) {
                // For example a list of 12 items is cut to its first 8; subList returns a view
                // backed by the original list, not a copy.
                match2ndItemBeanList = match2ndItemBeanList.subList(0, 8);
            }
            adapter.reset(match2ndItemBeanList);
            adapter.notifyDataSetChanged();
        }
    }
}
