/*
 * Routes push broadcasts by action string. Token actions save and upload the registration token
 * for their channel. Message actions parse the JSON payload into a PushBean, then either post a
 * notification or send a jump intent through LocalBroadcastManager. The jump action records
 * statistics and launches the wrapped view intent. The message and jump paths meet through an
 * intent with action "msg_jump_action" that targets this receiver and carries the real view intent
 * as its "real_intent" extra.
 */
package cn.com.galvevio.sports.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.login.AccountUtils;
import cn.com.galvevio.sports.model.StatisticsManager;
import cn.com.galvevio.sports.utils.PushNotifier;

import cn.com.galvevio.sports.sima.SimaSportManager;
import com.sina.push.spns.utils.PushLogger;
import com.base.util.AppUtils2;
import com.base.util.DateUtil;
import com.base.util.DeviceIdUtil;
import core.push.model.PushBean;

import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推送事件接收器
 */
public class PushEventReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent or a null action cannot match any case, so both return before the switch.
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        // The three token cases pass channel ids "1", "2" and "5", which handleToken maps to
        // separate save calls. The two notification-receive cases only log.
        switch (action) {
            case "sina_msg_define_click_action":
                PushLogger.debug("push_点击_新浪_透传消息");
                // The last argument becomes needNotify: click cases pass false and receive cases
                // pass true.
                handleMessage(intent, "android_spns", false);
                break;
            case "sina_msg_define_receive_action":
                PushLogger.debug("push_获取_新浪_透传消息");
                handleMessage(intent, "android_spns", true);
                break;
            case "sina_token_action":
                PushLogger.debug("push_获取_新浪_token");
                handleToken(context, intent, "1");
                break;
            case "msg_jump_action":
                PushLogger.debug("push_跳转_执行");
                handleJump(context, intent);
                break;
            case "xiaomi_msg_notification_receive_action":
                PushLogger.debug("push_获取_小米_通知栏消息");
                break;
            case "xiaomi_msg_notification_bar_click_action":
                PushLogger.debug("push_点击_小米_通知栏消息");
                handleMessage(intent, "xiaomi", false);
                break;
            case "xiaomi_msg_define_click_action":
                PushLogger.debug("push_点击_小米_透传消息");
                handleMessage(intent, "xiaomi", false);
                break;
            case "xiaomi_msg_define_receive_action":
                PushLogger.debug("push_获取_小米_透传消息");
                handleMessage(intent, "xiaomi", true);
                break;
            case "xiaomi_token_action":
                PushLogger.debug("push_获取_小米_token");
                handleToken(context, intent, "2");
                break;
            case "huawei_msg_notification_receive_action":
                PushLogger.debug("push_获取_华为_通知栏消息");
                break;
            case "huawei_msg_notification_bar_click_action":
                PushLogger.debug("push_点击_华为_通知栏消息");
                handleMessage(intent, "huawei", false);
                break;
            case "huawei_msg_define_receive_action":
                PushLogger.debug("push_获取_华为_透传消息");
                handleMessage(intent, "huawei", true);
                break;
            case "huawei_msg_define_click_action":
                PushLogger.debug("push_点击_华为_透传消息");
                handleMessage(intent, "huawei", false);
                break;
            case "huawei_token_action":
                PushLogger.debug("push_获取_华为_token");
                handleToken(context, intent, "5");
                break;
            default:
                break;
        }
    }

    /**
     * A non-empty token is saved under its channel and uploaded with the channel id. An empty or
     * missing token restarts the push service instead.
     */
    private void handleToken(Context context, Intent intent, String channel_id) {
        String token = intent.getStringExtra("push_token");
        PushLogger.debug("push_token = " + token);
        if (!TextUtils.isEmpty(token)) {
            if (!TextUtils.isEmpty(channel_id)) {
                if (channel_id.equals("1")) {
                    PushTokenRegistrar.saveSinaToken(context, token);
                    // Only channel "1" also binds the token together with the app version name,
                    // the device id and the current uid.
                    com.sina.push_sdk.sina.SinaTokenBinder.bind(context, token, AppUtils2.getVersionName(context),
                            DeviceIdUtil.getDeviceId(context), AccountUtils.getUid());
                } else if (channel_id.equals("2")) {
                    PushTokenRegistrar.saveXiaomiToken(context, token);
                } else if (channel_id.equals("5")) {
                    PushTokenRegistrar.saveHuaweiToken(context, token);
                }
            }
            // This runs for any non-empty token, so a channel id that matches none of the branches
            // above is uploaded without being saved locally.
            PushTokenRegistrar.uploadToken(context, token, channel_id);
        } else {
            PushLogger.debug("push_token获取失败，重新执行新浪push服务的启动");
            // An empty token triggers startSinaPush whichever channel reported it.
            PushTokenRegistrar.startSinaPush(context);
        }
    }

    /**
     * If "push_msg" fails to parse, pushBean stays null and the message is dropped after logging.
     * A bean with an empty type is also dropped, since showNotification parses the type as an int.
     */
    private void handleMessage(Intent intent, String systemSource, boolean directlyFromService) {
        String msg_json = intent.getStringExtra("push_msg");
        PushLogger.debug("push_消息 = " + msg_json);
        PushBean pushBean = null;
        try {
            pushBean = new PushBean(new JSONObject(msg_json));
        } catch (JSONException e) {
            e.printStackTrace();
            PushLogger.debug("push_msg_json信息解析异常: " + e.getCause());
        }
        if (pushBean != null && !TextUtils.isEmpty(pushBean.getType())) {
            pushBean.channel = systemSource;
            pushBean.needNotify = directlyFromService;
            showNotification(SportsApp.getContext(), pushBean);
        }
    }

    /**
     * Builds an ACTION_VIEW intent with a sinasports URI from the type and hash. It wraps that
     * intent in a jump intent addressed to this receiver, then either shows a notification or
     * broadcasts the jump intent.
     */
    private void showNotification(Context context, PushBean pushBean) {
        if (pushBean == null) {
            return;
        }
        // parseInt throws NumberFormatException for a non-numeric type, because handleMessage only
        // checks that the type is non-empty.
        int pushBean_type = Integer.parseInt(pushBean.getType());
        String pushBean_url = null;
        if (1 == pushBean_type) {
            pushBean_url = pushBean.getPreferredHash();
            if (TextUtils.isEmpty(pushBean_url)) {
                pushBean_url = pushBean.getHash();
            }
        } else {
            pushBean_url = pushBean.getHash();
        }
        String sinasports = "sinasports://type=" + pushBean_type + "&hash=" + pushBean_url;
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(sinasports));
        // The log extra is a three-element array: log source, the type as text, and the push type.
        intent.putExtra("key_extra_log_push", new String[]{pushBean.logSource, pushBean_type + "", pushBean.getPushType()});
        intent.putExtra("key_push_id", pushBean.getPushId());
        intent.putExtra("key_push_type", pushBean.getPushType());
        // NEW_TASK is required because handleJump starts this intent from a receiver context
        // rather than an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The explicit component and the "msg_jump_action" action bring this intent back into the
        // jump case of onReceive.
        Intent pushEventJumpIntent = new Intent(context, PushEventReceiver.class);
        pushEventJumpIntent.setAction("msg_jump_action");
        pushEventJumpIntent.putExtra("real_intent", intent);
        pushEventJumpIntent.putExtra("type", pushBean_type);
        pushEventJumpIntent.putExtra("title", pushBean.getTitle());
        pushEventJumpIntent.putExtra("body", pushBean.getBody());
        pushEventJumpIntent.putExtra("dchannel", pushBean.channel);
        pushEventJumpIntent.putExtra("key_push_task_id", pushBean.getTaskId());
        // needNotify is true only for receive actions, so click actions skip both the badge
        // broadcast and the notification.
        if (pushBean.needNotify) {
            // 发通知给个人中心更新消息记录
            Intent accountIntent = new Intent();
            accountIntent.setAction("cn.com.sinasports.updatepersnaldot");
            LocalBroadcastManager.getInstance(context).sendBroadcast(accountIntent);
            // 弹出通知框
            PushNotifier.showNotification(context, pushBean.getPushId(), pushBean.getTitle(), pushBean.getBody(),
                    pushBean.getImageUrl(), pushEventJumpIntent);
        } else {
            // Click actions send the jump intent straight through LocalBroadcastManager without a
            // notification.
            LocalBroadcastManager.getInstance(context).sendBroadcast(pushEventJumpIntent);
        }
    }

    /**
     * Returns silently unless the wrapped intent passes isPushJumpIntent. Otherwise it strips
     * grant flags, reports statistics and starts the activity.
     */
    private void handleJump(Context context, Intent intent) {
        if (context == null || intent == null) {
            return;
        }
        Intent real_intent = intent.getParcelableExtra("real_intent");
        if (!isPushJumpIntent(real_intent)) {
            return;
        }
        // Clearing these four grant flags means the started activity gets no URI permission from
        // this intent, whatever flags the extra carried.
        real_intent.setFlags(real_intent.getFlags()
                & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
        // Both statistics calls share this map. uid is added only after onPush has run, so the
        // custom event includes it and onPush does not.
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", intent.getIntExtra("type", -1));
        map.put("title", intent.getStringExtra("title"));
        map.put("body", intent.getStringExtra("body"));
        map.put("dchannel", intent.getStringExtra("dchannel"));
        map.put("taskid", intent.getStringExtra("key_push_task_id"));
        String date = DateUtil.secondFormat.format(new Date(System.currentTimeMillis()));
        map.put("date", date);
        StatisticsManager.getInstance().onPush(true, map);
        // Defaults to 0 when the extra is absent.
        int pushId = real_intent.getIntExtra("key_push_id", 0);
        StatisticsManager.getInstance().recordPushClick(pushId);
        //统计Push点击数据
        if (AccountUtils.isLogin()) {
            map.put("uid", AccountUtils.getUid());
        } else {
            map.put("uid", "");
        }
        SimaSportManager.getInstance().sendSimaCustomMapEvent("push_click", "custom", "click", "", "", "sinasports", map);
        PushLogger.debug("push_跳转_intent = " + real_intent.toString());
        context.startActivity(real_intent);
    }

    /**
     * Accepts only an implicit ACTION_VIEW intent with no component, no selector, and a data URI
     * whose scheme matches "sinasports" ignoring case. Null and everything else are rejected.
     */
    private static boolean isPushJumpIntent(Intent real_intent) {
        if (real_intent == null || real_intent.getComponent() != null || real_intent.getSelector() != null) {
            return false;
        }
        Uri data = real_intent.getData();
        return Intent.ACTION_VIEW.equals(real_intent.getAction())
                && data != null && "sinasports".equalsIgnoreCase(data.getScheme());
    }
}
