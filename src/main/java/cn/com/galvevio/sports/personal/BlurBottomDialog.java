/*
 * Shows a bottom sheet dialog with three action items and a cancel button over a rounded, tinted
 * image backdrop. onCreate inflates the layout, styles the window through setupWindow, sizes and
 * paints the backdrop, then wires a drag handle and the click handlers. Dragging the bar down
 * moves the backdrop and scrolls the content by the same offset. Dragging far enough dismisses the
 * dialog, while releasing or dragging upward snaps both back. Every item tap goes to the caller's
 * listener, if there is one, and then dismisses.
 */
package cn.com.galvevio.sports.personal;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.base.util.BitmapUtils2;
import com.base.util.DimenUtil;
import com.base.util.ScreenUtils;
import com.sina.wbsupergroup.main.R;

/**
 *
 *          内容约束下的DialogView
 */
public class BlurBottomDialog extends Dialog {

    private ImageView imageView;
    private View contentView;

    /**
     * Pixel value set in onCreate; a drag dismisses once its downward offset reaches the backdrop
     * height minus this value.
     */
    private int dragLimit;//拖拽到顶部的高度  关闭窗口的标示

    /**
     * May be null, in which case item taps only dismiss the dialog.
     */
    private View.OnClickListener clickListener;

    public BlurBottomDialog(Context context, View.OnClickListener listener) {
        super(context, R.style.TransparentNoTitleDialog);
        this.clickListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_item_blur_bottom);
        setupWindow();
        // Converted once from dp, so the dismiss threshold keeps the same physical size across
        // screen densities.
        dragLimit = DimenUtil.dpToPx(getContext(), 109);
        imageView = (ImageView) findViewById(R.id.mcbd_iv_blur);
        contentView = findViewById(R.id.content);
        View bar = findViewById(R.id.bar);
        View item1 = findViewById(R.id.item_container1);
        View item2 = findViewById(R.id.item_container2);
        View item3 = findViewById(R.id.item_container3);

        // The backdrop height is the sum of two separately converted dp values, and its width is
        // the full screen width rather than the window width.
        int height = DimenUtil.dpToPx(getContext(), 169) + DimenUtil.dpToPx(getContext(), 45.5f);
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.width = ScreenUtils.getScreenWidth(getContext());
        layoutParams.height = height;
        imageView.setLayoutParams(layoutParams);
        // The backdrop is a solid-colour bitmap of exactly the size set above; the corner-masked
        // result then replaces it before it is shown.
        Bitmap bitmap = BitmapUtils2.createColorBitmap(layoutParams.width, layoutParams.height, Color.parseColor("#faf8f8f8"));
        bitmap = BitmapUtils2.roundCornersMasked(bitmap, 20, 3);
        imageView.setImageBitmap(bitmap);


        // startY lives in the listener, so it carries the raw screen Y of the latest press from
        // DOWN to the MOVE events that follow.
        bar.setOnTouchListener(new View.OnTouchListener() {
            int startY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        int top = imageView.getTop();
                        int bottom = imageView.getBottom();
                        startY = (int) event.getRawY();
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        // Release or cancel always puts the backdrop back at the origin and clears
                        // the content scroll, whatever the drag distance.
                        startY = 0;
                        imageView.layout(0, 0, imageView.getWidth(), imageView.getHeight());
                        contentView.scrollTo(0, 0);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int moveY = (int) event.getRawY();
                        // Raw screen coordinates are used because the bar does not move with the
                        // drag, so offset is the finger's travel since the press, positive
                        // downward.
                        int offset = moveY - startY;

                        // Example: with a 600 px backdrop and dragLimit 300 px, an offset of 250
                        // shifts both views down 250 px, an offset of 300 or more dismisses, and a
                        // negative offset resets them.
                        if (offset >= 0 && offset < imageView.getHeight() - dragLimit) {
                            imageView.layout(0, offset, imageView.getWidth(), imageView.getHeight() + offset);
                            // A negative scroll moves the content down, so it follows the backdrop
                            // by the same distance.
                            contentView.scrollTo(0, -offset);
                        } else if (offset >= imageView.getHeight() - dragLimit) {
                            dismiss();
                        } else {
                            imageView.layout(0, 0, imageView.getWidth(), imageView.getHeight());
                            contentView.scrollTo(0, 0);

                        }
                        break;
                }
                // Consuming every event, including DOWN, keeps the rest of the gesture's move and
                // up events coming to this bar.
                return true;
            }
        });

        // Each item passes its own container view to the listener before dismissing, so the
        // listener can tell the three items apart.
        item1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    clickListener.onClick(view);
                }
                dismiss();
            }
        });

        item2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    clickListener.onClick(view);
                }
                dismiss();
            }
        });

        item3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    clickListener.onClick(view);
                }
                dismiss();
            }
        });
        // Cancel only dismisses and never reaches the listener.
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    /**
     * 设置窗口属性
     */
    private void setupWindow() {
        Window window = getWindow();
        // Without a window, all of the settings below are skipped.
        if (window == null) {
            return;
        }

        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.share_dialog_push_bottom);// 添加动画
        WindowManager.LayoutParams lp = window.getAttributes();
        // Clearing the decor padding lets the MATCH_PARENT width reach both screen edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 设置宽度充满屏幕
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.y = 0;
        // The dim level only takes effect together with the FLAG_DIM_BEHIND flag added next.
        lp.dimAmount = 0.4f;
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(lp);
    }
}
