/*
 * Renders one feed card for a match between two named sides: the league and round, both teams with
 * their logos, and then either the start time or the score with a live or finished status.
 * onViewCreated looks up and caches every child view and sets the score font. show reads only
 * those cached fields, so it depends on onViewCreated having run first. show then picks one of
 * three layouts from the match status. It also installs a click listener that opens either a web
 * route or the match video screen, and in both cases sends a click statistics event carrying the
 * bean's stat channel.
 */
package cn.com.galvevio.sports.feed.match;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.stat.SimaManager;
import cn.com.galvevio.sports.utils.AppNavigator;
import cn.com.galvevio.sports.utils.AppUtils;

import com.lorrorio.annotation.AHolder;
import com.airbnb.lottie.LottieAnimationView;
import com.selvolia.ARouter;
import com.base.aholder.AHolderView;
import com.base.util.DateUtil;
import com.lorlator.bean.MatchItem;
import com.lorlator.util.ViewUtils;

import java.net.URLEncoder;

/**
 * Registered under the tag that VerticalMatchCardAdapter returns for items whose display template
 * is "tpl_904".
 */
@AHolder(tag = "VERTICAL_AGAINST_MATCH_ITEM")
public class VerticalItemAgainstMatchItemHolder extends AHolderView<NewsFeedMatchHolderBean> {

    private TextView tvLeagueRound;
    private ImageView teamIv1;
    private TextView teamTv1;
    private ImageView teamIv2;
    private TextView teamTv2;

    /**
     * Score pair, made visible for every status other than FUTURE.
     */
    private RelativeLayout rlScoreLayout;
    private TextView tvScore1;
    private TextView tvScore2;

    /**
     * Start-time row, made visible only for FUTURE matches.
     */
    private LinearLayout llTimeLayout;
    private ImageView ivVideoIconNotPlaying;
    private TextView tvTime;

    /**
     * Status row for ongoing and finished matches; its video icon is shown only for finished video
     * matches.
     */
    private LinearLayout llStatusLayout;
    private TextView tvStatus;
    private ImageView ivVideoIconNotPlayingOver;

