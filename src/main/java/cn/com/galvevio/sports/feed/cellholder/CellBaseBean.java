/*
 * Empty base type for feed cell beans; its constructor only calls the parent's.
 */
package cn.com.galvevio.sports.feed.cellholder;

import com.base.bean.BaseBean;

public class CellBaseBean extends BaseBean {


    public CellBaseBean() {
        super();
    }

}
