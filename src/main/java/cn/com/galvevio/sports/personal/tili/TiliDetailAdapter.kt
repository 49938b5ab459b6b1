/*
 * Turns each IntegrationRecordBean into a TiliDetailBean with a title, a formatted time and a
 * score string, and gives every item the tag "tili_detail", which matches the tag on
 * TiliDetailHolder.
 */
package cn.com.galvevio.sports.personal.tili

import android.content.Context

import cn.com.galvevio.sports.integation.IntegrationRecordBean

import com.base.aholder.AHolderBean
import com.base.aholder.ARecyclerViewHolderAdapter
import com.base.util.DateUtil

class TiliDetailAdapter(ctx: Context) : ARecyclerViewHolderAdapter<IntegrationRecordBean>(ctx) {
    override fun transform(tag: String?, sourceBean: IntegrationRecordBean): AHolderBean? {
        val bean = TiliDetailBean()
        bean.title = sourceBean.msg
        bean.time = DateUtil.getDateFormat(sourceBean.createTime)
        // The point stays a signed string because TiliDetailHolder checks it for a minus sign to
        // choose the prefix and the colour.
        bean.score = sourceBean.point.toString() + ""
        return bean
    }

    override fun getItemViewHolderTag(bean: IntegrationRecordBean?): String {
        return "tili_detail"
    }
}
