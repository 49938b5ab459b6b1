/*
 * Shows a score picker for one match, split into win, draw and lose groups, and keeps the user's
 * picks in the shared BetSubJjcUI.selectionsByKey map. bindLinearLayout inflates the layout once,
 * fills one odds text per score key "1".."bfSize" from matchItem.options, and wires each score
 * cell to recordSelect. recordSelect toggles the key under the match's entry, updates the
 * selected-match count on the hosting BetSubJjcUI, and relabels the group's result button using
 * getCountBfBy. showDownView shows just the group panel for the tapped result button, and
 * setBfViewByInfo re-highlights saved picks.
 */
package com.cysabex.sdk.ui.control.bet;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lottery.constant.LotteryCodes;
import com.lottery.entity.LotResult;
import com.cysabex.sdk.tool.AppUtils2;
import com.cysabex.sdk.ui.bet.BetSubJjcUI;
import com.cysabex.sdk.ui.main.ResourceUtil;

import java.util.HashMap;
import java.util.Vector;

/**
 * Score picker for one match, filled from matchItem.options keys "1".."bfSize" and toggling those
 * keys in BetSubJjcUI.selectionsByKey.
 */
public class ZcBfControl extends LinearLayout {
	public Context context;
	private View rootView;
	/**
	 * Number of score cells and option keys: 31 by default and 25 for PLAY_TYPE_BD; initViews
	 * sizes both view arrays with it, so it must be final before inflation.
	 */
	public int bfSize = 31;
	private View[] oddsViews;
	private View[] scoreViews;
	/**
	 * Label for key k is entry k-1; 13 win entries, 5 draw and 13 lose, which is why line1 is 14
	 * and line2 is 19.
	 */
	public static String[] AllJczqBf = new String[] { "1:0", "2:0", "2:1", "3:0", "3:1", "3:2", "4:0",
			"4:1", "4:2", "5:0", "5:1", "5:2", "胜其他", "0:0", "1:1", "2:2", "3:3", "平其他", "0:1",
			"0:2", "1:2", "0:3", "1:3", "2:3", "0:4", "1:4", "2:4", "0:5", "1:5", "2:5", "负其他" };

	/**
	 * Label table for PLAY_TYPE_BD: 10 win, 5 draw and 10 lose entries, matching line1 = 11 and
	 * line2 = 16, with each group's other-score entry first.
	 */
	public static String[] AllBdBf = new String[] { "胜其他", "1:0", "2:0", "2:1", "3:0", "3:1",
			"3:2", "4:0", "4:1", "4:2", "平其他", "0:0", "1:1", "2:2", "3:3", "负其他", "0:1",
			"0:2", "1:2", "0:3", "1:3", "2:3", "0:4", "1:4", "2:4" };

	/**
	 * Pairs by index with AllLCsfcstr; both hold 12 entries.
	 */
	public static String[] AllLCsfc = new String[] { "客胜1-5", "客胜6-10", "客胜11-15", "客胜16-20",
			"客胜21-25", "客胜26+", "主胜1-5", "主胜6-10", "主胜11-15", "主胜16-20", "主胜21-25", "主胜26+" };

	public static String[] AllLCsfcstr = new String[] { "11", "12", "13", "14", "15", "16",
			"01", "02", "03", "04", "05", "06" };
	/** 彩果值*/
	public static String[] AllJczqhtvaluse = new String[] { "胜", "平", "负", "让分胜", "让分平","让分负", "1:0",
			"2:0", "2:1", "3:0", "3:1", "3:2", "4:0", "4:1", "4:2", "5:0", "5:1", "5:2", "胜其他",
			"0:0", "1:1", "2:2", "3:3", "平其他", "0:1", "0:2", "1:2", "0:3", "1:3", "2:3", "0:4",
			"1:4", "2:4", "0:5", "1:5", "2:5", "负其他", "0", "1", "2", "3", "4", "5", "6", "7",
			"胜_胜", "胜_平", "胜_负", "平_胜", "平_平", "平_负", "负_胜", "负_平", "负_负"};

