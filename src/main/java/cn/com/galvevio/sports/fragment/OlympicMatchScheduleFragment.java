/*
 * Shows a scrollable Olympic match schedule, one day at a time, loaded over Volley from a schedule
 * API. The filters come from the type argument or, for the main type, from three spinners. Three
 * day-of-month counters track the loaded window: curDate is the first day shown, preDate the
 * earliest day loaded and nextDate the latest. A full load fetches curDate and the day after and
 * merges the two answers once both arrive. A pull-down prepends the day before preDate, a
 * load-more appends the day after nextDate, and days outside 4 to 23 are never requested. A side
 * bar of days appears while scrolling, is hidden by delayed handler messages, and reloads from the
 * day touched.
 */
package cn.com.galvevio.sports.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.adapter.OlympicMatchAdapter;
import cn.com.galvevio.sports.app.SubActivityTitle;
import cn.com.galvevio.sports.bean.OlympicMatchBean;
import cn.com.galvevio.sports.bean.OlympicMatchItem;
import cn.com.galvevio.sports.model.LogModel;
import cn.com.galvevio.sports.utils.JumpUtil;
import cn.com.galvevio.sports.utils.Variable;
import cn.com.galvevio.sports.widget.OlympicSlidBar;
import cn.com.galvevio.sports.widget.PullLoading;
import cn.com.galvevio.sports.widget.SectionListView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.rentarex.VolleyResponseListener;
import com.rentarex.normal.VolleyRequestManager;

import custom.android.widget.PullRefreshLayout;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

public class OlympicMatchScheduleFragment extends BaseFragmentHasFooter implements OlympicSlidBar.OnTouchingLetterChangedListener {
    /**
     * Schedule types from the "key_type" argument; getMapParams turns each one into fixed query
     * filters, and only SCHEDULE_MAIN reads the spinner codes.
     */
    public static final int SCHEDULE_CHINA = 0;
    public static final int SCHEDULE_GOLD = 1;
    public static final int SCHEDULE_CHINA_GOLD = 2;
    public static final int SCHEDULE_MAIN = 3;
    /**
     * Request modes: a full load of two days, a pull-down for one earlier day, and a load-more for
     * one later day.
     */
    protected static final int REQUEST_PAGE_CUR = 0;
    protected static final int REQUEST_PAGE_PRE = 1;
    protected static final int REQUEST_PAGE_NEXT = 2;
    /**
     * Day-of-month numbers within one month; every request day is derived from these three.
     */
    int curDate, nextDate, preDate;

    /**
     * Day of the request accepted most recently; requestData sets it before the range check.
     */
    private int mDate;
    private Spinner mSpinner1, mSpinner2, mSpinner3;
    private SpinnerAdapter mSpinnerAdapter;
    private PullLoading mTopPull;
    /**
     * Stays SCHEDULE_CHINA (0) when the fragment has no arguments.
     */
    private int mSchedule_type = 0;
    /**
     * A country or project code of "0" or empty adds no filter, and only schedule code "1" adds
     * the medal filter.
     */
    private String mCountryCode = "0";
    private String mProjectCode = "0";
    private String mScheduleCode = "0";
    private View mView;
    /**
     * Mode of the last accepted request. Response callbacks read this field instead of keeping
     * their own mode, so an answer is handled by whatever mode is current when it arrives.
     */
    private int mRequestMode = REQUEST_PAGE_CUR;
    private OlympicMatchAdapter mOlympicMatchAdapter;

