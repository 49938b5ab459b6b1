/*
 * Shows channels as tags in a RecyclerView and handles taps on them, in one of two modes set by
 * mChannel: with 0 a tap reports the channel to the listener or, in edit mode, deletes it; with 1
 * a tap passes the channel to the listener and removes it from this list. The adapter works on the
 * caller's list itself, so changes go through move, addTagView or notifyTagItemRemoved, which also
 * notify RecyclerView. Edit mode is a flag read at bind time plus direct restyling of attached
 * children by startEditMode and cancelEditMode. Selection is one bean tracked by
 * resetSelectedChannel.
 */
package com.lorlator.channel;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.base.util.DensityUtil;
import com.base.util.ScreenUtils;
import com.base.util.ShadowHelper;
import com.lorlator.DiscontinueClickListener;
import com.lorlator.R;

import java.util.ArrayList;
import java.util.Collections;

public class ChannelTagAdapter extends RecyclerView.Adapter<TagInfoViewHolder> implements View.OnClickListener {
    /**
     * Pixel sizes converted once from dp in the constructor, used for tag padding, corner radius
     * and shadow width.
     */
    private final int DP_5;
    private final int DP_9;
    private final int DP_12;
    private final int DP_22;
    /**
     * Minimum tag width so that four tags fit in a row; the constructor derives it.
     */
    private final int normalTextWidth;

    private final LayoutInflater mInflater;
    private final int mChannel;
    private final ChannelListener mChannelListener;
    /**
     * The caller's list itself, not a copy, so indexes here are adapter positions.
     */
    private final ArrayList<ChannelBean> mdatas;
    /**
     * Read at bind time to decide whether non-force tags in the own list show the delete icon;
     * startEditMode sets it and cancelEditMode clears it.
     */
    private boolean isEditStatus;
    private ChannelBean mLastSelectedChannel;//最后一次选择的频道
    /**
     * Consumed only in the own-list branch of onClick, which clears it and drops that tap; it is
     * public so other code can arm it.
     */
    public boolean selectIdle;//为true时忽略下一次点击

    public ChannelTagAdapter(Context context, ArrayList<ChannelBean> data, int channel, ChannelListener channelListener) {
        mInflater = LayoutInflater.from(context);
        mdatas = data;
        mChannel = channel;
        mChannelListener = channelListener;
        int channelItemHorizontalInterval = DensityUtil.dp2px(context, 25);
        // Screen width less a 25dp gap, split four ways with integer division: if the gap is 75 px
        // on a 1080 px wide screen, (1080 - 75) / 4 = 251 px.
        normalTextWidth = (ScreenUtils.getScreenWidth(context) - channelItemHorizontalInterval) / 4;
        DP_5 = DensityUtil.dp2px(context, 5);
        DP_9 = DensityUtil.dp2px(context, 9);
        DP_12 = DensityUtil.dp2px(context, 12);
        DP_22 = DensityUtil.dp2px(context, 22);
    }

