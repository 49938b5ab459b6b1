/*
 * Builds and refreshes one match-detail panel for a single MatchItem: team names and logos, score
 * or "VS", time or penalty shootout, a four-tab action row and two vote counters. The constructor
 * inflates the panel once and keeps it in mView, with its child views cached in the shared holder
 * field. setData, setAudioM3u8 and setVoteView store their input and rebind that same view through
 * notifyDataSetChanged. Every tappable child shares one click listener that dispatches on view id.
 * Vote requests run on a background thread and report back through handler, which also shows a
 * one-time tip popup; setData must run before setVoteView, which reads mMatchItem without a null
 * check.
 */
package cn.com.galvevio.sports.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import androidx.collection.LruCache;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.app.FullScreenPlayActivity;
import cn.com.galvevio.sports.app.SportsApp;
import com.lorlator.util.SharedPreferenceData;
import cn.com.galvevio.sports.model.LogModel;
import cn.com.galvevio.sports.parser.MatchItem;
import cn.com.galvevio.sports.utils.AnimationUtil;
import cn.com.galvevio.sports.utils.AudioUtil;
import cn.com.galvevio.sports.utils.ExecutorUtil;
import cn.com.galvevio.sports.utils.FileManager;
import cn.com.galvevio.sports.utils.JumpUtil;
import cn.com.galvevio.sports.utils.SportsUtil;
import cn.com.galvevio.sports.utils.WorldCupUrl;
import cn.com.galvevio.sports.widget.GifView;
import cn.com.galvevio.utils.SinaUtils;

import custom.android.net.ImageRunnable;
import custom.android.net.ProtocolParser;
import custom.android.net.ProtocolRunnable;
import custom.android.util.BitmapUtil;
import custom.android.util.MD5;

import java.io.File;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

import org.apache.http.client.methods.HttpUriRequest;

public class WorldCupMatchDetailAdapter {

	private Context mContext;
	private LayoutInflater mInflater;
	private MatchItem mMatchItem;
	private View mView;

	ViewHolder holder;

	/**
	 * In-memory team-logo cache keyed by the MD5 of each logo URL, taken from FileManager's
	 * match-list image cache.
	 */
	private LruCache<String, Bitmap> mCache;
	/**
	 * Holds the most recent tip popup so disMissPop can close it later.
	 */
	private PopupWindow popupWindow;

	/**
	 * Audio stream address; when it is non-empty and there is no video live URL, tab one becomes
	 * an audio play/stop toggle.
	 */
	private String mAudioM3u8;

	public WorldCupMatchDetailAdapter(Context context) {
		mContext = context;
		mCache = FileManager.getLruCache(FileManager.ImageType.MATCHLIST);
		mInflater = LayoutInflater.from(mContext);
		// mView is still null here, so this call inflates the layout and builds holder. mMatchItem
		// is also null, so nothing is bound yet; the returned view is kept for the adapter's whole
		// life.
		mView = getView(mView);
	}

	public void setData(MatchItem item) {
		mMatchItem = item;
		notifyDataSetChanged();
	}

	/**
	 * Rebinds the existing view in place and does nothing until an item has been set.
	 */
	public void notifyDataSetChanged() {
		if (mMatchItem != null) {
			getView(mView);
		}
	}

	public View getView() {
		return mView;
	}

	/**
	 * 音频设置
	 * 
	 * @param audioM3u8
	 */
	public void setAudioM3u8(String audioM3u8) {
		// Rebinds so that setFourButton can switch tab one into audio mode.
		this.mAudioM3u8 = audioM3u8;
		notifyDataSetChanged();
	}

