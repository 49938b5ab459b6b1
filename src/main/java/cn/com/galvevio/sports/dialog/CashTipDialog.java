/*
 * Shows a centered, full-width tip with an image and styled text, then closes itself two seconds
 * after showAndAutoDismiss is called. The image resource and text are held from construction and
 * bound to the layout in onCreate. The back key and outside touches cannot close it, so only the
 * timer or a caller's own dismiss ends it.
 */
package cn.com.galvevio.sports.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Spanned;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.com.galvevio.sports.R;

import java.util.Timer;
import java.util.TimerTask;

public class CashTipDialog extends Dialog {
    private Spanned tipText;
    private int imageRes;

    public CashTipDialog(@NonNull Context context, int imageRes, Spanned tipText) {
        super(context, R.style.HongbaoDialog);
        this.imageRes = imageRes;
        this.tipText = tipText;
    }

    public void showAndAutoDismiss() {
        show();

        // Each call makes a fresh Timer that runs the task once, on its own thread, after 2000 ms.
        // Cancelling the timer inside the task lets that thread finish once the tip is gone.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                dismiss();
                timer.cancel();
            }
        }, 2000);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setCanceledOnTouchOutside(false);

        if (getWindow() != null) {
            getWindow().setGravity(Gravity.CENTER);
            WindowManager.LayoutParams windowAttr = getWindow().getAttributes();
            getWindow().getDecorView().setPadding(0, 0, 0, 0);
            windowAttr.width = ViewGroup.LayoutParams.MATCH_PARENT;
            windowAttr.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            getWindow().setAttributes(windowAttr);
        }

        setContentView(R.layout.layout_event_float_window);

        ((ImageView) findViewById(R.id.iv_cash_tip)).setImageDrawable(getContext().getResources()
                .getDrawable(imageRes));

        ((TextView) findViewById(R.id.tv_first_tip)).setText(tipText);

        setCancelable(false);
    }
}
