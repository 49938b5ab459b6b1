/*
 * Keeps a per-user client log on external storage and exchanges it with a remote push-log service.
 * File writes, the loggable-switch check and the upload all run as tasks on one single-thread
 * executor, so they run in submission order and never overlap. Entries are written only when the
 * stored switch is on, external storage exists, and uid, app id and gdid are all known. Each entry
 * is appended as a {"mpskey":"..."} object, with commas between entries. checkLoggable refreshes
 * the switch at most hourly. uploadLog sends gzip-compressed files at most every two hours and
 * deletes each file the server accepts.
 */
package com.sina.push.spns.utils;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;

import com.sina.push.spns.exception.PushApiException;
import com.sina.push.spns.exception.PushParseException;
import com.sina.push.spns.net.HttpManager;
import com.sina.push.spns.net.NetworkState;
import com.sina.push.spns.parser.ResponseDataParser;
import com.sina.push.spns.response.LoggablePacket;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Push-Log管理器，用于处理与日志文件相关的操作
 */
public class PushLogMgr {

    /** 日志标志 **/
    private static final String TAG = "mpskey";
    /** Log的类型，注册GDID成功 **/
    public static final int LOG_TYPE_REGISTER_GDID_SUCCESS = 1;
    /** Log的类型，上报AID成功 **/
    public static final int LOG_TYPE_REPORT_AID_SUCCESS = 2;
    /** Log的类型，服务器连接 */
    public static final int LOG_TYPE_CONN = 3;
    /** Log的类型，认证状态 */
    public static final int LOG_TYPE_AUTH = 4;
    /** Log的类型，登陆信息 */
    public static final int LOG_TYPE_LOGIN = 5;
    /** Log的类型，异常状态，及数据结构 **/
    public static final int LOG_TYPE_STATUS_DATASTATE = 6;
    /** Log的类型，接收到Push消息 */
    public static final int LOG_TYPE_RECV_PUSH = 7;
    /** Log的类型，发送HttpMsg **/
    public static final int LOG_TYPE_CALL_HTTPMSG = 8;
    /** Log的类型，网络IO异常 **/
    public static final int LOG_TYPE_IO_EX = 9;
    /** Log的类型，PushAPI调用错误 **/
    public static final int LOG_TYPE_API_ERR = 10;
    /** Log的类型，网络状态变更 */
    public static final int LOG_TYPE_NET_CHANGE = 11;
    /** Log的类型，服务启动 */
    public static final int LOG_TYPE_SERVICE_START = 12;
    /** Log的类型，服务停止 */
    public static final int LOG_TYPE_SERVICE_STOP = 13;
    /** Log的类型，本地异常 */
    public static final int LOG_TYPE_LOCAL_ERR = 14;
    /** Log的类型，通用信息（多用于标识，字段长度无法固定 **/
    public static final int LOG_TYPE_COMMON_INFO = 15;
    /** Log的类型，网络流量使用情况 */
    public static final int LOG_TYPE_NET_TRAFFIC = 16;
    /** Log的类型，心跳信息 */
    public static final int LOG_TYPE_HEARTBEAT = 17;
    /** Log类型，解析服务器发来的非正常包 */
    public static final int LOG_TYPE_DISCONNECT_PACKET = 18;

    /** 日志文件名 **/
    private static final String LOG_FILENAME = "mps_push_log.txt";
    /** 建立网络连接的超时时间 **/
    private static final int CONNECT_TIMEOUT = 1000 * 10;
    /** 读取数据的超时时间 **/
    private static final int READ_TIMEOUT = 1000 * 60;
    /** 日志文件最大长度 **/
    private static final long MAX_FILE_LENGTH = 512 * 1000;

    /**
     * The context from the first getInstance call. It is used for HTTP requests and for the local
     * IP lookup.
     */
    private Context mContext;
    /**
     * Source of uid, gdid, app id, the loggable switch, traffic counters and the last check and
     * upload timestamps.
     */
    private PreferenceUtil mPref;

