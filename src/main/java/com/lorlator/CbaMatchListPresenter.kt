/*
 * Pages the CBA schedule by date: direct 1 loads before the first shown date, 2 loads after the
 * last, and any other value reloads with no date. Each call cancels an earlier request whose
 * response has not yet been delivered. It then passes the new parser to refreshData on progress.
 */
package com.lorlator

import com.lorlator.http.SDKSportRequest

class CbaMatchListPresenter(view: MatchListView) : MatchListPresenter(view) {

    override fun requestData(direct: Int) {
        val begin: String
        val nextDirect: String
        // 1: 上一页, 2: 下一页
        if (1 == direct) {
            if (view.prePageBeginDate.isNullOrEmpty()) {
                return
            }
            // The direction strings passed to the URL builder are -1 for earlier, 1 for later, and
            // empty for the initial load.
            nextDirect = "-1"
            begin = view.prePageBeginDate!!
        } else if (2 == direct) {
            if (!view.canLoadMore()) {
                return
            }
            if (view.nextPageBeginDate.isNullOrEmpty()) {
                return
            }
            nextDirect = "1"
            begin = view.nextPageBeginDate!!
        } else {
            nextDirect = ""
            begin = ""
        }
        if (sportRequest != null && !sportRequest!!.hasHadResponseDelivered()) {
            sportRequest!!.cancel()
        }
        val url: String = view.getRequestUrl("", nextDirect, begin)
        val parser = view.getParser(nextDirect)
        val progressTask = object : OnProtocolTaskListener<BaseMatchParser> {
            override fun onProgressUpdate(progressParser: BaseMatchParser) {
                // Uses the parser created above rather than the callback argument.
                refreshData(direct, parser)
            }
        }
        sportRequest = SDKSportRequest(url, parser, progressTask)
        MatchHttpUtils.addRequest(sportRequest)
    }
}
