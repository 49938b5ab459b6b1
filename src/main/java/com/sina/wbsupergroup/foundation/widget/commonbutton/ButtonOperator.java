/*
 * Runs a button's action through the CommonAction that ButtonActionFactory picks for the action
 * model and context. The listener is attached before the action starts. Nothing runs when the
 * model is null, when the factory returns nothing, or when the model reports a task already
 * running. The last action and listener are kept in fields.
 */
package com.sina.wbsupergroup.foundation.widget.commonbutton;

import androidx.annotation.NonNull;

import com.sina.wbsupergroup.foundation.widget.commonbutton.action.ButtonActionFactory;
import com.sina.wbsupergroup.foundation.widget.commonbutton.action.CommonAction;
import com.sina.wbsupergroup.foundation.widget.commonbutton.model.ButtonActionModel;
import com.sina.weibo.wcff.WeiboContext;

public class ButtonOperator {
    private ButtonActionModel mAction;
    private CommonAction.SimpleOperationListener mActionListener;
    private WeiboContext mContext;


    public ButtonOperator(@NonNull WeiboContext context) {
        mContext = context;
    }

    public void action(ButtonActionModel action, CommonAction.SimpleOperationListener listener, Object... objects) {
        if (action == null) {
            return;
        }

        this.mAction = action;
        this.mActionListener = listener;

        CommonAction commonAction = ButtonActionFactory.getAction(mAction, mContext);

        // The running check stops a second run on the same model while the first is in progress,
        // for example on a double tap.
        if(commonAction != null && !this.mAction.isTaskRunning()) {
            commonAction.setOperationListener(mActionListener);
            commonAction.action(mAction , objects);
        }
    }


}
