/*
 * Opens a single comment-editing dialog for an activity and keeps the activity's et_content field
 * cleared around it. A static reference makes each new open first dismiss the previous dialog, and
 * the dismiss callback drops that reference.
 */
package com.lorlator.comment;

import android.app.Activity;
import android.widget.EditText;

import com.base.util.ProcessUtil;
import com.lorlator.R;

public class CommentUtil {

    /**
     * Shared across all activities; null when no dialog opened here is being tracked.
     */
    private static CommentEditDialog dialog;

    public static void openDialog(final Activity activity, String commentID, String commentChannel, String from) {

        // Returns early when ProcessUtil.assertIsDestroy reports the activity, so no dialog is
        // shown on it.
        if (ProcessUtil.assertIsDestroy(activity)) {
            return;
        }

        // Dismissing a still-open dialog before creating the next keeps at most one dialog from
        // this helper tracked.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        String content = "";
        if (activity != null) {
            EditText et_content = (EditText) activity.findViewById(R.id.et_content);
            if (et_content != null) {
                if (et_content.getText() != null) {
                    // The field is cleared before it is read, so content reaches the dialog as an
                    // empty string whenever et_content is found. It is also "" when the view is
                    // absent.
                    et_content.setText("");
                    content = et_content.getText().toString();
                }
            }
        }

        dialog = CommentEditDialog.createBuilder().setCommentID(commentID)
                .setCommentChannel(commentChannel).setCommentContent(content)
                .setSuffixForContent(from).setRequestType(1)
                .setSubmitOverCallbackListener(new CommentEditDialog.CommentSubmitOverCallbackListener() {
                    @Override
                    public void onDialogDismiss(String s) {
                        if(activity!=null) {
                            EditText et_content = (EditText) activity.findViewById(R.id.et_content);
                            if (et_content != null) {
                                if (et_content.getText() != null) {
                                    et_content.setText("");
                                }
                            }
                        }
                        // Clearing the reference on dismiss leaves the next openDialog with
                        // nothing to dismiss.
                        if (dialog != null) {
                            dialog = null;
                        }
                    }

                    @Override
                    public void commitSuccess(CommentSubmitInfoData commentSubmitInfoData) {
                        if(activity!=null) {
                            EditText et_content = (EditText) activity.findViewById(R.id.et_content);
                            if (et_content != null) {
                                if (et_content.getText() != null) {
                                    et_content.setText("");
                                }
                            }
                        }
                    }
                }).show(activity);
    }
}
