/*
 * Shows an NBA standings list of MatchScoreNBABean. A bean flagged isDifferent becomes a separate
 * header row, and all others become team rows. Team rows are filled from the bean, tinted by its
 * area value in setAreaBackground, and given a rank-change arrow that follows direType. setItems
 * replaces the list and redraws it, and taps on team rows go to the listener set with
 * setOnItemClickListener.
 */
package cn.com.galvevio.sports.adapter;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.adapter.holder.MatchPlayerHeaderHolder;
import cn.com.galvevio.sports.adapter.holder.MatchScoreCBANBAHolder;
import com.lorlator.matchscore.bean.MatchScoreNBABean;
import cn.com.galvevio.sports.utils.AppUtils;
import cn.com.galvevio.sports.utils.ResourceUtils;
import cn.com.galvevio.sports.utils.TextViewUtils;

import java.util.List;

public class MatchScoreNBAAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<MatchScoreNBABean> items;
    private OnNbaItemClickListener itemClickListener;

    @Override
    public int getItemCount() {
        // A null list shows no rows. getItemViewType is only consulted when this count is above
        // zero, so its read of items never sees null.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A bean becomes a header (type 2) only when isDifferent is set and it is not the last
        // bean. The last bean is always a team row, even if flagged.
        if (position < items.size() - 1 && items.get(position).isDifferent) {
            return 2;
        } else {
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only team rows are filled here. Header holders of type 2 get nothing from this method
        // and are left as created.
        if (holder instanceof MatchScoreCBANBAHolder) {
            final MatchScoreNBABean nbaBean = items.get(position);
            MatchScoreCBANBAHolder cbaHolder = (MatchScoreCBANBAHolder) holder;
            // A null bean leaves the row's views as they were, yet the click listener below is
            // still set and would pass null.
            if (nbaBean != null) {
                TextViewUtils.setText(cbaHolder.tvOrder, nbaBean.rank);
                TextViewUtils.setText(cbaHolder.tvCountry, nbaBean.name_cn);
                TextViewUtils.setText(cbaHolder.tvVictoryStatus, nbaBean.wins_losses);
                // The rate column is filled from the bean's number field.
                TextViewUtils.setText(cbaHolder.tvVictoryRate, nbaBean.number);
                TextViewUtils.setText(cbaHolder.tvVictoryDes, nbaBean.status);

                AppUtils.loadImage(cbaHolder.ivFlag, nbaBean.logo, R.drawable.shape_circle_gray_default);
                setAreaBackground(cbaHolder.rlItem, nbaBean);
                bindDirection(cbaHolder.ivRankedChange,cbaHolder.tvRankedChangeNum,nbaBean);
            }
            cbaHolder.rlItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(nbaBean);
                    }
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1:
                View row = View.inflate(parent.getContext(), R.layout.item_match_score_cba_nba, null);
                return new MatchScoreCBANBAHolder(row);
            case 2:
                View headerRow = View.inflate(parent.getContext(), R.layout.item_match_score_nba_header, null);
                return new MatchPlayerHeaderHolder(headerRow);
        }
        return null;
    }

    public void setItems(List<MatchScoreNBABean> itemList) {
        items = itemList;
        notifyDataSetChanged();
    }

    /**
     * Tints rows by area: "playoff" uses the first-level colour, "pr_playoff" the second, and
     * anything else the normal one. From API 21 the colour is applied as a tint over the existing
     * background. Older versions replace the background with a flat colour.
     */
    private void setAreaBackground(View view, MatchScoreNBABean bean) {
        if (bean.area.equals("playoff")) {
            if (Build.VERSION.SDK_INT >= 21) {
                view.setBackgroundTintList(ResourceUtils.getColorStateList(R.color.bg_league_rank_item_first_level));
            } else {
                view.setBackgroundColor(ResourceUtils.getColor(R.color.bg_league_rank_item_first_level));
            }
        } else if (bean.area.equals("pr_playoff")) {
            if (Build.VERSION.SDK_INT >= 21) {
                view.setBackgroundTintList(ResourceUtils.getColorStateList(R.color.bg_league_rank_item_second_level));
            } else {
                view.setBackgroundColor(ResourceUtils.getColor(R.color.bg_league_rank_item_second_level));
            }
        } else {
            if (Build.VERSION.SDK_INT >= 21) {
                view.setBackgroundTintList(ResourceUtils.getColorStateList(R.color.bg_league_rank_item_normal_level));
            } else {
                view.setBackgroundColor(ResourceUtils.getColor(R.color.bg_league_rank_item_normal_level));
            }
        }
    }

    /**
     * An empty direType hides the arrow and the number. "0" shows the gray icon with blank text,
     * while "1" and "-1" show the red and blue icons with direNum. Other values leave both views
     * visible with the content they last had.
     */
    private void bindDirection(ImageView img, TextView tv, MatchScoreNBABean bean) {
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
    public void setOnItemClickListener(OnNbaItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Receives the bean of the tapped team row, which is null if the list holds a null entry at
     * that position.
     */
    public interface OnNbaItemClickListener {
        void onItemClick(MatchScoreNBABean rank);
    }

    public void setHighlightIds(int[] ids) {

    }
}
