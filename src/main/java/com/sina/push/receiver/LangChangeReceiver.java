/*
 * On configuration changes, compares the current locale from PushUtils with the language stored in
 * PreferenceUtil and saves the new one when they differ.
 */
package com.sina.push.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sina.push.utils.PreferenceUtil;
import com.sina.push.utils.PushLog;
import com.sina.push.utils.PushUtils;

public class LangChangeReceiver extends BroadcastReceiver  {
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction() ;
		if (intent.getAction()!=null) {
			if (action.equals("android.intent.action.CONFIGURATION_CHANGED")) {
				PreferenceUtil prefs = PreferenceUtil.getInstance(context);
				String locale2 = prefs.getLang() ;
				String loc = PushUtils.getLocale(context) ;
				// A null locale leaves the stored value untouched, and an equal one skips the
				// write, so repeated configuration changes do not rewrite preferences.
				if(loc!=null && !loc.equals(locale2)){
					PushLog.debug("LangChangeReceiver lang:"+loc);
					prefs.setLang(loc) ;
				}
			}
		}
	}
}
