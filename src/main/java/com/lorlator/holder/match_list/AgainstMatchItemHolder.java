/*
 * Binds one two-team match row and routes a tap to the match page. onViewCreated finds the views
 * and installs the click listener. show then copies the match item's id, open type and link into
 * the base-class fields, and fills time, league text, team flags and names, scores and status. The
 * click listener and onExposure read matchItem and livecastId, so they assume show has run. Taps
 * open either an embedded web page or the match detail screen, then send a click report; exposure
 * sends a separate report.
 */
package com.lorlator.holder.match_list;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.lorrorio.annotation.AHolder;
import com.selvolia.ARouter;
import com.bumptech.glide.Glide;
import com.lorlator.R;
import com.lorlator.bean.MatchItem;
import com.lorlator.bean.MatchItemHolderBean;
import com.lorlator.util.JumpUtil;
import com.lorlator.util.SimaUtil;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 比赛条目视图解释器
 */

@AHolder(tag = "match_against")
public class AgainstMatchItemHolder extends BaseMatchItemHolder {

    private TextView timeView;
    private ImageView team1IconView;
    private TextView team1NameView;
    private ImageView team2IconView;
    private TextView team2NameView;
    private TextView matchDesc; //联赛名字
    /**
     * Set in show and read by the click listener, onExposure and subclasses that add leader rows.
     */
    protected MatchItem matchItem;
    /**
     * Each score switcher pairs with two TextViews that are always filled and styled together.
     * Whichever view is showing after a switch therefore has the same look.
     */
    private TextSwitcher team1ScoreView; //比分显示控件
    private TextView team1ScoreTextView1;
    private TextView team1ScoreTextView2;
    private TextSwitcher team2ScoreView;
    private TextView team2ScoreTextView1;
    private TextView team2ScoreTextView2;

    private String mNamespace;

