package com.lorlator.contract.log

/**
 * Page identity for tracking. generatePageCode() takes precedence over pagePath, pagePageId and
 * pageDataId.
 */
interface IPage {
    /**
     * 获取Page的文本 generatePageCode()优先于这个
     */
    val pagePath: String

    /**
     * 获取Page的PID generatePageCode()优先于这个
     */
    val pagePageId: String

    /**
     * 获取Page的 PNAME generatePageCode()优先于这个
     */
    val pageDataId: String

    /**
     * 是否忽略(pv事件不会被记录)
     * @return true:忽略跟踪(页面事件不会被跟踪,如果内部出现了捕获事件也不会被跟踪)
     */
    val isIgnorePage: Boolean

    /**
     * 为当前Page生成PageCode.
     */
    fun generatePageCode(): String?

}
