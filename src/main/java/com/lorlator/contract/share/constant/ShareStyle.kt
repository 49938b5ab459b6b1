/*
 * Annotation kept at runtime whose companion object holds the string constants for share styles.
 */
package com.lorlator.contract.share.constant

@Retention(AnnotationRetention.RUNTIME)
annotation class ShareStyle {
    companion object {
        const val CARD = "card" // 卡片
        const val PICTURE = "picture" // 图片
        const val PASSWORD = "password" // 口令
    }
}
