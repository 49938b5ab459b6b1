/*
 * Holds the player core's process-wide state in one lazily created singleton: the application
 * Context, the instance factory, and device, app and log-directory facts that other code reads.
 * setContext is the entry point and must run first. On its first call it stores the application
 * context, starts the hardware whitelist query with a retry five minutes later, and probes a fixed
 * list of stream endpoints if CorePlayerLibsLoader has loaded the native libraries. Every call
 * also hands the context to LQPlayerManager, forces software decoding and starts the remote config
 * request if parsing has not finished. Most setters just write keys through CoreVideoConfig.
 */
package com.sina.sinavideo.coreplayer;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.sina.sinavideo.coreplayer.lqplayer.LQPlayerManager;
import com.sina.sinavideo.coreplayer.lqplayer.LQWhiteListRequest;
import com.sina.sinavideo.coreplayer.networkLinkPreference.NetworkLinkPreference;
import com.sina.sinavideo.coreplayer.utils.VDLog;
import com.sina.sinavideo.coreplayer.utils.configManager.ConfigManagerParse;
import com.sina.sinavideo.sdk.VDVideoConfig;
import com.sina.sinavideo.sdk.utils.VDApplication;
import com.sina.sinavideo.sdk.utils.VDSharedPreferencesUtil;

public class CoreApplication implements IVDApplication
{
    private static final String  TAG              = "CoreApplication";

    private Context mContext = null;

    private boolean      initMedia = false;

    private CoreInstanceFactory                mCoreInstanceFactory;

    /**
     * Holder class: the JVM builds instance only when getInstance first touches this class, which
     * gives lazy, once-only creation without explicit locking.
     */
    private static class VDApplicationINSTANCE
    {
        static CoreApplication instance = new CoreApplication();
    }

    public static CoreApplication getInstance()
    {
        return VDApplicationINSTANCE.instance;
    }

    /**
     * Returns "" until setContext has stored a context; after that it returns the host package
     * name.
     */
    public String getAPPName()
    {
        if (mContext == null)
        {
            return "";
        }
        return mContext.getPackageName();
    }

