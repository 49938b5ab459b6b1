/*
 * Static wrappers over android.util.Log that put a fixed player prefix in front of each caller's
 * tag, so the core player's output can be filtered as one group. Each method hands Log's return
 * value straight back to the caller.
 */
package com.sina.sinavideo.coreplayer.util;

import android.util.Log;

public class CorePlayerLog {
	private final static String TAG = "[SinaCorePlayer] ";

	public static int d(String tag,String msg)
	{
		return Log.d(TAG + tag, msg);
	}
	public static int d(String tag,String msg,Throwable tr)
	{
		return Log.w(TAG + tag, msg,tr);
	}
	
	public static int i(String tag,String msg)
	{
		return Log.i(TAG + tag, msg);
	}
	public static int i(String tag,String msg,Throwable tr)
	{
		return Log.i(TAG + tag, msg,tr);
	}
	
	public static int w(String tag,String msg)
	{
		return Log.w(TAG + tag, msg);
	}
	
	public static int w(String tag,String msg,Throwable tr)
	{
		return Log.w(TAG + tag, msg,tr);
	}

	public static int e(String tag,String msg)
	{
		return Log.e(TAG + tag, msg);
	}
	public static int e(String tag,String msg,Throwable tr)
	{
		return Log.e(TAG + tag, msg,tr);
	}
}
