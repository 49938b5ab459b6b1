/*
 * Each execute() runs one attempt on TaskExecutor's thread. The form is built from the
 * constructor's values and PreferenceUtil, then posted. A usable answer is written to
 * PreferenceUtil before the app is told. Every failure path, from a missing url to an empty or
 * malformed reply, returns before anything is stored, so an earlier gdid stays in place.
 */
package com.sina.push.common.network;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.sina.push.executor.TaskExecutor;
import com.sina.push.network.HttpHelper;
import com.sina.push.service.command.ConnectCommand;
import com.sina.push.utils.PreferenceUtil;
import com.sina.push.utils.PushLog;
import com.sina.push.utils.PushSettings;

import org.json.JSONObject;

/**
 * Registers the device for a gdid, in the background, at the register URL the app hands in as the
 * push alias (UnifiedPushClient.startPush: command 507, PushSettings.tag). The server gets the new
 * aid, the device token and the previous aid and gdid; it answers JSON with the "gdid" (and a new
 * device "token" if it hands one out). On success the gdid is stored, marked registered with its
 * time, and sent to the app as action 10003 (KEY_MSG_GDID, the ConnectCommand bundle), like a gdid
 * already registered.
 */
public class GdidRegisterTask implements Runnable {

    private final Context context;
    private final String aid;
    private final String deviceToken;
    private final String oldAid;
    private final String oldGdid;

    public GdidRegisterTask(Context context, String aid, String deviceToken, String oldAid, String oldGdid) {
        // The application context is kept because the task runs later on another thread and may
        // outlive the caller's context; the fallback covers a null getApplicationContext.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.aid = aid;
        this.deviceToken = deviceToken;
        this.oldAid = oldAid;
        this.oldGdid = oldGdid;
    }

    public void execute() {
        // Returns at once; run() executes on the executor's thread, where Android allows the
        // blocking HTTP request.
        TaskExecutor.getInstance().execute(this);
    }

    @Override
    public void run() {
        PreferenceUtil config = PreferenceUtil.getInstance(context);
        Bundle params = new Bundle();
        params.putString("appid", config.getAppId());
        params.putString("aid", aid);
        params.putString("token", deviceToken);
        params.putString("oaid", oldAid);
        params.putString("ogdid", oldGdid);
        params.putString("ua", config.getUserAgent());
        try {
            // The url is read when the task runs, so a value set after construction still applies.
            String url = PushSettings.tag;
            if (TextUtils.isEmpty(url)) {
                PushLog.warn("GdidRegisterTask: no register url");
                return;
            }
            String response = HttpHelper.postMultipart(url, params, context);
            PushLog.info("GdidRegisterTask response: " + response);
            // An empty reply ends the task quietly; a reply that is not a JSON object throws
            // JSONException, which the catch below logs.
            if (TextUtils.isEmpty(response)) {
                return;
            }
            JSONObject json = new JSONObject(response);
            String gdid = json.optString("gdid");
            // A missing or empty gdid counts as failure, and nothing is stored.
            if (TextUtils.isEmpty(gdid)) {
                return;
            }
            String token = json.optString("token");
            // The token is optional; without one the stored install id stays as it was.
            if (!TextUtils.isEmpty(token)) {
                config.setInstallId(token);
            }
            // These writes come only after a gdid was received, so the registered flag and its
            // time never exist without a gdid.
            config.setGdid(gdid);
            config.setGdidRegistered(true);
            config.setGdidRegisterSuccessTime(System.currentTimeMillis());

            // Only the app id and gdid are set on the command; its bundle form is what the
            // receiver reads from the extra.
            ConnectCommand command = new ConnectCommand();
            command.setAppId(config.getAppId());
            command.setGdid(gdid);
            // The action carries the app id, so receivers for another app id do not match;
            // setPackage also keeps delivery inside this package.
            Intent intent = new Intent("com.sina.push.msg.broadcast." + config.getAppId());
            intent.setPackage(context.getPackageName());
            intent.putExtra("action", 10003);
            intent.putExtra("KEY_MSG_GDID", command.toBundle());
            context.sendBroadcast(intent);
        } catch (Exception e) {
            PushLog.error("GdidRegisterTask failed", e);
        }
    }
}
