/*
 * Runs the push connection as a JobWorkService: enqueue hands intents to onHandleWork, which sends
 * command codes 608 and 613 to the MessageSendHandler as upload or business messages, parks the
 * worker thread for code 624, and passes every other code to the ChannelManager as a PushCommand.
 * onCreate loads the shared PreferenceUtil and PushLogReporter first, then init either stops the
 * service at once when NetUtil.shouldUseJobService is false or builds the dispatcher, receivers,
 * channel, alarms and both message handlers. handlePushMessage stores unseen push messages and
 * handleWesyncPacket rebroadcasts sync packets to the app. onDestroy reports, unregisters and
 * tears down, and stopRequested lets collaborators see that the service is ending.
 */
package com.sina.push.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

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
import com.sina.push.utils.PushUtils;
import com.sina.push.utils.TraceBroadcaster;
import com.sina.push.utils.LogLevel;
import com.sina.push.utils.LogUtil;
import com.sina.push.utils.NetUtil;
import com.sina.push.utils.PreferenceUtil;
import com.sina.push.utils.PushLogReporter;

import java.util.Random;
import java.util.UUID;

public class SinaPushNewService extends JobWorkService {


    /**
     * 运行上下文
     */
    private Context context;

    /**
     * Package-private and built in init around the channel; it stays null when init stops early,
     * and onDestroy cancels and releases it only when set.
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
     * 代码，用于保持Service活动
     */
    private LockThread lockThread;

    /**
     * Read once in init and appended to the receiver action and permission strings, so each app id
     * gets its own broadcast names.
     */
    private String appId;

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
     * isStopRequested; nothing in this class clears it again.
     */
    private volatile boolean stopRequested = false;

    /**
     * 上报日志
     */
    private PushLogReporter pushLogReporter;

    /**
     * Registered in init and null until then, which is why onDestroy checks it before
     * unregistering when init stopped early.
     */
    private BroadcastReceiver langChangeReceiver;

    private BroadcastReceiver showDialogReceiver;

    public SinaPushNewService() {
    }

    /**
     * Created in the field initializer, so it binds to the Looper of the thread that constructs
     * the service; scheduleStop posts its delayed stop there.
     */
    private Handler handler = new Handler();

    /**
     * Set only when init stops the service early; onDestroy then leaves the push enabled and
     * canPush flags as they were.
     */
    private boolean forceStopped = false;

