/*
 * Fixed text and icons for the check-in screen: seven day labels with matching reward strings, and
 * four parallel task arrays in which one index describes one task.
 */
package cn.com.galvevio.sports.personal.tili

import cn.com.galvevio.sports.R

object TiliConfig {
    @JvmField val dayTitles = arrayOf("第1天", "第2天", "第3天", "第4天", "第5天", "第6天", "第7天")
    @JvmField val dayRewards = arrayOf("+5", "+5", "+10", "+5", "+15", "+5", "+20")
    /**
     * Four drawables, one per task rather than one per day.
     */
    val dayIcons = arrayOf(R.drawable.ic_tili_read, R.drawable.ic_tili_comment, R.drawable.ic_tili_share, R.drawable.ic_tili_zan)
    val taskNames = arrayOf("阅读新闻或帖子", "评论新闻或帖子", "分享新闻或帖子", "点赞")
    val taskDescriptions = arrayOf("每篇2体力，最多获得", "每篇5体力，最多获得", "每篇2体力，最多获得", "每篇2体力，最多获得")
    val taskRewards = arrayOf("20体力", "50体力", "20体力", "20体力")
    val taskActions = arrayOf("去阅读", "去评论", "去分享", "去点赞")
}
