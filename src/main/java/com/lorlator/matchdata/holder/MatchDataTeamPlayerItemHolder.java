/*
 * Binds one ranked team or player row in a match-data list, and reports when the row is shown or
 * clicked. show reads the display mode from the args Bundle: team or player, top navigation id,
 * league id and tab id. It then fills the name, rank and score, styles the logo for basketball or
 * football, and attaches a click listener that opens the detail page. The mode, league id and
 * bound item are kept in fields, so onExposure and the click listener build their target URI from
 * the most recent show call. CBA and NBA rows use basketball routes; every other navigation id
 * uses football routes.
 */
package com.lorlator.matchdata.holder;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrorio.annotation.AHolder;
import com.base.aholder.AHolderView;
import com.base.util.ConvertUtils;
import com.lorlator.R;
import com.lorlator.matchdata.bean.TeamPlayerItemBean;
import com.lorlator.util.JumpUtil;
import com.lorlator.util.SimaUtil;
import com.lorlator.util.TeamPlayerImageUtils;
import com.lorlator.util.ViewUtils;

import java.util.HashMap;
import java.util.Map;

@AHolder(tag = "match_data_team_palyer_item")
public class MatchDataTeamPlayerItemHolder  extends AHolderView<TeamPlayerItemBean>{

    private TextView mTvOrder;
    private TextView mTvTeamPlayerName;
    private TextView mTvTeamName;
    private TextView mTvScore;
    private ImageView mIvLogo;
    private RelativeLayout mLayoutItem;
    /**
     * isTeam, navId and lid are set by show from the args Bundle and read later by onExposure and
     * the click listener, so both reflect the last row bound to this holder.
     */
    private boolean isTeam;
    private String navId;
    private String lid;
    private Context mContext;
    /**
     * The item from the last show call that had a non-null Bundle; onExposure takes its team or
     * player id from here.
     */
    private TeamPlayerItemBean mData;

