package com.rentarex.feature;

import android.content.Context;

import java.util.Map;

/**
 * Description: 请求监听
 *
 */
public interface OnFeatureListener<T> {
    // 配置参数
    void configParams(Map<String, String> params);
    // 成功的返回
    void featureSucess(Context mContext, T result);
    // 失败的返回
    void featureFail(Context mContext, String errorMsg);
}
