/*
 * Supplies one pager page per tab of a channel. Each page is fetched through ARouter from the
 * tab's scheme plus a namespace path, with an empty fragment as fallback, and each tab's title
 * doubles as its page title.
 */
package com.lorlator.match

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.PagerAdapter

import com.selvolia.ARouter
import com.base.adapter.MyFragmentPagerAdapter
import com.lorlator.EmptyFragment
import com.lorlator.config.MatchChannelBean
import com.lorlator.config.MatchChannelTabBean
import com.lorlator.util.SimaUtil

class ProjectPagerAdapter(fm: FragmentManager, channelBean: MatchChannelBean, namespace: String) : MyFragmentPagerAdapter(fm) {
    private val tabs: List<MatchChannelTabBean> = channelBean.tabs
    private val mNamespace: String = namespace

    override fun getCount(): Int {
        return tabs.size
    }

    override fun getItem(position: Int): Fragment {
        val bean = tabs[position]
        // The path joins the namespace and the tab title with a slash, so namespace "x" and title
        // "y" give "x/y". A null title is rendered as "null".
        var fragment: Fragment? = ARouter.fetch(SimaUtil.appendNamespace(bean.scheme, "$mNamespace/${bean.title}"))
        if (fragment == null) {
            fragment = EmptyFragment()
        }
        return fragment!!
    }

    override fun getPageTitle(position: Int): CharSequence? {
        val charSequence = tabs[position].title
        // A null or empty title becomes "", so the strip never receives null.
        return if (charSequence.isNullOrEmpty()) "" else charSequence
    }

    override fun getItemPosition(`object`: Any): Int {
        // Every existing page counts as changed whenever the data set changes.
        return PagerAdapter.POSITION_NONE
    }
}
