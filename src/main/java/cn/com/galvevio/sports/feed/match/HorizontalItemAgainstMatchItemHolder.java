/*
 * Binds one head-to-head match card in the horizontal strip: team names and logos, league and
 * round, two scores, and a status line. The status text, color and live indicators depend on
 * whether the match is in the future, ongoing or finished. The score font is set once in
 * onViewCreated. On every call, show sets the text and visibility of each view, so a recycled card
 * does not keep content from its previous match. A tap either opens a web detail page through the
 * router or starts the match video screen, then sends a click statistic carrying the bean's
 * channel.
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
 * The adapter returns this tag for items whose display template is tpl_901.
 */
@AHolder(tag = "HORIZONTAL_AGAINST_MATCH_ITEM")
public class HorizontalItemAgainstMatchItemHolder extends AHolderView<NewsFeedMatchHolderBean> {
    private ImageView teamIv1, teamIv2, ivVideoIconNotPlaying;
    private TextView tvLeagueRound, tvScore1, tvScore2, tvStatus, teamTv1, teamTv2;
    private LottieAnimationView playingAnimation;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.holder_news_feed_match_against, container, false);
    }

    @Override
    protected void onViewCreated(View itemView) {
        teamIv1 = itemView.findViewById(R.id.iv_team1_logo);
        teamTv1 = itemView.findViewById(R.id.tv_team1_name);
        teamIv2 = itemView.findViewById(R.id.iv_team2_logo);
        teamTv2 = itemView.findViewById(R.id.tv_team2_name);

        tvLeagueRound = itemView.findViewById(R.id.tv_league_round);
        tvScore1 = itemView.findViewById(R.id.tv_score1);
        tvScore2 = itemView.findViewById(R.id.tv_score2);
        tvStatus = (TextView) itemView.findViewById(R.id.tv_time_or_status);

        ivVideoIconNotPlaying = itemView.findViewById(R.id.iv_video_icon_not_playing);
        playingAnimation = itemView.findViewById(R.id.animation_playing);

        // The typeface is loaded from the app assets each time a view is created, and only the two
        // score views use it.
        Typeface type = Typeface.createFromAsset(itemView.getContext().getAssets(), "fonts/Roboto-BlackItalic.ttf");
        tvScore1.setTypeface(type);
        tvScore2.setTypeface(type);
    }

    @Override
    public void show(Context context, View itemView, NewsFeedMatchHolderBean bean, int position, Bundle payModel) throws Exception {
        final MatchItem matchItem = bean.matchItem;
        // isVideo is true only for an exact match with this live-type label. It controls both the
        // not-playing video icon and the playing animation.
        boolean isVideo = matchItem.getLiveType().equals("视频直播");
        teamTv1.setText(matchItem.getTeam1());
        teamTv2.setText(matchItem.getTeam2());
        AppUtils.loadPicture(matchItem.getFlag1(), teamIv1, AppUtils.PIC_TYPE.TEAM_PIC);
        AppUtils.loadPicture(matchItem.getFlag2(), teamIv2, AppUtils.PIC_TYPE.TEAM_PIC);
        // League and round are joined with two spaces.
        tvLeagueRound.setText(String.format("%s  %s", matchItem.getLeagueType_cn(), matchItem.getRound_cn()));
        if (MatchItem.Status.FUTURE == matchItem.getStatus()) {
            // The date goes from year-month-day to month-day form, then the kickoff time is
            // appended with no separator.
            String dateStr = DateUtil.getDateFormat_MM_DD(matchItem.getDate(), DateUtil.YYYY_MM_DD, DateUtil.simpleDateFormat_MM_DD);
            tvStatus.setText(String.format("%s%s", dateStr, matchItem.getTime()));
            tvStatus.setTextColor(Color.parseColor("#333333"));
            if (isVideo) {
                ivVideoIconNotPlaying.setVisibility(View.VISIBLE);
            } else {
                ivVideoIconNotPlaying.setVisibility(View.GONE);
            }
            playingAnimation.setVisibility(View.GONE);
            // Future matches show a dash for each score and keep the score colors from the
            // previous bind.
            tvScore1.setText("-");
            tvScore2.setText("-");
        } else {
            ivVideoIconNotPlaying.setVisibility(View.GONE);
            String score1 = matchItem.getScore1();
            // An empty score becomes "0" so the comparison below has a number. For example, ""
            // against "2" compares as 0 < 2, so the second score gets the darker color.
            if (TextUtils.isEmpty(score1)) {
                score1 = "0";
            }
            ViewUtils.setText(tvScore1, score1);

            String score2 = matchItem.getScore2();
            if (TextUtils.isEmpty(score2)) {
                score2 = "0";
            }
            ViewUtils.setText(tvScore2, score2);
            // Integer.parseInt throws NumberFormatException on non-numeric score text, and that
            // exception leaves show through its throws clause.
            if (Integer.parseInt(score1) > Integer.parseInt(score2)) {
                // The leading side gets the darker color and the trailing side the lighter one. A
                // tie makes both dark.
                tvScore1.setTextColor(Color.parseColor("#333333"));
                tvScore2.setTextColor(Color.parseColor("#666666"));
            } else if (Integer.parseInt(score1) < Integer.parseInt(score2)) {
                tvScore1.setTextColor(Color.parseColor("#666666"));
                tvScore2.setTextColor(Color.parseColor("#333333"));
            } else {
                tvScore1.setTextColor(Color.parseColor("#333333"));
                tvScore2.setTextColor(Color.parseColor("#333333"));
            }
            // Ongoing matches get red status text. The playing animation appears only for video
            // matches.
            if (MatchItem.Status.ONGOING == matchItem.getStatus()) {
                String statusText;
                if (isVideo) {
                    statusText = "视频直播中";
                    playingAnimation.setVisibility(View.VISIBLE);
                } else {
                    statusText = "进行中";
                    playingAnimation.setVisibility(View.GONE);
                }
                tvStatus.setText(statusText);
                tvStatus.setTextColor(Color.parseColor("#ff3934"));
            } else {
                // Any status that is neither future nor ongoing is shown as finished, with grey
                // text.
                tvStatus.setText("已结束");
                tvStatus.setTextColor(Color.parseColor("#999999"));
                playingAnimation.setVisibility(View.GONE);
                if (isVideo) {
                    ivVideoIconNotPlaying.setVisibility(View.VISIBLE);
                } else {
                    ivVideoIconNotPlaying.setVisibility(View.GONE);
                }
            }
        }
        // The listener is replaced on each bind so it captures this bean's match and channel.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String openType = matchItem.getOpenType();
                String du = matchItem.getDu();
                // An open type of "2" with a non-empty du value opens a web detail page, with du
                // URL-encoded into the url parameter. Every other case opens the match video
                // screen.
                if (!TextUtils.isEmpty(openType) && openType.equals("2") && !TextUtils.isEmpty(du)) {
                    String url = URLEncoder.encode(du);
                    url = "sinasports://web.detail?url=" + url;
                    ARouter.jump(context, url);
                } else {
                    // The intent is built from the live-cast id and the item's string form. If the
                    // context or intent is null, nothing starts, but the statistic below is still
                    // sent.
                    Intent intent = AppNavigator.newMatchVideoIntentWithItem(context, matchItem.getLivecast_id(), matchItem.toString());
                    if (context != null && intent != null) {
                        context.startActivity(intent);
                    }
                }
                // The channel attribute comes from the bean, which the adapter filled from its
                // simaChannel field.
                SimaManager.getInstance().sendEventWithAttribute("CL_news_matchcard", "custom", "CLICK", "", "", "sinasports", "channel",bean.beyondSimaChannel);
            }
        });
    }
}
