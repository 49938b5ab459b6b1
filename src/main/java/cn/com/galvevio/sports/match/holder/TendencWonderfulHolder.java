/*
 * Shows one row of highlight items as a GridView sized to hold them all side by side: show
 * computes the grid width from a fixed item width and spacing, sets one column per item, and
 * installs a WonderfulAdapter over the bean's list. The same list backs both the adapter and the
 * click listener, so a clicked position maps straight to its item, which becomes a JumpBean that
 * JumpManager resolves into an Intent.
 */
package cn.com.galvevio.sports.match.holder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.feed.FeedUtils;
import cn.com.galvevio.sports.jump.JumpBean;
import cn.com.galvevio.sports.jump.JumpManager;
import cn.com.galvevio.sports.match.holder.bean.WonderfulHolderBean;
import cn.com.galvevio.sports.utils.ResourceUtils;
import cn.com.galvevio.sports.utils.TextViewUtils;

import com.lorrorio.annotation.AHolder;
import com.base.aholder.AHolderView;
import com.base.widget.RoundCornerLayout;

import java.util.ArrayList;

@AHolder(tag = "match_tendenc2")
public class TendencWonderfulHolder extends AHolderView<WonderfulHolderBean> {

    private GridView mGridView;
    /**
     * Fixed column width in pixels, read from a dimension resource when the holder is constructed
     * and used both for each column and for the total grid width.
     */
    private int itemWidth = ResourceUtils.getResources().getDimensionPixelSize(R.dimen.match_tendenc_wonderful_time_width);

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle b) {
        return inflater.inflate(R.layout.item_tendenc_wonderful_time, container, false);
    }

    @Override
    protected void onViewCreated(View itemView) {
        mGridView = (GridView) itemView.findViewById(R.id.gridview);
    }

    @Override
    public void show(final Context context, View itemView, WonderfulHolderBean bean, int position, final Bundle b) throws Exception {
        if (bean == null){
            return;
        }
        ArrayList<WonderfulHolderBean.WonderfulItem> mWonderfulItemList = bean.mWonderfulItemList;
        // A null or empty list returns before any grid setup, so the grid keeps whatever adapter
        // and layout it already had.
        if (mWonderfulItemList == null || mWonderfulItemList.isEmpty()) return;
        final ArrayList<WonderfulHolderBean.WonderfulItem> items = bean.mWonderfulItemList;
        final int size = items.size();
        int space = ResourceUtils.dpToPx(3.0F);
        // Total width is the item widths plus the gaps between them: with 3 items of 100px and 3dp
        // equal to 6px, that is 300 + 2 * 6 = 312px.
        int gridViewW = itemWidth * size;
        if (size > 1) {
            gridViewW = gridViewW + (size - 1) * space;
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridViewW, ViewGroup.LayoutParams.MATCH_PARENT);
        mGridView.setLayoutParams(params);
        mGridView.setColumnWidth(itemWidth);// 设置列表项宽
        // NO_STRETCH keeps each column at itemWidth instead of spreading columns to fill the grid.
        mGridView.setStretchMode(GridView.NO_STRETCH);
        mGridView.setNumColumns(size); // 设置列数量=列表集合数
        mGridView.setHorizontalSpacing(space);
        mGridView.setFocusable(false);
        mGridView.setFocusableInTouchMode(false);
        // A transparent selector hides the grid's default press highlight.
        mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        mGridView.setAdapter(new WonderfulAdapter(items));
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                WonderfulHolderBean.WonderfulItem item = items.get(position);
                // Items without a URL ignore clicks; the open type, image URL and content ID are
                // passed to JumpManager along with the link.
                if (TextUtils.isEmpty(item.url)) return;
                JumpBean bean = new JumpBean();
                bean.setLink(item.url);
                bean.setOpenType(item.openType);
                bean.setImageUrl(item.imageUrl);
                bean.setContentId(item.contentId);
                Intent intent = JumpManager.getInstance().resolveIntent(context, bean);
                if (intent != null) {
                    context.startActivity(intent);
                }
            }
        });
    }

    /**
     * Adapter over the same item list the click listener reads; item ids are simply positions.
     */
    private class WonderfulAdapter extends BaseAdapter {
        private ArrayList<WonderfulHolderBean.WonderfulItem> items;

        public WonderfulAdapter(ArrayList<WonderfulHolderBean.WonderfulItem> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public WonderfulHolderBean.WonderfulItem getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            WonderfulItemViewHolder holder;
            // A new cell is inflated and its child views cached in a WonderfulItemViewHolder
            // stored as the view tag, while a recycled cell reuses that tag instead of searching
            // again.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.item_tendenc_wonderful_time_video, parent, false);
                holder = new WonderfulItemViewHolder();
                holder.image = (ImageView) convertView.findViewById(R.id.iv_image);
                holder.description = (TextView) convertView.findViewById(R.id.tv_des);
                holder.video = (ImageView) convertView.findViewById(R.id.iv_video);
                RoundCornerLayout roundCornerLayout = (RoundCornerLayout) convertView.findViewById(R.id.roundcornerlayout);
                convertView.setTag(holder);
            } else {
                holder = (WonderfulItemViewHolder) convertView.getTag();
            }
            WonderfulHolderBean.WonderfulItem item = getItem(position);
            TextViewUtils.setText(holder.description, item.title);
            FeedUtils.fillCellImg(holder.image, item.imageUrl, true);
            // The video icon is shown for every item regardless of its data.
            holder.video.setVisibility(View.VISIBLE);

            return convertView;
        }

    }

    /**
     * Cached child views of one grid cell, kept in that cell's tag.
     */
    class WonderfulItemViewHolder {
        public ImageView image;
        public TextView description;
        public ImageView video;
    }
}
