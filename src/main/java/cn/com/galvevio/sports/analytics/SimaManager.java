/*
 * A lazily created singleton that wires the SIMA analytics SDK. Its constructor sets up the base
 * library and then calls configure with the stored privacy consent. configure registers a fresh
 * SimaConfigListener and sets privacy mode, network type and carrier. It can be called again when
 * consent changes. initAsync creates the SDK's log store on a background thread. Foreground and
 * background callbacks tie the session id from SessionIdManager to app visibility, and the send
 * methods build SIMACommonEvent objects and report any failure only to the stack trace.
 */
package cn.com.galvevio.sports.analytics;

import android.content.Context;

import app.config.ConfigManager2;
import app.res.log.Logger;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.utils.AppUtils;
import cn.com.galvevio.sports.utils.PrivacyUtil;

import com.base.util.AppUtils2;
import com.sina.simasdk.SNLogManager;
import com.sina.simasdk.cache.db.DBExceptionHandler;
import com.sina.simasdk.core.SNLogGlobalPrams;
import com.sina.simasdk.event.SIMACommonEvent;
import com.sina.snbaselib.AppHolder;
import com.sina.snbaselib.DeviceUtil;
import com.sina.snbaselib.config.BaseLibConfig;

import java.util.Map;

public class SimaManager {

    /**
     * Points to the listener registered by the latest configure call; refreshAccountExt uses it.
     */
    private SimaConfigListener simaConfigListener;

    /**
     * Gives ConfigManager2 the version name and code and a new DeviceInfoProvider on every
     * configure call.
     */
    private void initLogConfig(Context context) {
        ConfigManager2.getInstance().init(SportsApp.getInstance(), AppUtils2.getVersionName(context), AppUtils2.getVersionCode(context), new DeviceInfoProvider());
    }

    public static SimaManager getInstance() {
        // The JVM runs the holder's initializer once, on first access, so the constructor with all
        // its setup runs when this method is first called.
        return SingletonHolder.INSTANCE;
    }

    public void initAsync() {
        // Starts a new thread on every call. A false result or exception from
        // SNLogManager.initLogManager is only logged.
        new Thread(new Runnable() {
            @Override
            public void run() {
                SimaManager.this.initLogManager(SportsApp.getAppContext());
            }
        }).start();

    }

    public void refreshAccountExt() {
        if (simaConfigListener != null) {
            simaConfigListener.updateAccountExt();
        }
    }

    private SimaManager() {
        // The base library is initialized and configured before configure runs, so the SDK setup
        // below finds AppHolder ready.
        AppHolder.getInstance().init(SportsApp.getAppContext(), AppUtils.isDebug(SportsApp.getAppContext()));

        BaseLibConfig.Builder builder = new BaseLibConfig.Builder();
        builder.setLogEnabled(false);
        builder.setFileLogEnabled(false);
        builder.setCrashHandlerEnabled(true);
        builder.setLogTag("");
        BaseLibConfig build = builder.build();
        AppHolder.getInstance().setConfig(build, false);

        // Consent is read once here. Later consent changes need an explicit configure call.
        boolean agreePrivacy = PrivacyUtil.isAgreed(SportsApp.getAppContext());
        configure(agreePrivacy);
    }

    private void initLogManager(Context context) {
        try {
            DBExceptionHandler.setIsEnable(true);
            boolean result = SNLogManager.initLogManager(context);
            if (!result) {
                Logger.log("initDB: Sima statistic init failed !");
            }
        } catch (Exception e) {
            Logger.log("init sima failed : " + e.getMessage());
        }
    }

    public void onAppEnterForeground() {
        SNLogManager.onApplicationEnterForeground(SessionIdManager.getSessionId());
    }

    public void configure(boolean agreePrivacy) {
        initLogConfig(SportsApp.getAppContext());
        if (simaConfigListener == null) {
            simaConfigListener = null;
        }
        // A new listener is created and registered with SNLogManager.initConfig on every call,
        // replacing the previous one.
        simaConfigListener = new SimaConfigListener();
        SNLogManager.initConfig(SportsApp.getAppContext(), simaConfigListener);

        // Privacy mode is the inverse of consent. setUserAgreement then pushes the consent flag
        // and an ext rebuilt under that consent.
        DeviceUtil.setPrivacyMode(!agreePrivacy);
        simaConfigListener.setUserAgreement(agreePrivacy);
        if (!agreePrivacy) {
            // Without consent the network type is reported as "unknown" instead of being read from
            // the device.
            SNLogGlobalPrams.getInstance().neType = "unknown";
        } else {
            SNLogGlobalPrams.getInstance().neType = SNLogGlobalPrams.getInstance().getNeType();
        }
        String carrier = "";
        try {
            String userId = ConfigManager2.getInstance().getUserId();
            // The carrier is the first five characters of the user id; for example "1234567890"
            // gives "12345". A null id or one shorter than five characters leaves it empty.
            carrier = userId != null && userId.length() >= 5 ? userId.substring(0, 5) : carrier;
        } catch (Exception e) {
            e.printStackTrace();
        }
        SNLogGlobalPrams.getInstance().carrier = carrier;
    }

    public void onAppEnterBackground() {
        SNLogManager.onApplicationEnterBackground();
        // Clearing the id makes the next getSessionId, such as the one in onAppEnterForeground,
        // create a new session.
        SessionIdManager.setSessionId("");
    }

    /**
     * Sends one event with a map of custom attributes. Any exception is printed and not rethrown.
     */
    public void sendCustomEventWithMap(
            String eventId, String eventType, String eventMethod,
            String eventSrc, String eventRef, String eventChannel, Map<String, Object> attrMap
    ) {
        try {
            (new SIMACommonEvent(eventId, eventType))
                    .setEventMethod(eventMethod).setEventSrc(eventSrc).setEventRef(eventRef).setEventChannel(eventChannel)
                    .setCustomAttributes(attrMap)
                    .sendtoAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as the map variant, but attaches a single key and value pair.
     */
    public void sendCustomEventWithAttr(
            String eventId, String eventType, String eventMethod,
            String eventSrc, String eventRef, String eventChannel, String labelKey, String labelValue
    ) {
        try {
            (new SIMACommonEvent(eventId, eventType))
                    .setEventMethod(eventMethod).setEventSrc(eventSrc).setEventRef(eventRef).setEventChannel(eventChannel)
                    .setCustomAttribute(labelKey, labelValue)
                    .sendtoAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void sendDebugEvent(
            String eventId, String eventType, String eventMethod,
            String eventSrc, String eventRef, String eventChannel
    ) {
        // Debug events are sent only while Logger debug output is on.
        if (!Logger.isDebug) return;
        try {
            (new SIMACommonEvent(eventId, eventType))
                    .setEventMethod(eventMethod).setEventSrc(eventSrc).setEventRef(eventRef).setEventChannel(eventChannel)
                    .sendtoAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static class SingletonHolder {
        private static final SimaManager INSTANCE = new SimaManager();
    }
}
