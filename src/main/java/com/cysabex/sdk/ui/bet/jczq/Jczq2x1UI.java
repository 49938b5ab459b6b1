/*
 * Shows the football 2x1 list, where each match offers two options drawn from the win/draw/loss
 * and handicap win/draw/loss odds. The static helpers turn a match's handicap flag and a position
 * (0 for the first option, any other value for the second) into a label, an odds key and an odds
 * text, all using the same branching. Jczq2x1Adapter uses them to fill and enable both option
 * views, to toggle the chosen key on release, and to restyle the options from the inherited
 * selectedMap.
 */
package com.cysabex.sdk.ui.bet.jczq;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.cysabex.sdk.tool.AppUtils2;
import com.cysabex.sdk.ui.bet.BetSubJjcUI;
import com.cysabex.sdk.ui.main.ResourceUtil;
import com.lottery.entity.LotResult;
import com.lottery.entity.LotResult.MatchItem;

import java.util.HashMap;
import java.util.Vector;

/**
 * 竞彩足球2*1
 */
public class Jczq2x1UI extends BetSubJjcUI {

	/**
	 * Indices 0–2 are the plain win/draw/loss keys and 3–5 the handicap ones; the helpers below
	 * use only indices 0, 2, 3 and 5.
	 */
	public static String[] spfKeys = new String[]{"spf_3", "spf_1", "spf_0", "rqspf_3", "rqspf_1", "rqspf_0"};

	/**
	 * The initial value is overwritten in every branch. Handicap "1" yields "主不败" for position 0
	 * and "主败" otherwise; any other handicap yields "主胜" or "主不胜".
	 */
	public static String getHandicapResult(LotResult.MatchItem match, int position) {
		String result = "主胜";
		if (match.getHandicap().equals("1")) {
			if (position == 0) {
				result = "主不败";
			} else {
				result = "主败";
			}
		} else {
			if (position == 0) {
				result = "主胜";
			} else {
				result = "主不胜";
			}
		}
		return result;
	}

	/**
	 * Always equals match.getOdds(getOddsKey(match, position)). For example, handicap "1" and
	 * position 1 select spfKeys[2], "spf_0".
	 */
	public static String getOddsText(LotResult.MatchItem match, int position) {
		String odd = "";
		if (match.getHandicap().equals("1")) {
			if (position == 0) {
				odd = match.getOdds(spfKeys[3]);
			} else {
				odd = match.getOdds(spfKeys[2]);
			}
		} else {
			if (position == 0) {
				odd = match.getOdds(spfKeys[0]);
			} else {
				odd = match.getOdds(spfKeys[5]);
			}
		}
		return odd;
	}

	/**
	 * Handicap "1" gives "rqspf_3" for position 0 and "spf_0" otherwise; any other handicap gives
	 * "spf_3" or "rqspf_0". These keys are the ones toggled and looked up in the selection map.
	 */
	public static String getOddsKey(LotResult.MatchItem match, int position) {
		String oddsKey = "";
		if (match.getHandicap().equals("1")) {
			if (position == 0) {
				oddsKey = spfKeys[3];
			} else {
				oddsKey = spfKeys[2];
			}
		} else {
			if (position == 0) {
				oddsKey = spfKeys[0];
			} else {
				oddsKey = spfKeys[5];
			}
		}
		return oddsKey;
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		initViews();

		adapter = new Jczq2x1Adapter(this);
		this.listView.setAdapter(adapter);
		// passMode is turned into a string by concatenating it with "".
		loadData(null, dataHandler , passMode + "");
	}

	public final class Jczq2x1Adapter extends BetAdapterBase {

		public Jczq2x1Adapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		@Override
		public final int getCount() {
			return matchList.size();
		}

		@Override
		public final Object getItem(int position) {
			return matchList.get(position);
		}

		@Override
		public final long getItemId(int position) {
			return position;
		}

		@Override
		public final View createItemView(MatchItem item) {
			View convertView = inflater.inflate(ResourceUtil.getResId("layout", "aicaisdk_jjc_2x1_item"), null);
			ItemHolder holder = new ItemHolder();
			initHolder(convertView, holder);
			convertView.setTag(holder);
			return convertView;
		}

		@Override
		public final void bindItemView(Object object, final View currentView, int position) {
			if (object instanceof MatchItem) {
				final MatchItem match = (MatchItem) object;
				ItemHolder holder = (ItemHolder) currentView.getTag();
				final String id = match.getMatchTime();
				holder.leagueText.setText(match.getLeague());
				holder.homeTeamText.setText(match.getHomeTeam());
				holder.guestTeamText.setText(match.getGuestTeam());
				holder.matchNoText.setText(match.getMatchNo());
				holder.timeText.setText(subText(id, 11, 16));
				// Keys are worked out once per bind and captured by the final locals used in the
				// listeners below.
				final String zhufuKey = getOddsKey(match, 0);
				final String zhushengKey = getOddsKey(match, 1);
				holder.winOption.setText(getHandicapResult(match, 0) + getOddsText(match, 0));
				// An option is enabled only when AppUtils2.isNotEmpty accepts the odds stored
				// under its key.
				holder.winOption.setEnabled(AppUtils2.isNotEmpty(match.getOdds(zhufuKey)));

				holder.loseOption.setText(getHandicapResult(match, 1) + getOddsText(match, 1));
				holder.loseOption.setEnabled(AppUtils2.isNotEmpty(match.getOdds(zhushengKey)));

				// Opens the analysis on release only and consumes all touch events on the button.
				holder.analysisButton.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View view, MotionEvent event) {
						int action = event.getAction();
						switch (action) {
							case MotionEvent.ACTION_UP:
								setXiClick(match, false, "竞彩足球");
								break;
							default:
								break;
						}
						return true;
					}
				});
								
				holder.winOption.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View view, MotionEvent event) {
						if (event.getAction() == MotionEvent.ACTION_UP) {
							toggleOption(zhufuKey, match);
						}
						return true;
					}
				});

				holder.loseOption.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View view, MotionEvent event) {
						if (event.getAction() == MotionEvent.ACTION_UP) {
							toggleOption(zhushengKey, match);
						}
						return true;
					}
				});

				// Selections for this screen are looked up under matchDate + "_" + matchNo.
				String matchId = match.getMatchDate() + "_" + match.getMatchNo();
				
				boolean hasSelect = true;
				Vector<Object> values = selectedMap.get(matchId);
				if (values == null) {
					hasSelect = false;
				} else {
					HashMap<String, MatchItem> map = (HashMap<String, MatchItem>) values.get(0);
					// An existing but empty map still takes this path, and it clears both options
					// through containsKey returning false.
					if (map == null) {
						hasSelect = false;
					} else {	
						setOptionSelected(holder.winOption, map.containsKey(zhufuKey));
						setOptionSelected(holder.loseOption, map.containsKey(zhushengKey));
					}
				}
				
				// With no entry or a null map, both options are cleared so a reused row shows no
				// old selection.
				if (!hasSelect) {
					setOptionSelected(holder.winOption, false);
					setOptionSelected(holder.loseOption, false);
				}
			}
		}
	}
}
