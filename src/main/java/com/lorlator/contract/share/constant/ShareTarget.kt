/*
 * Annotation kept at runtime whose companion object lists the string identifiers of share
 * destinations: messaging friends and timelines, album, mail and other apps. Callers pass these
 * plain string values. Some values differ from their constant names; for example,
 * SHARE_TARGET_ALIPAY_MOMENTS is "alipay_timeline" and the WEICHAT constants map to "weixin_"
 * strings.
 */
package com.lorlator.contract.share.constant

@Retention(AnnotationRetention.RUNTIME)
annotation class ShareTarget {
    companion object {
        const val SHARE_TARGET_WEICHAT_FRIEND = "weixin_friend" //微信好友
        const val SHARE_TARGET_WEICHAT_MOMENTS = "weixin_moments" //微信朋友圈
        const val SHARE_TARGET_QQ = "qq" //qq好友
        const val SHARE_TARGET_QZONE = "qzone"  //qq空间
        const val SHARE_TARGET_DINGDING = "dingding"  //钉钉
        const val SHARE_TARGET_WEIBO = "weibo" //微博
        const val SHARE_TARGET_ALBUM = "album"  //相册
        const val SHARE_TARGET_MAIL = "mail"  //邮件
        const val SHARE_TARGET_ALIPAY = "alipay"  //支付宝
        const val SHARE_TARGET_ALIPAY_MOMENTS = "alipay_timeline"  //支付宝生活圈
        const val SHARE_TARGET_MOMO = "momo"  //陌陌
        const val SHARE_TARGET_MOMO_TIMELINE = "momo_timeline"   //陌陌圈
        const val SHARE_TARGET_HW_FRIEND = "hw_friend"   //华为好友
    }
}
