/*
 * Turns lottery bet strings and draw results into rows of Android views, coloring red each bet
 * entry that matches a drawn number or derived result. initOpenVector parses a draw string into
 * the segment lists in openVector, and getRowVector splits a bet string into tokens, keeping "|"
 * and "#" as separate marker tokens. addSsqCon and addSzcCon then walk those tokens, advancing the
 * shared duan counter at each "|" to choose which draw segment a token is compared with. Separate
 * paths handle comma-separated match bets (getJjcRowVector, addJjcCon, getJjcBetCon) and
 * fourteen-match bets (getSfcRowVector, addSfcCon). openVector and duan are instance state kept
 * across calls, so initOpenVector has to run before rendering for highlighting to happen.
 */
package com.cysabex.sdk.ui.query;

import android.app.Activity;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.lottery.constant.LotteryCodes;
import com.cysabex.sdk.tool.AppUtils2;
import com.cysabex.sdk.ui.main.ResourceUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Vector;

public class BetDetailTool {

	public String lotteryId;
	/**
	 * Regex form of the bar, because String.split takes a regular expression and an unescaped |
	 * matches the empty string, which would split between every character.
	 */
	public static String shuxian = "\\|";
	public static String douhao = ",";

	/**
	 * Literal bar for contains/equals checks; getRowVector also inserts it as a marker token
	 * between segments.
	 */
	public String shuxian2 = "|";
	/**
	 * Inside one bet segment, entries on either side of # are emitted as three tokens: left part,
	 * the # itself, right part.
	 */
	public String jinhao = "#";
	public String dan = "胆";
	/**
	 * Only compared in addJjcCon when batch is 1 and the summed score is 7 or more.
	 */
	public String jia7 = "7+";

	public LayoutInflater inflater;
	/**
	 * lp (wrap width and height) is used for every cell; lp2 (full width) only for the
	 * fourteen-match rows in addSfcCon.
	 */
	public LayoutParams lp;
	public LayoutParams lp2;
	/**
	 * Index into the draw segments for the current token; incremented at each "|" token by
	 * addSsqCon and addSzcCon. Only one branch of addSzcCon sets it back (to -1), so it otherwise
	 * carries over between calls.
	 */
	public int duan = 0;

	// openVector[0]是第一段的开奖号码
	public Vector<Vector<String>> openVector = new Vector<Vector<String>>();

	/**
	 * Passed to AppUtils2.applyColor whenever a cell is colored red.
	 */
	public Activity detailUI;
	/**
	 * When true, addSfcCon hides the draw-result column of each match row.
	 */
	public boolean isHmHall = false;

	public BetDetailTool(Activity detailUI, LayoutInflater inflater,
			String lotteryId) {
		this.detailUI = detailUI;
		this.inflater = inflater;
		this.lotteryId = lotteryId;
		lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		lp2 = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
	}

