/*
 * Handles MiPush SDK receiver callbacks in two modes, chosen on every call by
 * MpsConfig.INSTANCE.isMPS(). In MPS mode, onCommandResult and onReceiveMessage either hand the
 * call to a PatchProxy redirect or pass a successful register id to SysChannelCenter and message
 * content to UnifiedPushClient. The other callbacks do nothing in that mode. Otherwise each
 * callback logs its message through logMessage or logCommandMessage. Notification arrival,
 * notification click, pass-through and register results also relay content or a token as a local
 * broadcast, each with its own action string. The regId field is written only on a successful MPS
 * register result.
 */
package com.sina.push_sdk.xiaomi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sina.weibo.unifypushsdk.syschannel.SysChannelCenter;
import com.sina.weibo.unifypushsdk.UnifiedPushClient;
import com.sina.weibo.unifypushsdk.utils.PushLogUtil;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import app.settings.push.MpsConfig;
import com.sina.push.spns.utils.PushLogger;

import java.util.List;
import java.util.Map;

/**
 * 小米mps平台
 */

public class MiPushReceiver extends PushMessageReceiver {
    /**
     * PatchProxy reads this static field to decide whether a replacement implementation exists for
     * a given method index; when it reports none, the method's own body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Written only in the MPS branch of onCommandResult when the result code is 0. The non-MPS
     * branches declare local variables of the same name that shadow it, so they never change it.
     */
    private String regId;

    /**
     * Skips null messages; otherwise joins every readable field plus toString into one
     * comma-separated log line, tagged with the callback name passed in Method.
     */
    private void logMessage(MiPushMessage mMessage, String Method) {
        if(mMessage == null) {
            return;
        }

        String alias = mMessage.getAlias();
        String category = mMessage.getCategory();
        String content =  mMessage.getContent();
        String description = mMessage.getDescription();
        Map extra = mMessage.getExtra();
        String messageId = mMessage.getMessageId();
        int messageType = mMessage.getMessageType();
        int notifyId = mMessage.getNotifyId();
        int notifyType = mMessage.getNotifyType();
        int passThrough = mMessage.getPassThrough();
        String title = mMessage.getTitle();
        String topic = mMessage.getTopic();
        String userAccount = mMessage.getUserAccount();
        boolean isArrivedMessage = mMessage.isArrivedMessage();
        boolean isNotified = mMessage.isNotified();
        String to_string = mMessage.toString();

        PushLogger.log( "push_小米_Method: " + Method
                +"-------:" +"alias:"+ alias+","
                +"category:"+ category+","
                +"content:"+ content+","
                +"description:"+ description+","
                +"extra:"+ extra+","
                +"messageId:"+ messageId+","
                +"messageType:"+ messageType+","
                +"notifyId:"+ notifyId+","
                +"notifyType:"+ notifyType+","
                +"passThrough:"+ passThrough+","
                +"title:"+ title+","
                +"topic:"+ topic+","
                +"userAccount:"+ userAccount+","
                +"arrivedMessage:"+ isArrivedMessage+","
                +"notified:"+ isNotified+","
                +"toString:"+ to_string);
    }

    /**
     * Joins the command arguments by appending ",+" after each one, so ["a","b"] becomes "a,+b,+".
     * A null or empty list leaves the arguments part of the log line empty.
     */
    private void logCommandMessage(MiPushCommandMessage cmdMessage, String Method) {
        if(cmdMessage == null) {
            return;
        }
        String cmdCategory = cmdMessage.getCategory();
        String cmdCommand = cmdMessage.getCommand();
        String cmdReason = cmdMessage.getReason();
        long cmdResultCode = cmdMessage.getResultCode();
        List<String> cmdCommandArguments = cmdMessage.getCommandArguments();
        StringBuilder argss = new StringBuilder();
        if (cmdCommandArguments != null && !cmdCommandArguments.isEmpty()) {
            for (int i = 0; i < cmdCommandArguments.size(); i++) {
                String arg = cmdCommandArguments.get(i);
                argss.append(arg+",+");
            }
        }



        PushLogger.log( "push_小米_Method: " + Method
                +"-------:" +"category:"+ cmdCategory+","
                +"command:"+ cmdCommand+","
                +"reason:"+ cmdReason+","
                +"resultCode:"+ cmdResultCode+","
                +"commandArguments:"+ argss.toString() );
    }

