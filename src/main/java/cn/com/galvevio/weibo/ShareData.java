/*
 * Holds one Weibo share (post text, comment, image, video and screenshot paths, page URL, type)
 * and either hands it to a share screen as a Bundle or posts it directly. ShareData(Activity)
 * creates a handler on the calling thread. ShowShareWeiboUI and ShareWeiboDirectly wait 200 ms,
 * can first save a screenshot of the window, then send the handler a message. The handler either
 * opens the share UI through JumpUtil or starts a ShareWeiboAsyncTask, which fits the comment to
 * the length limit, assembles the text and calls WeiboModel off the main thread. ShareData(Intent)
 * rebuilds the fields from extras written by putExtra and sets no activity or handler.
 */
package cn.com.galvevio.weibo;

import android.content.ContentValues;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import cn.com.galvevio.file.DownLoadManager;
import cn.com.galvevio.sports.share.SinaHttpResponse;
import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.fragment.ShareFragment;
import cn.com.galvevio.sports.parser.MatchItem;
import cn.com.galvevio.sports.utils.JumpUtil;
import cn.com.galvevio.sports.weibo.WeiboModel;
import cn.com.galvevio.utils.EnumUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ShareData {
	public String screenShotUrl;
	public String imageContentUrl = null;
	public String videoContentUrl = null;
	public String content = null;
	public String comment = null;
	public String pageUrl = null;
	public String id = null;
	public DataType dataType = DataType.ENews;

	private Activity thisActivity = null;
	private Handler handler = null;
	private ShareWeiboAsyncTask shareWeiboAsyncTask = null;
	/**
	 * Number of characters by which URLs in the text exceed WEIBO_URL_LEN. onPreExecute adds it to
	 * the space reserved before the comment budget is worked out.
	 */
	public int urlDeltaLength = 0;

	/**
	 * A URL longer than this adds its excess length to urlDeltaLength.
	 */
	private final int WEIBO_URL_LEN = 19;
	public boolean showShareImage = true;
	/** The signed-in Weibo user's row (UsersInfoTable) that a comment is sent as, or null. */
	public ContentValues usersValues;
	/**
	 * Each instance runs once. initHandler only starts a new one when no earlier task exists or
	 * the last one has finished.
	 */
	private class ShareWeiboAsyncTask extends AsyncTask<Void, Integer, SinaHttpResponse> {

		@Override
		protected void onPreExecute() {
			String share_source = thisActivity.getString(R.string.share_source);
			String str_blank = " ";
			// Reserved length is the source tag plus urlDeltaLength plus one separator. Example
			// with a 10-char tag, delta 5, a 40-char content and a limit of 140: budget is 140 -
			// 40 - 16 = 84, so a 100-char comment is cut to 84 and the separator becomes an
			// ellipsis.
			int leaveContentLenLimit = share_source.length() + urlDeltaLength + str_blank.length();
			if (content != null) {
				leaveContentLenLimit = ShareFragment.MaxWeiboContentTextNum - content.length() - leaveContentLenLimit;
				if (comment != null) {
					int len = comment.length();
					// If the budget is zero or negative, the comment is kept whole.
					if (leaveContentLenLimit > 0 && len > leaveContentLenLimit) {
						comment = comment.substring(0, leaveContentLenLimit);
						str_blank = "…";
					}
				}

			}
			// Null parts become empty so the concatenation below never contains the text "null".
			if (comment == null) {
				comment = "";
			}
			if (content == null) {
				content = "";
			}
			if (pageUrl == null) {
				pageUrl = "";
			}

			// content now holds the whole post in this order; comment stays separate for the
			// request.
			content = comment + str_blank + content + pageUrl + share_source;
		}

		@Override
		protected SinaHttpResponse doInBackground(Void... params) {
			SinaHttpResponse sinaRes = null;
			if (dataType == DataType.ENewsComment) {
				sinaRes = WeiboModel.getInstance().shareNewsWithPicToWeibo(ShareData.this);
			} else if (dataType == DataType.EMatchComment) {
				if (screenShotUrl != null && !screenShotUrl.trim().equals("")) {
					sinaRes = WeiboModel.getInstance().shareNewsOrMatchWithScreenShot(ShareData.this);
				} else {
					sinaRes = WeiboModel.getInstance().shareNewsWithPicToWeibo(ShareData.this);
				}
			}
			return sinaRes;
		}

	}

	public ShareData(Activity activity) {
		super();
		thisActivity = activity;
		initHandler();
	}

	/**
	 * No activity or handler is set here, so this instance only carries data.
	 */
	public ShareData(Intent intent) {
		super();
		getExtra(intent);
	}

	/**
	 * After 200 ms on the handler's thread, message 0 opens the share screen with the putExtra
	 * bundle.
	 */
	public void ShowShareWeiboUI(final Boolean needScreenShot) {
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				if (needScreenShot) {
					getSharePage(thisActivity);
				}
				handler.sendMessage(handler.obtainMessage(0));
			}
		}, 200);

	}

	/**
	 * Does nothing unless the Weibo session is valid. Message 1 starts the background post.
	 */
	public void ShareWeiboDirectly(final boolean needScreenShot) {
		if (WeiboModel.getInstance().isSessionValid(thisActivity)) {
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {
					if (needScreenShot) {
						getSharePage(thisActivity);
					}
					handler.sendMessage(handler.obtainMessage(1));
				}
			}, 200);
		}
	}

	private void initHandler() {
		// Bound to the constructor thread's looper, so the constructor must run on a thread that
		// has one, and handleMessage runs there.
		handler = new Handler(Looper.myLooper()) {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 0:
					JumpUtil.weiboShare(thisActivity, putExtra());
					break;
				case 1:
					// A request that arrives while a task is pending or running is dropped.
					if (shareWeiboAsyncTask == null || shareWeiboAsyncTask.getStatus().equals(AsyncTask.Status.FINISHED)) {
						shareWeiboAsyncTask = new ShareWeiboAsyncTask();
						shareWeiboAsyncTask.execute(new Void[] { null });
					}
					break;
				}
			}
		};
	}

	/**
	 * Keys must match those read in getExtra. The type travels as its int code.
	 */
	public Bundle putExtra() {
		Bundle args = new Bundle();
		args.putString("screenShotUrl", screenShotUrl);
		args.putString("imgUrl", imageContentUrl);
		args.putString("videoUrl", videoContentUrl);
		args.putString("content", content);
		args.putString("pageUrl", pageUrl);
		args.putString("comment", comment);
		args.putInt("type", dataType.getValue());
		args.putInt("urlDeltaLength", urlDeltaLength);
		args.putBoolean("ShowImage", showShareImage);
		return args;
	}

	private void getExtra(Intent intentShare) {
		if (intentShare != null) {
			screenShotUrl = intentShare.getStringExtra("screenShotUrl");
			imageContentUrl = intentShare.getStringExtra("imgUrl");
			videoContentUrl = intentShare.getStringExtra("videoUrl");
			content = intentShare.getStringExtra("content");
			pageUrl = intentShare.getStringExtra("pageUrl");
			comment = intentShare.getStringExtra("comment");
			// A missing type falls back to EMatch's code. getType ignores the instance it is
			// called on.
			dataType = dataType.getType(intentShare.getIntExtra("type", DataType.EMatch.getValue()));
			urlDeltaLength = intentShare.getIntExtra("urlDeltaLength", 0);
			showShareImage = intentShare.getBooleanExtra("ShowImage", true);
		}
	}

	/**
	 * Draws the decor view's cache and crops off the status bar, using the visible frame's top as
	 * its height. The rest is saved as weibo_share.jpg and its path goes into screenShotUrl. Any
	 * exception is swallowed and leaves screenShotUrl unchanged.
	 */
	public void getSharePage(Activity thisActivity) {
		if (thisActivity != null) {
			Bitmap tmpBmp = null;
			View view = thisActivity.getWindow().getDecorView();
			view.setDrawingCacheEnabled(true);
			view.buildDrawingCache();
			Bitmap bitmap = view.getDrawingCache();
			Rect frame = new Rect();
			thisActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
			int statusBarHeight = frame.top;

			System.out.println(statusBarHeight);
			int width = thisActivity.getWindowManager().getDefaultDisplay().getWidth();
			int height = thisActivity.getWindowManager().getDefaultDisplay().getHeight() - statusBarHeight;
			try {
				tmpBmp = Bitmap.createBitmap(bitmap, 0, statusBarHeight, width, height);
				view.destroyDrawingCache();
				DownLoadManager downloadManager = new DownLoadManager(thisActivity);
				String filePath = downloadManager.getFilePathByName(thisActivity, "weibo_share.jpg");
				Uri screenShotUri = generateImage(tmpBmp, filePath);
				screenShotUrl = screenShotUri.getPath();
			} catch (Exception e) {

			}

		}
	}

	/**
	 * Writes JPEG at quality 60. Returns null for a null bitmap or an IOException, which makes the
	 * caller's getPath throw inside its catch.
	 */
	private Uri generateImage(Bitmap bitmap, String filePath) {
		Uri uri = null;
		if (bitmap != null) {
			FileOutputStream fileOutputStream = null;
			File file = new File(filePath);
			try {
				file.createNewFile();
				fileOutputStream = new FileOutputStream(file);
				bitmap.compress(Bitmap.CompressFormat.JPEG, 60, fileOutputStream);
				fileOutputStream.flush();
				uri = Uri.fromFile(file);
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (fileOutputStream != null) {
					try {
						fileOutputStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return uri;
	}

	/**
	 * Null when the session is not valid.
	 */
	public String getAccess_token() {
		String token = null;
		if (WeiboModel.getInstance().isSessionValid(thisActivity)) {
			token = WeiboModel.getInstance().getWeiboToken().getAccess_token();
		}
		return token;
	}

	/**
	 * Codes are consecutive within each group and declared in code order, which getType relies on.
	 */
	public enum DataType implements EnumUtils.EnumInterface {
		ENews(0x1000), ENewsText(0x1001), ENewsWithSlide(0x1002), ENewsWithVideo(0x1003), ENewsComment(0x1004),

		EMatch(0x2000), EMatchLiveVideoPresent(0x2001), EMatchLiveTextPresent(0x2002), EMatchOver(0x2003), EMatchLiveVideoDNS(
				0x2004), EMatchLiveTextDNS(0x2005), EMatchComment(0x2006), EWeiboComment(0x2007);

		private final int val;

		private DataType(int value) {
			val = value;
		}

		/**
		 * Converts a code to an index into values(). Example: 0x2006 gives 6 + ordinal of EMatch
		 * (5) = 11, which is EMatchComment. Codes below 0x1000, or past the last match type,
		 * return ENews.
		 */
		public DataType getType(int value) {
			int no = 0;
			if (value < EMatch.getValue()) {
				no = value - ENews.getValue();
			} else {
				// match types follow the news types in declaration order
				no = value - EMatch.getValue() + EMatch.ordinal();
			}
			if (no >= 0 && no < values().length) {
				return values()[no];
			} else {
				return ENews;
			}
		}

		@Override
		public int getValue() {
			return val;
		}

		@SuppressWarnings("unchecked")
		@Override
		public <T> T getEnum(int val) {
			// Delegates to EnumUtils with ENews as the fallback.
			return (T) EnumUtils.getMyEnum(DataType.class, val, (DataType) getDefaultValue());
		}

		@SuppressWarnings("unchecked")
		@Override
		public <T extends Enum<T>> T getDefaultValue() {
			return (T) ENews;
		}
	}

	/**
	 * Uses the match's own share title.
	 */
	public void initShareData(MatchItem data, String comment) {
		initShareData(data, comment, data.getShareTitle());
	}

	public void initShareData(MatchItem data, String comment, String mpwsShare_title) {
		this.comment = comment;
		String shareDateTime = data.getShareDateTime();
		// Statuses other than these three leave content and pageUrl as they were.
		switch (data.getStatus()) {
		// Upcoming match: date plus a video-live or text-live label and the title. The video link
		// is preferred as pageUrl.
		case FUTURE:
			if (data.getVideoLiveUrl() != null && !data.getVideoLiveUrl().trim().equals("")) {
				content = shareDateTime + " 视频直播" + mpwsShare_title + ":";
				pageUrl = data.getVideoLiveUrl();
			} else if (data.getLiveUrl() != null && !TextUtils.isEmpty(data.getLiveUrl())) {
				content = shareDateTime + " 文字直播" + mpwsShare_title + "：";
				pageUrl = data.getLiveUrl();
			} else {
				content = shareDateTime + " " + mpwsShare_title;
				pageUrl = data.getLiveUrl();
			}
			break;
		// The news and video URLs go inside the text and pageUrl is cleared. Each URL longer than
		// 22 chars adds its excess over 19, so a 30-char URL adds 11 and a 21-char one adds
		// nothing. The += accumulates across calls.
		case FINISH:
			String shareNewsUrl = data.getShareNewsUrl();
			String shareVideoUrl = data.getShareVideoUrl();
			content = mpwsShare_title;
			if (shareNewsUrl != null) {
				content += (" " + shareNewsUrl);
				if (shareNewsUrl.length() > WEIBO_URL_LEN + 3) {
					urlDeltaLength += shareNewsUrl.length() - WEIBO_URL_LEN;
				}
			}
			if (shareVideoUrl != null) {
				content += " " + shareVideoUrl;
				if (shareVideoUrl.length() > WEIBO_URL_LEN + 3) {
					urlDeltaLength += shareVideoUrl.length() - WEIBO_URL_LEN;
				}
			}
			pageUrl = null;
			break;
		// Live match: like FUTURE, but with a "watching" prefix and no date.
		case ONGOING:
			if (data.getVideoLiveUrl() != null && !data.getVideoLiveUrl().trim().equals("")) {
				content = "我正在看视频直播" + mpwsShare_title + "：";
				pageUrl = data.getVideoLiveUrl();
			} else if (data.getLiveUrl() != null && !TextUtils.isEmpty(data.getLiveUrl())) {
				content = "我正在看文字直播" + mpwsShare_title + "：";
				pageUrl = data.getLiveUrl();
			} else {
				content = "我正在看" + mpwsShare_title;
				pageUrl = data.getLiveUrl();
			}
			break;

		}
		// Replaces rather than adds, so a 25-char pageUrl sets the delta to 6. FINISH cleared
		// pageUrl, so its summed delta is kept.
		if (pageUrl != null && pageUrl.length() > WEIBO_URL_LEN) {
			urlDeltaLength = pageUrl.length() - WEIBO_URL_LEN;
		}
	}
}
