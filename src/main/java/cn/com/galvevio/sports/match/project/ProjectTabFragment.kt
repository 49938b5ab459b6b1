/*
 * Shows one match channel as swipeable tabs, using a ViewPager with a PagerSlidingTabStrip.
 * onCreate reads the fragment arguments: id picks the channel from MatchChannelManager (or an
 * empty bean if none is found), tab picks the starting index, hidetopbar and page set the title
 * bar and swipe mode. onViewCreated applies those view flags, and onActivityCreated then fills the
 * title, back handling and pager. The fragment stays registered on the EventBus from onCreate to
 * onDestroy so that jump events can switch tabs. Each tab selection, and each time the screen is
 * shown again, is reported to StatisticsTracker through reportSIMA.
 */
package cn.com.galvevio.sports.match.project

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.ViewPager

import com.sports.app.common.event.MatchChannelJumpEvent
import com.sports.app.common.statistics.StatisticsTracker

import cn.com.galvevio.sports.R
import cn.com.galvevio.sports.app.SubActivity
import cn.com.galvevio.sports.match.config.MatchChannelBean
import cn.com.galvevio.sports.match.config.MatchChannelManager
import cn.com.galvevio.sports.widget.MyViewPager
import cn.com.galvevio.sports.widget.tabstrip.PagerSlidingTabStrip

import com.selvolia.annotation.ARouter
import com.base.app.BaseActivity
import com.base.app.BaseFragment
import com.base.util.DensityUtil

import kotlinx.android.synthetic.main.fragment_new_project_tab.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@ARouter(activity = "cn.com.galvevio.sports.app.SubActivity", uri = "sinasports://game.detail")
class ProjectTabFragment : BaseFragment() {

    /**
     * Left null when the fragment has no arguments; in that case onActivityCreated skips the whole
     * title and pager setup.
     */
    private var matchChannelBean: MatchChannelBean? = null
    /**
     * Stays 0 when the tab argument is empty or matches no tab name.
     */
    private var selectedTabIndex: Int = 0
    private var hideTopbar: Boolean = false
    private var pageTheme: String = ""

    /**
     * Reports that the activity may finish only while the pager shows its first page.
     */
    private val onFinishListener = object : BaseActivity.BackPressChecker {
        override fun canFinish(): Boolean {
            val viewPager = requireView().findViewById<MyViewPager>(R.id.project_view_pager)
            return viewPager.currentItem == 0
        }

    }

