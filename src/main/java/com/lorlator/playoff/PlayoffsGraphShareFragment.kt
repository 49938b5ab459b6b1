/*
 * Builds a shareable picture of a playoffs bracket and sends it to a chosen share target or saves
 * it. onCreate reads the arguments into fields, and onViewCreated uses them to set up the page: it
 * fills the share-option grid, loads the bracket image, sets the season text and adds a QR code.
 * Tapping an option runs doShare, which asks for storage permission only for the save option and
 * then calls shareHandle. shareHandle captures the scroll view into a bitmap and writes it as a
 * JPEG on a pool thread. It then posts back to build a JSON share payload for
 * LorlaTor.gotoShareSingle.
 */
package com.lorlator.playoff

import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.gridlayout.widget.GridLayout
import com.selvolia.annotation.ARouter
import com.base.app.BaseFragment
import com.base.log.Config
import com.base.util.BitmapUtil
import com.base.util.DensityUtil
import com.base.util.FileUtil
import com.base.util.GlideUtil
import com.base.util.ScreenShotUtil
import com.base.util.ScreenUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.lorlator.R
import com.lorlator.LorlaTor
import com.lorlator.common.Constants
import com.lorlator.contract.permission.callback.IPermissionCallback
import com.lorlator.threadpool.CommonThreadPoolFactory
import com.lorlator.toast.SportsToast
import com.lorlator.util.QrUtils
import com.lorlator.util.UIUtils
import org.json.JSONException
import org.json.JSONObject
import java.io.File

@ARouter(uri = ["sinasports://playoff.share"], activity = "com.lorlator.base.SubActivityTitle")
class PlayoffsGraphShareFragment : BaseFragment() {
    /**
     * Only the exact string "true" in show_cancel turns this on. When arguments exist and the key
     * is missing, the default "false" applies, so this initial true only survives when there are
     * no arguments.
     */
    private var showCancel: Boolean = true
    /**
     * Holds a resource id for the grid background; a non-empty items_bg argument is parsed with
     * toInt and throws on non-numeric text.
     */
    private var shareItemsBg: Int = R.color.ablsdk_transparent
    private var playoffsSeason: String? = null
    /**
     * Null skips the bracket image load entirely.
     */
    private var playoffsGraphFile: String? = null
    /**
     * Adds one cell per share option to share_layout, in list order, with every cell the same
     * width.
     */
    private fun initShareView() {
        val shareOptionData = getShareOptionData()
        for (i in shareOptionData.indices) {
            // Inflated without a parent, so the cell's size comes only from the
            // GridLayout.LayoutParams built below.
            val layout = LayoutInflater.from(context).inflate(R.layout.sssdk_item_share_for_play_off, null)
            val iv_logo = layout.findViewById(R.id.iv_logo) as ImageView
            val tv_name = layout.findViewById(R.id.tv_name) as TextView
            val shareItemViewBean = shareOptionData[i]
            Glide.with(mContext).load(shareItemViewBean.logo).placeholder(R.drawable.sssdk_shape_circle_gray_default).into(iv_logo)
            tv_name.text = shareItemViewBean.name
            // Splits the screen width minus 12dp of margin on each side evenly; e.g. a 1080px
            // screen at density 3 gives (1080 - 72) / 5 = 201px per cell, with the remainder
            // dropped by integer division.
            val mw = (ScreenUtils.getScreenWidth(context) - DensityUtil.dp2px(context, 12F) * 2) / shareOptionData.size
            val params: GridLayout.LayoutParams = GridLayout.LayoutParams()
            params.height = DensityUtil.dip2px(context, 54F)
            params.width = mw
            // The option name is the key that doShare and shareHandle branch on, so it must match
            // their string literals exactly.
            layout.setOnClickListener {
                doShare(it.context, shareItemViewBean.name)
            }
            requireView().findViewById<GridLayout>(R.id.share_layout).addView(layout, params)
        }
    }

