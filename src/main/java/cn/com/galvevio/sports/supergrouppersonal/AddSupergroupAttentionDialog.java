/*
 * Shows a centered confirmation dialog from the attention layout: the cancel view only dismisses
 * it, while the ok view first passes its click to the listener given at construction, when there
 * is one, and then dismisses. Back press can cancel the dialog, but a touch outside cannot.
 */
package cn.com.galvevio.sports.supergrouppersonal;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import cn.com.galvevio.sports.R;

public class AddSupergroupAttentionDialog extends Dialog {
    /**
     * May be null; the ok view then only closes the dialog.
     */
    private View.OnClickListener clickListener;

    public AddSupergroupAttentionDialog(Context context, View.OnClickListener listener) {
        super(context, R.style.ablsdk_AlertDialogStyle);
        this.clickListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_add_supergroup_attention);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        TextView tv_ok = (TextView) findViewById(R.id.tv_ok);
        View tv_cancel = findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
                // Dismissal comes after the callback, so the listener runs while the dialog is
                // still showing.
                dismiss();
            }
        });
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
        }
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }
}
