/*
 * Holds the title and body text views of a footer row, found by id once when the holder is
 * created.
 */
package com.lorlator.matchscore.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorlator.R;

/**
 * <p>
 * 数据技术的holder
 */
public class MatchScoreFooterHolder extends RecyclerView.ViewHolder {

    public TextView mTvText;
    public TextView mtvTitle;

    public MatchScoreFooterHolder(View itemView) {
        super(itemView);
        mTvText = itemView.findViewById(R.id.tv_text);
        mtvTitle = itemView.findViewById(R.id.tv_title);
    }
}
