/*
 * Adapts the generic match list screen to the CBA schedule by supplying a CBA presenter, parser,
 * basketball adapter and URL builder. It also derives paging anchors from the dates of the first
 * and last items the adapter currently holds.
 */
package com.lorlator

import android.os.Bundle
import com.selvolia.annotation.ARouter
import com.lorlator.bean.MatchItemHolderBean
import com.lorlator.feed.MatchListFragment

/**
 * Desc: CBA赛程列表
 */
@ARouter(activity = "com.lorlator.base.TitleActivity", uri = ["sinasports://match.list.cba"])
class CbaMatchListFragment : MatchListFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set after super.onCreate; the presenter calls back into this fragment for the URL, the
        // parser and the page dates.
        presenter = CbaMatchListPresenter(this)
    }

    override fun getParser(direct: String): BaseMatchParser {
        return CbaMatchListParser()
    }

    override fun getMatchAdapter(): MatchListAdapter {
        return BasketballMatchListAdapter(mContext, namespace)
    }

    override fun getRequestUrl(dataType: String, direct: String, beginDate: String): String {
        return RequestMatchAllUrl.getCbaMatchListUrl(direct, beginDate)
    }

    override fun getPrePageBeginDate(): String? {
        val data = matchListAdapter.beanList
        // An empty list yields null, which makes the presenter skip the previous-page request.
        if (data.size == 0) {
            return null
        }
        val bean = data[0] as MatchItemHolderBean
        return bean.matchItem.date
    }

    override fun getNextPageBeginDate(): String? {
        val bean = matchListAdapter.lastItem
        bean?.let {
            return it.matchItem.date
        }
        return null
    }
}
