/*
 * Shows one recommended category: its name as a title and a vertical list of its entries in a
 * RecyclerView. onViewCreated sets up that list once, with a vertical layout manager, the adapter
 * and a spacing decoration. show then swaps the bean's list into the same adapter on every bind.
 * Tapping the card posts a SourceHolder event with the context's string and the category id on the
 * default EventBus, and logs a click carrying that id.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.adapter.CommunityFeedRecommendCategoryChaohuaListAdapter;
import cn.com.galvevio.sports.data.SourceHolder;
import cn.com.galvevio.sports.stat.SimaManager;

import com.lorrorio.annotation.AHolder;
import com.base.aholder.AHolderView;
import com.base.util.DensityUtil;

import org.greenrobot.eventbus.EventBus;

@AHolder(tag = "COMMUNITY_FEED_RECOMMEND_CATEGORY_ITEM")
public class CommunityFeedRecommendCategoryItemHolder extends AHolderView<CommunityFeedRecommendCategoryItemHolderBean> {

    private TextView titleTv;
    private RecyclerView chaohuaListRv;
    private CommunityFeedRecommendCategoryChaohuaListAdapter chaohuaListAdapter;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.cell_feed_recommend_category_item, container, false);
    }

    @Override
    protected void onViewCreated(View view) {
        titleTv = view.findViewById(R.id.tv_title);
        chaohuaListRv = view.findViewById(R.id.rv_chaohua_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(view.getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        chaohuaListRv.setLayoutManager(layoutManager);
        chaohuaListAdapter = new CommunityFeedRecommendCategoryChaohuaListAdapter(view.getContext());
        chaohuaListRv.setAdapter(chaohuaListAdapter);
        // Puts a 15dp gap above every item except the first: with three items, item 0 gets 0 and
        // items 1 and 2 get 15dp each on top.
        chaohuaListRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // A view without layout params gets no offset, because its position cannot be
                // read.
                if (view.getLayoutParams() == null) {
                    outRect.set(0, 0, 0, 0);
                    return;
                }
                int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
                int bottom = DensityUtil.dp2px(view.getContext(), 15);
                if (position == 0) {
                    outRect.set(0, 0, 0, 0);
                } else {
                    outRect.set(0, bottom, 0, 0);
                }
            }
        });
    }

    @Override
    public void show(Context context, View holderView, CommunityFeedRecommendCategoryItemHolderBean bean, int position, Bundle bundle) throws Exception {

        titleTv.setText(bean.name);

        // The adapter's contents are reset and fully redrawn on every bind, with no check for an
        // unchanged list.
        chaohuaListAdapter.reset(bean.chaohuaList);
        chaohuaListAdapter.notifyDataSetChanged();

        // view.getContext().toString() identifies the host context in the event, and bean is
        // captured, so the id sent is the one from this bind.
        holderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(
                        new SourceHolder(view.getContext().toString(), bean.id)
                );
                SimaManager.getInstance().sendEventWithAttribute("CL_community_typecard_diffcard", "custom", "CLICK", "", "", "sinasports", "category_id", bean.id);
            }
        });
    }
}
