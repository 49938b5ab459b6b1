/*
 * Public view references, an icon, several text views, a line view and the goTeamPage layout, with
 * no methods; nothing here assigns them.
 */
package cn.com.galvevio.sports.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TeamRankHolder extends BasicHolder {

	public ImageView icon;

	public TextView rank;

	public View line;

	public TextView host;

	public TextView name;

	public TextView count;

	public LinearLayout goTeamPage;

}
