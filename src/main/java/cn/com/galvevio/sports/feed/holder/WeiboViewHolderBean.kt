/*
 * Holds one microblog feed item as mutable fields that the feed holders read. Counts and times are
 * kept as strings. imageList and picsCount feed the picture grid, while videoInfo, display_tpl and
 * mid drive the video holder.
 */
package cn.com.galvevio.sports.feed.holder

import cn.com.galvevio.sports.park.bean.ImageBean
import com.lorlator.holder.BaseFeedHolderBean
import com.lorlator.trends.bean.ChaoHuaBean
import com.lorlator.trends.bean.UserBean
import com.lorlator.trends.bean.VideoBean

class WeiboViewHolderBean : BaseFeedHolderBean() {
    var mid: String = ""
    var openType: String = ""
    var userBean: UserBean? = null
    var url: String = ""
    var createdAt: String = ""
    var editAt: String = ""
    var text: String = ""
    var longText: String = ""
    var isLongText: Boolean = false

    var repostCount: String = ""
    var commentCount: String = ""
    var attitudesCount: String = ""
    var favorited = false
    /**
     * Compared in WeiboVideoHolder against template tags such as tpl_1502.
     */
    var display_tpl: String = ""
    var type: String = ""
    var like_at: String = ""
    var videoImage: ImageBean? = null
    var videoInfo: VideoBean? = null

    //配图
    var imageList: ArrayList<ImageBean>? = null
    /**
     * WeiboHolder passes this count next to imageList and dereferences that list with !!, so
     * picture templates need the list set. The count is not recomputed from the list's size.
     */
    var picsCount: Int = 0

    var chaohuaBean: ChaoHuaBean? = null
    var shareText = ""
    var shareImage = ""
    var shareUrl = ""
}
