/*
 * Base class for button actions. action stores the model and logs its action log when the model
 * has a biz model. It then enforces login when the model requires it and hands off to the
 * subclass's onAction. mModel is replaced on each action call and stays set between calls.
 * Subclasses also read the optional listener given through setOperationListener. OperationListener
 * carries start, cancel, done and intercept callbacks, and SimpleOperationListener implements them
 * as no-ops whose intercept returns false.
 */
package com.sina.wbsupergroup.foundation.widget.commonbutton.action;

import com.sina.wbsupergroup.foundation.widget.commonbutton.model.ButtonActionModel;
import com.sina.wbsupergroup.foundation.widget.commonbutton.model.CommonButtonJson;
import com.sina.wbsupergroup.sdk.log.ActionLog;
import com.sina.wbsupergroup.sdk.log.LogHelper;
import com.sina.weibo.wcfc.utils.LogUtils;
import com.sina.weibo.wcff.WeiboContext;
import com.sina.weibo.wcff.utils.StaticInfo;

import org.json.JSONObject;

public abstract class CommonAction implements IButtonAction {
    protected ButtonActionModel mModel;
    protected WeiboContext mContext;
    /**
     * Null until setOperationListener is called. RequestAction and SheetAction pass it on
     * unchanged.
     */
    protected SimpleOperationListener mListener;

    public CommonAction(WeiboContext context) {
        super();

        mContext = context;
    }

    @Override
    public void action(ButtonActionModel model, Object... objects) {

        if (model == null) {
            return;
        }

        // Stored before the login check so that checkLogin and onAction see the current model. A
        // null model never reaches this line, so the previous model stays in place.
        mModel = model;

        if (mModel != null && mModel.getBizModel() != null) {
            ActionLog actionLog = mModel.getActionLog();
            if (actionLog != null) {
                JSONObject log = actionLog.getLog();
                LogHelper.log(mContext.getActivity(), log);
            }
        }


        // When login is needed and the user is not logged in, onAction is skipped and the login
        // screen is opened instead.
        if (!checkLogin()) {
            return;
        }

        onAction(objects);
    }

    public WeiboContext getContext() {
        return mContext;
    }

    public void setOperationListener(SimpleOperationListener listener) {
        mListener = listener;
    }

    /**
     * Returns true when the model does not need login or the user is logged in. Otherwise it
     * starts the login activity from the context's activity and returns false.
     */
    private boolean checkLogin() {
        LogUtils.e("button_log", "checkLogin isNeedLogin: " + mModel.isNeedLogin());
        if (mModel.isNeedLogin()) {
            LogUtils.e("button_log", "isLoginUser: " + StaticInfo.isLoginUser());
            if (!StaticInfo.isLoginUser()) {
                StaticInfo.gotoLoginActivity(getContext().getActivity());
                return false;
            }
        }

        return true;
    }

    protected abstract void onAction(Object... objects);

    public static interface OperationListener {
        public void onActionCanceled(ButtonActionModel model);

        public void onActionDone(ButtonActionModel model, boolean isSuccess, Object obj, Throwable thr);

        public void onActionStart(ButtonActionModel model);

        public boolean onInterceptAction(CommonButtonJson buttonJson);
    }

    public static class SimpleOperationListener implements OperationListener {
        @Override
        public void onActionCanceled(ButtonActionModel model) {

        }

        @Override
        public void onActionDone(ButtonActionModel model, boolean isSuccess, Object obj, Throwable thr) {

        }

        @Override
        public void onActionStart(ButtonActionModel model) {

        }

        @Override
        public boolean onInterceptAction(CommonButtonJson buttonJson) {
            return false;
        }
    }
}
