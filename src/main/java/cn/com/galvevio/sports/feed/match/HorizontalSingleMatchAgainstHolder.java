/*
 * Renders one match between two teams as a horizontal card. show() takes the first MatchItem of
 * the bean and fills both team names and logos and a league and round line, then draws a score or
 * schedule block chosen by the match status. onViewCreated() must run before show(), because
 * show() writes to the views it looks up and attaches the tap handler to rootView. A tap opens
 * either a routed web page or the match video screen, and then reports a click event with the
 * bean's channel.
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
import cn.com.galvevio.sports.feed.news.bean.NewsFeedMatchViewHolderBean;
import cn.com.galvevio.sports.stat.SimaManager;
import cn.com.galvevio.sports.utils.AppNavigator;
import cn.com.galvevio.sports.utils.AppUtils;

import com.selvolia.ARouter;
import com.base.aholder.AHolderView;
import com.base.util.DateUtil;
import com.lorlator.bean.MatchItem;
import com.lorlator.util.ViewUtils;

import java.net.URLEncoder;
import java.util.ArrayList;

public class HorizontalSingleMatchAgainstHolder extends AHolderView<NewsFeedMatchViewHolderBean> {

    /**
     * Shared by all instances and parsed once. It is the text colour for the live scores.
     */
    private static int nameColor = Color.parseColor("#1e1e1e");
    private View rootView;
    private ImageView teamIv1;
    private TextView teamTv1;

    private ImageView teamIv2;
    private TextView teamTv2;

    private TextView tvLeagueRound;

    private TextView tvScore1;
    private TextView tvLayoutScore;
    private TextView tvScore2;

    private TextView tvStatus;
    private TextView tvType;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_horizontal_single_against_match, container, false);
    }

    @Override
    protected void onViewCreated(View rootView) {
        // Kept so show() can attach the card's click handler here. The view passed to show() is
        // not used.
        this.rootView = rootView;

        teamIv1 = rootView.findViewById(R.id.team_iv_1);
        teamTv1 = rootView.findViewById(R.id.team_tv_1);

        teamIv2 = rootView.findViewById(R.id.team_iv_2);
        teamTv2 = rootView.findViewById(R.id.team_tv_2);

        tvLeagueRound = rootView.findViewById(R.id.tv_league_round);

        tvScore1 = rootView.findViewById(R.id.tv_score1);
        tvLayoutScore = rootView.findViewById(R.id.tv_layout_score);
        tvScore2 = rootView.findViewById(R.id.tv_score2);

        tvStatus = rootView.findViewById(R.id.tv_status);

        tvType = rootView.findViewById(R.id.tv_type);
    }

    @Override
    public void show(Context ctx, View view, NewsFeedMatchViewHolderBean bean, int position, Bundle bundle) throws Exception {
        if (bean == null) {
            return;
        }

        ArrayList<MatchItem> matchItemList = bean.matchItemList;
        if (matchItemList == null || matchItemList.isEmpty()) {
            return;
        }
        // Only the first item is shown, even when the list holds more.
        final MatchItem matchItem = bean.matchItemList.get(0);
        if (matchItem == null) {
            return;
        }

        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String openType = matchItem.getOpenType();
                String url = matchItem.getDu();
                // Only openType "2" with a non-empty detail URL takes the web route. Any other
                // value, including null, falls through to the match video screen.
                if (!TextUtils.isEmpty(openType) && openType.equals("2") &&
                        !TextUtils.isEmpty(url)) {
                    // The URL becomes the url query parameter of the route, so it is
                    // percent-encoded first. For example, "a?b=1&c=2" becomes "a%3Fb%3D1%26c%3D2",
                    // so its & is not read as a separator of the outer route.
                    url = URLEncoder.encode(url);
                    String path = "sinasports://web.detail?url=" + url;
                    ARouter.jump(ctx, path);
                } else {
                    // The activity receives the match item's string form along with the livecast
                    // id. It starts only when both the context and the built intent are non-null.
                    Intent intent = AppNavigator.newMatchVideoIntentWithItem(ctx, matchItem.getLivecast_id(), matchItem.toString());
                    if (ctx != null && intent != null) {
                        ctx.startActivity(intent);
                    }
                }

                //加码 小图卡片点击
                SimaManager.getInstance().sendEventWithAttribute("CL_news_matchcard", "custom", "CLICK", "", "", "sinasports", "channel", bean.beyondSimaChannel);
            }
        });

        teamTv1.setText(matchItem.getTeam1());
        teamTv2.setText(matchItem.getTeam2());

        // The league type "cba_31" gets round-cropped logos with a grey circle drawable passed as
        // the default. Every other league uses the team-picture loader.
        if ("cba_31".equals(matchItem.getLeagueType())) {
            AppUtils.loadCircleImageOrDefault(teamIv1, matchItem.getFlag1(), R.drawable.sssdk_shape_circle_gray_default);
            AppUtils.loadCircleImageOrDefault(teamIv2, matchItem.getFlag2(), R.drawable.sssdk_shape_circle_gray_default);
        } else {
            AppUtils.loadPicture(matchItem.getFlag1(), teamIv1, AppUtils.PIC_TYPE.TEAM_PIC);
            AppUtils.loadPicture(matchItem.getFlag2(), teamIv2, AppUtils.PIC_TYPE.TEAM_PIC);
        }

        // League and round names are joined by two spaces. For example, league "A" and round "R3"
        // give "A  R3".
        tvLeagueRound.setText(String.format("%s  %s", matchItem.getLeagueType_cn(), matchItem.getRound_cn()));


        // show() runs again on the same views at every refresh, so each branch sets the score and
        // type visibility itself rather than relying on layout defaults.
        switch (matchItem.getStatus()) {
            case FUTURE://赛程显示  日期+时间+直播类型
                tvLayoutScore.setText("VS");

                ViewUtils.GONE(tvScore1, tvScore2);
                ViewUtils.VISIBLE(tvType);

                // The date is read in the YYYY_MM_DD pattern and rewritten as month and day. The
                // time is appended directly after it with no separator.
                String matchRaw = DateUtil.getDateFormat_MM_DD(matchItem.getDate(), DateUtil.YYYY_MM_DD, DateUtil.simpleDateFormat_MM_DD);

                String status = String.format("%s%s", matchRaw, matchItem.getTime());
                tvStatus.setText(status);
                tvStatus.setTextColor(Color.parseColor("#828282"));

                String liveType = matchItem.getLiveType();
                tvType.setText(liveType);
                break;
            case ONGOING://比分显示  比分+进度+直播类型
                ViewUtils.setText(tvLayoutScore, ":");
                ViewUtils.VISIBLE(tvScore1, tvScore2);

                String score1 = matchItem.getScore1();
                // A missing score shows as "0", so neither side of the live score is blank.
                score1 = TextUtils.isEmpty(score1) ? "0" : score1;
                ViewUtils.setText(tvScore1, score1);
                tvScore1.setTextColor(nameColor);

                String score2 = matchItem.getScore2();
                score2 = TextUtils.isEmpty(score2) ? "0" : score2;
                ViewUtils.setText(tvScore2, score2);
                tvScore2.setTextColor(nameColor);
                ViewUtils.VISIBLE(tvType);

                String period_cn = matchItem.getPeriod_cn();
                // With no period text, the label falls back to "进行中" (in progress), drawn in red.
                period_cn = TextUtils.isEmpty(period_cn) ? "进行中" : period_cn;
                tvStatus.setText(period_cn);
                tvStatus.setTextColor(Color.parseColor("#ff3934"));

                String liveType1 = matchItem.getLiveType();
                tvType.setText(liveType1);
                break;
            case FINISH://比赛结束 显示比分
                // Finished matches show both scores and the fixed "已结束" (finished) label, and the
                // live-type view is hidden.
                tvLayoutScore.setText(":");

                ViewUtils.VISIBLE(tvScore1, tvScore2);

                String score3 = matchItem.getScore1();
                score3 = TextUtils.isEmpty(score3) ? "0" : score3;
                ViewUtils.setText(tvScore1, score3);

                String score4 = matchItem.getScore2();
                score4 = TextUtils.isEmpty(score4) ? "0" : score4;
                ViewUtils.setText(tvScore2, score4);

                ViewUtils.GONE(tvType);

                tvStatus.setText("已结束");
                tvStatus.setTextColor(Color.parseColor("#828282"));
                break;
        }
    }
}
