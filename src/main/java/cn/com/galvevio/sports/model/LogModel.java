/*
 * Routes the app's analytics through one StatManager. init configures it with the app key, channel
 * values from AppUtils and the Weibo uid when a session is valid. onResume and onStop open and
 * close a stats session at foreground changes and report DAU data. The addEvent overloads forward
 * event ids, tags and key/value attributes. setPush and setPushId, called before the next
 * onResume, make that launch count as opened from a push.
 */
package cn.com.galvevio.sports.model;

import android.content.Context;

import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.login.weibo.WeiboModel;
import cn.com.galvevio.sports.utils.AppUtils;

import app.stats.StatConfig;
import app.stats.StatManager;

import custom.android.util.CommonUtil;
import custom.android.util.Config;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Process-wide wrapper over StatManager. init must run before any event, resume, stop or crash
 * call, because mLogManager is null until then.
 */
public class LogModel {
	private static LogModel mModel;

	private StatManager mLogManager;

	private boolean isAppOnForeground = false;

	private boolean isPush = false;

	private int pushId;

	private LogModel() {
	}

	public static LogModel getInstance() {

		// Every call takes the class lock, so two threads can never build two instances.
		synchronized (LogModel.class) {
			if (mModel == null) {
				mModel = new LogModel();
			}
		}
		return mModel;
	}

	// the form most screens call; the one instance serves every context
	public static LogModel getInstance(Context context) {
		return getInstance();
	}

	public void init(Context context) {
		StatConfig mParams = new StatConfig();

		mParams.setAppKey("YOUR_APP_KEY");
		mParams.setFrom(AppUtils.getFrom(context));
		mParams.setWm(AppUtils.getWM(context));
		mParams.setChwm(AppUtils.getCHWM(context));

		// With no valid Weibo session the stats SDK gets an empty SSO uid.
		String ssouid = "";
		if (WeiboModel.getInstance().isSessionValid(context)) {
			ssouid = WeiboModel.getInstance().getWeiboToken().getUid();
		}
		mParams.setSsoUid(ssouid);

		mLogManager = StatManager.getInstance();
		mLogManager.init(context, mParams);
	}

	public void setPush(boolean isPush) {
		this.isPush = isPush;
	}

	public void setPushId(int pushId) {
		this.pushId = pushId;
	}

	public void onResume(Context context) {
		// The flag starts false, so the first onResume records a launch; later ones only do so
		// after onStop has seen the whole app go to the background.
		if (!isAppOnForeground) {
			Config.e("launch_source_11111");
			// Storing the real foreground state here makes further onResume calls from other
			// screens skip the launch event.
			isAppOnForeground = CommonUtil.isAppOnForeground(context);

			if(isPush) {
				// The push id travels as one attribute string, e.g. pushId 42 gives "push_id,42".
				addEvent("launch_source", "push", "push_id," + pushId);
				// The push flag is used once, so the next launch after this one counts as "user"
				// unless setPush is called again.
				isPush = false;
			} else {
				addEvent("launch_source", "user");
			}
			mLogManager.startSession(true);
			DAUUploadUtil.commitDAULogData(false, true);
		}

	}

	public void onStop(Context context) {
		// onStop runs for every screen, but the session only ends when no screen of the app is
		// left in the foreground.
		isAppOnForeground = CommonUtil.isAppOnForeground(context);
		if (!isAppOnForeground) {
			Config.e("launch_source_22222");
			mLogManager.endSession();
			DAUUploadUtil.commitDAULogData(false, false);
		}

	}

	public void addEvent(String event_id) {
		mLogManager.onEvent(event_id);
	}

	public void addEvent(String event_id, String tag) {
		mLogManager.trackEvent(event_id, tag);
	}

	public void addEvent(String event_id, String tag, String... attributes) {
		mLogManager.trackEvent(event_id, tag, attributes);
	}

	public void addEvent(String event_id, JSONArray array, String... tagList) {
		// Each tag names the JSON object at its index in array.
		JSONObject json = new JSONObject();
		try {
			// Pairs tags with array entries by index: tags {"a","b"} with a one-element array put
			// only "a", since optJSONObject returns null past the end and put with a null value
			// stores nothing.
			for (int i = 0; i < tagList.length; i++) {
				json.put(tagList[i], array.optJSONObject(i));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Sent even after an exception, carrying whatever keys were added before it.
		mLogManager.trackEvent(event_id, "olympic", json.toString());
	}

	public void addHomeOrderEvent(String event_id,String order_id){
		// Attributes are passed as alternating key and value, with an empty tag.
		addEvent(event_id, "", "orderid ", order_id);
	}

	public void addLiveEvent(String matchid, String media_tag,
			String usetimelen) {
		// Keys and values alternate, so the varargs list must keep an even length.
		addEvent("live", "", "matchid", matchid, "media_tag",
				media_tag, "usetimelen", usetimelen);
	}

	public void addVideoEvent(String s1, String s2, String s3, String s4,
			String vid, String usetimelen) {
		addEvent("video", "", "s1", s1, "s2", s2, "s3", s3,
				"s4", s4, "usetimelen", usetimelen, "vid ", vid);
	}

	/**
	 * Uses the application context from SportsApp instead of a caller's context.
	 */
	public void addCrash(Throwable ex) {
		mLogManager.recordCrash(SportsApp.getContext(), ex);
	}

}
