/*
 * Loads a ranked list of hot-comment news items from a fixed endpoint and shows them in the shared
 * news feed. Responses are parsed by RequestHelperHotComment, and fillData numbers each item by
 * its position before handing the list to the base feed. When the host is a SubActivityTitle, it
 * also makes the host activity transparent and shows a background image behind the list.
 */
package cn.com.galvevio.sports.hotcomment

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import cn.com.galvevio.sports.R
import cn.com.galvevio.sports.app.SubActivityTitle
import cn.com.galvevio.sports.feed.news.base.AbsNewsFeedFragment
import com.obneren.AResponseParser
import com.lorlator.feed.NewsFeedDirection
import com.lorlator.trends.bean.NewsDataItemBean

class HotCommentFragment : AbsNewsFeedFragment<RequestHelperHotComment>() {
    override fun getUrl(): String = "http://hotcomment.example/api/comment/get_hotcomment"

    /**
     * Each request sends the same single fixed parameter, whether it is a refresh or a later page.
     */
    override fun aRequestParams(refresh: Boolean): Map<String, String> {
        val aParams = mutableMapOf<String, String>()
        aParams["dpc"] = "1"
        return aParams
    }

    override fun aResponseParser(): AResponseParser<RequestHelperHotComment> = RequestHelperHotComment()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // This runs after the base setup so that the footer it attached can be removed.
        mAdapter.removeFooterView(mFooterView)
        val activity = this.activity
        // The restyling applies only when the fragment is hosted by SubActivityTitle; other hosts
        // keep their own backgrounds.
        if (activity is SubActivityTitle) {
            activity.titleLayout.setBackgroundResource(R.color.ablsdk_transparent)
            (activity.findViewById<FrameLayout>(R.id.activity_content)).setBackgroundResource(R.color.ablsdk_transparent)
            activity.findViewById<ImageView>(R.id.iv_activity_bg).visibility = View.VISIBLE
            activity.findViewById<ImageView>(R.id.iv_activity_bg).setImageResource(R.drawable.hot_new_bg)
        }
        // A color value of 0 is fully transparent, so the activity's background image shows
        // through the page and loading views.
        mPageContainer?.setBackgroundColor(0)
        mRootLoadView?.setBackgroundColor(0)
    }

    /**
     * A refresh returns false without consulting the base class; all other requests use the base
     * decision.
     */
    override fun preRequest(refresh: Boolean): Boolean = if (refresh) {
        false
    } else super.preRequest(refresh)

    override fun requestEndNoData(refresh: Boolean, pageStatus: Int) {
        setPageLoadedStatus(pageStatus)
    }

    /**
     * A null feed and an empty result list both count as having no data.
     */
    override fun checkResultNewsFeed(feed: RequestHelperHotComment?): Boolean = feed != null && feed.result.isNotEmpty()

    override fun fillData(feed: RequestHelperHotComment?, direction: NewsFeedDirection?): MutableList<NewsDataItemBean>? {
        if (checkResultNewsFeed(feed)) {
            feed?.result?.let { list ->
                for (i in 0 until list.size) {
                    val itemBean = list[i] as HotNewsItemBean
                    itemBean.rank = i + 1
                }
            }

        }
        // The cast is unchecked because the parser exposes its list as List<HotNewsItemBean>.
        @Suppress("UNCHECKED_CAST")
        return feed?.result as MutableList<NewsDataItemBean>?
    }


}
