/*
 * Shows a lottery's joint-purchase (合买) plans. A swipeable strip of featured plans sits on top,
 * and an expandable, paged record list sits below; each row opens a panel for entering an amount
 * and following the plan. Two request chains feed it. loadHmSummary fills hrItems through
 * detailHandler and startCooldown, and startTimeoutWatch or loadAccountRecords fetch ten-record
 * pages that listHandler appends to groupItems and to the cache of the active sort. Each of the
 * three sort tabs keeps its own page counter and cached items, which are copied into currentPage
 * before every request, so switching tabs can redraw from cache without a network call. filterType
 * and sortType are saved in preferences across visits, and a Timer advances the featured pager
 * every three seconds until a touch or the back key stops it.
 */
package com.cysabex.sdk.ui.hm;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.netlib.handler.NetHandler;
import com.netlib.response.NetResponse;
import com.netlib.request.NetRequest;
import com.lottery.constant.LotteryCodes;
import com.lottery.common.MathUtil;
import com.cysabex.sdk.data.UserSession;
import com.cysabex.sdk.data.model.HmRecordResponse;
import com.cysabex.sdk.data.model.HmRecordResponse.Item;
import com.cysabex.sdk.data.model.HmSummaryResponse;
import com.cysabex.sdk.data.model.HmSummaryResponse.PlanItem;
import com.cysabex.sdk.data.model.OrderBuilder;
import com.cysabex.sdk.net.parser.HmRecordParser;
import com.cysabex.sdk.net.parser.HmSummaryParser;
import com.cysabex.sdk.tool.AppUtils2;
import com.cysabex.sdk.tool.Constants;
import com.cysabex.sdk.ui.bet.BaseBetUI;
import com.cysabex.sdk.ui.bet.PlayInfoUI;
import com.cysabex.sdk.ui.control.ClickCallback;
import com.cysabex.sdk.ui.control.DropDownMenu;
import com.cysabex.sdk.ui.control.OnTouchHideKeyboardListener;
import com.cysabex.sdk.ui.control.PullToRefreshView;
import com.cysabex.sdk.ui.control.dialog.ConfirmDialog;
import com.cysabex.sdk.ui.main.ResourceUtil;
import com.cysabex.sdk.ui.webview.WebviewUI;
import com.cysabex.sdk.userinterface.AicaiTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

