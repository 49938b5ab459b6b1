/*
 * Binds one schedule row: two sides with their images, a score or start time, and a title, plus
 * the row's click and exposure reporting. show() saves the context and bean, then passes the
 * adapter's "type" to setData(), which lays out the row for that type and sets the router field.
 * The click listeners and onExposure() read router and bean from the fields at the moment they
 * run, so onExposure() relies on show() having bound the row first. Both kinds of report go
 * through SimaUtil.reportSima with the same "O4362" code.
 */
package com.lorlator.teamplayer.schedule;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrorio.annotation.AHolder;
import com.selvolia.ARouter;
import com.base.aholder.AHolderView;
import com.lorlator.R;
import com.lorlator.teamplayer.team.bean.TeamScheduleBean;
import com.lorlator.util.SimaUtil;
import com.lorlator.util.TeamPlayerImageUtils;
import com.lorlator.util.ViewUtils;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * The tag here pairs with the display_tpl values that the adapter returns as holder tags.
 */
@AHolder(tag = "team_schedule")
public class TeamScheduleHolder extends AHolderView<TeamScheduleBean> {

    private TextView mTvNameLeft;
    private TextView mTvTitle;
    private TextView mTvScore;
    private TextView mTvNameRight;
    private ImageView mIvPersonLeft;
    private ImageView mIvPersonRight;
    /**
     * Last bound bean; onExposure() and reportClickSima() build their dynamicname from it.
     */
    private TeamScheduleBean bean;
    private Context mContext;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        return inflater.inflate(R.layout.sssdk_item_team_schedule, container, false);
    }

    @Override
    protected void onViewCreated(View view) {

        mIvPersonLeft = view.findViewById(R.id.iv_person_left);
        mTvNameLeft = view.findViewById(R.id.tv_name_left);
        mTvTitle = view.findViewById(R.id.tv_title);
        mTvScore = view.findViewById(R.id.tv_score);
        mTvNameRight = view.findViewById(R.id.tv_name_right);
        mIvPersonRight = view.findViewById(R.id.iv_person_right);
    }

    @Override
    public void show(final Context context,
                     View view,
                     final TeamScheduleBean data,
                     int position,
                     Bundle bundle) throws Exception {
        // Without a bundle there is no type to pick a layout, so the views and fields keep
        // whatever the previous bind set.
        if (data == null || bundle == null) {
            return;
        }

        // getInt returns 0 when the key is absent, which selects the type 0 layout.
        int type = bundle.getInt("type");
        mContext = context;
        bean = data;
        setData(context, view, data, type);
    }

    @Override
    public void onExposure() {
        super.onExposure();
        // dynamicname joins the fields with no spaces around "vs", e.g. date_type_before "X", home
        // "A" and away "B" give "X AvsB".
        Map urlMap = new HashMap<>();
        urlMap.put("trageturi", router);
        urlMap.put("dynamicname", bean.date_type_before + " " + bean.home_name + "vs" + bean.away_name);

        Map<String, Object> properties = new HashMap<String, Object>();
        properties.put("is_sdk", 1);
        // contentid prefers livecast_id and falls back to mid when livecast_id is null or empty;
        // is_sdk is sent only with exposures, not with clicks.
        if (!TextUtils.isEmpty(bean.livecast_id)) {
            properties.put("contentid", bean.livecast_id);
        } else {
            properties.put("contentid", bean.mid);
        }
        SimaUtil.reportSima(mContext, "R1", "O4362", urlMap, properties);
    }

    private void setData(Context context, View contentView,
                         final TeamScheduleBean data, int type) {
        // A type other than 0, 1 and 4 matches no case, so the views keep the texts, images and
        // click listener from the last bind.
        switch (type) {
            case 0:
                // Type 0 puts the away side on the left and uses setBasketballImageView; types 1
                // and 4 put the home side on the left and use setFootballImageView.
                ViewUtils.setText(mTvNameLeft, data.away_name);
                ViewUtils.setText(mTvNameRight, data.home_name);
                TeamPlayerImageUtils.setBasketballImageView(mIvPersonLeft, data.away_url);
                TeamPlayerImageUtils.setBasketballImageView(mIvPersonRight, data.home_url);

                String status = data.status;
                // With an empty status, the score and the title are cleared.
                if (!TextUtils.isEmpty(status)) {
                    // These statuses show the score in the medium font with date_type_after as the
                    // title; any other non-empty status shows the start time in the light font
                    // with date_type_before.
                    if ("complete".equals(status) ||
                            "closed".equals(status) ||
                            "halftime".equals(status) ||
                            "inprogress".equals(status)) {
                        ViewUtils.setText(mTvScore, data.score);
                        ViewUtils.setText(mTvTitle, data.date_type_after);
                        mTvScore.setTextAppearance(context, R.style.sssdk_fontFamily_medium);
                    } else {
                        if (!TextUtils.isEmpty(data.date)) {
                            // substring(5) drops the first five characters of date before the time
                            // is appended, so a date shorter than five characters throws
                            // StringIndexOutOfBoundsException.
                            String s = data.date.substring(5) + " " + data.time;
                            ViewUtils.setText(mTvScore, s);
                        } else {
                            ViewUtils.setText(mTvScore, data.time);
                        }
                        ViewUtils.setText(mTvTitle, data.date_type_before);
                        mTvScore.setTextAppearance(context, R.style.sssdk_fontFamily_light);
                    }
                } else {
                    ViewUtils.setText(mTvScore, "");
                    ViewUtils.setText(mTvTitle, "");
                }
                // router is built even when livecast_id is empty, but the click handler below
                // reports and navigates only when livecast_id is non-empty.
                router = "sinasports://match.detail?id=" + data.livecast_id;
                contentView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!TextUtils.isEmpty(data.livecast_id)) {
                            // The listener reads the router field at click time, not a copy, so it
                            // uses whatever the latest setData() on this holder assigned.
                            reportClickSima(context, data.livecast_id);
                            ARouter.jump(context, router);
                        }
                    }
                });
                break;
            case 1:
                ViewUtils.setText(mTvNameLeft, data.home_name);
                ViewUtils.setText(mTvNameRight, data.away_name);
                TeamPlayerImageUtils.setFootballImageView(mIvPersonLeft, data.home_url);
                TeamPlayerImageUtils.setFootballImageView(mIvPersonRight, data.away_url);

                // Type 1 treats only the status codes "3" and "2" as having a score to show.
                String state = data.status;
                if (!TextUtils.isEmpty(state)) {
                    if ("3".equals(state) ||
                            "2".equals(state)) {
                        ViewUtils.setText(mTvScore, data.score);
                        ViewUtils.setText(mTvTitle, data.date_type_after);
                        mTvScore.setTextAppearance(context, R.style.sssdk_fontFamily_medium);
                    } else {
                        if (!TextUtils.isEmpty(data.date)) {
                            String s = data.date.substring(5) + " " + data.time;
                            ViewUtils.setText(mTvScore, s);
                        } else {
                            ViewUtils.setText(mTvScore, data.time);
                        }
                        ViewUtils.setText(mTvTitle, data.date_type_before);
                        mTvScore.setTextAppearance(context, R.style.sssdk_fontFamily_light);
                    }
                } else {
                    ViewUtils.setText(mTvScore, "");
                    ViewUtils.setText(mTvTitle, "");
                }

                // An open_type of "2" with a non-empty du routes to du as a web page, URL-encoded
                // into the route; otherwise a non-empty mid routes to the match page. Both
                // branches report mid as contentid.
                if (TextUtils.equals("2", data.open_type) && !TextUtils.isEmpty(data.du)) {
                    router = "sinasports://web.detail?url=" + URLEncoder.encode(data.du);
                    contentView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            reportClickSima(context, data.mid);
                            ARouter.jump(context, router);
                        }
                    });
                } else if (!TextUtils.isEmpty(data.mid)) {
                    router = "sinasports://match.detail?id=" + data.mid;
                    contentView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            reportClickSima(context, data.mid);
                            ARouter.jump(context, router);
                        }
                    });
                }
                break;
            case 4:
                ViewUtils.setText(mTvNameLeft, data.home_name);
                ViewUtils.setText(mTvNameRight, data.away_name);
                TeamPlayerImageUtils.setFootballImageView(mIvPersonLeft, data.home_url);
                TeamPlayerImageUtils.setFootballImageView(mIvPersonRight, data.away_url);

                String status_1 = data.status;
                if (!TextUtils.isEmpty(status_1)) {
                    // Type 4 shows the score only for the status codes "2" and "4"; the rest
                    // follows type 1's layout.
                    if ("2".equals(status_1) ||
                            "4".equals(status_1)) {
                        ViewUtils.setText(mTvScore, data.score);
                        ViewUtils.setText(mTvTitle, data.date_type_after);
                        mTvScore.setTextAppearance(context, R.style.sssdk_fontFamily_medium);
                    } else {
                        if (!TextUtils.isEmpty(data.date)) {
                            String s = data.date.substring(5) + " " + data.time;
                            ViewUtils.setText(mTvScore, s);
                        } else {
                            ViewUtils.setText(mTvScore, data.time);
                        }
                        ViewUtils.setText(mTvTitle, data.date_type_before);
                        mTvScore.setTextAppearance(context, R.style.sssdk_fontFamily_light);
                    }
                } else {
                    ViewUtils.setText(mTvScore, "");
                    ViewUtils.setText(mTvTitle, "");
                }

                // As in type 0, the route is always set, but navigation needs a non-empty mid.
                router = "sinasports://match.detail?id=" + data.mid;
                contentView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!TextUtils.isEmpty(data.mid)) {
                            reportClickSima(context, data.mid);
                            ARouter.jump(context, router);
                        }
                    }
                });
                break;

        }
    }

    /**
     * Route of the current row, written by setData() and read by the click listeners, onExposure()
     * and reportClickSima(); it stays null until a case in setData() assigns it.
     */
    private String router;

    /**
     * Sends a click report with code "A2", the current router as targeturi and the given id as
     * contentid; dynamicname comes from the bean field, not from a parameter.
     */
    private void reportClickSima(Context context, String livecastId) {
        Map urlMap = new HashMap<>();
        urlMap.put("targeturi", router);
        urlMap.put("dynamicname", bean.date_type_before + " " + bean.home_name + "vs" + bean.away_name);

        Map<String, Object> properties = new HashMap<>();
        properties.put("contentid", livecastId);

        SimaUtil.reportSima(context, "A2", "O4362", urlMap, properties);
    }


}
