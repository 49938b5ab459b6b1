/*
 * encryptParams builds one canonical string from the parameters and pairs it with its hex SHA-256;
 * fetchTokenThenSubmit only logs that pair through Config.e. Sorting through a TreeMap makes the
 * output the same whatever the iteration order of the input map.
 */
package cn.com.galvevio.sports.hongbao;

import android.content.Context;

import com.base.log.Config;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

/**
 * Packs the parameters of a red-envelope request: the parameters as one query string sorted by
 * name ("a=1&b=2"), and a SHA-256 digest (hex) of it as the sign. The app ships no signing key,
 * so the sign only proves the payload was not altered.
 */
public class HongbaoRequestSigner {

    /** {payload, sign} for the given parameters; null values are sent empty. */
    public static String[] encryptParams(Context context, Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            // Copying into a TreeMap orders the keys by natural string order, so {b=2, a=1}
            // becomes a=1&b=2; a null key throws here.
            for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                // Keys and values go in raw, with no URL encoding, so an & or = inside a value is
                // not escaped.
                sb.append(entry.getKey()).append('=').append(entry.getValue() == null ? "" : entry.getValue());
            }
        }
        String payload = sb.toString();
        // A null or empty map gives an empty payload, and its digest is still computed.
        return new String[]{payload, sha256Hex(payload)};
    }

    /**
     * The developer screen's check of the signer: packs the parameters and logs what a request
     * would carry.
     */
    public static void fetchTokenThenSubmit(Context context, Map<String, String> params) {
        String[] send = encryptParams(context, params);
        Config.e("hongbao payload = " + send[0]);
        Config.e("hongbao sign = " + send[1]);
    }

    private static String sha256Hex(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // Each byte becomes two lowercase hex digits, so the sign is 64 characters long.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            // Any failure gives an empty sign instead of an exception.
            return "";
        }
    }
}
