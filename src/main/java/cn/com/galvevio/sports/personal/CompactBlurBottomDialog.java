/*
 * Shows a compact bottom sheet with two action items and a cancel button over a rounded, tinted
 * backdrop image. onCreate inflates its layout, applies the window settings, sizes and paints the
 * backdrop, then attaches a drag handler and click handlers. A downward drag on the bar slides the
 * backdrop and the content together and dismisses past a threshold; letting go snaps them back.
 * Item taps notify the caller's listener, when set, and then close the dialog.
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
public class CompactBlurBottomDialog extends Dialog {

    private ImageView imageView;
    private View contentView;

    /**
     * Dismiss threshold in pixels: dragging down by the backdrop height minus this value or more
     * closes the dialog.
     */
    private int dragLimit;//拖拽到顶部的高度  关闭窗口的标示

    /**
     * Final and possibly null; a null listener leaves item taps doing nothing but dismiss.
     */
    private final View.OnClickListener clickListener;

    public CompactBlurBottomDialog(Context context, View.OnClickListener listener) {
        super(context, R.style.TransparentNoTitleDialog);
        this.clickListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_more_compact);
        setupWindow();
        dragLimit = DimenUtil.dpToPx(getContext(), 109);
        imageView = (ImageView) findViewById(R.id.mcbd_iv_blur);
        contentView = findViewById(R.id.content);
        View bar = findViewById(R.id.bar);
        View item1 = findViewById(R.id.tv_compact_item1);
        View item2 = findViewById(R.id.tv_sheet_item2);

        // The backdrop is shorter than in the three-item dialog, built from two dp values
        // converted separately and added in pixels.
        int height = DimenUtil.dpToPx(getContext(), 124) + DimenUtil.dpToPx(getContext(), 45.5f);
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.width = ScreenUtils.getScreenWidth(getContext());
        layoutParams.height = height;
        imageView.setLayoutParams(layoutParams);
        Bitmap bitmap = BitmapUtils2.createColorBitmap(layoutParams.width, layoutParams.height, Color.parseColor("#faf8f8f8"));
        // The corner-masked bitmap replaces the plain colour bitmap, which is not kept.
        bitmap = BitmapUtils2.roundCornersMasked(bitmap, 20, 3);
        imageView.setImageBitmap(bitmap);
        bar.setOnTouchListener(new View.OnTouchListener() {
            // Holds the raw Y of the press, so each MOVE event measures its offset from the same
            // starting point.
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
                        // Whatever the drag reached, lifting or cancelling restores the backdrop
                        // position and content scroll to zero.
                        startY = 0;
                        imageView.layout(0, 0, imageView.getWidth(), imageView.getHeight());
                        contentView.scrollTo(0, 0);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int moveY = (int) event.getRawY();
                        // Offset grows as the finger moves down the screen and is negative when it
                        // moves up past the press point.
                        int offset = moveY - startY;

                        // Example: with a backdrop 500 px tall and dragLimit 200 px, offsets 0 to
                        // 299 slide both views, 300 or more dismisses, and negative offsets reset
                        // them.
                        if (offset >= 0 && offset < imageView.getHeight() - dragLimit) {
                            imageView.layout(0, offset, imageView.getWidth(), imageView.getHeight() + offset);
                            // Scrolling by minus offset pushes the content down so it stays
                            // aligned with the moved backdrop.
                            contentView.scrollTo(0, -offset);
                        } else if (offset >= imageView.getHeight() - dragLimit) {
                            dismiss();
                        } else {
                            imageView.layout(0, 0, imageView.getWidth(), imageView.getHeight());
                            contentView.scrollTo(0, 0);

                        }
                        break;
                }
                // Returning true for DOWN is what lets this bar receive the later MOVE and UP
                // events of the gesture.
                return true;
            }
        });

        // The listener receives the tapped view itself, so it can tell the two items apart.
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
        // Cancel closes the dialog without notifying the listener.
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
        // With no window, the dialog keeps its theme's window settings untouched.
        if (window == null) {
            return;
        }

        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.share_dialog_push_bottom);// 添加动画
        WindowManager.LayoutParams lp = window.getAttributes();
        // Zero decor padding lets the full-width layout span the screen.
        window.getDecorView().setPadding(0, 0, 0, 0);
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 设置宽度充满屏幕
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Unlike the three-item dialog, no dim amount or dim-behind flag is set here.
        lp.y = 0;
        window.setAttributes(lp);
    }

}
