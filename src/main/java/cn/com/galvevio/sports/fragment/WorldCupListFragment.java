/*
 * Shows World Cup matches as a vertical pager with one full-screen page per match, and keeps that
 * pager filled from a remote match-list feed. A list request goes out from onActivityCreated, the
 * refresh buttons or the pager edges. Its ProtocolTask result goes through initData to
 * initViewPagerView, where getNewMatchViewList inflates the pages and merges them into mMatchList
 * and mViewList, the two parallel lists the adapter reads. A Handler on the creating thread does
 * the UI work by message code: 0 loads earlier or later matches, 2 polls a live match, 1 patches
 * that page, 3 redraws a favourite icon, 4 resets a neighbour page's animated title.
 * CustomerPageTransformer moves the small title of an incoming page toward the large title
 * position while the user drags.
 */
package cn.com.galvevio.sports.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.adapter.WorldCupListPagerAdapter;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.db.MatchAttentionsTable;
import cn.com.galvevio.sports.inter.OnAttentionChangeListener;
import cn.com.galvevio.sports.inter.OnProtocolTaskListener;
import cn.com.galvevio.sports.parser.BasicParser;
import cn.com.galvevio.sports.parser.GroupItem;
import cn.com.galvevio.sports.parser.MatchFastItem;
import cn.com.galvevio.sports.parser.MatchItem;
import cn.com.galvevio.sports.parser.WorldCupMatchFastParser;
import cn.com.galvevio.sports.parser.WorldCupMatchParser;
import cn.com.galvevio.sports.task.AttentionsActionTask;
import cn.com.galvevio.sports.task.ProtocolTask;
import cn.com.galvevio.sports.utils.AnimationUtil;
import cn.com.galvevio.sports.utils.JumpUtil;
import cn.com.galvevio.sports.utils.WorldCupUrl;
import cn.com.galvevio.sports.widget.verticalviewpager.VerticalViewPager;
import cn.com.galvevio.utils.SinaUtils;

import com.nineoldandroids.view.ViewHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.apache.http.client.methods.HttpUriRequest;

/**
 * Overrides BasicFragment's isDataSetChanged reload hook and its page-state methods. mMatchList
 * and mViewList must keep the same length and the same order, because every handler branch and
 * pager callback uses one pager position to index both lists.
 */
