/*
 * Feed cell with three entry tiles into one catalog, opened at tabs 0, 2 and 3. show keeps the
 * bound CatalogItem. onClick reports the click and then opens the catalog at the tile's tab.
 * Clicks do nothing until a CatalogItem is bound.
 */
package cn.com.galvevio.sports.feed.holder;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.com.galvevio.sports.model.StatisticsManager;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.parser.CatalogItem;
import cn.com.galvevio.sports.utils.CatalogArgs;
import cn.com.galvevio.sports.utils.PageNavigator;

import com.lorrorio.annotation.AHolder;
import com.base.aholder.AHolderView;

/**
 * nba导航
 */
@AHolder(tag = "tpl_nba_guide")
public class NBAGuideHolder extends AHolderView<NBAGuideHolderBean> implements View.OnClickListener {
    /**
     * Kept from the last non-null bean; onClick returns early while it is null.
     */
    private CatalogItem catalogItem;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.item_nba_guide, container, false);
        return rootView;
    }

    @Override
    protected void onViewCreated(View view) {
        // All three tiles share this holder as their listener and are told apart by id in onClick.
        LinearLayout ll_schedule = view.findViewById(R.id.ll_schedule);
        LinearLayout ll_ranking = view.findViewById(R.id.ll_ranking);
        LinearLayout ll_playoff = view.findViewById(R.id.ll_playoff);
        ll_schedule.setOnClickListener(this);
        ll_ranking.setOnClickListener(this);
        ll_playoff.setOnClickListener(this);
    }

    @Override
    public void show(Context context, View convertView, NBAGuideHolderBean holderBean, int position, Bundle payloads) throws Exception {
        if (holderBean != null) {
            this.catalogItem = holderBean.catalogItem;
        }
    }

    @Override
    public void onClick(View v) {
        if (catalogItem == null) {
            return;
        }
        Bundle bundle = CatalogArgs.toBundle(catalogItem);
        String event = "";
        // Ids not listed here pass through the switch with nothing done.
        switch (v.getId()) {
            case R.id.ll_schedule:
                event = "CL_channel_nba_schedule";
                reportSima(event);
                // The tab index is chosen per tile (0, 2 or 3) and travels in the Bundle that
                // openCatalog receives.
                bundle.putInt("selected_tab_index", 0);
                PageNavigator.openCatalog(v.getContext(), bundle);
                break;
            case R.id.ll_ranking:
                event = "CL_channel_nba_rank";
                reportSima(event);
                bundle.putInt("selected_tab_index", 2);
                PageNavigator.openCatalog(v.getContext(), bundle);
                break;
            case R.id.ll_playoff:
                event = "CL_channel_nba_data";
                reportSima(event);
                bundle.putInt("selected_tab_index", 3);
                PageNavigator.openCatalog(v.getContext(), bundle);
                break;
        }
    }

    /**
     * Sends the click under the given event name with fixed category and action values.
     */
    private void reportSima(String event) {
        StatisticsManager.getInstance().reportEvent(event, "custom", "CLICK", "", "", "sinasports", "", "");
    }
}
