/*
 * A news feed item that also carries its list rank and an optional parsed hot comment.
 */
package cn.com.galvevio.sports.hotcomment

import cn.com.galvevio.sports.parser.CommentListItem
import com.lorlator.trends.bean.NewsDataItemBean

class HotNewsItemBean : NewsDataItemBean() {
    /**
     * 排名
     */
    var rank: Int = 0
    /**
     * 热评
     */
    var hotComment: CommentListItem? = null
}