    @Override
    protected View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The row is inflated with attachToRoot false, so the list container, not the inflater,
        // adds it to its parent.
        return layoutInflater.inflate(R.layout.sssdk_match_data_team_player_item_right, viewGroup, false);
    }

    /**
     * Builds a detail URI of the same kind a click would open and reports it as exposure event R1
     * under O4365; the click path reports A2 under the same id. NBA player URIs carry no league
     * parameter, unlike CBA players and every team URI.
     */
    @Override
    public void onExposure() {
        String uri;
        // After a show call navId is never null, since getString is given an empty default; an
        // empty value falls through to the football branch.
        switch (navId){
            case "CBA":
                if (isTeam){
                    uri = "sinasports://team.detail/new/basketball?id=" + mData.teamId + "&league=" + lid;
                }else{
                    uri = "sinasports://player.detail/new/basketball?id=" + mData.playerId + "&league=" + lid;
                }
                break;
            case "NBA":
                if (isTeam){
                    uri = "sinasports://team.detail/new/basketball?id=" + mData.teamId + "&league=" + lid;
                }else{
                    uri = "sinasports://player.detail/new/basketball?id=" + mData.playerId;
                }
                break;
            default:
                if (isTeam){
                    uri = "sinasports://team.detail/new/football?id=" + mData.teamId + "&league=" + lid;
                }else{
                    uri = "sinasports://player.detail/new/football?id=" + mData.playerId + "&league=" + lid;
                }
                break;
        }
        Map<String,Object> map = new HashMap<>();
        map.put("targeturi", uri);
        SimaUtil.reportSimaWithoutPageid(mContext, "R1", "O4365", map);
    }

    @Override
    protected void onViewCreated(View view) {
        // The views are looked up once here; show only rewrites their content on each bind.
        mTvOrder = (TextView) view.findViewById(R.id.tv_order);
        mIvLogo = (ImageView) view.findViewById(R.id.iv_logo);
        mTvTeamPlayerName = (TextView) view.findViewById(R.id.tv_team_palyer);
        mTvTeamName = (TextView)  view.findViewById(R.id.tv_team_name);
        mTvScore = (TextView)  view.findViewById(R.id.tv_score);
    }

    @Override
    public void show(Context context,View convertView, final TeamPlayerItemBean data, int position, Bundle args) throws Exception {
        // The context is stored before the Bundle check, but with a null Bundle the views keep
        // their previous content and mData and the mode fields stay unchanged.
        mContext = context;
        if(args == null){
            return;
        }
        mData = data;
        // Missing keys fall back to player mode and empty navigation, league and tab ids.
        isTeam = args.getBoolean("is_team", false);
        navId = args.getString("first_nav_id","");
        lid = args.getString("first_nav_li_id","");
        final String tabId = args.getString("tab_id", "");

        // Team rows put the team name in the main line and hide the secondary line; player rows
        // show the player name with the team name below it.
        if (isTeam) {
            mTvTeamName.setVisibility(View.GONE);
            ViewUtils.setText(mTvTeamPlayerName,data.teamName);
        } else {
            mTvTeamName.setVisibility(View.VISIBLE);
            ViewUtils.setText(mTvTeamPlayerName,data.playerName);
            ViewUtils.setText(mTvTeamName,data.teamName);
        }
        ViewUtils.setText(mTvOrder,data.order);

        // With no navigation id the score is shown unformatted and the team logo is used even for
        // player rows. The method then returns before the logo background and click listener are
        // set.
        if (TextUtils.isEmpty(navId)){
            ViewUtils.setText(mTvScore,data.score);
            TeamPlayerImageUtils.setBasketballImageView(mIvLogo, data.teamLogo);
            return;
        }
        // An empty score and a literal dash both render as a dash, so neither reaches the number
        // formatting below.
        if (TextUtils.isEmpty(data.score) || data.score.equals("-")){
            ViewUtils.setText(mTvScore,"-");
        }else {
            if (navId.equals("NBA") || navId.equals("CBA")) {
                // These average tabs already hold a percentage, so the value is only rounded to
                // one decimal by ConvertUtils and given a trailing %.
                if (tabId.equals("ThreePointPercentageAverage")
                        || tabId.equals("FieldGoalsPercentageAverage")
                        || tabId.equals("FreeThrowsPercentageAverage")) {
                    ViewUtils.setText(mTvScore, ConvertUtils.getOneDecimal(data.score) + "%");
                } else if (tabId.endsWith("_pct")) {
                    double s = Double.parseDouble(data.score) * 100;
                    ViewUtils.setText(mTvScore,ConvertUtils.getOneDecimal(String.valueOf(s)) + "%");
                } else {
                    ViewUtils.setText(mTvScore,ConvertUtils.getOneDecimal(data.score));
                }
            }else {
                // Football rows that carry a penalty value show it in brackets after the
                // whole-number score, so score 12 with penalty 3 reads as the rounded 12 followed
                // by (3).
                if (!TextUtils.isEmpty(data.penalty) && !data.penalty.equals("-")){
                    ViewUtils.setText(mTvScore,ConvertUtils.getNoneDecimal(data.score) + "(" + data.penalty + ")");
                }else {
                    // Tabs 101 and 103 get a % after the whole-number score; other tabs show only
                    // the whole number.
                    if (tabId.equals("101") || tabId.equals("103")) {
                        ViewUtils.setText(mTvScore,ConvertUtils.getNoneDecimal(data.score) + "%");
                    }else {
                        ViewUtils.setText(mTvScore,ConvertUtils.getNoneDecimal(data.score));
                    }
                }
            }
        }
        // Player logos get a white circle behind them and team logos a transparent background; the
        // basketball or football image loader is chosen by navigation id, not by mode.
        if (navId.equals("NBA") || navId.equals("CBA")) {
            if (isTeam) {
                TeamPlayerImageUtils.setBasketballImageView(mIvLogo, data.teamLogo);
                mIvLogo.setBackgroundResource(R.color.ablsdk_transparent);
            } else {
                TeamPlayerImageUtils.setBasketballImageView(mIvLogo, data.playerLogo);
                mIvLogo.setBackgroundResource(R.drawable.sssdk_shape_circle_white);
            }
        }else {
            if (isTeam) {
                TeamPlayerImageUtils.setFootballImageView(mIvLogo, data.teamLogo);
                mIvLogo.setBackgroundResource(R.color.ablsdk_transparent);
            } else {
                TeamPlayerImageUtils.setFootballImageView(mIvLogo, data.playerLogo);
                mIvLogo.setBackgroundResource(R.drawable.sssdk_shape_circle_white);
            }
        }

        // The listener is replaced on each bind. It reads isTeam, navId and lid from the fields at
        // click time, but takes the ids from the captured data item.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A row with neither a team id nor a player id, or with no league id, does nothing
                // on click and reports nothing.
                if (TextUtils.isEmpty(data.teamId) && TextUtils.isEmpty(data.playerId)) {
                    return;
                }
                if (TextUtils.isEmpty(lid)) {
                    return;
                }
                String uri;
                // Each JumpUtil call gets the team or player id and, except for NBA players, the
                // league id; the URI it returns is reported as click event A2.
                switch (navId){
                    case "CBA":
                        if (isTeam){
                            uri = JumpUtil.jumpToBasketballTeam(context, data.teamId,lid);
                        }else{
                            uri = JumpUtil.jumpToCbaPlayer(context, data.playerId,lid);
                        }
                        break;
                    case "NBA":
                        if (isTeam){
                            uri = JumpUtil.jumpToBasketballTeam(context, data.teamId,lid);
                        }else{
                            uri = JumpUtil.jumpToNbaPlayer(context, data.playerId);
                        }
                        break;
                    default:
                        if (isTeam){
                            uri = JumpUtil.jumpToFootBallTeam(context, data.teamId, lid);
                        }else {
                            uri = JumpUtil.jumpToFootBallPlayer(context, data.playerId, lid);
                        }
                        break;
                }
                Map<String,Object> map = new HashMap<>();
                map.put("targeturi", uri);
                SimaUtil.reportSimaWithoutPageid(mContext, "A2", "O4365", map);
            }
        });
    }
}
