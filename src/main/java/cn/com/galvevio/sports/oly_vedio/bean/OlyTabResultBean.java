/*
 * One page of tab results: the list of OlyTabListItemBean entries, a status object and the paging
 * counters pageSize, total, pageCount and page.
 */
package cn.com.galvevio.sports.oly_vedio.bean;

import com.base.bean.BaseBean;
import com.rentarex.jsonreader.JsonReaderField;

import java.util.List;

public class OlyTabResultBean extends BaseBean {
    @JsonReaderField
    public List<OlyTabListItemBean> data;
    @JsonReaderField
    public ResponseStatus status;
    @JsonReaderField
    public int pageSize;
    @JsonReaderField
    public int total;
    @JsonReaderField
    public int pageCount;
    @JsonReaderField
    public int page;
}
