/*
 * Backs a list view of live text-commentary rows for one match, picking one of three row layouts
 * and binding each WordLiveItem according to the match type. Data enters through setList or either
 * addList; each runs trim over the whole list before notifyDataSetChanged. trim walks from the
 * tail toward index 0, filling "null" fields from the neighbouring row, blanking repeated S values
 * and computing score and point-gain strings. getView then inflates or reuses a row, and
 * setContent dispatches to a per-sport binder, plus setActivityContent for rows carrying a
 * LinkItem. For NBA matches, setMatchItem stores both team ids and starts asynchronous loads of
 * the two team icons, which setAddScore later places beside the point gain.
 */
package cn.com.galvevio.sports.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.login.cookie.SinaCookiesUtil;
import cn.com.galvevio.sports.login.weibo.WeiboDialog;
import cn.com.galvevio.sports.login.weibo.WeiboModel;
import cn.com.galvevio.sports.model.LogModel;
import com.lorlator.match.liveold.LinkItem;
import cn.com.galvevio.sports.parser.MatchItem;
import com.lorlator.match.liveold.WordLiveItem;
import cn.com.galvevio.sports.request.RequestNewsAllUrl;
import cn.com.galvevio.sports.utils.AppUtils;
import cn.com.galvevio.sports.utils.AppUtils.PIC_TYPE;
import cn.com.galvevio.sports.utils.JumpUtil;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import custom.android.net.Callback;
import custom.android.util.BitmapUtil;
import custom.android.util.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

public class WordLiveListAdapter extends BaseAdapter{
	/**
	 * Row data. setList, and addList when the current list is empty, adopt the caller's list
	 * object itself, so later addAll calls write into that same object.
	 */
	List<WordLiveItem> mList = new ArrayList<>();
	/**
	 * Set only by setMatchItem when given a non-null item; getItemViewType, trim and setContent
	 * all branch on it.
	 */
	private MatchItem.Type mMatchType;
	private Activity activity;
	/**
	 * Team ids compared against each row's teamid; assigned only for NBA matches.
	 */
	private String id1;
	private String id2;
	/**
	 * Team icons, still null until the image loads started in setTeamIcon complete.
	 */
	private  Drawable d1;
	private  Drawable d2;
	public WordLiveListAdapter(Activity activity, MatchItem matchItem){
		this.activity = activity;
		setMatchItem(matchItem);
	}
	/**
	 * A null item leaves the type and ids unchanged. Both icon loads start on every NBA call, so
	 * calling again replaces d1 and d2 once the new loads finish.
	 */
	public void setMatchItem(MatchItem data){
		if (data != null) {
			mMatchType = data.getType();
			 if(MatchItem.Type.NBA == mMatchType){
				id1 = data.getTeam1Id();
				id2 = data.getTeam2Id();
				setTeamIcon(data,true);
				setTeamIcon(data,false);
			}
		}
	}
	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public WordLiveItem getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * The list must be non-null, since trim calls isEmpty on it before anything else.
	 */
	public void setList(List<WordLiveItem> list){
		mList = list;
		trim();
		notifyDataSetChanged();
	}
	/**
	 * Appends at the end. trim then runs over the whole merged list, so rows processed by an
	 * earlier call are visited again.
	 */
	public void addList(List<WordLiveItem> list){
		if(mList == null || mList.isEmpty()){
			mList = list;
		}
		else{
			mList.addAll(list);
		}
		trim();
		notifyDataSetChanged();
	}
	/**
	 * Inserts the new rows at index 0, ahead of the existing ones; otherwise it follows the other
	 * addList.
	 */
	public void addList(int location, List<WordLiveItem> list) {
		if(mList == null || mList.isEmpty()){
			mList = list;
		}
		else{
			mList.addAll(0, list);
		}
		trim();
		notifyDataSetChanged();
	}
	
