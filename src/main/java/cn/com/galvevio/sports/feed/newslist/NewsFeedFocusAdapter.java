/*
 * Pages a list of feed items in a ViewPager, where each page is a bare ImageView with an
 * empty-state drawable. The page view is returned as its own key, so isViewFromObject compares by
 * identity and destroyItem casts the key back to a View.
 */
package cn.com.galvevio.sports.feed.newslist;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import cn.com.galvevio.sports.R;
import com.lorlator.trends.bean.NewsDataItemBean;

import java.util.ArrayList;

public class NewsFeedFocusAdapter extends PagerAdapter {
    private Context context;
    private ArrayList<NewsDataItemBean> items;

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // A null list gives zero pages.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        NewsDataItemBean bean = items.get(position);
        View view = new ImageView(context);
        view.setBackgroundResource(R.drawable.ic_empty);
        container.addView(view);
        return view;
    }

    @Override
    public int getItemPosition(Object object) {
        // Forces every page to be rebuilt on notifyDataSetChanged.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