public class WorldCupListFragment extends BasicFragment{
	/**
	 * Replaced by a new instance whenever pages are prepended or appended, so any reference to it
	 * is only good until the next paging load.
	 */
	private WorldCupListPagerAdapter mAdapter;
	private static final String FIRST_MATCH_ID = "100921"; //世界杯首场比赛ID
	private static final String LAST_MATCH_ID = "100984"; //世界杯末场比赛ID
	/**
	 * Matches in display order. Entry i belongs to pager page i and to mViewList.get(i).
	 */
	private List<MatchItem> mMatchList;
	private List<View> mViewList;
	private View mView;
	private VerticalViewPager mViewPager;
	private ImageView mRefreshView;
	private LinearLayout refreshLayout;
	private DisplayImageOptions options;
	private ImageView mLoadIcon;
	private View mLoadView;
	private TextView mLoadMsg;
	private ProgressBar mProgress;
	private Animation refreshAnim;
	/**
	 * Rewritten for each FUTURE match while pages are built. It only carries the parsed kickoff
	 * time into the countdown text of that page.
	 */
	private Date finishDate;
	/**
	 * The list request. requestData cancels it only while its status is RUNNING, then starts a new
	 * one, so a result still in flight for a running request is dropped.
	 */
	protected ProtocolTask mProtocolTask;	
	protected ProtocolTask mFastProtocolTask;
	/**
	 * Keeps the first list result. Later results are merged into it with parse() rather than
	 * replacing it; the same holds for mFastParser with poll results.
	 */
	private WorldCupMatchParser mParser;
	private WorldCupMatchFastParser mFastParser;
	/**
	 * True until the first successful batch is added. While true, a match with is_focus "1" sets
	 * pageIndex, and initViewPagerView shows no success toast.
	 */
	private boolean isFirst;
	/**
	 * Set once page building reaches the item just after the focus page. Nothing in this class
	 * sets it back to false, and it decides whether title bars are hidden on initial loads.
	 */
	private boolean hasPageFocus;
	protected String type = "typeMatches";
	/**
	 * Index of the focus match inside the first batch, or -1 if none was seen. The initial load
	 * jumps the pager to this index.
	 */
	private int pageIndex = -1;
	/**
	 * Bound to the looper of the thread that creates the fragment, so every branch below runs on
	 * that thread. Keeping list edits and view edits on one thread keeps them in order with each
	 * other.
	 */
	private Handler handler = new Handler(Looper.myLooper()) {
		@Override
		public void handleMessage(Message msg) {

			// Code 0 loads more matches. onPageSelected sends it one second after page 0 or the
			// page five from the end is reached; obj is "before" or "after".
			if (msg.what == 0) {
				setPageLoading();
				String toward = (String) msg.obj;
				if ("before".equals(toward)) {
					// Going back stops at the first known match id, and going forward stops at the
					// last known id. The spinner from setPageLoading has still been shown in that
					// case.
					if (!FIRST_MATCH_ID.equals(mMatchList.get(0).getLivecast_id())) {
						// The current first item's id is the anchor. The reply reaches initData
						// with toward "before" and is prepended in front of the existing pages.
						requestData(toward, mMatchList.get(0).getLivecast_id());
					}
				} else if ("after".equals(toward)) {
					if (!LAST_MATCH_ID.equals(mMatchList.get(mMatchList.size() - 1).getLivecast_id())) {
						requestData(toward, mMatchList.get(mMatchList.size() - 1).getLivecast_id());
					}
				}

			} else if (msg.what == 2) {
				// Code 2 polls the live match on page arg1. fastRequestData keeps that position so
				// the result is written back into the same list index.
				fastRequestData(msg.arg1, mMatchList.get(msg.arg1).getLivecast_id());
			} else if (msg.what == 1) {
				// Code 1 is sent by updateData after polled fields were copied into the MatchItem.
				// The page that is already inflated is patched in place instead of being rebuilt.
				int position = msg.arg1;
				final View view = mViewList.get(position);
				MatchItem matchItem = mMatchList.get(position);
				if (matchItem.getStatus() == MatchItem.Status.ONGOING || matchItem.getStatus() == MatchItem.Status.FINISH) {
					final TextView team1Score = (TextView) view.findViewById(R.id.big_team1_score_view);
					final TextView team2Score = (TextView) view.findViewById(R.id.big_team2_score_view);
					ImageView bg = (ImageView) view.findViewById(R.id.bg_view);
					final TextView statusView = (TextView) view.findViewById(R.id.big_time_view);
					final TextView infoView = (TextView) view.findViewById(R.id.other_info_view);
					final ImageView alarmView = (ImageView) view.findViewById(R.id.alarm_view);
					final TextView clockView = (TextView) view.findViewById(R.id.distance_time_view);
					team1Score.setVisibility(View.VISIBLE);	
					team2Score.setVisibility(View.VISIBLE);
					team1Score.setText(matchItem.getScore1());
					team2Score.setText(matchItem.getScore2());
					// Only the title of the first extra entry is shown. A null or empty extras
					// list leaves the old text in place.
					if (matchItem.getExtras() != null && matchItem.getExtras().size() > 0) {
						infoView.setText(matchItem.getExtras().get(0).getTitle());
					}		
					if (!"".equals(matchItem.getBg_url())) {					
						ImageLoader.getInstance().displayImage(matchItem.getBg_url(), bg, options);
					}	
					// The score goes into different views by round. Rounds 4 to 6 use team1_score
					// of the group8 info layout, and rounds 7 and 8 use team_score of the final
					// layout. For example, scores "2" and "1" give "2:1". If either score is
					// empty, the text is left unchanged.
					if ("4".equals(matchItem.getRound()) || "5".equals(matchItem.getRound()) || "6".equals(matchItem.getRound())) {				
						final TextView groupScoreView = (TextView) view.findViewById(R.id.team1_score);
						if(!TextUtils.isEmpty(matchItem.getScore1()) && !TextUtils.isEmpty(matchItem.getScore2())) {
							groupScoreView.setText(matchItem.getScore1() + ":" + matchItem.getScore2());
						}
					}
					if ("7".equals(matchItem.getRound()) || "8".equals(matchItem.getRound())) {				
						final TextView groupScoreView = (TextView) view.findViewById(R.id.team_score);	
						if(!TextUtils.isEmpty(matchItem.getScore1()) && !TextUtils.isEmpty(matchItem.getScore2())) {
							groupScoreView.setText(matchItem.getScore1() + ":" + matchItem.getScore2());
						}
					}
					// A finished match shows the alarm and clock views with the finished label and
					// puts the date back into the status view. An ongoing match hides both views
					// and shows the period text instead.
					if (matchItem.getStatus() == MatchItem.Status.FINISH) {
						alarmView.setVisibility(View.VISIBLE);
						clockView.setVisibility(View.VISIBLE);
						clockView.setText("已结束");
						try {
							// The match date is parsed with the long shared format and reprinted
							// with the short one, followed by the time string. On a parse failure
							// the status view keeps its previous text.
							Date date = SinaUtils.simpleDateFormat_YYYY_MM_DD.parse(matchItem.getDate());
							statusView.setText(SinaUtils.simpleDateFormat_MM_DD.format(date) + " " + matchItem.getTime());
						} catch (ParseException e1) {
							e1.printStackTrace();
						}				

					} else {
						alarmView.setVisibility(View.GONE);
						clockView.setVisibility(View.GONE);
						statusView.setText(matchItem.getPeriod_cn());		
					}
				}
                // Lets the pager adapter refresh after the page views were changed directly.
                mAdapter.notifyDataSetChanged();
			} else if (msg.what == 3) {				
				// Code 3 sets the favourite icon of page arg1 from the attention table again. It
				// is only ever sent for the current page.
				MatchItem matchItem = mMatchList.get(msg.arg1);
				final View view = mViewList.get(msg.arg1);
				final ImageView favouriteView = (ImageView) view.findViewById(R.id.favorite_view);
				if (MatchAttentionsTable.isAttentioned(matchItem.getLivecast_id())) {
					favouriteView.setImageResource(R.drawable.ic_worldcup_favorite_p);		
				} else {
					favouriteView.setImageResource(R.drawable.ic_worldcup_favorite_n);		
				}
			} else if (msg.what == 4) {
				// Code 4 arrives 200 ms after page arg1 is selected and works on the page below
				// it, arg1 + 1. The last page has no page below it, so nothing is done there.
				// Dragging removes any pending code 4.
				if (msg.arg1 != mMatchList.size() - 1) {
					final View view = mViewList.get(msg.arg1 + 1);
					TextView team1View = (TextView) view.findViewById(R.id.mobile_team1_view);
					TextView team2View = (TextView) view.findViewById(R.id.mobile_team2_view);
					TextView vsView = (TextView) view.findViewById(R.id.mobile_vs_view);
					TextView timeView = (TextView) view.findViewById(R.id.mobile_time_view);
					ImageView sanjiaoView = (ImageView) view.findViewById(R.id.mobile_sanjiao_view);
					// The reset only runs if the first team view is still shifted on X and the
					// second on Y, which means the transformer left the page out of its rest
					// position.
					if(ViewHelper.getTranslationX(team1View) != 0 && ViewHelper.getTranslationY(team2View) != 0) {
					
						// These steps undo everything CustomerPageTransformer changes on the small
						// title: translation back to 0, scale back to 1, alpha back to 1 and the
						// normal title colour, so the page shows its rest layout.
						ViewHelper.setTranslationX(team1View, 0);
						ViewHelper.setTranslationY(team1View, 0);
						
						ViewHelper.setTranslationX(team2View, 0);
						ViewHelper.setTranslationY(team2View, 0);
						
						ViewHelper.setTranslationX(timeView, 0);
						ViewHelper.setTranslationY(timeView, 0);
						
						ViewHelper.setTranslationX(vsView, 0);
						ViewHelper.setTranslationY(vsView, 0);
						
						ViewHelper.setTranslationX(sanjiaoView, 0);
						ViewHelper.setTranslationY(sanjiaoView, 0);
						
						ViewHelper.setScaleX(team1View, 1.0f);
						ViewHelper.setScaleY(team1View, 1.0f);
						
						ViewHelper.setScaleX(team2View, 1.0f);
						ViewHelper.setScaleY(team2View, 1.0f);
						
						ViewHelper.setAlpha(vsView, 1.0f);
						ViewHelper.setAlpha(sanjiaoView, 1.0f);
						
						team1View.setTextColor(getResources().getColor(R.color.worldcup_title_color));
						team2View.setTextColor(getResources().getColor(R.color.worldcup_title_color));
						timeView.setTextColor(getResources().getColor(R.color.worldcup_title_color));
					}
				}
			}
		}
	};
	/**
	 * Registered in onCreate and removed in onDestroyView. It does nothing while no matches are
	 * loaded, because the handler would index an empty list.
	 */
	private OnAttentionChangeListener mOnAttentionChange = new OnAttentionChangeListener() {

		@Override
		public void onAttentionChanged(OnAttentionChangeListener.Type type, OnAttentionChangeListener.From from) {
			// Whatever changed, only the page shown now is redrawn.
			if (mMatchList.isEmpty()) {
				return;
			}
			// The redraw is posted through the handler so it runs on the handler's thread whatever
			// thread calls the listener.
			Message message = handler.obtainMessage();
			message.what = 3;
			message.arg1 = mViewPager.getCurrentItem();
			handler.sendMessage(message);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// One image option set for all images on these pages: disc caching, exact scaling and a
		// 1000 ms fade-in.
		options = new DisplayImageOptions.Builder().cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY)
				.displayer(new FadeInBitmapDisplayer(1000)).build();
		SportsApp.getInstance().addListener(mOnAttentionChange);
		// Fixes the time zone of the shared SDF_DATA formatter. Kickoff times parsed for
		// countdowns are then read as GMT+8 whatever the device's zone is.
		SinaUtils.SDF_DATA.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_worldcuplist_layout, null);		
		mLoadView = mView.findViewById(R.id.page_load);
		mProgress = (ProgressBar) mView.findViewById(R.id.progressbar);
		mLoadIcon = (ImageView) mView.findViewById(R.id.icon);
		mLoadMsg = (TextView) mView.findViewById(R.id.message);
		mRefreshView = (ImageView) mView.findViewById(R.id.im_refresh);
		refreshLayout = (LinearLayout) mView.findViewById(R.id.refresh_layout);
		refreshAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_refresh);
		// Refresh button. It only acts while the fragment is visible and the icon has no
		// animation; the animation is used as the busy flag, and setPageLoaded(0, …) clears it.
		mRefreshView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isVisible()) {
					if (mRefreshView.getAnimation() == null) {
						mRefreshView.setAnimation(refreshAnim);
						mRefreshView.startAnimation(refreshAnim);
						setPageLoading();
						if(mAdapter.getCount() > 0) {
							// Picks the direction from how close the current page is to the end.
							// With 20 pages, page 17 gives 20 - 17 = 3, which is ≤ 3, so later
							// matches are loaded after the last id. Page 10 loads earlier matches
							// before the first id. With no pages at all, the full initial list is
							// requested again.
							if (mAdapter.getCount() - mViewPager.getCurrentItem() <= 3) {
								requestData("after", mMatchList.get(mMatchList.size() - 1).getLivecast_id());
							} else {
								requestData("before", mMatchList.get(0).getLivecast_id());
							}		
						} else {
							requestData(null, null);
						}						
					}
				}
			}
		});
		// Retry icon on the load view. It uses the same busy check and the same direction rule,
		// but it neither shows the spinner nor reloads when the pager is empty.
		mLoadIcon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isVisible()) {
					if (mLoadIcon.getAnimation() == null) {
						mLoadIcon.setAnimation(refreshAnim);
						mLoadIcon.startAnimation(refreshAnim);
						if(mAdapter.getCount() > 0) {
							if (mAdapter.getCount() - mViewPager.getCurrentItem() <= 3) {
								requestData("after", mMatchList.get(mMatchList.size() - 1).getLivecast_id());
							} else {
								requestData("before", mMatchList.get(0).getLivecast_id());
							}		
						} 					
					}
				}
			}
		});
		mViewPager = (VerticalViewPager) mView.findViewById(R.id.view_pager);
		// Two pages are kept alive on each side, so the neighbour views that the transformer and
		// code 4 change stay inflated.
		mViewPager.setOffscreenPageLimit(2);
		mViewPager.setOnPageChangeListener(new VerticalViewPager.OnPageChangeListener() {			
			@Override
			public void onPageSelected(int position) {
				// The neighbour-title reset (code 4) is delayed by 200 ms so the settle animation
				// can finish first.
				Message msg = handler.obtainMessage();
				msg.what = 4;
				msg.arg1 = position;
				handler.sendMessageDelayed(msg, 200);
				// Edge pages trigger paging loads one second later. With 30 matches, page 25 (30 -
				// 5) loads later matches. With fewer than five matches, size - 5 is negative and
				// only the "before" edge can fire.
				if (position == 0) {
					Message message = handler.obtainMessage();
					message.what = 0;
					message.obj = "before";
					handler.sendMessageDelayed(message, 1000);
				} else if (position == mMatchList.size() - 5) {
					Message message = handler.obtainMessage();
					message.what = 0;
					message.obj = "after";
					handler.sendMessageDelayed(message, 1000);
				}
				// Selecting a live page plans a poll three seconds later. A poll already waiting
				// is removed first, so only the latest live selection gets polled.
				if (mMatchList.get(position).getStatus() == MatchItem.Status.ONGOING) {
					Message message = handler.obtainMessage();
					handler.removeMessages(2);
					message.what = 2;
					message.arg1 = position;
					handler.sendMessageDelayed(message, 3 * 1000);
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				if (state == 1) {          //拖拽过程中
					// Dragging cancels a running poll and drops any pending page patch (1) and
					// neighbour reset (4). A poll request still queued as code 2 stays in the
					// queue.
					if (mFastProtocolTask != null && AsyncTask.Status.RUNNING == mFastProtocolTask.getStatus()) {                      
                        mFastProtocolTask.cancel(true);
                    }
					handler.removeMessages(1);
					handler.removeMessages(4);
				} 

			}

		});
		return mView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The lists are created here and not in onCreateView, so nothing that indexes them may run
		// before this callback. The adapter keeps these same list objects.
		mMatchList = new ArrayList<MatchItem>();
		mViewList = new ArrayList<View>();
		mAdapter = new WorldCupListPagerAdapter(mViewList, mMatchList);
		mViewPager.setAdapter(mAdapter);
		// The pager gets the custom transformer, with reversed drawing order.
		mViewPager.setPageTransformer(true, new CustomerPageTransformer());
		setPageLoading();
		isFirst = true;
		// The first load has no direction and no anchor. That means no "loading" toast, and on
		// success the pager jumps to pageIndex.
		requestData(null, null);

	}
	
	@Override
	public void onDestroyView() {
		// Mirrors the addListener in onCreate, so attention changes stop posting redraws once the
		// view is gone.
		SportsApp.getInstance().removeListener(mOnAttentionChange);
		super.onDestroyView();
	}
	
	@Override
	public void notifyDataSetChanged(){
		if(isDataSetChanged){
			isDataSetChanged = false;
			setPageLoading();
			mMatchList.clear();
			mViewList.clear();
			mAdapter.setMatchList(null);
			isFirst = true;
			requestData(null, null);
		}
	}
	

    /**
     * Requests one batch of matches. toward is "before", "after" or null, and matchId is the
     * anchor. The captured toward travels with the parser result into initData through the
     * onProgressUpdate callback.
     */
    protected void requestData(final String toward, String matchId) {
		if (mProtocolTask != null && AsyncTask.Status.RUNNING == mProtocolTask.getStatus()) {                      
			mProtocolTask.cancel(true);
        }
		HttpUriRequest request = WorldCupUrl.getWorldCupMatchList(toward, matchId);
		WorldCupMatchParser parser = new WorldCupMatchParser();
		parser.setHttpUriRequest(request);
		mProtocolTask = new ProtocolTask();
		mProtocolTask.setOnProtocolTaskListener(new OnProtocolTaskListener<BasicParser>() {
            @Override
            public void onProgressUpdate(BasicParser parser) {
                initData((WorldCupMatchParser)parser, toward); 
            }
        });
		mProtocolTask.execute(parser);
		// The loading toast only appears for paging loads that have an anchor id, never for the
		// initial load.
		if (matchId != null) {
			Toast.makeText(getActivity(), "正在加载数据...", Toast.LENGTH_SHORT).show();
		}
	}
    
    
    /**
     * Fetches fresh data for the single match at position. The result goes to initFastData through
     * the same ProtocolTask callback pattern, and a running poll is cancelled first.
     */
    protected void fastRequestData(final int position, String matchId) {	
		if (mFastProtocolTask != null && AsyncTask.Status.RUNNING == mFastProtocolTask.getStatus()) {                      
			mFastProtocolTask.cancel(true);
        }
		HttpUriRequest request = WorldCupUrl.getWorldCupMatchData(matchId);
		WorldCupMatchFastParser parser = new WorldCupMatchFastParser();
		parser.setHttpUriRequest(request);
		mFastProtocolTask = new ProtocolTask();
		mFastProtocolTask.setOnProtocolTaskListener(new OnProtocolTaskListener<BasicParser>() {
            @Override
            public void onProgressUpdate(BasicParser parser) {
                initFastData(position, (WorldCupMatchFastParser)parser); 
            }
        });
		mFastProtocolTask.execute(parser);
	}
    
    /**
     * Handles one list result: it keeps or merges the parser, winds down the spinning icons, adds
     * pages on success and then picks which load state to show.
     */
    protected void initData(WorldCupMatchParser parser, String toward) {
		// The result is dropped if the fragment was detached, removed or lost its view while the
		// request ran.
		if (isDetached() || getActivity() == null || getView() == null) {
			return;
		}	
		// The first result becomes the kept parser. Later ones are merged into it.
		if (mParser == null) {
			mParser = parser;
		} else {
			mParser.parse(parser);
		}
		// Setting the repeat count to 0 lets a spinning icon finish its current turn instead of
		// looping. The animation object itself is only cleared in setPageLoaded with code 0.
		if (mRefreshView.getAnimation() != null) {
			mRefreshView.getAnimation().setRepeatCount(0);
		}
		if (mLoadIcon.getAnimation() != null) {
			mLoadIcon.getAnimation().setRepeatCount(0);
		}
		// Code 0 is success. Any other code shows a network-error pop and leaves the existing
		// pages unchanged.
		if (parser.getCode() == 0) {
			initViewPagerView(parser.getList(), toward);
			setPageLoaded();
			if (mViewPager.getVisibility() != View.VISIBLE) {
				mViewPager.setVisibility(View.VISIBLE);
			}
		} else {
			AnimationUtil.startPop(getView(), AnimationUtil.SendPop.send_fail, "网络异常，请检查设置。");
		}
		// With no pages the refresh layout is shown. Otherwise setPageLoaded hides the load view
		// for code 0 and shows its icon and "no content" message for any other code, even when the
		// pop was also shown.
		if(mAdapter.getCount() == 0) {
			refreshLoad();
		} else {
			setPageLoaded(parser.getCode(), R.drawable.worldcup_ic_refresh, "暂时没有相关内容");
		}		
	}
    
    /**
     * Applies one poll result. It ignores the result in the same detached, no-activity or no-view
     * cases as initData.
     */
    protected void initFastData(final int position, WorldCupMatchFastParser parser) {
		if (isDetached() || getActivity() == null || getView() == null) {
			return;
		}		
		if (mFastParser == null) {
			mFastParser = parser;
		} else {
			mFastParser.parse(parser);
		}			
		// On success the polled values are copied into the list item and the page is patched
		// through code 1. On failure the error pop is shown and the item is not changed.
		if (parser.getCode() == 0) {			
			setPageLoaded();
			updateData(position, parser.getData());
			if (mViewPager.getVisibility() != View.VISIBLE) {
				mViewPager.setVisibility(View.VISIBLE);
			}
		} else {
			AnimationUtil.startPop(getView(), AnimationUtil.SendPop.send_fail, "网络异常，请检查设置。");
		}	
	}
    
    /**
     * Copies every polled field, team ids and extras included, onto the MatchItem already at
     * position. The page redraw is then handed to the handler as message 1 and not done here.
     */
    private void updateData(int position, MatchFastItem matchFastItem) {		
		MatchItem item = mMatchList.get(position);
		item.setScore1(matchFastItem.getScore1());
		item.setScore2(matchFastItem.getScore2());
		item.setPeriod(matchFastItem.getPeriod());
		item.setPeriod_cn(matchFastItem.getPeriod_cn());
		item.setDate(matchFastItem.getDate());
		item.setTime(matchFastItem.getTime());
		item.setStatus(matchFastItem.getStatus());
		item.setStatus_cn(matchFastItem.getStatus_cn());
		item.setTeam1(matchFastItem.getTeam1());
		item.setTeam2(matchFastItem.getTeam2());
		item.setTeam1Id(matchFastItem.getTeam1Id());
		item.setTeam2Id(matchFastItem.getTeam2Id());
		item.setExtras(matchFastItem.getExtras());
		item.setBg_url(matchFastItem.getBg_url());
		Message message = handler.obtainMessage();
		message.what = 1;
		message.arg1 = position;
		handler.sendMessage(message);	
	}

	/**
	 * Inflates one page per match, in the same order as matchList, and fills it from that match.
	 * type is the load direction and decides which title bars start hidden.
	 */
	private List<View> getNewMatchViewList(final List<MatchItem> matchList, String type) {
		final List<View> viewList = new ArrayList<View>(matchList.size());
		for (int i = 0; i < matchList.size(); i++) {
			final MatchItem matchItem = matchList.get(i);
			View view = LayoutInflater.from(getActivity()).inflate(R.layout.worldcup_list_item, null);
			ViewHolder holder = new ViewHolder(view);
			// On the first load a match with is_focus "1" becomes pageIndex. If several matches
			// are marked, the last one wins.
			if ("1".equals(matchItem.getIs_focus())) {
				if (isFirst) {
					pageIndex = i;
				}
			}
			// pageIndex is an index inside this batch. For example, with the focus at i = 3,
			// reaching i = 4 sets hasPageFocus.
			if (pageIndex != -1) {
				if (pageIndex + 1 == i) {
					hasPageFocus = true;
				}
			}	
			// Prepended pages always hide their big title bar. On the initial load, titles stay
			// hidden until hasPageFocus turns true; with the focus at 3, items 0 to 3 are hidden
			// and item 4 onward is shown. Appended pages always keep their title.
			if ("before".equals(type)) {
				holder.getTitleLayout().setVisibility(View.INVISIBLE);
			} else {
				if (type == null) {
					if (!hasPageFocus) {
						holder.getTitleLayout().setVisibility(View.INVISIBLE);
					}
				}
			}
			holder.getTeam1View().setText(matchItem.getTeam1());
			holder.getTeam2View().setText(matchItem.getTeam2());
			holder.getMobileTeam1View().setText(matchItem.getTeam1());
			holder.getMobileTeam2View().setText(matchItem.getTeam2());
			holder.getBigTeam1View().setText(matchItem.getTeam1());
			holder.getBigTeam2View().setText(matchItem.getTeam2());
			holder.getBigTeam1EnView().setText(matchItem.getTeam1_en());
			holder.getBigTeam2EnView().setText(matchItem.getTeam2_en());
			holder.getBigTeam1EnView().setTypeface(SportsApp.getLightScoreFace());
			holder.getBigTeam2EnView().setTypeface(SportsApp.getLightScoreFace());
			holder.getBigTeam1ScoreView().setTypeface(SportsApp.getScoreFace());
			holder.getBigTeam2ScoreView().setTypeface(SportsApp.getScoreFace());
			holder.getMobileTimeView().setTypeface(SportsApp.getScoreFace());
			holder.getBigTimeView().setTypeface(SportsApp.getScoreFace());
			holder.getClockView().setTypeface(SportsApp.getScoreFace());
			holder.getTimeView().setTypeface(SportsApp.getScoreFace());
			// All three time views get the short date followed by the time. A parse failure leaves
			// them as the layout set them.
			try {
				Date date = SinaUtils.simpleDateFormat_YYYY_MM_DD.parse(matchItem.getDate());
				holder.getTimeView().setText(SinaUtils.simpleDateFormat_MM_DD.format(date) + " " + matchItem.getTime());
				holder.getMobileTimeView().setText(SinaUtils.simpleDateFormat_MM_DD.format(date) + " " + matchItem.getTime());
				holder.getBigTimeView().setText(SinaUtils.simpleDateFormat_MM_DD.format(date) + " " + matchItem.getTime());
			} catch (ParseException e) {
				e.printStackTrace();
			}
			// A future match shows a countdown to kickoff, parsed with the GMT+8 formatter, and
			// hides both big score views.
			if (MatchItem.Status.FUTURE == matchItem.getStatus()) {
				try {
					finishDate = SinaUtils.SDF_DATA.parse(matchItem.getDate() + " " + matchItem.getTime());
					holder.getClockView().setText("距离开赛：" + SinaUtils.dealTime(finishDate.getTime()));
				} catch (ParseException e) {
					e.printStackTrace();
				}				
				holder.getBigTeam1ScoreView().setVisibility(View.GONE);
				holder.getBigTeam2ScoreView().setVisibility(View.GONE);
			} else if (MatchItem.Status.ONGOING == matchItem.getStatus()) {				
				holder.getClockView().setVisibility(View.GONE);
				holder.getAlarmView().setVisibility(View.GONE);
				holder.getBigTimeView().setText(matchItem.getPeriod_cn());
				holder.getTimeView().setText(matchItem.getPeriod_cn());
				holder.getMobileTimeView().setText(matchItem.getPeriod_cn());
				holder.getBigTeam1ScoreView().setText(matchItem.getScore1());
				holder.getBigTeam2ScoreView().setText(matchItem.getScore2());									
			} else if (MatchItem.Status.FINISH == matchItem.getStatus()) {
				holder.getClockView().setText("已结束");
				holder.getBigTeam1ScoreView().setText(matchItem.getScore1());
				holder.getBigTeam2ScoreView().setText(matchItem.getScore2());									
			}
			
			// Rounds 1 to 3 get the group table: the group name plus one row per group item, each
			// with its score and a team logo.
			if ("1".equals(matchItem.getRound()) || "2".equals(matchItem.getRound()) || "3".equals(matchItem.getRound())) {				
				View infoView = LayoutInflater.from(getActivity()).inflate(R.layout.group_normal_status_layout, null);
				TextView groupName = (TextView) infoView.findViewById(R.id.group_name_view);
				LinearLayout groupItemLayout = (LinearLayout) infoView.findViewById(R.id.group_item_layout);
				groupName.setText(matchItem.getGroup() + "组");
				if (matchItem.getGroupList() != null && matchItem.getGroupList().size() > 0) {						
					for (int j = 0; j < matchItem.getGroupList().size(); j++) {
						GroupItem groupItem = matchItem.getGroupList().get(j);
						View groupView = LayoutInflater.from(getActivity()).inflate(R.layout.group_normal_status_item, null);
						TextView teamScore = (TextView) groupView.findViewById(R.id.group_view);
						ImageView teamIcon = (ImageView) groupView.findViewById(R.id.group_image);
						teamScore.setText(groupItem.getScore());
						teamScore.setTypeface(SportsApp.getScoreFace());
						// A logo is only requested when the item's sl_id is not empty.
						if (!"".equals(groupItem.getSl_id())) {							
							ImageLoader.getInstance().displayImage(WorldCupUrl.getTeamLogoUrl(groupItem.getSl_id()), teamIcon, options);
						}
						groupItemLayout.addView(groupView);
					}
				}
				holder.getInfoLayout().addView(infoView);
			}
			// Rounds 4 to 6 show this match next to getAgainstMatch. team1_score and the first two
			// icons belong to this match, and team2_score with icons 3 and 4 belong to the paired
			// match.
			if ("4".equals(matchItem.getRound()) || "5".equals(matchItem.getRound()) || "6".equals(matchItem.getRound())) {				
				MatchItem match = matchItem.getAgainstMatch();
				View infoView = LayoutInflater.from(getActivity()).inflate(R.layout.group8_status_layout, null);
				ImageView team1Icon = (ImageView) infoView.findViewById(R.id.team1_icon);
				ImageView team2Icon = (ImageView) infoView.findViewById(R.id.team2_icon);
				ImageView team3Icon = (ImageView) infoView.findViewById(R.id.team3_icon);
				ImageView team4Icon = (ImageView) infoView.findViewById(R.id.team4_icon);
				TextView team1Score = (TextView) infoView.findViewById(R.id.team1_score);
				TextView team2Score = (TextView) infoView.findViewById(R.id.team2_score);
				TextView groupName = (TextView) infoView.findViewById(R.id.group_name_view);
				team1Score.setTypeface(SportsApp.getScoreFace());
				team2Score.setTypeface(SportsApp.getScoreFace());
				if (MatchItem.Status.FUTURE == matchItem.getStatus()) {
					team1Score.setVisibility(View.INVISIBLE);
				} else {
					if(!TextUtils.isEmpty(matchItem.getScore1()) && !TextUtils.isEmpty(matchItem.getScore2())) {
						team1Score.setVisibility(View.VISIBLE);
						team1Score.setText(matchItem.getScore1() + ":" + matchItem.getScore2());
					}
				}
				if (matchItem.getFlag1() != null && !"".equals(matchItem.getFlag1())) {								
					ImageLoader.getInstance().displayImage(WorldCupUrl.getTeamLogoUrl(matchItem.getTeam1Id()), team1Icon, options);
				}
				if (matchItem.getFlag2() != null && !"".equals(matchItem.getFlag2())) {								
					ImageLoader.getInstance().displayImage(WorldCupUrl.getTeamLogoUrl(matchItem.getTeam2Id()), team2Icon, options);
				}
				// Rounds 4 and 6 use the round name from the data. Round 5 uses a fixed two-line
				// label.
				if ("4".equals(matchItem.getRound())) {
					groupName.setText(matchItem.getRound_cn());
				} else if ("5".equals(matchItem.getRound())) {
					groupName.setText("1/4\n决赛");
				} else if ("6".equals(matchItem.getRound())) {
					groupName.setText(matchItem.getRound_cn());
				}
				// The paired match's score is hidden while that match is in the future. Otherwise
				// it is shown, and set only when both of its scores are non-empty.
				if (MatchItem.Status.FUTURE == match.getStatus()) {
					team2Score.setVisibility(View.INVISIBLE);
				} else {
					team2Score.setVisibility(View.VISIBLE);
					if(!TextUtils.isEmpty(match.getScore1()) && !TextUtils.isEmpty(match.getScore2())) {
						team2Score.setText(match.getScore1() + ":" + match.getScore2());
					}					
				}
				if (match.getFlag1() != null && !"".equals(match.getFlag1())) {								
					ImageLoader.getInstance().displayImage(WorldCupUrl.getTeamLogoUrl(match.getTeam1Id()), team3Icon, options);
				}
				if (match.getFlag2() != null && !"".equals(match.getFlag2())) {								
					ImageLoader.getInstance().displayImage(WorldCupUrl.getTeamLogoUrl(match.getTeam2Id()), team4Icon, options);
				}
				holder.getInfoLayout().addView(infoView);
			}
			// Rounds 7 and 8 use the final layout with the round name and one score line. Unlike
			// rounds 4 to 6, the score is set without an empty check once the match is not in the
			// future.
			if ("7".equals(matchItem.getRound())|| "8".equals(matchItem.getRound())) {				
				View infoView = LayoutInflater.from(getActivity()).inflate(R.layout.group_final_status_layout, null);
				ImageView team1Icon = (ImageView) infoView.findViewById(R.id.team1_icon);
				ImageView team2Icon = (ImageView) infoView.findViewById(R.id.team2_icon);
				TextView teamScore = (TextView) infoView.findViewById(R.id.team_score);
				TextView nameView = (TextView) infoView.findViewById(R.id.name_view);
				teamScore.setTypeface(SportsApp.getScoreFace());
				nameView.setText(matchItem.getRound_cn());
				if (MatchItem.Status.FUTURE == matchItem.getStatus()) {
					teamScore.setVisibility(View.INVISIBLE);
				} else {
					teamScore.setVisibility(View.VISIBLE);
					teamScore.setText(matchItem.getScore1() + ":" + matchItem.getScore2());
				}
				if (matchItem.getFlag1() != null && !"".equals(matchItem.getFlag1())) {
					ImageLoader.getInstance().displayImage(WorldCupUrl.getTeamLogoUrl(matchItem.getTeam1Id()), team1Icon, options);
				}
				if (matchItem.getFlag2() != null && !"".equals(matchItem.getFlag2())) {
					ImageLoader.getInstance().displayImage(WorldCupUrl.getTeamLogoUrl(matchItem.getTeam2Id()), team2Icon, options);
				}							
				holder.getInfoLayout().addView(infoView);
			}
			if (matchItem.getExtras() != null && matchItem.getExtras().size() > 0) {	
				holder.getOtherView().setText(matchItem.getExtras().get(0).getTitle());
			}	
			if (!TextUtils.isEmpty(matchItem.getBg_url())) {					
				ImageLoader.getInstance().displayImage(matchItem.getBg_url(), holder.getBgView(), options);
			}	
			// The starting favourite icon comes from the attention table for this match id.
			if (MatchAttentionsTable.isAttentioned(matchItem.getLivecast_id())) {
				holder.getFavouriteView().setImageResource(R.drawable.ic_worldcup_favorite_p);		
			} else {
				holder.getFavouriteView().setImageResource(R.drawable.ic_worldcup_favorite_n);		
			}
			final ImageView favouriteView = holder.getFavouriteView();			
			// Toggles the attention for this match. The task is started with add = true only if
			// the match is not attentioned yet, and the icon is swapped at once rather than after
			// the task finishes.
			favouriteView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (MatchAttentionsTable.isAttentioned(matchItem.getLivecast_id())) {
						new AttentionsActionTask(getActivity(), false, matchItem.getLivecast_id()).execute();
						favouriteView.setImageResource(R.drawable.ic_worldcup_favorite_n);												
					} else {
						new AttentionsActionTask(getActivity(), true, matchItem.getLivecast_id()).execute();
						favouriteView.setImageResource(R.drawable.ic_worldcup_favorite_p);										
					}
					
				}
			});
			// Tapping a page opens the match detail with the match id and the string form of the
			// item. Pages with an empty id do nothing.
			view.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View clickedView) {
							if (!TextUtils.isEmpty(matchItem.getLivecast_id())) {
								Intent intent = JumpUtil.getWCMatchDetail(getActivity(), 
										matchItem.getLivecast_id(),
										matchItem.toString());
								startActivity(intent);
							}
						
						}
			});
			viewList.add(view);
		}
		return viewList;

	}

	/**
	 * Merges one batch into the parallel lists in the position its direction calls for. Empty or
	 * null batches change nothing, not even isFirst.
	 */
	private void initViewPagerView(final List<MatchItem> matchList, String type) {
		if (matchList == null || matchList.size() == 0) {
			return;
		}
		List<View> viewList = getNewMatchViewList(matchList, type);
		if ("before".equals(type)) {				
			// The target page is worked out before the lists grow, so the same match stays on
			// screen after prepending. On page 0 with 10 new pages, the pager moves to page 10.
			int index = mViewPager.getCurrentItem() + viewList.size();
			mMatchList.addAll(0, matchList);
			mViewList.addAll(0, viewList);	
			// A new adapter is built and set instead of notifying the old one. That resets the
			// pager, so the page has to be set again just after.
			mAdapter = new WorldCupListPagerAdapter(mViewList, mMatchList);
			mViewPager.setAdapter(mAdapter);
			if (index != 0) {
				mViewPager.setCurrentItem(index, false);
			}			
		} else if ("after".equals(type)) {				
			mMatchList.addAll(matchList);
			mViewList.addAll(viewList);	
			// The current page is saved before the new adapter resets the pager and restored after
			// it; appended pages do not move existing indices.
			int current = mViewPager.getCurrentItem();
			mAdapter = new WorldCupListPagerAdapter(mViewList, mMatchList);
			mViewPager.setAdapter(mAdapter);
			mViewPager.setCurrentItem(current, false);
		} else {
			// The initial load adds to the lists the adapter from onActivityCreated already holds,
			// then jumps to pageIndex, which is -1 when no focus match was found.
			mMatchList.addAll(matchList);
			mViewList.addAll(viewList);
			mViewPager.setCurrentItem(pageIndex, false);
		}

		// Only paging loads, not the first load, show the success toast, and isFirst is cleared
		// after every non-empty batch.
		if (!isFirst) {
			Toast.makeText(getActivity(), "数据加载成功", Toast.LENGTH_SHORT).show();
		}
		isFirst = false;
	}

	@Override
	protected void setPageLoading() {
		mProgress.setVisibility(View.VISIBLE);
		mLoadIcon.setVisibility(View.GONE);
		mLoadMsg.setVisibility(View.GONE);
	}

	@Override
	protected void setPageLoaded() {
		mProgress.setVisibility(View.GONE);
		mLoadIcon.setVisibility(View.GONE);
		mLoadMsg.setVisibility(View.GONE);
		mLoadView.setVisibility(View.GONE);
		refreshLayout.setVisibility(View.GONE);
	}

	@Override
	protected void setPageLoaded(int code, int res, String msg) {
		mProgress.setVisibility(View.GONE);
		mLoadIcon.setImageResource(res);
		mLoadMsg.setText(msg);
		switch (code) {
			case 0:
				mLoadIcon.setVisibility(View.GONE);
				mLoadMsg.setVisibility(View.GONE);
				mLoadView.setVisibility(View.GONE);
				// Clearing both animations here resets the busy flag the two click listeners
				// check, so refresh can be tapped again.
				mRefreshView.clearAnimation();
				mLoadIcon.clearAnimation();
				refreshLayout.setVisibility(View.GONE);
				break;
			default:
				mLoadIcon.setVisibility(View.VISIBLE);
				mLoadMsg.setVisibility(View.VISIBLE);
				mLoadView.setVisibility(View.VISIBLE);
				break;
		}
	}
	
	/**
	 * Shown when a load ends with no pages. It leaves only the refresh layout visible.
	 */
	private void refreshLoad() {
		mLoadIcon.setVisibility(View.GONE);
		mLoadMsg.setVisibility(View.GONE);
		mProgress.setVisibility(View.GONE);
		mLoadView.setVisibility(View.GONE);
		refreshLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Wraps one page view. Each getter looks its child up once on first use and caches it, so a
	 * holder must never be reused for another page.
	 */
	class ViewHolder {
		private View view;
		private ImageView mBgView;
		private TextView mTeam1View;
		private TextView mTeam2View;
		private TextView mMobileTeam1View;
		private TextView mMobileTeam2View;
		private TextView mBigTeam1View;
		private TextView mBigTeam2View;
		private TextView mBigTeam1EnView;
		private TextView mBigTeam2EnView;
		private TextView mVsView;
		private TextView mTimeView;
		private TextView mMobileVsView;
		private TextView mMobileTimeView;
		private TextView mBigTimeView;
		private RelativeLayout mContentLayout;
		private RelativeLayout mTitleLayout;
		private RelativeLayout mInfoLayout;
		private LinearLayout mTimeLayout;
		private TextView otherView;
		private ImageView favouriteView;
		private ImageView alarmView;
		private TextView mBigTeam1Score;
		private TextView mBigTeam2Score;
		private TextView clockView;
		
		public ViewHolder(View view) {
			this.view = view;
		}
		
		public TextView getTeam1View() {
			if (mTeam1View == null) {
				mTeam1View = (TextView) view.findViewById(R.id.team1_view);
			}
			return mTeam1View;
		}
		
		public TextView getTeam2View() {
			if (mTeam2View == null) {
				mTeam2View = (TextView) view.findViewById(R.id.team2_view);
			}
			return mTeam2View;
		}
		
		public TextView getMobileTeam1View() {
			if (mMobileTeam1View == null) {
				mMobileTeam1View = (TextView) view.findViewById(R.id.mobile_team1_view);
			}
			return mMobileTeam1View;
		}
		
		public TextView getMobileTeam2View() {
			if (mMobileTeam2View == null) {
				mMobileTeam2View = (TextView) view.findViewById(R.id.mobile_team2_view);
			}
			return mMobileTeam2View;
		}
		
		public TextView getBigTeam1EnView() {
			if (mBigTeam1EnView == null) {
				mBigTeam1EnView = (TextView) view.findViewById(R.id.big_team1_en_view);
			}
			return mBigTeam1EnView;
		}
		
		public TextView getBigTeam2EnView() {
			if (mBigTeam2EnView == null) {
				mBigTeam2EnView = (TextView) view.findViewById(R.id.big_team2_en_view);
			}
			return mBigTeam2EnView;
		}
		
		public TextView getVsView() {
			if (mVsView == null) {
				mVsView = (TextView) view.findViewById(R.id.vs_view);
			}
			return mVsView;
		}
		
		public TextView getTimeView() {
			if (mTimeView == null) {
				mTimeView = (TextView) view.findViewById(R.id.time_view);
			}
			return mTimeView;
		}
		
		public TextView getMobileVsView() {
			if (mMobileVsView == null) {
				mMobileVsView = (TextView) view.findViewById(R.id.mobile_vs_view);
			}
			return mMobileVsView;
		}
		
		public TextView getMobileTimeView() {
			if (mMobileTimeView == null) {
				mMobileTimeView = (TextView) view.findViewById(R.id.mobile_time_view);
			}
			return mMobileTimeView;
		}
		
		public TextView getBigTeam1View() {
			if (mBigTeam1View == null) {
				mBigTeam1View = (TextView) view.findViewById(R.id.big_team1_view);
			}
			return mBigTeam1View;
		}
		
		public TextView getBigTeam2View() {
			if (mBigTeam2View == null) {
				mBigTeam2View = (TextView) view.findViewById(R.id.big_team2_view);
			}
			return mBigTeam2View;
		}
		
		public TextView getBigTimeView() {
			if (mBigTimeView == null) {
				mBigTimeView = (TextView) view.findViewById(R.id.big_time_view);
			}
			return mBigTimeView;
		}
		
		public RelativeLayout getContentLayout() {
			if (mContentLayout == null) {
				mContentLayout = (RelativeLayout) view.findViewById(R.id.content_layout);
			}
			return mContentLayout;
		}
		
		public RelativeLayout getTitleLayout() {
			if (mTitleLayout == null) {
				mTitleLayout = (RelativeLayout) view.findViewById(R.id.title_layout);
			}
			return mTitleLayout;
		}

		public ImageView getBgView() {
			if (mBgView == null) {
				mBgView = (ImageView) view.findViewById(R.id.bg_view);
			}
			return mBgView;
		}
		
		public RelativeLayout getInfoLayout() {
			if (mInfoLayout == null) {
				mInfoLayout = (RelativeLayout) view.findViewById(R.id.info_layout);
			}
			return mInfoLayout;
		}
		
		public LinearLayout getTimeLayout() {
			if (mTimeLayout == null) {
				mTimeLayout = (LinearLayout) view.findViewById(R.id.time_layout);
			}
			return mTimeLayout;
		}

		public TextView getOtherView() {
			if (otherView == null) {
				otherView = (TextView) view.findViewById(R.id.other_info_view);
			}
			return otherView;
		}

		public TextView getClockView() {
			if (clockView == null) {
				clockView = (TextView) view.findViewById(R.id.distance_time_view);
			}
			return clockView;
		}
		
		public TextView getBigTeam1ScoreView() {
			if (mBigTeam1Score == null) {
				mBigTeam1Score = (TextView) view.findViewById(R.id.big_team1_score_view);
			}
			return mBigTeam1Score;
		}
		
		public TextView getBigTeam2ScoreView() {
			if (mBigTeam2Score == null) {
				mBigTeam2Score = (TextView) view.findViewById(R.id.big_team2_score_view);
			}
			return mBigTeam2Score;
		}
		
		public ImageView getFavouriteView() {
			if (favouriteView == null) {
				favouriteView = (ImageView) view.findViewById(R.id.favorite_view);
			}
			return favouriteView;
		}

		public ImageView getAlarmView() {
			if (alarmView == null) {
				alarmView = (ImageView) view.findViewById(R.id.alarm_view);
			}
			return alarmView;
		}
	}

	/**
	 * Animates pages during vertical drags. The page leaving upward fades its content. The page
	 * coming up from below moves and grows its small title toward the big title spots, with scale
	 * = (position - MIN) / MIDDLE driving each step.
	 */
	public class CustomerPageTransformer implements VerticalViewPager.PageTransformer {

		private static final float MAX = 0.8996416f;
		private static final float MIDDLE = 0.89844686f;
		private static final float MIN = 0.0011947431f;
		private static final float MIN_SCALE = 1f;

		/**
		 * These fields are looked up again on every call and only carry values within that call.
		 * Nothing is kept from one page to the next.
		 */
		private TextView mMobileTeam1View;
		private TextView mMobileTeam2View;
		private TextView mMobileTimeView;
		private TextView mMobileVsView;
		private TextView mBigTeam1View;
		private TextView mBigTeam2View;
		private TextView mBigTimeView;
		private RelativeLayout mContentLayout;		
		private RelativeLayout mTitleLayout;
		private RelativeLayout mMobileTitleLayout;
		private LinearLayout mTimeLayout;
		private ImageView mMobileSanjiaoView;
		
		private float timeX;
		private float bigTimeX;
		private float bigTimeY;
		private float bigTeam1Y;
		private float bigTeam2Y;
		private float team1X;
		private float team2X;
		private float contentY;
		
		@Override
		public void transformPage(View view, float position) {

			// Pages above -1 and pages past 0.9 below are not touched. Code 4 resets leftovers on
			// the page below the selected one.
			if (position < -1) {
				return;
			} else if (position <= 0) {
				// page leaving upwards: fade out its content
				mMobileTeam1View = (TextView) view.findViewById(R.id.mobile_team1_view);
				mMobileTeam2View = (TextView) view.findViewById(R.id.mobile_team2_view);
				mMobileTimeView = (TextView) view.findViewById(R.id.mobile_time_view);
				mContentLayout = (RelativeLayout) view.findViewById(R.id.content_layout);
				mMobileTitleLayout = (RelativeLayout) view.findViewById(R.id.mobile_title_layout);
				// Content alpha falls at 1.3 times the normalized distance. At position -0.5,
				// scale ≈ (0.5 - 0.0012) / 0.8984 ≈ 0.555, so alpha ≈ 1 - 0.722 ≈ 0.28.
				if(position != 0) {
					float scale = (Math.abs(position) - MIN) / 0.89844686f;
					ViewHelper.setAlpha(mContentLayout, (float) (1 - scale * 1.3));
					ViewHelper.setAlpha(mMobileTitleLayout, 0);
				}
				
				// A page that has settled at exactly 0 gets full content opacity back, while its
				// small title stays transparent.
				if(position == 0) {
					ViewHelper.setAlpha(mContentLayout, 1);
					ViewHelper.setAlpha(mMobileTitleLayout, 0);
				}
				
			} else if (position <= 0.9) {
				// next page coming in: move the small title views into the big title positions
				mMobileTeam1View = (TextView) view.findViewById(R.id.mobile_team1_view);
				mMobileTeam2View = (TextView) view.findViewById(R.id.mobile_team2_view);
				mMobileVsView = (TextView) view.findViewById(R.id.mobile_vs_view);
				mMobileTimeView = (TextView) view.findViewById(R.id.mobile_time_view);
				mBigTeam1View = (TextView) view.findViewById(R.id.big_team1_view);
				mBigTeam2View = (TextView) view.findViewById(R.id.big_team2_view);
				mBigTimeView = (TextView) view.findViewById(R.id.big_time_view);
				mContentLayout = (RelativeLayout) view.findViewById(R.id.content_layout);	
				mMobileTitleLayout = (RelativeLayout) view.findViewById(R.id.mobile_title_layout);
				mTitleLayout = (RelativeLayout) view.findViewById(R.id.title_layout);
				mTimeLayout = (LinearLayout) view.findViewById(R.id.time_layout);
				mMobileSanjiaoView = (ImageView) view.findViewById(R.id.mobile_sanjiao_view);

				// Positions are read from the page's unshifted layout. The big title targets add
				// the content layout's top, plus fixed pixel offsets.
				contentY = mContentLayout.getTop();
				timeX = mMobileTimeView.getLeft();
				bigTimeX = mBigTimeView.getLeft();
				bigTimeY = contentY + mTimeLayout.getTop() - 16;
				bigTeam1Y = mBigTeam1View.getTop() + contentY + 6;
				bigTeam2Y = mBigTeam2View.getTop() + contentY + 7;
				team2X = mMobileTeam2View.getLeft();
				team1X = mMobileTeam1View.getLeft();

				// scale goes from about 0 when the page has settled to about 1 at position 0.9.
				// For example, 0.5 gives (0.5 - 0.0012) / 0.8984 ≈ 0.555, and 0.9 gives ≈ 1.0004,
				// which is clamped below.
				float scale = (position - MIN) / MIDDLE;
				ViewHelper.setAlpha(mMobileTitleLayout, 1);
				// Near the far end (scale > 0.98) the big title bar is shown and the small one
				// hidden. Everywhere else the small title bar is visible.
				if (scale > 0.98) {
					mTitleLayout.setVisibility(View.VISIBLE);
					mMobileTitleLayout.setVisibility(View.INVISIBLE);
				} else {
					mTitleLayout.setVisibility(View.INVISIBLE);
					mMobileTitleLayout.setVisibility(View.VISIBLE);
				}
				// From scale 0.95 on, the vs view and the triangle view are opaque and use the
				// title colour. Below that they are hidden and the team names turn white.
				if (scale >= 0.95) {
					ViewHelper.setAlpha(mMobileVsView, 1);
					ViewHelper.setAlpha(mMobileSanjiaoView, 1);
					mMobileTeam1View.setTextColor(getResources().getColor(R.color.worldcup_title_color));
					mMobileTeam2View.setTextColor(getResources().getColor(R.color.worldcup_title_color));
					mMobileTimeView.setTextColor(getResources().getColor(R.color.worldcup_title_color));
				} else {
					ViewHelper.setAlpha(mMobileVsView, 0);
					ViewHelper.setAlpha(mMobileSanjiaoView, 0);
					mMobileTeam1View.setTextColor(getResources().getColor(R.color.white));
					mMobileTeam2View.setTextColor(getResources().getColor(R.color.white));
					mMobileTimeView.setTextColor(getResources().getColor(R.color.worldcup_team_en));
				}
				// Clamping at 1 makes every (1 - scale) factor zero at the far end. The small
				// title then sits at its own layout position with no shift and scale 1.
				if (scale > 1) {
					scale = 1;
					mMobileTitleLayout.setVisibility(View.GONE);
					mTitleLayout.setVisibility(View.VISIBLE);
				}

				// The shift grows as the page settles. With team1X = 40, width 100 and scale 0.5,
				// X = (-40 + 50) × 0.5 = 5 px, using integer halving of the width. Y = bigTeam1Y ×
				// 0.5.
				ViewHelper.setTranslationX(mMobileTeam1View, -team1X * (1 - scale) + (mMobileTeam1View.getWidth() / 2)
						* (1 - scale));
				ViewHelper.setTranslationY(mMobileTeam1View, bigTeam1Y * (1 - scale));
				ViewHelper.setTranslationX(mMobileVsView, (mMobileVsView.getWidth() / 2) * (1 - scale));
				ViewHelper.setTranslationY(mMobileVsView, bigTeam1Y * (1 - scale));
				ViewHelper.setTranslationX(mMobileSanjiaoView, (mMobileSanjiaoView.getWidth() / 2) * (1 - scale));
				ViewHelper.setTranslationY(mMobileSanjiaoView, bigTeam1Y * (1 - scale));
				ViewHelper.setTranslationX(mMobileTimeView, -(timeX - bigTimeX) * (1 - scale));
				ViewHelper.setTranslationY(mMobileTimeView, bigTimeY * (1 - scale));
				ViewHelper.setTranslationX(mMobileTeam2View, -team2X * (1 - scale) + (mMobileTeam2View.getWidth()/ 2) * (1 - scale));
				ViewHelper.setTranslationY(mMobileTeam2View, bigTeam2Y * (1 - scale));

				// Team names grow from size 1× at scale 1 to 2× as scale nears 0. At scale 0.5
				// they are drawn at 1.5×.
				ViewHelper.setScaleX(mMobileTeam1View, 1 + (1 - scale));
				ViewHelper.setScaleY(mMobileTeam1View, 1 + (1 - scale));
				ViewHelper.setScaleX(mMobileTeam2View, 1 + (1 - scale));
				ViewHelper.setScaleY(mMobileTeam2View, 1 + (1 - scale));
				// While the page is coming in (scale > 0), its whole content layout is
				// transparent, so only the moving small title is seen. For position ≤ 0, the
				// branch above restores full opacity.
				if(scale > 0) {

					ViewHelper.setAlpha(mContentLayout, 0);
				}
			}
		}
		
	}

}
