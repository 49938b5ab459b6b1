/*
 * Returns false instead of throwing when any argument is null, when the path is not a regular
 * file, or when the file can't be read.
 */
package com.base.encode;

import java.io.File;

/**
 * Checks a downloaded file against the checksum its server gave.
 */
public class FileValidate {

    public enum TypeEnum {
        SHA256
    }

    /** True when the file's digest equals the checksum (hex, any case). */
    public static boolean execute(TypeEnum type, String checksum, File file) {
        if (type == null || checksum == null || file == null || !file.isFile()) {
            return false;
        }
        // SHA256.get returns null on a read error, and the following check turns that into false.
        String digest = com.base.encode.SHA256.get(file);
        return digest != null && digest.equalsIgnoreCase(checksum.trim());
    }
}
