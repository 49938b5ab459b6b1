/*
 * Renders one head-to-head match row: two team names and logos, a city, a title line and a status
 * line that shows either the start time or the score. onCreateView inflates the layout and
 * onViewCreated caches the child views and installs one click listener. show is called for each
 * bound item; it stores that item in matchItem and rebinds every view from it. The click listener
 * reads matchItem at click time and opens the match screen built by JumpUtils.
 */
package cn.com.galvevio.sports.match.list.viewholder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.glide.ImageLoader;
import cn.com.galvevio.sports.parser.MatchItem;
import cn.com.galvevio.sports.utils.AppUtils;
import cn.com.galvevio.sports.utils.JumpUtils;

import com.lorrorio.annotation.AHolder;
import com.base.aholder.AHolderView;

/**
 * 左右对阵的比赛Item
 */

@AHolder(tag = "match_horizontal_against")
public class HorizontalMatchItemHolder extends AHolderView<MatchItemHolderBean> {

    private TextView titleView;
    private TextView statusView;
    private TextView cityView;
    private ImageView team1IconView;
    private TextView team1NameView;
    private ImageView team2IconView;
    private TextView team2NameView;

    /**
     * Replaced on every show call, so a click acts on whichever item was bound last.
     */
    protected MatchItem matchItem;


    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        return inflater.inflate(R.layout.item_match_horizontal, group, false);
    }

    @Override
    protected void onViewCreated(View view) {
        titleView = view.findViewById(R.id.tv_match_title);
        statusView = view.findViewById(R.id.tv_match_status);
        cityView = view.findViewById(R.id.tv_match_city);
        team1IconView = view.findViewById(R.id.iv_left_team_logo);
        team1NameView = view.findViewById(R.id.tv_left_team_name);
        team2IconView = view.findViewById(R.id.iv_right_team_logo);
        team2NameView = view.findViewById(R.id.tv_right_team_name);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Items without a livecast id do nothing when tapped; a null intent from JumpUtils
                // is also skipped below.
                if(TextUtils.isEmpty(matchItem.getLivecast_id())) return;

                Intent intent = JumpUtils.getMatchIntent(v.getContext(), matchItem.getLivecast_id() , matchItem.toString());
                if (intent != null) {
                    v.getContext().startActivity(intent);
                }
            }
        });
    }

    @Override
    public void show(final Context context, View view, MatchItemHolderBean data, int position, Bundle bundle) throws Exception {
        this.matchItem = data.getMatchItem();

        team1NameView.setText(matchItem.getTeam1());
        team2NameView.setText(matchItem.getTeam2());
        // Only league type "cba_31" loads logos through AppUtils.loadImage with team_none as
        // fallback; every other league loads them as bitmaps through ImageLoader with team_none as
        // placeholder.
        if("cba_31".equals(matchItem.getLeagueType())){
            AppUtils.loadImage(team1IconView, matchItem.getFlag1(), R.drawable.team_none);
            AppUtils.loadImage(team2IconView, matchItem.getFlag2(), R.drawable.team_none);
        }else{
            ImageLoader.with(context).asBitmap().load(matchItem.getFlag1())
                        .placeholder(R.drawable.team_none)
                        .into(team1IconView);
            ImageLoader.with(context).asBitmap().load(matchItem.getFlag2())
                        .placeholder(R.drawable.team_none)
                        .into(team2IconView);
        }
        cityView.setText(matchItem.getCity());
        if (MatchItem.Status.FINISH == matchItem.getStatus()) {
            // Finished matches put the time and a space before round and group, e.g. time "20:00",
            // round "R", group "A" gives "20:00 RA组"; an empty group drops the "组" suffix
            // entirely.
            titleView.setText(String.format("%s %s%s", matchItem.getTime(), matchItem.getRound_cn(), !TextUtils.isEmpty(this.matchItem.group) ? this.matchItem.group + "组" : ""));
        } else {
            // Unfinished matches show only round plus group, e.g. "RA组", or just "R" when group is
            // empty.
            titleView.setText(String.format("%s%s", matchItem.getRound_cn(), !TextUtils.isEmpty(this.matchItem.group) ? this.matchItem.group + "组" : ""));
        }

        // Both branches set the text size because a recycled row keeps whatever size the previous
        // item left; future matches show the time at 15sp, all others the score at 17sp.
        if (MatchItem.Status.FUTURE == matchItem.getStatus()) {
            statusView.setText(matchItem.getTime());
            statusView.setTextSize(15);
        } else {
            // Scores are joined with " - ", e.g. 2 and 1 give "2 - 1".
            statusView.setText(String.format("%s - %s", matchItem.getScore1(), matchItem.getScore2()));
            statusView.setTextSize(17);
        }
    }
}
