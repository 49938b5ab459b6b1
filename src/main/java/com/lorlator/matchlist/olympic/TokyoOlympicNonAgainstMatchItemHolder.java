/*
 * Renders one non-head-to-head match card from the MatchItem inside a TokyoOlympicMatchHolderBean,
 * under the tag that TokyoOlympicScheduleAdapter returns when an item's against value is not "1".
 * onViewCreated caches the views. show fills in the discipline, title, time and venue, and picks
 * one of two status blocks depending on whether the match has a livecast id. It then shows or
 * hides the extra-info strip, colours the labels by match_status, draws the card shadow and sets
 * the tap route. match_status is read as "1" not started, "2" in progress and "3" finished,
 * matching the labels it sets.
 */
package com.lorlator.matchlist.olympic;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorrorio.annotation.AHolder;
import com.airbnb.lottie.LottieAnimationView;
import com.selvolia.ARouter;
import com.base.aholder.AHolderView;
import com.base.util.DensityUtil;
import com.base.util.ShadowHelper;
import com.lorlator.R;
import com.lorlator.bean.MatchItem;
import com.lorlator.toast.SportsToast;

import java.net.URLEncoder;

@AHolder(tag = "TOKYO_OLYMPIC_NON_AGAINST_MATCH_ITEM")
public class TokyoOlympicNonAgainstMatchItemHolder extends AHolderView<TokyoOlympicMatchHolderBean> {

