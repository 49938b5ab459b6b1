/*
 * Callback that receives each parser once AdProtocolTask has run its request.
 */
package com.sydevo.sports.ad_sdk.listener;

import com.sydevo.sports.ad_sdk.util.ADParser;

public interface AdModelListener<T extends ADParser>{
	public void onPostExecute(T obj);
}
