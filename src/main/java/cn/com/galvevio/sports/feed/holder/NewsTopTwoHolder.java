/*
 * Renders one feed row about a post's author. onCreateView inflates the row layout, and
 * onViewCreated stores its avatar, name, time, source and notify views in fields. show then fills
 * those fields from a NewsFeedTopTwoHolderBean, so it depends on onViewCreated having run first
 * for the same view.
 */
package cn.com.galvevio.sports.feed.holder;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.feed.FeedUtils;

import com.base.adapter.BaseHolder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class NewsTopTwoHolder extends BaseHolder<NewsFeedTopTwoHolderBean> {

    private ImageView mIvPersonTop2;
    private TextView mTvNameTop2;
    private TextView mTvTimeTop2;
    private TextView mTvSourceTop2;
    private LinearLayout mTvNotifyTop2;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle argData) {
        // Inflating with a null parent means the layout_ attributes of the layout's root element
        // are not resolved against the container.
        return inflater.inflate(R.layout.item_feed_top2, null);
    }

    @Override
    protected View createDividerView(LayoutInflater inflater, ViewGroup container) {
        // A null return supplies no divider view for this row.
        return null;
    }

    @Override
    protected void onViewCreated(View v, Bundle argData) {
        mIvPersonTop2 = (ImageView) v.findViewById(R.id.iv_person_top2);
        mTvNameTop2 = (TextView) v.findViewById(R.id.tv_name_top2);
        mTvTimeTop2 = (TextView) v.findViewById(R.id.tv_time_top2);
        mTvSourceTop2 = (TextView) v.findViewById(R.id.tv_source_top2);
        mTvNotifyTop2 = (LinearLayout) v.findViewById(R.id.tv_notify_top2);
        mTvNotifyTop2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public void show(Context context, View v, final NewsFeedTopTwoHolderBean data, int itemPosition, Bundle argData) throws Exception {
        // A null bean returns early, so a reused row keeps whatever text and image it showed
        // before.
        if (data == null) {
            return;
        }
        // The options are rebuilt on every call. One placeholder covers loading, an empty URI and
        // failure, and the rounding radius comes from a dimension resource in pixels.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ico_wc_person_p) // resource or drawable
                .showImageForEmptyUri(R.drawable.ico_wc_person_p) // resource or drawable
                .showImageOnFail(R.drawable.ico_wc_person_p) // resource or drawable
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .displayer(new RoundedBitmapDisplayer(v.getResources().getDimensionPixelSize(R.dimen.half_weibo_header_icon))) // round image
                .build();
        // The image loads asynchronously, so the placeholder shows until the avatar arrives or
        // fails.
        ImageLoader.getInstance().displayImage(data.user_icon, mIvPersonTop2, options);
        mTvNameTop2.setText(data.author);
        mTvTimeTop2.setText(FeedUtils.stampToTime(data.ctime));
        mTvSourceTop2.setText("来自微博 " + data.media);
    }

}
