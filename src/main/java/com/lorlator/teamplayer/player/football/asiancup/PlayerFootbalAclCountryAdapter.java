/*
 * Maps each item of the national-team list to its holder bean. getItemViewHolderTag appends
 * sortNum to "football_player/country", and transform switches on that tag to copy fields out of
 * the matching parser. All holders share one bundle whose "type" is 2.
 */
package com.lorlator.teamplayer.player.football.asiancup;

import android.content.Context;
import android.os.Bundle;

import cn.com.galvevio.sports.teamplayer.viewholder.holderbean.PlayerAcDataBean;
import cn.com.galvevio.sports.teamplayer.viewholder.holderbean.PlayerAcInfoBean;

import com.base.aholder.AHolderBean;
import com.base.aholder.ARecyclerViewHolderAdapter;
import com.lorlator.http.BaseParser;
import com.lorlator.teamplayer.player.football.asiancup.request.parser.PlayerAcInfoDataParser;
import com.lorlator.teamplayer.player.football.asiancup.request.parser.PlayerAcRecentlyParser;
import com.lorlator.teamplayer.viewholder.holderbean.PlayerRecentlyMatchBean;

/**
 * The national-team (Asian Cup) tab of the football player page. sortNum 0 is the info card, 1
 * the data card (both from PlayerAcInfoDataParser) and 2 the recent matches.
 */
public class PlayerFootbalAclCountryAdapter extends ARecyclerViewHolderAdapter<BaseParser> {

    /**
     * Built and filled once in the constructor; the same instance goes to every holder regardless
     * of tag.
     */
    private final Bundle mBundle = new Bundle();

    public PlayerFootbalAclCountryAdapter(Context context) {
        super(context);
        mBundle.putInt("type", 2);
    }

    @Override
    protected Bundle setAHolderViewShowBundle(String tag) {
        return mBundle;
    }

    @Override
    public String getItemViewHolderTag(BaseParser object) {
        // sortNum 1 gives "football_player/country1". A sortNum outside 0 to 2 leads to a null
        // bean in transform.
        return "football_player/country" + object.sortNum;
    }

    @Override
    public AHolderBean transform(String tag, BaseParser object) {
        AHolderBean bean = null;
        if ("football_player/country0".equals(tag)) {
            // The cast throws ClassCastException if the item at this sortNum is a different parser
            // class.
            PlayerAcInfoDataParser parser = (PlayerAcInfoDataParser) object;
            PlayerAcInfoBean infoBean = new PlayerAcInfoBean();
            infoBean.position = parser.getPosition();
            infoBean.order = parser.getOrder();
            bean = infoBean;
        } else if ("football_player/country1".equals(tag)) {
            // The data card reads appearances, goals and assists from the same parser class that
            // the info card reads position and order from.
            PlayerAcInfoDataParser parser = (PlayerAcInfoDataParser) object;
            PlayerAcDataBean dataBean = new PlayerAcDataBean();
            dataBean.appearance = parser.getAppearance();
            dataBean.goal = parser.getGoal();
            dataBean.assists = parser.getAssists();
            bean = dataBean;
        } else if ("football_player/country2".equals(tag)) {
            PlayerAcRecentlyParser parser = (PlayerAcRecentlyParser) object;
            PlayerRecentlyMatchBean recentlyBean = new PlayerRecentlyMatchBean();
            // transformAcList converts the Asian Cup match items into rows, and no streak fields
            // are set on this card.
            recentlyBean.mPlayerRecentlyList = recentlyBean.transformAcList(parser.mMatchItemList);
            bean = recentlyBean;
        }
        return bean;
    }
}
