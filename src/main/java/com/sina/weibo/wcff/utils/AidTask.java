/*
 * Builds an RSA-encrypted device fingerprint string and reads app signing digests. getMfp has
 * genMfpString collect the OS, device identifiers, model, brand and a user-agent style string into
 * a JSON object with numeric string keys. encryptRsa then encrypts that JSON's bytes with a public
 * key decoded by getPublicKey and returns Base64 text prefixed with "01". Each collector catches
 * its own exceptions and returns an empty string, and empty values are left out of the JSON, so
 * missing data shrinks the payload instead of failing it. getSign separately returns the MD5 hex
 * digest of a package's first non-null signature.
 */
package com.sina.weibo.wcff.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.sina.weibo.wcfc.utils.Utils;
import com.sina.weibo.wcff.DeviceInfoBridge;
import com.sina.weibo.wcff.security.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

import org.json.JSONException;
import org.json.JSONObject;

public class AidTask implements Serializable {
    /**
     * Created lazily and shared; getInstance is synchronized so concurrent first calls still
     * produce a single object, and its context argument is not used.
     */
    private static AidTask sInstance;

    /**
     * Each chunk passed to doFinal yields one key-sized ciphertext block, and the blocks are
     * joined in order. For example, 300 input bytes split as 117, 117 and 66 give three blocks,
     * which is 384 bytes for a 1024-bit key.
     */
    private static String encryptRsa(String src, String publicKey) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, getPublicKey(publicKey));
        byte[] srcBytes = src.getBytes(Utils.UTF_8);
        ByteArrayOutputStream out = null;
        try {
            int from = 0;
            // encrypt in blocks of at most 117 bytes (PKCS#1 limit for a 1024-bit key)
            int len = splite(srcBytes, from, 117);
            out = new ByteArrayOutputStream();
            // The loop stops when splite returns -1 because from has reached the end; empty input
            // skips the loop entirely and yields "01" plus the Base64 of zero bytes.
            while (len != -1) {
                byte[] tmp = cipher.doFinal(srcBytes, from, len);
                out.write(tmp);
                from += len;
                len = splite(srcBytes, from, 117);
            }
            out.flush();
            // Despite the variable names, these bytes are the concatenated ciphertext, not a key.
            byte[] pubKeyByteArray = out.toByteArray();
            byte[] encodedPubKey = Base64.encodebyte(pubKeyByteArray);
            return "01" + new String(encodedPubKey, Utils.UTF_8);
        }
        finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * TextUtils.isEmpty treats null as empty, so both null and "" values are omitted; a
     * JSONException makes the whole result "", which getMfp still encrypts.
     */
    private static String genMfpString(Context context) {
        JSONObject object = new JSONObject();
        try {
            String os = getOS();
            if (!TextUtils.isEmpty(os)) {
                object.put("1", os);
            }

            String imei = getImei(context);
            if (!TextUtils.isEmpty(imei)) {
                object.put("2", imei);
            }

            String meid = getMeid(context);
            if (!TextUtils.isEmpty(meid)) {
                object.put("3", meid);
            }

            String imsi = getImsi(context);
            if (!TextUtils.isEmpty(imsi)) {
                object.put("4", imsi);
            }

            String mac = getMac(context);
            if (!TextUtils.isEmpty(mac)) {
                object.put("5", mac);
            }

            String deviceId = getDeviceId(context);
            if (!TextUtils.isEmpty(deviceId)) {
                object.put("10", deviceId);
            }

            String model = getModel();
            if (!TextUtils.isEmpty(model)) {
                object.put("14", model);
            }

            String deviceName = getDeviceName();
            if (!TextUtils.isEmpty(deviceName)) {
                object.put("18", deviceName);
            }

            // Caught here on its own so that a failure building this string still leaves the
            // fields gathered above in the result.
            String uaId = "";
            try {
                uaId = generateUAAid(context);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!TextUtils.isEmpty(uaId)) {
                object.put("20", uaId);
            }
            return object.toString();
        } catch (JSONException e) {
            return "";
        }
    }

    /**
     * Produces MANUFACTURER-MODEL__weibo__VERSION__android__androidRELEASE, where whitespace runs
     * in the version name become single underscores, e.g. version "2.1 beta" becomes "2.1_beta".
     * If the version lookup throws, or returns null so that replaceAll throws, "unknown" is used
     * instead.
     */
    private static String generateUAAid(Context context) {
        StringBuilder UAInfo = new StringBuilder();
        UAInfo.append(android.os.Build.MANUFACTURER);
        UAInfo.append("-");
        UAInfo.append(android.os.Build.MODEL);
        UAInfo.append("__");
        UAInfo.append("weibo");
        UAInfo.append("__");
        try {
            UAInfo.append(getWeiBoVersion(context).replaceAll("\\s+","_"));
        } catch (Exception e) {
            UAInfo.append("unknown");
        }
        UAInfo.append("__");
        UAInfo.append("android");
        UAInfo.append("__");
        UAInfo.append("android");
        UAInfo.append(android.os.Build.VERSION.RELEASE);
        return UAInfo.toString();
    }

    /**
     * Like the other getters below, any exception from the lookup becomes an empty string, which
     * genMfpString then skips.
     */
    private static String getDeviceId(Context context) {
        try {
            return DeviceInfoBridge.getDeviceId(context);
        } catch (Exception e) {
            return "";
        }
    }

    private static String getDeviceName() {
        try {
            return android.os.Build.BRAND;
        } catch (Exception e) {
            return "";
        }
    }

    private static String getImei(Context context) {
        try {
            return DeviceInfoBridge.getImei(context);
        } catch (Exception e) {
            return "";
        }
    }

    private static String getImsi(Context context) {
        try {
            return DeviceInfoBridge.getImsi(context);
        } catch (Exception e) {
            return "";
        }
    }

    public static synchronized AidTask getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AidTask();
        }
        return sInstance;
    }

    private static String getMac(Context context) {
        try {
            return DeviceInfoBridge.getWifiMac(context);
        } catch (Exception e) {
            return "";
        }
    }

    private static String getMeid(Context context) {
        try {
            return DeviceInfoBridge.getImei(context);
        } catch (Exception e) {
            return "";
        }
    }

    private static String getModel() {
        try {
            return android.os.Build.MODEL;
        } catch (Exception e) {
            return "";
        }
    }

    private static String getOS() {
        try {
            return "Android " + android.os.Build.VERSION.RELEASE;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Expects Base64 text of a DER X.509 SubjectPublicKeyInfo structure; bad Base64 or a non-RSA
     * key makes this throw, and getMfp turns that into "".
     */
    private static PublicKey getPublicKey(String key) throws Exception {
        byte[] keyBytes = Base64.decode(key.getBytes());
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        return keyFactory.generatePublic(keySpec);
    }

    /**
     * Looks up the running app's own package, so NameNotFoundException is not expected here; a
     * null PackageInfo gives null.
     */
    private static String getWeiBoVersion(Context context) throws PackageManager.NameNotFoundException {
        PackageManager pm = context.getPackageManager();
        PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
        if (packageInfo == null) {
            return null;
        }
        return packageInfo.versionName;
    }

    /**
     * Returns the length of the next chunk, or -1 once from is at or past the end. E.g. length
     * 300, from 234, max 117 gives min(66, 117) = 66.
     */
    private static int splite(byte[] chars, int from, int maxLength) {
        int length = chars.length;
        if (from >= length) {
            return -1;
        }
        return Math.min(length - from, maxLength);
    }

    /**
     * getBytes uses the platform default charset, which on Android is UTF-8, so this round trip
     * leaves the text unchanged. Any encryption failure returns "".
     */
    public String getMfp(Context context) {
        String info = genMfpString(context);
        String param = new String(info.getBytes(), Utils.UTF_8);
        String publicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDHHM0Fi2Z6+QYKXqFUX2Cy6AaWq3cPi+GSn9oeAwQbPZR75JB7Netm0HtBVVbtPhzT7UO2p1JhFUKWqrqoYuAjkgMVPmA0sFrQohns5EE44Y86XQopD4ZO+dE5KjUZFE6vrPO3rWW3np2BqlgKpjnYZri6TJApmIpGcQg9/G/3zQIDAQAB";
        try {
            return encryptRsa(param, publicKey);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Returns the hex MD5 of the first signature whose bytes are non-null, or null when the
     * package has no signatures or when any step throws, including when the package is not
     * installed.
     */
    public String getSign(Context context, String packageName) {
        try {
            PackageInfo packageInfo = context.getPackageManager().
                    getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            for (int i = 0; i < packageInfo.signatures.length; i++) {
                byte[] tmpSignature = packageInfo.signatures[i].toByteArray();
                if (tmpSignature != null) {
                    return MD5Helper.hexdigest(tmpSignature);
                }
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }
}
