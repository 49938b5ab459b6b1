/*
 * Records app analytics into a local database and starts their upload; session launches, session
 * ends, events and crashes each go to their own table. init must run first, since it creates the
 * database helper and the header that every record and the session id depend on. A session id is
 * made on first need and shared by all records until addTerminate clears it. addLaunch(true) then
 * starts an UploadTask, which reads the helper back through getInstance.
 */
package com.sina.analysis;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import com.sina.analysis.data.EventData;
import com.sina.analysis.data.HeaderData;
import com.sina.analysis.db.CrashTable;
import com.sina.analysis.db.EventTable;
import com.sina.analysis.db.LaunchTable;
import com.sina.analysis.db.TerminateTable;
import com.base.util.DeviceIdUtil;

import app.database.DatabaseHelper;
import app.stats.StatConfig;
import app.stats.analysis.model.CrashRecord;
import app.stats.analysis.model.SessionDurationRecord;
import app.stats.analysis.model.SessionRecord;

import cn.com.galvevio.locallog.manager.LogUtils;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Arrays;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 日志管理 新浪事件埋点模式
 */
public class LogManager {

    private static LogManager mLogManager;

    /**
     * Created on first call and then reused, so the helper set by init is the one UploadTask later
     * reaches.
     */
    public static LogManager getInstance() {
        if (null == mLogManager) {
            mLogManager = new LogManager();
        }
        return mLogManager;
    }

    private HeaderData mHeader;// 头部信息
    private DatabaseHelper mHelper; // 数据库


    private String mSessionId; // 会话id
    private long mLaunchTime;// 会话启动时间
    private UploadTask mUploadTask;


    /**
     * 初始化
     */
    public void init(Context context, StatConfig params) {
        // Each init replaces the helper, but the header is built only on the first call.
        mHelper = new DatabaseHelper(context);
        initHeaderData(context, params);
    }

    /**
     * @param context 初始化 head信息 = 头部信息
     */
    private void initHeaderData(Context context, StatConfig params) {
        // This guard keeps the first header, so later StatConfig values are ignored.
        if (null == mHeader) {
            mHeader = new HeaderData();
            mHeader.setAppkey(params.getAppKey());
            mHeader.setWm(params.getWm());
            mHeader.setChwm(params.getChwm());
            mHeader.setFrom(params.getFrom());
            mHeader.setResolution(LogUtils.getInstance(context).getScreenResolution());
            mHeader.setCarrier(LogUtils.getInstance(context).getMobileCarrierName());
            mHeader.setAccess(LogUtils.getInstance(context).getNetAccessPointName());
            mHeader.setOs("Android OS");
            mHeader.setOs_version(Build.VERSION.RELEASE + "(" + params.getExtraInfo() + ")");
            mHeader.setStat_version("3.0.1");
            mHeader.setMac(LogUtils.getInstance(context).getMacAddress());
            // The device id fills both device_id and uid; uid also goes into the session id.
            String id = DeviceIdUtil.getDeviceId(context);
            mHeader.setDevice_id(id);
            mHeader.setUid(id);
            mHeader.setImei(LogUtils.getInstance(context).getIMEI());
            mHeader.setNew_uid(params.getNewUid());
            mHeader.setModel(Build.MODEL);
            mHeader.setSsouid(params.getSsoUid());
        }
    }

    /**
     * @return 返回 头部信息
     */
    public HeaderData getHeader() {
        return mHeader;
    }

    /**
     * @return 返回 数据库
     */
    public DatabaseHelper getHelper() {
        return mHelper;
    }

    /**
     * @return 返回 会话id
     */
    private String getSessionId() {
        // Built lazily from one random digit 0 to 9, the uid and the current date-time string. For
        // example, digit 4 and uid "abc" give "4abc" followed by the timestamp. It stays until
        // addTerminate clears it.
        if (TextUtils.isEmpty(mSessionId)) {
            int rd = (new Random()).nextInt(10);
            mSessionId = String.format("%01d%s%s", rd, mHeader.getUid(), LogUtils.getDateTimeNowString());
        }
        return mSessionId;
    }


    /**
     * 外部调用的 添加 启动
     *
     * @param isUpload 是否上传
     */
    public synchronized void addLaunch(boolean isUpload) {
        // Start time kept for the duration that addTerminate computes.
        mLaunchTime = System.currentTimeMillis();

        SessionRecord launch = new SessionRecord();
        launch.setDate(LogUtils.getDateNowString());
        launch.setTime(LogUtils.getTimeNowString());
        // Reuses the current session id if the previous session was never terminated.
        launch.setSessionId(getSessionId());

        SQLiteDatabase db = mHelper.getWritableDatabase();
        LaunchTable.insert(db, launch.toContentValues());

        // Only this path starts an upload; events and crashes are just stored.
        if (isUpload) {
            upload();
        }
    }

