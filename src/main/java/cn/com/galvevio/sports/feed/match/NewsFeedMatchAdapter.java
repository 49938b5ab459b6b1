/*
 * Shows a list of match items as swipeable pages. Each page is built from the item's display
 * template: "tpl_901" and "tpl_902" each inflate their own layout and bind it through a matching
 * holder, and any other value shows a plain image. Data arrives through updateData, which replaces
 * the list and channel and asks the pager to refresh. Each page is the view itself, so identity
 * links pages to views.
 */
package cn.com.galvevio.sports.feed.match;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.parser.MatchItem;

import java.util.ArrayList;

public class NewsFeedMatchAdapter extends PagerAdapter {
    private ArrayList<MatchItem> matchItems = new ArrayList<>();
    private Context context;
    private String channel;

    public NewsFeedMatchAdapter(Context context) {
        this.context = context;
    }


    public void updateData(ArrayList<MatchItem> items, String channel) {
        // The list is kept by reference, so later changes made to the caller's list change what
        // getCount and instantiateItem see.
        matchItems = items;
        this.channel = channel;
        notifyDataSetChanged();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // A null list gives zero pages instead of failing.
        return matchItems == null ? 0 : matchItems.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view;
        MatchItem matchItem = matchItems.get(position);
        if ("tpl_901".equals(matchItem.getDisplayTpl())) {
            view = LayoutInflater.from(context).inflate(R.layout.fragment_news_feed_match_against, container, false);
            AgainstMatchHolder againstMatchHolder = new AgainstMatchHolder(view);
            againstMatchHolder.bind(context, matchItem, channel);
        } else if ("tpl_902".equals(matchItem.getDisplayTpl())) {
            view = LayoutInflater.from(context).inflate(R.layout.fragment_news_feed_match_non_against, container, false);
            NonAgainstMatchHolder nonAgainstMatchHolder = new NonAgainstMatchHolder(view);
            nonAgainstMatchHolder.bind(context, matchItem, channel);
        } else {
            view = new ImageView(context);
            view.setBackgroundResource(R.drawable.ic_empty);
        }
        // The view must be in the container before it is returned, because the returned object is
        // what destroyItem later removes.
        container.addView(view);
        return view;
    }

    @Override
    public int getItemPosition(Object object) {
        // Marking every page as stale makes notifyDataSetChanged destroy and rebuild all pages, so
        // rebound data always shows.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
