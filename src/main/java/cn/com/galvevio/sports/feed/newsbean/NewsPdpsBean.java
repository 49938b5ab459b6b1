/*
 * Child bean in which only templateid carries the reader annotation; pdps and monitor lack it.
 */
package cn.com.galvevio.sports.feed.newsbean;

import cn.com.galvevio.sports.feed.baseSportsbean.SubChildBean;

import com.rentarex.jsonreader.JsonReaderField;

import java.util.List;

public class NewsPdpsBean extends SubChildBean {
    @JsonReaderField
    public String templateid;

    public String pdps;
    public List<String> monitor;

}
