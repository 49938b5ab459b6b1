/*
 * Shows a team's experience record: a header with logo, name, current and next experience, a
 * percent bar and a level, above a paged list of experience entries fetched from the server.
 * onCreate restores the TeamItem and the int array mExp from saved state or arguments.
 * onCreateView builds the list with its header and footer, and onActivityCreated wires the
 * listeners, fills the header and requests page 1. requestData starts a ProtocolTask whose
 * TeamExpParser result comes back through refreshData, which fills the adapter and updates the
 * page and load-more state. The loaded logo is also blurred and cropped on a pool thread to become
 * the top layout's background.
 */
package com.lorlator.teamplayer.old.team;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.base.util.BitmapUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lorlator.BgPercentBar;
import com.lorlator.OnProtocolTaskListener;
import com.lorlator.R;
import com.lorlator.base.BaseMatchActivity;
import com.lorlator.bean.MatchItem;
import com.lorlator.bean.TeamItem;
import com.lorlator.feed.BaseFooterFragment;
import com.lorlator.http.BaseParser;
import com.lorlator.http.ProtocolTask;
import com.lorlator.teamplayer.old.team.request.RequestTeamDetailUrl;
import com.lorlator.threadpool.CommonThreadPoolFactory;
import com.base.util.ScreenUtils;
import com.lorlator.widget.pullrefresh.PullRefreshLayout;
import com.lorlator.widget.pullrefresh.loading.PullHeaderView;
import com.util.blur.BlurUtil;

import java.util.List;

