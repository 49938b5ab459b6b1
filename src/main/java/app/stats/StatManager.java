/*
 * Central entry point of the statistics module, held as one lazily created shared instance. init
 * builds the DatabaseHelper and fills the device and app BaseInfo once. After that, startSession,
 * trackEvent, endSession and recordCrash write launch, event, terminate and crash rows into their
 * tables. A session id is created lazily and shared by the launch and event rows until endSession
 * writes the duration row and clears it. startUpload hands the current session id and BaseInfo to
 * an UploadTask. init must run before any recording call, because the session id is built from
 * baseInfo's uid.
 */
package app.stats;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import app.database.CrashTable;
import app.database.DatabaseHelper;
import app.database.EventTable;
import app.database.LaunchTable;
import app.database.TerminateTable;

import app.model.BaseInfo;
import app.stats.analysis.model.CrashRecord;
import app.stats.analysis.model.EventRecord;
import app.stats.analysis.model.SessionDurationRecord;
import app.stats.analysis.model.SessionRecord;

import com.base.util.DeviceIdUtil;
import com.base.util.DeviceInfo2;
import com.base.util.FileUtils;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Arrays;
import java.util.Random;

/**
 * 统计管理器，整个[统计模块]的主要操作都通过这个类进行。
 */
public class StatManager {

    /**
     * Created on the first getInstance call; UploadTask reaches the shared DatabaseHelper through
     * it.
     */
    private static StatManager instance;

    private BaseInfo baseInfo;//基本信息
    private DatabaseHelper dbHelper;
    private UploadTask uploadTask;

    // 日志SessionId，进入程序的时候生成，然后在结束时使用，结束后即删除sessionId
    private String sessionId;
    private long sessionStartTime;

    /**
     * Fills baseInfo only on the first call, so later init calls keep the first config's values;
     * the uid from DeviceIdUtil goes into both deviceId and uid, and the session id is built from
     * it.
     */
    private void fillBaseInfo(Context context, StatConfig config) {
        if (baseInfo != null) return;
        baseInfo = new BaseInfo();
        baseInfo.setAppKey(config.getAppKey());
        baseInfo.setWm(config.getWm());
        baseInfo.setChwm(config.getChwm());
        baseInfo.setFrom(config.getFrom());
        baseInfo.setResolution(StatHelper.getResolution(context));
        baseInfo.setCarrier(DeviceInfo2.getCarrierName(context));
        baseInfo.setAccess(StatHelper.getAccess(context));
        baseInfo.setOs("Android OS");
        baseInfo.setOsVersion(DeviceInfo2.getOsRelease() + "(" + config.getExtraInfo() + ")");
        baseInfo.setStatVersion("3.0.1");
        baseInfo.setMac("");

        String uid = DeviceIdUtil.getDeviceId(context);
        baseInfo.setDeviceId(uid);
        baseInfo.setUid(uid);
        String imei = DeviceInfo2.getDeviceId(context);
        baseInfo.setImei(imei);
        baseInfo.setNewUid(config.getNewUid());
        baseInfo.setModel(DeviceInfo2.getModel());
        baseInfo.setSsoUid(config.getSsoUid());
    }

    public static StatManager getInstance() {
        if (instance == null) {
            instance = new StatManager();
        }
        return instance;
    }

    private String generateSessionId() {
        // Reuses the current id until endSession clears it, so the launch row, events and duration
        // row of one session share it; any call after endSession starts a new id.
        if (TextUtils.isEmpty(sessionId)) {
            int index = new Random().nextInt(10);//首位为[0-9]的任意整数
            // %01d gives the digit at least one place, so the id is one digit, then the uid, then
            // the suffix; for example index 7 and uid abc give 7abc followed by the suffix.
            sessionId = String.format("%01d%s%s", index, baseInfo.getUid(), StatHelper.getSessionSuffix());
        }
        return sessionId;
    }

