/*
 * Public view references for one row: text fields, three LinearLayout icon slots plus iconsLayout,
 * type and comment icons, and plain View fields headLine and bottomLine. The class adds no
 * behavior.
 */
package cn.com.galvevio.sports.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PostListHolder extends BasicHolder {

	public View headLine;

	public TextView time;

	public TextView bottom_left;

	public TextView commentCount;

	public TextView postTitle;

	public TextView postContent;

	public LinearLayout iconsLayout;

	public LinearLayout icon1;

	public LinearLayout icon2;

	public LinearLayout icon3;

	public ImageView typeIcon;

	public ImageView commentIcon;

	public View bottomLine;
}
