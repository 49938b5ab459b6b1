/*
 * Receives the final list of selected paths along with the clip flag and type.
 */
package com.sina.sports.photosdk;

import java.util.ArrayList;

public interface SelectionCallback {
    void onSelected(ArrayList<String> result, boolean clip, int fromType);
}
