package cn.com.galvevio.sports.share;

/**
 * Kinds of shared payload; the comment above each constant names its content.
 */
public enum  ShareDataType {
    //文章分享
    ENews,
    //文本分享
    ENewsText,
    ENewsWithSlide,
    //评论分享
    ENewsComment,
    //比赛分享
	EMatch,
    //比赛分享带有评论
	EMatchComment,
}
