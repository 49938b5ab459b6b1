/*
 * Callback through which AD_SDK hands a caller the parser of each ad slot.
 */
package com.sydevo.sports.ad_sdk.listener;

import com.sydevo.sports.ad_sdk.util.ADParser;

/**
 * 广告请求完成的回调
 */
public interface AdSdkListenter {
	void onPostExecute(ADParser parser);
}
