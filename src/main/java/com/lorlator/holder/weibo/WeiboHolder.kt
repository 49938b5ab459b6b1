/*
 * Feed holder for posts with pictures. After the text holder renders the shared content, it makes
 * the image area visible. It then hands the image layout a reordered image list, the side padding
 * and the post's total picture count.
 */
package com.lorlator.holder.weibo

import android.content.Context
import android.os.Bundle
import android.view.View

import com.lorrorio.annotation.AHolder
import com.lorlator.widget.feedimage.ImageBean

@AHolder(tag = ["sssdk_tpl_1501","sssdk_tpl_1504"])
open class WeiboHolder : WeiboTextHolder() {

    override fun show(
        context: Context?,
        view: View?,
        bean: WeiboViewHolderBean?,
        dataposition: Int,
        payload: Bundle?
    ) {
        super.show(context, view, bean, dataposition, payload)
        imageLayout.visibility = View.VISIBLE

        val picsCount: Int = bean!!.picsCount
        val imageList = ArrayList<ImageBean>()

        val originImageList = bean!!.imageList!!
        // Four images become six entries, [img0, img1, blank, img2, img3, blank]; any other size,
        // including zero, is copied unchanged.
        if (4 == originImageList.size) {
            imageList.add(originImageList[0])
            imageList.add(originImageList[1])
            imageList.add(ImageBean())
            imageList.add(originImageList[2])
            imageList.add(originImageList[3])
            imageList.add(ImageBean())
        } else {
            imageList.addAll(originImageList)
        }
        imageLayout.setImage(imageList, getLeftRightPadding(bean), picsCount)
    }
}
