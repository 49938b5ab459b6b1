/*
 * Callbacks for requests built on a BaseHttpRequestHelper: configParams fills the parameter map,
 * and the others report success, a Volley error or failure.
 */
package com.rentarex;

import android.content.Context;

import com.android.volley.VolleyError;
import com.rentarex.helper.BaseHttpRequestHelper;

import java.util.Map;

public interface VolleyResponseListener<T extends BaseHttpRequestHelper> {

    void configParams(Map<String, String> map);

    void onSuccessResponse(Context context, T helper);

    void onErrorResponse(Context context, VolleyError error);

    void onFailResponse(Context context, String errMsg);
}
