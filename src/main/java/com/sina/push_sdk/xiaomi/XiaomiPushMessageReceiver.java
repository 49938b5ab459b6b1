/*
 * Receives Xiaomi push callbacks, logs each message or command result in detail, and keeps the
 * latest registration id, alias, topic, user account, accept-time window and message content in
 * instance fields. Only two callbacks reach the rest of the app. A notification click broadcasts
 * the message content locally under "com.sina.push_sdk.xiaoxi" with extra "xiaomi_msg", and a
 * registration result broadcasts the result code and registration id under "xiaomi_token_action".
 * ParseMiPushMessage and ParseMiPushCommandMessage only format fields into one log line each and
 * change no state.
 */
package com.sina.push_sdk.xiaomi;

import android.content.Context;
import android.content.Intent;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.List;
import java.util.Map;

public class XiaomiPushMessageReceiver extends PushMessageReceiver {
    /**
     * These per-instance fields are written by the callbacks. Of them, only mMessage and mRegId
     * are read back, to fill the two broadcasts.
     */
    private String mRegId;
    private String mTopic;
    private String mAlias;
    private String mStartTime;
    private String mEndTime;
    private String mMessage;
    private static final String TAG = "XiaomiPush";
    private String mReason;
    private String mCommand;
    private long mResultCode = -1L;
    private String mUserAccount;


    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        // Pass-through messages are logged and stored but, unlike clicks, are not broadcast.
        ParseMiPushMessage(message, "onReceivePassThroughMessage");
        // The registration id fetched here is only logged; mRegId is not updated from it.
        String regId = MiPushClient.getRegId(context);
        Log.e(TAG, "regId : " + regId);
        mMessage = message.getContent();
        // Only the first non-empty value among topic, alias and user account is recorded, in that
        // order. For example, a message carrying both a topic and an alias updates mTopic and
        // leaves mAlias unchanged.
        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        } else if (!TextUtils.isEmpty(message.getUserAccount())) {
            mUserAccount = message.getUserAccount();
        }
    }

    /**
     * 点击通知消息的后续操作
     *
     * @param context 上下文对象
     * @param message 消息对象，对象包含了消息的所有内容
     */
    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        // mMessage is set before the broadcast below, so the extra carries this click's content
        // rather than that of an earlier message.
        mMessage = message.getContent();  //这个方法是获得推送的内容
        ParseMiPushMessage(message, "onNotificationMessageClicked");
        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        } else if (!TextUtils.isEmpty(message.getUserAccount())) {
            mUserAccount = message.getUserAccount();
        }
        //广播小米推送的消息
         Intent intent = new Intent();
         // Receivers must register with LocalBroadcastManager for this action to get the content
         // in the "xiaomi_msg" string extra.
         intent.setAction("com.sina.push_sdk.xiaoxi");
         intent.putExtra("xiaomi_msg",mMessage);
         LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * 接收推送的消息
     * @param context 上下文对象
     * @param message 消息对象，包含了推送的所有内容
     */
    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        ParseMiPushMessage(message, "onNotificationMessageArrived");
        mMessage = message.getContent();
        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        } else if (!TextUtils.isEmpty(message.getUserAccount())) {
            mUserAccount = message.getUserAccount();
        }
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        ParseMiPushCommandMessage(message, "onCommandResult");
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // A missing or short argument list gives null instead of throwing. For example, a result
        // with one argument yields cmdArg1 equal to that argument and cmdArg2 null.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        // Each branch copies its argument only when the result code is 0; any other code leaves
        // the stored value unchanged. Commands not listed change nothing.
        if ("register".equals(command)) {
            if (message.getResultCode() == 0L) {
                mRegId = cmdArg1;
            }
        } else if ("set-alias".equals(command)) {
            if (message.getResultCode() == 0L) {
                mAlias = cmdArg1;
            }
        } else if ("unset-alias".equals(command)) {
            if (message.getResultCode() == 0L) {
                mAlias = cmdArg1;
            }
        } else if ("subscribe-topic".equals(command)) {
            if (message.getResultCode() == 0L) {
                mTopic = cmdArg1;
            }
        } else if ("unsubscibe-topic".equals(command)) {
            if (message.getResultCode() == 0L) {
                mTopic = cmdArg1;
            }
        } else if ("accept-time".equals(command)) {
            if (message.getResultCode() == 0L) {
                // Only accept-time uses both arguments: the first becomes mStartTime and the
                // second mEndTime.
                mStartTime = cmdArg1;
                mEndTime = cmdArg2;
            }
        }
    }

    /**
     * 注册结果回调，将结果码和注册ID广播出去
     * @param context 上下文对象
     * @param message 接口注册之后返回的信息
     */
    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        // This is logged under the label "onCommandResult", so lines from registration results and
        // generic command results are told apart only by their command field.
        ParseMiPushCommandMessage(message, "onCommandResult");
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        Log.d("PushConstance", "onReceiveRegisterResult -- miui");
        // Unlike onCommandResult, this branch stores and broadcasts the id whatever the result
        // code. Receivers of "xiaomi_token_action" should check the long "xiaomi_code" extra,
        // where 0 is the value this class treats as success elsewhere, before using
        // "xiaomi_token".
        if ("register".equals(command)) {
                mRegId = cmdArg1;
                Intent intent = new Intent();
                intent.setAction("xiaomi_token_action");
                intent.putExtra("xiaomi_code",message.getResultCode());
                intent.putExtra("xiaomi_token",mRegId);
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }


    /**
     * 测试MiPushMessage中数据的方法
     *
     * @param message 消息对象
     * @param from    执行回调的源头
     */
    private void ParseMiPushMessage(MiPushMessage message, String from) {
        // Reads every getter of the message into one comma-separated log line, prefixed with the
        // name of the calling callback. A null message logs nothing.
        if (null != message) {
            String alias = message.getAlias();
            String category = message.getCategory();
            String content = message.getContent();
            String description = message.getDescription();
            Map<String, String> extra = message.getExtra();
            String messageId = message.getMessageId();
            int messageType = message.getMessageType();
            int notifyId = message.getNotifyId();
            int notifyType = message.getNotifyType();
            int passThrough = message.getPassThrough();
            String title = message.getTitle();
            String topic = message.getTopic();
            String userAccount = message.getUserAccount();
            boolean arrivedMessage = message.isArrivedMessage();
            boolean notified = message.isNotified();
            String toString = message.toString();

            StringBuilder builder = new StringBuilder();
            builder.append(from).append("-------:")
                    .append("alias:").append(alias).append(',')
                    .append("category:").append(category).append(',')
                    .append("content:").append(content).append(',')
                    .append("description:").append(description).append(',')
                    .append("extra:").append(extra).append(',')
                    .append("messageId:").append(messageId).append(',')
                    .append("messageType:").append(messageType).append(',')
                    .append("notifyId:").append(notifyId).append(',')
                    .append("notifyType:").append(notifyType).append(',')
                    .append("passThrough:").append(passThrough).append(',')
                    .append("title:").append(title).append(',')
                    .append("topic:").append(topic).append(',')
                    .append("userAccount:").append(userAccount).append(',')
                    .append("arrivedMessage:").append(arrivedMessage).append(',')
                    .append("notified:").append(notified).append(',')
                    .append("toString:").append(toString).append("");
            Log.e(TAG, builder.toString());
        }
    }

    /**
     * 测试MiPushCommandMessage中数据的方法
     *
     * @param message 消息对象
     * @param from    执行回调的源头
     */
    private void ParseMiPushCommandMessage(MiPushCommandMessage message, String from) {
        if (null != message) {
            String category = message.getCategory();
            String command = message.getCommand();
            List<String> commandArguments = message.getCommandArguments();
            StringBuilder builder1 = new StringBuilder();
            // A null argument list leaves the arguments part empty. Each argument is followed by
            // ",+", so the arguments a and b give "a,+b,+".
            for (int i = 0; commandArguments != null && i < commandArguments.size(); i++) {
                String tempStr = commandArguments.get(i);
                builder1.append(tempStr + ",+");
            }
            String reason = message.getReason();
            long resultCode = message.getResultCode();

            StringBuilder builder = new StringBuilder();
            builder.append(from).append("-------:")
                    .append("category:").append(category).append(',')
                    .append("command:").append(command).append(',')
                    .append("reason:").append(reason).append(',')
                    .append("resultCode:").append(resultCode).append(',')
                    .append("commandArguments:").append(builder1.toString());
            Log.e(TAG, builder.toString());
        }
    }
}
