/*
 * Reads directly from BetSubJjcUI's static selectionKeys list and selectionsByKey map, the same
 * picks that BetThread and BonusOptimizer read, so a delete here changes the bet they see. Each
 * entry is a vector with the option-to-odds map first and the match second. After a delete the
 * list redraws and onRemoved lets the owner recompute; subclasses replace that step.
 */
package com.cysabex.sdk.ui.control.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cysabex.sdk.ui.bet.BetConfirmJjcUI;
import com.cysabex.sdk.ui.bet.BetSubJjcUI;
import com.cysabex.sdk.ui.main.ResourceUtil;
import com.lottery.entity.LotResult;

import java.util.HashMap;
import java.util.Vector;

/**
 * The picked matches on the confirmation screen: teams and picks of each, with a button that
 * drops the match from the bet.
 */
public class BetListAdapter extends BaseAdapter {
	protected final LayoutInflater inflater;
	protected final BetConfirmJjcUI owner;

	public BetListAdapter(LayoutInflater inflater, BetConfirmJjcUI owner) {
		this.inflater = inflater;
		this.owner = owner;
	}

	@Override
	public int getCount() {
		return BetSubJjcUI.selectionKeys.size();
	}

	@Override
	public Object getItem(int position) {
		return BetSubJjcUI.selectionsByKey.get(BetSubJjcUI.selectionKeys.get(position));
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A recycled row is reused; a new row is inflated only when there is none.
		View row = convertView != null ? convertView
				: inflater.inflate(ResourceUtil.getResId(owner, "layout", "aicaisdk_bet_cfm_item"), parent, false);
		Vector<Object> entry = (Vector<Object>) getItem(position);
		HashMap<String, String> picked = (HashMap<String, String>) entry.get(0);
		LotResult.MatchItem match = (LotResult.MatchItem) entry.get(1);
		((TextView) row.findViewById(ResourceUtil.getResId(owner, "id", "cfm_teams")))
				.setText(match.getMatchNo() + " " + match.getHomeTeam() + " VS " + match.getGuestTeam());
		StringBuilder picks = new StringBuilder();
		for (String code : picked.keySet()) {
			picks.append(picks.length() > 0 ? " " : "").append(code).append("@").append(picked.get(code));
		}
		((TextView) row.findViewById(ResourceUtil.getResId(owner, "id", "cfm_picks"))).setText(picks);
		row.findViewById(ResourceUtil.getResId(owner, "id", "cfm_del")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// position is the one captured at bind time, and notifyDataSetChanged rebinds
				// every row so later positions are corrected. Both the key and the map entry are
				// removed so the two stay in step.
				String key = BetSubJjcUI.selectionKeys.remove(position);
				BetSubJjcUI.selectionsByKey.remove(key);
				notifyDataSetChanged();
				onRemoved();
			}
		});
		return row;
	}

	/** A match was dropped: the pass types, count and money are worked out again. */
	protected void onRemoved() {
		owner.initGuoguan();
	}
}
