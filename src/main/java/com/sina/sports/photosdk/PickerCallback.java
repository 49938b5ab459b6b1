/*
 * Receives the outcome of a photo pick, either the selected paths or a load error.
 */
package com.sina.sports.photosdk;

import java.util.ArrayList;

public interface PickerCallback {
    /**
     * ArrayList<String> 是拿到的图片地址信息
     */
    void onPhotosSelected(ArrayList<String> list);

    void onLoadError();
}