    /**
     * Has exactly one worker thread, so queued tasks run one at a time in submission order.
     */
    private ExecutorService mExecutor;
    /**
     * Recomputed at the start of each upload run. It is null when the uid is not positive.
     */
    private String mLogDir;
    private static PushLogMgr instance;
    public static final String LOG_PATH = "/sina/mpslog/";

    /**
     * Held for the whole of each write task, so only one write is in progress at a time within
     * this instance.
     */
    private Object lock = new Object();

    private PushLogMgr(Context ctx) {
        mContext = ctx;
        mPref = PreferenceUtil.getInstance(mContext);
        // 开辟单线程Executor
        mExecutor = Executors.newFixedThreadPool(1);
    }

    /**
     * 获取PushLogMgr工具类实例
     * 
     * @param ctx ApplicationContext
     * @return logMgr
     */
    public synchronized static PushLogMgr getInstance(Context ctx) {
        // Because the method is synchronized, concurrent first calls still create one instance.
        // The ctx passed to later calls is ignored.
        if (instance == null) {
            instance = new PushLogMgr(ctx);
        }
        return instance;
    }

    /**
     * log文件目录
     * 
     * @return String 目录，uid无效时为null
     */
    private String getLogPath() {
        String logPath = null;
        // Only a positive uid yields a path. The folder name is MD5.hexdigest of the decimal uid,
        // so each user gets a separate directory.
        if (mPref.getUid() > 0L) {
            logPath = "/sina/weibo/.log/" + MD5.hexdigest(String.valueOf(mPref.getUid())) + "/";
        }
        return logPath;
    }

    /**
     * @return String 日志文件路径
     */
    private String getLogDir() {
        String mLogdir = null;
        if (getLogPath() != null) {
            // Prefixes the external storage root, giving a full path. It stays null whenever
            // getLogPath is null.
            mLogdir = Environment.getExternalStorageDirectory().toString() + getLogPath();
        }
        return mLogdir;
    }

