/*
 * A feed card that shows a horizontally scrolling row of matches inside a horizontal pull-refresh
 * layout. onViewCreated builds the RecyclerView, its adapter and the item spacing once. show
 * passes the bean's channels and match list to the adapter and enables pulling only when the bean
 * has a jump URL. A successful pull with load type 2 routes to that URL and sends a statistic.
 */
package cn.com.galvevio.sports.feed.match;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.feed.news.bean.NewsFeedMatchViewHolderBean;
import cn.com.galvevio.sports.stat.SimaManager;

import com.selvolia.ARouter;
import com.base.aholder.AHolderView;
import com.base.util.DensityUtil;
import com.lorlator.widget.pullrefresh.horizontal.HorizontalPullRefreshLayout;

/**
 * 横排的滚动赛程卡片
 */
class HorizontalMoreMatchCardHolder extends AHolderView<NewsFeedMatchViewHolderBean> {

    private HorizontalPullRefreshLayout pullRefreshLayout;
    private RecyclerView rv_matches;
    /**
     * Created once per view and reused. Each show call gives it a new list.
     */
    private HorizontalMoreMatchCardAdapter matchGroupAdapter;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_match_card_horizontal, container, false);
    }

    @Override
    protected void onViewCreated(View itemView) {
        rv_matches = itemView.findViewById(R.id.rv_feed_matches);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(itemView.getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_matches.setLayoutManager(linearLayoutManager);
        matchGroupAdapter = new HorizontalMoreMatchCardAdapter(itemView.getContext());
        rv_matches.setAdapter(matchGroupAdapter);
        // Spacing is converted from dp once. Every item gets 8 dp after it, and the first item
        // also gets 16 dp before it.
        final int rightSpace = DensityUtil.dp2px(itemView.getContext(), 8);
        final int leftSpace = DensityUtil.dp2px(itemView.getContext(), 16);
        rv_matches.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // A view without layout params gets no offsets, which also avoids the cast below.
                if (view.getLayoutParams() == null) {
                    outRect.set(0, 0, 0, 0);
                    return;
                }
                // Layout position 0 is the first match, so only it gets the leading space.
                if (((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition() == 0) {
                    outRect.set(leftSpace, 0, rightSpace, 0);
                } else {
                    outRect.set(0, 0, rightSpace, 0);
                }
            }
        });

        pullRefreshLayout = itemView.findViewById(R.id.hpl_feed_matches);
    }

    @Override
    public void show(final Context context, View itemView, final NewsFeedMatchViewHolderBean bean, int position, Bundle payModel) throws Exception {
        // A null context or bean leaves the previous bind's content in place.
        if (context == null || bean == null) {
            return;
        }
        // Pulling is enabled only when there is a URL to jump to.
        if (TextUtils.isEmpty(bean.jumpUrl)) {
            pullRefreshLayout.setPullToRefreshEnabled(false);
        } else {
            pullRefreshLayout.setPullToRefreshEnabled(true);
        }
        // The channels are set before the list is handed over so that transform stamps them onto
        // each new bean.
        matchGroupAdapter.channel = bean.beyondChannel;
        matchGroupAdapter.simaChannel = bean.beyondSimaChannel;
        matchGroupAdapter.reset(bean.matchItemList);
        matchGroupAdapter.notifyDataSetChanged();

        // The listener is replaced on each bind so it captures this bean's jump URL.
        pullRefreshLayout.setOnPullSuccessListener(new HorizontalPullRefreshLayout.OnPullSuccessListener() {
            @Override
            public void pullSuccess(Context context, int loadType) {
                // Only load type 2 acts. The router uses the context passed to this callback,
                // which shadows the one given to show.
                if (2 == loadType) {
                    if (!TextUtils.isEmpty(bean.jumpUrl)) {
                        ARouter.jump(context, bean.jumpUrl);
                    }
                    // This statistic's channel attribute is a fixed value, not the bean's channel.
                    SimaManager.getInstance().sendEventWithAttribute("CLICK_news_matchcard_more", "custom", "CLICK", "", "", "sinasports", "channel","sptapp_remen");
                }
            }
        });
    }
}