    @Override
    protected View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent, @Nullable Bundle saveInstance) {
        return inflater.inflate(R.layout.sssdk_holder_tokyo_olympic_match_non_against, parent, false);
    }

    private TextView leagueTypeView;
    private TextView titleView;
    private ImageView ivVideoIconNotPlaying;
    private TextView timeView;
    private TextView tvVenue;
    private LottieAnimationView playingAnimation;
    /**
     * This is the status block for matches with a livecast id. show makes it visible and hides
     * clStatusWithoutLive, or does the reverse, so exactly one of the two is shown after each
     * bind.
     */
    private ConstraintLayout clStatusWithLive;
    private TextView tvLiveStatus;
    private TextView tvFinishStatusWithLive;
    private ConstraintLayout clStatusWithoutLive;
    private TextView tvFinishStatusWithoutLive;
    private ConstraintLayout clExtraInfo;
    private TextView tvExtraInfo;
    private ConstraintLayout clContent;

    @Override
    protected void onViewCreated(View contentView) {
        leagueTypeView = (TextView) contentView.findViewById(R.id.tv_league_type);
        titleView = (TextView) contentView.findViewById(R.id.tv_title);
        ivVideoIconNotPlaying = (ImageView) contentView.findViewById(R.id.iv_video_icon_not_playing);
        timeView = (TextView) contentView.findViewById(R.id.tv_time);
        tvVenue = (TextView) contentView.findViewById(R.id.tv_venue);

        playingAnimation = (LottieAnimationView) contentView.findViewById(R.id.animation_playing);

        clStatusWithLive = (ConstraintLayout) contentView.findViewById(R.id.cl_status_with_live);
        tvLiveStatus = (TextView) contentView.findViewById(R.id.tv_live_status);
        tvFinishStatusWithLive = (TextView) contentView.findViewById(R.id.tv_finish_status_with_live);

        clStatusWithoutLive = (ConstraintLayout) contentView.findViewById(R.id.cl_status_without_live);
        tvFinishStatusWithoutLive = (TextView) contentView.findViewById(R.id.tv_finish_status_without_live);

        clExtraInfo = (ConstraintLayout) contentView.findViewById(R.id.cl_extra);
        tvExtraInfo = (TextView) contentView.findViewById(R.id.tv_extra);

        clContent = (ConstraintLayout) contentView.findViewById(R.id.cl_content);
    }

    @Override
    public void show(final Context context, View itemView, TokyoOlympicMatchHolderBean viewBean, int position, @Nullable Bundle payloads) throws Exception {
        // Both null checks return before any view is touched, so a null bean or null matchItem
        // leaves the row as its previous binding set it.
        if (viewBean == null) {
            return;
        }
        final MatchItem matchItem = viewBean.matchItem;
        if (matchItem == null) {
            return;
        }

        if (!TextUtils.isEmpty(matchItem.getDiscipline_cn())) {
            leagueTypeView.setVisibility(View.VISIBLE);
            leagueTypeView.setText(matchItem.getDiscipline_cn());
        } else {
            // INVISIBLE keeps the label's space, so the rest of the card does not shift when the
            // discipline name is missing.
            leagueTypeView.setVisibility(View.INVISIBLE);
        }
        // Example: event "X" with round "Y" gives "X Y". An empty event name gives just the round,
        // with no leading space.
        if (TextUtils.isEmpty(matchItem.getEventName())) {
            titleView.setText(matchItem.getRound_cn());
        } else {
            titleView.setText(matchItem.getEventName() +
                    " " +
                    matchItem.getRound_cn());
        }
        timeView.setText(matchItem.getTime());
        tvVenue.setText(matchItem.getVenue());

        //状态
        if (!TextUtils.isEmpty(matchItem.getLivecast_id())) {
            clStatusWithLive.setVisibility(View.VISIBLE);
            clStatusWithoutLive.setVisibility(View.GONE);
            tvLiveStatus.setText(matchItem.getLiveType());

            // Only status "2" gets the playing animation; the static video icon covers every other
            // status.
            if (!TextUtils.isEmpty(matchItem.match_status) && matchItem.match_status.equals("2")) {
                playingAnimation.setVisibility(View.VISIBLE);
                ivVideoIconNotPlaying.setVisibility(View.GONE);
                tvFinishStatusWithLive.setText("进行中");
            } else {
                playingAnimation.setVisibility(View.GONE);
                ivVideoIconNotPlaying.setVisibility(View.VISIBLE);
                // Any status other than "1" here, including an empty one, is labelled 已结束
                // (finished).
                if (!TextUtils.isEmpty(matchItem.match_status) && matchItem.match_status.equals("1")) {//未开始
                    tvFinishStatusWithLive.setText("未开始");
                } else {
                    tvFinishStatusWithLive.setText("已结束");
                }
            }
        } else {
            clStatusWithoutLive.setVisibility(View.VISIBLE);
            clStatusWithLive.setVisibility(View.GONE);
            // Without a livecast id, an empty status sets no label text, and any value other than
            // "1" or "2" reads as finished.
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

        //额外信息
        if (!TextUtils.isEmpty(matchItem.getBright()) && !"3".equals(matchItem.match_status)) {
            clExtraInfo.setVisibility(View.VISIBLE);
            tvExtraInfo.setText(matchItem.getBright());
        } else {
            clExtraInfo.setVisibility(View.GONE);
        }

        // The 8-digit colours are ARGB, so "#801e1e1e" is the normal label colour at about half
        // alpha, used for finished matches. In-progress matches get red status text and other
        // statuses get dark grey. An empty status leaves all colours as they were.
        if (!TextUtils.isEmpty(matchItem.match_status)) {
            if (matchItem.match_status.equals("3")) {//已结束
                leagueTypeView.setTextColor(Color.parseColor("#801e1e1e"));
                tvLiveStatus.setTextColor(Color.parseColor("#999999"));
                tvFinishStatusWithLive.setTextColor(Color.parseColor("#999999"));
                tvFinishStatusWithoutLive.setTextColor(Color.parseColor("#999999"));
            } else {
                leagueTypeView.setTextColor(Color.parseColor("#ff1e1e1e"));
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

        // Radius 3dp and shadow width 5dp are converted to pixels with the view's display density.
        // ShadowHelper then draws the white card with its faint shadow behind clContent, on every
        // bind.
        int radius = DensityUtil.dp2px(itemView.getContext(), 3);
        int shadowWidth = DensityUtil.dp2px(itemView.getContext(), 5);
        ShadowHelper.with(clContent)
                .setColor(Color.parseColor("#FFFFFF"))
                .setRadius(radius)
                .setShadowColor(Color.parseColor("#0D000000"))
                .setShadowWidth(shadowWidth)
                .setType(1)
                .show();

        // Taps are routed in this order. A livecast id opens the match-detail route with that id.
        // Otherwise an in-progress or finished match with a matchH5 address opens it through the
        // web-detail route, percent-encoded to fit one url parameter. Anything else shows the
        // 暂无直播间 (no live room) toast. matchItem is captured per bind, so a reused row routes by
        // its current item.
        itemView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(matchItem.getLivecast_id())) {
                    ARouter.jump(v.getContext(), "sinasports://match.detail?id=" + matchItem.getLivecast_id());
                } else if (("2".equals(matchItem.match_status) || "3".equals(matchItem.match_status))
                        && !TextUtils.isEmpty(matchItem.matchH5)) {
                    String encode = URLEncoder.encode(matchItem.matchH5);
                    ARouter.jump(context, "sinasports://web.detail?url="+encode);
                } else {
                    SportsToast.showToast("暂无直播间");
                }
            }
        });
    }
}
