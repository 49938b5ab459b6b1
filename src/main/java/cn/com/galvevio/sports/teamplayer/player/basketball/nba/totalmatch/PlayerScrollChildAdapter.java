/*
 * Renders one month of a player's matches as a horizontally scrolling table. Each adapter position
 * is one column, titled from a string array, and each column holds a vertical stack of cells: cell
 * 0 is the column title and cell i shows match i-1. Column 0 shows each match's date and type, and
 * columns 1 to 16 show one field per match through bindColumn. The number of cells in a column is
 * fixed when its holder is created from the current match list, so matches should be set before
 * the first layout.
 */
package cn.com.galvevio.sports.teamplayer.player.basketball.nba.totalmatch;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.teamplayer.player.bean.TeamPlayerMatchParser;
import cn.com.galvevio.sports.teamplayer.viewholder.holderbean.TeamRecentlyMatchBean;
import cn.com.galvevio.sports.utils.ResourceUtils;
import cn.com.galvevio.sports.utils.TextViewUtils;

import com.base.aholder.ARecyclerViewHolder;

import java.util.ArrayList;
import java.util.List;

public class PlayerScrollChildAdapter extends RecyclerView.Adapter<PlayerScrollChildAdapter.ChildViewHolder> {
    /**
     * Column titles loaded once in the constructor; their count is the number of columns.
     */
    private final String[] titles;
    /**
     * Matches of the month, in display order; setData replaces the whole list.
     */
    public List<TeamPlayerMatchParser.MatchEntry> matches = new ArrayList<>();
    public String highlightText = "";
    /**
     * When true, each column gets only the title cell, so binding fills nothing but the title row.
     */
    private boolean compactMode;
    private boolean isCba;

    public PlayerScrollChildAdapter(boolean compactMode, String highlightText) {
        this.compactMode = compactMode;
        this.highlightText = highlightText;
        titles = ResourceUtils.getStringArray(R.array.sssdk_payer_nav_title2);
    }

