/*
 * Feed cell with two entry tiles into one catalog, a schedule tile at tab 0 and a ranking tile at
 * tab 2. It finds its tiles in onCreateView and attaches listeners in onViewCreated, so that call
 * order is required. show keeps the whole bean. onClick checks the context and the bean's
 * CatalogItem before navigating and then reporting.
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
import com.base.aholder.AHolderBean;
import com.base.aholder.AHolderView;
import com.base.util.ContextUtil;

/**
 *
 * nba导航
 * 包含2个按钮
 */
@AHolder(tag = "tpl_nba_enter")
public class NBAEnterHolder extends AHolderView<NBAEnterHolder.NBAEnterHolderBean> implements View.OnClickListener {

    /**
     * Bound data for this cell; nbaCatalogItem is the catalog both tiles open.
     */
    public static class NBAEnterHolderBean extends AHolderBean {
        public CatalogItem nbaCatalogItem;
    }

    private LinearLayout gotoSaiCheng;
    private LinearLayout gotoPaiHang;
    /**
     * Replaced on every show, even with null, which disables clicks until a bean with a catalog is
     * bound.
     */
    private NBAEnterHolderBean bean;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.holder_nba_enter, container, false);
        gotoSaiCheng = rootView.findViewById(R.id.ll_nba_sai_cheng);
        gotoPaiHang = rootView.findViewById(R.id.ll_nba_pai_hang);
        return rootView;
    }

    @Override
    protected void onViewCreated(View view) {
        // Both fields are assigned in onCreateView, so this must run after it or
        // setOnClickListener is called on null.
        gotoSaiCheng.setOnClickListener(this);
        gotoPaiHang.setOnClickListener(this);
    }

    @Override
    public void show(Context context, View convertView, NBAEnterHolderBean data, int position, Bundle payloads) throws Exception {
        this.bean = data;
    }

    @Override
    public void onClick(View v) {
        // Skips everything when ContextUtil reports the view's context as invalid.
        if (ContextUtil.isInvalid(v.getContext())) {
            return;
        }
        if (bean == null || bean.nbaCatalogItem == null) {
            return;
        }
        Bundle bundle = CatalogArgs.toBundle(bean.nbaCatalogItem);
        String event = "";
        switch (v.getId()) {
            case R.id.ll_nba_sai_cheng:
                event = "CL_channel_nba_schedule";
                bundle.putInt("selected_tab_index", 0);
                PageNavigator.openCatalog(v.getContext(), bundle);
                StatisticsManager.getInstance().reportEvent(event, "custom", "CLICK", "", "", "sinasports", "", "");
                break;
            case R.id.ll_nba_pai_hang:
                event = "CL_channel_nba_rank";
                bundle.putInt("selected_tab_index", 2);
                PageNavigator.openCatalog(v.getContext(), bundle);
                StatisticsManager.getInstance().reportEvent(event, "custom", "CLICK", "", "", "sinasports", "", "");
                break;
            default:
                // Any other id falls back to the schedule tab.
                bundle.putInt("selected_tab_index", 0);
                PageNavigator.openCatalog(v.getContext(), bundle);
                StatisticsManager.getInstance().reportEvent(event, "custom", "CLICK", "", "", "sinasports", "", "");
                break;
        }
    }
}
