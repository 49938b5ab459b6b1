/*
 * Reports the device's network state as codes and strings read through the stored application
 * context. NetworkTypeReader maps the active connection to -1 for none or unknown, 0 for other, 1
 * for Wi-Fi, and 2, 3 or 4 for groups of mobile subtypes. SimOperatorReader maps the SIM operator
 * code to 3, 4, 5 or 0, and CellInfoReader gives "mcc,mnc,lac,cellID" or "-1". buildNetInfo joins
 * these as "type|operator|detail", and the three FromNative methods expose the type, the SP id and
 * that string. setContext must run first; with no context the type is -1 and the net info falls
 * back to "0|0|0".
 */
package com.sina.dns.httpdns.net;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.CellIdentityCdma;
import android.telephony.CellIdentityGsm;
import android.telephony.CellIdentityLte;
import android.telephony.CellIdentityWcdma;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoWcdma;
import android.telephony.CellLocation;
import android.telephony.NeighboringCellInfo;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import java.util.List;

public class WBDnsNetInfo {
    /**
     * Set by setContext and handed to every reader; a null value makes each of them return its
     * default.
     */
    private static Context appContext;

    public static void setContext(Context context) {
        WBDnsNetInfo.appContext = context;
    }

    private static String getSpid() {
        // On Wi-Fi the SP id is the SSID; on anything else, including no network, it is the
        // operator code as a string, for example "5" or "0".
        int type = NetworkTypeReader.getNetworkType(appContext);
        if (type == 1) {
            return getWifiSsid(appContext);
        }
        return String.valueOf(SimOperatorReader.getSimOperatorType(appContext));
    }

    /**
     * Reads the SSID from WifiManager and may return null.
     */
    private static String getWifiSsid(Context context) {
        //返回 SSID
        String ssid = null;
        WifiManager wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if(wifiInfo != null){
            ssid = wifiInfo.getSSID();
        }
        // Falls back to the active network's extra info only when that network is connected;
        // otherwise the WifiManager value is returned, and that may be the placeholder.
        if(ssid == null || "<unknown ssid>".equals(ssid)){
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if(cm != null){
                NetworkInfo ni = cm.getActiveNetworkInfo();
                if(ni != null && ni.isConnected()){
                    ssid = ni.getExtraInfo();
                }
            }
        }
        return ssid;
    }

