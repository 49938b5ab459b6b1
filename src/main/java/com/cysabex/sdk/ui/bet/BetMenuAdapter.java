/*
 * Lists the menu items of a BetCenterUI. Each item is a map read by the keys "txtName" for its
 * text and "toCalss" for the screen class it opens. A click hides the menu and starts that class
 * with the centre's playType, passed under an extra key that depends on the target screen.
 */
package com.cysabex.sdk.ui.bet;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cysabex.sdk.tool.AppUtils2;
import com.cysabex.sdk.ui.hm.HMListUI;
import com.cysabex.sdk.ui.main.ResourceUtil;

import java.util.HashMap;
import java.util.List;

/**
 * The right-hand menu of a bet centre: each item shows its "txtName" and opens its "toCalss" screen
 * for the centre's game (the group buys filtered to the game, or the play rules of the game).
 */
public class BetMenuAdapter extends BaseAdapter {
	private final BetCenterUI centre;
	private final LayoutInflater inflater;
	private final List<HashMap<String, Object>> items;

	public BetMenuAdapter(BetCenterUI centre, LayoutInflater inflater, List<HashMap<String, Object>> items) {
		this.centre = centre;
		this.inflater = inflater;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A row is inflated only when there is none to reuse; a reused row is filled again
			// below.
			convertView = inflater.inflate(ResourceUtil.getResId("layout", "aicaisdk_bet_right_item"), null);
		}
		final HashMap<String, Object> item = items.get(position);
		TextView txt = (TextView) convertView.findViewById(ResourceUtil.getResId("id", "txtItem"));
		txt.setText((String) item.get("txtName"));
		// The listener is set on every call, so a reused row opens the screen of its current item
		// rather than of the item it showed before.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				centre.hideMenu();
				Class<?> cls = (Class<?>) item.get("toCalss");
				// HMListUI reads the game under HMListUI.extraFrom; every other screen gets it as
				// "lotteryId".
				if (cls == HMListUI.class) {
					AppUtils2.startActivity(centre, centre.playType, HMListUI.extraFrom, cls);
				} else {
					AppUtils2.startActivity(centre, centre.playType, "lotteryId", cls);
				}
			}
		});
		return convertView;
	}
}
