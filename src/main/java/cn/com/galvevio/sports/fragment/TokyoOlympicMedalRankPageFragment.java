/*
 * Shows a medal ranking list in a RecyclerView inside the base page-load view. onActivityCreated
 * shows the loading state and sends one request, and refreshLoad sends it again. The response
 * listener maps a null, failed or empty result to page status -3, -1 or -3; otherwise it replaces
 * the adapter contents, and a network error gives -2. A statistics event is sent whenever the
 * fragment is resumed, visible and shown and every parent fragment is visible.
 */
package cn.com.galvevio.sports.fragment;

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

import cn.com.galvevio.sports.stat.SimaManager;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.adapter.TokyoOlympicMedalRankPageAdapter;
import cn.com.galvevio.sports.base.BaseLoadFragment;
import cn.com.galvevio.sports.parser.TokyoOlympicMedalRankPageRefreshParser;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selvolia.annotation.ARouter;
import com.obneren.ObnerenClient;
import com.obneren.RequestBuilder;

@ARouter(activity = "cn.com.galvevio.sports.app.SubActivityTitle", uri = "sinasports://medalrank.tokyoolympic")
public class TokyoOlympicMedalRankPageFragment extends BaseLoadFragment {
    private RecyclerView mRecycleview;
    private TokyoOlympicMedalRankPageAdapter medalRankPageAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_tokyo_olympic_medal_rank, container, false);
        mRecycleview = (RecyclerView) root.findViewById(R.id.recycleview);
        return onCreatePageLoadView(root);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRecycleview.setLayoutManager(new LinearLayoutManager(mContext));
        medalRankPageAdapter = new TokyoOlympicMedalRankPageAdapter(view.getContext());
        mRecycleview.setAdapter(medalRankPageAdapter);

        // mPageLoadLayout comes from the base class and may be null, so the fixed background color
        // is applied only when it exists.
        if(mPageLoadLayout != null){
           mPageLoadLayout.setBackgroundColor(Color.parseColor("#ffffff"));
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The loading state stays until the response or error listener sets a status.
        setPageLoading();
        requestMedalRank();
    }

    @Override
    protected void refreshLoad() {
        requestMedalRank();
    }


    /**
     * Builds a request with method 0 to the medal endpoint under
     * DevelopOptionsFragment.httpDomainPrefix, attaches the parser and both listeners, and sends
     * it.
     */
    private void requestMedalRank() {
        RequestBuilder builder = ObnerenClient.newRequest();
        builder.setMethod(0);
        builder.setUrl(DevelopOptionsFragment.httpDomainPrefix + "saga.sports.galvevio.com.cn/olympic/api/medal/bj2022");
        builder.setParser(new TokyoOlympicMedalRankPageRefreshParser());
        builder.setListener(new Response.Listener<TokyoOlympicMedalRankPageRefreshParser>() {
            @Override
            public void onResponse(TokyoOlympicMedalRankPageRefreshParser parser) {
                // The checks run in order: no parser gives -3, a non-zero response code gives -1,
                // and a null or empty ranking gives -3.
                if (parser == null) {
                    setPageLoadedStatus(-3);
                    return;
                }

                if (parser.getResponseCode() != 0) {                // 0 表示成功
                    setPageLoadedStatus(-1);
                    return;
                }

                if (parser.getMedalRanks() == null || parser.getMedalRanks().isEmpty()) {
                    setPageLoadedStatus(-3);
                    return;
                }

                // Only a full success clears the old rows, so a failed refresh leaves the earlier
                // list in the adapter.
                setPageLoaded();
                medalRankPageAdapter.clear();
                medalRankPageAdapter.addAll(parser.getMedalRanks());
                medalRankPageAdapter.notifyDataSetChanged();
            }
        });
        builder.setErrorListener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Request errors map to -2, which the override below shows with the empty-schedule
                // text, because only -1 gets the network-error text.
                setPageLoadedStatus(-2);
            }
        });
        builder.send();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume, setUserVisibleHint and onHiddenChanged each call simaReport. It sends only if
        // every visibility condition holds at that moment, so the event can be sent more than
        // once.
        simaReport();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        simaReport();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        simaReport();
    }

    /**
     * Walks up the parent fragments and stops at the first one whose user-visible hint is false,
     * so a page inside a hidden parent sends nothing.
     */
    private void simaReport() {
        Fragment fragment = getParentFragment();
        while (fragment != null) {
            if (!fragment.getUserVisibleHint()) {
                return;
            } else {
                fragment = fragment.getParentFragment();
            }
        }
        if (getUserVisibleHint()
                && !isHidden()
                && isResumed()
                && !isDetached()) {
            SimaManager.getInstance()
                    .sendEvent("CLICK_match_Olympic_medal", "custom", "CLICK", "", "", "sinasports");
        }
    }

    @Override
    public void setPageLoadedStatus(int type) {
        // Replaces the base messages: type -1 uses the network-error string and every other type
        // the empty-schedule string, both with the same empty-content image.
        setPageLoadedStatus(type, R.drawable.empty_content_v413, type != -1 ? R.string.sssdk_msg_empty_olympic_schedule : R.string.empty_network_error, "");
    }
}
