/*
 * A full-width dialog anchored to the bottom of the screen that offers close, log in and register
 * for Weibo. The constructor checks the stored login state; if the token is invalid, it shows a
 * toast and sets SinaLoginDataUtil.canKickOffUserInfo. onCreate wires all three buttons to one
 * shared listener. Each click performs the dialog's own action, then notifies the optional
 * OnDialogBtnClick callback, then dismisses the dialog. WeiboModel.isSessionValid creates and
 * shows this dialog when a login prompt is requested.
 */
package cn.com.galvevio.sports.login.weibo;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.utils.JumpUtil;
import cn.com.galvevio.sports.utils.ToastUtil;

public class WeiboDialog extends Dialog {

    /**
     * Kept as an Activity because WeiboLogin.login is given it, while getContext() of a themed
     * Dialog can return a theme wrapper instead of the Activity.
     */
    private Activity mActivity;

    /**
     * 按钮点击事件的接口
     */
    private OnDialogBtnClick onDialogBtnClick;

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.dialog_close_image:
                    if (onDialogBtnClick != null) {
                        onDialogBtnClick.btnClose();
                    }
                    break;
                case R.id.dialog_button_login:
                    // Login starts with a null listener, so btnLogin below only reports that the
                    // button was pressed, not how the login ended.
                    WeiboLogin.login(mActivity, null);
                    if (onDialogBtnClick != null) {
                        onDialogBtnClick.btnLogin();
                    }
                    break;
                case R.id.dialog_button_register:
                    JumpUtil.weiboReg(getContext());
                    if (onDialogBtnClick!=null){
                        onDialogBtnClick.btnRegister();
                    }
                    break;
                default:
                    break;
            }
            // Runs for every click handled here, including unknown ids, so any handled button
            // closes the dialog after its callback.
            dismiss();
        }
    };

    public WeiboDialog(Activity context) {
        this(context, R.style.LoginRegisterWeiboDialog);
    }

    public WeiboDialog(Activity context, int theme) {
        super(context, theme);

        mActivity = context;
        // The state is checked once, when the dialog is constructed, so a dialog built now and
        // shown later reports the state as it was at construction.
        if (SinaLoginDataUtil.LOGINSTATE_TOKENINVALID == SinaLoginDataUtil.checkLoginState(getContext())) {
            ToastUtil.showToast(SportsApp.getContext().getString(R.string.public_weibo_token_failed));
            SinaLoginDataUtil.canKickOffUserInfo = true;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loginregister_weibo);
        findViewById(R.id.dialog_close_image).setOnClickListener(mOnClickListener);
        findViewById(R.id.dialog_button_login).setOnClickListener(mOnClickListener);
        findViewById(R.id.dialog_button_register).setOnClickListener(mOnClickListener);
        // Anchors the window to the bottom edge and stretches it across the full width.
        getWindow().setGravity(Gravity.FILL_HORIZONTAL | Gravity.BOTTOM);
    }

    /**
     * 用于向外部暴露点击事件的接口
     *
     * @param onDialogBtnClick
     */
    public void setOnDialogBtnClick(OnDialogBtnClick onDialogBtnClick) {
        this.onDialogBtnClick = onDialogBtnClick;
    }

    /**
     * 对话框的事件接口
     * 点击关闭按钮时候的事件回调
     * 点击注册按钮
     * 点击登录按钮
     */
    public interface OnDialogBtnClick {
        void btnClose();

        void btnRegister();

        void btnLogin();
    }

    /**
     * 设置对对话框消失监听
     */
    public class MyOndismissListener implements DialogInterface.OnDismissListener {

        @Override
        public void onDismiss(DialogInterface dialogInterface) {

        }
    }

}
