/*
 * Feeds a drag-reorderable photo grid in the composer: each picked picture gets a thumbnail tile
 * with a delete button, and while fewer than maxPicSize pictures are held one extra tile at the
 * end opens the picker through PicActionListener.onAdd. The picture list lives in picList here,
 * and the base adapter is fed the same changes through set and remove. Drag moves arrive in
 * reorderItems, which lets the base class move its data and then, through the inner listener,
 * reorders picList and redraws. Deletes go through removeData, which also tells the
 * PicActionListener.
 */
package com.sina.wbsupergroup.composer.page.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sina.wbsupergroup.composer.view.ImageSquareGrideViewItem;
import com.sina.wbsupergroup.composer.view.dynamic.dynamicgrid.BaseDynamicGridAdapter;
import com.sina.wbsupergroup.composer.view.dynamic.dynamicgrid.DynamicGridUtils;
import com.sina.wbsupergroup.expose.image.ImageLoaderHelper;
import com.sina.wbsupergroup.foundation.R;
import com.sina.weibo.wcfc.utils.DisplayUtils;
import com.sina.weibo.wcfc.utils.LogUtils;
import com.sina.weibo.wcff.model.PicInfo;

import java.util.ArrayList;

public class PicDynamicAdapter extends BaseDynamicGridAdapter {

    private LayoutInflater mInflater;
    private PicActionListener picActionListener;
    private static final int TYPE_COUNT = 2;   // 两种类型
    private static final int TYPE_PIC = 0;     // type 0 表示为 pic 样式
    private static final int TYPE_ADD = 1;     // type 1 表示为 add 样式
    /**
     * Pictures in display order; setData replaces it with the caller's list object itself.
     */
    private ArrayList<PicInfo> picList = new ArrayList<PicInfo>();
    private int mViewWidth;
    /**
     * Upper bound on cells, and the count at which the add tile disappears; setMaxPicSize can
     * change it.
     */
    private int maxPicSize = 9;//最大图片数量

    /**
     * Keeps picList in step with drags: a move is applied only when the target index lies inside
     * picList, so a drop on the add tile (to equal to picList.size()) leaves the list as it was.
     */
    private MediaDataChangedListener mMediaDataChangedListener = new MediaDataChangedListener() {
        @Override
        public void onPositionChanged(int from, int to) {
            if (picList != null && to < picList.size()) {
                DynamicGridUtils.reorder(picList, from, to);
                notifyDataSetChanged();
            }
        }

        @Override
        public void onPicDeleted(PicInfo info) {

        }
    };

    public PicDynamicAdapter(Context context, int columnCount) {

        super(context, columnCount);
        mInflater = LayoutInflater.from(getContext());
    }

    public void setMaxPicSize(int maxPicSize) {
        this.maxPicSize = maxPicSize;
    }

    public void setViewWidth(int width) {
        mViewWidth = width;
    }

    @Override
    public int getViewTypeCount() {
        return TYPE_COUNT;
    }

    /**
     * An empty list gives 0 cells, so no add tile shows either. Below the cap one add cell follows
     * the pictures: with maxPicSize 9, 4 pictures give 5 cells. At or past the cap the count is
     * maxPicSize, so 9 pictures give 9 cells and no add tile.
     */
    @Override
    public int getCount() {
        if (picList.size() == 0) {
            return 0;
        } else if (picList != null && picList.size() < maxPicSize) {
            return picList.size() + 1;
        }
        return maxPicSize;
    }

