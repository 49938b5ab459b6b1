/*
 * Connects a native media cache and preload downloader to Java through a lazily created singleton
 * that implements the preload interface. Most public methods wrap a single static native call, log
 * any Throwable and return null, 0 or nothing instead of rethrowing. startServer can be called
 * directly or lazily from addDownloadAdUrl and getCachedURL. It starts the native server, sets the
 * user agent, creates and registers the disk cache directory and applies the IP version policy.
 * getCachedURL also pushes a one-time config string built from remote config keys before asking
 * native code for a playable URL. RecvMessage posts progress and error events to a main-thread
 * handler, which forwards them to the listener.
 */
package com.sina.sinavideo.coreplayer.lqplayer;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.sina.sinavideo.coreplayer.CoreVideoConfig;
import com.sina.sinavideo.coreplayer.IVideoPreDownload;
import com.sina.sinavideo.coreplayer.utils.VDLog;
import com.sina.sinavideo.coreplayer.utils.VDVideoInfoUtil;
import com.sina.sinavideo.coreplayer.utils.configManager.ConfigManagerParse;
import com.sina.sinavideo.sdk.data.VDVideoInfo;

import java.io.File;
import java.util.Map;

public class LQMediaCache implements Handler.Callback, IVideoPreDownload {

    private static final String LOG_TAG = "LQMediaCache";
    /**
     * Static and created by the first constructor call, so every later instance shares it.
     * RecvMessage posts through it, and handleMessage of that first instance receives the
     * messages.
     */
    private static Handler myHandler = null;
    private Context mContext = null;
    private String mCacheDir = null;
    /**
     * The singleton slot, filled only by getInstance(Context).
     */
    private static LQMediaCache mMediaCache = null;
    /**
     * 200 * 1024 * 1024 = 209,715,200 bytes. It is used when the configured maximum is zero or
     * negative.
     */
    private final static int mDefaultCacheSize = 200 * 1024 * 1024;
    private static final String BAK_URL = "http://api.videoservice.example/public/video/play/url?appname=newsapp&appver=v1.0.1.0&applt=android&tags=newsapp_android&direct=1&report=0";
    private static final String REPORT_URL = "http://api.videoservice.example/public/video/play/log?appname=newsapp&appver=v1.0.1.0&applt=android&tags=newsapp_android";
    private static final String PLAY_URL = "cdnurl";
    private LQMediaCacheListener mListener;
    /**
     * Message codes handled in handleMessage. The first carries progress as arg1 and arg2 with the
     * vid in obj. The second carries two error codes with the vid in obj.
     */
    private static final int TEA_MEDIA_DOWNLOAD_CACHE = 10016;
    private static final int TEA_MEDIA_DOWNLOAD_ERROR_CODE = 10017;
    private DnsResovler mDnsResolver = null;
    /**
     * Process-wide one-shot flags. This class only ever sets them to true and never clears them,
     * so each guarded step runs at most once.
     */
    private static boolean mIsCacheConfigSet=false;
    private static boolean mIsCacheDirSet=false;
    private static boolean mIsServerStarted=false;

    /**
     * Static entry point that can be called from any thread. It copies the four values into a
     * pooled Message and posts it to the main-looper handler. If no instance has been constructed
     * yet, the handler is null and the event is dropped.
     */
    public static void RecvMessage(int type, int arg1, int arg2, Object obj) {
        VDLog.i(LOG_TAG, "RecvMessage type: " + type);
        Message m = Message.obtain();
        m.what = type;
        m.arg1 = arg1;
        m.arg2 = arg2;
        m.obj = obj;
        if (myHandler != null) {
            myHandler.sendMessage(m);
        }
    }

