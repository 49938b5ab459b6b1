/*
 * Result wrapper adding a data list of FocusRecmdItemBean; the status that FocusRecmdBean checks
 * comes from SportsResultBean.
 */
package cn.com.galvevio.sports.feed.newsbean;

import cn.com.galvevio.sports.feed.baseSportsbean.SportsResultBean;

import com.rentarex.jsonreader.JsonReaderField;

import java.util.List;

public class FocusRecmdResultBean extends SportsResultBean {
    @JsonReaderField
    public List<FocusRecmdItemBean> data;

}
