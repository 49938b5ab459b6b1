/*
 * Owns the app's link to the logging SDK as a lazily created singleton. The constructor sets up
 * ContextHolder and applies current consent: this initialises device info, registers a new
 * SimaConfigProvider, and sets the global network type and carrier fields. initInBackground opens
 * the log database on a separate thread. The send methods wrap SIMACommonEvent and print failures
 * instead of throwing, while the foreground and background calls tie the SeIdHelper session id to
 * the app lifecycle.
 */
package cn.com.galvevio.sports.stat;

import android.content.Context;

import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.utils.AppUtils;
import cn.com.galvevio.sports.utils.PrivacyUtil;

import com.base.log.Config;
import com.base.util.CommonUtil;
import com.sina.simasdk.SNLogManager;
import com.sina.simasdk.cache.db.DBExceptionHandler;
import com.sina.simasdk.core.SNLogGlobalPrams;
import com.sina.simasdk.event.SIMACommonEvent;
import com.sina.snbaselib.ContextHolder;
import com.sina.snbaselib.DeviceUtil;
import com.sina.snbaselib.options.Options2;

import common.device.info.DeviceInfoManager;

import java.util.Map;

public class SimaManager {

    private SimaConfigProvider configListener;

    /**
     * The holder class creates INSTANCE on the first getInstance call, and class initialisation
     * runs the constructor once even across threads.
     */
    private static class SingletonHolder {
        private static final SimaManager INSTANCE = new SimaManager();
    }

    public static SimaManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Each call starts a new thread and returns at once, with no signal to the caller when
     * initialisation ends.
     */
    public void initInBackground() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                initLogManager(SportsApp.getContext());
            }
        }).start();
    }

    /**
     * Forwards only when a provider exists. The constructor creates one through setPrivacyAgreed.
     */
    public void refreshLoginInfo() {
        if (configListener != null) {
            configListener.refreshLoginInfo();
        }
    }

    private SimaManager() {
        ContextHolder.getInstance().init(SportsApp.getContext(), AppUtils.isDefaultChannel(SportsApp.getContext()));
        Options2.Builder builder = new Options2.Builder();
        builder.setEnabled(false);
        builder.setCacheable(false);
        builder.setAsync(true);
        builder.setTag("");
        Options2 options = builder.build();
        ContextHolder.getInstance().setCallback(options, false);
        // Consent is applied during construction, so the first getInstance call already registers
        // the config provider.
        setPrivacyAgreed(PrivacyUtil.isPrivacyAccepted(SportsApp.getContext()));
    }

    private void initLogManager(Context context) {
        try {
            DBExceptionHandler.setIsEnable(true);
            if (!SNLogManager.initLogManager(context)) {
                Config.e("initDB: Sima statistic init failed !");
            }
        } catch (Exception e) {
            Config.e("init sima failed : " + e.getMessage());
        }
    }

    /**
     * If onEnterBackground cleared the id, getSeId makes a new one, so each foreground period gets
     * its own session id.
     */
    public void onEnterForeground() {
        SNLogManager.onApplicationEnterForeground(SeIdHelper.getSeId());
    }

    public void onEnterBackground() {
        SNLogManager.onApplicationEnterBackground();
        SeIdHelper.setSeId("");
    }

    /**
     * Each call re-runs DeviceInfoManager init and SNLogManager.initConfig with a new provider,
     * dropping any earlier one.
     */
    public void setPrivacyAgreed(boolean agreed) {
        initAnalytics(SportsApp.getContext());
        if (configListener == null) {
            configListener = null;
        }
        configListener = new SimaConfigProvider();
        SNLogManager.initConfig(SportsApp.getContext(), configListener);
        DeviceUtil.setDisabled(!agreed);
        configListener.updateUserAgreeProtocol(agreed);
        // Without consent the network type is forced to "unknown". With consent it is read again
        // from getNeType.
        if (!agreed) {
            SNLogGlobalPrams.getInstance().neType = "unknown";
        } else {
            SNLogGlobalPrams.getInstance().neType = SNLogGlobalPrams.getInstance().getNeType();
        }
        String mcc = "";
        try {
            // Carrier keeps the first five IMSI characters, so "123456789" gives "12345". A null
            // or shorter IMSI, or any exception, leaves it empty.
            String carrier = DeviceInfoManager.getInstance().getImsi();
            if (carrier != null && carrier.length() >= 5) {
                mcc = carrier.substring(0, 5);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        SNLogGlobalPrams.getInstance().carrier = mcc;
    }

    /**
     * Sends one event with a whole attribute map. Any exception from building or sending is
     * printed and swallowed.
     */
    public void sendEventWithAttrs(String event, String type, String method, String src, String ref, String channel, Map<String, Object> params) {
        try {
            new SIMACommonEvent(event, type).setEventMethod(method).setEventSrc(src)
                    .setEventRef(ref).setEventChannel(channel).setCustomAttributes(params).sendtoAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same path as sendEventWithAttrs but with one custom attribute. LogReporter passes an empty
     * key and value when it has none.
     */
    public void sendEventWithAttribute(String event, String type, String method, String src,
                                       String ref, String channel, String key, String value) {
        try {
            new SIMACommonEvent(event, type).setEventMethod(method).setEventSrc(src)
                    .setEventRef(ref).setEventChannel(channel).setCustomAttribute(key, value)
                    .sendtoAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void sendEvent(String event, String type, String method, String src, String ref, String channel) {
        try {
            new SIMACommonEvent(event, type).setEventMethod(method).setEventSrc(src)
                    .setEventRef(ref).setEventChannel(channel).sendtoAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Debug events are sent only while debug logging (Config.isDebug) is on.
     */
    public void sendDebugEvent(String event, String type, String method, String src, String ref, String channel) {
        // Returns before building the event, so nothing is constructed while debug logging is off.
        if (!Config.isDebug) return;
        sendEvent(event, type, method, src, ref, channel);
    }

    private void initAnalytics(Context context) {
        // Registers a new DeviceInfoProvider with the version name from getVersionNameByThree and
        // the version code.
        DeviceInfoManager.getInstance().init(SportsApp.getInstance(), CommonUtil.getVersionNameByThree(context), CommonUtil.getVersionCode(context), new DeviceInfoProvider());
    }
}
