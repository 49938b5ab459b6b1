/*
 * Pages a horizontal pager of match cards, one page per MatchItem. The layout and binding for each
 * page are chosen by the item's display template. setData swaps in the list and also asks for the
 * user's host team. That host team id is then passed to the two-team binder so it can mark the
 * host team on the card. Binding itself is delegated to NewsFeedMatchAdapterUtil.
 */
package cn.com.galvevio.sports.feed.newslist;

import android.content.Context;
import androidx.viewpager.widget.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.feed.holder.NewsFeedMatchItemHolder;
import cn.com.galvevio.sports.parser.MatchItem;
import cn.com.galvevio.sports.worldcup.bean.MyHostTeamBean;
import cn.com.galvevio.sports.worldcup.common.HostTeamRequestCallBack;
import cn.com.galvevio.sports.worldcup.common.WorldCupRequestHelper;

import java.util.ArrayList;

public class NewsFeedMatchAdapter extends PagerAdapter {
    private Context context;
    private ArrayList<MatchItem> matchItems = new ArrayList<>();
    /**
     * Host team id from the host-team request; stays null until that request succeeds, and a null
     * id hides both host markers.
     */
    private String mHostId;

    public NewsFeedMatchAdapter(Context context) {
        this.context = context;
    }

    public void setData(ArrayList<MatchItem> arr) {
        this.matchItems = arr;
        // The callback only stores the id and does not refresh. Pages built before the response
        // arrives keep their host markers hidden until the pager rebuilds them.
        WorldCupRequestHelper.getInstance().getMyHostTeam(new HostTeamRequestCallBack<MyHostTeamBean>() {
            @Override
            public void onSuccessResponse(MyHostTeamBean teamBean) {
                mHostId = teamBean.teamId;
            }
        });
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return matchItems == null ? 0 : matchItems.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone makes the ViewPager destroy and re-instantiate all pages on
        // notifyDataSetChanged, so a new list always shows.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup view, int position, Object object) {
        view.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup viewPager, int position) {
        MatchItem matchItem = matchItems.get(position);

        View itemView;
        // "tpl_901" gets the two-team layout, "tpl_902" gets the single-subject layout, and any
        // other template gets a placeholder image.
        if ("tpl_901".equals(matchItem.getDisplayTpl())) {
            itemView = LayoutInflater.from(context).inflate(R.layout.fragment_news_feed_match_against, viewPager, false);
            NewsFeedMatchItemHolder viewHolder = NewsFeedMatchAdapterUtil.getAgainstItemHolder(itemView);

            NewsFeedMatchAdapterUtil.setAgainstHolderData(context, viewHolder, mHostId, matchItem);

        } else if ("tpl_902".equals(matchItem.getDisplayTpl())) {
            itemView = LayoutInflater.from(context).inflate(R.layout.fragment_news_feed_match_non_against, viewPager, false);
            NewsFeedMatchItemHolder viewHolder = NewsFeedMatchAdapterUtil.getNonAgainstItemHolder(itemView);

            NewsFeedMatchAdapterUtil.setNonAgainstHolderData(context, viewHolder, matchItem);

        } else {
            itemView = new ImageView(context);
            ((ImageView) itemView).setBackgroundResource(R.drawable.ic_empty);
        }
        // PagerAdapter requires the page to be attached here. The returned view is also the key
        // that isViewFromObject compares against and destroyItem removes.
        viewPager.addView(itemView);

        return itemView;
    }
}
