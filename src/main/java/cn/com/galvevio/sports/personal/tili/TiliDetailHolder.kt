/*
 * Shows one tili_detail row, whose TiliDetailBean comes from TiliDetailAdapter under the same tag.
 * onCreateView inflates item_tili_detail, onViewCreated stores its three TextViews, and show fills
 * them. show must therefore run only after onViewCreated has set the lateinit fields.
 */
package cn.com.galvevio.sports.personal.tili

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import cn.com.galvevio.sports.R

import com.lorrorio.annotation.AHolder
import com.base.aholder.AHolderView
import com.lorlator.util.UIUtils

@AHolder(tag = ["tili_detail"])
class TiliDetailHolder : AHolderView<TiliDetailBean?>() {
    private lateinit var tvTitle: TextView
    private lateinit var tvTime: TextView
    private lateinit var tvScore: TextView

    override fun onCreateView(
        inflater: LayoutInflater,
        parent: ViewGroup,
        savedInstanceState: Bundle?
    ): View {
        return LayoutInflater.from(parent.context).inflate(
            R.layout.item_tili_detail,
            parent, false
        )
    }

    override fun onViewCreated(view: View) {
        tvTitle = view.findViewById(R.id.tv_title)
        tvTime = view.findViewById(R.id.tv_time)
        tvScore = view.findViewById(R.id.tv_score)

    }

    override fun show(
        context: Context?,
        view: View?,
        bean: TiliDetailBean?,
        index: Int,
        options: Bundle?
    ) {
        // A null bean leaves the row's views showing whatever they held before.
        if (bean != null) {
            tvTitle.text = bean.title
            tvTime.text = bean.time
            // Any minus sign counts as a deduction: "-5" is shown unchanged in sssdk_c_AAAAAA,
            // while "5" is shown as "+5" in c_FF7D51.
            if (bean.score.contains("-")) {
                tvScore.text = bean.score
                tvScore.setTextColor(UIUtils.getColor(R.color.sssdk_c_AAAAAA))
            } else {
                tvScore.text = "+${bean.score}"
                tvScore.setTextColor(UIUtils.getColor(R.color.c_FF7D51))
            }
        }
    }
}
