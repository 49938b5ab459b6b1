/*
 * Keeps a fixed list of game codes and feeds it to the main screen's list through the inner
 * MainAdapter, which inflates rows with the AicaisdkMainUI's inflater. The list starts empty, so
 * loadList must run before any rows appear.
 */
package com.cysabex.sdk.ui.main;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cysabex.sdk.tool.AppUtils2;
import com.lottery.constant.LotteryCodes;

import java.util.ArrayList;

/**
 * The list of the main screen: one row per game that has a bet centre; a tap opens its bet page.
 */
public class MainListHelper {

	/** The games of the list, in the order shown. */
	private static final String[] GAMES = { LotteryCodes.JCZQ, LotteryCodes.JCLQ, LotteryCodes.BJDC,
			LotteryCodes.DCSF, LotteryCodes.SFC, LotteryCodes.RX9 };

	private final AicaisdkMainUI ui;
	private final ArrayList<String> games = new ArrayList<String>();

	public MainListHelper(AicaisdkMainUI ui) {
		this.ui = ui;
	}

	/** Fills the list with the games and shows them. */
	public void loadList() {
		// Clearing first means a second loadList call does not double the rows.
		games.clear();
		for (String game : GAMES) {
			games.add(game);
		}
		// Skips the notify when the screen has not created its adapter yet; the adapter reads the
		// filled list once it is set.
		if (ui.listAdapter != null) {
			ui.listAdapter.notifyDataSetChanged();
		}
	}

	public class MainAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return games.size();
		}

		@Override
		public Object getItem(int position) {
			return games.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = ui.inflater.inflate(ResourceUtil.getResId("layout", "aicaisdk_main_list_item"), null);
			}
			final String game = games.get(position);
			TextView nameTxt = (TextView) convertView.findViewById(ResourceUtil.getResId("id", "tv_lottery_name"));
			nameTxt.setText(LotteryCodes.LOTTERY_NAMES.get(game));
			// Set on every bind because rows are recycled: the listener must open the game the row
			// shows now, not the one it was first built for.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					AppUtils2.openBetPage(ui, game);
				}
			});
			return convertView;
		}
	}
}
