/*
 * Shows a filterable schedule list with a horizontal date strip, two pop-up pickers (one fed by
 * the disciplines list, one by the venues list) and two toggles (country and final). On activity
 * creation, requestDisciplineAndDate fetches the available dates, disciplines and venues, picks a
 * default for each and then calls requestSchedule. requestSchedule sends the selected filters as
 * query parameters and fills the RecyclerView. Every filter change, pull-to-refresh and a
 * 30-second repeating task call requestSchedule again. The task runs only while the fragment and
 * each parent fragment are visible and resumed. The selected* fields are the state shared between
 * the widgets' listeners and the requests.
 */
package cn.com.galvevio.sports.fragment;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.galvevio.sports.stat.SimaManager;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.adapter.TokyoOlympicScheduleAdapter;
import cn.com.galvevio.sports.app.MainActivity;
import cn.com.galvevio.sports.base.BaseLoadFragment;
import cn.com.galvevio.sports.parser.MatchItem;
import cn.com.galvevio.sports.parser.TokyoOlympicScheduleDisciplineAndDateParser;
import cn.com.galvevio.sports.parser.TokyoOlympicScheduleParser;
import cn.com.galvevio.sports.widget.ShowDownTokyoOlympicDisciplines;
import cn.com.galvevio.sports.widget.pullrefresh.NestedScrollPullRefreshLayout;
import cn.com.galvevio.sports.widget.pullrefresh.OnDoRefreshListener;
import cn.com.galvevio.sports.widget.pullrefresh.loading.theme.CartoonPullHeaderView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selvolia.annotation.ARouter;
import com.obneren.ObnerenClient;
import com.obneren.RequestBuilder;
import com.base.util.DensityUtil;
import com.base.util.FragmentStateUtils;
import com.nineoldandroids.view.ViewHelper;

import app.executor.ExecutorHolder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Route annotation that lets this fragment be opened by URI inside the given host activity; the
 * fragment itself does not read the URI.
 */
@ARouter(activity = "cn.com.galvevio.sports.app.SubActivityTitle", uri = "sinasports://match.list.tokyoolympic")
public class TokyoOlympicScheduleAndResultsFragment extends BaseLoadFragment {

    private RecyclerView mRecycleview;
    /**
     * Container of the filter bar; it is the top anchor of the full-page loading view and the
     * anchor both pop-up pickers drop down from.
     */
    private ConstraintLayout mCountriesCl;//常用赛程
    private HorizontalScrollView mDatesSv;//日期滚动条
    private LinearLayout mDatesContainer;
    private ConstraintLayout mLeftDatesArrowCl; //日历滚动左箭头布局
    private ImageView mLeftDatesArrowIv; //日历滚动左箭头
    private ConstraintLayout mRightDatesArrowCl;//日历滚动右箭头布局
    private ImageView mRightDatesArrowIv;//日历滚动右箭头
    private TextView mDisciplineTagTv;//当前选中大项标签
    /**
     * Clickable background of the discipline picker; its drawable and the label colour switch
     * between grey for the first entry and red for any other entry.
     */
    private LinearLayout mDisciplineBgLl;//更多大项按钮
    private ImageView mDisciplineArrow;//更多大项箭头
    private LinearLayout mVenueLl;//按场馆选择按钮
    private TextView mVenueTv;//当前选中场馆标签
    private ImageView mVenueArrow; //当前选中场馆箭头
    private LinearLayout mCountrySelectLl;
    private ImageView mCountrySelectIv;
    private LinearLayout mFinalSelectLl;
    private ImageView mFinalSelectIv;
    private ShowDownTokyoOlympicDisciplines showDownTokyoOlympicDisciplines;
    private ShowDownTokyoOlympicDisciplines showDownOlympicVenues;
    private TokyoOlympicScheduleAdapter mAdapter;//主列表适配器
    private NestedScrollPullRefreshLayout pullRefreshLayout;//下拉刷新框

    /**
     * Empty until the metadata request succeeds; requestSchedule does nothing while this,
     * selectedVenueCode or selectedDate is empty.
     */
    private String selectedDisciplineCode = ""; //当前选中赛项code
    /**
     * Holds a date string in the same form as the server's date list; the date strip highlights a
     * cell by plain string equality against it.
     */
    private String selectedDate = ""; //当前选中日期
	/**
	 * Toggled between "ALL" and "CHN" by mCountrySelectLl and sent as the country parameter.
	 */
	private String selectedCountry = "ALL"; //当前选中国家
	/**
	 * Toggled between "0" and "1" by mFinalSelectLl and sent as the final parameter.
	 */
	private String isFinal = "0";
    private String selectedVenueCode = "";//当前选中场馆

