/*
 * Shows a news feed from the hot-selection endpoint, where every item is drawn with theme type 2
 * and a banner shows the last update time. The base feed calls aRequestParams for each request,
 * fillData to turn a response into items, and finalHandle when a load ends. The page counter is
 * shared across these calls and advances only when a response carries items. The time banner is
 * added to the app bar during the first view creation and appears after a load that brings items.
 */
package cn.com.galvevio.sports.fragment;

import static android.util.TypedValue.COMPLEX_UNIT_SP;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.feed.news.fragment.NewsListFeedFragment;

import com.base.util.DateUtil;
import com.base.util.DensityUtil;
import com.google.android.material.appbar.AppBarLayout;
import com.lorlator.bean.FeedFocusData;
import com.lorlator.bean.NewsFeedBean;
import com.lorlator.bean.NewsFeedFocusBean;
import com.lorlator.feed.NewsFeedDirection;
import com.lorlator.trends.bean.NewsDataItemBean;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HotOperationFragment extends NewsListFeedFragment {
    //更新时间
    private TextView lastUpdateTimeTextView;

    /**
     * Advanced in finalHandle only after a non-empty response, so an empty reply leaves the next
     * request asking for the same page.
     */
    private int page = 1;//请求参数page,是动态变化的

    @Override
    public Map<String, String> aRequestParams(boolean isRefresh) {
        Map<String, String> params = new HashMap<>();
        if (!isRefresh) {
            page = 1;
        }
        params.put("page", String.valueOf(page));
        return params;
    }

    @Override
    protected String getUrl() {
        return "http://feed.example/api/content/hotselection";
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The base feed's containers are made transparent so the host's background shows behind
        // the list.
        if (mPageContainer != null) {
            mPageContainer.setBackgroundColor(Color.TRANSPARENT);
        }
        if (mRootLoadView != null) {
            mRootLoadView.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    //设置更新时间
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // When the base already holds a fragment view, both the banner and the base setup are
        // skipped, so a reused view does not get a second banner.
        if (mFragmentView != null) return;
        AppBarLayout appBarLayout = view.findViewById(R.id.news_appbar_layout);
        lastUpdateTimeTextView = new TextView(view.getContext());
        lastUpdateTimeTextView.setBackgroundColor(Color.TRANSPARENT);
        lastUpdateTimeTextView.setGravity(Gravity.CENTER);
        lastUpdateTimeTextView.setTextColor(Color.parseColor("#FFD17543"));
        lastUpdateTimeTextView.setTextSize(COMPLEX_UNIT_SP, 13f);
        lastUpdateTimeTextView.setBackgroundResource(R.drawable.bg_hot_operation_update_time);
        AppBarLayout.LayoutParams lp = new AppBarLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(view.getContext(), 40));
        appBarLayout.addView(lastUpdateTimeTextView, lp);
        // Added hidden so the app bar keeps its normal height until the first load with items.
        lastUpdateTimeTextView.setVisibility(View.GONE);
        // The base setup runs after the banner is in place, so it sees the app bar with the extra
        // child.
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public List<NewsDataItemBean> fillData(FeedFocusData localItem, NewsFeedDirection direction) {
        //所有条目使用 themeType 2
        if (localItem.data != null && localItem.data.feed != null && localItem.data.feed.data != null
                && !localItem.data.feed.data.isEmpty()) {
            for (NewsDataItemBean item : localItem.data.feed.data) {
                // Null entries are skipped here and passed on unchanged to the base fillData.
                if (item == null) continue;
                item.themeType = 2;
            }
        }
        // The theme type is set on the items in place before the base builds its list from them.
        return super.fillData(localItem, direction);
    }

    @Override
    protected void finalHandle(boolean clearData, FeedFocusData networkData) {
        super.finalHandle(clearData, networkData);
        //如果返回数据有内容再增加page变量
        if (networkData != null && networkData.data != null && networkData.data.feed != null && networkData.data.feed.data != null
                && !networkData.data.feed.data.isEmpty()) {
            page += 1;
            // The banner is updated only when clearData is false. It uses the device clock at the
            // moment the load finishes, formatted by DateUtil.timeOfDayFormat.
            if (!clearData && null != lastUpdateTimeTextView) {
                String currentTime = DateUtil.timeOfDayFormat.format(new Date());
                lastUpdateTimeTextView.setText("更新于 " + currentTime);
                lastUpdateTimeTextView.setVisibility(View.VISIBLE);
            }
        }
    }
}
