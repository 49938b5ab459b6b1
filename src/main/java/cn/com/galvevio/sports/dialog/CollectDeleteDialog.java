/*
 * Asks the user to confirm deleting a given number of collected items, with the count formatted
 * into the collect_delete message. Confirm runs the caller's listener and then closes; cancel only
 * closes.
 */
package cn.com.galvevio.sports.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import cn.com.galvevio.sports.R;

import com.lorlator.util.UIUtils;

public class CollectDeleteDialog extends Dialog {

    private View.OnClickListener confirmListener;
    private TextView messageView;
    private int deleteCount;

    public CollectDeleteDialog(Context context, int count, View.OnClickListener confirmListener) {
        super(context, R.style.ablsdk_AlertDialogStyle);
        this.confirmListener = confirmListener;
        this.deleteCount = count;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_history_delete);

        messageView = findViewById(R.id.tv_history_delete_msg);
        // String.format fills the resource's format specifier with deleteCount, so a count of 3
        // appears as 3 in the message.
        messageView.setText(String.format(UIUtils.getString(R.string.collect_delete_msg), deleteCount));

        findViewById(R.id.tv_park_delete_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.tv_park_delete_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismiss. With a null listener the button just closes
                // the dialog.
                if (confirmListener != null) {
                    confirmListener.onClick(v);
                }
                dismiss();
            }
        });

        Window mWindow = getWindow();
        if (mWindow != null) {
            mWindow.setGravity(Gravity.CENTER);
        }

        // The back key closes it, but a touch outside does not.
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }
}
