/*
 * Holds a single boolean flag on a BaseBean subclass, read by nbaIsShow and written by
 * setNbaIsShow.
 */
package cn.com.galvevio.sports.config;

import com.base.bean.BaseBean;

public class LiveGuessBean extends BaseBean {
    private boolean nbaIsShow;

    public boolean nbaIsShow() {
        return nbaIsShow;
    }

    public void setNbaIsShow(boolean nbaIsShow) {
        this.nbaIsShow = nbaIsShow;
    }
}
