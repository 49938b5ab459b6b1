/*
 * Plain holder of public view references with no behavior. Code that inflates a matching layout
 * can keep one in the view's tag to avoid repeated findViewById calls.
 */
package cn.com.galvevio.sports.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ViewHolder {
    public ImageView button;
    public TextView content;
    public LinearLayout layout;
    public ImageView icon;
    public TextView spinner;
    public ImageView line;
    public RelativeLayout tips_bg;
    public TextView tips;
    public ImageView divider_line;
    public View divider_View;
    public ImageView redIcon;

}
