package com.sina.wbsupergroup.action;

import com.sina.weibo.wcff.WeiboContext;

import org.json.JSONObject;

/**
 * 接口返回的动作信息的处理接口
 */
public interface ActionHandler {
    /**
     * 处理接口返回的动作
     *
     * @param actionJson 返回的 "act" 字段的json数据
     * @param context    当前业务的上下文
     */
    void handleAction(JSONObject actionJson, WeiboContext context);
}