    /*
	 * 接收刷新token
	 */
    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        if (MpsConfig.INSTANCE.isMPS()) {
            // 98 is this method's patch index; when PatchProxy reports support, accessDispatch
            // runs the replacement and the local body is skipped entirely.
            if (PatchProxy.isSupport(new Object[]{context, message}, this, changeQuickRedirect, false, 98,
                    new Class[]{Context.class, MiPushCommandMessage.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{context, message}, this, changeQuickRedirect, false, 98,
                        new Class[]{Context.class, MiPushCommandMessage.class}, void.class);
            } else {
                String command = message.getCommand();
                PushLogUtil.i( "MIUIMessageReceiver", "command=" + command
                        + " code="+message.getResultCode());
                // Only the register command matters in MPS mode; its first argument carries the
                // registration id, and a null or empty argument list leaves state null.
                if ("register".equals(command)) {
                    List<String> arguments = message.getCommandArguments();
                    String state = null;
                    if (null != arguments && arguments.size() > 0) {
                        state = arguments.get(0);
                    }
                    // A result code of 0 marks success: only then is the id stored and reported to
                    // SysChannelCenter together with UnifiedPushClient.getMiuiBid(). Failures are
                    // logged above but reported nowhere.
                    if (message.getResultCode() == 0L) {
                        regId = state;
                        SysChannelCenter.getInstance(context).onReceiveRegid(context, regId, null, UnifiedPushClient.getMiuiBid());
                    }
                }
            }
        } else {
            if(message == null) {
                return;
            }

            logCommandMessage(message, "onCommandResult");
            String command = message.getCommand();
            // This local shadows the regId field, so the non-MPS branch never updates the field.
            String regId = null;
            List<String> commandArguments = message.getCommandArguments();
            if (commandArguments != null && commandArguments.size() > 0) {
                regId = commandArguments.get(0);
            }

            // The second argument is read as a topic only when at least two arguments exist. For
            // example, ["id"] gives regId "id" and topic null.
            String topic = null;
            if (commandArguments != null && commandArguments.size() > 1) {
                topic = commandArguments.get(1);
            }

            // The -1 default is replaced by the message's result code for the six listed command
            // names; any other command returns at the final else.
            long resultCode = -1;

            if("register".equals(command)) {
                resultCode = message.getResultCode();
            } else if("set-alias".equals(command)) {
                resultCode = message.getResultCode();
            } else if("unset-alias".equals(command)) {
                resultCode = message.getResultCode();
            } else if("subscribe-topic".equals(command)) {
                resultCode = message.getResultCode();
            } else if("unsubscibe-topic".equals(command)) {
                resultCode = message.getResultCode();
            } else if("accept-time".equals(command)) {
                resultCode = message.getResultCode();
            } else {
                return;
            }

        }
    }

