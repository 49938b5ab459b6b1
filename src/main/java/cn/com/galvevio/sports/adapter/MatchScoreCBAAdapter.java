/*
 * Shows a basketball standings list in which the last bean of the list is drawn as the footer
 * instead of as a team row. That footer takes its title and lines from bottomTitle and bottomText.
 * Team rows show values read from the bean, including its own order text, and setRowStyle colours
 * them by position. setItems replaces the list and redraws it, and row taps are sent to the
 * listener given to setOnItemClickListener.
 */
package cn.com.galvevio.sports.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.adapter.holder.MatchScoreCBANBAHolder;
import cn.com.galvevio.sports.adapter.holder.MatchScoreFooterHolder;
import cn.com.galvevio.sports.match.matchdata.bean.ScoreRankBean;
import cn.com.galvevio.sports.utils.AppUtils;
import cn.com.galvevio.sports.utils.ResourceUtils;
import cn.com.galvevio.sports.utils.TextViewUtils;

import java.util.List;

public class MatchScoreCBAAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<ScoreRankBean> items;
    private OnCbaItemClickListener itemClickListener;

    @Override
    public int getItemCount() {
        // No extra slot is added for the footer, because the footer is the last bean of the list
        // itself. A list of n beans therefore gives n-1 team rows plus the footer.
        return items != null ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The last position becomes the footer type. With a single bean, the whole list is just
        // the footer.
        if (position == getItemCount()-1){
            return 2;
        }else {
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MatchScoreCBANBAHolder) {
            MatchScoreCBANBAHolder mMatchScoreHolder = (MatchScoreCBANBAHolder) holder;
            final ScoreRankBean rank = items.get(position);
            // The order shown comes from rank.order, so the list position only drives the colours.
            TextViewUtils.setText(mMatchScoreHolder.tvOrder, rank.order);
            TextViewUtils.setText(mMatchScoreHolder.tvCountry, rank.name);
            TextViewUtils.setText(mMatchScoreHolder.tvVictoryStatus, rank.winLose);
            TextViewUtils.setText(mMatchScoreHolder.tvVictoryRate, rank.mTvWinPercent);
            TextViewUtils.setText(mMatchScoreHolder.tvVictoryDes, rank.status);

             AppUtils.loadImage(mMatchScoreHolder.ivFlag, rank.logo, R.drawable.shape_circle_gray_default);

            setRowStyle(mMatchScoreHolder, position);
            bindDirection(mMatchScoreHolder.ivRankedChange,mMatchScoreHolder.tvRankedChangeNum,rank);
            // Set on every bind because holders are recycled. The registered listener is looked up
            // at click time.
            mMatchScoreHolder.rlItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(rank);
                    }
                }
            });
        } else if (holder instanceof MatchScoreFooterHolder){
            MatchScoreFooterHolder footerHolder = (MatchScoreFooterHolder)holder;
            // The footer's data is the bean at the last position, which carries bottomTitle and
            // bottomText.
            ScoreRankBean bean = items.get(position);
            if (bean != null){
                footerHolder.tvTitle.setText(bean.bottomTitle);
                // When bottomText is null or empty, tvText is not touched, so a recycled footer
                // keeps its earlier text.
                if (bean.bottomText != null && !bean.bottomText.isEmpty()){
                    StringBuilder builder = new StringBuilder();
                    // Joins the non-empty lines with newlines and skips empty ones, so ["A", "",
                    // "B"] becomes "A\nB" with no blank line and no trailing break.
                    for (int i = 0,len = bean.bottomText.size();i < len;i++){
                        String text = bean.bottomText.get(i);
                        if (!TextUtils.isEmpty(text)){
                            if (builder.length() > 0){
                                builder.append("\n");
                            }
                            builder.append(text);
                        }
                    }
                    footerHolder.tvText.setText(builder.toString());
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType){
            case 1:
                View row = View.inflate(parent.getContext(), R.layout.item_match_score_cba_nba, null);
                return new MatchScoreCBANBAHolder(row);
            case 2:
                View footerRow = View.inflate(parent.getContext(),R.layout.item_match_score_cba_footer,null);
                return new MatchScoreFooterHolder(footerRow);
        }
        return null;
    }

    public void setItems(List<ScoreRankBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Positions 0–11 get the item_bg_first background and later positions get white. Positions 0–3
     * also get a red order number. Both checks use the list position, not rank.order.
     */
    private void setRowStyle(MatchScoreCBANBAHolder holder, int position){
        if (position < 12){
            holder.rlItem.setBackgroundColor(ResourceUtils.getColor(R.color.item_bg_first));
        }else {
            holder.rlItem.setBackgroundColor(ResourceUtils.getColor(R.color.white));
        }
        if (position < 4){
            holder.tvOrder.setTextColor(ResourceUtils.getColor(R.color.player_tab_bg_red));
        }else {
            holder.tvOrder.setTextColor(ResourceUtils.getColor(R.color.score_item_text_color));
        }
    }

    /**
     * Follows the same rules as the arrow binding in MatchScoreAdapter. An empty direType hides
     * both views, and "0", "1" and "-1" pick the gray, red and blue icons. Any other value keeps
     * the views visible with their previous content.
     */
    private void bindDirection(ImageView img, TextView tv, ScoreRankBean bean) {
        if (TextUtils.isEmpty(bean.direType)) {
            img.setVisibility(View.GONE);
            tv.setVisibility(View.GONE);
        } else {
            img.setVisibility(View.VISIBLE);
            tv.setVisibility(View.VISIBLE);
            if ("0".equals(bean.direType)) {
                img.setImageResource(R.drawable.icon_match_ranked_gray);
                tv.setText("");
            } else if ("1".equals(bean.direType)) {
                img.setImageResource(R.drawable.icon_match_ranked_red);
                tv.setTextColor(-50892);
                tv.setText(bean.direNum);
            } else if ("-1".equals(bean.direType)) {
                img.setImageResource(R.drawable.icon_match_ranked_blue);
                tv.setTextColor(-9203975);
                tv.setText(bean.direNum);
            }
        }
    }

    public void setOnItemClickListener(OnCbaItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Gets the bean of the tapped team row. The footer row has no click handling.
     */
    public interface OnCbaItemClickListener {
        void onItemClick(ScoreRankBean rank);
    }
}
