/*
 * Serves SharedPreferences files through content URIs, so preference values can be read and
 * written through a ContentResolver. A static UriMatcher sorts each URI into a get/put form, a
 * remove form or a clear form. query answers reads of the first form, insert writes with it, and
 * delete handles remove and clear. The file named in the URI is opened through getPreferences,
 * which caches one SharedPreferences per name in a static map. A per-instance read-write lock lets
 * reads run together while each write or delete runs alone.
 */
package com.sina.push.utils;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * get, put, and remove SharedPreferences data
 *
 * call {@link #getPreferences(Context, String)} to get SharedPreferences directly
 *
 */
public class MPSPContentProvider extends ContentProvider {


    /**
     * The matcher is built from this value once, in the static initializer when the class loads,
     * so reassigning it afterwards does not change which URIs match.
     */
    public static String AUTHORITY = "com.sina.push.sp_provider";
    private static UriMatcher uriMatcher;
    /**
     * The map is kept in access order (third constructor argument true) and wrapped for
     * synchronized access; entries are only ever added, one per file name.
     */
    private static final Map<String, SharedPreferences> prefsCache = Collections.synchronizedMap(
            new LinkedHashMap<String, SharedPreferences>(5, .75f, true)
    );


    /**
     * Belongs to this provider instance, so it orders only calls that reach this object; query
     * takes the read side, insert and delete take the write side.
     */
    private ReentrantReadWriteLock rwLock = new ReentrantReadWriteLock();

    public static String getAuthority() {
        return AUTHORITY;
    }

    //the match result
    private static final int code_put = 1911;
    /**
     * The three codes only need to differ from each other and from NO_MATCH; match() returns them
     * for the three patterns.
     */
    private static final int code_remove = 2184;
    private static final int code_clear = 2457;

    static{
        initUriMatcher();
    }

    private static void initUriMatcher() {
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        /**
         * hash(),*是任意字符，put一个值
         * /hash/key/type，type是整型
         * 数字：0是getAll，1是String，2是boolean，3是float，4是int，5是long，6是Set<String>，7是contains
         * com.sina.push.sp_provider/{hash}/{key}/{type:number}
         * */
        uriMatcher.addURI(AUTHORITY, "*/*/#", code_put);

        //remove一个值
        uriMatcher.addURI(AUTHORITY, "remove/*/*", code_remove);

        //clear一个hash文件，AUTHORITY/clear/{hash}
        uriMatcher.addURI(AUTHORITY, "clear/*", code_clear);
    }

    /**
     * Nothing is opened here; each preference file is opened lazily on its first request through
     * getPreferences.
     */
    @Override
    public boolean onCreate() {
        return true;
    }

    /**
     * Only the {hash}/{key}/{type} form is answered; other URIs fall through and return null. When
     * a value exists the cursor has a single row, and when it is missing the result is null rather
     * than an empty cursor, so callers must check for null. For example, .../settings/count/4 with
     * count=7 stored yields column "v" holding 7.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        try {
            rwLock.readLock().lock();
            int code = uriMatcher.match(uri);
            switch (code) {
                case code_put:
                    // Segments are [hash, key, type]: the file name, the preference key and the
                    // numeric type.
                    List<String> segs = uri.getPathSegments();
                    SharedPreferences pref = getPreferences(getContext(), segs.get(0));
                    MatrixCursor result = null;
                    int valueType = Integer.parseInt(segs.get(2));
                    if (valueType == 0) {
                        //get all
                        Map<String, ?> all = pref.getAll();
                        if (all == null || all.size() == 0) {
                            return result;
                        }
                        int i = 0;
                        String[] keys = new String[all.size()];
                        Object[] values = new Object[all.size()];
                        for (String k : all.keySet()) {
                            keys[i] = k;
                            values[i] = all.get(k);
                            i++;
                        }
                        result = new MatrixCursor(keys, 1);
                        result.addRow(values);

                    } else if (valueType == 1) {
                        //String
                        if (pref.contains(segs.get(1))) {
                            result = new MatrixCursor(new String[]{"v"}, 1);
                            result.addRow(new Object[]{pref.getString(segs.get(1), "")});
                        }
                    } else if (valueType == 2) {
                        //Boolean
                        if (pref.contains(segs.get(1))) {
                            result = new MatrixCursor(new String[]{"v"}, 1);
                            // A boolean is stored in the cursor as the integer 1 or 0.
                            result.addRow(new Object[]{pref.getBoolean(segs.get(1), false) ? 1 : 0});
                        }
                    } else if (valueType == 3) {
                        //Float
                        if (pref.contains(segs.get(1))) {
                            result = new MatrixCursor(new String[]{"v"}, 1);
                            result.addRow(new Object[]{pref.getFloat(segs.get(1), 0)});
                        }
                    } else if (valueType == 4) {
                        //int
                        if (pref.contains(segs.get(1))) {
                            result = new MatrixCursor(new String[]{"v"}, 1);
                            result.addRow(new Object[]{pref.getInt(segs.get(1), 0)});
                        }
                    } else if (valueType == 5) {
                        //long
                        if (pref.contains(segs.get(1))) {
                            result = new MatrixCursor(new String[]{"v"}, 1);
                            result.addRow(new Object[]{pref.getLong(segs.get(1), 0)});
                        }
                    } else if (valueType == 6) {
                        if (!pref.contains(segs.get(1))) return result;
                        Set<String> stringSet = pref.getStringSet(segs.get(1), null);
                        if (stringSet == null || stringSet.size() == 0) return result;
                        // Set members become columns v0, v1, ... in a single row, in the set's
                        // iteration order; for example {"a","b"} gives columns v0 and v1. A
                        // missing or empty set returns null.
                        int i = 0;
                        String[] keys = new String[stringSet.size()];
                        Object[] values = new Object[stringSet.size()];
                        for (String val : stringSet) {
                            keys[i] = "v" + i;
                            values[i] = val;
                            i++;
                        }
                        result = new MatrixCursor(keys, 1);
                        result.addRow(values);
                    } else if (valueType == 7) {
                        //contains
                        if (pref.contains(segs.get(1))) {
                            // Presence is reported as a cursor holding 1; an absent key gives
                            // null.
                            result = new MatrixCursor(new String[]{"v"}, 1);
                            result.addRow(new Object[]{1});
                        }
                    }
                    return result;
            }
        } finally {
            // The unlock sits in finally, so a bad type segment that makes parseInt throw still
            // releases the read lock.
            rwLock.readLock().unlock();
        }
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /**
     * Writes one value with commit(), which is synchronous, while holding the write lock. On
     * success the given uri is returned, and any failure returns null: a failed commit, type 0,
     * type 7 or any other unsupported type, or a URI that does not match. The value is read from
     * the ContentValues under the same key as the URI's key segment; for example, inserting
     * .../settings/count/4 with {count: 3} stores the int 3 under "count".
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        try {
            rwLock.writeLock().lock();
            int code = uriMatcher.match(uri);
            switch (code) {
                case code_put:
                    List<String> segs = uri.getPathSegments();
                    SharedPreferences pref = getPreferences(getContext(), segs.get(0));
                    int valueType = Integer.parseInt(segs.get(2));
                    String key;
                    if (valueType == 1) {
                        key = segs.get(1);
                        if (!pref.edit().putString(key, values.getAsString(key)).commit()) {
                            uri = null;
                        }
                    } else if (valueType == 2) {
                        key = segs.get(1);
                        if (!pref.edit().putBoolean(key, values.getAsBoolean(key)).commit()) {
                            uri = null;
                        }
                    } else if (valueType == 3) {
                        key = segs.get(1);
                        if (!pref.edit().putFloat(key, values.getAsFloat(key)).commit()) {
                            uri = null;
                        }
                    } else if (valueType == 4) {
                        key = segs.get(1);
                        if (!pref.edit().putInt(key, values.getAsInteger(key)).commit()) {
                            uri = null;
                        }
                    } else if (valueType == 5) {
                        key = segs.get(1);
                        if (!pref.edit().putLong(key, values.getAsLong(key)).commit()) {
                            uri = null;
                        }
                    } else if (valueType == 6) {
                        // Every value in the ContentValues goes into the set whatever its key, so
                        // key names are ignored and equal values collapse; {a:"x", b:"x", c:"y"}
                        // stores {"x","y"}.
                        Set<String> vals = new HashSet<>();
                        for (String subKey : values.keySet()) {
                            vals.add(values.getAsString(subKey));
                        }
                        key = segs.get(1);
                        if (!pref.edit().putStringSet(key, vals).commit()) {
                            uri = null;
                        }
                    } else {
                        uri = null;
                    }
                    break;
                default:
                    uri = null;
                    break;
            }
        } finally {
            rwLock.writeLock().unlock();
        }
        return uri;
    }

    /**
     * Returns 1 when the commit succeeds and 0 otherwise, including for URIs that match neither
     * remove nor clear.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int result = 0;
        try {
            rwLock.writeLock().lock();
            int code = uriMatcher.match(uri);
            List<String> segs = uri.getPathSegments();
            // Segment 1 is the file name in both remove/{hash}/{key} and clear/{hash}, so the
            // preferences can be fetched before the switch.
            SharedPreferences pref = getPreferences(getContext(), segs.get(1));
            switch (code) {
                case code_remove:
                    result = pref.edit().remove(segs.get(2)).commit() ? 1 : 0;
                    break;
                case code_clear:
                    result = pref.edit().clear().commit() ? 1 : 0;
                    break;
                default:
                    result = 0;
                    break;
            }
        } finally {
            rwLock.writeLock().unlock();
        }
        return result;
    }

    /**
     * Updates always report 0 rows; writes go through insert instead.
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    /**
     * get the SharedPreferences specified by the {hash} in content uri
     * @param context any context
     * @param name the pref name
     * @return the pref
     */
    public static synchronized SharedPreferences getPreferences(Context context, String name) {
        // Because the method is synchronized, the check and the put happen as one step, so each
        // name is opened once and every later call gets the same cached instance; mode 0 is
        // Context.MODE_PRIVATE.
        SharedPreferences pref = prefsCache.get(name);
        if (pref == null) {
            pref = context.getSharedPreferences(name, 0);
            prefsCache.put(name, pref);
        }
        return pref;
    }
}
