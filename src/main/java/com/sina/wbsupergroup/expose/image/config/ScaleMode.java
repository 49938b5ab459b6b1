/*
 * Scale modes, mapped onto Glide's centerCrop, fitCenter and centerInside calls.
 */
package com.sina.wbsupergroup.expose.image.config;

public enum ScaleMode {
    CENTER_CROP,
    FIT_CENTER,
    CENTER_INSIDE
}
