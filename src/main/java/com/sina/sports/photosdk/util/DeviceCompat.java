/*
 * Classifies the device ROM once, in a static initializer, and exposes the result through getRom.
 * The initializer first reads the system build.prop file, logging each string key and value, then
 * sets SONY when Build.MANUFACTURER equals "sony" in any case and OTHERS otherwise.
 */
package com.sina.sports.photosdk.util;

import android.os.Build;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

public final class DeviceCompat {

    public enum ROM {
        SONY,
        OTHERS,
    }

    private static ROM rom;

    public static ROM getRom() {
        return rom;
    }

    static {
        try {
            BuildPropReader.create();
            if ("sony".equalsIgnoreCase(Build.MANUFACTURER)) {
                rom = ROM.SONY;
            } else {
                rom = ROM.OTHERS;
            }
        } catch (IOException e) {
            rom = ROM.OTHERS;
        }
    }

    private static class BuildPropReader {
        private final Properties properties;

        private BuildPropReader() throws IOException {
            properties = new Properties();
            try {
                // A read failure is caught here, so construction finishes with whatever properties
                // loaded, and the ROM is still decided from Build.MANUFACTURER.
                properties.load(new FileInputStream(new File(Environment.getRootDirectory(), "build.prop")));
                for (Object key : properties.keySet()) {
                    if (key instanceof String) {
                        Logger2.logError("properties", key + " : " + properties.getProperty((String) key));
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        public static BuildPropReader create() throws IOException {
            return new BuildPropReader();
        }
    }

}
