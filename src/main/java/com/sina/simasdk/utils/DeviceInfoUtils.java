/*
 * Gathers device facts (CPU count, OS and build details, identifiers, RAM, carrier, time zone,
 * disk size, and more) into string-keyed maps for the SDK to report. Most getters fill a static
 * map on first use, guarded by the class lock, and return that same map afterwards. Getters for
 * volatile data such as battery, location and network build a fresh map on every call.
 * getAllDeviceInfo merges the CPU, reduced-device, ID, memory, SIM and time-zone maps into a new
 * map. Every collector catches Throwable, so a failed probe yields missing keys instead of an
 * exception.
 */
package com.sina.simasdk.utils;

import android.annotation.SuppressLint;
import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.hardware.Sensor;
import android.os.Build;
import android.os.SystemClock;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;


import com.sina.simasdk.core.SNLogGlobalPrams;
import com.sina.snbaselib.DeviceUtil;
import com.sina.snbaselib.log.Logger2;

import github.nisrulz.easydeviceinfo.base.EasyBatteryMod;
import github.nisrulz.easydeviceinfo.base.EasyDeviceMod;
import github.nisrulz.easydeviceinfo.base.EasyDisplayMod;
import github.nisrulz.easydeviceinfo.base.EasyFingerprintMod;
import github.nisrulz.easydeviceinfo.base.EasyIdMod;
import github.nisrulz.easydeviceinfo.base.EasyLocationMod;
import github.nisrulz.easydeviceinfo.base.EasyMemoryMod;
import github.nisrulz.easydeviceinfo.base.EasyNetworkMod;
import github.nisrulz.easydeviceinfo.base.EasyNfcMod;
import github.nisrulz.easydeviceinfo.base.EasySensorMod;
import github.nisrulz.easydeviceinfo.base.EasySimMod;

import java.io.File;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * 设备信息对象
 */
public class DeviceInfoUtils {

    /**
     * Caches filled by their static synchronized getters and never cleared in this class. A
     * non-empty map counts as done, so entries written before a mid-way exception stay cached,
     * while a cache left empty is retried on the next call.
     */
    private static Map<String, Object> mBluetoothInfo = new HashMap();
    private static Map<String, Object> mCpuInfo = new HashMap();
    private static Map<String, Object> mDeviceInfo = new HashMap();
    private static Map<String, Object> mDisplayInfo = new HashMap();
    private static Map<String, Object> mIDInfo = new HashMap();
    private static Map<String, Object> mMemoryInfo = new HashMap();
    private static Map<String, Object> mNfcInfo = new HashMap();
    private static Map<String, Object> mSensorInfo = new HashMap();
    private static Map<String, Object> mFingerprintInfo = new HashMap();


    /**
     * 获得全部设备信息
     */
    public static Map<String, Object> getAllDeviceInfo(boolean isRefresh) {
        // The merge goes into a fresh map, so callers can change the result without touching the
        // static caches. The keys from the six sources do not overlap, so merge order does not
        // matter; battery, Bluetooth, display, fingerprint, location, network, NFC and sensor data
        // are left out.
        final Map m = new HashMap();
        m.putAll(getCpuInfo());
        m.putAll(getDeviceInfoNew());
        m.putAll(getIDInfo());
        m.putAll(getMemoryInfo());
        m.putAll(getSimInfo());
        m.putAll(getTimeZoneInfo());

        return m;
    }

