package com.sydevo.sports.ad_sdk.listener;

import com.sydevo.sports.ad_sdk.util.ADParser;

public interface AdModelListenter {
	public void onPostExecute(ADParser adpaser);
}
