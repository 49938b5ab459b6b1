/*
 * Hook that may inspect or filter selected file paths before they are delivered to a
 * SelectionCallback.
 */
package com.sina.sports.photosdk;

import android.content.Context;
import android.os.Parcelable;

import java.util.ArrayList;

public interface FileChooseInterceptor extends Parcelable {
    boolean intercept(Context context, ArrayList<String> result, boolean clip, int fromType, SelectionCallback callback);
}
