/*
 * Shows one World Cup player's profile page: header, bio, goal statistics, two news lists and a
 * like counter, with a header that fades as the page scrolls. requestData hands six parsers to one
 * ProtocolTask, and each finished parser is routed in onProgressUpdate to an init method. The init
 * methods either fill the list adapters directly or post a Message to the fragment's Handler,
 * which writes the views. The scroll listener and the like flow also go through that Handler.
 * mMinY, mMaxY and mMiddleY tie the scroll animation to positions measured once the untyped news
 * list has loaded.
 */
package cn.com.galvevio.sports.fragment;

import android.graphics.Bitmap;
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
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.adapter.NewsAdapterUtil;
import cn.com.galvevio.sports.adapter.NewsFeedListAdapter;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.inter.OnProtocolTaskListener;
import cn.com.galvevio.sports.model.JumpModel;
import cn.com.galvevio.sports.model.LogModel;
import cn.com.galvevio.sports.parser.BasicParser;
import cn.com.galvevio.sports.parser.DisplayItem;
import cn.com.galvevio.sports.parser.NewsParser;
import cn.com.galvevio.sports.parser.WorldCupPlayerCurrentInfoParser;
import cn.com.galvevio.sports.parser.WorldCupPlayerGoalsInfoItem;
import cn.com.galvevio.sports.parser.WorldCupPlayerHistoryInfoParser;
import cn.com.galvevio.sports.parser.WorldCupPlayerItem;
import cn.com.galvevio.sports.parser.WorldCupPlayerParser;
import cn.com.galvevio.sports.parser.WorldCupPlayerZanItem;
import cn.com.galvevio.sports.parser.WorldCupPlayerZanNumbParser;
import cn.com.galvevio.sports.task.ProtocolTask;
import cn.com.galvevio.sports.utils.AnimationUtil;
import cn.com.galvevio.sports.utils.Utility;
import cn.com.galvevio.sports.utils.WorldCupUrl;
import cn.com.galvevio.sports.widget.CircleImageView;
import cn.com.galvevio.sports.widget.MyScrollview;
import cn.com.galvevio.sports.widget.ScrollableImageView;
import cn.com.galvevio.utils.SinaUtils;

import com.nineoldandroids.view.ViewHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import custom.android.net.HttpClientManager;
import custom.android.util.BitmapUtil;
import custom.android.util.Config;

import java.io.IOException;
import java.text.ParseException;
import java.util.Date;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpUriRequest;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * Needs the "player_id" argument; every request URL is built from it, and it is written back into
 * the saved state so a recreated fragment can reload.
 */
