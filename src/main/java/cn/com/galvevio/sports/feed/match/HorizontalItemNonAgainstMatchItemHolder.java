/*
 * Binds a single-entity match card in the horizontal strip: one logo, a title, an optional league
 * label, and a status line. The status uses the same future, ongoing and finished rules as the
 * head-to-head card, but there are no scores. A tap always builds the match video intent and then
 * sends a click statistic carrying the bean's channel.
 */
package cn.com.galvevio.sports.feed.match;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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

import com.lorrorio.annotation.AHolder;
import com.airbnb.lottie.LottieAnimationView;
import com.base.aholder.AHolderView;
import com.base.util.DateUtil;
import com.bumptech.glide.Glide;
import com.lorlator.bean.MatchItem;

/**
 * The adapter returns this tag for items whose display template is tpl_902.
 */
@AHolder(tag = "HORIZONTAL_NON_AGAINST_MATCH_ITEM")
public class HorizontalItemNonAgainstMatchItemHolder extends AHolderView<NewsFeedMatchHolderBean> {
    private ImageView logoView, ivVideoIconNotPlaying;
    private TextView titleView, timeView, leagueTypeView, typeView;
    private LottieAnimationView playingAnimation;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.holder_news_feed_match_non_against, container, false);
    }

    @Override
    protected void onViewCreated(View itemView) {
        logoView = (ImageView) itemView.findViewById(R.id.iv_logo);
        titleView = (TextView) itemView.findViewById(R.id.tv_title);
        leagueTypeView = itemView.findViewById(R.id.tv_league_type);
        typeView = itemView.findViewById(R.id.tv_type);

        timeView = (TextView) itemView.findViewById(R.id.tv_time_or_status);
        ivVideoIconNotPlaying = itemView.findViewById(R.id.iv_video_icon_not_playing);
        playingAnimation = itemView.findViewById(R.id.animation_playing);
    }

    @Override
    public void show(Context context, View itemView, NewsFeedMatchHolderBean bean, int position, Bundle payModel) throws Exception {
        final MatchItem matchItem = bean.matchItem;
        // Same exact-label check as the head-to-head card. It controls the not-playing video icon
        // and the playing animation.
        boolean isVideo = matchItem.getLiveType().equals("视频直播");
        // The league label is hidden when empty so it takes no space.
        if (!TextUtils.isEmpty(matchItem.getLeagueType_cn())) {
            leagueTypeView.setVisibility(View.VISIBLE);
            leagueTypeView.setText(matchItem.getLeagueType_cn());
        } else {
            leagueTypeView.setVisibility(View.GONE);
        }
        titleView.setText(matchItem.getTitle());
        // Only the first flag URL is used, as the single logo.
        Glide.with(context).load(matchItem.getFlag1()).into(logoView);
        if (MatchItem.Status.FUTURE == matchItem.getStatus()) {
            // Future matches show the month-day date followed by the time in dark text, with the
            // video icon only for video matches.
            String dateStr = DateUtil.getDateFormat_MM_DD(matchItem.getDate(), DateUtil.YYYY_MM_DD, DateUtil.simpleDateFormat_MM_DD);
            timeView.setText(String.format("%s%s", dateStr, matchItem.getTime()));
            timeView.setTextColor(Color.parseColor("#333333"));

            if (isVideo) {
                ivVideoIconNotPlaying.setVisibility(View.VISIBLE);
            } else {
                ivVideoIconNotPlaying.setVisibility(View.GONE);
            }
            playingAnimation.setVisibility(View.GONE);
        } else {
            // The icon is hidden first. Only the finished branch below can show it again.
            ivVideoIconNotPlaying.setVisibility(View.GONE);
            if (MatchItem.Status.ONGOING == matchItem.getStatus()) {
                String statusText;
                // Ongoing matches get red text. The animation appears only for video matches.
                if (isVideo) {
                    statusText = "视频直播中";
                    playingAnimation.setVisibility(View.VISIBLE);
                } else {
                    statusText = "进行中";
                    playingAnimation.setVisibility(View.GONE);
                }
                timeView.setText(statusText);
                timeView.setTextColor(Color.parseColor("#ff3934"));
            } else {
                // Any status that is neither future nor ongoing is treated as finished.
                timeView.setText("已结束");
                timeView.setTextColor(Color.parseColor("#999999"));
                playingAnimation.setVisibility(View.GONE);
                if (isVideo) {
                    ivVideoIconNotPlaying.setVisibility(View.VISIBLE);
                } else {
                    ivVideoIconNotPlaying.setVisibility(View.GONE);
                }
            }
        }
        // The listener is rebuilt on each bind so it captures this bean's match.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the context or intent is null, nothing starts, but the statistic is still
                // sent.
                Intent intent = AppNavigator.newMatchVideoIntentWithItem(context, matchItem.getLivecast_id(), matchItem.toString());
                if (context != null && intent != null) {
                    context.startActivity(intent);
                }
                SimaManager.getInstance().sendEventWithAttribute("CL_news_matchcard", "custom", "CLICK", "", "", "sinasports", "channel",bean.beyondSimaChannel);
            }
        });
    }
}
