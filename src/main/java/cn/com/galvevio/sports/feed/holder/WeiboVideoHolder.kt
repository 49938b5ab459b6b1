/*
 * Shows the cover, duration and tap handling for video posts of templates tpl_1502 and tpl_1505.
 * show first fills the text part through WeiboTextHolder. Then, when videoInfo exists, it reveals
 * videoLayout, loads the cover and formats the millisecond length. A tap logs a click event and
 * then routes to the video page by the post's mid.
 */
package cn.com.galvevio.sports.feed.holder

import android.content.Context
import android.os.Bundle
import android.view.View
import cn.com.galvevio.sports.stat.SimaManager
import cn.com.galvevio.sports.utils.AppUtils
import com.lorrorio.annotation.AHolder
import com.selvolia.ARouter
import com.base.util.DensityUtil
import java.util.Locale

@AHolder(tag = ["tpl_1502", "tpl_1505"])
class WeiboVideoHolder : WeiboTextHolder() {

    private var EIGHT_DP = 0

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        // Converts 8dp to pixels once per created view.
        EIGHT_DP = DensityUtil.dp2px(view.context, 8f)
    }

    override fun show(context: Context?, view: View?, b: WeiboViewHolderBean?, i: Int, bundle: Bundle?) {
        super.show(context, view, b, i, bundle)
        // With no bean or no videoInfo, the method stops before touching videoLayout, so its
        // visibility stays as earlier code set it.
        if (b == null) return
        if (b.videoInfo == null) return
        videoLayout.visibility = View.VISIBLE
        AppUtils.loadPicture(
            b.videoInfo!!.image_url, videoFirstFrame, AppUtils.PIC_TYPE.VIDEO_PIC
        )
        //设置播放时间
        videoLengthTV.text =
            generatePlayTime(b.videoInfo!!.video_length)
        // Matches the two tags this holder is registered for; other display_tpl values get no
        // listener here.
        if (b.display_tpl == "tpl_1502" || b.display_tpl == "tpl_1505") {
            videoLayout.setOnClickListener {
                SimaManager.getInstance()
                    .sendEventWithAttribute(
                        "CL_hot_weibo_video", "custom", "CLICK", "",
                        "", "sinasports", "mid", b.mid
                    )
                // The mid is appended as is, without URL encoding.
                ARouter.jump(
                    videoLayout.context,
                    "sinasports://blackvideo?wb_mid=" + b.mid
                )
            }
        }
    }

    /**
     * Treats the input as milliseconds and drops any fraction of a second. "3725000" gives 3725 s,
     * shown as 01:02:05, and "65000" gives 01:05. Input that fails toLong yields "00:00".
     */
    private fun generatePlayTime(overPlayTimeStr: String): String {
        return try {
            val totalSecond = (overPlayTimeStr.toLong() / 1000).toInt()
            val second = totalSecond % 60
            val minute = totalSecond / 60 % 60
            val hour = totalSecond / 3600
            if (hour > 0) {
                String.format(Locale.CHINA, "%02d:%02d:%02d", hour, minute, second)
            } else {
                String.format(Locale.CHINA, "%02d:%02d", minute, second)
            }
        } catch (e: Exception) {
            "00:00"
        }
    }

    /**
     * Overrides the base default with a fixed tab key for video posts.
     */
    override fun getDefaultTabToJumpPersonalPage(): String {
        return "weiboVideo"
    }
}
