/*
 * Keeps the tag text, channel tag image and enclosing layout of one RecyclerView item, looked up
 * once by id, so binding code can reuse them without repeated findViewById calls.
 */
package com.lorlator.channel;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlator.R;

public class TagInfoViewHolder extends RecyclerView.ViewHolder {

    public TextView mTagView;
    public ImageView mChannelTag;
    public ViewGroup mChannelLayout;

    public TagInfoViewHolder(@NonNull View itemView) {
        super(itemView);
        mTagView = itemView.findViewById(R.id.tag_view);
        mChannelTag = itemView.findViewById(R.id.channel_tag);
        mChannelLayout = itemView.findViewById(R.id.tag_layout);
    }
}
