/*
 * Payload of the video reply: the list of video items plus their count, which is kept as a string.
 */
package cn.com.galvevio.sports.oly_vedio.bean;

import com.base.bean.BaseBean;
import com.rentarex.jsonreader.JsonReaderField;

import java.util.List;

public class OlyVideoDataBean extends BaseBean {
    @JsonReaderField
    public List<OlyMiaopaiListItemBean> videos;
    @JsonReaderField
    public String count;

}
