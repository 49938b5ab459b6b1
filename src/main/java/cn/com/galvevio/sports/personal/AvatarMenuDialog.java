/*
 * Shows a bottom sheet offering two photo sources and a cancel item over a full-screen window.
 * onCreate inflates the layout and sizes a background image to the screen width and the menu
 * height. It then installs a drag handler on the control area that slides the background, and
 * scrolls the menu, down with the finger. Once the drag passes a threshold the dialog dismisses.
 * The two source items pass their click to the caller's listener before dismissing, and the view
 * passed lets the caller tell which one was tapped; cancel only dismisses.
 */
package cn.com.galvevio.sports.personal;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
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

public class AvatarMenuDialog extends Dialog {
    private ImageView menuBgView;
    private View menusView;
    /**
     * Optional: each source item checks it for null, so a null listener leaves the items
     * dismissing without any callback.
     */
    private final View.OnClickListener clickListener;
    /**
     * Pixels of the sheet that stay on screen while dragging; the drag range before dismissal is
     * the background height minus this value.
     */
    private int peekHeight;

    public AvatarMenuDialog(Context context, View.OnClickListener clickListener) {
        super(context, R.style.LoginRegisterWeiboDialog);
        this.clickListener = clickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_modify_user_avatar_menu);
        initWindow();
        peekHeight = DensityUtil.dp2px(getContext(), 109);
        menuBgView = findViewById(R.id.iv_menu_bg);
        menusView = findViewById(R.id.ll_menus);

        View layoutControl = findViewById(R.id.layout_control);
        View albumView = findViewById(R.id.tv_choose_from_album);
        View takePhotoView = findViewById(R.id.tv_take_photo);
        // 124 dp plus 45.5 dp, about 169.5 dp; with peekHeight at 109 dp the sheet can be dragged
        // about 60.5 dp before it dismisses.
        int menuHeight = DensityUtil.dp2px(getContext(), 124) + DensityUtil.dip2px(getContext(), 45.5f);

        ViewGroup.LayoutParams layoutParams = menuBgView.getLayoutParams();
        layoutParams.width = ScreenUtils.getScreenWidth(getContext());
        layoutParams.height = menuHeight;
        menuBgView.setLayoutParams(layoutParams);
        // The background is a generated bitmap of exactly the sized width and height, filled with
        // one colour and passed through BitmapUtil.clip, so a different menu height needs a new
        // bitmap.
        Bitmap bitmap = BitmapUtil.createBitmap(layoutParams.width, layoutParams.height, Color.parseColor("#faf8f8f8"));
        bitmap = BitmapUtil.clip(bitmap, 20, 3);
        menuBgView.setImageBitmap(bitmap);

        layoutControl.setOnTouchListener(new View.OnTouchListener() {
            // Raw screen Y at ACTION_DOWN; raw coordinates keep the measured offset from shifting
            // as the background moves under the finger.
            int touchStartY;
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        int top = menuBgView.getTop();
                        int bottom = menuBgView.getBottom();
                        touchStartY = (int) event.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // A positive offset means the finger moved down. Example: with a 500 px
                        // background and a 300 px peek, offsets 0 to 199 move the sheet, 200 or
                        // more dismisses, and any upward move snaps it back.
                        int offset = ((int) event.getRawY()) - touchStartY;
                        if (offset >= 0 && offset < (menuBgView.getHeight() - peekHeight)) {
                            menuBgView.layout(0, offset, menuBgView.getWidth(),
                                    menuBgView.getHeight() + offset);
                            // A negative scroll shifts the menu content down by the same offset,
                            // so the items travel with the background.
                            menusView.scrollTo(0, -offset);
                        } else if (offset >= (menuBgView.getHeight() - peekHeight)) {
                            dismiss();
                        } else {
                            menuBgView.layout(0, 0, menuBgView.getWidth(),
                                    menuBgView.getHeight());
                            menusView.scrollTo(0, 0);
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    // Releasing or cancelling before the threshold snaps the sheet back to its
                    // resting position.
                    case MotionEvent.ACTION_UP:
                        touchStartY = 0;
                        menuBgView.layout(0, 0, menuBgView.getWidth(),
                                menuBgView.getHeight());
                        menusView.scrollTo(0, 0);
                        break;

                }
                // Consuming every event keeps the later MOVE and UP events of the gesture coming
                // to this listener.
                return true;
            }
        });

        albumView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    // The caller receives the tapped view and tells album from camera by it;
                    // dismissal follows the callback.
                    clickListener.onClick(v);
                }
                dismiss();
            }
        });
        takePhotoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
                dismiss();
            }
        });
        // Cancel dismisses without notifying the caller.
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void initWindow() {
        Window window = getWindow();
        if (window == null) {
            return;
        }

        // The window fills the screen and is pinned to the bottom edge; the sheet's own layout
        // positions the menu inside it.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        window.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL);
        // The immersive flags hide the status and navigation bars while the dialog is up;
        // setStatusBarColor needs API 21, hence the guard.
        if (Build.VERSION.SDK_INT >= 21) {
            View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }
}
