/*
 * Broadcast receiver whose onReceive does nothing with any intent delivered to it.
 */
package cn.com.galvevio.sports.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AudioReceive extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
	}
	
}
