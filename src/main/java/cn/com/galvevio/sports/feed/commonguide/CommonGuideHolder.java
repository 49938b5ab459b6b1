/*
 * Renders a feed cell of navigation tiles, one per GuideItemBean, laid across a GridLayout.
 * onCreateView inflates the cell and onViewCreated caches the grid, which show empties and refills
 * on each bind from the GuideViewHolderBean. Each tile loads its icon and shows its name. On click
 * it reports an event by position, then opens either a web page or a catalog page at a chosen tab.
 */
package cn.com.galvevio.sports.feed.commonguide;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.gridlayout.widget.GridLayout;

import cn.com.galvevio.sports.model.StatisticsManager;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.glide.SportsGlide;
import cn.com.galvevio.sports.utils.CatalogArgs;
import cn.com.galvevio.sports.utils.PageNavigator;

import com.lorrorio.annotation.AHolder;
import com.base.aholder.AHolderView;
import com.base.util.DensityUtil;
import com.base.util.ScreenUtil;

import java.util.List;

/**
 * 功能简述: 通用的导航
 */
@AHolder(tag = "tpl_guide")
public class CommonGuideHolder extends AHolderView<GuideViewHolderBean> {

    /**
     * Assigned in onViewCreated; show relies on it being non-null.
     */
    private GridLayout gridLayout;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.cell_feed_guide, container, false);
    }

    @Override
    protected void onViewCreated(View view) {
        gridLayout = view.findViewById(R.id.guide_grid_view);
    }

    /**
     * Each call appends one child per item to the grid. Views added by an earlier call are
     * removed first.
     */
    @Override
    public void show(Context context, View convertView, GuideViewHolderBean holderBean, int position, Bundle payloads) throws Exception {
        // A cell with another cell on top gets only its bottom corners rounded; otherwise all
        // corners are rounded.
        if (holderBean.isHasTopCell()) {
            gridLayout.setBackgroundResource(R.drawable.bg_white_bottom_corner);
        } else {
            gridLayout.setBackgroundResource(R.drawable.bg_white_corner_3dp);
        }
        List<GuideItemBean> guideItemBeans = holderBean.getGuideItemBeans();
        gridLayout.removeAllViews();
        // A null or empty list leaves the grid empty after removeAllViews.
        if (guideItemBeans != null && guideItemBeans.size() > 0) {
            for (int i = 0; i < guideItemBeans.size(); i++) {
                // Inflated with no parent, so the layout params on the root of item_guide are
                // dropped. The GridLayout.LayoutParams built below set the size instead.
                View v = LayoutInflater.from(context).inflate(R.layout.item_guide, null);
                ImageView logo = v.findViewById(R.id.iv_logo);
                TextView name = v.findViewById(R.id.tv_name);
                GuideItemBean item = guideItemBeans.get(i);
                // A localLogo of -1 means no bundled drawable, so the remote logo string is
                // loaded; any other value is loaded as a drawable resource.
                SportsGlide.with(context).load(item.getLocalLogo() == -1 ? item.getLogo() : item.getLocalLogo())
                        .placeholder(R.drawable.shape_circle_gray_default).into(logo);
                name.setText(item.getName());
                // Splits the screen width evenly after a 12dp margin on each side. For example, a
                // 1080 px screen with 36 px per margin and 4 items gives (1080 - 72) / 4 = 252 px,
                // and the integer division drops any remainder.
                int itemWidth = (ScreenUtil.getScreenWidth(context) - DensityUtil.dp2px(context, 12) * 2) / guideItemBeans.size();
                GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams();
                layoutParams.height = DensityUtil.dp2pxFloat(context, 90.0F);
                layoutParams.width = itemWidth;
                // Copies the index for the listener, because the changing loop variable cannot be
                // captured.
                int a = i;
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        reportSima(a);
                        // An openType of webview with an empty url falls through to the catalog
                        // branch. If catalogItem is also null, the click only reports.
                        if (!TextUtils.isEmpty(item.getOpenType()) && "webview".equals(item.getOpenType()) && !TextUtils.isEmpty(item.getUrl())) {
                            PageNavigator.openWebView(context, item.getUrl(), "");
                        } else {
                            if (item.getCatalogItem() != null) {
                                Bundle bundle = CatalogArgs.toBundle(item.getCatalogItem());
                                bundle.putInt("selected_tab_index", item.getSelectedTabIndex());
                                PageNavigator.openCatalog(context, bundle);
                            }
                        }
                    }
                });
                gridLayout.addView(v, layoutParams);
            }
        }
    }

    /**
     * Only positions 0 to 3 have an event; a fifth or later tile returns without reporting.
     */
    private void reportSima(int type) {
        String event = "";
        switch (type) {
            case 0:
                event = "CL_bcup_schedule";
                break;
            case 1:
                event = "CL_bcup_integral";
                break;
            case 2:
                event = "CL_bcup_data";
                break;
            case 3:
                event = "CL_bcup_posters";
                break;
            default:
                return;
        }
        StatisticsManager.getInstance().reportEvent(event, "custom", "CLICK", "", "", "sinasports", "", "");
    }
}
