/*
 * Abstract base for beans that fill their fields from a JSON object.
 */
package com.rentarex.normal;

import com.base.bean.BaseBean;

import org.json.JSONObject;

public abstract class BaseParserItemBean extends BaseBean{
	
	/**
	 * JSON的解析方法
	 */
	public abstract void decodeJSON( JSONObject json ) throws Exception;

}
