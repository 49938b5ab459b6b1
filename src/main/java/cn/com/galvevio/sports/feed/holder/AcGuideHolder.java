/*
 * Feed cell with four fixed entry tiles that open pages of one catalog. show stores the bound
 * CatalogItem, and the single onClick routes by view id. Three tiles report a click, post a sticky
 * string through EventBus and open the catalog. The fourth reports and opens a fixed web page
 * instead. Clicks do nothing until a CatalogItem is bound.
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

import org.greenrobot.eventbus.EventBus;

@AHolder(tag = "tpl_ac_enter")
public class AcGuideHolder extends AHolderView<AcGuideHolderBean> implements View.OnClickListener {
    /**
     * Set by show and read by onClick; it keeps its old value when a later bean is null.
     */
    private CatalogItem catalogItem;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.item_ac_guide, container, false);
        return rootView;
    }

    @Override
    protected void onViewCreated(View view) {
        // All four tiles share this holder as their listener, so onClick tells them apart by view
        // id.
        LinearLayout ll_schedule = view.findViewById(R.id.ll_schedule);
        LinearLayout ll_score = view.findViewById(R.id.ll_score);
        LinearLayout ll_shooter = view.findViewById(R.id.ll_shooter);
        LinearLayout ll_popularity = view.findViewById(R.id.ll_popularity);
        ll_schedule.setOnClickListener(this);
        ll_score.setOnClickListener(this);
        ll_shooter.setOnClickListener(this);
        ll_popularity.setOnClickListener(this);
    }

    @Override
    public void show(Context context, View convertView, AcGuideHolderBean holderBean, int position, Bundle payloads) throws Exception {
        if (holderBean != null) {
            this.catalogItem = holderBean.catalogItem;
        }
    }

    @Override
    public void onClick(View v) {
        // This check also blocks the popularity tile, even though that tile does not use the
        // catalog.
        if (catalogItem == null) {
            return;
        }
        Bundle bundle = CatalogArgs.toBundle(catalogItem);
        String event = "";
        switch (v.getId()) {
            case R.id.ll_schedule:
                event = "CL_channel_yzb_schedule";
                reportSima(event);
                // Posted sticky and before openCatalog, so a subscriber that registers once the
                // catalog page is up still receives the string.
                EventBus.getDefault().postSticky("schedule");
                PageNavigator.openCatalog(v.getContext(), bundle);
                break;
            case R.id.ll_score:
                event = "CL_channel_yzb_rank";
                reportSima(event);
                EventBus.getDefault().postSticky("score");
                PageNavigator.openCatalog(v.getContext(), bundle);
                break;
            case R.id.ll_shooter:
                event = "CL_channel_yzb_shooter";
                reportSima(event);
                EventBus.getDefault().postSticky("shooter");
                PageNavigator.openCatalog(v.getContext(), bundle);
                break;
            case R.id.ll_popularity:
                event = "CL_channel_yzb_call";
                reportSima(event);
                // Opens a fixed web page with the given title instead of the catalog, so no sticky
                // event is posted here.
                PageNavigator.openWebView(v.getContext(), "http://sports.example/afc2019/cn.d.html","人气榜");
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
