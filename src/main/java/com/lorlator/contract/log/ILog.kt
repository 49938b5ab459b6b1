/*
 * Logging contract that prints a message at debug, error or info level.
 */
package com.lorlator.contract.log

interface ILog {
    /**
     * 打印Debug日志
     */
    fun d(msg: String)

    /**
     * 打印Error日志
     */
    fun e(msg: String)

    /**
     * 打印Info日志
     */
    fun i(msg: String)
}
