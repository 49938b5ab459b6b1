/*
 * Feed holder for video posts. After the text holder renders the shared parts, it replaces the
 * item's click listener with an empty one. When the bean carries video info, it shows the video
 * area with a cover image loaded through Glide and a formatted duration label. For the two video
 * templates, tapping the video area jumps to a video route built from the post's mid.
 */
package com.lorlator.holder.weibo

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import com.lorrorio.annotation.AHolder
import com.selvolia.ARouter
import com.base.util.DensityUtil
import com.bumptech.glide.Glide
import com.lorlator.R
import com.lorlator.trends.bean.VideoBean

import java.util.Locale

@AHolder(tag = ["sssdk_tpl_1502","sssdk_tpl_1505"])
class WeiboVideoHolder : WeiboTextHolder() {

    /**
     * Pixel size of 8dp, filled in onViewCreated; it stays 0 until that runs.
     */
    private var EIGHT_DP = 0

    override fun getDefaultTabToJumpPersonalPage(): String {
        return "weiboVideo"
    }

    private fun generatePlayTime(videoLength: String): String {
        var playTime = "00:00"
        try {
            // The length is divided by 1000 into whole seconds. For example, "3725000" gives 3725
            // s, which is 1 h 2 min 5 s and prints as 01:02:05, while "65000" prints 01:05. A
            // non-numeric string throws and keeps the 00:00 default.
            val timeInSeconds = (videoLength.toLong() / 1000).toInt()
            val seconds = timeInSeconds % 60
            val minutes = timeInSeconds / 60 % 60
            val hours = timeInSeconds / 3600

            if (hours > 0) {
                playTime = String.format(
                    Locale.CHINA,
                    "%02d:%02d:%02d",
                    hours,
                    minutes,
                    seconds
                )
            } else {
                playTime = String.format(Locale.CHINA, "%02d:%02d", minutes, seconds)
            }
        } catch (e: Exception) {
        }
        return playTime
    }

    private fun setIcon(url: String, imageView: ImageView) {
        if (imageView.context == null) { // 没有context时不加载图片
            return
        }
        // A view whose tag already equals the URL is not reloaded.
        if (url == imageView.tag) {
            return
        }
        Glide.with(imageView.context)
            .asBitmap()
            .load(url)
            .placeholder(R.drawable.sssdk_bg_short_video_default)
            .error(R.drawable.sssdk_bg_short_video_default)
            .into(imageView)
    }

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        EIGHT_DP = DensityUtil.dp2px(view.context, 8f)
    }

    override fun show(
        context: Context?,
        view: View?,
        bean: WeiboViewHolderBean?,
        dataposition: Int,
        payload: Bundle?
    ) {
        super.show(context, view, bean, dataposition, payload)

        if (view != null) {
            // 空点击监听，条目本身的点击不做处理
            view.setOnClickListener { }
        }

        if (bean?.videoInfo != null) {
            videoLayout.visibility = View.VISIBLE
            // Safe to assert here because the check above already read videoInfo through bean.
            val videoBean: VideoBean = bean!!.videoInfo!!
            val videoCover = videoBean.image_url
            setIcon(videoCover, videoFirstFrame)
            val videoLengthTv = videoLengthTV
            val videoLength = generatePlayTime(videoBean.video_length)
            videoLengthTv.text = videoLength

            // 视频模板点击视频区域跳转视频页
            if (bean!!.display_tpl == "sssdk_tpl_1502" || bean!!.display_tpl == "sssdk_tpl_1505") {
                // Only the two video templates get this listener. mid is read when the tap
                // happens, so the bean's value at that moment is used.
                videoLayout.setOnClickListener {
                    val mid = bean.mid
                    ARouter.jump(videoLayout.context, "sinasports://blackvideo?wb_mid="+mid)
                }
            }
        }
    }


}
