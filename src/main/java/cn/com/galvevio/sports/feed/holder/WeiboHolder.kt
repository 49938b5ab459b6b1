/*
 * Adds the picture grid for posts of templates tpl_1501 and tpl_1504, on top of the text layout
 * filled by WeiboTextHolder.
 */
package cn.com.galvevio.sports.feed.holder

import android.content.Context
import android.os.Bundle
import android.view.View
import cn.com.galvevio.sports.park.bean.ImageBean
import com.lorrorio.annotation.AHolder

@AHolder(tag = ["tpl_1501", "tpl_1504"])
open class WeiboHolder : WeiboTextHolder() {

    override fun show(context: Context?, view: View?, weiboViewHolderBean: WeiboViewHolderBean?, position: Int, payloads: Bundle?) {
        super.show(context, view, weiboViewHolderBean, position, payloads)

        imageLayout.visibility = View.VISIBLE

        // Throws if the bean or its imageList is null. picsCount is passed through as given, not
        // taken from the list size.
        val albumCount = weiboViewHolderBean!!.picsCount
        val albumList = ArrayList<ImageBean>()
        weiboViewHolderBean.imageList!!.run {
            // 四张图时插入空位，排成两行各两张
            if (4 == size) {
                albumList.add(get(0))
                albumList.add(get(1))
                // Four images become six entries: a, b, blank, c, d, blank. The blank ImageBean
                // placeholders sit at indexes 2 and 5. Any other size, including zero, is copied
                // unchanged.
                albumList.add(ImageBean())
                albumList.add(get(2))
                albumList.add(get(3))
                albumList.add(ImageBean())
            } else {
                albumList.addAll(this)
            }
        }
        imageLayout.setImages(albumList, getLeftRightPadding(weiboViewHolderBean), albumCount)
    }
}