    /**
     * Hold the two answers of a full load until both have arrived; they are nulled after merging
     * or on failure.
     */
    private OlympicMatchBean curOlympicMatchBean;
    private OlympicMatchBean nextOlympicMatchBean;
    /**
     * False until the first of the two full-load answers arrives; each full load resets it.
     */
    private boolean mFirstRequest;
    /**
     * Latest queued request; during a full load it is the second day's request, and requestData
     * cancels it when it is still pending.
     */
    private Request mRequest;
    /**
     * First-day request of the current full load, kept so the next full load can cancel it,
     * because mRequest only tracks the second day.
     */
    private Request mFirstDayRequest;
    private OlympicSlidBar mOlympicSlideBar;
    private TextView tv_olympic_slide_date;
    /**
     * While true, the first selection callbacks of spinners 1 and 2 only record their codes;
     * spinner 3's callback clears it.
     */
    private boolean isFromOnCreate = false;
    protected PullRefreshLayout mPullToRefreshView;
    private ObjectAnimator objectAnimator = new ObjectAnimator();
    private View layout_spinner_chose;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null)
            mSchedule_type = bundle.getInt("key_type");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_olympic_match_schedule, container, false);
        mPullToRefreshView = (PullRefreshLayout) mView.findViewById(R.id.pull_to_refresh_View);
        mTopPull = (PullLoading) mView.findViewById(R.id.pull_top_loading);
        mListView = (SectionListView) mView.findViewById(R.id.pull_list);
        // The footer is added before setAdapter, which older platform versions require.
        mListView.addFooterView(onCreateFooterView(inflater));

        mSpinner1 = (Spinner) mView.findViewById(R.id.spinner_1);
        mSpinner2 = (Spinner) mView.findViewById(R.id.spinner_2);
        mSpinner3 = (Spinner) mView.findViewById(R.id.spinner_3);
        mOlympicSlideBar = (OlympicSlidBar) mView.findViewById(R.id.view_olympic_slide_bar);
        tv_olympic_slide_date = (TextView) mView.findViewById(R.id.tv_olympic_slide_date);
        layout_spinner_chose = mView.findViewById(R.id.layout_spinner_chose);
        mOlympicSlideBar.setTextView(tv_olympic_slide_date);
        ((SubActivityTitle) getActivity()).getLeftView().setImageDrawable(getResources().getDrawable(R.drawable.ic_title_back));
        return onCreatePageLoadView(mView);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Only the main schedule type shows the filter spinners.
        if (mSchedule_type == SCHEDULE_MAIN) {
            layout_spinner_chose.setVisibility(View.VISIBLE);
        }

        // Set before the spinners get their listeners, so the selections restored from saved
        // positions do not each start a reload.
        isFromOnCreate = true;
        initCurDate();
        mOlympicSlideBar.setVisibility(View.GONE);
        mOlympicMatchAdapter = new OlympicMatchAdapter(getActivity());
        mListView.setAdapter(mOlympicMatchAdapter);

        removeFooterView();

        // Image loading pauses during scroll and fling (both true), and scroll events are
        // forwarded to mOnScrollListener.
        mListView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true, mOnScrollListener));
        mListView.setOnItemClickListener(mOnItemClickListener);
        mPullToRefreshView.setOnRefreshListener(mOnRefreshListener);
        initTitleSpinner();
        mOlympicSlideBar.setOnTouchingLetterChangedListener(this);
        // For the main type the first load comes from spinner 3's first selection callback through
        // requestSpinnerData.
        if (mSchedule_type != SCHEDULE_MAIN) {
            requestData(REQUEST_PAGE_CUR);
        }

        // Tapping the page-load layout retries a full load from the current curDate.
        mPageLoadLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPageLoading();
                requestData(REQUEST_PAGE_CUR);
            }
        });
    }

    @Override
    public void onTouchingLetterChanged(String s) {
        // The side bar reports a day as text, and parseInt throws on anything that is not a
        // number. For "7", curDate becomes 7, the logged value is a fixed prefix plus "07",
        // preDate is 7 and nextDate is 8.
        curDate = Integer.parseInt(s);
        LogModel.getInstance().addEvent("olympic_filter", "", "oly_date", "201608" + (curDate >= 10 ? curDate : ("0" + curDate)));
        nextDate = curDate + 1;
        // A full load covers curDate and curDate + 1, so preDate starts at the first day and
        // nextDate at the second.
        preDate = curDate;
        setPageLoading();
        // The list is emptied first so days from the old window are not mixed into the new one.
        mOlympicMatchAdapter.clear();
        mOlympicMatchAdapter.notifyDataSetChanged();
        setLoadMoreEnd();
        requestData(REQUEST_PAGE_CUR);
    }

    /**
     * After a filter change, resets the window to the day from initCurDate and reloads it from
     * empty.
     */
    private void requestSpinnerData() {
        initCurDate();
        setPageLoading();
        mOlympicMatchAdapter.clear();
        mOlympicMatchAdapter.notifyDataSetChanged();
        setLoadMoreEnd();
        requestData(REQUEST_PAGE_CUR);
    }

    //下拉选项
    private void initTitleSpinner() {
        // Each spinner gets its own adapter, and its selection is restored from the saved
        // position. A position also indexes the matching code array, so each name array and its
        // code array must have the same order and length.
        mSpinnerAdapter = new SpninerAdapter(getActivity(), getActivity().getResources().getStringArray(R.array.olympic_Schedule_name));
        mSpinner1.setAdapter(mSpinnerAdapter);
        mSpinner1.setSelection(Variable.getInstance().getOlympicSehedule());

        mSpinnerAdapter = new SpninerAdapter(getActivity(), getActivity().getResources().getStringArray(R.array.olympic_country_name));
        mSpinner2.setAdapter(mSpinnerAdapter);
        mSpinner2.setSelection(Variable.getInstance().getOlympicCountry());

        mSpinnerAdapter = new SpninerAdapter(getActivity(), getActivity().getResources().getStringArray(R.array.olympic_project_name));
        mSpinner3.setAdapter(mSpinnerAdapter);
        mSpinner3.setSelection(Variable.getInstance().getOlympicProject());

        mSpinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The selected position is looked up in the code array; a shorter code array
                // throws ArrayIndexOutOfBoundsException.
                mScheduleCode = getActivity().getResources().getStringArray(R.array.olympic_Schedule_code)[position];
                Variable.getInstance().saveOlympicSehedule(position);
                if (!isFromOnCreate) {
                    requestSpinnerData();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        mSpinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                mCountryCode = getActivity().getResources().getStringArray(R.array.olympic_country_code)[position];
                Variable.getInstance().saveOlympicCountry(position);
                if (!isFromOnCreate) {
                    requestSpinnerData();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        mSpinner3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                mProjectCode = getActivity().getResources().getStringArray(R.array.olympic_project_code)[position];
                Variable.getInstance().saveOlympicProject(position);
                // Unlike the other two spinners, this one reloads even while isFromOnCreate is
                // set, then clears the flag so later changes on any spinner reload. The scheme
                // relies on this callback arriving after the first callbacks of spinners 1 and 2;
                // if it came first, each of those would start another reload.
                requestSpinnerData();
                isFromOnCreate = false;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * The closed spinner uses item_spinner, and the open drop-down rows use item_spinner_drop.
     */
    public class SpninerAdapter extends ArrayAdapter<String> {

        public SpninerAdapter(Context context, String[] objects) {
            super(context, R.layout.item_spinner, objects);
            this.setDropView();
        }

        public void setDropView() {
            setDropDownViewResource(R.layout.item_spinner_drop);
        }

    }

    /**
     * Sets the window from the current clock. On day 10 it gives curDate 10, preDate 10 and
     * nextDate 11; on day 25, or in another month, it gives curDate 4, preDate 4 and nextDate 5.
     */
    private void initCurDate() {
        Date date = new Date(System.currentTimeMillis());
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        // Calendar months are zero-based, so the comparison is against the AUGUST and SEPTEMBER
        // constants rather than the numbers 8 and 9.
        if (cal.get(Calendar.MONTH) >= Calendar.AUGUST && cal.get(Calendar.MONTH) <= Calendar.SEPTEMBER) {
            // days 5 to 21 of August or September
            if (cal.get(Calendar.DAY_OF_MONTH) >= 5 && cal.get(Calendar.DAY_OF_MONTH) <= 21) {
                curDate = cal.get(Calendar.DAY_OF_MONTH);
                preDate = curDate;
                nextDate = curDate + 1;
            } else {//before 5 ,after 21
                // 4 is the lowest day requestData accepts, because days of 3 or less are rejected.
                curDate = 4;
                preDate = curDate;
                nextDate = curDate + 1;
            }
        } else {
            curDate = 4;
            preDate = curDate;
            nextDate = curDate + 1;
        }
    }

    private void requestData(int mode) {
        // A request still in flight is cancelled. A request of the same mode (or a load-more
        // after the full load, whose second day is nextDate) asks for its day again, since the
        // pre/next counters were already stepped when it was sent; a pull-down and a load-more
        // that cancel each other undo the cancelled step and then step their own counter.
        if (mRequest != null && !mRequest.hasHadResponseDelivered() && !mRequest.isCanceled()) {
            mRequest.cancel();
            // Example: a load-more has already stepped nextDate from 10 to 11 and is in flight
            // when a pull-down starts. nextDate goes back to 10, then preDate steps from 10 to 9
            // and day 9 is requested.
            if (mRequestMode == REQUEST_PAGE_NEXT && mode == REQUEST_PAGE_PRE) {
                nextDate--;
            } else if (mRequestMode == REQUEST_PAGE_PRE && mode == REQUEST_PAGE_NEXT) {
                preDate++;
            }
            if (mode == REQUEST_PAGE_PRE) {
                mDate = mRequestMode == REQUEST_PAGE_PRE ? preDate : --preDate;
            } else if (mode == REQUEST_PAGE_NEXT) {
                // Two load-mores in a row ask for the same nextDate again. A load-more that
                // cancels a pull-down restores preDate and then steps nextDate.
                mDate = mRequestMode == REQUEST_PAGE_PRE ? ++nextDate : nextDate;
            } else {
                mDate = curDate;
            }
        } else {
            if (mode == REQUEST_PAGE_PRE) {
                mDate = --preDate;
            } else if (mode == REQUEST_PAGE_NEXT) {
                mDate = ++nextDate;
            } else {
                mDate = curDate;
            }
        }
        // Counters are stepped before this check, so a rejected pull-down leaves preDate at 3 and
        // each further pull-down steps it lower and is rejected again. The same holds for nextDate
        // above 23.
        if (mDate <= 3) {
            mPullToRefreshView.onRefreshComplete();
            return;
        } else if (mDate > 23) {
            setLoadMoreEnd();
            return;
        }
        // The mode is recorded only for accepted requests, so a rejected one leaves the previous
        // mode in place for any pending answers.
        mRequestMode = mode;

        switch (mRequestMode) {
            case REQUEST_PAGE_CUR:
                // the current page shows the chosen day together with the next one
                mFirstRequest = false;
                // The previous full load's first-day request is cancelled here; its second-day
                // request was already cancelled through mRequest.
                if (mFirstDayRequest != null) mFirstDayRequest.cancel();
                requestPurebyDate(mDate);
                // requestPurebyDate overwrites mRequest, so the first-day request is saved before
                // the second one is queued.
                mFirstDayRequest = mRequest;
                requestPurebyDate(mDate + 1);
                break;
            case REQUEST_PAGE_PRE://refresh from top
            case REQUEST_PAGE_NEXT:
            default:
                requestPurebyDate(mDate);
                break;
        }
    }

    /**
     * Queues one day's request through VolleyRequestManager and stores it in mRequest. The day is
     * captured in the final parameter, but the mode is read from mRequestMode when the answer
     * arrives.
     */
    private void requestPurebyDate(final int date) {
        mRequest = VolleyRequestManager.add(getActivity(), OlympicMatchBean.class, new VolleyResponseListener<OlympicMatchBean>() {
            @Override
            public void configParams(Map<String, String> params) {
                params.put("p", "api");
                params.put("s", "scheduleApi");
                params.put("a", "searchSchedule");
                // Days below 10 get a leading zero so the date parameter always has a two-digit
                // day, e.g. 7 becomes "07".
                if (date < 10)
                    params.put("date", "2016-08-0" + date);
                else {
                    params.put("date", "2016-08-" + date);
                }
                params.put("app_key", "YOUR_APP_KEY");
                // Adds the filters for the schedule type to the same map in place, so the returned
                // map is not needed.
                getMapParams(params);
            }

            @Override
            public void onSuccessResponse(Context context, OlympicMatchBean response) {
                // The answer is stamped with its own day before it is merged.
                response.setDate(date);
                refreshData(response, date);
            }

            @Override
            public void onFailResponse(Context context, String failMsg) {
                // A failed full load drops both held answers and shows the default page. Other
                // modes end the pull animation and set the footer with -1, passing true only when
                // the failed request was a load-more.
                switch (mRequestMode) {
                    case REQUEST_PAGE_CUR:
                        curOlympicMatchBean = nextOlympicMatchBean = null;
                        setPageLoadedDefalt(-1, R.drawable.ic_sportlauncher, "");
                        break;
                    default:
                        setPageLoaded();
                        mPullToRefreshView.onRefreshComplete();
                        setLoadMoreState(mRequestMode == REQUEST_PAGE_NEXT, -1);
                        break;
                }
            }

            @Override
            public void onErrorResponse(Context context, VolleyError error) {
                // Network errors are handled exactly like failure responses.
                switch (mRequestMode) {
                    case REQUEST_PAGE_CUR:
                        curOlympicMatchBean = nextOlympicMatchBean = null;
                        setPageLoadedDefalt(-1, R.drawable.ic_sportlauncher, "");
                        break;
                    default:
                        setPageLoaded();
                        mPullToRefreshView.onRefreshComplete();
                        setLoadMoreState(mRequestMode == REQUEST_PAGE_NEXT, -1);
                        break;
                }
            }
        }, true);
    }

    private void refreshData(OlympicMatchBean response, int date) {
        switch (mRequestMode) {
            case REQUEST_PAGE_CUR:
                // The day chooses the slot: the answer for curDate goes to the current slot, and
                // any other day goes to the next slot.
                if (date == curDate)
                    curOlympicMatchBean = response;
                else
                    nextOlympicMatchBean = response;
                // wait until both days have answered
                if (!mFirstRequest) {
                    // Only the first of the two answers is stored; the merge waits for the second.
                    mFirstRequest = true;
                    return;
                }
                // With curDate 7, the list becomes day 7 followed by day 8 whichever answer
                // arrived first, but only if both response codes are 0.
                if (curOlympicMatchBean != null && nextOlympicMatchBean != null) {
                    if (curOlympicMatchBean.getResponseCode() == 0 && nextOlympicMatchBean.getResponseCode() == 0) {
                        mOlympicMatchAdapter.setList(curOlympicMatchBean.getWithDateList());
                        mOlympicMatchAdapter.addAll(nextOlympicMatchBean.getWithDateList());
                        refreshLoading(curOlympicMatchBean);
                    } else
                        setPageLoadedDefalt(-1, R.drawable.ic_sportlauncher, "");
                    // Both slots are cleared so the next full load starts empty.
                    nextOlympicMatchBean = curOlympicMatchBean = null;
                    mOlympicMatchAdapter.notifyDataSetChanged();
                } else
                    setPageLoadedDefalt(-1, R.drawable.ic_sportlauncher, "");
                break;
            case REQUEST_PAGE_PRE:
                // A pull-down's day is put above the loaded days, while a load-more's day is
                // appended at the end.
                mOlympicMatchAdapter.addTopList(response.getWithDateList());
                mOlympicMatchAdapter.notifyDataSetChanged();
                refreshLoading(response);
                break;
            default:
                mOlympicMatchAdapter.addAll(response.getWithDateList());
                mOlympicMatchAdapter.notifyDataSetChanged();
                refreshLoading(response);
                break;

        }
    }

    /**
     * Ends the pull animation, shows the page when the code is 0, then adjusts the footer and top
     * pull for the mode.
     */
    private void refreshLoading(OlympicMatchBean response) {
        mPullToRefreshView.onRefreshComplete();
        if (response.code == 0)
            setPageLoaded();
        switch (mRequestMode) {
            case REQUEST_PAGE_NEXT:
                // An empty phase_order after a load-more sets the footer state with -3.
                if (response.phase_order == null || response.phase_order.isEmpty())
                    setLoadMoreState(true, -3);
                break;
            case REQUEST_PAGE_PRE:
                if (response.phase_order == null || response.phase_order.isEmpty()) {
                    // An empty earlier day turns off the top pull until the next full load turns
                    // it back on.
                    mTopPull.setEnabled(false);
                }
                break;
            default:
                // A full load sets the page state from its response code, with a tap-to-refresh
                // label, and turns the top pull back on.
                setPageLoadedDefalt(response.getResponseCode(), R.drawable.icon_click_refresh, "点击刷新");
                mTopPull.setEnabled(true);
                if (mOlympicMatchAdapter.isEmpty())
                    setLoadMoreEnd();
                else {
                    setLoadMoreState(false, response.getResponseCode());
                }
                break;
        }
    }


    /**
     * Example: for the main type with schedule code "1", country code "0" and any project code
     * other than "0", the params get medal=1 and discipline, with no country.
     */
    private Map<String, String> getMapParams(Map<String, String> params) {
        switch (mSchedule_type) {
            case SCHEDULE_CHINA:
                params.put("country", "CHN");
                break;
            case SCHEDULE_GOLD:
                params.put("medal", "1");
                break;
            case SCHEDULE_CHINA_GOLD:
                params.put("country", "CHN");
                params.put("medal", "1");
                break;
            case SCHEDULE_MAIN:
                if ("1".equals(mScheduleCode))
                    params.put("medal", "1");
                if (!TextUtils.isEmpty(mCountryCode) && !"0".equals(mCountryCode))
                    params.put("country", mCountryCode);
                if (!TextUtils.isEmpty(mProjectCode) && !"0".equals(mProjectCode))
                    params.put("discipline", mProjectCode);
                break;
        }
        return params;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        // For the main type, the current filter codes are logged every time the fragment stops.
        if (mSchedule_type == SCHEDULE_MAIN)
            LogModel.getInstance().addEvent("olympic_filter", "", "oly_gold", mScheduleCode, "oly_country",
                    mCountryCode, "oly_discipline", mProjectCode);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending show and hide messages are dropped so the handler does not change the side bar
        // after destroy.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Clicks are ignored while the fragment is not visible.
            if (!isVisible()) return;
            // List positions include header rows, so headers are subtracted to get the adapter
            // index.
            int index = position - ((ListView) parent).getHeaderViewsCount();
            // An index equal to the adapter count is the footer row, and tapping it starts a
            // load-more.
            if (index == mOlympicMatchAdapter.getCount()) {
                setLoadMoreState(true, 0);
                requestData(REQUEST_PAGE_NEXT);
                return;
            }
            final LinearLayout layout_competitor = (LinearLayout) view.findViewById(R.id.layout_competitor);
            ImageView iv_expand = (ImageView) view.findViewById(R.id.iv_expand);
            OlympicMatchItem item = (OlympicMatchItem) parent.getItemAtPosition(index);

            // A row without these views, or without an item, is ignored.
            if (layout_competitor == null || item == null || iv_expand == null) return;

            // An expandable item toggles its competitor layout and records the state on the item.
            // The arrow turns 0 to 180 degrees on opening and 180 to 360 on closing, and fillAfter
            // keeps it at the final angle.
            if (item.canExpand && item.list != null) {
                //动画
                Animation animation;
                if (layout_competitor.getVisibility() == View.VISIBLE) {
                    layout_competitor.setVisibility(View.GONE);
                    item.isExpand = false;
                    animation = new RotateAnimation(180, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
                } else {
                    layout_competitor.setVisibility(View.VISIBLE);
                    item.isExpand = true;
                    animation = new RotateAnimation(0, 180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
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
            } else if (item.list != null && !item.list.isEmpty()) {
                Intent intent;
                if (!TextUtils.isEmpty(item.list.get(0).resultreport) && item.list.get(0).resultreport.contains("sports-portal.example"))
                    intent = JumpUtil.getNewsTextInArticleSDK(mContext, item.list.get(0).resultreport);
                else {
                    intent = JumpUtil.getWebNews(mContext, baseUrl + item.list.get(0).controller + "/result/" + item.list.get(0).UnitCode);
                }

                mContext.startActivity(intent);
            }
        }
    };
    /**
     * The click listener reads this field only when clicked, so declaring it after the listener is
     * fine.
     */
    private String baseUrl = "http://match.sports-portal.example/";
    /**
     * A Handler built with no looper argument binds to the looper of the thread that constructs
     * the fragment.
     */
    private MyHander mHandler = new MyHander(this);

    private static final int SLID_DATE_HIDE = 0;
    private static final int SLID_DATE_SHOW = 1;

    /**
     * SHOW schedules HIDE 2000 ms later. HIDE hides the side bar unless it has focus; if it has
     * focus, HIDE sends SHOW again, so the check repeats every 2000 ms until focus leaves.
     */
    private class MyHander extends Handler {
        WeakReference<OlympicMatchScheduleFragment> fragment;

        MyHander(OlympicMatchScheduleFragment fragment) {
            this.fragment = new WeakReference<OlympicMatchScheduleFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Does nothing once the fragment has been collected.
            if (fragment == null || fragment.get() == null) return;
            switch (msg.what) {
                case SLID_DATE_HIDE:
                    if (fragment.get().mOlympicSlideBar.hasFocus()) {
                        sendEmptyMessage(SLID_DATE_SHOW);
                    } else {
                        fragment.get().mOlympicSlideBar.setVisibility(View.GONE);
                    }
                    break;
                case SLID_DATE_SHOW:
                    sendEmptyMessageDelayed(SLID_DATE_HIDE, 2000);
                    break;
            }
        }
    }

    private AbsListView.OnScrollListener mOnScrollListener = new AbsListView.OnScrollListener() {

        // True when the last visible position reaches the total count. For example, first visible
        // 10 plus 5 visible equals a total of 15.
        private boolean isScollToFoot;

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Stopping at the bottom of the list starts a load-more.
            if (scrollState == SCROLL_STATE_IDLE && isScollToFoot) {
                requestData(REQUEST_PAGE_NEXT);
            }
            if (scrollState == SCROLL_STATE_IDLE) {
                // Any pending SHOW is replaced, so the hide delay counts from when scrolling
                // stops.
                if (mHandler.hasMessages(SLID_DATE_SHOW)) {
                    mHandler.removeMessages(SLID_DATE_SHOW);
                }
                mHandler.sendEmptyMessage(SLID_DATE_SHOW);
            } else {
                // While scrolling, the side bar stays visible and no hide is scheduled from a
                // pending SHOW.
                mHandler.removeMessages(SLID_DATE_SHOW);
                mOlympicSlideBar.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            this.isScollToFoot = (firstVisibleItem + visibleItemCount) == totalItemCount;
        }
    };

    private PullRefreshLayout.OnRefreshListener mOnRefreshListener = new PullRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh(int currentMode) {
            // With an empty list there is no window to extend, so the pull just ends.
            if (mListView.getCount() == 0) {
                mPullToRefreshView.onRefreshComplete();
                return;
            }

            // 1: pulled down from the top, 2: pulled up at the bottom
            if (1 == currentMode) {
                requestData(REQUEST_PAGE_PRE);
            } else if (2 == currentMode) {
                requestData(REQUEST_PAGE_NEXT);
            }
        }
    };
}
