/*
 * Walks up at most maxLoop ancestors of a view and sets clipChildren and clipToPadding to the same
 * value on each. It stops early at the first parent that is not a ViewGroup, such as the view root
 * or a detached view's null parent.
 */
package com.sina.wbsupergroup.foundation.utils;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

public class ClipChildUitls {
    public static void setParentClipChildren(View child, int maxLoop, boolean clipChildren) {
        if (maxLoop > 0 && child != null) {
            for (int i = 0; i < maxLoop; i++) {
                ViewParent parent = child.getParent();
                if (parent instanceof ViewGroup) {
                    ViewGroup parentTemp = (ViewGroup) parent;
                    // Advancing child makes the next pass read the grandparent, so maxLoop 2
                    // changes the parent and grandparent.
                    child = parentTemp;
                    parentTemp.setClipChildren(clipChildren);
                    parentTemp.setClipToPadding(clipChildren);
                } else {
                    return;
                }
            }
        }
    }
}
