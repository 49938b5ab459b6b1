/*
 * Contract for button styles: apply a JSON model's look and state to a view of type T.
 */
package com.sina.wbsupergroup.foundation.widget.commonbutton.style;

import com.sina.wbsupergroup.foundation.widget.commonbutton.model.CommonButtonJson;

/**
 * 按钮共同的样式接口
 */
public interface IButtonStyle<T> {
    void setStyle(T buttonView, CommonButtonJson jsonData);
}
