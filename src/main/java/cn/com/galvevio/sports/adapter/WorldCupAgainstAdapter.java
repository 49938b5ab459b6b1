/*
 * Feeds a ViewPager with four fixed bracket pages of knockout matches, built from four MatchItem
 * lists passed in once at construction. The constructor inflates all four page layouts up front,
 * and each time the pager asks for a page, instantiateItem refills it from its list and attaches
 * that same cached view, while destroyItem only detaches it. Page 0 grows one inflated row per
 * match, while pages 1 to 3 write into fixed slots of their layouts chosen by list index. Every
 * filled match shows team names, a date/time or score block depending on status, team icons loaded
 * through the shared ImageLoader, and a click handler that opens match detail. getPageWidth makes
 * every page except the last narrower than the pager.
 */
package cn.com.galvevio.sports.adapter;

import android.content.Context;
import android.content.Intent;
import androidx.viewpager.widget.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.parser.MatchItem;
import cn.com.galvevio.sports.utils.JumpUtil;
import cn.com.galvevio.sports.utils.WorldCupUrl;
import cn.com.galvevio.utils.SinaUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WorldCupAgainstAdapter extends PagerAdapter {

	/**
	 * Matches for page 0; each item becomes its own inflated row, so a list of any length is shown
	 * in full.
	 */
	private List<MatchItem> match8List;
	/**
	 * Matches for page 1; only indices 0 to 3 have slots in the layout, so items past the fourth
	 * are read by the loop but never displayed.
	 */
	private List<MatchItem> match4List;
	/**
	 * Matches for page 2; only indices 0 and 1 have slots.
	 */
	private List<MatchItem> match2List;
	/**
	 * Matches for page 3, where index 0 fills the sub_final slot and index 1 the final slot; any
	 * other index is not shown.
	 */
	private List<MatchItem> matchList;
	
	/**
	 * The four page roots, inflated once in the constructor and reused on every instantiation;
	 * their count is what getCount reports and what getPageWidth treats as the last position.
	 */
	private List<View> mViewList;
	
	/**
	 * Used both to inflate layouts and to start the match-detail activity from the click handlers.
	 */
	private Context mContext;
	
	/**
	 * One image options object shared by every icon load on every page.
	 */
	private DisplayImageOptions options;
	
	/**
	 * Flag URL treated as a placeholder: a flag equal to it hides the team icon just as an empty
	 * flag does, instead of loading anything.
	 */
	private static String defaultUrl = "http://img.example/ty/live2010/nation/default.jpg";
	
	/**
	 * Keeps the list references as given, so instantiateItem reads whatever they hold at the time
	 * a page is filled, then builds the image options and inflates the four pages in page order.
	 */
	public WorldCupAgainstAdapter(Context context, List<MatchItem> match8List, List<MatchItem> match4List, 
			List<MatchItem> match2List, List<MatchItem> matchList) {
		this.mContext = context;
		this.match8List = match8List;
		this.match4List = match4List;
		this.match2List = match2List;
		this.matchList = matchList;
		
		// Images are cached in memory and on disk, rotated according to EXIF data, scaled to
		// exactly fit the target view and faded in over 500 ms.
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true).considerExifParams(true).displayer(new FadeInBitmapDisplayer(500))
				.imageScaleType(ImageScaleType.EXACTLY).build();
		
		// Inflated with a null parent because the pager's container attaches them later in
		// instantiateItem; the order of the adds below decides which layout belongs to which
		// position.
		View view1 = LayoutInflater.from(mContext).inflate(R.layout.worldcup_against_item1, null);
		View view2 = LayoutInflater.from(mContext).inflate(R.layout.worldcup_against_item2, null);
		View view3 = LayoutInflater.from(mContext).inflate(R.layout.worldcup_against_item3, null);
		View view4 = LayoutInflater.from(mContext).inflate(R.layout.worldcup_against_item4, null);
		mViewList = new ArrayList<View>();
		mViewList.add(view1);
		mViewList.add(view2);
		mViewList.add(view3);
		mViewList.add(view4);
	}
	
	/**
	 * Only detaches the page from the container; the view stays in mViewList, so the next
	 * instantiateItem for this position re-adds the same instance, still holding the values it was
	 * last filled with until they are overwritten.
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(mViewList.get(position));
	}
	
	/**
	 * Fills the cached page for position from its list, then attaches it to the container. The
	 * pager passes positions 0 to 3 here because getCount is four, and each position has its own
	 * branch below.
	 */
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = mViewList.get(position);
		if(position == 0){
			// Page 0 has a single container into which one row per match is inflated.
			LinearLayout layout = (LinearLayout) view.findViewById(R.id.match_layout);
			// pages are reused, so drop rows added by an earlier instantiation
			layout.removeAllViews();
			// Rows are added in list order, so the first item appears at the top; an empty
			// match8List leaves the page with no rows at all.
			for(int i=0;i<match8List.size(); i++){
				final MatchItem item = match8List.get(i);
				// Each row is a fresh view, so visibility or text set for an earlier fill cannot
				// carry over into it.
				View subView = LayoutInflater.from(mContext).inflate(R.layout.against_team_layout, null);
				
				TextView team1View = (TextView) subView.findViewById(R.id.team1_view);
				TextView team2View = (TextView) subView.findViewById(R.id.team2_view);
				ImageView team1Icon = (ImageView) subView.findViewById(R.id.team1_icon);
				ImageView team2Icon = (ImageView) subView.findViewById(R.id.team2_icon);
				TextView team1Score = (TextView) subView.findViewById(R.id.team1_score);
				TextView team2Score = (TextView) subView.findViewById(R.id.team2_score);
				TextView dayView = (TextView) subView.findViewById(R.id.day_view);
				TextView timeView = (TextView) subView.findViewById(R.id.time_view);
				
				team1View.setText(item.getTeam1());
				team2View.setText(item.getTeam2());
				
				// Status picks the middle block: FUTURE shows kickoff date and time with the
				// scores hidden, FINISH shows scores plus date and time, and any other status
				// shows scores with a period label in place of the date and the time hidden.
				if(MatchItem.Status.FUTURE == item.getStatus()){
					// An empty date skips parsing and leaves dayView as it was. Otherwise the date
					// is read with the year-month-day formatter and written back with the
					// month-day one; a value that fails to parse only prints the stack trace and
					// also leaves dayView unchanged.
					if (!"".equals(item.getDate())) {
						Date date;
						try {
							date = SinaUtils.simpleDateFormat_YYYY_MM_DD.parse(
									item.getDate());

							dayView.setText(SinaUtils.simpleDateFormat_MM_DD
									.format(date));
						} catch (ParseException e) {
							e.printStackTrace();
						}
					}
					timeView.setText(item.getTime());
					// Only the future case applies the score typeface to date and time; the other
					// cases keep whatever typeface the layout gives those views.
					dayView.setTypeface(SportsApp.getScoreFace());
					timeView.setTypeface(SportsApp.getScoreFace());
					team1Score.setVisibility(View.GONE);
					team2Score.setVisibility(View.GONE);
				}
				else{
					// Scores are made visible explicitly because the FUTURE case hides the same
					// kind of views.
					team1Score.setVisibility(View.VISIBLE);
					team2Score.setVisibility(View.VISIBLE);
					team1Score.setText(item.getScore1());
					team2Score.setText(item.getScore2());
					team1Score.setTypeface(SportsApp.getScoreFace());
					team2Score.setTypeface(SportsApp.getScoreFace());
					
					if(MatchItem.Status.FINISH == item.getStatus()){
						timeView.setText(item.getTime());
						if (!"".equals(item.getDate())) {
							Date date;
							try {
								date = SinaUtils.simpleDateFormat_YYYY_MM_DD.parse(
										item.getDate());

								dayView.setText(SinaUtils.simpleDateFormat_MM_DD
										.format(date));
							} catch (ParseException e) {
								e.printStackTrace();
							}
						}
					}
					else{
						// For statuses other than FUTURE and FINISH the time is hidden and dayView
						// carries the period text from getPeriod_cn instead of a date.
						timeView.setVisibility(View.GONE);
						dayView.setText(item.getPeriod_cn());
					}
				}
				
				// Icon source: a flag that is empty or equal to defaultUrl hides the icon;
				// otherwise a non-empty team id loads the logo URL built by
				// WorldCupUrl.getTeamLogoUrl, and only an empty id falls back to loading the flag
				// URL itself. For example, a real flag plus a team id loads the logo, not the
				// flag.
				if (!"".equals(item.getFlag1()) && !defaultUrl.equals(item.getFlag1())) {
					if(!"".equals(item.getTeam1Id())){
						ImageLoader.getInstance().displayImage(WorldCupUrl.getTeamLogoUrl(item.getTeam1Id()), team1Icon, options);
					}
					else{
						ImageLoader.getInstance().displayImage(item.getFlag1(), team1Icon, options);
					}
				} else {
					team1Icon.setVisibility(View.GONE);
				}
				// Same choice for the second team, decided on its own flag and id.
				if (!"".equals(item.getFlag2()) && !defaultUrl.equals(item.getFlag2())) {
					if(!"".equals(item.getTeam2Id())){
						ImageLoader.getInstance().displayImage(WorldCupUrl.getTeamLogoUrl(item.getTeam2Id()), team2Icon, options);
					}
					else{
						ImageLoader.getInstance().displayImage(item.getFlag2(), team2Icon, options);
					}
				} else {
					team2Icon.setVisibility(View.GONE);
				}
				// The anonymous listener captures item, which is why it is declared final; a click
				// when the livecast id is empty or null does nothing.
				subView.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if (!TextUtils.isEmpty(item.getLivecast_id())) {
							// The detail intent carries the livecast id and the item's string
							// form, both read at click time.
							Intent intent = JumpUtil.getWCMatchDetail(mContext, item.getLivecast_id(), item.toString());
							mContext.startActivity(intent);
						}
						
					}
				});
				// Rows are attached one after another; the removeAllViews above keeps the row
				// count equal to the list size across refills.
				layout.addView(subView);
			}
		}else if(position == 1){
			// Page 1 has four fixed slots; the index picks the slot ids, 0 for first through 3 for
			// fourth, and a shorter list leaves the remaining slots showing whatever they held
			// before.
			for(int i=0;i<match4List.size();i++){
				final MatchItem item = match4List.get(i);
				// Slot views are looked up from the page root rather than from a fresh row, so
				// each fill writes into views that persist between instantiations.
				if(i == 0){
					// The slot container is the click target for this match.
					RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.view2_first_layout);
					
					TextView team1View = (TextView) view.findViewById(R.id.view2_first_team1_view);
					TextView team2View = (TextView) view.findViewById(R.id.view2_first_team2_view);
					ImageView team1Icon = (ImageView) view.findViewById(R.id.view2_first_team1_icon);
					ImageView team2Icon = (ImageView) view.findViewById(R.id.view2_first_team2_icon);
					TextView team1Score = (TextView) view.findViewById(R.id.view2_first_team1_score);
					TextView team2Score = (TextView) view.findViewById(R.id.view2_first_team2_score);
					TextView dayView = (TextView) view.findViewById(R.id.view2_first_day_view);
					TextView timeView = (TextView) view.findViewById(R.id.view2_first_time_view);
					
					team1View.setText(item.getTeam1());
					team2View.setText(item.getTeam2());
					
					// Same three status cases as the page 0 rows, applied to the first slot's
					// views.
					if(MatchItem.Status.FUTURE == item.getStatus()){
						if (!"".equals(item.getDate())) {
							Date date;
							try {
								date = SinaUtils.simpleDateFormat_YYYY_MM_DD.parse(
										item.getDate());

								dayView.setText(SinaUtils.simpleDateFormat_MM_DD
										.format(date));
							} catch (ParseException e) {
								e.printStackTrace();
							}
						}
						timeView.setText(item.getTime());
						dayView.setTypeface(SportsApp.getScoreFace());
						timeView.setTypeface(SportsApp.getScoreFace());
						
						team1Score.setVisibility(View.GONE);
						team2Score.setVisibility(View.GONE);
					}
					else{
						team1Score.setVisibility(View.VISIBLE);
						team2Score.setVisibility(View.VISIBLE);
						
						team1Score.setText(item.getScore1());
						team2Score.setText(item.getScore2());
						team1Score.setTypeface(SportsApp.getScoreFace());
						team2Score.setTypeface(SportsApp.getScoreFace());
						
						if(MatchItem.Status.FINISH == item.getStatus()){
							timeView.setText(item.getTime());
							if (!"".equals(item.getDate())) {
								Date date;
								try {
									date = SinaUtils.simpleDateFormat_YYYY_MM_DD.parse(
											item.getDate());

									dayView.setText(SinaUtils.simpleDateFormat_MM_DD
											.format(date));
								} catch (ParseException e) {
									e.printStackTrace();
								}
							}
						}
						else{
							timeView.setVisibility(View.GONE);
							dayView.setText(item.getPeriod_cn());
						}
					}
					
					if (!"".equals(item.getFlag1()) && !defaultUrl.equals(item.getFlag1())) {
						if(!"".equals(item.getTeam1Id())){
							ImageLoader.getInstance().displayImage(WorldCupUrl.getTeamLogoUrl(item.getTeam1Id()), team1Icon, options);
						}
						else{
							ImageLoader.getInstance().displayImage(item.getFlag1(), team1Icon, options);
						}
					} else {
						team1Icon.setVisibility(View.GONE);
					}
					if (!"".equals(item.getFlag2()) && !defaultUrl.equals(item.getFlag2())) {
						if(!"".equals(item.getTeam2Id())){
							ImageLoader.getInstance().displayImage(WorldCupUrl.getTeamLogoUrl(item.getTeam2Id()), team2Icon, options);
						}
						else{
							ImageLoader.getInstance().displayImage(item.getFlag2(), team2Icon, options);
						}
					} else {
						team2Icon.setVisibility(View.GONE);
					}
					
					// Setting a listener replaces the one from a previous fill, so a click always
					// opens the item most recently written to this slot.
					layout.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							if (!TextUtils.isEmpty(item.getLivecast_id())) {
								Intent intent = JumpUtil.getWCMatchDetail(mContext, item.getLivecast_id(), item.toString());
								mContext.startActivity(intent);
							}
							
						}
					});
				}else if(i == 1){
					// Second slot of page 1, filled from index 1 by the same rules.
					RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.view2_second_layout);
					TextView team1View = (TextView) view.findViewById(R.id.view2_second_team1_view);
					TextView team2View = (TextView) view.findViewById(R.id.view2_second_team2_view);
					ImageView team1Icon = (ImageView) view.findViewById(R.id.view2_second_team1_icon);
					ImageView team2Icon = (ImageView) view.findViewById(R.id.view2_second_team2_icon);
					TextView team1Score = (TextView) view.findViewById(R.id.view2_second_team1_score);
					TextView team2Score = (TextView) view.findViewById(R.id.view2_second_team2_score);
					TextView dayView = (TextView) view.findViewById(R.id.view2_second_day_view);
					TextView timeView = (TextView) view.findViewById(R.id.view2_second_time_view);
					
					team1View.setText(item.getTeam1());
					team2View.setText(item.getTeam2());
					
					// Status block for the second slot, with the same FUTURE, FINISH and other
					// cases.
					if(MatchItem.Status.FUTURE == item.getStatus()){
						if (!"".equals(item.getDate())) {
							Date date;
							try {
								date = SinaUtils.simpleDateFormat_YYYY_MM_DD.parse(
										item.getDate());

								dayView.setText(SinaUtils.simpleDateFormat_MM_DD
										.format(date));
							} catch (ParseException e) {
								e.printStackTrace();
							}
						}
						timeView.setText(item.getTime());
						dayView.setTypeface(SportsApp.getScoreFace());
						timeView.setTypeface(SportsApp.getScoreFace());
						
						team1Score.setVisibility(View.GONE);
						team2Score.setVisibility(View.GONE);
					}
					else{
						team1Score.setVisibility(View.VISIBLE);
						team2Score.setVisibility(View.VISIBLE);
						
						team1Score.setText(item.getScore1());
						team2Score.setText(item.getScore2());
						
						team1Score.setTypeface(SportsApp.getScoreFace());
						team2Score.setTypeface(SportsApp.getScoreFace());
						
						if(MatchItem.Status.FINISH == item.getStatus()){
							timeView.setText(item.getTime());
							if (!"".equals(item.getDate())) {
								Date date;
								try {
									date = SinaUtils.simpleDateFormat_YYYY_MM_DD.parse(
											item.getDate());

									dayView.setText(SinaUtils.simpleDateFormat_MM_DD
											.format(date));
								} catch (ParseException e) {
									e.printStackTrace();
								}
							}
						}
						else{
							timeView.setVisibility(View.GONE);
							dayView.setText(item.getPeriod_cn());
						}
					}
					
					if (!"".equals(item.getFlag1()) && !defaultUrl.equals(item.getFlag1())) {
						if(!"".equals(item.getTeam1Id())){
							ImageLoader.getInstance().displayImage(WorldCupUrl.getTeamLogoUrl(item.getTeam1Id()), team1Icon, options);
						}
						else{
							ImageLoader.getInstance().displayImage(item.getFlag1(), team1Icon, options);
						}
					} else {
						team1Icon.setVisibility(View.GONE);
					}
					if (!"".equals(item.getFlag2()) && !defaultUrl.equals(item.getFlag2())) {
						if(!"".equals(item.getTeam2Id())){
							ImageLoader.getInstance().displayImage(WorldCupUrl.getTeamLogoUrl(item.getTeam2Id()), team2Icon, options);
						}
						else{
							ImageLoader.getInstance().displayImage(item.getFlag2(), team2Icon, options);
						}
					} else {
						team2Icon.setVisibility(View.GONE);
					}
					
					layout.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							if (!TextUtils.isEmpty(item.getLivecast_id())) {
								Intent intent = JumpUtil.getWCMatchDetail(mContext, item.getLivecast_id(), item.toString());
								mContext.startActivity(intent);
							}
							
						}
					});
				}else if(i == 2){
					// Third slot of page 1, filled from index 2.
					RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.view2_third_layout);
					
					TextView team1View = (TextView) view.findViewById(R.id.view2_third_team1_view);
					TextView team2View = (TextView) view.findViewById(R.id.view2_third_team2_view);
					ImageView team1Icon = (ImageView) view.findViewById(R.id.view2_third_team1_icon);
					ImageView team2Icon = (ImageView) view.findViewById(R.id.view2_third_team2_icon);
					TextView team1Score = (TextView) view.findViewById(R.id.view2_third_team1_score);
					TextView team2Score = (TextView) view.findViewById(R.id.view2_third_team2_score);
					
					TextView dayView = (TextView) view.findViewById(R.id.view2_third_day_view);
					TextView timeView = (TextView) view.findViewById(R.id.view2_third_time_view);
					
					team1View.setText(item.getTeam1());
					team2View.setText(item.getTeam2());
					
					// Status block for the third slot; the date rewrite and its empty or
					// unparsable cases behave as in the first slot.
					if(MatchItem.Status.FUTURE == item.getStatus()){
						if (!"".equals(item.getDate())) {
							Date date;
							try {
								date = SinaUtils.simpleDateFormat_YYYY_MM_DD.parse(
										item.getDate());

								dayView.setText(SinaUtils.simpleDateFormat_MM_DD
										.format(date));
							} catch (ParseException e) {
								e.printStackTrace();
							}
						}
						timeView.setText(item.getTime());
						dayView.setTypeface(SportsApp.getScoreFace());
						timeView.setTypeface(SportsApp.getScoreFace());
						
						team1Score.setVisibility(View.GONE);
						team2Score.setVisibility(View.GONE);
					}
					else{
						team1Score.setVisibility(View.VISIBLE);
						team2Score.setVisibility(View.VISIBLE);
						
						team1Score.setText(item.getScore1());
						team2Score.setText(item.getScore2());
						team1Score.setTypeface(SportsApp.getScoreFace());
						team2Score.setTypeface(SportsApp.getScoreFace());
						
						if(MatchItem.Status.FINISH == item.getStatus()){
							timeView.setText(item.getTime());
							if (!"".equals(item.getDate())) {
								Date date;
								try {
									date = SinaUtils.simpleDateFormat_YYYY_MM_DD.parse(
											item.getDate());

									dayView.setText(SinaUtils.simpleDateFormat_MM_DD
											.format(date));
								} catch (ParseException e) {
									e.printStackTrace();
								}
							}
						}
						else{
							timeView.setVisibility(View.GONE);
							dayView.setText(item.getPeriod_cn());
						}
					}
					
					if (!"".equals(item.getFlag1()) && !defaultUrl.equals(item.getFlag1())) {
						if(!"".equals(item.getTeam1Id())){
							ImageLoader.getInstance().displayImage(WorldCupUrl.getTeamLogoUrl(item.getTeam1Id()), team1Icon, options);
						}
						else{
							ImageLoader.getInstance().displayImage(item.getFlag1(), team1Icon, options);
						}
					} else {
						team1Icon.setVisibility(View.GONE);
					}
					if (!"".equals(item.getFlag2()) && !defaultUrl.equals(item.getFlag2())) {
						if(!"".equals(item.getTeam2Id())){
							ImageLoader.getInstance().displayImage(WorldCupUrl.getTeamLogoUrl(item.getTeam2Id()), team2Icon, options);
						}
						else{
							ImageLoader.getInstance().displayImage(item.getFlag2(), team2Icon, options);
						}
					} else {
						team2Icon.setVisibility(View.GONE);
					}
					
					layout.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							if (!TextUtils.isEmpty(item.getLivecast_id())) {
								Intent intent = JumpUtil.getWCMatchDetail(mContext, item.getLivecast_id(), item.toString());
								mContext.startActivity(intent);
							}
							
						}
					});
				}else if(i == 3){
					// Fourth slot of page 1, filled from index 3; there is no slot for index 4 or
					// beyond.
					RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.view2_fourth_layout);
					
					TextView team1View = (TextView) view.findViewById(R.id.view2_fourth_team1_view);
					TextView team2View = (TextView) view.findViewById(R.id.view2_fourth_team2_view);
					ImageView team1Icon = (ImageView) view.findViewById(R.id.view2_fourth_team1_icon);
					ImageView team2Icon = (ImageView) view.findViewById(R.id.view2_fourth_team2_icon);
					TextView team1Score = (TextView) view.findViewById(R.id.view2_fourth_team1_score);
					TextView team2Score = (TextView) view.findViewById(R.id.view2_fourth_team2_score);
					
					TextView dayView = (TextView) view.findViewById(R.id.view2_fourth_day_view);
					TextView timeView = (TextView) view.findViewById(R.id.view2_fourth_time_view);
					
					team1View.setText(item.getTeam1());
					team2View.setText(item.getTeam2());
					
					// Status block for the fourth slot, same rules as the other slots.
					if(MatchItem.Status.FUTURE == item.getStatus()){
						if (!"".equals(item.getDate())) {
							Date date;
							try {
								date = SinaUtils.simpleDateFormat_YYYY_MM_DD.parse(
										item.getDate());

								dayView.setText(SinaUtils.simpleDateFormat_MM_DD
										.format(date));
							} catch (ParseException e) {
								e.printStackTrace();
							}
						}
						timeView.setText(item.getTime());
						dayView.setTypeface(SportsApp.getScoreFace());
						timeView.setTypeface(SportsApp.getScoreFace());
						
						team1Score.setVisibility(View.GONE);
						team2Score.setVisibility(View.GONE);
					}
					else{
						team1Score.setVisibility(View.VISIBLE);
						team2Score.setVisibility(View.VISIBLE);
						
						team1Score.setText(item.getScore1());
						team2Score.setText(item.getScore2());
						team1Score.setTypeface(SportsApp.getScoreFace());
						team2Score.setTypeface(SportsApp.getScoreFace());
						
						if(MatchItem.Status.FINISH == item.getStatus()){
							timeView.setText(item.getTime());
							if (!"".equals(item.getDate())) {
								Date date;
								try {
									date = SinaUtils.simpleDateFormat_YYYY_MM_DD.parse(
											item.getDate());

									dayView.setText(SinaUtils.simpleDateFormat_MM_DD
											.format(date));
								} catch (ParseException e) {
									e.printStackTrace();
								}
							}
						}
						else{
							timeView.setVisibility(View.GONE);
							dayView.setText(item.getPeriod_cn());
						}
					}
					
					if (!"".equals(item.getFlag1()) && !defaultUrl.equals(item.getFlag1())) {
						if(!"".equals(item.getTeam1Id())){
							ImageLoader.getInstance().displayImage(WorldCupUrl.getTeamLogoUrl(item.getTeam1Id()), team1Icon, options);
						}
						else{
							ImageLoader.getInstance().displayImage(item.getFlag1(), team1Icon, options);
						}
					} else {
						team1Icon.setVisibility(View.GONE);
					}
					if (!"".equals(item.getFlag2()) && !defaultUrl.equals(item.getFlag2())) {
						if(!"".equals(item.getTeam2Id())){
							ImageLoader.getInstance().displayImage(WorldCupUrl.getTeamLogoUrl(item.getTeam2Id()), team2Icon, options);
						}
						else{
							ImageLoader.getInstance().displayImage(item.getFlag2(), team2Icon, options);
						}
					} else {
						team2Icon.setVisibility(View.GONE);
					}
					
					layout.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							if (!TextUtils.isEmpty(item.getLivecast_id())) {
								Intent intent = JumpUtil.getWCMatchDetail(mContext, item.getLivecast_id(), item.toString());
								mContext.startActivity(intent);
							}
							
						}
					});
				}
			}
		}else if(position == 2){
			// Page 2 has two fixed slots for indices 0 and 1; further items are iterated but match
			// no branch.
			for(int i=0;i<match2List.size();i++){
				final MatchItem item = match2List.get(i);
				if(i == 0){
					// First slot of page 2, filled from index 0.
					RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.view3_first_layout);
					TextView team1View = (TextView) view.findViewById(R.id.view3_first_team1_view);
					TextView team2View = (TextView) view.findViewById(R.id.view3_first_team2_view);
					ImageView team1Icon = (ImageView) view.findViewById(R.id.view3_first_team1_icon);
					ImageView team2Icon = (ImageView) view.findViewById(R.id.view3_first_team2_icon);
					TextView team1Score = (TextView) view.findViewById(R.id.view3_first_team1_score);
					TextView team2Score = (TextView) view.findViewById(R.id.view3_first_team2_score);
					TextView dayView = (TextView) view.findViewById(R.id.view3_first_day_view);
					TextView timeView = (TextView) view.findViewById(R.id.view3_first_time_view);
					
					team1View.setText(item.getTeam1());
					team2View.setText(item.getTeam2());
					
					// Status block for this slot, with the same three cases as the other pages.
					if(MatchItem.Status.FUTURE == item.getStatus()){
						if (!"".equals(item.getDate())) {
							Date date;
							try {
								date = SinaUtils.simpleDateFormat_YYYY_MM_DD.parse(
										item.getDate());

								dayView.setText(SinaUtils.simpleDateFormat_MM_DD
										.format(date));
							} catch (ParseException e) {
								e.printStackTrace();
							}
						}
						timeView.setText(item.getTime());
						dayView.setTypeface(SportsApp.getScoreFace());
						timeView.setTypeface(SportsApp.getScoreFace());
						
						team1Score.setVisibility(View.GONE);
						team2Score.setVisibility(View.GONE);
					}
					else{
						team1Score.setVisibility(View.VISIBLE);
						team2Score.setVisibility(View.VISIBLE);
						
						team1Score.setText(item.getScore1());
						team2Score.setText(item.getScore2());
						
						team1Score.setTypeface(SportsApp.getScoreFace());
						team2Score.setTypeface(SportsApp.getScoreFace());
						if(MatchItem.Status.FINISH == item.getStatus()){
							timeView.setText(item.getTime());
							if (!"".equals(item.getDate())) {
								Date date;
								try {
									date = SinaUtils.simpleDateFormat_YYYY_MM_DD.parse(
											item.getDate());

									dayView.setText(SinaUtils.simpleDateFormat_MM_DD
											.format(date));
								} catch (ParseException e) {
									e.printStackTrace();
								}
							}
						}
						else{
							timeView.setVisibility(View.GONE);
							dayView.setText(item.getPeriod_cn());
						}
					}
					
					if (!"".equals(item.getFlag1()) && !defaultUrl.equals(item.getFlag1())) {
						if(!"".equals(item.getTeam1Id())){
							ImageLoader.getInstance().displayImage(WorldCupUrl.getTeamLogoUrl(item.getTeam1Id()), team1Icon, options);
						}
						else{
							ImageLoader.getInstance().displayImage(item.getFlag1(), team1Icon, options);
						}
					} else {
						team1Icon.setVisibility(View.GONE);
					}
					if (!"".equals(item.getFlag2()) && !defaultUrl.equals(item.getFlag2())) {
						if(!"".equals(item.getTeam2Id())){
							ImageLoader.getInstance().displayImage(WorldCupUrl.getTeamLogoUrl(item.getTeam2Id()), team2Icon, options);
						}
						else{
							ImageLoader.getInstance().displayImage(item.getFlag2(), team2Icon, options);
						}
					} else {
						team2Icon.setVisibility(View.GONE);
					}
					
					layout.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							if (!TextUtils.isEmpty(item.getLivecast_id())) {
								Intent intent = JumpUtil.getWCMatchDetail(mContext, item.getLivecast_id(), item.toString());
								mContext.startActivity(intent);
							}
							
						}
					});
				}else if(i == 1){
					// Second slot of page 2, filled from index 1.
					RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.view3_second_layout);
					TextView team1View = (TextView) view.findViewById(R.id.view3_second_team1_view);
					TextView team2View = (TextView) view.findViewById(R.id.view3_second_team2_view);
					ImageView team1Icon = (ImageView) view.findViewById(R.id.view3_second_team1_icon);
					ImageView team2Icon = (ImageView) view.findViewById(R.id.view3_second_team2_icon);
					TextView team1Score = (TextView) view.findViewById(R.id.view3_second_team1_score);
					TextView team2Score = (TextView) view.findViewById(R.id.view3_second_team2_score);
					TextView dayView = (TextView) view.findViewById(R.id.view3_second_day_view);
					TextView timeView = (TextView) view.findViewById(R.id.view3_second_time_view);
					
					team1View.setText(item.getTeam1());
					team2View.setText(item.getTeam2());
					
					// Status block for the second slot of page 2.
					if(MatchItem.Status.FUTURE == item.getStatus()){
						if (!"".equals(item.getDate())) {
							Date date;
							try {
								date = SinaUtils.simpleDateFormat_YYYY_MM_DD.parse(
										item.getDate());

								dayView.setText(SinaUtils.simpleDateFormat_MM_DD
										.format(date));
							} catch (ParseException e) {
								e.printStackTrace();
							}
						}
						timeView.setText(item.getTime());
						dayView.setTypeface(SportsApp.getScoreFace());
						timeView.setTypeface(SportsApp.getScoreFace());
						
						team1Score.setVisibility(View.GONE);
						team2Score.setVisibility(View.GONE);
					}
					else{
						team1Score.setVisibility(View.VISIBLE);
						team2Score.setVisibility(View.VISIBLE);
						
						team1Score.setText(item.getScore1());
						team2Score.setText(item.getScore2());
						
						team1Score.setTypeface(SportsApp.getScoreFace());
						team2Score.setTypeface(SportsApp.getScoreFace());
						if(MatchItem.Status.FINISH == item.getStatus()){
							timeView.setText(item.getTime());
							if (!"".equals(item.getDate())) {
								Date date;
								try {
									date = SinaUtils.simpleDateFormat_YYYY_MM_DD.parse(
											item.getDate());

									dayView.setText(SinaUtils.simpleDateFormat_MM_DD
											.format(date));
								} catch (ParseException e) {
									e.printStackTrace();
								}
							}
						}
						else{
							timeView.setVisibility(View.GONE);
							dayView.setText(item.getPeriod_cn());
						}
					}
					
					if (!"".equals(item.getFlag1()) && !defaultUrl.equals(item.getFlag1())) {
						if(!"".equals(item.getTeam1Id())){
							ImageLoader.getInstance().displayImage(WorldCupUrl.getTeamLogoUrl(item.getTeam1Id()), team1Icon, options);
						}
						else{
							ImageLoader.getInstance().displayImage(item.getFlag1(), team1Icon, options);
						}
					} else {
						team1Icon.setVisibility(View.GONE);
					}
					if (!"".equals(item.getFlag2()) && !defaultUrl.equals(item.getFlag2())) {
						if(!"".equals(item.getTeam2Id())){
							ImageLoader.getInstance().displayImage(WorldCupUrl.getTeamLogoUrl(item.getTeam2Id()), team2Icon, options);
						}
						else{
							ImageLoader.getInstance().displayImage(item.getFlag2(), team2Icon, options);
						}
					} else {
						team2Icon.setVisibility(View.GONE);
					}
					
					layout.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							if (!TextUtils.isEmpty(item.getLivecast_id())) {
								Intent intent = JumpUtil.getWCMatchDetail(mContext, item.getLivecast_id(), item.toString());
								mContext.startActivity(intent);
							}
							
						}
					});
				}
			}
		}else if(position == 3){
			// Page 3 maps index 1 to the final slot and index 0 to the sub_final slot; loop order
			// does not matter because each index writes only to its own slot.
			for(int i=0;i<matchList.size();i++){
				final MatchItem item = matchList.get(i);
				if(i == 1){
					// The final slot also drives the winner area: worldcup_icon and
					// worldcup_layout swap visibility depending on whether this match is finished.
					RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.final_layout);
					
					TextView team1View = (TextView) view.findViewById(R.id.final_team1_view);
					TextView team2View = (TextView) view.findViewById(R.id.final_team2_view);
					ImageView team1Icon = (ImageView) view.findViewById(R.id.final_team1_icon);
					ImageView team2Icon = (ImageView) view.findViewById(R.id.final_team2_icon);
					TextView team1Score = (TextView) view.findViewById(R.id.final_team1_score);
					TextView team2Score = (TextView) view.findViewById(R.id.final_team2_score);
					
					TextView dayView = (TextView) view.findViewById(R.id.final_day_view);
					TextView timeView = (TextView) view.findViewById(R.id.final_time_view);
					
					team1View.setText(item.getTeam1());
					team2View.setText(item.getTeam2());
					
					// Future final: kickoff date and time with scores hidden, and the winner area
					// and icon are left as they are.
					if(MatchItem.Status.FUTURE == item.getStatus()){
						if (!"".equals(item.getDate())) {
							Date date;
							try {
								date = SinaUtils.simpleDateFormat_YYYY_MM_DD.parse(
										item.getDate());

								dayView.setText(SinaUtils.simpleDateFormat_MM_DD
										.format(date));
							} catch (ParseException e) {
								e.printStackTrace();
							}
						}
						timeView.setText(item.getTime());
						dayView.setTypeface(SportsApp.getScoreFace());
						timeView.setTypeface(SportsApp.getScoreFace());
						
						team1Score.setVisibility(View.GONE);
						team2Score.setVisibility(View.GONE);
					}
					else{
						// Looked up only outside the FUTURE case, since only finished or live
						// finals change the winner area.
						LinearLayout worldCupLayout = (LinearLayout) view.findViewById(R.id.worldcup_layout);
						if(MatchItem.Status.FINISH == item.getStatus()){
							// A finished final hides the icon and shows the winner block in its
							// place.
							view.findViewById(R.id.worldcup_icon).setVisibility(View.GONE);
							worldCupLayout.setVisibility(View.VISIBLE);
							
							// Scores are parsed as integers to pick the winner; a score that is
							// not a plain integer makes parseInt throw NumberFormatException,
							// which nothing in this method catches.
							int Score1 = Integer.parseInt(item.getScore1());
							int Score2 = Integer.parseInt(item.getScore2());
							ImageView winTeamIcon = (ImageView) view.findViewById(R.id.winTeam_icon);
							TextView winTeamName = (TextView) view.findViewById(R.id.winTeam_view);
							// Only a strictly higher first score names team1; every other case
							// names team2. For example, 2 and 1 picks team1, while 1 and 1 or 0
							// and 2 pick team2. The winner icon always loads the logo URL from the
							// team id, without the flag checks used for the match icons.
							if(Score1 > Score2){
								ImageLoader.getInstance().displayImage(WorldCupUrl.getTeamLogoUrl(item.getTeam1Id()), winTeamIcon, options);
								winTeamName.setText(item.getTeam1());
							}else{
								ImageLoader.getInstance().displayImage(WorldCupUrl.getTeamLogoUrl(item.getTeam2Id()), winTeamIcon, options);
								winTeamName.setText(item.getTeam2());
							}
							
							// Time and date for a finished final are filled the same way as for
							// other finished matches.
							timeView.setText(item.getTime());
							if (!"".equals(item.getDate())) {
								Date date;
								try {
									date = SinaUtils.simpleDateFormat_YYYY_MM_DD.parse(
											item.getDate());

									dayView.setText(SinaUtils.simpleDateFormat_MM_DD
											.format(date));
								} catch (ParseException e) {
									e.printStackTrace();
								}
							}
						}
						else{
							// Live final: the icon is shown and the winner block hidden, so no
							// winner is displayed while the match is still running.
							view.findViewById(R.id.worldcup_icon).setVisibility(View.VISIBLE);
							// INVISIBLE keeps the winner block's space in the layout while hidden,
							// unlike GONE.
							worldCupLayout.setVisibility(View.INVISIBLE);
							
							dayView.setText(item.getPeriod_cn());
							timeView.setVisibility(View.GONE);
						}
						// In this slot the scores are set after the status branch rather than
						// before it, with the same result for finished and live matches.
						team1Score.setVisibility(View.VISIBLE);
						team2Score.setVisibility(View.VISIBLE);
						
						team1Score.setText(item.getScore1());
						team2Score.setText(item.getScore2());
						team1Score.setTypeface(SportsApp.getScoreFace());
						team2Score.setTypeface(SportsApp.getScoreFace());
					}
					
					if (!"".equals(item.getFlag1()) && !defaultUrl.equals(item.getFlag1())) {
						// Match icons in the final slot still follow the flag and id checks,
						// independently of the winner icon above.
						if(!"".equals(item.getTeam1Id())){
							ImageLoader.getInstance().displayImage(WorldCupUrl.getTeamLogoUrl(item.getTeam1Id()), team1Icon, options);
						}
						else{
							ImageLoader.getInstance().displayImage(item.getFlag1(), team1Icon, options);
						}
					} else {
						team1Icon.setVisibility(View.GONE);
					}
					if (!"".equals(item.getFlag2()) && !defaultUrl.equals(item.getFlag2())) {
						if(!"".equals(item.getTeam2Id())){
							ImageLoader.getInstance().displayImage(WorldCupUrl.getTeamLogoUrl(item.getTeam2Id()), team2Icon, options);
						}
						else{
							ImageLoader.getInstance().displayImage(item.getFlag2(), team2Icon, options);
						}
					} else {
						team2Icon.setVisibility(View.GONE);
					}
					
					layout.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							if (!TextUtils.isEmpty(item.getLivecast_id())) {
								Intent intent = JumpUtil.getWCMatchDetail(mContext, item.getLivecast_id(), item.toString());
								mContext.startActivity(intent);
							}
							
						}
					});
				}else if(i == 0){
					// Index 0 fills the sub_final slot, using the same rules as the slots on the
					// other pages.
					RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.sub_final_layout);
					
					TextView team1View = (TextView) view.findViewById(R.id.sub_final_team1_view);
					TextView team2View = (TextView) view.findViewById(R.id.sub_final_team2_view);
					ImageView team1Icon = (ImageView) view.findViewById(R.id.sub_final_team1_icon);
					ImageView team2Icon = (ImageView) view.findViewById(R.id.sub_final_team2_icon);
					TextView team1Score = (TextView) view.findViewById(R.id.sub_final_team1_score);
					TextView team2Score = (TextView) view.findViewById(R.id.sub_final_team2_score);
					
					TextView dayView = (TextView) view.findViewById(R.id.sub_final_day_view);
					TextView timeView = (TextView) view.findViewById(R.id.sub_final_time_view);
					
					team1View.setText(item.getTeam1());
					team2View.setText(item.getTeam2());
					
					// Status block for the sub_final slot; unlike the final it has no winner area
					// to update.
					if(MatchItem.Status.FUTURE == item.getStatus()){
						if (!"".equals(item.getDate())) {
							Date date;
							try {
								date = SinaUtils.simpleDateFormat_YYYY_MM_DD.parse(
										item.getDate());

								dayView.setText(SinaUtils.simpleDateFormat_MM_DD
										.format(date));
							} catch (ParseException e) {
								e.printStackTrace();
							}
						}
						timeView.setText(item.getTime());
						dayView.setTypeface(SportsApp.getScoreFace());
						timeView.setTypeface(SportsApp.getScoreFace());
						
						team1Score.setVisibility(View.GONE);
						team2Score.setVisibility(View.GONE);
					}
					else{
						team1Score.setVisibility(View.VISIBLE);
						team2Score.setVisibility(View.VISIBLE);
						
						team1Score.setText(item.getScore1());
						team2Score.setText(item.getScore2());
						team1Score.setTypeface(SportsApp.getScoreFace());
						team2Score.setTypeface(SportsApp.getScoreFace());
						
						if(MatchItem.Status.FINISH == item.getStatus()){
							timeView.setText(item.getTime());
							if (!"".equals(item.getDate())) {
								Date date;
								try {
									date = SinaUtils.simpleDateFormat_YYYY_MM_DD.parse(
											item.getDate());

									dayView.setText(SinaUtils.simpleDateFormat_MM_DD
											.format(date));
								} catch (ParseException e) {
									e.printStackTrace();
								}
							}
						}
						else{
							timeView.setVisibility(View.GONE);
							dayView.setText(item.getPeriod_cn());
						}
					}
					
					if (!"".equals(item.getFlag1()) && !defaultUrl.equals(item.getFlag1())) {
						if(!"".equals(item.getTeam1Id())){
							ImageLoader.getInstance().displayImage(WorldCupUrl.getTeamLogoUrl(item.getTeam1Id()), team1Icon, options);
						}
						else{
							ImageLoader.getInstance().displayImage(item.getFlag1(), team1Icon, options);
						}
					} else {
						team1Icon.setVisibility(View.GONE);
					}
					if (!"".equals(item.getFlag2()) && !defaultUrl.equals(item.getFlag2())) {
						if(!"".equals(item.getTeam2Id())){
							ImageLoader.getInstance().displayImage(WorldCupUrl.getTeamLogoUrl(item.getTeam2Id()), team2Icon, options);
						}
						else{
							ImageLoader.getInstance().displayImage(item.getFlag2(), team2Icon, options);
						}
					} else {
						team2Icon.setVisibility(View.GONE);
					}
					
					layout.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							if (!TextUtils.isEmpty(item.getLivecast_id())) {
								Intent intent = JumpUtil.getWCMatchDetail(mContext, item.getLivecast_id(), item.toString());
								mContext.startActivity(intent);
							}
							
						}
					});
				}
			}
		}
		// The page is attached only after it is filled, so the pager first shows it already
		// populated.
		container.addView(mViewList.get(position));
		// Returning the view itself makes it the key that isViewFromObject and destroyItem later
		// receive.
		return view;
	}

	/**
	 * Always four, the number of layouts inflated in the constructor, regardless of how many
	 * matches the lists hold.
	 */
	@Override
	public int getCount() {
		return mViewList.size();
	}

	/**
	 * Keys are the page views themselves, so an identity comparison is enough.
	 */
	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
	
    /**
     * Width as a fraction of the pager: with four pages, position 3 equals size minus one and
     * takes 1.0, while positions 0 to 2 take 0.6 each, leaving part of the following page visible
     * beside them.
     */
    public float getPageWidth(int position) {  
        if (position == mViewList.size() - 1) {  
            return (1.0f);
        } else {  
            return (0.6f);
        }  
    }  

}