    /**
     * When the list is full every cell is a picture; otherwise only the cell just after the last
     * picture is the add tile, and an empty list never yields the add type.
     */
    @Override
    public int getItemViewType(int position) {

        if (picList.size() == maxPicSize) {
            return TYPE_PIC;
        }
        if (position == picList.size() && picList.size() != 0) {
            return TYPE_ADD;
        } else {
            return TYPE_PIC;
        }

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Each recycled view carries its holder as tag, so inflation and findViewById run only for
        // new views; one layout holds both tile styles and visibility picks one.
        final ViewHolder holder;
        if (convertView == null) {

            convertView = mInflater.inflate(R.layout.composer_pic_show_item, null);
            holder = new ViewHolder();
            holder.showImage = (ImageView)convertView.findViewById(R.id.pic_show_image);
            holder.addImage = (ImageView)convertView.findViewById(R.id.pic_add_image);
            holder.deleteImage = (ImageView)convertView.findViewById(R.id.pic_delete_iamge);
            holder.root = (ImageSquareGrideViewItem)convertView.findViewById(R.id.pic_item_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        int type = getItemViewType(position);
        if (type == TYPE_PIC) {//图片样式
            holder.addImage.setVisibility(View.GONE);
            holder.deleteImage.setVisibility(View.VISIBLE);
            holder.showImage.setVisibility(View.VISIBLE);
            final String url = picList.get(position).turmbPath;
            try {
                // The decode size is a square whose side is one third of the smaller screen
                // dimension: a 1080x2340 screen gives min(360, 780) = 360 px.
                int width = DisplayUtils.getScreenWidth(mContext) / 3;
                int height = DisplayUtils.getScreenHeight(mContext) / 3;
                int sized = width > height ? height : width;
                ImageLoaderHelper.getInstance().getImageLoader()
                        .with(getContext())
                        .url(url)
                        .thumbnail(0.2f)
                        .override(sized, sized)
                        .into(holder.showImage);
            } catch (Exception e) {
                // Any exception from the loader is only logged, so one bad picture does not stop
                // getView.
                LogUtils.v("weibolite ", e.toString());
            }
            // The position is stored on the button because the view is reused for other positions;
            // the click reads this tag rather than a captured value.
            holder.deleteImage.setTag(position);
            holder.deleteImage.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    int position = (int)v.getTag();
                    // These checks drop clicks whose tag no longer fits, e.g. a tag of 5 when only
                    // 5 pictures remain.
                    if (picList == null)
                        return;
                    if (picList.size() == 0)
                        return;
                    if (position >= picList.size())
                        return;
                    PicInfo picInfo = picList.get(position);
                    // removeData updates both lists and the listeners but does not redraw, so
                    // notifyDataSetChanged follows.
                    removeData(picInfo);
                    notifyDataSetChanged();
                }
            });
            holder.showImage.setTag(R.id.glide_tag_id, position);

        } else if (type == TYPE_ADD) {//显示添加按钮
            holder.addImage.setVisibility(View.VISIBLE);
            holder.deleteImage.setVisibility(View.GONE);
            holder.showImage.setVisibility(View.GONE);
            holder.addImage.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (picActionListener != null) {
                        picActionListener.onAdd();
                    }
                }
            });

        }

        return convertView;
    }

    /**
     * TYPE_COUNT + 7 is 9, so the last cell is enabled only when exactly nine pictures are held,
     * which with the default cap means it is a picture and not the add tile.
     */
    @Override
    public boolean lastIsEnabled() {
        if (picList == null) {
            return false;
        }

        if (picList.size() == TYPE_COUNT + 7) {
            return true;
        }

        return false;
    }

    /**
     * The base class moves its own data first; the listener then mirrors the move in picList and
     * redraws.
     */
    @Override
    public void reorderItems(int originalPosition, int newPosition) {
        super.reorderItems(originalPosition, newPosition);
        if (mMediaDataChangedListener != null) {
            mMediaDataChangedListener.onPositionChanged(originalPosition, newPosition);
        }
    }

    /**
     * A null list is ignored; otherwise picList becomes the very list passed in, not a copy, so
     * outside changes to it show here too.
     */
    public void setData(ArrayList<PicInfo> data) {
        if (data != null) {
            picList = data;
            set(data);
        }
    }

    /**
     * Removes by equality from the base data and from picList, then tells the inner listener and
     * the PicActionListener; the caller must redraw.
     */
    public void removeData(PicInfo data) {
        if (data == null) {
            return;
        }

        remove(data);
        picList.remove(data);
        if (mMediaDataChangedListener != null) {
            mMediaDataChangedListener.onPicDeleted(data);
        }
        if (picActionListener != null) {
            picActionListener.onDelete(data);
        }
    }

    public void setPicActionListener(PicActionListener picActionListener) {
        this.picActionListener = picActionListener;
    }

    private static class ViewHolder {

        public ImageSquareGrideViewItem root;
        public ImageView deleteImage;
        public ImageView addImage;
        public ImageView showImage;
    }

    /**
     * Owner hooks: onAdd when the add tile is tapped, onDelete after a picture has left both
     * lists.
     */
    public interface PicActionListener {

        void onAdd();

        void onDelete(PicInfo pic);
    }

    public interface MediaDataChangedListener {
        //拖动变化
        void onPositionChanged(int from, int to);
        //删除变化
        void onPicDeleted(PicInfo pic);
    }
}
