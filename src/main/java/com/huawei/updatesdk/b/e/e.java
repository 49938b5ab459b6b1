/*
 * Returns the a instance registered for a name: "apptouch" gets a b_2, any other non-empty name
 * gets a c_2, and the instance is stored in the concurrent map so later calls with that name
 * return the stored one.
 */
package com.huawei.updatesdk.b.e;

import android.text.TextUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 *
 * 策略注册表
 *
 */
public class e {

    /**
     * 存储策略
     */
    private static final Map<String, a> a = new ConcurrentHashMap<String, a>();

    /**
     * 通过名称获取具体的策略
     * @param annotationName 策略类型
     * @return 策略
     */
    public static a a(String annotationName) {
        // 如果类型为空,返回默认策略
        if (TextUtils.isEmpty(annotationName)) {
            // A null or empty name is never stored, so each such call returns a new c_2.
            return new c_2();
        }
        // 如果缓存中存在，就取出
        if (a.containsKey(annotationName)) {
            return a.get(annotationName);
        }
        // 根据类型，创建不同的策略
        if ("apptouch".equals(annotationName)) {
            a.put(annotationName, new b_2());
        } else {
            a.put(annotationName, new c_2());
        }

        return a.get(annotationName);
    }
}