    /**
     * Replaced on each successful metadata load; entry 0 is the default selection, and its name
     * decides the grey or red styling of the label.
     */
    private List<TokyoOlympicScheduleDisciplineAndDateParser.TokyoOlympicScheduleDisciplineBean> disciplines = new ArrayList<>();
    /**
     * Same role as disciplines but for the venue picker; both pickers use the same bean type and
     * widget class.
     */
    private List<TokyoOlympicScheduleDisciplineAndDateParser.TokyoOlympicScheduleDisciplineBean> venues = new ArrayList<>();

    /**
     * Remembered so that refreshLoad retries the request that was showing the loading view:
     * metadata when true, schedule only when false.
     */
    private boolean isFullPageLoading;    //标志当前是全局加载还是局部加载，true为全局加载

    /**
     * Resizes the base class's load view (mRootLoadView) by re-anchoring it with a ConstraintSet.
     * Returns without changes if the root view is gone, for example after onDestroyView. Full
     * loading covers the filter bar and the list. Partial loading covers only the list area, so
     * the filters stay usable while a schedule request is pending.
     */
    private void configLoadingLayout(boolean isFullLoading) {
        ConstraintLayout fragmentLayout = (ConstraintLayout) getView();
        if (FragmentStateUtils.isUnavailable(fragmentLayout)) {
            return;
        }
        isFullPageLoading = isFullLoading;

        //改局加载的布局高度
        ViewGroup.LayoutParams rootLayoutParams = mRootLoadView.getLayoutParams();
        // Height 0 is match-constraints in a ConstraintLayout, so the top and bottom connections
        // below set the view's actual height.
        rootLayoutParams.height = 0;
        mRootLoadView.setLayoutParams(rootLayoutParams);

        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(fragmentLayout);
        //1.改变布局顶部约束
        if (isFullLoading) {
            constraintSet.connect(R.id.page_load, ConstraintSet.TOP, R.id.cl_countries, ConstraintSet.TOP);
        } else {
            constraintSet.connect(R.id.page_load, ConstraintSet.TOP, R.id.fl_schedule, ConstraintSet.TOP);
        }

        //2.改变布局底部约束
        constraintSet.connect(R.id.page_load, ConstraintSet.BOTTOM, R.id.fl_schedule, ConstraintSet.BOTTOM);
        constraintSet.applyTo(fragmentLayout);
        // An opaque background hides the stale list or filters beneath the loading or empty view.
        mRootLoadView.setBackgroundColor(Color.parseColor("#ffffff"));
    }

