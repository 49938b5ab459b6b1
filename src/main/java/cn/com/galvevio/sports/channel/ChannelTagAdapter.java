/*
 * Adapter for a row-wrapped list of channel chips that runs in one of two modes. In mode 1,
 * tapping a chip reports it through onItemDelete and removes it from this list. In mode 0, a tap
 * opens the channel, unless editMode is on; then a non-forced chip is removed and reported through
 * onItemDeleted. The list is kept by reference from the caller. Each bound view carries its
 * ChannelBean as its view tag, which onClick and enterEditMode read back. Forced channels keep a
 * distinct background and can't be removed.
 */
package cn.com.galvevio.sports.channel;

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

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.utils.ChannelTagClickListener;

import com.base.util.DensityUtil;
import com.base.util.DeviceUtils;
import com.base.util.ShadowHelper;

import java.util.ArrayList;
import java.util.Collections;

public class ChannelTagAdapter extends RecyclerView.Adapter<TagInfoViewHolder> implements View.OnClickListener {

    //频道点击事件监听器
    private final TagActionListener listener;
    //频道view模式
    private final int mode;
    //频道编辑模式
    private boolean editMode;
    //频道数据信息
    private final ArrayList<ChannelBean> tags;

    private final LayoutInflater inflater;
    //圆角size
    private final int cornerRadius;
    //阴影size
    private final int shadowSize;
    //名称长度不足5时的文字边距
    private final int textPaddingShort;
    //名称长度大于等于5时的文字边距
    private final int textPaddingLong;
    //最小宽度
    private final int tagMinWidth;
    //选中的tag信息
    private ChannelBean selectedTag;

    public ChannelTagAdapter(Context context, ArrayList<ChannelBean> tagList, int mode, TagActionListener listener) {
        inflater = LayoutInflater.from(context);
        this.tags = tagList;
        this.mode = mode;
        this.listener = listener;
        // Sets a quarter-width minimum per chip: if DensityUtil.dp(context, 23) returns 69 on a
        // 1080-pixel-wide screen, the minimum is (1080 - 69) / 4 = 252 with integer division.
        tagMinWidth = (DeviceUtils.getScreenWidth(context) - DensityUtil.dp(context, 23)) / 4;
        shadowSize = DensityUtil.dp(context, 5);
        textPaddingShort = DensityUtil.dp(context, 9);
        textPaddingLong = DensityUtil.dp(context,  12);
        cornerRadius = DensityUtil.dp(context, 22);
    }

    private void removeTagAt(int pos) {
        //不合法的下标
        if (pos < 0) {
            return;
        }
        tags.remove(pos);
        notifyItemRemoved(pos);
        //通知其它频道重新布局
        notifyItemRangeChanged(pos, getItemCount());
    }

    public ArrayList<ChannelBean> getTags() {
        // Returns the live list rather than a copy; changes made through it send no adapter
        // notifications.
        return tags;
    }