    /**
     * Reads versionName of the host package. Returns "" when no context is set or when the package
     * lookup throws NameNotFoundException.
     */
    public String getAPPVersion()
    {
        if (mContext == null)
        {
            return "";
        }
        try
        {
            PackageInfo pi = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);

            return pi.versionName;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }
        return "";

    }

    public String getAndroidVersion()
    {
        return Build.VERSION.RELEASE;
    }

    /**
     * Falls back to the VDApplication context while setContext has not run, so callers get a
     * Context before this singleton is set up.
     */
    public Context getContext()
    {
        VDLog.d(TAG, "getContext");
        if (mContext == null)
        {
            return VDApplication.getInstance().getContext();
        }
        return mContext;
    }

    /**
     * Created on the first call and reused on every later call.
     */
    public CoreInstanceFactory getCoreInstanceFactory()
    {
        if (mCoreInstanceFactory == null)
        {
            mCoreInstanceFactory = new CoreInstanceFactory();
        }
        return mCoreInstanceFactory;
    }

    public String getDeviceName()
    {
        return android.os.Build.MODEL;
    }

    /**
     * Uses the configured Splayer_LogDir when one is set; otherwise it uses the absolute path of
     * getContext()'s cache directory as the default.
     */
    public String getSplayerLogDir()
    {
        String logPath = this.getContext().getCacheDir().getAbsolutePath();
        return CoreVideoConfig.getSplayerLogDir(logPath);
    }

    public String getStreamSDKLogDir()
    {
        String logPath = this.getContext().getCacheDir().getAbsolutePath();
        return CoreVideoConfig.getStreamSDKLogDir(logPath);
    }

    /**
     * 系统网络状态
     */
    public boolean isNetworkConnected()
    {
        // Reads mContext directly rather than through getContext(). Before setContext this throws
        // NullPointerException, which is caught and reported as not connected. The result is true
        // only when an active network exists and reports isConnected.
        try
        {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) mContext
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (mConnectivityManager != null)
            {
                NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
                return mNetworkInfo != null && mNetworkInfo.isConnected();
            }
            else
            {
                return false;
            }
        }
        catch (NullPointerException e)
        {
            VDLog.d(TAG, e.getMessage());
            return false;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return false;
        }

    }

    public void probeStreamURL(String[] urls)
    {
        NetworkLinkPreference.probeStreamURL(urls);
    }

    /**
     * Clears the holder's instance, so getInstance returns null after this call.
     */
    public void release()
    {
        initMedia = false;
        VDApplicationINSTANCE.instance = null;
    }
    

    /**
     * context must not be null, because every call invokes getApplicationContext on it.
     */
    public void setContext(Context context)
    {
        VDLog.d(TAG, "setContext:" + context);
        // Only the first call, made while no context is stored, runs this block; later calls skip
        // the whitelist query and the endpoint probe.
        if (mContext == null)
        {
        	// Keeps the application context, so the singleton does not hold on to an Activity.
        	mContext = context.getApplicationContext();
            Log.v(TAG, "PlayerSDK Version = " + getPlayerSDKVersion());
			if (LQWhiteListRequest.mHardwareHasQuery == false) {
				Log.i("whitelist", "Begin Hardware Query-------");
				LQWhiteListRequest.getRequestWhitelist();
			}
            
            // Retries on the main looper after 1000 * 60 * 5 = 300000 ms (five minutes), and only
            // if the whitelist query still has not completed by then.
            Handler  handler = new Handler(Looper.getMainLooper());
            Runnable r = new Runnable() {
                public void run() {
                	if (LQWhiteListRequest.mHardwareHasQuery == false) {
            			Log.i("whitelist", "Hardware Query again-------");
            			LQWhiteListRequest.getRequestWhitelist();
            		}
                }
            };
            handler.postDelayed(r, 1000 * 60 * 5);
            
            String[] preFamousStreamURL = new String[] {
                    "tcp://host01.stream.example:80",
                    "tcp://host02.stream.example:80",
                    "tcp://host03.stream.example:80",
                    "tcp://host04.stream.example:80",
                    "tcp://host05.stream.example:80",
                    "tcp://host06.stream.example:80",
                    "tcp://host07.stream.example:80",
                    "tcp://host08.stream.example:80",
                    "tcp://host09.stream.example:80",
                    "tcp://host10.stream.example:80",
                    "tcp://host11.stream.example:80",
                    "tcp://host12.stream.example:80",
                    "tcp://host13.stream.example:80",
                    "tcp://host14.stream.example:80",
                    "tcp://host15.stream.example:80",
                    "tcp://host16.stream.example:80",
                    "tcp://host17.stream.example:80"
            };

            // The probe calls into native code, so it runs only after
            // CorePlayerLibsLoader.initialize has succeeded. UnsatisfiedLinkError is an Error, not
            // an Exception, so it needs its own catch.
            if(CorePlayerLibsLoader.isEverInitialized()) {
                try {
                    NetworkLinkPreference.probeStreamURL(preFamousStreamURL);
                } catch (UnsatisfiedLinkError e) {
                    Log.i("CoreApplication", "e = " + e.toString());
                }
                catch (Exception e) {
                    Log.i("CoreApplication", "e = " + e.toString());
                }
            }
        }

        // Runs on every call, including repeated ones with a context already stored.
        LQPlayerManager.getInstance().setContext(context.getApplicationContext());
        // Forces software decoding regardless of any earlier setting, both in VDVideoConfig and in
        // shared preferences.
        VDVideoConfig.mDecodingType = VDVideoConfig.eVDDecodingType.eVDDecodingTypeSoft;
        VDSharedPreferencesUtil.setDecodingType(context, true);
        
        // Starts the remote config request each time setContext is called while parsing has not
        // finished.
        if (!ConfigManagerParse.isFinish()) {
			ConfigManagerParse.configManagerRequest();
		}

    }
    
    private void VDVideoConfigCompatible()
    {
        CoreVideoConfig.setVideoViewType(VDVideoConfig.VideoViewType);
        CoreVideoConfig.setSplayerLogLevel(VDVideoConfig.SplayerLogLevel);
    }

    /**
     * Writes the flag first and then tells VDLog to re-read it; reversing the two calls would make
     * VDLog pick up the old value.
     */
    public void setDebug(boolean isDebug)
    {
        CoreVideoConfig.setIsDebug(isDebug);
        VDLog.onLogSwitchChanged();
    }

    public void setDeviceID(String deviceID)
    {
        CoreVideoConfig.setDeviceId(deviceID);
    }

    /**
     * A null level leaves the current Splayer_LogLevel unchanged.
     */
    public void setLogLevel(Integer LogLevel)
    {
        if (LogLevel != null)
        {
            CoreVideoConfig.setSplayerLogLevel(LogLevel);
        }
    }

    public void setReadyListener(IVDReadyListener listener)
    {
       
    }

    /**
     * Stored under the UID key through CoreVideoConfig.
     */
    public void setWeiboID(String WeiboID)
    {
        CoreVideoConfig.setUserId(WeiboID);
    }

    public String getPlayerSDKVersion()
    {
        return "1.0.0-01-20220406";
    }

    public boolean initMediaCache()
    {
        return false;
    }
}
