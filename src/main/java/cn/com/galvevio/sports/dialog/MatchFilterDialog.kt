/*
 * Bottom-sheet dialog for choosing which sports to hide from the match list, with the choice held
 * as a comma-joined string of "nobasketball"/"nofootball" tokens or "all". Each assignment to
 * filters redraws the three rows. onCreate shows the cached value from shared preferences, then
 * asks the server for the current one. Tapping save sends the string to the server; only a success
 * code stores it locally and posts FiltersChangedEvent so other screens can reload. Both requests
 * send the same Referer and SUB cookie headers.
 */
package cn.com.galvevio.sports.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import sports.base.common.lib.net.ApiUrls
import sports.base.common.lib.net.MatchDataRequest
import sports.base.common.lib.net.RequestManager
import sports.base.common.lib.event.FiltersChangedEvent
import cn.com.galvevio.sports.R
import cn.com.galvevio.sports.app.SportsApp
import cn.com.galvevio.sports.inter.ResponseListener
import cn.com.galvevio.sports.login.AccountUtils
import cn.com.galvevio.sports.match.list.MatchFilterParser
import cn.com.galvevio.sports.parser.BaseParser
import cn.com.galvevio.sports.widget.toast.SportsToast
import com.base.util.SharedPrefUtil
import com.google.android.material.bottomsheet.BottomSheetDialog
import org.greenrobot.eventbus.EventBus
import kotlin.properties.Delegates

class MatchFilterDialog(context: Context) : BottomSheetDialog(context, R.style.SportsBottomSheetDialog), View.OnClickListener {
    // Refreshes the selection indicators whenever the filter value changes
    private var filters: String by Delegates.observable("", { _, _, news ->
        if ("all" == news || news.isEmpty()) {
            findViewById<ImageView>(R.id.selector_all)?.setImageResource(R.drawable.ic_selected)
            findViewById<TextView>(R.id.tv_filter_all)?.setTextColor(0xFFFF3934.toInt())
        } else {
            findViewById<ImageView>(R.id.selector_all)?.setImageResource(R.drawable.ic_unselected)
            findViewById<TextView>(R.id.tv_filter_all)?.setTextColor(0xFF626262.toInt())
        }
        // contains is a substring test on the joined string, so "nofootball,nobasketball" marks
        // both sport rows at once.
        if (news.contains("nobasketball")) {
            findViewById<ImageView>(R.id.selector_basketball)?.setImageResource(R.drawable.ic_selected)
            findViewById<TextView>(R.id.title_basketball)?.setTextColor(0xFFFF3934.toInt())
        } else {
            findViewById<ImageView>(R.id.selector_basketball)?.setImageResource(R.drawable.ic_unselected)
            findViewById<TextView>(R.id.title_basketball)?.setTextColor(0xFF626262.toInt())
        }
        if (news.contains("nofootball")) {
            findViewById<ImageView>(R.id.selector_football)?.setImageResource(R.drawable.ic_selected)
            findViewById<TextView>(R.id.title_football)?.setTextColor(0xFFFF3934.toInt())
        } else {
            findViewById<ImageView>(R.id.selector_football)?.setImageResource(R.drawable.ic_unselected)
            findViewById<TextView>(R.id.title_football)?.setTextColor(0xFF626262.toInt())
        }
    })
    private var filtersRequest: MatchDataRequest<MatchFilterParser>? = null
    private var saveRequest: MatchDataRequest<BaseParser>? = null

    /**
     * The layout is set here, before onCreate, so the findViewById calls in the observer can find
     * rows when onCreate first assigns filters.
     */
    init {
        setContentView(R.layout.match_filter_dialog)
    }


