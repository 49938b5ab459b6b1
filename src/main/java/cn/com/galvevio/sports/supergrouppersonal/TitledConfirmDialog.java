/*
 * A centered confirmation dialog built from its own layout. Cancel only closes it, while confirm
 * calls the listener given at construction when that listener is non-null, then closes. Everything
 * is wired in onCreate when the dialog is first created.
 */
package cn.com.galvevio.sports.supergrouppersonal;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.sina.wbsupergroup.main.R;

public class TitledConfirmDialog extends Dialog {

    private View.OnClickListener confirmListener;

    public TitledConfirmDialog(Context context, View.OnClickListener confirmListener) {
        super(context, R.style.CenterConfirmDialog);
        this.confirmListener = confirmListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_confirm);
        TextView titleView = findViewById(R.id.tv_title);
        // The layout must contain tv_confirm, or the setOnClickListener call below throws a
        // NullPointerException.
        TextView confirmView = findViewById(R.id.tv_confirm);
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener is allowed, and confirm then behaves like cancel.
                if (confirmListener != null) confirmListener.onClick(v);
                dismiss();
            }
        });
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
        }
        // Back-key cancel stays enabled while outside taps are ignored, so leaving needs an
        // explicit action.
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }
}