    @NonNull
    @Override
    public TagInfoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.sssdk_channel_tag_item, parent, false);
        return new TagInfoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TagInfoViewHolder holder, int position) {
        ChannelBean itemInfo = mdatas.get(position);
        // The bean is stored as a view tag so onClick and startEditMode can read it back from the
        // view without a position lookup.
        holder.itemView.setTag(itemInfo);
        holder.mTagView.setTag(itemInfo);
        // A new wrapper is set on every bind, so a recycled holder never keeps the listener from
        // an earlier bind; every tap ends in this adapter's onClick.
        holder.mChannelLayout.setOnClickListener(new DiscontinueClickListener(this));
        String channelTitle = itemInfo.name;
        // A null name is shown as empty text, which also gets the short padding below.
        if (channelTitle == null) {
            channelTitle = "";
        }
        holder.mTagView.setText(channelTitle);

        int channelTitleLength = channelTitle.length();
        // Longer titles get wider side padding: a five-character title gets DP_12 on each side, a
        // four-character one DP_9.
        if (channelTitleLength >= 5) {
            holder.mTagView.setPadding(DP_12, 0, DP_12, 0);
        } else {
            holder.mTagView.setPadding(DP_9, 0, DP_9, 0);
        }

        // Force channels get their own fill color and, unless they are the selected tag of the own
        // list, a fixed text color instead of the color state list; the red selected color applies
        // only when mChannel is 0.
        if (itemInfo.isForce()) {
            if (itemInfo.isSelected && mChannel == 0) {
                ColorStateList itemDataColor = holder.mTagView.getResources().getColorStateList(R.color.sssdk_text_color_channel_button_red);
                holder.mTagView.setTextColor(itemDataColor);
            } else {
                holder.mTagView.setTextColor(Color.parseColor("#FFAAAAAA"));
            }
            ShadowHelper.with(holder.mTagView)
                    .setColor(Color.parseColor("#FFFBFBFB"))
                    .setRadius(DP_22)
                    .setShadowColor(Color.parseColor("#0A000000"))
                    .setShadowWidth(DP_5)
                    .setType(1)
                    .show();
        } else {
            if (itemInfo.isSelected && mChannel == 0) {
                ColorStateList itemDataColor = holder.mTagView.getResources().getColorStateList(R.color.sssdk_text_color_channel_button_red);
                holder.mTagView.setTextColor(itemDataColor);
            } else {
                ColorStateList itemDataColor = holder.mTagView.getResources().getColorStateList(R.color.sssdk_text_color_channel_button);
                holder.mTagView.setTextColor(itemDataColor);
            }

            ShadowHelper.with(holder.mTagView)
                    .setColor(Color.parseColor("#FFFFFFFF"))
                    .setRadius(DP_22)
                    .setShadowColor(Color.parseColor("#0A000000"))
                    .setShadowWidth(DP_5)
                    .setType(1)
                    .show();
        }
        // Every branch sets the icon's visibility, so a recycled holder never shows a stale add or
        // delete icon; in the extra list the add icon always shows, and in the own list only
        // non-force tags in edit mode show the delete icon.
        if (mChannel == 1) {
            holder.mChannelTag.setImageResource(R.drawable.sssdk_channel_tag_add);
            holder.mChannelTag.setVisibility(View.VISIBLE);
        } else if (isEditStatus && !itemInfo.isForce()) {
            holder.mChannelTag.setImageResource(R.drawable.sssdk_channel_tag_del);
            holder.mChannelTag.setVisibility(View.VISIBLE);
        } else {
            holder.mChannelTag.setVisibility(View.GONE);
        }

        holder.mTagView.setMinWidth(normalTextWidth);


    }

    /**
     * Returns the live list, so a caller that changes it must also notify the adapter.
     */
    public ArrayList<ChannelBean> getChannelDatas() {
        return mdatas;
    }

    @Override
    public int getItemCount() {
        return mdatas.size();
    }


    /**
     * 移动view时调用
     *
     * @param startPosition 移动前position
     * @param toPosition    移动过后position
     */
    public void move(int startPosition, int toPosition) {
        // Shifts the item one step at a time with adjacent swaps so the others keep their order:
        // move(1, 4) swaps 1-2, 2-3 and 3-4, putting the old item 1 at 4 and the old items 2..4 at
        // 1..3. Equal positions swap nothing.
        if (startPosition < toPosition) {
            for (int i = startPosition; i < toPosition; i++) {
                Collections.swap(mdatas, i, i + 1);
            }
        }

        if (startPosition > toPosition) {
            for (int i = startPosition; i > toPosition; i--) {
                Collections.swap(mdatas, i, i - 1);
            }
        }

        // One move notification covers the whole shift, so RecyclerView animates a single item
        // rather than each swap.
        notifyItemMoved(startPosition, toPosition);//补间动画
    }


    public boolean isEditStatus() {
        return isEditStatus;
    }

    /**
     * 在列表末尾添加一个频道
     *
     * @param bean 要添加的频道信息
     */
    public void addTagView(ChannelBean bean) {
        this.mdatas.add(bean);
        // The new item's position is the last index after the append.
        notifyItemInserted(mdatas.size() - 1);
    }

    /**
     * 点击频道：更多频道中点击即添加，我的频道中编辑模式下删除，否则选中
     *
     * @param view 对应的view
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tag_layout) {
            // The tag was set in onBindViewHolder; positions are found with indexOf because they
            // shift after removals.
            ChannelBean itemInfo = (ChannelBean) view.getTag();

            if (mChannel == 1) {//下面的频道
                // indexOf finds the first element equal to itemInfo, so the listener is told only
                // while the item is still in this list.
                int index = mdatas.indexOf(itemInfo);
                if (mChannelListener != null && index != -1) {//index==-1，视图已删除
                    mChannelListener.clickMoreChannel(itemInfo);
                }
                // Removal runs even without a listener; an index of -1 is ignored by
                // notifyTagItemRemoved.
                notifyTagItemRemoved(index);
            } else if (mChannel == 0) {//The channel on the top（我的频道）
                if (selectIdle) {//remove idle change
                    selectIdle = false;
                    return;
                }

                // In edit mode a tap deletes the tag; outside it, the tap only reports the channel
                // to the listener, and selection isn't changed here.
                if (isEditStatus) {
                    //判断是否为强制频道，强制频道不能被删除
                    if (itemInfo.isForce()) {
                        return;
                    }
                    int index = mdatas.indexOf(itemInfo);
                    // Read before removal, because the removed bean decides whether the selection
                    // has to move.
                    boolean wasSelected = itemInfo.isSelected;
                    notifyTagItemRemoved(index);
                    // Deleting the selected channel moves the selection flag to the first item
                    // after the removal.
                    if (wasSelected && index != -1 && !mdatas.isEmpty()) {
                        if (mdatas.get(0) != null) {
                            resetSelectedChannel(mdatas.get(0));//首个频道重新选中
                        }
                    }
                    // Rebinds position 0 so that a newly selected first tag shows the selected
                    // color.
                    notifyItemRangeChanged(0, 1);

                    // The listener hears of the deletion only after the list and selection are
                    // updated, and only if the item was found.
                    if (mChannelListener != null && index != -1) {
                        mChannelListener.removeMyChannel(itemInfo);
                    }
                } else {
                    if (mChannelListener != null) {
                        if (itemInfo != null) {
                            mChannelListener.clickMyChannel(itemInfo);
                        }
                    }
                }
            }
        }
    }

    private void notifyTagItemRemoved(int index) {
        // A negative index, as from a failed indexOf, leaves the list untouched.
        if (index < 0) {
            return;
        }

        mdatas.remove(index);
        notifyItemRemoved(index);
        // Items after the removed one change position, so they are rebound as well.
        notifyItemRangeChanged(index, getItemCount());
    }


    /**
     * 添加编辑模式样式
     *
     * @param view       频道的view
     * @param childCount 样式类型，1=普通，2=触发编辑的view
     * @param info       频道的数据
     */
    public void editStyle(View view, int childCount, ChannelBean info) {
        // Restyles an already bound view in place without a rebind; info must be non-null when the
        // tag view is found, since its isSelected is read.
        TextView mTagView = view.findViewById(R.id.tag_view);
        if (mTagView != null) {
            // Both styles share the same fill; they differ only in the text color of an unselected
            // tag.
            if (1 == childCount) {
                if (info.isSelected) {
                    ColorStateList itemDataColor = mTagView.getResources().getColorStateList(R.color.sssdk_text_color_channel_button_red);
                    mTagView.setTextColor(itemDataColor);
                } else {
                    ColorStateList itemDataColor = mTagView.getResources().getColorStateList(R.color.sssdk_text_color_channel_button);
                    mTagView.setTextColor(itemDataColor);
                }

                ShadowHelper.with(mTagView)
                        .setColor(Color.parseColor("#FFFFFFFF"))
                        .setRadius(DP_22)
                        .setShadowColor(Color.parseColor("#0A000000"))
                        .setShadowWidth(DP_5)
                        .setType(1)
                        .show();
            } else {
                if (info.isSelected) {
                    ColorStateList itemDataColor = mTagView.getResources().getColorStateList(R.color.sssdk_text_color_channel_button_red);
                    mTagView.setTextColor(itemDataColor);
                } else {
                    mTagView.setTextColor(Color.parseColor("#931E1E1E"));
                }
                ShadowHelper.with(mTagView)
                        .setColor(Color.parseColor("#FFFFFFFF"))
                        .setRadius(DP_22)
                        .setShadowColor(Color.parseColor("#0A000000"))
                        .setShadowWidth(DP_5)
                        .setType(1)
                        .show();
            }
        }


        ImageView mChannelTag = view.findViewById(R.id.channel_tag);
        if (mChannelTag != null) {
            // The icon is made visible and given the bean, but its image is left as the last bind
            // set it.
            mChannelTag.setVisibility(View.VISIBLE);
            mChannelTag.setTag(info);
        }

    }


    /**
     * 进入编辑模式
     */
    public void startEditMode(RecyclerView recyclerView, View view) {
        if (recyclerView == null) {
            return;
        }
        // The flag is set before restyling so that views bound later, for example while scrolling,
        // get the delete icon from onBindViewHolder.
        isEditStatus = true;
        // Only children attached now are restyled; force channels are left alone, and the view
        // passed in, the one that started editing, gets style 2.
        int childCount = recyclerView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = recyclerView.getChildAt(i);
            if (childAt != null) {
                ChannelBean tag = (ChannelBean) childAt.getTag();
                if (tag != null) {
                    if (!tag.isForce()) {
                        if (childAt == view) {
                            editStyle(childAt, 2, tag);
                        } else {
                            editStyle(childAt, 1, tag);
                        }
                    }
                }
            }
        }
    }


    /**
     * 退出编辑模式
     *
     * @param recyclerView 频道列表
     */
    public void cancelEditMode(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return;
        }
        // The listener's updateChannelConfig runs with the flag already cleared and before any
        // view is restyled.
        isEditStatus = false;
        if (mChannelListener != null) {
            mChannelListener.updateChannelConfig();
        }

        int childCount = recyclerView.getChildCount();
        int size = mdatas.size();
        // Pairs each attached child with the data item at its adapter position.
        for (int i = 0; i < childCount; i++) {

            View childAt = recyclerView.getChildAt(i);
            int position = recyclerView.getChildAdapterPosition(childAt);
            // Skips children without a valid adapter position.
            if (position < 0 || position >= size) {
                continue;
            }
            // The bean comes from the list by adapter position, not from the view's tag.
            ChannelBean tag = mdatas.get(position);
            TextView mTagView = childAt.findViewById(R.id.tag_view);
            // These styles repeat those of onBindViewHolder for the own list, undoing editStyle.
            if (mTagView != null) {
                if (tag.isForce()) {//强制频道
                    if (tag.isSelected) {
                        ColorStateList itemDataColor = mTagView.getResources().getColorStateList(R.color.sssdk_text_color_channel_button_red);
                        mTagView.setTextColor(itemDataColor);
                    } else {
                        mTagView.setTextColor(Color.parseColor("#FFAAAAAA"));
                    }

                    ShadowHelper.with(mTagView)
                            .setColor(Color.parseColor("#FFFBFBFB"))
                            .setRadius(DP_22)
                            .setShadowColor(Color.parseColor("#0A000000"))
                            .setShadowWidth(DP_5)
                            .setType(1)
                            .show();

                } else {
                    if (tag.isSelected) {
                        ColorStateList itemDataColor = mTagView.getResources().getColorStateList(R.color.sssdk_text_color_channel_button_red);
                        mTagView.setTextColor(itemDataColor);
                    } else {
                        ColorStateList itemDataColor = mTagView.getResources().getColorStateList(R.color.sssdk_text_color_channel_button);
                        mTagView.setTextColor(itemDataColor);
                    }

                    ShadowHelper.with(mTagView)
                            .setColor(Color.parseColor("#FFFFFFFF"))
                            .setRadius(DP_22)
                            .setShadowColor(Color.parseColor("#0A000000"))
                            .setShadowWidth(DP_5)
                            .setType(1)
                            .show();
                }


            }

            ImageView mChannelTag = childAt.findViewById(R.id.channel_tag);
            if (mChannelTag != null) {
                // Every attached child hides its icon, force or not.
                mChannelTag.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 重新选定频道view
     *
     * @param channelBean 频道的数据
     */
    public void resetSelectedChannel(ChannelBean channelBean) {
        // A null bean is ignored.
        if (channelBean != null) {
            // Selecting the bean already recorded changes nothing; otherwise the new bean is
            // flagged and only the bean recorded by the previous call is cleared. Only flags
            // change here; views show it when rebound.
            if (mLastSelectedChannel == channelBean) {
                return;
            }
            channelBean.isSelected = true;
            if (mLastSelectedChannel != null) {
                mLastSelectedChannel.isSelected = false;
            }
            mLastSelectedChannel = channelBean;
        }
    }

    /**
     * @param position 频道的索引
     */
    public void setSelectedChannel(int position) {
        // Positions outside the list are ignored: with five items, 5 and -1 do nothing.
        if (position >= 0 && position < mdatas.size()) {
            resetSelectedChannel(mdatas.get(position));
        }


    }


}
