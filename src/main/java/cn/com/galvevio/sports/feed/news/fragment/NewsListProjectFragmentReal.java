/*
 * Focus feed fragment that adds a grey-style search header above the list. The header is created
 * in onViewCreated, attached to the adapter in onActivityCreated, which runs afterward, and
 * removed again in onDestroyView, so each created view adds it once and no header outlives its
 * view.
 */
package cn.com.galvevio.sports.feed.news.fragment;

import android.os.Bundle;
import android.view.View;

import cn.com.galvevio.sports.search.widget.SearchHeaderHelper;
import cn.com.galvevio.sports.search.widget.SearchView;

import org.jetbrains.annotations.NotNull;

/**
 * @class desc: 资讯Feed流-焦点-真实数据
 */
public class NewsListProjectFragmentReal extends NewsListFocusFeedFragment {

    private View searchHeaderView;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        adapter.addHeaderView(searchHeaderView);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        adapter.removeHeaderView(searchHeaderView);
    }

    @Override
    public void onViewCreated(@NotNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        searchHeaderView = SearchHeaderHelper.getInstance().createSearchHeader(view.getContext(), SearchView.Style.GREY);
    }
}
