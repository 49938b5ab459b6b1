/*
 * Feed cell with three entry tiles into one catalog, each opening it at a different tab. show
 * keeps the bound CatalogItem. onClick reports a click event and opens the catalog with
 * selected_tab_index set for the tile. Clicks are ignored until a CatalogItem is bound.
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

@AHolder(tag = "tpl_cba_enter")
public class CBAGuideHolder extends AHolderView<CBAGuideHolderBean> implements View.OnClickListener {
    /**
     * Kept as fields after the listeners are attached; onClick only compares ids.
     */
    private LinearLayout mLlShedule;
    private LinearLayout mLlRank;
    private LinearLayout mLlPlayerList;
    private CatalogItem catalogItem;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.item_news_cba_card, container, false);
        return rootView;
    }

    @Override
    protected void onViewCreated(View view) {
        mLlShedule = view.findViewById(R.id.ll_shedule);
        mLlRank = view.findViewById(R.id.ll_rank);
        mLlPlayerList = view.findViewById(R.id.ll_player_list);
        mLlShedule.setOnClickListener(this);
        mLlRank.setOnClickListener(this);
        mLlPlayerList.setOnClickListener(this);
    }

    @Override
    public void show(Context context, View convertView, CBAGuideHolderBean holderBean, int position, Bundle payloads) throws Exception {
        // A null bean leaves the previous CatalogItem, so a rebound view keeps its old target.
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
            case R.id.ll_shedule:
                event = "CL_channel_cba_schedule";
                reportSima(event);
                // Tiles map to tabs 0, 2 and 3; no tile here opens tab 1.
                bundle.putInt("selected_tab_index", 0);
                PageNavigator.openCatalog(v.getContext(), bundle);
                break;
            case R.id.ll_rank:
                event = "CL_channel_cba_rank";
                reportSima(event);
                bundle.putInt("selected_tab_index", 2);
                PageNavigator.openCatalog(v.getContext(), bundle);
                break;
            case R.id.ll_player_list:
                event = "CL_channel_cba_data";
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
