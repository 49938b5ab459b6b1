/*
 * Holds sale-restriction data: a term and a list of DisCon entries, each pairing a play type with
 * its content text. Two static helpers build request URLs that differ only in path.
 */
package com.cysabex.sdk.data.bet;

import java.io.Serializable;
import java.util.ArrayList;

import com.netlib.response.NetResponse;
import com.cysabex.sdk.tool.AppUtils2;
import com.cysabex.sdk.tool.Constants;

public class DisableBean extends NetResponse implements Serializable {
	public String term = "";

	public ArrayList<DisCon> disConList = new ArrayList<DisCon>();

	/**
	 * Inner class, so each DisCon needs an enclosing DisableBean to be created.
	 */
	public class DisCon implements Serializable {
		public String playType;
		public String content;
	}

	/**
	 * 获取禁售信息
	 * 
	 * @return
	 */
	public static String getDisableConURL(String clientId) {
		// Joins BASE_URL, the path, CID and clientId in that order, and returns the string as
		// passed through AppUtils2.processUrl.
		String url = new StringBuffer()
				.append(Constants.BASE_URL)
				.append("/info/disableContent.do?")
				.append(Constants.CID + clientId)
				.toString();
		int requestType = Constants.REQUEST_TYPE;

		return AppUtils2.processUrl(url);
	}

	/**
	 * 禁售玩法
	 * 
	 * @param clientId
	 * @return
	 */
	public static String getDisablePlayURL(String clientId) {
		// Same shape as getDisableConURL. Only the path differs.
		String url = new StringBuffer()
				.append(Constants.BASE_URL)
				.append("/info/disablePlay.do?")
				.append(Constants.CID + clientId)
				.toString();
		int requestType = Constants.REQUEST_TYPE;

		return AppUtils2.processUrl(url);
	}
}
