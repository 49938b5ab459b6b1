/*
 * Holds the two text views of a footer row, a title and a body text, which are looked up once when
 * the RecyclerView creates the row.
 */
package cn.com.galvevio.sports.adapter.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.galvevio.sports.R;

public class MatchScoreFooterHolder extends RecyclerView.ViewHolder {
    public TextView tvText;
    public TextView tvTitle;

    public MatchScoreFooterHolder(View itemView) {
        super(itemView);
        tvText = itemView.findViewById(R.id.tv_text);
        tvTitle = itemView.findViewById(R.id.tv_title);
    }
}
