/*
 * Shows a season-best card with three rows for points, assists and rebounds, each filled from the
 * first match of its stat item, and opens a live page when a row is tapped. onViewCreated builds
 * one SeasonStatViews per row through getHolder, which also attaches that row's click listener.
 * show reads "type" from the extras, sets the title, and routes each item by name to bindData,
 * which fills the row and stores the match id the listener reads later. The shared type field
 * decides whether the VS label shows and how a tap finds its target: type 4 opens the stored id
 * directly, and any other type first resolves it through JumpToMatch.
 */
package cn.com.galvevio.sports.teamplayer.viewholder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;


import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.inter.ParserCallback;
import cn.com.galvevio.sports.teamplayer.player.parser.PlayerOfSeasonParser;
import cn.com.galvevio.sports.request.RequestUtils;
import cn.com.galvevio.sports.teamplayer.team.basketball.request.api.TeamApi;
import cn.com.galvevio.sports.teamplayer.team.parser.TransforMidParser;
import cn.com.galvevio.sports.teamplayer.viewholder.holderbean.PlayerOfSeasonBean;
import cn.com.galvevio.sports.utils.JumpUtils;
import cn.com.galvevio.sports.utils.ResourceUtils;

import com.lorrorio.annotation.AHolder;
import com.base.aholder.AHolderView;

import java.util.List;

@AHolder(tag = "nba_player/3")
public class PlayerOfSeasonHolder extends AHolderView<PlayerOfSeasonBean> {

    private TextView tv_title;
    private LinearLayout layoutTitle;
    /**
     * Set from extras in show and read by bindData and by every row listener at tap time, so a tap
     * follows the type of the latest show call; it stays 0 until extras arrive.
     */
    private int type;
    /**
     * Each of these is built once in onViewCreated and refilled on every show; the row keeps its
     * listener across binds.
     */
    private SeasonStatViews pointHolder;
    private SeasonStatViews assistsHolder;
    private SeasonStatViews reboundsHolder;

    /**
     * Queues a parser request that maps a match id to a live id; the callback starts the live page
     * only when livecast_id is non-empty and both the context and the built intent are non-null,
     * and otherwise does nothing.
     */
    private void JumpToMatch(final Context context, String mid) {
        RequestUtils.addParserRequest(TeamApi.getTransferLink(mid, new ParserCallback<TransforMidParser>() {
            @Override
            public void onProgressUpdate(final TransforMidParser parser) {

                if (!TextUtils.isEmpty(parser.livecast_id)) {
                    Intent intent = JumpUtils.buildLiveIntent(context, parser.livecast_id);
                    if (context != null && intent != null) {
                        context.startActivity(intent);
                    }
                }

            }
        }));
    }


    /**
     * Uses only the first match of the list; a null or empty list, or a null first entry, returns
     * early and leaves the row's previous texts and matchId in place.
     */
    private void bindData(final SeasonStatViews holder, List<PlayerOfSeasonParser.SeasonItem.MatchInfo> items) {
        if (items == null || items.isEmpty()) {
            return;
        }

        PlayerOfSeasonParser.SeasonItem.MatchInfo item = items.get(0);
        if (item == null) {
            return;
        }

        // The click listener from getHolder reads this when tapped, so rebinding changes where the
        // row leads.
        holder.matchId = item.mid;

        holder.countView.setText(item.score);
        // Home team and score go on the right, away team and score on the left.
        holder.matchAgainstRight.setText(item.homeName);
        holder.matchAgainstLeft.setText(item.awayName);
        holder.matchScoreRight.setText(item.homeScore);
        holder.matchScoreLeft.setText(item.awayScore);
        if (type == 4) {
            holder.vsView.setVisibility(View.VISIBLE);
            holder.vsView.setText("VS");
        } else {
            // INVISIBLE rather than GONE keeps the label's space in the row's layout.
            holder.vsView.setVisibility(View.INVISIBLE);
            holder.vsView.setText("");
        }
    }



    /**
     * Looks up the eight text views of one row block and makes the whole block clickable; the
     * listener reads holder.matchId and the type field when tapped, not when it is built.
     */
    private SeasonStatViews getHolder(View view) {
        final SeasonStatViews holder = new SeasonStatViews();
        holder.countView = (TextView) view.findViewById(R.id.tv_count);
        holder.itemView = (TextView) view.findViewById(R.id.tv_item);
        holder.secondView = (TextView) view.findViewById(R.id.tv_second);
        holder.matchAgainstLeft = (TextView) view.findViewById(R.id.tv_match_against_l);
        holder.matchAgainstRight = (TextView) view.findViewById(R.id.tv_match_against_r);
        holder.matchScoreLeft = (TextView) view.findViewById(R.id.tv_match_score_l);
        holder.matchScoreRight = (TextView) view.findViewById(R.id.tv_match_score_r);
        holder.vsView = (TextView) view.findViewById(R.id.tv_vs);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With type 4 matchId goes straight to buildLiveIntent; other types need the
                // TeamApi lookup in JumpToMatch first.
                if (type == 4) {
                    Intent intent = JumpUtils.buildLiveIntent(v.getContext(), holder.matchId);
                    if (intent != null) {
                        v.getContext().startActivity(intent);
                    }
                } else {
                    JumpToMatch(v.getContext(), holder.matchId);
                }
            }
        });

        return holder;

    }



    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.holder_player_of_season, container, false);
    }

    @Override
    protected void onViewCreated(View view) {
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        layoutTitle = (LinearLayout) view.findViewById(R.id.layout_title);
        pointHolder = getHolder(view.findViewById(R.id.point_view));
        assistsHolder = getHolder(view.findViewById(R.id.assists_view));
        reboundsHolder = getHolder(view.findViewById(R.id.rebounds_view));
        layoutTitle.setBackgroundColor(ResourceUtils.getColor(R.color.c_f0f0f0));

    }

    @Override
    public void show(Context context, View convertView, PlayerOfSeasonBean data, int index, Bundle extras) throws Exception {
        if (extras != null) {
            // With null extras the type from the previous bind is kept.
            type = extras.getInt("type");
        }

        // The season number and its successor form the range, so season 5 shows "5-6" followed by
        // the fixed label.
        tv_title.setText(data.season + "-" + (data.season + 1) + "赛季最佳");
        for (PlayerOfSeasonParser.SeasonItem item : data.items) {
            // Names other than the three cases are ignored, and if a name repeats, the later item
            // overwrites the row filled by the earlier one.
            switch (item.itemName) {
                case "points":
                    pointHolder.itemView.setText("得分最佳");
                    pointHolder.secondView.setText("分");
                    bindData(pointHolder, item.matches);
                    break;
                case "assists":
                    assistsHolder.itemView.setText("助攻最佳");
                    assistsHolder.secondView.setText("次");
                    bindData(assistsHolder, item.matches);
                    break;
                case "rebounds":
                    reboundsHolder.itemView.setText("篮板最佳");
                    reboundsHolder.secondView.setText("次");
                    bindData(reboundsHolder, item.matches);
                    break;
            }
        }

    }

    /**
     * View references for one stat row, plus the match id its click listener opens.
     */
    public class SeasonStatViews {
        TextView countView;
        TextView itemView;
        TextView secondView;
        TextView matchAgainstLeft;
        TextView matchAgainstRight;
        TextView matchScoreLeft;
        TextView matchScoreRight;
        TextView vsView;
        String matchId;
    }
}
