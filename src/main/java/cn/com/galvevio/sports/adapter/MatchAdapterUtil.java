/*
 * Static helpers that bind match list rows. getHolder, getHolderNon and getHolderDate look up
 * child views once and store a holder as the view's tag. setView, setViewNon and setDateView then
 * fill those holders from a MatchItem or a date string. setView fills both team columns and the
 * scores, while setViewNon fills only one title and icon; both end in setContentMatchView, which
 * sets the league line, status text, live-type label and follow button. The play drawable and the
 * isUpdateOnGoingScore flag are static and shared by every row, and the drawable is only loaded
 * once a getHolder method has run.
 */
package cn.com.galvevio.sports.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.adapter.holder.DateHolder;
import cn.com.galvevio.sports.adapter.holder.MatchHolder;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.db.MatchAttentionsTable;
import com.lorlator.util.SharedPreferenceData;
import cn.com.galvevio.sports.model.LogModel;
import cn.com.galvevio.sports.parser.MatchItem;
import cn.com.galvevio.sports.prompt.DialogUtil;
import cn.com.galvevio.sports.task.AttentionsActionTask;
import cn.com.galvevio.sports.utils.AppUtils;
import cn.com.galvevio.sports.utils.DateFormatUtil;
import cn.com.galvevio.sports.utils.JumpUtil;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import custom.android.util.BitmapUtil;
import custom.android.util.NetworkUtil;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

public class MatchAdapterUtil {
	/**
	 * Weekday characters indexed by Calendar.DAY_OF_WEEK minus one, so Sunday (1) maps to index 0
	 * and Saturday (7) to index 6.
	 */
	static String weeks="日一二三四五六";
	
    /**
     * Shared by all rows. When true, ongoing rows also push their scores into the TextSwitchers.
     * setContentTeamView resets it to false whenever it binds a future-status row.
     */
    private static boolean isUpdateOnGoingScore;
    /**
     * Play icon shown beside the status text of ongoing rows; loaded lazily by init and reused by
     * every row.
     */
    private static Drawable ic_match_play;
	private static long lastClickTime;
	
	/**
	 * Loads the drawable only while the cache is null, so creating more holders does not reload
	 * the resource.
	 */
	private static void init(Context context){
		Resources res = context.getResources();
		
		if(ic_match_play == null)
			ic_match_play = NewsAdapterUtils.getDrawable(res, R.drawable.ic_matchlist_play);
	}
	
	/**
	 * Set to true before rebinding rows whose live scores changed. It stays in effect until it is
	 * set again or a future-status row is bound.
	 */
	public static void setUpdate(boolean isUpdateScore){
		isUpdateOnGoingScore = isUpdateScore;
	}
	
	/**
	 * Call once per inflated two-team row. The holder is stored as the view's tag, so a recycled
	 * view can fetch it back instead of repeating findViewById. The four static score labels get
	 * the shared score typeface here, and again on each bind.
	 */
	public static MatchHolder getHolder(Context context,View convertView){
		init(context);
		
		MatchHolder holder = new MatchHolder();
		holder.name1 =	(TextView) convertView.findViewById(R.id.tv_name1);
		holder.name2 =	(TextView) convertView.findViewById(R.id.tv_name2);
		holder.icon1 =	(ImageView) convertView.findViewById(R.id.iv_icon1);
		holder.icon2 =	(ImageView) convertView.findViewById(R.id.iv_icon2);
		
		holder.layout_score = convertView.findViewById(R.id.layout_score);
		holder.score1 =	(TextSwitcher) convertView.findViewById(R.id.tv_score1);
		holder.score1_1 =	(TextView) convertView.findViewById(R.id.tv_score1_1);
		holder.score1_2 =	(TextView) convertView.findViewById(R.id.tv_score1_2);
		holder.score2 =	(TextSwitcher) convertView.findViewById(R.id.tv_score2);
		holder.score2_1 =	(TextView) convertView.findViewById(R.id.tv_score2_1);
		holder.score2_2 =	(TextView) convertView.findViewById(R.id.tv_score2_2);
		
		holder.league =	(TextView) convertView.findViewById(R.id.tv_league);
		holder.narrator =	(TextView) convertView.findViewById(R.id.tv_narrator);
		holder.status =	(TextView) convertView.findViewById(R.id.tv_status);
		holder.type =	(TextView) convertView.findViewById(R.id.tv_type);
		holder.button =	(TextView) convertView.findViewById(R.id.iv_button);
		holder.bg_uefa = (ImageView) convertView.findViewById(R.id.bg_match_uefa);
		holder.headLine = convertView.findViewById(R.id.headline);
		
		holder.score1_1.setTypeface(SportsApp.getMatchScoreFace());
		holder.score1_2.setTypeface(SportsApp.getMatchScoreFace());
		holder.score2_1.setTypeface(SportsApp.getMatchScoreFace());
		holder.score2_2.setTypeface(SportsApp.getMatchScoreFace());
		convertView.setTag(holder);
		return holder;
	}
	
