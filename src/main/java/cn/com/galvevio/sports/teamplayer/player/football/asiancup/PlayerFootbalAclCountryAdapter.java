/*
 * Turns parser objects into holder beans for a RecyclerView, choosing the view type from each
 * parser's sortNum. A sortNum of 0 gives position and order, 1 gives appearances, goals and
 * assists, and 2 gives a recent-match list. Every holder gets the same bundle, which carries type
 * 2.
 */
package cn.com.galvevio.sports.teamplayer.player.football.asiancup;

import android.content.Context;
import android.os.Bundle;

import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.teamplayer.player.football.asiancup.request.parser.PlayerAcInfoDataParser;
import cn.com.galvevio.sports.teamplayer.player.football.asiancup.request.parser.PlayerAcRecentlyParser;
import cn.com.galvevio.sports.teamplayer.viewholder.holderbean.PlayerAcDataBean;
import cn.com.galvevio.sports.teamplayer.viewholder.holderbean.PlayerAcInfoBean;
import cn.com.galvevio.sports.teamplayer.viewholder.holderbean.PlayerRecentlyMatchBean;

import com.base.aholder.AHolderBean;
import com.base.aholder.ARecyclerViewHolderAdapter;

public class PlayerFootbalAclCountryAdapter extends ARecyclerViewHolderAdapter<BaseParser> {

    /**
     * Built once and shared by all holders, so anything put in it reaches every view.
     */
    private final Bundle mBundle = new Bundle();
    public PlayerFootbalAclCountryAdapter(Context context) {
        super(context);
        mBundle.putInt("type", 2);
    }

    @Override
    protected Bundle setAHolderViewShowBundle(String tag) {
        // Returns the shared bundle for every tag; the superclass default is reached only while
        // the field is still unset.
        if (mBundle != null) {
            return mBundle;
        }
        return super.setAHolderViewShowBundle(tag);
    }
    @Override
    public String getItemViewHolderTag(BaseParser object) {
        // sortNum 1 gives "football_player/country1", which selects the matching branch in
        // transform.
        return "football_player/country" + object.sortNum;
    }

    @Override
    public AHolderBean transform(String tag, BaseParser object) {
        AHolderBean bean = null;
        // Tags 0 and 1 both cast the object to PlayerAcInfoDataParser, so an object of another
        // type under these tags throws ClassCastException.
        if ("football_player/country0".equals(tag)) {
            PlayerAcInfoBean infoBean = new PlayerAcInfoBean();
            PlayerAcInfoDataParser parser = (PlayerAcInfoDataParser) object;
            infoBean.position = parser.getPosition();
            infoBean.order = parser.getOrder();
            bean = infoBean;
        } else if ("football_player/country1".equals(tag)) {
            PlayerAcInfoDataParser playerAcInfo = (PlayerAcInfoDataParser) object;
            PlayerAcDataBean  dataBean = new PlayerAcDataBean();
            dataBean.appearance = playerAcInfo.getAppearance();
            dataBean.goal = playerAcInfo.getGoal();
            dataBean.assists = playerAcInfo.getAssists();
            bean = dataBean;
        } else if ("football_player/country2".equals(tag)) {
            PlayerRecentlyMatchBean playerRecentlyMatchBean = new PlayerRecentlyMatchBean();
            PlayerAcRecentlyParser parser = (PlayerAcRecentlyParser) object;
            // Converts the parser's match items into the bean's list through the bean's own
            // transformAcList.
            playerRecentlyMatchBean.mPlayerRecentlyList = playerRecentlyMatchBean.transformAcList(parser.mMatchItemList);
            bean = playerRecentlyMatchBean;
        }
        // Null when the tag matches none of the three sortNum values.
        return bean;
    }
}
