/*
 * Turns a button press into a ButtonClickEvent on the event bus, using the "name" and "obj_id"
 * entries of the params' generated extras.
 */
package com.sina.wbsupergroup.foundation.widget.commonbutton.action;

import android.text.TextUtils;

import app.manager.MainHandler;

import com.sina.wbsupergroup.foundation.widget.commonbutton.model.ButtonActionParams;
import com.sina.wbsupergroup.foundation.widget.commonbutton.model.ButtonClickEvent;
import com.sina.wbsupergroup.utils.BusSaferUtil;
import com.sina.weibo.wcff.WeiboContext;

import java.util.Map;

public class BroadCastAction extends CommonAction {
    public BroadCastAction(WeiboContext context) {
        super(context);
    }

    @Override
    protected void onAction(Object... objs) {
        ButtonActionParams params = mModel.getParams();
        if (params == null) {
            return;
        }

        final Map actionMaps = params.generateExtras();

        if (actionMaps == null) {
            return;
        }
        // The extras map is untyped, so the entry is cast to String. A missing or empty name ends
        // the action without posting anything.
        final String name = (String) actionMaps.get("name");

        if(TextUtils.isEmpty(name)){
            return;
        }
        // The event is posted from a runnable queued on MainHandler rather than inline. obj_id is
        // read inside the runnable and may be null.
        MainHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                BusSaferUtil.safePost(new ButtonClickEvent(name, (String)actionMaps.get("obj_id")));
            }
        });

    }
}
