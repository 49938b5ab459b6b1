/*
 * Feeds a ViewPager with one match card page per MatchItem, building each page's view directly
 * instead of reusing pages. setData stores the list and refreshes at once, then asks
 * WorldCupRequestHelper for the user's host team id; when that answer arrives it refreshes again.
 * instantiateItem inflates a card and binds it through WcFeedMatchAdapterUtil with the current
 * mHostId. Because getItemPosition always returns POSITION_NONE, each refresh makes the ViewPager
 * destroy and re-create every page.
 */
package cn.com.galvevio.sports.worldcup.adapter;

import android.content.Context;
import androidx.viewpager.widget.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.parser.MatchItem;
import cn.com.galvevio.sports.worldcup.bean.MyHostTeamBean;
import cn.com.galvevio.sports.worldcup.common.HostTeamRequestCallBack;
import cn.com.galvevio.sports.worldcup.common.WorldCupRequestHelper;
import cn.com.galvevio.sports.worldcup.holder.WcFeedMatchItemHolder;

import java.util.ArrayList;

public class WcFeedMatchAdapter extends PagerAdapter {

    /**
     * Starts as an empty list so getCount works before setData; setData may replace it with null,
     * which is why getCount checks for null.
     */
    private ArrayList<MatchItem> matchItems = new ArrayList<>();
    private Context context;
    /**
     * Stays null until the host-team callback runs; WcFeedMatchAdapterUtil hides both host markers
     * while it is empty.
     */
    private String mHostId;

    public WcFeedMatchAdapter(Context context) {
        this.context = context;
    }

    /**
     * The host team id arrives asynchronously. When the callback fires the pager is refreshed so
     * pages instantiated earlier are rebuilt with the host marker.
     */
    public void setData(ArrayList<MatchItem> arr){
        // The caller's list is kept by reference, not copied.
        matchItems = arr;
        WorldCupRequestHelper.getInstance().getMyHostTeam(new HostTeamRequestCallBack<MyHostTeamBean>() {
            @Override
            public void onSuccessResponse(MyHostTeamBean teamBean) {
                mHostId = teamBean.teamId;
                notifyDataSetChanged();
            }
        });
        // This immediate refresh shows the new list without waiting for the request; those pages
        // use whatever host id an earlier callback stored, or none.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return matchItems == null ? 0 : matchItems.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone forces a full rebuild on notifyDataSetChanged; returning
        // POSITION_UNCHANGED would keep stale pages without the host marker.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key object returned by instantiateItem is the page view itself, so identity
        // comparison is enough.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        MatchItem matchItem = matchItems.get(position);
        // The view is inflated with attachToRoot false and added explicitly below, since
        // PagerAdapter expects instantiateItem to add the page to the container.
        View view = LayoutInflater.from(context).inflate(R.layout.wc_cell_feed_match_item, container, false);
        WcFeedMatchItemHolder viewHolder = WcFeedMatchAdapterUtil.getItemViewHolder(view);
        WcFeedMatchAdapterUtil.setItemViewHolder(context, viewHolder, mHostId, matchItem);
        container.addView(view);
        return view;
    }
}
