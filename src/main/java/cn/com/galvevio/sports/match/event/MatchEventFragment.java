/*
 * Shows catalog groups as a four-column grid in which each group adds one full-width label row
 * followed by one cell per catalog item. loadCatalog first parses and binds the cached
 * "catalog_group" file and marks the page loaded. It then starts a network request, and a
 * successful result that does not come from the cache rebinds the list. onViewCreated creates the
 * adapter, and bindCatalogGroups relies on it, so binding works only after the view exists. A
 * receiver scrolls the list back to the top when the action "match" arrives while the fragment is
 * visible to the user.
 */
package cn.com.galvevio.sports.match.event;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import sports.base.core.common.request.UrlRequests;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.base.BaseLoadFragment;
import cn.com.galvevio.sports.base.BaseReceiverFragment;
import cn.com.galvevio.sports.inter.ProgressListener;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.parser.CatalogGroup;
import cn.com.galvevio.sports.parser.CatalogGroupParser;
import cn.com.galvevio.sports.parser.CatalogItem;
import cn.com.galvevio.sports.task.ParserTask;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class MatchEventFragment extends BaseLoadFragment {

    private MatchEventAdapter adapter;
    private RecyclerView recyclerView;

    /**
     * Cached data is bound and the page is marked loaded before the network request starts, so
     * content can appear without waiting for the network.
     */
    private void loadCatalog() {
        CatalogGroupParser parser = new CatalogGroupParser();
        parser.setFileName("catalog_group");
        parser.parse(parser.readCache());
        bindCatalogGroups(parser);
        setPageLoaded();
        requestCatalog();
    }

    private void initRecyclerView() {
        adapter = new MatchEventAdapter(mContext);
        recyclerView.setAdapter(adapter);
        // The grid has 4 spans, and the lookup below decides how many spans each row takes.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 4);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                MatchEventHolderBean matchEventHolderBean = adapter.getItem(position);
                // Label rows take all 4 spans, so each group starts on a new line. Item cells take
                // 1 span. A group with 6 items therefore lays out as a label row, a row of 4 cells
                // and a row of 2 cells.
                if (matchEventHolderBean != null && MatchEventGroupLabelHolder.TAG.equals(adapter.getItemViewHolderTag(matchEventHolderBean))) {
                    return 4;
                }
                return 1;
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);
    }

    /**
     * This request uses the same file name that loadCatalog reads its cache from.
     */
    private void requestCatalog() {
        CatalogGroupParser parser = new CatalogGroupParser();
        parser.setFileName("catalog_group");
        parser.setHttpUriRequest(UrlRequests.getCategoryMatchGroup());
        ParserTask task = new ParserTask();
        task.setProgressListener(new ProgressListener() {
            @Override
            public void onProgressUpdate(BaseParser parser) {
                // Results that come from the cache are skipped because loadCatalog has already
                // bound the cached data. Only a code of 0 leads to a rebind.
                if (parser instanceof CatalogGroupParser && parser.getCode() == 0 && !parser.isUseCache()) {
                    bindCatalogGroups((CatalogGroupParser) parser);
                }
            }
        });
        task.execute(parser);
    }

    /**
     * Each call to loadData reads the cache and sends the request again.
     */
    @Override
    public void loadData() {
        loadCatalog();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setReceiverListener(new BaseReceiverFragment.ReceiverListener() {
            @Override
            public void onReceive(String action) {
                // The visibility check comes first, so a hidden fragment ignores the action
                // without comparing it.
                if (getUserVisibleHint() && action.equals("match")) {
                    recyclerView.smoothScrollToPosition(0);
                }
            }
        });
        // onActivityCreated runs after onViewCreated, so the adapter already exists when this
        // first load binds data.
        loadCatalog();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_match_event, container, false);
        // The RecyclerView is looked up in the inflated layout before wrapLoadView wraps it.
        recyclerView = view.findViewById(R.id.match_event_view);
        return wrapLoadView(view);
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initRecyclerView();
    }

    /**
     * Flattens the groups into one list. Groups A with 2 items and B with 1 item produce 5 beans:
     * label A, item, item, label B, item. Item beans also carry their group's label. The list is
     * handed to the adapter through reset, and then a full redraw is requested.
     */
    private void bindCatalogGroups(CatalogGroupParser parser) {
        List<MatchEventHolderBean> beans = new ArrayList<>();
        for (int i = 0; i < parser.getList().size(); i++) {
            CatalogGroup catalogGroup = parser.getList().get(i);
            beans.add(new MatchEventHolderBean(MatchEventGroupLabelHolder.TAG, catalogGroup.getLable(), null));
            for (CatalogItem item : catalogGroup.getCatalogItems()) {
                beans.add(new MatchEventHolderBean(MatchEventItemHolder.TAG, catalogGroup.getLable(), item));
            }
        }
        adapter.reset(beans);
        adapter.notifyDataSetChanged();
    }
}
