/*
 * Shows a bottom-anchored dialog with two options and a cancel entry over a rounded translucent
 * background, which the user can drag down to close. All three entries forward clicks to the
 * listener passed in, so the caller tells them apart by view and decides whether to dismiss. The
 * drag handle moves the background image and scrolls the content together so both follow the
 * finger. The window setup dims whatever lies behind the dialog.
 */
package cn.com.galvevio.sports.weibo;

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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.com.galvevio.sports.utils.UiUtils;

import com.base.util.BitmapUtils2;
import com.base.util.ScreenUtils;
import com.sina.wbsupergroup.main.R;

public class WeiboBottomDialog extends Dialog {

    private TextView firstOption;
    private TextView secondOption;
    private TextView cancelButton;
    private ImageView backgroundImage;
    private LinearLayout contentLayout;
    private FrameLayout dragLayout;

    /**
     * Shared by all three entries; stored by the constructor and attached at the end of onCreate.
     */
    private View.OnClickListener clickListener;

    public WeiboBottomDialog(@NonNull Context context, View.OnClickListener listener) {
        super(context, R.style.CombineDialogStyle);
        this.clickListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scn_dialog_layout_weibo_bottom);
        setupWindow();

        backgroundImage = findViewById(R.id.iv_dialog_bg);
        contentLayout = findViewById(R.id.ll_dialog_content);
        dragLayout = findViewById(R.id.fl_drag);

        firstOption = findViewById(R.id.tv_delete);
        secondOption = findViewById(R.id.tv_label);
        cancelButton = findViewById(R.id.tv_cancel);

        // The background view is sized to full screen width and 169dp, and the bitmap drawn below
        // uses the same numbers, so image and view match.
        ViewGroup.LayoutParams layoutParams = backgroundImage.getLayoutParams();
        layoutParams.width = ScreenUtils.getScreenWidth(getContext());
        layoutParams.height = UiUtils.dp2px(169f);
        backgroundImage.setLayoutParams(layoutParams);

        int radius = 20;
        int colorBg = Color.parseColor("#faf8f8f8");
        // Fills a bitmap of that size with the translucent color, then rounds its corners with
        // radius 20.
        Bitmap bgBitmap = BitmapUtils2.roundCornersMasked(BitmapUtils2.createColorBitmap(layoutParams.width, layoutParams.height, colorBg), radius, 3);
        backgroundImage.setImageBitmap(bgBitmap);

        dragLayout.setOnTouchListener(new View.OnTouchListener() {

            // Raw screen Y of the press; each move measures its offset from this value.
            int mY = 0;
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        final int top  = backgroundImage.getTop(),bottom = backgroundImage.getBottom();
                        mY = (int) event.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        final int cY =(int) event.getRawY()
                                ;
                        int offset = cY-mY;
                        int maxOffset = UiUtils.dp2px(80f);
                        // A downward drag shorter than the image height minus 80dp moves both
                        // views by the offset; with a 169dp image that range is 89dp. Dragging
                        // that far or farther dismisses the dialog, and dragging upward snaps back
                        // to rest.
                        if (offset>= 0 && offset <backgroundImage.getHeight()-maxOffset) {
                            final int newtop = offset,newBottom = newtop + backgroundImage.getHeight();
                            backgroundImage.layout(0,newtop,backgroundImage.getWidth(),newBottom);
                            // scrollTo with a negative y shifts the content down by the same
                            // amount the image moved.
                            contentLayout.scrollTo(0,-newtop);
                        } else if (offset >= backgroundImage.getHeight() - maxOffset) {
                            dismiss();
                        } else {
                            backgroundImage.layout(0,0,backgroundImage.getWidth(),backgroundImage.getHeight());
                            contentLayout.scrollTo(0,0);
                        }

                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // Releasing or cancelling before the dismiss threshold restores the rest
                        // position.
                        mY = 0;
                        backgroundImage.layout(0,0,backgroundImage.getWidth(),backgroundImage.getHeight());
                        contentLayout.scrollTo(0,0);
                        break;
                }
                // Consuming every event keeps the whole drag sequence coming to this listener.
                return true;
            }
        });

        firstOption.setOnClickListener(clickListener);
        secondOption.setOnClickListener(clickListener);
        cancelButton.setOnClickListener(clickListener);
    }

    private void setupWindow() {
        Window window = getWindow();
        if (null != window) {
            // Bottom gravity, zero decor padding and MATCH_PARENT width pin the dialog edge to
            // edge at the screen bottom. dimAmount 0.4 takes effect because FLAG_DIM_BEHIND is
            // added.
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.WeiboMenuAnimation);
            WindowManager.LayoutParams wlp = window.getAttributes();

            window.getDecorView().setPadding(0, 0, 0, 0);

            wlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            wlp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            wlp.y = 0;
            wlp.dimAmount = 0.4f;

            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setAttributes(wlp);
        }
    }

}
