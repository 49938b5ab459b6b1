/*
 * Shows the medal table page. After the activity is created it shows a loading state and fetches
 * the ranking with a single GET request. The result either fills a recycler view through the medal
 * adapter or switches the page to an error or empty state. Reloads through refreshLoad repeat the
 * same request. A click event is reported from resume, hide changes and visibility-hint changes,
 * but only while this fragment and all its parents count as visible.
 */
package com.lorlator.matchlist.olympic;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selvolia.annotation.ARouter;
import com.lorlator.R;
import com.lorlator.LorlaTor;
import com.lorlator.feed.BaseLoadFragment;
import com.lorlator.http.SDKVolley;

@ARouter(activity = "com.lorlator.base.SubActivityTitle", uri = "sinasports://medalrank.tokyoolympic")
public class TokyoOlympicMedalRankPageFragment extends BaseLoadFragment {

    private RecyclerView mRecycleview;
    private TokyoOlympicMedalRankPageAdapter medalRankPageAdapter;

    /**
     * onViewCreated runs before this callback and has already created the adapter, so the response
     * handler can fill it.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setPageLoading();
        requestMedalRank();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sssdk_fragment_tokyo_olympic_medal_rank, container, false);
        mRecycleview = view.findViewById(R.id.recycleview);
        return onCreatePageLoadView(view);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        simaReport();
    }

    @Override
    public void onResume() {
        super.onResume();
        simaReport();
    }

    @Override
    protected void refreshLoad() {
        requestMedalRank();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRecycleview.setLayoutManager(new LinearLayoutManager(mContext));
        medalRankPageAdapter = new TokyoOlympicMedalRankPageAdapter(view.getContext());
        mRecycleview.setAdapter(medalRankPageAdapter);

        if (mPageLoadLayout != null) {
            mPageLoadLayout.setBackgroundColor(Color.parseColor("#ffffff"));
        }

    }

    /**
     * Only status -1 switches to the network error text. Every other status, including -2 from a
     * failed request and -3 for an empty result, shows the empty schedule text, and the icon is
     * the same in all cases.
     */
    @Override
    public void setPageLoadedStatus(int status) {
        int iconId = R.drawable.sssdk_empty_content_v413;
        int tipsId = R.string.sssdk_msg_empty_olympic_schedule;
        if (status == -1) {
            tipsId = R.string.sssdk_empty_network_error;
            iconId = R.drawable.sssdk_empty_content_v413;
        }
        setPageLoadedStatus(status, iconId, tipsId, "");
    }

    private void requestMedalRank() {
        SDKVolley.with()
                .method(Request.Method.GET)
                .url("http://api.medal.example/olympic/api/medal/bj2022")
                .parser(new TokyoOlympicMedalRankPageRefreshParser())
                .success(new Response.Listener<TokyoOlympicMedalRankPageRefreshParser>() {
                    @Override
                    public void onResponse(TokyoOlympicMedalRankPageRefreshParser response) {
                        // A null response or an empty list gives -3, and a non-zero response code
                        // gives -1. Otherwise the adapter contents are cleared before the new rows
                        // are added, so a refresh replaces the list rather than appending to it.
                        if (response == null) {
                            setPageLoadedStatus(-3);
                        } else if (response.getResponseCode() != 0) {
                            setPageLoadedStatus(-1);
                        } else if (response.getMedalRanks() == null || response.getMedalRanks().isEmpty()) {
                            setPageLoadedStatus(-3);
                        } else {
                            setPageLoaded();
                            medalRankPageAdapter.clear();
                            medalRankPageAdapter.addAll(response.getMedalRanks());
                            medalRankPageAdapter.notifyDataSetChanged();
                        }
                    }
                })
                .error(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Any Volley failure, such as a timeout, no connection or a server error
                        // status, ends here as -2.
                        setPageLoadedStatus(-2);
                    }
                })
                .execute();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        simaReport();
    }

    /**
     * Walks up the parent chain and stops at the first parent whose user visible hint is false. It
     * then sends the event only if this fragment's own hint is true and it is not hidden, is
     * resumed and is attached.
     */
    private void simaReport() {
        Fragment parentFragment = getParentFragment();
        while (parentFragment != null) {
            if (!parentFragment.getUserVisibleHint()) return;
            parentFragment = parentFragment.getParentFragment();
        }
        if (getUserVisibleHint() && !isHidden() && isResumed() && !isDetached()){
            LorlaTor.sendSinaSportsSIMA("CLICK_match_Olympic_medal", "custom", "CLICK", "", "", "sinasports", null);
        }
    }
}
