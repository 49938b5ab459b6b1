/*
 * Runs the push connection as a started Service: onStart sends command codes 608 and 613 to the
 * MessageSendHandler as upload or business messages and passes every other code to the
 * ChannelManager as a PushCommand. onCreate reads NetUtil.isStayWithProcessEnabled into
 * mStayWithProcessEnable, then init stops the service at once when NetUtil.shouldUseJobService is
 * true, or else either takes the channel, alarms and handlers from ReportManager.instance or
 * builds them here. handlePushMessage stores unseen push messages and handleWesyncPacket
 * rebroadcasts sync packets to the app. onDestroy reports an unexpected destroy through
 * MPSReporter unless mIsDestroyBySelf is set, and in stay-with-process mode it tears the shared
 * components down only for a self-initiated stop.
 */
package com.sina.push.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;

import app.push.channel.ChannelManager;
import com.sina.push.config.init.ConfigInitializer;
import com.sina.push.message.BusinessMessage;
import com.sina.push.message.UploadMessage;
import com.sina.push.model.Command;
import com.sina.push.model.PushCommand;
import com.sina.push.model.WesyncData;
import com.sina.push.network.NetworkStatus;
import com.sina.push.packetprocess.PacketDispatcher;
import com.sina.push.packetprocess.ShowDialogBroadcastReceiver;
import app.push.parser.PushDataParser;
import com.sina.push.receiver.LangChangeReceiver;
import com.sina.push.response.PushDataPacket;
import com.sina.push.response.PushMsgPacket;
import com.sina.push.response.WesyncMsgPacket;
import com.sina.push.service.message.BusinessServiceMsg;
import com.sina.push.service.message.PushDataServiceMsg;
import com.sina.push.service.message.ServiceMsg;
import com.sina.push.service.message.UploadServiceMsg;
import com.sina.push.service.report.MPSReporter;
import com.sina.push.service.report.ReportManager;
import com.sina.push.utils.TraceBroadcaster;
import com.sina.push.utils.LogLevel;
import com.sina.push.utils.LogUtil;
import com.sina.push.utils.NetUtil;
import com.sina.push.utils.PreferenceUtil;
import com.sina.push.utils.PushLogReporter;

import java.util.Random;
import java.util.UUID;

public class SinaPushService extends Service {

    /**
     * Read in onCreate before init(). When true, the channel, alarms, message store and dispatcher
     * come from ReportManager.instance instead of being built here.
     */
    private boolean  mStayWithProcessEnable;

    /**
     * Package-private; init sets it when it stops the service itself, and onDestroy reads it to
     * decide whether to report an unexpected destroy and whether to stop ReportManager.
     */
    boolean mIsDestroyBySelf;

    /**
     * 运行上下文
     */
    private Context context;

     /**
      * Either built here around the channel or taken from ReportManager, depending on
      * mStayWithProcessEnable.
      */
     PushAlarmManager alarmManager;

    /**
     * PushPacket处理器
     */
    private PacketDispatcher packetProcessor;


    /**
     * 配置信息
     */
    private PreferenceUtil preferences = null;

    /**
     * 推送消息处理
     */
    private MessageReceiveHandler messageStore = null;

    /**
     * 消息分发
     */
    private MessageSendHandler messageDispatcher = null;

    /**
     * Channel Manager
     */
    private ChannelManager channel = null;

    /**
     * Volatile so a write from scheduleStop or onDestroy is seen by threads that poll
     * isStopRequested.
     */
    private volatile boolean stopRequested = false;

    /** 上报日志 */
    private PushLogReporter pushLogReporter;

    /**
     * Registered in init and null until then, which is why onDestroy checks it before
     * unregistering when init stopped early.
     */
    private BroadcastReceiver langChangeReceiver;

    private BroadcastReceiver showDialogReceiver;

    public SinaPushService() {
    }

    /**
     * Created in the field initializer, so it binds to the Looper of the constructing thread;
     * scheduleStop posts its delayed stop there.
     */
    private Handler handler = new Handler();

    /**
     * Set only when init stops the service early; onDestroy then leaves the push enabled and
     * canPush flags as they were.
     */
    private boolean forceStopped = false;

