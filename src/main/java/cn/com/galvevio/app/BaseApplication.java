/*
 * Installs the CrashHandler singleton when the application starts and keeps one static crash
 * listener that exit() notifies. Subclasses must supply startDAU.
 */
package cn.com.galvevio.app;

import android.app.Application;

import cn.com.galvevio.crash.CrashHandler;

public abstract class BaseApplication extends Application
{
    /**
     * Static, so one listener is shared by the whole process; each setOnCrashListener call
     * replaces it, and null makes exit() do nothing.
     */
    private static OnCrashListener mOnCrashListener = null;

    public static interface OnCrashListener
    {
        void onCrash();
    }
    
    @Override
    public void onCreate()
    {
        super.onCreate();
        CrashHandler crashHandler = CrashHandler.getInstance();
        crashHandler.init(this);
    }
    
    public static void exit()
    {
        if(mOnCrashListener!=null)
        {
            mOnCrashListener.onCrash();
        }
    }
    
    public static void setOnCrashListener(OnCrashListener l)
    {
        mOnCrashListener = l;
    }

    abstract public void startDAU(Boolean needWriteLog);
}
