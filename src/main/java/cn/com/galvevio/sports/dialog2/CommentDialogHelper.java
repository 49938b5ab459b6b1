/*
 * Static helpers that show two-button prompts through CustomDialog.Builder with style 2.
 * showConfirmDialog, showEmptyDialog and showMessageDialog pass both button clicks to the caller's
 * listener, and a null listener is allowed. The first two also refuse to open without a network
 * connection, showing the net_error toast instead. showExitDialog handles its buttons itself.
 */
package cn.com.galvevio.sports.dialog2;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.utils.CustomDialog;
import cn.com.galvevio.sports.utils.UiUtils;
import cn.com.galvevio.sports.widget.toast.SportsToast;

import com.base.util.NetworkUtils;

public class CommentDialogHelper {


    public static void showConfirmDialog(Context context, final DialogInterface.OnClickListener clickListener) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            SportsToast.showErrorToast(R.string.net_error);
            return;
        }
        // Wraps the caller's listener so a null one is ignored; the caller tells the buttons apart
        // by `which`.
        DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (clickListener != null) {
                    clickListener.onClick(dialog, which);
                }
            }
        };
        CustomDialog.Builder builder = new CustomDialog.Builder(context, 2);
        builder.setTitle(R.string.comment_cancel_title);
        builder.setMessage(R.string.comment_cancel_content);
        // The positive button carries the comment_cancel_no text and the negative one
        // comment_cancel_yes, so a caller reacting to the "yes" choice must check BUTTON_NEGATIVE.
        builder.setPositiveButton(R.string.comment_cancel_no, onClickListener);
        builder.setNegativeButton(R.string.comment_cancel_yes, onClickListener);
        builder.create().show();
    }

    /**
     * Same prompt and button mapping as showConfirmDialog, but with an empty title and message.
     */
    public static void showEmptyDialog(Context context, final DialogInterface.OnClickListener clickListener) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            SportsToast.showErrorToast(R.string.net_error);
            return;
        }
        DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (clickListener != null) {
                    clickListener.onClick(dialog, which);
                }
            }
        };
        CustomDialog.Builder builder = new CustomDialog.Builder(context, 2);
        builder.setTitle("");
        builder.setMessage("");
        builder.setPositiveButton(R.string.comment_cancel_no, onClickListener);
        builder.setNegativeButton(R.string.comment_cancel_yes, onClickListener);
        builder.create().show();

    }

    /**
     * Shows the given message with no network check, so it can open while offline.
     */
    public static void showMessageDialog(Context context, String message, final DialogInterface.OnClickListener clickListener) {
        DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (clickListener != null) {
                    clickListener.onClick(dialog, which);
                }
            }
        };
        CustomDialog.Builder builder = new CustomDialog.Builder(context, 2);
        builder.setTitle("");
        builder.setMessage(message);
        builder.setPositiveButton("", onClickListener);
        builder.setNegativeButton("", onClickListener);
        builder.create().show();
    }

    /**
     * The positive button (comment_exit_no) only closes the prompt; the negative one
     * (comment_exit_yes) finishes the activity.
     */
    public static void showExitDialog(final Activity activity) {
        DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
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
        CustomDialog.Builder builder = new CustomDialog.Builder(activity, 2);
        builder.setMessage(UiUtils.getString(R.string.comment_exitt_title));
        builder.setPositiveButton(R.string.comment_exit_no, onClickListener);
        builder.setNegativeButton(R.string.comment_exit_yes, onClickListener);
        builder.create().show();
    }
}
