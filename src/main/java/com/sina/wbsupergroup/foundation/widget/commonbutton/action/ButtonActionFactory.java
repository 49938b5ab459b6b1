/*
 * Maps an action model's type string to a new CommonAction bound to the given context, creating a
 * fresh instance on each call. A null model or context, a null type, or a type that matches none
 * of the constants gives null, so callers must check the result.
 */
package com.sina.wbsupergroup.foundation.widget.commonbutton.action;

import com.sina.wbsupergroup.foundation.widget.commonbutton.model.ButtonActionModel;
import com.sina.weibo.wcff.WeiboContext;

public class ButtonActionFactory {
	public static CommonAction getAction(ButtonActionModel taskModel, WeiboContext wbContext){
		if(taskModel == null || wbContext == null) return null;
		CommonAction action = null;
		// Each constant is the receiver of equals, so a null type never throws. For example, the
		// type "link" yields a LinkAction.
		if (ButtonActionModel.TYPE_ALERT.equals(taskModel.getType())) {
			action = new AlertAction(wbContext);
		} else if (ButtonActionModel.TYPE_LINK.equals(taskModel.getType())) {
			action = new LinkAction(wbContext);
		} else if (ButtonActionModel.TYPE_REQUEST.equals(taskModel.getType())) {
			action = new RequestAction(wbContext);
		} else if (ButtonActionModel.TYPE_LOCAL.equals(taskModel.getType())) {
			action = new LocalAction(wbContext);
		} else if (ButtonActionModel.TYPE_SHEET.equals(taskModel.getType())) {
			action = new SheetAction(wbContext);
		} else if (ButtonActionModel.TYPE_TOAST.equals(taskModel.getType())) {
			action = new ToastAction(wbContext);
		} else if (ButtonActionModel.TYPE_TOAST.equals(taskModel.getType())) {
			action = new ToastAction(wbContext);
		} else if (ButtonActionModel.TYPE_BROADCAST.equals(taskModel.getType())) {
			action = new BroadCastAction(wbContext);
		} else if (ButtonActionModel.TYPE_DIALOG.equals(taskModel.getType())) {
			action = new DialogAction(wbContext);
		}
		return action;
	}
}
