/*
 * Feed list adapter for CellGeneralBean items that picks a layout type per item from its display
 * template. getItemViewType passes display_tpl to FeedUtils to get the type. getTypeViewHolders
 * pairs types 1 and 2 with holder names, and NewsItemConfig is named as the class those names
 * belong to.
 */
package cn.com.galvevio.sports.feed.cellholder;

import android.content.Context;

import cn.com.galvevio.sports.feed.FeedUtils;
import cn.com.galvevio.sports.feed.NewsItemConfig;

import com.base.adapter.BaseHolderAdapter;

import java.util.HashMap;
import java.util.Map;

public class CellHolderAdapter extends BaseHolderAdapter<CellGeneralBean> {
    private Map<Integer, Integer> mMeasureMap = new HashMap<>();

    public CellHolderAdapter(Context context) {
        super(context);
    }

    @Override
    public Class<?> getConfigClass() {
        return NewsItemConfig.class;
    }

    @Override
    public Map<Integer, String> getTypeViewHolders() {
        // The map is built anew on each call.
        Map<Integer, String> viewHolders = new HashMap<>();

        viewHolders.put(1, "CELL_GENERAL");
        viewHolders.put(2, "CELL_THREEIMG");
        return viewHolders;
    }

    @Override
    public int getViewTypeCount() {
        return 4;
    }

    @Override
    public int getItemViewType(int position) {


        CellGeneralBean newsDataItemBean = getItem(position);

        // A null item at the position gives type -1 instead of reading its template.
        if (newsDataItemBean == null) {
            return -1;
        }

        return FeedUtils.getCellTypeByTpl(newsDataItemBean.display_tpl);
    }
}
