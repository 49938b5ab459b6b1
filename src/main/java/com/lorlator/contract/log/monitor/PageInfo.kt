/*
 * Mutable holder of nullable page attributes, passed to the state recorder when a page opens.
 */
package com.lorlator.contract.log.monitor

class PageInfo {
    var newsFrom: String? = null
    var newsId: String? = null
    var dataId: String? = null
    var channel: String? = null
    var pageType: String? = null
    var selfRouteUri: String? = null
    /**
     * clean all info
     */
    fun clear(){
        // Resets all six fields to null so the same instance can be refilled.
        newsFrom = null
        newsId = null
        dataId = null
        channel = null
        pageType = null
        selfRouteUri = null
    }
}