    /**
     * Called only from onCreate, after preferences, pushLogReporter and mStayWithProcessEnable are
     * set.
     */
    private void init() {
        TraceBroadcaster.getInstance(context).sendTraceLog("SinaPushService init");
        LogUtil.info("初始化SinaPushService....");

        // The early return leaves the channel, alarms and handlers null and marks the stop as
        // self-initiated, so onDestroy reports nothing unexpected.
        if (NetUtil.shouldUseJobService(context)) {
            LogUtil.info("force stop SinaPushService....");
            forceStopped = true;
            mIsDestroyBySelf = true;
            stopSelf();
            return;
        }

        pushLogReporter.reset();
        preferences.getTracker().reset();

        preferences.setPushEnabled(true);
        preferences.setCanPush(1);
        preferences.setUuid(UUID.randomUUID().toString());
        // The uuid string and the most significant bits come from two separate random UUIDs.
        preferences.setUuidMostSigBits(UUID.randomUUID().getMostSignificantBits());

        packetProcessor = new PacketDispatcher(this);

        langChangeReceiver = new LangChangeReceiver();
        // With a broadcast permission and a null scheduler, the receiver runs on the main thread
        // and only gets broadcasts from senders holding the app-id-suffixed permission.
        registerReceiver(langChangeReceiver, new IntentFilter(Intent.ACTION_CONFIGURATION_CHANGED), "com.sina.push.sdk.broadcast.permission" + preferences.getAppId(), null);

        showDialogReceiver = new ShowDialogBroadcastReceiver();
        registerReceiver(showDialogReceiver, new IntentFilter("com.sina.showdialog.action." + preferences.getAppId()), "com.sina.push.sdk.broadcast.permission" + preferences.getAppId(), null);

        ConfigInitializer.init(getApplicationContext());

        LogUtil.info("MPSLogger SinaPushService-init: mWrapperEnable=" +mStayWithProcessEnable);

        // In stay-with-process mode ReportManager is started with this service and the four fields
        // are taken from its getters, so their lifetime is governed by ReportManager.stop rather
        // than by the stop calls in the other branch.
        if (mStayWithProcessEnable) {
            ReportManager.instance.start(SinaPushService.this);
            channel = ReportManager.instance.getChannel();
            alarmManager = ReportManager.instance.getAlarmManager();
            messageStore = ReportManager.instance.getConnectionManager();
            messageDispatcher = ReportManager.instance.getKeepAliveManager();
        } else {

            channel = new ChannelManager(this);

            alarmManager = new PushAlarmManager(this, channel);

            // A failure in either handler is only printed; messageDispatcher may stay null, which
            // the sendMessage calls check for.
            try {
                messageStore = new MessageReceiveHandler(this);
                messageStore.start();
                messageDispatcher = new MessageSendHandler(this);
                messageDispatcher.start();
            } catch (Throwable e) {
                e.printStackTrace();
            }

        }

        // Reports the previous run's span when it exceeded three seconds, e.g. anchor 10000 and
        // last active 25000 give 15000 ms reported.
        if (preferences.getLastActiveTime() - preferences.getStartAnchor() > 3*1000) {
            pushLogReporter.reportActiveTime(context, preferences.getOrgType(), preferences.getStartAnchor(),
                    preferences.getLastActiveTime() - preferences.getStartAnchor());
        }

        //记录服务启动点
        preferences.setStartAnchor(System.currentTimeMillis());
        // Both values are reset to now so the next start measures its span from this start.
        preferences.setLastActiveTime(System.currentTimeMillis());

        preferences.setOrgTypeValue(0);
    }

    private static String createUniqueId() {
        // nextInt(8999999) plus 1000000 always gives seven digits, appended to the current time in
        // seconds, e.g. "mpc421000000" for 42 seconds and a draw of 0.
        return "mpc" + (int) (System.currentTimeMillis() / 1000) + (new Random().nextInt(9000000 - 1) + 1000000);
    }

    public PushAlarmManager getAlarmManager() {
        return alarmManager;
    }

    public ChannelManager getChannel() {
        return channel;
    }

    /** Refreshes the network state that a new channel reads. */
    public void prepare() {
        NetworkStatus.refreshNetStatus(context);
    }

    public PreferenceUtil getPreferences() {
        return preferences;
    }

    public PushLogReporter getLogReporter(){
        return pushLogReporter;
    }

    public MessageSendHandler getMessageDispatcher() {
        return messageDispatcher;
    }


    public boolean isStopRequested() {
        return stopRequested;
    }