    private static String buildNetInfo() {
        try {
            int type = NetworkTypeReader.getNetworkType(appContext);
            int operatorType = SimOperatorReader.getSimOperatorType(appContext);
            if (type == 1) {
                String ssid = getWifiSsid(appContext);
                // Wi-Fi puts 0 in the operator field, for example "1|0|HomeNet"; a null SSID is
                // written as "null".
                return type + "|0|" + ssid;
            }
            if ((type == 2) || (type == 3) || (type == 4)) {
                // Mobile types 2 to 4 carry the operator code and cell string, for example type 4,
                // operator 5 and cell "1,2,3,4" give "4|5|1,2,3,4".
                String cellInfo = CellInfoReader.getCellInfo(appContext);
                return type + "|" + operatorType + "|" + cellInfo;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Types -1 and 0, and any exception above, all end here.
        return "0|0|0";
    }

    /**
     * Each call computes its result again from the current network state; nothing is cached.
     */
    public static String getNetInfoFromNative() {
        return buildNetInfo();
    }

    public static int getNetWorkTypeFromNative() {
        return NetworkTypeReader.getNetworkType(appContext);
    }

    public static String getSPIDFromNative() {
        return getSpid();
    }

    private static class NetworkTypeReader {

        public static int getNetworkType(Context context) {
            // A null context, no active network, a disconnected or unavailable network, and any
            // exception all give -1.
            if (context == null) {
                return -1;
            }
            try {
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                // A missing ConnectivityManager gives 0 rather than -1, and
                // getNetWorkTypeFromNative passes that raw value on unchanged.
                if (cm == null) {
                    return 0;
                }

                NetworkInfo networkInfo = cm.getActiveNetworkInfo();
                if (networkInfo == null) {
                    return -1;
                }

                if (!networkInfo.isAvailable() || !networkInfo.isConnected()) {
                    return -1;
                }
                if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    return 1;
                }

                // Any connected type that is neither Wi-Fi nor mobile is reported as 0.
                if (networkInfo.getType() != ConnectivityManager.TYPE_MOBILE) {
                    return 0;
                }

                // Mobile subtypes are grouped into 2, 3 and 4; an unlisted subtype returns 0,
                // which buildNetInfo treats like no network.
                switch (networkInfo.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        return 2;
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSDPA + 1:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                        return 3;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        return 4;
                    default:
                        return 0;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            return -1;
        }
    }

    private static class SimOperatorReader {
        public static int getSimOperatorType(Context context) {
            // Stays 0 unless the SIM operator code matches one of the listed groups; a null
            // context, a null code or an exception all keep 0.
            int ret = 0;
            if (context != null) {
                try {
                    TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    String simOperatorName = tm.getSimOperator();

                    if (simOperatorName != null) {
                        // Exact string comparison on the SIM operator code, for example "46001"
                        // gives 5.
                        if (simOperatorName.equals("46000") || simOperatorName.equals("46002") ||
                                simOperatorName.equals("46007") || simOperatorName.equals("46020")) {
                            ret = 4;        //中国移动
                        } else if (simOperatorName.equals("46001") || simOperatorName.equals("46006")) {
                            ret = 5;        //中国联通
                        } else if (simOperatorName.equals("46003") || simOperatorName.equals("46005")) {
                            ret = 3;        //中国电信
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return ret;
        }
    }

    private static class CellInfoReader {
        public static String getCellInfo(Context context) {
            // All four fields start at -1, meaning not found, and each lookup below only
            // overwrites them.
            int mnc = -1;
            int mcc = -1;
            int lac = -1;
            int cellID = -1;

            try {
                if (context != null) {
                    TelephonyManager tm = (TelephonyManager)context
                            .getSystemService(Context.TELEPHONY_SERVICE);

                    //GSM 网络下, 获取mcc,mnc
                    String operatorName = tm.getNetworkOperator();
                    // The operator string is split after three characters, for example "12345"
                    // gives mcc 123 and mnc 45. A shorter or non-numeric string throws, which
                    // skips every later lookup.
                    if (!TextUtils.isEmpty(operatorName)) {
                        mcc = Integer.parseInt(operatorName.substring(0, 3));
                        mnc = Integer.parseInt(operatorName.substring(3));
                    }

                    // 需要定位权限，否则无法获取CellLocation
                    if (ContextCompat.checkSelfPermission(context,
                            Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                            || ContextCompat.checkSelfPermission(context,
                            Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

                        // 获取当前 CellLocation, CDMA/GSM下为对应对象
                        CellLocation cellLocation = tm.getCellLocation();
                        if (cellLocation instanceof CdmaCellLocation) {
                            CdmaCellLocation cal = (CdmaCellLocation)cellLocation;
                            cellID = cal.getBaseStationId();
                            lac = cal.getNetworkId();

                        } else if (cellLocation instanceof GsmCellLocation) {
                            GsmCellLocation gcl = (GsmCellLocation)cellLocation;
                            cellID = gcl.getCid();
                            lac = gcl.getLac();

                        }

                        // The full cell list is consulted only when the cell location gave no cell
                        // id. This path also overwrites mnc, with the system id for CDMA.
                        if (cellID == -1) {
                            List<CellInfo> cellInfoList = tm.getAllCellInfo();
                            if (cellInfoList != null && cellInfoList.size() > 0)  {
                                // Only the first entry is used; an entry of an unlisted type
                                // leaves the fields as they were.
                                CellInfo cellInfo = cellInfoList.get(0);
                                if (cellInfo instanceof CellInfoGsm) {
                                    CellIdentityGsm identity = ((CellInfoGsm)cellInfo).getCellIdentity();
                                    mnc = identity.getMnc();
                                    lac = identity.getLac();
                                    cellID = identity.getCid();

                                } else if (cellInfo instanceof CellInfoCdma) {
                                    CellIdentityCdma identity = ((CellInfoCdma)cellInfo).getCellIdentity();
                                    mnc = identity.getSystemId();
                                    lac = identity.getNetworkId();
                                    cellID = identity.getBasestationId();

                                } else if (cellInfo instanceof CellInfoWcdma) {
                                    CellIdentityWcdma identity = ((CellInfoWcdma)cellInfo).getCellIdentity();
                                    mnc = identity.getMnc();
                                    lac = identity.getLac();
                                    cellID = identity.getCid();

                                } else if (cellInfo instanceof CellInfoLte) {
                                    CellIdentityLte identity = ((CellInfoLte)cellInfo).getCellIdentity();
                                    mnc = identity.getMnc();
                                    lac = identity.getTac();
                                    cellID = identity.getCi();

                                }
                            }

                            if (cellID == -1) {
                                // Last fallback: the first neighbouring cell, which sets only
                                // cellID and lac.
                                List<NeighboringCellInfo> neighborList = tm.getNeighboringCellInfo();
                                if (neighborList != null && neighborList.size() > 0) {
                                    NeighboringCellInfo ni = neighborList.get(0);
                                    cellID = ni.getCid();
                                    lac = ni.getLac();
                                }
                            }

                        }

                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            StringBuilder info = new StringBuilder();
            // Any field that was found produces all four values, for example mcc 123 and mnc 45
            // with no cell give "123,45,-1,-1"; "-1" is returned only when all four stay -1.
            if (mcc != -1 || mnc != -1 || lac != -1 || cellID != -1) {
                info.append(mcc).append(",").append(mnc)
                        .append(",").append(lac)
                        .append(",").append(cellID);
            } else {
                info.append("-1");
            }

            return info.toString();
        }
    }
}
