/*
 * Response wrapper for the carousel request, holding a status object and the list of carousel
 * items.
 */
package cn.com.galvevio.sports.oly_vedio.bean;

import com.obneren.jsonreader.JsonReaderField;
import com.base.bean.BaseBean;

import java.util.List;

public class OlyLunboResultBean extends BaseBean {
    @JsonReaderField
    public ResponseStatus status;
    @JsonReaderField
    public List<OlyLunboItemBean> data;
}
