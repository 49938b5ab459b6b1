/*
 * Turns the parsed rows of a player's national-team data into holder beans for a recycler list.
 * Each row's tag is built from its sortNum, and the shared FooballViewHolderConfig maps that tag
 * to a view holder. transform copies the parser's fields into the bean that holder shows, and
 * every holder receives the same bundle carrying key_type 2.
 */
package cn.com.galvevio.sports.teamplayer.player.football;

import android.content.Context;
import android.os.Bundle;

import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.teamplayer.player.football.asiancup.request.parser.PlayerAcInfoDataParser;
import cn.com.galvevio.sports.teamplayer.player.football.asiancup.request.parser.PlayerAcRecentlyParser;
import cn.com.galvevio.sports.teamplayer.viewholder.FooballViewHolderConfig;
import cn.com.galvevio.sports.teamplayer.viewholder.holderbean.PlayerAcDataBean;
import cn.com.galvevio.sports.teamplayer.viewholder.holderbean.PlayerAcInfoBean;
import cn.com.galvevio.sports.teamplayer.viewholder.holderbean.PlayerRecentlyMatchBean;

import com.base.adapter.BaseRecyclerHolderAdapter;
import com.base.adapter.ViewHolderConfig;
import com.base.bean.BaseViewHolderBean;

public class PlayerFootbalAclCountryAdapter extends BaseRecyclerHolderAdapter<BaseParser> {

    public PlayerFootbalAclCountryAdapter(Context context) {
        super(context);
        // Field initializers run as soon as super(context) returns, so mBundle already exists here
        // even though it is declared further down.
        mBundle.putInt("key_type", 2);
    }

    @Override
    public ViewHolderConfig getViewHolderConfig() {
        return new FooballViewHolderConfig();
    }

    private final Bundle mBundle = new Bundle();

    @Override
    protected Bundle getViewHolderShowBundle(String tag) {
        // mBundle is final and set at construction, so every tag gets this one shared bundle and
        // the superclass branch is not reached.
        return (mBundle != null) ? mBundle : super.getViewHolderShowBundle(tag);
    }

    @Override
    public String getItemViewHolderTag(BaseParser data) {
        // No slash follows "country", so a row with sortNum 3 gets the tag
        // "football_player/country3".
        return "football_player/country" + data.sortNum;
    }

    @Override
    public BaseViewHolderBean transform(String type, BaseParser parser) {
        // Each branch casts the parser to the class its type implies, so a row whose type and
        // parser class disagree throws a ClassCastException. A type that matches none of the three
        // constants yields null.
        if (FooballViewHolderConfig.FOOTBALL_PLAYER_OF_DATA_COUNTRY_INFO.equals(type)){
            PlayerAcInfoDataParser playerAcInfoDataParser = (PlayerAcInfoDataParser) parser;
            PlayerAcInfoBean bean = new PlayerAcInfoBean();
            bean.position = playerAcInfoDataParser.getPosition();
            bean.order = playerAcInfoDataParser.getOrder();
            return  bean;
        }else if (FooballViewHolderConfig.FOOTBALL_PLAYER_OF_DATA_COUNTRY_DATA.equals(type)){
            PlayerAcInfoDataParser playerAcInfoDataParser = (PlayerAcInfoDataParser) parser;
            PlayerAcDataBean acDataBean = new PlayerAcDataBean();
            acDataBean.appearance = playerAcInfoDataParser.getAppearance();
            acDataBean.goal = playerAcInfoDataParser.getGoal();
            acDataBean.assists = playerAcInfoDataParser.getAssists();
            return acDataBean;
        }else if (FooballViewHolderConfig.FOOTBALL_PLAYER_OF_DATA_COUNTRY_RECENTLY.equals(type)){
            PlayerRecentlyMatchBean matchBean = new PlayerRecentlyMatchBean();
            PlayerAcRecentlyParser playerAcRecentlyParser = (PlayerAcRecentlyParser) parser;
            matchBean.mPlayerRecentlyList = matchBean.transformAcList(playerAcRecentlyParser.mMatchItemList);
            return matchBean;
        }
        return null;
    }

}
