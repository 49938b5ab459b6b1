/*
 * Shows a filterable, auto-refreshing match schedule in two stages: a first request loads the
 * disciplines, venues and available dates, and once they arrive a second request fetches the
 * matches for the chosen date, discipline, venue, country toggle and final-only toggle. The
 * selected* fields and isFinal hold the shared filter state. The date strip, the two drop-down
 * pickers, the two toggles, pull-to-refresh and the periodic task change that state or reuse it,
 * then call requestSchedule, which does nothing until the first response has filled discipline,
 * venue and date. configLoadingLayout records whether the loading/error overlay covers the whole
 * page or only the list, and refreshLoad repeats the request that overlay belongs to. A
 * fixed-delay task re-runs requestSchedule while this fragment and every ancestor fragment are
 * visible and resumed.
 */
package com.lorlator.matchlist.olympic;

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

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selvolia.annotation.ARouter;
import com.base.util.DensityUtil;
import com.base.util.ProcessUtil;
import com.nineoldandroids.view.ViewHelper;
import com.lorlator.R;
import com.lorlator.LorlaTor;
import com.lorlator.bean.MatchItem;
import com.lorlator.feed.BaseLoadFragment;
import com.lorlator.http.SDKVolley;
import com.lorlator.threadpool.CommonThreadPoolFactory;
import com.lorlator.widget.pullrefresh.NestedScrollPullRefreshLayout;
import com.lorlator.widget.pullrefresh.OnDoRefreshListener;
import com.lorlator.widget.pullrefresh.loading.theme.CartoonPullHeaderView;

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
 * The route annotation pairs this fragment with the given URI and with the activity class that
 * hosts it.
 */
@ARouter(activity = "com.lorlator.base.SubActivityTitle", uri = "sinasports://match.list.tokyoolympic")
public class TokyoOlympicScheduleAndResultsFragment extends BaseLoadFragment {

    private HorizontalScrollView mDatesSv;
    private RecyclerView mRecycleview;
    private LinearLayout mDatesContainer;
    private TextView mVenueTv;
    private TextView mDisciplineTagTv;
    private ImageView mDisciplineArrow;
    private LinearLayout mDisciplineBgLl;
    private ImageView mCountrySelectIv;
    private LinearLayout mCountrySelectLl;
    private ImageView mFinalSelectIv;
    private LinearLayout mFinalSelectLl;
    private NestedScrollPullRefreshLayout pullRefreshLayout;
    private ConstraintLayout mLeftDatesArrowCl;
    private ConstraintLayout mRightDatesArrowCl;
    private ConstraintLayout mCountriesCl;
    private ImageView mLeftDatesArrowIv;
    private ImageView mRightDatesArrowIv;
    private ShowDownTokyoOlympicDisciplines showDownTokyoOlympicDisciplines;
    private ShowDownTokyoOlympicDisciplines showDownOlympicVenues;
    private LinearLayout mVenueLl;
    private ImageView mVenueArrow;
    private TokyoOlympicScheduleAdapter mAdapter;
    /**
     * Set by each configLoadingLayout call; true means the last overlay belonged to the
     * discipline/date request, so refreshLoad retries that request instead of the schedule.
     */
    private boolean isFullPageLoading;
    /**
     * Non-null exactly while a periodic refresh is scheduled; startAutoRefresh uses this to avoid
     * scheduling twice, and stopAutoRefresh resets it so a later start can schedule again.
     */
    private ScheduledFuture<?> scheduledFuture;
    /**
     * Empty until the first discipline/date response arrives; requestSchedule refuses to run while
     * this, the venue code or the date is empty.
     */
    private String selectedDisciplineCode = "";
    private String selectedDate = "";
    /**
     * Toggled only between "ALL" and "CHN" by the country switch and always sent as the country
     * parameter.
     */
    private String selectedCountry = "ALL";
    /**
     * Toggled only between "0" and "1" by the final switch and always sent as the final parameter.
     */
    private String isFinal = "0";
    private String selectedVenueCode = "";
    /**
     * Filled from the first response; entry 0 is the default selection, and the pickers compare
     * the current label with entry 0's name to choose the default or the highlighted style.
     */
    private List<TokyoOlympicScheduleDisciplineAndDateParser.TokyoOlympicScheduleDisciplineBean> disciplines = new ArrayList<>();
    private List<TokyoOlympicScheduleDisciplineAndDateParser.TokyoOlympicScheduleDisciplineBean> venues = new ArrayList<>();

    /**
     * Milliseconds, used as both the initial delay and the gap between runs, so the first
     * automatic refresh comes 30 s after scheduling.
     */
    private static final int REFRESH_PERIOD = 30 * 1000;

