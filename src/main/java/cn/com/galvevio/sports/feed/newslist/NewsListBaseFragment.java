/*
 * Abstract base for news list fragments. It combines the footer-capable base fragment with
 * list-scroll and pull-to-refresh listener duties for subclasses to implement.
 */
package cn.com.galvevio.sports.feed.newslist;

import android.widget.AbsListView;

import cn.com.galvevio.sports.fragment.BaseFragmentHasFooter;

import custom.android.widget.PullRefreshLayout;

public abstract class NewsListBaseFragment extends BaseFragmentHasFooter implements AbsListView.OnScrollListener, PullRefreshLayout.OnRefreshListener{}