//合买记录列表页面
public class HMListUI extends BaseBetUI implements AdapterView.OnItemClickListener,
		PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener,
		DropDownMenu.OnDropDownItemClickListener {

	/**
	 * Preference key under which onPause stores sortType, next to the "sp_hm_cz" key used for
	 * filterType.
	 */
	public final String sortPrefKey = "sp_hm_sort";// 排序方式

	/**
	 * Sort code sent in the record URL; it also selects overallList, overallPage and tab index 0.
	 */
	private final String sortOverall = "1";// 综合排序

	/**
	 * Selects progressList, progressPage and tab index 1.
	 */
	private final String sortProgress = "8";// 进度排序

	/**
	 * Selects popularityList, popularityPage and tab index 2.
	 */
	private final String sortPopularity = "9";// 人气排序

	/**
	 * Rows backing GroupAdapter. They are rebuilt from a sort cache on a tab switch, appended to
	 * by listHandler, and emptied by resetList and clearAll.
	 */
	protected Vector<RecordItem> groupItems = new Vector<RecordItem>();

	private ArrayList<HashMap<String, String>> textItems =
			new ArrayList<HashMap<String, String>>();

	private ArrayList<HashMap<String, String>> menuItems;// 右方菜单项

	/**
	 * Featured plans read by both pagerAdapter and HrItemAdapter; startCooldown replaces the whole
	 * content on each successful summary response.
	 */
	protected Vector<PlanItem> hrItems = new Vector<PlanItem>();// 热门合买

	/**
	 * Every record received while sorting by progress, in arrival order, so onItemClick can refill
	 * groupItems without reloading. Cleared by a header refresh on this sort and by clearAll.
	 */
	private Vector<Item> progressList = new Vector<Item>();// 进度排序列表

	private Vector<Item> popularityList = new Vector<Item>();// 人气排序列表

	private Vector<Item> overallList = new Vector<Item>();// 综合排序列表

	private ExpandableListView groupList;// 分组列表

	private GroupAdapter groupAdapter;// 适配器

	private PagerAdapter pagerAdapter;// 热门合买页适配器

	private GridView tabGrid;// tab选项容器

	private View linearSearch;// 搜索布局

	private Button hmsearchbtn;// 账号搜索按钮

	private TextView tvallhrlist;// 全部合买

	HrItemAdapter hrItemAdapter;// 热门合买适配器

	private ViewPager hrViewPager;

	private LayoutInflater inflater;

	/** 列表中间按钮索引 */
	private int tabIndex = 0;

	EditText etAccount;// 账户输入框

	ListView rightList;// 右方列表

	private ProgressDialog loadDialog;// 记录查询对话框

	private ProgressDialog refreshDialog;// 热门合买加载对话框

	DropDownMenu dropDownMenu;// 下拉菜单对话框

	View listContainer;// 合买列表布局

	TextView tvTitle;// 当前标题

	/**
	 * Page number placed in the next request URL. It is copied from the active sort's counter
	 * before each request and is not itself incremented after a response.
	 */
	private int currentPage = 1;// 当前页

	/**
	 * Next page to request under the progress sort. It starts at 1, and listHandler increments it
	 * after every successful response, including one with no items.
	 */
	private int progressPage = 1;// 进度页面

	private int popularityPage = 1;// 人气页面

	private int overallPage = 1;// 综合页面

	/**
	 * When true, the next record request shows loadDialog and then clears the flag, so after a
	 * reset or failure only one request shows a dialog.
	 */
	private boolean showLoading = true;// 显示查询对话框

	private PullToRefreshView refreshHM;// 下拉容器

	private SimpleAdapter menuAdapter;// 右方按钮适配器

	/**
	 * Allows GroupAdapter.notifyDataSetChanged to expand group 0 exactly once; resetList and
	 * clearAll set it again so a fresh list opens its first row.
	 */
	private boolean autoExpand = true;// 自动展开记录

	private int listOffset = 0;

	private int maxCount = 1000;

	/** 右方按钮划出距离 */
	private int menuOffset = 0;

	/**
	 * True while the list pages through one account's records via loadAccountRecords;
	 * onFooterRefresh then fetches the next page for lastAccount instead of the general list.
	 */
	private boolean loadingMore = false;

	private String lastAccount;

	/**
	 * One-shot flag like showLoading, but for refreshDialog of the featured-plan request; only
	 * detailHandler's failure path sets it back to true.
	 */
	private boolean showRefreshDialog = true;// 刷新显示对话框

	/**
	 * Runs the featured pager's auto-scroll. It is canceled on touch and in releaseBase, and
	 * startAutoScroll replaces it with a new Timer each time.
	 */
	Timer refreshTimer;// 定时器

	protected HmSummaryResponse hmResponse;// 热门合买

	private HmRecordResponse recordResponse;

	/**
	 * True while a finger is down or moving on the pager; the auto-scroll step does nothing while
	 * it is set.
	 */
	boolean touching = false;

	/**
	 * Set once the account box holds non-blank text, after which startTimeoutWatch adds that
	 * account to the query. Only the title-bar tap that opens the filter menu sets it back to
	 * false.
	 */
	boolean searchActive = false;// 搜索激活

	/**
	 * Lottery code placed in every request URL. It comes from the intent extra, from saved
	 * preferences, or from the drop-down menu.
	 */
	String filterType;// 彩种

	private String sortType;// 排序

	public HashMap<Object, View> viewMap = new HashMap<Object, View>();

	// ---热门合买图标---

	private int[] jinZhuanIcons = new int[] {
			ResourceUtil.getResource("drawable", "aicaisdk_jin_zhuan_1"),
			ResourceUtil.getResource("drawable", "aicaisdk_jin_zhuan_2"),
			ResourceUtil.getResource("drawable", "aicaisdk_jin_zhuan_3"),
			ResourceUtil.getResource("drawable", "aicaisdk_jin_zhuan_4"),
			ResourceUtil.getResource("drawable", "aicaisdk_jin_zhuan_5"),
			ResourceUtil.getResource("drawable", "aicaisdk_jin_zhuan_6"),
			ResourceUtil.getResource("drawable", "aicaisdk_jin_zhuan_7"),
			ResourceUtil.getResource("drawable", "aicaisdk_jin_zhuan_8"),
			ResourceUtil.getResource("drawable", "aicaisdk_jin_zhuan_9") };

	/**
	 * This table and the five others each hold nine drawables, where entry i is the icon for level
	 * i+1. A level read from a record's icon string must therefore be between 1 and 9.
	 */
	private int[] jinZuanIcons = new int[] {
			ResourceUtil.getResource("drawable", "aicaisdk_jin_zuan_1"),
			ResourceUtil.getResource("drawable", "aicaisdk_jin_zuan_2"),
			ResourceUtil.getResource("drawable", "aicaisdk_jin_zuan_3"),
			ResourceUtil.getResource("drawable", "aicaisdk_jin_zuan_4"),
			ResourceUtil.getResource("drawable", "aicaisdk_jin_zuan_5"),
			ResourceUtil.getResource("drawable", "aicaisdk_jin_zuan_6"),
			ResourceUtil.getResource("drawable", "aicaisdk_jin_zuan_7"),
			ResourceUtil.getResource("drawable", "aicaisdk_jin_zuan_8"),
			ResourceUtil.getResource("drawable", "aicaisdk_jin_zuan_9") };

	private int[] jinYbIcons = new int[] {
			ResourceUtil.getResource("drawable", "aicaisdk_jin_yb_1"),
			ResourceUtil.getResource("drawable", "aicaisdk_jin_yb_2"),
			ResourceUtil.getResource("drawable", "aicaisdk_jin_yb_3"),
			ResourceUtil.getResource("drawable", "aicaisdk_jin_yb_4"),
			ResourceUtil.getResource("drawable", "aicaisdk_jin_yb_5"),
			ResourceUtil.getResource("drawable", "aicaisdk_jin_yb_6"),
			ResourceUtil.getResource("drawable", "aicaisdk_jin_yb_7"),
			ResourceUtil.getResource("drawable", "aicaisdk_jin_yb_8"),
			ResourceUtil.getResource("drawable", "aicaisdk_jin_yb_9") };

	private int[] yingZhuanIcons = new int[] {
			ResourceUtil.getResource("drawable", "aicaisdk_ying_zhuan_1"),
			ResourceUtil.getResource("drawable", "aicaisdk_ying_zhuan_2"),
			ResourceUtil.getResource("drawable", "aicaisdk_ying_zhuan_3"),
			ResourceUtil.getResource("drawable", "aicaisdk_ying_zhuan_4"),
			ResourceUtil.getResource("drawable", "aicaisdk_ying_zhuan_5"),
			ResourceUtil.getResource("drawable", "aicaisdk_ying_zhuan_6"),
			ResourceUtil.getResource("drawable", "aicaisdk_ying_zhuan_7"),
			ResourceUtil.getResource("drawable", "aicaisdk_ying_zhuan_8"),
			ResourceUtil.getResource("drawable", "aicaisdk_ying_zhuan_9") };

	private int[] yingZuanIcons = new int[] {
			ResourceUtil.getResource("drawable", "aicaisdk_ying_zuan_1"),
			ResourceUtil.getResource("drawable", "aicaisdk_ying_zuan_2"),
			ResourceUtil.getResource("drawable", "aicaisdk_ying_zuan_3"),
			ResourceUtil.getResource("drawable", "aicaisdk_ying_zuan_4"),
			ResourceUtil.getResource("drawable", "aicaisdk_ying_zuan_5"),
			ResourceUtil.getResource("drawable", "aicaisdk_ying_zuan_6"),
			ResourceUtil.getResource("drawable", "aicaisdk_ying_zuan_7"),
			ResourceUtil.getResource("drawable", "aicaisdk_ying_zuan_8"),
			ResourceUtil.getResource("drawable", "aicaisdk_ying_zuan_9") };

	private int[] yingYbIcons = new int[] {
			ResourceUtil.getResource("drawable", "aicaisdk_ying_yb_1"),
			ResourceUtil.getResource("drawable", "aicaisdk_ying_yb_2"),
			ResourceUtil.getResource("drawable", "aicaisdk_ying_yb_3"),
			ResourceUtil.getResource("drawable", "aicaisdk_ying_yb_4"),
			ResourceUtil.getResource("drawable", "aicaisdk_ying_yb_5"),
			ResourceUtil.getResource("drawable", "aicaisdk_ying_yb_6"),
			ResourceUtil.getResource("drawable", "aicaisdk_ying_yb_7"),
			ResourceUtil.getResource("drawable", "aicaisdk_ying_yb_8"),
			ResourceUtil.getResource("drawable", "aicaisdk_ying_yb_9") };

	/**
	 * Intent extra key. When onCreate finds a value under it, that value becomes filterType, the
	 * sort resets to overall, and both are saved at once.
	 */
	public static String extraFrom = "HM_FROM";// 来自何处

	/**
	 * Intent extra key under which a row tap passes the plan number to HMDetailUI.
	 */
	public static String extraPlanNo = "plan_no";

	/**
	 * One list row: the server record plus the amount typed for it. The amount lives here because
	 * getChildView inflates a new panel on every call and would otherwise lose the input.
	 */
	public static final class RecordItem {

		/**
		 * Typed or full-cover amount as text; empty when nothing has been entered.
		 */
		public String betAmount;

		public Item item;
	}

	/**
	 * Three sort labels, in the same order as the positions 0, 1 and 2 that onItemClick maps to
	 * the overall, progress and popularity sorts.
	 */
	final class TabAdapter extends BaseAdapter {
		ArrayList<String> tabTitles = new ArrayList<String>();

		public TabAdapter() {
			tabTitles.add("综合排序");
			tabTitles.add("进度排序");
			tabTitles.add("人气排序");
		}

		public int getCount() {
			return tabTitles.size();
		}

		public Object getItem(int pos) {
			return tabTitles.get(pos);
		}

		public long getItemId(int pos) {
			return pos;
		}

		/**
		 * Inflates a new view on every call and ignores the recycled one. Only the tab equal to
		 * tabIndex gets the selected background and color; the others keep the layout defaults.
		 */
		public View getView(int pos, View view, ViewGroup viewGroup) {
			LinearLayout linear = (LinearLayout) inflater
					.inflate(ResourceUtil.getResource("layout", "aicaisdk_hm_tab_item"), null);
			TextView tab = (TextView) linear.findViewById(ResourceUtil.getResource("id", "imgTabItem"));
			tab.setText(tabTitles.get(pos));
			if (pos == tabIndex) {
				tab.setBackgroundResource(ResourceUtil.getResource("drawable", "aicaisdk_n_tab_sel"));
				tab.setTextColor(getResources().getColor(
						ResourceUtil.getResource("color", "aicaisdk_kj_detail_match_name")));
			}
			return linear;
		}
	}

	/**
	 * Builds the screen, wires every listener, then starts the featured-plan and record requests.
	 * filterType and sortType are resolved first because tabIndex, the title and both request URLs
	 * are derived from them.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(ResourceUtil.getResource("layout", "aicaisdk_hm_list"));
		initBase();

		// 如果是首页进来的，设置彩种
		String type = getIntent().getStringExtra(extraFrom);
		// A filter supplied by the caller takes priority and is saved immediately. Otherwise the
		// saved filter is reused, falling back to LotteryCodes.ALL when none is stored. Both
		// branches start on the overall sort.
		if (type != null) {
			filterType = type;
			sortType = sortOverall;
			MathUtil.saveValues(HMListUI.this, new String[] { "sp_hm_cz",
					sortPrefKey }, new String[] { filterType, sortType });
		} else {
			filterType = MathUtil.loadValue(HMListUI.this, "sp_hm_cz");
			if (!AppUtils2.isNotEmpty(filterType)) {
				filterType = LotteryCodes.ALL;
			}
			sortType = sortOverall;
		}
		// 点击空白处隐藏键盘
		View view = findViewById(ResourceUtil.getResource("id", "linearHM"));
		view.setOnTouchListener(new OnTouchHideKeyboardListener(HMListUI.this,
				view, true));
		// Entries for the slide-out right menu. Their order matches the positions handled by the
		// rightList click listener: 0 is purchase records, 1 is play rules.
		menuItems = new ArrayList<HashMap<String, String>>();
		HashMap<String, String> item = new HashMap<String, String>();
		item.put("itemTxt", "购彩\n记录");
		menuItems.add(item);
		item = new HashMap<String, String>();
		item.put("itemTxt", "玩法\n说明");
		menuItems.add(item);
		// Converts 70 dp to pixels. With densityDpi 480, 480 * 70 / 160 = 210, the distance
		// btnMenu_click scrolls listContainer to reveal the menu.
		menuOffset = Constants.densityDpi * 70 / 160;
		listContainer = findViewById(ResourceUtil.getResource("id", "linearHMList"));
		rightList = (ListView) findViewById(ResourceUtil.getResource("id", "listRight"));
		tabGrid = (GridView) findViewById(ResourceUtil.getResource("id", "tabGridView_HM"));
		hrViewPager = (ViewPager) findViewById(ResourceUtil.getResource("id", "hmhrViewPager"));
		// Pauses auto-scroll while the user presses or drags the featured pager, and restarts it
		// on any other action such as up or cancel. Returning false lets the pager still handle
		// the swipe.
		hrViewPager.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View view, MotionEvent e) {
				switch (e.getAction()) {
				case MotionEvent.ACTION_DOWN:
				case MotionEvent.ACTION_MOVE:
					touching = true;
					if (refreshTimer != null) {
						refreshTimer.cancel();
					}
					break;
				default:
					startAutoScroll();
					touching = false;
					break;
				}
				return false;
			}
		});

		// 适配热门合买list
		pagerAdapter = new PagerAdapter() {
			/**
			 * 初始化每个子窗口
			 */
			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// Each page is a new view built by HrItemAdapter with no recycled view. The view
				// itself is returned as the page key, which is why isViewFromObject compares
				// identity and destroyItem can cast it back to View.
				View view = hrItemAdapter.getView(position, null, null);
				container.addView(view);
				return view;
			}

			@Override
			public void destroyItem(ViewGroup container, int position,
					Object object) {
				container.removeView((View) object);
			}

			@Override
			public boolean isViewFromObject(View view, Object obj) {
				return view == obj;
			}

			@Override
			public int getCount() {
				return hrItems.size();
			}
		};

		inflater = LayoutInflater.from(HMListUI.this);
		// sortType is always overall here, so this resolves to tab 0; the branches keep tabIndex
		// in step with sortType.
		if (sortType.equals(sortProgress)) {
			tabIndex = 1;
		} else if (sortType.equals(sortPopularity)) {
			tabIndex = 2;
		} else if (sortType.equals(sortOverall)) {
			tabIndex = 0;
		}
		tabGrid.setAdapter(new TabAdapter());
		tabGrid.setOnItemClickListener(this);
		tabGrid.requestFocusFromTouch();

		// 热门合买适配器
		hrItemAdapter = new HrItemAdapter();

		// 合买列表
		groupList = (ExpandableListView) findViewById(ResourceUtil.getResource("id", "lvHM"));
		groupList.setDividerHeight(0);
		groupList.setGroupIndicator(null);
		// Hides the soft keyboard and drops focus from the account box as soon as the user starts
		// dragging the list.
		groupList.setOnScrollListener(new AbsListView.OnScrollListener() {

			public void onScrollStateChanged(AbsListView absListView, int scrollState) {
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
					View view = HMListUI.this.getCurrentFocus();
					if (view != null) {
						InputMethodManager m = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						m.hideSoftInputFromWindow(view.getWindowToken(), 0);
						view.clearFocus();
					}
				}
			}

			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});
		groupAdapter = new GroupAdapter();
		groupList.setAdapter(groupAdapter);

		// 下拉刷新
		refreshHM = (PullToRefreshView) findViewById(ResourceUtil.getResource("id", "refreshHM"));
		// Pulling down reloads page 1 of the active sort; pulling up loads the following page.
		refreshHM.setOnHeaderRefreshListener(this);
		refreshHM.setOnFooterRefreshListener(this);

		// 搜索账号框
		etAccount = (EditText) findViewById(ResourceUtil.getResource("id", "etAccount"));
		etAccount.clearFocus();
		// 搜索布局
		linearSearch = findViewById(ResourceUtil.getResource("id", "linearSearch"));
		// 全部热门合买，文字
		tvallhrlist = (TextView) findViewById(ResourceUtil.getResource("id", "tvallhrlist"));

		tvTitle = (TextView) findViewById(ResourceUtil.getResource("id", "tvTitle"));
		// 选择彩种标题
		if (filterType.equalsIgnoreCase(LotteryCodes.ALL)) {
			tvTitle.setText("合买跟单--全部");
		} else if (filterType.equalsIgnoreCase(LotteryCodes.BASKETBALL)) {
			tvTitle.setText("合买跟单--竞篮");
		} else if (filterType.equalsIgnoreCase(LotteryCodes.FOOTBALL)) {
			tvTitle.setText("合买跟单--竞足");
		} else if (filterType.equalsIgnoreCase(LotteryCodes.BEIJING)) {
			tvTitle.setText("合买跟单--北单");
		} else if (filterType.equalsIgnoreCase(LotteryCodes.RENXUAN9)) {
			tvTitle.setText("合买跟单--任选9场");
		} else if (filterType.equalsIgnoreCase(LotteryCodes.SHENGFULU)) {
			tvTitle.setText("合买跟单--胜负彩");
		} else if (filterType.equalsIgnoreCase(LotteryCodes.SHENGFUGUOGUAN)) {
			tvTitle.setText("合买跟单--胜负过关");
		}
		// 搜索按钮
		hmsearchbtn = (Button) findViewById(ResourceUtil.getResource("id", "hmsearchbtn"));
		// If the slide-out menu is showing, it is hidden and the list scrolled back before the
		// chosen entry is acted on.
		rightList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (rightList != null && rightList.getVisibility() == View.VISIBLE) {
					rightList.setVisibility(View.GONE);
					listContainer.scrollTo(0, 0);
				}

				// Position 0 opens the user's purchase records only when logged in; otherwise it
				// shows the error prompt. Position 1 opens the play rules page.
				if (position == 0) {
					if (AppUtils2.isLogin()) {// 购彩记录
						AicaiTool.toUserPage(HMListUI.this, 3);
					} else {
						AppUtils2.showNetworkError(HMListUI.this);
					}
				} else if (position == 1) {// 玩法说明
					AppUtils2.openPage(context, "hmgd",
							"lotteryId", PlayInfoUI.class);
				}

			}
		});
		// 输入改变事件
		etAccount.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				// Only switches search on; clearing the box does not switch it off.
				if (!s.toString().trim().equals("") && s.toString().trim() != null) {
					searchActive = true;
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		// 为账号搜索按钮添加点击事件，以隐藏键盘
		hmsearchbtn.setOnTouchListener(new OnTouchHideKeyboardListener(context,
				hmsearchbtn, true));

		/** 查看全部热门合买 */
		tvallhrlist.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				AppUtils2.openPage(HMListUI.this, filterType,
						"Gameid", HMhrListUI.class);
			}
		});
		// 顶部展开筛选彩种对话框
		tvTitle.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Flips the arrow icon up while the lottery menu is open, and the dismiss listener
				// flips it back. Opening the menu also cancels any account search and empties the
				// box.
				findViewById(ResourceUtil.getResource("id", "ivJian")).setBackgroundResource(
						ResourceUtil.getResource("drawable", "aicaisdk_title_up"));
				searchActive = false;
				etAccount.setText("");
				dropDownMenu = new DropDownMenu(HMListUI.this);
				// Labels in the same order that onDropDownItemClick maps positions 0 to 6 onto
				// LotteryCodes values.
				dropDownMenu.setItems(new String[] { "全部", "竞彩篮球", "竞彩足球", "北京单场",
						"任选9场", "胜负彩", "胜负过关" }, 3);
				dropDownMenu.setListener(HMListUI.this);
				int[] loc = new int[2];
				findViewById(ResourceUtil.getResource("id", "linearPop")).getLocationInWindow(loc);
				View view = (View) tvTitle.getParent();
				dropDownMenu.showAsDropDown(view);
				dropDownMenu.setOnDismissListener(new OnDismissListener() {
					public void onDismiss() {
						findViewById(ResourceUtil.getResource("id", "ivJian")).setBackgroundResource(
								ResourceUtil.getResource("drawable", "aicaisdk_title_down"));
					}
				});
			}
		});
		// Sends the featured-plan request (id 12) and the first page of records (id 11); each
		// response reaches its own handler.
		loadHmSummary();
		startTimeoutWatch();

		AppUtils2.logEvent(context, "hmlist");
		AppUtils2.recordEvent(Constants.STAT_HM_LIST);
	}

	/** 排序标签点击 */
	@Override
	public void onItemClick(AdapterView<?> parent, View content, int position, long id) {
		// Every visible tab is restyled as unselected, then the tapped one is marked, because
		// TabAdapter styles tabs only when it creates them. The list is then emptied for the new
		// sort and refilled from that sort's cache. If the cache is empty, the sort's next page is
		// requested with a loading dialog instead.
		for (int i = 0; i < tabGrid.getChildCount(); i++) {
			tabGrid.getChildAt(i)
					.findViewById(ResourceUtil.getResource("id", "imgTabItem"))
					.setBackgroundResource(ResourceUtil.getResource("drawable", "aicaisdk_hm_tab_up"));
			((TextView) tabGrid.getChildAt(i).findViewById(ResourceUtil.getResource("id", "imgTabItem")))
					.setTextColor(getResources()
							.getColor(ResourceUtil.getResource("color", "aicaisdk_xfq_text_black")));
		}
		((TextView) content.findViewById(ResourceUtil.getResource("id", "imgTabItem")))
				.setTextColor(getResources().getColor(
						ResourceUtil.getResource("color", "aicaisdk_kj_dcsf_league")));
		content.findViewById(ResourceUtil.getResource("id", "imgTabItem")).setBackgroundResource(
				ResourceUtil.getResource("drawable", "aicaisdk_n_tab_sel"));
		switch (position) {
		case 0:
			sortType = sortOverall;
			resetList();
			groupAdapter.notifyDataSetChanged();
			// An empty cache means this sort has not loaded yet or was cleared, so its page
			// counter still points at the page to fetch.
			if (overallList.isEmpty()) {
				showLoading = true;
				startTimeoutWatch();
				break;
			}

			// Cached records are wrapped without betAmount, so amounts typed under another tab are
			// not carried over.
			for (Item item : overallList) {
				RecordItem recItem = new RecordItem();
				recItem.item = item;
				groupItems.add(recItem);
			}
			groupAdapter.notifyDataSetChanged();
			break;
		case 1:
			sortType = sortProgress;
			resetList();
			groupAdapter.notifyDataSetChanged();
			if (progressList.isEmpty()) {
				showLoading = true;
				startTimeoutWatch();
				break;
			}

			for (Item item : progressList) {
				RecordItem recItem = new RecordItem();
				recItem.item = item;
				groupItems.add(recItem);
			}
			groupAdapter.notifyDataSetChanged();
			break;
		case 2:
			sortType = sortPopularity;
			resetList();
			groupAdapter.notifyDataSetChanged();
			if (popularityList.isEmpty()) {
				showLoading = true;
				startTimeoutWatch();
				break;
			}

			for (Item item : popularityList) {
				RecordItem recItem = new RecordItem();
				recItem.item = item;
				groupItems.add(recItem);
			}
			groupAdapter.notifyDataSetChanged();

			break;

		default:
			break;
		}
	}

	/** 筛选彩种回调 */
	@Override
	public void onDropDownItemClick(int position) {
		// Each filter choice empties all three sort caches and resets their page counters, because
		// cached records belong to the old filter. It then reloads both the records and the
		// featured plans and updates the title. Position 0 is all lotteries; 1 to 6 follow the
		// menu labels.
		showLoading = true;
		switch (position) {
		case 0:
			clearAll();
			filterType = LotteryCodes.ALL;
			startTimeoutWatch();
			loadHmSummary();
			tvTitle.setText("合买跟单--全部");
			break;
		case 1:
			clearAll();
			filterType = LotteryCodes.BASKETBALL;
			startTimeoutWatch();
			loadHmSummary();
			tvTitle.setText("合买跟单--竞篮");
			break;
		case 2:
			clearAll();
			filterType = LotteryCodes.FOOTBALL;
			startTimeoutWatch();
			loadHmSummary();
			tvTitle.setText("合买跟单--竞足");
			break;
		case 3:
			clearAll();
			filterType = LotteryCodes.BEIJING;
			startTimeoutWatch();
			loadHmSummary();
			tvTitle.setText("合买跟单--北单");
			break;
		case 4:
			clearAll();
			filterType = LotteryCodes.RENXUAN9;
			startTimeoutWatch();
			loadHmSummary();
			tvTitle.setText("合买跟单--任选9场");
			break;
		case 5:
			clearAll();
			filterType = LotteryCodes.SHENGFULU;
			startTimeoutWatch();
			loadHmSummary();
			tvTitle.setText("合买跟单--胜负彩");
			break;
		case 6:
			clearAll();
			filterType = LotteryCodes.SHENGFUGUOGUAN;
			startTimeoutWatch();
			loadHmSummary();
			tvTitle.setText("合买跟单--胜负过关");
			break;
		default:
			break;
		}

	}

	/** 下拉刷新监听事件 */
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Posted so it runs after the current touch handling. It clears only the active sort's
		// cache and page, leaving the other tabs theirs, then reloads page 1 through
		// startTimeoutWatch, which also ends any per-account paging.
		refreshHM.post(new Runnable() {
			public void run() {
				if (sortType.equals(sortProgress)) {
					progressPage = 1;
					progressList.clear();
				} else if (sortType.equals(sortPopularity)) {
					popularityPage = 1;
					popularityList.clear();
				} else if (sortType.equals(sortOverall)) {
					overallPage = 1;
					overallList.clear();
				}
				resetList();
				startTimeoutWatch();
			}
		});
	}

	/** 上拉刷新监听事件 */
	@Override
	public void onFooterRefresh(PullToRefreshView view) {

		refreshHM.post(new Runnable() {
			public void run() {
				// Continues whichever query filled the list: one account's records while
				// loadingMore is set, otherwise the general or searched list.
				if (loadingMore) {
					loadAccountRecords(lastAccount);
				} else {
					startTimeoutWatch();
				}
			}
		});
	}

	/**
	 * 重置列表
	 */
	private void resetList() {
		// Empties the visible list, sets auto-expand again and clears the paging fields, but keeps
		// the sort caches and page counters; clearAll also wipes those.
		if (recordResponse != null) {
			recordResponse = null;
		}
		if (groupItems != null) {
			groupItems.clear();
		}
		autoExpand = true;
		loadingMore = false;
		listOffset = 0;
		maxCount = 1000;
		groupAdapter.notifyDataSetChanged();
	}

	/**
	 * 清空所有变量
	 */
	private void clearAll() {
		// Full reset, used whenever the query itself changes (filter, account, search, after a
		// purchase). All caches are emptied and every page counter goes back to 1.
		if (recordResponse != null) {
			recordResponse = null;
		}
		if (groupItems != null) {
			groupItems.clear();
		}

		if (progressList != null) {
			progressList.clear();
		}
		if (popularityList != null) {
			popularityList.clear();
		}
		if (overallList != null) {
			overallList.clear();
		}

		autoExpand = true;
		loadingMore = false;
		listOffset = 0;
		maxCount = 1000;
		currentPage = 1;
		progressPage = 1;
		popularityPage = 1;
		overallPage = 1;
		groupAdapter.notifyDataSetChanged();
	}

	/**
	 * 查询合买跟单记录，搜索激活时按输入的账号查询
	 */
	protected final void startTimeoutWatch() {
		// Requests the active sort's next page of records, ten per page, for filterType. With
		// search on, the trimmed account text and "0" are added to the URL; loadAccountRecords
		// passes "1" in the same position. Clearing loadingMore keeps later footer pulls on this
		// query. Example: on the popularity tab with popularityPage 3, the URL asks for page 3.
		loadingMore = false;
		if (sortType.equals(sortProgress)) {
			currentPage = progressPage;
		} else if (sortType.equals(sortPopularity)) {
			currentPage = popularityPage;
		} else if (sortType.equals(sortOverall)) {
			currentPage = overallPage;
		}
		String url = null;
		if (searchActive) {
			String account = etAccount.getText().toString().trim();
			url = HmRecordResponse.buildUrl(filterType, sortType, String.valueOf(currentPage), "10", account, "0");
		} else {
			url = HmRecordResponse.buildUrl(filterType, sortType, String.valueOf(currentPage), "10");
		}
		// One-shot dialog. The flag is set again before a tab reload or filter change, and after a
		// failed request.
		if (showLoading) {
			loadDialog = ProgressDialog.show(this, "",
					this.getString(ResourceUtil.getResource("string", "aicaisdk_connection")), true, true);
			showLoading = false;
		}
		HmRecordParser parser = new HmRecordParser();
		// Request id 11 routes the response to case 11 of listHandler.
		NetRequest req = new NetRequest(this, url, parser, listHandler, 11);
		try {
			netConnect.send(req);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 查询指定玩家的合买记录
	 * 
	 * @param account
	 *            玩家账号
	 */
	protected final void loadAccountRecords(String account) {
		// Loads the active sort's next page for one account and keeps it in lastAccount, with
		// loadingMore set so footer pulls keep paging the same account. A featured-card tap and
		// onRestart call clearAll first, so paging starts at 1; footer pulls call it without
		// clearing to get the following page.
		loadingMore = true;
		lastAccount = account;
		if (sortType.equals(sortProgress)) {
			currentPage = progressPage;
		} else if (sortType.equals(sortPopularity)) {
			currentPage = popularityPage;
		} else if (sortType.equals(sortOverall)) {
			currentPage = overallPage;
		}
		String url = HmRecordResponse.buildUrl(filterType, sortType,
				String.valueOf(currentPage), "10", account, "1");
		if (showLoading) {
			loadDialog = ProgressDialog.show(this, "",
					this.getString(ResourceUtil.getResource("string", "aicaisdk_connection")), true, true);
			showLoading = false;
		}
		HmRecordParser parser = new HmRecordParser();
		NetRequest req = new NetRequest(this, url, parser, listHandler, 11);
		netConnect.send(req);
	}

	/** 接收合买跟单记录返回 */
	private Handler listHandler = new NetHandler(context) {

		// Appends each returned record to groupItems, and to the active sort's cache only if
		// something was added; an empty first page shows a no-data toast instead. The sort's page
		// counter advances after any success, so the next footer pull asks for the following page.
		// Example: ten items on page 1 of the overall sort leave ten rows and overallPage at 2.
		@Override
		public void onResponse(int type, NetResponse resp) {
			switch (type) {
			case 11:
				recordResponse = (HmRecordResponse) resp;
				if (recordResponse != null) {
					String code = recordResponse.getRespCode();
					if (code.equalsIgnoreCase(Constants.SUCCESS_CODE)) {
						// Row count before appending, compared afterwards to tell whether this
						// page brought any items.
						int count = groupItems.size();
						for (Item item : recordResponse.getItems()) {
							RecordItem recItem = new RecordItem();
							recItem.item = item;
							groupItems.add(recItem);
						}
						if (groupItems.size() - count > 0) {
							if (sortType.equals(sortProgress)) {
								progressList.addAll(recordResponse.getItems());
							} else if (sortType.equals(sortPopularity)) {
								popularityList.addAll(recordResponse
										.getItems());
							} else if (sortType.equals(sortOverall)) {
								overallList.addAll(recordResponse.getItems());
							}
							groupAdapter.notifyDataSetChanged();
						} else if (currentPage == 1) {
							AppUtils2.showToast(
									HMListUI.this,
									getString(ResourceUtil.getResource("string", "aicaisdk_NO_DATA")));
						}
						if (sortType.equals(sortProgress)) {
							progressPage++;
						} else if (sortType.equals(sortPopularity)) {
							popularityPage++;
						} else if (sortType.equals(sortOverall)) {
							overallPage++;
						}
					} else if (code.equalsIgnoreCase(Constants.ERROR_CODE)) {
						AppUtils2.showToast(HMListUI.this,
								recordResponse.getRespMesg());
					}
				} else {
					AppUtils2.showToast(HMListUI.this,
							getString(ResourceUtil.getResource("string", "aicaisdk_NET_ERROR")));
				}
				break;
			default:
				break;
			}
		}

		@Override
		public void onFailure() {
			// Stops both pull indicators, closes the dialog and sets showLoading again, so the
			// next attempt shows a dialog.
			refreshHM.onFooterRefreshComplete();
			refreshHM.onHeaderRefreshComplete();
			showLoading = true;
			if (loadDialog != null) {
				loadDialog.dismiss();
				loadDialog = null;
			}
		}
	};

	/** 加载热门合买 */
	private void loadHmSummary() {
		// Asks for five featured plans for filterType, using the active sort's page number. The
		// response comes back with id 12 to detailHandler.
		if (sortType.equals(sortProgress)) {
			currentPage = progressPage;
		} else if (sortType.equals(sortPopularity)) {
			currentPage = popularityPage;
		} else if (sortType.equals(sortOverall)) {
			currentPage = overallPage;
		}
		String url = HmSummaryResponse.buildUrl(currentPage, 5, filterType);
		if (showRefreshDialog) {
			refreshDialog = ProgressDialog.show(this, "",
					this.getString(ResourceUtil.getResource("string", "aicaisdk_connection")), true, true);
			showRefreshDialog = false;
		}
		NetRequest req = new NetRequest(context, url, new HmSummaryParser(),
				detailHandler, 12);
		netConnect.send(req);
	}

	/** 接收热门合买返回 */
	private Handler detailHandler = new NetHandler(context) {

		// Stores a non-null response and passes it to startCooldown; a null response leaves the
		// previous featured plans in place.
		@Override
		public void onResponse(int type, NetResponse resp) {
			switch (type) {
			case 12:
				if (resp != null) {
					hmResponse = (HmSummaryResponse) resp;
					startCooldown();
				}
				break;
			default:
				break;
			}
		}

		@Override
		public void onFailure() {
			// Same cleanup as listHandler's failure path, but for refreshDialog and
			// showRefreshDialog.
			refreshHM.onFooterRefreshComplete();
			refreshHM.onHeaderRefreshComplete();
			showRefreshDialog = true;
			if (refreshDialog != null) {
				refreshDialog.dismiss();
				refreshDialog = null;
			}
		}
	};

	/** 处理热门合买返回 */
	protected final void startCooldown() {
		// On a success code, hrItems is replaced with the response's plans. The pager adapter is
		// attached and auto-scroll started only when at least one plan came back. Error codes and
		// a null response only show a toast and step the page back.
		if (hmResponse != null) {
			String code = hmResponse.getRespCode();
			if (code.equalsIgnoreCase(Constants.SUCCESS_CODE)) {
				// 热门合买
				hrItems.clear();
				hrItems.addAll(hmResponse.plans);
				if (hrItems.size() > 0) {
					hrViewPager.setAdapter(pagerAdapter);
					startAutoScroll();
				}
			} else if (code.equalsIgnoreCase(Constants.ERROR_CODE)) {
				AppUtils2.showToast(context, "网络连接错误,获取数据失败");
				// Steps currentPage back one without going below 1: 3 becomes 2, and 1 stays 1.
				currentPage = currentPage == 1 ? currentPage : (currentPage - 1);
			}
		} else {
			AppUtils2.showToast(context, "网络连接错误,请稍候再试...");
			currentPage = currentPage == 1 ? currentPage : (currentPage - 1);
		}
	}

	/** 热门合买 */
	public final class HrItemAdapter extends BaseAdapter {
		/**
		 * HrItemAdapter builds the featured-plan cards that pagerAdapter shows, reading hrItems by
		 * position.
		 */
		public int getCount() {
			return hrItems.size();
		}

		public Object getItem(int position) {
			return hrItems.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(final int position, View convertView,
				ViewGroup parent) {
			HrViewHolder holder = null;
			// Holder reuse applies only when a view is recycled; pagerAdapter always passes null,
			// so each card is inflated new.
			if (convertView == null) {
				convertView = inflater.inflate(
						ResourceUtil.getResource("layout", "aicaisdk_bet_hmhrb_item"), null);
				holder = new HrViewHolder();
				holder.nameText = (TextView) convertView
						.findViewById(ResourceUtil.getResource("id", "tvname"));// 玩家账号
				holder.lastPrizeText = (TextView) convertView
						.findViewById(ResourceUtil.getResource("id", "tvlastjiang"));// 上期奖金
				holder.lastIssueText = (TextView) convertView
						.findViewById(ResourceUtil.getResource("id", "tvlastrenqi"));// 上期人气
				holder.currentFanText = (TextView) convertView
						.findViewById(ResourceUtil.getResource("id", "tvcurfanan"));// 当前粉丝
				holder.followText = (TextView) convertView
						.findViewById(ResourceUtil.getResource("id", "tvgendan"));// 立即跟单
				convertView.setTag(holder);
			} else {
				holder = (HrViewHolder) convertView.getTag();
			}
			PlanItem item = hrItems.elementAt(position);
			holder.nameText.setText(item.getAccount());// 购买者账号
			holder.lastPrizeText.setText(item.getLastPrize());// 上期战绩 奖金
			holder.lastIssueText.setText(item.getLastIssue());// 上期人气
			holder.currentFanText.setText(item.getCurrentFan());// 当前粉丝

			// Tapping a card replaces the list with that player's records. The follow link instead
			// opens the player's page in WebviewUI, with a URL built from Constants.BASE_URL and
			// the account id.
			convertView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					clearAll();
					String account = hrItems.get(position).getAccount()
							.trim();// 玩家账号
					loadAccountRecords(account);
				}
			});
			// 立即跟单按钮点击监听
			holder.followText.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {

					String id = hrItems.get(position).getAccountId().trim();// 玩家账号id
					String url = Constants.BASE_URL
							+ "/b/famousView.do?account=" + id + "&vt=5";
					AppUtils2.openPage(context, url, "url",
							WebviewUI.class);
				}
			});
			return convertView;
		}
	}

	/** 合买记录适配器 */
	public final class GroupAdapter extends BaseExpandableListAdapter {

		/**
		 * Expands the first row once after each reset, before the base class refreshes the view.
		 * autoExpand is cleared so later pages do not expand it again.
		 */
		@Override
		public void notifyDataSetChanged() {
			if (autoExpand && getGroupCount() > 0
					&& !groupList.isGroupExpanded(0)) {
				autoExpand = false;
				groupList.expandGroup(0);
			}
			super.notifyDataSetChanged();
		}

		public int getGroupCount() {
			return groupItems.size();
		}

		public int getChildrenCount(int groupPosition) {
			// Each record has exactly one child, its purchase panel, and getChild returns the same
			// RecordItem as its group.
			return 1;
		}

		public Object getGroup(int groupPosition) {
			return groupItems.get(groupPosition);
		}

		public Object getChild(int groupPosition, int childPosition) {
			return groupItems.get(groupPosition);
		}

		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		public boolean hasStableIds() {
			return false;
		}

		/**
		 * Binds a record to a row: masked initiator, progress, amount, achievement icons, cover,
		 * bonus, commission and featured badge. It then attaches the left tap that expands the row
		 * and the right touch that opens the plan detail.
		 */
		public View getGroupView(final int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			GroupViewHolder holder = null;
			if (convertView == null) {
				convertView = inflater.inflate(
						ResourceUtil.getResource("layout", "aicaisdk_hm_list_item"), null);
				holder = new GroupViewHolder();
				holder.progressText = (TextView) convertView
						.findViewById(ResourceUtil.getResource("id", "tvProgress"));// 进度
				holder.progressBar = (ProgressBar) convertView
						.findViewById(ResourceUtil.getResource("id", "progressBarTen"));// 进度条
				holder.initiatorText = (TextView) convertView
						.findViewById(ResourceUtil.getResource("id", "tvInitiator"));// 发起人账号
				holder.filterText = (TextView) convertView
						.findViewById(ResourceUtil.getResource("id", "tvHMITEM_CZ"));// 哪个彩种赛事
				holder.recordText = (TextView) convertView
						.findViewById(ResourceUtil.getResource("id", "tvRecord"));// 赛事记录布局
				holder.amountText = (TextView) convertView
						.findViewById(ResourceUtil.getResource("id", "tvAmount"));// 总金额
				holder.recordLayout = (LinearLayout) convertView
						.findViewById(ResourceUtil.getResource("id", "linearRecord"));// 战绩布局
				holder.upLayout = (LinearLayout) convertView
						.findViewById(ResourceUtil.getResource("id", "hmitem_up_layout"));// 上面的合买方案布局
				holder.leftLayout = (RelativeLayout) convertView
						.findViewById(ResourceUtil.getResource("id", "hmlist_item_left"));// 左侧布局
				holder.rightLayout = (RelativeLayout) convertView
						.findViewById(ResourceUtil.getResource("id", "hmlist_item_right"));// 右侧布局
				holder.isHrText = (TextView) convertView
						.findViewById(ResourceUtil.getResource("id", "tvishr"));// 是否热门合买
				holder.bonusText = (TextView) convertView
						.findViewById(ResourceUtil.getResource("id", "tvjjzj"));// 奖金追加
				holder.insuranceText = (TextView) convertView
						.findViewById(ResourceUtil.getResource("id", "tvProgressbao"));// 保底
				holder.detailText = (TextView) convertView
						.findViewById(ResourceUtil.getResource("id", "hm_item_detail"));// 方案详情
				holder.commissionText = (TextView) convertView
						.findViewById(ResourceUtil.getResource("id", "tvhmitem_tc"));// 提成
				holder.divider = convertView
						.findViewById(ResourceUtil.getResource("id", "group_devider"));// 分隔符
				convertView.setTag(holder);
			} else {
				holder = (GroupViewHolder) convertView.getTag();
			}
			final RecordItem recItem = (RecordItem) getGroup(groupPosition);
			final Item item = recItem.item;
			holder.filterText.setText(item.getFilterText());// 赛事类别
			// An account of "1" followed by ten digits keeps only its first three and last four,
			// so "12345678901" shows as "123****8901"; any other account is shown unchanged.
			String account = item.getAccount();// 方案发起人账号
			// 手机号账号中间四位打码
			holder.initiatorText.setText(AppUtils2.isMatch(
					"^1\\d{10}$", account.trim()) ? account.substring(0, 3)
					+ "****" + account.substring(7) : account);
			// Progress must be an integer string such as "45", which becomes the text "45%" and
			// the bar value 45.
			String progress = item.getProgress().trim();// 方案进度
			holder.progressText.setText(progress);
			holder.progressText.append("%");
			holder.progressBar.setProgress(Integer.parseInt(progress));
			holder.amountText.setText(item.getAmount());// 方案总金额
			String stats = item.getIcons();
			LinearLayout statsLayout = holder.recordLayout;
			// Old icons are removed first because a recycled row still holds the previous record's
			// icons.
			statsLayout.removeAllViews();
			if (stats != null && stats.length() != 0) {
				// 战绩格式：类型_图标_等级，以#分隔
				String[] split = stats.split("#");
				for (int i = 0; i < split.length; i++) {
					String icon = split[i];
					String[] items = icon.split("_");
					// Each "#"-separated entry has three "_" parts: kind, shape and level. For
					// "jin_zhuan_3" the key is "jin_zhuan_" and level 3 selects jinZhuanIcons[2];
					// a key matching none of the six adds nothing.
					icon = items[0] + "_" + items[1] + "_";
					String levelStr = items[2];
					if (icon.equalsIgnoreCase("jin_zhuan_")) {
						addIcon(jinZhuanIcons[Integer.parseInt(levelStr) - 1],
								statsLayout);
					} else if (icon.equalsIgnoreCase("jin_zuan_")) {
						addIcon(jinZuanIcons[Integer.parseInt(levelStr) - 1],
								statsLayout);
					} else if (icon.equalsIgnoreCase("jin_yb_")) {
						addIcon(jinYbIcons[Integer.parseInt(levelStr) - 1],
								statsLayout);
					} else if (icon.equalsIgnoreCase("ying_zhuan_")) {
						addIcon(yingZhuanIcons[Integer.parseInt(levelStr) - 1],
								statsLayout);
					} else if (icon.equalsIgnoreCase("ying_zuan_")) {
						addIcon(yingZuanIcons[Integer.parseInt(levelStr) - 1],
								statsLayout);
					} else if (icon.equalsIgnoreCase("ying_yb_")) {
						addIcon(yingYbIcons[Integer.parseInt(levelStr) - 1],
								statsLayout);
					}
				}
			} else {
				// When there is no achievement string, a single placeholder line replaces the
				// icons.
				ViewGroup viewGroup = (ViewGroup) inflater.inflate(
						ResourceUtil.getResource("layout", "aicaisdk_hm_record_item"), null);
				TextView recCount = (TextView) viewGroup
						.findViewById(ResourceUtil.getResource("id", "imgRecordItem"));
				recCount.setText("该用户暂无战绩，助他一把擒大奖");
				statsLayout.addView(viewGroup);
			}
			// Cover: "0" or empty shows a blank, "全保" becomes "+全保", and a number such as "20"
			// becomes "+20%保".
			if ("0".equals(item.getInsurance().trim())
					|| !AppUtils2.isNotEmpty(item.getInsurance())) {
				holder.insuranceText.setText(" ");
			} else {
				if ("全保".equals(item.getInsurance().trim())) {
					holder.insuranceText.setText("+" + item.getInsurance());
				} else {
					holder.insuranceText.setText("+" + item.getInsurance()
							+ "%保");
				}
			}
			// A bonus of "0元" or empty hides the label; any other value is shown as given.
			if ("0元".equals(item.getBonus().trim())
					|| !AppUtils2.isNotEmpty(item.getBonus().trim())) {
				holder.bonusText.setVisibility(View.GONE);
			} else {
				holder.bonusText.setText(item.getBonus());
				holder.bonusText.setVisibility(View.VISIBLE);
			}

			// "无提成" is shown unchanged; otherwise a number such as "5" becomes "提成5%".
			if ("无提成".equals(item.getCommission())) {
				holder.commissionText.setText(item.getCommission());
			} else {
				holder.commissionText.setText("提成" + item.getCommission() + "%");
			}
			if ("0".equals(item.getIsHr())) {
				holder.isHrText.setVisibility(View.GONE);
			} else {
				holder.isHrText.setVisibility(View.VISIBLE);
			}

			// The left tap toggles this row's panel. Listeners are set on every bind so that
			// recycled rows act on the current groupPosition.
			holder.leftLayout
					.setOnTouchListener(new ClickCallback() {
						@Override
						public void onTap() {
							if (groupList.isGroupExpanded(groupPosition)) {
								groupList.collapseGroup(groupPosition);
							} else {
								groupList.expandGroup(groupPosition);
							}
						}
					});

			// On finger up, opens HMDetailUI with the plan number under extraPlanNo and the bonus
			// under "PROFIT". Returning true consumes every touch on this side.
			holder.rightLayout.setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_UP) {
						AppUtils2.openPage(HMListUI.this, item.getPlanNo(),
								extraPlanNo, item.getBonus(), "PROFIT",
								HMDetailUI.class);
					}
					return true;
				}

			});

			// The divider shows only while the row is collapsed, so an expanded row runs straight
			// into its panel.
			if (groupList.isGroupExpanded(groupPosition)) {
				holder.divider.setVisibility(View.GONE);
			} else {
				holder.divider.setVisibility(View.VISIBLE);
			}

			return convertView;
		}

		@Override
		public View getChildView(final int groupPosition,
				final int childPosition, boolean isLastChild, View convertView,
				ViewGroup parent) {
			// A new panel is inflated on every call. The watcher is attached before the saved text
			// is restored, so restoring betAmount also runs the watcher.
			View view = LayoutInflater.from(HMListUI.this).inflate(
					ResourceUtil.getResource("layout", "aicaisdk_hmitem_downshow_layout"), null);
			final EditText hmitem_edit = (EditText) view
					.findViewById(ResourceUtil.getResource("id", "hmitem_shengyu"));// 剩余
			final TextView hmitem_total = (TextView) view
					.findViewById(ResourceUtil.getResource("id", "hmitem_total"));// 总金额
			final Button hmitem_quanbao = (Button) view
					.findViewById(ResourceUtil.getResource("id", "hmitem_quanbao"));// 全保
			Button hmitem_buy = (Button) view.findViewById(ResourceUtil.getResource("id", "hmitem_goumai"));// 购买
			final RecordItem record = (RecordItem) getChild(groupPosition,
					childPosition);
			// afterTextChanged caps the amount at the remaining share, stores it in
			// record.betAmount and copies it into the total. Example: with residue "50", typing
			// "80" rewrites the box to "50"; that setText runs the watcher again, which finds 50
			// within range and stores it. Non-numeric input sets the total to 0 and leaves
			// betAmount as it was.
			hmitem_edit.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					if (!AppUtils2.isNotEmpty(s.toString())) {
						hmitem_total.setText("0");
						record.betAmount = "";
					} else {
						try {
							int residue = Integer.parseInt(record.item.getResidue());
							int betAmount = Integer.parseInt(s.toString());
							if (betAmount > residue) {
								betAmount = residue;
								hmitem_edit.setText(betAmount + "");
								hmitem_edit.setSelection(new String(betAmount
										+ "").length());// 光标移到最后
							}
							record.betAmount = betAmount + "";
							hmitem_total.setText(betAmount + "");
						} catch (Exception e) {
							hmitem_total.setText("0");
							e.printStackTrace();
						}
					}
				}
			});
			// Restores the amount typed earlier for this record, since the panel view is new.
			if (AppUtils2.isNotEmpty(record.betAmount)) {
				hmitem_edit.setText(record.betAmount);
			} else {
				hmitem_edit.setText("");
			}
			// The hint shows the remaining amount; residue "50" gives "剩余50元".
			hmitem_edit.setHint("剩余" + record.item.getResidue() + "元");
			Editable text = hmitem_edit.getText();
			if (text != null && AppUtils2.isNotEmpty(text.toString())) {
				hmitem_total.setText(text);
			} else {
				hmitem_total.setText("0");
			}
			// Full cover fills the box with the whole remaining amount, and the watcher then
			// stores it and copies it into the total.
			hmitem_quanbao.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					String full = record.item.getResidue();// 剩余多少就是全保
					record.betAmount = full;
					hmitem_edit.setText(full);// 全保
					hmitem_edit.setSelection(full.length());// 光标移到最后
				}
			});
			// A total of "0" means nothing was entered. Otherwise followBet gets the total, the
			// plan number and the remaining amount parsed as an int.
			hmitem_buy.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if ("0".equals(hmitem_total.getText().toString())) {
						AppUtils2.showToast(context, "请输入购买金额");
					} else {
						followBet(hmitem_total.getText().toString(),
								record.item.getPlanNo(),
								Integer.parseInt(record.item.getResidue()));
					}
				}
			});
			return view;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}
	}

	/**
	 * Appends one achievement icon by inflating the record item layout and setting resId as its
	 * drawable, so icons appear in string order.
	 */
	private void addIcon(int resId, LinearLayout statsLayout) {
		LinearLayout layout = (LinearLayout) inflater.inflate(
				ResourceUtil.getResource("layout", "aicaisdk_hm_record_item"), null);
		TextView recItem = (TextView) layout.findViewById(ResourceUtil.getResource("id", "imgRecordItem"));
		AppUtils2.setDrawable(recItem, resId, this);
		statsLayout.addView(layout);
	}

	/** 跟单投注 */
	public final void followBet(String amount, String planNo, int residue) {
		// Requires login. It returns without a message when the amount is "0" or above residue. If
		// the balance parses and is below the amount, it offers top-up instead: a balance of
		// "30.5" against 40 shows the dialog. An empty or unparseable balance skips this check,
		// and the order goes ahead.
		if (AppUtils2.isLogin()) {
			int betAmount = Integer.parseInt(amount);
			if (amount.equals("0")) {
				return;
			} else if (betAmount > residue) {
				return;
			}
			String sBalance = UserSession.accountInfo.getBalance();
			if (AppUtils2.isNotEmpty(sBalance)) {
				try {
					if (Float.parseFloat(sBalance) < betAmount) {
						showResultDialog(1, "马上充值", "您的余额不足,请及时充值!");
						return;
					}
				} catch (Exception e) {
				}
			}
			// Builds the follow order from the plan number and amount and passes it to the base
			// class's placeBet.
			OrderBuilder order = OrderBuilder.build(planNo, amount);
			placeBet(order);
		} else {
			AppUtils2.showNetworkError(this);
		}

	}

	/**
	 * Views of one record row, looked up once per inflated row and kept in its tag.
	 */
	public final class GroupViewHolder {

		public TextView progressText;// 进度
		public ProgressBar progressBar;// 进度条
		public TextView initiatorText;// 发起人
		public TextView filterText;// 哪个彩种赛事
		public TextView recordText; // 赛事记录布局
		public TextView amountText;// 总金额
		public LinearLayout recordLayout; // 记录布局
		public LinearLayout upLayout; // 上方布局
		public RelativeLayout leftLayout;// 左侧布局
		public RelativeLayout rightLayout;// 右侧布局
		public TextView isHrText;// 热门合买
		public TextView bonusText;// 方案奖金
		public TextView insuranceText;// 保底
		public TextView detailText;// 方案详情
		public TextView commissionText;// 提成
		public View divider;
	}

	/**
	 * Views of one featured-plan card, kept in the card's tag.
	 */
	public final class HrViewHolder {
		public TextView nameText;// 玩家账号
		public TextView lastPrizeText; // 上期奖金
		public TextView lastIssueText;// 上期人气
		public TextView currentFanText;// 当前粉丝
		public TextView followText;// 立即跟单
	}

	/** 账号搜索确认 */
	public void btnConfirm_click(View view) {
		// Runs an account search only after typed text has switched searchActive on. clearAll runs
		// first, so the search starts at page 1 with empty caches.
		if (searchActive) {
			clearAll();
			startTimeoutWatch();
		} else {
			AppUtils2.showToast(HMListUI.this,
					getString(ResourceUtil.getResource("string", "aicaisdk_hmRightAccount")));
		}
	}

	/** 重写回退按钮事件 */
	public void btnBack_click(View view) {
		finish();
	}

	/** 账号搜索点击事件 */
	public void btnserch_click(View view) {
		// Shows or hides the account search bar.
		if (linearSearch.getVisibility() == View.GONE) {
			linearSearch.setVisibility(View.VISIBLE);
		} else {
			linearSearch.setVisibility(View.GONE);
		}
	}

	/** 重写菜单按钮事件 */
	public void btnMenu_click(View view) {
		// The menu adapter is created on first use. Opening scrolls listContainer by menuOffset to
		// uncover the menu, and closing hides it and scrolls back to 0.
		if (menuAdapter == null) {
			menuAdapter = new SimpleAdapter(this, menuItems,
					ResourceUtil.getResource("layout", "aicaisdk_bet_right_item"), new String[] { "itemTxt" },
					new int[] { ResourceUtil.getResource("id", "txtItem") });
			rightList.setAdapter(menuAdapter);
		}
		if (rightList.getVisibility() == View.GONE) {
			listContainer.scrollTo(menuOffset, 0);
			rightList.setVisibility(View.VISIBLE);
		} else {
			rightList.setVisibility(View.GONE);
			listContainer.scrollTo(0, 0);
		}
	}

	/** 合买投注成功时 */
	@Override
	public final void showSuccessDialog() {
		// Confirming the success dialog refetches the list from page 1 with every cache cleared.
		final ConfirmDialog dialog = new ConfirmDialog(context,
				ResourceUtil.getResource("style", "aicaisdk_custom_dialog"));
		dialog.setTexts("提示信息", "跟单成功！", "确定");
		dialog.show();
		dialog.setConfirmListener(new OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
				clearAll();
				startTimeoutWatch();
			}
		});
		AppUtils2.playSuccessSound(context);

	}

	protected void onPause() {
		super.onPause();
		// Saves the current filter and sort; the next onCreate without an extra reuses the filter.
		MathUtil.saveValues(HMListUI.this, new String[] { "sp_hm_cz",
				sortPrefKey }, new String[] { filterType, sortType });
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// On return from another screen, a non-empty HMhrListUI.selectedAccount replaces the list
		// with that account's records from page 1.
		if (AppUtils2.isNotEmpty(HMhrListUI.selectedAccount)) {
			clearAll();
			loadAccountRecords(HMhrListUI.selectedAccount);
		}
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the screen and then runs releaseBase, which stops the auto-scroll timer;
		// other keys go to the base class.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			releaseBase();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	public void releaseBase() {
		// Cancels the timer before the base release so no further scroll step is posted to the
		// pager.
		if (refreshTimer != null) {
			refreshTimer.cancel();
		}
		super.releaseBase();
	}

	final void startAutoScroll() {
		// Any running timer is canceled first, so at most one auto-scroll timer exists.
		if (refreshTimer != null) {
			refreshTimer.cancel();
		}
		refreshTimer = new Timer();
		TimerTask task = new TimerTask() {
			public void run() {
				hrViewPager.post(new Runnable() {
					public void run() {
						if (!touching) {
							int index = hrViewPager.getCurrentItem();
							// Wraps to the first page after the last: with four plans, 0 → 1 → 2 →
							// 3 → 0. The step is skipped while touching is set.
							if (index < hrItems.size() - 1) {
								hrViewPager.setCurrentItem(index + 1, true);
							} else {
								hrViewPager.setCurrentItem(0, true);
							}
						}
					}
				});
			}
		};
		// First step after 3 seconds, then every 3 seconds. The task runs on the timer's thread
		// and posts the page change to the pager's UI thread.
		refreshTimer.schedule(task, 3000, 3000);
	}
}
