/*
 * Renders one head-to-head Olympic match card. It shows the two teams, the discipline and round,
 * time and venue, and a status block whose layout depends on whether a live room id exists. It
 * also shows scores coloured by winner, an optional extra-info line, medal icons for decided
 * gold-medal matches, and score widths that scale with screen width. onViewCreated caches views
 * and computes the team-name width limits that show later applies. match_status drives most
 * choices: "1" means not started, "2" in progress, and "3" ended. A click on the card opens the
 * live room or a web page, or shows a toast.
 */
package cn.com.galvevio.sports.feed.match;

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

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.parser.MatchItem;
import cn.com.galvevio.sports.utils.AppUtils;
import cn.com.galvevio.sports.utils.TextViewUtils;
import cn.com.galvevio.sports.widget.toast.SportsToast;

import com.lorrorio.annotation.AHolder;
import com.airbnb.lottie.LottieAnimationView;
import com.selvolia.ARouter;
import com.base.aholder.AHolderView;
import com.base.util.DensityUtil;
import com.base.util.DeviceUtils;
import com.base.util.ShadowHelper;

import java.net.URLEncoder;

/**
 * The holder is registered under this tag string through the AHolder annotation.
 */
@AHolder(tag = "TOKYO_OLYMPIC_AGAINST_MATCH_ITEM")
public class TokyoOlympicAgainstMatchItemHolder extends AHolderView<TokyoOlympicMatchHolderBean> {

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
    private TextView tvExtraInfo;
    private ConstraintLayout clExtraInfo;
    private ImageView ivVideoIconNotPlaying;
    private LottieAnimationView playingAnimation;
    private ConstraintLayout clStatusWithLive;
    private TextView tvLiveStatus;
    private TextView tvFinishStatusWithLive;
    private ConstraintLayout clStatusWithoutLive;
    private TextView tvFinishStatusWithoutLive;
    private ConstraintLayout clContent;

    private ImageView ivTeamMedal1;
    private ImageView ivTeamMedal2;

    /**
     * Pixel limits for the team name width, computed once per view in onViewCreated. The
     * with-medal limit is 22dp narrower, which leaves room for the medal icon.
     */
    private int MAX_WITH_MEDAL;
    private int MAX_WITH_OUT_MEDAL;

