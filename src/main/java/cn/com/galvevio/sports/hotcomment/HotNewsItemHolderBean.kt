/*
 * Mutable data bean for one hot-news item, extending AHolderBean; every field starts as zero or an
 * empty string, never null.
 */
package cn.com.galvevio.sports.hotcomment

import com.base.aholder.AHolderBean

class HotNewsItemHolderBean : AHolderBean() {
    var newsIndex: Int = 0
    var title: String = ""
    var media: String = ""
    var url: String = ""
    var contentId: String = ""
    /**
     * The count is held as a String, so no numeric check or conversion happens here.
     */
    var commentCount: String = ""
    var image: String = ""
    var openType: String = ""
    var nick: String = ""
    var commentContent: String = ""
    var newsId: String = ""
    var channel: String = ""
    var sharedIntro: String = ""
    var sharedNewsID: String = ""
    var commentCIG: String = ""
}
