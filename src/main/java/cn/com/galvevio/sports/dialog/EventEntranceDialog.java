/*
 * Shows a full-width, centred event popup made of a remotely loaded image, optional hint text and
 * a close button. The close button and hint get their visibility only once Glide finishes the
 * image load, whether it succeeds or fails. Tapping the image routes to the event target and
 * dismisses: for one event id it tries jumpUrl through ARouter and then fallbackUrl; for any other
 * id it opens jumpUrl as a web page. Back-key and outside taps are disabled, and both the web path
 * and closing store eventId under "lastEventId".
 */
package cn.com.galvevio.sports.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.stat.LogReporter;
import cn.com.galvevio.sports.utils.AppNavigator;

import com.selvolia.ARouter;
import com.base.util.SharedPreferencesUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * @ClassName: EventEntranceDialog
 * @Description: 活动入口
 */
public class EventEntranceDialog extends Dialog {

    private String imageUrl;
    private String hintText;
    private String jumpUrl;
    private String fallbackUrl;
    private String eventId;

    /**
     * Only stores the arguments: content becomes hintText, url becomes jumpUrl, url2 becomes
     * fallbackUrl and event becomes eventId. The views are looked up in onCreate.
     */
    public EventEntranceDialog(@NonNull Context context, String imageUrl, String content, String url, String url2, String event) {
        super(context, R.style.NotificationDialog);
        this.imageUrl = imageUrl;
        hintText = content;
        jumpUrl = url;
        fallbackUrl = url2;
        eventId = event;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(false);
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.CENTER); //设置窗口弹出位置
            WindowManager.LayoutParams a = getWindow().getAttributes();
            getWindow().getDecorView().setPadding(0, 0, 0, 0);
            a.width = WindowManager.LayoutParams.MATCH_PARENT;
            a.height = WindowManager.LayoutParams.WRAP_CONTENT;
            getWindow().setAttributes(a);
        }
        setContentView(R.layout.main_event_entrance);

        ImageView logo = findViewById(R.id.iv_event_logo);
        TextView hint = findViewById(R.id.tv_event_hint);
        ImageView close = findViewById(R.id.iv_notification_close);


        // Skips the load when the context is an Activity that is already destroyed. isDestroyed
        // exists only from API 17, so on older versions the load always runs. When the load is
        // skipped, neither callback runs, so the close and hint visibility changes never happen.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1
                || !(getContext() instanceof Activity)
                || !((Activity) getContext()).isDestroyed()) {
            Glide.with(getContext()).asBitmap().load(imageUrl).listener(new RequestListener<Bitmap>() {
                // Both callbacks do the same work. Returning false leaves Glide's default handling
                // in place, so the bitmap, or any error drawable, still goes into logo.
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                    close.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(hintText)) {
                        hint.setVisibility(View.VISIBLE);
                    } else {
                        hint.setVisibility(View.GONE);
                    }
                    return false;
                }

                @Override
                public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                    close.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(hintText)) {
                        hint.setVisibility(View.VISIBLE);
                    } else {
                        hint.setVisibility(View.GONE);
                    }
                    return false;
                }
            }).into(logo);
        }

        if (!TextUtils.isEmpty(hintText)) {
            hint.setText(hintText);
        }


        logo.setOnClickListener(v -> {
            // Only this event id goes through ARouter. The fallback is tried when the first jump
            // returns false and fallbackUrl is non-empty. This branch does not record lastEventId.
            if ("22wog_jika".equals(eventId)) {
                boolean result = ARouter.jump(getContext(),jumpUrl);
                if (!result && !TextUtils.isEmpty(fallbackUrl)) {
                    ARouter.jump(getContext(),fallbackUrl);
                }
            } else {
                AppNavigator.openWebDetailEncoded(getContext(), jumpUrl);
                SharedPreferencesUtil.put(getContext(), "lastEventId", eventId);
            }
            // Reported for both branches, before the dialog is dismissed.
            LogReporter.reportClick("CL_entrance_popup");
            dismiss();
        });

        close.setOnClickListener(v -> {
            dismiss();
            // Closing stores eventId the same way the web branch does, so either action leaves
            // this event's id as the saved "lastEventId".
            SharedPreferencesUtil.put(getContext(), "lastEventId", eventId);
        });
        setCancelable(false);

    }


}
