/*
 * Holds three integer counters parsed from JSON, either from the given object itself or from a
 * child object found under a comment id. Missing keys read as zero through optInt, and a null
 * object or an absent child leaves all three at zero. The setters let callers overwrite the counts
 * afterwards.
 */
package cn.com.galvevio.sports.comment;

import org.json.JSONObject;

public class Count {
	private  int total = 0;
	private  int show = 0;
	private  int qreply = 0;
	
	public Count(JSONObject jsonObj)
	{
		if(jsonObj!=null){
			total = jsonObj.optInt("total");
			show = jsonObj.optInt("show");
			qreply = jsonObj.optInt("qreply");
		}
	}
	
	public Count(JSONObject jsonObj, String commentid)
	{
		if(jsonObj!=null){
			JSONObject jSONObj_comment = jsonObj.optJSONObject(commentid);
			if(jSONObj_comment!=null) {
				total = jSONObj_comment.optInt("total");
				show = jSONObj_comment.optInt("show");
				qreply = jSONObj_comment.optInt("qreply");
			}
		}
	}
	
	public int getTotal() {
		return total;
	}
	public void setTotal(int total) {
		this.total = total;
	}
	public int getShow() {
		return show;
	}
	public void setShow(int show) {
		this.show = show;
	}
	public int getQreply() {
		return qreply;
	}
	public void setQreply(int qreply) {
		this.qreply = qreply;
	}
	
}