    /**
     * Holders are reused, so every cell's height, background, color and visibility is reset on
     * each bind instead of being assumed from an earlier bind.
     */
    @Override
    public void onBindViewHolder(@NonNull ChildViewHolder viewHolder, int position) {
        for (int i = 0; i < viewHolder.rowContainer.getChildCount(); i++) {
            RelativeLayout rootView = (RelativeLayout) viewHolder.rowContainer.getChildAt(i);
            RelativeLayout leftTextView = rootView.findViewById(R.id.tv_left);
            TextView rightTextView = rootView.findViewById(R.id.tv_right);
            TextView time = rootView.findViewById(R.id.tv_time_left);
            // Cell 0 is the title row: it uses player_match_height1 and the player_nav background.
            if(i == 0){
                RelativeLayout.LayoutParams timeParam = (RelativeLayout.LayoutParams)time.getLayoutParams();
                RelativeLayout.LayoutParams rightViewParam = (RelativeLayout.LayoutParams)rightTextView.getLayoutParams();
                timeParam.height = (int) ResourceUtils.getResources().getDimension(R.dimen.player_match_height1);
                rightViewParam.height = (int) ResourceUtils.getResources().getDimension(R.dimen.player_match_height1);
                time.setLayoutParams(timeParam);
                rightTextView.setLayoutParams(rightViewParam);
                time.setBackgroundColor(ResourceUtils.getColor(R.color.player_nav));
                rightTextView.setBackgroundColor(ResourceUtils.getColor(R.color.player_nav));
                if (position == 0) {
                    //总标题
                    leftTextView.setVisibility(View.GONE);
                    rightTextView.setVisibility(View.GONE);
                    time.setVisibility(View.VISIBLE);
                    time.setText(titles[position]);
                    time.setTextColor(ResourceUtils.getColor(R.color.team_total_match_nav1));

                } else {
                    //栏目标题
                    leftTextView.setVisibility(View.GONE);
                    rightTextView.setVisibility(View.VISIBLE);
                    time.setVisibility(View.GONE);
                    rightTextView.setText(titles[position]);
                    rightTextView.setTextColor(ResourceUtils.getColor(R.color.team_total_match_nav1));
                    // In column 1 the title is replaced by highlightText when that text is set,
                    // and then again by the second match's team name when more than one match is
                    // loaded.
                    if (position == 1 && !TextUtils.isEmpty(highlightText)) {
                        TextViewUtils.setText(rightTextView, highlightText);
                    }
                    if (position == 1 && matches.size() > 1)
                    	TextViewUtils.setText(rightTextView, matches.get(1).teamName);
                }
            }else{
                // Match cells use player_match_height2 on white; column 0 shows the left date
                // cell, and other columns show the right text cell.
                RelativeLayout.LayoutParams leftViewParam = (RelativeLayout.LayoutParams)leftTextView.getLayoutParams();
                RelativeLayout.LayoutParams rightViewParam = (RelativeLayout.LayoutParams)rightTextView.getLayoutParams();
                leftViewParam.height = (int) ResourceUtils.getResources().getDimension(R.dimen.player_match_height2);
                rightViewParam.height = (int) ResourceUtils.getResources().getDimension(R.dimen.player_match_height2);
                leftTextView.setLayoutParams(leftViewParam);
                rightTextView.setLayoutParams(rightViewParam);
                rightTextView.setBackgroundColor(ResourceUtils.getColor(R.color.white));
                leftTextView.setBackgroundColor(ResourceUtils.getColor(R.color.white));
                if(position == 0){
                    //日期
                    leftTextView.setVisibility(View.VISIBLE);
                    rightTextView.setVisibility(View.GONE);
                    time.setVisibility(View.GONE);
                    TextView dateTextView = rootView.findViewById(R.id.tv_data);
                    TextView typeTextView = rootView.findViewById(R.id.tv_playoff);
                    // Cell i maps to match i-1, so cell 1 shows the first match.
                    bindTimeCell(dateTextView, typeTextView, i);
                }else{
                    leftTextView.setVisibility(View.GONE);
                    rightTextView.setVisibility(View.VISIBLE);
                    time.setVisibility(View.GONE);
                    rightTextView.setTextColor(ResourceUtils.getColor(R.color.team_total_match_nav2));
                    // With three matches, cell 2 of column 4 shows matches.get(1).assists.
                    bindColumn(rightTextView, position, i);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return titles.length;
    }

    public void setData(List<TeamPlayerMatchParser.MatchEntry> list) {
        matches = list;
        notifyDataSetChanged();
    }

    public void setIsCba(boolean isCba){
        this.isCba = isCba;
    }

    @NonNull
    @Override
    public ChildViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Non-compact columns get one cell per match plus the title cell, so three matches give
        // four cells.
        LinearLayout rootView = (LinearLayout) View.inflate(parent.getContext(), R.layout.item_player_total_match_list2, null);
        if (compactMode) {
            //左侧固定栏， 显示日期
            View view = View.inflate(rootView.getContext(), R.layout.item_player_total_match_list3, null);
            rootView.addView(view);
        } else {
            //右侧可滑动栏，显示统计项目
            for (int i = 0; i < matches.size() + 1; i++) {
                View view = View.inflate(rootView.getContext(), R.layout.item_player_total_match_list3, null);
                rootView.addView(view);
            }
        }
        ChildViewHolder viewHolder = new ChildViewHolder(rootView);
        return viewHolder;
    }

    static class ChildViewHolder extends ARecyclerViewHolder<TeamRecentlyMatchBean> {
        public LinearLayout rowContainer;
        public ChildViewHolder(View itemView) {
            super(itemView);
            rowContainer = itemView.findViewById(R.id.ll_Layout);
        }
    }

    /**
     * Fills one match cell for the column given by rowPosition; columnIndex is the cell index, so
     * the match used is columnIndex - 1.
     */
    private void bindColumn(TextView textView, int rowPosition, int columnIndex) {
        TeamPlayerMatchParser.MatchEntry match = matches.get(columnIndex - 1);
        switch (rowPosition) {
            case 1:
                //增加主客
                String host = match.host;
                // A missing host value or "1" is shown as a home game, and any other value as an
                // away game.
                if(host == null || host.equals("1")){
                    TextViewUtils.setText(textView, "主场");
                }else{
                    TextViewUtils.setText(textView, "客场");
                }
                break;
            case 2:
                // The score is shown as "score : opponentScore", with the player's side first.
                TextViewUtils.setText(textView, match.score + " : " + match.opponentScore);
                break;
            case 3:
                TextViewUtils.setText(textView, match.opponentTeamName);
                break;
            case 4:
                TextViewUtils.setText(textView, match.assists);
                break;
            case 5:
                TextViewUtils.setText(textView, match.rebounds);
                break;
            case 6:
                TextViewUtils.setText(textView, match.steals);
                break;
            case 7:
                TextViewUtils.setText(textView, match.turnovers);
                break;
            case 8:
                TextViewUtils.setText(textView, match.offensiveRebounds);
                break;
            case 9:
                TextViewUtils.setText(textView, match.defensiveRebounds);
                break;
            case 10:
                TextViewUtils.setText(textView, match.fieldGoalsMade);
                break;
            case 11:
                TextViewUtils.setText(textView, match.fieldGoalsPct);
                break;
            case 12:
                TextViewUtils.setText(textView, match.threePointsMade);
                break;
            case 13:
                TextViewUtils.setText(textView, match.threePointsPct);
                break;
            case 14:
                TextViewUtils.setText(textView, match.freeThrowsMade);
                break;
            case 15:
                TextViewUtils.setText(textView, match.freeThrowsPct);
                break;
            case 16:
                TextViewUtils.setText(textView, match.personalFouls);
                break;
        }

    }

    /**
     * A date in "yyyy-MM-dd" form is split on "-" and shown as "MM/dd" followed by the match time;
     * an empty date leaves the date view untouched.
     */
    private void bindTimeCell(TextView dateTextView, TextView playoffTextView, int columnIndex) {
        TeamPlayerMatchParser.MatchEntry match = matches.get(columnIndex - 1);
        String date = match.date;
        if (!TextUtils.isEmpty(date)) {
            String[] tempParts = date.split("-");
            String dateText = tempParts[1] + "/" + tempParts[2] + " " + match.time;
            TextViewUtils.setText(dateTextView, dateText);
        }
        // The match type is prefixed with the league name, "CBA" or "NBA".
        if(isCba) {
            TextViewUtils.setText(playoffTextView, "CBA" + match.type);
        }else {
            TextViewUtils.setText(playoffTextView, "NBA" + match.type);
        }
    }

}