    /*
     * 接收通知到达
     */
    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        if (!MpsConfig.INSTANCE.isMPS()) {
            if (message == null) {
                return;
            }
            logMessage(message, "onNotificationMessageArrived");
            String messageJson = message.getContent();
            String topic = null;
            String alias_userAccount = null;
            // The first non-empty of topic, alias and user account wins. For example, an empty
            // topic with alias "a" sets alias_userAccount to "a" and ignores the user account. The
            // broadcast below still carries only the content.
            if (!TextUtils.isEmpty(message.getTopic())) {
                topic = message.getTopic();
            } else if (!TextUtils.isEmpty(message.getAlias())) {
                alias_userAccount = message.getAlias();
            } else if (!TextUtils.isEmpty(message.getUserAccount())) {
                alias_userAccount = message.getUserAccount();
            }

            // Delivered only within this process through LocalBroadcastManager, with the message
            // content under "push_msg".
            Intent intent1 = new Intent();
            intent1.setAction("xiaomi_msg_notification_receive_action");
            intent1.putExtra("push_msg", messageJson);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent1);
        }
    }

    /*
     * 接收通知点击
     */
    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        if (!MpsConfig.INSTANCE.isMPS()) {
            if (message == null) {
                return;
            }

            message.getContent();
            logMessage(message, "onNotificationMessageClicked");
            String messageJson = message.getContent();
            String topic = null;
            String alias_userAccount = null;
            if (!TextUtils.isEmpty(message.getTopic())) {
                topic = message.getTopic();
            } else if (!TextUtils.isEmpty(message.getAlias())) {
                alias_userAccount = message.getAlias();
            } else if (!TextUtils.isEmpty(message.getUserAccount())) {
                alias_userAccount = message.getUserAccount();
            }

            Intent intent1 = new Intent();
            // A separate action string from the arrival broadcast lets listeners tell a
            // notification click from a notification arrival, while the extra key stays
            // "push_msg".
            intent1.setAction("xiaomi_msg_notification_bar_click_action");
            intent1.putExtra("push_msg", messageJson);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent1);
        }
    }

    @Override
    public void onReceiveMessage(Context context, MiPushMessage miPushMessage) {
        if (MpsConfig.INSTANCE.isMPS()) {
            // 97 is this method's patch index; when a redirect is supported, the bundle below is
            // never built.
            if (PatchProxy.isSupport(new Object[]{context, miPushMessage}, this, changeQuickRedirect, false, 97,
                    new Class[]{Context.class, MiPushMessage.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{context, miPushMessage}, this, changeQuickRedirect, false, 97,
                        new Class[]{Context.class, MiPushMessage.class}, void.class);
            } else {
                String messageJson = miPushMessage.getContent();

                // The content is wrapped with channel name "channel_miui" and msg_type 10001 so
                // UnifiedPushClient.sendUnifiedMsg receives it in the bundle form it is handed
                // here.
                Bundle bundle = new Bundle();
                bundle.putString("key_channel_name", "channel_miui");
                bundle.putInt("msg_type", 10001);
                bundle.putString("key_app_push_data", messageJson);
                UnifiedPushClient.sendUnifiedMsg(context, bundle);
            }
        } else {
            // Outside MPS mode this callback only logs; it sends no broadcast.
            if(miPushMessage == null) {
                return;
            }
            logMessage(miPushMessage, "onReceiveMessage");

        }
    }

    /*
	 * 接受通知消息(消息体)
	 */

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        if (!MpsConfig.INSTANCE.isMPS()) {
            if (message == null) {
                return;
            }
            logMessage(message, "onReceivePassThroughMessage");
            // Logs the registration id currently held by MiPushClient alongside the message, for
            // matching received messages to the registered device id.
            PushLogger.log("push_小米_regId : " + MiPushClient.getRegId(context));

            String topic = null;
            String alias_userAccount = null;

            String content = message.getContent();
            if (!TextUtils.isEmpty(message.getTopic())) {
                topic = message.getTopic();
            } else if (!TextUtils.isEmpty(message.getAlias())) {
                alias_userAccount = message.getAlias();
            } else if (!TextUtils.isEmpty(message.getUserAccount())) {
                alias_userAccount = message.getUserAccount();
            }

            // Pass-through content goes out under its own action string, separate from the
            // notification arrival and click broadcasts, again under "push_msg".
            Intent intent1 = new Intent();
            intent1.setAction("xiaomi_msg_define_receive_action");
            intent1.putExtra("push_msg", content);

            LocalBroadcastManager.getInstance(context).sendBroadcast(intent1);
        }
    }

    /*
	 * 接收注册regId
	 */

    @Override
    public void onReceiveRegisterResult(Context context,
                                        MiPushCommandMessage cmdMessage) {
        if (!MpsConfig.INSTANCE.isMPS()) {
            if (cmdMessage == null) {
                return;
            }
            logCommandMessage(cmdMessage, "onReceiveRegisterResult");
            String command = cmdMessage.getCommand();
            String regId = null;
            List<String> commandArguments = cmdMessage.getCommandArguments();
            // The argument parsing matches onCommandResult: the first argument is the id and the
            // second, when present, is the topic.
            if (commandArguments != null && commandArguments.size() > 0) {
                regId = commandArguments.get(0);
            }

            String topic = null;
            if (commandArguments != null && commandArguments.size() > 1) {
                topic = commandArguments.get(1);
            }

            // Only register results are broadcast. A nonzero result code replaces the id with "",
            // so listeners receive an empty token on failure. A code of 0 with ["id"] sends "id",
            // and a code of 0 with no arguments sends null.
            if ("register".equals(command)) {
                if (cmdMessage.getResultCode() != 0L) {
                    regId = "";
                }

                Intent intent1 = new Intent();
                intent1.setAction("xiaomi_token_action");
                intent1.putExtra("push_token", regId);
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent1);
            }
        }
    }
}
