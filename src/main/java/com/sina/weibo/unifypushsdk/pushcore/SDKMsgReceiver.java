/*
 * Receives broadcasts from the push service and routes them by the integer "action" extra. Action
 * 10001 carries pass-through push data, which is tracked and re-sent upward through
 * UnifiedPushClient as a unified message tagged "channel_mps". Action 10003 carries a GDID; it is
 * parsed in a Runnable posted to a Handler, stored in PushCenter, passed to SysChannelCenter for
 * binding, and then announced upward the same way. Other actions are ignored. Exceptions raised
 * directly in onReceive are caught and printed, while the posted Runnable runs later, outside that
 * try block.
 */
package com.sina.weibo.unifypushsdk.pushcore;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.sina.push.response.PushDataPacket;
import com.sina.push.service.message.GdidServiceMsg;
import com.sina.weibo.unifypushsdk.EventTracker;
import com.sina.weibo.unifypushsdk.PushCenter;
import com.sina.weibo.unifypushsdk.UnifiedPushClient;
import com.sina.weibo.unifypushsdk.syschannel.SysChannelCenter;
import com.sina.weibo.unifypushsdk.utils.PushLogUtil;

/**
 * 接收Mps服务下发的消息
 */
public class SDKMsgReceiver extends BroadcastReceiver {
    public static final String TAG = "SDKMsgReceiver";
    @Override
    public void onReceive(final Context context, final Intent intent) {
        try {
            // Yields -1 when the extra is absent, which matches no case, so the broadcast is
            // dropped without any tracking.
            final int action = intent.getIntExtra("action", -1);
            switch (action) {
                case 10001: //自建通道发过来的透传消息
                    PushLogUtil.d(TAG, "收到自建通道发送来的透传消息");
                    // A missing packet means nothing is tracked or forwarded for this broadcast.
                    final PushDataPacket packet = intent.getParcelableExtra("KEY_MSG_MPS_PUSH_DATA");
                    if (packet != null) {
                        Bundle sdkPushData = packet.getExtra();
                        PushLogUtil.d(TAG, "透传消息为：" + sdkPushData);
                        EventTracker.track(context, "SdkRecvMpsPushData", sdkPushData);
                        // Only the "data" string of the packet extras travels upward; the other
                        // extras reach the event tracker and nowhere else.
                        String msgbody = sdkPushData.getString("data");

                        Bundle msg = new Bundle();
                        msg.putString("key_channel_name", "channel_mps");
                        msg.putInt("msg_type", 10001);
                        msg.putString("key_app_push_data", msgbody);
                        UnifiedPushClient.sendUnifiedMsg(context, msg);
                    }
                    break;
                case 10003: //收到GDID, 更新并同步绑定
                    // The Handler is bound to the looper of the thread running onReceive, so this
                    // work runs after onReceive has returned.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            Bundle getGdid = intent.getBundleExtra("KEY_MSG_GDID");
                            if (getGdid == null) {
                                return;
                            }
                            GdidServiceMsg gdidPacket = new GdidServiceMsg();
                            // The first instance serves only as the parser; parserFromBundle
                            // returns the object that is actually read, cast back to
                            // GdidServiceMsg.
                            gdidPacket = (GdidServiceMsg) gdidPacket.parserFromBundle(getGdid);
                            final String gdid = gdidPacket.getGdid();
                            PushLogUtil.d(TAG, "msg_type=" + action + " gdid=" + gdid);

                            Bundle eventBundle = new Bundle();
                            eventBundle.putString("gdid", gdid);
                            // This event is tracked even when the GDID turns out to be empty.
                            EventTracker.track(context, "SdkRecvGdid", eventBundle);
                            // An empty GDID stops here: nothing is stored, no binding is attempted
                            // and no message goes upward.
                            if (!TextUtils.isEmpty(gdid)) {
                                // The GDID is stored before the bind check runs, and the upward
                                // message is sent only after both steps.
                                PushCenter.getInstance(context).setRecvMpsGdid(gdid);

                                //绑定通知
                                SysChannelCenter.getInstance(context).onReceiveGdid(context, gdid);

                                //向上透传收到GDID事件
                                Bundle msg = new Bundle();
                                msg.putString("key_channel_name", "channel_mps");
                                msg.putInt("msg_type", 10003);
                                msg.putString("key_mps_get_gdid", gdid);

                                //上报事件
                                Bundle ev = new Bundle();
                                ev.putString("key_channel_name", "channel_mps");
                                ev.putString("key_mps_get_gdid", gdid);
                                // The event carries msg_type as a string, while the upward message
                                // carries it as an int.
                                ev.putString("msg_type", "10003");
                                EventTracker.track(context, "SdkReceiveGdid", ev);
                                UnifiedPushClient.sendUnifiedMsg(context, msg);
                            }
                        }
                    });
                    break;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