    @Override
    public int getItemCount() {
        return tags.size();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tag_view: {
                // The title view's tag was set in onBindViewHolder to this chip's ChannelBean.
                ChannelBean tag = (ChannelBean) v.getTag();
                if (mode == 1) {
                    //添加频道模式
                    int pos = tags.indexOf(tag);
                    if (listener != null && pos != -1) {
                        listener.onItemDelete(tag);
                    }
                    //通知可选频道删除相应频道
                    removeTagAt(pos);
                } else if (mode == 0) {
                    if (editMode) {
                        //删除频道模式，强制频道不允许删除
                        if (tag.isForce()) {
                            return;
                        }

                        int pos = tags.indexOf(tag);
                        //通知我的频道删除相应频道
                        removeTagAt(pos);
                        //通知删除指定的频道
                        if (listener != null && pos != -1) {
                            listener.onItemDeleted(tag);
                        }
                    } else {
                        //点击进入频道
                        if (listener != null && tag != null) {
                            listener.onItemClick(tag);
                        }
                    }
                }
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * Restores the non-edit look on attached children. Each child is paired with the tag at its
     * adapter position. The action icon is hidden and its listener cleared.
     */
    public void resetItemViews(RecyclerView rv) {
        if (rv == null) {
            return;
        }

        // editMode is cleared first so that chips bound later also come without the delete icon.
        editMode = false;
        int childCount = rv.getChildCount();
        int size = tags.size();
        for (int i = 0; i < childCount; i++) {
            View child = rv.getChildAt(i);
            // Children that are being removed or not yet bound can report a position outside the
            // list; they are skipped.
            int pos = rv.getChildAdapterPosition(child);
            if (pos < 0 || pos >= size) {
                continue;
            }

            ChannelBean tag = tags.get(pos);
            TextView textView = child.findViewById(R.id.tag_view);
            if (textView != null) {
                // Forced tags return to the grey text and off-white background that
                // onBindViewHolder gives them; the others return to the normal button colors.
                if (tag.isForce()) {
                    if (tag.isSelected) {
                        textView.setTextColor(textView.getResources().getColorStateList(R.color.text_color_channel_button_red));
                    } else {
                        textView.setTextColor(Color.parseColor("#FFAAAAAA"));
                    }
                    ShadowHelper.Builder builder = ShadowHelper.with(textView);
                    builder.setColor(Color.parseColor("#FFFBFBFB"));
                    builder.setRadius(cornerRadius);
                    builder.setShadowColor(Color.parseColor("#0A000000"));
                    builder.setShadowWidth(shadowSize);
                    builder.setType(1);
                    builder.show();
                } else {
                    if (tag.isSelected) {
                        textView.setTextColor(textView.getResources().getColorStateList(R.color.text_color_channel_button_red));
                    } else {
                        textView.setTextColor(textView.getResources().getColorStateList(R.color.text_color_channel_button));
                    }
                    ShadowHelper.Builder builder = ShadowHelper.with(textView);
                    builder.setColor(Color.parseColor("#FFFFFFFF"));
                    builder.setRadius(cornerRadius);
                    builder.setShadowColor(Color.parseColor("#0A000000"));
                    builder.setShadowWidth(shadowSize);
                    builder.setType(1);
                    builder.show();
                }
            }

            ImageView iconView = child.findViewById(R.id.channel_tag);
            if (iconView != null) {
                iconView.setVisibility(View.GONE);
                iconView.setOnClickListener(null);
            }
        }
    }

    @NonNull
    @Override
    public TagInfoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.channel_tag_item, parent, false);
        TagInfoViewHolder holder = new TagInfoViewHolder(view);

        return holder;
    }

    //设置选中的tag
    public void setSelectedTag(ChannelBean tag) {
        // Selecting the current tag again does nothing. Otherwise the flag moves, and the previous
        // tag selected here loses it. No notify call is made, so visible chips show the change on
        // their next bind.
        if (tag == null || selectedTag == tag) {
            return;
        }
        tag.isSelected = true;
        if (selectedTag != null) {
            selectedTag.isSelected = false;
        }
        selectedTag = tag;
    }