    @Override
    public MatchItem getMatchItem() {
        return matchItem;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sssdk_item_match_against, parent, false);
    }

    @Override
    public void onExposure() {
        super.onExposure();
        Map<String, Object> exposureParams = new HashMap<>();
        exposureParams.put("dynamicname", matchItem.getTitle());

        Map<String, Object> targetParams = new HashMap<>();
        targetParams.put("contentid", livecastId);

        SimaUtil.reportSima(mContext, "R1", "O4362", exposureParams, targetParams);
    }

    @Override
    protected void onViewCreated(View view) {
        timeView = view.findViewById(R.id.tv_time);

        team1NameView = view.findViewById(R.id.tv_team1_name);
        team2NameView = view.findViewById(R.id.tv_team2_name);

        team1IconView = view.findViewById(R.id.team1_icon);
        team2IconView = view.findViewById(R.id.team2_icon);

        matchDesc = view.findViewById(R.id.tv_desc);

        // statusView is the base-class field that setStatusView writes to.
        statusView = view.findViewById(R.id.tv_status);

        team1ScoreView = view.findViewById(R.id.tv_team1_score);
        team1ScoreTextView1 = view.findViewById(R.id.tv_team1_score1);
        team1ScoreTextView2 = view.findViewById(R.id.tv_team1_score2);

        team2ScoreView = view.findViewById(R.id.tv_team2_score);
        team2ScoreTextView1 = view.findViewById(R.id.tv_team2_score1);
        team2ScoreTextView2 = view.findViewById(R.id.tv_team2_score2);

        // Runs after all lookups so a base implementation could rely on them. The base version
        // shown is empty.
        super.onViewCreated(view);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no livecast id a tap neither navigates nor reports.
                if (TextUtils.isEmpty(livecastId)) {
                    return;
                }

                String targetUri = "";
                // Open type "2" with a non-empty link opens the link in an embedded web page. The
                // link is URL-encoded so it survives as a query parameter, e.g. "a b&c" becomes
                // "a+b%26c".
                if (!TextUtils.isEmpty(openType) && openType.equals("2") && !TextUtils.isEmpty(du)) {
                    targetUri = "matchsdk://web.detail?url=" + URLEncoder.encode(du);
                    ARouter.jump(v.getContext(), targetUri);
                } else {
                    // Any other case opens the native detail screen, passing the id and the item's
                    // string form. targetUri stays empty, so the click report below carries an
                    // empty targeturi.
                    Intent intent = JumpUtil.getMatchDetail(v.getContext(), livecastId, matchItem.toString());
                    if (intent != null) {
                        v.getContext().startActivity(intent);
                    }
                }

                if (null != matchItem) {
                    Map<String, Object> params = new HashMap<>();
                    params.put("dynamicname", matchItem.getTitle());
                    params.put("targeturi", targetUri);

                    Map<String, Object> targetParams = new HashMap<>();
                    targetParams.put("contentid", livecastId);

                    SimaUtil.reportSima(mContext, "A2", "O4362", params, targetParams);
                }
            }
        });
    }

    @Override
    public void show(Context context, View view, MatchItemHolderBean bean, int index, Bundle params) throws Exception {
        super.show(context, view, bean, index, params);
        if (bean == null) {
            return;
        }

        // These values are copied into the base fields here because the click listener reads them
        // later.
        mNamespace = bean.uiNameSpace;
        matchItem = bean.getMatchItem();

        livecastId = matchItem.getLivecast_id();
        openType = matchItem.getOpenType();
        du = matchItem.getDu();

        timeView.setText(matchItem.getTime()); //时间

        // For league type "asian_games" the text is league, a newline, then discipline and round
        // separated by a space. For other leagues it is the league, plus a second line with the
        // round only when a round is present.
        StringBuffer buffer = new StringBuffer();
        if ("asian_games".equals(matchItem.getLeagueType())) {
            buffer.append(matchItem.getLeagueType_cn()).append('\n')
                    .append(matchItem.getDiscipline_cn()).append(' ')
                    .append(matchItem.getRound_cn());
        } else {
            buffer.append(matchItem.getLeagueType_cn());
            if (!TextUtils.isEmpty(matchItem.getRound_cn())) {
                buffer.append('\n').append(matchItem.getRound_cn());
            }
        }
        matchDesc.setText(buffer);

        // Flags load as bitmaps, and the team placeholder shows until a flag loads or when no flag
        // is given.
        Glide.with(context)
                .asBitmap()
                .load(matchItem.getFlag1())
                .placeholder(R.drawable.sssdk_ic_match_team)
                .into(team1IconView);

        team1NameView.setText(matchItem.getTeam1());

        Glide.with(context)
                .asBitmap()
                .load(matchItem.getFlag2())
                .placeholder(R.drawable.sssdk_ic_match_team)
                .into(team2IconView);

        team2NameView.setText(matchItem.getTeam2());

        // params must be non-null here; animation is off unless the caller sets the flag.
        boolean showScoreAnimation = params.getBoolean("show_score_animation", false);
        setScore(context, matchItem, showScoreAnimation);

        //比赛状态 未开始/进行中/已结束
        setStatusView(matchItem);
    }


    /**
     * Style is reset on every bind so a recycled row keeps no colours from its last match.
     * Statuses with no case leave the score views as they were.
     */
    private void setScore(Context context, MatchItem item, boolean animation) {
        //比分
        switch (item.getStatus()) {
            // A future match shows grey 13sp dashes on both sides.
            case FUTURE:
                // 未开赛
                setScoreTextStyle(0xffaaaaaa, 13);
                setScoreAnimation(context, animation);
                setScoreText("-", "-");
                break;
            case ONGOING:
                // 正在进行中
                setScoreTextStyle(0xff1e1e1e, 15);
                setScoreAnimation(context, animation);
                setScoreText(item.getScore1(), item.getScore2());
                break;
            // A finished match never animates. Both sides are first reset to dark, then the lower
            // score is greyed, e.g. "3" and "1" grey team 2. Equal scores or non-numeric text
            // leave both sides dark.
            case FINISH:
                // 已结束
                setScoreTextStyle(0xff1e1e1e, 15);
                setScoreAnimation(context, false);
                if (!TextUtils.isEmpty(item.getScore1()) && !TextUtils.isEmpty(item.getScore2())) {
                    try {
                        int score1 = Integer.parseInt(item.getScore1());
                        int score2 = Integer.parseInt(item.getScore2());
                        if (score1 > score2) {
                            team2ScoreTextView1.setTextColor(0xffaaaaaa);
                            team2ScoreTextView2.setTextColor(0xffaaaaaa);
                        } else if (score1 < score2) {
                            team1ScoreTextView1.setTextColor(0xffaaaaaa);
                            team1ScoreTextView2.setTextColor(0xffaaaaaa);
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
                // Only the switchers are set here, which puts the score into their next child and
                // shows it.
                team1ScoreView.setText(item.getScore1());
                team2ScoreView.setText(item.getScore2());
                break;
        }
    }

    /**
     * 设置比分切换动画
     */
    private void setScoreAnimation(Context context, boolean animation) {
        // With animation on, a new score slides in from the top and the old one slides out the
        // bottom. Clearing both animations makes the switch instant.
        if (animation) {
            team1ScoreView.setInAnimation(context, R.anim.sssdk_slide_in_top);
            team1ScoreView.setOutAnimation(context, R.anim.sssdk_slide_out_bottom);

            team2ScoreView.setInAnimation(context, R.anim.sssdk_slide_in_top);
            team2ScoreView.setOutAnimation(context, R.anim.sssdk_slide_out_bottom);
        } else {
            team1ScoreView.setInAnimation(null);
            team1ScoreView.setOutAnimation(null);
            team2ScoreView.setInAnimation(null);
            team2ScoreView.setOutAnimation(null);
        }
    }

    /**
     * Both children are filled before switching so the text is right whichever child ends up
     * showing.
     */
    private void setScoreText(String score1, String score2) {
        team1ScoreTextView1.setText(score1);
        team1ScoreTextView2.setText(score1);
        team2ScoreTextView1.setText(score2);
        team2ScoreTextView2.setText(score2);
        team1ScoreView.setText(score1);
        team2ScoreView.setText(score2);
    }

    /**
     * Sizes are scaled-pixel values, so they follow the user's font scale.
     */
    private void setScoreTextStyle(int color, int size) {
        team1ScoreTextView1.setTextColor(color);
        team1ScoreTextView2.setTextColor(color);
        team2ScoreTextView1.setTextColor(color);
        team2ScoreTextView2.setTextColor(color);
        team1ScoreTextView1.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        team1ScoreTextView2.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        team2ScoreTextView1.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        team2ScoreTextView2.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }
}