    /**
     * 设置二维码
     */
    private fun setQrCode(iv_qr_code: ImageView) {
        val header = View.inflate(context, R.layout.sssdk_tendenc_share_qr, null)
        val logo = BitmapUtil.bitmapByView(header)
        val qrCode =
            QrUtils.create("https://download.example/ios/appDownload.htm?type=share", UIUtils.dp2px(76f), UIUtils.dp2px(76f), logo)
        if (qrCode != null) {
            iv_qr_code.setImageBitmap(qrCode)
        }
    }


    private fun shareHandle(name: String, context: Context) {
        SportsToast.showLoadingToast(UIUtils.getString(R.string.sssdk_share_long_image_loding))
        // The capture runs here on the UI thread, JPEG encoding on the pool. The toast and share
        // launch are posted back to the handler.
        val scrollView = requireView().findViewById<ScrollView>(R.id.scroll_view_share_content)
        val shareBitmap = ScreenShotUtil.screenShotForScrollView(scrollView)
        CommonThreadPoolFactory.getDefaultExecutor().execute {
            // Saved images get a new random path in the camera directory, while the other targets
            // reuse one fixed cache file that each share overwrites.
            val outFile: File = if (name == "保存图片") {
                File(FileUtil.getRandomFilePath(Constants.CAMERA_DIRECTORY, "nba_playoffs_cache", "jpg"))
            } else {
                File(FileUtil.getCacheFilePath(context, "nba_playoffs", "nba_playoffs_cache", "jpg"))
            }
            // Any name not listed maps to an empty target string.
            val objShareTargetName = when (name) {
                "微博" -> "weibo"
                "微信" -> "weixin_friend"
                "朋友圈" -> "weixin_moments"
                "QQ" -> "qq"
                "保存图片" -> "album"
                else -> ""
            }
            // On failure the user gets no message: the step is only logged and the loading toast
            // is dismissed.
            if (BitmapUtil.saveBitmap2File(shareBitmap, outFile, Bitmap.CompressFormat.JPEG)) {
                LorlaTor.getHandler().post {
                    SportsToast.cancelToast()
                    try {
                        val jsonObject = JSONObject()
                        jsonObject.put("title", "NBA季后赛对阵图")
                        jsonObject.put("customText", "")
                        jsonObject.put("shareImagePath", "")
                        // The image travels by local path; shareImagePath, url and the text fields
                        // stay empty for this picture share.
                        jsonObject.put("shareLocalPath", outFile.getAbsolutePath())
                        jsonObject.put("summary", "")
                        jsonObject.put("url", "")
                        jsonObject.put("shareStyle", "picture")
                        jsonObject.put("shareTarget", objShareTargetName)
                        // A screen left meanwhile has no activity to share from.
                        LorlaTor.gotoShareSingle(activity ?: return@post, jsonObject.toString(), null)
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
            } else {
                LorlaTor.getHandler().post {
                    Config.d("存储失败")
                    SportsToast.cancelToast()
                }
            }
        }
    }

    /**
     * The save option needs WRITE_EXTERNAL_STORAGE, and shareHandle runs only in onSucceed, so a
     * denied request shares nothing. The other options share at once.
     */
    fun doShare(context: Context, name: String) {
        if (name == "保存图片") {
            val perms: Array<String> = Array(1) { "android.permission.WRITE_EXTERNAL_STORAGE" }
            LorlaTor.requestPermission(mActivity, perms, object : IPermissionCallback {
                override fun onSucceed(requestCode: Int, grantPermissions: List<String>) {
                    shareHandle(name, context)
                }
            })
        } else {
            shareHandle(name, context)
        }
    }

    /**
     * The list order sets the grid order, and its size sets each cell's width in initShareView.
     */
    fun getShareOptionData(): ArrayList<ShareItemViewBean> {
        val list = ArrayList<ShareItemViewBean>()
        list.add(ShareItemViewBean(R.drawable.sssdk_icon_weibo, "微博"))
        list.add(ShareItemViewBean(R.drawable.sssdk_icon_wechat, "微信"))
        list.add(ShareItemViewBean(R.drawable.sssdk_icon_quan, "朋友圈"))
        list.add(ShareItemViewBean(R.drawable.sssdk_icon_qq, "QQ"))
        list.add(ShareItemViewBean(R.drawable.sssdk_ic_download, "保存图片"))
        return list
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.run {
            // Anything other than "true", including "TRUE", counts as false.
            showCancel = "true" == getString("show_cancel", "false")
            getString("items_bg", "").let {
                shareItemsBg = if (TextUtils.isEmpty(it)) {
                    R.color.ablsdk_transparent
                } else {
                    it.toInt()
                }
            }
            playoffsSeason = getString("season")
            playoffsGraphFile = getString("graph_file")
        }
        setActivityExitBySlide(false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // getView() is still null while onCreateView runs, so the layout is inflated with no
        // parent.
        val view = View.inflate(context, R.layout.sssdk_playoffs_graph_share, getView()?.findViewById<ScrollView>(R.id.scroll_view_share_content))
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The background is set before initShareView adds the cells.
        requireView().findViewById<GridLayout>(R.id.share_layout).setBackgroundResource(shareItemsBg)
        initShareView()
        requireView().findViewById<TextView>(R.id.tv_cancel).visibility = if (showCancel) View.VISIBLE else View.GONE
        requireView().findViewById<ScrollView>(R.id.scroll_view_share_content)
            .setPadding(DensityUtil.dip2px(context, 40F), 0, DensityUtil.dip2px(context, 40F), 0)
        requireView().findViewById<TextView>(R.id.tv_season).text = playoffsSeason
        playoffsGraphFile?.let {
            // Clearing the memory cache and skipping the disk cache makes a file rewritten at the
            // same path decode fresh instead of coming from cache.
            GlideUtil.clearImageMemoryCache(view.context)
            Glide.with(view.context).asBitmap().load(it)
                .diskCacheStrategy(DiskCacheStrategy.NONE).dontAnimate()
                .listener(object : RequestListener<Bitmap> {
                    override fun onLoadFailed(
                        e: GlideException?, model: Any?, target: Target<Bitmap?>?, isFirstResource: Boolean,
                    ): Boolean {
                        // Returning false leaves failure handling to Glide's normal target
                        // behaviour.
                        return false
                    }

                    override fun onResourceReady(
                        resource: Bitmap, model: Any?, target: Target<Bitmap?>?, dataSource: DataSource?,
                        isFirstResource: Boolean,
                    ): Boolean {
                        // Keeps the source aspect ratio at 128dp narrower than the screen. For
                        // example, at density 3 on a 1080px screen, w = 1080 - 384 = 696. A
                        // 1000x1500 source then gives h = 696 * 1500 / 1000 = 1044.
                        val w = ScreenUtils.getScreenWidth(mContext) - DensityUtil.dip2px(mContext, 128f)
                        val h = w * resource.height / resource.width
                        val bitmap = BitmapUtil.getScaleBitmap(w, h, resource)
                        requireView().findViewById<ImageView>(R.id.iv_playoffs_graph).setImageBitmap(bitmap)
                        // The view is sized 33dp wider and 36dp taller than the bitmap, e.g. 696 +
                        // 99 = 795 and 1044 + 108 = 1152 at density 3.
                        val l = w + DensityUtil.dip2px(mContext, 33F)
                        val t = h + DensityUtil.dip2px(mContext, 36F)
                        val param = requireView().findViewById<ImageView>(R.id.iv_playoffs_graph).layoutParams
                        param.width = l
                        param.height = t
                        requireView().findViewById<ImageView>(R.id.iv_playoffs_graph).layoutParams = param
                        // Returning true tells Glide the resource is handled, so the into() target
                        // does not set the unscaled bitmap over the scaled one.
                        return true
                    }
                }).into(requireView().findViewById<ImageView>(R.id.iv_playoffs_graph))
        }
        val qr_image = requireView().findViewById(R.id.qr_image) as ImageView
        setQrCode(qr_image)
        // TextView.letterSpacing exists only from API 21, so older devices keep default spacing.
        if (Build.VERSION.SDK_INT >= 21) {
            requireView().findViewById<TextView>(R.id.bottom_text_1).letterSpacing = 0.3f
            requireView().findViewById<TextView>(R.id.bottom_text_2).letterSpacing = 0.15f
        }
    }
}