    /**
     * Unlike onStart and onDestroy this does not call super.onCreate; the fields init relies on
     * are set first, in this order.
     */
    public void onCreate() {
        context = getApplicationContext();
        preferences = PreferenceUtil.getInstance(context);
        pushLogReporter = PushLogReporter.getInstance(context);

        // Read once per instance; onDestroy uses the same value so teardown matches the way init
        // obtained the components.
        mStayWithProcessEnable= NetUtil.isStayWithProcessEnabled();
        LogUtil.initTag("1004");

        LogUtil.info("MPSLogger SinaPushService-onCreate: mWrapperEnable=" +mStayWithProcessEnable);
        LogUtil.initLogFileDir(context);

        LogUtil.info("SinaPushService.onCreate: [push=" + preferences.isPushServiceEnabled() + ",gdid=" + preferences.getGdid()
                + ",appid=" + preferences.getAppId() + ",aid=" + preferences.getAid() + ",uid=" + preferences.getUid()+"]");
        init();
    }

    /**
     * The tracker is reported and lastActiveTime saved before any teardown, so both happen in
     * every mode.
     */
    public void onDestroy() {
        LogUtil.info("onDestroy! appid=" + preferences.getAppId());

        preferences.getTracker().finish();
        preferences.getTracker().setLevel(LogLevel.SERVICE_DESTROY);
        preferences.getTracker().setDetail("Service onDestroy");
        pushLogReporter.report(preferences.getTracker());

        preferences.setLastActiveTime(System.currentTimeMillis());



        if (langChangeReceiver != null) {
            unregisterReceiver(langChangeReceiver);
            langChangeReceiver = null;
        }
        if (showDialogReceiver != null) {
            unregisterReceiver(showDialogReceiver);
            showDialogReceiver = null;
        }

        // A destroy the service did not start itself is reported as unexpected, followed by a
        // socket-active report.
        if (!mIsDestroyBySelf) {
            MPSReporter.getInstance().onDestroyUnexpected(context);
            MPSReporter.getInstance().onSocketActive(context);
        }
        LogUtil.info(String.format("%s  SinaPushService-onDestroy: mStayWithProcessEnable=%s mIsDestroyBySelf=%s forceStopService=%s",
                "MPSLogger", mStayWithProcessEnable, mIsDestroyBySelf, forceStopped));

        // In stay-with-process mode nothing is torn down unless the stop was self-initiated;
        // otherwise ReportManager keeps running and the push flags and stopRequested stay
        // unchanged.
        if (mStayWithProcessEnable) {
            if (mIsDestroyBySelf) {
                ReportManager.instance.stop();
                channel = null;
                if (!forceStopped) {
                    preferences.setPushEnabled(false);
                    preferences.setCanPush(0);
                }

                stopRequested = true;
            }
        } else {
            // Teardown order is channel, then alarms, then receive and send handlers, each skipped
            // when null.
            if (channel != null) {
                channel.closeChannel();
                channel = null;
            }

            try {
                if (alarmManager != null) {
                    alarmManager.cancelAll();
                    alarmManager.release();
                }
            } catch (Exception e) {
                LogUtil.error("SinaPushService PushAlarmManager error", e);
                e.printStackTrace();
            }

            if (messageStore != null) {
                messageStore.stop();
            }

            if (messageDispatcher != null) {
                messageDispatcher.stop();
            }

            // The push flags are cleared only when init ran fully, undoing the values it set.
            if (!forceStopped) {
                preferences.setPushEnabled(false);
                preferences.setCanPush(0);
            }

            stopRequested = true;
        }
        super.onDestroy();
    }

