/*
 * Holds one DeviceInfoSource in an eager singleton; init stores it and getImsi reads it, turning a
 * missing source or a null answer into an empty string.
 */
package common.device.info;

import android.content.Context;

/**
 * The device-info hub: the app registers its DeviceInfoSource at start, and device questions are
 * answered from that source.
 */
public class DeviceInfoManager {

    private static final DeviceInfoManager INSTANCE = new DeviceInfoManager();

    private DeviceInfoSource source;

    private DeviceInfoManager() {
    }

    public static DeviceInfoManager getInstance() {
        return INSTANCE;
    }

    /**
     * Registers the app's source; a later call replaces it. The version is the app's own, known
     * to the source's answers already.
     */
    public synchronized void init(Context context, String versionName, int versionCode, DeviceInfoSource source) {
        this.source = source;
    }

    /**
     * The subscriber id from the registered source; "" before init.
     */
    public String getImsi() {
        // The field is read once into a local, so the null check and the call use the same source
        // even if init replaces it meanwhile.
        DeviceInfoSource current = source;
        String imsi = current == null ? null : current.getImsi();
        return imsi == null ? "" : imsi;
    }
}