    /**
     * 判断字符串能不能转化为数字
     */
    public boolean canParseInt(String value) {
        // Accepts only non-empty strings of ASCII digits. For example, "12" passes, while "-1",
        // "1.5" and "3(5)" fail.
        if (TextUtils.isEmpty(value)) {
            return false;
        }
        String regex = "\\d+";
        return value.matches(regex);
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.holder_tokyo_olympic_match_against, parent, false);
    }

    @Override
    protected void onViewCreated(View itemView) {
        tvSport = itemView.findViewById(R.id.tv_sport);
        tvRound = itemView.findViewById(R.id.tv_round);
        tvTime = itemView.findViewById(R.id.tv_time);
        tvVenue = itemView.findViewById(R.id.tv_venue);
        teamIv1 = itemView.findViewById(R.id.iv_team1_logo);
        teamTv1 = itemView.findViewById(R.id.tv_team1_name);
        teamIv2 = itemView.findViewById(R.id.iv_team2_logo);
        teamTv2 = itemView.findViewById(R.id.tv_team2_name);
        tvScore1 = itemView.findViewById(R.id.tv_score1);
        tvScore2 = itemView.findViewById(R.id.tv_score2);
        ivTeamMedal1 = itemView.findViewById(R.id.iv_team1_medal);
        ivTeamMedal2 = itemView.findViewById(R.id.iv_team2_medal);
        ivVideoIconNotPlaying = itemView.findViewById(R.id.iv_video_icon_not_playing);
        playingAnimation = itemView.findViewById(R.id.animation_playing);
        clStatusWithLive = itemView.findViewById(R.id.cl_status_with_live);
        tvLiveStatus = itemView.findViewById(R.id.tv_live_status);
        tvFinishStatusWithLive = itemView.findViewById(R.id.tv_finish_status_with_live);
        clStatusWithoutLive = itemView.findViewById(R.id.cl_status_without_live);
        tvFinishStatusWithoutLive = itemView.findViewById(R.id.tv_finish_status_without_live);
        clExtraInfo = itemView.findViewById(R.id.cl_extra);
        tvExtraInfo = itemView.findViewById(R.id.tv_extra);
        // The typeface is loaded from assets once per created view and applied to both score
        // views.
        Typeface typeface = Typeface.createFromAsset(itemView.getContext().getAssets(), "fonts/Roboto-BlackItalic.ttf");
        tvScore1.setTypeface(typeface);
        tvScore2.setTypeface(typeface);
        clContent = itemView.findViewById(R.id.cl_content);

        // For example, a 1080px screen at density 3 gives 1080 - 885 = 195px with a medal and 1080
        // - 819 = 261px without one.
        int screenWidth = DeviceUtils.getScreenWidth(itemView.getContext());
        MAX_WITH_MEDAL = screenWidth - DensityUtil.dp2px(itemView.getContext(), (float) 295);
        MAX_WITH_OUT_MEDAL = screenWidth - DensityUtil.dp2px(itemView.getContext(), (float) 273);
    }

    @Override
    public void show(Context context, View convertView, TokyoOlympicMatchHolderBean bean, int index, Bundle data) throws Exception {

        if (bean == null) return;
        // A null bean or match item leaves the recycled views showing their previous content.
        MatchItem matchItem = bean.matchItem;

        if (matchItem == null) return;
        teamTv1.setText(matchItem.getTeam1());
        teamTv2.setText(matchItem.getTeam2());
        AppUtils.loadPicture(matchItem.getFlag1(), teamIv1, AppUtils.PIC_TYPE.TEAM_PIC);
        AppUtils.loadPicture(matchItem.getFlag2(), teamIv2, AppUtils.PIC_TYPE.TEAM_PIC);

        tvSport.setText(matchItem.getDiscipline_cn());
        // The event name is prefixed to the round only when it is present.
        if (TextUtils.isEmpty(matchItem.getEventName())) {
            tvRound.setText(matchItem.getRound_cn());
        } else {
            tvRound.setText(matchItem.getEventName() + " " + matchItem.getRound_cn());
        }
        tvTime.setText(matchItem.getTime());
        tvVenue.setText(matchItem.getVenue());

        // 有直播间的赛事（状态）
        if (!TextUtils.isEmpty(matchItem.getLivecast_id())) {
            clStatusWithLive.setVisibility(View.VISIBLE);
            clStatusWithoutLive.setVisibility(View.GONE);
            tvLiveStatus.setText(matchItem.getLiveType());
            // In the live layout, any status other than "2" or "1", including an empty one, is
            // shown as ended.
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
        }

        // 不带直播间的赛事（状态）
        else {
            clStatusWithoutLive.setVisibility(View.VISIBLE);
            clStatusWithLive.setVisibility(View.GONE);
            // In the layout without a live room, an empty status leaves the previous status text
            // unchanged.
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

        // 赛事比分：未开始显示“-”；否则胜方深色、负方浅灰，无法比较胜负时都显示深色
        if ((matchItem.match_status.equals("1"))) {
            // A match that has not started shows a dash for both scores, in light grey.
            tvScore1.setText("-");
            tvScore2.setText("-");
            tvScore1.setTextColor(Color.parseColor("#666666"));
            tvScore2.setTextColor(Color.parseColor("#666666"));
        } else {
            String score1 = matchItem.getScore1();
            if (TextUtils.isEmpty(score1)) {
                // A missing score counts as "0". For example, "" against "2" compares as 0 < 2, so
                // team 2 is drawn dark.
                score1 = "0";
            }
            TextViewUtils.setScoreText(tvScore1, score1);
            String score2 = matchItem.getScore2();
            if (TextUtils.isEmpty(score2)) {
                score2 = "0";
            }
            TextViewUtils.setScoreText(tvScore2, score2);
            // For example, scores "3" and "1" make team 1 #333333 and team 2 #666666. Equal
            // scores, or scores that are not plain digits, make both dark.
            if (canParseInt(score1) && canParseInt(score2)) {
                if (Integer.parseInt(score1) > Integer.parseInt(score2)) {
                    tvScore1.setTextColor(Color.parseColor("#333333"));
                    tvScore2.setTextColor(Color.parseColor("#666666"));
                } else if (Integer.parseInt(score1) < Integer.parseInt(score2)) {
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

        // 赛事额外信息：有内容且赛事未结束时显示
        if (!TextUtils.isEmpty(matchItem.getBright()) && !matchItem.match_status.equals("3")) {
            clExtraInfo.setVisibility(View.VISIBLE);
            tvExtraInfo.setText(matchItem.getBright());
        } else {
            clExtraInfo.setVisibility(View.GONE);
        }

        // 赛事已结束时文字颜色变浅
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
                // 进行中字体高亮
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

        // 金银牌：赛事结束、is_gold 为 1 且有 champion 时显示；champion 等于 team1 的 id 时 team1 为金牌，否则 team2 为金牌
        if (matchItem.match_status.equals("3") && (!TextUtils.isEmpty(matchItem.getIsGold())) && matchItem.getIsGold().equals("1") && (!TextUtils.isEmpty(matchItem.getChampion()))) {
            ivTeamMedal1.setVisibility(View.VISIBLE);
            ivTeamMedal2.setVisibility(View.VISIBLE);
            // Team names are narrowed to the medal limit so the medal icons fit beside them.
            teamTv1.setMaxWidth(MAX_WITH_MEDAL);
            teamTv2.setMaxWidth(MAX_WITH_MEDAL);
            if (matchItem.getChampion().equals(matchItem.getTeam1Id())) {
                ivTeamMedal1.setImageResource(R.drawable.icon_news_glod);
                ivTeamMedal2.setImageResource(R.drawable.icon_news_silver);
            } else {
                ivTeamMedal2.setImageResource(R.drawable.icon_news_glod);
                ivTeamMedal1.setImageResource(R.drawable.icon_news_silver);
            }
        } else {
            ivTeamMedal1.setVisibility(View.GONE);
            ivTeamMedal2.setVisibility(View.GONE);
            teamTv1.setMaxWidth(MAX_WITH_OUT_MEDAL);
            teamTv2.setMaxWidth(MAX_WITH_OUT_MEDAL);
        }

        //设置投影阴影
        int shadowRadius = DensityUtil.dp2px(convertView.getContext(), 3);
        int shadowOffset = DensityUtil.dp2px(convertView.getContext(), 5);


        ShadowHelper.Builder builder = ShadowHelper.with(clContent);
        builder.setColor(Color.parseColor("#FFFFFF"));
        builder.setShadowWidth(shadowRadius);
        builder.setShadowColor(Color.parseColor("#0D000000"));
        builder.setOffsetY(shadowOffset);
        builder.setType(1);
        builder.show();

        // The score width starts at 67dp for a 375dp-wide screen and shrinks by the screen's
        // shortfall, with a floor of 30dp. At density 2, a 700px screen gives 134 - 50 = 84px,
        // while a 600px screen gives -16px and is raised to 60px.
        int screenWidth = DeviceUtils.getScreenWidth(convertView.getContext());
        int width = DensityUtil.dp2px(convertView.getContext(),375);

        int currentWidth = DensityUtil.dp2px(convertView.getContext(),67);
        if (screenWidth < width) {
            currentWidth = currentWidth - (width - screenWidth);
        }
        if (currentWidth < DensityUtil.dp2px(convertView.getContext(), 30)) {
            currentWidth = DensityUtil.dp2px(convertView.getContext(), 30);
        }

        // Both scores get the same width so the two columns stay aligned.
        ViewGroup.LayoutParams layoutParams1 = tvScore1.getLayoutParams();
        layoutParams1.width = currentWidth;
        tvScore1.setLayoutParams(layoutParams1);
        ViewGroup.LayoutParams layoutParams2 = tvScore2.getLayoutParams();
        layoutParams2.width = currentWidth;
        tvScore2.setLayoutParams(layoutParams2);

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 有直播间的赛事：openType 为 2 且 du 不为空时打开网页，否则跳转到直播间
                if (!TextUtils.isEmpty(matchItem.getLivecast_id())) {
                    String openType = matchItem.getOpenType();
                    String du = matchItem.getDu();
                    if (!TextUtils.isEmpty(openType) && openType.equals("2") && !TextUtils.isEmpty(du)) {
                        // The web address is encoded so it can travel as the url query parameter
                        // of the web detail route.
                        String url = URLEncoder.encode(du);
                        ARouter.jump(context, "sinasports://web.detail?url=" + url);
                    } else {
                        ARouter.jump(v.getContext(), "sinasports://match.detail?id=" + matchItem.getLivecast_id());
                    }
                }
                // 没有直播间的赛事：进行中或已结束且有 H5 地址时打开网页，否则提示暂无直播间
                else {
                    // Calling "2".equals on the constant keeps this check from throwing when
                    // match_status is null.
                    if (("2".equals(matchItem.match_status) || "3".equals(matchItem.match_status)) && !TextUtils.isEmpty(matchItem.matchH5)) {
                        String url = URLEncoder.encode(matchItem.matchH5);
                        ARouter.jump(context, "sinasports://web.detail?url=" + url);
                    } else {
                        SportsToast.showToast("暂无直播间");
                    }
                }
            }
        });
    }
}