	/** 投注字符*/
	public static String[] AllJczqhtstring = new String[] { "spf_3", "spf_1", "spf_0", "rqspf_3",
			"rqspf_1", "rqspf_0", "dcbf_10", "dcbf_20", "dcbf_21", "dcbf_30", "dcbf_31",
			"dcbf_32", "dcbf_40", "dcbf_41", "dcbf_42", "dcbf_50", "dcbf_51", "dcbf_52", "dcbf_90",
			"dcbf_00", "dcbf_11", "dcbf_22", "dcbf_33", "dcbf_99", "dcbf_01", "dcbf_02", "dcbf_12",
			"dcbf_03", "dcbf_13", "dcbf_23", "dcbf_04", "dcbf_14", "dcbf_24", "dcbf_05",
			"dcbf_15", "dcbf_25", "dcbf_09", "zjq_0", "zjq_1", "zjq_2", "zjq_3", "zjq_4",
			"zjq_5", "zjq_6", "zjq_7", "bqc_33", "bqc_31", "bqc_30", "bqc_13", "bqc_11", "bqc_10",
			"bqc_03", "bqc_01", "bqc_00"};

	/**
	 * Filled once by the static block: each string of AllJczqhtstring maps to its index, so
	 * "spf_3" gives 0 and "dcbf_10" gives 6, the same index as "1:0" in AllJczqhtvaluse;
	 * Lcsfcvalues maps "11" to 0 and "01" to 6.
	 */
	public static HashMap<String, Integer>  jczqHTvalues = new HashMap<String, Integer>();
	public static HashMap<String, Integer> Lcsfcvalues = new HashMap<String, Integer>();

	public String playType;
	/**
	 * Static, so the three cached arrow positions are shared by every instance; one slot per group
	 * tag 0..2.
	 */
	public static int[] jianLefts = new int[3];
	

	public ZcBfControl(Context context) {
		super(context);
		this.context = context;
	}

	public ZcBfControl(Context context, AttributeSet attr) {
		super(context, attr);
		this.context = context;
	}

	/**
	 * The three group panels; showDownView keeps exactly one visible.
	 */
	private View winView;
	private View pingView;
	private View loseView;
	private Button[] resultButtons;
	/**
	 * First key of the draw group and first key of the lose group; keys below line1 are wins.
	 */
	public int line1 = 14, line2 = 19;

	/**
	 * Requires bindLinearLayout first, since it reads resultButtons and the panels; tag must be
	 * 0..2 or negative, because jianLefts has three slots.
	 */
	public void showDownView(int tag) {
		if (tag >= 0) {
			// A slot stays 0 until measured; if the button has no layout yet the result may be 0,
			// so it is measured again on the next call. For example, a button at x 100 and 60 wide
			// stores 100 + 30 - 10 = 120.
			if (jianLefts[tag] == 0) {
				// cache the horizontal centre of the result button, shifted left by 10px
				int[] wint_parentLocation = new int[2];
				resultButtons[tag]
						.getLocationInWindow(wint_parentLocation);

				int px = wint_parentLocation[0]
						+ resultButtons[tag].getWidth() / 2 - 10;
				jianLefts[tag] = px;

			}

			this.setVisibility(View.VISIBLE);
			if (tag == 0) {
				winView.setVisibility(View.VISIBLE);
				pingView.setVisibility(View.GONE);
				loseView.setVisibility(View.GONE);
			} else if (tag == 1) {
				winView.setVisibility(View.GONE);
				pingView.setVisibility(View.VISIBLE);
				loseView.setVisibility(View.GONE);
			} else if (tag == 2) {
				winView.setVisibility(View.GONE);
				pingView.setVisibility(View.GONE);
				loseView.setVisibility(View.VISIBLE);
			}
		} else {
			// Any negative tag hides the whole picker.
			this.setVisibility(View.GONE);
		}

	}
	
	
	static {
		// Runs once at class load, before any instance exists.
		for (int i = 0; i < AllJczqhtstring.length; i++) {
			jczqHTvalues.put(AllJczqhtstring[i], i);
		}
		
		for (int i = 0; i < AllLCsfcstr.length; i++) {
			Lcsfcvalues.put(AllLCsfcstr[i], i);
		}
	}

