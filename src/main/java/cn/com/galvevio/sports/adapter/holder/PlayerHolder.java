/*
 * Plain holder of public view references for one player ranking row: a top image, an icon, and
 * name, number, team and score texts.
 */
package cn.com.galvevio.sports.adapter.holder;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Title: 球员榜单Holder<BR>
 */
public class PlayerHolder extends BasicHolder {
	public ImageView topView;
	public ImageView icon;
	public TextView name;
	public TextView num;
	public TextView team;
	public TextView score;
}