	// 进行数据筛选
	private void trim() {
		if (mList.isEmpty()) {
			return;
		}
		int len = mList.size();
		WordLiveItem last = null;
		String lastS = null;
		String score = null;
		String lastScore = null;
		int lastIndex = 0;
		WordLiveItem lastScored = null;
		for (int i = len-1; i >= 0; i--) {
			WordLiveItem temp = mList.get(i);
			// The literal text "null" in S, S1 or S2 takes the value of the row at i+1, which is
			// already filled. A run of such rows therefore inherits from the nearest higher-index
			// row without "null". The tail row has no last and keeps "null".
			if ("null".equals(temp.getS()) && last != null) {
				temp.setS(last.getS());
			}
			
			if ("null".equals(temp.getS1()) && last != null) {
				temp.setS1(last.getS1());
			}
			
			if ("null".equals(temp.getS2()) && last != null) {
				temp.setS2(last.getS2());
			}
			
			
			// S is blanked when it is null or repeats the last kept S within two rows; otherwise
			// it is kept and becomes the reference. Example with S "Q1" at indices 5, 4, 3, 2: 5
			// is kept, 4 and 3 are blanked (distance 1 and 2), and 2 is kept again at distance 3.
			// Because lastIndex starts at 0, the distance is negative on the first rows, so a null
			// S there is blanked.
			if ((temp.getS() == null  || temp.getS().equals(lastS)) && lastIndex - i <= 2) {
				temp.setS("");
			} else {
				lastS = temp.getS();
				lastIndex = i;
			}
			
			// score carries over from earlier iterations when this row has neither S1 nor S2.
			// setScore runs only when the string changes, so only the first row from the tail with
			// each new score gets it. Example: S1 "88" and S2 "90" give "88-90".
			if (mMatchType == MatchItem.Type.NBA || mMatchType == MatchItem.Type.CBA) {
				if (!TextUtils.isEmpty(temp.getS1()) || !TextUtils.isEmpty(temp.getS2())) {
					score = temp.getS1() + "-" + temp.getS2();
				}
				if (score != null && !score.equals(lastScore)) {
					lastScore = score;
					temp.setScore(score);
					
					if (mMatchType == MatchItem.Type.NBA) {
						// Points gained by the scoring team, compared with the earlier row that has a score.
						// Example: last S1 "88", this S1 "91", teamid equals id1, so add is "+3".
						// This relies on id1 and id2, which setMatchItem fills only for NBA.
						if (lastScored != null && id1.equals(temp.getTeamid())) {
							int tempS1 = turnToInt(temp.getS1());
							int lastS1 = turnToInt(lastScored.getS1());
							int add = tempS1 - lastS1;
							temp.setAdd("+" + add);
						} else if (lastScored != null && id2.equals(temp.getTeamid())) {
							int tempS2 = turnToInt(temp.getS2());
							int lastS2 = turnToInt(lastScored.getS2());
							int add = tempS2 - lastS2;
							temp.setAdd("+" + add);
						}
					}
				}
			}
			
			// lastScored moves only on rows with a score, so the point gain compares with the
			// nearest scored row, not merely the adjacent one.
			if (!TextUtils.isEmpty(temp.getS1()) || !TextUtils.isEmpty(temp.getS2())) {
				lastScored = temp;
			}
			last = temp;
		}
	}
	
