/*
 * Backs a RecyclerView of super topic search results capped at 20 rows. setPoiList copies the
 * given items into the adapter's own list and redraws; onBindViewHolder draws each item either as
 * a short section heading, when suggestionTitle is set, or as a taller topic row with title,
 * description and image. Taps go through a listener set once per holder in its constructor, which
 * looks up the item by the holder's stored position and passes it to OnItemClickListener.
 */
package com.sina.wbsupergroup.composer.page.supertopic;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sina.wbsupergroup.composer.page.supertopic.bean.SuperTopicInfo;
import com.sina.wbsupergroup.expose.image.ImageLoaderHelper;
import com.sina.wbsupergroup.foundation.R;
import com.sina.weibo.wcfc.utils.SizeUtils;

import java.util.ArrayList;
import java.util.List;

public class SuperTopicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater mInflater;
    Context context;

    public SuperTopicAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        this.context = context;
    }

    /**
     * Owned list; setPoiList copies into it and never keeps the caller's list.
     */
    private List<SuperTopicInfo> topicInfoList = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;

    @Override
    public int getItemCount() {
        return topicInfoList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder itemViewHolder = (ItemViewHolder)holder;
        SuperTopicInfo superTopicInfo = topicInfoList.get(position);

        // The click listener reads this field, so it must be refreshed on every bind.
        itemViewHolder.position = position;
        // One layout serves both row kinds, so each branch sets all four views' visibility and the
        // row height, else a recycled holder would keep the other kind's look.
        if (!TextUtils.isEmpty(superTopicInfo.suggestionTitle)) {
            itemViewHolder.tvSuggestionTitle.setVisibility(View.VISIBLE);
            itemViewHolder.tvSuggestionTitle.setText(superTopicInfo.suggestionTitle);
            itemViewHolder.tvTitle.setVisibility(View.GONE);
            itemViewHolder.tvDesc.setVisibility(View.GONE);
            itemViewHolder.topicImage.setVisibility(View.GONE);
            ViewGroup.LayoutParams layoutParams = itemViewHolder.itemView.getLayoutParams();
            // Heading rows are 40dp high, topic rows 84dp.
            layoutParams.height = SizeUtils.dp2px(40.0f);
            itemViewHolder.itemView.setLayoutParams(layoutParams);
        } else {

            itemViewHolder.tvSuggestionTitle.setVisibility(View.GONE);
            itemViewHolder.tvTitle.setVisibility(View.VISIBLE);
            itemViewHolder.tvDesc.setVisibility(View.VISIBLE);
            itemViewHolder.topicImage.setVisibility(View.VISIBLE);
            itemViewHolder.tvTitle.setText(superTopicInfo.title);
            itemViewHolder.tvDesc.setText(superTopicInfo.desc);
            if (!TextUtils.isEmpty(superTopicInfo.image_url)) {
                ImageLoaderHelper.getInstance().getImageLoader()
                        .with(context)
                        .url(superTopicInfo.image_url)
                        .feedTransition(ImageLoaderHelper.getInstance().getImageLoader()
                                .getBitmapTransition(context, null, 3))
                        .into(itemViewHolder.topicImage);
            } else {
                // Clearing the drawable stops a recycled holder from showing the previous topic's
                // image when this one has no URL.
                itemViewHolder.topicImage.setImageDrawable(null);
            }

            ViewGroup.LayoutParams layoutParams = itemViewHolder.itemView.getLayoutParams();
            layoutParams.height = SizeUtils.dp2px(84.0f);
            itemViewHolder.itemView.setLayoutParams(layoutParams);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against parent without attaching, so RecyclerView's layout params apply;
        // onBindViewHolder later overrides their height.
        View poiItemview = mInflater.inflate(R.layout.topic_item_layout, parent, false);
        ItemViewHolder holder = new ItemViewHolder(poiItemview);
        return holder;
    }

    /**
     * Inner, not static, so the click listener can read the adapter's topicInfoList and
     * mOnItemClickListener.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvDesc;
        ImageView topicImage;
        TextView tvSuggestionTitle;
        int position;
        View itemView;

        public ItemViewHolder(View itemView) {
            super(itemView);

            this.itemView = itemView;
            this.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The item is looked up at tap time, so after setPoiList replaces the list the
                    // tap yields the current item at that position.
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(topicInfoList.get(position));
                    }
                }
            });

            tvTitle = (TextView)itemView.findViewById(R.id.tvTitle);
            tvDesc = (TextView)itemView.findViewById(R.id.tvDesc);
            topicImage = (ImageView)itemView.findViewById(R.id.topicImage);
            tvSuggestionTitle = (TextView)itemView.findViewById(R.id.tvSuggestionTitle);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(SuperTopicInfo info);
    }

    /**
     * Clears first, then copies at most the first 20 items: with 35 items only indices 0 to 19 are
     * kept. The whole list then redraws.
     */
    public void setPoiList(List<SuperTopicInfo> list) {
        topicInfoList.clear();
        if (list.size() > 20) {
            for (int i = 0; i < 20; i++) {
                topicInfoList.add(list.get(i));
            }
        } else {
            topicInfoList.addAll(list);
        }
        this.notifyDataSetChanged();
    }

}
