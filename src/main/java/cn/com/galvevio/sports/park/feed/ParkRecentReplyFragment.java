/*
 * Recent-reply feed with cursor paging. Next-page requests send the last rid from the previous
 * parse instead of a page number, and a category name from the arguments selects the pop endpoint.
 */
package cn.com.galvevio.sports.park.feed;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import cn.com.galvevio.sports.park.api.ParkApiUrls;

/**
 * 最新回复
 */

public class ParkRecentReplyFragment extends ParkFeedExposureFragment {

    private String categoryName;

    @Override
    public String getRequestUrl() {
        String lastRid = "";
        // First loads and refreshes run in CURR mode and send an empty cursor. Only NEXT loads
        // after a successful parse send the last rid.
        if (feedParser != null && loadMode == LoadMode.NEXT) {
            lastRid = feedParser.getLastRid();
        }

        String url = TextUtils.isEmpty(categoryName) ? "http://park.example/plus/api/beck/last_reply" : "http://park.example/plus/api/pop/last_reply";
        return ParkApiUrls.buildCursorUrl(url, lastRid, categoryName);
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
