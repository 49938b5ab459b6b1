/*
 * Builds a share sheet: a row of platform buttons above a scrollable content area, both supplied
 * by a subclass. onCreate reads the cancel visibility and the button background from arguments,
 * and onCreateView asks the subclass for its content view. onViewCreated then lays out the
 * buttons, sets the cancel text's visibility and places the content. A tap passes the option's
 * name to doShare, which picks the platform and shares shareLongImageData, so that data must be
 * set before any tap.
 */
package cn.com.galvevio.sports.share

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView

import androidx.gridlayout.widget.GridLayout

import cn.com.galvevio.sports.R
import cn.com.galvevio.sports.app.SportsApp
import cn.com.galvevio.sports.integation.IntegrationRewardHelper
import cn.com.galvevio.sports.login.weibo.WeiboHelper
import cn.com.galvevio.sports.qqshare.QQShareHelper
import cn.com.galvevio.sports.stat.SimaManager
import cn.com.galvevio.sports.utils.ImageSaver

import com.base.app.BaseFragment
import com.base.util.DensityUtil
import com.base.util.ProcessUtil
import com.base.util.ScreenUtils
import com.bumptech.glide.Glide
import com.lorlator.toast.SportsToast

import org.greenrobot.eventbus.EventBus

abstract class BaseShareFragment : BaseFragment(){
     //分享来源
    private val FROM = 5
    /**
     * Subclass content view, created in onCreateView and only attached to the scroll view in
     * onViewCreated.
     */
    private var contentView: View? = null
    @JvmField
    var shareLongImageData: LongImageShareInfo? = null
    /**
     * The cancel text shows unless the "extra_show_cancel" argument is false.
     */
    private var showCancel: Boolean = true
    private var shareItemsBg: Int = R.color.ablsdk_transparent

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.run {
            showCancel = getBoolean("extra_show_cancel", true)
            shareItemsBg = getInt("extra_share_items_bg", R.color.ablsdk_transparent)
        }
        setActivityExitBySlide(false)
    }

    override  fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_share, container, false)
        // Created before this fragment's view exists, so createShareContentView cannot use
        // requireView.
        contentView = createShareContentView()
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<GridLayout>(R.id.share_layout).setBackgroundResource(shareItemsBg)
        initShareView()
        requireView().findViewById<TextView>(R.id.tv_cancel).visibility = if (showCancel) View.VISIBLE else View.GONE
        requireView().findViewById<ScrollView>(R.id.scroll_view_share_content).addView(contentView)
    }


    /**
     * Options in display order; each name must match a case in doShare exactly, or tapping it does
     * nothing.
     */
    abstract fun getShareOptionData(): ArrayList<ShareOptionBean>


    /**
     * Adds one equal-width cell per option to the grid; an empty list adds nothing and never
     * reaches the width division.
     */
    private fun initShareView() {
        val shareOptionData = getShareOptionData()
        val size = shareOptionData.size
        for (i in 0 until size) {
            // This local view is the cell, distinct from the contentView field.
            val contentView = LayoutInflater.from(context).inflate(R.layout.item_share, null)
            val iv_logo = contentView.findViewById<ImageView>(R.id.iv_logo)
            val tv_name = contentView.findViewById<TextView>(R.id.tv_name)
            val data = shareOptionData[i]
            Glide.with(mContext).load(data.iconRes).placeholder(R.drawable.sssdk_shape_circle_gray_default).into(iv_logo)
            tv_name.text = data.name
            // Screen width minus 12dp on each side, split evenly. For example, a 1080px screen at
            // density 3 with five options gives (1080 - 72) / 5 = 201px per cell.
            val widthPixels = (ScreenUtils.getScreenWidth(context) - DensityUtil.dp2px(context, 12f) * 2) / shareOptionData.size
            val param = GridLayout.LayoutParams()
            param.height = DensityUtil.dip2px(context, 54f)
            param.width = widthPixels
            contentView.setOnClickListener { v ->
                doShare(v.context, data.name)
            }
            requireView().findViewById<GridLayout>(R.id.share_layout).addView(contentView, param)
        }
    }


    /**
     * Dispatches on the option name; unmatched names fall through silently. Every platform share
     * passes FROM as its source, and each branch logs its own click event whether or not the app
     * is installed.
     */
    open fun doShare(context: Context, name: String) {
        // Returns without doing anything when ProcessUtil.assertIsDestroy reports true for this
        // fragment.
        if (ProcessUtil.assertIsDestroy(this)) {
            return
        }
        when (name) {
            "QQ" -> {
                if (QQShareHelper.isSupported(context)) {
                    ShareHelper.share(mActivity, shareLongImageData, SharePlatformType.QQ, FROM, null)
                } else {
                    SportsToast.showToast(R.string.no_install_qq)
                }
                sportSima("CL_nativesharing_qq")
            }
            "微信" -> {
                val wxApi = SportsApp.getIwxapi()
                if (!wxApi.isWXAppInstalled) {
                    SportsToast.showToast(R.string.no_install_weichat)
                } else {
                    ShareHelper.share(mActivity, shareLongImageData, SharePlatformType.WEIXIN, FROM, null)
                    // With WeChat installed, the reward and a SUCCESS ShareResultEvent are issued
                    // straight after the ShareHelper.share call in the same branch.
                    IntegrationRewardHelper.reward(1)
                    EventBus.getDefault().post(ShareResultEvent(SharePlatformType.WEIXIN, ShareStatus.SUCCESS))
                }
                sportSima("CL_nativesharing_wechat")
            }
            "微博" -> {
                if (WeiboHelper.isWeiBoInstalled(activity)) {
                    ShareHelper.share(mActivity, shareLongImageData, SharePlatformType.WEIBO, FROM, null)
                } else {
                    SportsToast.showToast(R.string.no_install_wb)
                }
                sportSima("CL_nativesharing_weibo")
            }
            "朋友圈" -> {
                val wxApi = SportsApp.getIwxapi()
                if (!wxApi.isWXAppInstalled) {
                    SportsToast.showToast(R.string.no_install_weichat)
                } else {
                    ShareHelper.share(mActivity, shareLongImageData, SharePlatformType.WEIXIN_FRIEND, FROM, null)
                    IntegrationRewardHelper.reward(1)
                    EventBus.getDefault().post(ShareResultEvent(SharePlatformType.WEIXIN_FRIEND, ShareStatus.SUCCESS))
                }
                sportSima("CL_nativesharing_moments")
            }
            "保存图片" -> {
                // Reads shareLongImageData with !!, so a null value throws here; the image is
                // saved, then inserted into the gallery, and only then is the toast shown.
                ImageSaver.saveImage(
                    SportsApp.getContext(), shareLongImageData!!.imageUrl, 0,
                    shareLongImageData!!.imageWidth, shareLongImageData!!.imageHeight
                )
                ImageSaver.insertToGallery(SportsApp.getContext(), shareLongImageData!!.imageUrl)
                SportsToast.showSuccessToast("保存成功！")
                sportSima("CL_share_savepicture")
            }

        }
    }


    /**
     * Sends a CLICK event under the given key, with fixed custom attributes and empty fields.
     */
    private fun sportSima(simaKey: String) {
        SimaManager.getInstance().sendEventWithAttribute(
            simaKey, "custom", "CLICK",
            "", "", "sinasports", "",
            ""
        )
    }

    /**
     * Sets the data that every share and the save option read.
     */
    fun setShareData(data: LongImageShareInfo){
        shareLongImageData=data
    }

    /**
     * 分享的主要内容布局
     */
    abstract fun createShareContentView(): View
}
