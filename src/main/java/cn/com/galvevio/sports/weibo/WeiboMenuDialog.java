/*
 * Bottom-sheet menu dialog with text size, spam and cancel actions. onCreate inflates the layout,
 * configures the window and sizes a screen-wide 169dp background bitmap. It also wires a
 * drag-to-dismiss gesture on the control area. All three buttons go to the single listener passed
 * to the constructor, which receives the clicked view.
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

import cn.com.galvevio.sports.R;

import com.base.util.BitmapUtil;
import com.base.util.ScreenUtils;
import com.lorlator.util.UIUtils;

public class WeiboMenuDialog extends Dialog {

    private View.OnClickListener clickListener;
    private LinearLayout menuList;
    private ImageView menuBackground;
    private FrameLayout controlLayout;
    private TextView textSizeButton;
    private TextView spamButton;
    private TextView cancelButton;

    public WeiboMenuDialog(@NonNull Context context, View.OnClickListener listener) {
        super(context, R.style.LoginRegisterWeiboDialog);
        this.clickListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_weibo_menu);
        setupWindow();

        menuBackground = findViewById(R.id.iv_menu_bg);
        menuList = findViewById(R.id.ll_menus);
        controlLayout = findViewById(R.id.layout_control);
        textSizeButton = findViewById(R.id.tv_action_text_size);
        spamButton = findViewById(R.id.tv_action_spam);
        cancelButton = findViewById(R.id.tv_cancel);

        // The background view is sized to full screen width by 169dp before the bitmap is created,
        // so the generated bitmap has the same size as the view.
        ViewGroup.LayoutParams background = menuBackground.getLayoutParams();
        background.width = ScreenUtils.getScreenWidth(getContext());
        background.height = UIUtils.dp2px(169f);

        menuBackground.setLayoutParams(background);
        Bitmap bitmap = BitmapUtil.createBitmap(background.width, background.height, Color.parseColor("#faf8f8f8"));
        bitmap = BitmapUtil.clip(bitmap, 20, 3);
        menuBackground.setImageBitmap(bitmap);

        // dragging the control area moves the menu down; past the threshold the dialog closes
        controlLayout.setOnTouchListener(new View.OnTouchListener() {

            // Raw screen Y of the first touch; dy in ACTION_MOVE is measured from it, and it is
            // reset to 0 on release.
            int y;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();

                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        int top = menuBackground.getTop();
                        int bottom = menuBackground.getBottom();

                        y = (int) event.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Dragging down shifts the background by dy and scrolls the menu list by
                        // -dy, so both follow the finger. With the 169dp background and the 80dp
                        // threshold, a drag of 89dp or more dismisses the dialog; a 40dp drag just
                        // moves the panel down 40dp. Dragging upward gives a negative dy and snaps
                        // both back to rest.
                        int dy = (int) event.getRawY() - y;
                        int threshold = UIUtils.dp2px(80f);
                        if (dy >= 0 && dy < menuBackground.getHeight() - threshold) {
                            menuBackground.layout(0, dy, menuBackground.getWidth(), menuBackground.getHeight() + dy);
                            menuList.scrollTo(0, -dy);
                        } else if (dy >= menuBackground.getHeight() - threshold) {
                            dismiss();
                        } else {
                            menuBackground.layout(0, 0, menuBackground.getWidth(), menuBackground.getHeight());
                            menuList.scrollTo(0, 0);
                        }
                        break;
                    // Releasing short of the threshold puts the panel back in its resting
                    // position.
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        y = 0;
                        menuBackground.layout(0, 0, menuBackground.getWidth(), menuBackground.getHeight());
                        menuList.scrollTo(0, 0);
                        break;
                }

                // Consuming every event, including DOWN, keeps the MOVE and UP events of the
                // gesture coming to this view, which the drag tracking depends on.
                return true;
            }
        });

        textSizeButton.setOnClickListener(clickListener);
        spamButton.setOnClickListener(clickListener);
        cancelButton.setOnClickListener(clickListener);
    }

    /**
     * Anchors the window to the bottom and removes decor padding. It also sets full-width,
     * wrap-height params so the sheet spans the screen edge to edge, with a 40% dim behind it.
     */
    private void setupWindow() {
        Window window = getWindow();
        if (null != window) {
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.share_dialog_push_bottom);
            WindowManager.LayoutParams params = window.getAttributes();

            window.getDecorView().setPadding(0, 0, 0, 0);
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.y = 0;
            params.dimAmount = 0.4f;
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setAttributes(params);
        }
    }
}
