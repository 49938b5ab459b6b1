/*
 * Keeps the device's connection state in static fields that HttpHelper reads when opening
 * connections. refreshNetStatus finds whether the active network is mobile, WiFi or unknown and
 * stores the result in preferences. On mobile it also reads proxy credentials from the preferred
 * APN, which sets JVM-wide http proxy properties; moving to WiFi clears them again. The other
 * public methods classify the network without touching the shared fields: a numeric class from the
 * telephony type, and a numeric APN group from the network names.
 */
package com.sina.push.network;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.telephony.TelephonyManager;

import com.sina.push.utils.Base64Util;
import com.sina.push.utils.PreferenceUtil;
import com.sina.push.utils.PushLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public final class NetworkStatus
{
    /**
     * Starts as UNKNOW, so HttpHelper refuses every connection until refreshNetStatus detects a
     * network.
     */
    public static NetworkType networkType = NetworkType.UNKNOW;
    /**
     * Holds the Proxy-Authorization value HttpHelper sends. It is set from the preferred APN on
     * non-WiFi networks and reset to null on WiFi.
     */
    public static String proxyAuthorization = null;
    
    /**
     * Updates networkType every time. On an unknown network it returns early and leaves
     * proxyAuthorization and the proxy properties as they were.
     */
    public static void refreshNetStatus(Context context)
    {
        networkType = detectNetworkType(context);
        PreferenceUtil.getInstance(context).setNetworkType(networkType);
        PushLog.info("NetStatus : " + networkType);
        if (networkType == NetworkType.UNKNOW)
        {
            return;
        }
        
        if (networkType == NetworkType.WIFI)
        {
            // The JVM proxy properties are cleared only when a proxy was recorded, because
            // getProxyAuth sets them whenever it returns a value.
            if (proxyAuthorization != null)
            {
                System.getProperties().remove("proxySet");
                System.clearProperty("http.proxyHost");
                System.clearProperty("http.proxyPort");
            }
            proxyAuthorization = null;
        }
        else
        {
            proxyAuthorization = ApnProxy.getProxyAuth(context);
        }
    }
    
    /**
     * Only an available active network of mobile or WiFi type is recognized. No network, an
     * unavailable one, any other transport, or an exception all give UNKNOW.
     */
    public static NetworkType detectNetworkType(Context context)
    {
        try
        {
            ConnectivityManager connectivityManager =
                (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isAvailable())
            {
                if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE)
                {
                    return NetworkType.MOBILE;
                }
                else if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI)
                {
                    return NetworkType.WIFI;
                }
            }
        }
        catch (Exception e)
        {
            PushLog.warn("NetStatus.getActiveNetworkinfo error: " + e.getMessage());
        }
        return NetworkType.UNKNOW;
    }
    
    /**
     * Detects the type again instead of reading the static field; the local variable shadows it.
     * Returns 1 for WiFi, 0 for unknown, and for mobile a class taken from the telephony network
     * type, logging how long the lookup took.
     */
    public static int getNetworkClass(Context context)
    {
        long begin = System.currentTimeMillis();
        PushLog.debug("getNetworkClass===" + begin);
        NetworkType networkType = detectNetworkType(context);
        if (networkType == NetworkType.WIFI)
        {
            PushLog.debug("getNetworkClass===NETWORK_CLASS_WIFI 耗时：" + (System.currentTimeMillis() - begin));
            return 1;
        }
        else if (networkType == NetworkType.UNKNOW)
        {
            PushLog.debug("getNetworkClass===NETWORK_CLASS_UNKNOW 耗时：" + (System.currentTimeMillis() - begin));
            return 0;
        }
        else
        {
            TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
            int nn = tm.getNetworkType();
            PushLog.debug("getNetworkClass===耗时：" + (System.currentTimeMillis() - begin));
            
            // Groups the listed telephony types into 2, 3 and 4 as labelled. Any type not listed,
            // including NETWORK_TYPE_UNKNOWN, returns 5.
            switch (nn)
            {
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    return 2; // 2G
                
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_UMTS:
                    return 3; // 3G
                
                case TelephonyManager.NETWORK_TYPE_LTE:
                    return 4; // 4G
                
                default:
                    return 5;
            }
        }
    }
    
    /**
     * Returns 1, 2 or 3 when the name matches one of the three listed groups of APN names, and 0
     * otherwise. When the active name is WIFI or null, the first non-WiFi name from
     * getNetworkNames is used instead, but only if that list has more than one entry. For example,
     * [WIFI, cmnet] gives 1, while [cmnet] alone gives 0.
     */
    public static int getApnType(Context context)
    {
        int apntype = 0;
        String active_net_name = getActiveNetworkName(context);
        List<String> netlist = getNetworkNames(context);
        if (active_net_name == null || active_net_name.equals("WIFI"))
        {
            if (netlist.size() > 1)
            {
                netlist.remove("WIFI");
                active_net_name = netlist.get(0);
                if (active_net_name.equals("3gwap") || active_net_name.equals("uniwap")
                    || active_net_name.equals("3gnet") || active_net_name.equals("uninet"))
                {
                    apntype = 2;
                }
                else if (active_net_name.equals("cmnet") || active_net_name.equals("cmwap"))
                {
                    apntype = 1;
                }
                else if (active_net_name.equals("ctnet") || active_net_name.equals("ctwap"))
                {
                    apntype = 3;
                }
            }
        }
        else
        {
            if (active_net_name.equals("3gwap") || active_net_name.equals("uniwap") || active_net_name.equals("3gnet")
                || active_net_name.equals("uninet"))
            {
                apntype = 2;
            }
            else if (active_net_name.equals("cmnet") || active_net_name.equals("cmwap"))
            {
                apntype = 1;
            }
            else if (active_net_name.equals("ctnet") || active_net_name.equals("ctwap"))
            {
                apntype = 3;
            }
        }
        
        return apntype;
    }
    
    /**
     * Collects distinct names in the order the system reports them: WIFI for WiFi networks, and
     * the extra info (the APN name on mobile) for the rest. Null extra info is skipped.
     */
    private static List<String> getNetworkNames(Context context)
    {
        ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] infos = cm.getAllNetworkInfo();
        List<String> netlist = new ArrayList<String>();
        if (infos != null)
        {
            int i;
            NetworkInfo ni;
            String name;
            for (i = 0; i < infos.length; i++)
            {
                ni = infos[i];
                name = null;
                if (ni.getTypeName().equals("WIFI"))
                {
                    name = ni.getTypeName();
                }
                else
                {
                    name = ni.getExtraInfo();
                }
                if (name != null && !netlist.contains(name))
                {
                    netlist.add(name);
                }
            }
        }
        return netlist;
    }
    
    /**
     * Names networks the same way as getNetworkNames so that the two can be compared. Returns null
     * when no active network is available, or when a mobile network has no extra info.
     */
    private static String getActiveNetworkName(Context context)
    {
        ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info != null && info.isAvailable())
        {
            return info.getTypeName().equals("WIFI") ? info.getTypeName() : info.getExtraInfo();
        }
        return null;
    }
    
    
    public enum NetworkType
    {
        MOBILE, WIFI, UNKNOW,
    }
    
    static class ApnProxy
    {
        
        /**
         * Points at the preferred-APN row of the telephony carriers provider.
         */
        private static Uri apnUri = Uri.parse("content://telephony/carriers/preferapn");
        
        /**
         * Reads the first preferred-APN row. When its proxy column is non-empty, it sets the
         * JVM-wide proxySet, http.proxyHost and http.proxyPort properties and returns
         * user:password Base64-encoded, after the prefix " Basic " with its leading space. Returns
         * null when there is no row, no proxy, or the query throws, for example when the caller
         * lacks access to the provider. The cursor is closed in every case.
         */
        public static String getProxyAuth(Context context)
        {
            Cursor c = null;
            try
            {
                c = context.getContentResolver().query(apnUri, null, null, null, null);
                if (null != c && c.getCount() != 0)
                {
                    c.moveToFirst();
                    String proxyStr = c.getString(c.getColumnIndex("proxy"));
                    if (!"".equals(proxyStr) && proxyStr != null)
                    {
                        Properties prop = System.getProperties();
                        System.getProperties().put("proxySet", "true");
                        prop.setProperty("http.proxyHost", c.getString(c.getColumnIndex("proxy")));
                        prop.setProperty("http.proxyPort", c.getString(c.getColumnIndex("port")));
                        String proStr =
                            c.getString(c.getColumnIndex("user")) + ":" + c.getString(c.getColumnIndex("password"));
                        String proxyAuthentication = new String(Base64Util.encode(proStr.getBytes()));
                        return " Basic " + proxyAuthentication;
                    }
                }
                else
                {
                    return null;
                }
            }
            catch (Exception ex)
            {
            }
            finally
            {
                if (null != c && !c.isClosed())
                {
                    c.close();
                }
            }
            return null;
        }
    }
}
