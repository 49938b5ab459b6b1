/*
 * Shows one feed card for a Weibo-style post: an author header with a verified badge, the post
 * text with clickable mentions and topics, share, comment and praise actions, an optional "liked
 * at" banner and a hot comment area, and it sends analytics for clicks and exposure. onCreateView
 * inflates the layout and onViewCreated looks up every view, attaches click listeners and caches
 * pixel sizes; show then binds one WeiboViewHolderBean, which it keeps in weiBoViewHolderBean for
 * the click handlers, the report helpers and the EventBus subscribers. Praise clicks go through
 * WeiBoPraiseTool, and on success the handler changes the bean's favorited flag and count in place
 * and redraws the vote area with updateVote. While the card is attached to a window it is
 * registered on EventBus, so a praise change announced elsewhere for the same mid updates this
 * card too.
 */
package com.lorlator.holder.weibo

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

import com.lorrorio.annotation.AHolder
import com.airbnb.lottie.LottieAnimationView
import com.base.aholder.AHolderBean
import com.base.aholder.AHolderView
import com.base.log.Config
import com.base.util.DateUtil
import com.base.util.DensityUtil
import com.base.widget.round.RoundFrameLayout
import com.lorlator.R
import com.lorlator.LorlaTor
import com.lorlator.eventbus.Events
import com.lorlator.toast.SportsToast
import com.lorlator.trends.bean.HotComment
import com.lorlator.util.HolderUtils
import com.lorlator.util.SimaUtil
import com.lorlator.util.UIUtils
import com.lorlator.util.ViewUtils
import com.lorlator.util.WeiBoPraiseTool
import com.lorlator.widget.ExposeHotCommentView
import com.lorlator.widget.WeiboTextView
import com.lorlator.widget.feedimage.FeedImageLayout

import java.text.ParsePosition
import java.util.Date
import java.util.HashMap

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

/**
 * The tag list decides which templates use this holder; reportMta checks its own list of tags, so
 * being registered here does not by itself turn on exposure and card-click reports.
 */
@AHolder(tag = ["sssdk_tpl_1500", "sssdk_tpl_1503"])
open class WeiboTextHolder : AHolderView<WeiboViewHolderBean>(), View.OnClickListener {
    /**
     * Stays null until the end of onViewCreated, and both report helpers return early while it is
     * null.
     */
    private var context: Context? = null
    private lateinit var layout: ConstraintLayout
    private lateinit var zanLayout: LinearLayout
    private lateinit var zanMessage: TextView

    protected lateinit var imageLayout: FeedImageLayout
    protected lateinit var videoLayout: RoundFrameLayout
    protected lateinit var videoFirstFrame: ImageView
    protected lateinit var videoPlayIcon: ImageView
    protected lateinit var videoLengthTV: TextView

    private lateinit var praiseAnimationView: LottieAnimationView

    private lateinit var headView: ImageView

        private lateinit var nameView: TextView
    private lateinit var timeView: TextView
    private lateinit var voteView: ImageView
    private lateinit var voteCountView: TextView
    private lateinit var shareLayout: ConstraintLayout
    private lateinit var shareView: ImageView
    private lateinit var shareTextView: TextView
    private lateinit var commentLayout: ConstraintLayout
    private lateinit var commentView: ImageView
    private lateinit var commentCountView: TextView
    private lateinit var voteLayout: ConstraintLayout
    private lateinit var praiseActionView: View
    private lateinit var userVView: ImageView
    private lateinit var dislikeButton: ImageView
    /**
     * The bean currently bound by show, or null after show received null; onClick dereferences it
     * with !!, so it expects show to have bound non-null data first.
     */
    private var weiBoViewHolderBean: WeiboViewHolderBean? = null
    private lateinit var hotCommentView : ExposeHotCommentView
    /**
     * The DP_ fields hold pixel sizes that onViewCreated computes once from the view's display
     * density.
     */
    private var DP_2 = 0
    private var DP_3 = 0
    private var DP_4 = 0

    private var DP_5 = 0
    protected lateinit var textView: WeiboTextView

    private var DP_9 = 0
    private var DP_10 = 0
    private var DP_12 = 0
    private var DP_16 = 0
    private var DP_227 = 0

