/*
 * Two static helpers for the match screens: one turns a count into a short label, the other shows
 * a confirmation dialog when a network is available and a network-error toast when none is.
 */
package com.lorlator.match;

import android.content.Context;
import android.content.DialogInterface;

import com.base.util.NetworkUtil;
import com.lorlator.R;
import com.lorlator.toast.SportsToast;
import com.lorlator.util.SportsDialog;

import java.text.DecimalFormat;

public class MatchUtil {

    /**
     * Examples traced: 0 or less gives "", 9999 gives "9999", 12345 gives "1.2w", and 19960 gives
     * "2w".
     */
    public static String getCountShowValue(int countNum) {
        String strNum = "";
        if (countNum <= 0) {
            return strNum;
        } else if (countNum < 10000) {
            strNum = String.valueOf(countNum);
        } else {
            // Drops the last two digits; the hundreds digit then rounds the count half up to whole
            // thousands, so quotient ends up in tenths of 10,000.
            int quotient = countNum / 100;
            int lastWei = quotient % 10;
            quotient = quotient / 10;
            if (lastWei >= 5) {
                quotient = quotient + 1;
            }
            // Whole values drop the decimal: 19960 gives quotient 199, the digit 9 rounds 19 up to
            // 20, and the label is "2w".
            if (quotient % 10 == 0) {
                strNum = (quotient / 10) + "w";
            } else {
                double value = quotient / 10.0;
                strNum = new DecimalFormat("0.0").format(value) + "w";
            }
        }
        return strNum;
    }

    public static void showNoWifiDialog(Context context, final DialogInterface.OnClickListener onClickListener) {
        if (!NetworkUtil.isNetWorkAvailable(context)) {
            SportsToast.showToast(R.string.sssdk_net_error_msg);
            return;
        }
        // Both buttons forward to the caller's listener, which tells them apart by the which
        // argument; a null listener just dismisses.
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (onClickListener != null) {
                    onClickListener.onClick(dialogInterface, i);
                }
            }
        };
        SportsDialog.Builder dialog = new SportsDialog.Builder(context, 2);
        dialog.setTitle(R.string.sssdk_video_no_wifi_tip_1);
        dialog.setMessage(R.string.sssdk_video_no_wifi_tip_2);
        dialog.setDoubleConfirm(R.string.sssdk_ok, listener);
        dialog.setDoubleCancel(R.string.sssdk_cancel, listener);
        dialog.createDialog().show();
    }
}
