/*
 * Shows a bottom-anchored menu with a follow/unfollow toggle and a cancel item, which the user can
 * also close by dragging it downward. onCreate inflates the layout, places the window through
 * setupWindow, sizes a background bitmap to the screen width, then installs a touch listener that
 * moves the background and the menu list together and dismisses past a threshold. The toggle's
 * label comes from the subscribed flag, and its click goes to the caller's listener before the
 * dialog closes.
 */
package cn.com.galvevio.sports.supergrouppersonal;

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
import android.widget.TextView;

import cn.com.galvevio.sports.R;

import com.base.util.BitmapUtil;
import com.base.util.DensityUtil;
import com.base.util.ScreenUtils;

/**
 * 看点底部菜单弹框（关注 / 取消关注）
 */
public class KandianMenuDialog extends Dialog {
    private ImageView menuBg;
    private View menusLayout;
    private int dismissOffset;
    /**
     * Caller's handler for the toggle; may be null, in which case tapping the toggle only
     * dismisses.
     */
    private View.OnClickListener cancelListener;
    private boolean subscribed;

    public KandianMenuDialog(Context context, boolean subscribed, View.OnClickListener listener) {
        super(context, R.style.LoginRegisterWeiboDialog);
        cancelListener = listener;
        this.subscribed = subscribed;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_supergroup_kandian_menu);
        setupWindow();

        // Together with the 124dp background below, the drag that dismisses is 124dp minus 109dp,
        // about 15dp downward.
        dismissOffset = DensityUtil.dp2px(getContext(), 109);

        menuBg = (ImageView) findViewById(R.id.iv_menu_bg);
        menusLayout = findViewById(R.id.ll_menus);
        final View layoutControl = findViewById(R.id.layout_control);

        TextView tvSubscribeCancel = (TextView) findViewById(R.id.tv_subscribe_cancel);
        if (subscribed) {
            tvSubscribeCancel.setText("取消关注");
        } else {
            tvSubscribeCancel.setText("关注");
        }

        int bgHeight = DensityUtil.dp2px(getContext(), 124);

        ViewGroup.LayoutParams lp = menuBg.getLayoutParams();
        lp.width = ScreenUtils.getScreenWidth(getContext());
        lp.height = bgHeight;
        menuBg.setLayoutParams(lp);

        // The bitmap is built at the size just assigned to the ImageView, so it matches the view's
        // bounds.
        Bitmap bg = BitmapUtil.createBitmap(lp.width, lp.height, Color.parseColor("#faf8f8f8"));
        bg = BitmapUtil.clip(bg, 20, 3);
        menuBg.setImageBitmap(bg);

        // 下拉拖动菜单，超过阈值时关闭弹框
        layoutControl.setOnTouchListener(new View.OnTouchListener() {

            int startY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        int top = menuBg.getTop();
                        int bottom = menuBg.getBottom();
                        // Raw screen coordinates keep the measured distance independent of the
                        // background being relaid out during the drag.
                        startY = (int) event.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int current = (int) event.getRawY();
                        int offset = current - startY;
                        // Example at density 2: the background is 248px and dismissOffset 218px,
                        // so drags of 0 to 29px move the views, 30px or more dismisses, and any
                        // upward (negative) drag snaps them back.
                        if (offset >= 0 && offset < menuBg.getHeight() - dismissOffset) {
                            menuBg.layout(0, offset, menuBg.getWidth(), offset + menuBg.getHeight());
                            // scrollTo with a negative y shifts the menu content down by offset
                            // pixels, keeping it aligned with the moved background.
                            menusLayout.scrollTo(0, -offset);
                        } else if (offset >= menuBg.getHeight() - dismissOffset) {
                            dismiss();
                        } else {
                            menuBg.layout(0, 0, menuBg.getWidth(), menuBg.getHeight());
                            menusLayout.scrollTo(0, 0);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // Releasing or cancelling always restores both views, so a drag short of
                        // the threshold never leaves the menu displaced.
                        startY = 0;
                        menuBg.layout(0, 0, menuBg.getWidth(), menuBg.getHeight());
                        menusLayout.scrollTo(0, 0);
                        break;
                }
                // Consuming every event, including DOWN, keeps the later MOVE and UP events of the
                // gesture coming to this listener.
                return true;
            }
        });

        tvSubscribeCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clicked TextView is handed on, then the dialog closes whether or not a
                // listener was given.
                if (cancelListener != null) {
                    cancelListener.onClick(v);
                }
                dismiss();
            }
        });

        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void setupWindow() {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.share_dialog_push_bottom);
        WindowManager.LayoutParams lp = window.getAttributes();
        final View view = window.getDecorView();
        // Clearing the decor padding lets the MATCH_PARENT width reach the screen edges.
        view.setPadding(0, 0, 0, 0);
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.y = 0;
        window.setAttributes(lp);
    }
}
