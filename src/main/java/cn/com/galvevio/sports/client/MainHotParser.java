/*
 * Parses a response string into one flat display list, appending the entries of data.full,
 * data.cur and data.pre in that order after reading result.status and paging fields such as total,
 * begin, end and direct. Before each entry whose date differs from the previous entry's date, a
 * header item carrying that date in flag1 is inserted. The last seen date is shared across all
 * three arrays, so a date continuing from one array into the next gets no new header. Boundary
 * entries are marked full, cur or pre only when the tag passed in is null.
 */
package cn.com.galvevio.sports.client;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainHotParser extends BaseResult {
	private String full_date_begin = null;
	private String pre_date_begin = null;
	private int total = 0;
	private String begin = null;
	private String end = null;
	private String direct = null;
	/**
	 * Starts empty and only grows; the three array passes each append their own list to it.
	 */
	private List<MainHotItem> list = new ArrayList<MainHotItem>();
	private List<MainHotItem> full_list = null;
	private List<MainHotItem> cur_list = null;
	private List<MainHotItem> pre_list = null;
	/**
	 * Date of the last entry added; it starts null, so the first entry read always gets a header
	 * before it.
	 */
	String zhou = null;
	private String tag = "";

	public MainHotParser() {

	}

	public MainHotParser(String param, int type) {

	}
	
	public MainHotParser(String param, String tag) {
		this.tag = tag;
		init(param);
	}

	private void init(String param) {
		if (param != null) {
			try {
				// Malformed JSON throws here. The trace is printed, list stays empty and the other
				// fields keep their defaults.
				JSONObject jsonObj = new JSONObject(param);
				if (jsonObj != null) {
					jsonObj = jsonObj.optJSONObject("result");
					if (jsonObj != null) {
						setResultStatus(jsonObj
								.optJSONObject("status"));
						this.setFull_date_begin(jsonObj
								.optString("full_date_begin"));
						this.setPre_date_begin(jsonObj
								.optString("pre_date_begin"));
						// optInt gives 0 when total is missing.
						this.setTotal(jsonObj.optInt("total"));
						this.setBegin(jsonObj.optString("begin"));
						this.setEnd(jsonObj.optString("end"));
						this.setDirect(jsonObj.optString("direct"));
						setList(jsonObj.optJSONObject("data"));
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

	}

	private void setList(JSONObject jsonObj) {
		if (jsonObj != null) {
			setFullList(jsonObj.optJSONArray("full"));
			setCurList(jsonObj.optJSONArray("cur"));
			setPreList(jsonObj.optJSONArray("pre"));
		}
	}

	private void setFullList(JSONArray array) {
		if (array != null) {
			full_list = new ArrayList<MainHotItem>();
			for (int i = 0; i < array.length(); i++) {
				MainHotItem item = new MainHotItem(array.optJSONObject(i));
				// With dates A, A, B in full, full_list becomes header A, item, item, header B,
				// item.
				if (!item.getDate().equals(zhou)) {
					zhou = item.getDate();
					MainHotItem itemdate = new MainHotItem();
					itemdate.setFlag1(zhou);
					full_list.add(itemdate);
				}
				// With a null tag, the last full entry is marked full, while the cur and pre
				// passes mark their first entry instead.
				if (i == array.length() - 1 && tag == null) {
					item.setFull_cur_pre_tag("full");
				}
				if (item != null) {
					full_list.add(item);
				}
			}
		}
		if (full_list != null) {
			this.list.addAll(full_list);
		}
	}

	private void setCurList(JSONArray array) {
		if (array != null) {
			cur_list = new ArrayList<MainHotItem>();
			for (int i = 0; i < array.length(); i++) {
				// Unlike the full pass, getJSONObject throws for a non-object element. The trace
				// is printed and that element is dropped while the loop goes on.
				try {
					MainHotItem item = (new MainHotItem(array.getJSONObject(i)));
					if (!item.getDate().equals(zhou)) {
						zhou = item.getDate();
						MainHotItem itemdate = new MainHotItem();
						itemdate.setFlag1(zhou);
						cur_list.add(itemdate);
					}
					if (i == 0 && tag == null) {
						item.setFull_cur_pre_tag("cur");
					}
					if (item != null) {
						cur_list.add(item);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		if (cur_list != null) {
			this.list.addAll(cur_list);
		}
	}

	private void setPreList(JSONArray array) {
		if (array != null) {
			pre_list = new ArrayList<MainHotItem>();
			for (int i = 0; i < array.length(); i++) {
				try {
					MainHotItem item = (new MainHotItem(array.getJSONObject(i)));
					if (!item.getDate().equals(zhou)) {
						zhou = item.getDate();
						MainHotItem itemdate = new MainHotItem();
						itemdate.setFlag1(zhou);
						pre_list.add(itemdate);
					}
					// Only this pass clears the mark on its other entries; entries in the full and
					// cur passes keep whatever the MainHotItem constructor set.
					if (i == 0 && tag == null) {
						item.setFull_cur_pre_tag("pre");
					}else{
						item.setFull_cur_pre_tag(null);
					}
					if (item != null) {
						pre_list.add(item);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		if (pre_list != null) {
			this.list.addAll(pre_list);
		}
	}

	public List<MainHotItem> getList() {
		return list;
	}

	public void setList(List<MainHotItem> list) {
		this.list = list;
	}

	public String getFull_date_begin() {
		return full_date_begin;
	}

	public void setFull_date_begin(String full_date_begin) {
		this.full_date_begin = full_date_begin;
	}

	public String getPre_date_begin() {
		return pre_date_begin;
	}

	public void setPre_date_begin(String pre_date_begin) {
		this.pre_date_begin = pre_date_begin;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public String getBegin() {
		return begin;
	}

	public void setBegin(String begin) {
		this.begin = begin;
	}

	public String getEnd() {
		return end;
	}

	public void setEnd(String end) {
		this.end = end;
	}

	public String getDirect() {
		return direct;
	}

	public void setDirect(String direct) {
		this.direct = direct;
	}

	public List<MainHotItem> getFull_list() {
		return full_list;
	}

	public void setFull_list(List<MainHotItem> full_list) {
		this.full_list = full_list;
	}

	public List<MainHotItem> getCur_list() {
		return cur_list;
	}

	public void setCur_list(List<MainHotItem> cur_list) {
		this.cur_list = cur_list;
	}

	public List<MainHotItem> getPre_list() {
		return pre_list;
	}

	public void setPre_list(List<MainHotItem> pre_list) {
		this.pre_list = pre_list;
	}
}
