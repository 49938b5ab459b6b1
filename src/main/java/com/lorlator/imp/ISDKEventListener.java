/*
 * The SDK reports events to the client app through onResult, with an event name such as RESERVE, a
 * success flag and a data map; ReserveEvent names keys for reservation data.
 */
package com.lorlator.imp;

import java.util.Map;

public interface ISDKEventListener {

    String TAG = "ISDKEventListener";

    String RESERVE = "reserve";
    String RESERVE_STATUS = "reserve_status";

    interface ReserveEvent {
        String BEGIN_TIME = "beginTime";
        String TITLE = "title";
        String DESCRIPTION = "description";
    }

    /**
     * SDK 向客户端传递相关事件
     * eventName : 事件名称，取值于ISDKEventListener，eg. reserve
     * isSuccess : 是否成功
     * eventData : 事件传递的信息
     */
    void onResult(String eventName, boolean isSuccess, Map<String, Object> eventData);
}
