/*
 * Collects static helpers that the app's screens share. They pack extras into Bundles under fixed
 * "key_*" names, build or start activity intents, post notifications, and read values from
 * Config.properties and shared preferences. They also turn timestamps into relative "minutes/hours
 * ago" text and show images through the shared ImageLoader with three preset option sets. All
 * state is static: four SimpleDateFormat instances, a cached status bar height and the image
 * options. The date helpers form a chain: getWeiboTime parses with simpleWeibo, reformats with
 * SDF_CommentList and hands both to getLastTime, which parses the string again through
 * getCalendar.
 */
package cn.com.galvevio.sports.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.app.AlbumImageActivity;
import cn.com.galvevio.sports.app.CommentListActivity;
import cn.com.galvevio.sports.app.ImageTouchActivity;
import cn.com.galvevio.sports.app.LoadingActivity;
import cn.com.galvevio.sports.app.MainActivity;
import cn.com.galvevio.sports.app.NewsActivity;
import cn.com.galvevio.sports.app.SecondContentActivity;
import cn.com.galvevio.sports.app.SettingsActivity;
import cn.com.galvevio.sports.fragment.ShareFragment;
import cn.com.galvevio.sports.parser.MatchItem;
import cn.com.galvevio.update.UpdateAsyncTask;

import com.lorlator.util.SharedPreferenceData;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import custom.android.util.CommonUtil;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.util.EncodingUtils;

public class SportsUtil {
	
