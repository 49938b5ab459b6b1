/*
 * Narrows AdModelListener to ADParser and adds onPostExecute, which receives an ADParser.
 */
package com.sydevo.sports.ad_sdk.listener;

import com.sydevo.sports.ad_sdk.util.ADParser;

public interface AdModelListenter extends AdModelListener<ADParser> {
	public void onPostExecute(ADParser adpaser);
}
