/*
 * Debug-only helpers that fire a sample navigation and a set of sample push notifications.
 * TestPush walks two parallel arrays of types and hashes. For most pairs it builds the target
 * intent directly, wraps it as the real intent of a broadcast to the push click receiver, and
 * posts a notification whose id is the array index. Type 2 is handled separately: its hash is
 * appended to the short-url host, expanded over the network in a background task, and only then
 * turned into an intent and notified. Nothing runs unless the app reports a debug build.
 */
package cn.com.galvevio.sports.test;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import cn.com.galvevio.sports.model.JumpModel;
import cn.com.galvevio.sports.request.RequestUrl;
import cn.com.galvevio.sports.service.PushClickReceiver;
import cn.com.galvevio.sports.task.UrlChangeAsynTask;
import cn.com.galvevio.sports.utils.AppUtils;
import cn.com.galvevio.sports.utils.JumpUtil;
import cn.com.galvevio.sports.utils.PushNotifier;

import custom.android.util.Config;

public class TestUtil {

	public static void TestJump(Context context) {
		if (AppUtils.isDebug(context)) {
			JumpUtil.jump(context);
		}
	}

	public static void TestPush(Context context) {
		if (AppUtils.isDebug(context)) {
			int[] array_type = new int[] { 
					2, 
					1, 
					12, 
					13, 
					5, 
					4, 
					101, 
					103,
					106
				};
			// Must stay the same length as array_type, because entries are paired by index.
			String[] array_string = new String[]{
					"RLi74II", 
					"116267", 
					"", 
					"", 
					"Rh8nGbv", 
					"RhRMy5N", 
					"RhRK3tn", 
					"RvPxk2k", 
					"RhRSOIJ"
				};
			final int length = array_type.length;
			for (int i = 0; i < length; i++) {
				int type = array_type[i];
				String hash = array_string[i];
				if(2 == type){
					// continue skips the synchronous path, because the task posts its own
					// notification once the expansion returns.
					new handlePush(context).execute(new String[]{hash});
					continue;
				}
				Intent intent = JumpModel.getIntent(context, type, hash);
				// A type for which JumpModel returns no intent produces no notification.
				if (intent != null) {
					intent.putExtra("key_extra_log_push", new String[] {
							hash, type + "", "1" });
					String msg = "类型:(" + type + ") hash:(" + hash + ")";
					final Intent mIntent = new Intent(context, PushClickReceiver.class);
					mIntent.putExtra("real_intent", intent);
					// Using the index as the notification id keeps each test notification separate
					// instead of replacing the previous one.
					PushNotifier.showNotification(context, i, msg, msg, null, mIntent);
				}
			}
		}
	}

	private static class handlePush extends AsyncTask<String, Integer, Intent> {
		private Context mContext;
		public handlePush(Context context) {
			mContext = context;
		}

		@Override
		protected Intent doInBackground(String... params) {
			String hash = params[0];
			Config.e("DEV---hash = " + hash);
			String shortUrl = RequestUrl.URL_SHORT_HOST + hash;
			hash = UrlChangeAsynTask.getExpandUrl(shortUrl);
			Config.e("DEV---hash = " + hash);
			// The expanded url may be null after a failed expansion, and the wrapper intent is
			// built even when getIntent returns null.
			Intent intent = JumpModel.getIntent(mContext, 2, hash);
    		if(intent != null){
	    		intent.putExtra("key_extra_log_push", new String[]{hash, "2", "1"});
    		}
    		final Intent mIntent = new Intent(mContext, PushClickReceiver.class);
    		mIntent.putExtra("real_intent", intent);
    		return mIntent;
			
		}

		@Override
		protected void onPostExecute(Intent result) {
			super.onPostExecute(result);
        	String msg = "类型:(" + 2 + ")";
        	// Id 0 does not collide with TestPush, because index 0 there is type 2, which never
        	// posts from the loop.
        	PushNotifier.showNotification(mContext, 0, msg, msg, null, result);
		}
	}
}