    /**
     * Called only from onCreate, after context, preferences and pushLogReporter are set, so those
     * are non-null here.
     */
    private void init() {
        TraceBroadcaster.getInstance(context).sendTraceLog("SinaPushNewService init");
        LogUtil.info("初始化SinaPushNewService....");

        // The early return skips every later step, so channel, alarmManager and both handlers stay
        // null and the routing methods rely on their null checks.
        if (!NetUtil.shouldUseJobService(context)) {
            LogUtil.info("force stop SinaPushNewService....");
            forceStopped = true;
            stopSelf();
            return;
        }

        // The reporter and tracker are reset before the flags are raised, so this run's tracking
        // starts empty.
        pushLogReporter.reset();
        preferences.getTracker().reset();

        preferences.setPushEnabled(true);
        preferences.setCanPush(1);
        // The uuid string and the most significant bits come from two separate random UUIDs, so
        // they do not describe the same value.
        preferences.setUuid(UUID.randomUUID().toString());
        preferences.setUuidMostSigBits(UUID.randomUUID().getMostSignificantBits());

        packetProcessor = new PacketDispatcher(this);
        appId = preferences.getAppId();

        langChangeReceiver = new LangChangeReceiver();
        PushUtils.registerReceiverSafely(this, langChangeReceiver, new IntentFilter(Intent.ACTION_CONFIGURATION_CHANGED), "com.sina.push.sdk.broadcast.permission" + appId);

        showDialogReceiver = new ShowDialogBroadcastReceiver();
        PushUtils.registerReceiverSafely(this, showDialogReceiver, new IntentFilter("com.sina.showdialog.action." + appId), "com.sina.push.sdk.broadcast.permission" + appId);

        ConfigInitializer.init(getApplicationContext());

        // The channel is built before the alarm manager because PushAlarmManager takes it in its
        // constructor.
        channel = new ChannelManager(this);

        alarmManager = new PushAlarmManager(this, channel);

        // A failure in either handler is only printed; messageDispatcher may then stay null, which
        // the sendMessage calls check for.
        try {
            messageStore = new MessageReceiveHandler(this);
            messageStore.start();

            messageDispatcher = new MessageSendHandler(this);
            messageDispatcher.start();
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // Reports the previous run's span when it exceeded three seconds, e.g. anchor 10000 and
        // last active 25000 give 15000 ms reported, while a 2000 ms gap is not reported.
        if (preferences.getLastActiveTime() - preferences.getStartAnchor() > 3 * 1000) {
            pushLogReporter.reportActiveTime(context, preferences.getOrgType(), preferences.getStartAnchor(),
                    preferences.getLastActiveTime() - preferences.getStartAnchor());
        }

        //记录服务启动点
        preferences.setStartAnchor(System.currentTimeMillis());
        // Both values are reset to now so the next start measures its span from this start.
        preferences.setLastActiveTime(System.currentTimeMillis());

        // Cleared only after reportActiveTime has read getOrgType above.
        preferences.setOrgTypeValue(0);
    }

    /**
     * Waits lockTime milliseconds and logs; an interrupt ends the wait early and still reaches the
     * final log line.
     */
    private class LockThread extends Thread {
        private long lockTime = -1;

        public LockThread(Context context) {
            lockTime = PreferenceUtil.getInstance(context.getApplicationContext()).getBackgroundInActiveTimeout();
            // A stored timeout of -1 means none was set, so the wait falls back to 300000 ms (five
            // minutes).
            if (lockTime == -1) {
                lockTime = 300000L;
            }
            LogUtil.info("LockThread, lockTime = " + lockTime);
        }

        public void run() {
            try {
                sleep(lockTime);
            } catch (InterruptedException e) {
                LogUtil.info("SinaPushNewService LockThread interrupt success");
                e.printStackTrace();
            }
            LogUtil.info("SinaPushNewService LockThread finish run");
        }
    }

    private static String createUniqueId() {
        // nextInt(8999999) gives 0 to 8999998, so adding 1000000 always yields seven digits; e.g.
        // seconds 42 with a draw of 0 gives "mpc421000000".
        return "mpc" + (int) (System.currentTimeMillis() / 1000) + (new Random().nextInt(9000000 - 1) + 1000000);
    }

    public ChannelManager getChannel() {
        return channel;
    }

    public PacketDispatcher getPacketProcessor() {
        return packetProcessor;
    }


    public PushAlarmManager getAlarmManager() {
        return alarmManager;
    }

    /** Refreshes the network state that a new channel reads. */
    public void prepare() {
        NetworkStatus.refreshNetStatus(context);
    }

    public PreferenceUtil getPreferences() {
        return preferences;
    }

    public PushLogReporter getLogReporter() {
        return pushLogReporter;
    }

    public MessageSendHandler getMessageDispatcher() {
        return messageDispatcher;
    }


    /**
     * Goes true after scheduleStop or onDestroy and stays true for the rest of this instance.
     */
    public boolean isStopRequested() {
        return stopRequested;
    }

    /**
     * The flag is set before posting, so readers see the stop about 1000 ms before
     * StopNewServiceTask runs on handler.
     */
    public void scheduleStop() {
        stopRequested = true;
        LogUtil.info("SinaPushService::delay 1S,  stopSelf()");

        handler.postDelayed(new StopNewServiceTask(this), 1000L);

    }

    /**
     * Order matters: context, preferences and pushLogReporter must be set before init uses them;
     * the LockThread reads its timeout once, here.
     */
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        preferences = PreferenceUtil.getInstance(context);
        pushLogReporter = PushLogReporter.getInstance(context);
        lockThread = new LockThread(context);
        LogUtil.initTag("1004");
        LogUtil.initLogFileDir(context);

        LogUtil.info("SinaPushNewService.onCreate: [push=" + preferences.isPushServiceEnabled() + ",gdid=" + preferences.getGdid()
                + ",appid=" + preferences.getAppId() + ",aid=" + preferences.getAid() + ",uid=" + preferences.getUid() + "]");
        // Runs even when the service will be stopped at once, so onDestroy must cope with the null
        // fields init leaves.
        init();

    }

