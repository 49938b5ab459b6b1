/*
 * Base class for handling one push packet through prepare, execute and release. Its static helpers
 * turn a packet into the Intent to open and into a delete PendingIntent for its notification. The
 * helpers read the static appContext, which every constructor overwrites, so some PacketProcess
 * must have been built before they are called.
 */
package com.sina.push.packetprocess;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.sina.push.response.ACTS;
import com.sina.push.response.PushDataPacket;
import com.sina.push.utils.PushUtils;
import com.sina.push.utils.LogUtil;
import com.sina.push.utils.NetUtil;
import com.sina.push.utils.PreferenceUtil;

import java.util.Random;

public abstract class PacketProcess {
	protected PushDataPacket packet = null;
	/**
	 * Shared by all instances and by the static helpers; it holds the context of the most recently
	 * constructed processor.
	 */
	protected static Context appContext = null;
	
	public PacketProcess(Context context,PushDataPacket packet){
		PacketProcess.appContext = context;
		this.packet=packet;
	}
	
	public abstract void prepare();
	public abstract void execute();
	public abstract void release();
	
	public static Intent createIntent(PushDataPacket packet) {
		boolean isWifi = NetUtil.isWifi();
		Intent intent = buildIntent(packet, isWifi);
		
		// Both branches add the same two extras, keyed by the stored app id: a true flag, and the
		// packet's message id.
		if (isWifi) {
			if (packet != null && intent != null) {
				intent.putExtra("key.notification.from.sina.mps." + PreferenceUtil.getInstance(appContext).getAppId(), true);
				intent.putExtra("key.notification.data.from.sina.mps." + PreferenceUtil.getInstance(appContext).getAppId(), packet.getMsgId());
			}
		} else {
			if (packet != null && intent != null) {
				intent.putExtra("key.notification.from.sina.mps." + PreferenceUtil.getInstance(appContext).getAppId(), true);
				intent.putExtra("key.notification.data.from.sina.mps." + PreferenceUtil.getInstance(appContext).getAppId(), packet.getMsgId());
			}
		}
		
		return intent;
	}
	
	
	public static PendingIntent createDeletePendingIntent(String msgId) {
		Intent intent = new Intent();
		// The action name and the extra key both end with the "sinapush_appid" manifest meta-data
		// value, so a receiver registered for that action gets the message id.
		intent.setAction("com.sina.notification.delete.action." + PushUtils.MetaDataReader.getMetaDataValue(appContext, "sinapush_appid"));
		intent.putExtra("key.notification.data.from.sina.mps."  + PushUtils.MetaDataReader.getMetaDataValue(appContext, "sinapush_appid"), msgId);
		
		// A random request code in [0, 10000000) keeps the PendingIntents for different messages
		// apart, since ones that differ only in their extras would otherwise match.
		// FLAG_CANCEL_CURRENT replaces an existing match.
		int requestCode = new Random().nextInt(10000000);
		return PendingIntent.getBroadcast(appContext, requestCode, intent, PendingIntent.FLAG_CANCEL_CURRENT);
	}
	
	/**
	 * Maps the packet's first ACTS by its function name. "2" opens the component with package
	 * args[0] and class args[1], passing the packet extras. "3" opens the market page for args[0],
	 * or for the packet's app id when args[0] is empty. "4" and "5" view the URL in args[0]. "6"
	 * gives a bare ACTION_VIEW. With no action or an unknown name, the intent stays null.
	 */
	private static Intent buildIntent(PushDataPacket packet,boolean isWifi) {
		Intent intent = null;
		ACTS act = null;
		String funNmae=null;
		
		try {
			if(packet.getActs().size()>0){
				act =packet.getActs().get(0);
			}
			
			if(act==null){
				LogUtil.warning("unexpected action null");
			} else {
				funNmae =act.getFunName();
				
				if ("2".equals(funNmae)) {
					String pName=(String) act.getArgs().get(0);
					String aName = (String)act.getArgs().get(1); 
					intent = new Intent();
					intent.setClassName(pName, aName);
					intent.putExtras(packet.getExtra());
					
				} else if ("3".equals(funNmae)) {
					
					String mpName = (String) act.getArgs().get(0);
					if(mpName==null||mpName.length()==0){
						mpName=String.valueOf(packet.getAppId());
					}
						
					intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+mpName));
				} else if ("4".equals(funNmae)) {
					String url = (String) act.getArgs().get(0);
					intent = new  Intent(Intent.ACTION_VIEW,Uri.parse(url));
				}else if("6".equals(funNmae)){							
					intent = new Intent(Intent.ACTION_VIEW);
				}else if("5".equals(funNmae)){
					intent = new Intent(Intent.ACTION_VIEW);
					String url =(String) act.getArgs().get(0);
					LogUtil.warning("url==="+url);
					intent.setData(Uri.parse(url));
					intent.addCategory("android.intent.category.DEFAULT");
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				}
				// Off Wi-Fi the result is returned as it is, even when null, which skips the
				// launcher fallback. On Wi-Fi only a non-null intent returns here.
				if(!isWifi){
					return intent;
				}else if(intent!=null){
					return intent;
				}
				LogUtil.warning("unexpected action " + act.toString());
			}
		} catch (Exception e) {
			e.printStackTrace();
			// a partly built intent is only kept when isWifi is false
			if(isWifi){
				intent = null;
			}	
		}
		
		// As a last resort, this uses the launch intent of the package stored in PreferenceUtil.
		// The intent stays null if the lookup throws or the package has no launcher activity.
		if (intent == null) {
			try {
				String packageName =PreferenceUtil.getInstance(appContext).getPackageName();
				intent = appContext.getPackageManager().getLaunchIntentForPackage(packageName);
			} catch (Exception e) {
			}
		}
		return intent;
	}
}
