/*
 * Plain holder of public view references for a comment or news row; it extends nothing, and its
 * time field is a CheckBox.
 */
package cn.com.galvevio.sports.adapter.holder;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

public class CommentNewsHolder{
	public TextView content;
	public TextView answer;
	public CheckBox time;
	public TextView type;
	public TextView date;
	public ImageView icon_video;
	public ImageView image;
}
