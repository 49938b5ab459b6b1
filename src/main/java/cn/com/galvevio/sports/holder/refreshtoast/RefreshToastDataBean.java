/*
 * Feed item whose display template is fixed to tpl_refresh_toast, the same tag that
 * RefreshToastHolder registers.
 */
package cn.com.galvevio.sports.holder.refreshtoast;

import com.lorlator.trends.bean.NewsDataItemBean;

public class RefreshToastDataBean extends NewsDataItemBean {

    public RefreshToastDataBean() {
        display_tpl = "tpl_refresh_toast";
    }

}
