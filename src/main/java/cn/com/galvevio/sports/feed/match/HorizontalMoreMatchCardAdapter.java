/*
 * Feeds the horizontal match strip. It wraps each MatchItem in a NewsFeedMatchHolderBean that
 * carries the two channel values, and picks the item holder from the item's display template.
 */
package cn.com.galvevio.sports.feed.match;

import android.content.Context;

import com.base.aholder.AHolderBean;
import com.base.aholder.ARecyclerViewHolderAdapter;
import com.lorlator.bean.MatchItem;

public class HorizontalMoreMatchCardAdapter extends ARecyclerViewHolderAdapter<MatchItem> {

    /**
     * transform copies these into each bean. The card holder sets them before handing over a new
     * list so the new beans get current values.
     */
    public String channel, simaChannel;

    public HorizontalMoreMatchCardAdapter(Context context) {
        super(context);
    }

    @Override
    public AHolderBean transform(String type, MatchItem originData) {
        NewsFeedMatchHolderBean bean = new NewsFeedMatchHolderBean();
        bean.matchItem = originData;
        bean.beyondChannel = channel;
        bean.beyondSimaChannel = simaChannel;
        return bean;
    }

    @Override
    public String getItemViewHolderTag(MatchItem bean) {
        // tpl_901 maps to the head-to-head holder and tpl_902 to the single-entity holder. Any
        // other value, including null, maps to an empty tag.
        if ("tpl_901".equals(bean.getDisplayTpl())) {
            return "HORIZONTAL_AGAINST_MATCH_ITEM";
        } else if ("tpl_902".equals(bean.getDisplayTpl())) {
            return "HORIZONTAL_NON_AGAINST_MATCH_ITEM";
        } else {
            return "";
        }
    }


}
