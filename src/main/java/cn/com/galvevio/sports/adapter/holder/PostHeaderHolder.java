/*
 * Holds one image and two text views as public fields, without behavior.
 */
package cn.com.galvevio.sports.adapter.holder;

import android.widget.ImageView;
import android.widget.TextView;

public class PostHeaderHolder extends BasicHolder {

	public ImageView headIcon;

	public TextView headName;

	public TextView headLeague;
}
