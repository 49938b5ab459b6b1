/*
 * Binds one non-head-to-head match from the Tokyo Olympic schedule to a card view. onCreateView
 * inflates the layout, and onViewCreated caches its child views, which show then fills from the
 * MatchItem inside the bean. Whether the item has a livecast id decides which of the two status
 * layouts is visible. match_status decides the status text, the live animation and the text
 * colours. Both values also decide what a click does: open the live room, open an H5 page or show
 * a toast. show depends on the views cached in onViewCreated, so it must run after it.
 */
package cn.com.galvevio.sports.feed.match;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.parser.MatchItem;
import cn.com.galvevio.sports.widget.toast.SportsToast;

import com.lorrorio.annotation.AHolder;
import com.airbnb.lottie.LottieAnimationView;
import com.selvolia.ARouter;
import com.base.aholder.AHolderView;
import com.base.util.DensityUtil;
import com.base.util.ShadowHelper;

import java.net.URLEncoder;

/**
 * 东京奥运赛程页面的非对抗赛赛事item
 */

@AHolder(tag = "TOKYO_OLYMPIC_NON_AGAINST_MATCH_ITEM")
public class TokyoOlympicNonAgainstMatchItemHolder extends AHolderView<TokyoOlympicMatchHolderBean> {

    private TextView leagueTypeView;//比赛类型
    private TextView titleView;//比赛标题 （比赛名+轮次）
    private TextView timeView;//比赛时间
    private TextView tvVenue;//比赛场馆

    private LottieAnimationView playingAnimation;//正在直播的动画
    private ImageView ivVideoIconNotPlaying;//非正在直播的图标

    /**
     * After show, only one of clStatusWithLive and clStatusWithoutLive is visible, chosen by
     * whether the item has a livecast id.
     */
    private ConstraintLayout clStatusWithLive;//左右下角状态布局(有直播)
    private TextView tvLiveStatus; //左下角直播状态
    private TextView tvFinishStatusWithLive;//右下角比赛状态（有直播）

    private ConstraintLayout clStatusWithoutLive;//右下角状态布局(无直播)
    private TextView tvFinishStatusWithoutLive;//右下角比赛状态（无直播）

    private ConstraintLayout clExtraInfo;//额外信息布局
    private TextView tvExtraInfo;//额外信息

