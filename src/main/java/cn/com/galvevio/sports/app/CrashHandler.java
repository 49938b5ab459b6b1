/*
 * Handles exceptions that no thread catches. It logs and prints the exception, waits three
 * seconds, passes it to AppStatManager.reportError with the app context, and then kills the app's
 * own process. getInstance creates the single handler lazily, and init installs it as the default
 * handler for every thread.
 */
package cn.com.galvevio.sports.app;

import android.util.Log;

import com.base.log.Config;

import cn.com.galvevio.sports.model.AppStatManager;

/**
 * 崩溃日志处理
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static CrashHandler instance;

    private CrashHandler() {

    }

    public static CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }

        return instance;
    }

    public void init() {
        Thread.setDefaultUncaughtExceptionHandler(instance);
    }

    @Override
    public void uncaughtException(Thread thread, final Throwable ex) {
        Config.e("crash");
        ex.printStackTrace();

        try {
            Thread.sleep(3000);
        } catch (InterruptedException e) {
            e.printStackTrace();
            Log.e(CrashHandler.class.getSimpleName(), e.getStackTrace().toString());
        }

        AppStatManager.getInstance().reportError(SportsApp.getContext(), ex);

        // Killing the process ends the app here, and the exception is never passed on to any
        // earlier default handler.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
