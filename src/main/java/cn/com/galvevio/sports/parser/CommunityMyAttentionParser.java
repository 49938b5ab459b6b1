/*
 * Parses forum-follow responses in the mode set by setDataType, which must be called before parse
 * because switching on a null enum throws. A TYPE_MY_ATTENTION pass keeps one PostItem per
 * followed forum. A later TYPE_ATTENTION_POST pass on the same instance uses that list to group
 * each forum's threads. Both passes save the response's formhash through Variable.
 */
package cn.com.galvevio.sports.parser;

import android.text.TextUtils;

import cn.com.galvevio.sports.utils.Variable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommunityMyAttentionParser extends BaseParser {
	
	public static enum DATA_TYPE{
		TYPE_MY_ATTENTION,
		TYPE_ATTENTION_POST
	}
	
	private DATA_TYPE type;
	
	public void setDataType(DATA_TYPE type){
		this.type = type;
	}
	
	@Override
	public void parse(String json) {
		super.parse(json);
		parseData(getObj());
	}
	
	private void parseData(JSONObject jsonObj){
		if(jsonObj != null){
			JSONObject jobj = jsonObj.optJSONObject("data");
			if (jobj == null) {
				return;
			}
			Variable.saveFormHash(jobj.optString("formhash"));
			switch (type) {
			case TYPE_MY_ATTENTION:
				if (jobj.has("catlist")) {
					// The list is cleared and reused rather than replaced, so a reference taken
					// earlier from getMyAttentionsData sees the new contents.
					if (myAttentionData == null) {
						myAttentionData = new ArrayList<PostItem>();
					} else {
						myAttentionData.clear();
					}
					JSONArray array = jobj.optJSONArray("catlist");
					if (array != null && array.length() > 0) {
						for (int i = 0; i < array.length(); i++) {
							String forumName = array.optJSONObject(i).optString(
									"name");
							String gid = array.optJSONObject(i).optString("gid");
							JSONArray forums = array.optJSONObject(i).optJSONArray(
									"forums");
							if (forums != null && forums.length() > 0) {
								for (int j = 0; j < forums.length(); j++) {
									// Only forums with a non-empty favid count as followed; each
									// becomes a type 0 item carrying its category's name and gid.
									if (!TextUtils.isEmpty(forums.optJSONObject(j)
											.optString("favid"))) {
										PostItem item = new PostItem();
										item.setForum_name(forumName);
										item.setGid(gid);
										item.getMyAttentions(forums.optJSONObject(j));
										item.setType(0);
										myAttentionData.add(item);
									}
								}
							}
						}
					}
				}
				break;
			case TYPE_ATTENTION_POST:
				// Depends on an earlier TYPE_MY_ATTENTION parse; with no followed forums the post
				// list keeps its old contents.
				if(myAttentionData != null && myAttentionData.size() != 0){
					if (jobj.has("threadlist")) {
						if (myAttentionPostData == null) {
							myAttentionPostData = new ArrayList<PostItem>();
						} else {
							myAttentionPostData.clear();
						}
						JSONObject jo = jobj.optJSONObject("threadlist");
						// threadlist is keyed by fid and output follows followed-forum order. For
						// example, fid 12 with two threads adds its header item and then two type
						// 2 items, and forums missing from threadlist are skipped.
						for (int i = 0; i < myAttentionData.size(); i++) {
							if (jo.has(myAttentionData.get(i).getFid())) {
								myAttentionPostData.add(myAttentionData.get(i));
								JSONArray array = jo.optJSONArray(myAttentionData
										.get(i).getFid());
								for (int j = 0; j < array.length(); j++) {
									PostItem item = new PostItem();
									item.setType(2);
									item.getPostHotList(array.optJSONObject(j));
									myAttentionPostData.add(item);
								}
							}
						}
					}
				}
				break;
			default:
				break;
			}
		}
	}	
	
	private List<PostItem> myAttentionData;
	private List<PostItem> myAttentionPostData;
	public List<PostItem> getMyAttentionsData(){
		return myAttentionData;
	}

	public List<PostItem> getAttentionsPostData(){
		return myAttentionPostData;
	}

}
