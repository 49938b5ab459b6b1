/*
 * Holds one column entry's parsed fields and turns them into Android ContentValues for a table
 * row. Every field is stored as text through String.valueOf, so a null field is saved as the
 * string "null", not SQL NULL.
 */
package cn.com.galvevio.sports.parser;

import android.content.ContentValues;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SpecialColumn implements Serializable{

	private static final long serialVersionUID = 1L;
	/**
	 * 专栏id
	 */
	public String id;
	public String type;// 数据种类
	public int fansNum;//粉丝数
	public String title;// 专栏标题
	public String lastMsg;
	public String desc;//专栏描述
	public String pic;// 专栏图片地址
	public String feedId;// feed_id
	public String adText;
	public String unReadCount;//未读数
	public String videoParams;
	public String adParams;
	/**
	 * Both lists start empty rather than null, so the size check in toContentValues can run
	 * without a null check.
	 */
	public List<String> pvUrls = new ArrayList<String>();
	public List<String> monitorUrls = new ArrayList<String>();
	public enum SCTYPE{
		feed_id,video_play_url,qingyang_wm
	}
	/**
	 * Shown by toString but never written by toContentValues.
	 */
	public SCTYPE scType;

	public SpecialColumn() {
	}

	public ContentValues toContentValues() {
		ContentValues cv = new ContentValues();
		cv.put("_id", String.valueOf(id));
		cv.put("title", String.valueOf(title));
		cv.put("lastMsg", String.valueOf(lastMsg));
		cv.put("desc", String.valueOf(desc));
		// The int is stored as text, so 12 becomes "12".
		cv.put("fans_num", String.valueOf(fansNum));
		cv.put("pic", String.valueOf(pic));
		cv.put("feed_id", String.valueOf(feedId));
		cv.put("adText", String.valueOf(adText));
		cv.put("unReadCount", String.valueOf(unReadCount));
		cv.put("type", String.valueOf(type));
		cv.put("adParams", String.valueOf(adParams));
		cv.put("videoParams", String.valueOf(videoParams));
		// Only exactly two URLs fill ext1 and ext2; with one or three URLs, neither column is set.
		if(monitorUrls.size()==2){
			cv.put("ext1", monitorUrls.get(0));
			cv.put("ext2", monitorUrls.get(1));
		}
		return cv;
	}

	@Override
	public String toString() {
		return "SpecialColumn [id=" + id + ", type=" + type + ", feed_id="
				+ feedId + ", adParams=" + adParams + ", videoParams="
				+ videoParams + ", title=" + title + ", lastMsg=" + lastMsg
				+ ", desc=" + desc + ", fans_num=" + fansNum + ", pic=" + pic
				+ ", adText=" + adText + ", unReadCount=" + unReadCount
				+ ", scType=" + scType + "]";
	}

	
	
	
}
