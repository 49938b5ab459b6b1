/*
 * Newest-post feed with cursor paging. Next-page requests send the last zid from the previous
 * parse instead of a page number, and a category name from the arguments selects the pop endpoint.
 */
package cn.com.galvevio.sports.park.feed;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import cn.com.galvevio.sports.park.api.ParkApiUrls;

/**
 * 最新
 */

public class ParkNewFragment extends ParkFeedExposureFragment {

    private String categoryName;

    @Override
    public String getRequestUrl() {
        String lastZid = "";
        // First loads and refreshes run in CURR mode and send an empty cursor. Only NEXT loads
        // after a successful parse send the last zid.
        if (feedParser != null && loadMode == LoadMode.NEXT) {
            lastZid = feedParser.getLastZid();
        }
        String url = TextUtils.isEmpty(categoryName) ? "http://park.example/plus/api/beck/last" : "http://park.example/plus/api/pop/last";
        return ParkApiUrls.buildCursorUrl(url, lastZid, categoryName);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Must be read before super.onActivityCreated, because that call sends the first request
        // using this URL.
        if (getArguments() != null) {
            categoryName = getArguments().getString("name");
        }
        super.onActivityCreated(savedInstanceState);
    }
}
