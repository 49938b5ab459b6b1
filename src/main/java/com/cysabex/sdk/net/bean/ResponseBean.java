/*
 * Builds a TransListBean from an account-records reply, taking every JSON key name from the bean's
 * own fields. Changing a key there changes what is read here.
 */
package com.cysabex.sdk.net.bean;

import com.cysabex.sdk.ui.query.TransListBean;
import com.netlib.response.JsonBean;
import com.netlib.response.NetParser;
import com.netlib.response.NetResponse;

import org.json.JSONObject;

/**
 * Parses a page of the account records (消费记录) into a TransListBean, by the keys it names.
 */
public class ResponseBean extends NetParser {

	@Override
	protected NetResponse fill(JSONObject json) {
		TransListBean bean = new TransListBean();
		// Each item becomes an inner TransItemBean of this bean and is given to setTransItemVector
		// one at a time, in array order. optString gives "" for any missing key.
		for (JSONObject item : JsonBean.items(json, bean.ITEM)) {
			TransListBean.TransItemBean trans = bean.new TransItemBean();
			trans.setTime(item.optString(bean.TIME));
			trans.setType(item.optString(bean.TYPE));
			trans.setAmount(item.optString(bean.AMOUNT));
			trans.setAbleBalance(item.optString(bean.ABLEBALANCE));
			trans.setStatus(item.optString(bean.STATUS));
			trans.setGiftAmount(item.optString(bean.GIFTAMOUNT));
			trans.setLogId(item.optString(bean.LOGID));
			trans.setTypeId(item.optString(bean.TYPEID));
			bean.setTransItemVector(trans);
		}
		return bean;
	}
}
