/*
 * Data bean for one microblog feed item, extending the base feed bean with author, counts, text,
 * images, video, mentions, topics and share data. The holders read display_tpl, imageList,
 * picsCount, videoInfo and mid from it. The picture holder asserts imageList with !!, so imageList
 * must be set for image templates.
 */
package com.lorlator.holder.weibo

import com.lorlator.holder.BaseFeedHolderBean
import com.lorlator.trends.bean.AtBean
import com.lorlator.trends.bean.ChaoHuaBean
import com.lorlator.trends.bean.UserBean
import com.lorlator.trends.bean.VideoBean
import com.lorlator.widget.feedimage.ImageBean

/**
 * Text fields start as empty strings while object and list fields start null, so callers must
 * null-check the latter. Counts are kept as strings, not numbers.
 */
class WeiboViewHolderBean : BaseFeedHolderBean() {
    //自定义
    var chaohuaBean: ChaoHuaBean? = null

    /** 用户  */
    var userBean: UserBean? = null

    /**
     * 转发数
     */
    var repostCount = ""

    /**
     * 评论数
     */
    var commentCount = ""

    /**
     * 赞数
     */
    var attitudesCount = ""

    /**
     * 显示的模板类型
     */
    var display_tpl = ""

    /**
     * 图文和视频微博的图片集合
     */
    var imageList: ArrayList<ImageBean>? = null

    /**
     * 图片总数
     */
    var picsCount = 0

    /**
     * 微博中的视频信息，只有微博视频才有
     */
    var videoInfo: VideoBean? = null

    /**
     * @用户列表
     */
    var ats: ArrayList<AtBean>? = null

    /**
     * 话题列表
     */
    var topics: ArrayList<ChaoHuaBean>? = null

    /**
     * 分享内容
     */
    var shareText = ""

    /**
     * 分享图片
     */
    var shareImage = ""

    /**
     * 分享链接
     */
    var shareUrl = ""

    /**
     * 内容id
     */
    var contentId = ""

    /**
     * 如果被多个类型使用, 类型值在这里
     */
    var type = ""

    /**
     * 点赞的时间
     */
    var like_at = ""

    /**
     * 链接
     */
    var link = ""

    /**
     * 长文中的长文内容
     */
    var longText = ""

    /**
     * 当前mid
     */
    var mid = ""

    /**
     * attitudes_status = 1 ? 是赞 : 不是赞
     */
    var favorited = false

    /**
     * 文本内容
     */
    var text = ""

    var openType = ""

    /**
     * 视频图片
     */
    var videoImage: ImageBean? = null

    var url = ""

    var comments_link = ""

    var editAt = ""

    /**
     * 发表时间
     */
    var createdAt = ""

    /**
     * 长文是否有全文，是否要显示 全文
     */
    var isLongText = false
}
