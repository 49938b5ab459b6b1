/*
 * Shows a standings table as a RecyclerView list, with one row per ScoreRankBean and one footer
 * row after the data. The scoreType given to the constructor controls two things: how many top and
 * bottom rows get highlight colours, and which key the footer passes to MatchRuleConfigModel for
 * its text. setItems swaps the list and redraws everything. Row taps go to the listener registered
 * with setOnItemClickListener, which is read at click time.
 */
package cn.com.galvevio.sports.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.adapter.holder.MatchScoreFooterHolder;
import cn.com.galvevio.sports.adapter.holder.MatchScoreHolder;
import cn.com.galvevio.sports.config.MatchRuleConfigModel;
import cn.com.galvevio.sports.match.matchdata.bean.ScoreRankBean;
import cn.com.galvevio.sports.utils.AppUtils;
import cn.com.galvevio.sports.utils.ResourceUtils;
import cn.com.galvevio.sports.utils.TextViewUtils;

import java.util.List;

/**
 * 比赛 积分榜 适配器
 */
public class MatchScoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Standings rows in display order. The field is null until setItems is called, and while it is
     * null the list shows nothing, not even the footer.
     */
    private List<ScoreRankBean> items; // 数据列表
    private OnRankItemClickListener itemClickListener;    //item监听接口
    /**
     * Selects the highlight spans in setRowBackground and the footer key in bindFooter. An empty
     * value leaves the footer text unset.
     */
    private String scoreType = "";

    public MatchScoreAdapter(String scoreType) {
        this.scoreType = scoreType;
    }

    @Override
    public int getItemCount() {
        // Adds one slot for the footer after the data. An empty list therefore still shows the
        // footer alone, and three teams give four rows.
        return items != null ? items.size() + 1 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the final slot, at index items.size(), is the footer (type 2). Every earlier slot
        // is a data row (type 1), matching the two cases in onCreateViewHolder.
        if (position == getItemCount()-1){
            return 2;
        }else {
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MatchScoreHolder) {
            MatchScoreHolder mMatchScoreHolder = (MatchScoreHolder) holder;
            // Data rows sit at indices 0 to size-1, so position indexes the list directly. The
            // footer never reaches this branch.
            final ScoreRankBean rank = items.get(position);
            bindScoreRow(mMatchScoreHolder, rank, position);
            // Passes the data count rather than getItemCount, so the bottom span is measured
            // against the last team and not against the footer.
            setRowBackground(mMatchScoreHolder.rlItem, items.size(), position);
            bindDirection(mMatchScoreHolder.ivRankedChange,mMatchScoreHolder.tvRankedChangeNum,rank);
        } else if (holder instanceof MatchScoreFooterHolder){
            bindFooter((MatchScoreFooterHolder)holder);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType){
            case 1:
                View row = View.inflate(parent.getContext(), R.layout.item_match_score, null);
                return new MatchScoreHolder(row);
            case 2:
                View footerView = View.inflate(parent.getContext(),R.layout.item_match_score_footer,null);
                return new MatchScoreFooterHolder(footerView);
        }
        return null;
    }

    public void setItems(List<ScoreRankBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    private void bindScoreRow(MatchScoreHolder mMatchScoreHolder, final ScoreRankBean rank, int position) {

        // The rank shown is the row position plus one, not a value from the bean, so the list must
        // already be sorted.
        TextViewUtils.setText(mMatchScoreHolder.tvOrder, String.valueOf(position + 1));
        TextViewUtils.setText(mMatchScoreHolder.tvCountry, rank.name);
        TextViewUtils.setText(mMatchScoreHolder.tvFrequency, rank.number);
        TextViewUtils.setText(mMatchScoreHolder.tvVictoryStatus, rank.winLoseFlat);
        TextViewUtils.setText(mMatchScoreHolder.tvLoseStatus, rank.getLose);
        TextViewUtils.setText(mMatchScoreHolder.tvScore, rank.score);

        AppUtils.loadImage(mMatchScoreHolder.ivFlag, rank.logo, R.drawable.shape_circle_gray_default);

        if (mMatchScoreHolder.rlItem != null) {
            // A new listener is set on every bind because holders are recycled, and each one
            // captures the rank of the row it was bound to. itemClickListener is read when the tap
            // happens, so a listener registered after binding still receives clicks.
            mMatchScoreHolder.rlItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(rank);
                    }
                }
            });
        }
    }

    /**
     * Colours a row by its place. The first rowSpan+1 positions get item_bg_first, the last
     * endSpan positions get item_bg_last, and the rest are white. For "5" with 20 teams, positions
     * 0–2 use the first colour and 17–19 the last.
     */
    private void setRowBackground(View row, int total, int position) {
        int rowSpan;
        int endSpan;
        switch (scoreType) {
            case "5":
                rowSpan = 2;
                endSpan = 3;
                break;
            case "4":
                rowSpan = 3;
                endSpan = 3;
                break;
            case "3":
                rowSpan = 3;
                endSpan = 3;
                break;
            case "2":
                rowSpan = 3;
                endSpan = 3;
                break;
            case "1":
                rowSpan = 3;
                endSpan = 3;
                break;
            case "213":
                rowSpan = 2;
                endSpan = 2;
                break;
            default:
                rowSpan = 0;
                endSpan = 0;
                break;
        }
        // The top check runs first, so in a short table a row that falls inside both spans takes
        // the top colour. With the default spans of zero, position 0 still matches here. No data
        // row reaches the bottom branch in that case, because position is always below total.
        if (position <= rowSpan) {
            row.setBackgroundColor(ResourceUtils.getColor(R.color.item_bg_first));
        } else if (position >= total - endSpan) {
            row.setBackgroundColor(ResourceUtils.getColor(R.color.item_bg_last));
        } else {
            row.setBackgroundColor(ResourceUtils.getColor(R.color.white));
        }
    }

    /**
     * Shows the rank-change arrow and number. An empty direType hides both views. "0" shows the
     * gray icon with no number, while "1" shows the red icon and "-1" the blue one, each with
     * direNum in its own colour. Any other non-empty value makes both views visible but keeps
     * their previous icon and text.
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
    /**
     * Fills the footer text with the score text of the configuration entry picked by scoreType;
     * for example, "5" reads form("法甲").getScore(). An empty or unlisted scoreType leaves tvText
     * with whatever text it already holds.
     */
    private void bindFooter(MatchScoreFooterHolder holder){
        if (TextUtils.isEmpty(scoreType)){
            return;
        }
        MatchRuleConfigModel configModel = MatchRuleConfigModel.getInstance();
        switch (scoreType){
            case "5":
                TextViewUtils.setText(holder.tvText,configModel.form("法甲").getScore());
                break;
            case "4":
                TextViewUtils.setText(holder.tvText,configModel.form("英超").getScore());
                break;
            case "3":
                TextViewUtils.setText(holder.tvText,configModel.form("德甲").getScore());
                break;
            case "2":
                TextViewUtils.setText(holder.tvText,configModel.form("西甲").getScore());
                break;
            case "1":
                TextViewUtils.setText(holder.tvText,configModel.form("意甲").getScore());
                break;
            case "213":
                TextViewUtils.setText(holder.tvText,configModel.form("中超").getScore());
                break;
        }
    }

    public void setOnItemClickListener(OnRankItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Receives the bean of the tapped row. Only data rows have click handling; the footer does
     * not.
     */
    public interface OnRankItemClickListener {
        void onItemClick(ScoreRankBean rank);
    }
}
