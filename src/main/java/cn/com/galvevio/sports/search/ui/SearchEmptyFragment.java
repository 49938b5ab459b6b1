/*
 * Static page shown when a search finds nothing. The view is a recycler-view layout wrapped by the
 * page-load container. Once the view exists, it logs an event and switches the container to status
 * -3 with the empty-search image and text. Refresh requests are ignored, so this page never loads
 * data.
 */
package cn.com.galvevio.sports.search.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.stat.SimaManager;

import com.base.log.Config;
import com.base.util.ScreenUtils;
import com.lorlator.feed.BaseLoadFragment;

public class SearchEmptyFragment extends BaseLoadFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View parentView = inflater.inflate(R.layout.sssdk_fragment_only_recyclerview, container, false);
        // The page-load wrapper provides the status view that setPageLoadedStatus later fills in.
        return onCreatePageLoadView(parentView);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SimaManager.getInstance().sendEventWithAttribute("SYS_search_result_empty", "system", "", "", "", "demoapps", "", "");
        // Must run after super.onViewCreated so the load container is set up before the empty
        // status is applied.
        setPageLoadedStatus(-3, R.drawable.bg_loading_empty, R.string.empty_search_content);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        ScreenUtils.setNavigationBarBackgroundColor(getContext(), 0xffffffff);
    }

    /**
     * Only logs, so a retry gesture on the empty page leaves it as is.
     */
    @Override
    protected void refreshLoad() {
        Config.d("do nothing");
    }
}
