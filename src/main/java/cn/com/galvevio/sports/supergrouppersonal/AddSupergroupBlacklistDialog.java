/*
 * Centered confirmation dialog for the blacklist layout: cancel just dismisses it, and ok calls
 * the optional listener with the clicked view and then dismisses. It can be cancelled with back
 * but not by touching outside.
 */
package cn.com.galvevio.sports.supergrouppersonal;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

import cn.com.galvevio.sports.R;

public class AddSupergroupBlacklistDialog extends Dialog {
    private View.OnClickListener clickListener;

    public AddSupergroupBlacklistDialog(Context context, View.OnClickListener listener) {
        super(context, R.style.ablsdk_AlertDialogStyle);
        this.clickListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_add_supergroup_blacklist);

        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
                // The listener runs before dismissal and sees the dialog still open; a null
                // listener only closes it.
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
