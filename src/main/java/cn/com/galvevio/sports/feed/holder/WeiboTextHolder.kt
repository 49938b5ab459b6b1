/*
 * Binds a feed card for a Weibo-style post. onViewCreated looks up the child views and wires click
 * listeners once, and show then copies a WeiboViewHolderBean into them, keeping that bean in
 * weiBoViewHolderBean for later clicks and events. Header, share, comment and praise taps go
 * through onClick, while body and text taps go to jump, which picks a destination from openType
 * and the hot-comment flag. Between onViewAttachedToWindow and onViewDetachedFromWindow the holder
 * listens on the default EventBus. A HotComment event sets the flag that the next jump consumes,
 * and a WeiboPraiseFeed event whose wid matches the bound mid redraws the vote row.
 */
package cn.com.galvevio.sports.feed.holder

import android.animation.Animator
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import cn.com.galvevio.sports.R
import cn.com.galvevio.sports.feed.FeedUtil
import cn.com.galvevio.sports.login.weibo.WeiboHelper
import cn.com.galvevio.sports.park.view.FeedImageLayout
import cn.com.galvevio.sports.stat.LogReporter
import cn.com.galvevio.sports.stat.SimaManager
import cn.com.galvevio.sports.share.ShareDialog2
import cn.com.galvevio.sports.share.NewsShareInfo
import cn.com.galvevio.sports.utils.AppUtils
import cn.com.galvevio.sports.utils.FeedbackViewUtils
import cn.com.galvevio.sports.utils.AppNavigator

import com.lorrorio.annotation.AHolder
import com.airbnb.lottie.LottieAnimationView
import com.selvolia.ARouter
import com.base.aholder.AHolderBean
import com.base.aholder.AHolderView
import com.base.log.Config
import com.base.util.DateUtil
import com.base.util.DensityUtil
import com.base.widget.round.RoundFrameLayout
import com.lorlator.eventbus.Events
import com.lorlator.toast.SportsToast
import com.lorlator.trends.bean.HotComment
import com.lorlator.util.UIUtils
import com.lorlator.util.ViewUtils
import com.lorlator.util.WeiBoPraiseTool
import com.lorlator.widget.ExposeHotCommentView
import com.lorlator.widget.WeiboTextView

import java.net.URLEncoder
import java.text.ParsePosition
import java.util.Calendar
import java.util.Date

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The annotation tags this holder with tpl_1500 and tpl_1503. The class and
 * getDefaultTabToJumpPersonalPage are open, so a subclass can change the personal-page tab used by
 * both mention taps and header taps.
 */
@AHolder(tag = ["tpl_1500", "tpl_1503"])
open class WeiboTextHolder : AHolderView<WeiboViewHolderBean>(), View.OnClickListener {
    private lateinit var zanLayout: LinearLayout
    private lateinit var zanMessage: TextView
    private lateinit var layout: ConstraintLayout
    private lateinit var headView: ImageView
    private lateinit var userVView: ImageView
    private lateinit var nameView: TextView
    private lateinit var timeView: TextView
    private lateinit var dislikeButton: ImageView
    private lateinit var hotCommentView: ExposeHotCommentView

    protected lateinit var textView: WeiboTextView
    protected lateinit var imageLayout: FeedImageLayout

    protected lateinit var videoLayout: RoundFrameLayout
    protected lateinit var videoFirstFrame: ImageView
    protected lateinit var videoPlayIcon: ImageView
    protected lateinit var videoLengthTV: TextView

    private lateinit var shareView : ImageView
    private lateinit var shareTextView: TextView
    private lateinit var commentView: ImageView
    private lateinit var commentCountView: TextView
    private lateinit var voteView: ImageView
    private lateinit var voteCountView: TextView
    private lateinit var praiseAnimationView: LottieAnimationView
    private lateinit var praiseActionView: View

    /**
     * Set by onHotCommentClick and read by jump, which clears it on the branch that opens the
     * hot-comment detail, so one event affects at most one such navigation.
     */
    private var clickHotComment = false
    /**
     * These pixel sizes stay zero until onViewCreated converts them with the item view's display
     * density.
     */
    private var DP_2 = 0
    private var DP_3 = 0
    private var DP_4 = 0
    private var DP_5 = 0
    private var DP_9 = 0

