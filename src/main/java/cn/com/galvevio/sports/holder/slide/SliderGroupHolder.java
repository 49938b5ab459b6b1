/*
 * Shows a titled, horizontally scrolling strip of up to ten slider items for three template tags,
 * with a pull past the end that opens the group's link. onCreateView and onViewCreated wire the
 * RecyclerView, its adapter and its spacing once per holder, and show binds a group bean. When the
 * view detaches, the scroll position is saved into that bean and restored at the end of the next
 * show, so the position travels with the data rather than with the reused holder. An exposure
 * event is sent when onScrollIDLE reports the list idle.
 */
package cn.com.galvevio.sports.holder.slide;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.stat.SimaManager;

import com.lorrorio.annotation.AHolder;
import com.selvolia.ARouter;
import com.base.aholder.AHolderView;
import com.base.aholder.ARecyclerViewHolderAdapter;
import com.base.util.DensityUtil;
import com.lorlator.trends.bean.SliderItemBean;
import com.lorlator.widget.pullrefresh.horizontal.HorizontalPullRefreshLayout;
import com.lorlator.widget.pullrefresh.horizontal.SlideLoadingView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@AHolder(tag = {"tpl_701", "tpl_702", "tpl_w1104"})
public class SliderGroupHolder extends AHolderView<SliderGroupViewHolderBean> {

    private HorizontalPullRefreshLayout pullRefreshLayout;
    private RecyclerView recyclerView;
    private SlideLoadingView slideLoadingView;
    // Created once in onViewCreated and reused for every bound group; show only resets its data.
    private ARecyclerViewHolderAdapter adapter;
    private TextView titleView;
    private LinearLayoutManager linearLayoutManager;
    // Pixel values converted once: 8 and 16 dp spacing, and the pull and loading widths for the
    // two layouts chosen in show.
    private int DP_8;
    private int DP_16;
    private int DP_78;
    private int DP_100;
    private int DP_118;
    private int DP_140;

