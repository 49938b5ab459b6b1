/*
 * Loads the player's native libraries in a fixed order and remembers whether the last attempt
 * succeeded; CoreApplication checks that result before probing stream endpoints. The library list
 * depends on API level and ends with a sentinel entry that the loader skips.
 */
package com.sina.sinavideo.coreplayer;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class CorePlayerLibsLoader {
    private static final String TAG = "CorePlayerLibsLoader";

    // player libraries
    private static final String[] LIBS_64PLAYER = {
            "tea_codecs",
            "dac"
    };


    // cache libraries
    private static final String[] LIBS_64CACHE = {
            "cronet.91.0.4464.3",
            "cache",
    };

    /**
     * Below API 21 only the player group is returned. Otherwise the list is the player group then
     * the cache group: tea_codecs, dac, the cronet library, cache, and then the LIBS_LOCK
     * sentinel. This order is also the load order.
     */
    private static final List<String> getRequiredLibs64() {
        List<String> requiredLibs64 = new ArrayList<String>();
        String[][] libsGroup = (Build.VERSION.SDK_INT < 21) ? new String[][]{
                LIBS_64PLAYER
        } : new String[][]{
                LIBS_64PLAYER,
                LIBS_64CACHE
        };

        for (String[] libs : libsGroup) {
            for (String lib : libs) {
                requiredLibs64.add(lib);
            }
        }

        requiredLibs64.add(LIBS_LOCK);
        return requiredLibs64;
    }

    private static boolean everInit = false;

    /**
     * Stores the outcome so isEverInitialized can report it later; a failed later attempt resets
     * it to false.
     */
    public static boolean initialize(Context context) {
        everInit = isInitialized(context);
        return everInit;
    }

    public static boolean isEverInitialized() {
        return everInit;
    }

    public static boolean isInitialized(Context context) {
        if(!loadRequiredLibs()) {
            Log.e(TAG, "loadRequiredLibs err!");
            return false;
        }
        return true;
    }

    private static final String LIBS_LOCK = ".lock";

    /**
     * Stops at the first library that fails to load and returns false; libraries loaded before it
     * stay loaded.
     */
    private static boolean loadRequiredLibs() {
        try {
            for (String lib : getRequiredLibs64()) {
               if (lib == LIBS_LOCK){
                    continue;
                }

                Log.i(TAG, "loadlib " + lib);
                System.loadLibrary(lib);
            }

            return true;
        } catch (UnsatisfiedLinkError e) {
            Log.e(TAG, "UnsatisfiedLinkError e.toString():" + e.toString());
            Log.e(TAG, "UnsatisfiedLinkError e.getMessage():" + e.getMessage());
            return false;
        } catch (Exception e) {
            Log.e(TAG,  "Exception:" + e.toString());
            return false;
        }
    }
}
