/*
 * Plain holder of public view references for one chat row, with no logic; it keeps both a
 * CircleImageView and a plain ImageView for the icon.
 */
package cn.com.galvevio.sports.adapter.holder;

import android.widget.ImageView;
import android.widget.TextView;

import cn.com.galvevio.sports.widget.CircleImageView;

public class ChatHolder extends BasicHolder {
	public TextView title;
	public TextView date;
	public TextView count;
	public CircleImageView icon_Circle;
	public ImageView icon;
	public ImageView teamIcon;
}
