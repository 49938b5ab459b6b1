/*
 * Renders a single match without a two-team pairing as a horizontal card. show() takes the first
 * MatchItem of the bean and fills a title, a logo loaded with Glide from the first flag, an
 * optional league label, and a status row picked by the match status. onViewCreated() must run
 * first, because show() uses the looked-up views and attaches the tap handler to rootView. A tap
 * always opens the match video screen and reports a click event with the bean's channel.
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
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.feed.news.bean.NewsFeedMatchViewHolderBean;
import cn.com.galvevio.sports.stat.SimaManager;
import cn.com.galvevio.sports.utils.AppNavigator;

import com.base.aholder.AHolderView;
import com.base.util.DateUtil;
import com.bumptech.glide.Glide;
import com.lorlator.bean.MatchItem;
import com.base.widget.round.RoundCornerImageView;

import java.util.ArrayList;

public class HorizontalSingleMatchNonAgainstHolder extends AHolderView<NewsFeedMatchViewHolderBean> {

    private View rootView;
    private RoundCornerImageView logoView;
    private TextView titleView;
    private TextView leagueTypeView;
    private TextView typeView;
    private TextView timeView;
    /**
     * These are separator dots in the status row. divider1 follows the league label's visibility.
     * divider2 is shown only when both the type and the time labels are visible.
     */
    private TextView divider1, divider2;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_horizontal_single_non_against_match, container, false);
    }

    @Override
    protected void onViewCreated(View rootView) {
        this.rootView = rootView;

        logoView = rootView.findViewById(R.id.iv_logo);
        titleView = rootView.findViewById(R.id.tv_title);
        leagueTypeView = rootView.findViewById(R.id.tv_league_type);
        typeView = rootView.findViewById(R.id.tv_type);
        timeView = rootView.findViewById(R.id.tv_time);
        divider1 = rootView.findViewById(R.id.tv_divider_point_1);
        divider2 = rootView.findViewById(R.id.tv_divider_point_2);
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
        // Only the first item of the list is shown.
        final MatchItem matchItem = bean.matchItemList.get(0);
        if (matchItem == null) {
            return;
        }

        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the two-team card, this tap has no web-route branch. The activity starts
                // only when both the context and the intent are non-null.
                Intent intent = AppNavigator.newMatchVideoIntentWithItem(ctx, matchItem.getLivecast_id(), matchItem.toString());
                if (ctx != null && intent != null) {
                    ctx.startActivity(intent);
                }

                //加码 小图卡片点击
                SimaManager.getInstance().sendEventWithAttribute("CL_news_matchcard", "custom", "CLICK", "", "", "sinasports", "channel", bean.beyondSimaChannel);
            }
        });

        titleView.setText(matchItem.getTitle());

        // Glide is bound to the context passed into show(), so the load follows that context's
        // lifecycle.
        Glide.with(ctx).load(matchItem.getFlag1()).into(logoView);

        // An empty league name hides both the label and its separator, so no stray dot is left in
        // the row.
        if(!TextUtils.isEmpty(matchItem.getLeagueType_cn())){
            leagueTypeView.setVisibility(View.VISIBLE);
            divider1.setVisibility(View.VISIBLE);
            leagueTypeView.setText(matchItem.getLeagueType_cn());
        }else {
            leagueTypeView.setVisibility(View.GONE);
            divider1.setVisibility(View.GONE);
        }

        switch (matchItem.getStatus()) {
            case FUTURE://赛程显示 直播类型+日期+时间
                typeView.setVisibility(View.VISIBLE);
                typeView.setText(matchItem.getLiveType());
                // The time label needs both a date and a time. If either is empty, the label and
                // its separator are hidden and only the live type remains.
                if(!TextUtils.isEmpty(matchItem.getDate()) && !TextUtils.isEmpty(matchItem.getTime())){
                    divider2.setVisibility(View.VISIBLE);
                    timeView.setVisibility(View.VISIBLE);
                    // Converts the YYYY_MM_DD date to month and day, then appends the time with no
                    // separator.
                    String matchRaw = DateUtil.getDateFormat_MM_DD(matchItem.getDate(), DateUtil.YYYY_MM_DD, DateUtil.simpleDateFormat_MM_DD);
                    String status = String.format("%s%s", matchRaw, matchItem.getTime());
                    timeView.setText(status);
                    timeView.setTextColor(Color.parseColor("#828282"));
                }else {
                    divider2.setVisibility(View.GONE);
                    timeView.setVisibility(View.GONE);
                }

                break;
            case ONGOING:

                typeView.setVisibility(View.VISIBLE);
                typeView.setText(matchItem.getLiveType());
                divider2.setVisibility(View.VISIBLE);
                timeView.setVisibility(View.VISIBLE);
                // Live matches show the fixed "进行中" (in progress) text in red instead of a date.
                // The item's period text is not used here.
                timeView.setText("进行中");
                timeView.setTextColor(Color.parseColor("#ff3934"));

                break;
            case FINISH:
                // Finished matches drop the live type and its separator, leaving the time label
                // with "已结束" (finished).
                typeView.setVisibility(View.GONE);
                divider2.setVisibility(View.GONE);
                timeView.setVisibility(View.VISIBLE);
                timeView.setText("已结束");
                timeView.setTextColor(Color.parseColor("#828282"));
                break;
        }
    }
}