    /**
     * Runs on the shared executor's thread, not the UI thread; it skips the request once the host
     * activity is destroyed, so a tick that fires during teardown does nothing.
     */
    private final Runnable mRefreshTask = new Runnable() {
        @Override
        public void run() {
            if (ProcessUtil.assertIsDestroy(getActivity())) {
                return;
            }
            requestSchedule();
        }
    };

    /**
     * Re-anchors the base class's loading view (R.id.page_load) inside the root ConstraintLayout:
     * with full-page loading its top is tied to the country bar so it covers the filters too,
     * otherwise it covers only the schedule frame. The root returned by onCreatePageLoadView must
     * be a ConstraintLayout for the cast to hold.
     */
    private void configLoadingLayout(boolean isFullPageLoading) {
        ConstraintLayout view = (ConstraintLayout) getView();
        if (ProcessUtil.assertIsDestroy(view))
            return;
        this.isFullPageLoading = isFullPageLoading;
        // A height of 0 lets the top and bottom constraints set the height, so the overlay
        // stretches between the two anchors chosen below.
        ViewGroup.LayoutParams layoutParams = mRootLoadView.getLayoutParams();
        layoutParams.height = 0;
        mRootLoadView.setLayoutParams(layoutParams);
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(view);
        if (isFullPageLoading) {
            constraintSet.connect(R.id.page_load, ConstraintSet.TOP, R.id.cl_countries, ConstraintSet.TOP);
        } else {
            constraintSet.connect(R.id.page_load, ConstraintSet.TOP, R.id.fl_schedule, ConstraintSet.TOP);
        }
        // The bottom always follows the schedule frame, so both modes end at the same edge and
        // differ only in where they start.
        constraintSet.connect(R.id.page_load, ConstraintSet.BOTTOM, R.id.fl_schedule, ConstraintSet.BOTTOM);
        constraintSet.applyTo(view);
        mRootLoadView.setBackgroundColor(Color.parseColor("#ffffff"));
    }