    /**
     * Built anew on each call because battery state changes. If any library call throws, the keys
     * put before it are kept and the rest are missing.
     */
    private static Map<String, Object> getBatteryInfo() {
        final Map m = new HashMap();
        try {
            EasyBatteryMod easyBatteryMod = new EasyBatteryMod(SNPackageUtils.getContext());
            m.put("batteryTechnology", easyBatteryMod.getBatteryTechnology());
            m.put("batteryHealth", easyBatteryMod.getBatteryHealth());
            m.put("batteryVoltage", easyBatteryMod.getBatteryVoltage());
            m.put("isBatteryPresent", easyBatteryMod.isBatteryPresent());
            m.put("batteryPercentage", easyBatteryMod.getBatteryPercentage());
            m.put("isDeviceCharging", easyBatteryMod.isDeviceCharging());
            m.put("batteryTemperature", easyBatteryMod.getBatteryTemperature());
            m.put("chargingSource", easyBatteryMod.getChargingSource());
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return m;
    }

    @SuppressLint("MissingPermission")
    private static synchronized Map<String, Object> getBluetoothInfo() {
        try {
            // Returns the cached map itself rather than a copy, so a caller that mutates it
            // changes what later callers see.
            if (mBluetoothInfo.size() > 0) {
                return mBluetoothInfo;
            }
            mBluetoothInfo.put("bluetoothMAC", DeviceUtil.getBluetoothMac());
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return mBluetoothInfo;
    }

    private static synchronized Map<String, Object> getCpuInfo() {
        try {
            if (mCpuInfo.size() > 0) {
                return mCpuInfo;
            }
            mCpuInfo.put("cpuNum", getCpuNum());
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return mCpuInfo;
    }

    /**
     * Falls back to 1 when the directory cannot be listed: listFiles then returns null,
     * files.length throws, and the catch keeps the initial value.
     */
    private static int getCpuNum() {
        int cpuNum = 1;
        try {
            // Pattern.matches("cpu[0-9]", pathname)只保留 cpu0~cpu9 这样的核心目录
            File dir = new File("/sys/devices/system/cpu/");
            File[] files = dir.listFiles(pathname -> Pattern.matches("cpu[0-9]", pathname.getName()));
            // For example, entries cpu0 to cpu7 plus cpufreq and cpuidle give 8, because only
            // names of the form "cpu" plus one digit pass the filter.
            cpuNum = files.length;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return cpuNum;
    }

    /**
     * Shares mDeviceInfo with getDeviceInfoNew, so whichever of the two fills it first decides the
     * key set that both return from then on.
     */
    private static synchronized Map<String, Object> getDeviceInfo() {
        try {
            final EasyDeviceMod easyDeviceMod;
            if (mDeviceInfo.size() > 0) {
                return mDeviceInfo;
            }
            easyDeviceMod = new EasyDeviceMod(SNPackageUtils.getContext());
            // The IMEI is written first, so if DeviceUtil throws here the map stays empty and the
            // next call tries again; a throw further down leaves a partial map that is cached for
            // good.
            mDeviceInfo.put("imei", DeviceUtil.getImei());
            mDeviceInfo.put("screenDisplayID", easyDeviceMod.getScreenDisplayID());
            mDeviceInfo.put("buildVersionCodeName", easyDeviceMod.getBuildVersionCodename());
            mDeviceInfo.put("buildVersionIncrementa", easyDeviceMod.getBuildVersionIncremental());
            mDeviceInfo.put("buildVersionSDK", easyDeviceMod.getBuildVersionSDK());
            mDeviceInfo.put("buildID", easyDeviceMod.getBuildID());
            mDeviceInfo.put("manufacturer", easyDeviceMod.getManufacturer());
            mDeviceInfo.put("model", easyDeviceMod.getModel());
            mDeviceInfo.put("osCodeName", easyDeviceMod.getOSCodename());

            //需要判断鸿蒙系统的情况下，才能确定指定是鸿蒙系统还是安卓系统
            mDeviceInfo.put("os", isHarmonyOS() ? "harmony" : "android");

            mDeviceInfo.put("osVersion", easyDeviceMod.getOSVersion());
            mDeviceInfo.put("radioVer", easyDeviceMod.getRadioVer());
            mDeviceInfo.put("product", easyDeviceMod.getProduct());
            mDeviceInfo.put("device", easyDeviceMod.getDevice());
            mDeviceInfo.put("board", easyDeviceMod.getBoard());
            mDeviceInfo.put("hardware", easyDeviceMod.getHardware());
            mDeviceInfo.put("bootloader", easyDeviceMod.getHardware());
            mDeviceInfo.put("fingerprint", easyDeviceMod.getFingerprint());
            mDeviceInfo.put("isDeviceRooted", easyDeviceMod.isDeviceRooted());
            mDeviceInfo.put("buildBrand", easyDeviceMod.getBuildBrand());
            mDeviceInfo.put("buildHost", easyDeviceMod.getBuildHost());
            mDeviceInfo.put("buildTags", easyDeviceMod.getBuildTags());
            mDeviceInfo.put("buildTime", easyDeviceMod.getBuildTime());
            mDeviceInfo.put("buildUser", easyDeviceMod.getBuildUser());
            mDeviceInfo.put("buildVersionRelease", easyDeviceMod.getBuildVersionRelease());
            mDeviceInfo.put("phoneType", easyDeviceMod.getPhoneType());
            mDeviceInfo.put("oaid", SNLogGlobalPrams.getInstance().oaid);
            mDeviceInfo.put("deviceModel", DeviceUtil.getDeviceKey());
            mDeviceInfo.put("startupTime", String.valueOf(getStartupTime()));//启动时间
            mDeviceInfo.put("diskTotal", getDiskTotal());//磁盘大小
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return mDeviceInfo;
    }

    /**
     * 精简版的设备信息，只包含部分参数
     */
    private static synchronized Map<String, Object> getDeviceInfoNew() {
        // getAllDeviceInfo uses this reduced set of five keys instead of getDeviceInfo. Failures
        // go to Logger2 rather than printStackTrace.
        try {
            if (mDeviceInfo.size() > 0) {
                return mDeviceInfo;
            }
            mDeviceInfo.put("imei", DeviceUtil.getImei());
            mDeviceInfo.put("oaid", SNLogGlobalPrams.getInstance().oaid);
            //需要判断鸿蒙系统的情况下，才能确定指定是鸿蒙系统还是安卓系统
            mDeviceInfo.put("os", isHarmonyOS() ? "harmony" : "android");
            mDeviceInfo.put("startupTime", String.valueOf(getStartupTime()));//启动时间
            mDeviceInfo.put("diskTotal", getDiskTotal());//磁盘大小
        } catch (Throwable throwable) {
            Logger2.error(throwable, "getDeviceInfoNew error!");
        }
        return mDeviceInfo;
    }

    /**
     * Sums the total bytes of every readable volume, using hidden StorageManager APIs through
     * reflection. A reflection failure part-way still returns whatever was added before it,
     * because the sum is a local that is returned after the catch.
     */
    private static long getDiskTotal() {
        long diskTotal = 0;
        try {
            Context context = SNPackageUtils.getContext();
            StorageManager storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // On M and later, getVolumes returns platform volume objects whose public int
                // field "type" selects which volumes count. Only types 0 and 1 are summed.
                Method getVolumes = StorageManager.class.getDeclaredMethod("getVolumes");
                List<Object> volumes = (List<Object>) getVolumes.invoke(storageManager);
                if (volumes != null && !volumes.isEmpty()) {
                    for (Object objVolume : volumes) {
                        if (objVolume == null) {
                            continue;
                        }

                        int type = objVolume.getClass().getField("type").getInt(objVolume);
                        if (type == 0 || type == 1) {
                            Method isMountedReadable = objVolume.getClass().getDeclaredMethod("isMountedReadable");
                            boolean isMounted = (boolean) isMountedReadable.invoke(objVolume);
                            if (isMounted) {
                                long totalSize = 0;
                                // Type 1 volumes first try the exact size. On O and later this
                                // comes from StorageStatsManager by the volume's filesystem UUID;
                                // on N_MR1 it comes from getPrimaryStorageSize. On M and N it
                                // stays 0 and drops to the path fallback.
                                if (type == 1) {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                        Method getFsUuid = objVolume.getClass().getDeclaredMethod("getFsUuid");
                                        String uuid = (String) getFsUuid.invoke(objVolume);
                                        totalSize = getTotalSize(uuid);
                                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                                        Method getPrimaryStorageSize = StorageManager.class.getMethod("getPrimaryStorageSize");
                                        totalSize = (long) getPrimaryStorageSize.invoke(storageManager);
                                    }
                                }
                                // The fallback covers type 0 volumes, older releases, and a
                                // getTotalSize result of 0. For example, a 64 GB type 1 volume
                                // plus a type 0 volume whose path reports 16 GB gives 80 GB in
                                // bytes.
                                if (totalSize == 0) {
                                    Method getPath = objVolume.getClass().getDeclaredMethod("getPath");
                                    File file = (File) getPath.invoke(objVolume);
                                    totalSize = file.getTotalSpace();
                                }
                                diskTotal += totalSize;
                            }

                        }
                    }
                }
            } else {
                // Before M, getVolumeList returns public StorageVolume objects, and each one's
                // size is the total space of its path. This branch returns 0 at once when the list
                // is null or empty.
                Method getVolumeList = StorageManager.class.getDeclaredMethod("getVolumeList");
                StorageVolume[] volumes = (StorageVolume[]) getVolumeList.invoke(storageManager);
                if (volumes == null || volumes.length == 0) {
                    return 0;
                }
                Method method = null;
                for (StorageVolume objVolume : volumes) {
                    if (objVolume == null) {
                        continue;
                    }
                    // The getPathFile lookup runs once, on the first non-null volume, and is
                    // reused for the rest, since every entry is a StorageVolume.
                    if (method == null) {
                        method = objVolume.getClass().getDeclaredMethod("getPathFile");
                    }
                    File file = (File) method.invoke(objVolume);
                    diskTotal += file.getTotalSpace();
                }
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
        return diskTotal;

    }

    /**
     * Cached once, so later resolution or density changes, such as after a display
     * reconfiguration, are not picked up.
     */
    private static synchronized Map<String, Object> getDisplayInfo() {
        try {
            if (mDisplayInfo.size() > 0) {
                return mDisplayInfo;
            }
            EasyDisplayMod easyDisplayMod = new EasyDisplayMod(SNPackageUtils.getContext());
            mDisplayInfo.put("resolution", easyDisplayMod.getResolution());
            mDisplayInfo.put("density", easyDisplayMod.getDensity());
            mDisplayInfo.put("refreshRate", easyDisplayMod.getRefreshRate());
            mDisplayInfo.put("physicalSize", easyDisplayMod.getPhysicalSize());
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return mDisplayInfo;
    }

    @SuppressLint("MissingPermission")
    private static synchronized Map<String, Object> getFingerprintInfo() {
        try {
            if (mFingerprintInfo.size() > 0) {
                return mFingerprintInfo;
            }
            EasyFingerprintMod easyFingerprintMod = new EasyFingerprintMod(SNPackageUtils.getContext());
            mFingerprintInfo.put("isFingerprintSensorPresent", easyFingerprintMod.isFingerprintSensorPresent());
            mFingerprintInfo.put("areFingerprintsEnrolled", easyFingerprintMod.areFingerprintsEnrolled());
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return mFingerprintInfo;
    }

    @SuppressLint("MissingPermission")
    private static synchronized Map<String, Object> getIDInfo() {
        try {
            if (mIDInfo.size() > 0) {
                return mIDInfo;
            }
            EasyIdMod easyIdMod = new EasyIdMod(SNPackageUtils.getContext());
            mIDInfo.put("androidId", easyIdMod.getAndroidID());
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return mIDInfo;
    }

    /**
     * Not cached, since position changes. The first two array slots are read as latitude and
     * longitude, and an empty map is returned when the lookup or the indexing throws.
     */
    @SuppressLint("MissingPermission")
    private static Map<String, Object> getLocationInfo() {
        final Map mMap = new HashMap();
        try {
            EasyLocationMod easyLocationMod = new EasyLocationMod(SNPackageUtils.getContext());
            double[] d = easyLocationMod.getLatLong();
            mMap.put("latitude", d[0]);
            mMap.put("longitude", d[1]);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return mMap;
    }

    private static Map<String, Object> getMemoryInfo() {
        final Map mMap = new HashMap();
        try {
            EasyMemoryMod easyMemoryMod = new EasyMemoryMod(SNPackageUtils.getContext());
            mMap.putAll(getStaticMemoryInfo(easyMemoryMod));
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return mMap;
    }

    private static Map<String, Object> getNetworkInfo() {
        final Map mMap = new HashMap();
        try {
            EasyNetworkMod easyNetworkMod = new EasyNetworkMod(SNPackageUtils.getContext());
            mMap.put("isNetworkAvailable", easyNetworkMod.isNetworkAvailable());
            mMap.put("isWifiEnabled", easyNetworkMod.isWifiEnabled());
            // The IP addresses are added only after the user has agreed to the protocol flag held
            // in SNLogGlobalPrams. Network availability, Wi-Fi state and network type are always
            // collected.
            if (SNLogGlobalPrams.getInstance().isUserAgreeProtocol) {
                mMap.put("ipv4Address", easyNetworkMod.getIPv4Address());
                mMap.put("ipv6Address", easyNetworkMod.getIPv6Address());
            }
            mMap.put("networkType", easyNetworkMod.getNetworkType());
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return mMap;
    }

    private static synchronized Map<String, Object> getNfcInfo() {
        try {
            if (mNfcInfo.size() > 0) {
                return mNfcInfo;
            }
            EasyNfcMod easyNfcMod = new EasyNfcMod(SNPackageUtils.getContext());
            mNfcInfo.put("isNfcPresent", easyNfcMod.isNfcPresent());
            mNfcInfo.put("isNfcEnabled", easyNfcMod.isNfcEnabled());
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return mNfcInfo;
    }

    /**
     * Keys are the sensor name plus a suffix, so two sensors with the same name overwrite each
     * other and the one listed later wins.
     */
    private static synchronized Map<String, Object> getSensorInfo() {
        try {
            if (mSensorInfo.size() > 0) {
                return mSensorInfo;
            }
            List<Sensor> sensors = new EasySensorMod(SNPackageUtils.getContext()).getAllSensors();
            for (Sensor r : sensors) {
                mSensorInfo.put(r.getName() + "_vendor", r.getVendor());
                mSensorInfo.put(r.getName() + "_version", r.getVersion());
                mSensorInfo.put(r.getName() + "_power", r.getPower());
                mSensorInfo.put(r.getName() + "_sensorResolution", r.getResolution());
                mSensorInfo.put(r.getName() + "_maximumRange", r.getMaximumRange());
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return mSensorInfo;
    }

    private static Map<String, Object> getSimInfo() {
        final Map mMap = new HashMap();
        try {
            EasySimMod easySimMod = new EasySimMod(SNPackageUtils.getContext());
            mMap.put("carrier", easySimMod.getCarrier());
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return mMap;
    }

    /**
     * 获取手持设备启动时间
     */
    private static long getStartupTime() {
        // Gives the boot moment as wall-clock seconds. For example, now at 10,000,000 ms with
        // 4,000,000 ms since boot gives 6,000,000 ms, returned as 6000. Changing the wall clock
        // shifts the result.
        long currentTimeMillis = System.currentTimeMillis() - SystemClock.elapsedRealtime();
        return currentTimeMillis / 1000;
    }

    /**
     * Has no try block of its own, so a throw from getTotalRAM reaches the catch in getMemoryInfo.
     * The caller builds an EasyMemoryMod even when this cache is already full.
     */
    private static synchronized Map<String, Object> getStaticMemoryInfo(final EasyMemoryMod easyMemoryMod) {
        if (mMemoryInfo.size() > 0) {
            return mMemoryInfo;
        }
        mMemoryInfo.put("totalRAM", easyMemoryMod.getTotalRAM());
        return mMemoryInfo;
    }

    private static Map<String, Object> getTimeZoneInfo() {
        final Map mMap = new HashMap();
        try {
            mMap.put("localTzName", TimeZone.getDefault().getID());// 获取本地时区名称
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return mMap;
    }

    public static long getTotalSize(String uuid) {
        long totalSize = 0;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                StorageStatsManager storageStatsManager;
                // A null uuid means the default internal volume. A string that is not a valid UUID
                // makes fromString throw, which returns 0 and sends getDiskTotal to its path-size
                // fallback. Below O the result is always 0.
                UUID uuidObj = uuid == null ? StorageManager.UUID_DEFAULT : UUID.fromString(uuid);
                storageStatsManager = (StorageStatsManager) SNPackageUtils.getContext().getSystemService(StorageStatsManager.class);
                totalSize = storageStatsManager.getTotalBytes(uuidObj);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return totalSize;
    }

    private static boolean isHarmonyOS() {
        try {
            @SuppressLint("PrivateApi")
            Class<?> clz = Class.forName("com.huawei.system.BuildEx");
            Method method = clz.getMethod("getOsBrand");
            // getOsBrand is called through reflection with the Class object as receiver. When the
            // Huawei class or method is absent, forName or getMethod throws and the result is
            // false, so such devices report "android".
            return "harmony".equals(method.invoke(clz));
        } catch (Throwable throwable) {
            return false;
        }
    }

}