    private var DP_10 = 0
    private var DP_12 = 0
    private var DP_16 = 0
    private var DP_227 = 0

    private var currentMid = ""

    /**
     * Holds the last bean passed to show, and the praise callbacks and praise events change it in
     * place. It is null when show got null, and in that case the event handlers skip their update.
     */
    private var weiBoViewHolderBean: WeiboViewHolderBean? = null
    /**
     * Only a bundle whose "action" is "show_gif" does anything. A null bundle, an empty action or
     * any other action returns without effect.
     */
    override fun call(bean: AHolderBean?, bundle: Bundle?) {
        if (bundle == null) return
        val action = bundle.getString("action")
        if (TextUtils.isEmpty(action)) return
        if (action == "show_gif") {
            imageLayout.playGifs()
        }
    }

    /**
     * Passing false returns the inflated view unattached, so the parent is used only to resolve
     * layout parameters.
     */
    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup, bundle: Bundle?): View {
        val view = inflater.inflate(R.layout.cell_weibo, parent, false)
        return view
    }

    override fun onViewDetachedFromWindow(view: View?) {
        super.onViewDetachedFromWindow(view)
        // This mirrors the register call in onViewAttachedToWindow, so EventBus delivers events to
        // this holder only while its view is attached.
        EventBus.getDefault().unregister(this)
    }

    /**
     * The bean is stored before the null check, so binding null also clears the previously bound
     * bean.
     */
    override fun show(context: Context?, itemView: View?, weiboBean: WeiboViewHolderBean?, position: Int, bundle: Bundle?) {
        weiBoViewHolderBean = weiboBean
        if (weiboBean == null) return

        // The banner needs both type "like" and a non-empty like_at. getZanTime returns an empty
        // date part when like_at cannot be parsed.
        if ("like" == weiboBean.type && !TextUtils.isEmpty(weiboBean.like_at)) {
            zanLayout.visibility = View.VISIBLE
            zanMessage.text = "TA " + getZanTime(weiboBean.like_at) + " 赞过的帖子"
        } else {
            zanLayout.visibility = View.GONE
        }

        // The listener is set again on every bind so the lambda captures the current bean and
        // context.
        itemView?.setOnClickListener { jump(context, weiboBean) }
        // Both media containers are hidden on every bind, and nothing in this class makes them
        // visible again. They are protected fields.
        imageLayout.visibility = View.GONE
        videoLayout.visibility = View.GONE

        // The gray placeholder is set before the load starts, so a reused view does not keep
        // showing the previous avatar.
        headView.setImageResource(R.drawable.sssdk_bg_shape_circle_gray)
        AppUtils.loadCircleImageOrDefault(headView, weiboBean.userBean?.avatar, R.drawable.head_portrait)
        // The badge starts hidden. A null verified_ic_type skips the let block, and any value
        // other than 1, 2 or 3 falls to else, so in both cases it stays hidden.
        userVView.visibility = View.GONE
        // Verification badge: 1 orange, 2 golden, 3 blue
        weiboBean.userBean?.verified_ic_type?.let {
            when (it) {
                1 -> {
                    userVView.visibility = View.VISIBLE
                    userVView.setBackgroundResource(R.drawable.icon_orange_v_big)
                }
                2 -> {
                    userVView.visibility = View.VISIBLE
                    userVView.setBackgroundResource(R.drawable.icon_golden_v_big)
                }
                3 -> {
                    userVView.visibility = View.VISIBLE
                    userVView.setBackgroundResource(R.drawable.icon_blue_v_big)
                }
                else -> {
                    userVView.visibility = View.GONE
                }
            }
        }
        ViewUtils.setText(timeView, DateUtil.getWeiboTime(weiboBean.createdAt))
        nameView.text = weiboBean.userBean?.screenName
        // Clearing the movement method leaves taps on the name to the click listener registered in
        // onViewCreated.
        nameView.movementMethod = null
        // Only these four templates set the mention color here. Other templates leave the color
        // the view already had.
        if ("tpl_1500" == weiboBean.display_tpl || "tpl_1501" == weiboBean.display_tpl
                || "tpl_1502" == weiboBean.display_tpl || "tpl_1506" == weiboBean.display_tpl) {
            textView.setAtOrTalkColor("#FF626262")
        }
        textView.setIsLongText(weiboBean.isLongText)
        textView.text = weiboBean.text
        shareTextView.text = "分享"
        // The listener is replaced on every bind so its callbacks use this bind's context and
        // bean.
        textView.setOnTextClickListener(object : WeiboTextView.OnTextClickListener {
            override fun onFullTextHintClick(v: View?) {
                jump(context, weiboBean)
            }

            // For tpl_1500/1501/1502/1506 any mention tap acts as a body tap. For
            // tpl_1503/1504/1505 the route depends on the token: "@abc" opens the personal page
            // with nick=abc (the "@" is dropped before URL-encoding), "#abc#" opens search with
            // the whole token "#abc#" encoded, and an empty or other token acts as a body tap.
            // Templates in neither list ignore the tap.
            override fun atOrTalkClick(view: View?, atOrTalk: String?) {
                Config.e("AT_OR_TALK = $atOrTalk")
                if ("tpl_1500" == weiboBean.display_tpl || "tpl_1501" == weiboBean.display_tpl
                        || "tpl_1502" == weiboBean.display_tpl || "tpl_1506" == weiboBean.display_tpl) {
                    onTextViewClick(view)
                } else if ("tpl_1503" == weiboBean.display_tpl || "tpl_1504" == weiboBean.display_tpl
                        || "tpl_1505" == weiboBean.display_tpl) {
                    if (atOrTalk.isNullOrEmpty()) {
                        onTextViewClick(view)
                    } else {
                        if (atOrTalk.startsWith("@")) {
                            ARouter.jump(view?.context, "sinasports://supergroup/personal?nick=${URLEncoder.encode(atOrTalk.substring(1))}&tab=${getDefaultTabToJumpPersonalPage()}")
                        } else if (atOrTalk.startsWith("#") && atOrTalk.endsWith("#")) {
                            ARouter.jump(view?.context, "sinasportchaohua://searchall?q=${URLEncoder.encode(atOrTalk)}")
                        } else {
                            onTextViewClick(view)
                        }
                    }
                }
            }

            override fun onTextViewClick(v: View?) {
                jump(context, weiboBean)
            }

            // The topic value is passed to AppNavigator.openSuperGroup unchanged, even when null.
            override fun onSuperTopicClick(v: View?, topicBaike: String?) {
                AppNavigator.openSuperGroup(context, topicBaike)
            }
        })

        // Exactly "0" shows the label text instead of a number. Any other value, including null,
        // goes to FeedUtil.formatPlayCount.
        commentCountView.text = if (weiboBean.commentCount == "0") "评论" else FeedUtil.formatPlayCount(weiboBean.commentCount)

        updateVote(weiboBean.favorited, weiboBean.attitudesCount)

        // The dislike button's touch handling comes from the bean's feedback data, and the
        // hot-comment view registers this holder as its click listener.
        FeedbackViewUtils.bindFeedbackTouch(itemView, dislikeButton, weiboBean.feedback)
        hotCommentView.setOnClickListener(this)
        hotCommentView.setCommentText(itemView, weiboBean)
    }

    /**
     * Redraws the vote icon, color and count from the given values only. show, the praise event
     * and both praise callbacks call it after updating the bean. A count of exactly "0" shows the
     * "赞" label, and anything else is formatted by FeedUtil.formatPlayCount.
     */
    private fun updateVote(favorited: Boolean, count: String?) {
        if (favorited) {
            voteView.setImageResource(R.drawable.icon_card_great_front_32)
            voteCountView.setTextColor(UIUtils.getColor(R.color.c_FF3934))
        } else {
            voteView.setImageResource(R.drawable.icon_card_great_normal)
            voteCountView.setTextColor(UIUtils.getColor(R.color.c_626262))
        }
        voteCountView.text = if (count == "0") "赞" else FeedUtil.formatPlayCount(count)
    }

    /**
     * Returns the tab value appended as "&tab=" to personal-page URLs built in the mention handler
     * and in onClick.
     */
    public open fun getDefaultTabToJumpPersonalPage(): String {
        return "weibo"
    }

    /**
     * Parses the text from position 0 with DateUtil.simpleWeibo. A null input or a failed parse
     * returns an empty string. A date outside the current calendar year is formatted with
     * YYYY_MM_DD, and one inside it with SDF_MM_DD.
     */
    fun getZanTime(zanTime: String?): String {
        var time = ""
        if (zanTime != null) {
            var date: Date? = null
            date = DateUtil.simpleWeibo.parse(zanTime, ParsePosition(0))
            if (null != date) {
                val nowDate = Date()
                val cal: Calendar = Calendar.getInstance()
                val calNow: Calendar = Calendar.getInstance()
                cal.time = date
                calNow.time = nowDate
                if (cal[Calendar.YEAR] != calNow[Calendar.YEAR]) {
                    time = DateUtil.YYYY_MM_DD.format(date)
                } else {
                    time = DateUtil.SDF_MM_DD.format(date)
                }
            }
        }
        return time
    }

    /**
     * The bean is only checked for null: null gives 0, and otherwise the root layout's left
     * padding is returned.
     */
    fun getLeftRightPadding(presentationModel: WeiboViewHolderBean?): Int {
        if (presentationModel == null) {
            return 0
        }
        return layout.paddingLeft
    }

    /**
     * The branches are tried in order. openType "video_play_page" wins and leaves clickHotComment
     * unchanged. Next, a set flag opens hot detail with ("1", "1") and clears the flag. Then a
     * non-null hotComment opens hot detail with ("1", "0"). Otherwise the plain blog detail opens.
     * Every branch passes mid, even when the bean is null.
     */
    fun jump(context: Context?, weiboBean: WeiboViewHolderBean?) {
        if ("video_play_page" == weiboBean?.openType) {
            ARouter.jump(context, "sinasports://video.detail/new?mid=" + weiboBean?.mid + "&uid=" + weiboBean?.userBean?.id)
        } else if (clickHotComment) {
            clickHotComment = false
            AppNavigator.openWeiboDetailHot(context, weiboBean?.mid, "1", "1")
        } else if (weiboBean?.hotComment != null) {
            AppNavigator.openWeiboDetailHot(context, weiboBean?.mid, "1", "0")
        } else {
            AppNavigator.openBlogDetail(context, weiboBean?.mid)
        }
    }

    /**
     * Runs on the main thread. The flag becomes true only when clicked is exactly true, and a null
     * event or clicked false clears it. The event carries no post id here, so every attached
     * holder updates its flag.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHotCommentClick(comment: HotComment?) {
        clickHotComment = if(comment?.clicked== true) true else false
    }

    /**
     * Despite the method name, this handles WeiboPraiseFeed. It acts only when wid equals the
     * bound mid, copies isPraise and num into the bean, then redraws through updateVote.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowAdEntrance(feedPraiseFeed : Events.WeiboPraiseFeed?){
        Config.e("Notify_WeiboPraiseFeed")
        if (feedPraiseFeed == null) return
        if (feedPraiseFeed.wid.equals(weiBoViewHolderBean?.mid)){
            weiBoViewHolderBean?.favorited = feedPraiseFeed.isPraise
            weiBoViewHolderBean?.attitudesCount  = feedPraiseFeed.num
            weiBoViewHolderBean?.let {
                updateVote(it.favorited, it.attitudesCount)
            }
        }
    }

    /**
     * Registers on attach, and the detach override unregisters, so subscriptions follow the view's
     * window lifetime.
     */
    override fun onViewAttachedToWindow(itemView: View?) {
        super.onViewAttachedToWindow(itemView)
        EventBus.getDefault().register(this)
    }

    /**
     * Reads uiNameSpace before branching, so show must have bound a non-null bean before any click
     * arrives.
     */
    override fun onClick(view: View) {
        val uiNameSpace = (this.weiBoViewHolderBean ?: throw NullPointerException()).uiNameSpace
        when (view.id) {
            // Head, name and time all open the author's personal page by uid, using the
            // overridable default tab.
            R.id.iv_head, R.id.tv_name, R.id.tv_time -> {
                ARouter.jump(view?.context, "sinasports://supergroup/personal?uid=${weiBoViewHolderBean?.userBean?.id}&tab=${getDefaultTabToJumpPersonalPage()}")
            }
            // Maps the bean onto NewsShareInfo: shareText goes to content3, shareImage and
            // shareUrl go to the two image fields, the link suffix goes to content, title is empty
            // and linkUrl is the mid. The view's context is cast to Activity for the dialog.
            R.id.iv_share, R.id.tv_share -> {
                val shareInfo = NewsShareInfo()
                shareInfo.content3 = weiBoViewHolderBean?.shareText
                shareInfo.imageUrl = weiBoViewHolderBean?.shareImage
                shareInfo.imageUrl2 = weiBoViewHolderBean?.shareUrl
                shareInfo.content = WeiboHelper.getWeiBoShareLinkSuffix()
                shareInfo.title = ""
                shareInfo.linkUrl = weiBoViewHolderBean?.mid

                var dialog = ShareDialog2(view.context as Activity?, shareInfo, 7, true)
                dialog.show()

                LogReporter.reportClick("CL_news_weibocard_share")
            }
            // Video posts open the video detail on its comment tab, and others open the blog
            // detail scrolled to comments. The community statistic fires only when uiNameSpace is
            // exactly "community/".
            R.id.iv_comment, R.id.tv_comment -> {
                if ("video_play_page" == weiBoViewHolderBean?.openType) {
                    ARouter.jump(view.context, "sinasports://video.detail/new?&tab=comment" + "&mid=" + weiBoViewHolderBean?.mid + "&uid=" + weiBoViewHolderBean?.userBean?.id)
                } else {
                    AppNavigator.openWeiboDetailScroll(view.context, weiBoViewHolderBean?.mid)
                }
                if (!TextUtils.isEmpty(uiNameSpace) && uiNameSpace == "community/") {
                    SimaManager.getInstance().sendEvent("CL_community_comment", "custom", "CLICK", "", "", "sinasports")
                }
            }
            // The current favorited state chooses unpraise or praise. The bean and vote row change
            // only inside the callback on success, and a failure shows an error toast and leaves
            // them as they were.
            R.id.v_praise_action -> {
                when {
                    ((this.weiBoViewHolderBean ?: throw NullPointerException()).favorited) -> {
                        WeiBoPraiseTool.unWeiBoPraise(view.context, weiBoViewHolderBean?.mid, object : WeiBoPraiseTool.OnWeiBoPraiseListener {
                            override fun weiBoPraise(isOk: Boolean, message: String?) {
                                if (isOk) {
                                    weiBoViewHolderBean?.favorited = false
                                    // The new count is the old count minus one, falling back to 0
                                    // when the old value is null or not an integer and clamped at
                                    // 0. For example, "5" becomes "4", "0" becomes -1 and is
                                    // stored as "0", and "abc" becomes "0".
                                    val num: Int? = if (weiBoViewHolderBean != null) {
                                        weiBoViewHolderBean?.attitudesCount?.toIntOrNull()?.let { (it - 1) }
                                    } else {
                                        null
                                    }
                                    val count: Int = num ?: 0
                                    if (count < 0) {
                                        weiBoViewHolderBean?.attitudesCount = 0.toString()
                                    } else {
                                        weiBoViewHolderBean?.attitudesCount = count.toString()
                                    }
                                    weiBoViewHolderBean?.let {
                                        updateVote(it.favorited, it.attitudesCount)
                                    }
                                } else {
                                    SportsToast.showErrorToast("操作失败")
                                }
                            }
                        })
                    }
                    else -> {
                        WeiBoPraiseTool.doWeiBoPraise(view.context, weiBoViewHolderBean?.mid, object : WeiBoPraiseTool.OnWeiBoPraiseListener {
                            override fun weiBoPraise(isOk: Boolean, message: String?) {
                                if (isOk) {
                                    weiBoViewHolderBean?.favorited = true
                                    // On success the count is incremented from its integer value.
                                    // For example, "4" becomes "5".
                                    weiBoViewHolderBean?.let { it.attitudesCount = ((weiBoViewHolderBean?.attitudesCount?.toInt())?.plus(1)).toString() }
                                    weiBoViewHolderBean?.let {
                                        updateVote(it.favorited, it.attitudesCount)
                                    }
                                    // The static icon is made INVISIBLE while the Lottie animation
                                    // plays, and the animator listener from onViewCreated restores
                                    // it when the animation ends.
                                    voteView.visibility = View.INVISIBLE
                                    praiseAnimationView.visibility = View.VISIBLE
                                    praiseAnimationView.playAnimation()
                                } else {
                                    SportsToast.showErrorToast("操作失败")
                                }
                            }
                        })
                    }
                }
                // The like statistic is sent as soon as the request starts, whatever the outcome,
                // and uses the community event name only for namespace "community/".
                val source = if (!TextUtils.isEmpty(uiNameSpace) && uiNameSpace == "community/") {
                    "CL_community_like"
                } else {
                    "CL_news_weibocard_like"
                }
                SimaManager.getInstance().sendEvent(source, "custom", "CLICK", "", "", "sinasports")
            }
        }
    }

    /**
     * Must run before show, which reads these lateinit views. Click listeners are wired here once
     * per created view, not on each bind.
     */
    override fun onViewCreated(itemView: View) {
        zanLayout = itemView.findViewById(R.id.ll_zan_layout)
        zanMessage = itemView.findViewById(R.id.tv_zan_message)
        layout = itemView.findViewById(R.id.ll_layout)

        headView = itemView.findViewById(R.id.iv_head)
        userVView = itemView.findViewById(R.id.iv_user_v)
        nameView = itemView.findViewById(R.id.tv_name)
        timeView = itemView.findViewById(R.id.tv_time)
        dislikeButton = itemView.findViewById(R.id.button_dislike)
        hotCommentView = itemView.findViewById(R.id.expose_hot_comment)
        headView.setOnClickListener(this)
        nameView.setOnClickListener(this)
        timeView.setOnClickListener(this)
        textView = itemView.findViewById(R.id.tv_text)

        imageLayout = itemView.findViewById(R.id.image_layout)
        videoLayout = itemView.findViewById(R.id.video_layout)
        videoFirstFrame = itemView.findViewById(R.id.video_first_frame)
        videoPlayIcon = itemView.findViewById(R.id.iv_play_btn)
        videoLengthTV = itemView.findViewById(R.id.tv_video_length)

        shareView = itemView.findViewById(R.id.iv_share)
        shareTextView = itemView.findViewById(R.id.tv_share)
        voteView = itemView.findViewById(R.id.iv_vote)
        voteCountView = itemView.findViewById(R.id.tv_vote)
        commentView = itemView.findViewById(R.id.iv_comment)
        commentCountView = itemView.findViewById(R.id.tv_comment)
        shareView.setOnClickListener(this)
        shareTextView.setOnClickListener(this)

        commentView.setOnClickListener(this)
        commentCountView.setOnClickListener(this)

        praiseActionView = itemView.findViewById(R.id.v_praise_action)
        praiseActionView.setOnClickListener(this)
        praiseAnimationView = itemView.findViewById(R.id.animation_praise)
        // Swap the animation back for the static vote icon once it finishes
        praiseAnimationView.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {}

            // On end the animation view is removed from layout with GONE and the static vote icon
            // is shown again.
            override fun onAnimationEnd(animation: Animator) {
                praiseAnimationView.visibility = View.GONE
                voteView.visibility = View.VISIBLE
            }

            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationStart(animation: Animator) {}
        })

        // Each pixel size is converted once per created view from that view's context.
        DP_2 = DensityUtil.dp2px(itemView.context, 2f)
        DP_3 = DensityUtil.dp2px(itemView.context, 3f)
        DP_4 = DensityUtil.dp2px(itemView.context, 4f)
        DP_5 = DensityUtil.dp2px(itemView.context, 5f)
        DP_9 = DensityUtil.dp2px(itemView.context, 9f)

        DP_10 = DensityUtil.dp2px(itemView.context, 10f)
        DP_12 = DensityUtil.dp2px(itemView.context, 12f)
        DP_16 = DensityUtil.dp2px(itemView.context, 16f)
        DP_227 = DensityUtil.dp2px(itemView.context, 227f)

    }
}
