/*
 * Holds fixed display tables for a seven-day sequence and four tasks. The day arrays hold seven
 * entries each and the task arrays four, so one index picks matching entries across a group.
 */
package cn.com.galvevio.sports.personal.tili

import cn.com.galvevio.sports.R

object TiliConstants {

    /**
     * Seven entries, matching the indices 0–6 that DayIndexMapper.toIndex returns.
     */
    @JvmField
    val dayTitles: Array<String> = arrayOf(
        "第1天", "第2天", "第3天",
        "第4天", "第5天", "第6天", "第7天"
    )

    @JvmField
    val scoreBonuses: Array<String> = arrayOf(
        "+5", "+5", "+10", "+5",
        "+15", "+5", "+20"
    )

    @JvmField
    val rewardIcons: Array<Int> = arrayOf(
        R.drawable.ic_tili_read, R.drawable.ic_tili_comment,
        R.drawable.ic_tili_share, R.drawable.ic_tili_zan
    )

    @JvmField
    val taskNames: Array<String> = arrayOf("阅读新闻或帖子", "评论新闻或帖子", "分享新闻或帖子", "点赞")

    @JvmField
    val taskDescriptions: Array<String> = arrayOf(
        "每篇2体力，最多获得", "每篇5体力，最多获得",
        "每篇2体力，最多获得", "每篇2体力，最多获得"
    )

    @JvmField
    val taskRewards: Array<String> = arrayOf("20体力", "50体力", "20体力", "20体力")

    @JvmField
    val taskActions: Array<String> = arrayOf("去阅读", "去评论", "去分享", "去点赞")
}
