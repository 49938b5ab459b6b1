/*
 * Sends one GET to a url and discards the body; failures are printed and the connection is
 * released in finally.
 */
package com.sydevo.sports.ad_sdk.util;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 向一个监测(曝光/点击)地址或素材地址发一次GET请求, 读完响应即结束
 */
public class RequestRunnable implements Runnable {
	private final String url;

	public RequestRunnable(String url) {
		this.url = url;
	}

	@Override
	public void run() {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			// Connecting may wait 5 s and each read 10 s, so one run can hold a pool thread for
			// many seconds.
			connection.setConnectTimeout(5000);
			connection.setReadTimeout(10000);
			connection.setInstanceFollowRedirects(true);
			InputStream in = connection.getInputStream();
			byte[] buffer = new byte[4096];
			while (in.read(buffer) != -1) {
				// 只需把响应读完
			}
			in.close();
		} catch (IOException | RuntimeException e) {
			e.printStackTrace();
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
