/*
 * Holds the newsTitle and newsSummary text views as public fields only.
 */
package cn.com.galvevio.sports.adapter.holder;

import android.widget.TextView;

public class SummaryHolder extends BasicHolder {

	public TextView newsTitle;
	public TextView newsSummary;

}