    /**
     * The tracker is finished and reported before teardown, and lastActiveTime is saved so the
     * next init can measure this run's span.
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

        // A failure in closeChannel is caught so the rest of teardown still runs; channel is set
        // to null only when closing succeeds.
        if (channel != null) {
            try {
                channel.closeChannel();
                channel = null;
            } catch (Throwable e) {
                e.printStackTrace();
            }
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

        // The push flags are cleared only when init ran fully, undoing the true and 1 it set.
        if (!forceStopped) {
            preferences.setPushEnabled(false);
            preferences.setCanPush(0);
        }

        stopRequested = true;
        super.onDestroy();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    /**
     * Every intent for this class is queued under the fixed job id 10001.
     */
    public static void enqueue(Context context, Intent work) {
        JobWorkService.enqueueWork(context, SinaPushNewService.class, 10001, work);
    }

    /**
     * Routes one intent the same way as onHandleWork, except that code 624 falls through to the
     * channel here instead of parking the thread.
     */
    public void doChannelOperation(Intent intent) {
        Command cmd = new Command(intent);
        LogUtil.info("SinaPushNewService, doChannelOperation, cmdCode = " + cmd.getCmdCode());
        if (cmd.getCmdCode() == 608 || cmd.getCmdCode() == 613) {
            // An upload message with a fresh createUniqueId is built only when the app id is
            // "1004" and the code is 608; any other 608 and every 613 become a business message.
            if ("1004".equals((preferences.getAppId())) && cmd.getCmdCode() == 608) {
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
            if (channel != null) channel.dispatchCommand(new PushCommand(intent));
        }
    }


    /**
     * Each call handles one queued intent on the worker thread that JobWorkService supplies.
     */
    @Override
    protected void onHandleWork(Intent intent) {

        Command cmd = new Command(intent);
        LogUtil.info("SinaPushNewService onStart: " + cmd.toString() + ",time:" + System.currentTimeMillis());
        TraceBroadcaster.getInstance(context).sendTraceLog("SinaPushNewService onHandleWork code=" + cmd.getCmdCode());

        if (cmd.getCmdCode() == 624) {
            LogUtil.info("start to lock Service to keep alive");
            // run() is called directly, so the calling worker thread itself sleeps for lockTime
            // and this call handles nothing else.
            lockThread.run();
        } else {
            LogUtil.info("SinaPushService onStart after keep alive: " + cmd.toString() + ",time:" + System.currentTimeMillis());
            if (cmd.getCmdCode() == 608 || cmd.getCmdCode() == 613) {
                // Same split as in doChannelOperation: app id "1004" with code 608 goes out as an
                // upload message, every other 608 or 613 as a business message.
                if ("1004".equals((preferences.getAppId())) && cmd.getCmdCode() == 608) {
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
                if (channel != null) channel.dispatchCommand(new PushCommand(intent));
            }
        }
    }

    /**
     * Parses the packet and stores it unless a message with the same uniqId already exists; any
     * exception, including one from parsing or a null store, is printed, and lastActiveTime is
     * updated in every case except the duplicate return.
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
     * Skips quietly when the store or the message is null, and prints any failure from the store
     * instead of passing it on.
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
     * Wraps the raw down data and broadcasts it with action code 10005 to this package only, on an
     * action suffixed with the app id, adding the uuid bits and connect start time so receivers
     * can match it to this connection.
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
