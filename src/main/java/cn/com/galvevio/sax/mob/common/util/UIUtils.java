/*
 * Small view helpers: enlarging a view's touch target through its parent, and normalizing color
 * strings before they are parsed.
 */
package cn.com.galvevio.sax.mob.common.util;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.TouchDelegate;
import android.view.View;

/**
 * 界面工具
 */
public class UIUtils {
    private static final int EXPAND_DIP = 10;

    /**
     * 把view的点击区域向四周扩大10dp(由父view代理)
     */
    public static void expandViewTouchDelegate(final View view, Context context) {
        // A parent View is needed to own the delegate, so detached views are ignored.
        if (view == null || !(view.getParent() instanceof View)) {
            return;
        }
        final View parent = (View) view.getParent();
        final int expand = Dips.asIntPixels(EXPAND_DIP, context);
        // Posted so the hit rect is read after layout, when the bounds are real. A parent holds
        // only one TouchDelegate, so calling this for another child of the same parent replaces
        // the earlier one.
        parent.post(new Runnable() {
            @Override
            public void run() {
                Rect bounds = new Rect();
                view.getHitRect(bounds);
                bounds.top -= expand;
                bounds.bottom += expand;
                bounds.left -= expand;
                bounds.right += expand;
                parent.setTouchDelegate(new TouchDelegate(bounds, view));
            }
        });
    }

    /**
     * 颜色值补上"#"前缀
     */
    public static String combinationColorSign(String color) {
        // Null and empty values come back unchanged; "FF0000" becomes "#FF0000".
        if (TextUtils.isEmpty(color) || color.startsWith("#")) {
            return color;
        }
        return "#" + color;
    }
}
