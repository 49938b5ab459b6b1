/*
 * Wrapper whose data field receives the list of praise entries through the JsonReaderField reader.
 */
package cn.com.galvevio.sports.worldcup.bean;

import cn.com.galvevio.sports.feed.baseSportsbean.SubChildBean;

import com.rentarex.jsonreader.JsonReaderField;

import java.util.List;

public class WcPraiseListBean extends SubChildBean {

    @JsonReaderField
    public List<WcPraiseBean> data;
}