    @Override
    protected View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Child views are looked up here so they exist before onViewCreated configures them.
        View view = layoutInflater.inflate(R.layout.cell_feed_slider_group, viewGroup, false);
        pullRefreshLayout = (HorizontalPullRefreshLayout) view.findViewById(R.id.hpl_slider_group);
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_slider_group);
        slideLoadingView = (SlideLoadingView) view.findViewById(R.id.slide_load_view);
        titleView = (TextView) view.findViewById(R.id.tv_title);
        return view;
    }

    @Override
    protected void onViewCreated(View view) {
        DP_8 = DensityUtil.dp2px(view.getContext(), 8);
        DP_16 = DensityUtil.dp2px(view.getContext(), 16);
        DP_78 = DensityUtil.dp2px(view.getContext(), 78);
        DP_100 = DensityUtil.dp2px(view.getContext(), 100);
        DP_118 = DensityUtil.dp2px(view.getContext(), 118);
        DP_140 = DensityUtil.dp2px(view.getContext(), 140);
        linearLayoutManager = new LinearLayoutManager(view.getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new SliderGroupAdapter(view.getContext());
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {

            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                if (view.getLayoutParams() == null) {
                    outRect.set(0, 0, 0, 0);
                    return;
                }
                int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
                if (position == 0) {
                    outRect.set(DP_16, 0, DP_8, 0);
                } else {
                    outRect.set(0, 0, DP_8, 0);
                }
            }
        });
    }

    /**
     * 检查曝光事件已经曝光过了，如果这条feed划出屏幕，下次划入仍要重新曝光
     */
    private boolean isExposed = false;

    @Override
    protected void onViewDetachedFromWindow(View view) {
        super.onViewDetachedFromWindow(view);
        isExposed = false;
        /**
         * 需要记录滑动的位置，以便recyclerview回收页面时，再次绑定holder数据，能够恢复当前滑动的位置
         */
        if (linearLayoutManager == null || sliderGroupViewHolderBean == null) {
            return;
        }
        // The layout manager's first child is the leftmost laid-out item. Its left edge in pixels,
        // negative when it is partly scrolled off, and its adapter position are stored so show can
        // scroll back to that exact spot.
        View child = linearLayoutManager.getChildAt(0);
        if (child != null) {
            sliderGroupViewHolderBean.mRecordLeftOffset = child.getLeft();
            sliderGroupViewHolderBean.mRecordPosition = linearLayoutManager.getPosition(child);
        }
    }

    // Only an idle report counts. For tpl_w1104 the event is sent once, and isExposed blocks
    // repeats until detach. For the other tags isExposed stays false, so the event is sent on
    // every idle report.
    @Override
    public void onScrollIDLE(boolean scrollerVisible, boolean recyclerViewIdle) {
        if (sliderGroupViewHolderBean == null) return;
        if (isExposed) {
            return;
        }
        if (recyclerViewIdle) {
            if ("tpl_w1104".equals(sliderGroupViewHolderBean.mAHolderTag)) {
                SimaManager.getInstance().sendEvent("SYS_hot_smallvideo", "system", "", "", "", "sinasports");
                isExposed = true;
            } else {
                SimaManager.getInstance().sendEvent("SYS_zhuanti_sideslip", "system", "", "", "", "sinasports");
            }
        }
    }

    // Bean from the last show call. onScrollIDLE and onViewDetachedFromWindow read it, so both do
    // nothing until the first bind.
    private SliderGroupViewHolderBean sliderGroupViewHolderBean;

    // Binding ends by scrolling to the position and offset saved in the bean. A fresh bean has
    // both at 0, which shows the first item at the start.
    @Override
    public void show(Context context, View view, SliderGroupViewHolderBean bean, int position, Bundle payload) throws Exception {
        if (bean == null) return;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        sliderGroupViewHolderBean = bean;
        titleView.setText(bean.getTitle());
        // Pulling is enabled only when the group has a link. The listener checks again because it
        // reads the bean's link when the pull completes.
        boolean enabled = !TextUtils.isEmpty(bean.getLink());
        pullRefreshLayout.setPullToRefreshEnabled(enabled);
        pullRefreshLayout.setOnPullSuccessListener(new HorizontalPullRefreshLayout.OnPullSuccessListener() {
            @Override
            public void pullSuccess(Context context, int pullType) {
                if (TextUtils.isEmpty(bean.getLink())) return;
                ARouter.jump(context, bean.getLink());
                // Small-video groups send a fixed click event. Other groups send a click event
                // with title, open type and URL as attributes.
                if ("tpl_w1104".equals(bean.mAHolderTag)) {//小视频专题
                    SimaManager.getInstance().sendEvent("CL_hot_smallvideo_more", "custom", "CLICK", "", "", "sinasports");
                } else {
                    Map<String, Object> attr = new HashMap<>();
                    attr.put("title", bean.getTitle());
                    attr.put("open_type", bean.getOpenType());
                    attr.put("url", bean.getLink());
                    SimaManager.getInstance().sendEventWithAttrs("CL_zhuanti_sideslip", "custom", "click", "", "", "sinasports", attr);
                }
            }
        });
        // Small-video groups allow a longer pull (140 dp) and a wider loading view (118 dp) than
        // the others (100 and 78 dp).
        if ("tpl_w1104".equals(bean.mAHolderTag)) {//小视频专题
            pullRefreshLayout.setMaxPullLength(DP_140);
            slideLoadingView.setMaxLoadWidth(DP_118);
        } else {
            pullRefreshLayout.setMaxPullLength(DP_100);
            slideLoadingView.setMaxLoadWidth(DP_78);
        }
        List<SliderItemBean> items = bean.getSliderItems();
        if (items != null && items.size() > 0) {
            // At most the first ten items are shown, and subList is a view of the bean's list, not
            // a copy. When the list is null or empty, the adapter keeps whatever it held before.
            List<SliderItemBean> reallyItems = items.size() > 10 ? items.subList(0, 10) : items;
            adapter.reset(reallyItems);
            adapter.notifyDataSetChanged();
        }
        /**
         * 位置信息复位
         */
        linearLayoutManager.scrollToPositionWithOffset(bean.mRecordPosition, bean.mRecordLeftOffset);
    }
}
