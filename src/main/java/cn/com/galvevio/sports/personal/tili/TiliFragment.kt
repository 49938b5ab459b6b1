/*
 * Shows the check-in screen: a stamina score, a seven-day progress row and a fixed task list. It
 * is filled first from fragment arguments and later refreshed by FlagBundle events. onCreate reads
 * and caps the arguments and registers with EventBus, and onActivityCreated copies them into the
 * views. updataTiliData rewrites the same views whenever an event arrives, until onDestroy
 * unregisters. When an event is flagged enabled, a reward overlay is laid over the whole activity.
 */
package cn.com.galvevio.sports.personal.tili

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.com.galvevio.sports.R
import cn.com.galvevio.sports.data.FlagBundle
import cn.com.galvevio.sports.data.TokenHolder
import cn.com.galvevio.sports.net.RequestFactory
import cn.com.galvevio.sports.stat.LogReporter
import cn.com.galvevio.sports.utils.AppNavigator
import cn.com.galvevio.sports.utils.AppUtils
import cn.com.galvevio.sports.widget.GradientTextView

import com.base.app.BaseFragment

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TiliFragment : BaseFragment(), View.OnClickListener, TaskAdapter.ItemClickListener {
    /**
     * Score text from the "tili_score" argument; stays null when no arguments are given.
     */
    private var tiliScore: String? = null
    /**
     * Days checked in, from "tili_continue_day", capped at 7 in onCreate.
     */
    private var unitContinuousDays: Int = 0
    /**
     * Back closes the host activity, and the icon and the score area both open the detail screen.
     * The gift text logs a click, then opens the exchange page in a titled web view.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_back -> mActivity.finish()
            R.id.iv_tili_icon, R.id.rl_score -> AppNavigator.openTiliDetail(mContext)
            R.id.tv_gift -> {
                LogReporter.reportClick("CL_uc_duihuan")
                AppNavigator.openWebDetailWithTitle(mContext, RequestFactory.exchangeCoinUrl(), "体力兑换商城")
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_tili, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<RelativeLayout>(R.id.rl_score).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.iv_tili_icon).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.iv_back).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_gift).setOnClickListener(this)
        requireView().findViewById<GradientTextView>(R.id.tv_score).setOrientation(GradientTextView.Orientation.LEFT_TOP_TO_RIGHT_BOTTOM)
        requireView().findViewById<GradientTextView>(R.id.tv_score).setColor("#FFFFFFFF", "#FFF6EED6")
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        requireView().findViewById<GradientTextView>(R.id.tv_score).text = tiliScore
        // The progress line is built from a label, the day count and "/7"; for a stored 9 the cap
        // leaves 7, so it reads 7/7.
        AppUtils.setHighlightedText(mContext, requireView().findViewById<TextView>(R.id.tv_score_info), "打卡进度", unitContinuousDays.toString(), "/7", R.dimen.text_size_15, R.color.color_FF3934)
        requireView().findViewById<ScoreLayout>(R.id.score_layout).setSignedDayIcon(unitContinuousDays)
        requireView().findViewById<RecyclerView>(R.id.task_recycleview).adapter = TaskAdapter(this)
        // The task list never scrolls by itself, because this layout manager refuses vertical
        // scrolling.
        requireView().findViewById<RecyclerView>(R.id.task_recycleview).layoutManager = object : LinearLayoutManager(context) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle: Bundle? = arguments
        bundle?.let {
            tiliScore = it.getString("tili_score")
            unitContinuousDays = it.getInt("tili_continue_day", 0)
            // Only the upper bound is enforced, so a negative argument passes through unchanged.
            unitContinuousDays = if (unitContinuousDays > 7) 7 else unitContinuousDays
        }
        // Registered from onCreate to onDestroy, so updataTiliData can run at any point while the
        // fragment exists.
        EventBus.getDefault().register(this)
    }


    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Receives FlagBundle on the main thread. The name becomes the score text, the count (capped
     * at 7) drives the progress line and the day icons, and enabled triggers the reward overlay.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updataTiliData(data: FlagBundle?) {
        data?.let { d ->
            var adujstCount = d.count
            adujstCount = if (adujstCount > 7) 7 else adujstCount
            requireView().findViewById<GradientTextView>(R.id.tv_score).text = d.name
            AppUtils.setHighlightedText(mContext, requireView().findViewById<TextView>(R.id.tv_score_info), "打卡进度", adujstCount.toString(), "/7", R.dimen.text_size_15, R.color.color_FF3934)
            requireView().findViewById<ScoreLayout>(R.id.score_layout).setSignedDayIcon(adujstCount)
            if (d.enabled) {
                requireView().findViewById<GradientTextView>(R.id.tv_score).text = d.name
                // The overlay is added to the activity's decor view, cast to FrameLayout, so it
                // covers the whole window and not only this fragment.
                val contentView = mActivity.window.decorView as FrameLayout
                val view = View.inflate(mContext, R.layout.fragment_tili_dialog, null)
                val tiliText = view.findViewById<TextView>(R.id.tv_tili)
                // Uses the uncapped count, so DayIndexMapper.toIndex must return 0 to 6 for any
                // count, or dayRewards is indexed out of range.
                tiliText.text = TiliConfig.dayRewards[DayIndexMapper.toIndex(d.count)]
                contentView.addView(view)
                // The reward overlay goes away on tap or after three seconds
                view.setOnClickListener { contentView.removeView(view) }
                view.postDelayed({ contentView.removeView(view) }, 3000L)
            }
        }
    }

    /**
     * Each of the four task rows posts a TokenHolder for the news tab and closes the screen; any
     * other position does nothing.
     */
    override fun onItemClick(position: Int) {
        when (position) {
            0, 1, 2, 3 -> {
                EventBus.getDefault().post(TokenHolder("新闻"))
                mActivity.finish()
            }
        }
    }
}
