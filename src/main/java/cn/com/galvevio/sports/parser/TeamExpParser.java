/*
 * Parses a JSON reply that lists experience rules, turning each entry into an ExpRuleInfo and
 * reading a page total. parse checks the status first and reads "data" only when the code is 0.
 * Inside "data", the "list" array fills the list, and "page" sets pageTotal from its "end" key.
 * Empty input or malformed JSON sets the code to -3.
 */
package cn.com.galvevio.sports.parser;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TeamExpParser extends BaseParser{

	/**
	 * The list is never cleared, so each further parse call on the same instance appends to the
	 * entries already here.
	 */
	private List<ExpRuleInfo>list;
	
	private int pageTotal = 0;
	
	public TeamExpParser() {
		list=new ArrayList<ExpRuleInfo>();
	}
	
	@Override
	public void parse(String src) {
		if(TextUtils.isEmpty(src)){
			setCode(-3);
			return;
		}
		try {
			JSONObject j=new JSONObject(src);
			parseStatus(j);
			if(getCode()==0){
				parseData(j.optJSONObject("data"));
			}
		} catch (JSONException e) {
			setCode(-3);
			e.printStackTrace();
		}
	}
	
	@Override
	protected void parseStatus(JSONObject node){
		this.setMsg(node.optString("msg"));
		// "succ" is shifted down by one, so succ 1 becomes code 0 (success), and a missing succ
		// becomes -1.
		this.setCode(node.optInt("succ")-1);
	}
	
	private void parseData(JSONObject obj){
		if(obj==null) return ;
		parseList(obj.optJSONArray("list"));
		parsePage(obj.optJSONObject("page"));
	}
	
	public int getPageTotal() {
		return pageTotal;
	}
	
	private void parsePage(JSONObject obj){
		if(obj==null)return;
		pageTotal = obj.optInt("end");
	}

	private void parseList(JSONArray array){
		// A null or empty array leaves the list unchanged. A null element is still passed to
		// parse2 rather than skipped.
		if(array==null||array.length()==0) return ;
		for (int i = 0; i < array.length(); i++) {
			JSONObject obj=array.optJSONObject(i);
			ExpRuleInfo info=new ExpRuleInfo();
			info.parse2(obj);
			list.add(info);
		}
	}
	public List<ExpRuleInfo> getList() {
		return list;
	}
}
