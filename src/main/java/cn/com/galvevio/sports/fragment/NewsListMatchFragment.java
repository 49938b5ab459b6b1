/*
 * Shows the news list for one match, set up from fragment arguments: match id, type and optional
 * match JSON. If that JSON has a live url, a header row is added that opens the text live page
 * when tapped. requestData pages through the feed with Volley. A fresh load resets the page index
 * and the pub_time cursor. Load-more sends the ctime of the last loaded news item as pub_time and
 * stops at once when no cursor is known. Each response merges its news and zt lists into the
 * adapter and updates the load-more state. Any pending request is cancelled when the view is
 * destroyed.
 */
package cn.com.galvevio.sports.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.galvevio.sports.R;
import com.lorlator.trends.bean.NewsDataItemBean;
import cn.com.galvevio.sports.feed.newsbean.NewsProjectBeanForMatch;
import cn.com.galvevio.sports.feed.newslist.NewsListProjectFragment2;
import cn.com.galvevio.sports.inter.OnClickEffectiveListener;
import cn.com.galvevio.sports.model.LogModel;
import cn.com.galvevio.sports.parser.MatchItem;
import cn.com.galvevio.sports.utils.JumpUtil;
import cn.com.galvevio.sports.utils.ToastUtil;

import com.android.volley.VolleyError;
import com.rentarex.VolleyResponseListener;
import com.rentarex.jsonreader.VolleyRequest;
import com.rentarex.jsonreader.VolleyRequestManager;

