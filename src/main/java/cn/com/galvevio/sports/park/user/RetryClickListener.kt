/*
 * On click, switches the fragment held by the finish listener to its loading state, then asks it
 * to request that listener's uid again.
 */
package cn.com.galvevio.sports.park.user

import android.view.View

/**
 * The retry button of a user page whose header failed: loads the page's user again.
 */
class RetryClickListener(private val finishListener: UserPageFragment.RequestFinishListener2) : View.OnClickListener {
    override fun onClick(v: View) {
        finishListener.pageFragment.setPageLoading()
        finishListener.pageFragment.requestData(finishListener.uid)
    }
}
