/*
 * Holds the parsed author-list answer, filled through the JsonReader annotations, with everything
 * under its single result field.
 */
package cn.com.galvevio.sports.feed.subscribeAuthor;

import com.base.bean.BaseBean;
import com.rentarex.jsonreader.JsonReaderClass;
import com.rentarex.jsonreader.JsonReaderField;

/**
 * Response of the author list (ApiUrls.subscribeUrl): result.status and result.data.
 */
@JsonReaderClass
public class SubscribeAuthorData extends BaseBean {
    @JsonReaderField
    public SubscribeAuthorHttpRequestHelper.ResultBean result;
}
