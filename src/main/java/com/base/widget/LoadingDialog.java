/*
 * Shows a loading dialog built from a layout with a spinning view, an optional message, and a
 * rounded background whose size depends on whether a message is shown. setMessage sets the text
 * and the size, then starts the spinner. dismiss stops the spinner, and tapping the root layout
 * dismisses the dialog.
 */
package com.base.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.base.R;

import com.base.util.DimenUtil;
import com.base.widget.round.RoundImageView;

/**
 * desc: 转圈圈loading
 */
public class LoadingDialog extends Dialog {

    private SportLoadingView loadingView;
    private TextView messageView;
    private RoundImageView backgroundView;
    private int baseSize;
    private int largeSize;

    public LoadingDialog(Context context) {
        super(context, R.style.AlertDialogStyle);
        initView(context);
    }


    private void initView(Context context) {
        // Both sizes are converted to pixels once, here, so setMessage can switch between them
        // without a Context.
        baseSize = DimenUtil.dpToPx(context, 68.0f);
        largeSize = DimenUtil.dpToPx(context, 92.0f);

        setContentView(R.layout.dialog_loading_layout);
        setCanceledOnTouchOutside(true);
        backgroundView = (RoundImageView) findViewById(R.id.rotate_bg);
        messageView = (TextView) findViewById(R.id.rotate_tv);
        loadingView = (SportLoadingView) findViewById(R.id.iv_rotate_loading);
        // A tap anywhere on the root layout closes the dialog, and through dismiss this also stops
        // the animation.
        findViewById(R.id.layout_rotate_loading).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowing()) {
                    dismiss();
                }
            }
        });
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.CENTER);
        }
    }

    @Override
    public void dismiss() {
        // The spinner is stopped after the window goes away; stopLoading checks isStart, so
        // repeated dismiss calls do not call stop twice.
        super.dismiss();
        stopLoading();
    }

    public LoadingDialog setCancellable(boolean isCancellable) {
        setCancelable(!isCancellable);
        setCanceledOnTouchOutside(!isCancellable);
        return this;
    }


    public LoadingDialog setMessage(String message) {
        // Stopping first means the start call at the end begins the animation again each time the
        // message is set.
        stopLoading();

        if (messageView != null) {
            if (TextUtils.isEmpty(message)) {
                messageView.setVisibility(View.GONE);
                //根据消息的有无，设置不同的背景大小
                ViewGroup.LayoutParams layoutParams = backgroundView.getLayoutParams();

                layoutParams.width = baseSize;
                layoutParams.height = baseSize;
            } else {
                messageView.setVisibility(View.VISIBLE);
                messageView.setText(message);

                //带消息的背景比较大，所以需要重新设置大小
                ViewGroup.LayoutParams layoutParams = backgroundView.getLayoutParams();
                layoutParams.width = largeSize;
                layoutParams.height = largeSize;

            }
        }
        loadingView.start();
        return this;
    }

    private void stopLoading() {
        if (loadingView.isStart()) {
            loadingView.stop();
        }
    }
}
