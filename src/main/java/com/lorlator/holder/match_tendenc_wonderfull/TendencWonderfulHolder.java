/*
 * Lays out one row of match highlight cells whose width depends on how many items there are. show
 * sizes a GridView to exactly the item count times a fixed cell width plus gaps, and forces one
 * column per item so every cell sits in a single row. WonderfulAdapter fills each cell from the
 * same list, using a ViewHolder stored in the view's tag to reuse lookups. A tap on a cell routes
 * to that item's link.
 */
package com.lorlator.holder.match_tendenc_wonderfull;

import android.content.Context;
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

import com.lorrorio.annotation.AHolder;
import com.base.aholder.AHolderView;
import com.base.widget.RoundCornerLayout;
import com.lorlator.R;
import com.lorlator.LorlaTor;
import com.lorlator.util.HolderUtils;
import com.lorlator.util.UIUtils;
import com.lorlator.util.ViewUtils;

import java.util.ArrayList;

/**
 * 功能：比赛－精彩瞬间
 **/
@AHolder(tag = "match_tendenc2")
public class TendencWonderfulHolder extends AHolderView<WonderfulHolderBean> {


    private GridView mGridView;
    /**
     * The cell width is read from a dimension resource when the holder is built. That same width
     * is used both for the column width and for the total grid width.
     */
    private final int itemWidth = UIUtils.getResources().getDimensionPixelSize(R.dimen.sssdk_match_tendenc_wonderful_time_width);

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sssdk_item_tendenc_wonderful_time, container, false);
    }

    @Override
    protected void onViewCreated(View view) {
        mGridView = view.findViewById(R.id.gridview);
    }

    @Override
    public void show(Context context, View convertView, WonderfulHolderBean data, int pos, Bundle obj) throws Exception {
        // Nothing is bound when the list is null or empty. In that case the grid keeps the adapter
        // and size from any earlier call.
        if (data == null || data.mWonderfulItemList == null || data.mWonderfulItemList.isEmpty()) return;
        // The empty listener makes the row clickable without any action of its own, so only taps
        // on grid cells route anywhere.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        final ArrayList<WonderfulHolderBean.WonderfulItemBean> wonderfulItemList = data.mWonderfulItemList;
        int size = wonderfulItemList.size();
        int gap = UIUtils.dp2px(3);
        // The total width is the cells plus one gap between each pair of neighbours. For example,
        // 3 items with a 100px cell and a 9px gap give 300 + 2 × 9 = 318px. A single item gets no
        // gap.
        int gridWidth = itemWidth * size;
        if (size > 1) {
            gridWidth += (size - 1) * gap;
        }
        // LinearLayout.LayoutParams assumes the grid's parent is a LinearLayout. The height
        // matches the parent, while the width is the computed exact value.
        LinearLayout.LayoutParams gridllp = new LinearLayout.LayoutParams(gridWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        mGridView.setLayoutParams(gridllp);
        mGridView.setColumnWidth(itemWidth);
        mGridView.setStretchMode(GridView.NO_STRETCH);
        // Setting the column count to the item count, with NO_STRETCH, keeps all cells on one row
        // at the fixed width instead of letting the grid fill the space.
        mGridView.setNumColumns(size);
        mGridView.setHorizontalSpacing(gap);
        mGridView.setFocusable(false);
        mGridView.setFocusableInTouchMode(false);
        // A transparent selector hides the grid's default press highlight.
        mGridView.setSelector(new ColorDrawable(0));
        // A new adapter is created on each show, built over the current list.
        mGridView.setAdapter(new WonderfulAdapter(wonderfulItemList));
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View convertView, int position, long id) {
                // The position indexes the same list the adapter shows, so it matches the tapped
                // cell. Items that are null or have no link are ignored.
                WonderfulHolderBean.WonderfulItemBean item = wonderfulItemList.get(position);
                if (item != null && !TextUtils.isEmpty(item.link)) {
                    // 跳转
                    LorlaTor.routeAPP(item.link);
                }
            }
        });
    }

    /**
     * Holds the child views of one cell so that recycled cells skip findViewById. It is stored as
     * the cell view's tag.
     */
    static class ViewHolder {
        public ImageView ivImage;
        public TextView tvDes;
        public ImageView ivVideo;
        public RoundCornerLayout roundcornerlayout;
    }

    private static class WonderfulAdapter extends BaseAdapter {
        private final ArrayList<WonderfulHolderBean.WonderfulItemBean> wonderfulItemList;

        public WonderfulAdapter(ArrayList<WonderfulHolderBean.WonderfulItemBean> wonderfulItemList) {
            this.wonderfulItemList = wonderfulItemList;
        }

        @Override
        public int getCount() {
            return wonderfulItemList.size();
        }

        @Override
        public WonderfulHolderBean.WonderfulItemBean getItem(int position) {
            return wonderfulItemList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A null convertView means the cell is new, so it is inflated and its views are looked
            // up once. Otherwise the ViewHolder is taken back from the tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.sssdk_item_tendenc_wonderful_time_video, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.ivImage = convertView.findViewById(R.id.iv_image);
                viewHolder.tvDes = convertView.findViewById(R.id.tv_des);
                viewHolder.ivVideo = convertView.findViewById(R.id.iv_video);
                viewHolder.roundcornerlayout = convertView.findViewById(R.id.roundcornerlayout);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            WonderfulHolderBean.WonderfulItemBean item = getItem(position);
            ViewUtils.setText(viewHolder.tvDes, item.title);
            HolderUtils.fillCellBigImg(viewHolder.ivImage, item.imageUrl, true);
            // The video marker is made visible on every cell, whatever the item holds.
            viewHolder.ivVideo.setVisibility(View.VISIBLE);
            return convertView;
        }

    }
}
