/*
 * Fills one horizontally scrolling strip of a month's match table, where each adapter item is a
 * vertical column. The item count equals the number of sssdk_payer_nav_title2 headings, and each
 * column holds a header cell followed by one cell per match in mList. Column 0 shows each match's
 * date and competition through setFirstData. Every other column shows one stat through
 * setOtherData, which picks the field by column index and the match by cell index.
 * onCreateViewHolder builds the cells, and onBindViewHolder resizes them to the current list and
 * restyles each cell.
 */
package com.lorlator.teamplayer.player.basketball.nba.totalmatch;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.base.aholder.ARecyclerViewHolder;
import com.lorlator.R;
import com.lorlator.teamplayer.player.bean.TeamPlayerMatchParser;
import com.lorlator.teamplayer.viewholder.holderbean.TeamRecentlyMatchBean;
import com.lorlator.util.UIUtils;
import com.lorlator.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class PlayerScrollChildAdapter extends RecyclerView.Adapter<PlayerScrollChildAdapter.ScrollChildViewHolder> {
    /**
     * Column headings; their count is the column count, and the column position indexes this
     * array.
     */
    private final String[] NAVIGATION;

    /**
     * Matches for this strip in display order; cell i of each column shows entry i - 1.
     */
    public List<TeamPlayerMatchParser.MatchsBean> mList = new ArrayList<>();

    /**
     * Fallback header text for column 1, replaced by a team name when the list has more than one
     * match.
     */
    public String mTitle = "";
    /**
     * When set, columns are created with one cell and onBindViewHolder skips resizing, giving a
     * header-only strip.
     */
    private boolean isTopView;

    /**
     * Chooses the league prefix written before the match type in column 0.
     */
    private boolean isCba;

    /**
     * Only the binding is refreshed here. Cell counts are set in onCreateViewHolder and adjusted
     * to the current list in onBindViewHolder.
     */
    public void setData(List<TeamPlayerMatchParser.MatchsBean> matchsBeanList) {
        mList = matchsBeanList;
        notifyDataSetChanged();
    }

    public PlayerScrollChildAdapter(boolean isTopView,String mTitle) {
        this.isTopView = isTopView;
        this.mTitle = mTitle;
        NAVIGATION = UIUtils.getStringArray(R.array.sssdk_payer_nav_title2);
    }

    public void setIsCba(boolean isCba) {
        this.isCba = isCba;
    }

    @Override
    public ScrollChildViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout view = (LinearLayout) View.inflate(parent.getContext(), R.layout.sssdk_item_player_total_match_list2, null);
        if (isTopView) {
            View cell = View.inflate(view.getContext(), R.layout.sssdk_item_player_total_match_list3, null);
            view.addView(cell);
        } else {
            // Sized from the list as it is at creation time; onBindViewHolder corrects the count
            // if the list has changed since.
            int size = mList.size() + 1;
            for (int i = 0; i < size; i++) {
                View cell = View.inflate(view.getContext(), R.layout.sssdk_item_player_total_match_list3, null);
                view.addView(cell);
            }
        }
        return new ScrollChildViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ScrollChildViewHolder holder, int position) {

        if (!isTopView) {
            int size = mList.size() + 1;
            // Trims and then pads the column to one header cell plus one per match, so a holder
            // built for 5 matches and bound to a 3-match list drops 2 cells.
            while (holder.layout.getChildCount() > size) {
                holder.layout.removeViewAt(holder.layout.getChildCount() - 1);
            }
            while (holder.layout.getChildCount() < size) {
                holder.layout.addView(View.inflate(holder.layout.getContext(), R.layout.sssdk_item_player_total_match_list3, null));
            }
        }
        final int layoutSize = holder.layout.getChildCount();

        for (int i = 0; i < layoutSize; i++) {
            RelativeLayout childItem = (RelativeLayout) holder.layout.getChildAt(i);
            RelativeLayout tvLeft = (RelativeLayout) childItem.findViewById(R.id.tv_left);
            TextView tvRight = (TextView) childItem.findViewById(R.id.tv_right);
            TextView tvTime = (TextView) childItem.findViewById(R.id.tv_time_left);
            // Cell 0 is the header row, given the taller header height and the nav background.
            if (i == 0) {
                RelativeLayout.LayoutParams tvTimeLeft = (RelativeLayout.LayoutParams) tvTime.getLayoutParams();
                RelativeLayout.LayoutParams tvRightParams = (RelativeLayout.LayoutParams) tvRight.getLayoutParams();
                tvTimeLeft.height = (int) UIUtils.getResources().getDimension(R.dimen.sssdk_player_match_height1);
                tvRightParams.height = (int) UIUtils.getResources().getDimension(R.dimen.sssdk_player_match_height1);

                tvTime.setLayoutParams(tvTimeLeft);
                tvRight.setLayoutParams(tvRightParams);
                tvTime.setBackgroundColor(UIUtils.getColor(R.color.sssdk_player_nav));
                tvRight.setBackgroundColor(UIUtils.getColor(R.color.sssdk_player_nav));
                // Column 0's header uses the separate time view instead of tvRight.
                if (position == 0) { //时间
                    tvLeft.setVisibility(View.GONE);
                    tvRight.setVisibility(View.GONE);
                    tvTime.setVisibility(View.VISIBLE);
                    tvTime.setText(NAVIGATION[0]);
                    tvTime.setTextColor(UIUtils.getColor(R.color.sssdk_team_total_match_nav1));
                } else { //空title 主客，比分 ...
                    tvLeft.setVisibility(View.GONE);
                    tvRight.setVisibility(View.VISIBLE);
                    tvTime.setVisibility(View.GONE);
                    tvRight.setText(NAVIGATION[position]);
                    tvRight.setTextColor(UIUtils.getColor(R.color.sssdk_team_total_match_nav1));
                    // For column 1 the heading is overwritten in order: first by mTitle when it is
                    // non-empty, then by the team name of the match at index 1 when there are at
                    // least two matches. The team name wins when both apply.
                    if (position == 1 && !TextUtils.isEmpty(mTitle)) {
                        ViewUtils.setText(tvRight, mTitle);
                    }
                    if (position == 1 && mList.size() > 1) {
                        ViewUtils.setText(tvRight, mList.get(1).team_name);
                    }
                }
            } else {
                // Data cells get the shorter height and a white background, reset on every bind
                // because the same cell views can be bound to different columns.
                RelativeLayout.LayoutParams tvLeftParams = (RelativeLayout.LayoutParams) tvLeft.getLayoutParams();
                RelativeLayout.LayoutParams tvRightParams = (RelativeLayout.LayoutParams) tvRight.getLayoutParams();
                tvLeftParams.height = (int) UIUtils.getResources().getDimension(R.dimen.sssdk_player_match_height2);
                tvRightParams.height = (int) UIUtils.getResources().getDimension(R.dimen.sssdk_player_match_height2);
                tvLeft.setLayoutParams(tvLeftParams);
                tvRight.setLayoutParams(tvRightParams);

                tvRight.setBackgroundColor(UIUtils.getColor(R.color.ablsdk_white));
                tvLeft.setBackgroundColor(UIUtils.getColor(R.color.ablsdk_white));

                if (position == 0) { //日期赛事
                    tvLeft.setVisibility(View.VISIBLE);
                    tvRight.setVisibility(View.GONE);
                    tvTime.setVisibility(View.GONE);
                    TextView tvData = (TextView) childItem.findViewById(R.id.tv_data);
                    TextView tvPlayoff = (TextView) childItem.findViewById(R.id.tv_playoff);
                    // i is the cell index, so setFirstData reads match i - 1.
                    setFirstData(tvData, tvPlayoff, i);
                } else {//比赛数据
                    tvLeft.setVisibility(View.GONE);
                    tvRight.setVisibility(View.VISIBLE);
                    tvTime.setVisibility(View.GONE);
                    tvRight.setTextColor(UIUtils.getColor(R.color.sssdk_team_total_match_nav2));
                    // Passes the column as the field selector and the cell index as the match
                    // selector.
                    setOtherData(tvRight, position, i);
                }
            }
        }

    }

    @Override
    public int getItemCount() {
        // One item per heading, however many matches there are.
        return NAVIGATION.length;
    }

    /**
     * Here position is the 1-based cell index. The date is split on dashes, and parts 1 and 2 are
     * joined with the match time, so a date 2019-03-05 and a time 19:30 give 03/05 19:30. A
     * non-empty date with fewer than three parts throws, and an empty date leaves the date text as
     * it was.
     */
    private void setFirstData(TextView tvData, TextView tvPlayoffs, int position) {

        TeamPlayerMatchParser.MatchsBean matchsBean = mList.get(position - 1);

        String date = matchsBean.date;
        if (!TextUtils.isEmpty(date)) {
            String[] substring = date.split("-");
            ViewUtils.setText(tvData, substring[1] + "/" + substring[2] + " " + matchsBean.time);
        }

        // The competition label is the league prefix selected by isCba followed by the match type.
        if (this.isCba) {
            ViewUtils.setText(tvPlayoffs, "CBA" + matchsBean.type);
        } else {
            ViewUtils.setText(tvPlayoffs, "NBA" + matchsBean.type);
        }

    }

    /**
     * dataPosition is the column and position is the 1-based cell index. Columns 1 to 16 each map
     * to one field; column 0 is handled by setFirstData, and columns past 16 leave the text
     * untouched.
     */
    private void setOtherData(TextView tvData, int dataPosition, int position) {

        TeamPlayerMatchParser.MatchsBean matchsBean = mList.get(position - 1);

        switch (dataPosition) {
            case 1://主客
                String host = matchsBean.host;
                // A missing host value counts as a home game, the same as "1"; any other value
                // shows the away label.
                if (host == null || host.equals("1")) {
                    ViewUtils.setText(tvData, "主场");
                } else {
                    ViewUtils.setText(tvData, "客场");
                }
                break;
            case 2://比分
                // Shows the two scores joined by a colon, for example 102 : 98.
                ViewUtils.setText(tvData, matchsBean.score + " : " + matchsBean.opp_score);
                break;
            case 3: //对手
                ViewUtils.setText(tvData, matchsBean.opp_team_name);
                break;
            case 4://助攻
                ViewUtils.setText(tvData, matchsBean.assists);
                break;
            case 5://篮板
                ViewUtils.setText(tvData, matchsBean.rebounds);
                break;
            case 6://抢断
                ViewUtils.setText(tvData, matchsBean.steals);
                break;
            case 7://失误
                ViewUtils.setText(tvData, matchsBean.turnovers);
                break;
            case 8://前篮
                ViewUtils.setText(tvData, matchsBean.offensive_rebounds);
                break;
            case 9://后篮
                ViewUtils.setText(tvData, matchsBean.defensive_rebounds);
                break;
            case 10:
                ViewUtils.setText(tvData, matchsBean.field_goals_made);
                break;
            case 11:
                ViewUtils.setText(tvData, matchsBean.field_goals_pct);
                break;
            case 12:
                ViewUtils.setText(tvData, matchsBean.three_points_made);
                break;
            case 13:
                ViewUtils.setText(tvData, matchsBean.three_points_pct);
                break;
            case 14:
                ViewUtils.setText(tvData, matchsBean.free_throws_made);
                break;
            case 15:
                ViewUtils.setText(tvData, matchsBean.free_throws_pct);
                break;
            case 16:
                ViewUtils.setText(tvData, matchsBean.personal_fouls);
                break;
        }

    }

    /**
     * Wraps one column; layout is the container whose children are that column's cells.
     */
    static class ScrollChildViewHolder extends ARecyclerViewHolder<TeamRecentlyMatchBean> {

        public LinearLayout layout;

        public ScrollChildViewHolder(View itemView) {
            super(itemView);
            layout = (LinearLayout) itemView.findViewById(R.id.ll_Layout);

        }

    }
}
