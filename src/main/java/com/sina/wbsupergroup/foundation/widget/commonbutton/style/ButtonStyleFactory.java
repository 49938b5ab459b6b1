/*
 * Maps the integer style code in a button's state model to a CommonButtonStyle. Each style object
 * is created the first time its code is asked for and is then cached in a static SparseArray keyed
 * by that code, so later buttons with the same code share one instance. Codes 0 through 7 each map
 * to one concrete style. A null json, a null state or any other code yields null.
 */
package com.sina.wbsupergroup.foundation.widget.commonbutton.style;

import android.util.SparseArray;

import com.sina.wbsupergroup.foundation.widget.commonbutton.model.ButtonStateModel;
import com.sina.wbsupergroup.foundation.widget.commonbutton.model.CommonButtonJson;
import com.sina.wbsupergroup.foundation.widget.commonbutton.style.common.AntiDefaultStyle;
import com.sina.wbsupergroup.foundation.widget.commonbutton.style.common.DefaultStyle;
import com.sina.wbsupergroup.foundation.widget.commonbutton.style.common.IconStyle;
import com.sina.wbsupergroup.foundation.widget.commonbutton.style.common.MatchDefaultStyle;
import com.sina.wbsupergroup.foundation.widget.commonbutton.style.common.MiniStyle;
import com.sina.wbsupergroup.foundation.widget.commonbutton.style.common.NoneStyle;
import com.sina.wbsupergroup.foundation.widget.commonbutton.style.common.VerticalButtonStyle;
import com.sina.wbsupergroup.foundation.widget.commonbutton.style.common.WhiteStyle;

public class ButtonStyleFactory {
    /**
     * Shared by every caller in the process; entries are only ever added here, never removed.
     */
    private static SparseArray<CommonButtonStyle> mCommonButtonStyles = new SparseArray<>();


    public static CommonButtonStyle getButtonStyle(CommonButtonJson json) {
        if (json == null || json.getState() == null) {
            return null;
        }
        ButtonStateModel stateModel = json.getState();

        // On a cache hit the earlier instance is returned; e.g. two buttons with style 4 both
        // receive the same MiniStyle object.
        if (get(stateModel.getStyle()) != null) {
            return get(stateModel.getStyle());
        }
        // Each branch stores the new instance before reading it back through get, so the caller
        // receives the cached object.
        if (stateModel.getStyle() == 0) {
            put(0, new DefaultStyle());
            return get(0);
        } else if (stateModel.getStyle() == 1) {
            put(1, new WhiteStyle());
            return get(1);
        } else if (stateModel.getStyle() == 2) {
            put(2, new VerticalButtonStyle());
            return get(2);
        } else if (stateModel.getStyle() == 3) {
            put(3, new IconStyle());
            return get(3);
        } else if (stateModel.getStyle() == 4) {
            put(4, new MiniStyle());
            return get(4);
        } else if (stateModel.getStyle() == 5) {
            put(5, new NoneStyle());
            return get(5);
        } else if (stateModel.getStyle() == 6) {
            put(6, new AntiDefaultStyle());
            return get(6);
        } else if (stateModel.getStyle() == 7) {
            put(7, new MatchDefaultStyle());
            return get(7);
        } else {
            return null;
        }
    }

    private static CommonButtonStyle get(int style) {
        // SparseArray.get returns null when nothing has been stored for the key, which is what
        // triggers creation in getButtonStyle.
        return mCommonButtonStyles != null ? mCommonButtonStyles.get(style) : null;
    }

    private static void put(int style, CommonButtonStyle commonButtonStyle) {
        if (mCommonButtonStyles != null) {
            mCommonButtonStyles.put(style, commonButtonStyle);
        }
    }
}
