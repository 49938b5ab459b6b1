/*
 * Handles Xiaomi push callbacks for command results and pass-through messages. onCommandResult
 * takes the first command argument as a token, stores and forwards it to SysChannelCenter only on
 * a successful register command, and reports each command result as an event. onReceiveMessage
 * wraps the message content in a Bundle with a channel name and type 10001 and passes it to
 * UnifiedPushClient.sendUnifiedMsg.
 */
package com.sina.weibo.unifypushsdk.syschannel.mipush;

import android.content.Context;
import android.os.Bundle;

import com.sina.weibo.unifypushsdk.EventTracker;
import com.sina.weibo.unifypushsdk.syschannel.SysChannelCenter;
import com.sina.weibo.unifypushsdk.UnifiedPushClient;
import com.sina.weibo.unifypushsdk.utils.PushLogUtil;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

public class MIUIMessageReceiver extends PushMessageReceiver {
    private static final String TAG = "MIUIMessageReceiver";

    /**
     * Holds the token from the last successful register command; the local variable in
     * onCommandResult shadows it.
     */
    private String token;

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        String command = message.getCommand();
        PushLogUtil.i(TAG, "command="+command+ " code="+message.getResultCode());
        List<String> arg = message.getCommandArguments();
        // Null when there are no arguments; for a register result with arguments ["abc"] the token
        // is "abc".
        String token = (arg != null && arg.size() > 0) ? arg.get(0) : null;
        if ("register".equals(command)) {
            if (message.getResultCode() == 0) {
                this.token = token;
                // 接收token
                SysChannelCenter.getInstance(context).onReceiveRegid(
                        context, this.token, null, UnifiedPushClient.getMiuiBid());
            }
        }

        // EVENT: 小米推送返回结果给客户端
        Bundle args = new Bundle();
        args.putString("syschannel", "MIUI");
        // Uses the local token, so non-register commands report their own first argument here.
        args.putString("token", token);
        args.putString("command", message.getCommand());
        args.putString("code", String.valueOf(message.getResultCode()));
        EventTracker.track(context, "MIUIMessageReceiver", args);
    }


    @Override
    public void onReceiveMessage(Context context, MiPushMessage message) {
        String msg = message.getContent();
        // 收到透传消息
        Bundle result = new Bundle();
        result.putString("key_channel_name", "channel_miui");
        result.putInt("msg_type", 10001);
        result.putString("key_app_push_data", msg);
        UnifiedPushClient.sendUnifiedMsg(context, result);
    }
}
