/*
 * Opens the model's path as a scheme through SchemeUtils, and does nothing when the path is null
 * or empty.
 */
package com.sina.wbsupergroup.foundation.widget.commonbutton.action;

import android.text.TextUtils;

import com.sina.weibo.wcff.WeiboContext;
import com.sina.weibo.wcff.utils.SchemeUtils;

public class LinkAction extends CommonAction {
    public static final String KEY_LINK_EXTRAS = "link_extras";

    public LinkAction(WeiboContext context) {
        super(context);
    }

    @Override
    protected void onAction(Object... objects) {
        if (TextUtils.isEmpty(mModel.getPath())) {
            return;
        }

        SchemeUtils.openScheme(getContext(), mModel.getPath());
    }
}