	/**
	 * 球赛投票设置值
	 * 
	 * @param host
	 * @param visit
	 */
	public void setVoteView(String host, String visit) {
		// 设置数字
		if ((mMatchItem.getType() == MatchItem.Type.NBA || mMatchItem.getType() == MatchItem.Type.CBA)) {
			// For NBA and CBA the first counter shows the visiting count and the second the host
			// count; other types show host first.
			holder.wc_link_count_1.setText(visit);
			holder.wc_link_count_2.setText(host);
		} else {
			holder.wc_link_count_1.setText(host);
			holder.wc_link_count_2.setText(visit);
		}
		// 设置比例
		float h = Float.parseFloat(host);
		// Each bar gets its side's share of the total. For example, host "30" and visit "10" give
		// 0.75 for wc_match_im_1 and 0.25 for wc_match_im_2. The bars always take host first,
		// whatever order the counters use.
		float v = Float.parseFloat(visit);
		AnimationUtil.performAnimate(mContext, holder.wc_match_im_1,
				holder.wc_match_im_1.getWidth(), h / (h + v));
		AnimationUtil.performAnimate(mContext, holder.wc_match_im_2,
				holder.wc_match_im_2.getWidth(), v / (h + v));
		notifyDataSetChanged();
	}

	/**
	 * On the first call it inflates with no parent, looks up every child once and stores the
	 * holder as the view's tag; later calls recover the holder from that tag. Binding and listener
	 * setup happen only when an item is present, so the constructor's call just builds the view.
	 */
	private View getView(View convertView) {
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.wc_layout_match_detail,
					null);
			holder.icon1 = (ImageView) convertView.findViewById(R.id.iv_icon1);
			holder.name1 = (TextView) convertView.findViewById(R.id.tv_name1);
			holder.score1 = (TextView) convertView.findViewById(R.id.tv_score1);
			holder.icon2 = (ImageView) convertView.findViewById(R.id.iv_icon2);
			holder.name2 = (TextView) convertView.findViewById(R.id.tv_name2);
			holder.score2 = (TextView) convertView.findViewById(R.id.tv_score2);
			holder.type = (TextView) convertView.findViewById(R.id.tv_type);
			holder.score_connector = (TextView) convertView
					.findViewById(R.id.tv_score_connector);
			holder.botton = (ImageView) convertView
					.findViewById(R.id.iv_button);
			holder.time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.penalty = convertView.findViewById(R.id.layout_penalty);
			holder.penalty_score1 = (TextView) convertView
					.findViewById(R.id.tv_penalty_score1);
			holder.penalty_score2 = (TextView) convertView
					.findViewById(R.id.tv_penalty_score2);
			holder.wc_match_im_1 = (ImageView) convertView
					.findViewById(R.id.wc_match_im_1);
			holder.wc_match_im_2 = (ImageView) convertView
					.findViewById(R.id.wc_match_im_2);
			holder.wc_tab_1_layout = (LinearLayout) convertView
					.findViewById(R.id.rb_tab1_layout);
			holder.gifView = (GifView) convertView.findViewById(R.id.gif_view);
			holder.wc_tab_1 = (TextView) convertView
					.findViewById(R.id.rb_tab1);
			holder.wc_tab1_view = (ImageView) convertView
					.findViewById(R.id.rb_tab1_image_view);
			holder.wc_tab_2 = (TextView) convertView.findViewById(R.id.rb_tab2);
			holder.wc_tab_3 = (TextView) convertView.findViewById(R.id.rb_tab3);
			holder.wc_tab_4 = (TextView) convertView.findViewById(R.id.rb_tab4);
			holder.wc_link_count_1 = (TextView) convertView
					.findViewById(R.id.wc_link_count_1);
			holder.wc_link_count_2 = (TextView) convertView
					.findViewById(R.id.wc_link_count_2);
			holder.wc_link_icon_1 = (ImageView) convertView
					.findViewById(R.id.wc_link_icon_1);
			holder.wc_link_icon_2 = (ImageView) convertView
					.findViewById(R.id.wc_link_icon_2);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Listeners are set again on every rebind; all of them share mOnClickListener, which tells
		// the buttons apart by view id.
		if (mMatchItem != null) {
			holder.name1.setText(mMatchItem.getTeam1());
			holder.name2.setText(mMatchItem.getTeam2());
			setTeamIcon(mMatchItem, holder, true);
			setTeamIcon(mMatchItem, holder, false);
			holder.type.setText(mMatchItem.getLeagueType_cn() + " "
					+ mMatchItem.getRound_cn());
			setScoreOrButton(mMatchItem, holder);
			// 设置时间或者点球信息
			setTimeOrPenlity(mMatchItem, holder);
			// 赛况区域tab得构造
			setFourButton(mMatchItem);

			holder.icon1.setOnClickListener(mOnClickListener);
			holder.icon2.setOnClickListener(mOnClickListener);
			holder.botton.setOnClickListener(mOnClickListener);
			holder.wc_tab_1_layout.setOnClickListener(mOnClickListener);
			holder.wc_tab_2.setOnClickListener(mOnClickListener);
			holder.wc_tab_3.setOnClickListener(mOnClickListener);
			holder.wc_tab_4.setOnClickListener(mOnClickListener);
			holder.wc_link_count_1.setOnClickListener(mOnClickListener);
			holder.wc_link_count_2.setOnClickListener(mOnClickListener);
			holder.wc_link_icon_1.setOnClickListener(mOnClickListener);
			holder.wc_link_icon_2.setOnClickListener(mOnClickListener);
		}
		// Asks for a redraw after the text and visibility changes.
		convertView.postInvalidate();
		return convertView;
	}

	/**
	 * 设置赛况区域tab按钮的选择
	 * 
	 * @param item
	 */
	private void setFourButton(MatchItem item) {
		// Chooses tab one's icon and label in priority order: a finished match shows highlights,
		// then a video live URL, then an audio stream, and otherwise news. Tab two's text changes
		// only in the finished case. The click handler checks the same order, so the action always
		// matches the label.
		if (item.getStatus() == MatchItem.Status.FINISH) {
			holder.wc_tab1_view.setVisibility(View.VISIBLE);
			holder.gifView.setVisibility(View.GONE);
			holder.wc_tab1_view
					.setImageResource(R.drawable.ic_wc_tab_video);
			holder.wc_tab_1.setText(R.string.tab_video_highlights);
			holder.wc_tab_2.setText(R.string.tab_word_live_record);
		} else {
			if (!TextUtils.isEmpty(item.getVideoLiveUrl())) {
				holder.wc_tab1_view.setVisibility(View.VISIBLE);
				holder.gifView.setVisibility(View.GONE);
				holder.wc_tab1_view
						.setImageResource(R.drawable.ic_wc_tab_video);
				holder.wc_tab_1.setText(mContext.getResources().getText(
						R.string.tab_video_live));
			} else if (!TextUtils.isEmpty(mAudioM3u8)) {
				holder.wc_tab1_view.setVisibility(View.GONE);
				holder.gifView.setVisibility(View.VISIBLE);
				// Registered again on every rebind while in audio mode. Completion pauses the
				// animated gif. Playing and network loss turn tab one's clicks back on after the
				// click handler disabled them when playback began, and network loss also shows a
				// failure pop over the panel.
				AudioUtil.getInstance().setOnAudioListener(
						new AudioUtil.OnAudioListener() {

							@Override
							public void onCompletion() {
								holder.gifView.setPaused(true);
							}

							@Override
							public void onPlaying() {
								holder.wc_tab_1_layout.setClickable(true);
							}

							@Override
							public void onNetWorkDisConnection() {
								holder.wc_tab_1_layout.setClickable(true);
								holder.gifView.setPaused(true);
								AnimationUtil.startPop(mView,
										AnimationUtil.SendPop.send_fail,
										"网络异常，请检查设置。");
							}
						});
				holder.wc_tab_1.setText(R.string.tab_audio_live);
			} else {
				holder.wc_tab1_view.setVisibility(View.VISIBLE);
				holder.gifView.setVisibility(View.GONE);
				holder.wc_tab1_view
						.setImageResource(R.drawable.ic_wc_tab_news);
				holder.wc_tab_1.setText(mContext.getResources().getText(
						R.string.tab_wc_news));
			}
		}
	}

	/**
	 * Finds the logo URL from the team id. An empty URL gets the placeholder. A memory-cache hit
	 * is shown at once; on a miss the placeholder is shown while ImageRunnable fetches the image
	 * into a file named by the same MD5 key on the single-thread executor.
	 */
	private void setTeamIcon(final MatchItem item, final ViewHolder holder,
			boolean isTeam1) {
		String url = "";
		if (isTeam1)
			url = WorldCupUrl.getTeamLogoUrl(item.getTeam1Id());
		else
			url = WorldCupUrl.getTeamLogoUrl(item.getTeam2Id());
		final ImageView view;
		if (isTeam1) {
			view = holder.icon1;
		} else {
			view = holder.icon2;
		}
		if (TextUtils.isEmpty(url)) {
			view.setImageResource(R.drawable.ic_match_team);
		} else {
			final String uid = MD5.EncoderByMD5(url);
			Bitmap bitmap = mCache.get(uid);
			if (bitmap != null) {
				view.setImageBitmap(bitmap);
			} else {
				view.setImageResource(R.drawable.ic_match_team);
				File file = FileManager.getImageFile(uid);
				final ImageView view1 = view;
				ImageRunnable request = new ImageRunnable(url, file,
						new custom.android.net.Callback() {

							@Override
							public void handleMessage(Object response) {
								if (response != null) {
									Bitmap icon = (Bitmap) response;
									// Tennis and billiard logos are rounded with a radius of half
									// the width, so a 100-pixel-wide square image becomes a circle
									// of radius 50.
									if (item.getType() == MatchItem.Type.TENNIS || item.getType() == MatchItem.Type.BILLIARD) {
										icon = BitmapUtil.getRoundedCornerBitmap(icon, icon.getWidth() / 2);
									}
									view1.setImageBitmap(icon);
									if (icon != null)
										mCache.put(uid, icon);
								}
							}
						});
				ExecutorUtil.getSingle().execute(request);
			}
		}
	}

	/**
	 * Score text is always written, but visibility changes only for a known status. FUTURE hides
	 * both scores with INVISIBLE, which keeps their space so the "VS" connector stays centred.
	 * ONGOING and FINISH show both scores with a "-" connector. The button is hidden in all three
	 * states.
	 */
	private void setScoreOrButton(MatchItem item, ViewHolder holder) {
		holder.score1.setTypeface(SportsApp.getLightScoreFace());
		holder.score2.setTypeface(SportsApp.getLightScoreFace());
		holder.score_connector.setTypeface(SportsApp.getScoreFace());
		holder.score1.setText(item.getScore1());
		holder.score2.setText(item.getScore2());
		if (item.getStatus() != null) {
			switch (item.getStatus()) {
			case FUTURE:
				holder.botton.setVisibility(View.GONE);
				holder.score_connector.setText("VS");
				holder.score1.setVisibility(View.INVISIBLE);
				holder.score2.setVisibility(View.INVISIBLE);
				break;
			case ONGOING:
				holder.botton.setVisibility(View.GONE);
				holder.score_connector.setText("-");
				holder.score1.setVisibility(View.VISIBLE);
				holder.score2.setVisibility(View.VISIBLE);
				break;
			case FINISH:
				holder.botton.setVisibility(View.GONE);
				holder.score_connector.setText("-");
				holder.score1.setVisibility(View.VISIBLE);
				holder.score2.setVisibility(View.VISIBLE);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * The shootout row appears only when the extra live status is exactly "ShootOut" and both
	 * penalty counts are non-empty. Otherwise the time row shows the period text for a running
	 * match, with a fixed in-progress label if that text is empty. For a null status the time row
	 * is shown but its text is left as it was.
	 */
	private void setTimeOrPenlity(MatchItem item, ViewHolder holder) {
		String livestatusExtra = item.getLiveStatusExtra();
		if ("ShootOut".equals(livestatusExtra)
				&& !TextUtils.isEmpty(item.getPenalty1())
				&& !TextUtils.isEmpty(item.getPenalty2())) {
			holder.time.setVisibility(View.GONE);
			holder.penalty.setVisibility(View.VISIBLE);
			holder.penalty_score1.setText(item.getPenalty1());
			holder.penalty_score2.setText(item.getPenalty2());
		} else {
			holder.time.setVisibility(View.VISIBLE);
			holder.penalty.setVisibility(View.GONE);
			if (item.getStatus() != null) {
				switch (item.getStatus()) {
				case ONGOING:
					if (!TextUtils.isEmpty(item.getPeriod_cn()))
						holder.time.setText(item.getPeriod_cn());
					else
						holder.time.setText("进行中");
					break;
				case FUTURE:
				case FINISH:
				default:
					// The date and time are joined with three spaces. A date parsed as 5 June with
					// time "20:00" gives "6-5   20:00".
					holder.time.setText(getDate() + "   " + item.getTime());
				}
			}
		}
	}

	/**
	 * 返回比赛日期（月-日）
	 * 
	 * @return
	 */
	private String getDate() {
		// Parses the date with MatchItem's shared formatter. Calendar months start at zero, hence
		// the +1, and neither part is zero-padded, so 5 June gives "6-5". A parse failure returns
		// an empty string, so the time row then starts with spaces.
		String strDate = "";
		try {
			Date date = MatchItem.DateFormat.parse(mMatchItem.getDate());
			Calendar cal = Calendar.getInstance();
			cal.setTime(date);
			StringBuffer buffer = new StringBuffer();
			buffer.append(cal.get(Calendar.MONTH) + 1);
			buffer.append("-");
			buffer.append(cal.get(Calendar.DAY_OF_MONTH));
			strDate = buffer.toString();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return strDate;
	}

	/**
	 * Child-view references looked up once per inflate, so rebinds skip findViewById.
	 */
	private class ViewHolder {

		ImageView icon1;
		TextView name1;
		TextView score1;
		ImageView icon2;
		TextView name2;
		TextView score2;

		TextView type;

		ImageView botton;
		TextView score_connector;

		TextView time;
		View penalty;
		TextView penalty_score1;
		TextView penalty_score2;
		ImageView wc_match_im_1;
		ImageView wc_match_im_2;
		LinearLayout wc_tab_1_layout;
		ImageView wc_tab1_view;
		TextView wc_tab_1;
		TextView wc_tab_2;
		TextView wc_tab_3;
		TextView wc_tab_4;
		TextView wc_link_count_1;
		TextView wc_link_count_2;
		ImageView wc_link_icon_1;
		ImageView wc_link_icon_2;
		GifView gifView;
	}

	private View.OnClickListener mOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Taps are ignored when there is no item, or when they come within 1000 ms of the last
			// accepted tap on any button. A tap at 0 ms is taken, one at 600 ms is dropped and one
			// at 1200 ms is taken.
			if (mMatchItem == null)
				return;
			if (System.currentTimeMillis() - lastClickTime < 1000)
				return;
			lastClickTime = System.currentTimeMillis();
			switch (v.getId()) {
			case R.id.iv_button:
				startSinaPlayActivity();
				break;
			// Opens the team page only when the team id is present and the match is not tennis or
			// billiard.
			case R.id.iv_icon1:
				if (!TextUtils.isEmpty(mMatchItem.getTeam1Id())
						&& MatchItem.Type.TENNIS != mMatchItem.getType()
						&& MatchItem.Type.BILLIARD != mMatchItem.getType()) {
					JumpUtil.wcTeam(mContext, mMatchItem.getTeam1(),
							mMatchItem.getTeam1Id());
					LogModel.getInstance(mContext).addEvent(
							"MatchinfoToTeam");
				}
				break;
			case R.id.rb_tab1_layout:
				if (mMatchItem.getStatus() == MatchItem.Status.FINISH) {
					JumpUtil.wcVideoHighLiht(mContext,
							mMatchItem.getVideoUrl(),
							mMatchItem.getIf_rotate_video(),
							mMatchItem.getLivecast_id());
					LogModel.getInstance(mContext).addEvent(
							"MatchDetail_VideoList");
				} else {
					if (!TextUtils.isEmpty(mMatchItem.getVideoLiveUrl())) {
						startSinaPlayActivity();
						LogModel.getInstance(mContext).addEvent(
								"MatchDetail_VideoLive");
					} else if (!TextUtils.isEmpty(mAudioM3u8)) {
						// Acts as a toggle. If the play service exists and is playing, audio is
						// stopped and the gif paused. Otherwise the gif runs, a loading toast
						// shows, playback starts and tab one stops taking clicks until the audio
						// listener's onPlaying or network-loss callback turns clicks back on.
						if (AudioUtil.getInstance().getAudioPlayService() != null) {
							if (AudioUtil.getInstance().getAudioPlayService()
									.getAudioPlayIng()) {
								AudioUtil.getInstance().destory();
								holder.gifView.setPaused(true);
							} else {
								holder.gifView.setPaused(false);
								Toast.makeText(mContext, "加载中...", Toast.LENGTH_SHORT)
										.show();
								AudioUtil.getInstance()
										.playAudioWithAudioPlayService(
												mAudioM3u8);
								holder.wc_tab_1_layout.setClickable(false);
							}
						} else {
							holder.gifView.setPaused(false);
							Toast.makeText(mContext, "加载中...", Toast.LENGTH_SHORT)
									.show();
							AudioUtil.getInstance()
									.playAudioWithAudioPlayService(mAudioM3u8);
							holder.wc_tab_1_layout.setClickable(false);
						}
					} else {
						JumpUtil.wcMatchNews(mContext,
								mMatchItem.getLivecast_id(),
								mMatchItem.getMatch_url());
						LogModel.getInstance(mContext).addEvent(
								"MatchDetail_News");
					}
				}
				break;
			case R.id.iv_icon2:
				if (!TextUtils.isEmpty(mMatchItem.getTeam2Id())
						&& MatchItem.Type.TENNIS != mMatchItem.getType()
						&& MatchItem.Type.BILLIARD != mMatchItem.getType()) {
					JumpUtil.wcTeam(mContext, mMatchItem.getTeam2(),
							mMatchItem.getTeam2Id());
					LogModel.getInstance(mContext).addEvent(
							"MatchinfoToTeam");
				}
				break;
			case R.id.wc_link_icon_1:
			case R.id.wc_link_count_1:
				// The first tap, while the preference flag is false, posts a message with what 2,
				// slot 1 and the first team name, so the handler shows the tip popup instead of
				// voting. Dismissing the popup sets the flag, so later taps vote: NBA and CBA send
				// "host" for slot 1, other types send "visit". The event is logged in both cases.
				if (!SharedPreferenceData.getBooleanSp(mContext,
						R.string.wc_match_title_icon, false)) {
					Message msg = handler.obtainMessage();
					msg.what = 2;
					msg.arg1 = 1;
					msg.obj = mMatchItem.getTeam1();
					handler.sendMessage(msg);
				} else {
					if ((mMatchItem.getType() == MatchItem.Type.NBA || mMatchItem.getType() == MatchItem.Type.CBA))
						voteMatch("host", holder.wc_link_icon_1, 1);
					else
						voteMatch("visit", holder.wc_link_icon_1, 1);
				}
				LogModel.getInstance(mContext).addEvent(
						"MatchDetail_TeamVote");
				break;
			case R.id.wc_link_icon_2:
			case R.id.wc_link_count_2:
				// Mirror of slot 1 for slot 2: the first tap shows the tip popup, and later taps
				// send "visit" for NBA and CBA and "host" otherwise.
				if (!SharedPreferenceData.getBooleanSp(mContext,
						R.string.wc_match_title_icon, false)) {
					Message msg = handler.obtainMessage();
					msg.what = 2;
					msg.arg1 = 2;
					msg.obj = mMatchItem.getTeam2();
					handler.sendMessage(msg);
				} else {
					if ((mMatchItem.getType() == MatchItem.Type.NBA || mMatchItem.getType() == MatchItem.Type.CBA))
						voteMatch("visit", holder.wc_link_icon_2, 2);
					else
						voteMatch("host", holder.wc_link_icon_2, 2);
				}
				LogModel.getInstance(mContext).addEvent(
						"MatchDetail_TeamVote");
				break;
			case R.id.rb_tab2:
				JumpUtil.wcMatchWordLive(mContext, mMatchItem);
				LogModel.getInstance(mContext).addEvent(
						"MatchDetail_textLive");
				break;
			case R.id.rb_tab3:
				JumpUtil.wcMatchData(mContext, mMatchItem);
				LogModel.getInstance(mContext).addEvent(
						"MatchDetail_info");
				break;
			case R.id.rb_tab4:
				JumpUtil.wcMatchChat(
						mContext,
						mMatchItem,
						SportsUtil.getCommentArgs(mMatchItem.getComment_id(),
								2, 0));
				LogModel.getInstance(mContext).addEvent(
						"MatchDetail_comment");
				break;
			}
		}
	};

	/**
	 * Shared by every button and starting at zero, so the first tap always passes the throttle.
	 */
	private long lastClickTime;

	/**
	 * 请求赛事投票
	 * 
	 * @param vote
	 */
	private void voteMatch(String vote, final ImageView link_view, final int p) {
		// Uses the match id, or "l_" plus the livecast id when the match id is empty or "0"; match
		// id "0" with livecast id 123 gives "l_123". The request runs on a new thread. receive
		// ignores the JSON body and posts a message with what 0 carrying the slot and the tapped
		// icon, so the animation runs on the handler's thread.
		String match_id = "";
		if (TextUtils.isEmpty(mMatchItem.getMatchId())
				|| mMatchItem.getMatchId().equals("0"))
			match_id = "l_" + mMatchItem.getLivecast_id();
		else
			match_id = mMatchItem.getMatchId();
		HttpUriRequest request = WorldCupUrl.getMatchVoteTeam(match_id, vote);
		new Thread(new ProtocolRunnable(request, new ProtocolParser() {
			@Override
			public void receive(String json) {
				Message message = handler.obtainMessage();
				message.what = 0;
				message.arg1 = p;
				message.obj = link_view;
				handler.sendMessage(message);
			}
		})).start();
	}

	/**
	 * Bound to the looper of the thread that builds the adapter. what 0 plays the vote animation,
	 * 1 shows a toast of the message object, and 2 opens the tip popup for slot arg1.
	 */
	private Handler handler = new Handler(Looper.myLooper()) {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				final int position = msg.arg1;
				Animation animation = AnimationUtils.loadAnimation(mContext,
						R.anim.scale);
				// The hand icon switches to its pressed image when the animation starts. When it
				// ends, the matching counter's text is parsed as a long and increased by one, so
				// "41" becomes "42". Only the displayed count changes, not the server's.
				animation.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
						if (position == 1) {
							holder.wc_link_icon_1.setImageDrawable(mContext
									.getResources().getDrawable(
											R.drawable.ic_wc_hand_left_p));
						} else {
							holder.wc_link_icon_2.setImageDrawable(mContext
									.getResources().getDrawable(
											R.drawable.ic_wc_hand_right_p));
						}
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						if (position == 1) {
							long textCount = Long
									.parseLong((String) holder.wc_link_count_1
											.getText());
							textCount += 1;
							holder.wc_link_count_1.setText(textCount + "");
						} else {
							long textCount = Long
									.parseLong((String) holder.wc_link_count_2
											.getText());
							textCount += 1;
							holder.wc_link_count_2.setText(textCount + "");
						}
					}
				});
				((ImageView) msg.obj).startAnimation(animation);
				break;
			case 1:
				SinaUtils.toast(mContext, msg.obj.toString());
				break;
			case 2:
				showMatchIconPop((String) msg.obj, msg.arg1);
				break;
			}
		};
	};

	/**
	 * The popup takes the left or right background by slot and names the team's chat room in its
	 * text. It is focusable and closes on outside touch; a background drawable is set so outside
	 * touches reach it. Dismissing it stores the flag, so the tip appears only until it has been
	 * closed once. It opens 40 pixels below the icon, shifted left by half the icon's layout
	 * width: a width of 80 gives an offset of -40.
	 */
	@SuppressWarnings("deprecation")
	private void showMatchIconPop(String title, int type) {
		View popView = mInflater.inflate(R.layout.wc_layout_match_pop, null);
		if (type == 1) {
			popView.setBackgroundResource(R.drawable.bg_vote_left);
		} else {
			popView.setBackgroundResource(R.drawable.bg_vote_right);
		}
		TextView name = (TextView) popView.findViewById(R.id.name);
		name.setText("点击国旗进入" + title + "聊天室和大家一起聊天");

		popupWindow = new PopupWindow(popView,
				(int) mContext.getResources().getDimension(
						R.dimen.fifa_match_pop_width),
				(int) mContext.getResources().getDimension(
						R.dimen.fifa_match_pop_height), true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(
				android.R.color.transparent));
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				SharedPreferenceData.writeBooleanSp(mContext,
						R.string.wc_match_title_icon, true);
			}
		});
		if (type == 1) {
			int h = ((holder.icon1.getLayoutParams().width) / 2);
			popupWindow.showAsDropDown(holder.icon1, -h, 40);
		} else {
			int h = ((holder.icon2.getLayoutParams().width) / 2);
			popupWindow.showAsDropDown(holder.icon2, -h, 40);
		}
	}

	/**
	 * Closes the popup only while it is showing; closing it runs the dismiss listener, which also
	 * sets the tip flag.
	 */
	public void disMissPop() {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}

	/**
	 * With an Android stream address, a Wi-Fi check runs before playback, and confirming launches
	 * FullScreenPlayActivity. The ovx address is preferred over the Android one, and the title
	 * joins league, a space, round, team one, "VS" and team two. Without an address, a "not
	 * started" pop appears. The play event is logged in both cases.
	 */
	private void startSinaPlayActivity() {
		if (!TextUtils.isEmpty(mMatchItem.getAndroid())) {
			DialogInterface.OnClickListener okClickListener = new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					Intent intent = new Intent();
					intent.setClass(mContext, FullScreenPlayActivity.class);
					if (!TextUtils.isEmpty(mMatchItem.getOvx())) {
						intent.putExtra("android_url",
								mMatchItem.getOvx());
					} else {
						intent.putExtra("android_url",
								mMatchItem.getAndroid());
					}
					intent.putExtra("android_type",
							"live");
					intent.putExtra("ads_flag",
							mMatchItem.getAds_flag());
					intent.putExtra("log_id",
							mMatchItem.getLivecast_id());
					intent.putExtra("media_tags",
							mMatchItem.getMedia_tags());
					intent.putExtra(
							"live_title",
							mMatchItem.getLeagueType_cn() + " "
									+ mMatchItem.getRound_cn()
									+ mMatchItem.getTeam1() + "VS"
									+ mMatchItem.getTeam2());
					mContext.startActivity(intent);
				}
			};
			SinaUtils.judgeWifiBeforePlayVideo(mContext, okClickListener);
		} else {
			AnimationUtil.startPop(mView, AnimationUtil.SendPop.send_fail,
					"直播尚未开始");
		}
		LogModel.getInstance(mContext).addEvent(
				"Matchinfo_playlive");
	}

}
