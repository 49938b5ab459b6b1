/*
 * Supplies a one-page pager whose only tab, titled "评论", is a MessageFeedFragment set up with the
 * comment URL and the uid given to the adapter.
 */
package cn.com.galvevio.sports.park.user

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import cn.com.galvevio.sports.api.ApiUrls
import cn.com.galvevio.sports.message.MessageFeedFragment
import com.base.adapter.MyFragmentStatePagerAdapter

class UserPageAdapter(fragmentManager: FragmentManager, private val uid: String) : MyFragmentStatePagerAdapter(fragmentManager) {

    /**
     * Builds a new fragment on every call and ignores position, because getCount is 1.
     */
    override fun getItem(position: Int): Fragment {
        val fragment = MessageFeedFragment()
        val bundle = Bundle()
        bundle.putString("URL", ApiUrls.COMMENT_URL)
        bundle.putString("uid", uid)
        fragment.arguments = bundle
        return fragment
    }

    override fun getCount() = 1

    override fun getPageTitle(position: Int): CharSequence {
        return "评论"
    }
}
