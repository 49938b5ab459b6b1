/*
 * Sends a request described by a BaseNormalHttpBean subclass and passes its outcome to an
 * OnFeatureListener. excute wraps the listener in a VolleyResponseListener and hands that, with
 * the bean class, to VolleyRequestManager. The request that call returns goes back to the caller.
 */
package com.rentarex.feature;

import android.content.Context;

import com.android.volley.VolleyError;
import com.rentarex.VolleyResponseListener;
import com.rentarex.normal.BaseNormalHttpBean;
import com.rentarex.normal.VolleyRequest;
import com.rentarex.normal.VolleyRequestManager;

import java.util.Map;

public class FeatureTask {
    /**
     * 执行特定的request请求
     * @param context
     * @param clazz 请求Bean
     * @param listener 请求结果监听
     * @param <P>
     * @return
     */
    public static <P extends BaseNormalHttpBean> VolleyRequest excute(final Context context, Class<P> clazz, final OnFeatureListener<P> listener) {
        // Every callback checks for a null listener, so a request sent without one still runs but
        // reports nothing.
        VolleyResponseListener<P> mResponseListener = new VolleyResponseListener<P>() {
            @Override
            public void configParams(Map<String, String> params) {
                if (null != listener) {
                    listener.configParams(params);
                }
            }

            @Override
            public void onSuccessResponse(Context context, P result) {
                if (null != listener) {
                    listener.featureSucess(context, result);
                }
            }

            @Override
            public void onFailResponse(Context context, String errorMsg) {
                if (null != listener) {
                    listener.featureFail(context, errorMsg);
                }
            }

            @Override
            public void onErrorResponse(Context context, VolleyError error) {
                if (null != listener) {
                    // Volley errors and failed replies both end in featureFail; here the message
                    // comes from the error and may be null.
                    listener.featureFail(context, error.getMessage());
                }
            }
        };
        return VolleyRequestManager.add(context, clazz, mResponseListener);
    }
}
