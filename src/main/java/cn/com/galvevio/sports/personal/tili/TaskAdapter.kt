/*
 * Fills a RecyclerView with a fixed list of tasks. Each row's icon, title, button text,
 * description and reward come from parallel TiliConfig arrays, indexed by the row position. Rows
 * are inflated from item_tili_content, and a tap on a row's button is passed to the
 * ItemClickListener with that row's position.
 */
package cn.com.galvevio.sports.personal.tili

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.com.galvevio.sports.R
import cn.com.galvevio.sports.utils.AppUtils

class TaskAdapter(private val listener: ItemClickListener) : RecyclerView.Adapter<TaskAdapter.ScoreHolder>() {

    class ScoreHolder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = itemView.findViewById(R.id.iv_icon)
        val title: TextView = itemView.findViewById(R.id.tv_title)
        val des: TextView = itemView.findViewById(R.id.tv_des)
        val btn: Button = itemView.findViewById(R.id.btn_go)
    }

    interface ItemClickListener {
        fun onItemClick(position: Int)
    }

    /**
     * Only dayIcons sets the row count, so taskNames, taskActions, taskDescriptions and
     * taskRewards must each be at least as long, or binding throws.
     */
    override fun getItemCount(): Int {
        return TiliConfig.dayIcons.size
    }

    override fun onBindViewHolder(holder: ScoreHolder, position: Int) {
        holder.icon.setImageResource(TiliConfig.dayIcons[position])
        holder.title.text = TiliConfig.taskNames[position]
        holder.btn.text = TiliConfig.taskActions[position]
        // The description and its reward are passed as separate strings, along with an empty third
        // string, a size resource and a colour resource.
        AppUtils.setHighlightedText(
                holder.des.context, holder.des, TiliConfig.taskDescriptions[position],
                TiliConfig.taskRewards[position], "", R.dimen.text_size_11, R.color.c_FF8347
        )
        // The lambda captures the position from this bind; a row that is rebound later gets a new
        // listener with its new position.
        holder.btn.setOnClickListener {
            listener.onItemClick(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ScoreHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_tili_content, parent, false)
        return ScoreHolder(view)
    }
}