    override fun onClick(view: View?) {
        if (view == null) return
        when (view.id) {
            R.id.filter_all_layout -> {
                // Re-tapping "all" returns early, so the observer does not redraw an unchanged
                // selection.
                if (filters == "all") {
                    return
                }
                filters = "all"
            }
            R.id.filter_basketball_layout -> {
                // Adding a token drops "all" and empty parts before joining, e.g. "all" becomes
                // "nobasketball", and "nofootball" becomes "nofootball,nobasketball".
                filters = if (!filters.contains("nobasketball")) {
                    arrayOf(filters, "nobasketball")
                        .filter { it != "all" && it.isNotEmpty() }
                        .joinToString(",")
                } else {
                    // Removing the token relies on there being only two sports: "nobasketball"
                    // alone falls back to "all", and any longer value is treated as
                    // "nofootball,nobasketball" and becomes "nofootball".
                    if ("nobasketball" == filters) {
                        "all"
                    } else {
                        "nofootball"
                    }
                }
            }
            R.id.filter_football_layout -> {
                filters = if (!filters.contains("nofootball")) {
                    arrayOf(filters, "nofootball")
                        .filter { it != "all" && it.isNotEmpty() }
                        .joinToString(",")
                } else {
                    if ("nofootball" == filters) {
                        "all"
                    } else {
                        "nobasketball"
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (findViewById<RelativeLayout>(R.id.filter_all_layout))?.setOnClickListener(this)
        (findViewById<RelativeLayout>(R.id.filter_basketball_layout))?.setOnClickListener(this)
        (findViewById<RelativeLayout>(R.id.filter_football_layout))?.setOnClickListener(this)
        // The cached value is shown first, so the rows are marked before the network reply
        // arrives; "all" is the default when nothing is stored.
        val filters = SharedPrefUtil.getInstance().getString(SportsApp.getContext(), "match_filters", "all")
        this.filters = filters
        requestFilters()
        findViewById<TextView>(R.id.tv_save)?.setOnClickListener {
            saveFilters(this.filters)
        }
    }

    private fun requestFilters() {
        // An earlier request is cancelled only once it has delivered a response; the field is then
        // replaced by a new request either way.
        if (filtersRequest != null && filtersRequest!!.hasHadResponseDelivered()) {
            filtersRequest!!.cancel()
        }
        filtersRequest = MatchDataRequest(ApiUrls.filtersUrl, MatchFilterParser(), object : ResponseListener<MatchFilterParser> {
            override fun onProgressUpdate(parser: MatchFilterParser) {
                // Only code 0 updates the selection; the server's list is joined with commas like
                // the local value and cached under the same preference key.
                if (parser.code == 0) {
                    filters = parser.filters.joinToString(",")
                    SharedPrefUtil.getInstance().putString(SportsApp.getContext(), "match_filters", filters)
                }
            }
        })
        val headers = HashMap<String, String>(2)
        headers["Referer"] = "http://sports.example"
        headers["Cookie"] = "SUB=" + AccountUtils.getSubToken()
        filtersRequest?.setHeader(headers)
        RequestManager.add(filtersRequest)
    }

    private fun saveFilters(filters: String) {
        // The same cancel-then-replace handling as requestFilters, applied to the save request.
        if (saveRequest != null && saveRequest!!.hasHadResponseDelivered()) {
            saveRequest!!.cancel()
        }
        // The filter string captured here, not the field, is what gets cached on success, so later
        // taps cannot change the saved value.
        saveRequest = MatchDataRequest(ApiUrls.baseSaveFiltersUrl, ApiUrls.getSaveFiltersUrl(filters), BaseParser(), object : ResponseListener<BaseParser> {
            override fun onProgressUpdate(parser: BaseParser) {
                // The dialog is dismissed on both success and failure, but only success writes the
                // preference and posts the change event.
                if (parser.code == 0) {
                    SharedPrefUtil.getInstance().putString(SportsApp.getContext(), "match_filters", filters)
                    dismiss()
                    SportsToast.showSuccessToast("保存成功")
                    EventBus.getDefault().post(FiltersChangedEvent())
                } else {
                    dismiss()
                    SportsToast.showSuccessToast("保存失败")
                }
            }
        })
        val headers = HashMap<String, String>(2)
        headers["Referer"] = "http://sports.example"
        headers["Cookie"] = "SUB=" + AccountUtils.getSubToken()
        saveRequest?.setHeader(headers)
        RequestManager.add(saveRequest)
    }
}
