/*
 * Shows a paged list of the user's published feed posts, wired to a MyPublishPresenter and built
 * on the exposure-tracking feed base class. The adapter is set up to show a delete button on a
 * grey background, and each request asks for the page held in pageIndex. Error code -3 shows an
 * empty page whose extra button opens the post-sending screen. Pull-to-refresh is allowed only
 * while the list sits at its top, and the spinner stops whenever a load finishes.
 */
package cn.com.galvevio.sports.park.feed.mypublish;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.park.api.ParkApiUrls;
import cn.com.galvevio.sports.park.feed.ParkFeedExposureFragment;
import cn.com.galvevio.sports.park.feed.ParkFeedPresenter;
import cn.com.galvevio.sports.park.feed.adapter.ParkFeedAdapter;
import cn.com.galvevio.sports.utils.ActionUtils;
import cn.com.galvevio.sports.utils.ResourceUtils;
import cn.com.galvevio.sports.widget.itemdecorator.DividerItemDecorator;

public class ParkPublicFeedFragment extends ParkFeedExposureFragment {

    @Override
    public ParkFeedAdapter createAdapter() {
        // The adapter reads these bundle keys: delete button shown, grey background style, and 12
        // for left and right spacing.
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_show_delete_button", true);// 显示“删除”button
        bundle.putString("bg_style", "bg_grey");
        bundle.putInt("left_right_spacing", 12);// 左右边距为12
        return new ParkFeedAdapter(mContext, bundle);
    }

    @NonNull
    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        return new DividerItemDecorator(ResourceUtils.getDrawable(R.drawable.divider_with_10_left_margin));
    }

    @Override
    public String getRequestUrl() {
        String url = "https://park.sports.galvevio.com.cn/plus/api/dear/last";
        // The current pageIndex goes into the URL, so each load fetches whichever page the base
        // class is tracking.
        return ParkApiUrls.buildUrl(url, String.valueOf(pageIndex));
    }

    @Override
    public void showError(int errorCode) {
        // -3：列表为空，显示带“发布”按钮的空页面
        if (errorCode == -3) {
            // The fourth argument is the label for the extra button, which is the mSpecialTv wired
            // up in onActivityCreated.
            setPageLoadedStatus(-3, R.drawable.empty_content, R.string.park_my_empty, ResourceUtils.getString(R.string.park_my_btn_send));
        } else {
            super.showError(errorCode);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // mSpecialTv may be absent, so the send-screen click is attached only when the view
        // exists.
        if (mSpecialTv != null) {
            mSpecialTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActionUtils.openParkSend(v.getContext());
                    // After opening the send screen, the host activity is finished, so this list
                    // is closed.
                    getActivity().finish();

                }
            });
        }
        topDivider.setVisibility(View.VISIBLE);
        refreshLayout.setEnabled(true);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // The base class's finish handling does not stop the pull spinner, so it is cleared here
        // after every load.
        refreshLayout.setRefreshing(false);
    }

    @Override
    protected ParkFeedPresenter createPresenter() {
        return new MyPublishPresenter(this);
    }

    @Override
    protected void onListScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onListScrolled(recyclerView, dx, dy);
        // 只有列表在顶部时才允许下拉刷新
        if (recyclerView.canScrollVertically(-1)) {
            refreshLayout.setEnabled(false);
        } else {
            refreshLayout.setEnabled(true);
        }
    }
}
