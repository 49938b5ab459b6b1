/*
 * Hosts a tabbed channel page whose channel, starting tab and display flags come from the fragment
 * arguments read in onCreate. Without lazy_load, onActivityCreated builds the pager at once. With
 * it, a loading view shows until the first MatchPagerScroll event arrives, and that event does the
 * same setup. The alreadyInit flag ensures the title, back button, finish listener and pager are
 * set up once. EventBus jump events can switch the pager to a named tab, and hide or show changes
 * are passed on to child fragments.
 */
package com.lorlator.match

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.selvolia.annotation.ARouter
import com.base.app.BaseActivity
import com.base.util.DensityUtil
import com.lorlator.R
import com.lorlator.base.BaseMatchActivity
import com.lorlator.config.MatchChannelBean
import com.lorlator.config.MatchChannelManager
import com.lorlator.eventbus.Events
import com.lorlator.feed.BaseReceiverFragment
import com.lorlator.util.SimaUtil
import com.lorlator.util.ViewUtils
import com.lorlator.widget.MyViewPager

import cn.com.galvevio.sports.widget.tabstrip.PagerSlidingTabStrip

import java.util.HashMap

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@ARouter(
        activity = "com.lorlator.base.BaseMatchActivity",
        uri = [
            "sinasports://game.detail",
            "matchsdk://game.detail"
        ])
class ProjectTabFragment : BaseReceiverFragment() {
    private var hideTopbar: Boolean = false
    private var pageTheme: String? = ""
    private var matchChannelBean: MatchChannelBean? = null
    /**
     * Index of the tab whose id matches the "tab" argument. It stays 0 when nothing matches.
     */
    private var selectedTabIndex: Int = 0
    /**
     * Guards the shared setup so that it runs only once, whether it is triggered by
     * onActivityCreated or by the scroll event.
     */
    private var alreadyInit: Boolean = false
    private var lazyLoad: Boolean = false

    private var currSelectedFragment: Fragment? = null

