/*
 * Lists matches where each row offers three odds options, keyed "3", "1" and "0" and shown on the
 * win, draw and lose cells. onCreate builds the inherited views, installs BjdcSpfAdapter on
 * matchListView and loads matches for lotteryType and lotteryDay. On each bind the adapter fills
 * in the match text and odds and attaches touch handlers that forward to the inherited
 * onOptionClick or setXiClick. It then highlights the options whose keys appear in the selection
 * map cached in selectionCache under matchKey of the match code.
 */
package com.cysabex.sdk.ui.bet.bjdc;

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

public class BjdcSpfUI extends BetSubJjcUI {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initViews has to run first so that matchListView exists before the adapter is set on it.
		initViews();
		adapter = new BjdcSpfAdapter(this);
		matchListView.setAdapter(adapter);
		String day = String.valueOf(lotteryDay);
		loadMatches(null, lotteryType, day);
	};

	public final class BjdcSpfAdapter extends BetAdapterBase {

		public BjdcSpfAdapter(Context context) {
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
			View convertView = inflater.inflate(ResourceUtil.getResId("layout", "aicaisdk_jjc_item"), null);
			ItemHolder holder = new ItemHolder();
			bindHolder(convertView, holder);
			convertView.setTag(holder);
			return convertView;
		}

		@Override
		public final void bindView(Object obj, View view, int position) {
			if (!(obj instanceof LotResult.MatchItem))
				return;
			ItemHolder holder = (ItemHolder) view.getTag();
			final LotResult.MatchItem item = (LotResult.MatchItem) obj;
			holder.homeView.setText((item.homeTeam()));
			holder.guestView.setText((item.guestTeam()));
			holder.leagueView.setText(item.league());
			holder.matchDateView.setText(item.matchDate());
			holder.codeView.setText(item.matchCode());
			// Only the part of matchTime between offsets 11 and 16, as cut by cutText, is shown.
			holder.timeView.setText(BjdcSpfUI.this.cutText(item.matchTime(), 11, 16));
			bindExtra(item, holder);
			String win = AppUtils2.formatValue(item.getOdds("3"));
			String draw = AppUtils2.formatValue(item.getOdds("1"));
			String lose = AppUtils2.formatValue(item.getOdds("0"));
			// Each odds cell shows the matching outer counter turned into text, followed by the
			// formatted odds; a winCount of 2 and odds formatted as 1.85 give "21.85".
			holder.winOdds.setText(String.valueOf(BjdcSpfUI.this.winCount) + win);
			holder.drawOdds.setText(String.valueOf(BjdcSpfUI.this.drawCount) + draw);
			holder.loseOdds.setText(String.valueOf(BjdcSpfUI.this.loseCount) + lose);
			// A tap on the parent of oddsRow goes to setXiClick with the fixed label string. Every
			// handler acts only on ACTION_UP but returns true for all events, because consuming
			// ACTION_DOWN is what gets the later ACTION_UP delivered to the same view.
			LinearLayout linearLayout = (LinearLayout) holder.oddsRow.getParent();
			linearLayout.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public final boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_UP) {
						BjdcSpfUI.this.setXiClick(item, false, "北京单场");
					}
					return true;
				}
			});
			holder.winOdds.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public final boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_UP) {
						BjdcSpfUI.this.onOptionClick("3", item);
					}
					return true;
				}
			});
			holder.drawOdds.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public final boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_UP) {
						BjdcSpfUI.this.onOptionClick("1", item);
					}
					return true;
				}
			});
			holder.loseOdds.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public final boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_UP) {
						BjdcSpfUI.this.onOptionClick("0", item);
					}
					return true;
				}
			});
			boolean everyOneClear;
			// The stored choice sits in element 0 of the Vector cached for this match, and a key
			// present in that map marks its option; a map holding only "1" highlights just the
			// draw cell.
			String key = matchKey(item.matchCode());
			Vector<?> selection = selectionCache.get(key);
			if (selection == null) {
				everyOneClear = true;
			} else {
				HashMap<String, String> odds = (HashMap<String, String>) selection.get(0);
				if (odds == null) {
					everyOneClear = true;
				} else {
					BjdcSpfUI.this.setOptionSelected(holder.winOdds, odds.containsKey("3"));
					BjdcSpfUI.this.setOptionSelected(holder.drawOdds, odds.containsKey("1"));
					BjdcSpfUI.this.setOptionSelected(holder.loseOdds, odds.containsKey("0"));
					everyOneClear = false;
				}
			}
			// All three cells are reset when nothing is stored, so no highlighting from an earlier
			// bind of this view stays on another match.
			if (everyOneClear) {
				BjdcSpfUI.this.setOptionSelected(holder.winOdds, false);
				BjdcSpfUI.this.setOptionSelected(holder.drawOdds, false);
				BjdcSpfUI.this.setOptionSelected(holder.loseOdds, false);
			}
		}
	}

	@Override
	protected final String getItemKey(LotResult.MatchItem item) {
		return matchKey(item.matchCode());
	}

	@Override
	public final void reloadData() {
		refreshList();
	}
}
