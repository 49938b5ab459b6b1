/*
 * Shows a paged list of point records in a RecyclerView with a footer. The first request runs once
 * the activity is created and again on refresh, and it replaces the adapter contents. loadMore
 * fetches later pages and appends them; it runs when the last item is scrolled fully into view or
 * the footer is tapped. Every successful response stores the parser's timeoffset, and the next
 * loadMore sends that value back to get the following page.
 */
package cn.com.galvevio.sports.personal.tili

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.com.galvevio.sports.R
import cn.com.galvevio.sports.integation.IntegrationApi
import cn.com.galvevio.sports.integation.IntegrationRecordParser

import com.lorlator.OnProtocolTaskListener
import com.lorlator.feed.BaseRecycleViewFragmentHasFooter

class TiliDetailFragment : BaseRecycleViewFragmentHasFooter() {
    private lateinit var tiliDetailAdapter: TiliDetailAdapter
    /**
     * Paging cursor for loadMore, taken from the last successful non-empty response; it is 0 until
     * the first one arrives.
     */
    private var timeoffset: Int = 0
    private var isEnd = false
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        view!!.findViewById<RecyclerView>(R.id.recycleview).apply {
            layoutManager = LinearLayoutManager(mContext)
        }
        view!!.findViewById<RecyclerView>(R.id.recycleview).addOnScrollListener(
            scrolllistener
        )
        // The adapter must be assigned before requestTiLiRecordData runs, because the callback
        // reads this lateinit field.
        tiliDetailAdapter = TiliDetailAdapter(mContext)
        view!!.findViewById<RecyclerView>(R.id.recycleview).adapter = tiliDetailAdapter
        view!!.findViewById<ImageView>(R.id.iv_back).apply {
            setOnClickListener {
                mActivity.finish()
            }
        }
        setFootViewClickListener(View.OnClickListener { loadMore() })
        // The page is put into its loading state before the request, and the callback then
        // replaces it through setPageLoadedStatus.
        setPageLoading()
        requestTiLiRecordData()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val contentView = inflater.inflate(R.layout.fragment_tili_detail, container, false)
        return onCreatePageLoadView(contentView)
    }

    override fun refreshLoad() {
        requestTiLiRecordData()
    }

    private fun loadMore() {
        IntegrationApi.getInstance().fetchIntegrationRecords(
            "" + timeoffset,
            OnProtocolTaskListener<IntegrationRecordParser> { parser ->
                if (parser.code == 0) {
                    val list = parser.beans
                    // When the page is empty, timeoffset and isEnd keep their old values, so a
                    // later attempt sends the same offset again.
                    if (list.isEmpty()) {
                        // -3: nothing more to load
                        setLoadMoreState(tiliDetailAdapter, -3)
                    } else {
                        setLoadMoreState(tiliDetailAdapter, 0)
                        timeoffset = parser.timeoffset
                        isEnd = parser.isEnd
                        tiliDetailAdapter.addAll(list)
                        tiliDetailAdapter.notifyDataSetChanged()
                    }
                } else {
                    // A non-zero code goes straight to the footer state, and the list and the
                    // offset are left unchanged.
                    setLoadMoreState(tiliDetailAdapter, parser.code)
                }
            }
        )
    }

    /**
     * Fetches the first page using the current time in whole seconds as the offset; for example,
     * 5000 ms becomes "5".
     */
    private fun requestTiLiRecordData() {

        IntegrationApi.getInstance().fetchIntegrationRecords(
            "" + System.currentTimeMillis().div(1000).toInt(),
            OnProtocolTaskListener<IntegrationRecordParser> { parser ->
                if (parser.code == 0) {
                    setPageLoadedStatus(0)
                    setLoadMoreState(tiliDetailAdapter, 0)
                    val list = parser.beans
                    timeoffset = parser.timeoffset
                    isEnd = parser.isEnd
                    // reset replaces the list instead of appending to it, so a refresh drops the
                    // pages already loaded and paging restarts from the returned timeoffset.
                    tiliDetailAdapter.reset(list)
                    tiliDetailAdapter.notifyDataSetChanged()
                } else {
                    // On failure, the same code drives both the page status and the footer state.
                    setPageLoadedStatus(parser.code)
                    setLoadMoreState(tiliDetailAdapter, parser.code)
                }
            }
        )
    }

    private val scrolllistener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // This cast depends on the LinearLayoutManager set in onActivityCreated.
            val layoutManager = recyclerView.layoutManager as LinearLayoutManager
            val itemCount = layoutManager.itemCount

            // 判断是否滚动到底部
            if (layoutManager.findLastCompletelyVisibleItemPosition() == itemCount - 1 && canLoadMore()) {
                // When the list is empty, both sides of the position check equal -1, so
                // canLoadMore() alone decides whether a load starts.
                setLoadingMore()
                loadMore()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