    public void enterEditMode(RecyclerView rv, View longClickedView) {
        if (rv == null) {
            return;
        }

        // Only attached children are restyled; chips bound later get the delete icon through
        // editMode in onBindViewHolder.
        editMode = true;
        int childCount = rv.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = rv.getChildAt(i);
            if (child != null) {
                // The item view's tag, set in onBindViewHolder, links each child back to its
                // ChannelBean.
                ChannelBean tag = (ChannelBean) child.getTag();
                if (tag != null) {
                    // Forced tags keep their normal look and get no icon.
                    if (!tag.isForce()) {
                        if (child == longClickedView) {
                            styleTagView(child, 2, tag);
                        } else {
                            styleTagView(child, 1, tag);
                        }
                    }
                }
            }
        }
    }

    public void styleTagView(View tagItem, int style, ChannelBean tag) {
        TextView textView = tagItem.findViewById(R.id.tag_view);
        if (textView != null) {
            // Style 1 is the plain edit look. Any other value, such as 2 for the long-pressed
            // chip, keeps the white background but gives an unselected chip a fixed text color
            // instead of the button color list.
            if (1 == style) {
                if (tag.isSelected) {
                    textView.setTextColor(textView.getResources().getColorStateList(R.color.text_color_channel_button_red));
                } else {
                    textView.setTextColor(textView.getResources().getColorStateList(R.color.text_color_channel_button));
                }
                ShadowHelper.Builder builder = ShadowHelper.with(textView);
                builder.setColor(Color.parseColor("#FFFFFFFF"));
                builder.setRadius(cornerRadius);
                builder.setShadowColor(Color.parseColor("#0A000000"));
                builder.setShadowWidth(shadowSize);
                builder.setType(1);
                builder.show();
            } else {
                if (tag.isSelected) {
                    textView.setTextColor(textView.getResources().getColorStateList(R.color.text_color_channel_button_red));
                } else {
                    textView.setTextColor(Color.parseColor("#931E1E1E"));
                }
                ShadowHelper.Builder builder = ShadowHelper.with(textView);
                builder.setColor(Color.parseColor("#FFFFFFFF"));
                builder.setRadius(cornerRadius);
                builder.setShadowColor(Color.parseColor("#0A000000"));
                builder.setShadowWidth(shadowSize);
                builder.setType(1);
                builder.show();
            }
        }
        // Both styles show the icon and route its clicks to this adapter, with the tag attached.
        ImageView iconView = tagItem.findViewById(R.id.channel_tag);
        if (iconView != null) {
            iconView.setVisibility(View.VISIBLE);
            iconView.setOnClickListener(this);
            iconView.setTag(tag);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull TagInfoViewHolder holder, int position) {
        ChannelBean tag = tags.get(position);

        // Both views carry the tag: enterEditMode reads it from the item view, and onClick reads
        // it from the title.
        holder.itemView.setTag(tag);
        holder.titleView.setTag(tag);
        holder.titleView.setOnClickListener(new ChannelTagClickListener(this));
        String title = tag.name;
        if (title == null) {
            title = "";
        }
        holder.titleView.setText(title);

        //根据长度重新计算标签文字内边距
        if (title.length() >= 5) {
            holder.titleView.setPadding(textPaddingLong, 0, textPaddingLong, 0);
        } else {
            holder.titleView.setPadding(textPaddingShort, 0, textPaddingShort, 0);
        }

        if (tag.isForce()) {
            //设置文字颜色与背景
            if (tag.isSelected && mode == 0) {
                ColorStateList colorStateList = holder.titleView.getResources().getColorStateList(R.color.text_color_channel_button_red);
                holder.titleView.setTextColor(colorStateList);
            } else {
                holder.titleView.setTextColor(Color.parseColor("#FFAAAAAA"));
            }

            ShadowHelper.Builder builder = ShadowHelper.with(holder.titleView);
            builder.setColor(Color.parseColor("#FFFBFBFB"));
            builder.setRadius(cornerRadius);
            builder.setShadowColor(Color.parseColor("#0A000000"));
            builder.setShadowWidth(shadowSize);
            builder.setType(1);
            builder.show();
        } else {
            //设置文字颜色与背景
            if (tag.isSelected && mode == 0) {
                ColorStateList colorStateList = holder.titleView.getResources().getColorStateList(R.color.text_color_channel_button_red);
                holder.titleView.setTextColor(colorStateList);
            } else {
                ColorStateList colorStateList = holder.titleView.getResources().getColorStateList(R.color.text_color_channel_button);
                holder.titleView.setTextColor(colorStateList);
            }

            ShadowHelper.Builder builder = ShadowHelper.with(holder.titleView);
            builder.setColor(Color.parseColor("#FFFFFFFF"));
            builder.setRadius(cornerRadius);
            builder.setShadowColor(Color.parseColor("#0A000000"));
            builder.setShadowWidth(shadowSize);
            builder.setType(1);
            builder.show();
        }

        //设置频道action icon
        if (mode == 1) {
            holder.iconView.setImageResource(R.drawable.channel_tag_add);
            holder.iconView.setVisibility(View.VISIBLE);
        } else {
            if (this.editMode && !tag.isForce()) {
                holder.iconView.setImageResource(R.drawable.channel_tag_del);
                holder.iconView.setVisibility(View.VISIBLE);
            } else {
                holder.iconView.setVisibility(View.GONE);
            }
        }

        //设置最小宽度
        holder.titleView.setMinWidth(tagMinWidth);
    }

    public void selectTagAt(int position) {
        // Positions outside the list are ignored; for example, -1, or 0 on an empty list.
        if (position >= 0 && position < tags.size()) {
            ChannelBean selectedTag = tags.get(position);
            setSelectedTag(selectedTag);
        }
    }

    //移动频道，更新数据
    public void moveTag(int from, int to) {
        // Adjacent swaps carry the moved tag step by step: [A,B,C,D] with from 0 and to 2 becomes
        // [B,C,A,D]. When from equals to, the list is left as is.
        if (from < to) {
            for (int i = from; i < to; i++) {
                Collections.swap(tags, i, i + 1);
            }
        }
        if (from > to) {
            for (int i = from; i > to; i--) {
                Collections.swap(tags, i, i - 1);
            }
        }
        // A single move notification matches the single-item move that the swaps produce.
        notifyItemMoved(from, to);
    }

    //添加频道数据
    public void addTag(ChannelBean tag) {
        tags.add(tag);
        // The tag is appended at the end, so its new index is size - 1.
        notifyItemInserted(tags.size() - 1);
    }
}
