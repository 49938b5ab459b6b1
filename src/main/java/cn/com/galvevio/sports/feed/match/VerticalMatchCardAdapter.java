/*
 * Feeds a list of MatchItem objects into the recycler adapter base class. For each item it chooses
 * a holder tag from the item's display template and wraps the item in a NewsFeedMatchHolderBean.
 * The two channel fields are public and are set by the owning card before new data arrives.
 * transform copies them into every bean it builds.
 */
package cn.com.galvevio.sports.feed.match;

import android.content.Context;

import com.base.aholder.AHolderBean;
import com.base.aholder.ARecyclerViewHolderAdapter;
import com.lorlator.bean.MatchItem;

public class VerticalMatchCardAdapter extends ARecyclerViewHolderAdapter<MatchItem> {

    /**
     * Copied into each bean by transform; the item holders send simaChannel with their click
     * statistics event.
     */
    public String channel;
    public String simaChannel;

    public VerticalMatchCardAdapter(Context context) {
        super(context);
    }



    @Override
    public String getItemViewHolderTag(MatchItem matchItem) {
        String displayTpl = matchItem.getDisplayTpl();
        String holderTag;
        // "tpl_904" maps to the two-team holder tag and "tpl_905" to the single-title holder tag.
        // These strings match the @AHolder tags on those classes.
        if("tpl_904".equals(displayTpl)) {

            holderTag = "VERTICAL_AGAINST_MATCH_ITEM";

        }else if("tpl_905".equals(displayTpl)) {

            holderTag = "VERTICAL_NON_AGAINST_MATCH_ITEM";

        }else {
            // Any other template, including null, gets an empty tag.
            holderTag = "";
        }
        return holderTag;
    }

    @Override
    public AHolderBean transform(String tag, MatchItem matchItem) {
        // A new bean is built on each call. It holds the item and the channel values the adapter
        // had at that moment.
        NewsFeedMatchHolderBean newsFeedMatchItemHolderBean = new NewsFeedMatchHolderBean();
        newsFeedMatchItemHolderBean.matchItem = matchItem;
        newsFeedMatchItemHolderBean.beyondChannel = this.channel;
        newsFeedMatchItemHolderBean.beyondSimaChannel = this.simaChannel;
        return newsFeedMatchItemHolderBean;
    }
}
