/*
 * Builds SIMA tracking payloads and page identifiers for Android screens and sends them through
 * LorlaTor.sendSIMA. The reportSima and reportSimaWithoutPageid overloads funnel down to
 * five-argument versions. These assemble a map of type, object, pagecode, an optional pageid, an
 * optional attr and an ext map always marked is_sdk 1. getPageCode and getPageId derive the page
 * fields from the calling context, and appendNamespace adds a namespace query parameter to web
 * URLs.
 */
package com.lorlator.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.lorlator.LorlaTor;
import com.lorlator.base.AMatchShareActivity;
import com.lorlator.base.BaseMatchActivity;
import com.lorlator.common.Constants;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 *
 * Sima 埋点工具类
 *
 *
 */
public class SimaUtil {

    public static String appendNamespace(String webUrl,String namespace){
        if(TextUtils.isEmpty(webUrl) || TextUtils.isEmpty(namespace)){
            // If either input is empty the result is an empty string, not the original URL.
            return "";
        }

        //? 和& 后跟 namespace 都需要单独考虑，链接可能既包含?也包含&
        if(!webUrl.contains("?namespace=") && !webUrl.contains("&namespace=")){
            StringBuilder sb = new StringBuilder();
            sb.append(webUrl);
            if(!webUrl.contains("?")){
                sb.append("?");
            }else{
                if(!webUrl.endsWith("&")){
                    sb.append("&");
                }
            }
            sb.append("namespace=").append(URLEncoder.encode(namespace));
            return sb.toString();
        }else{
            return webUrl;
        }
    }


    @NonNull
    public static String getPageCode(Context context) {
        if (context == null) {
            return "AA_NULL";
        }
        // The branches are exclusive. A context whose own generatePageCode returns null skips the
        // intent-extra lookup and goes straight to the AA_ fallback.
        if (context instanceof BaseMatchActivity) {
            String pagecode = ((BaseMatchActivity) context).generatePageCode();
            if (pagecode != null) {
                return pagecode;
            }
        } else if (context instanceof AMatchShareActivity) {
            String pagecode =  ((AMatchShareActivity) context).generatePageCode();
            if (pagecode != null) {
                return pagecode;
            }
        } else if (context instanceof Activity) {
            String pagecode = ((Activity) context).getIntent().getStringExtra(Constants.INTENT_PAGECODE);
            if (pagecode != null) {
                return pagecode;
            }
        }
        // The fallback uses the runtime class name, so an activity class named MainActivity with
        // no page code gives AA_MainActivity.
        return "AA_" + context.getClass().getSimpleName();
    }

    @NonNull
    public static String getPageId(Context context) {
        // Only BaseMatchActivity supplies a page id, and any other context, including null, gets
        // an empty string.
        if (context instanceof BaseMatchActivity) {
            String pageid = ((BaseMatchActivity) context).getPagePageId();
            if (pageid != null) {
                return pageid;
            }
        }
        return "";
    }


    /**
     * @param context
     * @param type 埋点类型
     * @param object 埋点对象，如点击的button 或者 tab
     */
    public static void reportSima(Context context, String type, String object) {
        // Each shorter overload passes null for the missing attribute and ext maps, ending in the
        // five-argument form.
        reportSima(context, type, object, null);
    }

    /**
     * 不需要传pageid的埋点
     *
     * @param context
     * @param type    埋点类型
     * @param object  标识当前页面或控件的唯一标识
     */
    public static void reportSimaWithoutPageid(Context context, String type, String object) {
        reportSimaWithoutPageid(context, type, object, null);
    }

    // 系统级 A13，系统返回
    public static void reportSystemBack(Context context) {
        // Both object and pagecode hold the current page code, and no pageid key is sent.
        Map<String, Object> map = new HashMap<>();
        map.put("type", "A13");
        map.put("object", getPageCode(context));
        map.put("pagecode", getPageCode(context));
        Map<String, Object> extMap = new HashMap<>();
        extMap.put("is_sdk", 1);
        map.put("ext", extMap);
        LorlaTor.sendSIMA(map);
    }

    public static void reportSima(Context context, String type, String object,
                                  Map<String, Object> attrMap) {
        reportSima(context, type, object, attrMap, null);
    }

    public static void reportSimaWithoutPageid(Context context, String type, String object,
                                               Map<String, Object> attrMap) {
        reportSimaWithoutPageid(context, type, object, attrMap, null);
    }

    public static void reportSima(Context context, String type, String object,
                                  Map<String, Object> attrMap, Map<String, Object> extMap) {
        Map<String, Object> map = new HashMap<>();
        map.put("type", type);
        map.put("object", object);
        map.put("pagecode", getPageCode(context));
        // pageid is always sent, as an empty string when getPageId finds none.
        map.put("pageid", getPageId(context));
        if (attrMap != null) {
            // attr is added only when attrMap is non-null, while ext is always present.
            map.put("attr", attrMap);
        }
        if (extMap == null) {
            extMap = new HashMap<>();
        }
        // A caller-supplied extMap is changed in place, so it must be mutable and still holds
        // is_sdk after the call.
        extMap.put("is_sdk", 1);
        map.put("ext", extMap);
        LorlaTor.sendSIMA(map);
    }

    public static void reportSimaWithoutPageid(Context context, String type, String object,
                                               Map<String, Object> attrMap, Map<String, Object> extMap) {
        // Builds the same payload as reportSima, except that the pageid key is left out entirely
        // rather than sent empty.
        Map<String, Object> map = new HashMap<>();
        map.put("type", type);
        map.put("object", object);
        map.put("pagecode", getPageCode(context));
        if (attrMap != null) {
            map.put("attr", attrMap);
        }
        if (extMap == null) {
            extMap = new HashMap<>();
        }
        // As in reportSima, a passed extMap gains is_sdk in place.
        extMap.put("is_sdk", 1);
        map.put("ext", extMap);
        LorlaTor.sendSIMA(map);
    }
}