import custom.android.util.Config;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsListMatchFragment extends NewsListProjectFragment2 {

    /**
     * Sent as the id parameter on every request; read from key_id.
     */
    protected String match_id;

    private MatchItem mMatchItem;
    /**
     * The request in flight or the last one; requestData won't start another while it is
     * unfinished.
     */
    private VolleyRequest mVolleyRequest;

    /**
     * Sent as the type parameter; read from key_type.
     */
    private String news_type;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            match_id = args.getString("key_id");
            news_type = args.getString("key_type");
            String json = args.getString("key_item_json");
            // Missing or malformed JSON leaves mMatchItem null, which only means no live header is
            // added.
            if(!TextUtils.isEmpty(json))
                try {
                    mMatchItem = new MatchItem(new JSONObject(json));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
        }
        // Cache is off for the first page, because requestData asks for cache only when isUseCache
        // is true.
        isUseCache = false;
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString("key_type", news_type);
        outState.putString("key_id", match_id);
        super.onSaveInstanceState(outState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mViews = super.onCreateView(inflater, container, savedInstanceState);
        // Runs after super.onCreateView so the header goes onto the list built there.
        onCreateHeader(inflater);
        return mViews;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling keeps the response from being delivered to a view that no longer exists.
        if (mVolleyRequest != null && !mVolleyRequest.isCanceled()) {
           mVolleyRequest.cancel();
        }
    }

    private void onCreateHeader(LayoutInflater inflater) {
        if (mMatchItem == null || TextUtils.isEmpty(mMatchItem.getLiveUrl())) {
            return;
        }

        // Inflated with mListView as parent but not attached, so the list's layout params are used
        // before addHeaderView.
        View view = inflater.inflate(R.layout.layout_word_live, mListView, false);
        view.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                LogModel.getInstance().addEvent("Matchinfo_TextLive");
                JumpUtil.MatchWordLive(getActivity(),mMatchItem);
            }
        });
        mListView.addHeaderView(view);
    }

    @Override
    public void requestData(final boolean isLoadMore){
        // A call made while a request is unfinished is ignored, not queued.
        if(mVolleyRequest != null && !mVolleyRequest.isFinished()){
            return;
        }
        // On load-more, an empty cursor ends paging without making a request.
        if(isLoadMore && TextUtils.isEmpty(end_time)){
            setLoadMoreEnd();
            return;
        }
        if(!isLoadMore) {
            mTempRequestPageIndex = 0;
        }
        mVolleyRequest = VolleyRequestManager.add(getContext(), NewsProjectBeanForMatch.class, api ,mTempRequestPageIndex, null,
                isUseCache && mTempRequestPageIndex == 0 && mAdapter != null && mAdapter.isEmpty(), new VolleyResponseListener<NewsProjectBeanForMatch>() {
            @Override
            public void configParams(Map<String, String> params) {
                params.put("id",match_id);
                params.put("type",news_type);
                if (!isLoadMore) {
                    // Cleared here, when the parameters are built, so a refresh never sends the
                    // previous pub_time.
                    end_time = "";
                }
                if (!TextUtils.isEmpty(end_time)) {
                    params.put("pub_time", end_time);
                }
            }

            @Override
            public void onSuccessResponse(Context context, NewsProjectBeanForMatch response) {
                // Drops the result once the fragment has left its activity, because the list and
                // adapter calls below need it.
                if(getActivity() == null || !isAdded() || isDetached()){
                    return;
                }
                feedReqEnd(isLoadMore);
                if(!isLoadMore) {
                    setPageLoaded();
                }
                if(response == null || response.result == null
                        || response.result.data == null || (response.result.data.news==null && response.result.data.zt==null)){
                    Config.e("TabLoad_ERROR_no_data");
                    requestEndNoData(isLoadMore);
                    finishDataRefresh(false);
                    return;
                }
                // The next request asks for the page after the one this response belongs to.
                mTempRequestPageIndex = response.mBindPageIndex +1;
                // A first-page refresh replaces the list, news first and then zt, and scrolls to
                // the top; any other response appends.
                if(!isLoadMore && response.mBindPageIndex ==0) {
                    mAdapter.clear();
                    if (response.result.data.news != null && response.result.data.news.size() > 0) {
                        mAdapter.addAll(response.result.data.news);
                    }
                    if (response.result.data.zt != null && response.result.data.zt.size() > 0) {
                        mAdapter.addAll(response.result.data.zt);
                    }
                    if (mListView.getAdapter() == null) {
                        mListView.setAdapter(mAdapter);
                    }
                    mAdapter.notifyDataSetChanged();
                    mListView.setSelection(0);
                }else{
                    if (response.result.data.news != null && response.result.data.news.size() > 0) {
                        mAdapter.addAll(response.result.data.news);
                    }
                    if (response.result.data.zt != null && response.result.data.zt.size() > 0) {
                        mAdapter.addAll(response.result.data.zt);
                    }
                    mAdapter.notifyDataSetChanged();
                }
                // The cursor comes from the last adapter row; if that row is not a
                // NewsDataItemBean, end_time keeps its earlier value.
                Object object = mAdapter.getItem(mAdapter.getCount() - 1);
                if (object != null && object instanceof NewsDataItemBean) {
                    NewsDataItemBean newsDataItemBean = (NewsDataItemBean) object;
                    end_time = newsDataItemBean.ctime;
                }
                if (mAdapter.isEmpty()) {
                    // An empty adapter is reported as no data even after a successful response.
                    setLoadMoreState(isLoadMore, -3);
                    requestEndNoData(isLoadMore);
                } else {
                    setLoadMoreState(isLoadMore, 0);
                }
                finishDataRefresh(false);
            }

            @Override
            public void onFailResponse(Context context, String failMsg) {
                Config.e("TabLoad_ERROR_fail");
                requestEndNoData(isLoadMore);
                feedReqEnd(isLoadMore);
                finishDataRefresh(false);
            }

            @Override
            public void onErrorResponse(Context context, VolleyError error) {
                // Same as the failure path plus a network toast. The page index and cursor are
                // left unchanged, so a retry repeats the same request.
                Config.e("TabLoad_ERROR_error");
                requestEndNoData(isLoadMore);
                feedReqEnd(isLoadMore);
                ToastUtil.showNetErrorToast();
                finishDataRefresh(false);
            }

        });
    }
}
