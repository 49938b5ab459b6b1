/*
 * Plain container of public view references, icons, text views, a layout and dividers, with no
 * logic; nothing here assigns them, so each stays null until set from outside.
 */
package cn.com.galvevio.sports.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PersonHolder extends BasicHolder {

	public ImageView iv_team1_icon;

	public ImageView iv_team2_icon;
	public TextView tv_login_tip;
	public TextView tv_Note;
	public TextView tv_Content;

	public TextView spinner;

	public TextView content;

	public TextView red_point_tv;

	public ImageView redIcon;

	public ImageView button;

	public LinearLayout layout;

	public View divider_View;

	public ImageView icon;

	public ImageView divider_line;

}