	/**
	 * Looks up the date and weekday labels of a date-header row and tags the view with the holder.
	 */
	public static DateHolder getHolderDate(View convertView){
		DateHolder holder = new DateHolder();
		holder.date =	(TextView) convertView.findViewById(R.id.tv_date);
		holder.week =	(TextView) convertView.findViewById(R.id.tv_week);
		convertView.setTag(holder);
		return holder;
	}
	
	/**
	 * Single-title variant. Only the first name and icon plus the shared match fields are looked
	 * up, so name2, icon2 and all score views stay unset; such a holder is bound with setViewNon.
	 */
	public static MatchHolder getHolderNon(View convertView){
		init(convertView.getContext());
		
		MatchHolder holder = new MatchHolder();
		holder.name1 =	(TextView) convertView.findViewById(R.id.tv_name1);
		holder.icon1 =	(ImageView) convertView.findViewById(R.id.iv_icon1);
		holder.league =	(TextView) convertView.findViewById(R.id.tv_league);
		holder.narrator =	(TextView) convertView.findViewById(R.id.tv_narrator);
		holder.status =	(TextView) convertView.findViewById(R.id.tv_status);
		holder.type =	(TextView) convertView.findViewById(R.id.tv_type);
		holder.button =	(TextView) convertView.findViewById(R.id.iv_button);
		
		holder.headLine = convertView.findViewById(R.id.headline);
		holder.bg_uefa = (ImageView) convertView.findViewById(R.id.bg_match_uefa);
		convertView.setTag(holder);
		return holder;
	}
	
