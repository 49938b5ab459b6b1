/*
 * Renders one feed card for an event without two opposing sides: an optional league label, a
 * title, an optional logo, and either the start time or a live or finished status. onViewCreated
 * caches the child views, and show binds a NewsFeedMatchHolderBean into them. The status branches
 * follow the same rules as the two-team card, except that there is no score. A click always opens
 * the match video screen and sends the same click statistics event as the two-team card.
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
import android.widget.LinearLayout;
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
 * Registered under the tag that VerticalMatchCardAdapter returns for items whose display template
 * is "tpl_905".
 */
@AHolder(tag = "VERTICAL_NON_AGAINST_MATCH_ITEM")
public class VerticalItemNonAgainstMatchItemHolder extends AHolderView<NewsFeedMatchHolderBean> {

    private TextView leagueTypeView;
    private ImageView logoView;
    private TextView titleView;

    private LinearLayout timeLayout;
    private ImageView ivVideoIconNotPlaying;
    private TextView timeView;

    private LinearLayout statusLayout;
    private ImageView ivVideoIconNotPlayingOver;
    private LottieAnimationView playingAnimation;

    private TextView statusView;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.holder_vertical_non_against_match, container, false);
    }

    @Override
    protected void onViewCreated(View view) {
        leagueTypeView = view.findViewById(R.id.tv_league_type);
        logoView = view.findViewById(R.id.iv_logo);
        titleView = view.findViewById(R.id.tv_title);

        timeLayout = view.findViewById(R.id.ll_time_layout);
        ivVideoIconNotPlaying = view.findViewById(R.id.iv_video_icon_not_playing);
        timeView = view.findViewById(R.id.tv_time);

        statusLayout = view.findViewById(R.id.ll_status_layout);
        ivVideoIconNotPlayingOver = view.findViewById(R.id.iv_video_icon_not_playing_over);
        playingAnimation = view.findViewById(R.id.animation_playing);

        statusView = view.findViewById(R.id.tv_status);

    }

    @Override
    public void show(final Context context, View view, final NewsFeedMatchHolderBean bean, final int position, Bundle savedInstanceState) throws Exception {

        final NewsFeedMatchHolderBean beanTemp = bean;
        if (beanTemp == null) {
            return;
        }
        final MatchItem matchItem = beanTemp.matchItem;
        if (matchItem == null) {
            return;
        }
        // True only for the exact video live-type literal. A null live type gives false.
        final boolean isVideo = "视频直播".equals(matchItem.getLiveType());

        //设置标签、标题、图标
        if (!TextUtils.isEmpty(matchItem.getLeagueType_cn())) {
            leagueTypeView.setVisibility(View.VISIBLE);
            leagueTypeView.setText(matchItem.getLeagueType_cn());
        }else {
            // An empty league label is made INVISIBLE rather than GONE, so the title keeps its
            // position.
            leagueTypeView.setVisibility(View.INVISIBLE);
        }
        titleView.setText(matchItem.getTitle());
        // The first flag URL serves as the logo. When it is empty, the logo is hidden and Glide is
        // not called.
        if(TextUtils.isEmpty(matchItem.getFlag1())) {
            logoView.setVisibility(View.INVISIBLE);
        }else{
            logoView.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .load(matchItem.getFlag1())
                    .into(logoView);
        }

        // The time row and the status row swap visibility. INVISIBLE keeps each row's space, so
        // the card height stays fixed.
        if (MatchItem.Status.FUTURE == matchItem.getStatus()) {
            timeLayout.setVisibility(View.VISIBLE);
            statusLayout.setVisibility(View.INVISIBLE);

            // The date is parsed as YYYY_MM_DD, shortened to month and day, and joined to the time
            // with one space.
            String date_MM_DD = DateUtil.getDateFormat_MM_DD(matchItem.getDate(), DateUtil.YYYY_MM_DD, DateUtil.SDF_MM_DD);
            timeView.setText(String.format("%s %s", date_MM_DD, matchItem.getTime()));

            if (isVideo) {
                ivVideoIconNotPlaying.setVisibility(View.VISIBLE);
            } else {
                ivVideoIconNotPlaying.setVisibility(View.GONE);
            }




        } else {

            timeLayout.setVisibility(View.INVISIBLE);
            statusLayout.setVisibility(View.VISIBLE);

            // Any status other than FUTURE or ONGOING is shown as finished.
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
                statusView.setText(statusTemp);
                // Ongoing text is red in both the video and non-video cases.
                statusView.setTextColor(Color.parseColor("#FFFF3934"));

            } else {

                // The animation is hidden for finished matches; the static video icon is shown
                // only when the match is a video.
                playingAnimation.setVisibility(View.GONE);
                if (isVideo) {
                    ivVideoIconNotPlayingOver.setVisibility(View.VISIBLE);
                } else {
                    ivVideoIconNotPlayingOver.setVisibility(View.GONE);
                }

                statusView.setText("已结束");
                statusView.setTextColor(Color.parseColor("#FF999999"));
            }

        }

        //点击跳转
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This card has no web route. It always builds the match video intent from the
                // livecast id and the item's toString output, and checks only the intent for null.
                Intent intent = AppNavigator.newMatchVideoIntentWithItem(context, matchItem.getLivecast_id(), matchItem.toString());
                if (intent != null) {
                    context.startActivity(intent);
                }

                //埋点
                SimaManager.getInstance().sendEventWithAttribute("CL_news_matchcard", "custom", "CLICK",
                        "", "", "sinasports", "channel", beanTemp.beyondSimaChannel);

            }
        });
    }
}
