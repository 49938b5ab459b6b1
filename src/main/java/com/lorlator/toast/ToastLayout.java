/*
 * Root view of one toast, holding a horizontal text layout and a vertical icon-plus-text layout
 * that SportsToast shows or hides by style. It looks up its children after inflation and can
 * swallow all touches while it covers the container.
 */
package com.lorlator.toast;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorlator.R;

public class ToastLayout extends RelativeLayout {

    private TextView messageViewHorizontal;
    private TextView messageViewVertical;
    private ImageView iconViewVertical;
    private boolean interceptTouchEvent;

    public ToastLayout(@NonNull Context context) {
        super(context);
    }

    public ToastLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TextView getMessageViewVertical() {
        return messageViewVertical;
    }

    private LinearLayout layoutHorizontal;//横向layout

    private LinearLayout layoutVertical;//竖向layout
    public LinearLayout getLayoutHorizontal() {
        return layoutHorizontal;
    }

    public LinearLayout getLayoutVertical() {
        return layoutVertical;
    }

    public TextView getMessageViewHorizontal() {
        return messageViewHorizontal;
    }

    public ImageView getIconViewVertical() {
        return iconViewVertical;
    }

    /**
     * The child views exist only after inflation, so the getters return them only once this has
     * run.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        layoutHorizontal = findViewById(R.id.toast_horizontal_layout);
        messageViewHorizontal = findViewById(R.id.toast_text);

        layoutVertical = findViewById(R.id.toast_vertical_layout);
        messageViewVertical = findViewById(R.id.toast_text_vertical);

        iconViewVertical = findViewById(R.id.toast_icon_vertical);
    }

    /**
     * Returning true keeps touches from the children, and with onTouchEvent also returning true
     * the full-size overlay consumes them, so views underneath get nothing; false lets events pass
     * through.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return interceptTouchEvent;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return interceptTouchEvent;
    }

    public void setInterceptTouchEvent(boolean interceptTouchEvent) {
        this.interceptTouchEvent = interceptTouchEvent;
    }
}
