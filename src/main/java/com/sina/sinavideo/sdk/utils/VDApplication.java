/*
 * A single process-wide object that sets up the player plugin and passes application-level
 * settings to the plugin's application core. The static block loads a native library and creates
 * the instance, and the constructor registers that instance with DLProxyManager. setContext must
 * come first, because it stores the context and builds the PluginManager that install,
 * getVideoPreDl and the reload path depend on. Settings made before install are kept in fields or
 * in VDVideoConfig, and install copies the ids onto the new core. The class also reads ad-cache
 * metadata from disk to find cached ad videos, and it coordinates plugin reloads, putting off a
 * soft reload until the controllers that are playing have finished.
 */
package com.sina.sinavideo.sdk.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.sina.sinavideo.coreplayer.IVDApplication;
import com.sina.sinavideo.coreplayer.IVDReadyListener;
import com.sina.sinavideo.coreplayer.IVideoPreDownload;
import com.sina.sinavideo.dynamicload.DLProxyManager;
import com.sina.sinavideo.dynamicload.DLStaticProxyApplication;
import com.sina.sinavideo.dynamicload.DLStaticProxyBase;
import com.sina.sinavideo.dynamicload.DLStaticProxyVDVideoLQMediaCache;
import com.sina.sinavideo.dynamicload.IDLProxyBase;
import com.sina.sinavideo.sdk.PluginDownloadManager;
import com.sina.sinavideo.sdk.PluginManager;
import com.sina.sinavideo.sdk.PluginStatus;
import com.sina.sinavideo.sdk.VDVideoConfig;
import com.sina.sinavideo.sdk.VDVideoExtListeners;
import com.sina.sinavideo.sdk.VDVideoViewController;
import com.sina.sinavideo.sdk.data.VDInstanceInfo;
import com.sina.sinavideo.sdk.data.VDVideoInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

public class VDApplication implements IDLProxyBase {
    private static final String TAG = "VDApplication";
    /**
     * Shared plugin application core, created by install. While it is null, the getters fall back
     * to defaults and the setters store values for later.
     */
    static IVDApplication core;
    static VDApplication instance;
    static {
        // A failure to load the native library is only logged, so class initialization still goes
        // on to create the instance.
        try {
            // 加载 dummy 的 libnull.so
            System.loadLibrary("null");
        } catch (Throwable e) {
            Log.e(TAG, "sdk load libnull.so error,maybe x64 cpu and do not compatible x32");
            e.printStackTrace();
        }
        instance = new VDApplication();
    }

    public static VDApplication getInstance() {
        return instance;
    }

