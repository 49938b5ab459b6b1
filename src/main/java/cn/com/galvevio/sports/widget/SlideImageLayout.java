/*
 * Builds one placeholder picture page per focus news item and keeps it in a map keyed by that
 * item. setPageIndex later finds the page for a list position and loads its real picture only
 * then, and tapping a page opens its item.
 */
package cn.com.galvevio.sports.widget;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.news.NewsItem;
import cn.com.galvevio.utils.SinaUtils;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The pages of the older hot list's focus pager: one picture a focus news item, which opens the item when tapped.
 * A page's picture is loaded when the page is shown (setPageIndex).
 */
public class SlideImageLayout {

    private final Context mContext;
    private final List<NewsItem> mFocusList;
    private final Map<NewsItem, ImageView> mPages = new HashMap<NewsItem, ImageView>();

    public SlideImageLayout(Context context, List<NewsItem> focusList) {
        mContext = context;
        mFocusList = focusList;
    }

    public View getSlideImageLayout(final NewsItem item) {
        ImageView image = new ImageView(mContext);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setImageResource(R.drawable.logo_bg);
        // A second call for the same item replaces the stored page, so only the newest page for it
        // gets loaded.
        mPages.put(item, image);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening needs an Activity context, and an item no longer in the focus list is
                // ignored; the item is marked read before its news screen opens.
                if (mContext instanceof Activity && mFocusList.contains(item)) {
                    item.setReaded(true);
                    SinaUtils.showNewsActivity((Activity) mContext, item);
                }
            }
        });
        return image;
    }

    public void setPageIndex(int index) {
        // Out-of-range indexes are ignored, and a position whose page was never built has no map
        // entry and loads nothing.
        if (index >= 0 && index < mFocusList.size()) {
            NewsItem item = mFocusList.get(index);
            ImageView page = mPages.get(item);
            if (page != null) {
                ImageLoader.getInstance().displayImage(item.getImage(), page);
            }
        }
    }
}
