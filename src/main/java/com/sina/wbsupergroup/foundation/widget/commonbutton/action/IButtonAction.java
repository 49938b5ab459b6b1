/*
 * Single entry point for running a button action model with optional extra arguments.
 */
package com.sina.wbsupergroup.foundation.widget.commonbutton.action;

import com.sina.wbsupergroup.foundation.widget.commonbutton.model.ButtonActionModel;

public interface IButtonAction {
    void action(ButtonActionModel model, Object... objects);
}