    private var currentMid: String = ""

    /**
     * Sends a click event under the fixed category "A2" with the given event id, plus the link,
     * author name, content id and template tag.
     */
    private fun reportHeadClick(id: String) {
        if (weiBoViewHolderBean == null || context == null) {
            return
        }
        var name = ""
        try {
            // Takes the second segment of uiNameSpace, so "a/b/c" gives "b"; a value with no slash
            // makes index 1 throw, and the catch leaves name empty.
            name = weiBoViewHolderBean!!.uiNameSpace.split("/")[1]
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val map = HashMap<String, Any>()
        map["targeturi"] = weiBoViewHolderBean!!.link
        map["itemname"] = name
        // Expects userBean to be non-null, since it is dereferenced with !!.
        map["entryname"] = weiBoViewHolderBean!!.userBean!!.screenName
        val itemparam = HashMap<String, Any>()
        itemparam["contentid"] = weiBoViewHolderBean!!.contentId
        // The form key is added only for posts that have a chaohuaBean, while reportMta always
        // sets it, to an empty string in the other case.
        if (weiBoViewHolderBean?.chaohuaBean != null) {
            itemparam["form"] = "chaohua"
        }
        itemparam["tpl_编号"] = weiBoViewHolderBean!!.mAHolderTag
        SimaUtil.reportSima(context, "A2", id, map, itemparam)
    }

    /**
     * The id argument is the action code ("R1" for exposure, "A2" for a card click), and the event
     * id is fixed. It reports only for the three listed template tags.
     */
    private fun reportMta(id: String?) {
        if (weiBoViewHolderBean == null || context == null) {
            return
        }
        if ("sssdk_tpl_1500" != weiBoViewHolderBean?.mAHolderTag && "sssdk_tpl_1501" != weiBoViewHolderBean?.mAHolderTag && "sssdk_tpl_1502" != weiBoViewHolderBean?.mAHolderTag) {
            return
        }
        var name = ""
        try {
            val split = weiBoViewHolderBean!!.uiNameSpace.split("/")
            // Takes the last segment, so "a/b/c" gives "c". Kotlin split always returns at least
            // one element, so a value with no slash yields the whole string.
            name = split[split.size - 1]
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val map = HashMap<String, Any>()
        map["dataid"] = weiBoViewHolderBean!!.contentId
        map["targeturi"] = weiBoViewHolderBean!!.link

        val mAHolderTag = weiBoViewHolderBean!!.mAHolderTag
        val viewBid =weiBoViewHolderBean!!.mAHolderTag
        // Strips the prefix, so "sssdk_tpl_1500" becomes "tpl_1500". The tag check above lets only
        // prefixed tags reach this point.
        if (mAHolderTag.startsWith("sssdk_")) {
            val styleId = viewBid.substring("sssdk_".length)
            map["styleid"] = styleId
        } else {
            map["styleid"] = viewBid
        }
        map["itemname"] = name
        val itemparam = HashMap<String, Any>()
        itemparam["contentid"] = weiBoViewHolderBean!!.contentId
        if (weiBoViewHolderBean?.chaohuaBean != null) {
            itemparam["form"] = "chaohua"
        } else {
            itemparam["form"] = ""
        }
        SimaUtil.reportSima(context, id, "O4380", map, itemparam)
    }

    /**
     * isHusky selects the highlighted icon and red text, or the normal icon and gray text. A count
     * of exactly "0" shows the fixed label, and any other value is formatted by
     * HolderUtils.getWeiboShowNum.
     */
    private fun updateVote(isHusky: Boolean, vote: String?) {
        voteView.setImageResource(if (isHusky) R.drawable.sssdk_icon_card_great_front_32 else R.drawable.sssdk_icon_card_great_normal)
        voteCountView.setTextColor(UIUtils.getColor(if (isHusky) R.color.sssdk_c_FF3934 else R.color.sssdk_c_626262))
        voteCountView.text = if (vote == "0") "赞" else HolderUtils.getWeiboShowNum(vote)
    }

    /**
     * 调用 holder
     */
    override fun call(holderBean: AHolderBean?, params: Bundle?) {
        // Only the "show_gif" action does anything. A null bundle or an empty action is ignored.
        if (params == null) {
            return
        }
        val action = params.getString("action")
        if (TextUtils.isEmpty(action)) {
            return
        }
        if ("show_gif" == action) {
            imageLayout.showGif()
        }
    }

    /**
     * Returns the card layout's left padding for any non-null bean, because the bean's contents
     * are not read. It returns 0 only when the bean is null.
     */
    fun getLeftRightPadding(bean: WeiboViewHolderBean?): Int {
        if (bean == null) {
            return 0
        }
        return layout.paddingLeft
    }

    /**
     * Formats the time a post was liked. Dates from the current year show month and day, and older
     * dates show the full year.
     */
    fun getZanTime(zanTime: String?): String {
        if (zanTime != null) {
            // Parsing with a ParsePosition makes a failed parse return null instead of throwing,
            // so bad input falls through to the empty result.
            val parsedTime = DateUtil.simpleWeibo.parse(zanTime, ParsePosition(0))
            if (parsedTime != null) {
                val nowTime = Date()
                // Compares only the years from the deprecated Date getters, so any date in the
                // current year uses the shorter format.
                return if (parsedTime.year != nowTime.year) {
                    DateUtil.YYYY_MM_DD.format(parsedTime)
                } else {
                    DateUtil.SDF_MM_DD.format(parsedTime)
                }
            }
        }
        return ""
    }

    /**
     * Both parameters are ignored, and the route comes from the bound bean's link.
     */
    fun jump(context: Context?, bean: WeiboViewHolderBean?) {
        weiBoViewHolderBean?.let {
            LorlaTor.routeAPP(it.link)
        }
    }

    /**
     * Dispatches on the clicked view's id. Each branch performs its action and then reports
     * through reportHeadClick with its own event id.
     */
    override fun onClick(v: View) {
        val uiNameSpace = weiBoViewHolderBean!!.uiNameSpace
        when (v.id) {
            R.id.cl_share -> {
                // The share sheet receives these fields as a JSON string, with the poster button
                // turned off through the nested config object.
                val shareJson = JSONObject()
                shareJson.put("title", weiBoViewHolderBean!!.shareText)
                shareJson.put("summary", "")
                shareJson.put("url", weiBoViewHolderBean!!.shareUrl)
                shareJson.put("imgurl", weiBoViewHolderBean!!.shareImage)
                shareJson.put("shareStyle", "card")
                val sinaNewsConfig = JSONObject()
                sinaNewsConfig.put("posterBtn", false)
                shareJson.put("sinaNewsConfig", sinaNewsConfig)
                LorlaTor.gotoShareSheet(
                    v.context as? Activity,
                    shareJson.toString(),
                    null,
                    null
                )
                reportHeadClick("O4358")
            }
            R.id.cl_comment -> {
                weiBoViewHolderBean?.let {
                    LorlaTor.routeAPP(weiBoViewHolderBean!!.comments_link)
                }
                reportHeadClick("O4357")
            }
            R.id.iv_head, R.id.tv_name, R.id.tv_time -> {
                weiBoViewHolderBean?.let {
                    // Routes only when the author and the author's link are both present, but the
                    // click is reported either way.
                    if (weiBoViewHolderBean!!.userBean != null && weiBoViewHolderBean!!.userBean?.link != null) {
                        LorlaTor.routeAPP(
                            weiBoViewHolderBean!!.userBean?.link
                        )
                    }
                }
                reportHeadClick("O4355")
            }
            // The current favorited flag picks the request: cancel if already praised, praise
            // otherwise. The bean changes only inside the success callback, so a failed request
            // leaves the card as it was and shows an error toast.
            R.id.cl_praise -> {
                if (weiBoViewHolderBean!!.favorited) {
                    // 取消点赞
                    WeiBoPraiseTool.unWeiBoPraise(
                        v.context,
                        weiBoViewHolderBean?.let {
                            weiBoViewHolderBean!!.mid
                        },
                        object : WeiBoPraiseTool.OnWeiBoPraiseListener {
                            override fun weiBoPraise(isSuccess: Boolean, msg: String?) {
                                if (isSuccess) {
                                    weiBoViewHolderBean?.let {
                                        weiBoViewHolderBean!!.favorited = false
                                    }
                                    // 取消后需要将vote num -1
                                    var num = weiBoViewHolderBean?.let {
                                        weiBoViewHolderBean!!.attitudesCount?.toIntOrNull()
                                    }?.minus(1) ?: 0
                                    if (num < 0) {
                                        num = 0
                                    }
                                    weiBoViewHolderBean?.let {
                                        weiBoViewHolderBean!!.attitudesCount = num.toString()
                                    }

                                    weiBoViewHolderBean?.let {
                                        updateVote(it.favorited, it.attitudesCount)
                                    }
                                } else {
                                    SportsToast.showErrorToast("操作失败")
                                }
                            }
                        })
                } else {
                    // 点赞
                    WeiBoPraiseTool.doWeiBoPraise(
                        v.context,
                        weiBoViewHolderBean?.let {
                            weiBoViewHolderBean!!.mid
                        },
                        object : WeiBoPraiseTool.OnWeiBoPraiseListener {
                            override fun weiBoPraise(isSuccess: Boolean, msg: String?) {
                                if (isSuccess) {
                                    weiBoViewHolderBean?.let {
                                        weiBoViewHolderBean!!.favorited = true
                                    }
                                    // 点赞成功执行动画
                                    // 将 vote_num +1
                                    weiBoViewHolderBean?.let {
                                        // Increments the stored text count, so "12" becomes "13".
                                        weiBoViewHolderBean!!.attitudesCount =
                                            (weiBoViewHolderBean!!.attitudesCount?.toInt())?.plus(
                                                1
                                            ).toString()
                                    }
                                    weiBoViewHolderBean?.let {
                                        updateVote(it.favorited, it.attitudesCount)
                                    }
                                    // The static icon is hidden while the animation plays, and the
                                    // listener's onAnimationEnd makes it visible again.
                                    voteView.visibility = View.INVISIBLE
                                    praiseAnimationView.visibility = View.VISIBLE
                                    praiseAnimationView.playAnimation()
                                } else {
                                    SportsToast.showErrorToast("操作失败")
                                }
                            }
                        })
                }
                reportHeadClick("O4359")
            }
        }
    }

    private var clickHotComment=false

    /**
     * Inflates without attaching, so the caller adds the view to the container.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup,
        savedInstanceState: Bundle?
    ): View {
        // 自己创建View
        return inflater.inflate(R.layout.sssdk_holder_weibo, container, false)
    }

    /**
     * Each exposure is reported with action "R1", subject to reportMta's template filter.
     */
    override fun onExposure() {
        super.onExposure()
        reportMta("R1")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHotCommentClick(event: HotComment?) {
        // A null event clears the flag.
        clickHotComment = event?.clicked ?: false
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowAdEntrance(event: Events.WeiboPraiseFeed?) {
        Config.e("Notify_WeiboPraiseFeed")

    event?.let {
      // Applies the event only when its wid equals the bound post's mid, then copies its praise
      // flag and count into the bean and redraws the vote area.
      if (it.wid.equals(this.weiBoViewHolderBean?.mid)){
        this.weiBoViewHolderBean?.favorited = it.isPraise


        this.weiBoViewHolderBean?.let { bean ->
            bean.attitudesCount=it.num
        }
        weiBoViewHolderBean?.let { updateVote(it.favorited, it.attitudesCount) }

        }
    }
        }


    /**
     * Registration happens on attach and unregistration on detach, so events reach this card only
     * while it is on screen.
     */
    override fun onViewAttachedToWindow(v: View) {
        super.onViewAttachedToWindow(v)
        EventBus.getDefault().register(this)

    }

    /**
     * Must run before show, because show and the click handlers use these lateinit views.
     */
    override fun onViewCreated(view: View) {
        zanLayout = view.findViewById(R.id.ll_zan_layout)
        zanMessage = view.findViewById(R.id.tv_zan_message)

        // 头部相关
        layout = view.findViewById(R.id.ll_layout)
        headView = view.findViewById(R.id.iv_head)

        userVView = view.findViewById(R.id.iv_user_v)

        nameView = view.findViewById(R.id.tv_name)
        timeView = view.findViewById(R.id.tv_time)

        dislikeButton = view.findViewById(R.id.button_dislike)

        hotCommentView =view.findViewById(R.id.expose_hot_comment)

        headView.setOnClickListener(this)
        nameView.setOnClickListener(this)
        timeView.setOnClickListener(this)

        // 内容相关
        textView = view.findViewById(R.id.tv_text)
        imageLayout = view.findViewById(R.id.image_layout)

        videoLayout = view.findViewById(R.id.video_layout)
        videoFirstFrame = view.findViewById(R.id.video_first_frame)
        videoPlayIcon = view.findViewById(R.id.iv_play_btn)
        videoLengthTV = view.findViewById(R.id.tv_video_length)

        // 分享相关
        shareLayout = view.findViewById(R.id.cl_share)
        shareView = view.findViewById(R.id.iv_share)
        shareTextView = view.findViewById(R.id.tv_share)
        shareLayout.setOnClickListener(this)

        // 评论相关
        commentLayout = view.findViewById(R.id.cl_comment)
        commentView = view.findViewById(R.id.iv_comment)
        commentCountView = view.findViewById(R.id.tv_comment)
        commentLayout.setOnClickListener(this)

        // 点赞相关
        voteLayout = view.findViewById(R.id.cl_praise)
        voteView = view.findViewById(R.id.iv_vote)
        voteCountView = view.findViewById(R.id.tv_vote)
        voteLayout.setOnClickListener(this)

        praiseActionView = view.findViewById(R.id.v_praise_action)
        praiseAnimationView = view.findViewById(R.id.animation_praise)
        praiseAnimationView.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                // 赞动画执行完成后隐藏动画并重新显示赞按钮
                praiseAnimationView.visibility = View.GONE
                voteView.visibility = View.VISIBLE
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
            }
        })

        DP_2 = DensityUtil.dp2px(view.context, 2f)
        DP_3 = DensityUtil.dp2px(view.context, 3f)
        DP_4 = DensityUtil.dp2px(view.context, 4f)
        DP_5 = DensityUtil.dp2px(view.context, 5f)
        DP_9 = DensityUtil.dp2px(view.context, 9f)
        DP_10 = DensityUtil.dp2px(view.context, 10f)
        DP_12 = DensityUtil.dp2px(view.context, 12f)
        DP_16 = DensityUtil.dp2px(view.context, 16f)
        DP_227 = DensityUtil.dp2px(view.context, 227f)
        // Set last, so the report helpers stay inactive until the views are ready.
        this.context=view.context
    }

    override fun onViewDetachedFromWindow(v: View) {
        super.onViewDetachedFromWindow(v)
        EventBus.getDefault().unregister(this)
    }

    override fun show(context: Context?, v: View?, data: WeiboViewHolderBean?, position: Int, extraData: Bundle?) {
        // Stored before the null check, so binding null data also clears the bean that later
        // clicks and events read.
        this.weiBoViewHolderBean = data
        if (data == null) {
            return
        }
        // The "liked at" banner appears only for type "like" with a non-empty like_at. getZanTime
        // may still return an empty string for an unparseable time.
        if ("like".equals(data.type) && !TextUtils.isEmpty(data.like_at)) {
            zanLayout.visibility = View.VISIBLE
            var zanTime=data.like_at
            zanMessage.text = "TA " + getZanTime(zanTime) + " 赞过的帖子"
        } else {
            zanLayout.visibility = View.GONE
        }

        // A click anywhere on the card opens the post link and reports action "A2".
        v?.setOnClickListener {jump(context, data)
            reportMta("A2")}

        // 图片相关
        imageLayout.visibility=View.GONE
        videoLayout.visibility=View.GONE

        // Resets the avatar to a gray circle before HolderUtils sets the new one with its own
        // fallback image.
        headView.setImageResource(R.drawable.sssdk_bg_shape_circle_gray)
        HolderUtils.setRoundIcon1(
            headView,
            data.userBean?.avatar,
            R.drawable.sssdk_head_portrait
        )
        userVView.visibility = View.GONE

        // Verified types 1, 2 and 3 each pick a badge drawable. Any other value, or a missing
        // author, hides the badge.
        when (data.userBean?.verified_ic_type) {
            1 -> {
                userVView.visibility = View.VISIBLE
                userVView.setBackgroundResource(R.drawable.sssdk_icon_orange_v_big)
            }
            2 -> {
                userVView.visibility = View.VISIBLE
                userVView.setBackgroundResource(R.drawable.sssdk_icon_golden_v_big)
            }
            3 -> {
                userVView.visibility = View.VISIBLE
                userVView.setBackgroundResource(R.drawable.sssdk_icon_blue_v_big)
            }
            else -> {
                userVView.visibility = View.GONE
            }
        }

        ViewUtils.setText(timeView,
            DateUtil.getWeiboTime(data.createdAt),
        )
        nameView.text =  data.userBean?.screenName
        nameView.movementMethod = null
        // Only these display templates change the mention and topic color; for other templates the
        // text view's own setting is left unchanged.
        if ("sssdk_tpl_1500" == data.display_tpl ||
            "sssdk_tpl_1501" == data.display_tpl ||
            "sssdk_tpl_1502" == data.display_tpl ||
            "sssdk_tpl_1506" == data.display_tpl
        ) {
            textView.setAtOrTalkColor("#FF626262")
        }
        textView.setIsLongText(data.isLongText)
        textView.setText(data.text)
        textView.setOnTextClickListener(object : WeiboTextView.OnTextClickListener {
            override fun onTextViewClick(v: View?) {
                jump(context, data)
            }

            // Handles a mention or topic tapped in the text. A null or empty value, or one that
            // matches no entry, falls back to the same jump as a plain text click.
            override fun atOrTalkClick(v: View?, atOrTalk: String?) {
                Config.e("AT_OR_TALK = $atOrTalk")
                if (atOrTalk.isNullOrEmpty()) {
                    onTextViewClick(v)
                } else {
                    // "@name" is compared without its "@" against each screen_name in ats, and the
                    // first match routes and returns.
                    if (atOrTalk.startsWith("@")) {
                        if (data.ats != null && data.ats?.isNotEmpty() == true) {
                            val ats = data.ats
                            for (j in 0 until data.ats!!.size) {
                                val bean = ats?.get(j)
                                if (bean!!.screen_name == atOrTalk.substring(1)) {
                                    LorlaTor.routeAPP(bean.link)
                                    return
                                }
                            }
                        }
                    } else if (atOrTalk.startsWith("#")) {
                        // Only tokens that are wrapped in '#' on both ends are matched, and the
                        // click is reported before the search. For example, "#abc#" is compared as
                        // "abc" with each topic name.
                        if (atOrTalk.endsWith("#") && data.topics != null && data.topics?.isNotEmpty()==true) {
                            reportHeadClick("O4356")
                            for (j in 0 until data.topics!!.size) {
                                val bean =  data.topics?.get(j)
                                if (bean!!.name == atOrTalk.substring(1, atOrTalk.length - 1)) {
                                    LorlaTor.routeAPP(bean.link)
                                    return
                                }
                            }
                        }
                    }
                    onTextViewClick(v)
                }
            }

            // Looks for the topic whose name is the tapped text plus the super-topic suffix. If
            // none matches, nothing happens and there is no fallback jump.
            override fun onSuperTopicClick(v: View?, topic: String?) {
                // 超话跳转
                if (data.topics != null && data.topics?.isNotEmpty()==true) {
                    for (j in 0 until data.topics!!.size ) {
                        val bean =   data.topics?.get(j)
                        if (bean!!.name == topic + "[超话]") {
                            LorlaTor.routeAPP(bean.link)
                            return
                        }
                    }
                }
            }

            override fun onFullTextHintClick(v: View?) {
                jump(context, data)
            }
        })

        shareTextView.text = "分享"
        // A comment count of exactly "0" shows the fixed label, and other values are formatted the
        // same way as the vote count.
        commentCountView.text = if (data.commentCount == "0") "评论" else  HolderUtils.getWeiboShowNum(data.commentCount)

        updateVote(data.favorited, data.attitudesCount)
        hotCommentView.setOnClickListener(this)
        // The hot comment view gets the card view and the bean, and lays out its own content from
        // them.
        hotCommentView.setCommentText(v,data)
    }

    /**
     * Open, so subclasses can supply a different default tab name than "weibo".
     */
    open fun getDefaultTabToJumpPersonalPage(): String {
        return "weibo"
    }
}
