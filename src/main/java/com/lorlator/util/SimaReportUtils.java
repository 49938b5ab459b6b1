/*
 * Sends fixed Sina Sports SIMA events through LorlaTor.sendSinaSportsSIMA. Each helper supplies an
 * event name, a custom or system type, CLICK or an empty method, two empty strings, the sinasports
 * tag and an attribute map. Only the three-argument reportSima passes a map, and every other
 * helper passes null.
 */
package com.lorlator.util;

import com.lorlator.LorlaTor;

import java.util.HashMap;
import java.util.Map;

public class SimaReportUtils {
    private static final String CUSTOM = "custom";
    private static final String SYSTEM = "system";
    private static final String CLICK = "CLICK";
    private static final String SINASPORTS = "sinasports";

    /**
     * 点击球员数据
     */
    public static void clickPlayerGridData() {
        LorlaTor.sendSinaSportsSIMA("CL_players_bclickdata", CUSTOM, CLICK,"","",SINASPORTS,null);
    }

    /**
     * 点击球队数据
     */
    public static void clickTeamGridData() {
        LorlaTor.sendSinaSportsSIMA("CL_teams_bclickdata", CUSTOM, CLICK,"","",SINASPORTS,null);
    }

    /**
     * 球员历史数据曝光
     */
    public static void exposePlayerHistory() {
        // System exposure events pass an empty method instead of CLICK.
        LorlaTor.sendSinaSportsSIMA("SYS_players_bhistory", SYSTEM, "","","",SINASPORTS,null);
    }

    /**
     * 球队单场的最佳数据曝光
     */
    public static void exposeTeamSingle() {
        LorlaTor.sendSinaSportsSIMA("SYS_teams_bbest", SYSTEM, "","","",SINASPORTS,null);
    }

    /**
     * 统一点击埋点
     *
     * @param object 埋点对象
     */
    public static void reportSima(String object) {
        LorlaTor.sendSinaSportsSIMA(object, CUSTOM, CLICK,"","",SINASPORTS,null);
    }

    /**
     * 不带 method 的自定义埋点
     *
     * @param object 埋点对象
     */
    public static void reportSimaWithoutMethod(String object) {
        // Uses the same custom type as reportSima, but with an empty method in place of CLICK.
        LorlaTor.sendSinaSportsSIMA(object, CUSTOM, "","","",SINASPORTS,null);
    }

    /**
     * 系统曝光埋点
     *
     * @param object 埋点对象
     */
    public static void reportSysSima(String object) {
        LorlaTor.sendSinaSportsSIMA(object, SYSTEM, "","","",SINASPORTS,null);
    }

    /**
     * Wraps one attribute pair in a fresh map, so each call reports exactly one attribute beside
     * the fixed click fields.
     */
    public static void reportSima(String object, String attrKey, String attrValue) {
        Map<String,Object> map = new HashMap<>();
        map.put(attrKey,attrValue);
        LorlaTor.sendSinaSportsSIMA(object, CUSTOM, CLICK,"","",SINASPORTS,map);
    }
}
