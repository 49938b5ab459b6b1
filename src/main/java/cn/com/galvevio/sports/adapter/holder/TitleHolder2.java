/*
 * Holds two public text views, title and more, and nothing else.
 */
package cn.com.galvevio.sports.adapter.holder;

import android.widget.TextView;

public class TitleHolder2 extends BasicHolder {

	public TextView title;

	public TextView more;

}