    /**
     * Handles each start intent on the main thread; super.onStart runs only after the command has
     * been routed.
     */
    @Override
    public void onStart(Intent intent, int startId) {
        Command cmd = new Command(intent);
        LogUtil.info("SinaPushService onStart: " + cmd.toString()+",time:"+System.currentTimeMillis());
        TraceBroadcaster.getInstance(context).sendTraceLog("SinaPushService onStart code=" + cmd.getCmdCode());
        if(cmd.getCmdCode() == 608 || cmd.getCmdCode() == 613){
            // App id "1004" with code 608 goes out as an upload message with a fresh
            // createUniqueId; every other 608 or 613 goes out as a business message.
            if("1004".equals((preferences.getAppId())) && cmd.getCmdCode() == 608) {
                byte[] data = cmd.getData();
                UploadMessage uploadMsg = new UploadMessage(data,
                        createUniqueId());
                UploadServiceMsg uplodMsg = new UploadServiceMsg();
                uplodMsg.setAppId(preferences.getAppId());
                uplodMsg.setUploadMessage(uploadMsg);
                if (messageDispatcher != null) messageDispatcher.sendMessage(uplodMsg);
            } else {
                byte[] data = cmd.getData();
                BusinessMessage businessMsg = new BusinessMessage(data);
                BusinessServiceMsg businessServiceMsg = new BusinessServiceMsg();
                businessServiceMsg.setAppId(preferences.getAppId());
                businessServiceMsg.setBusinessMessage(businessMsg);
                if (messageDispatcher != null) messageDispatcher.sendMessage(businessServiceMsg);
            }
        } else {
            if(channel != null) channel.dispatchCommand(new PushCommand(intent));
        }
        super.onStart(intent, startId);
    }

    /**
     * Returning null means clients can only start this service, never bind to it.
     */
    public IBinder onBind(Intent intent) {
        return null;
    }

    public PacketDispatcher getPacketProcessor() {
        return packetProcessor;
    }

    /**
     * The flag is set before posting, so readers see the stop about 1000 ms before StopServiceTask
     * runs on handler.
     */
    public void scheduleStop() {
        stopRequested = true;
        LogUtil.info("SinaPushService::delay 1S,  stopSelf()");

        handler.postDelayed(new StopServiceTask(this), 1000L);

    }

    /**
     * Skips packets whose uniqId is already stored; any exception, including a null store, is
     * printed, and lastActiveTime is updated in every case except the duplicate return.
     */
    public void handlePushMessage(PushMsgPacket pkg) {
        LogUtil.info("---RECV A　PUSH　MSG---");
        try {
            PushDataPacket pushDataPkg = PushDataParser.parse(pkg.getMsgId(), pkg.getMsgData());
            LogUtil.verbose(pushDataPkg.getSrcJson() + "===" + pushDataPkg.toString());
            String messageId = pushDataPkg.getMps().getUniqId();

            //检查是否是需要保存到数据库
            if (messageStore.containsMessage(messageId)) {
                LogUtil.info("Message [id=" + messageId + "] exists, No need to insert!");
                return;
            }

            PushDataServiceMsg pushMsg = new PushDataServiceMsg();
            pushMsg.setAppId(String.valueOf(pushDataPkg.getAppId()));
            pushMsg.setPushDataPacket(pushDataPkg);
            insertMessage(pushMsg);

        } catch (Exception e) {
            e.printStackTrace();
        }
        //Keep Alive, Save last active time
        preferences.setLastActiveTime(System.currentTimeMillis());
    }

    /**
     * Skips quietly when the store or the message is null, and prints any store failure instead of
     * passing it on.
     */
    private void insertMessage(ServiceMsg serviceMsg) {
        LogUtil.verbose("--SinaPushService-insertMessage---");
        try {

            if (messageStore != null && serviceMsg != null) {
                messageStore.insertMessage(serviceMsg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Broadcasts the raw down data with action code 10005 to this package only, on an action
     * suffixed with the app id, with the uuid bits and connect start time attached.
     */
    public void handleWesyncPacket(WesyncMsgPacket pkg) {
        LogUtil.debug("PUSH SERVICE---RECV A WESYNC PACKET---");
        WesyncData wesyncData = new WesyncData();
        wesyncData.setPacket(pkg.getDownData());

        Intent intent = new Intent();
        intent.setPackage(getPackageName());
        intent.putExtra("action", 10005);
        intent.putExtra("KEY_MSG_WESYNC_DATA", wesyncData);
        intent.putExtra("KEY_MPS_PUSH_MOST_SIG_BITS", preferences.getUuidMostSigBits());
        intent.putExtra("KEY_MPS_CONNECT_START_TIME", preferences.getMpsStartTime());
        intent.setAction("com.sina.push.msg.broadcast." + preferences.getAppId());
        sendBroadcast(intent);

        LogUtil.debug("Wesync packet: data=" + wesyncData.getPacket() + ", logid=" + pkg.getLogId());
        //Keep Alive, Save last active time
        preferences.setLastActiveTime(System.currentTimeMillis());
    }


}
