/*
 * A centered confirmation dialog with two buttons. Cancel only closes it. Confirm first passes the
 * click to the listener given at construction, if there is one, and then closes it. All views,
 * listeners and window gravity are set in onCreate, so they exist only once the dialog has been
 * created.
 */
package cn.com.galvevio.sports.supergrouppersonal;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

import com.sina.wbsupergroup.main.R;

public class ConfirmDialog extends Dialog {


    private View.OnClickListener clickListener;

    public ConfirmDialog(Context context, View.OnClickListener listener) {
        super(context, R.style.CenterConfirmDialog);
        this.clickListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_confirm_delete);
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
                // Dismissal comes after the callback, so the listener still runs while the dialog
                // is showing.
                dismiss();
            }
        });
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
        }
        setCancelable(true);
        // The back key can close the dialog, but a tap outside it does not.
        setCanceledOnTouchOutside(false);
    }
}