    /**
     * Uses the external cache directory when external storage is mounted or cannot be removed, and
     * the internal cache directory otherwise. It then appends the configured name, which defaults
     * to VDMediaLoader, giving for example <cache>/VDMediaLoader.
     */
    private String getDiskCacheDir(Context context) {
        String uniqueName = VDVideoConfig.obtainPropertyString("MediaLoader_CacheDir", "VDMediaLoader");
        String cachePath = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable()) {
            cachePath = context.getExternalCacheDir().getAbsolutePath();
        } else {
            cachePath = context.getCacheDir().getAbsolutePath();
        }
        return cachePath + "/" + uniqueName;
    }

    /**
     * One entry from the ad_info file. The parser below fills only url and vid.
     */
    class DownloadInfo {
        String url;
        String vid;
        String state;
    }

    /**
     * Reads <cacheDir>/ad/ad_info as alternating lines of url and vid. Returns null when the file
     * does not exist; an IOException keeps whatever lines were read before it.
     */
    private ArrayList<DownloadInfo> getDownloadInfoList() {
        ArrayList<DownloadInfo> downloadList = new ArrayList<DownloadInfo>();
        ArrayList<String> downloads = new ArrayList<String>();
        try {
            File file = new File(getDiskCacheDir(mContextReference.get()) + "/ad/ad_info");
            if (!file.exists()) {
                LOG.i(TAG, "file not exist = " + file);
                return null;
            }
            InputStreamReader read = new InputStreamReader(new FileInputStream(file));
            BufferedReader bufferedReader = new BufferedReader(read);
            String lineTxt = null;
            while ((lineTxt = bufferedReader.readLine()) != null) {
                downloads.add(lineTxt);
            }
            bufferedReader.close();
            read.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        int size = downloads.size();
        for (int i = 0; i < size; i += 2) {
            DownloadInfo downloadInfo = new DownloadInfo();
            downloadInfo.url = downloads.get(i);
            if (i + 1 < size) {
                downloadInfo.vid = downloads.get(i + 1);
                downloadList.add(downloadInfo);
            }
        }
        return downloadList;

    }

    /**
     * Finds the vid for the ad url, ignoring case, with the last matching entry winning. It then
     * decodes the frame at time 0 of <cacheDir>/ad/<vid>.mp4. Returns null for an empty url, when
     * no entry matches, or when decoding fails.
     */
    public Bitmap createVideoThumbnail(String adurl) {
        if (TextUtils.isEmpty(adurl))
            return null;
        Bitmap bitmap = null;
        String path = getDiskCacheDir(mContextReference.get());
        String vid = "";

        ArrayList<DownloadInfo> downloadList = getDownloadInfoList();
        if (downloadList != null) {
            for (DownloadInfo downloadInfo : downloadList) {
                if (adurl.equalsIgnoreCase(downloadInfo.url)) {
                    vid = downloadInfo.vid;
                }
            }
        }
        String filepath = path + "/ad/" + vid + ".mp4";
        LOG.i(TAG, "createVideoThumbnail = " + filepath);
        // With no matching entry, vid stays empty, no retriever is created, and the result is
        // null.
        if (!TextUtils.isEmpty(vid)) {
            try {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    retriever.setDataSource(filepath);
                    bitmap = retriever.getFrameAtTime(0);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        // Releasing in finally frees the retriever whether or not decoding
                        // succeeded. A RuntimeException from release is only logged.
                        retriever.release();
                    } catch (RuntimeException ex) {
                        ex.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    // 日志dump
    public VDInstanceInfo dump(VDInstanceInfo info) {
        return core != null ? core.dump(info) : null;
    }

    /**
     * Application context, set only by the first setContext call. It is null before that, so
     * methods that call get() on it need setContext to have run.
     */
    private WeakReference<Context> mContextReference;

    public String getAPPName() {
        Context context = mContextReference.get();
        if (context == null) {
            return "";
        }
        return context.getPackageName();
    }

    public Context getContext() {
        return mContextReference.get();
    }

    public Context getCoreContextSafe() {
        // Prefers the core's context and falls back to the stored application context, which is
        // null if that context has been collected.
        Context context = core == null ? mContextReference.get() : core.getContext();
        return context;
    }

    public String getPlayerSDKVersion() {
        return core == null ? "" : core.getPlayerSDKVersion();
    }

    public PluginStatus getPluginStatus() {
        return PluginManager.getPluginStatus();
    }

    public IVideoPreDownload getVideoPreDl() {
        // Three conditions must all hold: a manager exists, the status is Ready and the ready flag
        // is set. Only the LQCache pre-cache type, which is the config default, produces an
        // instance; any other type returns null.
        if (mPluginManager != null && PluginManager.getPluginStatus() == PluginStatus.Ready
                && PluginManager.getIsPluginReady()) {
            Context context = mContextReference.get();
            if (context == null) {
                return null;
            }
            String Control = VDVideoConfig.obtainPropertyString("PreCache_type", "LQCache");
            if (Control.equalsIgnoreCase("LQCache")) {
                DLStaticProxyBase proxy = null;
                proxy = mPluginManager.getDLStaticProxy(DLStaticProxyVDVideoLQMediaCache.class);
                if (proxy != null) {
                    IVideoPreDownload vl = (IVideoPreDownload) proxy.createRemoteInstance(context);
                    if (vl != null) {
                        // A non-zero result from startServer counts as failure, and the instance
                        // is dropped in favour of null.
                        int result = vl.startServer();
                        if (result != 0) {
                            LOG.w(TAG, "LQMediaCache start err, return");
                            return null;
                        }
                        return vl;
                    }
                }
            }

        } else {
            LOG.w(TAG, "mPluginManager not ready state, return");
        }
        return null;
    }

    @Override
    public void install() {
        // Requires mPluginManager from setContext. The new core receives the Weibo id and device
        // id stored earlier. If the context has been collected, the core keeps those ids but gets
        // no context and no log level.
        DLStaticProxyApplication proxy = mPluginManager
                .getDLStaticProxy(DLStaticProxyApplication.class);

        if (proxy == null)
            return;
        core = proxy.createRemoteInstance();
        if (core != null) {
            core.setWeiboID(mWeiboId);
            core.setDeviceID(mDeviceID);
            Context context = mContextReference.get();
            if (context == null) {
                return;
            }
            core.setContext(context);
            // A null level means setLogLevel was never called, and the core's level is left as it
            // is.
            if (mLogLevel != null) {
                core.setLogLevel(mLogLevel);
            }
        }
    }

    /**
     * Uses the same url-to-vid lookup, then reads the first byte of ad/<vid>.mp4.downloadinfo: 0
     * means not ready and any other value means ready. When nothing matches, or any exception
     * occurs (such as a missing file), the result is false.
     */
    public boolean isAdCachedReady(String urlpath) {
        boolean isReady = false;
        String vid = "";
        ArrayList<DownloadInfo> downinfoList = getDownloadInfoList();
        if (downinfoList != null) {
            for (DownloadInfo downloadInfo : downinfoList) {
                if (urlpath.equalsIgnoreCase(downloadInfo.url)) {
                    Log.i(TAG, "found url=" + downloadInfo.url + " vid=" + downloadInfo.vid);
                    vid = downloadInfo.vid;
                }
            }
        }
        FileInputStream in = null;
        try {
            if (!TextUtils.isEmpty(vid)) {
                String filename = "/ad/" + vid + ".mp4.downloadinfo";
                // filename already starts with a slash, so the joined path holds "//" before ad,
                // which the file system resolves as a single separator.
                String filepath = getDiskCacheDir(mContextReference.get()) + "/" + filename;
                LOG.i(TAG, "isAdCachedReady file = " + filepath);
                in = new FileInputStream(filepath);
                byte res = (byte) in.read();
                if (res == 0) {
                    isReady = false;
                } else {
                    isReady = true;
                }
                LOG.i(TAG, "isAdCachedReady" + isReady);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return isReady;
    }

    public void probeStreamURL(String[] urls) {
        if (core != null) {
            core.probeStreamURL(urls);
        }

    }

    /**
     * Uninstalls everything registered with DLProxyManager and then runs initPlayer(true). Does
     * nothing if the context has been collected.
     */
    private class ReloadPluginRunnable implements Runnable {
        @Override
        public void run() {
            Context context = mContextReference.get();
            if (context == null) {
                return;
            }
            DLProxyManager.getInstance().uninstall();
            mPluginManager.initPlayer(true);
        }
    }

    /**
     * Force reloads at once. Soft reloads at once when there are no controllers. Otherwise idle
     * controllers are uninstalled, and each playing controller gets a completion listener that is
     * recorded in onCompletionListeners. Any other model does nothing.
     */
    public void reloadPlugin(PluginDownloadManager.UpdateModel model) {
        boolean needReload;
        switch (model) {
            case Force:
                needReload = true;
                break;
            case Soft:
                Collection<VDVideoViewController> allInstances = VDVideoViewController
                        .getAllInstance();
                if (allInstances.isEmpty())
                    needReload = true;
                else {
                    for (VDVideoViewController instance : allInstances) {
                        if (instance.getIsPlaying()) {
                            VDVideoExtListeners.OnVDVideoCompletionListener listener = new VDVideoExtListeners.OnVDVideoCompletionListener() {
                                @Override
                                public void onVDVideoCompletion(VDVideoInfo videoInfo, int sequence) {
                                    // Each listener removes its own entry and detaches itself from
                                    // its controller, so every completion shrinks the map by one,
                                    // and the last completion triggers the reload.
                                    VDVideoViewController instance = VDApplication.this.onCompletionListeners
                                            .remove(this);
                                    instance.getExtListener().setOnVDVideoCompletionListener(null);
                                    if (VDApplication.this.onCompletionListeners.isEmpty()) {
                                        reloadPlugin();
                                    }
                                }
                            };
                            instance.getExtListener().setOnVDVideoCompletionListener(listener);
                            onCompletionListeners.put(listener, instance);
                        } else {
                            instance.uninstall();
                        }
                    }
                    // When any controller is playing, the map is non-empty and the reload waits
                    // for the completion listeners.
                    needReload = onCompletionListeners.isEmpty();
                }
                break;
            default:
                needReload = false;
        }
        if (needReload) {
            reloadPlugin();
        }

    }

    /**
     * Pending soft-reload waits, mapping each completion listener to the controller it is attached
     * to. An empty map means nothing is being waited for.
     */
    private HashMap<VDVideoExtListeners.OnVDVideoCompletionListener, VDVideoViewController> onCompletionListeners = new HashMap<VDVideoExtListeners.OnVDVideoCompletionListener, VDVideoViewController>();
    private Handler mMainHandler;

    public void reloadPlugin() {
        ReloadPluginRunnable reloadPluginRunnable = new ReloadPluginRunnable();
        // The reload always runs on the main thread. From any other thread it is posted through
        // mMainHandler, which is bound to the main looper.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            mMainHandler.post(reloadPluginRunnable);
        } else {
            reloadPluginRunnable.run();
        }
    }

    private PluginManager mPluginManager;

    public void setContext(Context context) {
        // Only the first call stores the context, builds the PluginManager, calls
        // initPlayer(false) and sets the JNI package name. Because the manager receives
        // mReadyListener here, setReadyListener must be called before this.
        if (mContextReference == null) {
            mContextReference = new WeakReference<Context>(context.getApplicationContext());

            mPluginManager = new PluginManager(context.getApplicationContext(), mReadyListener);
            mPluginManager.initPlayer(false);
            LQMediaPlayerJni.setPackageName(context.getPackageName());
        }
        // Runs on every call and requests plugin info keyed by the package name.
        PluginDownloadManager.getInstance().downloadPluginInfo(getAPPName());

    }

    public void setDebug(boolean isDebug) {
        mIsDebug = isDebug;
        // mIsDebug is stored, but install does not pass it to a core created later, so before
        // install the value reaches only VDVideoConfig.
        if (core != null) {
            core.setDebug(isDebug);
        } else {
            VDVideoConfig.setProperty("IsDebug", isDebug); // 先放入缓存中
        }
    }

    public void setDeviceID(String did) {
        // Kept so that install can give it to a core created later.
        mDeviceID = did;
        if (core != null) {
            core.setDeviceID(did);
        } else {
            VDVideoConfig.setProperty("DID", did); // 存入共用配置中
        }
    }

    public void setLogLevel(Integer logLevel) {
        // Only stored. It reaches a core at the next install, not the current one.
        mLogLevel = logLevel;
    }

    public void setReadyListener(IVDReadyListener readyListener) {
        // Only affects a PluginManager built after this call, that is, one built by the first
        // setContext.
        mReadyListener = readyListener;
    }

    public void setWeiboId(String uid) {
        mWeiboId = uid;
        if (core != null)
            core.setWeiboID(uid);
        else {
            VDVideoConfig.setProperty("UID", uid); // 存入共用配置中
        }
    }

    @Override
    public void uninstall() {
        // Only the ready listener is dropped; core and mPluginManager are kept.
        mReadyListener = null;
    }

    protected VDApplication() {
        // Registers this object with DLProxyManager under its own class, and binds the handler to
        // the main looper so that reloadPlugin can post from any thread.
        DLProxyManager.getInstance().put(VDApplication.class, this);
        mMainHandler = new Handler(Looper.getMainLooper());
    }

    private String mWeiboId = "";// weiboId
    private String mDeviceID = "";// device id

    public boolean mIsDebug = true;// 是否调试模式
    private IVDReadyListener mReadyListener = null;// 播放器就绪监听器
    private Integer mLogLevel = null;
}
