/*
 * Shows one user's park feed as a paged list on top of the base feed fragment, supplying the
 * adapter, divider, request URL and empty-state view. The uid comes from the fragment arguments in
 * onActivityCreated, and the other overrides read it.
 */
package cn.com.galvevio.sports.park.user

import android.os.Bundle

import androidx.recyclerview.widget.RecyclerView

import cn.com.galvevio.sports.R
import cn.com.galvevio.sports.app.SubActivity
import cn.com.galvevio.sports.park.feed.ParkFeedExposureFragment
import cn.com.galvevio.sports.park.feed.adapter.ParkFeedAdapter
import cn.com.galvevio.sports.park.api.ParkApiUrls
import cn.com.galvevio.sports.utils.ResourceUtils
import cn.com.galvevio.sports.widget.itemdecorator.DividerItemDecorator

class UserParkFeedFragment : ParkFeedExposureFragment() {
    private lateinit var uid: String

    override fun createAdapter(): ParkFeedAdapter {
        val bundle = Bundle()
        bundle.putBoolean("is_show_tag", false)
        // The same uid that selects the feed is also handed to the adapter.
        bundle.putString("uid", uid)
        // 屏幕间距
        bundle.putInt("left_right_spacing", 12)
        return ParkFeedAdapter(mContext, bundle)
    }

    override fun createItemDecoration(): RecyclerView.ItemDecoration {
        return DividerItemDecorator(ResourceUtils.getDrawable(R.drawable.divider_with_10_left_margin))
    }

    override fun getRequestUrl(): String {
        // The page number is the inherited pageIndex, so each request fetches whatever page it
        // currently holds.
        return ParkApiUrls.getUserParkFeedUrl(uid, pageIndex.toString())
    }

    override fun showError(state: Int) {
        // Only state -3 is replaced with this screen's own empty picture and text; every other
        // state goes to the base handling.
        if (state == -3) {
            setPageLoadedStatus(-3, R.drawable.empty_content, R.string.park_user_empty, "")
        } else super.showError(state)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        var bundle = arguments
        // A missing arguments bundle or key leaves uid empty rather than unassigned. Reading an
        // unassigned lateinit throws, so it is set before super runs.
        uid = bundle?.getString("key_uid") ?: ""
        super.onActivityCreated(savedInstanceState)
        refreshLayout.isEnabled = true
        (activity as SubActivity).setIsExitBySlide(true)
    }

    override fun onFinish() {
        super.onFinish()
        // The pull-to-refresh spinner is stopped after the base finish handling.
        refreshLayout.setRefreshing(false)
    }
}
