/*
 * Binds one OlympicMatchItem, a group of PhaseChild sessions, into a recycled list row.
 * onCreateView inflates the row and keeps the inflater, onViewCreated caches the child views, and
 * show first hides every optional view, then fills in the discipline, the title, the start time
 * and the per-session child rows. With one session the row is not expandable and shows a video
 * button when that session has a match id; with several sessions the row can expand, and the
 * item's isExpand flag carries the open state across rebinds. onClick then toggles that state or
 * opens the first session's match detail.
 */
package cn.com.galvevio.sports.adapter.holder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.bean.OlympicMatchItem;
import cn.com.galvevio.sports.bean.PhaseChild;
import cn.com.galvevio.sports.utils.DateFormatUtil;
import cn.com.galvevio.sports.utils.JumpUtil;

import com.base.adapter.BaseHolder;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nostra13.universalimageloader.core.ImageLoader;

import custom.android.util.DensityUtil;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

public class OlympicMatchListHolder extends BaseHolder<OlympicMatchItem> implements View.OnClickListener {


    private TextView tv_time;
    private LinearLayout layout_competitor;
    private FrameLayout layout_expand;
    private TextView tv_type;
    private ImageView iv_country;
    private ImageView iv_medal;
    private TextView tv_content;
    private ImageView iv_expand;
    private ImageView iv_video;
    private ObjectAnimator objectAnimator = new ObjectAnimator();

    private LayoutInflater mInflater;
    private Context mContext;
    private View mCreateView;
    private OlympicMatchItem mData;
    /**
     * Prefix for the result pages built from a session's controller and UnitCode when its report
     * is not opened as an article.
     */
    private String baseUrl = "http://match.2016.galvevio.com.cn/";
    /**
     * Replaced in onViewCreated by tv_content's own params from the layout XML, so show can
     * restore the original margins on a recycled row.
     */
    LinearLayout.LayoutParams mDefaultparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    /**
     * Reused for single-session rows that have competitors: 14dp top margin, 0 bottom margin.
     */
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