	/**
	 * Uses Locale.US so English day and month names parse whatever the device locale is.
	 */
	public static SimpleDateFormat simpleWeibo = new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.US);
	
	/**
	 * Has no year; getCalendar falls back to it, and getLastTime uses it for the absolute form of
	 * a time.
	 */
	public static SimpleDateFormat simpleDateFormat_NewsText = new SimpleDateFormat("MM-dd HH:mm");
	public static SimpleDateFormat SDF_CommentList = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	public static SimpleDateFormat simpleDateFormat_BeginTime = new SimpleDateFormat("HH:mm");
	
	/**
	 * Cached status bar height in pixels, 0 until first computed
	 */
	public static int state_bar_height = 0;
	/**
	 * Used by setIcon when isRaidus is true: fades in over 500 ms, caches in memory and on disk,
	 * and shows avator_icon when the URI is empty or loading fails.
	 */
	private static DisplayImageOptions avatorOptions = new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.imageScaleType(ImageScaleType.EXACTLY)
		.displayer(new FadeInBitmapDisplayer(500))
		.resetViewBeforeLoading(true)
		.considerExifParams(true)
        .showImageForEmptyUri(R.drawable.avator_icon)
        .showImageOnFail(R.drawable.avator_icon).build();
	
	/**
	 * Same settings as avatorOptions except the placeholder, which is hotnews_image_load_bg.
	 */
	private static DisplayImageOptions newsOptions = new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.imageScaleType(ImageScaleType.EXACTLY)
		.displayer(new FadeInBitmapDisplayer(500))
		.resetViewBeforeLoading(true)
		.considerExifParams(true)
        .showImageForEmptyUri(R.drawable.hotnews_image_load_bg)
        .showImageOnFail(R.drawable.hotnews_image_load_bg).build();

	/**
	 * Has no fade-in displayer, unlike the other two sets, so big icons appear at once; logo_bg is
	 * the placeholder.
	 */
	private static DisplayImageOptions bigIconOptions = new DisplayImageOptions.Builder()
	    .cacheInMemory(true)
	    .cacheOnDisc(true)
	    .imageScaleType(ImageScaleType.EXACTLY)
	    .resetViewBeforeLoading(true)
	    .considerExifParams(true)
	    .showImageForEmptyUri(R.drawable.logo_bg)
	    .showImageOnFail(R.drawable.logo_bg).build();
	
	public static Bundle getHomeArgs(int tab){
		Bundle args = new Bundle();
		args.putInt("key_tab", tab);
		return args;
	}
	
	/**
	 * The ad argument is stored under key_url, so readers must look it up there.
	 */
	public static Bundle getProjectArgs(String id,String name,String type,String ad,int tab){
		Bundle args = new Bundle();
		args.putString("key_id", id);
		args.putString("key_name", name);
		args.putString("key_type", type);
		args.putString("key_url", ad);
		args.putInt("key_tab", tab);
		return args;
	}
	
	/**
	 * tagName is stored under key_parentId and subtitle under key_live_mode, so readers must use
	 * those keys.
	 */
	public static Bundle getTeamArgs(String teamId,String name,String type,String logo,String tagName,String subtitle,int tabIndex){
		Bundle args = new Bundle();
		args.putString("key_id", teamId);
		args.putString("key_name", name);
		args.putString("key_type", type);
		args.putString("key_logo", logo);
		args.putString("key_parentId", tagName);
		args.putString("key_live_mode", subtitle);
		args.putInt("key_tab", tabIndex);
		return args;
	}
	
	public static Bundle getMatchDetailArgs(String hash){
		Bundle args = new Bundle();
		args.putString("key_id", hash);
		return args;
	}
	
	/**
	 * A subhash of 3 gives group "1"; any other value gives "0".
	 */
	public static Bundle getCommentArgs(String hash, int subhash, int style){
		Bundle args = new Bundle();
		String key_group = "0";
		if(3 == subhash){ // group == 1
			key_group = "1";
		}
		
		args.putString("key_id", hash);
		// The key is spelled key_grpup, and readers must use the same spelling.
		args.putString("key_grpup", key_group);
		args.putInt("key_type", subhash);
		args.putInt("key_style_title", style);
		
		return args;
	}
	
	/**
	 * Follows the same group rule as getCommentArgs but fixes the title style at 1; key_item_json
	 * is written only when mi is non-null, so readers may find it absent.
	 */
	public static Bundle getCommentListArgs(String hash, int subhash, String title, String newsurl, MatchItem mi){
		Bundle args = new Bundle();
		String key_group = "0";
		if(3 == subhash){ // group == 1
			key_group = "1";
		}
		
		args.putString("key_id", hash);
		args.putString("key_grpup", key_group);
		args.putInt("key_type", subhash);
		args.putInt("key_style_title", 1);
		args.putString("key_title", title);
		args.putString("key_url", newsurl);
		if(mi != null){
		    args.putString("key_item_json", mi.toString());
		}
		return args;
	}
	
	/**
	 * With no arguments this stores an empty array under key_url.
	 */
	public static Bundle getVideoHighlight(String ... url){
		Bundle args = new Bundle();
		args.putStringArray("key_url", url);
		return args;
	}
	
	public static Bundle getSendToWeiboArgs(String hash,String type,String jsonString){
		Bundle args = new Bundle();
		args.putString("key_id",hash);
		args.putString("key_type",type);
		args.putString("key_item_json", jsonString);
		return args;
	}

	/**
	 * FLAG_ACTIVITY_CLEAR_TOP reuses an existing MainActivity in the task and finishes the
	 * activities above it; key_tab is 0 when coming from a notification and 1 otherwise.
	 */
	public static void startMainActivity(Context context,boolean hasNotificaction){
		Intent intent = new Intent();
		intent.setClass(context, MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("key_tab", hasNotificaction?0:1);
		context.startActivity(intent);
	}
	
	public static void startMainActivity(Context context){
		startMainActivity(context, false);
	}

	/** The older picture-album page (AlbumImageActivity); the caller adds "id", "sid" and the title. */
	public static Intent getAblumActivityIntent(Context context){
		return new Intent(context, AlbumImageActivity.class);
	}

	/** The older article page (NewsActivity); the caller adds "url", the title and the comment count. */
	public static Intent getNewsActivityIntent(Context context){
		return new Intent(context, NewsActivity.class);
	}

	/** The older comment list (CommentListActivity); the caller adds the news it belongs to. */
	public static Intent getCommentActivityIntent(Context context){
		return new Intent(context, CommentListActivity.class);
	}

	/** The older second-level page (SecondContentActivity) showing the page of this type (key_fragment_type). */
	public static Intent getSecondActivityIntent(Context context, int type){
		Intent intent = new Intent(context, SecondContentActivity.class);
		intent.putExtra("key_fragment_type", type);
		return intent;
	}

	/** The older settings page (SettingsActivity). */
	public static void startSettingActivity(Context context){
		context.startActivity(new Intent(context, SettingsActivity.class));
	}

	public static Intent getImageTouchActivityIntent(Context context){
		Intent intent = new Intent();
		intent.setClass(context, ImageTouchActivity.class);
		return intent;
	}

	/**
	 * The flag is written before the dialog appears, so the prompt shows at most once, even when
	 * the user cancels.
	 */
	public static void createShortCut(Context context){
		boolean hascut = SharedPreferenceData.getBooleanSp(context, R.string.sports_short_cut, false);
		if(!hascut){
			SharedPreferenceData.writeBooleanSp(context, R.string.sports_short_cut, true);
			CreateShortCutDialog(context);
		}
	}
	
	private static void CreateShortCutDialog(final Context context){
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(R.string.add_short_cut_message);
		builder.setPositiveButton(R.string.ok,new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Uses the application context so the shortcut call does not keep a reference to
				// the dialog's context.
				CommonUtil.addShorCut(context.getApplicationContext(), LoadingActivity.class.getName());
			}
		});
		builder.setNegativeButton(R.string.cancel, null);
		builder.create().show();
	}
	
	public static void checkUpdate(Activity context,boolean isAuto){
		UpdateAsyncTask task = new UpdateAsyncTask(context,isAuto);
		task.execute();
	}
	
	/**
	 * The result comes back to the activity's onActivityResult with REQUEST_APN_CODE.
	 */
	public static void startAPNActivity(Activity context,final int REQUEST_APN_CODE){
		Intent intent = new Intent(Settings.ACTION_APN_SETTINGS);
		context.startActivityForResult(intent, REQUEST_APN_CODE);
	}
	
	/**
	 * contlayout must contain views with the ids progressbar, icon and message. The progress bar
	 * is hidden in every case, and the icon and text are set before visibility is chosen. A state
	 * of 0 hides the icon and message; any other state shows them.
	 */
	public static void handlePageLoading(View contlayout,int loadingState,int resid,String message){
		ProgressBar mProgressBar = (ProgressBar)contlayout.findViewById(R.id.progressbar);
		if(mProgressBar.getVisibility() != View.GONE)
			mProgressBar.setVisibility(View.GONE);
		
		ImageView mIcon = (ImageView)contlayout.findViewById(R.id.icon);
		TextView mMessage = (TextView)contlayout.findViewById(R.id.message);
		mIcon.setImageResource(resid);
		mMessage.setText(message);
		 
		switch (loadingState) {
			case 0:
				mMessage.setVisibility(View.GONE);
				mIcon.setVisibility(View.GONE);
				break;
			default:
				mMessage.setVisibility(View.VISIBLE);
				mIcon.setVisibility(View.VISIBLE);
				break;
		}
	}
	
	/**
	 * Returns without doing anything when the message is null or empty or the activity is null.
	 * object serves as both the PendingIntent request code and the notification id, and
	 * FLAG_UPDATE_CURRENT replaces the extras of an earlier PendingIntent with the same code.
	 */
	public static void showNotification(final Activity activity, final int object, String Message){
		if(Message==null || Message.length() <= 0 || activity == null )
			return ;
		NotificationManager mNM = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		Intent intent = new Intent(activity, MainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
		PendingIntent contentIntent = PendingIntent.getActivity(activity,
				object, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		
		Notification notify = new Notification();
		notify.icon = R.drawable.ic_block_luncher;
		notify.flags |= Notification.FLAG_AUTO_CANCEL;
		notify.tickerText = Message;
		notify.setLatestEventInfo(activity, "赛场速递", Message, contentIntent);
		mNM.notify(object, notify);
		// Cancels the same id right after posting it.
		mNM.cancel(object);
	}
	
	/**
	 * Unlike the other overload, this one takes the caller's title and target intent and sets
	 * DEFAULT_ALL. Auto-cancel clears it when tapped, and nothing is posted for a null context or
	 * empty text.
	 */
	public static void showNotification(Context context,int requstCode,String title,String text,Intent targetIntent){
		if(context != null && !TextUtils.isEmpty(text)){
			PendingIntent pi = PendingIntent.getActivity(context, requstCode, targetIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			Notification notification = new Notification();
			notification.icon = R.drawable.ic_block_luncher;
			notification.tickerText = text;
			notification.flags |= Notification.FLAG_AUTO_CANCEL;
			notification.defaults = Notification.DEFAULT_ALL;
			notification.setLatestEventInfo(context,title,text,pi);
			NotificationManager nm = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
			nm.notify(requstCode, notification);
		}
	}
	
	/**
	 * Returns "" when the asset cannot be opened. Otherwise it sizes the buffer from available(),
	 * fills it with one read and decodes it as UTF-8.
	 */
	public static String getFromAsset(Context context,String fileName){
		String res = "";
		try{
			InputStream in = context.getResources().getAssets().open(fileName);
			int length = in.available();
			byte [] buffer = new byte[length];
			in.read(buffer);
			res = EncodingUtils.getString(buffer, "UTF-8");
		}catch(IOException e){
			e.printStackTrace();
		}
		return res;
	}
	
	/**
	 * 是否为测试环境
	 */
	public static boolean isDebug(Context context){
		// Only the value "true", in any letter case, counts; a missing key gives false.
		String isDebug = CommonUtil.getProperties(context, "Config.properties", "DEBUG");
		return "true".equalsIgnoreCase(isDebug) ;
	}
	
	public static String getFrom(Context context){
		return CommonUtil.getProperties(context, "Config.properties", "FROM");
	}
	
	/**
	 * Merges the stored preference value with the config value. If they are equal and non-empty,
	 * that value is returned. If both are non-empty and differ, the result is "pref,config", for
	 * example "a" and "b" give "a,b". If the preference is empty, the config value is saved to it
	 * and returned. If both are empty, the result is "". The preference is written only while
	 * empty, so the first value seen persists.
	 */
	public static String getCHWM(Context context){
		String wm = "";
		String fromFirst = SharedPreferenceData.getStringSp(context, R.string.key_apk_wm_value);
		String fromLast = CommonUtil.getProperties(context, "Config.properties", "CHWM");
		
		if(fromFirst != null && fromFirst.length() > 0){
			if(fromFirst.equals(fromLast)){
				wm = fromFirst;
				return wm;
			}
			wm = fromFirst;
		}
		
		if(fromLast != null && fromLast.length() > 0){
			if(wm != null && wm.length() > 0){
				wm = new StringBuilder(wm).append(",").toString();
			}else{
				SharedPreferenceData.writeStringSp(context, R.string.key_apk_wm_value, fromLast);
			}
			wm = new StringBuilder(wm).append(fromLast).toString();
		}
		
		return wm;
	}
	
	public static String getWM(Context context){
		return CommonUtil.getProperties(context, "Config.properties", "WM");
	}
	
	/**
	 * Parsing with a ParsePosition returns null instead of throwing, so null or unparseable input
	 * gives "".
	 */
	public static String getWeiboTime(String time){
		if(time != null){
			Date d = simpleWeibo.parse(time, new ParsePosition(0));
			if (d != null) {
			    return getLastTime(SDF_CommentList, SDF_CommentList.format(d), d);
			}
		}
		
		return "";
	}
	
	/**
	 * time is in seconds and is multiplied to milliseconds before formatting as local HH:mm.
	 */
	public static String getBeginTime(long time){
		return simpleDateFormat_BeginTime.format(time*1000);
	}
	
	/**
	 * A null sdf falls back to simpleDateFormat_NewsText. The returned Calendar is the formatter's
	 * own instance, so when parsing fails it keeps whatever time it held before.
	 */
	private static Calendar getCalendar(SimpleDateFormat sdf,String time){
		if(sdf == null)
			sdf = simpleDateFormat_NewsText;
		Calendar cd = sdf.getCalendar();
		if(time != null){
			Date d = sdf.parse(time, new ParsePosition(0));
			if (d != null) {
				cd.setTime(d);
			}
		}
		return cd;
	}
	
	/**
	 * The age is now minus the time parsed from the string, while d supplies the absolute text. A
	 * future or equal time gives MM-dd HH:mm, and under 60 s gives "". Under 60 minutes gives
	 * whole minutes, for example 150000 ms gives "2分钟前". Under 24 hours gives whole hours, for
	 * example 7200000 ms gives "2小时前". Anything older falls back to the absolute form.
	 */
	public static String getLastTime(SimpleDateFormat sdf,String time,Date d){
		if(time != null){
				long millis = Calendar.getInstance().getTimeInMillis()-getCalendar(sdf,time).getTimeInMillis();
				if(millis <= 0){
					return simpleDateFormat_NewsText.format(d);
				}
				// Less than a minute falls through to the final return "".
				if((millis/1000) < 60){
					// 不足一分钟不显示
				}else if((millis/60000) < 60){
					return (millis/60000)+"分钟前";
				}else if((millis/3600000) < 24){
					return (millis/3600000)+"小时前";
				}else{
						return simpleDateFormat_NewsText.format(d);
				}
		}
		return "";
	}
	
	/**
	 * The pattern needs a space after the link. Only the first link is swapped for a fixed-length
	 * short link, so every link counts at that length, and the result is the remaining allowance,
	 * which goes negative when the content is too long.
	 */
	public static Integer getRestCharNum(String microBlogContent){
		// 计算剩余字数，若有连接，替换为默认新浪长度的链接。（微博中规定）
		// 匹配有链接的字符串。
		Pattern p = Pattern.compile("http://[^\\s]+ ");
		Matcher m = p.matcher(microBlogContent);
		// 只替换第一个链接。
		if (m.find()) {
			m.toMatchResult();
			// 将新浪转换为默认长度。
			microBlogContent = m.replaceFirst("http://t.cn/zTMN6Hc ");
		}

		int restNum = ShareFragment.MaxWeiboContentTextNum.intValue() - microBlogContent.length();
		return restNum;
	}
	
	/**
	 * Computes densityDpi/160 times value, plus 0.5 before truncation to round. For example, 240
	 * dpi and 25 give 37.5 + 0.5, which truncates to 38.
	 */
	public static int changeDpiToPx(Context context,int value){
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		int res = (int) (dm.densityDpi/160F*value + 0.5);
		return res;
	}
	
	/**
	 * 获取状态栏高度
	 * @return The state bar height 
	 */
	public static int getStatuBarHeight(Context context){
		if(state_bar_height != 0)
			return state_bar_height;
		try {
		    Class<?> c = Class.forName("com.android.internal.R$dimen");
		    Object obj = c.newInstance();
		    Field field = c.getField("status_bar_height");
		    int x = Integer.parseInt(field.get(obj).toString());
		    state_bar_height = context.getResources().getDimensionPixelSize(x);
		} catch (Exception e) {
			state_bar_height = changeDpiToPx(context,25);
		    e.printStackTrace();
		}
		return state_bar_height;
	}
	
	public static void setIcon(String logoUrl,ImageView logoView){
		setIcon(logoUrl, logoView,false);
	}
	
	/**
	 * The choice only changes the placeholder image: avatar options when isRaidus is true, news
	 * options otherwise.
	 */
	public static void setIcon(String logoUrl,ImageView logoView,boolean isRaidus){
		if(isRaidus)
			ImageLoader.getInstance().displayImage(logoUrl, logoView, avatorOptions);
		else
			ImageLoader.getInstance().displayImage(logoUrl, logoView, newsOptions);
	}
	
	public static void setBigIcon(String logoUrl,ImageView logView){
		ImageLoader.getInstance().displayImage(logoUrl, logView,bigIconOptions);
	}
	
	/**
	 * Both axes scale by dstWidth/width, which keeps the aspect ratio; for example, 200x100 with
	 * dstWidth 100 gives sx 0.5 and a 100x50 result.
	 */
	public static Bitmap createScaledBitmap(Bitmap src, int dstWidth, boolean filter) {  
		Matrix m = new Matrix();  
		int width = src.getWidth();  
		int height = src.getHeight();  
		float sx = (float) dstWidth / width;  
		m.setScale(sx, sx);  
		Bitmap b = Bitmap.createBitmap(src, 0, 0, width, height, m, filter);  
		return b;  
	}
	
	/**
	 * Maps football to "1", basketball to "2", tennis to "8", billiard to "7" and vtbn to "4"; any
	 * other value gives "1". tennis and billiard are compared case-sensitively, the others
	 * case-insensitively.
	 */
	public static String getType(String type){
		return type.equalsIgnoreCase("football") ? "1" : type
				.equalsIgnoreCase("basketball") ? "2" : type
				.equals("tennis") ? "8" : type
				.equals("billiard") ? "7" : type.equalsIgnoreCase("vtbn") ? "4" : "1";
	}
	
	/**
	 * Returns false when the Variable flag is off; otherwise it returns true only while the
	 * current time lies between the two fixed calendar points, both ends included. Calendar.set
	 * leaves the seconds and milliseconds taken from the current time.
	 */
	public static boolean isDisplayAGGuide(Context context) {
		// 仅在指定日期区间内显示引导图
		boolean isDisplayAGGuide = false;
		if (!Variable.getInstance().isAGGuide())
			return isDisplayAGGuide;
		Calendar cal = Calendar.getInstance();
		cal.set(2014, 8, 18, 0, 0);
		Calendar calend = Calendar.getInstance();
		calend.set(2014, 9, 6, 0, 0);
		long deta = System.currentTimeMillis() - cal.getTimeInMillis();
		long detaend = calend.getTimeInMillis() - System.currentTimeMillis();
		if (deta >= 0 && detaend >= 0) {
			isDisplayAGGuide = true;
		}
		return isDisplayAGGuide;
	}
	
	/**
	 * 半角转全角
	 */
	public static String ToSBC(String input) {
		char c[] = input.toCharArray();
		for (int i = 0; i < c.length; i++) {
			if (c[i] == ' ') {
				c[i] = '\u3000';
			} else if (c[i] > ' ' && c[i] < '\177') {
				c[i] = (char) (c[i] + 65248);
			}
		}
		return new String(c);
	}
	/**
	 * 全角转半角
	 */
	public static String ToDBC(String input) {
		char c[] = input.toCharArray();
		for (int i = 0; i < c.length; i++) {
			if (c[i] == '\u3000') {
				c[i] = ' ';
			} else if (c[i] > '\uff00' && c[i] < '\uff5f') {
				c[i] = (char) (c[i] - 65248);

			}
		}
		String returnString = new String(c);
		return returnString;
	}
}
