/*
 * Carries the quick-access item list that QuickAccessHolder draws. The list starts empty rather
 * than null, though show still checks for both.
 */
package cn.com.galvevio.sports.holder.quickaccess;

import com.base.aholder.AHolderBean;
import com.lorlator.trends.bean.QuickAccessItemBean;

import java.util.ArrayList;
import java.util.List;

public class QuickAccessHolderBean extends AHolderBean {

    private static final long serialVersionUID = 4014789151407114984L;

    public List<QuickAccessItemBean> quickAccessArray = new ArrayList<>();

}
