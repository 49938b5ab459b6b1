/*
 * Interceptor that limits each selected file to 200 KB when clip is true. Oversized or missing
 * files are dropped from a copy of the list. A dialog then lets the user continue with the
 * remaining files through the callback, or cancel. The class keeps no state, so its Parcelable
 * methods write and read nothing.
 */
package com.sina.sports.photosdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Parcel;

import java.io.File;
import java.util.ArrayList;
import cn.com.galvevio.sports.R;

public class SingleFileLimitInterceptor implements FileChooseInterceptor {
    public SingleFileLimitInterceptor() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    /**
     * 判断图片是否符合大小
     * 限制200kb
     */
    @Override
    public boolean intercept(final Context context, final ArrayList<String> result, final boolean clip, final int fromType, final SelectionCallback callback) {
        // Any fromType other than RESULT_OK returns true right away without checking files.
        if (fromType != Activity.RESULT_OK) {
            return true;
        }
        boolean hasLimit = false;
        if (clip) {
            ArrayList<String> newResult = new ArrayList<>();
            for (String path : result) {
                File file = new File(path);
                // The limit is 200 * 1024 = 204800 bytes, so a 204800-byte file passes and a
                // 204801-byte file is dropped. A path with no existing file is dropped too.
                if (file.exists() && file.length() <= 200 * 1024) {
                    newResult.add(path);
                }
            }
            // For example, three paths where one file is 300 KB leave two entries, which is fewer
            // than three, so the dialog opens and false is returned.
            if (newResult.size() < result.size()) {
                hasLimit = true;
                showLimitDialog(context, clip, fromType, callback, newResult);
            }
        }
        // False is returned only when clip is set and at least one file was dropped; in that case
        // the caller's result goes through the dialog.
        return !hasLimit;
    }

    private void showLimitDialog(Context context, final boolean clip, final int fromType, final SelectionCallback callback, final ArrayList<String> result) {
        new AlertDialog.Builder(context)
                .setMessage(R.string.general_max_per_image)
                .setPositiveButton(R.string.general_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The filtered list is delivered even if every file was dropped, in which
                        // case it is empty.
                        callback.onSelected(result, clip, fromType);
                    }
                })
                .setNegativeButton(R.string.general_cancel, new DialogInterface.OnClickListener() {
                    // Cancelling closes the dialog without calling the callback, so nothing is
                    // delivered.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .show();
    }

    /**
     * Nothing is read back, matching writeToParcel, so unparcelling yields an equivalent fresh
     * instance.
     */
    protected SingleFileLimitInterceptor(Parcel in) {
    }

    public static final Creator<SingleFileLimitInterceptor> CREATOR = new Creator<SingleFileLimitInterceptor>() {
        @Override
        public SingleFileLimitInterceptor createFromParcel(Parcel source) {
            return new SingleFileLimitInterceptor(source);
        }

        @Override
        public SingleFileLimitInterceptor[] newArray(int size) {
            return new SingleFileLimitInterceptor[size];
        }
    };
}
