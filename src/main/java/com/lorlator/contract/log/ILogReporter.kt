/*
 * Contract for reporting log data, handed over as a key-value map.
 */
package com.lorlator.contract.log

interface ILogReporter {
    /**
     * 上报日志数据
     */
    fun report(data: Map<String, Any>)

}
