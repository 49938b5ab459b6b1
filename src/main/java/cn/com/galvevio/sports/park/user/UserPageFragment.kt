/*
 * Shows a user's profile page: a header filled from two network requests that run together, and a
 * one-tab pager of that user's comments. onActivityCreated reads the uid, wires the pager and tab
 * strip, shows the loading state and calls requestData. requestData replaces the shared
 * userHeaderBean, and both request listeners write into that bean. When the pool reports that
 * every request has finished, RequestFinishListener2 checks userHeaderBean.code: it either shows
 * the header through updateUserInfo or shows an error state with a retry listener. Between
 * onActivityCreated and onDestroy, EventBus delivers gender changes on the main thread.
 */
package cn.com.galvevio.sports.park.user

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import cn.com.galvevio.sports.R
import cn.com.galvevio.sports.app.SubActivity
import cn.com.galvevio.sports.data.StringPairHolder
import cn.com.galvevio.sports.data.UnsupportedSource
import cn.com.galvevio.sports.urls.ParkUrls
import cn.com.galvevio.sports.net.RequestFactory
import cn.com.galvevio.sports.park.bean.UserHeaderBean
import cn.com.galvevio.sports.parser.UserHostTeamParser
import cn.com.galvevio.sports.parser.UserInfoParser
import cn.com.galvevio.sports.login.AccountUtils
import cn.com.galvevio.sports.stat.SimaManager
import cn.com.galvevio.sports.utils.AppNavigator
import cn.com.galvevio.sports.utils.AppUtils
import cn.com.galvevio.sports.utils.getNonNullArguments
import com.android.volley.Request
import com.obneren.pool.ObneRenPool
import com.obneren.pool.ObneRenPoolFinishListener
import com.base.util.DensityUtil
import com.base.util.ProcessUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.lorlator.OnProtocolTaskListener
import com.lorlator.SportRequest
import com.lorlator.feed.BaseLoadFragment
import com.lorlator.util.UIUtils
import cn.com.galvevio.sports.widget.tabstrip.PagerSlidingTabStrip
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class UserPageFragment : BaseLoadFragment() {

    private var uid = ""
    /**
     * Rebuilt by every requestData call; both request listeners fill this one instance, and
     * updateUserInfo and onGenderChanged read it.
     */
    internal lateinit var userHeaderBean: UserHeaderBean

    private var feedTabHasData = -1
    private var commentTabHasData = -1

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        (activity as SubActivity).setOnFinishListener {
            val pager = requireView().findViewById<ViewPager>(R.id.pager_view)
            pager.currentItem == 0
        }
        // A missing key gives an empty uid rather than null, and that value goes into both the
        // adapter and the requests.
        uid = getNonNullArguments().getString("key_uid").orEmpty()
        val adapter = UserPageAdapter(childFragmentManager, uid)
        adapter.openSelectedObserverFunction(requireView().findViewById(R.id.pager_view))
        val pager = requireView().findViewById<ViewPager>(R.id.pager_view)
        pager.adapter = adapter
        requireView().findViewById<PagerSlidingTabStrip>(R.id.sliding_tab_strip).setViewPager(requireView().findViewById(R.id.pager_view))

        // The loading state is shown before the requests start; RequestFinishListener2 later
        // replaces it with the loaded or the error state.
        setPageLoading()
        requestData(uid)

        // Registration comes after requestData has assigned userHeaderBean, so a delivered event
        // never reaches the lateinit bean before it is set.
        EventBus.getDefault().register(this)
        SimaManager.getInstance().sendEvent("CL_uc_homepage", "custom", "click", "", "", "exampleapp")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return onCreatePageLoadView(inflater.inflate(R.layout.fragment_user_page, container, false))
    }

    override fun onDestroy() {
        super.onDestroy()

        // Pairs with the register call in onActivityCreated; without it the bus would keep this
        // fragment as a subscriber after it is destroyed.
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGenderChanged(genderChangedEvent: StringPairHolder) {
        // Events for other uids are ignored; this updates the stored gender and the icon only, not
        // the tv_gender text.
        if (uid == genderChangedEvent.first) {
            userHeaderBean.gender = genderChangedEvent.second
            requireView().findViewById<TextView>(R.id.tv_gender).setCompoundDrawablesWithIntrinsicBounds(
                when {
                    // "男" maps to ic_men, "女" to ic_women, and any other value, including empty,
                    // to ic_empty_circle; updateUserInfo uses the same mapping.
                    userHeaderBean.gender == "男" -> UIUtils.getDrawable(R.drawable.ic_men)
                    userHeaderBean.gender == "女" -> UIUtils.getDrawable(R.drawable.ic_women)
                    else -> UIUtils.getDrawable(R.drawable.ic_empty_circle)
                }, null, null, null
            )

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTabLoaded(tabLoadedEvent: UnsupportedSource) {
        if (feedTabHasData == -1 || commentTabHasData == -1) {
            tabLoadedEvent.value
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<ImageView>(R.id.iv_back).setOnClickListener { activity?.finish() }
        val mTabStrip = view.findViewById<PagerSlidingTabStrip>(R.id.sliding_tab_strip)
        mTabStrip.setPagerStrip(PagerSlidingTabStrip.PagerStrip.TRIANGLE_WITHOUT_ANIMATION)
        view.findViewById<PagerSlidingTabStrip>(R.id.sliding_tab_strip).setTabTextInfo(0xff1e1e1e.toInt(), 0xffff3934.toInt(), 15, 15, false, false, 7)

        requireView().findViewById<TextView>(R.id.tv_edit_info).setOnClickListener { AppNavigator.openPersonalInfo(mContext) }
    }

    override fun refreshLoad() {
        // The retry path reruns the full two-request load with the same uid.
        requestData(uid)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    internal fun requestData(uid: String) {
        // A new bean per attempt keeps values from an earlier attempt from carrying over.
        userHeaderBean = UserHeaderBean(uid)
        val userInfoRequest = SportRequest(ParkUrls.USER_INFO_URL, ParkUrls.buildUserInfoUrlWithDevice(uid), UserInfoParser(), object : OnProtocolTaskListener<UserInfoParser> {
            override fun onProgressUpdate(info: UserInfoParser) {
                // Code 0 counts as success; otherwise the code is copied, and msg only when it is
                // non-empty. If both requests fail, whichever listener writes last decides code.
                if (info.code == 0) {
                    userHeaderBean.avatar = info.avatar
                    userHeaderBean.gender = info.sex
                    userHeaderBean.nickName = info.nickName
                } else {
                    userHeaderBean.code = info.code
                    if (info.msg.isNotEmpty()) {
                        userHeaderBean.msg = info.msg
                    }
                }
            }

        })
        // One header map, carrying a Referer entry, is shared by both requests.
        val headers = HashMap<String, String>(1)
        headers["Referer"] = "http://saga.example"
        userInfoRequest.setHeader(headers)

        val hostTeamRequest = SportRequest(RequestFactory.USER_HOST_TEAM_URL, ParkUrls.buildUserInfoUrl(uid), UserHostTeamParser(), object : OnProtocolTaskListener<UserHostTeamParser> {
            override fun onProgressUpdate(info: UserHostTeamParser) {
                if (info.code == 0) {
                    // An empty team name becomes the placeholder "未设置主队", so a successful response
                    // never leaves the host team text blank.
                    userHeaderBean.hostTeamName = if (info.name.isEmpty()) "未设置主队" else info.name
                    userHeaderBean.hostTeamLogo = info.logo
                } else {
                    userHeaderBean.code = info.code
                    if (info.msg.isNotEmpty()) {
                        userHeaderBean.msg = info.msg
                    }
                }
            }

        })
        hostTeamRequest.setHeader(headers)
        // Both requests go into one pool, and RequestFinishListener2 is attached before execute so
        // it can act once the pool reports all requests done.
        ObneRenPool.create()
                .add(userInfoRequest)
                .add(hostTeamRequest)
                .finishListener(RequestFinishListener2(this, uid))
                .execute()
    }

    /**
     * 更新用户信息
     */
    internal fun updateUserInfo() {
        // Only called from finishAll when code is 0; nickName fills both the title and the name
        // view.
        requireView().findViewById<TextView>(R.id.tv_title).text = userHeaderBean.nickName
        AppUtils.loadCircleImageOrDefault(requireView().findViewById(R.id.iv_logo), userHeaderBean.avatar, R.drawable.head_portrait)
        requireView().findViewById<TextView>(R.id.tv_name).text = userHeaderBean.nickName
        requireView().findViewById<TextView>(R.id.tv_gender).text = userHeaderBean.gender
        requireView().findViewById<TextView>(R.id.tv_gender).setCompoundDrawablesWithIntrinsicBounds(
            when {
                userHeaderBean.gender == "男" -> UIUtils.getDrawable(R.drawable.ic_men)
                userHeaderBean.gender == "女" -> UIUtils.getDrawable(R.drawable.ic_women)
                else -> UIUtils.getDrawable(R.drawable.ic_empty_circle)
            }, null, null, null
        )
        // The edit button shows only when the displayed uid equals the signed-in account's uid.
        requireView().findViewById<TextView>(R.id.tv_edit_info).visibility = if (userHeaderBean.uid == AccountUtils.getUid()) View.VISIBLE else View.GONE
        requireView().findViewById<TextView>(R.id.tv_host_team).text = userHeaderBean.hostTeamName
        // An empty logo URL shows the placeholder circle without starting a Glide load.
        if (userHeaderBean.hostTeamLogo.isEmpty()) {
            requireView().findViewById<TextView>(R.id.tv_host_team).setCompoundDrawablesWithIntrinsicBounds(UIUtils.getDrawable(R.drawable.ic_empty_circle), null, null, null)
        } else {
            // The same pixel size b is used for the decoded bitmap target and for the drawable
            // bounds.
            val b = DensityUtil.dip2px(mContext, 16f)
            Glide.with(mContext).asBitmap().load(userHeaderBean.hostTeamLogo).into(object : SimpleTarget<Bitmap>(b, b) {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    val drawable = BitmapDrawable(resources, resource)
                    // setCompoundDrawables uses the drawable's own bounds, unlike the
                    // WithIntrinsicBounds variant, so without these bounds the icon would not draw
                    // at size b.
                    drawable.setBounds(0, 0, b, b)
                    requireView().findViewById<TextView>(R.id.tv_host_team).setCompoundDrawables(drawable, null, null, null)
                }
            })
        }

    }

    /**
     * A nested, not inner, class that holds the fragment explicitly; it is also passed to
     * RetryClickListener when a load fails.
     */
    class RequestFinishListener2(val pageFragment: UserPageFragment, val uid: String) : ObneRenPoolFinishListener {

        override fun finishAll() {
            // Returns early when ProcessUtil.assertIsDestroy reports true for the fragment,
            // because the branches below touch its views.
            if (ProcessUtil.assertIsDestroy(pageFragment)) {
                return
            }

            // mSpecialTv is enabled again whether the load succeeded or failed.
            pageFragment.mSpecialTv.isEnabled = true

            if (pageFragment.userHeaderBean.code == 0) {
                pageFragment.setPageLoaded()
                pageFragment.updateUserInfo()
            } else {
                // The error state shows the bean's code and msg with a refresh image and the label
                // "点击刷新屏幕"; the layout becomes clickable, and mSpecialTv gets a RetryClickListener
                // built around this listener.
                pageFragment.setPageLoadedStatus(pageFragment.userHeaderBean.code, R.drawable.sssdk_empty_refresh, pageFragment.userHeaderBean.msg, "点击刷新屏幕")
                pageFragment.mPageLoadLayout.isClickable = true
                pageFragment.mSpecialTv.setOnClickListener(RetryClickListener(this))
            }
        }

        /**
         * Nothing happens per request; all handling waits for finishAll.
         */
        override fun finishRequest(request: Request<*>?) {}

    }

}