	/**
	 * Returns 0 for empty text, the literal "null", or anything Integer.valueOf rejects. In those
	 * cases the point gain is computed against 0.
	 */
	private int turnToInt(String str) {
		int i = 0;
		if (!TextUtils.isEmpty(str) && (!str.equals("null"))) {
			try {
				i = Integer.valueOf(str);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return i;
	}
	/**
	 * Must cover every value getItemViewType returns (0, 1 and 2), so recycled views only come
	 * back for rows of the same layout.
	 */
	@Override
	public int getViewTypeCount() {
		return 3;
	}
	
	/**
	 * Rows with a LinkItem use the link layout whatever the sport. Other NBA and CBA rows use the
	 * basketball layout (0), and every other sport uses the plain layout (1).
	 */
	@Override
	public int getItemViewType(int position) {
		int type;
		if (mList.get(position).getLinkItem() != null) {
			type = 2;
		} else if (MatchItem.Type.CBA == mMatchType || MatchItem.Type.NBA == mMatchType) {
			type = 0;
		} else {
			type = 1;
		}
		return type;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		ViewHolder holder;
		
		// Each layout fills only the holder fields its views provide. Type 1 leaves add,
		// time_extra, pic, imageLayout, itemLayout and imagePlayView null; type 0 leaves the four
		// link-image fields null. The binders keep to this: NBA and CBA rows are only type 0 or 2,
		// so add exists. setActivityContent touches image fields only when a LinkItem exists,
		// which makes the row type 2.
		if (convertView == null) {
			holder = new ViewHolder();
			if (type == 0) {
				convertView = LayoutInflater.from(activity).inflate(R.layout.item_word_live_basketball, parent, false);
				holder.time_extra = (TextView) convertView.findViewById(R.id.item_word_time_extra);
				holder.add = (TextView) convertView.findViewById(R.id.item_word_score_add);
					holder.add.setTypeface(SportsApp.getScoreFace());
			} else if (1 == type) {
				convertView = LayoutInflater.from(activity).inflate(R.layout.item_word_live, parent, false);
			} else {
				convertView = LayoutInflater.from(activity).inflate(R.layout.item_word_live_link, parent, false);
				holder.pic = (ImageView) convertView.findViewById(R.id.image_view);
				holder.time_extra = (TextView) convertView.findViewById(R.id.item_word_time_extra);
				holder.add = (TextView) convertView.findViewById(R.id.item_word_score_add);
					holder.add.setTypeface(SportsApp.getScoreFace());
				holder.imageLayout = (RelativeLayout) convertView.findViewById(R.id.image_layout);
				holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.item_layout);
				holder.imagePlayView = (ImageView) convertView.findViewById(R.id.image_play_view);
			}
			
			holder.upLine = convertView.findViewById(R.id.up_line);
			holder.circleView = (ImageView) convertView.findViewById(R.id.circle_view);
			holder.time = (TextView) convertView.findViewById(R.id.item_word_time);
			holder.msg = (TextView) convertView.findViewById(R.id.item_word_msg);
			holder.score = (TextView) convertView
					.findViewById(R.id.item_word_score);
				holder.time.setTypeface(SportsApp.getScoreFace());
				holder.score.setTypeface(SportsApp.getScoreFace());
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		WordLiveItem item = mList.get(position);
		setContent(item, holder);
		// Index 0 gets the red marker and no connector line above it; every other row shows the
		// line and the white marker.
		if (position == 0) {
			holder.upLine.setVisibility(View.INVISIBLE);
			holder.circleView.setImageResource(R.drawable.red_icon);
		} else {
			holder.upLine.setVisibility(View.VISIBLE);
			holder.circleView.setImageResource(R.drawable.white_icon);
		}
		return convertView;
	}
	
	/**
	 * Rows whose T is "0" skip all binding. For other rows, the sport binder fills time, msg and
	 * score. setActivityContent may then replace msg and wire the link views. Finally, time and
	 * score are hidden when left empty.
	 */
	private void setContent(WordLiveItem item, ViewHolder holder) {
		if (!"0".equals(item.getT())) {
			switch (mMatchType) {
			case NBA:
				setNBAContent(item, holder);
				setActivityContent(item.getLinkItem(), holder);
				break;
				
			case CBA:
				setCBAContent(item, holder);
				setActivityContent(item.getLinkItem(), holder);
				break;
				
			case FOOTBALL:
				setFootballContent(item, holder);
				setActivityContent(item.getLinkItem(), holder);
				break;
				
			case TENNIS:
				setTennisContent(item, holder);
				setActivityContent(item.getLinkItem(), holder);
				break;
				
			case BILLIARD:
				setBilliardContent(item, holder);
				setActivityContent(item.getLinkItem(), holder);
				break;
				
			case VTBN:
				setVTBNContent(item, holder);
				setActivityContent(item.getLinkItem(), holder);
				break;
				
			default:
				holder.msg.setText(item.getM());
				setActivityContent(item.getLinkItem(), holder);
				break;
			}
			
			if (TextUtils.isEmpty(holder.score.getText())) {
				holder.score.setVisibility(View.GONE);
			} else {
				holder.score.setVisibility(View.VISIBLE);
			}
			
			if (TextUtils.isEmpty(holder.time.getText())) {
				holder.time.setVisibility(View.GONE);
			} else {
				holder.time.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Clears add and time_extra first because a recycled row may still hold another item's text.
	 * With a non-empty T, time shows T with a leading "-" (T "12" shows "-12"), S goes in brackets
	 * into time_extra, and setAddScore fills the point gain. Otherwise time shows S alone. add is
	 * hidden at the end if it ended up empty.
	 */
	private void setNBAContent(WordLiveItem item, ViewHolder holder) {
		
		holder.add.setText("");
		holder.time_extra.setText("");
		
		if (!"".equals(item.getT())) {
			
			holder.time.setText("-" + item.getT());
			
			if (!"".equals(item.getS())) {
				holder.time_extra.setText("(" + item.getS() + ")");
			} else {
				holder.time_extra.setText("");
			}
			
			setAddScore(item, holder);
		} else if (!"".equals(item.getS())){
			holder.time.setText(item.getS());
		} else {
			holder.time.setText("");
		}
		holder.msg.setText(item.getM());
		holder.score.setText(item.getScore());
		
		if (TextUtils.isEmpty(holder.add.getText())) {
			holder.add.setVisibility(View.GONE);
		} else {
			holder.add.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * add is hidden here, so no point gain shows for CBA rows. time shows S, and score shows the
	 * string trim stored.
	 */
	private void setCBAContent(WordLiveItem item, ViewHolder holder) {
		holder.add.setVisibility(View.GONE);
		if (!TextUtils.isEmpty(item.getS())) {
			holder.time.setText(item.getS());
		} else {
			holder.time.setText("");
		}
		holder.msg.setText(item.getM());
		holder.score.setText(item.getScore());
	}
	
	/**
	 * Football takes its time from T. The score shows only when both S1 and S2 are non-empty; for
	 * example, "2" and "1" give "2-1".
	 */
	private void setFootballContent(WordLiveItem item, ViewHolder holder) {
		if (!"".equals(item.getT())) {
			holder.time.setText(item.getT());
		} else {
			holder.time.setText("");
		}
		holder.msg.setText(item.getM());
		
		if (!TextUtils.isEmpty(item.getS1()) && !TextUtils.isEmpty(item.getS2())) {
			holder.score.setText(item.getS1() + "-" + item.getS2());
		} else {
			holder.score.setText("");
		}
	}
	
	/**
	 * Tennis puts S in the time view and T in the score view.
	 */
	private void setTennisContent(WordLiveItem item, ViewHolder holder) {
		holder.time.setText(item.getS());
		holder.msg.setText(item.getM());
		holder.score.setText(item.getT());
	}
	
	/**
	 * Billiards joins S1 and S2 with a dash, without an emptiness check.
	 */
	private void setBilliardContent(WordLiveItem item, ViewHolder holder) {
		holder.time.setText(item.getS());
		holder.msg.setText(item.getM());
		holder.score.setText(item.getS1() + "-" + item.getS2());
	}
	
	/**
	 * Q picks a 1-based entry from the per-period score arrays: Q 2 reads index 1 of both arrays.
	 * The bounds check keeps Q from reading outside either array. When Mt is "1", the S21/S22 pair
	 * goes to score and the period pair to time; otherwise the period pair goes to score and S to
	 * time.
	 */
	private void setVTBNContent(WordLiveItem item, ViewHolder holder) {
		// 1代表上方比分
		if ("1".equals(item.getMt())) {
			holder.score.setText(item.getS21() + "-" + item.getS22());
			if (item.getTeam1_scores() != null && item.getTeam2_scores() != null && item.getQ() >= 1
					&& item.getQ() <= item.getTeam1_scores().length
					&& item.getQ() <= item.getTeam2_scores().length) {
				holder.time.setText(item.getTeam1_scores()[item.getQ() - 1] + "-" + item.getTeam2_scores()[item.getQ() - 1]);
			}
		} else {
			holder.time.setText(item.getS());
			if (item.getTeam1_scores() != null && item.getTeam2_scores() != null && item.getQ() >= 1
					&& item.getQ() <= item.getTeam1_scores().length
					&& item.getQ() <= item.getTeam2_scores().length) {
				holder.score.setText(item.getTeam1_scores()[item.getQ() - 1] + "-" + item.getTeam2_scores()[item.getQ() - 1]);
			}
		}
		holder.msg.setText(item.getM());
	}
	
	/**
	 * A null link changes nothing. Each link kind puts a bracketed tag before the title in msg and
	 * decides which of imageLayout, pic and imagePlayView show. It also attaches a click listener
	 * to itemLayout that opens the matching screen through JumpUtil.
	 */
	private void setActivityContent(final LinkItem item, ViewHolder holder) {
		if (item != null) {
			LinkItem.Extra extra = item.getExtra();
			switch (item.getAcType()) {
			
			case news:
				holder.msg.setText("[新闻]" + item.getTitle());
				holder.imagePlayView.setVisibility(View.GONE);
				if (extra != null) {
					holder.imageLayout.setVisibility(View.VISIBLE);
					holder.pic.setVisibility(View.VISIBLE);
					AppUtils.setIcon(extra.getUrl(), holder.pic, PIC_TYPE.NEWS_PIC);
				} else {
					holder.imageLayout.setVisibility(View.GONE);
					holder.pic.setVisibility(View.GONE);
				}
				
				holder.itemLayout.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = JumpUtil.getNewsText(activity,item.getHref());
						activity.startActivity(intent);
					}
				});
				break;
				
			case slide:
				holder.msg.setText("[图集]" + item.getTitle());
				holder.imagePlayView.setVisibility(View.GONE);
				if (extra != null){
					AppUtils.setIcon(extra.getImg_url(), holder.pic, PIC_TYPE.NEWS_PIC);
					holder.imageLayout.setVisibility(View.VISIBLE);
					holder.pic.setVisibility(View.VISIBLE);
				} else {
					holder.imageLayout.setVisibility(View.VISIBLE);
					holder.pic.setVisibility(View.GONE);
				}
				
				holder.itemLayout.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = JumpUtil.getAlbumActivity(activity,item.getHref());
						activity.startActivity(intent);
					}
				});
				break;
				
			case video:
				holder.msg.setText("[视频]" + item.getTitle());
				holder.imageLayout.setVisibility(View.VISIBLE);
				holder.pic.setVisibility(View.VISIBLE);
				holder.imagePlayView.setVisibility(View.VISIBLE);
				if (extra != null && !TextUtils.isEmpty(extra.getImagelink())) {
					AppUtils.setIcon(extra.getImagelink(), holder.pic, PIC_TYPE.NEWS_PIC);
				}
				
				holder.itemLayout.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// The href is first resolved through RequestNewsAllUrl.getVidByUrl. The
						// player opens only in the callback, whose response is cast to a String.
						RequestNewsAllUrl.getVidByUrl(item.getHref(),new Callback() {
							
							@Override
							public void handleMessage(Object response)
							{								
								if(null != activity)
								{
									activity.startActivity(JumpUtil.startSingleVideoPlay(activity,(String)response));
								}																	
							}
						});
					}
				});
				break;
				
			case guess:
				holder.msg.setText("[竞猜]" + item.getTitle());
				holder.imagePlayView.setVisibility(View.GONE);
				holder.imageLayout.setVisibility(View.GONE);
				holder.pic.setVisibility(View.GONE);
				// The click handler is attached only when href is non-empty. Without a valid Weibo
				// session the login dialog opens; with one, web cookies are requested before the
				// quiz page opens.
				if(!"".equals(item.getHref())){
					holder.itemLayout.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							LogModel.getInstance().addEvent("quizebutton");
							if (!WeiboModel.getInstance().isSessionValid(activity)) {
								new WeiboDialog(activity).show();
							} else {
								SinaCookiesUtil.httpReqAllWebCookie(activity);
								JumpUtil.getQuizHistory(activity, false,
										item.getHref(), true, "竞猜");
							}
						}
					});
				}
				break;
				
			case game:
				holder.msg.setText("[游戏]"+item.getTitle());
				holder.imagePlayView.setVisibility(View.GONE);
				holder.imageLayout.setVisibility(View.GONE);
				holder.pic.setVisibility(View.GONE);
				if(!"".equals(item.getHref())){
					holder.itemLayout.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							JumpUtil.getQuizHistory(activity, false,item.getHref(), true, "游戏");
						}
					});	
				}
				break;
				
			case image:
				holder.imagePlayView.setVisibility(View.GONE);
				holder.pic.setVisibility(View.VISIBLE);
				holder.imageLayout.setVisibility(View.VISIBLE);
				final String url = item.getHref();
				// Gif links open the gif viewer and other images open the touch image viewer. Off
				// Wi-Fi, the gif preview is fetched through a resized-image URL wrapping the gif
				// address at size 198_132, instead of the gif itself.
				if (url.endsWith(".gif")) {
					holder.msg.setText("[gif图]" + item.getTitle());
					String icon_url  =url;
					if(!NetworkUtil.isWifiMode(activity)) {
						icon_url = 	String.format("http://images.example/auto/crop?img=%s&size=198_132", url);
					} 
					AppUtils.setIcon(icon_url, holder.pic, PIC_TYPE.NEWS_PIC);
				} else {
					holder.msg.setText("[图片]" + item.getTitle());
					AppUtils.setIcon(item.getHref(), holder.pic, PIC_TYPE.NEWS_PIC);
				}
				
				holder.itemLayout.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (url.endsWith(".gif")) {
							JumpUtil.gifFragment(activity, url);
						}else{
							JumpUtil.getImageTouchActivity(activity, url);
						}
					}
				});
				break;
			default:
				holder.msg.setText(item.getTitle());
				holder.imagePlayView.setVisibility(View.GONE);
				holder.imageLayout.setVisibility(View.GONE);
				holder.pic.setVisibility(View.GONE);
				if(!"".equals(item.getHref())){
					holder.itemLayout.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							JumpUtil.getQuizHistory(activity, false,item.getHref(), true, "网页");
						}
					});	
				}
					break;
			}
		}
	}
	
	/**
	 * Shows the point gain trim stored, with the matching team's icon on its left. Team 1's icon
	 * is attached only once d1 exists. For team 2, d2 is passed as is, so no icon shows while it
	 * is null. The id1 and id2 comparisons rely on setMatchItem having run for an NBA match.
	 */
	private void setAddScore(WordLiveItem item, ViewHolder holder) {
		holder.add.setText(item.getAdd());
		if (id1.equals(item.getTeamid()) && d1 != null) {
			holder.add.setCompoundDrawables(d1,null,null,null);
			holder.add.setVisibility(View.VISIBLE);
		} else if (id2.equals(item.getTeamid())) {
			holder.add.setCompoundDrawables(d2,null,null,null);
			holder.add.setVisibility(View.VISIBLE);
		}else {
			holder.add.setCompoundDrawables(null,null,null,null);
		}
	}
	
	/**
	 * Picks flag1 or flag2 and loads it at a square size of match_item_icon_height. The result
	 * reaches d1 or d2 only through the completion callback, and no refresh is requested, so only
	 * rows bound afterwards show it. For person disciplines, the bitmap is first rounded with a
	 * corner radius of half its width.
	 */
	private void setTeamIcon(final MatchItem item,final boolean isTeam1) {
		String url;
		if(isTeam1){
			url = item.getFlag1();
		}
		else{
			url = item.getFlag2();
		}
		if (!TextUtils.isEmpty(url)) {
			int size = activity.getResources().getDimensionPixelOffset(R.dimen.match_item_icon_height);
			ImageSize imageSize = new ImageSize(size, size);
			ImageLoader.getInstance().loadImage(url, imageSize, new ImageLoadingListener() {
				@Override
				public void onLoadingStarted(String imageUri, View view) {
					
				}
				
				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
					
				}
				
				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					if(loadedImage !=null)
					{
						if (MatchItem.isPersonOfTeam(item.getDiscipline()))
						{//区分是球队还是人物 人物需要转成圆形图
							loadedImage = BitmapUtil.getRoundedCornerBitmap(loadedImage, loadedImage.getWidth() / 2);
						}
						if(loadedImage != null){
							setDrawable(isTeam1,loadedImage);
						}
						
					}
					
				}
				
				@Override
				public void onLoadingCancelled(String imageUri, View view) {
					
				}
			});
		}
	}
	
	/**
	 * Wraps the shrunken bitmap and sets its bounds to its intrinsic size, because
	 * setCompoundDrawables draws using the bounds already set on the drawable.
	 */
	private void setDrawable(boolean isTeam1,Bitmap bitmap){
		BitmapDrawable d = new BitmapDrawable(activity.getResources(), zoomBitmap(bitmap));
		int w = d.getIntrinsicWidth(); 
		int h = d.getIntrinsicHeight();
		d.setBounds(0, 0, w,h );
		if (isTeam1) {
			d1 = d;
		}else {
			d2 = d;
		}
	}
	
	/**
	 * Scales both sides by 0.7 with filtering into a new bitmap, so a 100x100 icon becomes 70x70.
	 */
	private Bitmap zoomBitmap(Bitmap old) {
		int width = old.getWidth();
		int height = old.getHeight();
		Matrix matrix = new Matrix();
		float scaleX = (float) 0.7 ;
		float scaleY = (float) 0.7 ;
		matrix.postScale(scaleX, scaleY);
		Bitmap newbmp = Bitmap.createBitmap(old, 0, 0, width, height,
					matrix, true);
	   return newbmp;
	}
	
	/**
	 * Cached view lookups for one row, stored as the row's tag. Which fields are set depends on
	 * the layout type chosen in getView.
	 */
	private class ViewHolder {
		View upLine;
		ImageView circleView;
		TextView time;
		ImageView pic;
		ImageView imagePlayView;
		TextView time_extra;
		TextView score;
		TextView add;
		TextView msg;
		RelativeLayout imageLayout;
		RelativeLayout itemLayout;
	}

}
