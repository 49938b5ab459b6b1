/*
 * Parses a list of matches from the "data" array and marks which items start a new date. It then
 * serves filtered views of that list. The base parse fills getObj() and the code, and match data
 * is read only when that code is 0. Each getter clears its own list and refills it from mList, so
 * the returned list is reused and changes on the next call to the same getter. Most filters split
 * getDate() on "-" and compare month and day numbers.
 */
package cn.com.galvevio.sports.parser;

import android.content.Context;
import android.text.TextUtils;

import custom.android.util.SharedPrefUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MatchWorldCupPaser extends BaseParser {
	private List<MatchItem> mList = new ArrayList<MatchItem>();
	private List<MatchItem> mJuneList = new ArrayList<MatchItem>();
	private List<MatchItem> mJulyList = new ArrayList<MatchItem>();

	private List<MatchItem> mNoticeList = new ArrayList<MatchItem>();

	private List<MatchItem> mOneEighthList = new ArrayList<MatchItem>();// 1/8
																		// 决赛
	private List<MatchItem> mOneFourList = new ArrayList<MatchItem>();// 1/4
																		// 决赛
	private List<MatchItem> mOneTwoList = new ArrayList<MatchItem>();// 半决赛
	private List<MatchItem> mQuarterList = new ArrayList<MatchItem>();// 季军赛
	private List<MatchItem> mFinalsList = new ArrayList<MatchItem>();// 决赛

	private List<MatchItem> mGroupList = new ArrayList<MatchItem>();// 分组赛

	@Override
	public void parse(String response) {
		super.parse(response);

		// Match data is read only when the base parse reported success.
		if (getCode() == 0) {
			try {
				parseData(getObj());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}

	private void parseData(JSONObject json) throws JSONException {
		String saveDate = "";

		// "data" is read as a string and parsed again. If the key is missing, optString gives ""
		// and the JSONArray constructor throws. parse catches that, so mList stays empty.
		JSONArray jsonArray = new JSONArray(json.optString("data"));
		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject obj = (JSONObject) jsonArray.get(i);
			MatchItem matchWorldCupItemBean = new MatchItem(obj);
			String date = matchWorldCupItemBean.getDate();
			// The flag is false on the first item of each run of equal dates and true on the rest.
			// For example, dates A, A, B give false, true, false. Only the previous item is
			// compared, so a date that comes back after another date gets false again.
			if (!saveDate.equals(date)) {
				saveDate = date;
				matchWorldCupItemBean.setHasHeadLine(false);
			} else {
				matchWorldCupItemBean.setHasHeadLine(true);
			}
			mList.add(matchWorldCupItemBean);
		}

	}

	public List<MatchItem> getMatchList() {
		return mList;
	}

	public List<MatchItem> getJuneList() {
		if (mList != null) {
			mJuneList.clear();
			for (int i = 0; i < mList.size(); i++) {
				MatchItem itemBean = mList.get(i);
				// For a yyyy-MM-dd date, index 6 is the second digit of the month, so month 06
				// gives "6". A date shorter than 7 characters throws.
				if (itemBean.getDate().substring(6, 7).equals("6")) {
					mJuneList.add(itemBean);
				}
			}
			return mJuneList;
		}
		return mJuneList;
	}

	public List<MatchItem> getJulyList() {
		if (mList != null) {
			mJulyList.clear();
			for (int i = 0; i < mList.size(); i++) {
				MatchItem itemBean = mList.get(i);
				// Uses the same character check as getJuneList, so month 07 gives "7".
				if (itemBean.getDate().substring(6, 7).equals("7")) {
					mJulyList.add(itemBean);
				}
			}
			return mJulyList;
		}
		return mJulyList;
	}

	/**
	 * 关注球队或者关注比赛
	 */
	public List<MatchItem> getNoticeMatchList(Context context) {
		// Reads the stored home team id from the "host_team_id" preference. With a null context it
		// stays empty, and only the attention flag is checked.
		String homeTeam = "";
		if (context != null) {
			homeTeam = SharedPrefUtil.getInstance().getString(context, "host_team_id",
					"");
		}
		if (mList != null) {
			mNoticeList.clear();
			for (int i = 0; i < mList.size(); i++) {
				MatchItem itemBean = mList.get(i);
				// Only the spellings "true", "True" and "TRUE" count. A value such as "tRUE" does
				// not match.
				if (TextUtils.isEmpty(homeTeam)) {
					if (itemBean.is_attention.equals("true")
							|| itemBean.is_attention.equals("True")
							|| itemBean.is_attention.equals("TRUE")) {
						mNoticeList.add(itemBean);
					}
				} else {
					// With a home team set, a match is also kept when either team id equals it.
					if (itemBean.is_attention.equals("true")
							|| itemBean.is_attention.equals("True")
							|| itemBean.is_attention.equals("TRUE")
							|| itemBean.getTeam1Id().equals(homeTeam)
							|| itemBean.getTeam2Id().equals(homeTeam)) {
						mNoticeList.add(itemBean);
					}
				}

			}
			return mNoticeList;
		}
		return mNoticeList;
	}

	public List<MatchItem> getOneEighthList() {
		if (mList != null) {
			mOneEighthList.clear();
			for (int i = 0; i < mList.size(); i++) {
				MatchItem itemBean = mList.get(i);
				// parseInt accepts leading zeros, so "06" becomes 6. A non-numeric part throws
				// NumberFormatException.
				String[] dateArr = itemBean.getDate().split("-");
				int month = Integer.parseInt(dateArr[1]);
				int day = Integer.parseInt(dateArr[2]);
				// Kept when month 6, day 30, or month 7, days 1 to 4. For example, "-07-03" gives
				// month 7, day 3, and is kept.
				if (month == 6) {
					if (day == 30) {
						mOneEighthList.add(itemBean);
					}
				} else if (month == 7) {
					if (day <= 4) {
						mOneEighthList.add(itemBean);
					}
				}
			}

			return mOneEighthList;
		}
		return mOneEighthList;
	}

	public List<MatchItem> getOneFourList() {
		if (mList != null) {
			mOneFourList.clear();
			for (int i = 0; i < mList.size(); i++) {
				MatchItem itemBean = mList.get(i);
				String[] dateArr = itemBean.getDate().split("-");
				int month = Integer.parseInt(dateArr[1]);
				int day = Integer.parseInt(dateArr[2]);
				if (month == 7) {
					// Only month 7, days 6, 7 and 8 are kept.
					if (day == 6 || day == 7 || day == 8) {
						mOneFourList.add(itemBean);
					}
				}
			}

			return mOneFourList;
		}
		return mOneFourList;
	}

	public List<MatchItem> getOneTwoList() {
		if (mList != null) {
			mOneTwoList.clear();
			for (int i = 0; i < mList.size(); i++) {
				MatchItem itemBean = mList.get(i);
				String[] dateArr = itemBean.getDate().split("-");
				int month = Integer.parseInt(dateArr[1]);
				int day = Integer.parseInt(dateArr[2]);
				if (month == 7) {
					// Only month 7, days 11 and 12 are kept.
					if (day == 11 || day == 12) {
						mOneTwoList.add(itemBean);
					}
				}
			}

			return mOneTwoList;
		}
		return mOneTwoList;
	}

	public List<MatchItem> getQuarterList() {
		if (mList != null) {
			mQuarterList.clear();
			for (int i = 0; i < mList.size(); i++) {
				MatchItem itemBean = mList.get(i);
				String[] dateArr = itemBean.getDate().split("-");
				int month = Integer.parseInt(dateArr[1]);
				int day = Integer.parseInt(dateArr[2]);
				if (month == 7) {
					// Only month 7, day 14 is kept.
					if (day == 14) {
						mQuarterList.add(itemBean);
					}
				}
			}

			return mQuarterList;
		}
		return mQuarterList;
	}

	public List<MatchItem> getFinalsList() {
		if (mList != null) {
			mFinalsList.clear();
			for (int i = 0; i < mList.size(); i++) {
				MatchItem itemBean = mList.get(i);
				String[] dateArr = itemBean.getDate().split("-");
				int month = Integer.parseInt(dateArr[1]);
				int day = Integer.parseInt(dateArr[2]);
				if (month == 7) {
					// Only month 7, day 15 is kept.
					if (day == 15) {
						mFinalsList.add(itemBean);
					}
				}
			}

			return mFinalsList;
		}
		return mFinalsList;
	}

	public List<MatchItem> getGroupList() {
		if (mList != null) {
			mGroupList.clear();
			for (int i = 0; i < mList.size(); i++) {
				MatchItem itemBean = mList.get(i);
				String[] dateArr = itemBean.getDate().split("-");
				int month = Integer.parseInt(dateArr[1]);
				int day = Integer.parseInt(dateArr[2]);
				if (month == 6) {
					// Month 6 up to day 29 is kept. Every other month is left out.
					if (day <= 29) {
						mGroupList.add(itemBean);
					}
				}
			}

			return mGroupList;
		}
		return mGroupList;
	}

}
