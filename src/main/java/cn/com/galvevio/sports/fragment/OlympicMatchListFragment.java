/*
 * Shows a day-by-day list of Olympic match schedules in a pull-to-refresh list, loading one day at
 * a time through Volley and growing the list at the top or bottom. requestData picks a day from
 * the shared counters curDate, preDate and nextDate and the requested mode. requestPurebyDate then
 * sends the query and passes the parsed bean to refreshData, which places the rows by mRequestMode
 * and calls refreshLoading to settle the loading widgets. A fresh load fetches curDate and the
 * following day together and fills the adapter only once both answers are in. A date side bar, a
 * filter popup and an item click handler let the user jump to a day, open a filtered schedule,
 * expand a row's competitors or open its report, and MyHander hides the side bar after scrolling
 * stops.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.adapter.OlympicMatchAdapter;
import cn.com.galvevio.sports.bean.OlympicMatchBean;
import cn.com.galvevio.sports.bean.OlympicMatchItem;
import cn.com.galvevio.sports.model.LogModel;
import cn.com.galvevio.sports.utils.JumpUtil;
import cn.com.galvevio.sports.widget.MyViewPager;
import cn.com.galvevio.sports.widget.OlympicPopWindow;
import cn.com.galvevio.sports.widget.OlympicSlidBar;
import cn.com.galvevio.sports.widget.PagerSlidingTabStrip;
import cn.com.galvevio.sports.widget.PullLoading;
import cn.com.galvevio.sports.widget.SectionListView;
import cn.com.galvevio.sports.widget.ViewPager;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.base.bean.Rect;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.rentarex.VolleyResponseListener;
import com.rentarex.normal.VolleyRequestManager;
import com.sina.news.article.imp.OnDisallowTouchListener;

import custom.android.util.Config;
import custom.android.widget.PullRefreshLayout;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 奥运汇总列表页
 */
public class OlympicMatchListFragment extends BaseFragmentHasFooter implements View.OnClickListener, OlympicSlidBar.OnTouchingLetterChangedListener,OnDisallowTouchListener , PagerSlidingTabStrip.PagerSelectedObserver {
    /**
     * Request modes kept in mRequestMode: CUR reloads from curDate, PRE prepends an earlier day
     * and NEXT appends a later one; they decide which counter requestData steps and where
     * refreshData puts the rows.
     */
    protected static final int REQUEST_PAGE_CUR = 0;
    protected static final int REQUEST_PAGE_PRE = 1;
    protected static final int REQUEST_PAGE_NEXT = 2;
    /**
     * Made once in onCreate; onDestroy clears its messages and drops it. The scroll listener uses
     * it to hide the date side bar after a delay.
     */
    private MyHander mHandler;
    protected PullRefreshLayout mPullToRefreshView;
    private PullLoading mTopPull;
    private ImageView iv_olympic_choose;
    /**
     * Mode of the latest requestData call; the response callbacks read this field when they run,
     * not the mode that was current when the request was sent.
     */
    private int mRequestMode = REQUEST_PAGE_CUR;
    private ObjectAnimator objectAnimator = new ObjectAnimator();
    /**
     * Scroll position saved in onDestroyView and restored when onActivityCreated reuses the cached
     * view and adapter.
     */
    private int mRecordTopOffset;
    private int mRecordPosition;
	/**
	 * Day-of-month counters: curDate is the first day of a fresh load, preDate the earliest day
	 * loaded and nextDate the latest. Example: curDate 4 gives preDate 4 and nextDate 5, the two
	 * days a CUR load fetches.
	 */
	int curDate , preDate, nextDate;
    private View mView;
    private OlympicMatchAdapter mOlympicMatchAdapter;
    private OlympicSlidBar mOlympicSlideBar;
    private String baseUrl = "http://match.2016.galvevio.com.cn/";
	private OlympicPopWindow olympicPopWindow;
	private TextView tv_olympic_slide_date;
	/**
	 * Set to false when a CUR load starts; the first answer of the pair flips it to true and
	 * waits, and the second answer fills the list.
	 */
	private boolean mFirstRequest;
	/**
	 * Hold the two CUR answers until both have arrived; cleared after they are shown or when a CUR
	 * request fails.
	 */
	private OlympicMatchBean curOlympicMatchBean;
	private OlympicMatchBean nextOlympicMatchBean;
	/**
	 * Day picked by the last requestData call and sent to the server.
	 */
	private int mDate;
    private String mTabName;