    /**
     * Card container that show decorates with a white rounded background and a shadow.
     */
    private ConstraintLayout clContent;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.holder_tokyo_olympic_match_non_against, parent, false);
    }

    @Override
    protected void onViewCreated(View view) {
        leagueTypeView = view.findViewById(R.id.tv_league_type);
        titleView = view.findViewById(R.id.tv_title);
        ivVideoIconNotPlaying = view.findViewById(R.id.iv_video_icon_not_playing);
        timeView = view.findViewById(R.id.tv_time);
        tvVenue = view.findViewById(R.id.tv_venue);

        playingAnimation = view.findViewById(R.id.animation_playing);

        clStatusWithLive = view.findViewById(R.id.cl_status_with_live);
        tvLiveStatus = view.findViewById(R.id.tv_live_status);
        tvFinishStatusWithLive = view.findViewById(R.id.tv_finish_status_with_live);

        clStatusWithoutLive = view.findViewById(R.id.cl_status_without_live);
        tvFinishStatusWithoutLive = view.findViewById(R.id.tv_finish_status_without_live);

        clExtraInfo = view.findViewById(R.id.cl_extra);
        tvExtraInfo = view.findViewById(R.id.tv_extra);

        clContent = view.findViewById(R.id.cl_content);
    }

    @Override
    public void show(Context context, View view, TokyoOlympicMatchHolderBean data, int fp, Bundle bundle) throws Exception {
        // A null bean or a null match item returns early and leaves every view as it was.
        if (null == data) {
            return;
        }

        MatchItem matchItem = data.matchItem;

        if (null == matchItem) {
            return;
        }

        if (!TextUtils.isEmpty(matchItem.getDiscipline_cn())) {
            leagueTypeView.setVisibility(View.VISIBLE);
            leagueTypeView.setText(matchItem.getDiscipline_cn());
        } else {
            // INVISIBLE rather than GONE keeps the space the label occupies when there is no
            // discipline name.
            leagueTypeView.setVisibility(View.INVISIBLE);
        }

        // The title joins event name and round with a space, e.g. event "Men's Singles" and round
        // "Final" give "Men's Singles Final"; without an event name only the round is shown.
        if (TextUtils.isEmpty(matchItem.getEventName())) {
            titleView.setText(matchItem.getRound_cn());
        } else {
            titleView.setText(matchItem.getEventName() + " " + matchItem.getRound_cn());
        }

        timeView.setText(matchItem.getTime());
        tvVenue.setText(matchItem.getVenue());

        // A non-empty livecast id means the match has a live room, so the left corner shows the
        // live type and the right corner shows the match state.
        if (!TextUtils.isEmpty(matchItem.getLivecast_id())) {
            clStatusWithLive.setVisibility(View.VISIBLE);
            clStatusWithoutLive.setVisibility(View.GONE);
            tvLiveStatus.setText(matchItem.getLiveType());
            // Status "2" means in progress and swaps the static video icon for the playing
            // animation; "1" shows not started; any other value, including empty, shows ended.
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
            // Without a live room the status text is set only for a non-empty status, mapping "1"
            // to not started, "2" to in progress and anything else to ended.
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

        // The highlight line appears only when it has text and the match status is not "3".
        if (!TextUtils.isEmpty(matchItem.getBright()) && !("3".equals(matchItem.match_status))) {
            clExtraInfo.setVisibility(View.VISIBLE);
            tvExtraInfo.setText(matchItem.getBright());
        } else {
            clExtraInfo.setVisibility(View.GONE);
        }

        // Colours follow the status: "3" greys out the discipline and status texts, "2" turns the
        // status texts red, and other values use dark grey. With an empty status the colours are
        // not changed.
        if (!TextUtils.isEmpty(matchItem.match_status)) {
            if (matchItem.match_status.equals("3")) {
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

        // The shadow is rebuilt on every bind, with a 3dp corner radius and a 5dp shadow width
        // converted to pixels for the screen density.
        int radius = DensityUtil.dp2px(view.getContext(), 3);
        int elevation = DensityUtil.dp2px(view.getContext(), 5);
        ShadowHelper.Builder shadowHelper = ShadowHelper.with(clContent);
        shadowHelper.setColor(Color.parseColor("#FFFFFF"));//底色
        shadowHelper.setRadius(radius); // 圆角大小
        shadowHelper.setShadowColor(Color.parseColor("#0D000000")); // 阴影颜色
        shadowHelper.setShadowWidth(elevation); // 阴影大小
        shadowHelper.setType(1); // 控制阴影位置
        shadowHelper.show();

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A livecast id takes precedence and opens the match detail route with that id,
                // whatever the status.
                if (!TextUtils.isEmpty(matchItem.getLivecast_id())) {
                    ARouter.jump(view.getContext(), "demoapp://match.detail?id=" + matchItem.getLivecast_id());
                } else {
                    // Without a live room, an in-progress or finished match that has an H5 link
                    // opens it through the web route. The link is URL-encoded so that its own
                    // query characters stay inside the url parameter.
                    if (("2".equals(matchItem.match_status) || "3".equals(matchItem.match_status))
                            && !TextUtils.isEmpty(matchItem.matchH5)) {
                        String enCodeStr = URLEncoder.encode(matchItem.matchH5);
                        ARouter.jump(context, "demoapp://web.detail?url=" + enCodeStr);
                        return;
                    }
                    // Not-started matches, and matches without an H5 link, fall through to a toast
                    // saying there is no live room.
                    SportsToast.showToast("暂无直播间");
                }
            }
        });
    }
}