    /**
     * 写Log到本地文件，在单线程Executor中执行写文件操作。
     * 
     * @param args
     */
    public void writeLog(final String... args) {

        // Returns at once, and the write happens later on the executor thread. Every exception is
        // caught inside the task, so a failed write is only printed.
        mExecutor.submit(new Runnable() {

            @Override
            public void run() {
                synchronized (lock) {
                    FileLock fileLock = null;
                    FileOutputStream mLogOutStream = null;
                    try {
                        // 确保LOG文件存在，未存在，则初始化
                        File logFile = prepareLogFile();

                        // A null file means logging is switched off, storage is missing or
                        // identity data is incomplete. In that case the task writes nothing.
                        if (logFile != null) {
                            // 获取文件写锁,FileChannel独占式写锁
                            mLogOutStream = new FileOutputStream(logFile, true);
                            FileChannel channel = mLogOutStream.getChannel();
                            // Blocks until this process holds an exclusive lock on the whole file.
                            // This keeps other processes that lock the same file from interleaving
                            // entries.
                            fileLock = channel.lock();

                            // 写Log条目入Log文件中
                            recordLog(logFile, args);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // The lock is released before its stream is closed. Each step has its own
                        // try, so a failed release still lets the stream close.
                        if (fileLock != null) {
                            try {
                                // 释放文件写锁
                                fileLock.release();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        if (mLogOutStream != null) {
                            try {
                                mLogOutStream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }

        });

    }

    /**
     * 记录网络IO的错误的LOG
     * 
     * @param e
     * @param url
     */
    public void writeIOExLog(IOException e, String url) {
        // The entry holds, in order: type 9, the exception message, the network status name, the
        // local IP and the URL. That becomes "9|msg|status|ip|url|" followed by the timestamp.
        String exMsg = e.getMessage();
        String netStatus = NetworkState.netStatus.name();
        String lIp = SinaPushUtil.getLocalIp(mContext);
        String body = url;
        writeLog(String.valueOf(LOG_TYPE_IO_EX), exMsg, netStatus, lIp, body);
    }

    /**
     * 确保LOG文件存在，如果不存在，则进行初始化
     * 
     * @return logFile 为null的话，表示不允许写日志、SDCard不可用或相关信息不全
     */
    private File prepareLogFile() {

        File logFile = null;
        try {
            // When the switch is off, this returns before any directory is created.
            if (!mPref.isClientLoggable()) {
                return logFile;
            }
            // 确保SDCard环境可用
            if (SinaPushUtil.isSDCardExist()) {
                // 基于uid的日志文件目录
                File logDir = new File(getLogDir());

                if (!logDir.exists()) {
                    // The directory may be created even when the checks below then refuse to hand
                    // out a file. The mkdirs result is only logged.
                    boolean result = logDir.mkdirs();
                    LogUtil.debug("logDir 不存在 ，新建 result =  " + result);
                }

                // 检查相关信息是否具备，如果具备，才进行写文件操作
                if (mPref.getAppId() != null && !TextUtils.isEmpty(mPref.getGdid()) && mPref.getUid() != 0) {

                    String fileName = LOG_FILENAME;

                    // Every entry for a user goes to this one fixed file name inside that user's
                    // directory.
                    logFile = new File(logDir, fileName);

                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return logFile;
    }

    /**
     * 获取日志文件名 （uid + _ + gdid + _ + 时间 + _ + appId + .log）
     * 
     * @return logFileName
     */
    private String getLogFileName() {
        // Example: uid 5, gdid g, appId a gives "5_g_" followed by the getLogNameTimeStr text and
        // "_a.log".
        String logFileName = mPref.getUid() + "_" + mPref.getGdid() + "_" + SinaPushUtil.getLogNameTimeStr() + "_"
                + mPref.getAppId() + ".log";

        return logFileName;
    }

    /**
     * 获取上传用的日志文件名：去掉本地文件名后4个字符 + _ + 当前毫秒数 + .log
     * 
     * @param localLogFileName 本地存储的日志文件名
     * @return 上传用的日志文件名
     */
    private String getUploadLogFileName(String localLogFileName) {

        // Drops the last four characters, assumed to be an extension. For example,
        // "mps_push_log.txt" becomes "mps_push_log", followed by "_", the current milliseconds and
        // ".log".
        String logFileName = localLogFileName.substring(0, localLogFileName.length() - 4);

        String uploadLogFileName = logFileName + "_" + System.currentTimeMillis() + ".log";

        return uploadLogFileName;
    }

    /**
     * 写日志记录条目
     * 
     * @param logFile
     * @param args
     */
    private void recordLog(File logFile, String... args) {
        FileOutputStream fos = null;
        String SEP_COMMA = ",";
        try {
            fos = new FileOutputStream(logFile, true);

            // The length is read before writing. The first entry gets no comma, so the file holds
            // {..},{..},{..} with no enclosing brackets.
            if (logFile.length() > 0) {
                // 已有内容时以逗号分隔条目
                fos.write(SEP_COMMA.getBytes());
                fos.write(getLogContentStr(args).getBytes("UTF-8"));
            } else {
                fos.write(getLogContentStr(args).getBytes("UTF-8"));
            }

            fos.flush();

        } catch (IOException e) {
            e.printStackTrace();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } finally {
            if (null != fos) {
                try {
                    fos.close();
                } catch (IOException e) {
                    // ignore
                }
            }

        }
    }

    /**
     * Produces "start=<curTime>;<appId>;<gdid>;" ending in CRLF.
     */
    private String getStartTimeStr(long curTime) {
        StringBuilder result = new StringBuilder();

        result.append("start=").append(curTime).append(";").append(mPref.getAppId()).append(";")
                .append(mPref.getGdid()).append(";").append("\r\n");

        return result.toString();
    }

    /**
     * 拼接Log条目对象为JSON字符串格式
     * 
     * @param args
     * @return Log条目
     */
    private String getLogContentStr(String... args) {
        if (args.length == 0) {
            // With no arguments the entry is empty. recordLog would still write the separating
            // comma when the file already has content.
            return "";
        }

        // A new formatter is built on every call. It uses the device's default time zone.
        SimpleDateFormat tempDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        String datetime = tempDate.format(new Date());

        String Tag = TAG;

        StringBuilder content = new StringBuilder();

        StringBuilder result = new StringBuilder();

        for (int i = 0; i < args.length; i++) {
            // Every argument is followed by "|", and the timestamp comes last. For example,
            // ("16","10","20") gives {"mpskey":"16|10|20|yyyy-MM-dd HH:mm:ss"}.
            content.append(args[i]).append("|");
        }
        // 每条日志条目以{...}表示
        content.append(datetime);
        result.append("{").trimToSize();
        result.append("\"").append(Tag).append("\"").append(":").append("\"").append(content.toString()).append("\"");
        result.append("}");
        return result.toString();
    }

    /**
     * 检查client端是否可以写客户端日志，并设置写客户端日志开关标志位mClientLoggable
     */
    public void checkLoggable() {
        mExecutor.submit(new Runnable() {

            @Override
            public void run() {
                try {
                    long lastCheckTime = mPref.getLong("key.last.check.loggable.time");
                    long interval = System.currentTimeMillis() - lastCheckTime;
                    // Uses the absolute difference, so a clock moved back by an hour or more also
                    // triggers a check.
                    if (Math.abs(interval) >= 3600000L) {
                        Bundle pm = new Bundle();
                        // 设置参数相关Bundle
                        pm.putString("gdid", mPref.getGdid());
                        pm.putString("ua", mPref.getClient_ua());
                        pm.putString("app_id", mPref.getAppId());
                        pm.putString("wm", mPref.getWM());
                        pm.putString("from", mPref.getFROM());

                        // 设置http请求的url
                        String url = "http://api.weibo.cn/2/push/log_get";

                        // 执行HTTP post方式请求
                        String content = HttpManager.post(url, pm, mContext);

                        // 错误检测
                        ResponseDataParser.checkResponse(content);

                        // 处理返回的信息
                        LoggablePacket packet = ResponseDataParser.parseLoggablePacket(content);

                        // Values other than 0 or 1 leave the switch as it was, but the check time
                        // is still reset below.
                        if (packet.getOpen() == 0) {
                            mPref.setClientLoggable(false);
                        } else if (1 == packet.getOpen()) {
                            mPref.setClientLoggable(true);
                        }

                        // reset
                        mPref.putLong("key.last.check.loggable.time", System.currentTimeMillis());
                    }

                } catch (IOException e) {
                    // 网络IO异常
                    e.printStackTrace();
                    // writeLog queues its task behind this one on the same executor. The error
                    // entry is written only after this task ends, and only if logging is enabled.
                    writeIOExLog(e, "http://api.weibo.cn/2/push/log_get");

                } catch (PushParseException e) {
                    // 数据解析异常
                    writeLog(String.valueOf(LOG_TYPE_LOCAL_ERR), PushLogMgr.class.getName(), "checkLoggable",
                            e.toString());
                    e.printStackTrace();

                } catch (PushApiException e) {
                    // 调用Api异常
                    writeLog(String.valueOf(LOG_TYPE_LOCAL_ERR), PushLogMgr.class.getName(), "checkLoggable",
                            e.toString());
                    e.printStackTrace();

                }
            }

        });

    }

    /**
     * 记录网络流量信息
     */
    public void recordNetTrafficInfo() {
        LogUtil.debug("记录网络流量信息");
        LogUtil.debug("getNetTrafficUpload ： " + mPref.getNetTrafficUpload());
        LogUtil.debug("getNetTrafficDownload ：" + mPref.getNetTrafficDownload());

        // Writes a type 16 entry whose fields are the upload and download counters, in that order.
        writeLog(String.valueOf(LOG_TYPE_NET_TRAFFIC), String.valueOf(mPref.getNetTrafficUpload()),
                String.valueOf(mPref.getNetTrafficDownload()));
    }

    /**
     * 上传日志目录下的日志文件到服务器，上传成功后删除本地文件
     */
    public void uploadLog() {

        mExecutor.submit(new Runnable() {

            @Override
            public void run() {
                try {
                    LogUtil.debug("上传log到服务器");
                    long lastUploadTime = mPref.getLong("key.last.upload.log.time");
                    LogUtil.debug("上次log 上传时间：" + lastUploadTime);
                    long interval = System.currentTimeMillis() - lastUploadTime;
                    // Recomputed on each run, so a changed uid switches to that user's directory.
                    mLogDir = getLogDir();
                    // The interval must be at least two hours, with storage present and a known
                    // directory. Otherwise the run does nothing and the timestamp is left alone.
                    if (Math.abs(interval) >= 7200000L && SinaPushUtil.isSDCardExist() && mLogDir != null) {
                        LogUtil.debug("开始上传Log");
                        Bundle pm = null;

                        String url = "http://api.weibo.cn/2/push/log_upload";
                        // 获取LOG文件路径，获取文件，gzip压缩后上传Log
                        File logDir = new File(mLogDir);
                        File[] logFiles = logDir.listFiles();
                        if (logFiles != null) {
                            // Every plain file in the directory is uploaded, not only the current
                            // log file. Subdirectories are skipped.
                            for (File logFile : logFiles) {
                                // 不是文件夹时
                                if (!logFile.isDirectory()) {
                                    LogUtil.debug("开始上传Log file = " + logFile.getName());
                                    pm = new Bundle();
                                    // 设置参数相关Bundle
                                    pm.putString("gdid", mPref.getGdid());
                                    pm.putString("app_id", mPref.getAppId());
                                    pm.putString("file_name", getUploadLogFileName(logFile.getName()));
                                    // 从.log文件进行gzip压缩，并添加到上传bundle中
                                    byte[] fileBytes = SinaPushUtil.getGZipFileBytes(logFile);
                                    // When compression yields null, the request is still sent,
                                    // just without the log_file field.
                                    if (fileBytes != null) {
                                        pm.putByteArray("log_file", fileBytes);
                                    }

                                    // 执行HTTP post方式请求
                                    String content = HttpManager.postRequest(url, pm, null, CONNECT_TIMEOUT,
                                            READ_TIMEOUT, mContext);

                                    // 错误检测
                                    ResponseDataParser.checkResponse(content);

                                    // Only a "success" result deletes the file, and any other
                                    // result keeps it for the next run. Writes run on this same
                                    // single thread, so none can land between the upload and the
                                    // delete.
                                    if ("success".equals(ResponseDataParser.parseResult(content).getResult())) {
                                        LogUtil.debug("delete file");
                                        logFile.delete();
                                    }

                                }
                            }
                        }
                        // reset
                        mPref.putLong("key.last.upload.log.time", System.currentTimeMillis());
                    }
                } catch (IOException e) {
                    // 网络IO异常
                    e.printStackTrace();
                    writeIOExLog(e, "http://api.weibo.cn/2/push/log_get");

                } catch (PushParseException e) {
                    // 数据解析异常
                    writeLog(String.valueOf(LOG_TYPE_LOCAL_ERR), PushLogMgr.class.getName(), "uploadLog", e.toString());
                    e.printStackTrace();

                } catch (PushApiException e) {
                    // 调用Api异常
                    writeLog(String.valueOf(LOG_TYPE_LOCAL_ERR), PushLogMgr.class.getName(), "uploadLog", e.toString());
                    e.printStackTrace();

                }
            }
        });
    }
}
