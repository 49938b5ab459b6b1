/*
 * Mutable holder for one bottom tab's title, icons and text colors, filled by both tab builders.
 */
package cn.com.galvevio.sports.assets;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

public class TabItem {
    // 标题
    public String title = "";
    // 未选中图标
    public Drawable normalIcon;
    // 选中图标
    public Drawable selectedIcon;
    // 文本颜色状态
    public ColorStateList textColors;
}
