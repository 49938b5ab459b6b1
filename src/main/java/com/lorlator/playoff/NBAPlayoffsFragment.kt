/*
 * Shows playoff series data and player-leader data in one RecyclerView. Once the activity is
 * created, it builds the adapter, shows the loading state and starts two requests in an
 * ObneRenPool. Each request's callback stores its result in a field, and finishAll reads both
 * fields to choose the page status and fill the adapter. refreshLoad runs the same pair of
 * requests again.
 */
package com.lorlator.playoff

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.android.volley.Request
import com.selvolia.annotation.ARouter
import com.obneren.pool.ObneRenPool
import com.obneren.pool.ObneRenPoolFinishListener
import com.base.aholder.AHolderBean
import com.base.util.ProcessUtil
import com.lorlator.OnProtocolTaskListener
import com.lorlator.R
import com.lorlator.feed.BaseLoadFragment
import com.lorlator.http.BaseParser
import com.lorlator.http.SDKSportRequest
import com.lorlator.teamplayer.againstgraph.BasketTeamSeriesBean
import com.lorlator.teamplayer.request.NBARequestHelper
import com.lorlator.teamplayer.request.NBASeriesInfoParser

import androidx.recyclerview.widget.RecyclerView

@ARouter(uri = ["sinasports://playoffs.nba"], activity = "com.lorlator.base.SubActivityTitle")
class NBAPlayoffsFragment : BaseLoadFragment() {
    private var basketTeamSeriesBean: BasketTeamSeriesBean? = null
    private var playerParser: NBAPlayoffsPlayerParser? = null
    private lateinit var playoffsAdapter: PlayoffsAdapter
    /**
     * Looks the list up on every access; requireView throws if called while the fragment has no
     * view.
     */
    private val recycler_view: RecyclerView get() = requireView().findViewById(R.id.recycler_view)

    private fun requestData() {
        val requestRight = NBARequestHelper.getInstance().getSeriesInfo(object : OnProtocolTaskListener<BaseParser> {
            override fun onProgressUpdate(parser: BaseParser) {
                // A new bean is made on each callback; its status copies the parser code, and
                // season data is copied only for an NBASeriesInfoParser with code 0.
                basketTeamSeriesBean = BasketTeamSeriesBean()
                basketTeamSeriesBean!!.status = parser.code
                if (parser is NBASeriesInfoParser && parser.getCode() == 0) {
                    basketTeamSeriesBean?.season = parser.season
                    basketTeamSeriesBean?.seasonName = parser.seasonName
                    basketTeamSeriesBean?.basketTeamCellBeans = parser.basketTeamCellBeans
                }
            }
        })
        val requestPlayer = SDKSportRequest("http://api.sports.example/as/api/leaders/items_players?season_type=pst&dpc=1", NBAPlayoffsPlayerParser(), object : OnProtocolTaskListener<NBAPlayoffsPlayerParser> {
            override fun onProgressUpdate(parser: NBAPlayoffsPlayerParser) {
                if (parser is NBAPlayoffsPlayerParser) {
                    playerParser = parser
                }
            }
        })
        // finishAll fires after both requests are done, so it sees both stored results; the
        // per-request hook does nothing.
        ObneRenPool.create().add(requestRight).add(requestPlayer).finishListener(object : ObneRenPoolFinishListener {
            override fun finishAll() {
                //页面已销毁则不处理结果
                if (ProcessUtil.assertIsDestroy(this@NBAPlayoffsFragment)) {
                    return
                }
                // Because && binds tighter than ||, the checks read: -3 only when both results
                // report -3, otherwise -1 when either reports -1, otherwise loaded. For example,
                // series status -3 with player code 0 gives a loaded page showing only the player
                // section.
                if (basketTeamSeriesBean != null && basketTeamSeriesBean!!.status == -3 && playerParser != null && playerParser!!.getCode() == -3) {
                    setPageLoadedStatus(-3)
                } else if (basketTeamSeriesBean != null && basketTeamSeriesBean!!.status == -1 || playerParser != null && playerParser!!.getCode() == -1) {
                    setPageLoadedStatus(-1)
                } else {
                    setPageLoaded()
                    if (basketTeamSeriesBean != null && basketTeamSeriesBean!!.status == 0) {
                        playoffsAdapter.setGraphData(basketTeamSeriesBean!!)
                    }
                    if (playerParser != null && playerParser!!.getCode() == 0) {
                        // The adapter maps a bare AHolderBean placed ahead of the player cells to
                        // the player title row.
                        playoffsAdapter.add(AHolderBean())
                        playoffsAdapter.setPlayerData(playerParser!!)
                    }
                    playoffsAdapter.notifyDataSetChanged()
                }
            }

            override fun finishRequest(request: Request<*>) {}
        }).execute()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The lateinit adapter is assigned before requestData so that finishAll can use it.
        playoffsAdapter = PlayoffsAdapter(mContext)
        recycler_view.layoutManager = LinearLayoutManager(mContext)
        recycler_view.adapter = playoffsAdapter
        setPageLoading()
        requestData()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return onCreatePageLoadView(inflater.inflate(R.layout.sssdk_fragment_nba_playoff, container, false))
    }

    override fun refreshLoad() {
        requestData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