    /**
     * Rebuilds the horizontal date strip from the server's date list and marks selectedDate, so
     * selectedDate must be set before this is called. Each item is 25dp wide with a 22dp right
     * margin, a 47dp stride that the arrow and centering math below depend on.
     */
    private void fillDatesNav(List<String> dateList) {
        // Clearing first keeps repeated full reloads from stacking duplicate date items; an empty
        // or null list therefore leaves the strip empty.
        mDatesContainer.removeAllViews();
        if (dateList == null || dateList.isEmpty())
            return;
        int size = dateList.size();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtil.dp2px(mContext, 25), ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.setMargins(0, 0, DensityUtil.dp2px(mContext, 22), 0);
        for (int i = 0; i < size; i++) {
            final String date = dateList.get(i);
            TokyoOlympicScheduleDateLayout dateLayout = new TokyoOlympicScheduleDateLayout(mContext);
            dateLayout.setLayoutParams(layoutParams);
            dateLayout.setContent(date);
            dateLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on the date that is already selected skips the request and the
                    // restyling but still re-centers the item.
                    if (!selectedDate.equals(date)) {
                        selectedDate = date;
                        requestSchedule();
                        // Updates every item's selected look in one pass, because only the tapped
                        // one turns on and the previously selected one must turn off.
                        for (int y = 0; y < mDatesContainer.getChildCount(); y++) {
                            if (mDatesContainer.getChildAt(y) instanceof TokyoOlympicScheduleDateLayout) {
                                TokyoOlympicScheduleDateLayout tokyoOlympicScheduleDateLayout = (TokyoOlympicScheduleDateLayout) mDatesContainer.getChildAt(y);
                                tokyoOlympicScheduleDateLayout.refreshSelectedUI(selectedDate.equals(tokyoOlympicScheduleDateLayout.getDate()));
                            }
                        }
                    }
                    // Centers the tapped item: e.g. left 470px, strip width 360px, item width 75px
                    // gives 470 - (180 - 37) = 327px of scroll.
                    int scrollTo = v.getLeft() - (mDatesSv.getWidth() / 2 - v.getWidth() / 2);
                    mDatesSv.smoothScrollTo(scrollTo, 0);
                }
            });
            mDatesContainer.addView(dateLayout);
        }
        // Finds the item for selectedDate, highlights it and scrolls it toward the middle of the
        // strip; the loop stops at the first match.
        for (int j = 0; j < mDatesContainer.getChildCount(); j++) {
            if (mDatesContainer.getChildAt(j) instanceof TokyoOlympicScheduleDateLayout) {
                TokyoOlympicScheduleDateLayout tokyoOlympicScheduleDateLayout = (TokyoOlympicScheduleDateLayout) mDatesContainer.getChildAt(j);
                if (tokyoOlympicScheduleDateLayout.getDate().equals(selectedDate)) {
                    tokyoOlympicScheduleDateLayout.refreshSelectedUI(true);
                    // The item's left edge is estimated as index × 47dp instead of read from the
                    // view, because the new children have not been laid out yet; e.g. index 5 at 3
                    // px/dp gives 705px before subtracting half the strip width minus half the
                    // item width.
                    int scrollX = j * DensityUtil.dp2px(getContext(), 47) - (mDatesSv.getWidth() / 2 - tokyoOlympicScheduleDateLayout.getWidth() / 2);
                    final int finalScrollX = scrollX;
                    // The scroll view cannot move to an offset beyond its laid-out content, so the
                    // scroll waits for the next layout pass.
                    mDatesSv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // The listener removes itself first so that later layouts, such as
                            // those caused by the user scrolling or by restyling, don't snap the
                            // strip back to this offset.
                            mDatesSv.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            mDatesSv.scrollTo(finalScrollX, 0);
                        }
                    });
                    break;
                }
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Starts the two-stage load: the discipline/date request fills the filters and then issues
        // the first schedule request itself.
        requestDisciplineAndDate();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Looks up every filter, date strip and list view from the inflated layout; the fields are
        // only valid after this runs.
        View view = inflater.inflate(R.layout.sssdk_fragment_tokyo_olympic_schedule_and_results, container, false);
        mRecycleview = view.findViewById(R.id.rv_schedule);
        mCountriesCl = view.findViewById(R.id.cl_countries);
        mDatesSv = view.findViewById(R.id.sv_dates);
        mDatesContainer = view.findViewById(R.id.ll_dates_container);
        mLeftDatesArrowCl = view.findViewById(R.id.cl_left_date_arrow);
        mLeftDatesArrowIv = view.findViewById(R.id.iv_left_date_arrow);
        mRightDatesArrowCl = view.findViewById(R.id.cl_right_date_arrow);
        mRightDatesArrowIv = view.findViewById(R.id.iv_right_date_arrow);
        mDisciplineTagTv = view.findViewById(R.id.tv_current_discipline);
        mDisciplineBgLl = view.findViewById(R.id.ll_other_country);
        mDisciplineArrow = view.findViewById(R.id.iv_other_country_arrow);
        mVenueLl = view.findViewById(R.id.ll_venues);
        mVenueTv = view.findViewById(R.id.tv_current_venue);
        mVenueArrow = view.findViewById(R.id.iv_venue_arrow);
        mCountrySelectLl = view.findViewById(R.id.ll_chn);
        mCountrySelectIv = view.findViewById(R.id.iv_chn_select_icon);
        mFinalSelectLl = view.findViewById(R.id.ll_final);
        mFinalSelectIv = view.findViewById(R.id.iv_final_select_icon);
        pullRefreshLayout = view.findViewById(R.id.pull_to_refresh_View);
        // The base class wraps the inflated layout with its page-load view, and that result
        // becomes the fragment root which configLoadingLayout later casts and edits.
        return onCreatePageLoadView(view);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter is created once per view and refilled through reset on each schedule
        // response.
        mRecycleview.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new TokyoOlympicScheduleAdapter(view.getContext());
        mRecycleview.setAdapter(mAdapter);

        // Opening the discipline picker switches the chip to the highlighted style with an up
        // arrow; the popup's onCancel later chooses the closed style.
        mDisciplineBgLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDisciplineTagTv.setTextColor(Color.parseColor("#ffff3934"));
                mDisciplineBgLl.setBackgroundResource(R.drawable.sssdk_bg_olympic_other_countr_selected);
                mDisciplineArrow.setImageResource(R.drawable.sssdk_icon_arrow_up_red);
                showPopDownOtherCountries();
            }
        });

        // Same opening behaviour as the discipline chip, for the venue picker.
        mVenueLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mVenueTv.setTextColor(Color.parseColor("#ffff3934"));
                mVenueLl.setBackgroundResource(R.drawable.sssdk_bg_olympic_other_countr_selected);
                mVenueArrow.setImageResource(R.drawable.sssdk_icon_arrow_up_red);
                showPopDownOtherVenues();
            }
        });

        pullRefreshLayout.setRefreshView(new CartoonPullHeaderView(view.getContext()));
        // A pull only repeats the schedule request with the current filters; the discipline and
        // date lists are not reloaded.
        pullRefreshLayout.setOnRefreshListener(new OnDoRefreshListener() {

            @Override
            public void doRefresh() {
                requestSchedule();
            }
        });

        // The strip starts at scroll 0, so the left arrow starts dimmed.
        ViewHelper.setAlpha(mLeftDatesArrowIv, 0.2f);
        mLeftDatesArrowCl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves the strip left by three date slots (3 × 47dp). Dimming is decided before
                // the scroll: the test reduces to scrollX <= step, meaning this click reaches the
                // start. E.g. at 3 px/dp the step is 423px, so from scrollX 300 the left arrow
                // dims.
                int scrollX = mDatesSv.getScrollX();
                int sWidth = mDatesSv.getWidth();
                int width = sWidth + scrollX;
                int scrollSteps = 3 * DensityUtil.dp2px(getContext(), 47);
                if (width - scrollSteps <= sWidth) {
                    ViewHelper.setAlpha(mLeftDatesArrowIv, 0.2f);
                } else {
                    ViewHelper.setAlpha(mLeftDatesArrowIv, 1.0f);
                }
                ViewHelper.setAlpha(mRightDatesArrowIv, 1.0f);
                mDatesSv.smoothScrollBy(-scrollSteps, 0);
            }
        });
        mRightDatesArrowCl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves right by three slots and dims the right arrow when scrollX + strip width +
                // step reaches the container's width, i.e. this click reaches the end; the left
                // arrow is always re-enabled because the strip has moved off the start.
                int scrollX = mDatesSv.getScrollX();
                int sWidth = mDatesSv.getWidth();
                int width = sWidth + scrollX;
                int containerWidth = mDatesContainer.getWidth();
                int scrollSteps = 3 * DensityUtil.dp2px(getContext(), 47);
                if (width + scrollSteps >= containerWidth) {
                    ViewHelper.setAlpha(mRightDatesArrowIv, 0.2f);
                } else {
                    ViewHelper.setAlpha(mRightDatesArrowIv, 1.0f);
                }
                ViewHelper.setAlpha(mLeftDatesArrowIv, 1.0f);
                mDatesSv.smoothScrollBy(scrollSteps, 0);
            }
        });
        // Scroll-change callbacks exist only from API 23; on older devices only the arrow clicks
        // update the arrow alpha.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mDatesSv.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // Dims the left arrow exactly at the start and the right arrow exactly at the
                    // end, whose offset is container width minus visible width; every position in
                    // between enables both.
                    if (scrollX == 0) {
                        ViewHelper.setAlpha(mLeftDatesArrowIv, 0.2f);
                        ViewHelper.setAlpha(mRightDatesArrowIv, 1.0f);
                    } else if (scrollX == mDatesContainer.getWidth() - mDatesSv.getWidth()) {
                        ViewHelper.setAlpha(mRightDatesArrowIv, 0.2f);
                        ViewHelper.setAlpha(mLeftDatesArrowIv, 1.0f);
                    } else {
                        ViewHelper.setAlpha(mRightDatesArrowIv, 1.0f);
                        ViewHelper.setAlpha(mLeftDatesArrowIv, 1.0f);
                    }
                }
            });
        }

        // Each tap flips the country filter between "ALL" and "CHN", swaps the check icon, and
        // reloads the schedule.
        mCountrySelectLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedCountry.equals("ALL")) {
                    mCountrySelectIv.setImageResource(R.drawable.sssdk_tokyo_olympic_schedule_checked);
                    selectedCountry = "CHN";
                } else {
                    mCountrySelectIv.setImageResource(R.drawable.sssdk_shape_gray_point_for_olympic_schedule_uncheck);
                    selectedCountry = "ALL";
                }
                requestSchedule();
            }
        });
        // Each tap flips the final-only filter between "0" and "1", swaps the check icon, and
        // reloads the schedule.
        mFinalSelectLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFinal.equals("0")) {
                    mFinalSelectIv.setImageResource(R.drawable.sssdk_tokyo_olympic_schedule_checked);
                    isFinal = "1";
                } else {
                    mFinalSelectIv.setImageResource(R.drawable.sssdk_shape_gray_point_for_olympic_schedule_uncheck);
                    isFinal = "0";
                }
                requestSchedule();
            }
        });
    }

    /**
     * Repeats whichever request the visible overlay belongs to: the filter data request after a
     * full-page failure, otherwise just the schedule.
     */
    @Override
    protected void refreshLoad() {
        if (isFullPageLoading) {
            requestDisciplineAndDate();
        } else {
            requestSchedule();
        }
    }

    /**
     * Loads the disciplines, venues and available dates, picks the default date, discipline and
     * venue, builds the date strip, and then triggers the first schedule request. Any failure
     * leaves the filters empty, so requestSchedule keeps refusing until a retry succeeds.
     */
    private void requestDisciplineAndDate() {
        // The overlay covers the whole page here because the filters have no content until this
        // request succeeds.
        configLoadingLayout(true);
        setPageLoading();
        SDKVolley.with().method(Request.Method.GET).url("http://api.example/olympic/api/schedule/bjinfo")
                .parser(new TokyoOlympicScheduleDisciplineAndDateParser()).success(new Response.Listener<TokyoOlympicScheduleDisciplineAndDateParser>() {
            @Override
            public void onResponse(TokyoOlympicScheduleDisciplineAndDateParser response) {
                // The response can arrive after the fragment is gone; touching its views then
                // would fail, so the callback stops.
                if (ProcessUtil.assertIsDestroy(TokyoOlympicScheduleAndResultsFragment.this)) {
                    return;
                }
                // Re-applied on the callback so that the status shown next uses the full-page
                // overlay even if a schedule response re-anchored it in between.
                configLoadingLayout(true);
                if (response == null) {
                    setPageLoadedStatus(-3);
                    return;
                }
                if (response.getResponseCode() != 0) {
                    setPageLoadedStatus(-1);
                    return;
                }
                // All three lists must be non-empty: the default-selection code below reads entry
                // 0 of the discipline and venue lists and the first and last dates.
                if (response.getDisciplines() == null || response.getDisciplines().isEmpty() ||
                        response.getAllDatesArray() == null || response.getAllDatesArray().isEmpty() ||
                        response.getVenues() == null || response.getVenues().isEmpty()) {
                    setPageLoadedStatus(-3);
                    return;
                }
                // Picks the default date: today if the server lists it; otherwise the last date if
                // today is later than the last one; otherwise the first. The first and last
                // entries are taken as the earliest and latest dates, so the list is expected in
                // ascending order.
                List<String> dateList = response.getAllDatesArray();
                String todayString = todayString();
                // Works only when the server dates use the same yyyy-MM-dd text as todayString,
                // since this is an exact string match.
                if (dateList.contains(todayString)) {
                    selectedDate = todayString;
                } else {
                    // Both sides are parsed with the device's default zone, the same zone
                    // todayString uses, so the comparison stays consistent.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    simpleDateFormat.setTimeZone(TimeZone.getDefault());
                    String minDate = dateList.get(0);
                    String maxDate = dateList.get(dateList.size() - 1);
                    try {
                        if (simpleDateFormat.parse(todayString).compareTo(simpleDateFormat.parse(maxDate)) > 0) {
                            selectedDate = maxDate;
                        } else {
                            selectedDate = minDate;
                        }
                    } catch (ParseException e) {
                        // An unparseable date falls back to the first date.
                        e.printStackTrace();
                        selectedDate = minDate;
                    }
                }

                // selectedDate is already set at this point, which fillDatesNav needs in order to
                // highlight and scroll to it.
                fillDatesNav(dateList);

                // Replaces the previous lists, so a reload never mixes old and new entries; the
                // pickers read these same list objects.
                disciplines.clear();
                disciplines.addAll(response.getDisciplines());
                // Defaults to the first discipline and first venue; the pickers later compare
                // against these entries' names to choose the default style.
                TokyoOlympicScheduleDisciplineAndDateParser.TokyoOlympicScheduleDisciplineBean selectedBean = disciplines.get(0);
                selectedDisciplineCode = selectedBean.code;
                mDisciplineTagTv.setText(selectedBean.name);

                venues.clear();
                venues.addAll(response.getVenues());
                TokyoOlympicScheduleDisciplineAndDateParser.TokyoOlympicScheduleDisciplineBean venuesBean = venues.get(0);
                selectedVenueCode = venuesBean.code;
                mVenueTv.setText(venuesBean.name);

                // Runs last because requestSchedule returns early unless the date, discipline code
                // and venue code set above are all non-empty.
                requestSchedule();
            }
        }).error(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or HTTP failure shows the full-page status for code -2, which
                // setPageLoadedStatus maps to the empty-schedule image and text.
                if (ProcessUtil.assertIsDestroy(TokyoOlympicScheduleAndResultsFragment.this)) {
                    return;
                }
                configLoadingLayout(true);
                setPageLoadedStatus(-2);
            }
        }).execute();
    }

    /**
     * Fetches matches for the current filters and shows them, or shows a status on failure.
     * Pull-to-refresh, the filter controls, refreshLoad and the periodic task all call it.
     */
    private void requestSchedule() {
        // Before the first filter response succeeds at least one of these is empty, so every
        // caller, including the periodic task, is a no-op until then.
        if (TextUtils.isEmpty(selectedDisciplineCode) || TextUtils.isEmpty(selectedVenueCode) ||
                TextUtils.isEmpty(selectedDate)) {
            return;
        }
        // The keys date, country, discipline, venue and final carry the current filter state as
        // request parameters.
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
        SDKVolley.with().method(Request.Method.GET).url("http://api.example/olympic/api/schedule/bj2022").params(params)
                .parser(new TokyoOlympicScheduleParser()).success(new Response.Listener<TokyoOlympicScheduleParser>() {
            @Override
            public void onResponse(TokyoOlympicScheduleParser response) {
                if (ProcessUtil.assertIsDestroy(TokyoOlympicScheduleAndResultsFragment.this)) {
                    return;
                }
                // The pull spinner is stopped before any outcome is checked, so it never stays
                // spinning on null, error or empty results.
                pullRefreshLayout.setRefreshing(false);
                // The overlay is limited to the list area here, so the filters stay usable while
                // the schedule shows loading, empty or error states.
                configLoadingLayout(false);
                if (response == null) {
                    setPageLoadedStatus(-3);
                    return;
                }
                if (response.getResponseCode() != 0) {
                    setPageLoadedStatus(-1);
                    return;
                }
                // A successful response with no matches shows the empty-schedule status instead of
                // an empty list.
                List<MatchItem> matches = response.getMatches();
                if (matches != null && !matches.isEmpty()) {
                    // reset is given the new list and notifyDataSetChanged redraws everything;
                    // there is no item-level diffing.
                    mAdapter.reset(matches);
                    mAdapter.notifyDataSetChanged();
                    setPageLoaded();
                    pullRefreshLayout.setRefreshing(false);
                    // scroll to the first match in progress, or to the top if none
                    int selected = 0;
                    // E.g. statuses [3, 3, 2, 1] select index 2; if no item has status "2",
                    // selected stays 0.
                    for (int i = 0; i < matches.size(); i++) {
                        if (matches.get(i).match_status.equals("2")) {
                            selected = i;
                            break;
                        }
                    }
                    mRecycleview.scrollToPosition(selected);
                } else {
                    setPageLoadedStatus(-3);
                }
            }
        }).error(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (ProcessUtil.assertIsDestroy(TokyoOlympicScheduleAndResultsFragment.this)) {
                    return;
                }
                // The error overlay covers only the list area; the filters stay interactive so the
                // user can change them and try again.
                configLoadingLayout(false);
                setPageLoadedStatus(-2);
                pullRefreshLayout.setRefreshing(false);
            }
        }).execute();
    }

    /**
     * Starts or stops the periodic refresh as a pager shows or hides this page; starting still
     * needs the resumed state, so an early call before onResume does nothing and onResume starts
     * it later.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        simaReport();
        // Both branches are safe to repeat: starting returns when a task already exists, and
        // stopping works when none does.
        if (isVisibleToUser) {
            startAutoRefresh();
        } else {
            stopAutoRefresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        simaReport();
        // Resuming restarts the periodic refresh that onPause cancelled, subject to the visibility
        // checks in startAutoRefresh.
        startAutoRefresh();
    }

    /**
     * Cancelling on pause keeps the timer from firing while the fragment is not in the foreground.
     */
    @Override
    public void onPause() {
        super.onPause();
        stopAutoRefresh();
    }

    /**
     * Covers show/hide transactions, which do not pass through onPause/onResume.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        simaReport();
        if (!hidden)
            startAutoRefresh();
        else
            stopAutoRefresh();
    }

    /**
     * Cancels without interrupting, so a tick already running finishes its request, then clears
     * the handle so startAutoRefresh can schedule again.
     */
    private void stopAutoRefresh() {
        if (scheduledFuture != null && !scheduledFuture.isCancelled()) {
            scheduledFuture.cancel(false);
        }
        scheduledFuture = null;
    }

    /**
     * Schedules the periodic schedule refresh only when none is active and this fragment and every
     * ancestor fragment report themselves visible, and this fragment is shown, resumed and
     * attached.
     */
    private void startAutoRefresh() {
        if (scheduledFuture != null)
            return;
        // Walks up the parent chain and gives up at the first ancestor whose visible hint is
        // false, so a page inside a hidden outer tab does not poll.
        Fragment parentFragment = getParentFragment();
        while (parentFragment != null) {
            if (!parentFragment.getUserVisibleHint())
                return;
            else parentFragment = parentFragment.getParentFragment();
        }
        if (getUserVisibleHint() && !isHidden() && isResumed() && !isDetached()) {
            // Fixed delay means each run starts 30 s after the previous one ends, so slow runs
            // never overlap.
            scheduledFuture = CommonThreadPoolFactory.getDefaultExecutor().scheduleWithFixedDelay(mRefreshTask,
                    REFRESH_PERIOD, REFRESH_PERIOD, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Maps the status code to artwork and text: -1 gets the network-error image and message, every
     * other code gets the empty-schedule image and message; the code itself is passed on
     * unchanged.
     */
    @Override
    public void setPageLoadedStatus(int loadStatus) {
        int pageLoadImgSrc = R.drawable.sssdk_empty_content_v413;
        int content = R.string.sssdk_msg_empty_olympic_schedule;
        if (loadStatus == -1) {
            pageLoadImgSrc = R.drawable.sssdk_empty_refresh;
            content = R.string.sssdk_empty_network_error;
        }
        setPageLoadedStatus(loadStatus, pageLoadImgSrc, content, "");
    }

    /**
     * Formats the current date as yyyy-MM-dd in the device's default zone, the format used to
     * match and compare against the server's date list.
     */
    private String todayString() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        simpleDateFormat.setTimeZone(TimeZone.getDefault());
        return simpleDateFormat.format(new Date());
    }

    /**
     * Opens the discipline drop-down under the country bar, highlights the current discipline, and
     * on a pick reloads the schedule and restyles the chip. It needs the fragment's view to size
     * and anchor the popup.
     */
    private void showPopDownOtherCountries() {
        if (ProcessUtil.assertIsDestroy(getView()))
            return;
        // Created once and reused, so later openings only refresh its list, current selection and
        // listener.
        if (showDownTokyoOlympicDisciplines == null) {
            showDownTokyoOlympicDisciplines = new ShowDownTokyoOlympicDisciplines(getActivity());
        }
        // The popup height is the fragment view's height minus 48dp, plus 46dp when an activity is
        // attached; e.g. a 1800px view at 3 px/dp gives 1800 - 144 + 138 = 1794px.
        int height;
        if (getActivity() != null)
            height = getView().getHeight() - DensityUtil.dp2px(getView().getContext(), 48)
                    + DensityUtil.dp2px(getView().getContext(), 46);
        else
            height = getView().getHeight() - DensityUtil.dp2px(getView().getContext(), 48);
        showDownTokyoOlympicDisciplines.setDisciplines(disciplines).setCurrentSelectedDiscipline(selectedDisciplineCode)
                .setListener(new ShowDownTokyoOlympicDisciplines.PopWindowListener() {
                    @Override
                    public void onCancel() {
                        // On close the chip keeps the highlight (with a down arrow) only when a
                        // discipline other than the first entry is shown; with no disciplines it
                        // falls back to the default style.
                        boolean shouldSetDefaultStyle = true;
                        if (disciplines != null && disciplines.size() > 0) {
                            TokyoOlympicScheduleDisciplineAndDateParser.TokyoOlympicScheduleDisciplineBean bean = disciplines.get(0);
                            shouldSetDefaultStyle = mDisciplineTagTv.getText().equals(bean.name);
                        }
                        if (shouldSetDefaultStyle) {
                            mDisciplineTagTv.setTextColor(Color.parseColor("#ff828282"));
                            mDisciplineArrow.setImageResource(R.drawable.sssdk_icon_arrow_down_gray);
                            mDisciplineBgLl.setBackgroundResource(R.drawable.sssdk_bg_olympic_other_countr_unselected);
                        } else {
                            mDisciplineTagTv.setTextColor(Color.parseColor("#ffff3934"));
                            mDisciplineBgLl.setBackgroundResource(R.drawable.sssdk_bg_olympic_other_countr_selected);
                            mDisciplineArrow.setImageResource(R.drawable.sssdk_icon_arrow_down_red);
                        }
                    }

                    @Override
                    public void onItemClick(String value, String name) {
                        // Picking the current discipline again changes nothing; a new pick updates
                        // the code before requestSchedule so the request carries it.
                        if (!selectedDisciplineCode.equals(value)) {
                            selectedDisciplineCode = value;
                            requestSchedule();
                            mDisciplineTagTv.setText(name);
                            if (disciplines != null && disciplines.size() > 0) {
                                boolean shouldSetDefaultStyle;
                                TokyoOlympicScheduleDisciplineAndDateParser.TokyoOlympicScheduleDisciplineBean bean = disciplines.get(0);
                                // The style is chosen by comparing names, not codes, with the
                                // first entry's name.
                                shouldSetDefaultStyle = name.equals(bean.name);
                                if (shouldSetDefaultStyle) {
                                    mDisciplineTagTv.setTextColor(Color.parseColor("#ff828282"));
                                    mDisciplineBgLl.setBackgroundResource(R.drawable.sssdk_bg_olympic_other_countr_unselected);
                                    mDisciplineArrow.setImageResource(R.drawable.sssdk_icon_arrow_down_gray);
                                } else {
                                    mDisciplineTagTv.setTextColor(Color.parseColor("#ffff3934"));
                                    mDisciplineBgLl.setBackgroundResource(R.drawable.sssdk_bg_olympic_other_countr_selected);
                                    mDisciplineArrow.setImageResource(R.drawable.sssdk_icon_arrow_down_red);
                                }
                            }
                        }
                    }
                }).showDown(mCountriesCl, 0, 0, height);
    }

    /**
     * Venue counterpart of showPopDownOtherCountries: the same popup class, fed the venue list and
     * selectedVenueCode, with its own cached instance so the two pickers keep separate state.
     */
    private void showPopDownOtherVenues() {
        if (ProcessUtil.assertIsDestroy(getView()))
            return;
        // Kept apart from the discipline popup instance so each picker keeps its own list and
        // listener.
        if (showDownOlympicVenues == null) {
            showDownOlympicVenues = new ShowDownTokyoOlympicDisciplines(getActivity());
        }
        int height;
        // Same height rule as the discipline picker: view height minus 48dp, plus 46dp when an
        // activity is attached.
        if (getActivity() != null)
            height = getView().getHeight() - DensityUtil.dp2px(getView().getContext(), 48)
                    + DensityUtil.dp2px(getView().getContext(), 46);
        else
            height = getView().getHeight() - DensityUtil.dp2px(getView().getContext(), 48);
        // Both popups anchor to the country bar, so the venue list opens in the same place as the
        // discipline list.
        showDownOlympicVenues.setDisciplines(venues).setCurrentSelectedDiscipline(selectedVenueCode)
                .setListener(new ShowDownTokyoOlympicDisciplines.PopWindowListener() {
                    @Override
                    public void onCancel() {
                        // Default style only when the label still shows the first venue's name;
                        // otherwise the chip stays highlighted with a down arrow.
                        boolean shouldSetDefaultStyle = true;
                        if (venues != null && venues.size() > 0) {
                            TokyoOlympicScheduleDisciplineAndDateParser.TokyoOlympicScheduleDisciplineBean bean = venues.get(0);
                            shouldSetDefaultStyle = mVenueTv.getText().equals(bean.name);
                        }
                        if (shouldSetDefaultStyle) {
                            mVenueTv.setTextColor(Color.parseColor("#ff828282"));
                            mVenueArrow.setImageResource(R.drawable.sssdk_icon_arrow_down_gray);
                            mVenueLl.setBackgroundResource(R.drawable.sssdk_bg_olympic_other_countr_unselected);
                        } else {
                            mVenueTv.setTextColor(Color.parseColor("#ffff3934"));
                            mVenueArrow.setImageResource(R.drawable.sssdk_icon_arrow_down_red);
                            mVenueLl.setBackgroundResource(R.drawable.sssdk_bg_olympic_other_countr_selected);
                        }
                    }

                    @Override
                    public void onItemClick(String value, String name) {
                        // Only a changed venue triggers a request; the new code is stored first so
                        // requestSchedule sends it.
                        if (!selectedVenueCode.equals(value)) {
                            selectedVenueCode = value;
                            requestSchedule();
                            mVenueTv.setText(name);
                            if (venues != null && venues.size() > 0) {
                                boolean shouldSetDefaultStyle;
                                TokyoOlympicScheduleDisciplineAndDateParser.TokyoOlympicScheduleDisciplineBean bean = venues.get(0);
                                // As with disciplines, the first venue's name decides between the
                                // default and the highlighted chip style.
                                shouldSetDefaultStyle = name.equals(bean.name);
                                if (shouldSetDefaultStyle) {
                                    mVenueTv.setTextColor(Color.parseColor("#ff828282"));
                                    mVenueLl.setBackgroundResource(R.drawable.sssdk_bg_olympic_other_countr_unselected);
                                    mVenueArrow.setImageResource(R.drawable.sssdk_icon_arrow_down_gray);
                                } else {
                                    mVenueTv.setTextColor(Color.parseColor("#ffff3934"));
                                    mVenueLl.setBackgroundResource(R.drawable.sssdk_bg_olympic_other_countr_selected);
                                    mVenueArrow.setImageResource(R.drawable.sssdk_icon_arrow_down_red);
                                }
                            }
                        }
                    }
                }).showDown(mCountriesCl, 0, 0, height);
    }

    /**
     * Sends an analytics event only when this fragment is actually on screen, using the same
     * ancestor-visibility and lifecycle checks as startAutoRefresh.
     */
    private void simaReport() {
        Fragment parentFragment = getParentFragment();
        // Returns at the first ancestor whose visible hint is false, so an invisible outer page
        // suppresses the report.
        while (parentFragment != null) {
            if (!parentFragment.getUserVisibleHint())
                return;
            else parentFragment = parentFragment.getParentFragment();
        }
        // Hidden, paused or detached states also suppress the report, so early or stale lifecycle
        // calls send nothing.
        if (!getUserVisibleHint() || isHidden() || !isResumed() || isDetached())
            return;
        // Reported from setUserVisibleHint, onResume and onHiddenChanged; each of these sends one
        // event whenever it finds the checks above satisfied.
        LorlaTor.sendSinaSportsSIMA("CLICK_match_2022Olympic_Schedule", "custom", "CLICK", "", "", "sinasports", null);
    }
}
