/*
 * Binds one head-to-head Olympic match row: team names and flags, event and round, time, venue, a
 * status badge, scores, an optional highlight line and gold/silver medal icons. It also sets the
 * card shadow, the score column width and where a tap goes. onViewCreated looks up each child view
 * once and computes two name-width caps from the screen width. show then reads the MatchItem from
 * the holder bean and restyles those shared views on every bind. Most branches key off
 * match_status: "1" is treated as not started, "2" as in progress and any other value as finished.
 */
package com.lorlator.matchlist.olympic;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorrorio.annotation.AHolder;
import com.airbnb.lottie.LottieAnimationView;
import com.selvolia.ARouter;
import com.base.aholder.AHolderView;
import com.base.util.DensityUtil;
import com.base.util.ScreenUtils;
import com.base.util.ShadowHelper;
import com.lorlator.R;
import com.lorlator.bean.MatchItem;
import com.lorlator.toast.SportsToast;
import com.lorlator.util.HolderUtils;
import com.lorlator.util.ViewUtils;

import java.net.URLEncoder;

@AHolder(tag = "TOKYO_OLYMPIC_AGAINST_MATCH_ITEM")
public class TokyoOlympicAgainstMatchItemHolder extends AHolderView<TokyoOlympicMatchHolderBean> {

    private ConstraintLayout clContent;
    private TextView tvSport;
    private TextView tvRound;
    private TextView tvTime;
    private TextView tvVenue;
    private ImageView teamIv1;
    private TextView teamTv1;
    private ImageView teamIv2;
    private TextView teamTv2;
    private TextView tvScore1;
    private TextView tvScore2;
    private ImageView ivTeamMedal1;
    private ImageView ivTeamMedal2;

    private ImageView ivVideoIconNotPlaying;
    private LottieAnimationView playingAnimation;

    private ConstraintLayout clStatusWithLive;
    private TextView tvLiveStatus;
    private TextView tvFinishStatusWithLive;

    private ConstraintLayout clStatusWithoutLive;
    private TextView tvFinishStatusWithoutLive;

    private ConstraintLayout clExtraInfo;
    private TextView tvExtraInfo;

