/*
 * Abstract set of device, network, location and user values that an app supplies by subclassing;
 * every getter returns a String, so numbers such as latitude and longitude arrive as text.
 */
package common.device.info;

/**
 * What the app tells the device-info hub (DeviceInfoManager) about the device and the user; an
 * app hands one implementation to DeviceInfoManager.init.
 */
public abstract class DeviceInfoSource {

    public abstract String getLoginType();

    public abstract String getWeiboUid();

    public abstract String getAuthUid();

    public abstract String getLDid();

    public abstract String getExtraId();

    public abstract String getDeviceId();

    public abstract String getBluetoothMac();

    public abstract String getConnectionType();

    public abstract String getExtraInfo();

    public abstract String getImei();

    /**
     * Null is allowed here: DeviceInfoManager.getImsi turns it into an empty string.
     */
    public abstract String getImsi();

    public abstract String getFrom();

    public abstract String getChwm();

    public abstract String getAppEnv();

    public abstract String getLatitude();

    public abstract String getLongitude();

    public abstract String getSchemeCall();
}
