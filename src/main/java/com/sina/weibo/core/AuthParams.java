/*
 * Collects typed key/value pairs in a Bundle and turns them into a JSONObject that always carries
 * an "act" entry set to the fixed action string. Callers fill it through the put overloads, each
 * of which writes straight into the shared Bundle, so a later put with the same key replaces the
 * earlier value whatever its type. toJson then walks every key. A String value that itself parses
 * as a JSON object is nested as an object, and every other value is copied as it stands.
 */
package com.sina.weibo.core;

import android.os.Bundle;

import java.io.UnsupportedEncodingException;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthParams {

    protected final String action;

    protected final Bundle params;

    /**
     * Cap, in bytes of the encoded string, on what put(String, String) stores unchanged.
     */
    private static final int MAX_STRING_BYTES = 65536;

    public AuthParams() {
        // The 32 is only an initial capacity; the Bundle still grows past 32 entries.
        params = new Bundle(32);
        action = "wb_pass";           // $NON-NLS-1$
    }

    /**
     * Place an long object in to the params map.
     *
     * @param key   the String key of the object
     * @param value the long value of the object
     */
    public void put(String key, long value) {
        params.putLong(key, value);
    }

    /**
     * Place an int object in to the params map.
     *
     * @param key   the String key of the object
     * @param value the int value of the object
     */
    public void put(String key, int value) {
        params.putInt(key, value);
    }

    /**
     * Place an boolean object in to the params map.
     *
     * @param key   the String key of the object
     * @param value the boolean value of the object
     */
    public void put(String key, boolean value) {
        params.putBoolean(key, value);
    }

    /**
     * Place an CharSequence object in to the paras map.
     *
     * @param key   the String key of the object
     * @param value the CharSequence value of the object
     */
    public void put(String key, CharSequence value) {
        params.putCharSequence(key, value);
    }

    /**
     * Place an char object in to the params map.
     *
     * @param key   the String key of the object
     * @param value the char value of the object
     */
    public void put(String key, Character value) {
        params.putChar(key, value);
    }

    /**
     * Place an float object in to the params map.
     *
     * @param key   the String key of the object
     * @param value the float value of the object
     */
    public void put(String key, float value) {
        params.putFloat(key, value);
    }

    /**
     * Place an short object in to the params map.
     *
     * @param key   the String key of the object
     * @param value the short value of the object
     */
    public void put(String key, short value) {
        params.putShort(key, value);
    }

    /**
     * Place an String object in to the paras map.
     *
     * @param key   the String key of the object
     * @param value the String value of the object
     */
    public void put(String key, String value) {
        // A null value counts as length 0, so it is stored as a null string rather than skipped.
        byte[] e = null;
        if (null != value) {
            e = value.getBytes();
        }
        int length = 0;
        if (null != e) {
            length = e.length;
        }
        // Strings whose bytes fit the cap are stored as given. For example, a value that encodes
        // to 70000 bytes keeps only its first 65536 bytes, which are decoded back as UTF-8.
        if (length <= MAX_STRING_BYTES) {
            params.putString(key, value);
        } else {
            byte[] temp = new byte[MAX_STRING_BYTES];
            System.arraycopy(e, 0, temp, 0, MAX_STRING_BYTES);
            // If UTF-8 were reported as unsupported, nothing is stored for the key and only the
            // stack trace is printed.
            try {
                params.putString(key, new String(temp, "utf-8"));
            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
            }
        }
    }

    public JSONObject toJson() {
        return buildJson();
    }

    private JSONObject buildJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("act", action);
            Set<String> keys = params.keySet();
            for (String key : keys) {
                JSONObject child = null;
                try {
                    // The cast fails for non-String values, and the constructor fails for strings
                    // that are not a JSON object. Both failures are swallowed so child stays null
                    // and the value falls through to the plain copy below.
                    child = new JSONObject((String) params.get(key));
                } catch (Exception e) {
                }
                if (null != child) {
                    json.put(key, child);
                } else {
                    // Ints, booleans, plain strings and other non-object values go in exactly as
                    // the Bundle returns them.
                    json.put(key, params.get(key));
                }
            }
        } catch (JSONException e) {
            // JSONException is checked; sneakyThrow lets it leave toJson without a throws clause
            // and without wrapping.
            throw sneakyThrow(e);
        }
        return json;
    }

    // Rethrows the checked exception as is, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original exception object is what gets
        // thrown. The RuntimeException return type only lets callers write "throw sneakyThrow(e)".
        throw (T) thrown;
    }
}