    /**
     * These getters look the view up on every access through requireView, so they throw if they
     * are used before onCreateView or after the view is destroyed.
     */
    private val tv_title: TextView get() = requireView().findViewById(R.id.tv_title)
    private val iv_go_back: View get() = requireView().findViewById(R.id.iv_go_back)
    private val rl_project_title: View get() = requireView().findViewById(R.id.rl_project_title)
    private val project_view_pager: MyViewPager get() = requireView().findViewById(R.id.project_view_pager)
    private val sliding_tab_strip: PagerSlidingTabStrip get() = requireView().findViewById(R.id.sliding_tab_strip)
    private val layout_rotate_loading: View get() = requireView().findViewById(R.id.layout_rotate_loading)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // register with the event bus
        EventBus.getDefault().register(this)
        // If there are no arguments, matchChannelBean stays null, and neither setup path builds
        // the pager.
        arguments?.let {
            val channelID = it.getString("id", "")
            if (!channelID.isNullOrEmpty()) {
                matchChannelBean = MatchChannelManager.INSTANCE.getChannel(channelID)
            }
            // A missing or unknown channel id leaves an empty MatchChannelBean, so later code can
            // use !! on it.
            if (matchChannelBean == null) {
                matchChannelBean = MatchChannelBean()
            }

            // The inherited namespace falls back to the channel title when it is null or empty.
            if (namespace == null || "" == namespace) {
                namespace = matchChannelBean!!.title
            }

            val selectedTabID = it.getString("tab", "")
            if (!selectedTabID.isNullOrEmpty() && matchChannelBean != null) {
                val tabBeanList = matchChannelBean!!.tabs
                // The first tab with a matching id wins, and null entries are skipped.
                for ((index, bean) in tabBeanList.withIndex()) {
                    if (bean != null && selectedTabID == bean.id) {
                        selectedTabIndex = index
                        break
                    }
                }
            }

            // Only the exact lowercase string "true" turns a flag on, so "TRUE" reads as false.
            hideTopbar = ("true" == it.getString("hidetopbar", "false"))
            pageTheme = it.getString("page", "")
            lazyLoad = ("true" == it.getString("lazy_load", "false"))
        }
        alreadyInit = false
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMatchPagerScroll(event: Events.MatchPagerScroll) {
        // The loading view is hidden on every event, even after setup has already run.
        stopLoading()
        if (!alreadyInit) {
            alreadyInit = true
            matchChannelBean?.let { channelBean ->
                channelBean.title?.let {
                    tv_title.text = it
                }
                val baseActivity = (activity as? BaseMatchActivity)
                baseActivity?.setOnFinishListener(onFinishListener)
                iv_go_back.setOnClickListener {
                    activity?.finish()
                }
                initData(channelBean)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun jumpMatchChannelChildPage(event: Events.JumpMatchChannelChildPage) {
        val context = event.context
        // Only the fragment whose own context prints to the same string as the event's context
        // reacts. Other instances ignore the event.
        if (!TextUtils.isEmpty(context) && context == "${this@ProjectTabFragment.context}") {
            val channelID = event.channelID
            if (!channelID.isNullOrEmpty() && matchChannelBean != null && channelID == this@ProjectTabFragment.matchChannelBean!!.id) {
                val pageName = event.pageName
                if (!pageName.isNullOrEmpty()) {
                    this@ProjectTabFragment.matchChannelBean!!.tabs.forEachIndexed { index, bean ->
                        if (bean != null && pageName == bean.id) {
                            view?.findViewById<MyViewPager>(R.id.project_view_pager)?.currentItem = index
                            // Returns from the whole handler at the first tab id that matches.
                            return
                        }
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // unregister from the event bus
        EventBus.getDefault().unregister(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.sssdk_fragment_new_project_tab, container, false)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (hideTopbar) {
            rl_project_title.visibility = View.GONE
        } else {
            rl_project_title.visibility = View.VISIBLE
            if (activity is BaseMatchActivity) {
                (activity as BaseMatchActivity).setFullScreen(true, null as Array<View>?, rl_project_title)
                (activity as BaseMatchActivity).setStatusBarColor(true)
                (activity as BaseMatchActivity).setNavigationBarBackgroundColor(Color.WHITE)
            }
        }
        // Swiping between pages is turned off only when the page argument is exactly "no_scroll".
        project_view_pager.setCanScroll(!"no_scroll".equals(pageTheme))
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // In lazy mode, setup is left to onMatchPagerScroll.
        if (lazyLoad) {
            showLoading()
        } else {
            alreadyInit = true
            matchChannelBean?.let { channelBean ->
                channelBean.title?.let {
                    tv_title.text = it
                }
                (activity as? BaseMatchActivity)?.setOnFinishListener(onFinishListener)
                iv_go_back.setOnClickListener {
                    activity?.finish()
                }
                initData(channelBean)
            }
        }
    }

    private val onFinishListener = object : BaseActivity.OnFinishListener {
        override fun canFinish(): Boolean {
            // Reports true only while the first tab is showing. For example, it returns false when
            // currentItem is 2.
            return project_view_pager.currentItem == 0
        }
    }

    private fun initData(channelBean: MatchChannelBean) {
        val pagerAdapter = ProjectPagerAdapter(childFragmentManager, channelBean, namespace)
        // Called before the adapter is attached to the pager.
        pagerAdapter.openSelectedObserverFunction(project_view_pager)
        project_view_pager.adapter = pagerAdapter
        // The limit equals the tab count, so every tab's fragment stays created. For example, with
        // 4 tabs all 4 are kept.
        project_view_pager.offscreenPageLimit = channelBean.tabs.size
        // Set after the adapter so that the index refers to existing pages.
        project_view_pager.currentItem = selectedTabIndex
        sliding_tab_strip.setTabPaddingLeftRight(DensityUtil.dp2px(mContext, 17F))
        sliding_tab_strip.setViewPager(project_view_pager)
        sliding_tab_strip.setTabTextInfo(
                Color.parseColor("#626262"), Color.parseColor("#ff3934"), 15, 15, true, false, 0
        )
        sliding_tab_strip.setPagerStrip(PagerSlidingTabStrip.PagerStrip.NONE)
        // With zero or one tab, the strip is hidden.
        if (pagerAdapter.count < 2) {
            sliding_tab_strip.visibility = View.GONE
        } else {
            sliding_tab_strip.visibility = View.VISIBLE
        }
        sliding_tab_strip.setOnTabClickListener(object : PagerSlidingTabStrip.OnTabClickListener {
            override fun onTabClicked(tabView: View?, currentPosition: Int, clickPosition: Int) {
                val map = HashMap<String, Any>()
                // The analytics event carries the channel title and the title of the tab that was
                // clicked.
                val itemname = this@ProjectTabFragment.matchChannelBean!!.title
                map["itemname"] = itemname
                val dynamicname = this@ProjectTabFragment.matchChannelBean!!.tabs[clickPosition].title
                map["dynamicname"] = dynamicname
                SimaUtil.reportSimaWithoutPageid(
                        mContext, "A2", "O4363", map
                )
            }
        })
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        val fragments = childFragmentManager.fragments
        if (fragments.isNullOrEmpty()) {
            return
        }
        // Each added child gets its own transaction, committed immediately, so the visibility
        // change applies even after state has been saved.
        fragments.forEach {
            if (it != null && it.isAdded) {
                val fragmentTransaction = childFragmentManager.beginTransaction()
                if (hidden) {
                    fragmentTransaction.hide(it)
                } else {
                    fragmentTransaction.show(it)
                }
                fragmentTransaction.commitNowAllowingStateLoss()
            }
        }
    }

    private fun showLoading() {
        // Used only in lazy mode, until the first scroll event calls stopLoading.
        ViewUtils.VISIBLE(layout_rotate_loading)
    }

    private fun stopLoading() {
        ViewUtils.GONE(layout_rotate_loading)
    }

}
