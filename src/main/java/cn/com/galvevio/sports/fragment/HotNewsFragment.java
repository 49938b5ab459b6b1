/*
 * Shows a paged list of hot sports news below a swipeable header of focus images, with pull-down
 * refresh, a load-more footer and a refresh requested through a SportsSensor listener. Loading
 * runs in an AsyncTask that fetches one page of 20 items, parses the JSON into groups and passes
 * them to a main-thread Handler. The Handler's message codes drive list updates, footer changes,
 * clearing and image refreshes. When a response holds more than one group, the first group becomes
 * the focus pager content and is removed, so the adapter shows group 0 of what remains. A second
 * Handler advances the focus pager every five seconds unless it is being dragged, and the sliding
 * menu ignores the focus header while it is on screen.
 */
package cn.com.galvevio.sports.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import cn.com.galvevio.sports.share.SinaHttpResponse;
import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.adapter.HotNewsListAdapter;
import cn.com.galvevio.sports.adapter.SlideImageAdapter;
import cn.com.galvevio.sports.app.MainActivity;
import cn.com.galvevio.sports.client.ClientManager;
import cn.com.galvevio.sports.inter.SportsListener;
import cn.com.galvevio.sports.model.SportsSensor;
import cn.com.galvevio.sports.news.NewsItem;
import cn.com.galvevio.sports.news.NewsModelItem;
import cn.com.galvevio.sports.utils.AnimationUtil;
import cn.com.galvevio.sports.widget.LoadMoreListView;
import com.sina.wbsupergroup.foundation.view.PullDownView;
import cn.com.galvevio.sports.widget.SlideImageLayout;
import cn.com.galvevio.sports.widget.SlidingMenu;
import cn.com.galvevio.utils.SinaUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HotNewsFragment extends Fragment implements PullDownView.UpdateHandle {
	/**
	 * Page size sent with each request; a returned news group with at least this many items keeps
	 * the next-page link visible.
	 */
	private final int num_per_page = 20;
	/**
	 * Set to 0 before a first load and to 1 before a refresh; updateListView increments it only
	 * after a next-page result is appended. The task requests page p + 1.
	 */
	private int page = 1;
	private LoadSportsNewsListAsyTask loadNewsAsyncTask = null;
	/**
	 * Groups parsed from the response. Once updateListViewFocus strips the focus group, element 0
	 * holds the items bound to the adapter and used for click bounds.
	 */
	private ArrayList<NewsModelItem> newsList = new ArrayList<NewsModelItem>();
	private HotNewsListAdapter newsAdapter = null;
	private PullDownView pullDownView = null;
	private LoadMoreListView listView = null;
	private View view_Footer = null;
	private TextView tv_Footer_NextPage = null;
	private TextView tv_Footer_Notice = null;
	private View view_Footer_progressBar = null;

	private View view;
	private LayoutInflater mInflater;

	// Focus News views
	private View focusLayout;
	private LinearLayout focusTabsLayout;
	private TextView focusTitleView;
	private TableLayout headerView = null;
	private SlideImageLayout slideLayout = null;

	// 标题栏类别图片
	private ImageView focusnewsType;
	// 翻页图片数组
	private ArrayList<View> imagePageViews = new ArrayList<View>();
	// 焦点图片
	private List<NewsItem> focusList = new ArrayList<NewsItem>();
	// 焦点图片View
	private ViewPager viewPager;

	private SlideImageAdapter slideImageAdapter = null;

	private LinearLayout LoadingLayout = null;
	private ImageView iv_laoding = null;
	private RelativeLayout nodataLayout = null;// 异常界面

	/**
	 * Main-thread handler: code 0 merges a result, 3 ends a refresh or load-more, 4 clears, 5
	 * rebuilds focus pages and 6 redraws list rows.
	 */
	private Handler handler = null;
	/**
	 * Drives the focus pager's five-second auto-advance; onDestroyView removes its pending
	 * messages, which stops the loop.
	 */
	private Handler mClickHandler = null;

	protected SportsSensor mSportsSensor;
	private SlidingMenu slidingMenu;

	/**
	 * Reloads page 1 as a refresh, but only while the fragment is visible; onResume registers this
	 * listener and onPause removes it.
	 */
	private SportsListener mSportsListener = new SportsListener() {
		public void refresh(Map<?, ?> map) {
			if (HotNewsFragment.this.isVisible()) {
				loadImportantNews(false, true);
			}

		}

	};

	private AdapterView.OnItemClickListener onItemClick = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			// 减去列表头部的焦点图
			position = position - 1;
			// Bounds come from newsList group 0, the group given to the adapter. Tapping list
			// position 1 opens item 0, while the header (0 becomes -1) and the footer (index equal
			// to the group size) are ignored.
			if (newsList.size() > 0) {
				if (newsList.get(0).getList().size() > position && position >= 0) {
					NewsItem item = (NewsItem) newsAdapter.getItem(position);
					if (item != null) {
						// The read flag is set before the detail opens; onResume calls
						// notifyDataSetChanged, so the row can be redrawn with it when the user
						// returns.
						item.setReaded(true);
						SinaUtils.showNewsActivity(HotNewsFragment.this.getActivity(), item);
					}
				}
			}

		}

	};

	private AbsListView.OnScrollListener mOnScrollListener = new AbsListView.OnScrollListener() {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
		}

		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			// firstVisibleItem 0 means the header row holding the focus pager is at least partly
			// on screen.
			if (firstVisibleItem == 0) {
				// 焦点图可见时，侧滑菜单忽略焦点图区域
				if (slidingMenu != null) {
					slidingMenu.addIgnoredView(focusLayout);
				}
			} else {
				// 焦点图滚出后，取消忽略
				if (slidingMenu != null) {
					slidingMenu.removeIgnoredView(focusLayout);
				}
			}
		}

	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		mInflater = inflater;
		// Inflated without a parent. The pull-down view is wired first, then the list and loading
		// views are looked up, and the no-data layout starts hidden.
		view = inflater.inflate(R.layout.fragment_hot_news, null);
		initPullDownView();

		listView = (LoadMoreListView) view
				.findViewById(R.id.load_more_news_list);

		LoadingLayout = (LinearLayout) view
				.findViewById(R.id.LinearLayout_news_prossbar);
		iv_laoding = (ImageView) view.findViewById(R.id.iv_my_progress);
		nodataLayout = (RelativeLayout) view.findViewById(R.id.LinearLayout_no_data);
		nodataLayout.setVisibility(View.GONE);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// Order matters. The header and footer are added before setNewsAdapter attaches the
		// adapter, and addHeaderView precedes initFocusViews, which fills headerView. initHandler
		// precedes the first load, which posts a clear message, and showMyProgress precedes any
		// stopMyProgress call, which uses the drawable it stores.
		initSensor();
		addHeaderView();
		addFooter();
		initFocusViews();
		listView.setOnItemClickListener(onItemClick);
		listView.setOnScrollListener(mOnScrollListener);
		initHandler();
		initAutoScrollerHandler();
		setNewsAdapter();
		setViewListener();
		showMyProgress();
		loadImportantNews(false, false);
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
		if (newsAdapter != null) {
			newsAdapter.notifyDataSetChanged();
		}
		// Pairs with onPause, so no sensor refresh is requested while the fragment is paused.
		mSportsSensor.registerListener(mSportsListener);
	}

	@Override
	public void onPause() {
		super.onPause();
		mSportsSensor.unregisterListener(mSportsListener);
	}

	@Override
	public void onDestroyView() {
		if (mClickHandler != null) {
			// Without this, the self-rescheduling five-second loop would keep touching viewPager
			// after the view is gone.
			mClickHandler.removeCallbacksAndMessages(null);
		}
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancelling a running task makes AsyncTask call onCancelled instead of onPostExecute.
		if (loadNewsAsyncTask != null) {
			loadNewsAsyncTask.cancel(true);
		}
	}

	private void initSensor() {
		mSportsSensor = SportsSensor.getInstance(getActivity());
	}

	private void refreshFromSensor() {
		if (loadNewsAsyncTask != null) {
			loadNewsAsyncTask.cancel(true);
		}
		loadNewsAsyncTask = new LoadSportsNewsListAsyTask(1, true);
		loadNewsAsyncTask.execute();
	}

	private void initPullDownView() {
		pullDownView = ((PullDownView) view
				.findViewById(R.id.pulldown_view_news));
		pullDownView.setUpdateHandle(this);
	}

	/**
	 * Builds the focus header against listView without attaching it, sizes the pager, registers
	 * the header with the sliding menu and makes it headerView's only child. Requires
	 * addHeaderView to have run and the host to be a MainActivity.
	 */
	private void initFocusViews() {
		// 从layout中找到ViewPager图片容器控件
		if (viewPager != null) {
			// 说明是刷新
			viewPager.removeAllViews();
		}

		focusLayout = mInflater.inflate(R.layout.list_focus_header, listView, false);
		viewPager = (ViewPager) focusLayout.findViewById(R.id.image_slide_page);
		// 标题栏类别图片
		focusnewsType = (ImageView) focusLayout.findViewById(R.id.iv_focusview_type);
		// 焦点图指示点所在linearlayout
		focusTabsLayout = (LinearLayout) focusLayout
				.findViewById(R.id.Layout_Focus_Tabs_Layout);
		// 标题栏文本
		focusTitleView = (TextView) focusLayout
				.findViewById(R.id.TextView_Header_Slider_Name);

		final int sysW = getActivity().getResources().getDisplayMetrics().widthPixels;
		// The pager is half as tall as the screen is wide, so a 1080-pixel-wide display gives a
		// 540-pixel-tall pager.
		final int h = sysW / 2;
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, h);
		viewPager.setLayoutParams(lp);

		// Replaces any menu passed to setSlideMenu; a null menu leaves the header unregistered.
		slidingMenu = ((MainActivity) getActivity()).getmSlidingMenu();
		if (slidingMenu != null) {
			slidingMenu.addIgnoredView(focusLayout);
		}

		// 滑动监听
		viewPager.setOnPageChangeListener(new ImagePageChangeListener());

		// Measures the header before it is added, so it has a measured size before the list lays
		// it out.
		measureView(focusLayout);
		headerView.removeAllViews();
		headerView.addView(focusLayout);

	}

	/**
	 * While hidden, the fragment removes its header from the menu's ignore list so swipes over
	 * that area reach the menu; showing it adds the header back.
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (slidingMenu != null) {
			if (hidden) {// 隐藏时移除
				slidingMenu.removeIgnoredView(focusLayout);
			} else {// 显示时，加入进来
				slidingMenu.addIgnoredView(focusLayout);
			}
		}

	}

	/**
	 * The header row is added once to the list. The slide layout built from focusList later turns
	 * each NewsItem into a pager page.
	 */
	private void addHeaderView() {
		headerView = (TableLayout) mInflater.inflate(
				R.layout.news_header, listView, false);
		listView.addHeaderView(headerView);
		slideLayout = new SlideImageLayout(getActivity(), focusList);
	}

	/**
	 * Measures a view that has no parent yet; missing params default to MATCH_PARENT wide and
	 * WRAP_CONTENT high. The width spec comes from an unspecified zero-size parent, so no parent
	 * width limits it. A positive height is used exactly (300 px gives EXACTLY 300), while
	 * MATCH_PARENT or WRAP_CONTENT gives UNSPECIFIED and the view takes its natural height.
	 */
	public static void measureView(View child) {
		ViewGroup.LayoutParams p = child.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
		int lpHeight = p.height;
		int childHeightSpec;
		if (lpHeight > 0) {
			childHeightSpec = View.MeasureSpec.makeMeasureSpec(lpHeight,
					View.MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = View.MeasureSpec.makeMeasureSpec(0,
					View.MeasureSpec.UNSPECIFIED);
		}
		child.measure(childWidthSpec, childHeightSpec);
	}

	/**
	 * Inflated without a root and added once; changeFooterView then switches its next-page link
	 * and notice.
	 */
	public void addFooter() {
		view_Footer = mInflater.inflate(
				R.layout.footer_view, null);
		tv_Footer_NextPage = (TextView) view_Footer
				.findViewById(R.id.FooterView_TextView_NextPage);
		tv_Footer_Notice = (TextView) view_Footer
				.findViewById(R.id.FooterView_TextView_Notice);
		view_Footer_progressBar = view_Footer
				.findViewById(R.id.FooterView_TextProgressBar);
		listView.addFooterView(view_Footer);

	}

	/**
	 * The last three arguments set the next-page link visibility, the notice visibility and the
	 * notice text; nothing happens before addFooter has run.
	 */
	private void changeFooterView(int visibility_ProgressBar,
			int visibility_NextPage, int visibility_Notice, int noticeResid) {
		if (view_Footer != null) {
			view_Footer_progressBar.setVisibility(View.GONE);

			tv_Footer_NextPage.setVisibility(visibility_NextPage);
			tv_Footer_Notice.setVisibility(visibility_Notice);
			tv_Footer_Notice.setText(noticeResid);

		}
	}

	/**
	 * The footer is chosen from the size of the group just returned. With items on screen, a full
	 * page of 20 keeps the next-page link because more may follow, while 7 items, or a null list,
	 * shows the last-page notice. With nothing on screen it shows the no-data notice.
	 */
	private void changeFooterView(List<?> list) {

		if (newsList.size() > 0) {
			if (list != null && list.size() >= num_per_page) {
				changeFooterView(View.GONE, View.VISIBLE, View.GONE,
						R.string.no_data);
			} else {
				changeFooterView(View.GONE, View.GONE, View.VISIBLE,
						R.string.last_page);
			}
		} else {
			changeFooterView(View.GONE, View.GONE, View.VISIBLE,
					R.string.no_data);
		}
	}

	private void setNewsAdapter() {

		newsAdapter = new HotNewsListAdapter(getActivity());
		listView.setAdapter(newsAdapter);

	}

	/**
	 * clearRefreshState is the only other callback with work: it ends the pull-down view's update.
	 */
	public void setViewListener() {
		listView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {

			public void onLoadMore() {
				// Do the work to load more items at the end of list
				// here
				loadMore();
			}
		});
		listView.setOnRefreshListener(new LoadMoreListView.OnRefreshListener() {

			public void onRefresh() {
				// Do work to refresh the list here.
				refresh();
			}

			@Override
			public void onLoad() {

			}

			@Override
			public void clearRefreshState() {

				pullDownView.endUpdate(null);
			}

			@Override
			public void clearAddState() {

			}

			@Override
			public void clearLoadState() {

			}

			@Override
			public void displayLoadState() {

			}
		});

	}

	private void loadMore() {

		// The footer's next-page link serves as the flag for whether another page exists.
		if (tv_Footer_NextPage.getVisibility() == View.VISIBLE) {
			nextPage();
		} else {
			// No request is made; code 3 with isNext set only ends the list's load-more state.
			refreshCompleted(true, SinaUtils.getCurrentFullTime());
		}
	}

	private void nextPage() {
		// This hides the next-page link, so a repeated load-more during this request takes the
		// other branch in loadMore instead of requesting again.
		changeFooterView(View.VISIBLE, View.GONE, View.GONE, R.string.no_data);
		// 获取下一页数据 isNext==true
		loadImportantNews(true, false);
	}

	/**
	 * Serves the first load (false, false), the next page (true, false) and a refresh (false,
	 * true). Any running task is cancelled first, so an older request does not deliver a list.
	 */
	private void loadImportantNews(boolean isNext, boolean isRefresh) {

		if (loadNewsAsyncTask != null) {
			loadNewsAsyncTask.cancel(true);
		}
		if (isNext == false && isRefresh == false) {
			// Code 4 is queued before the task starts, so the clear runs ahead of the result
			// message.
			sendClearCommentToHandler();
			page = 0;
		} else {
			// 刷新时，重置page=1;
			if (isRefresh) {
				page = 1;
			}
			changeFooterView(View.VISIBLE, View.GONE, View.GONE,
					R.string.no_data);
		}
		// The constructor turns page into p and sets isNext only when p > 0 and this is not a
		// refresh.
		loadNewsAsyncTask = new LoadSportsNewsListAsyTask(0, page, isRefresh);
		loadNewsAsyncTask.execute();

	}

	/**
	 * Created on the main thread in onActivityCreated, so every case runs on the UI thread and may
	 * touch views directly.
	 */
	private void initHandler() {
		handler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 0: // set ListView
					updateListView(msg);
					break;
				case 2:

					listView.setVisibility(View.VISIBLE);
					// 下一页面显示 isNext
					if (msg.getData().getBoolean("isNext") == false) {
						pullDownView.update();
						changeFooterView(View.GONE, View.GONE, View.INVISIBLE,
								R.string.no_data);
					}
					break;
				// Posted by refreshCompleted after each load, failure, cancel or skipped
				// load-more. For a first page or refresh (isNext false), it stamps the pull-down
				// time only when the list has items, sets the list to state 1 and scrolls to the
				// top; in every case it ends load-more.
				case 3:

					listView.setVisibility(View.VISIBLE);
					// 下一页面显示 isNext
					if (msg.getData().getBoolean("isNext") == false) {
						// 第一页面显示
						String time = msg.getData().getString("time");
						if (time != null) {
							if (newsList.size() > 0) {
								pullDownView.setUpdateDate(SinaUtils.parseFullTime(time));
							}
						}
						listView.changeToState(1);
						listView.setSelection(0);
					}
					listView.onLoadMoreComplete();

					break;
				case 4:

					clearListView();

					break;
				// Rebuilds one page view per focus item, but only when the message carries a
				// fileURL; messages without it do nothing.
				case 5:
					Bundle b = msg.getData();
					if (b != null) {
						String fileURL = b.getString("fileURL");
						if (fileURL != null) {
							imagePageViews.clear();
							for (NewsItem mItem : focusList) {
								imagePageViews
										.add(slideLayout
												.getSlideImageLayout(mItem));
							}
							// 更新焦点图的图片数据
							if (slideImageAdapter != null) {
								slideImageAdapter.notifyDataSetChanged();
							}
						}
					}
					break;
				case 6:// 更新新闻列表图片
					newsAdapter.notifyDataSetChanged();
					break;
				}
			}
		};
	}

	public void clearListView() {
		// Empties the groups and sets the notice INVISIBLE, which keeps its space in the footer.
		page = 1;
		newsList.clear();
		newsAdapter.notifyDataSetChanged();
		changeFooterView(View.GONE, View.GONE, View.INVISIBLE,
				R.string.no_data);
	}

	public void sendClearCommentToHandler() {
		// Posting code 4 instead of clearing directly keeps the clear in handler order with the
		// other list updates.
		Message msg = handler.obtainMessage(4);
		handler.sendMessage(msg);
	}

	private void showFocusSection() {
		focusTabsLayout.setVisibility(View.VISIBLE);
		focusTitleView.setVisibility(View.VISIBLE);
		focusLayout.setVisibility(View.VISIBLE);

	}

	/**
	 * Merges a parsed response into newsList, then may split off a focus group and hands group 0
	 * to the adapter.
	 */
	@SuppressWarnings({ "unchecked" })
	private void updateListView(Message msg) {
		boolean isNext = msg.getData().getBoolean("isNext");
		boolean isRefresh = msg.getData().getBoolean("isRefresh");
		// A first load drops existing groups even when the response is null.
		if (isNext == false && isRefresh == false) {
			newsList.clear();
		}
		if (msg.obj != null) {

			List<NewsModelItem> list = (List<NewsModelItem>) msg.obj;
			// A refresh clears the groups only once a response has arrived.
			if (isRefresh) {
				newsList.clear();
			}
			// arg2 is p + 1 from the task, so it is at least 1 for any fetched page, and an empty
			// parsed list adds nothing. A next page that arrives while newsList is empty is not
			// added.
			if (msg.arg2 >= 1 && list.size() > 0) {
				// msg.arg2 means page
				if (isNext) {
					if (newsList.size() > 0) {// 列表会中新闻列表，进行增加操作
						// 只要时新闻列表子列表，所以位置时0
						newsList.get(0).getList()
								.addAll(list.get(0).getList());
						page++;

					}
				}

				else {
					// Groups are added whole here, so a first response with focus and news groups
					// keeps both for updateListViewFocus.
					newsList.addAll(list);
				}
			}
			// With a focus group and a news group, list.get(1) is the news page, so its size
			// decides the footer.
			if (list.size() > 1) {
				changeFooterView(list.get(1).getList());
			} else if (list.size() == 1) {
				changeFooterView(list.get(0).getList());
			}

		} else {
			changeFooterView(null);
		}
		// Must run before setData, so group 0 is the news group and not the focus group when it
		// reaches the adapter.
		updateListViewFocus();
		if (newsList.size() > 0) {
			newsAdapter.setData(newsList.get(0).getList());
		}
		// onPostExecute also calls this, so the spinner stops and the loading layout hides
		// whichever path ends the load.
		stopMyProgress();
	}

	/**
	 * Keeps the title and indicator dots in step with the selected page and reports drag state to
	 * the auto-scroller.
	 */
	private class ImagePageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {
			// State 0 is ViewPager's idle state; mClickHandler reads isBusy and skips its advance
			// while a drag or settle is in progress.
			switch (state) {
			case 0:// 滑到某页或者滚动停止时触发    
				isBusy = false;
				break;
			default: // 正在拖动或者正在滑动
				isBusy = true;
				break;

			}

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int index) {
			if (focusList != null) {
				// 根据实际情况改变焦点图状态，更改显示数字
				slideLayout.setPageIndex(index);
				// The index is range-checked, so a page beyond focusList's end only updates the
				// dots.
				synchronized (focusList) {
					if (focusList.size() > index) {
						NewsItem item = focusList.get(index);
						if (item != null) {
							focusTitleView.setText(item.getTitle());
							SetFocusNewsType(item);
						}
					}
					resetImagesLayout(index);
				}
			}

		}

	}

	/**
	 * Highlights the dot at index and dims the rest. Every child of focusTabsLayout is cast to
	 * ImageView, so only dots may be added there.
	 */
	private void resetImagesLayout(int index) {
		int size = focusTabsLayout.getChildCount();
		for (int i = 0; i < size; i++) {
			ImageView imgView = (ImageView) focusTabsLayout.getChildAt(i);
			if (i == index) {
				imgView.setImageResource(R.drawable.btn_pic_focus);
			} else {
				imgView.setImageResource(R.drawable.btn_pic_unfocus);
			}
		}
	}

	/**
	 * Rebuilds one indicator dot per focus item, with the first highlighted; with 4 items, 4 dots
	 * are added and the title shows item 0. With zero or one item no dots are shown and the title
	 * is left unchanged.
	 */
	public void updateFocusSection(List<NewsItem> focusList) {
		focusTabsLayout.removeAllViews();
		int size = focusList.size();
		if (size <= 1) {
			return;
		}
		ImageView img = null;
		for (int i = 0; i < size; i++) {
			try {
				img = new ImageView(getActivity());
			} catch (Exception e) {
			}
			if (img != null) {
				if (i == 0) {
					img.setImageResource(R.drawable.btn_pic_focus);
				} else {
					img.setImageResource(R.drawable.btn_pic_unfocus);
				}

				android.view.WindowManager.LayoutParams lps = new WindowManager.LayoutParams(
						WindowManager.LayoutParams.WRAP_CONTENT,
						WindowManager.LayoutParams.WRAP_CONTENT);
				img.setPadding(4, 2, 2, 2);
				img.setLayoutParams(lps);
				img.setAdjustViewBounds(true);
				img.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
				focusTabsLayout.addView(img);

			}
		}

		SetFocusNewsType(focusList.get(0));
		focusTitleView.setText(focusList.get(0).getTitle());
	}

	private void SetFocusNewsType(NewsItem item) {
		// 类别图片始终隐藏
		focusnewsType.setVisibility(View.GONE);
		String type = item.getContent_type();
		if (type != null && !type.equals("text") && !type.equals("slide")
				&& !type.equals("video") && !type.equals("101")) {
			type.equals("102");
		}
	}

	private void resetListViewFocus() {
		focusList.clear();
		if (slideImageAdapter != null) {
			slideImageAdapter.notifyDataSetChanged();
		}
		if (viewPager != null) {
			viewPager.removeAllViews();
		}
		headerView.removeAllViews();
	}

	/**
	 * Runs only when newsList holds at least two groups and group 0 is non-empty. Group 0's items
	 * fill focusList, a fresh pager adapter gets one page per item, and group 0 is removed so the
	 * news group moves to index 0. Example: [focus(5), news(20)] gives a focusList of 5 and
	 * newsList [news(20)]; a single group is left as the list.
	 */
	private void updateListViewFocus() {
		if (newsList.size() > 1) {
			NewsModelItem item = newsList.get(0);
			if (item != null && item instanceof NewsModelItem) {
				List<NewsItem> fList = item.getList();
				if (fList != null && fList.size() > 0) {
					focusList.clear();
					focusList.addAll(fList);
					// 重置焦点图
					imagePageViews.clear();
					for (NewsItem mItem : focusList) {
						imagePageViews.add(slideLayout
								.getSlideImageLayout(mItem));
					}
					slideLayout.setPageIndex(0);
					slideImageAdapter = new SlideImageAdapter(imagePageViews);
					viewPager.setAdapter(slideImageAdapter);
					updateFocusSection(focusList);

					// 清除Index为0的列表，避免焦点图与列表相同
					newsList.remove(0);
				}
			}
		}
	}

	/**
	 * The code 5 message is delayed 10 ms, so the clear posted just before it is handled first.
	 */
	public void notifyDataChanged() {

		Message msg = handler.obtainMessage(4);
		handler.sendMessage(msg);

		Message completedMsg = handler.obtainMessage(5);
		handler.sendMessageDelayed(completedMsg, 10);

	}

	/**
	 * Ends a load cycle; the current time string is parsed later into the pull-down's update
	 * stamp.
	 */
	private void refreshCompleted(boolean isNext, String time) {
		Message msg = handler.obtainMessage(3);
		msg.getData().putBoolean("isNext", isNext);
		msg.getData().putString("time", time);
		handler.sendMessage(msg);
	}

	/**
	 * arg2 carries the fetched page number, the flags travel in the data bundle and the group list
	 * in obj.
	 */
	public void notifyNewsDataChanged(List<NewsModelItem> list, long millis,
			boolean isNext, boolean isRefresh, int page) {
		Message msg = handler.obtainMessage(0);
		msg.arg2 = page;// arg2 means page;
		msg.getData().putLong("millis", millis);
		msg.getData().putBoolean("isNext", isNext);
		msg.getData().putBoolean("isRefresh", isRefresh);
		msg.obj = list;
		handler.sendMessage(msg);
	}

	/**
	 * Fetches one page off the main thread; p is zero-based, so the request asks for page p + 1 of
	 * size num_per_page.
	 */
	private class LoadSportsNewsListAsyTask extends
			AsyncTask<Void, Integer, SinaHttpResponse> {

		private int ch = 0;
		private long millis = 0;
		private long etime = 0;
		private boolean isNext = false;
		private boolean isRefresh = false;
		private int p = 0;
		private boolean sensor = false;

		/**
		 * Example: page 3 without refresh gives p 3 and isNext true, which requests page 4. A
		 * refresh forces p to 0 and isNext false, which requests page 1.
		 */
		public LoadSportsNewsListAsyTask(int ch, int page, boolean isRefresh) {
			this.ch = ch;
			this.p = page;
			if (isRefresh) {
				this.p = 0;
			}
			if (p > 0) {
				isNext = true;
			}

		}

		public LoadSportsNewsListAsyTask(int page, boolean sensor) {
			this.p = page;
			this.sensor = sensor;
			if (this.sensor) {
				this.p = 0;
				isRefresh = true;
			}

		}

		public LoadSportsNewsListAsyTask(boolean isRefresh) {
			this.isRefresh = isRefresh;
		}

		private void setEtime(long millis, boolean isNext) {
			if (millis > 0) {

				this.etime = millis / 1000;
				if (etime > 0) {
					if (isNext) {
						etime = etime - 1;
					}

				}
			}
		}

		/**
		 * Runs on the main thread after cancel. Outside a refresh it sets the list to state 1 and
		 * ends load-more; in every case it posts code 3.
		 */
		@Override
		protected void onCancelled() {
			super.onCancelled();
			if (!isRefresh) {
				listView.changeToState(1);
				listView.onLoadMoreComplete();

			}
			refreshCompleted(isNext, SinaUtils.getCurrentFullTime());
		}

		@Override
		protected void onPostExecute(SinaHttpResponse result) {
			super.onPostExecute(result);
			// Success needs a non-null response with the Success status code; anything else goes
			// to the failure branch.
			if (result != null
					&& result.getStatusCode() == SinaHttpResponse.Success) {
				List<NewsModelItem> list = ClientManager.getInstace()
						.getNewsListFromJson(result.getJson());
				// p + 1 is passed as the page, so updateListView's arg2 check passes for every
				// fetched page.
				notifyNewsDataChanged(list, millis, isNext, isRefresh, p + 1);
				refreshCompleted(isNext, SinaUtils.getCurrentFullTime());
				listView.onLoadMoreComplete();
			} else {
				// On failure the current list is kept, a notice is shown and the list leaves its
				// loading state.
				showToast();
				refreshCompleted(isNext, SinaUtils.getCurrentFullTime());
				listView.onLoadMoreComplete();
				// The next-page link is shown again only when items are on screen, so the user can
				// retry loading more.
				if (newsList.size() > 0) {
					changeFooterView(View.GONE, View.VISIBLE, View.GONE, R.string.no_data);
				}
			}
			stopMyProgress();
		}

		@Override
		protected SinaHttpResponse doInBackground(Void... params) {
			SinaHttpResponse sinaRes = null;
			// Blocking network call on the background thread; its result reaches onPostExecute, or
			// onCancelled if the task was cancelled.
			sinaRes = ClientManager.getInstace().getSportHotNews(p + 1,
					num_per_page);
			return sinaRes;
		}

	}

	/**
	 * PullDownView calls this when the user pulls down; it only switches the list to state 3, and
	 * the reload itself goes through refresh().
	 */
	@Override
	public void onUpdate() {
		listView.changeToState(3);
	}

	/**
	 * Reloads page 1; the current groups are replaced once the response arrives.
	 */
	public void refresh() {
		loadImportantNews(false, true);
	}

	/**
	 * initFocusViews later overwrites this with MainActivity's menu.
	 */
	public void setSlideMenu(SlidingMenu s) {
		slidingMenu = s;
	}

	private void notifyLoadPicture(String imageUrl) {
		Message msg = handler.obtainMessage(5);
		Bundle b = new Bundle();
		b.putString("fileURL", imageUrl);
		msg.setData(b);
		handler.sendMessage(msg);
	}

	private BroadcastReceiver mBroadcastReceiver;

	private void registerImagesReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("HotNewsFramentImages");
		mBroadcastReceiver = new BroadcastReceiver() {
			String action = null;

			@Override
			public void onReceive(Context context, Intent intent) {
				action = intent.getAction();
				if (action != null && action.equals("HotNewsFramentImages")) {
					int progressBarState = intent.getIntExtra(
							"progressBarState", 0);
					if (progressBarState == 100) {
						String imageUrl = intent
								.getStringExtra("fileURL");
						notifyLoadPicture(imageUrl);
					}
				}

			}

		};
		getActivity().registerReceiver(mBroadcastReceiver, intentFilter);
	}

	private void stopReceiver() {
		if (null != mBroadcastReceiver) {
			getActivity().unregisterReceiver(mBroadcastReceiver);
		}
	}

	private void notifyListItemPicture() {
		Message msg = handler.obtainMessage(6);
		handler.sendMessage(msg);
	}

	AnimationDrawable animationDrawable = null;

	/**
	 * Stores the drawable that stopMyProgress uses, so this must run before any stop; the spinner
	 * animation is set as the background and started.
	 */
	private void showMyProgress() {
		LoadingLayout.setVisibility(View.VISIBLE);
		iv_laoding.setBackgroundResource(R.anim.an_progress_round);
		animationDrawable = (AnimationDrawable) iv_laoding.getBackground();
		animationDrawable.start();
	}

	private void stopMyProgress() {
		animationDrawable.stop();
		LoadingLayout.setVisibility(View.GONE);
	}

	// Toast
	private void showToast() {
		// The pop-up shows only while the activity exists and holds window focus, so a failure
		// while it is unfocused shows nothing.
		if (getActivity() != null && getActivity().hasWindowFocus()) {
			AnimationUtil.startPop(getActivity(), AnimationUtil.SendPop.send_fail, "请检查网络连接");
		}
	}

	private BroadcastReceiver imagReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(getActivity().getClass().getName())) {
				if (intent.getIntExtra("progressBarState", 0) == 100) {
					if (newsAdapter != null) {
						notifyListItemPicture();
					}
				}
			}
		}
	};

	/**
	 * ImagePageChangeListener writes this and mClickHandler reads it; it is true while the pager
	 * is dragged or settling.
	 */
	boolean isBusy = false;



	/**
	 * Code 1 only schedules the first step 5000 ms later; each code 0 step then reschedules
	 * itself, so the loop runs until onDestroyView removes the messages.
	 */
	private void initAutoScrollerHandler() {

		mClickHandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 0:
					if (!isBusy) {
						// Wraps to the first page after the last: with 4 items, page 3 gives index
						// 4, which equals the size and becomes 0.
						int index = viewPager.getCurrentItem() + 1;
						if (focusList != null && index == focusList.size()) {
							index = 0;
						}
						viewPager.setCurrentItem(index, true);
					}
					// Rescheduled even when the step was skipped, so a drag only delays the next
					// advance.
					sendEmptyMessageDelayed(0, 5000);
					break;
				case 1:
					sendEmptyMessageDelayed(0, 5000);
					break;
				}

			}

		};

		mClickHandler.sendEmptyMessage(1);

	}

}
