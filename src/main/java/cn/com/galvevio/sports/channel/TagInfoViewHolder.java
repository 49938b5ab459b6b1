/*
 * Holds the two views of one channel chip, its title text and its add-or-remove icon, found once
 * when the holder is created.
 */
package cn.com.galvevio.sports.channel;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.galvevio.sports.R;

public class TagInfoViewHolder extends RecyclerView.ViewHolder {
    //频道标签
    public TextView titleView;
    //频道操作（移除，添加）
    public ImageView iconView;

    public TagInfoViewHolder(@NonNull View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.tag_view);
        iconView = itemView.findViewById(R.id.channel_tag);
    }
}
