/*
 * RecyclerView row holder for a score-table entry: order, flag, name, a frequency text, victory
 * and loss texts, a score, and a rank-change image with its number. The constructor resolves all
 * ten views once, and binding code writes to the public fields directly.
 */
package cn.com.galvevio.sports.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.galvevio.sports.R;

public class MatchScoreHolder extends RecyclerView.ViewHolder {
    public RelativeLayout rlItem;
    public TextView tvOrder;
    public ImageView ivFlag;
    public TextView tvCountry;
    public TextView tvFrequency;
    public TextView tvVictoryStatus;
    public TextView tvLoseStatus;
    public TextView tvScore;
    public ImageView ivRankedChange;
    public TextView tvRankedChangeNum;

    /**
     * Each lookup searches the row's view tree only here, so recycled rows reuse these references.
     * An id missing from the layout leaves that field null.
     */
    public MatchScoreHolder(View itemView) {
        super(itemView);
        rlItem = itemView.findViewById(R.id.rl_item);
        tvOrder = itemView.findViewById(R.id.tv_order);
        ivFlag = itemView.findViewById(R.id.iv_flag);
        tvCountry = itemView.findViewById(R.id.iv_country);
        tvFrequency = itemView.findViewById(R.id.tv_frequency);
        tvVictoryStatus = itemView.findViewById(R.id.tv_victory_status);
        tvLoseStatus = itemView.findViewById(R.id.tv_lose_status);
        tvScore = itemView.findViewById(R.id.tv_score);
        ivRankedChange = itemView.findViewById(R.id.iv_ranked_change);
        tvRankedChangeNum = itemView.findViewById(R.id.tv_ranked_change_num);
    }
}
