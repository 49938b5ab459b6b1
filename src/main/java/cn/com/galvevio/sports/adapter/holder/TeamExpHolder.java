/*
 * Three public text views, num, title and time, with no logic.
 */
package cn.com.galvevio.sports.adapter.holder;

import android.widget.TextView;

public class TeamExpHolder extends BasicHolder {

	public TextView num;

	public TextView title;

	public TextView time;

}
