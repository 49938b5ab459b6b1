/*
 * Provides debug entry points for navigation. TestJump hands off to JumpUtil.jump. TestPush builds
 * four sample push intents through JumpModel.getIntent and posts each as its own notification,
 * tagged with push-log extras.
 */
package cn.com.galvevio.sports.utils;

import android.content.Context;
import android.content.Intent;

import cn.com.galvevio.sports.model.JumpModel;

public class TestUtil {

	public static void TestJump(Context context){
		JumpUtil.jump(context);
	}
	
	public static void TestPush(Context context){
		// types and hashs pair up by index, and i is the notification id, so each sample gets its
		// own notification.
		int[] types = new int[]{2,1,12,13};
		String[] hashs = new String[]{"8FxZvQw","105164","",""};
		int len = types.length;
		for(int i = 0 ; i < len ; i++){
			int type = types[i];
			String hash = hashs[i];
			Intent mIntent = JumpModel.getIntent(context, type, hash);
			if(mIntent != null){
				// The log extra holds the hash, the type as text, and "1".
				mIntent.putExtra("key_extra_log_push", new String[]{hash,new StringBuilder().append(type).toString(),"1"});
				String title = "类型:("+type+") hash:("+hash+")";
				SportsUtil.showNotification(context, i, title, title, mIntent);
			}
		}
		
	}
	
}
