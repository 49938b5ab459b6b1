/*
 * One entry of a video tab list, holding its open type, target url, title, image and content id as
 * strings.
 */
package cn.com.galvevio.sports.oly_vedio.bean;

import com.base.bean.BaseBean;
import com.rentarex.jsonreader.JsonReaderField;

public class OlyTabListItemBean extends BaseBean {
    @JsonReaderField
    public String open_type;
    @JsonReaderField
    public String url;
    @JsonReaderField
    public String title;
    @JsonReaderField
    public String image;
    @JsonReaderField
    public String content_id;
}
