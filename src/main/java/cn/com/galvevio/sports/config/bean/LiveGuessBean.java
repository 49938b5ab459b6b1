/*
 * Wraps one private flag, nbaIsShow, behind a getter and setter; it starts as false.
 */
package cn.com.galvevio.sports.config.bean;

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