    @Override
    public int scrollHeight() {
        return 0;
    }

    /**
     * Part of OnDisallowTouchListener, registered on a MyViewPager in pagerSelectedTab; it only
     * logs and returns no rectangles.
     */
    @Override
    public List<Rect> disallowRect() {
        Config.e("TAG--- " + mTabName + " = [0, 0]");
        return null;
    }

    @Override
    public void setTabName(String tabName) {
        mTabName = tabName;
    }

    /**
     * True while this fragment's tab is selected; the tab re-click callback reloads only when it
     * is set. It starts true, so it holds before any pager callback arrives.
     */
    private boolean isSelected = true;
    /**
     * pager滑动回调
     */
    @Override
    public void pagerSelectedTab(ViewPager viewPager, Object tag, int position, String tabName) {
        Config.e("TAG---mTabName = " + mTabName + ", tabName = " + tabName);
        // Tabs are matched by name, so setTabName must have been called before the pager reports a
        // selection.
        if (mTabName.equals(tabName)) {
            isSelected = true;
            if (viewPager instanceof MyViewPager) {
                ((MyViewPager) viewPager).setOnDisallowTouchListener(this);
            }
        } else {
            isSelected = false;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHandler = new MyHander(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept across onDestroyView, so a rebuilt view returns the same
        // layout and widgets without inflating again.
        if (mView != null) {
            return mView;
        }
        mView = inflater.inflate(R.layout.fragment_olympic_match, container, false);
		mPullToRefreshView = (PullRefreshLayout) mView.findViewById(R.id.pull_to_refresh_View);
		mTopPull = (PullLoading) mView.findViewById(R.id.pull_top_loading);
		mListView = (SectionListView) mView.findViewById(R.id.pull_list);
		// The footer is added before setAdapter, since older ListView versions only accept footers
		// added before an adapter is set.
		mListView.addFooterView(onCreateFooterView(inflater));
		iv_olympic_choose= (ImageView) mView.findViewById(R.id.iv_olympic_choose);
		mOlympicSlideBar = (OlympicSlidBar) mView.findViewById(R.id.view_olympic_slide_bar);
		tv_olympic_slide_date=(TextView) mView.findViewById(R.id.tv_olympic_slide_date);
		mOlympicSlideBar.setTextView(tv_olympic_slide_date);
		return onCreatePageLoadView(mView);
	}


	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// A null adapter means first creation: wire up the listeners and load the starting day.
		// Otherwise the view was rebuilt and the existing adapter and rows are reused.
		if (mOlympicMatchAdapter == null) {
			initCurDate();
			// The side bar stays hidden until the list is scrolled.
			mOlympicSlideBar.setVisibility(View.GONE);
			mOlympicMatchAdapter = new OlympicMatchAdapter(getActivity());
			mListView.setAdapter(mOlympicMatchAdapter);
			removeFooterView();
			// PauseOnScrollListener pauses image loading while scrolling and flinging and forwards
			// every event to mOnScrollListener.
			mListView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true, mOnScrollListener));
			mListView.setOnItemClickListener(mOnItemClickListener);
			mPullToRefreshView.setOnRefreshListener(mOnRefreshListener);
			iv_olympic_choose.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The button toggles the popup: an open popup is closed and the icon reset,
					// otherwise a new popup is shown.
					if (olympicPopWindow != null && olympicPopWindow.isShowing()) {
						olympicPopWindow.dissmissDirect();
						iv_olympic_choose.setImageResource(R.drawable.ic_olympic_schedule);
						olympicPopWindow = null;
					} else {
                        LogModel.getInstance().addEvent("olympic_filter");
						showChoosePopup();
					}

				}
			});

			requestData(REQUEST_PAGE_CUR);
            mOlympicSlideBar.setOnTouchingLetterChangedListener(this);
			// Tapping the load or error layout retries the current page.
			mPageLoadLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					setPageLoading();
					requestData(REQUEST_PAGE_CUR);
				}
			});
            setOnClickCheckedTabListener(new OnClickCheckedTabListener() {
                @Override
                public void callback(String tag) {
                    Config.e("TAG---tag = " + tag);
                    if (isSelected) {
                        // Jumps near the top first so the smooth scroll to row 0 stays short, then
                        // reloads the starting day.
                        if (mListView.getFirstVisiblePosition() > 5) {
                            mListView.setSelection(5);
                        }
                        mListView.smoothScrollToPosition(0);
                        requestData(REQUEST_PAGE_CUR);
                    }
                }
            });
		} else {
            // Rows survived the view rebuild: reattach the adapter and restore the saved position
            // if that row still exists; with no rows, reload from scratch.
            int count = mOlympicMatchAdapter.getCount();
			if ( count > 0) {
                setLoadMoreState(false, 0);
				mListView.setAdapter(mOlympicMatchAdapter);
				if (mRecordPosition < mOlympicMatchAdapter.getCount()) {
					mListView.setSelectionFromTop(mRecordPosition, mRecordTopOffset);
				}
			} else {
				setPageLoading();
				requestData(REQUEST_PAGE_CUR);
			}
		}

	}

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Saves the first visible row and its pixel offset for onActivityCreated. Example: row 12
        // scrolled 30 px up is saved as position 12 and offset -30.
        mRecordPosition = mListView.getFirstVisiblePosition();
        View firstView = mListView.getChildAt(0);
        mRecordTopOffset = firstView != null ? firstView.getTop() : 0;
        removeFooterView();
        // Detaches the adapter; onActivityCreated attaches it again when the view is reused.
        mListView.setAdapter(null);
        // A request still waiting for its response is cancelled, so Volley does not deliver it to
        // the torn-down list.
        if (mRequest != null && !mRequest.hasHadResponseDelivered()) {
            mRequest.cancel();
        }
        mPullToRefreshView.onRefreshComplete();
    }

    @Override
    public void onClick(View v) {
        // Each popup choice logs an event, opens the schedule screen with filter index 0 to 3 and
        // closes the popup.
        switch (v.getId()) {
            case R.id.tv_choose_1:
                LogModel.getInstance().addEvent("olympic_filter_china");
				JumpUtil.startOlympicSchedule(getActivity(),0);
				dismissPop();
				break;
				case R.id.tv_choose_2:
					LogModel.getInstance().addEvent("olympic_filter_gold");
					JumpUtil.startOlympicSchedule(getActivity(), 1);
				dismissPop();
				break;
				case R.id.tv_choose_3:
					LogModel.getInstance().addEvent("olympic_filter_china_gold");
					JumpUtil.startOlympicSchedule(getActivity(), 2);
				dismissPop();
				break;
				case R.id.tv_choose_4:
					LogModel.getInstance().addEvent("olympic_filter_mine");
					JumpUtil.startOlympicSchedule(getActivity(), 3);
				dismissPop();
				break;
		}
	}

	/**
	 * Closes the popup without animation and resets the filter icon; does nothing when no popup
	 * exists.
	 */
	private void dismissPop() {
		if(olympicPopWindow!=null){
			olympicPopWindow.dissmissDirect();
			iv_olympic_choose.setImageResource(R.drawable.ic_olympic_schedule);
			olympicPopWindow = null;
		}
	}

	/**
	 * 显示赛程切换populwindow
	 */
	private void showChoosePopup() {
		// The fragment is the click listener for the popup's choices, which onClick handles.
		olympicPopWindow=new OlympicPopWindow(getActivity(), iv_olympic_choose,this);
		olympicPopWindow.show();
	}
    @Override
    public void onTouchingLetterChanged(String date) {
        // The side bar passes the day of month as text, and parseInt throws on non-numeric text.
        // The logged day is padded to two digits, so 7 becomes 07 after the fixed prefix.
        curDate=Integer.parseInt(date);
        LogModel.getInstance().addEvent("olympic_filter","","oly_date", "201608" + (curDate >= 10 ? curDate : "0" + curDate));
		// The counters restart around the picked day: preDate is that day and nextDate the day
		// after, matching the two days a CUR load fetches.
		nextDate=curDate+1;
		preDate=curDate;
        setPageLoading();
		// The list is emptied first so rows from the old range do not stay on screen while the new
		// day loads.
		mOlympicMatchAdapter.clear();
		mOlympicMatchAdapter.notifyDataSetChanged();
		setLoadMoreEnd();
		requestData(REQUEST_PAGE_CUR);
    }

	/**
	 * 根据当前日期，初始化按钮日期
	 */
	private void initCurDate() {
		// Calendar.MONTH counts from zero, so 7 and 8 are August and September. Outside those
		// months, or on a day outside 5 to 21, curDate falls back to 4; otherwise it is today's
		// day. Example: day 10 gives 10, 10 and 11, while day 25 gives 4, 4 and 5.
		Date date=new Date(System.currentTimeMillis());
		Calendar cal=Calendar.getInstance();
		cal.setTime(date);
		if(cal.get(Calendar.MONTH)<7||cal.get(Calendar.MONTH)>8){
			curDate=4;
			preDate=curDate;
			nextDate=curDate+1;
		}else if(!(cal.get(Calendar.DAY_OF_MONTH)>=5&&cal.get(Calendar.DAY_OF_MONTH)<=21)){
			curDate=4;
			preDate=curDate;
			nextDate=curDate+1;
		}else {
			curDate=cal.get(Calendar.DAY_OF_MONTH);
			preDate=curDate;
			nextDate=curDate+1;

		}

	}

	/**
	 * Picks the day to load and fires the requests. If an earlier request has not answered yet, it
	 * is cancelled and the counters are reused without stepping, so a repeated pull does not skip
	 * a day; a pull down that cancels a load more (or the reverse) first undoes the cancelled
	 * step and then steps its own counter. Otherwise a pull down moves preDate back by one and a
	 * load more moves nextDate forward by one.
	 */
	private void requestData(int mode) {
		// mRequest is the last request sent, so during a CUR load it is the second day's request;
		// mFirstDayRequest tracks the first day.
		if (mRequest != null && !mRequest.hasHadResponseDelivered()) {
			mRequest.cancel();
			if (mFirstDayRequest != null && !mFirstDayRequest.hasHadResponseDelivered()) {
				mFirstDayRequest.cancel();
			}
			if(mode==REQUEST_PAGE_PRE){
				// Example: a NEXT that stepped nextDate from 6 to 7 is cancelled by a pull down
				// while preDate is 5, so nextDate goes back to 6 and preDate steps to 4.
				if (mRequestMode == REQUEST_PAGE_NEXT) nextDate--;
				mDate = mRequestMode == REQUEST_PAGE_NEXT ? --preDate : preDate;
			}else if(mode==REQUEST_PAGE_NEXT){
				if (mRequestMode == REQUEST_PAGE_PRE) preDate++;
				mDate = mRequestMode == REQUEST_PAGE_PRE ? ++nextDate : nextDate;
			}else {
				// A CUR load ignores the counters and starts again from curDate.
				mDate=curDate;
			}
		} else {
			if (mFirstDayRequest != null && !mFirstDayRequest.hasHadResponseDelivered()) {
				mFirstDayRequest.cancel();
			}
			if(mode==REQUEST_PAGE_PRE){
				mDate=--preDate;
			}else if(mode==REQUEST_PAGE_NEXT){
				mDate=++nextDate;
			}else{
				mDate=curDate;
			}
		}
		// Set before the range checks, so a cancelled request's step is undone only once.
		mRequestMode = mode;
		// Day 3 and below is out of range: the spinner stops and nothing is sent, though preDate
		// has already been stepped.
		if (mDate <=3) {
			mPullToRefreshView.onRefreshComplete();
			return;
		}
		// Past day 23, load more is marked as ended and no request is sent.
		if (mDate>23) {
			setLoadMoreEnd();
			mPullToRefreshView.onRefreshComplete();
			return;
		}
		switch (mRequestMode) {
			case REQUEST_PAGE_CUR:
				//当前页面请求
				mFirstRequest=false;
				requestPurebyDate(mDate);
				// The second call overwrites mRequest, so the first day's request is kept here for
				// later cancellation.
				mFirstDayRequest = mRequest;
				requestPurebyDate(mDate+1);
				break;
			case REQUEST_PAGE_NEXT:
				//下一页面请求
				if (canLoad(true)) {
					requestPurebyDate(mDate);
				}
				return;
			default:
				//上一页面请求
				requestPurebyDate(mDate);
				break;
		}

	}
	/**
	 * Latest request sent; requestData and onDestroyView cancel it while no response has been
	 * delivered.
	 */
	private Request mRequest;
	private Request mFirstDayRequest;
	private void requestPurebyDate(final int date) {
		// The listener captures date, so each answer is tagged with the day it asked for even when
		// several requests are in flight.
		mRequest = VolleyRequestManager.add(getActivity(), OlympicMatchBean.class, new VolleyResponseListener<OlympicMatchBean>() {
			@Override
			public void configParams(Map<String, String> params) {
				params.put("p", "api");
				params.put("s", "scheduleApi");
				params.put("a", "searchSchedule");
				// Days under 10 get a leading zero so the date parameter keeps a two-digit day.
				if (date < 10) {
					params.put("date", "2016-08-0" + date);
				} else {
					params.put("date", "2016-08-" + date);
				}
				params.put("app_key", "YOUR_APP_KEY");
			}

			@Override
			public void onSuccessResponse(Context context, OlympicMatchBean response) {
                response.setDate(date);
                refreshData(response,date);
			}

			@Override
			public void onFailResponse(Context context, String failMsg) {
				// A failed CUR load drops any half-collected pair and shows the error page; a
				// failed PRE or NEXT keeps the list, stops the spinner and turns pull down back
				// on.
				switch (mRequestMode) {
					case REQUEST_PAGE_CUR:
                        curOlympicMatchBean = nextOlympicMatchBean =null;
						setPageLoadedDefalt(-1, R.drawable.ic_sportlauncher, "");
						break;
					default:
						mPullToRefreshView.onRefreshComplete();
						setPageLoaded();
						mTopPull.setEnabled(true);
						break;
				}
			}

			@Override
			public void onErrorResponse(Context context, VolleyError error) {
				// Network and parse errors are handled the same way as onFailResponse.
				switch (mRequestMode) {
					case REQUEST_PAGE_CUR:
                        curOlympicMatchBean = nextOlympicMatchBean =null;
						setPageLoadedDefalt(-1, R.drawable.ic_sportlauncher, "");
						break;
					default:
						mPullToRefreshView.onRefreshComplete();
						setPageLoaded();
						mTopPull.setEnabled(true);
						break;
				}
			}
		},true);
	}
	/**
	 * PRE puts the day's rows above the list, NEXT and any other mode append them below, and CUR
	 * collects its pair of days before showing anything.
	 */
	private void refreshData(OlympicMatchBean response,int date) {
		switch (mRequestMode) {
			case REQUEST_PAGE_PRE:
				mOlympicMatchAdapter.addTopList(response.getWithDateList());
				mOlympicMatchAdapter.notifyDataSetChanged();
				refreshLoading(response);
				break;
			case REQUEST_PAGE_CUR:
				//当前页面请求，两天的数据都返回后一起刷新
                if(date==curDate){
                    curOlympicMatchBean=response;
                } else {
                    nextOlympicMatchBean=response;
                }
                if(!mFirstRequest){
                    mFirstRequest=true;
                    return;
                }
                // If one slot is still empty when the second answer arrives, the error page is
                // shown.
                if(curOlympicMatchBean == null || nextOlympicMatchBean==null){
                    setPageLoadedDefalt(-1, R.drawable.ic_sportlauncher, "");
                    return;
                }
                // The list is replaced only when both codes are 0: the first day's rows, then the
                // second day's.
                if(curOlympicMatchBean.getResponseCode()==0 && nextOlympicMatchBean.getResponseCode()==0){
                    mOlympicMatchAdapter.setList(curOlympicMatchBean.getWithDateList());
                    mOlympicMatchAdapter.addAll(nextOlympicMatchBean.getWithDateList());
                    refreshLoading(curOlympicMatchBean);
                } else {
                    setPageLoadedDefalt(-1, R.drawable.ic_sportlauncher, "");
                }
                refreshLoading(curOlympicMatchBean);
                mOlympicMatchAdapter.notifyDataSetChanged();
                // Cleared so the next CUR load starts with an empty pair.
                nextOlympicMatchBean=curOlympicMatchBean=null;
				break;
			default:
				mOlympicMatchAdapter.addAll(response.getWithDateList());
				mOlympicMatchAdapter.notifyDataSetChanged();
				refreshLoading(response);
				break;
		}
	}
	/**
	 * Stops the refresh spinner first. An empty phase_order turns off pull down after PRE and sets
	 * load-more state -3 after NEXT; for CUR, the response code sets the page state and pull down
	 * is turned back on.
	 */
	private void refreshLoading(OlympicMatchBean response) {
		mPullToRefreshView.onRefreshComplete();
		if (response.code== 0) {
			setPageLoaded();
		}
		switch (mRequestMode) {
			case REQUEST_PAGE_PRE:
				if (response.phase_order==null || response.phase_order.isEmpty()) {
					mTopPull.setEnabled(false);
				}
				break;
			case REQUEST_PAGE_NEXT:
				//下一页面请求
				if (response.phase_order==null || response.phase_order.isEmpty()) {
					setLoadMoreState(true,-3);
				}
				break;
			default:
				setPageLoadedDefalt(response.getResponseCode(), R.drawable.icon_click_refresh, "点击刷新");
				mTopPull.setEnabled(true);
				setLoadMoreState(false, response.getResponseCode());
				break;
		}

	}

	private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Item clicks are ignored while the fragment is not visible.
			if (isVisible()) {
                // Header rows are subtracted, so a position equal to the adapter count is the
                // footer, and clicking it starts a load more.
                int pos = position - ((ListView) parent).getHeaderViewsCount();
                if (pos == mOlympicMatchAdapter.getCount()) {
                    setLoadMoreState(true,0);
                    requestData(REQUEST_PAGE_NEXT);
                } else {
                    LinearLayout layout_competitor = (LinearLayout) view.findViewById(R.id.layout_competitor);
                    ImageView iv_expand = (ImageView) view.findViewById(R.id.iv_expand);
                    final OlympicMatchItem item = (OlympicMatchItem) parent.getItemAtPosition(pos);
                    if (layout_competitor != null && item != null&& iv_expand!=null) {
                        // Expandable rows toggle the competitor layout and rotate the arrow, and
                        // item.isExpand records the state on the data item as well as on the view.
                        if (item.canExpand&&item.list!=null) {
                            if (layout_competitor.getVisibility() == View.VISIBLE) {
                                layout_competitor.setVisibility(View.GONE);
                                item.isExpand=false;
                                // Rotates from 180 to 360 around the icon's centre; fillAfter
                                // keeps the final angle once the 400 ms animation ends.
                                RotateAnimation animation = new RotateAnimation(180f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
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
                            } else {
                                item.isExpand=true;
                                layout_competitor.setVisibility(View.VISIBLE);
                                // Rotates from 0 to 180 around the icon's centre to turn the arrow
                                // over while the row is open.
                                RotateAnimation animation = new RotateAnimation(0f, 180f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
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
                            }
                        } else if(item.list!=null&&!item.list.isEmpty()){
													Intent intent = null;
													// Non-expandable rows open the first entry's report.
													// A report link on the 2016.galvevio.com.cn domain opens
													// in the article SDK. Any other row gets a result
													// page URL built from baseUrl, the controller and
													// the UnitCode.
													if (!TextUtils.isEmpty(item.list.get(0).resultreport) && item.list.get(0).resultreport.contains("2016.galvevio.com.cn") ){
															intent = JumpUtil.getNewsTextInArticleSDK(mContext, item.list.get(0).resultreport);
															} else {
                            intent = JumpUtil.getWebNews(mContext, baseUrl + item.list.get(0).controller + "/result/" + item.list.get(0).UnitCode);
                            }
                            mContext.startActivity(intent);
                        }

                    }
                }
            }
        }
    };

    /**
     * Loads the next day when scrolling stops at the end of the list, and shows the date side bar
     * while the list moves.
     */
    private AbsListView.OnScrollListener mOnScrollListener = new AbsListView.OnScrollListener() {

        // Set by onScroll when the last row is in view and read when scrolling goes idle.
        private boolean isScollToFoot = false;

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && isScollToFoot) {
                requestData(REQUEST_PAGE_NEXT);
            }
			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
				// On idle, any pending message 1 is replaced with a fresh one, which MyHander
				// turns into a hide two seconds later; any other state cancels message 1 and shows
				// the side bar.
				if (mHandler.hasMessages(1)){
					mHandler.removeMessages(1);
				}
				mHandler.sendEmptyMessage(1);
			}else {
				mHandler.removeMessages(1);
                mOlympicSlideBar.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			// Example: first visible row 18 with 5 rows visible and 23 in total gives 18 + 5 = 23,
			// so the end of the list is in view.
			isScollToFoot = (firstVisibleItem + visibleItemCount == totalItemCount);
		}
	};

	private PullRefreshLayout.OnRefreshListener mOnRefreshListener = new PullRefreshLayout.OnRefreshListener() {
		@Override
		public void onRefresh(int currentMode) {
			// An empty list has no day to extend from, so the spinner is stopped at once.
			if (mListView.getCount() == 0) {
				mPullToRefreshView.onRefreshComplete();
				return;
			}
			// 1：下拉，2：上拉
			if (1 == currentMode) {
				requestData(REQUEST_PAGE_PRE);
			} else if (2 == currentMode) {
				requestData(REQUEST_PAGE_NEXT);
			}
		}
	};
    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (olympicPopWindow!=null&&olympicPopWindow.isShowing()){
            olympicPopWindow.dissmissDirect();
            olympicPopWindow=null;
        }
        // Removing all callbacks and messages keeps a delayed hide from running after destroy.
        if(mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    /**
	 * 利用handler延迟悬浮字母框消失
	 */
	private class MyHander extends Handler {

		/**
		 * Weak reference to the fragment; messages that arrive after it has been collected are
		 * ignored.
		 */
		WeakReference<OlympicMatchListFragment> fragment;

		MyHander(OlympicMatchListFragment f) {
			fragment = new WeakReference<>(f);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(fragment == null || fragment.get() == null) return;
			// Message 1 schedules message 0 in two seconds. Message 0 hides the side bar unless
			// the bar has focus; in that case it sends message 1 again, which re-arms the delay.
			switch (msg.what) {
				case 0:
					if (fragment.get().mOlympicSlideBar.hasFocus()) {
						sendEmptyMessage(1);
					}else {
						fragment.get().mOlympicSlideBar.setVisibility(View.GONE);
					}
					break;
				case 1:
					sendEmptyMessageDelayed(0,2000);
					break;
			}
		}
	}
}
