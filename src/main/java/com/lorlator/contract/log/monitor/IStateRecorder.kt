/*
 * Contract for recording page lifecycle and operation outcomes. A page is opened with a PageInfo,
 * may be reopened, then closed. Each operation is named by a biz string and goes from start to
 * success or failure, with optional extra options.
 */
package com.lorlator.contract.log.monitor

interface IStateRecorder {


    /**
     * 记录页面开启状态
     */
    fun onOpen(bean: PageInfo)

    /**
     * 记录页面重新打开状态
     */
    fun onReOpen(bean: PageInfo?)

    /**
     *  记录页面关闭状态
     */
    fun onClose()

    /**
     *  记录连接操作开始状态
     */
    fun onStart(biz: String, options: Map<String, Any>?)

    /**
     *  记录连接操作开始状态
     */
    fun onStart(biz: String)

    /**
     *  记录连接操作成功状态
     */
    fun onSuccess(biz: String)

    /**
     *  记录连接操作失败状态
     */
    fun onFailed(biz: String, reason: String, options: Map<String, Any>?)
}
