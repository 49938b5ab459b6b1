/*
 * Shows a titled horizontal strip of recommended categories with a more button. onViewCreated
 * builds the horizontal RecyclerView, its adapter and an edge-aware spacing decoration once. show
 * sets both titles, refreshes the adapter only when the incoming list looks different from what it
 * already holds, and wires the more button. The more button posts a SourceHolder event with the
 * fixed key recommend on the default EventBus and logs a click.
 */
package cn.com.galvevio.sports.feed.holder;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.adapter.CommunityFeedRecommendCategoryListAdapter;
import cn.com.galvevio.sports.data.SourceHolder;
import cn.com.galvevio.sports.stat.SimaManager;

import com.lorrorio.annotation.AHolder;
import com.base.aholder.AHolderView;
import com.base.util.DensityUtil;
import com.lorlator.trends.bean.CommunityRecommendCategoryListParser;

import org.greenrobot.eventbus.EventBus;

@AHolder(tag = "tpl_1600")
public class CommunityFeedRecommendCategoryListHolder extends AHolderView<CommunityFeedRecommendCategoryListHolderBean> {

    private TextView titletv;
    private TextView moreBtnTitleTv;
    private ConstraintLayout moreBtnCl;
    private RecyclerView categoryListRv;
    private CommunityFeedRecommendCategoryListAdapter categoryListAdapter;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.cell_feed_recommend_category_list, container, false);
    }

    @Override
    protected void onViewCreated(View view) {
        titletv = view.findViewById(R.id.tv_title);
        moreBtnTitleTv = view.findViewById(R.id.tv_more_btn_title);
        moreBtnCl = view.findViewById(R.id.cl_more_btn);
        categoryListRv = view.findViewById(R.id.rv_category_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(view.getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        categoryListRv.setLayoutManager(layoutManager);
        categoryListAdapter = new CommunityFeedRecommendCategoryListAdapter(view.getContext());
        categoryListRv.setAdapter(categoryListAdapter);
        // The first item gets 12dp on its left, the last item gets 8dp on its left and 12dp on its
        // right, and every other item gets 8dp on its left. With five items: 12, 8, 8, 8, then 8
        // plus 12 on the right. A single item matches position 0 first, so it gets only 12dp on
        // its left.
        categoryListRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // A view without layout params gets no offset, because its position cannot be
                // read.
                if (view.getLayoutParams() == null) {
                    outRect.set(0, 0, 0, 0);
                    return;
                }
                int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
                int minSpace = DensityUtil.dp2px(view.getContext(), 8);
                int maxSpace = DensityUtil.dp2px(view.getContext(), 12);
                if (position == 0) {
                    outRect.set(maxSpace, 0, 0, 0);
                } else if (position == layoutManager.getItemCount() - 1) {
                    outRect.set(minSpace, 0, maxSpace, 0);
                } else {
                    outRect.set(minSpace, 0, 0, 0);
                }
            }
        });
    }

    @Override
    public void show(Context context, View holderView, CommunityFeedRecommendCategoryListHolderBean bean, int position, Bundle bundle) throws Exception {

        titletv.setText(bean.title);
        moreBtnTitleTv.setText(bean.moreBtnTitle);

        // Reset only when the list size or its first item changed
        boolean needReset = true;
        // Only the count and the first item's id are compared: if the old list is A,B,C and the
        // new one is A,B,C, the adapter is left untouched, while D,B,C or A,B causes a reset. An
        // empty adapter always resets. Leaving the adapter untouched skips the redraw and keeps
        // the user's scroll position.
        if (categoryListAdapter.getBeanCount() > 0 && bean.cateList.size() == categoryListAdapter.getBeanCount()) {
            CommunityRecommendCategoryListParser.CommunityRecommendCategoryItemParser one = categoryListAdapter.getItem(0);
            CommunityRecommendCategoryListParser.CommunityRecommendCategoryItemParser two = bean.cateList.get(0);
            needReset = !one.getId().equals(two.getId());
        }
        if (needReset) {

            // Scrolling back to the start before the swap shows the new list from its first item;
            // an empty adapter has nothing to scroll.
            if (categoryListAdapter.getBeanCount() > 0) categoryListRv.scrollToPosition(0);
            categoryListAdapter.reset(bean.cateList);
            categoryListAdapter.notifyDataSetChanged();
        }

        // The listener is set on every bind, including binds that keep the old list.
        moreBtnCl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(
                        new SourceHolder(v.getContext().toString(), "recommend")
                );
                SimaManager.getInstance().sendEventWithAttribute("CL_community_typecard_more", "custom", "CLICK", "", "", "sinasports", "", "");
            }
        });
    }
}
