/*
 * Shows a board of topics as a two-column grid. initLayout creates a RecyclerView with a vertical
 * GridLayoutManager and a GirdAdapter, and update hands the bound CardTopicBorad's topic items to
 * that adapter. Each row loads its picture with center-crop and shows a title and a description.
 * Tapping a row opens the item's scheme through Router and logs its action log. postInit gives the
 * card 14dp margins.
 */
package com.sina.wbsupergroup.card.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sina.wbsupergroup.card.model.CardTopicBorad;
import com.sina.wbsupergroup.card.sdk.view.BaseCardView;
import com.sina.wbsupergroup.expose.image.ImageLoaderHelper;
import com.sina.wbsupergroup.expose.image.config.ScaleMode;
import com.sina.wbsupergroup.foundation.R;
import com.sina.wbsupergroup.sdk.log.LogHelper;
import com.sina.wbsupergroup.widget.rounded.RoundedImageView;
import com.sina.weibo.router.Router;
import com.sina.weibo.wcfc.utils.SizeUtils;
import com.sina.weibo.wcff.WeiboContext;

import java.util.List;

public class CardTopicBoardView extends BaseCardView {

    public CardTopicBoardView(WeiboContext weiboContext) {
        super(weiboContext);
    }

    public CardTopicBoardView(WeiboContext weiboContext, AttributeSet attrs) {
        super(weiboContext, attrs);
    }

    private RecyclerView mRecyclerView;

    private GirdAdapter mAdapter;
    private CardTopicBorad mCard;

    @Override
    protected View initLayout() {
        mRecyclerView = new RecyclerView(getContext());
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(),2, GridLayoutManager.VERTICAL, false));
        mAdapter = new GirdAdapter(getContext());
        mRecyclerView.setAdapter(mAdapter);
        return mRecyclerView;
    }

    @Override
    protected void postInit() {
        super.postInit();
        setMarginValues(SizeUtils.dp2px(14), SizeUtils.dp2px(14));
    }

    @Override
    protected void update() {
        // The page card info is cast without a type check, so this view expects to be bound only
        // to a CardTopicBorad.
        mCard = (CardTopicBorad) getPageCardInfo();
        mAdapter.updateData(mCard.getTopicItems());
    }

    public class GirdAdapter extends RecyclerView.Adapter<GirdAdapter.ItemViewHolder> {

        /**
         * Holds the caller's own list rather than a copy. A null list counts as an empty grid,
         * with zero rows.
         */
        List<CardTopicBorad.TopicItem> mItems;
        private final LayoutInflater mLayoutInflater;

        public GirdAdapter(Context context) {
            mLayoutInflater = LayoutInflater.from(context);
        }

        @Override
        public int getItemCount() {
            return mItems == null ? 0 : mItems.size();
        }

        public void updateData(List<CardTopicBorad.TopicItem> items) {
            mItems = items;
            // Every update redraws all rows, because notifyDataSetChanged reports no per-item
            // changes.
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
            holder.bindModel(mItems.get(position));
        }

        @NonNull
        @Override
        public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The parent is passed for layout params only, with attach set to false, because the
            // RecyclerView attaches the row itself.
            return new ItemViewHolder(mLayoutInflater.inflate(R.layout.card_topic_board_item_layout, parent,false));
        }

        public class ItemViewHolder extends RecyclerView.ViewHolder{
            RoundedImageView imageView;
            TextView titleView;
            TextView subTitleView;
            /**
             * The item bound most recently. The click listener reads it, so a holder tapped before
             * its first bind does nothing.
             */
            CardTopicBorad.TopicItem model;
            ItemViewHolder(View itemView) {
                super(itemView);
                this.imageView = itemView.findViewById(R.id.topic_pic);
                // The picture's corners are rounded by 4dp once, when the holder is created, not
                // on each bind.
                imageView.setCornerRadius(SizeUtils.dp2px(4));
                titleView = (TextView) itemView.findViewById(R.id.topic_title);
                subTitleView = (TextView) itemView.findViewById(R.id.topic_sub_title);
                itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (model != null) {
                            // The scheme string is parsed into a Uri and opened with the view's
                            // context. The action log is then sent using the activity from
                            // mContext.
                            Uri scheme = Uri.parse(model.getScheme());
                            Router.getInstance().build(scheme).navigationNormally(getContext());
                            LogHelper.log(mContext.getActivity(), model.getActionLog());
                        }
                    }
                });
            }

            public void bindModel(CardTopicBorad.TopicItem item) {
                // A null item returns early, leaving both the views and model unchanged.
                if (item == null) {
                    return;
                }
                model = item;
                ImageLoaderHelper.getInstance().getImageLoader().with(getContext()).url(model.getPic())
                        .scale(ScaleMode.CENTER_CROP).into(imageView);
                titleView.setText(model.getItemTitle());
                subTitleView.setText(model.getItemDesc());
            }

        }
    }

}