    /**
     * Pixel caps for the team name width, computed once in onViewCreated and chosen in show by
     * whether medal icons are visible. The medal cap leaves 22dp less room, so on a 360dp-wide
     * screen the caps come to 65dp and 87dp worth of pixels.
     */
    private int MAX_WITH_MEDAL;
    private int MAX_WITH_OUT_MEDAL;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sssdk_holder_tokyo_olympic_match_against, container, false);
    }

    @Override
    protected void onViewCreated(View view) {
        tvSport = view.findViewById(R.id.tv_sport);
        tvRound = view.findViewById(R.id.tv_round);
        tvTime = view.findViewById(R.id.tv_time);
        tvVenue = view.findViewById(R.id.tv_venue);
        teamIv1 = view.findViewById(R.id.iv_team1_logo);
        teamTv1 = view.findViewById(R.id.tv_team1_name);
        teamIv2 = view.findViewById(R.id.iv_team2_logo);
        teamTv2 = view.findViewById(R.id.tv_team2_name);
        tvScore1 = view.findViewById(R.id.tv_score1);
        tvScore2 = view.findViewById(R.id.tv_score2);
        ivTeamMedal1 = view.findViewById(R.id.iv_team1_medal);
        ivTeamMedal2 = view.findViewById(R.id.iv_team2_medal);
        ivVideoIconNotPlaying = view.findViewById(R.id.iv_video_icon_not_playing);
        playingAnimation = view.findViewById(R.id.animation_playing);
        clStatusWithLive = view.findViewById(R.id.cl_status_with_live);
        tvLiveStatus = view.findViewById(R.id.tv_live_status);
        tvFinishStatusWithLive = view.findViewById(R.id.tv_finish_status_with_live);
        clStatusWithoutLive = view.findViewById(R.id.cl_status_without_live);
        tvFinishStatusWithoutLive = view.findViewById(R.id.tv_finish_status_without_live);
        clExtraInfo = view.findViewById(R.id.cl_extra);
        tvExtraInfo = view.findViewById(R.id.tv_extra);

        // The same bold italic font from the app assets is set on both score views here, so the
        // asset is read once per created view rather than on every bind.
        Typeface typeface = Typeface.createFromAsset(view.getContext().getAssets(), "fonts/Roboto-BlackItalic.ttf");
        tvScore1.setTypeface(typeface);
        tvScore2.setTypeface(typeface);

        clContent = view.findViewById(R.id.cl_content);

        int screenWidth = ScreenUtils.getScreenWidth(view.getContext());
        MAX_WITH_MEDAL = screenWidth - DensityUtil.dip2px(view.getContext(), 295);
        MAX_WITH_OUT_MEDAL = screenWidth - DensityUtil.dip2px(view.getContext(), 273);
    }

    @Override
    public void show(final Context context, View views, TokyoOlympicMatchHolderBean value, int position, Bundle dats) throws Exception {
        // When the bean or its match is null nothing is rebound, so the views keep whatever they
        // showed before.
        if (value == null) return;
        final MatchItem matchItem = value.matchItem;
        if (matchItem == null) return;

        teamTv1.setText(matchItem.getTeam1());
        teamTv2.setText(matchItem.getTeam2());
        HolderUtils.setOldTeamIcon(matchItem.getFlag1(), teamIv1);
        HolderUtils.setOldTeamIcon(matchItem.getFlag2(), teamIv2);
        tvSport.setText(matchItem.getDiscipline_cn());
        // With no event name the round text stands alone; otherwise it reads as event name, a
        // space, then round.
        if (TextUtils.isEmpty(matchItem.getEventName())) {
            tvRound.setText(matchItem.getRound_cn());
        } else {
            tvRound.setText(matchItem.getEventName() + " " + matchItem.getRound_cn());
        }
        tvTime.setText(matchItem.getTime());
        tvVenue.setText(matchItem.getVenue());

        // A non-empty livecast id selects the badge with a video icon and live type text;
        // otherwise the plain badge is used. Exactly one of the two containers is visible after
        // this block.
        if (!TextUtils.isEmpty(matchItem.getLivecast_id())) {
            clStatusWithLive.setVisibility(View.VISIBLE);
            clStatusWithoutLive.setVisibility(View.GONE);

            tvLiveStatus.setText(matchItem.getLiveType());
            // Status "2" swaps the static video icon for the playing animation and shows "in
            // progress". Status "1" shows "not started". Any other value, including an empty one,
            // shows "finished".
            if (!TextUtils.isEmpty(matchItem.match_status) && matchItem.match_status.equals("2")) {
                playingAnimation.setVisibility(View.VISIBLE);
                ivVideoIconNotPlaying.setVisibility(View.GONE);
                tvFinishStatusWithLive.setText("进行中");
            } else {
                playingAnimation.setVisibility(View.GONE);
                ivVideoIconNotPlaying.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(matchItem.match_status) && matchItem.match_status.equals("1")) {
                    tvFinishStatusWithLive.setText("未开始");
                } else {
                    tvFinishStatusWithLive.setText("已结束");
                }
            }
        } else {
            clStatusWithoutLive.setVisibility(View.VISIBLE);
            clStatusWithLive.setVisibility(View.GONE);
            // In the plain badge an empty status leaves the earlier text untouched, while any
            // value other than "1" or "2" reads as finished.
            if (!TextUtils.isEmpty(matchItem.match_status)) {
                if (matchItem.match_status.equals("1")) {
                    tvFinishStatusWithoutLive.setText("未开始");
                } else if (matchItem.match_status.equals("2")) {
                    tvFinishStatusWithoutLive.setText("进行中");
                } else {
                    tvFinishStatusWithoutLive.setText("已结束");
                }
            }
        }


        // Before a match starts, both scores show a grey dash. Otherwise a missing score falls
        // back to "0", so the comparison below still has digits to compare.
        if (matchItem.match_status.equals("1")) {
            tvScore1.setText("-");
            tvScore2.setText("-");
            tvScore1.setTextColor(Color.parseColor("#666666"));
            tvScore2.setTextColor(Color.parseColor("#666666"));
        } else {
            String s1 = matchItem.getScore1();
            if (TextUtils.isEmpty(s1)){
                s1 = "0";
            }
            ViewUtils.setText(tvScore1, s1);
            String s2 = matchItem.getScore2();
            if (TextUtils.isEmpty(s2)){
                s2 = "0";
            }
            ViewUtils.setText(tvScore2, s2);

            // The leader is highlighted only when both scores are plain digit strings. For "3"
            // against "1", the first score is dark (#333333) and the second grey (#666666). A tie,
            // or any non-numeric score, leaves both dark.
            if (canParseInt(s1) && canParseInt(s2)) {
                if (Integer.parseInt(s1) > Integer.parseInt(s2)) {
                    tvScore1.setTextColor(Color.parseColor("#333333"));
                    tvScore2.setTextColor(Color.parseColor("#666666"));
                } else if (Integer.parseInt(s1) < Integer.parseInt(s2)) {
                    tvScore1.setTextColor(Color.parseColor("#666666"));
                    tvScore2.setTextColor(Color.parseColor("#333333"));
                } else {
                    tvScore1.setTextColor(Color.parseColor("#333333"));
                    tvScore2.setTextColor(Color.parseColor("#333333"));
                }
            } else {
                tvScore1.setTextColor(Color.parseColor("#333333"));
                tvScore2.setTextColor(Color.parseColor("#333333"));
            }
        }

        // The highlight line appears only when it has text and the match is not finished (status
        // "3").
        if (!TextUtils.isEmpty(matchItem.getBright()) && !matchItem.match_status.equals("3")) {
            clExtraInfo.setVisibility(View.VISIBLE);
            tvExtraInfo.setText(matchItem.getBright());
        } else {
            clExtraInfo.setVisibility(View.GONE);
        }

        // Finished matches get half-transparent sport and round text and grey status text.
        // In-progress matches get red status text, and others dark status text. An empty status
        // skips this block and keeps the earlier colours.
        if (!TextUtils.isEmpty(matchItem.match_status)) {
            if (matchItem.match_status.equals("3")) {
                tvSport.setTextColor(Color.parseColor("#801e1e1e"));
                tvRound.setTextColor(Color.parseColor("#801e1e1e"));

                tvLiveStatus.setTextColor(Color.parseColor("#999999"));
                tvFinishStatusWithLive.setTextColor(Color.parseColor("#999999"));
                tvFinishStatusWithoutLive.setTextColor(Color.parseColor("#999999"));
            } else {
                tvSport.setTextColor(Color.parseColor("#ff1e1e1e"));
                tvRound.setTextColor(Color.parseColor("#ff1e1e1e"));

                if (matchItem.match_status.equals("2")) {
                    tvLiveStatus.setTextColor(Color.parseColor("#ff3934"));
                    tvFinishStatusWithLive.setTextColor(Color.parseColor("#ff3934"));
                    tvFinishStatusWithoutLive.setTextColor(Color.parseColor("#ff3934"));
                } else {
                    tvLiveStatus.setTextColor(Color.parseColor("#333333"));
                    tvFinishStatusWithLive.setTextColor(Color.parseColor("#333333"));
                    tvFinishStatusWithoutLive.setTextColor(Color.parseColor("#333333"));
                }


            }
        }

        // Medals appear only for a finished gold-medal match (isGold "1") with a non-empty
        // champion. If the champion equals team1's id, team1 gets gold and team2 silver; any other
        // champion value gives team2 gold. Both names then use the narrower width cap to leave
        // room for the icons.
        if (matchItem.match_status.equals("3") && !TextUtils.isEmpty(matchItem.getIsGold()) && matchItem.getIsGold().equals("1") && !TextUtils.isEmpty(matchItem.getChampion())) {
            ivTeamMedal1.setVisibility(View.VISIBLE);
            ivTeamMedal2.setVisibility(View.VISIBLE);
            teamTv1.setMaxWidth(MAX_WITH_MEDAL);
            teamTv2.setMaxWidth(MAX_WITH_MEDAL);
            if (matchItem.getChampion().equals(matchItem.getTeam1Id())) {
                ivTeamMedal1.setImageResource(R.drawable.sssdk_icon_news_glod);
                ivTeamMedal2.setImageResource(R.drawable.sssdk_icon_news_silver);
            } else {
                ivTeamMedal2.setImageResource(R.drawable.sssdk_icon_news_glod);
                ivTeamMedal1.setImageResource(R.drawable.sssdk_icon_news_silver);
            }
        } else {
            ivTeamMedal1.setVisibility(View.GONE);
            ivTeamMedal2.setVisibility(View.GONE);
            teamTv1.setMaxWidth(MAX_WITH_OUT_MEDAL);
            teamTv2.setMaxWidth(MAX_WITH_OUT_MEDAL);
        }

        // Paints a white card behind the content container with 3dp corners and a 5dp shadow of
        // black at about 5% opacity (alpha 0x0D).
        int radius = DensityUtil.dp2px(views.getContext(),3);
        int shadowwidth = DensityUtil.dp2px(views.getContext(),5);
        ShadowHelper.with(clContent).
                setColor(Color.parseColor("#FFFFFF")).
                setRadius(radius).
                setShadowColor(Color.parseColor("#0D000000")).
                setShadowWidth(shadowwidth).
                setType(1).
                show();

        // Score boxes are 67dp wide on screens at least 375dp wide. On narrower screens they
        // shrink by the shortfall, but never below 30dp. At density 2 on a 720px screen, 375dp is
        // 750px, so 134px minus 30px gives 104px. The 30dp floor takes over below about 338dp.
        int screenWidth = ScreenUtils.getScreenWidth(views.getContext());
        int width375dp = DensityUtil.dp2px(views.getContext(),375);
        int width = DensityUtil.dp2px(views.getContext(),67);
        if (screenWidth < width375dp) {
            width -= width375dp - screenWidth;
        }
        if (width < DensityUtil.dp2px(views.getContext(),30)) width = DensityUtil.dp2px(views.getContext(),30);
        ViewGroup.LayoutParams lp1 = tvScore1.getLayoutParams();
        lp1.width = width;
        tvScore1.setLayoutParams(lp1);
        ViewGroup.LayoutParams lp2 = tvScore2.getLayoutParams();
        lp2.width = width;
        tvScore2.setLayoutParams(lp2);

        // The listener captures this bind's matchItem and replaces any earlier listener, so a tap
        // acts on the match last bound to this view.
        views.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a livecast id, open type "2" plus a non-empty du opens du, URL-encoded,
                // through the web detail route. Otherwise the match detail route opens with the
                // livecast id.
                if (!TextUtils.isEmpty(matchItem.getLivecast_id())) {
                    String type_extra = matchItem.getOpenType();
                    String du = matchItem.getDu();
                    if (!TextUtils.isEmpty(type_extra) && type_extra.equals("2") && !TextUtils.isEmpty(du)) {
                        String enUrl = URLEncoder.encode(du);
                        String jump = "sinasports://web.detail?url=" + enUrl;
                        ARouter.jump(context, jump);

                    } else {
                        String url = "sinasports://match.detail?id=" + matchItem.getLivecast_id();
                        ARouter.jump(v.getContext(), url);
                    }
                } else if (("2".equals(matchItem.match_status) || "3".equals(matchItem.match_status))
                        && !TextUtils.isEmpty(matchItem.matchH5)) {
                    // Without a livecast id, an in-progress or finished match with an H5 address
                    // opens that page. Every other case, including a not-started match, only shows
                    // a toast saying there is no live room.
                    String enUrl = URLEncoder.encode(matchItem.matchH5);
                    String jump = "sinasports://web.detail?url=" + enUrl;
                    ARouter.jump(context, jump);
                } else {
                    SportsToast.showToast("暂无直播间");
                }
            }
        });
    }

    /**
     * Accepts only non-empty strings made wholly of ASCII digits. Values such as "-1", " 2" or
     * "2.5" return false, and the caller then skips the numeric comparison.
     */
    public boolean canParseInt(String s) {
        if (TextUtils.isEmpty(s)) return false;
        String regxString = "\\d+";
        return s.matches(regxString);
    }
}
