/*
 * Shows a full-width ad image loaded from a URL, which opens a web page when tapped, plus a close
 * icon. Glide's listener sizes the image and reveals the close icon once loading ends. Both the
 * tap path and the close path dismiss the dialog and store the ad's event id under the key
 * lastEventId through ChannelUtils.
 */
package cn.com.galvevio.sports.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.com.galvevio.sports.stat.SimaManager;
import cn.com.galvevio.sports.glide.GlideHelper;
import cn.com.galvevio.sports.utils.AppNavigator;

import com.base.util.ChannelUtils;
import com.base.util.DimenUtil;
import com.base.util.ScreenUtils;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.sina.wbsupergroup.main.R;

/**
 * @description 图片广告框
 */
public class ImageAdDialog extends Dialog {

    private String imageUrl;
    private String jumpUrl;
    private String eventId;

    public ImageAdDialog(@NonNull Context context, String imageUrl, String jumpUrl, String eventId) {
        super(context, R.style.TransparentDimDialog);
        this.imageUrl = imageUrl;
        this.jumpUrl = jumpUrl;
        this.eventId = eventId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setCanceledOnTouchOutside(false);
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.CENTER);
            // Zeroing the decor padding and setting the width to MATCH_PARENT lets the dialog span
            // the whole screen width, while the height follows the content.
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            getWindow().getDecorView().setPadding(0, 0, 0, 0);
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            getWindow().setAttributes(lp);
        }

        // Views are looked up after setContentView, since findViewById returns null before a
        // layout is set.
        setContentView(R.layout.main_image_ad_dialog);
        final ImageView imageView = findViewById(R.id.iv_dialog);
        final ImageView closeBtn = findViewById(R.id.img_close_dialog);

        //加载图片并设置长宽
        GlideHelper.withContext(getContext()).asBitmap().load(imageUrl).listener(new RequestListener<Bitmap>() {
            // Returning false leaves failure handling to Glide. The close icon is made visible
            // on failure as well as on success, so the dialog can always be closed.
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                closeBtn.setVisibility(View.VISIBLE);
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                // A null bitmap leaves the image size and the close icon as the layout set them.
                if (resource != null) {
                    ViewGroup.LayoutParams lp = imageView.getLayoutParams();
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    // Width is the screen width less 55dp, and height is width times 37/32 in
                    // integer math. For example, on a 1080 px screen where dpToPx gives 165 for
                    // 55dp, the width is 915 px and the height is 915 * 37 / 32 = 1057 px.
                    lp.width = ScreenUtils.getScreenWidth(imageView.getContext()) - DimenUtil.dpToPx(getContext(), 55);
                    lp.height = lp.width * 37 / 32;
                    imageView.setLayoutParams(lp);
                    closeBtn.setVisibility(View.VISIBLE);
                }
                return false;
            }
        }).into(imageView);

        //处理图片点击
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On every tap the page opens, the click event is logged, the dialog is dismissed
                // and the event id is saved, in that order.
                AppNavigator.openWebDetail(getContext(), jumpUrl);

                SimaManager.getInstance().sendDebugEvent("CL_entrance_popup", "custom", "CLICK", "", "", "sportsapp");
                dismiss();
                ChannelUtils.putString(getContext(), "lastEventId", eventId);
            }
        });

        //处理关闭
        findViewById(R.id.img_close_dialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                ChannelUtils.putString(getContext(), "lastEventId", eventId);
            }
        });

        // The back key cannot close the dialog, so only the close icon or a tap on the image
        // dismisses it.
        setCancelable(false);
    }
}
