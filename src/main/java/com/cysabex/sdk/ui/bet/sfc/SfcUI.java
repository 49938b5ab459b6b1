/*
 * Builds the list screen on top of BetSubJjcUI: onCreate attaches an SfcAdapter and loads the
 * matches of the draw day. Each bound row wires touches on its three options to the base class's
 * onOptionClick. Rows read selections back from selectionCache under the key that getItemKey
 * gives, so a match shows the options already picked.
 */
package com.cysabex.sdk.ui.bet.sfc;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.cysabex.sdk.tool.AppUtils2;
import com.cysabex.sdk.ui.bet.BetSubJjcUI;
import com.cysabex.sdk.ui.main.ResourceUtil;
import com.lottery.entity.LotResult;

import java.util.HashMap;
import java.util.Vector;

/**
 * The match list of the 14-match game and R9: three options per match (win "3", draw "1", loss
 * "0"), kept like the other match lists so that BetConfirmSfcUI reads them back.
 */
public class SfcUI extends BetSubJjcUI {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		adapter = new SfcAdapter(this);
		matchListView.setAdapter(adapter);
		// lotteryDay is turned into text for loadMatches, and the adapter is already attached when
		// the load starts.
		String day = String.valueOf(lotteryDay);
		loadMatches(null, lotteryType, day);
	};

	public final class SfcAdapter extends BetAdapterBase {

		public SfcAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		@Override
		public final int getCount() {
			return matchItems.size();
		}

		@Override
		public final Object getItem(int position) {
			return matchItems.get(position);
		}

		@Override
		public final long getItemId(int position) {
			return position;
		}

		@Override
		public final View createView(final LotResult.MatchItem item) {
			// Every call inflates a fresh row; the holder stored as its tag is what bindView reads
			// back.
			View convertView = inflater.inflate(ResourceUtil.getResId("layout", "aicaisdk_jjc_item"), null);
			ItemHolder holder = new ItemHolder();
			bindHolder(convertView, holder);
			convertView.setTag(holder);
			return convertView;
		}

		@Override
		public final void bindView(Object obj, View view, int position) {
			// Anything other than a match item leaves the row as it is.
			if (!(obj instanceof LotResult.MatchItem))
				return;
			ItemHolder holder = (ItemHolder) view.getTag();
			final LotResult.MatchItem item = (LotResult.MatchItem) obj;
			holder.homeView.setText((item.homeTeam()));
			holder.guestView.setText((item.guestTeam()));
			holder.leagueView.setText(item.league());
			holder.matchDateView.setText(item.matchDate());
			holder.codeView.setText(item.matchCode());
			// Only the characters from 11 to 16 of the match time are shown, as cut by cutText.
			holder.timeView.setText(SfcUI.this.cutText(item.matchTime(), 11, 16));
			bindExtra(item, holder);
			String win = AppUtils2.formatValue(item.getOdds("3"));
			String draw = AppUtils2.formatValue(item.getOdds("1"));
			String lose = AppUtils2.formatValue(item.getOdds("0"));
			// Each odds text is prefixed by the value of winCount, drawCount or loseCount.
			holder.winOdds.setText(String.valueOf(SfcUI.this.winCount) + win);
			holder.drawOdds.setText(String.valueOf(SfcUI.this.drawCount) + draw);
			holder.loseOdds.setText(String.valueOf(SfcUI.this.loseCount) + lose);
			LinearLayout linearLayout = (LinearLayout) holder.oddsRow.getParent();
			// Returning true here and in the listeners below consumes the whole gesture, which a
			// view needs in order to receive ACTION_UP; each one acts only when the finger is
			// lifted.
			linearLayout.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public final boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_UP) {
						SfcUI.this.setXiClick(item, false, "胜负彩");
					}
					return true;
				}
			});
			holder.winOdds.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public final boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_UP) {
						// Win, draw and loss send the option codes "3", "1" and "0", the same keys
						// read back from the selection map further down.
						SfcUI.this.onOptionClick("3", item);
					}
					return true;
				}
			});
			holder.drawOdds.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public final boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_UP) {
						SfcUI.this.onOptionClick("1", item);
					}
					return true;
				}
			});
			holder.loseOdds.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public final boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_UP) {
						SfcUI.this.onOptionClick("0", item);
					}
					return true;
				}
			});
			// Every option is set, picked or not, on each bind, so a row never keeps an earlier
			// state.
			boolean everyOneClear;
			String key = matchKey(item.matchCode());
			Vector<?> selection = selectionCache.get(key);
			// No cached selection, or one without a pick map, means all three options are drawn
			// unpicked.
			if (selection == null) {
				everyOneClear = true;
			} else {
				HashMap<String, String> odds = (HashMap<String, String>) selection.get(0);
				if (odds == null) {
					everyOneClear = true;
				} else {
					SfcUI.this.setOptionSelected(holder.winOdds, odds.containsKey("3"));
					SfcUI.this.setOptionSelected(holder.drawOdds, odds.containsKey("1"));
					SfcUI.this.setOptionSelected(holder.loseOdds, odds.containsKey("0"));
					everyOneClear = false;
				}
			}
			if (everyOneClear) {
				SfcUI.this.setOptionSelected(holder.winOdds, false);
				SfcUI.this.setOptionSelected(holder.drawOdds, false);
				SfcUI.this.setOptionSelected(holder.loseOdds, false);
			}
		}
	}

	@Override
	protected final String getItemKey(LotResult.MatchItem item) {
		// Uses the same key as the lookup in bindView, so picks are stored and found under one key
		// per match.
		return matchKey(item.matchCode());
	}

	@Override
	public final void reloadData() {
		refreshList();
	}
}