    /**
     * 外部调用的 添加 结束
     */
    public synchronized void addTerminate() {
        // Without an open session nothing is written.
        if (!TextUtils.isEmpty(mSessionId)) {
            // Milliseconds since the last addLaunch; for example, a launch at 10,000 and a
            // terminate at 70,000 give 60,000.
            long duration = System.currentTimeMillis() - mLaunchTime;

            SessionDurationRecord terminate = new SessionDurationRecord();
            terminate.setSessionId(mSessionId);
            terminate.setDuration(duration);
            terminate.setDate(LogUtils.getDateNowString());
            terminate.setTime(LogUtils.getTimeNowString());

            SQLiteDatabase db = mHelper.getWritableDatabase();
            TerminateTable.insert(db, terminate.toContentValues());
            // Clearing the id makes the next launch or event start a new session.
            mSessionId = null;
        }
    }

    /**
     * Records that an activity came to the front under its name; continued is false on the first
     * resume after the app had gone to the background.
     */
    public void openActivity(String activityName, Boolean continued) {
        // The flag becomes the single attribute, so true is stored as "[true]" and a null Boolean
        // as "[null]".
        addEvent(activityName, "activity_open", String.valueOf(continued));
    }

    /**
     * Records that an activity left the front.
     */
    public void closeActivity(String activityName) {
        addEvent(activityName, "activity_close");
    }

    /**
     * 外部调用的 添加 埋点 标记(Tag)"useraction"
     *
     * @param event_id 事件名称
     */
    public void addEvent(String event_id) {
        addEvent(event_id, "useraction");
    }

    /**
     * @param event_id 事件名称
     * @param tag      标签
     * @param params   属性
     */
    public synchronized void addEvent(String event_id, String tag, String... params) {
        EventData event = new EventData();
        event.setSession_id(getSessionId());
        event.setDate(LogUtils.getDateNowString());
        event.setTime(LogUtils.getTimeNowString());
        event.setEvent_id(event_id);
        event.setTag(tag);

        // Attributes are the list form of the params: none gives "[]" and ("a","b") gives "[a,
        // b]"; only a null array leaves them unset.
        if (null != params) {
            event.setAttributes(Arrays.asList(params).toString());
        }

        SQLiteDatabase db = mHelper.getWritableDatabase();
        EventTable.insert(db, event.getContentValues());
    }

    /**
     * 新统计方案
     *
     * @param event_id 事件名称
     * @param tag      标签
     * @param key      键值
     * @param keyParat 属性
     */
    public synchronized void addEvent(String event_id, String tag, String[] key, JSONArray keyParat) {
        EventData event = new EventData();
        event.setSession_id(getSessionId());
        event.setDate(LogUtils.getDateNowString());
        event.setTime(LogUtils.getTimeNowString());
        event.setEvent_id(event_id);
        event.setTag(tag);
        JSONObject json = new JSONObject();
        try {
            // Each key is paired with the object at the same index. A missing or non-object entry
            // gives null, which JSONObject.put treats as removing the key, so that key is left
            // out. A JSONException stops the loop, but what was built so far is still stored.
            for (int i = 0; i < key.length; i++) {
                json.put(key[i], keyParat.optJSONObject(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        event.setAttributes(json.toString());
        SQLiteDatabase db = mHelper.getWritableDatabase();
        EventTable.insert(db, event.getContentValues());
    }

    /**
     * 外部调用的 添加 崩溃数据
     *
     * @param ex
     */
    public synchronized void addCrash(Throwable ex) {
        CrashRecord crash = new CrashRecord();
        crash.setDate(LogUtils.getDateNowString());
        crash.setTime(LogUtils.getTimeNowString());

        // The full trace of ex is written first, then each cause in its chain is printed again
        // with its own trace; the text becomes the report.
        StringBuffer sb = new StringBuffer();
        Writer writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        ex.printStackTrace(printWriter);
        Throwable cause = ex.getCause();
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        printWriter.close();
        sb.append(writer.toString());

        crash.setReport(sb.toString());

        SQLiteDatabase db = mHelper.getWritableDatabase();
        CrashTable.insert(db, crash.toContentValues());
    }

    /**
     * 上传数据
     */
    private void upload() {
        // A pending or running upload makes this call a no-op. A finished task is replaced with a
        // new one, since an AsyncTask runs only once.
        if (mUploadTask == null || mUploadTask.getStatus() == AsyncTask.Status.FINISHED) {
            mUploadTask = new UploadTask(getSessionId(), mHeader);
            mUploadTask.execute();
        }
    }
}
