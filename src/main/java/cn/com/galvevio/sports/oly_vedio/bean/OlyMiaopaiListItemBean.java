/*
 * A row of the collection list, with every field marked for the JSON reader.
 * toOlyMiaopaiListItemBean also builds one from a carousel item; it fills the channel, texts,
 * image, url, upload time and video fields.
 */
package cn.com.galvevio.sports.oly_vedio.bean;

import com.obneren.jsonreader.JsonReaderField;
import com.base.bean.BaseViewHolderBean;

public class OlyMiaopaiListItemBean extends BaseViewHolderBean {
	@JsonReaderField
	public String channel_id;
	@JsonReaderField
	public String status;
	@JsonReaderField
	public String title;
	@JsonReaderField
	public String short_title;
	@JsonReaderField
	public String description;
	@JsonReaderField
	public String image;
	@JsonReaderField
	public String video_id;
	@JsonReaderField
	public String page_status;
	@JsonReaderField
	public String play_times;
	@JsonReaderField
	public String upload_time;
	@JsonReaderField
	public String media_tag;
	@JsonReaderField
	public String length;
	@JsonReaderField
	public String channelName;
	@JsonReaderField
	public String url;
	private static final long serialVersionUID = 2L;
}
