/*
 * Grid cell for one catalog item, registered under "MatchEvent_1". It shows the item's logo and
 * name. A tap opens the catalog page built from that item and reports a click statistic whose
 * event name ends with the item id.
 */
package cn.com.galvevio.sports.match.event;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.com.galvevio.sports.model.StatisticsManager;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.glide.SportsGlide;
import cn.com.galvevio.sports.parser.CatalogItem;
import cn.com.galvevio.sports.utils.CatalogArgs;
import cn.com.galvevio.sports.utils.PageNavigator;

import com.lorrorio.annotation.AHolder;
import com.base.aholder.AHolderView;

@AHolder(tag = MatchEventItemHolder.TAG)
public class MatchEventItemHolder extends AHolderView<MatchEventHolderBean> {

    static final String TAG = "MatchEvent_1";

    private ImageView logoView;
    private TextView titleView;
    /**
     * show sets this field on every bind. The click listener, created once in onViewCreated,
     * therefore always acts on the item currently bound to this recycled view.
     */
    private CatalogItem catalogItem;

    @Nullable
    @Override
    protected View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.match_event_item, container, false);
    }

    @Override
    protected void onViewCreated(@NonNull View view) {
        logoView = (ImageView) view.findViewById(R.id.iv_category_logo);
        titleView = (TextView) view.findViewById(R.id.tv_category_name);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle catalogArgs = CatalogArgs.fromCatalogItem(catalogItem);
                PageNavigator.openCatalog(v.getContext(), catalogArgs);
                // The event name is "CL_match_" followed by the item id, so an id of 12 gives
                // "CL_match_12".
                StatisticsManager.getInstance().reportEvent("CL_match_" + catalogItem.getID(), "custom", "CLICK", "", "", "sinasports", "", "");
            }
        });
    }

    @Override
    public void show(Context context, View view, MatchEventHolderBean data, int position, Bundle savedInstanceState) throws Exception {
        // Item rows are always built with the item from the group loop, so catalogItem is expected
        // to be non-null here.
        catalogItem = data.getCatalogItem();
        // The placeholder drawable is shown until the logo finishes loading.
        SportsGlide.with(context).load(catalogItem.logo).placeholder(R.drawable.match_item_bg).into(logoView);
        titleView.setText(catalogItem.name);
    }
}
