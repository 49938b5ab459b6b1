/*
 * Routes push broadcasts by their action string. Message actions turn a JSON extra into a PushItem
 * and report it, token actions upload and store a registration token, and the jump action, or any
 * broadcast with no action at all, opens the activity intent wrapped inside the broadcast. Each
 * token path passes a platform type code, "2" or "5", which both the upload call and the local
 * save branch depend on. A missing or failed token always ends in
 * PushRegistrationHelper.onTokenFailed. No state is kept between broadcasts, and every value is
 * read from the intent extras.
 */
package cn.com.galvevio.sports.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.config.ConfigModel;
import cn.com.galvevio.sports.db.PushTable;
import cn.com.galvevio.sports.push.PushTokenRegistrar;
import com.lorlator.widget.redpoint.RedpointManager;
import cn.com.galvevio.sports.model.MessageModelManager;
import cn.com.galvevio.sports.model.PushRegistrationHelper;
import cn.com.galvevio.sports.utils.HomeOrderConfig;

import com.base.log.LogUtils;
import cn.com.galvevio.sports.client.PushItem;

import org.json.JSONException;
import org.json.JSONObject;

public class PushClickReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();
        // A broadcast without an action is not dropped; it takes the same jump path as
        // "msg_jump_action".
        if (action != null) {
            switch (action) {
                case "com.sina.push_sdk.xiaoxi":
                    LogUtils.debug("push_获取小米消息");
                    handleMessage(intent, "XIAOMI", "xiaomi_msg");
                    break;
                case "xiaomi_token_action":
                    LogUtils.debug("push_获取小米token");
                    // The default of -1 means a missing code extra is treated as a failure, so
                    // only an explicit code of 0 leads to the token upload.
                    long xiaomiCode = intent.getLongExtra("xiaomi_code", -1L);
                    if (xiaomiCode == 0) {
                        handleToken("XIAOMI", "2", "xiaomi_token", intent);
                    } else {
                        LogUtils.debug("push_获取小米token失败: " + xiaomiCode);
                        PushRegistrationHelper.onTokenFailed();
                    }
                    break;
                case "com.sina.push_sdk.huawei":
                    LogUtils.debug("push_获取华为消息");
                    handleMessage(intent, "HUAWEI", "huawei_msg");
                    break;
                case "huawei_token_action":
                    LogUtils.debug("push_获取华为token");
                    handleToken("HUAWEI", "5", "huawei_token", intent);
                    break;
                case "msg_jump_action":
                    LogUtils.debug("push_执行跳转");
                    handleJumpIntent(context, intent);
                    break;
                default:
                    break;
            }
        } else {
            LogUtils.info("新浪推送");
            handleJumpIntent(context, intent);
        }
    }

    /**
     * 拉起app
     *
     * @param context
     * @param intent
     */
    private void handleJumpIntent(Context context, Intent intent) {
        // With no "real_intent" extra the method does nothing at all: there is no deletion, no red
        // point and no launch.
        Intent realIntent = intent.getParcelableExtra("real_intent");
        if (realIntent != null) {
            // Starting an activity from a receiver's non-activity context requires
            // FLAG_ACTIVITY_NEW_TASK; without it the platform rejects startActivity.
            realIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            //从Intent中拿到PushId
            int pushMessageId = realIntent.getIntExtra("key_push_id", 0);
            String pushType = realIntent.getStringExtra("key_push_type");
            //推送类型为2时，删除数据库中的已读消息
            if (pushMessageId != 0 && !TextUtils.isEmpty(pushType) && "2".equals(pushType)) {

                PushTable.delete(pushMessageId);
                LogUtils.info("在push消息数据库中删除已读消息");
            }
            // These updates run for every wrapped intent, whether or not a row was deleted.
            RedpointManager.notifyShowGroup(6);
            MessageModelManager.getInstance().setNeedRefresh(true);

            //将对应PushId（pushMessageId）的消息置为已读状态
            MessageModelManager.getInstance().markRead(pushMessageId);

            // With a null context the read-state updates above still happen, but ConfigModel is
            // not initialised and nothing is launched.
            if (context != null) {
                ConfigModel.getInstance().init();
                context.startActivity(realIntent);
            }
        }
    }

    /**
     * 解析推送消息json，构造PushItem，上报send
     *
     * @param intent
     */
    private void handleMessage(Intent intent, String tag, String key) {
        String message = intent.getStringExtra(key);
        LogUtils.debug("push_消息 = " + message);

        PushItem pushItem = null;
        // A payload that is not valid JSON leaves pushItem null, so the failure is only logged and
        // nothing is reported.
        try {
            pushItem = new PushItem(new JSONObject(message));
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtils.debug("push_json信息解析异常: " + e.getCause());
        }
        // Items without a push id are dropped. Reported items always carry channel "other" and
        // status "2", whichever message action delivered them.
        if (pushItem != null && !TextUtils.isEmpty(pushItem.getPushId())) {
            pushItem.channel = "other";
            pushItem.setStatus("2");
            // 消息上报
            new PushReportTask(SportsApp.getContext()).execute(pushItem);
        }
    }

    /**
     * 处理token
     *
     * @param tag
     * @param intent
     */
    private void handleToken(String tag, String type, String key, Intent intent) {
        String token = intent.getStringExtra(key);

        if (!TextUtils.isEmpty(token)) {
            LogUtils.debug("push_token = " + token);
            // The token is uploaded before it is saved locally. Type "2" goes to setXiaomiToken
            // and "5" to setHuaweiToken; any other type is uploaded but not saved.
            PushTokenRegistrar.uploadToken(SportsApp.getContext(), token, type);

            //根据push平台保存token
            if (!TextUtils.isEmpty(type)) {
                if (type.equals("2"))
                    HomeOrderConfig.getInstance().setXiaomiToken(token);
                else if (type.equals("5"))
                    HomeOrderConfig.getInstance().setHuaweiToken(token);
            }
        } else {
            // A null or empty token counts as a failure, just like a nonzero code on the first
            // token action.
            LogUtils.debug("push_token获取失败<" + tag + ">");
            PushRegistrationHelper.onTokenFailed();
        }
    }
}
