package cn.com.galvevio.sports.feed.subscribeAuthor;

import com.base.bean.BaseBean;
import com.rentarex.jsonreader.JsonReaderClass;

/**
 * The "result" of the follow-relation query (SubscribeQueryBean).
 */
@JsonReaderClass
public class SubscribeResultBean extends BaseBean {
}
