/*
 * Loads one match's video list in a single request and fills the inherited list adapter with it.
 * onCreate reads a two-entry argument array that chooses between two fixed endpoints and supplies
 * the match id. requestData then sends one page-0 request, and the listener fills or resets the
 * adapter and updates the inherited load states. mVolleyRequest is shared by requestData, which
 * skips calls while a request is running, and onDestroyView, which cancels it.
 */
package cn.com.galvevio.sports.fragment;

import android.content.Context;
import android.os.Bundle;

import cn.com.galvevio.sports.feed.newsbean.NewsProjectBeanForMatchVideoAndMatchGif;
import cn.com.galvevio.sports.feed.newslist.NewsListProjectFragment2;
import cn.com.galvevio.sports.utils.ToastUtil;

import com.android.volley.VolleyError;
import com.rentarex.VolleyResponseListener;
import com.rentarex.jsonreader.VolleyRequest;
import com.rentarex.jsonreader.VolleyRequestManager;

import custom.android.util.Config;

import java.util.Map;

public class MatchVideoCollectFragment extends NewsListProjectFragment2{

    private VolleyRequest mVolleyRequest;
    protected String url;
    protected String title;
    protected String match_id = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if(bundle != null){
            String[] params = bundle.getStringArray("key_url");
            // The null check sits in the loop condition, so missing arguments leave url unset and
            // match_id empty. Entries after index 1 are ignored, and a one-entry array leaves
            // match_id as the empty string.
            for (int i = 0; params != null && i < params.length; i++) {
                switch (i) {
                    case 0:
                        url = params[0];
                        // The passed string only picks an endpoint. Anything starting with the
                        // focus prefix maps to the bare focus URL, and every other value maps to
                        // the videos URL, so query text in the argument is dropped.
                        if(url.startsWith("http://api.sports.example/api/match/focus")){
                            url = "http://api.sports.example/api/match/focus";
                        }else {
                            url = "http://api.sports.example/api/match/videos";
                        }
                        break;
                    case 1:
                        match_id = params[1];
                        break;
                }
            }
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops a request still in flight when the view goes away, so requestData can start a new
        // one once the view is rebuilt.
        if (mVolleyRequest != null && !mVolleyRequest.isCanceled()) {
            mVolleyRequest.cancel();
        }
    }

    @Override
    public void requestData(final boolean isLoadMore) {
        // Only a fresh load is requested, and only when no request is running
        if (!(mVolleyRequest == null || mVolleyRequest.isFinished()) || isLoadMore) {
            return;
        }
        // Every accepted call starts again from page 0. On success the index is set to the
        // response's bound page plus one.
        mTempRequestPageIndex = 0;
        mVolleyRequest = VolleyRequestManager.add(this.getContext(),
                NewsProjectBeanForMatchVideoAndMatchGif.class, url, mTempRequestPageIndex, null, false,
                new VolleyResponseListener<NewsProjectBeanForMatchVideoAndMatchGif>() {

                    @Override
                    public void configParams(Map<String, String> map) {
                        // Sends the match id as the only extra parameter. It is empty when no
                        // second argument was given.
                        map.put("id", match_id);
                    }

                    @Override
                    public void onSuccessResponse(Context context, NewsProjectBeanForMatchVideoAndMatchGif jsonStructure) {
                        // The response can arrive after the fragment has left its activity, and
                        // touching views or the adapter then must be avoided.
                        if ((getActivity() == null) || !isAdded() || isDetached()) {
                            return;
                        }
                        feedReqEnd(isLoadMore);
                        if (!isLoadMore) {
                            setPageLoaded();
                        }

                        if (jsonStructure == null || jsonStructure.result == null || jsonStructure.result.data == null) {
                            Config.e("TabLoad_ERROR_no_data");
                            requestEndNoData(isLoadMore);
                        } else {
                            mTempRequestPageIndex = jsonStructure.mBindPageIndex + 1;
                            // isLoadMore is always false here because requestData returns early on
                            // true. So a response bound to page 0 replaces the list and scrolls to
                            // the top, and any other page index is appended.
                            if (!isLoadMore && jsonStructure.mBindPageIndex == 0) {
                                mAdapter.reset(jsonStructure.result.data);
                                if (mListView.getAdapter() == null) {
                                    mListView.setAdapter(mAdapter);
                                }
                                mAdapter.notifyDataSetChanged();
                                mListView.setSelection(0);
                            } else {
                                mAdapter.addAll(jsonStructure.result.data);
                                mAdapter.notifyDataSetChanged();
                            }
                            // Keeps the ctime of the last item in the inherited end_time field. An
                            // empty data list leaves the old value in place.
                            final int len = jsonStructure.result.data.size();
                            if (len > 0) {
                                end_time = jsonStructure.result.data.get(len - 1).ctime;
                            }
                            // Tests the adapter, not the response. A page-0 response with an empty
                            // data list empties the adapter, which gives state -3 plus the no-data
                            // handling.
                            if (mAdapter.isEmpty()) {
                                setLoadMoreState(isLoadMore, -3);
                                requestEndNoData(isLoadMore);
                            } else {
                                setLoadMoreState(isLoadMore, 0);
                            }
                        }
                        finishDataRefresh(false);
                        removeFooterView();
                    }

                    @Override
                    public void onFailResponse(Context context, String failMsg) {
                        // Unlike the success path, the failure paths neither mark the page loaded
                        // nor remove the footer view.
                        Config.e("TabLoad_ERROR_fail");
                        requestEndNoData(isLoadMore);
                        feedReqEnd(isLoadMore);
                        finishDataRefresh(false);
                    }

                    @Override
                    public void onErrorResponse(Context context, VolleyError error) {
                        Config.e("TabLoad_ERROR_error");
                        requestEndNoData(isLoadMore);
                        feedReqEnd(isLoadMore);
                        ToastUtil.showNetErrorToast();
                        finishDataRefresh(false);
                    }
                });
    }
}
