/*
 * Declares the contract between a login screen and its presenter: the view supplies a Context, a
 * verification-code countdown, tips and loading display, while the presenter handles qq, wx and wb
 * authorization and phone-code login and reports failures back through the view.
 */
package cn.com.galvevio.sports.login;

import android.content.Context;
import android.content.Intent;

import app.res.mvp.BasePresenter;
import app.res.mvp.BaseView;

public interface LoginProtocal {
    interface ILoginView extends BaseView {
        Context getContext();

        /**
         * 验证码倒计时
         */
        void verifyCountDown();

        /**
         * 更新倒计时文字
         *
         * @param enable 是否开启
         */
        void setVerifyCode(boolean enable, int timer);


        /**
         * 显示不同错误文字
         *
         * @param success 是否展示成功文字
         * @param errorMsg 对应的文字
         */
        void showTip(boolean success, String errorMsg);

        /**
         * 显示loading
         */
        void showLoadingTip(boolean hasAnim);


        /**
         * 失败关闭loading
         */
        void dismissLoadingTip();


    }

    interface ILoginPresenter extends BasePresenter {

        void qqAuth();

        /**
         * Parameters match Activity.onActivityResult, so a host activity can forward its result
         * here unchanged.
         */
        void getQQToken(int requestCode, int resultCode, Intent data);

        void wxAuth();

        void wbAuth();

        void getWxToken(String code);

        void getVerifyCode(String number);

        void loginByPhone(String number, String authCode);

        void loginByThree(String loginScene, String fromSign, String token, String openID);

        void tipError(AuthStrategy authStrategy);

        void tipLoginFail(String msg);
    }
}
