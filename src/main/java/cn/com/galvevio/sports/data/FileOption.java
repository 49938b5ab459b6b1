/*
 * Mutable pairing of a File with an enabled flag, unset by default.
 */
package cn.com.galvevio.sports.data;

import java.io.File;

public class FileOption {
    public boolean enabled;
    public File file;
}
