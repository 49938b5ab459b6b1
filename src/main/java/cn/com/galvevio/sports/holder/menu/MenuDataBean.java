/*
 * Data item for a menu row; the constructor sets display_tpl to tpl_menu, the tag MenuViewHolder
 * registers, and decodeJSON parses nothing, so the fields keep their defaults.
 */
package cn.com.galvevio.sports.holder.menu;

import com.obneren.jsonreader.JsonReaderClass;
import com.lorlator.trends.bean.NewsDataItemBean;

@JsonReaderClass
public class MenuDataBean extends NewsDataItemBean {
    public String menuText = "";
    public boolean isShowBottomLine = false;

    public MenuDataBean() {
        this.display_tpl = "tpl_menu";
    }

    @Override
    public void decodeJSON(String response) throws Exception {
    }
}