public class WorldCupPlayerFragment extends BasicFragment implements
		View.OnClickListener {

	/**
	 * Either the creation arguments or, after recreation, the saved state; both carry the same
	 * "player_id" key.
	 */
	private Bundle mArgs;
	private String playerId;

	private ImageView mBackView;
	private TextView mTitleView;
	private ImageView mZanImage;
	private TextView mZanView;
	/**
	 * Local like count shown in mZanView; set from the server value and bumped by one when the
	 * like animation ends.
	 */
	private int mZanNumb;

	private CircleImageView mPlayerIconView;
	private TextView mPlayerNameView;
	private TextView mMobilePlayerNameView;
	private TextView mPlayerNameEnView;
	private TextView mPlayerCodeView;

	private TextView mPlayerTeamNameView;
	private TextView mPlayerLocationView;

	private TextView mPlayerBirthdayView;
	private TextView mPlayerCompanyView;
	private TextView mPlayerWeightView;

	private TextView mPlayerGoalView;
	private TextView mPlayerLastGoalView;

	private ListView mGoalVideoListView;

	private ListView mNewsVideoListView;

	private LinearLayout mHiddenLayout;

	private NewsFeedListAdapter mGoalVideoAdapter;

	private NewsFeedListAdapter mNewsVideoAdapter;

	private MyScrollview mScrollView;

	private ScrollableImageView mTitleBgView;

	/**
	 * Reused buffer for getLocationOnScreen on every scroll event, so scrolling allocates no
	 * array.
	 */
	private int[] location = new int[2];
	private int mCurrentPlayerNameViewY;

	/**
	 * Scroll progress of the header: 1 while the name sits at its resting position, falling toward
	 * 0 as it nears the title bar.
	 */
	private float percent;

	/**
	 * Screen Y of the title (mMinY) and of the player name (mMaxY), measured in initData; mMiddleY
	 * is their distance. All three stay 0 until the untyped news list has loaded.
	 */
	private int mMinY;
	private int mMaxY;
	private int mMiddleY;

	/**
	 * Kept so a later requestData call can cancel a run that is still loading.
	 */
	protected ProtocolTask mPlayerInfoTask;

	/**
	 * Only reloads when the fragment was restored from saved state; the flag is cleared first, so
	 * repeated calls do nothing until it is set again.
	 */
	@Override
	public void notifyDataSetChanged() {
		if (isDataSetChanged) {
			isDataSetChanged = false;
			setPageLoading();
			// Both lists and adapters are emptied so no stale rows show while the new requests
			// run.
			mGoalVideoListView.removeAllViewsInLayout();
			mNewsVideoListView.removeAllViewsInLayout();
			mGoalVideoAdapter.setList(null);
			mNewsVideoAdapter.setList(null);
			requestData();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		mArgs = getArguments();
		// Saved state wins over the original arguments and marks the data for a reload through
		// notifyDataSetChanged.
		if (savedInstanceState != null) {
			mArgs = savedInstanceState;
			isDataSetChanged = true;
		}
		if (mArgs != null) {
			playerId = mArgs.getString("player_id");
		}
		// The placeholder avatar is used both when the picture URL is empty and when loading
		// fails.
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheInMemory(true).cacheOnDisc(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.displayer(new FadeInBitmapDisplayer(500))
				.showImageForEmptyUri(R.drawable.avator_icon)
				.showImageOnFail(R.drawable.avator_icon).build();
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putString("player_id", playerId);
		super.onSaveInstanceState(outState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without a parent; setContentView wraps it with the page's loading state, using
		// mScrollView as the content part.
		View view = inflater.inflate(
				R.layout.fragment_worldcup_player_layout, null);
		mTitleView = (TextView) view.findViewById(R.id.title_view);
		mBackView = (ImageView) view.findViewById(R.id.title_left);
		mZanView = (TextView) view.findViewById(R.id.title_right);
		mZanImage = (ImageView) view.findViewById(R.id.title_right_image);
		// Liking stays disabled until the like count has arrived, since onClick needs mZanItem
		// from that response.
		mZanImage.setEnabled(false);
		mScrollView = (MyScrollview) view.findViewById(R.id.scrollview);
		mTitleBgView = (ScrollableImageView) view
				.findViewById(R.id.layout_title);
		mPlayerIconView = (CircleImageView) view
				.findViewById(R.id.player_icon_view);
		mPlayerNameView = (TextView) view.findViewById(R.id.player_name_view);
		mMobilePlayerNameView = (TextView) view
				.findViewById(R.id.moblie_player_name_view);
		mPlayerNameEnView = (TextView) view
				.findViewById(R.id.player_name_en_view);
		mPlayerCodeView = (TextView) view.findViewById(R.id.player_haoma_view);
		mPlayerTeamNameView = (TextView) view
				.findViewById(R.id.player_duiming_view);
		mPlayerLocationView = (TextView) view
				.findViewById(R.id.player_location_view);
		mPlayerBirthdayView = (TextView) view
				.findViewById(R.id.player_birthday_view);
		mPlayerCompanyView = (TextView) view
				.findViewById(R.id.player_team_name_view);
		mPlayerWeightView = (TextView) view
				.findViewById(R.id.player_weight_view);
		mPlayerGoalView = (TextView) view.findViewById(R.id.player_goal_view);
		mPlayerLastGoalView = (TextView) view
				.findViewById(R.id.player_last_goal_view);
		mGoalVideoListView = (ListView) view
				.findViewById(R.id.goal_video_listview);
		mNewsVideoListView = (ListView) view
				.findViewById(R.id.news_video_listview);
		mHiddenLayout = (LinearLayout) view.findViewById(R.id.hidden_layout);
		return setContentView(view, mScrollView);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mBackView.setOnClickListener(this);
		mZanImage.setOnClickListener(this);
		// Adapters are created here, not in onCreateView; init methods and notifyDataSetChanged
		// must only run after this point.
		mGoalVideoAdapter = new NewsFeedListAdapter(getActivity());
		mGoalVideoListView.setAdapter(mGoalVideoAdapter);
		mNewsVideoAdapter = new NewsFeedListAdapter(getActivity());
		mNewsVideoListView.setAdapter(mNewsVideoAdapter);

		mGoalVideoListView.setOnItemClickListener(mOnGoalsItemClickListener);
		mNewsVideoListView.setOnItemClickListener(mOnNewsItemClickListener);
		// Fades the header between the title bar and the player name as the page scrolls
		mScrollView
				.setOnScrollChangeListener(new MyScrollview.OnScrollChangeListener() {
					@Override
					public void OnScrollChanged() {
						mPlayerNameView.getLocationOnScreen(location);
						mCurrentPlayerNameViewY = location[1];
						// Between title and resting position the header is partly faded. Example:
						// mMinY 100, mMaxY 400, so mMiddleY is 300; a name at Y 250 gives percent
						// (250 - 100) / 300 = 0.5.
						if (mCurrentPlayerNameViewY >= mMinY
								&& mCurrentPlayerNameViewY <= mMaxY) {
							percent = (float) (mCurrentPlayerNameViewY - mMinY)
									/ mMiddleY;
							Message msg = handler.obtainMessage();
							msg.arg1 = 1;
							msg.arg2 = 0;
							msg.obj = percent;
							handler.sendMessage(msg);
						} else if (mCurrentPlayerNameViewY < mMinY) {
							Message msg = handler.obtainMessage();
							msg.arg1 = 1;
							msg.arg2 = -mMiddleY;
							msg.obj = 0.0f;
							handler.sendMessage(msg);
						} else if (mCurrentPlayerNameViewY > mMiddleY) {
							Message msg = handler.obtainMessage();
							msg.arg1 = 1;
							msg.arg2 = 0;
							msg.obj = 1.0f;
							handler.sendMessage(msg);
						}
					}
				});
		// The background drawable is scaled to the screen width, keeping its aspect ratio.
		// Example: a 640x320 bitmap on a 1080-wide screen becomes 1080x540.
		Bitmap initBitmap = BitmapUtil.drawable2Bitmap(getResources()
				.getDrawable(R.drawable.worldcup_player_bg));
		int displayWidth = SinaUtils.getDisPlayWidth(getActivity());
		int zoomHeight = (int) ((float) initBitmap.getHeight() * displayWidth
				/ initBitmap.getWidth());
		Bitmap zoomBitmap = Bitmap.createScaledBitmap(initBitmap, displayWidth,
				zoomHeight, false);
		mTitleBgView.setScreenWidth(displayWidth);
		mTitleBgView.setoriginalImage(zoomBitmap);
		// The first load starts as soon as the views and adapters exist.
		requestData();
	}

	/**
	 * Any load still running is cancelled first, so results from an older request cannot overwrite
	 * a newer one.
	 */
	protected void requestData() {
		if (mPlayerInfoTask != null
				&& AsyncTask.Status.RUNNING == mPlayerInfoTask.getStatus()) {
			mPlayerInfoTask.cancel(true);
		}

		// Six requests in a fixed order: goal videos (type "1"), general news (no type), player
		// info, history stats, current stats, like count. i is not advanced after the last one,
		// because it fills index 5.
		BasicParser[] parsers = new BasicParser[6];
		int i = 0;

		String type = "1";
		HttpUriRequest request = WorldCupUrl.getWorldCupPlayerNewsGoalVideo(
				type, playerId);

		parsers[i] = new NewsParser(type);
		parsers[i++].setHttpUriRequest(request);

		// Same URL builder with a null type; onProgressUpdate sends this parser's results to the
		// news list.
		type = null;
		request = WorldCupUrl.getWorldCupPlayerNewsGoalVideo(type,
				playerId);

		parsers[i] = new NewsParser();
		parsers[i++].setHttpUriRequest(request);

		request = WorldCupUrl.getWorldCupPlayerInfo(playerId);

		parsers[i] = new WorldCupPlayerParser();
		parsers[i++].setHttpUriRequest(request);

		request = WorldCupUrl.getWorldCupPlayerHistoryInfo(playerId);

		parsers[i] = new WorldCupPlayerHistoryInfoParser();
		parsers[i++].setHttpUriRequest(request);

		request = WorldCupUrl.getWorldCupPlayerCurrentInfo(playerId);

		parsers[i] = new WorldCupPlayerCurrentInfoParser();
		parsers[i++].setHttpUriRequest(request);

		request = WorldCupUrl.getWorldCupPlayerZanNumb(playerId);

		parsers[i] = new WorldCupPlayerZanNumbParser();
		parsers[i].setHttpUriRequest(request);
		mPlayerInfoTask = new ProtocolTask();
		mPlayerInfoTask
				.setOnProtocolTaskListener(new OnProtocolTaskListener<BasicParser>() {
					@Override
					public void onProgressUpdate(BasicParser parser) {
						// Each parser is dispatched by its class; NewsParser results are split by
						// the type they were created with.
						if (parser instanceof NewsParser) {
							if ("1".equals(((NewsParser) parser).getType())) {
								initData("1", (NewsParser) parser);
							} else {
								initData(null, (NewsParser) parser);
							}
						} else if(parser instanceof WorldCupPlayerParser){
							initPlayerInfoData((WorldCupPlayerParser)parser);
						} else if(parser instanceof WorldCupPlayerHistoryInfoParser){
							initPlayerHistoryInfoData((WorldCupPlayerHistoryInfoParser)parser);
						} else if(parser instanceof WorldCupPlayerCurrentInfoParser){
							initPlayerCurrentInfoData((WorldCupPlayerCurrentInfoParser)parser);
						} else if(parser instanceof WorldCupPlayerZanNumbParser){
							initPlayerZanNumbData((WorldCupPlayerZanNumbParser)parser);
						}
						// Runs after every single result, so the loading state ends with the first
						// parser that reports. The alert text reads "unable to show player
						// information".
						setPageLoaded(0, R.drawable.ic_alert, "无法显示球员相关信息！");
					}
				});
		mPlayerInfoTask.execute(parsers);
	}

	/**
	 * Only a successful result (code 0) is forwarded, to the handler's player-info branch; failed
	 * results leave the views as they were.
	 */
	protected void initPlayerInfoData(WorldCupPlayerParser parser) {
		if (!isDetached()) {
			int code = parser.getCode();
			if (code == 0) {
				Message msg = handler.obtainMessage();
				msg.arg1 = 0;
				WorldCupPlayerItem item = parser.getPlayerItem();
				msg.obj = item;
				handler.sendMessage(msg);
			}
		}
	}
	
	/**
	 * History stats go to the handler as arg1 2, which fills mPlayerLastGoalView.
	 */
	protected void initPlayerHistoryInfoData(WorldCupPlayerHistoryInfoParser parser) {
		if (!isDetached()) {
			int code = parser.getCode();
			if (code == 0) {
				Message msg = handler.obtainMessage();
				msg.arg1 = 2;
				WorldCupPlayerGoalsInfoItem item = parser.getGoals();
				msg.obj = item;
				handler.sendMessage(msg);
			}
		}
	}
	
	/**
	 * Current stats share the item type with history but use arg1 3, which fills mPlayerGoalView.
	 */
	protected void initPlayerCurrentInfoData(WorldCupPlayerCurrentInfoParser parser) {
		if (!isDetached()) {
			int code = parser.getCode();
			if (code == 0) {
				Message msg = handler.obtainMessage();
				msg.arg1 = 3;
				WorldCupPlayerGoalsInfoItem item = parser.getGoals();
				msg.obj = item;
				handler.sendMessage(msg);
			}
		}
	}
	
	/**
	 * The like item goes to the handler's arg1 4 branch, which also enables liking.
	 */
	protected void initPlayerZanNumbData(WorldCupPlayerZanNumbParser parser) {
		if (!isDetached()) {
			int code = parser.getCode();
			if (code == 0) {
				Message msg = handler.obtainMessage();
				msg.arg1 = 4;
				WorldCupPlayerZanItem item = parser.getZan();
				msg.obj = item;
				handler.sendMessage(msg);
			}
		}
	}

	/**
	 * Writes the adapters directly and does not post to the handler, so it must run on the UI
	 * thread, as the ProtocolTask progress callback is used here.
	 */
	protected void initData(String type, NewsParser parser) {
		if (!isDetached()) {
			int code = parser.getCode();
			if (code == 0) {
				if ("1".equals(type)) {
					mGoalVideoAdapter.setList(parser.getList());
					// The ListView sits inside a scroll view, so its height is set from its
					// children and every row is laid out.
					Utility.setListViewHeightBasedOnChildren(mGoalVideoListView);
				} else if (type == null) {
					mNewsVideoAdapter.setList(parser.getList());
					Utility.setListViewHeightBasedOnChildren(mNewsVideoListView);
					// The scroll bounds are measured only after this list has been sized, so the
					// name's on-screen Y reflects the final layout.
					int[] mTitleLocation = new int[2];
					mTitleView.getLocationOnScreen(mTitleLocation);
					mMinY = mTitleLocation[1];
					int[] mPlayerNameLocation = new int[2];
					mPlayerNameView.getLocationOnScreen(mPlayerNameLocation);
					mMaxY = mPlayerNameLocation[1];
					mMiddleY = mMaxY - mMinY;
				}
			}
			// Code -1 shows a "network error, check settings" popup; other nonzero codes are
			// ignored.
			if (code == -1) {
				AnimationUtil.startPop(getView(), AnimationUtil.SendPop.send_fail, "网络异常，请检查设置。");
			}
		}
	}

	AdapterView.OnItemClickListener mOnGoalsItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Marks the row as read in place, then opens the item through JumpModel.
			if (position >= 0) {
				DisplayItem item = mGoalVideoAdapter.getItem(position);
				NewsAdapterUtil.setReaded(view, item);
				JumpModel.newsJump(WorldCupPlayerFragment.this.getActivity(),
						item);
			}
		}
	};

	AdapterView.OnItemClickListener mOnNewsItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			if (position >= 0) {
				DisplayItem item = mNewsVideoAdapter.getItem(position);
				NewsAdapterUtil.setReaded(view, item);
				JumpModel.newsJump(WorldCupPlayerFragment.this.getActivity(),
						item);
			}
		}
	};

	/**
	 * Built in onCreate; the handler's player-info branch uses it for the avatar.
	 */
	private DisplayImageOptions options;

	/**
	 * Set by the like-count response; onClick and the like animation read its aid, so liking needs
	 * it to be non-null.
	 */
	private WorldCupPlayerZanItem mZanItem;

	// arg1 selects the update: 0 player info, 1 header scroll, 2/3 goal stats,
	// 4 like count, 5 like animation, 6 toast
	private Handler handler = new Handler(Looper.myLooper()) {
		// All view updates run here, on the looper of the thread that built the fragment;
		// background work only posts Messages.
		@Override
		public void handleMessage(Message msg) {
			if (msg.arg1 == 0) {
				WorldCupPlayerItem item = (WorldCupPlayerItem) msg.obj;
				ImageLoader.getInstance().displayImage(item.getPic(), mPlayerIconView,options);
				mPlayerNameView.setText(item.getPlayer_name_cn());
				mMobilePlayerNameView.setText(item.getPlayer_name_cn());
				mTitleView.setText(item.getPlayer_name_cn());
				mPlayerNameEnView.setText(item.getPlayer_name());
				// Empty fields are skipped so no bare suffix such as "号" (number) is shown.
				if (!"".equals(item.getJersey_num())) {
					mPlayerCodeView.setText(item.getJersey_num() + "号");
				}
				mPlayerTeamNameView.setText(item.getCountry_cn());
				mPlayerLocationView.setText(item.getPosition_cn());
				// Builds "birth date / age岁". The date is reparsed between SinaUtils's two date
				// formats; an unparseable date only drops the date part.
				StringBuffer sb1 = new StringBuffer();
				if (!"".equals(item.getBirth_date())) {
					try {
						Date date = SinaUtils.simpleDateFormat_YYYY_MM_DD
								.parse(item.getBirth_date());
						String format = SinaUtils.simpleDateFormat_yyyy_mm_dd
								.format(date);
						sb1.append(format);
					} catch (ParseException e) {
						e.printStackTrace();
					}
				}
				if (!"".equals(item.getAge())) {
					sb1.append(" / ").append(item.getAge()).append("岁");
				}
				mPlayerBirthdayView.setText(sb1);
				mPlayerCompanyView.setText(item.getClub_cn());
				StringBuffer sb2 = new StringBuffer();
				// The first digit is taken as metres. Example: "185" becomes "1米85"; the weight
				// follows as " / 78公斤".
				if (!"".equals(item.getHeight())) {
					String height = item.getHeight();
					sb2.append(height.substring(0, 1)).append("米")
							.append(height.subSequence(1, height.length()));
				}
				if (!"".equals(item.getWeight())) {
					sb2.append(" / ").append(item.getWeight()).append("公斤");
				}
				mPlayerWeightView.setText(sb2);
			} else if (msg.arg1 == 1) {
				// The name and avatar move upward as progress falls. Example: mMiddleY 300,
				// progress 0.5 gives (1 - 0.5) * -(300 - 16) = -142 pixels; at progress 1 the
				// offset is 0.
				ViewHelper.setTranslationY(mMobilePlayerNameView,
						(1 - (Float) msg.obj) * (-(mMiddleY - 16)));
				ViewHelper.setTranslationY(mPlayerIconView,
						(1 - (Float) msg.obj) * (-(mMiddleY - 16)));
				// Only an exact 0 swaps the header for the title bar; any other value keeps the
				// header name and avatar visible.
				if ((Float) msg.obj == 0.0f) {
					mTitleView.setVisibility(View.VISIBLE);
					mMobilePlayerNameView.setVisibility(View.INVISIBLE);
					mPlayerIconView.setVisibility(View.INVISIBLE);
				} else {
					mTitleView.setVisibility(View.INVISIBLE);
					mMobilePlayerNameView.setVisibility(View.VISIBLE);
					mPlayerIconView.setVisibility(View.VISIBLE);
				}
				// The hidden layout and the avatar fade with the same progress value.
				ViewHelper.setAlpha(mHiddenLayout, (Float) msg.obj);
				ViewHelper.setAlpha(mPlayerIconView, (Float) msg.obj);
			} else if (msg.arg1 == 2) {
				WorldCupPlayerGoalsInfoItem item = (WorldCupPlayerGoalsInfoItem) msg.obj;
				// If either the match count or the goal count is empty, "0场0球" (0 matches, 0
				// goals) is shown rather than a half-filled value.
				if ("".equals(item.getCount()) || "".equals(item.getGoals())) {
					mPlayerLastGoalView.setText("0场0球");
				} else {
					mPlayerLastGoalView.setText(item.getCount() + "场"
							+ item.getGoals() + "球");
				}
			} else if (msg.arg1 == 3) {
				WorldCupPlayerGoalsInfoItem item = (WorldCupPlayerGoalsInfoItem) msg.obj;
				if ("".equals(item.getCount()) || "".equals(item.getGoals())) {
					mPlayerGoalView.setText("0场0球");
				} else {
					mPlayerGoalView.setText(item.getCount() + "场"
							+ item.getGoals() + "球");
				}
			} else if (msg.arg1 == 4){
				mZanItem = (WorldCupPlayerZanItem) msg.obj;
				// Throws NumberFormatException if var_count is not an integer string.
				mZanNumb = Integer.parseInt(mZanItem.getVar_count());
				mZanView.setText(mZanNumb + "");
				mZanImage.setEnabled(true);
				mZanImage.setVisibility(View.VISIBLE);
				// SportsApp.isZaned returns -1 for an aid that has not been liked; any other value
				// shows the pressed star.
				if (SportsApp.isZaned(mZanItem.getAid()) != -1) {
					mZanImage.setImageResource(R.drawable.star_good_icon_p);
				}
			} else if (msg.arg1 == 5){
				// Count, star and local like record are updated only when the scale animation
				// ends, not when the server replies.
				Animation addScale = AnimationUtils.loadAnimation(getActivity(), R.anim.scale);
				addScale.setAnimationListener(new Animation.AnimationListener() {
					
					@Override
					public void onAnimationStart(Animation animation) {
						
					}
					
					@Override
					public void onAnimationRepeat(Animation animation) {
						
					}
					
					@Override
					public void onAnimationEnd(Animation animation) {
						mZanNumb++;
						mZanView.setText(mZanNumb + "");
						mZanImage.setImageResource(R.drawable.star_good_icon_p);
						// Records the like time so SinaUtils.isCanZan can gate the next click.
						SportsApp.addZaned(mZanItem.getAid(),
								System.currentTimeMillis());
					}
				});
				mZanImage.startAnimation(addScale);
			} else if (msg.arg1 == 6) {
				SinaUtils.toast(getActivity(), msg.obj.toString());
			}
		}
	};

	@Override
	public void onClick(View v) {
		// Back finishes the whole activity, not just this fragment.
		if (v == mBackView) {
			getActivity().finish();
		} else if (v == mZanImage) {
			// A like is sent only with a loaded item, a non-empty aid and isCanZan's approval;
			// otherwise the zan_str message is shown. The click is logged either way.
			if(mZanItem != null && !"".equals(mZanItem.getAid()) && SinaUtils.isCanZan(SportsApp.isZaned(mZanItem.getAid()))){
					starLickHasClick(mZanItem.getAid());
			} else {
				SinaUtils.toast(getActivity(),
						R.string.zan_str);
			}
			LogModel.getInstance(getActivity())
			.addEvent("WorldCupPlayerVote");
		}
	}

	/**
	 * The HTTP call runs on a new thread; the result comes back to the UI only through the handler
	 * message posted by addLickNum. Network errors are printed and leave the count unchanged.
	 */
	public void starLickHasClick(final String aid) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				HttpUriRequest request = WorldCupUrl.addWorldCupStarLink(aid);
				try {
					HttpResponse response = HttpClientManager.getHttpClient()
							.execute(request);
					String resultStringContent = HttpClientManager
							.getStringContent(response);
					addLickNum(resultStringContent);
				} catch (ClientProtocolException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * Called on the worker thread. It expects a JSON array with at least two elements; a parse
	 * failure or a short array posts nothing.
	 */
	private void addLickNum(final String result) {
		if (!TextUtils.isEmpty(result)) {
			try {
				JSONArray array = new JSONArray(result);
				// Element 0 is only logged through Config.e; the message with arg1 5 starts the
				// like animation.
				String addLickNum = array.get(0).toString();
				Message msg = handler.obtainMessage();
				msg.arg1 = 5;
				msg.obj = array.get(1).toString();
				handler.sendMessage(msg);
				Config.e(addLickNum);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * No extra cleanup; a running mPlayerInfoTask is not cancelled here.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
