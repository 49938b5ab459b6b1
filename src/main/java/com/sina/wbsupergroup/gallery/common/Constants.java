/*
 * Holds a single shared string constant, IMG_SAFE_PATH, for the gallery module.
 */
package com.sina.wbsupergroup.gallery.common;

public class Constants {

    public static final String IMG_SAFE_PATH = "超话";

}
