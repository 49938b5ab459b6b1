/*
 * Renders the shortcut entry card with two links, schedule and standings. Each link opens a league
 * catalog page on the matching tab and logs a click event. onCreateView inflates the card and
 * finds both links, onViewCreated routes their clicks to this holder, and show stores the bound
 * bean that onClick later reads. Both links share one handler that tells them apart by view id.
 */
package cn.com.galvevio.sports.holder.shortcut;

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
import com.base.aholder.AHolderBean;
import com.base.aholder.AHolderView;
import cn.com.galvevio.sports.utils.ClickFilterKt;

@AHolder(tag = "tpl_shortcut_entry")
public class ShortcutEntryHolder extends AHolderView<ShortcutEntryHolder.ShortcutEntryHolderBean> implements View.OnClickListener {
    private LinearLayout gotoSaiCheng;
    private LinearLayout gotoJiFen;
    /**
     * Set by show. It is null until the first bind, and clicks are ignored until then.
     */
    private ShortcutEntryHolderBean bean;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.holder_other_shortcut_entry, parent, false);
        gotoSaiCheng = (LinearLayout) view.findViewById(R.id.ll_sai_cheng);
        gotoJiFen = (LinearLayout) view.findViewById(R.id.ll_ji_fen);
        return view;
    }

    @Override
    protected void onViewCreated(View contentView) {
        gotoSaiCheng.setOnClickListener(this);
        gotoJiFen.setOnClickListener(this);
    }

    @Override
    public void show(Context context, View view, ShortcutEntryHolderBean shortcutEntryHolderBean, int i, Bundle bundle) throws Exception {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        this.bean = shortcutEntryHolderBean;
    }

    @Override
    public void onClick(View v) {
        // Clicks that the filter treats as repeats within 500 ms are dropped, so a double tap does
        // not open the page twice.
        if (ClickFilterKt.isRepeatClick(v, 500L)) {
            return;
        }
        if (bean == null) {
            return;
        }
        if (bean.catalogItem == null) {
            return;
        }
        String event_id_schedule = "";
        String event_id_rank = "";
        // Each known title maps to ids built from that league's catalog ID: 4, 2 or 213. A name
        // outside the three titles leaves both ids empty, so the page still opens but the event is
        // logged with an empty id.
        if ("英超".equals(bean.catalogItem.name)) {
            event_id_schedule = "CL_channel_4_schedule";
            event_id_rank = "CL_channel_4_rank";
        } else if ("西甲".equals(bean.catalogItem.name)) {
            event_id_schedule = "CL_channel_2_schedule";
            event_id_rank = "CL_channel_2_rank";
        } else if ("中超".equals(bean.catalogItem.name)) {
            event_id_schedule = "CL_channel_213_schedule";
            event_id_rank = "CL_channel_213_rank";
        }
        // The catalog item is turned into navigation arguments first, so the tab index added below
        // travels with them.
        Bundle bundle = CatalogArgs.toBundle(bean.catalogItem);
        String eventId = "";
        switch (v.getId()) {
            case R.id.ll_ji_fen:
                // Standings open on tab index 2 and the schedule on tab 0. The default branch
                // keeps tab 0 and leaves the event id empty.
                bundle.putInt("selected_tab_index", 2);
                eventId = event_id_rank;
                break;
            case R.id.ll_sai_cheng:
                bundle.putInt("selected_tab_index", 0);
                eventId = event_id_schedule;
                break;
            default:
                bundle.putInt("selected_tab_index", 0);
                break;
        }
        PageNavigator.openCatalog(v.getContext(), bundle);
        StatisticsManager.getInstance().logEvent(eventId, "custom", "CLICK", "", "", "sinasports", "", "");
    }

    public static class ShortcutEntryHolderBean extends AHolderBean {
        public CatalogItem catalogItem;
    }
}
