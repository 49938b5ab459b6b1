/*
 * Two public view fields, a type icon and a title, and nothing else.
 */
package cn.com.galvevio.sports.adapter.holder;

import android.widget.ImageView;
import android.widget.TextView;

public class PostTopHolder extends BasicHolder {

	public ImageView typeIcon;

	public TextView title;
}
