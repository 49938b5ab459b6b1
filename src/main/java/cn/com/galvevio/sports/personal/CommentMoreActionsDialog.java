/*
 * Shows a bottom sheet of comment actions (share, copy, jubao, delete, cancel) with the same
 * drag-to-dismiss behaviour as the avatar menu. The delete row appears only when a user is logged
 * in and the comment's uid equals the logged-in uid. When it does appear, the background grows by
 * one row. The dialog itself is the click listener for every item, including cancel. Each tap goes
 * to the caller's listener with the tapped view, and the dialog then dismisses.
 */
package cn.com.galvevio.sports.personal;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.login.AccountUtils;

import com.base.util.BitmapUtil;
import com.base.util.DensityUtil;
import com.base.util.ScreenUtils;

public class CommentMoreActionsDialog extends Dialog implements View.OnClickListener {
    private ImageView menuBgView;
    private View menusView;
    private View.OnClickListener actionListener;
    private int peekHeight;
    /**
     * Uid the comment belongs to, compared with the logged-in account to decide whether delete is
     * offered.
     */
    private String currentUid;

    public CommentMoreActionsDialog(Context context, View.OnClickListener actionListener, String currentUid) {
        super(context, R.style.LoginRegisterWeiboDialog);
        this.actionListener = actionListener;
        this.currentUid = currentUid;
    }

    /**
     * Shared handler for all five items; cancel is forwarded too, so the caller also receives
     * cancel taps and must tell them apart by the view.
     */
    @Override
    public void onClick(View v) {
        if (actionListener != null) {
            actionListener.onClick(v);
        }
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_comment_more_actions_menu);
        initWindow();
        peekHeight = DensityUtil.dp2px(getContext(), 109);
        menuBgView = findViewById(R.id.iv_menu_bg);
        menusView = findViewById(R.id.ll_menus);

        View layoutControl = findViewById(R.id.layout_control);
        View shareView = findViewById(R.id.tv_action_share);
        View copyView = findViewById(R.id.tv_action_copy);
        View jubaoView = findViewById(R.id.tv_action_jubao);
        View deleteView = findViewById(R.id.tv_action_delete);
        // Base height is 169 dp plus 45.5 dp, about 214.5 dp; showing the delete row adds another
        // 45.5 dp, about 260 dp.
        int menuHeight = DensityUtil.dp2px(getContext(), 169) + DensityUtil.dip2px(getContext(), 45.5f);
        // TextUtils.equals accepts null on either side, so a null currentUid does not throw here.
        if (AccountUtils.isLogin() && TextUtils.equals(currentUid, AccountUtils.getUid())) {
            deleteView.setVisibility(View.VISIBLE);
            menuHeight += DensityUtil.dip2px(getContext(), 45.5f);
        } else {
            deleteView.setVisibility(View.GONE);
        }
        // menuBgView is already assigned, so this call takes effect; the lines below set the same
        // width and height again before the bitmap is built from them.
        setMenuHeight(menuHeight);
        ViewGroup.LayoutParams layoutParams = menuBgView.getLayoutParams();
        layoutParams.width = ScreenUtils.getScreenWidth(getContext());
        layoutParams.height = menuHeight;
        menuBgView.setLayoutParams(layoutParams);
        Bitmap bitmap = BitmapUtil.createBitmap(layoutParams.width, layoutParams.height, Color.parseColor("#faf8f8f8"));
        bitmap = BitmapUtil.clip(bitmap, 20, 3);
        menuBgView.setImageBitmap(bitmap);

        layoutControl.setOnTouchListener(new View.OnTouchListener() {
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
                        int offset = ((int) event.getRawY()) - touchStartY;
                        // The dismiss threshold is the background height minus the peek: about 260
                        // − 109 = 151 dp with delete shown, about 105.5 dp without it.
                        if (offset >= 0 && offset < (menuBgView.getHeight() - peekHeight)) {
                            menuBgView.layout(0, offset, menuBgView.getWidth(),
                                    menuBgView.getHeight() + offset);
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
                    case MotionEvent.ACTION_UP:
                        // Releasing or cancelling before the threshold snaps the background and
                        // menu back to rest.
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

        shareView.setOnClickListener(this);
        copyView.setOnClickListener(this);
        jubaoView.setOnClickListener(this);
        // Registered even when hidden; a GONE view gets no taps.
        deleteView.setOnClickListener(this);
        View cancelBtn = findViewById(R.id.tv_cancel);
        cancelBtn.setOnClickListener(this);
    }

    /**
     * This window wraps its content at the bottom, spans the width, slides in with the push-bottom
     * animation and dims what is behind it to 40%.
     */
    private void initWindow() {
        Window window = getWindow();
        if (window == null) {
            return;
        }

        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.share_dialog_push_bottom);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Clearing the decor padding lets the MATCH_PARENT width reach both screen edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.y = 0;
        lp.dimAmount = 0.4f; // 设置黑暗度
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);//处于显示状态时背景昏暗
        // Changes made to lp take effect only once written back here.
        window.setAttributes(lp);
    }

    /**
     * 自定义弹框高度
     */
    public void setMenuHeight(int menuHeight) {
        // Before onCreate the view does not exist, so earlier calls are ignored; the generated
        // background bitmap is not resized here.
        if (menuBgView == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = menuBgView.getLayoutParams();
        layoutParams.width = ScreenUtils.getScreenWidth(getContext());
        layoutParams.height = menuHeight;
        menuBgView.setLayoutParams(layoutParams);
    }
}
