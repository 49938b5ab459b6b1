/*
 * A feed holder registered under tag tpl_1506 that keeps WeiboHolder's behaviour but caps the
 * image layout at nine images.
 */
package cn.com.galvevio.sports.feed.holder

import android.view.View
import com.lorrorio.annotation.AHolder

@AHolder(tag = ["tpl_1506"])
class WeiboSquareImagesHolder : WeiboHolder() {

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        imageLayout.setMaxImageCount(9)
    }

}
