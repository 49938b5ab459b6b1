/*
 * Builds and shows two-button dialogs through SportsDialog.Builder. Each method sets a title or
 * message, a confirm and a cancel button that share one listener, then calls createDialog and
 * shows the result at once. The mobile-data and permission dialogs pass both button presses to the
 * caller's listener, which tells them apart by the which argument. The exit dialog handles its own
 * buttons.
 */
package cn.com.galvevio.sports.dialog2;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import cn.com.galvevio.sports.R;

import com.base.util.NetworkUtil;
import com.lorlator.toast.SportsToast;
import com.lorlator.util.SportsDialog;
import com.lorlator.util.UIUtils;

public class DialogHelper {

    /**
     * With no network at all, only a toast appears and the listener is never called. Otherwise the
     * dialog is shown whatever the connection type, and the caller acts on which.
     */
    public static void showMobileDataWarning(Context context,
            final DialogInterface.OnClickListener clickListener) {
        if (!NetworkUtil.isNetWorkAvailable(context)) {
            SportsToast.showToast(R.string.sssdk_net_error_msg);
            return;
        }
        // Wraps the caller's listener so that a null one is allowed; presses then do nothing
        // beyond the dialog's own handling.
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (clickListener != null) {
                    clickListener.onClick(dialog, which);
                }
            }
        };
        SportsDialog.Builder builder = new SportsDialog.Builder(context, 2);
        builder.setTitle("温馨提示");
        builder.setMessage("当前不是WiFi网络，是否继续下载？");
        builder.setDoubleConfirm(R.string.sssdk_ok,
                listener);
        builder.setDoubleCancel(R.string.sssdk_cancel, listener);
        SportsDialog dialog = builder.createDialog();
        dialog.show();
    }

    /**
     * 离开条目提醒的Dialog
     */
    public static void showSuggestionExitDialog(final Activity activity) {
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The positive button keeps the user on the page by dismissing the dialog, and the
                // negative one finishes the activity. Any other which value is ignored.
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        dialog.dismiss();
                        break;
                    case DialogInterface.BUTTON_NEGATIVE:
                        activity.finish();
                        break;
                }
            }
        };
        SportsDialog.Builder builder = new SportsDialog.Builder(activity, 2);
        builder.setMessage(UIUtils.getString(R.string.personal_suggestion_submit_msg));
        builder.setDoubleConfirm(R.string.personal_suggestion_submit_continue, listener);
        builder.setDoubleCancel(R.string.personal_suggestion_submit_cancel, listener);
        SportsDialog sportsDialog = builder.createDialog();
        sportsDialog.show();
    }

    public static void showPermissionDialog(Context context, String msg,
            final DialogInterface.OnClickListener clickListener) {
        // The same null-safe forwarding as the mobile-data warning, with the message supplied by
        // the caller and the button labels fixed.
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (clickListener != null) {
                    clickListener.onClick(dialog, which);
                }
            }
        };
        SportsDialog.Builder builder = new SportsDialog.Builder(context, 2);
        builder.setTitle("权限设置");
        builder.setMessage(msg);
        builder.setDoubleConfirm("前往", listener);
        builder.setDoubleCancel("取消", listener);
        SportsDialog dialog = builder.createDialog();
        dialog.show();
    }

}
