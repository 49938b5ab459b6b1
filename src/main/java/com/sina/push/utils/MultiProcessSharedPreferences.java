/*
 * Reads and writes typed preference values by asking MPSPContentProvider instead of a local file.
 * Each getter queries one uri and takes column 0 of the first row, and each putter inserts one
 * ContentValues. Failures of the resolver or of the cursor reach the caller as MPSPException,
 * never as defaults.
 */
package com.sina.push.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.sina.push.exception.MPSPException;

/**
 * Reads one preference file through MPSPContentProvider, so that every process sees the values
 * the provider's process holds. Each read is a query on
 * content://{authority}/{name}/{key}/{type} (1 String, 2 boolean, 4 int, 5 long); no row means the
 * key is absent and the default is returned. A write is an insert on the same uri. A failing query
 * or insert throws MPSPException.
 */
public class MultiProcessSharedPreferences {

    private static final int TYPE_STRING = 1;
    private static final int TYPE_BOOLEAN = 2;
    private static final int TYPE_INT = 4;
    private static final int TYPE_LONG = 5;

    private final Context context;
    private final String name;

    public MultiProcessSharedPreferences(Context context, String name) {
        this.context = context;
        this.name = name;
    }

    private Uri buildUri(String key, int type) {
        return Uri.parse("content://" + MPSPContentProvider.getAuthority() + "/" + name + "/" + key + "/" + type);
    }

    private Cursor query(String key, int type) throws MPSPException {
        try {
            // Any exception from the resolver is rethrown as MPSPException.
            return context.getContentResolver().query(buildUri(key, type), null, null, null, null);
        } catch (Exception e) {
            throw new MPSPException(e);
        }
    }

    public String getString(String key, String defValue) throws MPSPException {
        Cursor cursor = query(key, TYPE_STRING);
        // A null cursor is treated like an absent key.
        if (cursor == null) {
            return defValue;
        }
        try {
            // Only column 0 of the first row is read; an empty cursor means the key is absent.
            return cursor.moveToFirst() ? cursor.getString(0) : defValue;
        } catch (Exception e) {
            throw new MPSPException(e);
        } finally {
            // Closed on every path, including after a failed read.
            cursor.close();
        }
    }

    public boolean getBoolean(String key, boolean defValue) throws MPSPException {
        Cursor cursor = query(key, TYPE_BOOLEAN);
        if (cursor == null) {
            return defValue;
        }
        try {
            // Booleans come back as ints: 1 is true, any other value false.
            return cursor.moveToFirst() ? cursor.getInt(0) == 1 : defValue;
        } catch (Exception e) {
            throw new MPSPException(e);
        } finally {
            cursor.close();
        }
    }

    public int getInt(String key, int defValue) throws MPSPException {
        Cursor cursor = query(key, TYPE_INT);
        if (cursor == null) {
            return defValue;
        }
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : defValue;
        } catch (Exception e) {
            throw new MPSPException(e);
        } finally {
            cursor.close();
        }
    }

    public long getLong(String key, long defValue) throws MPSPException {
        Cursor cursor = query(key, TYPE_LONG);
        if (cursor == null) {
            return defValue;
        }
        try {
            return cursor.moveToFirst() ? cursor.getLong(0) : defValue;
        } catch (Exception e) {
            throw new MPSPException(e);
        } finally {
            cursor.close();
        }
    }

    private void insert(String key, int type, ContentValues values) throws MPSPException {
        try {
            context.getContentResolver().insert(buildUri(key, type), values);
        } catch (Exception e) {
            throw new MPSPException(e);
        }
    }

    public void putBoolean(String key, boolean value) throws MPSPException {
        ContentValues values = new ContentValues();
        // The ContentValues key is the preference key itself, sent alongside the type code in the
        // uri.
        values.put(key, value);
        insert(key, TYPE_BOOLEAN, values);
    }

    public void putLong(String key, long value) throws MPSPException {
        ContentValues values = new ContentValues();
        values.put(key, value);
        insert(key, TYPE_LONG, values);
    }
}