    /**
     * Made visible only when the match is ONGOING and its live type is video.
     */
    private LottieAnimationView playingAnimation;


    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.holder_vertical_against_match, container, false);
    }

    @Override
    protected void onViewCreated(View view) {
        tvLeagueRound = (TextView) view.findViewById(R.id.tv_league_round);
        teamIv1 = (ImageView) view.findViewById(R.id.iv_team1_logo);
        teamTv1 = (TextView) view.findViewById(R.id.tv_team1_name);
        teamIv2 = (ImageView) view.findViewById(R.id.iv_team2_logo);
        teamTv2 = (TextView) view.findViewById(R.id.tv_team2_name);

        rlScoreLayout = (RelativeLayout) view.findViewById(R.id.rl_score_container);
        tvScore1 = (TextView) view.findViewById(R.id.tv_score1);
        tvScore2 = (TextView) view.findViewById(R.id.tv_score2);

        llTimeLayout = (LinearLayout) view.findViewById(R.id.ll_time_container);
        ivVideoIconNotPlaying = (ImageView) view.findViewById(R.id.iv_video_icon_not_playing);
        tvTime = (TextView) view.findViewById(R.id.tv_time);

        llStatusLayout = (LinearLayout) view.findViewById(R.id.ll_status_container);
        tvStatus = (TextView) view.findViewById(R.id.tv_status);
        ivVideoIconNotPlayingOver = (ImageView) view.findViewById(R.id.iv_video_icon_not_playing_over);
        playingAnimation = (LottieAnimationView) view.findViewById(R.id.animation_playing);


        // The font is loaded from assets once per created view and applied only to the two score
        // views.
        Typeface tf = Typeface.createFromAsset(view.getContext().getAssets(), "fonts/Roboto-BlackItalic.ttf");
        tvScore1.setTypeface(tf);
        tvScore2.setTypeface(tf);
    }

    @Override
    public void show(final Context context, View view, final NewsFeedMatchHolderBean bean, final int position, Bundle savedInstanceState) throws Exception {

        final NewsFeedMatchHolderBean beanTemp = bean;
        // A null bean or a null match item returns before anything is bound, so the views and
        // click listener from an earlier bind stay as they were.
        if (beanTemp == null) {
            return;
        }
        final MatchItem matchItem = beanTemp.matchItem;
        if (matchItem == null) {
            return;
        }
        // The literal is the receiver of equals, so a null live type gives false instead of
        // throwing.
        final boolean isVideo = "视频直播".equals(matchItem.getLiveType());

        // League and round are joined with two spaces; a null part is printed as the text "null"
        // by String.format.
        tvLeagueRound.setText(String.format("%s  %s", matchItem.getLeagueType_cn(), matchItem.getRound_cn()));
        teamTv1.setText(matchItem.getTeam1());
        teamTv2.setText(matchItem.getTeam2());

        AppUtils.loadPicture(matchItem.getFlag1(), teamIv1, AppUtils.PIC_TYPE.TEAM_PIC);
        AppUtils.loadPicture(matchItem.getFlag2(), teamIv2, AppUtils.PIC_TYPE.TEAM_PIC);


        // Each branch sets the visibility of every toggled container. The result therefore does
        // not depend on an earlier bind. INVISIBLE keeps the hidden container's space, so the card
        // height does not change between states.
        if (MatchItem.Status.FUTURE == matchItem.getStatus()) {
            rlScoreLayout.setVisibility(View.INVISIBLE);
            llTimeLayout.setVisibility(View.VISIBLE);
            llStatusLayout.setVisibility(View.INVISIBLE);

            // The date is parsed with the YYYY_MM_DD pattern and reformatted to month and day,
            // then joined to the time with one space.
            String date_MM_DD = DateUtil.getDateFormat_MM_DD(matchItem.getDate(), DateUtil.YYYY_MM_DD, DateUtil.SDF_MM_DD);
            tvTime.setText(String.format("%s %s", date_MM_DD, matchItem.getTime()));

            if (isVideo) {
                ivVideoIconNotPlaying.setVisibility(View.VISIBLE);
            } else {
                ivVideoIconNotPlaying.setVisibility(View.GONE);
            }




        } else {
            rlScoreLayout.setVisibility(View.VISIBLE);
            llTimeLayout.setVisibility(View.INVISIBLE);
            llStatusLayout.setVisibility(View.VISIBLE);

            String score1 = matchItem.getScore1();
            // An empty or null score becomes "0", so both the text and the parseInt calls below
            // always get a value.
            score1 = TextUtils.isEmpty(score1) ? "0" :score1;
            ViewUtils.setText(tvScore1, score1);
            String score2 = matchItem.getScore2();
            score2 = TextUtils.isEmpty(score2) ? "0" :score2;
            ViewUtils.setText(tvScore2, score2);

            // The leading side gets the darker grey. For example, scores "3" and "1" give team 1
            // #333333 and team 2 #666666, and "1" and "1" give both #333333.
            if (Integer.parseInt(score1) > Integer.parseInt(score2)) {
                tvScore1.setTextColor(Color.parseColor("#333333"));
                tvScore2.setTextColor(Color.parseColor("#666666"));
            } else if ((Integer.parseInt(score1) < Integer.parseInt(score2))) {
                tvScore1.setTextColor(Color.parseColor("#666666"));
                tvScore2.setTextColor(Color.parseColor("#333333"));
            } else {
                tvScore1.setTextColor(Color.parseColor("#333333"));
                tvScore2.setTextColor(Color.parseColor("#333333"));
            }

            // Any status other than FUTURE or ONGOING falls to the finished branch below.
            if (MatchItem.Status.ONGOING == matchItem.getStatus()) {

                ivVideoIconNotPlayingOver.setVisibility(View.GONE);
                String statusTemp;
                if (isVideo) {
                    playingAnimation.setVisibility(View.VISIBLE);
                    statusTemp = "视频直播中";
                } else {
                    playingAnimation.setVisibility(View.GONE);
                    statusTemp = "进行中";
                }
                tvStatus.setText(statusTemp);
                // Ongoing text is shown in red whether or not the match is a video.
                tvStatus.setTextColor(Color.parseColor("#FFF64C3A"));

            } else {

                // The animation is hidden here so a finished card never shows the live indicator,
                // even if it was visible before.
                playingAnimation.setVisibility(View.GONE);
                if (isVideo) {
                    ivVideoIconNotPlayingOver.setVisibility(View.VISIBLE);
                } else {
                    ivVideoIconNotPlayingOver.setVisibility(View.GONE);
                }

                // Finished text is grey. The static video icon appears only for video matches.
                tvStatus.setText("已结束");
                tvStatus.setTextColor(Color.parseColor("#FF999999"));
            }
        }

        //点击跳转
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String openType = matchItem.getOpenType();
                String du = matchItem.getDu();
                // The web route is used only when openType is exactly "2" and du is non-empty. Any
                // other combination, including null values, opens the match video screen.
                boolean hasOpenJumpLiveCastId = !TextUtils.isEmpty(openType) && openType.equals("2") && !TextUtils.isEmpty(du);
                if (hasOpenJumpLiveCastId) {
                    // du is URL-encoded so that it survives as the single url query parameter
                    // appended to the route.
                    du = URLEncoder.encode(du);
                    ARouter.jump(context, "sinasports://web.detail?url=" + du);

                } else {
                    // The item's toString output is passed along with the livecast id when
                    // building the match video intent.
                    Intent intent = AppNavigator.newMatchVideoIntentWithItem(context, matchItem.getLivecast_id(), matchItem.toString());
                    // The activity starts only when both the context and the returned intent are
                    // non-null.
                    if (context != null && intent != null) {
                        context.startActivity(intent);
                    }
                }

                //埋点
                SimaManager.getInstance().sendEventWithAttribute("CL_news_matchcard", "custom", "CLICK",
                        "", "", "sinasports", "channel", beanTemp.beyondSimaChannel);

            }
        });
    }
}
