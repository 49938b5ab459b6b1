/*
 * Shows a centred promotion dialog with a message, a remote image and an action button that opens
 * a scheme through ARouter. Both the action button and the close button go through dismiss, which
 * runs the DismissCallback after closing, so the caller learns when the dialog is gone. Tapping
 * outside does not close it.
 */
package cn.com.galvevio.sports.promotion;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.com.galvevio.sports.R;

import com.selvolia.ARouter;
import com.base.util.DensityUtil;
import com.base.util.ShadowHelper;
import com.bumptech.glide.Glide;

/**
 * Content strings are fixed at construction, and onCreate binds them to the layout when the dialog
 * is first shown.
 */
public class ActiveDialog extends Dialog {

    private String message = "";
    private String imageUrl = "";
    private String buttonText = "";
    private String scheme = "";
    private DismissCallback listener;

    public ActiveDialog(@NonNull Context context,
                        String message,
                        String imageUrl,
                        String buttonText,
                        String scheme,
                        DismissCallback listener) {
        super(context, R.style.NotificationDialog);
        this.message = message;
        this.imageUrl = imageUrl;
        this.buttonText = buttonText;
        this.scheme = scheme;
        this.listener = listener;
    }

    /**
     * The listener runs after super.dismiss on each call and is not cleared, so calling dismiss
     * twice notifies twice.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (listener != null) {
            listener.onDismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(false);
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.CENTER);
        }
        setContentView(R.layout.dialog_active);

        // A shadow width of 6 dp and a corner radius of 20 dp are converted to pixels for
        // ShadowHelper.
        final int shadowWidth = DensityUtil.dp2px(getContext() , 6);
        final int radius = DensityUtil.dp2px(getContext() , 20);

        ((TextView)findViewById(R.id.tv_message)).setText(message);

        final ImageView ivIcon = (ImageView) findViewById(R.id.iv_icon);
        // Glide refuses loads for a destroyed Activity, so the image is skipped when the dialog's
        // context is one. The isDestroyed call needs API 17 (JELLY_BEAN_MR1), hence the version
        // guard.
        boolean canLoad = ivIcon != null && getContext() != null;
        if (canLoad && getContext() instanceof Activity && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && ((Activity) getContext()).isDestroyed()) {
            //如果当前的context是一个被销毁的activity，则不继续加载图片
            canLoad = false;
        }
        if (canLoad) {
            Glide.with(getContext()).load(imageUrl).into(ivIcon);
        }

        final TextView tvOpen = (TextView) findViewById(R.id.tv_open);
        tvOpen.setText(buttonText);
        ShadowHelper.with(tvOpen)
                .setColor(new int[]{Color.parseColor("#FFFF4E49"), Color.parseColor("#FFFF3934")})
                .setRadius(radius)
                .setShadowColor(Color.parseColor("#7AFF3934"))
                .setShadowWidth(shadowWidth)
                .setType(1)
                .show();
        tvOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The scheme is opened with the button's context before dismiss, so the callback
                // fires after the jump call returns.
                ARouter.jump(v.getContext(), scheme);
                ActiveDialog.this.dismiss();
            }
        });
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
