/*
 * Holds one news cell's data as public mutable fields with no logic of its own; the cell holders
 * read its title, summary, image, count, tag and template fields to fill their views.
 */
package cn.com.galvevio.sports.feed.cellholder;

import java.util.List;

/**
 * 标准新闻cell
 */
public class CellGeneralBean extends CellBaseBean {
	public String content_id;
	public String categoryid;
	public String title;
	public String short_title;
	public String short_summary;
	public String ctime;
	public String image;
	/**
	 * The three-image holder reads this list and shows at most its first three entries.
	 */
	public List<String> image_data;
	public String comment_show;
	public String image_count;
	public int image_count_int;
	public String comment_id;
	public String url;
	public String open_type;
	public String content_tag;
	public String display_tpl;
	public CellVideoInfoBean video_info;
}
