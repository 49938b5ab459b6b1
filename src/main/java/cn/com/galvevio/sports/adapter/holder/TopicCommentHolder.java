/*
 * Public view references for one comment row: an EllipsizingTextView body, the name, address, time
 * and like views, and the tv_comment_expand, iv_comment_expand and layout_comment_expand fields.
 * The class has no methods.
 */
package cn.com.galvevio.sports.adapter.holder;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.galvevio.sports.widget.EllipsizingTextView;

/**
 * 话题评论列表holder
 *
 */
public class TopicCommentHolder extends BasicHolder {
	public ImageView icon;

	public ImageView zan;

	public TextView name;

	public TextView address;

	public TextView zanCount;

	public TextView time;

	public TextView tv_comment_expand;

	public ImageView iv_comment_expand;

	public EllipsizingTextView content;

	public RelativeLayout layout_comment_expand;
}
