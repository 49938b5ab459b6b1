/*
 * Hosts a web page inside a pull-to-refresh layout whose header style and enabled state come from
 * fragment arguments. The constructor sets the defaults and onCreate overrides them from the
 * arguments. onCreateView, which runs after onCreate, applies them to the refresh layout before
 * handing the view to the base page-load wrapper.
 */
package cn.com.galvevio.sports.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.base.BaseWebFragment;
import cn.com.galvevio.sports.widget.pullrefresh.NestedScrollPullRefreshLayout;
import com.lorlator.widget.pullrefresh.loading.PullHeaderViewBuilder;
import com.lorlator.widget.pullrefresh.loading.PullHeaderViewTheme;

import com.sina.news.article.browser.MyBaseWebView;

import org.jetbrains.annotations.NotNull;

public class ProjectWebRefreshFragment extends BaseWebFragment {

    private PullHeaderViewTheme refreshStyle;
    private boolean pullRefreshEnabled;

    public ProjectWebRefreshFragment() {
        refreshStyle = PullHeaderViewTheme.CARTOON;
        pullRefreshEnabled = true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Two keys are read in order. A "0" in the first key disables pulling. A present
            // second key then overrides that result through Boolean.parseBoolean, which is true
            // only for "true" in any letter case, so a value such as "1" disables pulling.
            pullRefreshEnabled = !"0".equals(bundle.getString("__native_pull_refresh", "1"));
            pullRefreshEnabled = Boolean.parseBoolean(bundle.getString("pull_refresh_enable",
                    String.valueOf(pullRefreshEnabled)));

            // Style 1 and style 2 pick their own themes. A 0, any other number, or a key stored as
            // something other than an int falls back to the cartoon header, because Bundle.getInt
            // then returns the default 0.
            switch (bundle.getInt("pull_refresh_style", 0)) {
                case 1:
                    refreshStyle = PullHeaderViewTheme.PROGRESS_ICON;
                    break;
                case 2:
                    refreshStyle = PullHeaderViewTheme.RED_ARC;
                    break;
                default:
                    refreshStyle = PullHeaderViewTheme.CARTOON;
                    break;
            }
        }
    }

    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mViews = inflater.inflate(R.layout.fragment_nested_web, container, false);
        mWebView = (MyBaseWebView) mViews.findViewById(R.id.wb_content);
        mPullToRefreshView = (NestedScrollPullRefreshLayout) mViews.findViewById(R.id.pull_to_refresh_view);
        mCommentLayout = (RelativeLayout) mViews.findViewById(R.id.comment_layout);
        mPullToRefreshView.setRefreshView(PullHeaderViewBuilder.build(mViews.getContext(), refreshStyle));
        mPullToRefreshView.setEnabled(pullRefreshEnabled);
        return onCreatePageLoadView(mViews);
    }
}
