/*
 * Turns a successful reply's data array into display rows. In video mode each entry becomes a
 * NewsItem row (view type 1); in gif mode each becomes a NewsHotItem row (view type 0).
 */
package cn.com.galvevio.sports.parser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class VideoCollectPaser extends BasicParser {
	
	public static final int TYPE_VIDEO = 0;
	public static final int TYPE_GIF = 1;

	private List<DisplayItem> list = new ArrayList<DisplayItem>();
	
	/**
	 * Only TYPE_VIDEO and TYPE_GIF add rows. Any other value yields an empty list.
	 */
	private final int type;
	
	public VideoCollectPaser(){
		super();
		type = 0;
	}
	
	public VideoCollectPaser(int type){
		super();
		this.type = type;
	}
	@Override
	public void parse(String json) {
		super.parse(json);
		if (getCode() == 0)
			setVideoList(getObj().optJSONArray("data"));
	}

	private void setVideoList(JSONArray array) {
		// An empty array still gets code -3 and the no-content message, then falls through to the
		// loop.
		if (array == null || array.length() == 0) {
			setCode(-3);
			setMsg("暂时没有相关内容");
		}
		// Replaced on each parse, so rows from an earlier reply do not carry over.
		list = new ArrayList<DisplayItem>();
		if (array == null)
			return;
		for (int i = 0; i < array.length(); i++) {
			JSONObject jsonObj = array.optJSONObject(i);
			if(type == TYPE_VIDEO){
				NewsItem item = new NewsItem();
				item.setVideoItem(jsonObj);
				list.add(new DisplayItem(1, item));
			}else if(TYPE_GIF == type){
				NewsHotItem item = new NewsHotItem();
				item.parse(jsonObj);
				list.add(new DisplayItem(0, item));
			}
		}
	}

	public List<DisplayItem> getList() {
		return list;
	}

}