	// 初始化属性openVector
	public void initOpenVector(String openCon) {
		// An empty draw string leaves openVector unchanged. Segments are only appended, so a
		// second call adds to the earlier ones.
		if (AppUtils2.isNotEmpty(openCon)) {
			try {
				if (LotteryCodes.DOUBLE_BET_1.equals(lotteryId)
						|| LotteryCodes.DOUBLE_BET_2.equals(lotteryId)) {// |分成前后两段
					// Two parts are expected: "01,02,03|04" gives [[01,02,03],[04]]. Any other
					// count of parts adds nothing.
					String sz2Con[] = openCon.split(shuxian);
					if (sz2Con.length == 2) {
						String qianduanOpen[] = sz2Con[0].split(douhao);
						String houduanOpen[] = sz2Con[1].split(douhao);
						Vector<String> rowVector = new Vector<String>();
						for (int i = 0; i < qianduanOpen.length; i++) {
							rowVector.add(qianduanOpen[i]);
						}
						openVector.add(rowVector);
						Vector<String> rowVector2 = new Vector<String>();
						for (int i = 0; i < houduanOpen.length; i++) {
							rowVector2.add(houduanOpen[i]);
						}
						openVector.add(rowVector2);
					}
				} else if (LotteryCodes.SINGLE_LIST_1.equals(lotteryId)
						|| LotteryCodes.SINGLE_LIST_2.equals(lotteryId)
						|| LotteryCodes.SINGLE_LIST_3.equals(lotteryId)
						|| LotteryCodes.MULTI_SECTION_1.equals(lotteryId)
						|| LotteryCodes.MULTI_SECTION_2.equals(lotteryId)
						|| LotteryCodes.MULTI_SECTION_3.equals(lotteryId)) {
					// |分割，每位一段
					String shuxians[] = openCon.split(shuxian);

					// Each bar-separated piece becomes its own one-element segment and is not
					// split on commas: "1|2|3" gives [[1],[2],[3]].
					for (int i = 0; i < shuxians.length; i++) {
						Vector<String> rowVector = new Vector<String>();
						rowVector.add(shuxians[i]);
						openVector.add(rowVector);
					}
				} else if (LotteryCodes.SPLIT_COMMA.equals(lotteryId)
						|| isGpc(lotteryId)
						|| AppUtils2.isSpecialLottery(lotteryId)) {// ,分割
					// The whole draw is one segment: "3,5,6" gives [[3,5,6]].
					String douhaos[] = openCon.split(douhao);
					Vector<String> rowVector = new Vector<String>();
					for (int i = 0; i < douhaos.length; i++) {
						rowVector.add(douhaos[i]);
					}
					openVector.add(rowVector);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	// 将投注得到的字符串按照一定顺序转成Vector
	public Vector<String> getRowVector(String betCon) {
		// An empty bet string yields an empty vector. An exception is printed, and the tokens
		// added before it are kept.
		Vector<String> rowVector = new Vector<String>();
		if (AppUtils2.isNotEmpty(betCon)) {
			try {
				if (LotteryCodes.DOUBLE_BET_1.equals(lotteryId)
						|| LotteryCodes.DOUBLE_BET_2.equals(lotteryId)) {// 以|分割,
					// With no bar in the string, sz2Con[1] throws before any token is added, so
					// the result is empty. Trace: "01,02#05|07" gives [01, 02, #, 05, |, 07].
					String sz2Con[] = betCon.split(shuxian);
					String qianduan[] = sz2Con[0].split(douhao);
					String houduan[] = sz2Con[1].split(douhao);
					for (int j = 0; j < qianduan.length; j++) {
						if (qianduan[j].contains(jinhao)) {
							String tuochuanhao[] = qianduan[j].split(jinhao);
							rowVector.add(tuochuanhao[0]);
							rowVector.add(jinhao);
							rowVector.add(tuochuanhao[1]);
						} else
							rowVector.add(qianduan[j]);
					}
					rowVector.add(shuxian2);
					for (int k = 0; k < houduan.length; k++) {
						if (houduan[k].contains(jinhao)) {
							String tuochuanhao[] = houduan[k].split(jinhao);
							rowVector.add(tuochuanhao[0]);
							rowVector.add(jinhao);
							rowVector.add(tuochuanhao[1]);
						} else
							rowVector.add(houduan[k]);
					}
				} else if (LotteryCodes.SINGLE_LIST_1.equals(lotteryId)
						|| LotteryCodes.SINGLE_LIST_2.equals(lotteryId)
						|| LotteryCodes.SINGLE_LIST_3.equals(lotteryId)) {
					// With bars: "1,2|3|4,5" gives [1, 2, |, 3, |, 4, 5], with no bar after the
					// last segment. Without bars the string is split on commas only.
					if (betCon.contains(shuxian2))// 单式复式标示符
					{
						String multiCode[] = betCon.split(shuxian);
						for (int i = 0; i < multiCode.length; i++) {
							String douhao[] = multiCode[i].split(BetDetailTool.douhao);
							for (int j = 0; j < douhao.length; j++) {
								rowVector.add(douhao[j]);
							}
							if (i != multiCode.length - 1) {
								rowVector.add(shuxian2);
							}
						}
					} else {
						String douhao[] = betCon.split(BetDetailTool.douhao);
						for (int j = 0; j < douhao.length; j++) {
							rowVector.add(douhao[j]);
						}
					}
				} else if (LotteryCodes.MULTI_SECTION_1.equals(lotteryId)
						|| LotteryCodes.MULTI_SECTION_2.equals(lotteryId)
						|| LotteryCodes.MULTI_SECTION_3.equals(lotteryId)) {
					// Always takes the bar path, so a string with no bar becomes a single segment
					// split on commas.
					String multiCode[] = betCon.split(shuxian);
					for (int i = 0; i < multiCode.length; i++) {
						String douhao[] = multiCode[i].split(BetDetailTool.douhao);
						for (int j = 0; j < douhao.length; j++) {
							rowVector.add(douhao[j]);
						}
						if (i != multiCode.length - 1) {
							rowVector.add(shuxian2);
						}
					}
				} else if (LotteryCodes.SPLIT_COMMA.equals(lotteryId)
						|| isGpc(lotteryId)
						|| AppUtils2.isSpecialLottery(lotteryId)) {// ,分割
					if (betCon.contains(shuxian2)) {
						String multiCode[] = betCon.split(shuxian);
						for (int i = 0; i < multiCode.length; i++) {
							String douhao[] = multiCode[i]
									.split(BetDetailTool.douhao);
							for (int j = 0; j < douhao.length; j++) {
								rowVector.add(douhao[j]);
							}
							if (i != multiCode.length - 1) {
								rowVector.add(shuxian2);
							}
						}
					} else {
						// Comma entries containing # are split into three tokens: "01#05,07" gives
						// [01, #, 05, 07].
						String carray[] = betCon.split(BetDetailTool.douhao);// 拆胆
						for (int j = 0; j < carray.length; j++) {
							if (carray[j].contains(jinhao)) {
								String tuochuanhao[] = carray[j].split(jinhao);
								rowVector.add(tuochuanhao[0]);
								rowVector.add(jinhao);
								rowVector.add(tuochuanhao[1]);
							} else
								rowVector.add(carray[j]);
						}
					}
				} else {
					// Any other lottery id keeps the whole bet string as one token.
					rowVector.add(betCon);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return rowVector;
	}

	// 双色球
	public void addSsqCon(LinearLayout mainLayout, Vector<String> rowVector) {
		// For each token, computes the character range it will occupy in the text addSsqRow builds
		// (tokens joined by single spaces). The range is zero unless the token is in the current
		// draw segment. Trace with tokens [01, |, 05], openVector [[01],[05]] and duan starting at
		// 0: 01 gets [0,2]; the bar moves duan to 1 and is not matched; 05 gets [5,7] in "01 | 05
		// ".
		if (!rowVector.isEmpty()) {
			int size = rowVector.size();
			int[][] offsets = new int[size][2];
			int start = 0;
			try {
				for (int i = 0; i < size; i++) {
					// duan is advanced before the lookup, so tokens after a bar are compared with
					// the next segment.
					if (shuxian2.equals(rowVector.get(i))) {
						duan++;
					}
					Vector<String> open = null;
					// Once duan runs past the last segment, open stays null and no later token is
					// colored.
					if (!openVector.isEmpty()
							&& openVector.size() >= (duan + 1))
						open = openVector.get(duan);
					int length = rowVector.get(i).length();
					offsets[i] = (open != null && open.contains(rowVector
							.get(i))) ? new int[] { start, start + length }
							: new int[2];
					// The +1 accounts for the space addSsqRow appends after every token.
					start += length + 1;// 字符串结束的坐标，加一个空格
				}
				addSsqRow(mainLayout, rowVector, offsets);
			} catch (Exception e) {
			}
		}
	}

	public void addSsqRow(LinearLayout mainLayout, Vector<String> rowVector,
			int offsets[][]) {

		// Sets text on the existing txt3 view inside mainLayout instead of adding views. offsets
		// needs at least as many rows as rowVector has tokens.
		TextView txt3 = (TextView) mainLayout.findViewById(ResourceUtil
				.getResourceId("id", "txt3"));

		int length = rowVector.size();

		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < length; i++) {
			sb.append(rowVector.get(i) + " ");
		}

		SpannableString span = new SpannableString(sb.toString());
		for (int j = 0; j < length; j++) {
			// An end offset of 0 marks a token with no match; each matched range gets its own red
			// span.
			if (offsets[j][1] != 0) {
				ForegroundColorSpan redSpan = new ForegroundColorSpan(
						Color.RED);
				span.setSpan(redSpan, offsets[j][0], offsets[j][1],
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		txt3.setText(span);
	}

	/**
	 * Adds one cell for each token from index section onward, stopping after hangNum tokens. For
	 * example, section 5 and hangNum 5 render tokens 5 to 9. The lottery id chooses how each token
	 * is matched against the draw.
	 */
	public void addSzcCon(LinearLayout rowView, Vector<String> rowVector,
			int section, int hangNum, String name) {
		if (!rowVector.isEmpty()) {

			int size = rowVector.size();
			try {
				if (LotteryCodes.DOUBLE_BET_1.equals(lotteryId)
						|| LotteryCodes.DOUBLE_BET_2.equals(lotteryId)
						|| LotteryCodes.SPLIT_COMMA.equals(lotteryId)) {

					for (int j = section; j < size; j++) {
						if (j - section >= hangNum)
							break;// 控制行数，控制非数字排序号

						Vector<String> open = null;
						if (shuxian2.equals(rowVector.get(j))) {
							duan++;
						}
						// Uses the same segment selection as addSsqCon. colorOpen is false
						// whenever no draw was parsed.
						if (openVector.size() >= (duan + 1))
							open = openVector.get(duan);
						addCell(rowView, rowVector.get(j),
								openVector.isEmpty() ? false : true, open);
					}
				} else if (LotteryCodes.SINGLE_LIST_2.equals(lotteryId)
						|| LotteryCodes.SINGLE_LIST_3.equals(lotteryId)
						|| LotteryCodes.SINGLE_LIST_1.equals(lotteryId)
						|| LotteryCodes.MULTI_SECTION_1.equals(lotteryId)) {
					// With no bar among the tokens, the bet is treated as single-form: each token
					// is checked against all segments through row -1. Otherwise only the segment
					// selected by duan is used.
					boolean danshi = false;
					if (!rowVector.contains(shuxian2)) {
						danshi = true;
						duan = -1;
					}
					for (int j = section; j < size; j++) {

						if (j - section >= hangNum)
							break;// 控制行数，控制排序号

						if (shuxian2.equals(rowVector.get(j))) {
							duan++;
						}

						if (danshi)
							addCell(rowView, rowVector.get(j),
									openVector.isEmpty() ? false : true,
									openVector, -1);
						else
							addCell(rowView, rowVector.get(j),
									openVector.isEmpty() ? false : true,
									openVector, duan);
					}
				} else if (isGpc(lotteryId)) {
					// Builds the match list from the leading numbers of the first segment: one for
					// names containing "任选一", two for "前二", three for "前三", otherwise all of them.
					// With draw [03,07,11,01,05] and "前二", open is [03,07]. A name containing "直选"
					// empties it, so nothing is colored.
					Vector<String> open = new Vector<String>();
					if (!openVector.isEmpty()) {
						Vector<String> openGpc = openVector.get(0);
						int opensize = openGpc.size();

						if (name == null)
							name = "";
						int gpcCode = opensize;
						if (name != null && name.contains("任选一")) {
							gpcCode = 1;
						} else if (name != null && name.contains("前二")) {
							gpcCode = 2;
						} else if (name != null && name.contains("前三")) {
							gpcCode = 3;
						}

						// If the first segment is shorter than gpcCode, get throws. The catch then
						// prints it and no cells are added for this row.
						for (int k = 0; k < gpcCode; k++) {

							open.add(openGpc.get(k));
						}

						if (name != null && name.contains("直选")) {
							open.clear();
						}
					}

					for (int j = section; j < size; j++) {
						if (j - section >= hangNum)
							break;
						addCell(rowView, rowVector.get(j),
								openVector.isEmpty() ? false : true, open);
					}
				} else if (AppUtils2.isSpecialLottery(lotteryId)) {// 快三
					// For the three grouped play names, the match list holds the type labels from
					// getK3Types. The two single-choice names leave it empty. "和值" uses the sum of
					// the draw, so [1,3,5] gives "9". Any other name matches against the draw
					// numbers themselves.
					Vector<String> open = new Vector<String>();
					if (!openVector.isEmpty()) {
						Vector<String> openNoOrder = openVector.get(0);
						int opensize = openNoOrder.size();

						if (name == null)
							name = "";

						if (name.contains("三连号通选")
								|| name.contains("三同号通选")
								|| name.contains("二同号复选")) {// 三连号，三同号，二同号
							open = getK3Types(openNoOrder);

						} else if (name.contains("三同号单选")
								|| name.contains("二同号单选")) {
							// 三同号单选，二同号单选不标记开奖号码
						} else if (name.contains("和值")) {
							open.clear();
							int sum = 0;
							for (int k = 0; k < openVector.get(0).size(); k++) {
								// A non-numeric draw entry throws here. The catch then leaves the
								// row without cells.
								sum += Integer.parseInt(openVector.get(0).get(
										k));
							}
							open.add(String.valueOf(sum));
						} else {
							for (int k = 0; k < opensize; k++) {
								open.addAll(openNoOrder);
							}
						}
					}
					for (int j = section; j < size; j++) {
						if (j - section >= hangNum)
							break;
						addK3Cell(rowView, rowVector.get(j),
								openVector.isEmpty() ? false : true, open);
					}
				} else if (LotteryCodes.MULTI_SECTION_2
						.equals(lotteryId)
						|| LotteryCodes.MULTI_SECTION_3
								.equals(lotteryId)) {
					// Keeps only the trailing draw segments, from start up to index 4. Names are
					// checked in order: "三" gives 2, "二" gives 3, "一" gives 4, "大" gives 3,
					// otherwise 0. For example, a name with "二" keeps segments 3 and 4. At least
					// five segments are needed, or get throws and the catch ends the row.
					Vector<Vector<String>> open = new Vector<Vector<String>>();
					if (!openVector.isEmpty()) {
						int start = 0;
						if (name == null)
							name = "";
						if (name.contains("三")) {
							start = 2;
						} else if (name.contains("二")) {
							start = 3;
						} else if (name.contains("一")) {
							start = 4;
						} else if (name.contains("大")) {
							start = 3;
						} else {
							start = 0;
						}

						for (int k = start; k < 5; k++) {
							if (name.contains("大小")) {
								// For "大小" names, each kept segment's first number becomes two
								// labels. For example, 7 gives 大 and 单, and 4 gives 小 and 双.
								int num = Integer.parseInt(openVector.get(k)
										.get(0));
								Vector<String> rowVector1 = new Vector<String>();
								rowVector1.add(num >= 5 ? "大" : "小");
								rowVector1.add(num % 2 == 0 ? "双" : "单");
								open.add(rowVector1);
							} else {
								open.add(openVector.get(k));
							}
						}
					}

					for (int j = section; j < size; j++) {
						if (j - section >= hangNum)
							break;

						// duan counts bars from its current value and here indexes the trimmed
						// open list, not openVector.
						if (shuxian2.equals(rowVector.get(j))) {
							duan++;
						}
						addSscCell(rowView, rowVector.get(j),
								openVector.isEmpty() ? false : true, open, duan);
					}
				} else {
					// Unlisted lottery ids show only the first token, with no highlighting.
					addOtherCell(rowView, rowVector.get(0));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void addCell(LinearLayout mainLayout, String content,
			boolean colorOpen, Vector<String> open) {
		// The token is colored red only when it equals an element of the flat open list; a null
		// list leaves it uncolored.
		View cellView2 = inflater.inflate(ResourceUtil.getResourceId("layout",
				"aicaisdk_betcon_item2"), null);

		TextView txt1 = (TextView) cellView2.findViewById(ResourceUtil
				.getResourceId("id", "txt1"));
		txt1.setText(content);
		if (colorOpen && open != null && open.contains(content)) {
			AppUtils2.applyColor(txt1,
					ResourceUtil.getResourceId("color", "aicaisdk_redTxt"),
					detailUI);
		}
		mainLayout.addView(cellView2, lp);
	}

	// row小于0时在所有段中查找开奖号码
	public void addCell(LinearLayout mainLayout, String content,
			boolean colorOpen, Vector<Vector<String>> open, int row) {
		// When row is 0 or above but past the last segment, the token stays uncolored.
		View cellView3 = inflater.inflate(ResourceUtil.getResourceId("layout",
				"aicaisdk_betcon_item3"), null);

		TextView txt1 = (TextView) cellView3.findViewById(ResourceUtil
				.getResourceId("id", "txt1"));
		txt1.setText(content);
		if (colorOpen) {
			try {
				if (row < 0) {
					for (Vector<String> rowOpen : open) {

						if (rowOpen.contains(content)) {
							AppUtils2
									.applyColor(
											txt1,
											ResourceUtil.getResourceId("color",
													"aicaisdk_redTxt"),
											detailUI);
						}
					}
				} else {
					if (open.size() >= (row + 1)
							&& open.get(row).contains(content))
						AppUtils2.applyColor(
								txt1,
								ResourceUtil.getResourceId("color",
										"aicaisdk_redTxt"), detailUI);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		mainLayout.addView(cellView3, lp);
	}

	// 快三
	public void addK3Cell(LinearLayout mainLayout, String content,
			boolean colorOpen, Vector<String> open) {
		View cellView4 = inflater.inflate(ResourceUtil.getResourceId("layout",
				"aicaisdk_betcon_item4"), null);

		TextView txt1 = (TextView) cellView4.findViewById(ResourceUtil
				.getResourceId("id", "txt1"));
		// Two spaces are added only to the displayed text; the match check still uses the raw
		// token.
		txt1.setText(content + "  ");
		if (colorOpen && open != null && open.contains(content)) {
			AppUtils2.applyColor(txt1,
					ResourceUtil.getResourceId("color", "aicaisdk_redTxt"),
					detailUI);
		}
		mainLayout.addView(cellView4, lp);
	}

	public void addSscCell(LinearLayout mainLayout, String content,
			boolean colorOpen, Vector<Vector<String>> open, int row) {

		// Selects the segment by row only. Unlike the five-argument addCell, it has no
		// all-segments search.
		View cellView2 = inflater.inflate(ResourceUtil.getResourceId("layout",
				"aicaisdk_betcon_item2"), null);

		TextView txt1 = (TextView) cellView2.findViewById(ResourceUtil
				.getResourceId("id", "txt1"));
		txt1.setText(content);
		if (colorOpen) {
			try {
				if (open.size() >= (row + 1)
						&& open.get(row).contains(content))
					AppUtils2.applyColor(
							txt1,
							ResourceUtil.getResourceId("color",
									"aicaisdk_redTxt"), detailUI);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		mainLayout.addView(cellView2, lp);
	}

	public void addOtherCell(LinearLayout mainLayout, String content) {

		// Plain uncolored cell, used for lottery ids that addSzcCon does not recognize.
		View cellView4 = inflater.inflate(ResourceUtil.getResourceId("layout",
				"aicaisdk_betcon_item4"), null);

		TextView txt1 = (TextView) cellView4.findViewById(ResourceUtil
				.getResourceId("id", "txt1"));
		txt1.setText(content);
		mainLayout.addView(cellView4, lp);
	}

	/**
	 * Counts how often each number occurs and returns type labels for the draw, or an empty vector
	 * for an empty draw. Two distinct values give the value seen twice, so [2,2,5] gives "2".
	 * Three consecutive values give "三连号通选", and one distinct value gives "三同号通选".
	 */
	public Vector<String> getK3Types(Vector<String> content) {

		Vector<String> temp = new Vector<String>();
		if (!content.isEmpty()) {
			// 用map统计每一个球有多少个
			HashMap<String, Integer> map = new HashMap<String, Integer>();
			Integer num = 0;
			for (int j = 0; j < content.size(); j++) {

				num = map.containsKey(content.get(j)) ? map.get(content.get(j)) + 1
						: 1;
				map.put(content.get(j), num);
			}
			// 有两个号码相同，二同号
			if (map.size() == 2) {
				ArrayList<String> list = new ArrayList<String>(3);

				list.addAll(map.keySet());
				String num11 = list.get(0);
				// With three numbers and two distinct keys, the counts are 2 and 1. If the first
				// key is not the pair, the other one is.
				if (map.get(num11) != 2) {
					temp.add(list.get(1));
				} else {
					temp.add(num11);
				}
			}
			// 123 456 开，三连号
			else if (map.size() == 3) {
				ArrayList<String> list = new ArrayList<String>(3);

				list.addAll(map.keySet());
				// Sorting is by string, which matches numeric order for single digits. The
				// follow-up keys come from String.valueOf, so they match only draw strings written
				// without leading zeros. For example, [4,2,3] sorts to [2,3,4], and 3 and 4 are
				// both present.
				Collections.sort(list);
				int num1 = Integer.parseInt(list.get(0));
				if (map.containsKey(String.valueOf(num1 + 1))
						&& map.containsKey(String.valueOf(num1 + 2))) {

					temp.add("三连号通选");
				}
			} else if (map.size() == 1) {
				temp.add("三同号通选");
			}

		}
		return temp;

	}

	public boolean isGpc(String lotteryId) {
		// Every caller here passes the lotteryId field, so the parameter and this.lotteryId hold
		// the same value.
		return lotteryId.equals(LotteryCodes.GPC_1)
				|| LotteryCodes.GPC_2.equals(this.lotteryId)
				|| LotteryCodes.GPC_3.equals(this.lotteryId)
				|| LotteryCodes.GPC_4.equals(this.lotteryId)
				|| LotteryCodes.GPC_5.equals(this.lotteryId)
				|| LotteryCodes.GPC_6.equals(this.lotteryId);
	}

	/**
	 * Token 0 is 胆 when the string contains that character, otherwise "". Bar-split fields follow,
	 * so "a|b|c" gives ["", a, b, c]. addJjcCon and getJjcBetCon read indexes 7, 8 and 9 of this
	 * vector.
	 */
	public Vector<String> getJjcRowVector(String eachZhuCon) {
		Vector<String> rowVector = new Vector<String>();
		if (AppUtils2.isNotEmpty(eachZhuCon)) {

			String temp = new String(eachZhuCon);
			if (eachZhuCon.contains(dan)) {
				rowVector.add(dan);
				// Removes the last two characters of the string before splitting.
				temp = eachZhuCon.substring(0, eachZhuCon.length() - 2);
			} else {
				rowVector.add("");
			}
			// split without a limit drops trailing empty fields, so later indexes can be missing.
			String vs[] = temp.split(shuxian);
			for (int i = 0; i < vs.length; i++) {
				rowVector.add(AppUtils2.isNotEmpty(vs[i]) ? vs[i] : "");
			}

		}
		return rowVector;
	}

	/**
	 * Adds one cell for each comma entry at index 9 and colors it red when it equals win or any
	 * comma entry at index 8. Returns true when at least one cell was colored. With batch 1 and
	 * "2:1" at index 4, win is "3". With batch 2, win is the trimmed index-4 text. Otherwise win
	 * is the whole index-8 string.
	 */
	public boolean addJjcCon(LinearLayout rowView, Vector<String> rowVector,
			int batch, boolean isResultDetail, boolean stopSp) {
		boolean danshi = false;
		if (rowVector.isEmpty()) {

			return false;
		}
		try {
			int size = rowVector.size();
			// Missing indexes default to "". An empty option string splits into one empty entry,
			// whose charAt(0) throws. The catch then ends the method with no cell added.
			String spCon = size > 7 ? rowVector.get(7).trim() : "";
			String openCon = "";
			if (size > 8)
				openCon = rowVector.get(8).trim();
			String open = size > 9 ? rowVector.get(9).trim() : "";
			String openResults[] = openCon.split(douhao);

			String win = openCon;
			int scoreSum = 0;
			if (batch == 1 && AppUtils2.isNotEmpty(rowVector.get(4))) {
				String openCons[] = rowVector.get(4).trim().split(":");

				scoreSum = Integer.parseInt(openCons[0])
						+ Integer.parseInt(openCons[1]);
				win = String.valueOf(scoreSum);// 进球
			} else if (batch == 2 && AppUtils2.isNotEmpty(rowVector.get(4))) {
				win = rowVector.get(4).trim();
			}

			String openCons[] = open.split(douhao);

			// Once odds are present, their count may differ from the option count, so the j <
			// spCons.length check below guards the read.
			String spCons[] = new String[openCons.length];// 防止数组越界,sp与投注选项一一对应
			if (AppUtils2.isNotEmpty(spCon))
				spCons = spCon.split(douhao);

			for (int j = 0; j < openCons.length; j++) {
				View cellView5 = inflater.inflate(
						ResourceUtil.getResourceId("layout",
								"aicaisdk_betcon_item5"), null);
				TextView txt1 = (TextView) cellView5.findViewById(ResourceUtil
						.getResourceId("id", "txt1"));
				txt1.setText(openCons[j]);
				// The leading + is stripped only after the text is set. "+1" is shown as "+1" but
				// compared as "1".
				String jia7Char = "" + openCons[j].charAt(0);
				if ("+".equals(jia7Char))
					openCons[j] = openCons[j].replace("+", "");
				// 总进球7个及以上对应7+，只在batch为1时判断
				if (win.equals(openCons[j])
						|| (batch == 1 && jia7
								.equals(openCons[j]) && scoreSum >= 7)) {
					danshi = true;
					AppUtils2
							.applyColor(
									txt1,
									ResourceUtil.getResourceId("color",
											"aicaisdk_redTxt"), detailUI);
				}
				// 与开奖结果逐一比较
				for (int k = 0; k < openResults.length; k++) {
					if (openResults[k].equals(openCons[j])) {
						danshi = true;
						AppUtils2
								.applyColor(
										txt1,
										ResourceUtil.getResourceId("color",
												"aicaisdk_redTxt"), detailUI);
					}
				}

				// Odds appear in parentheses only outside the result-detail view and when stopSp
				// is true; otherwise txt2 is hidden.
				if (!isResultDetail && stopSp) {
					if (j < spCons.length) {
						TextView txt2 = (TextView) cellView5
								.findViewById(ResourceUtil.getResourceId("id",
										"txt2"));
						txt2.setText(AppUtils2.isNotEmpty(spCons[j]) ? "("
								+ spCons[j] + ")" : "");
					}
				} else {
					View txt2 = cellView5.findViewById(ResourceUtil
							.getResourceId("id", "txt2"));
					txt2.setVisibility(View.GONE);
				}
				if (cellView5 != null)
					rowView.addView(cellView5, lp);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return danshi;
	}

	// 竞彩，显示投注号码-选项
	public String getJjcBetCon(Vector<String> rowVector, boolean isResult) {
		StringBuffer betcon = new StringBuffer("");
		try {
			String spCon = rowVector.get(7).trim();
			String opens[] = rowVector.get(9).trim().split(douhao);
			String sps[] = new String[opens.length];
			if (AppUtils2.isNotEmpty(spCon))
				sps = spCon.split(douhao);

			for (int i = 0; i < opens.length; i++) {
				if (!isResult) {
					betcon.append(opens[i]
							+ (AppUtils2.isNotEmpty(sps[i]) ? "(" + sps[i]
									+ ")" : "") + "，");
				} else {
					betcon.append(opens[i] + "，");
				}

			}
			// Removes the trailing separator left by the loop.
			if (betcon.length() > 1)
				betcon.deleteCharAt(betcon.length() - 1);
		} catch (Exception e) {

		}
		return betcon.toString();
	}

	// 返回14场，每一场一个vector，第一个是是否胆，然后是对阵，开奖结果，投注号码
	public Vector<Vector<String>> getSfcRowVector(String betCon,
			String teamCon, String resultCon) {
		Vector<Vector<String>> options = new Vector<Vector<String>>();

		if (AppUtils2.isNotEmpty(betCon)) {
			// Both arrays start as fourteen nulls for when the strings are empty. Results use
			// split with -1, so trailing empty fields keep their match positions. Teams are split
			// without a limit, so a shorter list throws at teams[j], and options keeps the rows
			// built so far.
			String teams[] = new String[14];// 防止数组越界
			String results[] = new String[14];// 防止数组越界
			if (AppUtils2.isNotEmpty(teamCon))
				teams = teamCon.split(shuxian);
			if (AppUtils2.isNotEmpty(resultCon))
				results = resultCon.split(shuxian, -1);

			try {
				boolean danshi = false;
				// With no bar, picks are not parsed; rows 0 and 1 instead get the two prompt
				// texts.
				if (!betCon.contains(shuxian2)) {
					danshi = true;
				}
				if (betCon.contains(jinhao)) {// 带胆的
					String singlebet[] = null;
					String teambets[] = null;
					if (!danshi) {
						// The part before # holds dan picks and the part after holds the other
						// picks, with one bar field per match. If singlebet[j] is neither empty
						// nor "_", the row gets 胆 and takes its picks from singlebet; otherwise it
						// takes them from teambets. In the single-form case of this branch, rows
						// get no leading marker entry.
						String danfubet[] = betCon.split(jinhao);
						singlebet = danfubet[0].split(shuxian, -1);
						teambets = danfubet[1].split(shuxian, -1);
					}
					for (int j = 0; j < 14; j++) {
						Vector<String> rowv = new Vector<String>();
						if (!danshi) {
							if (sfcIsHas(singlebet[j]))
								rowv.add(dan);
							else
								rowv.add("");
						}
						rowv.add(AppUtils2.isNotEmpty(teams[j]) ? teams[j].trim()
								: "");// 对阵
						rowv.add(AppUtils2.isNotEmpty(results[j]) ? results[j]
								.trim() : "");// 开奖结果
						if (!danshi) {
							String tmp2[] = null;
							if (sfcIsHas(singlebet[j])) {
								tmp2 = singlebet[j].split(douhao);
							} else {
								tmp2 = teambets[j].split(douhao);
							}
							for (int k = 0; k < tmp2.length; k++) {
								rowv.add(AppUtils2.isNotEmpty(tmp2[k]) ? tmp2[k]
										: "");
							}
						} else {// 单式提示到web上查看
							if (j == 0)
								rowv.add("请到web上");
							if (j == 1)
								rowv.add("查看");
						}
						options.add(rowv);
					}
				} else {
					String singlebet[] = null;
					if (!danshi) {
						// Split without a limit, so trailing empty fields are dropped; fewer than
						// fourteen fields throw at singlebet[j], and options keeps the rows built
						// so far.
						singlebet = betCon.split(shuxian);
					}
					for (int j = 0; j < 14; j++) {
						Vector<String> rowv = new Vector<String>();
						rowv.add("");
						rowv.add(AppUtils2.isNotEmpty(teams[j]) ? teams[j].trim()
								: "");// 对阵
						rowv.add(AppUtils2.isNotEmpty(results[j]) ? results[j]
								.trim() : "");// 开奖结果

						if (!danshi) {
							String tmp2[] = singlebet[j].split(douhao);
							for (int k = 0; k < tmp2.length; k++) {
								rowv.add(AppUtils2.isNotEmpty(tmp2[k]) ? tmp2[k]
										: "");
							}
						} else {// 单式提示到web上查看
							if (j == 0)
								rowv.add("请到web上");
							if (j == 1)
								rowv.add("查看");
						}
						options.add(rowv);
					}
				}
			} catch (Exception e) {
			}
		}
		return options;
	}

	/**
	 * A match counts as picked unless its field is empty or is only "_" after trimming.
	 */
	public boolean sfcIsHas(String eachSfc) {
		return AppUtils2.isNotEmpty(eachSfc) && !"_".equals(eachSfc.trim());
	}

	/**
	 * Builds one row per match, numbered from 1, with the team from index 1 and the result from
	 * index 2. A 胆 cell appears when index 0 is non-empty, followed by a cell for each pick from
	 * index 3, colored red when it equals the result. Any exception silently stops the remaining
	 * rows.
	 */
	public void addSfcCon(LinearLayout mainLayout,
			Vector<Vector<String>> rowVector) {
		if (!rowVector.isEmpty()) {
			try {
				int len = rowVector.size();
				for (int k = 0; k < len; k++) {
					Vector<String> rowv = rowVector.get(k);
					String openResult = rowv.get(2);
					View cellView = inflater
							.inflate(ResourceUtil.getResourceId("layout",
									"aicaisdk_betcon_sfcitem"), null);
					TextView txtNo = (TextView) cellView
							.findViewById(ResourceUtil.getResourceId("id",
									"txtNo"));
					txtNo.setText(String.valueOf(k + 1));

					TextView txtTeam = (TextView) cellView
							.findViewById(ResourceUtil.getResourceId("id",
									"txtTeam"));
					txtTeam.setText(rowv.get(1));// 对战队伍

					if (isHmHall) {
						TextView txtResult = (TextView) cellView
								.findViewById(ResourceUtil.getResourceId("id",
										"txtResult"));
						txtResult.setVisibility(View.GONE);
					} else {
						TextView txtResult = (TextView) cellView
								.findViewById(ResourceUtil.getResourceId("id",
										"txtResult"));
						txtResult.setText(openResult);// 开奖结果
					}
					LinearLayout betView = (LinearLayout) cellView
							.findViewById(ResourceUtil.getResourceId("id",
									"betView"));
					// Clears whatever the inflated layout holds in betView before the pick cells
					// are added.
					betView.removeAllViews();
					if (AppUtils2.isNotEmpty(rowv.get(0))) {
						View dan = inflater.inflate(ResourceUtil
								.getResourceId("layout",
										"aicaisdk_betcon_item5"), null);
						TextView txt = (TextView) dan.findViewById(ResourceUtil
								.getResourceId("id", "txt1"));
						txt.setText(this.dan);
						betView.addView(dan, lp);
					}
					for (int s = 3; s < rowv.size(); s++) {
						View rq = inflater.inflate(ResourceUtil
								.getResourceId("layout",
										"aicaisdk_betcon_item5"), null);
						TextView txt = (TextView) rq
								.findViewById(ResourceUtil.getResourceId("id",
										"txt1"));
						txt.setText(rowv.get(s));

						if (openResult.equals(rowv.get(s))) {
							AppUtils2
									.applyColor(
											txt,
											ResourceUtil.getResourceId("color",
													"aicaisdk_redTxt"),
											detailUI);
						}
						betView.addView(rq, lp);
					}

					mainLayout.addView(cellView, lp2);
				}
			} catch (Exception e) {

			}
		}
	}
}
