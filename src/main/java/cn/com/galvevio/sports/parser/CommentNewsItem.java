/*
 * Holds one news entry of the comment page, copying its top-level fields and, through parseExtend,
 * the fields of its nested "extend" object into flat string fields. Both steps skip a null object,
 * so the fields of a missing part stay null.
 */
package cn.com.galvevio.sports.parser;

import org.json.JSONObject;

public class CommentNewsItem {

	/**
	 * id=6, type=1, author=nba_live, content=19679037, datetime=2015-03-07
	 * 00:28:38, extend={thumb=http://n.sinaimg.cn/.jpg,
	 * pic=20150307_4_5_1,time=2014-06-11 06:42, url=null,
	 * msg=正在打>, pid=133, weiboid=booo,repost=booo, comment=null}}
	 */
	private String id, author, content, datetime;
	private int type;
	private Object extend;// 该对象里是下面的实体类
	/** extend 里的对象 */
	private String thumb, pic, time, url, uid, username, msg, pid, weiboid,
			repost, comment;

	/**
	 * type is read with optInt, so a missing or non-numeric type gives 0.
	 */
	public void parse(JSONObject obj) {
		if(null!=obj){
			this.id = obj.optString("id");
			this.type = obj.optInt("type");
			this.author = obj.optString("author");
			this.content = obj.optString("content");
			this.datetime = obj.optString("datetime");
			parseExtend(obj.optJSONObject("extend"));
		}

	}

	/**
	 * The nested values are stored flat on this object rather than as a separate extend object, so
	 * getThumb, getMsg and the other getters read them directly.
	 */
	private void parseExtend(JSONObject obj) {
		if(null!=obj){
			this.thumb = obj.optString("thumb");
			this.pic = obj.optString("pic");
			this.time = obj.optString("time");
			this.url = obj.optString("url");
			this.uid = obj.optString("uid");
			this.username = obj.optString("username");
			this.msg = obj.optString("msg");
			this.pid = obj.optString("pid");
			this.weiboid = obj.optString("weiboid");
			this.repost = obj.optString("repost");
			this.comment = obj.optString("comment");
		}
		
	}

	public String getId() {
		return id;
	}

	public int getType() {
		return type;
	}

	public String getAuthor() {
		return author;
	}

	public String getContent() {
		return content;
	}

	public String getDatetime() {
		return datetime;
	}

	public Object getExtend() {
		return extend;
	}

	public String getThumb() {
		return thumb;
	}

	public String getPic() {
		return pic;
	}

	public String getTime() {
		return time;
	}

	public String getUrl() {
		return url;
	}

	public String getUid() {
		return uid;
	}

	public String getUsername() {
		// Only username and no other field is turned from null into "", so this getter is safe to
		// show when the "extend" object was missing.
		return username == null ? "" : username;
	}

	public String getMsg() {
		return msg;
	}

	public String getPid() {
		return pid;
	}

	public String getWeiboid() {
		return weiboid;
	}

	public String getRepost() {
		return repost;
	}

	public String getComment() {
		return comment;
	}

}
