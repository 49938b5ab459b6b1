/*
 * onAction is empty, so running this action does only the base class's logging and login check.
 */
package com.sina.wbsupergroup.foundation.widget.commonbutton.action;

import com.sina.weibo.wcff.WeiboContext;

public class LocalAction extends CommonAction {
    public LocalAction(WeiboContext context) {
        super(context);
    }

    @Override
    protected void onAction(Object... objs) {

    }
}
