/*
 * Hot-post feed with page-number paging: each request carries the current pageIndex and the
 * optional category name read from the fragment arguments.
 */
package cn.com.galvevio.sports.park.feed;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import cn.com.galvevio.sports.park.api.ParkApiUrls;

public class ParkHotFragment extends ParkFeedExposureFragment {

    private String categoryName;

    @Override
    public String getRequestUrl() {
        // A category name selects the pop endpoint, which also makes the exposure events use the
        // topic key.
        String url = TextUtils.isEmpty(categoryName) ? "http://park.example/plus/api/beck/hot" : "http://park.example/plus/api/pop/hot";
        return ParkApiUrls.buildPageUrl(url, String.valueOf(pageIndex), categoryName);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Read before super.onActivityCreated, which builds the first request from this URL.
        if (getArguments() != null) {
            categoryName = getArguments().getString("name");
        }
        super.onActivityCreated(savedInstanceState);
    }
}
