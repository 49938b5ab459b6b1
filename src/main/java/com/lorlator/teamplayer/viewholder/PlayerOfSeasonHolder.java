/*
 * Shows a player's best season games for points, assists and rebounds, each as a card with the
 * stat value, the two teams and their scores. onViewCreated builds one ViewHolder per card through
 * getHolder, which also attaches a click handler. show picks the card by each item's name, and
 * bindData fills it from that item's first match. The type field from the show bundle decides
 * whether the VS label shows and how a tap reaches the match room: with type 4 the stored match id
 * is used directly, otherwise it is first converted to a livecast id by a request.
 */
package com.lorlator.teamplayer.viewholder;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrorio.annotation.AHolder;
import com.base.aholder.AHolderView;
import com.lorlator.OnProtocolTaskListener;
import com.lorlator.R;
import com.lorlator.http.HttpUtil;
import com.lorlator.teamplayer.player.parser.PlayerOfSeasonParser;
import com.lorlator.teamplayer.team.basketball.nba.request.TeamPlayerUrl;
import com.lorlator.teamplayer.team.parser.TransforMidParser;
import com.lorlator.teamplayer.utils.JumpMatchRoomUtil;
import com.lorlator.teamplayer.viewholder.holderbean.PlayerOfSeasonBean;
import com.lorlator.util.UIUtils;

import java.util.List;

@AHolder(tag = "nba_player/3")
public class PlayerOfSeasonHolder extends AHolderView<PlayerOfSeasonBean> {

    private TextView tv_title;

    private ViewHolder pointHolder;//得分最佳
    private ViewHolder assistsHolder;//助攻最佳
    private ViewHolder reboundsHolder;//篮板最佳
    private LinearLayout layoutTitle;

    /**
     * Read from the show bundle: a null bundle keeps the previous value and a missing key gives 0.
     * Both bindData and the click handlers read it.
     */
    private int type;

    public PlayerOfSeasonHolder() {
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sssdk_holder_player_of_season, parent, false);
    }

    @Override
    protected void onViewCreated(View view) {
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        layoutTitle = (LinearLayout) view.findViewById(R.id.layout_title);

        pointHolder = getHolder(view.findViewById(R.id.point_view));
        assistsHolder = getHolder(view.findViewById(R.id.assists_view));
        reboundsHolder = getHolder(view.findViewById(R.id.rebounds_view));

        layoutTitle.setBackgroundColor(UIUtils.getColor(R.color.sssdk_c_f0f0f0));
    }

    @Override
    public void show(Context context, View view, PlayerOfSeasonBean bean, int itemType, Bundle bundle) throws Exception {
        if (bundle != null) {
            type = bundle.getInt("type");
        }
        // With an integer season of 2017 the title reads "2017-2018赛季最佳".
        tv_title.setText(bean.season + "-" + (bean.season + 1) + "赛季最佳");
        // Item names other than the three cases are skipped, and a card with no matching item
        // keeps whatever it showed before.
        for (PlayerOfSeasonParser.ItemsBean itemsBean : bean.items) {
            switch (itemsBean.item) {
                case "points":
                    pointHolder.tv_item.setText("得分最佳");
                    pointHolder.tv_second.setText("分");
                    bindData(pointHolder, itemsBean.matchs);
                    break;
                case "assists":
                    assistsHolder.tv_item.setText("助攻最佳");
                    assistsHolder.tv_second.setText("次");
                    bindData(assistsHolder, itemsBean.matchs);
                    break;
                case "rebounds":
                    reboundsHolder.tv_item.setText("篮板最佳");
                    reboundsHolder.tv_second.setText("次");
                    bindData(reboundsHolder, itemsBean.matchs);
                    break;
            }
        }
    }


    private void bindData(ViewHolder holder, List<PlayerOfSeasonParser.ItemsBean.MatchsBean> matchs) {
        if (matchs == null || matchs.isEmpty()) {
            return;
        }
        // Only the first match of the list is shown; an empty or null list, or a null first entry,
        // leaves the card unchanged, including its match_id.
        PlayerOfSeasonParser.ItemsBean.MatchsBean matchsBean = matchs.get(0);
        if (matchsBean == null) {
            return;
        }
        // Stored on the card so that its click handler, created earlier in getHolder, uses the
        // match bound last.
        holder.match_id = matchsBean.mid;
        // Home values go to the right-side views and away values to the left-side ones.
        holder.tv_count.setText(matchsBean.score);
        holder.tv_match_against_r.setText(matchsBean.home_name);
        holder.tv_match_against_l.setText(matchsBean.away_name);
        holder.tv_match_score_r.setText(matchsBean.home_score);
        holder.tv_match_score_l.setText(matchsBean.away_score);

        // Type 4 shows a "VS" label between the scores; other types hide it with INVISIBLE, so it
        // still takes up its space.
        if (type == 4) {
            holder.tv_vs.setVisibility(View.VISIBLE);
            holder.tv_vs.setText("VS");
        } else {
            holder.tv_vs.setVisibility(View.INVISIBLE);
            holder.tv_vs.setText("");
        }

    }

    /**
     * holder is final so the click listener can read its match_id when tapped, not when the
     * listener is created.
     */
    private ViewHolder getHolder(View view) {
        final ViewHolder holder = new ViewHolder();
        holder.tv_count = (TextView) view.findViewById(R.id.tv_count);
        holder.tv_item = (TextView) view.findViewById(R.id.tv_item);
        holder.tv_second = (TextView) view.findViewById(R.id.tv_second);
        holder.tv_match_against_l = (TextView) view.findViewById(R.id.tv_match_against_l);
        holder.tv_match_against_r = (TextView) view.findViewById(R.id.tv_match_against_r);
        holder.tv_match_score_l = (TextView) view.findViewById(R.id.tv_match_score_l);
        holder.tv_match_score_r = (TextView) view.findViewById(R.id.tv_match_score_r);
        holder.tv_vs = (TextView) view.findViewById(R.id.tv_vs);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // type is read at tap time, so it follows the latest show call.
                if (type == 4) {
                    JumpMatchRoomUtil.JumpToMatchRoom(v.getContext(), holder.match_id);
                } else {
                    // Other types send a request to map the match id to a livecast id and jump
                    // only if the answer is non-empty; an empty id leads nowhere.
                    HttpUtil.addRequest(TeamPlayerUrl.transferMidToLivecastId(holder.match_id, new OnProtocolTaskListener<TransforMidParser>() {
                        @Override
                        public void onProgressUpdate(TransforMidParser parser) {
                            if (!TextUtils.isEmpty(parser.livecast_id)) {
                                JumpMatchRoomUtil.JumpToMatchRoom(v.getContext(), parser.livecast_id);
                            }
                        }
                    }));
                }
            }
        });
        return holder;
    }

    /**
     * One card's views plus the match id that a tap on the card opens.
     */
    public class ViewHolder {
        String match_id;
        TextView tv_count;
        TextView tv_item;
        TextView tv_second;
        TextView tv_match_against_l;
        TextView tv_match_against_r;
        TextView tv_match_score_l;
        TextView tv_match_score_r;
        TextView tv_vs;
    }

}