    private void startUpload() {
        // An AsyncTask can execute only once, so a new task is made per upload, but none is
        // started while the previous one is still pending or running.
        if (uploadTask != null && uploadTask.getStatus() != AsyncTask.Status.FINISHED) {
            return;
        }
        // Passing the current session id makes the task leave this session's rows in the database.
        uploadTask = new UploadTask(generateSessionId(), baseInfo);
        uploadTask.execute();
    }

    /**
     * 立即上传已结束会话的统计与崩溃记录（日志上传页）
     */
    public synchronized void upload() {
        startUpload();
    }

    public void init(Context context, StatConfig config) {
        // A new DatabaseHelper is made on every init call, while baseInfo is kept from the first.
        dbHelper = new DatabaseHelper(context);
        fillBaseInfo(context, config);
    }

    public DatabaseHelper getDbHelper() {
        return dbHelper;
    }

    /**
     * 启动
     *
     * @param immediate 表示是否要立即执行上传
     */
    public synchronized void startSession(boolean immediate) {
        // Start time in milliseconds, read by endSession to compute the duration.
        sessionStartTime = System.currentTimeMillis();
        SessionRecord record = new SessionRecord();
        record.setDate(StatHelper.getDate());
        record.setTime(StatHelper.getTime());
        record.setSessionId(generateSessionId());
        // Insert failures, including a null dbHelper before init, are caught and printed, so the
        // launch row is lost but the session still starts.
        try {
            LaunchTable.insert(dbHelper.getWritableDatabase(), record.toContentValues());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (immediate) {
            startUpload();
        }
    }

    /**
     * 结束
     */
    public synchronized void endSession() {
        // Without an open session there is no launch row to pair with, so nothing is written.
        if (TextUtils.isEmpty(sessionId)) return;
        // Milliseconds since startSession; for example, a start at 1000 and an end at 61000 give
        // 60000.
        long interval = System.currentTimeMillis() - sessionStartTime;
        SessionDurationRecord record = new SessionDurationRecord();
        record.setSessionId(sessionId);
        record.setDuration(interval);
        record.setDate(StatHelper.getDate());
        record.setTime(StatHelper.getTime());
        try {
            TerminateTable.insert(dbHelper.getWritableDatabase(), record.toContentValues());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Clearing the id lets the next startSession or trackEvent create a fresh one.
        sessionId = null;
    }

    /**
     * 获取基本信息
     */
    public BaseInfo getBaseInfo() {
        return baseInfo;
    }

    public void onEvent(String eventId) {
        trackEvent(eventId, "useraction");
    }

    public synchronized void trackEvent(String eventId, String tag, String... attributes) {
        EventRecord record = new EventRecord();
        record.setSessionId(generateSessionId());
        record.setDate(StatHelper.getDate());
        record.setTime(StatHelper.getTime());
        record.setEventId(eventId);
        record.setTag(tag);
        // Varargs arrive as an empty array when none are given, so this usually stores []; with a
        // and b it stores [a, b]. Only an explicit null skips it.
        if (attributes != null) {
            record.setAttributes(Arrays.asList(attributes).toString());
        }
        try {
            EventTable.insert(dbHelper.getWritableDatabase(), record.toContentValues());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized void recordCrash(Context context, Throwable ex){
        CrashRecord record = new CrashRecord();
        record.setDate(StatHelper.getDate());
        record.setTime(StatHelper.getTime());

        StringBuffer sb = new StringBuffer();
        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        // The trace of ex is written first, then the trace of each cause down the chain, all into
        // one string.
        ex.printStackTrace(printWriter);
        Throwable cause = ex.getCause();
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        // Closing flushes the PrintWriter so that writer holds the whole text.
        printWriter.close();
        String result = writer.toString();
        sb.append(result);
        record.setReport(sb.toString());
        // A failed insert is only printed; the report is still written to crash.log in the app
        // cache directory afterwards.
        try {
            CrashTable.insert(dbHelper.getWritableDatabase(), record.toContentValues());
        } catch (Exception e) {
            e.printStackTrace();
        }

        //写入文件
        FileUtils.write(context.getCacheDir().getAbsolutePath(), "crash.log", sb.toString().getBytes());

    }

}