	/**
	 * playType and resultButtons are replaced on every call, but views and listeners are built
	 * only on the first call, so matchKey and matchItem stay those of that first call.
	 */
	public void bindLinearLayout(String playType, final Button[] resultButtons,
			final String matchKey, final LotResult.MatchItem matchItem) {
		this.playType = playType;
		this.resultButtons = resultButtons;
		// Must happen before initViews, which reads playType and sizes its arrays with bfSize.
		if (this.playType.equals(LotteryCodes.PLAY_TYPE_BD)) {
			bfSize = 25;
			line1 = 11;
			line2 = 16;
		}
		if (rootView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			if (this.playType.equals(LotteryCodes.PLAY_TYPE_BD))
				rootView = inflater.inflate(ResourceUtil.getResId("layout", "aicaisdk_zc_bfdetail_bd_ctl"), null);
			else
				rootView = inflater.inflate(ResourceUtil.getResId("layout", "aicaisdk_zc_bfdetail_ctl"), null);
			// The layout is inflated without a parent, so its own root layout params are not
			// applied; explicit width and height params are given here instead.
			this.addView(rootView, new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

			winView = rootView.findViewById( ResourceUtil.getResId("id", "winView"));
			pingView = rootView.findViewById(ResourceUtil.getResId("id","pingView"));
			loseView = rootView.findViewById(ResourceUtil.getResId("id", "loseView"));

			initViews(rootView);

			// Odds view i shows option key i+1; a missing option shows an empty string.
			for (int i = 0; i < bfSize; i++) {
				final String indexKey = String.valueOf(i + 1);
				((TextView) oddsViews[i]).setText(getNotNull(matchItem.options
						.get(indexKey)));
				((TextView) oddsViews[i]).setTextColor(getResources().getColor( ResourceUtil.getResId("color", "aicaisdk_jczq_duizhen_sp_text")));
				// A key with no option text gets a disabled odds label, but its score cell still
				// gets a click listener.
				if (!AppUtils2.hasText(matchItem.options.get(indexKey)))
					((TextView) oddsViews[i]).setEnabled(false);
				scoreViews[i].setOnClickListener(new View.OnClickListener() {

					@Override
					public final void onClick(View v) {
						// Reads the current resultButtons field at click time, so buttons passed
						// to later bind calls are used.
						recordSelect(ZcBfControl.this.resultButtons, matchKey, indexKey, v,
								matchItem);
					}

				});

			}
		}

	}

	/**
	 * The id arrays list cells in key order; the BD ordering places win10, ping5 and lose10 first
	 * in their groups so they match the other-score entries at the start of each AllBdBf group.
	 */
	public void initViews(View rootView) {
		int[] columBdscroeViews = new int[] { ResourceUtil.getResId("id", "win1"), ResourceUtil.getResId("id", "win2"), ResourceUtil.getResId("id", "win3"), ResourceUtil.getResId("id", "win4"), ResourceUtil.getResId("id", "win5"),
				ResourceUtil.getResId("id", "win6"), ResourceUtil.getResId("id", "win7"), ResourceUtil.getResId("id", "win8"), ResourceUtil.getResId("id", "win9"), ResourceUtil.getResId("id", "win10"), ResourceUtil.getResId("id", "win11"),
				ResourceUtil.getResId("id", "win12"), ResourceUtil.getResId("id", "win13"), ResourceUtil.getResId("id", "ping1"), ResourceUtil.getResId("id", "ping2"), ResourceUtil.getResId("id", "ping3"), ResourceUtil.getResId("id", "ping4"),
				ResourceUtil.getResId("id", "ping5"), ResourceUtil.getResId("id", "lose1"), ResourceUtil.getResId("id", "lose2"), ResourceUtil.getResId("id", "lose3"), ResourceUtil.getResId("id", "lose4"), ResourceUtil.getResId("id", "lose5"),
				ResourceUtil.getResId("id", "lose6"), ResourceUtil.getResId("id", "lose7"), ResourceUtil.getResId("id", "lose8"), ResourceUtil.getResId("id", "lose9"), ResourceUtil.getResId("id", "lose10"),
				ResourceUtil.getResId("id", "lose11"), ResourceUtil.getResId("id", "lose12"), ResourceUtil.getResId("id", "lose13") };
		int[] columBdodd = new int[] {ResourceUtil.getResId("id", "win1Sp"), ResourceUtil.getResId("id", "win2Sp"), ResourceUtil.getResId("id", "win3Sp"),ResourceUtil.getResId("id", "win4Sp"), ResourceUtil.getResId("id", "win5Sp"),ResourceUtil.getResId("id", "win6Sp"), ResourceUtil.getResId("id", "win7Sp"), ResourceUtil.getResId("id", "win8Sp"),
				ResourceUtil.getResId("id", "win9Sp"), ResourceUtil.getResId("id", "win10Sp"), ResourceUtil.getResId("id", "win11Sp"),ResourceUtil.getResId("id", "win12Sp"), ResourceUtil.getResId("id", "win13Sp"), ResourceUtil.getResId("id", "ping1Sp"), ResourceUtil.getResId("id", "ping2Sp"),
				ResourceUtil.getResId("id", "ping3Sp"), ResourceUtil.getResId("id", "ping4Sp"),ResourceUtil.getResId("id", "ping5Sp"), ResourceUtil.getResId("id", "lose1Sp"), ResourceUtil.getResId("id", "lose2Sp"), ResourceUtil.getResId("id", "lose3Sp"), ResourceUtil.getResId("id", "lose4Sp"),ResourceUtil.getResId("id", "lose5Sp"),
				ResourceUtil.getResId("id", "lose6Sp"),ResourceUtil.getResId("id", "lose7Sp"), ResourceUtil.getResId("id", "lose8Sp"), ResourceUtil.getResId("id", "lose9Sp"), ResourceUtil.getResId("id", "lose10Sp"), ResourceUtil.getResId("id", "lose11Sp"),
				ResourceUtil.getResId("id", "lose12Sp"), ResourceUtil.getResId("id", "lose13Sp") }; 
		if (playType.equals(LotteryCodes.PLAY_TYPE_BD)) {
			columBdscroeViews = new int[] { ResourceUtil.getResId("id", "win10"), ResourceUtil.getResId("id", "win1"), ResourceUtil.getResId("id", "win2"), ResourceUtil.getResId("id", "win3"), ResourceUtil.getResId("id", "win4"),
					ResourceUtil.getResId("id", "win5"),ResourceUtil.getResId("id", "win6"), ResourceUtil.getResId("id", "win7"), ResourceUtil.getResId("id", "win8"), ResourceUtil.getResId("id", "win9"), ResourceUtil.getResId("id", "ping5"),
					ResourceUtil.getResId("id", "ping1"), ResourceUtil.getResId("id", "ping2"), ResourceUtil.getResId("id", "ping3"), ResourceUtil.getResId("id", "ping4"), ResourceUtil.getResId("id", "lose10"),
					ResourceUtil.getResId("id", "lose1"), ResourceUtil.getResId("id", "lose2"), ResourceUtil.getResId("id", "lose3"), ResourceUtil.getResId("id", "lose4"), ResourceUtil.getResId("id", "lose5"),
					ResourceUtil.getResId("id", "lose6"), ResourceUtil.getResId("id", "lose7"), ResourceUtil.getResId("id", "lose8"), ResourceUtil.getResId("id", "lose9") };
			
			columBdodd = new int[] {ResourceUtil.getResId("id", "win10Sp"), ResourceUtil.getResId("id", "win1Sp"), ResourceUtil.getResId("id", "win2Sp"), ResourceUtil.getResId("id", "win3Sp"),ResourceUtil.getResId("id", "win4Sp"), ResourceUtil.getResId("id", "win5Sp"),ResourceUtil.getResId("id", "win6Sp"), 
					ResourceUtil.getResId("id", "win7Sp"), ResourceUtil.getResId("id", "win8Sp"), ResourceUtil.getResId("id", "win9Sp"),ResourceUtil.getResId("id", "ping5Sp"), ResourceUtil.getResId("id", "ping1Sp"), ResourceUtil.getResId("id", "ping2Sp"), ResourceUtil.getResId("id", "ping3Sp"), ResourceUtil.getResId("id", "ping4Sp"),
					ResourceUtil.getResId("id", "lose10Sp"),ResourceUtil.getResId("id", "lose1Sp"), ResourceUtil.getResId("id", "lose2Sp"), ResourceUtil.getResId("id", "lose3Sp"), ResourceUtil.getResId("id", "lose4Sp"), ResourceUtil.getResId("id", "lose5Sp"),
					ResourceUtil.getResId("id", "lose6Sp"), ResourceUtil.getResId("id", "lose7Sp"), ResourceUtil.getResId("id", "lose8Sp"), ResourceUtil.getResId("id", "lose9Sp")};
		}

		// Each id array has exactly bfSize entries (31, or 25 for BD); setViewsArray loops over
		// the id array's length, so a longer id array would overflow these.
		scoreViews = new View[bfSize];
		oddsViews = new View[bfSize];
		setViewsArray(rootView, scoreViews, columBdscroeViews);
		setViewsArray(rootView, oddsViews, columBdodd);
	}

	public void setViewsArray(View rootView, View[] viewArrays,
			int[] columBdViews) {
		int size = columBdViews.length;
		for (int i = 0; i < size; i++) {
			viewArrays[i] = rootView.findViewById(columBdViews[i]);
		}
	}

	/**
	 * Converts null to an empty string so setText never receives null.
	 */
	public String getNotNull(String value) {
		if (value == null)
			return "";
		return value;
	}

	/**
	 * Entry layout in selectionsByKey: index 0 is the key-to-odds map, index 1 the match item,
	 * index 2 the flag false.
	 */
	public void recordSelect(final Button[] resultButtons,
			final String matchKey, final String indexKey, View view,
			LotResult.MatchItem matchItem) {
		Vector<Object> vector = BetSubJjcUI.selectionsByKey.get(matchKey);
		int iii = Integer.parseInt(indexKey);
		String value = matchItem.options.get(indexKey);
		int tag;
		
		// Maps the key to its group; with the defaults, key 5 gives tag 0, key 14 gives 1 and key
		// 20 gives 2.
		if (iii < line1) {
			tag = 0;
		} else if (iii < line2) {
			tag = 1;
		} else {
			tag = 2;
		}

		HashMap<String, String> infos;
		
		// An existing entry toggles the key: removing restores the up background, adding sets the
		// down one.
		if (vector != null) {
			infos = (HashMap<String, String>) vector.get(0);
			if (infos.containsKey(indexKey)) {
				infos.remove(indexKey);
				AppUtils2.setBackground(view, ResourceUtil.getResId("drawable", "aicaisdk_jczq_qcbf_up"), context);
			} else {
				infos.put(indexKey, value);
				AppUtils2.setBackground(view, ResourceUtil.getResId("drawable", "aicaisdk_jczq_qcbf_down"), context);
			}
			// A match with no picks is dropped, so the count sent below equals the number of
			// matches with at least one pick.
			if (infos.isEmpty())
				BetSubJjcUI.selectionsByKey.remove(matchKey);
		} else {
			// First pick for this match creates its entry, already holding this key.
			infos = new HashMap<String, String>();
			infos.put(indexKey, value);
			Vector<Object> jczv = new Vector<Object>();
			jczv.add(infos);
			jczv.add(matchItem);
			jczv.add(false);
			BetSubJjcUI.selectionsByKey.put(matchKey, jczv);
			AppUtils2.setBackground(view, ResourceUtil.getResId("drawable", "aicaisdk_jczq_qcbf_down"), context);
		}
		
		// The context must be a BetSubJjcUI; any other context throws ClassCastException here.
		BetSubJjcUI jjcUI = (BetSubJjcUI)context;
		jjcUI.selectionHandler.updateSelectedCount(new int[]{BetSubJjcUI.selectionsByKey.size()});
		
		Button resultButton = resultButtons[tag];
		// If the entry was just removed, infos is the now-empty map, giving a count of 0 and the
		// plain label.
		int[] countBfs = getCountBfBy(infos, tag);
		String[] tArray = { "胜", "平", "负" };
		if (countBfs[0] == 0) {
			
			AppUtils2.setBackgroundAndTextColor(resultButton, ResourceUtil.getResId("drawable", "aicaisdk_jczq_spf_down"), ResourceUtil.getResId("color", "aicaisdk_white"), context);
			resultButton.setText(tArray[tag]);

		} else if (countBfs[0] == 1) {
			
			AppUtils2.setBackgroundAndTextColor(resultButton, ResourceUtil.getResId("drawable", "aicaisdk_jczq_spf_down2"), ResourceUtil.getResId("color", "aicaisdk_white"), context);
			// The highest selected key indexes the label table; for example, key 3 alone in the
			// default table gives AllJczqBf[2], so the button reads 胜(2:1).
			String titleString = playType.equals(LotteryCodes.PLAY_TYPE_BD) ? AllBdBf[countBfs[1] - 1]
					: AllJczqBf[countBfs[1] - 1];
			resultButton.setText(tArray[tag] + "(" + titleString + ")");

		} else if (countBfs[0] > 1) {
			
			AppUtils2.setBackgroundAndTextColor(resultButton, ResourceUtil.getResId("drawable", "aicaisdk_jczq_spf_down2"), ResourceUtil.getResId("color", "aicaisdk_white"), context);
			resultButton.setText(tArray[tag] + "(多个)");

		}
	}

	/**
	 * Only sets the down background on selected cells; it never resets unselected ones, so it
	 * suits a freshly bound picker.
	 */
	public void setBfViewByInfo(HashMap<String, String> infos) {
		if (infos == null)
			return;
		for (int i = 0; i < bfSize; i++) {
			String matchKey = String.valueOf(i + 1);
			if (infos.get(matchKey) != null)
				AppUtils2.setBackground(scoreViews[i], ResourceUtil.getResId("drawable", "aicaisdk_jczq_qcbf_down"), context);
		}
	}

	/**
	 * Counts the selected score keys in one group (0 win, 1 draw, 2 lose).
	 * Returns { count, last selected key or -1 }.
	 */
	public int[] getCountBfBy(HashMap<String, String> informations, int index) {
		int count = 0;
		// The highest selected key in the range, since the loops run upward; it stays -1 when
		// nothing in the range is selected or the index is not 0..2.
		int i = -1;
		// A null map returns {0, 0}, not -1 in the second slot.
		if (informations == null) {
			return new int[2];
		}
		if (index == 0) {
			for (int n = 1; n < line1; n++)
				if (informations.containsKey(String.valueOf(n))) {
					count++;
					i = n;
				}

		} else if (index == 1) {
			for (int n = line1; n < line2; n++)
				if (informations.containsKey(String.valueOf(n))) {
					count++;
					i = n;
				}
		} else if (index == 2) {
			// The lose group runs through bfSize inclusive; for example, with the defaults, keys
			// 19..31.
			for (int n = line2; n < bfSize + 1; n++)
				if (informations.containsKey(String.valueOf(n))) {
					count++;
					i = n;
				}
		}
		return new int[] { count, i };
	}

}
