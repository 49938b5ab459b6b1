/*
 * Network helpers: isConnected reports from ConnectivityManager states whether Wi-Fi or mobile
 * data is connected. isLiveEnd opens a URL on the calling thread and judges from its body whether
 * a live stream has ended.
 */
package com.sina.video.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.sina.sinavideo.util.LogS;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 判断网络连接是否可用
 */
public class NetUtil {
	public static boolean isConnected(Context context) {
		boolean isConnected = false;

		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo.State wifiState = null; // wifi状态
		NetworkInfo.State mobileState = null; // 移动网络状态
		// getNetworkInfo can return null for a network type the device lacks, so each state stays
		// null rather than throwing.
		wifiState = connectivityManager.getNetworkInfo(
				ConnectivityManager.TYPE_WIFI) == null ? null
				: connectivityManager.getNetworkInfo(
						ConnectivityManager.TYPE_WIFI).getState();
		mobileState = connectivityManager.getNetworkInfo(
				ConnectivityManager.TYPE_MOBILE) == null ? null
				: connectivityManager.getNetworkInfo(
						ConnectivityManager.TYPE_MOBILE).getState();
		LogS.d("NetUtil", "onReceive -- wifiState = " + wifiState
				+ " -- mobileState = " + mobileState);

		// Branch order decides the result. Wi-Fi DISCONNECTED with mobile CONNECTED gives true
		// here, and Wi-Fi CONNECTED reaches the third branch whatever mobile is. A null mobile
		// state with Wi-Fi down falls through to false, as does mobile CONNECTED with a null Wi-Fi
		// state.
		if (wifiState != null && mobileState != null
				&& NetworkInfo.State.CONNECTED != wifiState
				&& NetworkInfo.State.CONNECTED == mobileState) {
			LogS.d("NetUtil", "onReceive -- 手机网络连接成功");
			isConnected = true;
		} else if (wifiState != null && mobileState != null
				&& NetworkInfo.State.CONNECTED != wifiState
				&& NetworkInfo.State.CONNECTED != mobileState) {
			LogS.d("NetUtil", "onReceive -- 手机没有任何的网络");
		} else if (wifiState != null
				&& NetworkInfo.State.CONNECTED == wifiState) {
			LogS.d("NetUtil", "onReceive -- 无线网络连接成功");
			isConnected = true;
		}
		return isConnected;
	}

	public static boolean isLiveEnd(String url) {
		URL mUrl = null;
		boolean live_end = false;
		try {
			mUrl = new URL(url);
			HttpURLConnection hc = (HttpURLConnection) mUrl.openConnection();
			InputStream in = hc.getInputStream();
			// An available() of zero, for example before any bytes arrive, is treated as an ended
			// stream.
			if (in != null && in.available() > 0) {
				BufferedReader br = new BufferedReader(new InputStreamReader(
						in));
				String tmp = "";
				int len = 0;
				tmp = br.readLine();
				// Reading stops at end of stream or at the first empty line.
				while (tmp != null && !"".equals(tmp)) {
					System.out.println(tmp);
					len += tmp.length();
					if (tmp.contains("")) {
						live_end = true;
						break;
					}
					tmp = br.readLine();
				}
				if (len == 0 && !live_end) {
					live_end = true;
				}
			} else {
				live_end = true;
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		System.out.println("-------------------------------------");
		System.out.println("live_end = " + live_end);
		// A malformed URL or an I/O error leaves this false.
		return live_end;
	}
}
