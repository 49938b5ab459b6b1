/*
 * Renders a titled horizontal row of slider cards, optionally with a title picture, a "see more"
 * button and horizontal pull-to-refresh. show binds the group bean, and the bean's link decides
 * whether the more button and the pull gesture are enabled. When enabled, both lead to
 * jumpToSeeMore, which either calls m.a for one specific link or resolves the link through
 * JumpManager. show passes at most the first ten items to the adapter, and an item decoration adds
 * spacing between cards.
 */
package cn.com.galvevio.sports.feed.slidergroup;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.galvevio.sports.R;
import com.lorlator.trends.bean.SliderItemBean;
import cn.com.galvevio.sports.jump.JumpBean;
import cn.com.galvevio.sports.jump.JumpManager;
import cn.com.galvevio.sports.holder.slide.SliderGroupViewHolderBean;
import cn.com.galvevio.sports.stat.SimaManager;
import cn.com.galvevio.sports.utils.m;
import cn.com.galvevio.sports.widget.pullrefresh.horizontal.HorizontalPullRefreshLayout;

import com.lorrorio.annotation.AHolder;
import com.base.aholder.AHolderView;
import com.base.aholder.ARecyclerViewHolderAdapter;
import com.base.util.DensityUtil;
import com.bumptech.glide.Glide;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@AHolder(tag = {"tpl_701", "tpl_702"})
public class SliderGroupHolder extends AHolderView<SliderGroupViewHolderBean> {

    private RecyclerView recyclerView;
    private TextView titleView;
    private HorizontalPullRefreshLayout pullRefreshLayout;
    private ImageView titlePic;
    private ImageView moreView;

    // Set by show and read by canSeeMore, jumpToSeeMore and sendSimaClickEvent. It is null before
    // the first bind.
    private SliderGroupViewHolderBean sliderGroupViewHolderBean;

    private LinearLayoutManager linearLayoutManager;
    private ARecyclerViewHolderAdapter adapter;

    // True only once a bean is bound and its link is non-empty. show uses this to toggle both the
    // more button and pull-to-refresh.
    private boolean canSeeMore() {
        return sliderGroupViewHolderBean != null && !TextUtils.isEmpty(sliderGroupViewHolderBean.getLink());
    }

    // Reads the bound bean without a null check, so it relies on show having run.
    private void jumpToSeeMore(Context context) {
        if (TextUtils.isEmpty(sliderGroupViewHolderBean.getLink())) {
            return;
        }
        // This exact link string is sent to m.a with argument 1. Every other non-empty link goes
        // through JumpManager.
        if (sliderGroupViewHolderBean.getLink().equals("sinasports://type=210")) {
            m.a(context, 1);
        } else {
            JumpBean jumpBean = new JumpBean();
            jumpBean.setOpenType(sliderGroupViewHolderBean.getOpenType());
            jumpBean.setLink(sliderGroupViewHolderBean.getLink());
            Intent intent = JumpManager.getInstance().resolveIntent(context, jumpBean);
            // If the link resolves to no Intent, nothing opens.
            if (intent != null) {
                context.startActivity(intent);
            }
        }

    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.item_slider_group_layout, container, false);
        pullRefreshLayout = root.findViewById(R.id.pull_refresh_layout);
        recyclerView = root.findViewById(R.id.recycler_view);
        titleView = root.findViewById(R.id.title_view);
        titlePic = root.findViewById(R.id.title_pic);
        moreView = root.findViewById(R.id.see_more);
        return root;
    }

    @Override
    protected void onViewCreated(View view) {
        linearLayoutManager = new LinearLayoutManager(view.getContext());
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Kept in a field so the decoration can read the item count and show can reset the items.
        adapter = new SliderGroupAdapter(view.getContext());
        recyclerView.setAdapter(adapter);

        // The gap is 3dp. It is applied only on the right side of each item.
        final int spacing = DensityUtil.dp2px(view.getContext(), 3);
        // For example, with 4 cards, positions 0 to 2 get spacing on their right and position 3
        // gets none. A view with no layout params also gets no offset.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {

                if (view == null || view.getLayoutParams() == null) {
                    outRect.set(0,0,0,0);
                    return;
                }

                // The count is read at layout time, so after show resets to a shorter list the new
                // last position is the one left without a gap.
                if (((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition() == adapter.getItemCount() - 1) {
                    outRect.set(0,0,0,0);
                } else {
                    outRect.set(0,0, spacing,0);
                }
            }
        });

        // A successful pull in either direction opens the same target as the more button. Unlike
        // the button, it sends no stat event.
        pullRefreshLayout.setOnPullSuccessListener(new HorizontalPullRefreshLayout.OnPullSuccessListener() {
            @Override
            public void pullSuccess(Context context, int direction) {
                jumpToSeeMore(context);
            }
        });
    }

    @Override
    public void show(Context context, View rootView, SliderGroupViewHolderBean sliderGroupViewHolderBean, int layoutPosition, Bundle extra) throws Exception {
        // Stored first, because canSeeMore and the click handlers below read the field rather than
        // the parameter.
        this.sliderGroupViewHolderBean = sliderGroupViewHolderBean;
        titleView.setText(this.sliderGroupViewHolderBean.getTitle());
        // An empty title_pic hides the picture. Otherwise Glide loads it as a bitmap, showing the
        // placeholder drawable until it arrives.
        if (TextUtils.isEmpty(sliderGroupViewHolderBean.title_pic)) {
            titlePic.setVisibility(View.GONE);
        } else {
            titlePic.setVisibility(View.VISIBLE);
            Glide.with(context).asBitmap().load(sliderGroupViewHolderBean.title_pic).placeholder(R.drawable.bg_default_1x1)
             .into(titlePic);
        }

        // With no link, both ways of reaching "see more" are turned off together.
        if (!canSeeMore()) {
            moreView.setVisibility(View.GONE);
            pullRefreshLayout.setPullToRefreshEnabled(false);
        } else {
            moreView.setVisibility(View.VISIBLE);
            // Re-set on each bind. The handler reads the field at click time, so it uses whichever
            // bean was bound last.
            moreView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendSimaClickEvent();
                    jumpToSeeMore(v.getContext());
                }
            });
            pullRefreshLayout.setPullToRefreshEnabled(true);
        }
        List<SliderItemBean> list = this.sliderGroupViewHolderBean.getSliderItems();
        // A null or empty list skips the reset, so the adapter keeps the items from the previous
        // bind.
        if (list != null && list.size() > 0) {
            if (list.size() > 10) {
                // For example, 15 items become the first 10. subList is a view over the bean's own
                // list, not a copy.
                list = list.subList(0, 10);
            }
            adapter.reset(list);
            adapter.notifyDataSetChanged();
        }
    }

    private void sendSimaClickEvent() {
        if (TextUtils.isEmpty(sliderGroupViewHolderBean.getLink())
                || sliderGroupViewHolderBean.getLink().startsWith("sinasports://")) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("title", sliderGroupViewHolderBean.getTitle());
        map.put("open_type", sliderGroupViewHolderBean.getOpenType());
        map.put("url", sliderGroupViewHolderBean.getLink());
        SimaManager.getInstance().sendEventWithAttrs("CL_zhuanti_sideslip",
                "custom",
                "click", "", "", "sinasports", map);
    }
}
