/*
 * Turns a response string into a list of InformationItem. It reads result.status into the
 * inherited status and turns each element of result.data into an item. Malformed JSON is printed
 * and leaves the list null.
 */
package cn.com.galvevio.sports.client;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InformationPaser extends BaseResult {
	private List<InformationItem> list = null;
	
	public InformationPaser(){}

	public InformationPaser(String param){
		init(param);
	}

	private void init(String param) {
		if (param != null) {
			try {
				JSONObject jsonObject = new JSONObject(param);
				if (jsonObject != null) {
					jsonObject = jsonObject.optJSONObject("result");
					if (jsonObject != null) {
						setResultStatus(jsonObject
								.optJSONObject("status"));
						setList(jsonObject.optJSONArray("data"));
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	private void setList(JSONArray array){
		if(array != null){
			list = new ArrayList<InformationItem>();
			// Every element becomes one item; an element that is not an object still produces an
			// item, with all of its fields null.
			for(int i=0;i<array.length();i++){
				InformationItem itme = new InformationItem(array.optJSONObject(i));
				if(itme != null){
					list.add(itme);
				}
			}
		}
	}


	public List<InformationItem> getList() {
		return list;
	}


	public void setList(List<InformationItem> list) {
		this.list = list;
	}
	
	
}
