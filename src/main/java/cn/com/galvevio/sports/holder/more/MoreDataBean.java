/*
 * Data item for the "more" row: the constructor sets display_tpl to "tpl_more", and decodeJSON
 * reads nothing, so menuText and keyWord stay "" unless assigned directly.
 */
package cn.com.galvevio.sports.holder.more;

import com.obneren.jsonreader.JsonReaderClass;
import com.lorlator.trends.bean.NewsDataItemBean;

@JsonReaderClass
public class MoreDataBean extends NewsDataItemBean {
    public String menuText = "";
    public String keyWord = "";

    public MoreDataBean() {
        display_tpl = "tpl_more";
    }

    @Override
    public void decodeJSON(String json) throws Exception {

    }
}
