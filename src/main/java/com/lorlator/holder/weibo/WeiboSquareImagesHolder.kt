/*
 * Picture holder variant whose image layout is capped at nine images once the view is created.
 */
package com.lorlator.holder.weibo

import android.view.View

import com.lorrorio.annotation.AHolder

@AHolder(tag = ["sssdk_tpl_1506"])
class WeiboSquareImagesHolder : WeiboHolder() {

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        imageLayout.setMaxImageCount(9)
    }

}