    private View view_divider_competitor;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept so the child, divider and competitor rows can be inflated later in show.
        mInflater = inflater;
        mCreateView = inflater.inflate(R.layout.item_olympic_match, container, false);
        return mCreateView;
    }

    @Override
    protected void onViewCreated(View v, Bundle savedInstanceState) {
        tv_time = (TextView) v.findViewById(R.id.tv_time);
        layout_competitor = (LinearLayout) v.findViewById(R.id.layout_competitor);
        layout_expand = (FrameLayout) v.findViewById(R.id.layout_expand);
        tv_type = (TextView) v.findViewById(R.id.tv_type);
        iv_country = (ImageView) v.findViewById(R.id.iv_country);
        iv_medal = (ImageView) v.findViewById(R.id.iv_medal);
        iv_video = (ImageView) v.findViewById(R.id.iv_video);
        iv_expand = (ImageView) v.findViewById(R.id.iv_expand);
        tv_content = (TextView) v.findViewById(R.id.tv_content);
        mDefaultparams = (LinearLayout.LayoutParams) tv_content.getLayoutParams();
        view_divider_competitor = v.findViewById(R.id.view_divider_competitor);
    }

    @Override
    public void show(Context context, View v, OlympicMatchItem data, int pos, Bundle savedInstanceState) {
        mContext = context;
        // A null or empty session list returns here before any view is reset or filled.
        if (data.list == null || data.list.isEmpty()) {
            return;
        }
        mData = data;
        //默认隐藏视频和展开
        iv_video.setVisibility(View.INVISIBLE);
        iv_expand.setVisibility(View.GONE);
        iv_medal.setVisibility(View.GONE);
        iv_country.setVisibility(View.GONE);
        layout_competitor.setVisibility(View.GONE);
        view_divider_competitor.setVisibility(View.GONE);
        // The expand rotation uses setFillAfter, so without this a recycled row could keep a
        // rotated arrow from its previous item.
        iv_expand.clearAnimation();
        // The first session supplies the type, the title and the match id for the top-level video
        // button.
        PhaseChild phase = data.list.get(0);

        // Each flag shows if any session has "1"; the loop does not stop at the first match, which
        // only repeats the same setVisibility.
        for (PhaseChild m : data.list) {
            if ("1".equals(m.chinajoin)) {
                iv_country.setVisibility(View.VISIBLE);
            }
            if ("1".equals(m.Medal)) {
                iv_medal.setVisibility(View.VISIBLE);
            }
        }

        layout_expand.setOnClickListener(this);
        iv_video.setOnClickListener(this);

        //展示类型
        tv_type.setText(phase.DisciplineName);
        //展示名称
        if (data.list.size() <= 1) {
            // Concatenation turns the Spanned results of Html.fromHtml into plain strings, so
            // markup is stripped and no styling survives.
            tv_content.setText(Html.fromHtml(phase.EventName) + "-" + Html.fromHtml(phase.UnitName));
        } else {
            // The session count is appended, e.g. three sessions give "Event-Unit(共3场)".
            tv_content.setText(Html.fromHtml(phase.EventName) + "-" + Html.fromHtml(phase.UnitName) + "(共" + data.list.size() + "场)");
        }
        //日期
        setDate(data.nextDay, data.StartBjDate);
        // The recycled row still holds the previous item's children, and addComPetitorView only
        // appends, so they must be removed first.
        layout_competitor.removeAllViews();
        // Recomputed on every bind because onClick refuses to toggle when it is false.
        data.canExpand = false;
        tv_content.setLayoutParams(mDefaultparams);

        // Default background; the multi-session branch overrides it with white.
        mCreateView.setBackgroundResource(R.drawable.bg_olympic_match_competitor);

        if (data.list.size() <= 1) {
            //如果只有一个不可展开
            if (!TextUtils.isEmpty(phase.getMatchId())) {
                // The button stays INVISIBLE, keeping its space, unless the session has a match
                // id.
                iv_video.setVisibility(View.VISIBLE);
            }

            // With exactly one competitor the layout is shown but addComPetitorView adds no child
            // for that session, since it needs two or more.
            if (phase.mCompetitorList != null && !phase.mCompetitorList.isEmpty()) {
                layout_competitor.setVisibility(View.VISIBLE);
                params.topMargin = DensityUtil.dip2px(mContext, 14);
                params.bottomMargin = 0;
                tv_content.setLayoutParams(params);
            }
        } else {
            //可展开
            mCreateView.setBackgroundResource(R.color.white);
            data.canExpand = true;
            iv_expand.setVisibility(View.VISIBLE);
            // The icon is chosen from isExpand instead of rotated, because the animation was
            // cleared above.
            if (mData.isExpand) {
                iv_expand.setImageResource(R.drawable.ic_olympic_up);
                layout_competitor.setVisibility(View.VISIBLE);
            } else {
                iv_expand.setImageResource(R.drawable.ic_olympic_drop);
                layout_competitor.setVisibility(View.GONE);
            }
        }
        // Runs even while collapsed, so the children already exist when the user expands the row.
        addComPetitorView(data);
    }

    /**
     * Adds one child per session: a text-only row when it has no competitors, a head-to-head row
     * when it has two or more, and nothing when it has exactly one.
     */
    private void addComPetitorView(OlympicMatchItem data) {
        if (data.list == null || data.list.isEmpty()) {
            return;
        }

        if (data.list.size() <= 1) {
            //只有一个则不要分割线
            view_divider_competitor.setVisibility(View.GONE);
        } else {
            view_divider_competitor.setVisibility(View.VISIBLE);
        }

        for (final PhaseChild data1 : data.list) {
            if (data1.mCompetitorList == null || data1.mCompetitorList.isEmpty()) {
                //没有选手的PhaseChild
                layout_competitor.addView(onCreateNoCompetitor(data1));
            } else if (data1.mCompetitorList.size() >= 2) {
                layout_competitor.addView(onCreateCompetitor(data1));
            }

            // For distinct entries a divider follows every session but the last, e.g. three
            // sessions give view, divider, view, divider, view.
            if (data.list.indexOf(data1) != data.list.size() - 1) {
                //加入分割线
                layout_competitor.addView(onCreateDividerView());
            }
        }
    }

    private View onCreateDividerView() {
        // Inflated with a null parent, so the root's layout_ attributes from the XML are not
        // applied.
        return mInflater.inflate(R.layout.view_divider, null, false);
    }

    /**
     * Overwritten each time a child row is built, so they refer only to the latest row; the
     * listeners capture their own PhaseChild instead.
     */
    private TextView tv_content_no_competitor;
    private FrameLayout layout_video_competitor;

    private View onCreateNoCompetitor(final PhaseChild data) {
        View v = mInflater.inflate(R.layout.item_olympic_match_no_competitor, null, false);
        tv_content_no_competitor = (TextView) v.findViewById(R.id.tv_content);
        tv_content_no_competitor.setText(data.UnitName);
        layout_video_competitor = (FrameLayout) v.findViewById(R.id.layout_video_competitor);
        // Hidden but still taking up space by default, and shown below only when a match id
        // exists; the click handler checks the id again.
        layout_video_competitor.setVisibility(View.INVISIBLE);
        layout_video_competitor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(data.getMatchId())) {
                    Intent intent = JumpUtil.getMatchDetail(mContext, data.getMatchId());
                    mContext.startActivity(intent);
                }
            }
        });

        if (!TextUtils.isEmpty(data.getMatchId())) {
            layout_video_competitor.setVisibility(View.VISIBLE);
        }
        // Unlike head-to-head rows, this row stays clickable even when the item has a single
        // session.
        v.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent;
                // Reports hosted on 2016.galvevio.com.cn open as articles. Otherwise a result page is
                // built: controller "c" and UnitCode "u" give baseUrl + "c/result/u".
                if (!TextUtils.isEmpty(data.resultreport) && data.resultreport.contains("2016.galvevio.com.cn")) {
                    intent = JumpUtil.getNewsTextInArticleSDK(mContext, data.resultreport);
                } else {
                    intent = JumpUtil.getWebNews(mContext, baseUrl + data.controller + "/result/" + data.UnitCode);
                }
                mContext.startActivity(intent);
            }
        });

        return v;
    }

    private View onCreateCompetitor(final PhaseChild data) {
        // The no-argument overload must run first, because it assigns the tv_title, iv_country and
        // layout_video_competitor fields that are read next.
        View v = onCreateCompetitor();
        // The caller only gets here with two or more competitors; only the first two are shown.
        tv_title_1.setText(data.mCompetitorList.get(0).Name);
        tv_title_2.setText(data.mCompetitorList.get(1).Name);

        if (!TextUtils.isEmpty(data.getMatchId())) {
            layout_video_competitor.setVisibility(View.VISIBLE);
        }
        layout_video_competitor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(data.getMatchId())) {
                    Intent intent = JumpUtil.getMatchDetail(mContext, data.getMatchId());
                    mContext.startActivity(intent);
                }
            }
        });
        // A single-session item gets no row click. With several sessions the click opens an
        // article or result page, as in onCreateNoCompetitor.
        if (mData.list.size() <= 1) {
            v.setClickable(false);
        } else {
            //多个的话添加事件
            v.setClickable(true);
            v.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent;
                    if (!TextUtils.isEmpty(data.resultreport) && data.resultreport.contains("2016.galvevio.com.cn")) {
                        intent = JumpUtil.getNewsTextInArticleSDK(mContext, data.resultreport);
                    } else {
                        intent = JumpUtil.getWebNews(mContext, baseUrl + data.controller + "/result/" + data.UnitCode);
                    }
                    mContext.startActivity(intent);
                }
            });
        }

        // Universal Image Loader fetches each flag URL into this row's image views.
        ImageLoader.getInstance().displayImage(data.mCompetitorList.get(0).CountryFlag, iv_country_1);
        ImageLoader.getInstance().displayImage(data.mCompetitorList.get(1).CountryFlag, iv_country_2);
        return v;
    }

    private View competitorView;
    private ImageView iv_country_1;
    private TextView tv_title_1;
    private ImageView iv_country_2;
    private TextView tv_title_2;

    private View onCreateCompetitor() {
        // Each call inflates a new row and repoints the shared fields at its views, so they stay
        // valid only until the next call.
        competitorView = mInflater.inflate(R.layout.item_olympic_match_competitor, null, false);
        iv_country_1 = (ImageView) competitorView.findViewById(R.id.iv_country_1);
        iv_country_2 = (ImageView) competitorView.findViewById(R.id.iv_country_2);
        tv_title_1 = (TextView) competitorView.findViewById(R.id.tv_title_1);
        tv_title_2 = (TextView) competitorView.findViewById(R.id.tv_title_2);
        layout_video_competitor = (FrameLayout) competitorView.findViewById(R.id.layout_video_competitor);
        layout_video_competitor.setVisibility(View.INVISIBLE);
        return competitorView;
    }

    /**
     * The hour is not padded but the minutes are: 9:05 shows as "9:05" and 14:30 as "14:30". The
     * nextDay text is prefixed as is. The hour and minute come from Calendar.getInstance, so they
     * are in the device's default time zone.
     */
    private void setDate(String nextDay, String dateTime) {
        Calendar cal;
        try {
            Date mNowDate = DateFormatUtil.getGMT8Format().parse(dateTime);
            cal = Calendar.getInstance();
            cal.setTime(mNowDate);
            StringBuffer buffer = new StringBuffer();
            buffer.append(cal.get(Calendar.HOUR_OF_DAY));
            buffer.append(":");
            if (cal.get(Calendar.MINUTE) < 10) {
                buffer.append("0");
            }
            buffer.append(cal.get(Calendar.MINUTE));
            tv_time.setText(nextDay + "" + buffer);
        } catch (ParseException e) {
            // On a parse failure only the stack trace is printed, and tv_time keeps whatever text
            // the recycled row had.
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_expand:
                // Single-session rows cannot toggle, because show set canExpand to false.
                if (!mData.canExpand) {
                    return;
                }

                Animation animation;
                // Collapsing rotates the arrow 180→360 and expanding rotates it 0→180, over 400ms.
                // setFillAfter holds the end angle, and isExpand is written back so show can
                // restore the state on rebind.
                if (layout_competitor.getVisibility() == View.VISIBLE) {
                    layout_competitor.setVisibility(View.GONE);
                    animation = new RotateAnimation(180f, 360f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
                    mData.isExpand = false;
                } else {
                    layout_competitor.setVisibility(View.VISIBLE);
                    animation = new RotateAnimation(0f, 180f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
                    mData.isExpand = true;
                }
                animation.setDuration(400);
                animation.setFillAfter(true);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                iv_expand.startAnimation(animation);
                break;
            case R.id.iv_video:
                // Uses the first session's match id; nothing happens without mData, a list or a
                // non-empty id.
                PhaseChild data = null;
                if (mData != null && mData.list != null) {
                    data = mData.list.get(0);
                }
                if (data != null && !TextUtils.isEmpty(data.getMatchId())) {
                    Intent intent = JumpUtil.getMatchDetail(mContext, data.getMatchId());
                    mContext.startActivity(intent);
                }
                break;
        }
    }
}
