/*
 * Shows a bottom-anchored action menu whose items depend on two flags: attention reveals an
 * unfollow item and enlarges the background, and blocked picks which one of the two blacklist
 * items appears. onCreate sets up the window, computes the background height from those flags,
 * draws a matching bitmap, and installs a drag listener that moves the background and menu list
 * together and dismisses once the drag passes the background height minus dismissOffset. All three
 * action items forward to one caller listener and then close the dialog; the cancel item only
 * closes it.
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

import cn.com.galvevio.sports.R;

import com.base.util.BitmapUtil;
import com.base.util.DensityUtil;
import com.base.util.ScreenUtils;

/**
 * 超话个人主页底部菜单弹框
 */
public class SuperGroupMenuDialog extends Dialog {

    /**
     * When true, the unfollow item stays visible and the background grows by one row.
     */
    private boolean attention;
    /**
     * Chooses which of the two blacklist items is shown; exactly one of them is visible.
     */
    private boolean blocked;
    /**
     * Shared by all three action items; it receives the clicked view, so the caller can tell the
     * items apart by id.
     */
    private View.OnClickListener clickListener;
    private ImageView menuBg;
    private View menusLayout;
    private int dismissOffset;

    public SuperGroupMenuDialog(Context context, boolean attention, boolean blocked, View.OnClickListener listener) {
        super(context, R.style.LoginRegisterWeiboDialog);
        this.attention = attention;
        this.blocked = blocked;
        clickListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_supergroup_menu);
        setupWindow();

        dismissOffset = DensityUtil.dp2px(getContext(), 109);

        menuBg = (ImageView) findViewById(R.id.iv_menu_bg);
        menusLayout = findViewById(R.id.ll_menus);
        final View layoutControl = findViewById(R.id.layout_control);
        View tvAttentionCancel = findViewById(R.id.tv_attention_cancel);
        View vDivider = findViewById(R.id.v_divider);
        View tvBlacklistAdd = findViewById(R.id.tv_blacklist_add);
        View tvBlacklistCancel = findViewById(R.id.tv_blacklist_cancel);

        // The base 124dp fits the other items; following adds 45.5dp for one more row, giving
        // 169.5dp, which also raises the drag needed to dismiss from about 15dp to about 60.5dp.
        int bgHeight = DensityUtil.dp2px(getContext(), 124);
        if (attention) {
            tvAttentionCancel.setVisibility(View.VISIBLE);
            bgHeight += DensityUtil.dip2px(getContext(), 45.5f);
        } else {
            tvAttentionCancel.setVisibility(View.GONE);
            // The divider is touched only here, so when following it keeps whatever visibility the
            // layout gives it.
            vDivider.setVisibility(View.GONE);
        }

        if (blocked) {
            tvBlacklistAdd.setVisibility(View.GONE);
            tvBlacklistCancel.setVisibility(View.VISIBLE);
        } else {
            tvBlacklistAdd.setVisibility(View.VISIBLE);
            tvBlacklistCancel.setVisibility(View.GONE);
        }

        ViewGroup.LayoutParams lp = menuBg.getLayoutParams();
        lp.width = ScreenUtils.getScreenWidth(getContext());
        lp.height = bgHeight;
        menuBg.setLayoutParams(lp);

        // Sized from lp, so the bitmap height follows the flag-dependent bgHeight computed above.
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
                        // Raw screen Y is used so the distance is unaffected by the background
                        // moving under the finger.
                        startY = (int) event.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int current = (int) event.getRawY();
                        int offset = current - startY;
                        // Example at density 2 with attention: height 339px minus dismissOffset
                        // 218px gives 121px, so 0 to 120px drags the menu and 121px or more closes
                        // it.
                        if (offset >= 0 && offset < menuBg.getHeight() - dismissOffset) {
                            menuBg.layout(0, offset, menuBg.getWidth(), offset + menuBg.getHeight());
                            menusLayout.scrollTo(0, -offset);
                        } else if (offset >= menuBg.getHeight() - dismissOffset) {
                            // Dismissal happens during the move itself, before the finger is
                            // lifted.
                            dismiss();
                        } else {
                            menuBg.layout(0, 0, menuBg.getWidth(), menuBg.getHeight());
                            menusLayout.scrollTo(0, 0);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        startY = 0;
                        // Any release short of the threshold returns the background and menu list
                        // to their resting place.
                        menuBg.layout(0, 0, menuBg.getWidth(), menuBg.getHeight());
                        menusLayout.scrollTo(0, 0);
                        break;
                }
                // Returning true for DOWN is what keeps the rest of the gesture arriving here.
                return true;
            }
        });

        tvAttentionCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caller acts first, then the dialog closes even when no listener was
                // supplied.
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
                dismiss();
            }
        });

        tvBlacklistAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
                dismiss();
            }
        });

        tvBlacklistCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
                dismiss();
            }
        });

        // Cancel closes without notifying clickListener.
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
        // Removing decor padding lets the full-width menu touch both screen edges.
        view.setPadding(0, 0, 0, 0);
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.y = 0;
        window.setAttributes(lp);
    }
}