public class TeamExpDetailFragment extends BaseFooterFragment {
	/**
	 * Page last requested; requestData sets it before the call, and refreshData steps it back when
	 * a load-more fails so the same page is asked for again.
	 */
	private int iPage = 1;
	private ListView mListView;
	private TeamExpAdapter mAdapter;
	//--- Top
	private View mTopLayout;
	private PullHeaderView mTopPull;
	private PullRefreshLayout mPullToRefreshView;
	//--- Header
	private TeamItem mData;
	/**
	 * Experience values from the bundle: index 0 is shown as current, index 2 as next and as the
	 * percent divisor, and index 3 plus one as the level.
	 */
	private int[] mExp;
	private ImageView mLogo;
	private View mCurExpPer;
	private TextView mName, mCurExp, mNextExp, mLevel;
	/**
	 * Written on the pool thread in setHeaderViewBG and read on the UI thread to build the top
	 * background drawable.
	 */
	private Bitmap blurImg;//处理后的背景图
	private AbsListView.OnScrollListener mOnScrollListener = new AbsListView.OnScrollListener() {
		private boolean isScollToFoot;

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// Requests the next page only when scrolling has stopped with the bottom of the list
			// visible.
			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && isScollToFoot) {
				requestData(true);
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			// True when the last row, footer included, is on screen, e.g. first visible 10 plus 5
			// visible equals a total of 15.
			isScollToFoot = firstVisibleItem + visibleItemCount == totalItemCount;
		}
	};

	private PullRefreshLayout.OnRefreshListener mOnRefreshListener = new PullRefreshLayout.OnRefreshListener() {
		@Override
		public void onRefresh(int state, int oldState) {
			requestData(false);
		}
	};
	AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// With one header and 20 items the footer sits at position 21, so 21 - 1 == 20 matches
			// the count and the click retries loading more; taps on other rows do nothing.
			if (position - ((ListView) parent).getHeaderViewsCount() == mAdapter.getCount()) {
				setLoadMoreState(mListView, true, 0);
				requestData(true);
			}
		}
	};

	/**
	 * 从源图中心按 7.2 : 1 的比例截取 60% 大小的区域，并叠加半透明黑色遮罩
	 * 
	 * @param source
	 *            源图
	 * @param filter
	 *            截取时是否进行过滤
	 * @return 截取后的图片
	 */
	private Bitmap createScaledBitmap(Bitmap source, boolean filter) {
		// For a 720x200 source, maxW is 1440 so srcW stays 720, maxH is 100, and the crop is
		// 432x60 starting at (144, 70), centred on (360, 100); a source wider than 7.2 times its
		// height is first narrowed to that ratio.
		int w = source.getWidth();
		int h = source.getHeight();
		int left = w / 2;
		int top = h / 2;

		float maxW = h * 7.2f;// 剪切比例7.2 : 1
		float srcW = w > maxW ? (int) maxW : w;
		float maxH = srcW / 7.2f;

		float dest_w = srcW * 0.6f;
		float dest_h = (h > maxH ? (int) maxH : h) * 0.6f;

		Bitmap decoratorBitmap = Bitmap.createBitmap(source, (int) (left - dest_w / 2), (int) (top - dest_h / 2),
				(int) dest_w, (int) dest_h, null, filter);

		Canvas canvas = new Canvas(decoratorBitmap);
		// The overlay is painted onto the cropped bitmap itself, so the returned image already
		// carries the darkening.
		canvas.drawColor(0x4C000000);
		return decoratorBitmap;
	}

	private void initData() {
		mName.setText(mData.getName());
		if (!TextUtils.isEmpty(mData.getLogo())) {
			// The logo is delivered as a Bitmap so that, on a successful load, the same image is
			// both shown and passed to setHeaderViewBG.
			Glide.with(this)
					.asBitmap()
					.load(mData.getLogo())
					.placeholder(R.drawable.sssdk_ic_match_team)
					.error(R.drawable.sssdk_ic_match_team)
					.into(new SimpleTarget<Bitmap>() {
						@Override
						public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
							if (bitmap != null) {
								// 如果当前项目为个人项目需要是现实圆形logo
								if (MatchItem.isPersonOfTeam(mData.getDiscipline())) {
									// A radius of half the width makes a square logo round for
									// disciplines that MatchItem.isPersonOfTeam reports as
									// individual.
									bitmap = BitmapUtil.getRoundedCornerBitmap(bitmap, bitmap.getWidth() / 2);
								}

								mLogo.setImageBitmap(bitmap);
								setHeaderViewBG(bitmap);
							}
						}
					});
		}

		// The experience texts and bar come straight from mExp and do not wait for the logo
		// request.
		mCurExp.setText(String.valueOf(mExp[0]));
		mNextExp.setText(String.valueOf(mExp[2]));
		BgPercentBar bar = new BgPercentBar();
		bar.setRatio(3f);
		mCurExpPer.setBackgroundDrawable(bar);
		// The bar level is the integer percent from getExpPercent, e.g. 150 of 600 gives 25.
		bar.setLevel(getExpPercent());
		// mExp[3] is shown one higher, so 0 displays as LV.1.
		mLevel.setText("LV." + (mExp[3] + 1));
	}

	private View onCreateHeader(LayoutInflater inflater) {
		// Inflated with the list as parent but not attached, so the header's layout params are
		// resolved for the ListView before addHeaderView.
		View header = inflater.inflate(R.layout.sssdk_item_team_exp_top, mListView, false);
		mLogo = (ImageView) header.findViewById(R.id.team_logo);
		mName = (TextView) header.findViewById(R.id.team_name);
		mCurExpPer = header.findViewById(R.id.team_exp_per);
		mCurExp = (TextView) header.findViewById(R.id.team_exp);
		mNextExp = (TextView) header.findViewById(R.id.team_exp_next);
		mLevel = (TextView) header.findViewById(R.id.team_exp_level);
		return header;
	}
	
	/**
	 * 设置顶部背景模糊处理
	 * 
	 * @param image 头像图片
	 */
	private void setHeaderViewBG(final Bitmap image){
		 // Blurring and cropping run on the shared pool executor, off the UI thread; only setting
		 // the background goes back through runOnUiThread.
		 CommonThreadPoolFactory.getDefaultExecutor().execute(new Runnable() {
			 
			@Override
			public void run() {
				final Activity activity = getActivity();
				// Skips the work when the fragment has no activity or the activity is finishing,
				// since the result could no longer be shown.
				if(image != null && activity != null && !activity.isFinishing()){
					 //图片高斯模糊
					 final Bitmap gaussBlurImg = BlurUtil.gaussBlur1(image, 5);
					 //切割图片
					 blurImg = createScaledBitmap(gaussBlurImg, true);
					 // The blurred intermediate is recycled once the crop has been taken; only the
					 // crop in blurImg is kept.
					 gaussBlurImg.recycle();
					 
					 activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							BitmapDrawable drawable = new BitmapDrawable(activity.getResources(), blurImg);
							mTopLayout.setBackgroundDrawable(drawable);
						}
					});
				}
			}
		});
	}

	public int getExpPercent() {
		// A zero divisor yields 0 instead of a division error.
		if (mExp[2] == 0)
			return 0;
		// Integer division truncates, e.g. 199 of 600 gives 33.
		return mExp[0] * 100 / mExp[2];
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mAdapter = new TeamExpAdapter(getActivity());
		mListView.setAdapter(mAdapter);

		// The footer was added in onCreateView before the adapter was set; it is taken off here so
		// the list starts without it.
		removeFooterView(mListView);
		mListView.setOnScrollListener(mOnScrollListener);
		mListView.setOnItemClickListener(mOnItemClickListener);

		mPullToRefreshView.setOnRefreshListener(mOnRefreshListener);

		// initData needs the views from onCreateView and mData from onCreate, so it runs only once
		// both exist.
		initData();
		requestData(false);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Saved state wins over arguments; both use the same keys that onSaveInstanceState writes,
		// so a recreated fragment gets back the same team and experience values.
		Bundle bun = savedInstanceState != null ? savedInstanceState : getArguments();
		if (bun != null) {
			mExp = bun.getIntArray("id");
			mData = (TeamItem) bun.getSerializable("key_item_json");
		}
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.sssdk_fragment_team_exp, container, false);

		mTopLayout = view.findViewById(R.id.layout_top);
		mPullToRefreshView = (PullRefreshLayout) view.findViewById(R.id.pull_to_refresh_View);
		mTopPull = (PullHeaderView) view.findViewById(R.id.pull_top_loading);

		mListView = (ListView) view.findViewById(R.id.pull_list);
		// The header is added before the footer and before any adapter is set.
		mListView.addHeaderView(onCreateHeader(inflater));
		mListView.addFooterView(onCreateFooterView(inflater));

		return onCreatePageLoadView(view);
	}

	@Override
	public void onSaveInstanceState(@NonNull Bundle outState) {
		if (mData != null)
			outState.putSerializable("key_item_json", mData);
		if (mExp != null)
			outState.putIntArray("id", mExp);
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		FrameLayout topLayout = (FrameLayout) view.findViewById(R.id.layout_top);
		if (mActivity instanceof BaseMatchActivity) {
			ViewGroup.LayoutParams layoutParams = topLayout.getLayoutParams();
			// Inside a BaseMatchActivity the top area is made taller by the status bar height
			// before it is handed to setFullScreen.
			layoutParams.height += ScreenUtils.getStatusBarHeight(mActivity.getResources());
			topLayout.setLayoutParams(layoutParams);
			((BaseMatchActivity) mActivity).setFullScreen(true, topLayout);
		}
	}

	protected void refreshData(boolean isMore, TeamExpParser parser) {
		// Results are ignored when canLoad(isMore) reports that loading is not allowed.
		if (!canLoad(isMore))
			return;
		int code = parser.getCode();
		List<TeamExpItem> list = parser.getList();
		if (!isMore) {
			// Any first-page response ends the pull-to-refresh animation, success or not, and an
			// empty first page is marked with -3 before the response code is applied.
			mPullToRefreshView.onRefreshComplete();
			if (list == null || list.isEmpty())
				setPageLoadedStatus(-3);
		}
		if(code == 0){
			if (isMore) {
				mAdapter.addList(parser.getList());
				mAdapter.notifyDataSetChanged();
			} else {
				mAdapter.setList(parser.getList());
			}
		} else if (isMore) {
			// Undoes the increment from requestData so the next load-more asks for the same page.
			iPage--;
		}
		
		setPageLoadedStatus(code);
		// The last page is signalled to the footer as -3, e.g. a pageTotal of 3 with iPage 3; a
		// missing page total parses as 0, so any successful load then counts as the last page.
		if (code == 0 && parser.getPageTotal() <= iPage)
			code = -3;
		setLoadMoreState(mListView, isMore, code);
	}

	private ProtocolTask mProtocolTask;

	@Override
	public void refreshLoad() {
		requestData(false);
	}

	protected void requestData(final boolean isMore) {
		if (!canLoad(isMore))
			return;
		// A still-running request is cancelled before the page counter changes and a new one
		// starts.
		if (mProtocolTask != null && AsyncTask.Status.RUNNING == mProtocolTask.getStatus()) {
			mProtocolTask.cancel(true);
		}

		if (isMore) {
			// Load-more asks for the next page; a refresh restarts from page 1, and refreshData
			// then replaces the list instead of appending.
			iPage++;
		} else {
			iPage = 1;
		}

		BaseParser parser = new TeamExpParser();
		parser.setHttpUriRequest(RequestTeamDetailUrl.getHostRecord(mData.getId(), iPage));
		mProtocolTask = new ProtocolTask();
		mProtocolTask.setOnProtocolTaskListener(new OnProtocolTaskListener() {
			@Override
			public void onProgressUpdate(BaseParser parser) {
				// The result arrives through onProgressUpdate, and the captured isMore tells
				// refreshData whether to append or replace.
				refreshData(isMore, (TeamExpParser) parser);
			}
		});
		mProtocolTask.execute(parser);
	}
}