    //填充日期滚动条
    private void fillDatesNav(List<String> datesArray) {
        mDatesContainer.removeAllViews();
        if(datesArray == null || datesArray.isEmpty()) {
            return;
        }
        int length = datesArray.size();
        // Each cell is 25dp wide with a 22dp right margin, so consecutive cells start 47dp apart;
        // the 47dp constant used for scrolling relies on these two values.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtil.dpToPx(mContext, 25), ViewGroup.LayoutParams.MATCH_PARENT);
        int ePad = DensityUtil.dpToPx(mContext, 22);
        params.setMargins(0, 0, ePad, 0);
        for(int dIndx = 0; dIndx < length; dIndx++) {
            final String dateText = datesArray.get(dIndx);
            TokyoOlympicScheduleDateLayout tv = new TokyoOlympicScheduleDateLayout(mContext);
            tv.setLayoutParams(params);
            tv.setContent(dateText);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the date that is already selected sends no request; it only
                    // re-centres the strip.
                    if(!selectedDate.equals(dateText)) {
                        selectedDate = dateText;
                        requestSchedule();
                        //设置日期高亮
                        for(int cIndx = 0; cIndx < mDatesContainer.getChildCount(); cIndx++) {
                            if(mDatesContainer.getChildAt(cIndx) instanceof TokyoOlympicScheduleDateLayout) {
                                TokyoOlympicScheduleDateLayout csdl = (TokyoOlympicScheduleDateLayout) mDatesContainer.getChildAt(cIndx);
                                csdl.setHighlighted(selectedDate.equals(csdl.getDate()));
                            }
                        }
                    }
                    // Centres the tapped cell: e.g. cell left 470px, strip width 1000px, cell
                    // width 75px gives 470 - (500 - 37) = 7px of scroll.
                    int sX = view.getLeft() - (mDatesSv.getWidth() / 2 - view.getWidth() / 2);
                    mDatesSv.smoothScrollTo(sX, 0);
                }
            });
            mDatesContainer.addView(tv);
        }
        //高亮当前选中日期，并且滚动到该位置
        for(int cIndx = 0; cIndx < mDatesContainer.getChildCount(); cIndx++) {
            if(mDatesContainer.getChildAt(cIndx) instanceof TokyoOlympicScheduleDateLayout) {
                TokyoOlympicScheduleDateLayout csdl = (TokyoOlympicScheduleDateLayout) mDatesContainer.getChildAt(cIndx);
                if(csdl.getDate().equals(selectedDate)) {
                    csdl.setHighlighted(true);
                    // Cell left edges are estimated as index × 47dp rather than read from the
                    // view, because the new cells have not been laid out yet; e.g. index 4 gives
                    // 188dp before the centring offset.
                    final int sX = cIndx * DensityUtil.dpToPx(getContext(), 47) - (mDatesSv.getWidth() / 2 - csdl.getWidth()/2);
                    // The scroll is deferred to the next global layout because the strip cannot
                    // scroll to an offset beyond content it has not measured yet; the listener
                    // removes itself so it runs once.
                    mDatesSv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver
                            .OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            mDatesSv.getViewTreeObserver()
                                    .removeGlobalOnLayoutListener(this);

                            mDatesSv.scrollTo(sX, 0);
                        }
                    });
                    break;
                }
            }
        }
    }

    /**
     * Today's date in the device's default time zone, formatted yyyy-MM-dd; it is matched against
     * the server's date list by string equality, so both must use this format.
     */
    private String todayString() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        sdf.setTimeZone(TimeZone.getDefault());
        return sdf.format(new Date());
    }

    @Override
    protected void refreshLoad() {
        if (isFullPageLoading) {
            requestDisciplineAndDate();
        } else  {
            requestSchedule();
        }
    }

    @Override
    public void setPageLoadedStatus(int status) {
        int img = 0;
        int msgRes = 0;
        switch (status) {
            case -1:
                img = R.drawable.empty_refresh;
                msgRes = R.string.empty_network_error;
                break;
            default:
                img = R.drawable.empty_content_v413;
                msgRes = R.string.sssdk_msg_empty_olympic_schedule;
                break;
        }
        setPageLoadedStatus(status, img, msgRes, "");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        simaReport();

        if (!hidden) {
            startAutoRefresh();
        } else {
            stopAutoRefresh();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        simaReport();

        if(isVisibleToUser) {
            startAutoRefresh();
        } else {
            stopAutoRefresh();
        }
    }

    /**
     * Sends the click event only when this fragment and every ancestor fragment report a true
     * user-visible hint, and this fragment is not hidden, is resumed and is not detached. Calls
     * while the fragment is off-screen are therefore dropped.
     */
    private void simaReport() {
        Fragment bottomFragment = this;
        // Walks up the parent chain because a nested pager can set this fragment's hint to true
        // while its parent page is the one not shown.
        while(bottomFragment != null) {
            if(!bottomFragment.getUserVisibleHint()) {
                return;
            }

            bottomFragment = bottomFragment.getParentFragment();
        }
        if(!getUserVisibleHint() || isHidden() || !isResumed() || isDetached()) {
            return;
        }

        SimaManager.getInstance().sendEvent("CLICK_match_2022Olympic_Schedule", "custom", "CLICK", "", "", "sinasports");
    }

    @Override
    public void onPause() {
        super.onPause();

        stopAutoRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();

        simaReport();
        startAutoRefresh();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        requestDisciplineAndDate();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_tokyo_olympic_schedule_and_results, container, false);

        mRecycleview = root.findViewById(R.id.rv_schedule);
        mCountriesCl = root.findViewById(R.id.cl_countries);
        mDatesSv = root.findViewById(R.id.sv_dates);
        mDatesContainer = root.findViewById(R.id.ll_dates_container);
        mLeftDatesArrowCl = root.findViewById(R.id.cl_left_date_arrow);
        mLeftDatesArrowIv = root.findViewById(R.id.iv_left_date_arrow);
        mRightDatesArrowCl = root.findViewById(R.id.cl_right_date_arrow);
        mRightDatesArrowIv = root.findViewById(R.id.iv_right_date_arrow);
        mDisciplineTagTv = root.findViewById(R.id.tv_current_discipline);
        // Despite the ids, these views belong to the discipline picker button, as the click
        // handler in onViewCreated shows.
        mDisciplineBgLl = root.findViewById(R.id.ll_other_country);
        mDisciplineArrow = root.findViewById(R.id.iv_other_country_arrow);
        mVenueLl = root.findViewById(R.id.ll_venues);
        mVenueTv = root.findViewById(R.id.tv_current_venue);
        mVenueArrow = root.findViewById(R.id.iv_venue_arrow);

        // Country toggle views; the checked icon means selectedCountry is "CHN".
        mCountrySelectLl = root.findViewById(R.id.ll_chn);
        mCountrySelectIv = root.findViewById(R.id.iv_chn_select_icon);
        mFinalSelectLl = root.findViewById(R.id.ll_final);
        mFinalSelectIv = root.findViewById(R.id.iv_final_select_icon);

        pullRefreshLayout = root.findViewById(R.id.pull_to_refresh_View);

        return onCreatePageLoadView(root);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mRecycleview.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new TokyoOlympicScheduleAdapter(view.getContext());
        mRecycleview.setAdapter(mAdapter);

        mDisciplineBgLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //改变更多大项布局颜色
                mDisciplineTagTv.setTextColor(Color.parseColor("#ffff3934"));
                mDisciplineBgLl.setBackgroundResource(R.drawable.bg_olympic_other_countr_selected);
                mDisciplineArrow.setImageResource(R.drawable.icon_arrow_up_red);
                //打开大项弹窗
                showPopDownOtherCountries();
            }
        });

        mVenueLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //改变更按场馆选择颜色
                mVenueTv.setTextColor(Color.parseColor("#ffff3934"));
                mVenueLl.setBackgroundResource(R.drawable.bg_olympic_other_countr_selected);
                mVenueArrow.setImageResource(R.drawable.icon_arrow_up_red);
                //打开场馆弹窗
                showPopDownOtherVenues();
            }
        });

        pullRefreshLayout.setRefreshView(new CartoonPullHeaderView(view.getContext()));
        // Pull-to-refresh reloads the schedule only, keeping the current dates, discipline and
        // venue.
        pullRefreshLayout.setOnRefreshListener(new OnDoRefreshListener() {
            @Override
            public void doRefresh() {
                requestSchedule();
            }
        });

        //滑动时箭头颜色
        ViewHelper.setAlpha(mLeftDatesArrowIv, 0.2f);
        mLeftDatesArrowCl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Because maxX is the strip width, the test currX - dX <= maxX reduces to scrollX
                // <= dX, i.e. this step reaches the start and the left arrow is dimmed.
                int currX = mDatesSv.getScrollX() + mDatesSv.getWidth();
                int maxX = mDatesSv.getWidth();
                // One arrow step is three cells: 3 × 47dp = 141dp.
                int dX = DensityUtil.dpToPx(getContext(), 47) * 3;
                if(currX - dX <= maxX) {
                    ViewHelper.setAlpha(mLeftDatesArrowIv, 0.2f);
                } else {
                    ViewHelper.setAlpha(mLeftDatesArrowIv, 1.0f);
                }
                // After any step left there is content to the right, so the right arrow is shown
                // at full opacity.
                ViewHelper.setAlpha(mRightDatesArrowIv, 1.0f);
                mDatesSv.smoothScrollBy(-dX, 0);
            }
        });

        mRightDatesArrowCl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int currX = mDatesSv.getScrollX() + mDatesSv.getWidth();
                int maxX = mDatesContainer.getWidth();
                int dX = DensityUtil.dpToPx(getContext(), 47) * 3;
                // Dims the right arrow when this step reaches the end: visible right edge plus
                // 141dp is at or past the container width.
                if(currX + dX >= maxX) {
                    ViewHelper.setAlpha(mRightDatesArrowIv, 0.2f);
                } else {
                    ViewHelper.setAlpha(mRightDatesArrowIv, 1.0f);
                }
                ViewHelper.setAlpha(mLeftDatesArrowIv, 1.0f);
                mDatesSv.smoothScrollBy(dX, 0);
            }
        });

        // View.setOnScrollChangeListener needs API 23; below that the arrows are only updated by
        // the arrow clicks.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mDatesSv.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    if(scrollX == 0) {
                        ViewHelper.setAlpha(mLeftDatesArrowIv, 0.2f);
                        ViewHelper.setAlpha(mRightDatesArrowIv, 1.0f);
                    } else if(scrollX == mDatesContainer.getWidth() - mDatesSv.getWidth()) {
                        ViewHelper.setAlpha(mRightDatesArrowIv, 0.2f);
                        ViewHelper.setAlpha(mLeftDatesArrowIv, 1.0f);
                    } else {
                        ViewHelper.setAlpha(mRightDatesArrowIv, 1.0f);
                        ViewHelper.setAlpha(mLeftDatesArrowIv, 1.0f);
                    }
                }
            });
        }

        mCountrySelectLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap flips the country filter and reloads the list immediately.
                if(selectedCountry.equals("ALL")) {
                    mCountrySelectIv.setImageResource(R.drawable.tokyo_olympic_schedule_checked);
                    selectedCountry = "CHN";
                } else {
                    mCountrySelectIv.setImageResource(R.drawable.shape_gray_point_for_olympic_schedule_uncheck);
                    selectedCountry = "ALL";
                }
                requestSchedule();
            }
        });

        mFinalSelectLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap flips the final filter between "0" and "1" and reloads.
                if(isFinal.equals("0")) {
                    mFinalSelectIv.setImageResource(R.drawable.tokyo_olympic_schedule_checked);
                    isFinal = "1";
                } else {
                    mFinalSelectIv.setImageResource(R.drawable.shape_gray_point_for_olympic_schedule_uncheck);
                    isFinal = "0";
                }
                requestSchedule();
            }
        });
    }

    /**
     * Loads the dates, disciplines and venues that the filters choose from. It shows the full-page
     * loading view while the request is pending. On success it sets the default date, discipline
     * and venue and then calls requestSchedule. The filter defaults must be set before that call,
     * because requestSchedule returns early while any of them is empty.
     */
    private void requestDisciplineAndDate() {
        configLoadingLayout(true);
        setPageLoading();

        RequestBuilder builder = ObnerenClient.newRequest();
        builder.setMethod(Request.Method.GET);
        builder.setUrl(DevelopOptionsFragment.httpDomainPrefix + "data.example/olympic/api/schedule/bjinfo");

        builder.setParser(new TokyoOlympicScheduleDisciplineAndDateParser());

        builder.setSuccessListener(new Response.Listener<TokyoOlympicScheduleDisciplineAndDateParser>() {
            @Override
            public void onResponse(TokyoOlympicScheduleDisciplineAndDateParser response) {
                // Callbacks can arrive after the fragment is detached or its view destroyed;
                // touching the views then would fail, so the result is dropped.
                if (FragmentStateUtils.isUnavailable(TokyoOlympicScheduleAndResultsFragment.this)) {
                    return;
                }
                configLoadingLayout(true);

                if (response == null) {
                    setPageLoadedStatus(-3);
                } else if (response.getResponseCode() != 0) {
                    setPageLoadedStatus(-1);
                } else if (response.getDisciplines() == null || response.getDisciplines().isEmpty()
                            || response.getAllDatesArray() == null || response.getAllDatesArray().isEmpty()
                            || response.getVenues() == null || response.getVenues().isEmpty()){
                    //空数据
                    setPageLoadedStatus(-3);
                } else {
                    //填充日期
                    List<String> allDatesArray = response.getAllDatesArray();
                    String todayString = todayString();
                    // Default date: today if it is in the list; if today is after the last date,
                    // the last date; otherwise the first date. E.g. with 02-04..02-20, today 02-25
                    // picks 02-20 and today 01-30 picks 02-04.
                    if(allDatesArray.contains(todayString)) {
                        selectedDate = todayString;
                    } else {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        sdf.setTimeZone(TimeZone.getDefault());
                        String startDate = allDatesArray.get(0);
                        String endDate = allDatesArray.get(allDatesArray.size() - 1);
                        try {
                            if (sdf.parse(todayString).compareTo(sdf.parse(endDate)) > 0) {
                                selectedDate = endDate;
                            } else {
                                selectedDate = startDate;
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                            selectedDate = startDate;
                        }
                    }
                    // Filling the strip after selectedDate is set is what highlights and scrolls
                    // to the chosen date.
                    fillDatesNav(allDatesArray);

                    //填充大项
                    disciplines.clear();
                    disciplines.addAll(response.getDisciplines());
                    TokyoOlympicScheduleDisciplineAndDateParser.TokyoOlympicScheduleDisciplineBean disciplineBean = disciplines.get(0);
                    selectedDisciplineCode = disciplineBean.code;
                    mDisciplineTagTv.setText(disciplineBean.name);

                    //填充场馆
                    venues.clear();
                    venues.addAll(response.getVenues());
                    TokyoOlympicScheduleDisciplineAndDateParser.TokyoOlympicScheduleDisciplineBean venuesBean = venues.get(0);
                    selectedVenueCode = venuesBean.code;
                    mVenueTv.setText(venuesBean.name);


                    // The list area keeps the full-page loading view until this request's callback
                    // switches the layout to partial.
                    requestSchedule();
                }
            }
        });
        builder.setErrorListener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (FragmentStateUtils.isUnavailable(TokyoOlympicScheduleAndResultsFragment.this)) {
                    return;
                }
                configLoadingLayout(true);
                setPageLoadedStatus(-2);
            }
        });

        builder.send();
    }

    /**
     * Fetches the match list for the current filters. It is a no-op until the metadata load has
     * set date, discipline and venue, which covers early pull-to-refresh and timer calls. Each
     * call builds a new request; it does not cancel one still in flight.
     */
    private void requestSchedule() {
        if (TextUtils.isEmpty(selectedDisciplineCode) || TextUtils.isEmpty(selectedVenueCode) || TextUtils.isEmpty(selectedDate)) {
            return;
        }

        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(selectedDate)) {
            params.put("date", selectedDate);
        }
	    if (!TextUtils.isEmpty(selectedCountry)) {
		    params.put("country", selectedCountry);
	    }
        if (!TextUtils.isEmpty(selectedDisciplineCode)) {
            params.put("discipline", selectedDisciplineCode);
        }
        if (!TextUtils.isEmpty(selectedVenueCode)) {
            params.put("venue", selectedVenueCode);
        }
	    if (!TextUtils.isEmpty(isFinal)) {
		    params.put("final", isFinal);
	    }
        // dpc is always sent with the value "1".
        params.put("dpc", "1");

        RequestBuilder builder = ObnerenClient.newRequest();
        builder.setMethod(Request.Method.GET);
        builder.setUrl(DevelopOptionsFragment.httpDomainPrefix + "data.example/olympic/api/schedule/bj2022");
        builder.setParams(params);

        builder.setParser(new TokyoOlympicScheduleParser());

        builder.setSuccessListener(new Response.Listener<TokyoOlympicScheduleParser>() {
            @Override
            public void onResponse(TokyoOlympicScheduleParser response) {
                if (FragmentStateUtils.isUnavailable(TokyoOlympicScheduleAndResultsFragment.this)) {
                    return;
                }
                // Ends the pull-to-refresh animation on every success path, including the empty
                // and error-code branches below.
                pullRefreshLayout.setRefreshing(false);
                // From here on, loading and empty states cover only the list area, so the filters
                // stay reachable.
                configLoadingLayout(false);

                if (response == null) {
                    setPageLoadedStatus(-3);
                } else if (response.getResponseCode() != 0) {
                    setPageLoadedStatus(-1);
                } else {
                    List<MatchItem> items = response.getMatches();
                    if (items == null || items.isEmpty()) {
                        setPageLoadedStatus(-3);
                    } else {
                        // The adapter gets the full new list and then a full data-set
                        // notification, so no item-level animation is run.
                        mAdapter.reset(items);
                        mAdapter.notifyDataSetChanged();
                        setPageLoaded();
                        pullRefreshLayout.setRefreshing(false);
                        //滚动到第一场状态为"2"的比赛，没有则滚动到顶部
                        int scrollToPosition = 0;
                        for (int i = 0; i < items.size(); i++) {
                            if (items.get(i).match_status.equals("2")) {
                                scrollToPosition = i;
                                break;
                            }
                        }
                        mRecycleview.scrollToPosition(scrollToPosition);
                    }
                }
            }
        });
        builder.setErrorListener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (FragmentStateUtils.isUnavailable(TokyoOlympicScheduleAndResultsFragment.this)) {
                    return;
                }
                // The error view also covers only the list, so the user can change a filter or use
                // the retry.
                configLoadingLayout(false);
                setPageLoadedStatus(-2);
                pullRefreshLayout.setRefreshing(false);
            }
        });

        builder.send();
    }

    //显示更多大项
    private void showPopDownOtherCountries() {
        if (FragmentStateUtils.isUnavailable(getView())) {
            return;
        }
        if(showDownTokyoOlympicDisciplines == null) {
            showDownTokyoOlympicDisciplines = new ShowDownTokyoOlympicDisciplines(getActivity());
        }
        // Bottom limit for the pop-up: view height minus 48dp, plus 46dp when hosted in
        // MainActivity. E.g. height 1800px at density 3 gives 1794px in MainActivity and 1656px
        // elsewhere.
        int bottomY = getView().getHeight();
        if(getActivity() != null && getActivity() instanceof MainActivity) {
            bottomY -= DensityUtil.dpToPx(getView().getContext(), 48);
            bottomY += DensityUtil.dpToPx(getView().getContext(), 46);
        } else {
            bottomY -= DensityUtil.dpToPx(getView().getContext(), 48);
        }
        showDownTokyoOlympicDisciplines.setDisciplines(disciplines)
                .setCurrentSelectedDiscipline(selectedDisciplineCode)
                .setListener(new ShowDownTokyoOlympicDisciplines.PopWindowListener() {
                    @Override
                    public void onCancel() {
                        boolean mainShowing = true;
                        if (disciplines != null && disciplines.size() > 0){
                            TokyoOlympicScheduleDisciplineAndDateParser.TokyoOlympicScheduleDisciplineBean disciplineBean = disciplines.get(0);
                            mainShowing = mDisciplineTagTv.getText().equals(disciplineBean.name);
                        }
                        if (mainShowing) {
                            mDisciplineTagTv.setTextColor(Color.parseColor("#ff828282"));
                            mDisciplineArrow.setImageResource(R.drawable.icon_arrow_down_gray);
                            mDisciplineBgLl.setBackgroundResource(R.drawable.bg_olympic_other_countr_unselected);
                        } else {
                            mDisciplineTagTv.setTextColor(Color.parseColor("#ffff3934"));
                            mDisciplineBgLl.setBackgroundResource(R.drawable.bg_olympic_other_countr_selected);
                            mDisciplineArrow.setImageResource(R.drawable.icon_arrow_down_red);
                        }
                    }

                    @Override
                    public void onItemClick(String code, String text) {
                        // Choosing the entry that is already selected changes nothing and sends no
                        // request.
                        if (!selectedDisciplineCode.equals(code)) {
                            selectedDisciplineCode = code;
                            requestSchedule();
                            mDisciplineTagTv.setText(text);
                            if (disciplines != null && disciplines.size() > 0) {
                                // Styling is decided by comparing names with entry 0, not codes,
                                // so two entries sharing entry 0's name would both show as
                                // default.
                                if (text.equals(disciplines.get(0).name)) {
                                    mDisciplineTagTv.setTextColor(Color.parseColor("#ff828282"));
                                    mDisciplineBgLl.setBackgroundResource(R.drawable.bg_olympic_other_countr_unselected);
                                    mDisciplineArrow.setImageResource(R.drawable.icon_arrow_down_gray);
                                } else {
                                    mDisciplineTagTv.setTextColor(Color.parseColor("#ffff3934"));
                                    mDisciplineBgLl.setBackgroundResource(R.drawable.bg_olympic_other_countr_selected);
                                    mDisciplineArrow.setImageResource(R.drawable.icon_arrow_down_red);
                                }
                            }
                        }
                    }
                })
                .showDown(mCountriesCl, 0, 0, bottomY);
    }

    //按场馆选择
    private void showPopDownOtherVenues() {
        if (FragmentStateUtils.isUnavailable(getView())) {
            return;
        }
        if (showDownOlympicVenues == null) {
            showDownOlympicVenues = new ShowDownTokyoOlympicDisciplines(getActivity());
        }
        int bottomY = getView().getHeight();
        if (getActivity() != null && getActivity() instanceof MainActivity) {
            bottomY -= DensityUtil.dpToPx(getView().getContext(), 48);
            bottomY += DensityUtil.dpToPx(getView().getContext(), 46);
        } else {
            bottomY -= DensityUtil.dpToPx(getView().getContext(), 48);
        }
        showDownOlympicVenues.setDisciplines(venues)
                .setCurrentSelectedDiscipline(selectedVenueCode)
                .setListener(new ShowDownTokyoOlympicDisciplines.PopWindowListener() {
                    @Override
                    public void onCancel() {
                        boolean mainShowing = true;
                        if (venues != null && venues.size() > 0) {
                            TokyoOlympicScheduleDisciplineAndDateParser.TokyoOlympicScheduleDisciplineBean disciplineBean = venues.get(0);
                            mainShowing = mVenueTv.getText().equals(disciplineBean.name);
                        }
                        if (mainShowing) {
                            mVenueTv.setTextColor(Color.parseColor("#ff828282"));
                            mVenueArrow.setImageResource(R.drawable.icon_arrow_down_gray);
                            mVenueLl.setBackgroundResource(R.drawable.bg_olympic_other_countr_unselected);
                        } else {
                            mVenueTv.setTextColor(Color.parseColor("#ffff3934"));
                            mVenueArrow.setImageResource(R.drawable.icon_arrow_down_red);
                            mVenueLl.setBackgroundResource(R.drawable.bg_olympic_other_countr_selected);
                        }
                    }

                    @Override
                    public void onItemClick(String code, String text) {
                        // A new venue updates the code before requestSchedule so the request
                        // carries it; the label and styling follow.
                        if (!selectedVenueCode.equals(code)) {
                            selectedVenueCode = code;
                            requestSchedule();
                            mVenueTv.setText(text);
                            if (venues != null && venues.size() > 0) {
                                if (text.equals(venues.get(0).name)) {
                                    mVenueTv.setTextColor(Color.parseColor("#ff828282"));
                                    mVenueLl.setBackgroundResource(R.drawable.bg_olympic_other_countr_unselected);
                                    mVenueArrow.setImageResource(R.drawable.icon_arrow_down_gray);
                                } else {
                                    mVenueTv.setTextColor(Color.parseColor("#ffff3934"));
                                    mVenueLl.setBackgroundResource(R.drawable.bg_olympic_other_countr_selected);
                                    mVenueArrow.setImageResource(R.drawable.icon_arrow_down_red);
                                }
                            }
                        }
                    }
                })
                .showDown(mCountriesCl, 0, 0, bottomY);
    }

    /**
     * Thirty seconds, used both as the initial delay and as the gap between runs.
     */
    private static final int REFRESH_PERIOD = 30000;

    /**
     * Runs on the executor returned by ExecutorHolder, not on the main thread; it stops calling
     * requestSchedule once the activity is unavailable.
     */
    private final Runnable mRefreshTask = new Runnable() {
        @Override
        public void run() {
            if (FragmentStateUtils.isUnavailable(getActivity())) {
                return;
            }

            requestSchedule();
        }
    };
    /**
     * Schedules the periodic refresh at most once: an existing future makes this a no-op. It
     * applies the same visibility checks as simaReport, so a call while the fragment is off-screen
     * or not resumed schedules nothing.
     */
    private void startAutoRefresh() {
        if (scheduledFuture != null) {
            return;
        }
        Fragment bottomFragment = this;
        while(bottomFragment != null) {
            if(!bottomFragment.getUserVisibleHint()) {
                return;
            }

            bottomFragment = bottomFragment.getParentFragment();
        }
        if (!getUserVisibleHint() || isHidden() || !isResumed() || isDetached()) {
            return;
        }

        // Fixed delay counts from the end of one run to the start of the next; the first run comes
        // 30 seconds after scheduling, not immediately.
        scheduledFuture = ExecutorHolder.getInstance().scheduleWithFixedDelay(mRefreshTask, REFRESH_PERIOD, REFRESH_PERIOD, TimeUnit.MILLISECONDS);
    }

    /**
     * Non-null exactly while a refresh is scheduled by startAutoRefresh; stopAutoRefresh resets
     * it.
     */
    private ScheduledFuture<?> scheduledFuture;

    /**
     * Cancels without interrupting a run already in progress, then clears the field so the next
     * startAutoRefresh can schedule again.
     */
    private void stopAutoRefresh() {
        if (scheduledFuture != null && !scheduledFuture.isCancelled()) {
            scheduledFuture.cancel(false);
        }
        scheduledFuture = null;
    }
}
