/*
 * with() returns a new SDKRequestBuilder on each call, so the request gets the common headers,
 * cookies and parameters.
 */
package com.lorlator.http;

import com.obneren.ObneRen;

@SuppressWarnings({ "unchecked", "rawtypes" })
public class SDKVolley extends ObneRen{

	public static SDKRequestBuilder with(){
		return new SDKRequestBuilder();
	}
	 
}