    /**
     * Resolves a host with the registered resolver. It returns an empty string when no resolver is
     * set or when resolution throws. Native code reaches it through the object registered in
     * setDnsResolver.
     */
    public String DnsResovle(final String sHost) {
        String sDnsIP = "";
        try {
            if (mDnsResolver != null) {
                sDnsIP = mDnsResolver.resolve(sHost);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sDnsIP;
    }

    /**
     * The handler is bound to the main looper, so listener callbacks arrive on the UI thread
     * whichever thread delivered the event.
     */
    public LQMediaCache(Context ctx) {
        VDLog.i(LOG_TAG, "LQMediaCache()");
        mContext = ctx;
        if (myHandler == null) {
            myHandler = new Handler(Looper.getMainLooper(), this);
        }
    }

    /**
     * Returns null until getInstance(Context) has run at least once. getCachedURL relies on this
     * having happened.
     */
    public static LQMediaCache getInstance() {
        return mMediaCache;
    }

    /**
     * Double-checked creation under the class lock. Only the Context from the first call is kept,
     * and contexts passed later are ignored.
     */
    public static LQMediaCache getInstance(Context ctx) {
        if (mMediaCache == null) {
            synchronized (LQMediaCache.class) {
                if (mMediaCache == null) {
                    mMediaCache = new LQMediaCache(ctx);
                }
            }
        }
        return mMediaCache;
    }

    /**
     * Builds <disk cache dir>/<configured subfolder>, creates it and registers it. A false result
     * from mkdirs is ignored. If setCacheDirectory already ran, the registration only logs and the
     * directory chosen earlier stays in use.
     */
    private void initLQMediaCache() {
        String PreloadCacheDir = CoreVideoConfig
                .getMediaLoaderCacheDir();
        File cacheDir = new File(getDiskCacheDir(this.mContext), PreloadCacheDir);
        try {
            cacheDir.mkdirs();
        } catch (Exception e) {
            e.printStackTrace();
        }
        setCacheDirectoryStatic(cacheDir.getAbsolutePath());
    }

    /**
     * Prefers app-specific external cache storage when it is mounted or built in, as on most
     * devices. Only removable storage that is not mounted falls back to the internal cache
     * directory.
     */
    private File getDiskCacheDir(Context context) {
        if (Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState())
                || !Environment.isExternalStorageRemovable()) {
            return context.getExternalCacheDir();
        } else {
            return context.getCacheDir();
        }
    }

    /**
     * Unlike most wrappers here, this and activePlayingTask have no catch, so native errors
     * propagate to the caller.
     */
    public static void UpdatePlayTime(String key, int smulatePlayTime) {
        native_UpdatePlayTime(key, smulatePlayTime);
    }

    public static void activePlayingTask(String key,String url,String bak_url) {
        VDLog.i(LOG_TAG, "activePlayingTask vid="+key+" playUrl="+url
                +" bakUrl="+bak_url);
        native_activePlayingTask(key,url,bak_url);
    }

    /**
     * Returns the URL after native redirect resolution, or null if the native call throws,
     * including when the native method is not linked.
     */
    public String getLastUrl(String url) {
        try {
            VDLog.i(LOG_TAG, "url: " + url);
            return native_getRedirectURL(url);
        } catch (Throwable e) {
            Log.w(LOG_TAG,
                    String.format("line:%d,%s", e.getStackTrace()[0]
                            .getLineNumber(), e.toString()));
            return null;
        }
    }

    /**
     * The started flag is set before the native call. A second call therefore returns 0 and does
     * nothing, even if the first native start threw. The return value is the native result, or 0
     * if that call threw.
     */
    @Override
    public int startServer() {
        if(mIsServerStarted==false) {
            mIsServerStarted=true;
            int ret=0;
            try {
                ret = native_startMediaCacheServer();
            } catch (Throwable e) {
                Log.w(LOG_TAG,
                        String.format("line:%d,%s", e.getStackTrace()[0]
                                .getLineNumber(), e.toString()));
            }
            // Each step below has its own try/catch, so a failure in the user agent or policy
            // setup does not stop the remaining steps.
            VDLog.i(LOG_TAG, "startServerStatic() ret = " + ret);
            try {
                String userAgent = CoreVideoConfig.getUserAgent();
                native_setUserAgent(userAgent);
            } catch (Throwable e) {
                Log.w(LOG_TAG,
                        String.format("line:%d,%s", e.getStackTrace()[0]
                                .getLineNumber(), e.toString()));
            }
            // Cache directory registration happens after the server start and user agent setup on
            // every path through this method.
            initLQMediaCache();
            try {
                String IPVersionPolicy = CoreVideoConfig.getIPVersionPolicy();
                VDLog.i(LOG_TAG,"getIPVersionPolicy="+IPVersionPolicy);
                // String policy to native code: "system" gives 1, "v4first" gives 2 and "v6first"
                // gives 3, matching the codes documented on native_setIPVersionPolicy.
                if("system".equals(IPVersionPolicy)) {
                    native_setIPVersionPolicy(1);
                    VDLog.i(LOG_TAG,"getIPVersionPolicy use system");
                }else if("v4first".equals(IPVersionPolicy)) {
                    native_setIPVersionPolicy(2);
                    VDLog.i(LOG_TAG,"getIPVersionPolicy use v4first");
                }else if("v6first".equals(IPVersionPolicy)) {
                    native_setIPVersionPolicy(3);
                    VDLog.i(LOG_TAG,"getIPVersionPolicy use v6first");
                }
                else {
                    native_setIPVersionPolicy(2);
                    VDLog.i(LOG_TAG,"getIPVersionPolicy use default v4first");
                }
            } catch (Throwable e) {
                Log.w(LOG_TAG,
                        String.format("line:%d,%s", e.getStackTrace()[0]
                                .getLineNumber(), e.toString()));
            }
            return ret;
        }else {
            VDLog.i(LOG_TAG, "startServerStatic: already started");
            return 0;
        }
    }

    @Override
    public void setCacheDirectory(String path1) {
        VDLog.i(LOG_TAG, "setCacheDirectory(), dir  = " + path1);
        setCacheDirectoryStatic(path1);

    }

    /**
     * Initialises the native cache once with the configured size limit. The flag is set before
     * native_mediaCacheInit. If that call throws, mCacheDir stays null and later calls only log.
     */
    private void setCacheDirectoryStatic(String path1) {
        VDLog.i(LOG_TAG, "setCacheDirectoryStatic(), dir  = " + path1);
        if(mIsCacheDirSet==false) {
            int cacheSize = CoreVideoConfig.getMediaLoaderMaxCacheFilesSize();
            // For example, a configured 0 or -1 becomes 209,715,200 bytes, while a configured
            // 50,000,000 is passed through unchanged.
            if (cacheSize <= 0) {
                cacheSize = mDefaultCacheSize;
            }
            VDLog.i(LOG_TAG, "cacheSize  = " + cacheSize);
            mIsCacheDirSet=true;
            try {
                native_mediaCacheInit(path1, cacheSize);
                mCacheDir = path1;
            } catch (Throwable e) {
                Log.w(LOG_TAG,
                        String.format("line:%d,%s", e.getStackTrace()[0]
                                .getLineNumber(), e.toString()));
            }
        }else{
            VDLog.i(LOG_TAG, "setCacheDirectoryStatic:already set dir");
        }
    }

    /**
     * Returns native request details for a key, or null if the native call throws.
     */
    public static String getCacheRequestInfo(String key) {
        try {
            return native_getRequestInfos(key);
        } catch (Throwable e) {
            Log.w(LOG_TAG,
                    String.format("line:%d,%s", e.getStackTrace()[0]
                            .getLineNumber(), e.toString()));
            return null;
        }
    }

    /**
     * Only logs. The native size limit comes from CoreVideoConfig when setCacheDirectoryStatic
     * runs, not from this value.
     */
    @Override
    public void setCacheMaxSize(int maxSize) {
        VDLog.i(LOG_TAG, "setCacheMaxSize() = " + maxSize);
    }

    @Override
    public void setCacheMaxCount(int maxCount) {
        VDLog.i(LOG_TAG, "setCacheMaxCount() = " + maxCount);
    }

    /**
     * Null until native cache initialisation has succeeded.
     */
    @Override
    public String getCacheDirectory() {
        return mCacheDir;
    }

    /**
     * Always returns null regardless of its arguments.
     */
    @Override
    public String getUrl(String URI, String definition) {
        return null;
    }

    /**
     * The object is registered with native code only while no resolver is stored. Passing null
     * clears the resolver, so the next non-null call registers again.
     */
    @Override
    public void setDnsResolver(DnsResovler dnsResolver) {
        try {
            if (mDnsResolver == null) {
                // 第一次调用的时候注册本对象，用于native层解析dns
                native_setSelfRef(this);
            }
            mDnsResolver = dnsResolver;
        } catch (Throwable e) {
            Log.w(LOG_TAG,
                    String.format("line:%d,%s", e.getStackTrace()[0]
                            .getLineNumber(), e.toString()));
        }
    }

    /**
     * Ad downloads start the server lazily when it has not been started. The native handle is only
     * logged.
     */
    @Override
    public void addDownloadAdUrl(String Url, int VideoSize) {
        if(mIsServerStarted==false) {
            try {
                    startServer();
                    VDLog.i(LOG_TAG, "start server in addDownloadAdUrl ");
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        try {
            int cache_handle = native_addDownloadAdUrl(Url, VideoSize);
            VDLog.i(LOG_TAG, "addDownloadUrlAd() url = " + Url + " time = "
                    + VideoSize + " cache_handle = " + cache_handle);
        } catch (Throwable e) {
            Log.w(LOG_TAG,
                    String.format("line:%d,%s", e.getStackTrace()[0]
                            .getLineNumber(), e.toString()));
        }
    }

    /**
     * Unlike addDownloadAdUrl, this does not start the server. The key is passed first, with null
     * report and backup URLs, and the returned handle is only logged.
     */
    @Override
    public void addDownloadUrl(String Url, String unique_key) {
        try {
            int cache_handle = native_addDownload(unique_key, Url, null, null);
            VDLog.i(LOG_TAG, "addDownloadUrl() key = " + unique_key + " url = "
                    + Url + " cache_handle = " + cache_handle);
        } catch (Throwable e) {
            Log.w(LOG_TAG,
                    String.format("line:%d,%s", e.getStackTrace()[0]
                            .getLineNumber(), e.toString()));
        }
    }

    /**
     * Fills play, report and backup URLs on info from config for the given definition, then queues
     * a native download keyed by the vid. It returns the vid on success. It returns null when info
     * is null, when the vid is empty or when the native call throws.
     */
    @Override
    public String addDownloadUrlWithDefinition(VDVideoInfo info,
                                               String sDefinition) {
        if (info != null) {
            VDVideoInfoUtil.fillVDVideoInfoByConfig(info, sDefinition, "1", LOG_TAG);
            VDLog.i(LOG_TAG, "vid =" + info.mVid + " playurl = " + info.mPlayUrl+" reporturl="+info.mReportUrl+" backurl = "+info.mBakUrl);
            if (!TextUtils.isEmpty(info.mVid)) {
                try {
                    native_addDownload(info.mVid, info.mPlayUrl, info.mReportUrl, info.mBakUrl);
                    return info.mVid;
                } catch (Throwable e) {
                    Log.w(LOG_TAG, String.format("line:%d,%s", e.getStackTrace()[0].getLineNumber(), e.toString()));
                }
            }
        }
        return null;
    }

    @Override
    public void addDownloadUrlWithHeaders(String s, String s1, Map<String, String> stringStringMap) {

    }

    /**
     * Stops the native task for the given key. Failures are logged and swallowed.
     */
    @Override
    public void removeDownloadUrlByKey(String unique_key) {
        try {
            native_stopTaskByVid(unique_key);
        } catch (Throwable e) {
            Log.w(LOG_TAG,
                    String.format("line:%d,%s", e.getStackTrace()[0]
                            .getLineNumber(), e.toString()));
            return;
        }
    }

    /**
     * Asks native code to delete every cached file and logs any failure.
     */
    @Override
    public void removeAll() {
        VDLog.i(LOG_TAG, "removeAll()");
        try {
            native_removeAllFiles();
        } catch (Throwable e) {
            Log.w(LOG_TAG,
                    String.format("line:%d,%s", e.getStackTrace()[0]
                            .getLineNumber(), e.toString()));
        }
    }

    /**
     * Deletes a cached ad file identified by its URL rather than by a key.
     */
    @Override
    public void deleteAdCachedFile(String url) {
        try {
            native_deleteAdCachedFile(url);
            VDLog.i(LOG_TAG, "deleteAdFile()");
        } catch (Throwable e) {
            Log.w(LOG_TAG,
                    String.format("line:%d,%s", e.getStackTrace()[0]
                            .getLineNumber(), e.toString()));
            return;
        }

    }



    /**
     * Returns a URL that plays through the local cache for the given vid. It returns null if
     * anything below throws, and the declared IllegalStateException is caught by the Throwable
     * handler.
     */
    public static String getCachedURL(String vid, String playUrl, String reportUrl, String bakUrl)
            throws IllegalStateException {
        VDLog.i(LOG_TAG, "getCachedURL: vid = "+vid+" path = "+playUrl+
                " reporturl = "+reportUrl+" bakUrl = "+bakUrl);
        // When the vid or the play URL is null, the play URL is returned unchanged, so a null play
        // URL yields null.
        if(vid != null && playUrl != null) {
            if(mIsServerStarted==false) {
                try {
                        // Requires getInstance(Context) to have been called earlier, because
                        // getInstance() returns null before that.
                        getInstance().startServer();
                        VDLog.i(LOG_TAG, "start server in getCachedURL");
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
            try {
                // Builds the native config once as "key:value;" pairs for each key present in
                // remote config. For example, cacheTime "30" and taskNum "2" with the other keys
                // absent give "cacheTime:30;taskNum:2;".
                if(mIsCacheConfigSet==false) {
                    String config = "";
                    String cacheTime = ConfigManagerParse.getValueByKey("cacheTime");
                    VDLog.i(LOG_TAG, "ConfigManagercacheTime  = " + cacheTime);
                    if (cacheTime != null) {
                        config += "cacheTime:" + cacheTime + ";";
                    }
                    String taskNum = ConfigManagerParse.getValueByKey("taskNum");
                    VDLog.i(LOG_TAG, "ConfigManagertaskNum  = " + taskNum);
                    if (taskNum != null) {
                        config += "taskNum:" + taskNum + ";";
                    }
                    String cache = ConfigManagerParse.getValueByKey("lqCache");
                    VDLog.i(LOG_TAG, "ConfigManagerlqCache  = " + cache);
                    if (cache != null) {
                        config += "lqCache:" + cache + ";";
                    }
                    String httpDns = ConfigManagerParse.getValueByKey("enableWeiboHttpDns");
                    VDLog.i(LOG_TAG, "enableWeiboHttpDns  = " + httpDns);
                    if (httpDns != null) {
                        config += "enableWeiboHttpDns:" + httpDns + ";";
                    }
                    String enableCronet = ConfigManagerParse.getValueByKey("enableCronet");
                    VDLog.i(LOG_TAG, "ConfigManagerCronet  = " + enableCronet);
                    if (enableCronet != null) {
                        // Below API 21 the value is forced to "0". It is still sent, and
                        // initCronet is then skipped.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                            // Cronet仅支持SDK 21之后
                            enableCronet = "0";
                        }
                        config += "enableCronet:" + enableCronet + ";";
                    }

                    // When no key is present the config stays empty, nothing is sent and the flag
                    // stays false, so the lookup is retried on the next call.
                    if (!config.equals("")) {
                        // Cronet is initialised before the config that enables it is sent to
                        // native code.
                        if ("1".equals(enableCronet)) {
                            getInstance().initCronet();
                        }
                        native_SetConfigString(config);
                        mIsCacheConfigSet = true;
                    }
                }
                return native_getCachedURL(vid, playUrl, reportUrl, bakUrl);
            } catch (Throwable e) {
                Log.w(LOG_TAG,
                        String.format("line:%d,%s", e.getStackTrace()[0]
                                .getLineNumber(), e.toString()));
                return null;
            }
        }else{
            return playUrl;
        }
    }

    /**
     * Returns native download details for a URL, or null if the native call throws.
     */
    public static String getDownloadInfoByUrl(String videoUrl) {
        try {
            String ret=native_getDownloadInfoByUrl(videoUrl);
            VDLog.i(LOG_TAG, "getDownloadInfoByUrl: " + ret);
            return ret;
        } catch (Throwable e) {
            Log.w(LOG_TAG,
                    String.format("line:%d,%s", e.getStackTrace()[0]
                            .getLineNumber(), e.toString()));
            return null;
        }
    }

    /**
     * Passes an IP to native code to restart HTTP sending and logs any failure.
     */
    public static void restartHttpSend(String ip) {
        try {
            VDLog.i(LOG_TAG, "restartHttpSend: " + ip);
            native_restartHttpSend(ip);
        } catch (Throwable e) {
            Log.w(LOG_TAG,
                    String.format("line:%d,%s", e.getStackTrace()[0]
                            .getLineNumber(), e.toString()));
        }
    }

    /**
     * Returns the native download speed for the given string, or 0 if the native call throws.
     */
    public static int getDownloadSpeed(String s) {
        try {
            return native_getDownloadSpeed(s);
        } catch (Throwable e) {
            Log.w(LOG_TAG,
                    String.format("line:%d,%s", e.getStackTrace()[0]
                            .getLineNumber(), e.toString()));
            return 0;
        }
    }

    /**
     * Direct wrappers that let IllegalStateException propagate. They do not touch mIsCacheDirSet
     * or mCacheDir, so setCacheDirectory still performs its own one-time init afterwards.
     */
    public static void mediaCacheInit(String cache_path, long cache_size)
            throws IllegalStateException {
        VDLog.i(LOG_TAG, "setPlayerCachePreload: cache_path = " + cache_path + " cache_size = " + cache_size);
        native_mediaCacheInit(cache_path, cache_size);
    }

    public static void mediaCacheUinit() throws IllegalStateException {
        VDLog.i(LOG_TAG, "stopPlayerCachePreload");
        native_mediaCacheUinit();
    }

    /**
     * Dispatches progress and error events to the listener only when one is present. Returning
     * false lets the Handler's own handleMessage run as well.
     */
    @Override
    public boolean handleMessage(Message msg) {
        VDLog.i(LOG_TAG, "myhandler:" + msg.what);
        switch (msg.what) {
            case TEA_MEDIA_DOWNLOAD_CACHE:
                int time_s = msg.arg1;
                int total_s = msg.arg2;
                String vid = (String) msg.obj;
                if (mListener != null) {
                    mListener.onCacheVideoDownloadEvent(time_s, total_s, vid);
                }
                break;
            case TEA_MEDIA_DOWNLOAD_ERROR_CODE:
                int error_code = msg.arg1;
                int error_code_ext = msg.arg2;
                String vid_error = (String) msg.obj;
                if (mListener != null) {
                    mListener.onCacheVideoDownloadErrorCodeEvent(error_code,
                            error_code_ext, vid_error);
                }
                break;
        }
        return false;
    }

    /**
     * Initialises Cronet with the Context kept from construction.
     */
    public void initCronet() {
        CronetInitializer.ensureInitialized(mContext);
    }

    public static native long native_getCachedSize(String vid);

    /**
     * Called once from startServer with the user agent from CoreVideoConfig.
     */
    public static native int native_setUserAgent(String agent);

    /**
     * 启动缓存服务。
     *
     * @throws IllegalStateException
     */
    public static native int native_startMediaCacheServer()
            throws IllegalStateException;

    /**
     * 停止缓存服务。
     */
    public static native void native_stopMediaCacheServer();

    /**
     * 获取广告是否缓存完成状态。
     *
     * @return 成功下载了广告完成
     */
    public static native boolean native_isAdCachedReady(String Url);

    /**
     * 将dns回调对象保存到native层。
     */
    public static native void native_setSelfRef(Object obj);

    /**
     * 初始化cache模块。
     *
     * @param cacheDir  下载数据的本地路径
     * @param cacheSize 本地存储空间大小
     * @throws IllegalStateException
     */
    /* cache 接口 */
    public static native void native_mediaCacheInit(String cacheDir,
                                                    long cacheSize) throws IllegalStateException;

    /**
     * Counterpart of native_mediaCacheInit, reached through mediaCacheUinit.
     */
    public static native void native_mediaCacheUinit()
            throws IllegalStateException;

    public static native void native_restartHttpSend(String ip);

    /**
     * Used by getCachedURL after the server is started and any one-time config has been sent.
     */
    public static native String native_getCachedURL(String vid, String playUrl, String reportUrl, String bakUrl)
            throws IllegalStateException;

    public static native String native_getRedirectURL(String url_URL);

    public static native int native_getDownloadSpeed(String Url);

    /**
     * policy 1 system, 2 v4first, 3 v6first
     */
    public static native void native_setIPVersionPolicy(int policy);

    /* 预下载模块 */

    /**
     * 添加Url到缓存队列，执行下载任务。
     *
     * @param Url 下载地址
     */
    public static native int native_addDownload(String key, String Url, String reportUrl, String backUrl)
            throws IllegalStateException;

    /**
     * Returns a handle that addDownloadAdUrl only logs. The second argument is logged there as a
     * time.
     */
    public static native int native_addDownloadAdUrl(String Url,
                                                     int VideoSize);

    public static native void native_UpdatePlayTime(String key, int smulatePlayTime);

    /**
     * 删除缓存中存在的url
     *
     * @param Url
     */
    public static native void native_deleteAdCachedFile(String Url);

    public static native void native_removeAllFiles()
            throws IllegalStateException;

    public static native String native_getRequestInfos(String vid_url);

    /**
     * Called by removeDownloadUrlByKey with the same key used when the download was added.
     */
    public static native void native_stopTaskByVid(String vid_url);
    public static native void native_activePlayingTask(String key, String url, String bak_url);
    public static native String native_getDownloadInfoByUrl(String Url);
    /**
     * Receives the "key:value;" string assembled in getCachedURL, at most once per process.
     */
    public static native void native_SetConfigString(String config);
}