	/**
	 * Parses the time with the shared date format and shows it as month, day and a weekday label.
	 * On a ParseException the stack trace is printed and both labels keep their previous text,
	 * which may belong to a recycled row.
	 */
	public static void setDateView(String time,DateHolder holder) {
		try {
			Date date = DateFormatUtil.getDateFormat().parse(time);
			Calendar cal=Calendar.getInstance();
			cal.setTime(date);
			StringBuffer buffer = new StringBuffer();
			// Calendar.MONTH is zero-based, hence the +1; a 5 March date builds 3月5日.
			buffer.append(cal.get(Calendar.MONTH)+1).append("月").append(cal.get(Calendar.DAY_OF_MONTH)).append("日");
			holder.date.setText(buffer.toString());
			holder.week.setText(getWeekTime(cal));
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns the weekday label. It is replaced by yesterday, today or tomorrow when the date is
	 * one day before, on, or one day after the current day in the same year.
	 */
	private static String getWeekTime(Calendar cal) {
		String week = "星期" + weeks.charAt(cal.get(Calendar.DAY_OF_WEEK) - 1);
		Calendar cur = Calendar.getInstance();
		cur.setTimeInMillis(Calendar.getInstance().getTimeInMillis());
		if (cal.get(Calendar.YEAR) == cur.get(Calendar.YEAR)) {
			// Day-of-year difference: a date on day 100 with today on day 101 gives -1. Dates in
			// another year skip this check and keep the weekday label.
			int diffDay = cal.get(Calendar.DAY_OF_YEAR) - cur.get(Calendar.DAY_OF_YEAR);
			if (diffDay == -1)
				week = "昨天";
			else if (diffDay == 0)
				week = "今天";
			else if (diffDay == 1)
				week = "明天";
		}
		return week;
	}
	
	/**
	 * Binds a two-team row: names, icons and scores first, then the fields shared with
	 * single-title rows.
	 */
	public static void setView(Context context,final MatchItem item, final MatchHolder holder){
		setContentTeamView(item, holder);
		setContentMatchView(context, item, holder);
	}
	
	/**
	 * Binds a row built by getHolderNon; it never touches the second team or the score views.
	 */
	public static void setViewNon(Context context,final MatchItem item, final MatchHolder holder){
		setNonContentView(item, holder);
		setContentMatchView(context, item, holder);
	}
	
	/**
	 * Typefaces and name colors are reset on every bind, so a recycled view does not keep greyed
	 * or hidden state from a previous item. Scores are shown only for ongoing and finished
	 * matches.
	 */
	private static void setContentTeamView(final MatchItem item, final MatchHolder holder){
		int nameColor = 0xff111111;
		int scoreColor = 0xff666666;
		int failColor = 0xff999999;
		
		holder.name1.setText(item.getTeam1());
		holder.name2.setText(item.getTeam2());
		setTeamIcon(item, holder, true);
		setTeamIcon(item, holder, false);
		holder.score1_1.setTypeface(SportsApp.getMatchScoreFace());
		holder.score1_2.setTypeface(SportsApp.getMatchScoreFace());
		holder.score2_1.setTypeface(SportsApp.getMatchScoreFace());
		holder.score2_2.setTypeface(SportsApp.getMatchScoreFace());
		holder.name1.setTextColor(nameColor);
		holder.name2.setTextColor(nameColor);
	
		switch (item.getStatus()) {
			case FUTURE:
				// Clearing the shared flag here means ongoing rows bound later do not update their
				// switchers until setUpdate(true) is called again.
				isUpdateOnGoingScore = false;
				holder.layout_score.setVisibility(View.GONE);
				holder.score1.setVisibility(View.GONE);
				holder.score2.setVisibility(View.GONE);
				break;
			case ONGOING:
				holder.layout_score.setVisibility(View.VISIBLE);
				holder.score1.setVisibility(View.VISIBLE);
				holder.score2.setVisibility(View.VISIBLE);
				holder.score1_1.setTextColor(scoreColor);
				holder.score1_2.setTextColor(scoreColor);
				holder.score2_1.setTextColor(scoreColor);
				holder.score2_2.setTextColor(scoreColor);
				
				// The switchers get new text only when an update was requested. The static score
				// labels are always set, so they show the current score either way.
				if(isUpdateOnGoingScore){
					holder.score1.setText(item.getScore1());
					holder.score2.setText(item.getScore2());
				}
				holder.score1_1.setText(item.getScore1());
				holder.score1_2.setText(item.getScore1());
				holder.score2_1.setText(item.getScore2());
				holder.score2_2.setText(item.getScore2());
				break;
			case FINISH:
				holder.layout_score.setVisibility(View.VISIBLE);
				holder.score1.setVisibility(View.VISIBLE);
				holder.score2.setVisibility(View.VISIBLE);
				holder.score1_1.setTextColor(scoreColor);
				holder.score1_2.setTextColor(scoreColor);
				holder.score2_1.setTextColor(scoreColor);
				holder.score2_2.setTextColor(scoreColor);
				
				holder.score1_1.setText(item.getScore1());
				holder.score1_2.setText(item.getScore1());
				holder.score2_1.setText(item.getScore2());
				holder.score2_2.setText(item.getScore2());
				// Grey out the losing side
				if(!TextUtils.isEmpty(item.getScore1()) && !TextUtils.isEmpty(item.getScore2())){
					// Both scores must parse as integers. For example, 2 and 1 greys team two's
					// name and scores, 1 and 1 leaves both sides dark, and a non-numeric score
					// throws and keeps the default colors.
					try{
						int score1 = Integer.parseInt(item.getScore1());
						int score2 = Integer.parseInt(item.getScore2());
						if(score1 > score2){
							holder.score2_1.setTextColor(failColor);
							holder.score2_2.setTextColor(failColor);
							holder.name1.setTextColor(nameColor);
							holder.name2.setTextColor(failColor);
						}else if(score1 < score2){
							holder.score1_1.setTextColor(failColor);
							holder.score1_2.setTextColor(failColor);
							holder.name1.setTextColor(failColor);
							holder.name2.setTextColor(nameColor);
						}
					}catch(NumberFormatException e){
						e.printStackTrace();
					}
				}
				break;
		}
	}
	
	/**
	 * Sets only the title and the first icon, which comes from the team-one flag URL.
	 */
	private static void setNonContentView(final MatchItem item, final MatchHolder holder) {
		holder.name1.setText(item.getTitle());
		setTeamIcon(item, holder, true);
	}
	
	/**
	 * League types for which isOlympicMatch returns true; matching is exact and case-sensitive.
	 */
	public static final String[] OLYMPIC_GAMES = {"olympic_games", "155", "141", "cba_39", "cba_5"};
	
	/**
	 * Linear scan over OLYMPIC_GAMES. A null type returns false because equals is called on the
	 * array entries.
	 */
	public static boolean isOlympicMatch(String type){
		boolean result = false;
		for(int i = 0;i < OLYMPIC_GAMES.length;i ++){
			if(OLYMPIC_GAMES[i].equals(type)){
				result = true;
				break;
			}
		}
		return result;
	}
	
	/**
	 * Fills the fields shared by both row kinds. Visibility, text and color are set on each status
	 * branch because views are recycled. The follow button is visible only for future matches, and
	 * the click listener reads the item's status again at click time.
	 */
	private static void setContentMatchView(final Context mContext, final MatchItem item, final MatchHolder holder) {
		if(item.isHasHeadLine()){
			holder.headLine.setVisibility(View.VISIBLE);
		}else{
			holder.headLine.setVisibility(View.GONE);
		}
		
		StringBuffer sb = new StringBuffer();
		
		// Asian Games rows insert the discipline between league and round; the parts are joined by
		// single spaces.
		if("asian_games".equals(item.getLeagueType())){
			sb.append(item.getLeagueType_cn()).append(' ');
			sb.append(item.getDiscipline_cn()).append(' ');
			sb.append(item.getRound_cn());
		} else {
			sb.append(item.getLeagueType_cn()).append(' ');
			sb.append(item.getRound_cn());
		}
		
		holder.league.setText(sb.toString());

		if (!TextUtils.isEmpty(item.getNarrator())) {
			holder.narrator.setText("解说:" + item.getNarrator());
		} else {
			holder.narrator.setText("");
		}

		switch (item.getStatus()) {
		case FUTURE:
			holder.button.setVisibility(View.VISIBLE);
			holder.status.setCompoundDrawables(null, null, null, null);
			// The button image reflects the locally stored follow state, keyed by livecast id.
			if (MatchAttentionsTable.isAttentioned(item.getLivecast_id())) {
				holder.button.setBackgroundResource(R.drawable.ic_matchlist_atten);
			} else {
				holder.button.setBackgroundResource(R.drawable.ic_matchlist_unatten);
			}
			if(!TextUtils.isEmpty(item.getTime())){
				holder.status.setTextColor(0xff666666);
				holder.status.setVisibility(View.VISIBLE);
				holder.status.setText(item.getTime());
			}else{
				holder.status.setVisibility(View.GONE);
			}
			
			// A paid stream takes priority: a pay flag of 1 with an H5 URL shows the paid label.
			// Otherwise a video URL shows the video label, and with neither the label is hidden.
			if("1".equals(item.getPay()) && !TextUtils.isEmpty(item.getH5_live_url())){
				holder.type.setVisibility(View.VISIBLE);
				holder.type.setText("付费直播");
			}else{
				if(!TextUtils.isEmpty(item.getVideoLiveUrl())){
					holder.type.setVisibility(View.VISIBLE);
					holder.type.setText("视频直播");
				}else{
					holder.type.setVisibility(View.GONE);
				}
			}
			break;
		case ONGOING:
			holder.button.setVisibility(View.GONE);
			holder.status.setVisibility(View.VISIBLE);
			holder.status.setTextColor(0xffdd0000);
			holder.status.setCompoundDrawables(ic_match_play, null, null, null);
			// Shows the period text unless it is empty, the time is empty, or it equals the time
			// field; in those cases the generic in-progress label is used.
			if(!TextUtils.isEmpty(item.getPeriod_cn())){
				if(TextUtils.isEmpty(item.getTime())){
					holder.status.setText("进行中");
				}else{
					if(item.getPeriod_cn().equals(item.getTime())){
						holder.status.setText("进行中");
					}else{
						holder.status.setText(item.getPeriod_cn());
					}
				}
			}else{
				holder.status.setText("进行中");
			}
			
			// Ongoing rows always show a type label, chosen in this order: paid H5, video stream,
			// interactive live URL, then plain score live.
			holder.type.setVisibility(View.VISIBLE);
			if("1".equals(item.getPay()) && !TextUtils.isEmpty(item.getH5_live_url())){
				holder.type.setText("付费直播");
			}else{
				if(!TextUtils.isEmpty(item.getVideoLiveUrl())){
					holder.type.setText("视频直播");
				}else{
					if(!TextUtils.isEmpty(item.getLiveUrl())){
						holder.type.setText("互动直播");
					}else{
						holder.type.setText("比分直播");
					}
				}
			}
			break;
		case FINISH:
			holder.button.setVisibility(View.GONE);
			holder.status.setCompoundDrawables(null, null, null, null);
			holder.status.setTextColor(0xff666666);
			holder.status.setVisibility(View.VISIBLE);
			holder.status.setText("已结束");
			holder.type.setVisibility(View.GONE);
			break;
		}

		// Reads the visibility that the status switch just set. Hidden buttons keep any listener
		// left by an earlier bind.
		if(holder.button.getVisibility() == View.VISIBLE) {
			holder.button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					switch(item.getStatus()) {
						case FUTURE:
							// Toggles the follow state: the task runs with false to unfollow or
							// true to follow. The icon flips at once, without waiting for the task
							// result.
							if (MatchAttentionsTable.isAttentioned(item.getLivecast_id())) {
								new AttentionsActionTask(mContext, false, item.getLivecast_id()).execute();
								holder.button.setBackgroundResource(R.drawable.ic_matchlist_unatten);
							} else {
								new AttentionsActionTask(mContext, true, item.getLivecast_id()).execute();
								holder.button.setBackgroundResource(R.drawable.ic_matchlist_atten);
							}
							LogModel.getInstance().addEvent("match_sub");
							break;
						case FINISH:
							// Display type 1 opens the match detail with the last flag true.
							// Otherwise the detail opens with false, and only when the livecast id
							// is non-empty.
							if (item.getDisplayType() == 1) {
								Intent intent = JumpUtil.getMatchDetail(mContext,item.getLivecast_id(),item.toString(),true);
								mContext.startActivity(intent);
							} else {
								if (!TextUtils.isEmpty(item.getLivecast_id())) {
									Intent intent = JumpUtil.getMatchDetail(mContext,item.getLivecast_id(),item.toString(),false);
									mContext.startActivity(intent);
								}
							}
							break;
					}
				}
			});
		}
	}
	
	/**
	 * When the wifi-warning preference is on (default true) and the device is not on wifi,
	 * playback starts only from the dialog's positive button; otherwise it starts at once. On both
	 * paths a paid item with an H5 URL opens the web page, and any other item starts the live
	 * player.
	 */
	private static void showTip(final Context mContext, final MatchItem item) {
		if (SharedPreferenceData.getBooleanSp(mContext,R.string.key_wifi_switcher_status, true)
				&& !NetworkUtil.isWifiMode(mContext)) {
			DialogUtil.showNoWifiDilog(mContext, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					switch (which) {
						case DialogInterface.BUTTON_POSITIVE:
							if ("1".equals(item.getPay()) && !TextUtils.isEmpty(item.getH5_live_url())) {
								JumpUtil.getXinYingWeb(mContext, item.getH5_live_url(), item.getTitle());
							} else {
								JumpUtil.startLivePlay(mContext, item);
							}
							
							LogModel.getInstance().addEvent("Home_Play");
							break;
					}
				}
			});
		} else {
			if ("1".equals(item.getPay()) && !TextUtils.isEmpty(item.getH5_live_url())) {
				JumpUtil.getXinYingWeb(mContext, item.getH5_live_url(),item.getTitle());
			} else {
				JumpUtil.startLivePlay(mContext, item);
			}
		}
	}
	
	/**
	 * Loads one team's flag into icon1 or icon2. The placeholder is set first, so a recycled view
	 * does not show the previous team's flag while loading.
	 */
	private static void setTeamIcon(final MatchItem item,
			final MatchHolder holder, final boolean isTeam1) {
		
		String url = null;
		if(isTeam1){
			url = item.getFlag1();
		}else{
			url = item.getFlag2();
		}
		
		ImageView icon1 = null;
		if (isTeam1) {
			icon1 = holder.icon1;
		} else {
			icon1 = holder.icon2;
		}
		icon1.setImageResource(R.drawable.ic_match_team);
		
		ImageLoader.getInstance().displayImage(url, icon1, AppUtils.teamOptions, new ImageLoadingListener() {
			@Override
			public void onLoadingStarted(String imageUri, View view) {}
			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {}
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				if(loadedImage != null){
					// Tennis and billiard flags are rounded with a radius of half the width. A
					// 60px-wide image gets radius 30, which turns a square image into a circle.
					if (item.getType() == MatchItem.Type.TENNIS || item.getType() == MatchItem.Type.BILLIARD) {
						loadedImage = BitmapUtil.getRoundedCornerBitmap(loadedImage, loadedImage.getWidth() / 2);
					}
					// The loader passes back the target view; casting it to ImageView holds
					// because displayImage was given an ImageView.
					if(view != null && loadedImage != null){
						((ImageView) view).setImageBitmap(loadedImage);
					}
				}
			}
			@Override
			public void onLoadingCancelled(String imageUri, View view) {}
		});
	}
}