    /**
     * Only onPageSelected does anything: it reports the newly selected tab.
     */
    private var onPageChangeListener: ViewPager.OnPageChangeListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

        }

        override fun onPageSelected(position: Int) {
            reportSIMA(position)
        }

        override fun onPageScrollStateChanged(state: Int) {

        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (hideTopbar) {
            rl_project_title.visibility = View.GONE
        } else {
            rl_project_title.visibility = View.VISIBLE
            if (activity is SubActivity) {
                (activity as SubActivity).setFullScreen(true, null, rl_project_title)
                (activity as SubActivity).setStatusBarColor(true)
                (activity as SubActivity).setNavigationBarBackgroundColor(Color.WHITE)
            }
        }

        // Swiping is turned off only when the page argument is exactly no_scroll; any other value,
        // including empty, leaves it on.
        project_view_pager.setCanScroll(!"no_scroll".equals(pageTheme))  //如果pageTheme为no_scroll，设置不能滑动
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        matchChannelBean?.also { bean ->
            val title  = bean.title

            if ( title  != null) {
                tv_title.text = title
            }

            (activity as? SubActivity)?.setBackPressChecker(onFinishListener)

            iv_go_back.setOnClickListener {
                activity?.finish()
            }

            initData(bean)
        }

        // Runs even when there is no channel bean; reportSIMA then does nothing.
        reportSIMA(selectedTabIndex)

    }

    private fun initData(bean: MatchChannelBean) {
        val projectPagerAdapter = ProjectPagerAdapter(childFragmentManager, bean)
        projectPagerAdapter.openSelectedObserverFunction(project_view_pager)
        project_view_pager.adapter = projectPagerAdapter
        // A limit equal to the tab count keeps every tab page alive once it has been created, so
        // switching tabs does not rebuild pages.
        project_view_pager.offscreenPageLimit = bean.tabs.size  // 一次性加载所有的tab

        // The listener is added before currentItem is set, so it is already in place for the
        // starting selection.
        project_view_pager.addOnPageChangeListener(onPageChangeListener)

        project_view_pager.currentItem = selectedTabIndex

        //设置 sliding_tab_strip
        val slidingTabStrip = requireView().findViewById<PagerSlidingTabStrip>(R.id.sliding_tab_strip)
        slidingTabStrip.setTabPaddingLeftRight(DensityUtil.dip2px(mContext, 17))
        slidingTabStrip.setViewPager(project_view_pager)
        slidingTabStrip.setTabTextInfo(
                Color.parseColor("#626262"),
                Color.parseColor("#ff3934"),
                15, 15, true, false, 0
        )

        // The report is posted to run after the pager's queued work and happens only for an index
        // within the adapter's page count.
        if (selectedTabIndex >= 0 && selectedTabIndex < projectPagerAdapter.count) {
            project_view_pager.post {
                onPageChangeListener.onPageSelected(selectedTabIndex)
            }
        }

        // Looks up the same tab strip again and turns its indicator off with PagerStrip.NONE.
        requireView().findViewById<PagerSlidingTabStrip>(R.id.sliding_tab_strip).setPagerStrip(PagerSlidingTabStrip.PagerStrip.NONE)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_new_project_tab, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)

        arguments?.also { bundle ->
            val id: String? = bundle.getString("id", "")
            // An empty id skips the lookup, and the fallback below then supplies an empty bean.
            if (id?.isNotEmpty() == true) {
                matchChannelBean = MatchChannelManager.getChannel(id)
            }

            if (matchChannelBean == null) {
                matchChannelBean = MatchChannelBean()
            }

            // Takes the index of the first non-null tab whose tabName equals the argument.
            val tab = bundle.getString("tab", "")
            if (tab?.isNotEmpty() == true) {
                matchChannelBean?.apply {
                    for ((index, item) in tabs.withIndex()) {
                        if (item == null) {
                            continue
                        }
                        if (tab == item.tabName) {
                            selectedTabIndex = index
                            break
                        }
                    }
                }
            }

            // True only when the argument is exactly the lowercase string "true"; a missing
            // argument counts as "false".
            hideTopbar =  true == "true".equals(bundle.getString("hidetopbar","false"))

            pageTheme = bundle.getString("page","")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun jumpMatchChannelChildPage(event: MatchChannelJumpEvent) {
        val target = event.target

        if (TextUtils.isEmpty(target)) {
            return
        }

        // The event is handled only when its target equals the string form of this fragment's
        // context, so events meant for other screens are ignored.
        if (target == "$context") {
            val channelId = event.channelId
            if (channelId.isNullOrEmpty()) {
                return
            }

            matchChannelBean?.also {
                // The event must name this fragment's own channel, or it is dropped.
                if (channelId != it.channelId) {
                    return
                }

                val tabName = event.tabName

                if (tabName.isNullOrEmpty()) {
                    return
                }

                // return@run leaves the loop at the first matching tab, so with duplicate names
                // the lowest index wins.
                run {
                    it.tabs.forEachIndexed { index, bean ->
                        if (bean == null) return@forEachIndexed
                        if (tabName == bean.tabName) {
                            view?.findViewById<MyViewPager>(R.id.project_view_pager)?.currentItem = index
                            return@run
                        }
                    }
                }
            }

        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Each added child fragment gets its own transaction, committed at once even if state has
        // already been saved, so the children's visibility follows this fragment's.
        childFragmentManager.fragments.takeIf { it.isNotEmpty() }?.forEach {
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

        if (requireView().findViewById<MyViewPager>(R.id.project_view_pager) != null) {
            // Reports the current tab only when the fragment becomes visible again and
            // userVisibleHint is set.
            if (!hidden && userVisibleHint) {
                reportSIMA(project_view_pager.currentItem)
            }
        }
    }

    /**
     * Bounds-checks the index against the tab list before reporting; for example, channelId "abc"
     * with a tab named "news" sends the event name "match_abc_news".
     */
    private fun reportSIMA(item: Int) {
        matchChannelBean?.apply {
            tabs?.apply {
                if (size > item && item >= 0) {
                    val bean = get(item)
                    StatisticsTracker.getInstance().trackEvent(
                            "match_${channelId}_${bean.tabName}",
                            "custom",
                            "CLICK",
                            "", "", "sinasports"
                    )
                }
            }
        }
    }
}
