/*
 * Supplies the basketball league list screen with its own parser, presenter, adapter and request
 * URL on top of MatchListFragment. Paging works by reading match dates from the adapter's first
 * and last rows: the last row's date starts the next page and the first row's date starts the
 * previous one.
 */
package cn.com.galvevio.sports.match.list.cba

import android.os.Bundle

import com.sports.app.common.url.MatchUrls

import cn.com.galvevio.sports.match.list.BaseMatchParser
import cn.com.galvevio.sports.match.list.BasketballMatchListAdapter
import cn.com.galvevio.sports.match.list.MatchListAdapter
import cn.com.galvevio.sports.match.list.MatchListFragment
import cn.com.galvevio.sports.match.list.viewholder.MatchItemHolderBean

import com.selvolia.annotation.ARouter

@ARouter(activity = "cn.com.galvevio.sports.app.SubActivityTitle", uri = "sinasports://match.list.cba")
class CbaMatchListFragment: MatchListFragment() {

    override fun getParser(url: String?): BaseMatchParser {
        return CbaMatchListParser()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Assigned after super.onCreate, so this presenter replaces anything the base class set
        // during its own onCreate.
        presenter = CbaMatchListPresenter(this)
    }

    override fun getMatchAdapter(): MatchListAdapter {
        return BasketballMatchListAdapter(mContext)
    }

    /**
     * The type argument is ignored; only the direction and begin date reach the URL builder.
     */
    override fun getRequestUrl(type: String?, direct: String?, beginDate: String?): String {
        return MatchUrls.getCbaMatchListUrl(direct, beginDate)
    }

    /**
     * Returns null when the adapter has no last item, which leaves the base class without a date
     * for the next page.
     */
    override fun getNextPageBeginDate(): String? {
        val itemHolderBean = matchListAdapter.lastItem
        if (itemHolderBean != null) {
            return itemHolderBean.matchItem.date
        }
        return null
    }

    override fun getPrePageBeginDate(): String? {
        val allData = matchListAdapter.beanList
        if (allData.size == 0) {
            return null
        }
        // The first entry is cast to MatchItemHolderBean, so the list is expected to begin with a
        // match row.
        val itemHolderBean = allData[0] as MatchItemHolderBean
        return itemHolderBean.matchItem.date
    }
}
