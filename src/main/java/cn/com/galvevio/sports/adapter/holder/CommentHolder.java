/*
 * Holds the views of one comment row: author icon, name, time, source and praise count, a team
 * badge with logo and level, and the comment body with its expand controls.
 */
package cn.com.galvevio.sports.adapter.holder;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.galvevio.sports.widget.EllipsizingTextView;

public class CommentHolder extends BasicHolder {

    public ImageView icon;
    public TextView name;
    public TextView time;
    public TextView from;
    public TextView praise;
    /**
     * Custom ellipsizing view for the body, used together with the expand text, icon and layout
     * fields below.
     */
    public EllipsizingTextView content;
    public LinearLayout layout;
    public ImageView teamLogo;
    public TextView teamLevel;
    public TextView comment;
    public TextView tv_comment_expand;
    public RelativeLayout teamLayout;
    public ImageView iv_comment_expand;
    public RelativeLayout layout_comment_expand;
}
