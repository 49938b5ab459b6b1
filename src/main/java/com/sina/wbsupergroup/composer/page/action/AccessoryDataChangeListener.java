/*
 * Callback interface whose single method is handed an int type.
 */
package com.sina.wbsupergroup.composer.page.action;

/**
 * Told when the data of a composer accessory (text, pictures, video, ...) changes.
 */
public interface AccessoryDataChangeListener {
    void dateChanged(int type);
}
