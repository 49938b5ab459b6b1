/*
 * Adapts feed items for the horizontal match strip. Each item's match type becomes its holder tag,
 * and transform converts the item into the bean type that the holder registered under that tag
 * expects. The seven common fields are copied the same way for both card kinds; only the extra
 * fields differ.
 */
package cn.com.galvevio.sports.feed.match2nd;

import android.content.Context;

import com.base.aholder.AHolderBean;
import com.base.aholder.ARecyclerViewHolderAdapter;
import com.lorlator.trends.bean.Match2ndItemBean;

public class Match2ndRecycleAdapter extends ARecyclerViewHolderAdapter<Match2ndItemBean> {

    Match2ndRecycleAdapter(Context context) {
        super(context);
    }

    /**
     * The match type string is used unchanged as the tag; transform below recognises only
     * "Match_Card_1" and "Match_Card_2".
     */
    @Override
    public String getItemViewHolderTag(Match2ndItemBean bean) {
        return bean.match_type;
    }

    @Override
    public AHolderBean transform(String tag, Match2ndItemBean bean) {
        // Any tag other than the two recognised ones leaves this null, so transform returns null
        // for it.
        AHolderBean innerAHolderBean = null;
        if ("Match_Card_2".equals(tag)) {//对阵比赛
            Match2ndAgainstMatchHolder.Match2ndAgainstMatchBean match2ndAgainstMatchBean = new Match2ndAgainstMatchHolder.Match2ndAgainstMatchBean();
            innerAHolderBean = match2ndAgainstMatchBean;

            match2ndAgainstMatchBean.live_type = bean.live_type;
            match2ndAgainstMatchBean.livecast_h5_url = bean.livecast_h5_url;
            match2ndAgainstMatchBean.livecast_id = bean.livecast_id;
            match2ndAgainstMatchBean.open_type = bean.open_type;
            match2ndAgainstMatchBean.status = bean.status;
            match2ndAgainstMatchBean.timestamp = bean.timestamp;
            match2ndAgainstMatchBean.title = bean.title;

            // Team names and scores are copied as they are; the holder turns empty scores into
            // blank text later.
            match2ndAgainstMatchBean.team1 = bean.team1;
            match2ndAgainstMatchBean.team2 = bean.team2;
            match2ndAgainstMatchBean.score1 = bean.score1;
            match2ndAgainstMatchBean.score2 = bean.score2;
        } else if ("Match_Card_1".equals(tag)) { // 非对阵比赛
            Match2ndNonAgainstMatchHolder.Match2ndNonAgainstMatchBean match2ndNonAgainstMatchBean = new Match2ndNonAgainstMatchHolder.Match2ndNonAgainstMatchBean();
            innerAHolderBean = match2ndNonAgainstMatchBean;

            match2ndNonAgainstMatchBean.live_type = bean.live_type;
            match2ndNonAgainstMatchBean.livecast_h5_url = bean.livecast_h5_url;
            match2ndNonAgainstMatchBean.livecast_id = bean.livecast_id;
            match2ndNonAgainstMatchBean.open_type = bean.open_type;
            match2ndNonAgainstMatchBean.status = bean.status;
            match2ndNonAgainstMatchBean.timestamp = bean.timestamp;
            match2ndNonAgainstMatchBean.title = bean.title;

            // The non-against card gets the item's text instead of teams and scores, matching the
            // single text view in its holder.
            match2ndNonAgainstMatchBean.text = bean.text;
        }
        return innerAHolderBean;
    }
}
