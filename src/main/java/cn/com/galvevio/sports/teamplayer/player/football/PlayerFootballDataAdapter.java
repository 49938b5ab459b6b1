/*
 * Builds holder beans for a player's league data list: a recent-matches row, season score rows,
 * and title and empty rows. Every holder receives one shared bundle holding the player position
 * code and key type given to the constructor. Holders are marked non-recyclable once attached.
 */
package cn.com.galvevio.sports.teamplayer.player.football;

import android.content.Context;
import android.os.Bundle;

import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.teamplayer.player.parser.FBPlayerLatestParser;
import cn.com.galvevio.sports.teamplayer.player.parser.FBPlayerStatusPareser;
import cn.com.galvevio.sports.teamplayer.viewholder.FooballViewHolderConfig;
import cn.com.galvevio.sports.teamplayer.viewholder.holderbean.PlayerRecentlyMatchBean;
import cn.com.galvevio.sports.teamplayer.viewholder.holderbean.PlayerScoreBean;

import com.base.adapter.BaseRecyclerHolderAdapter;
import com.base.adapter.MyRecyclerHolder;
import com.base.adapter.ViewHolderConfig;
import com.base.bean.BaseViewHolderBean;

public class PlayerFootballDataAdapter extends BaseRecyclerHolderAdapter<BaseParser>{
    /**
     * Public and mutable, and if it is set to null, getViewHolderShowBundle falls back to the
     * superclass bundle.
     */
    public Bundle mBundle = new Bundle();
    public PlayerFootballDataAdapter(Context context,int playerPosition,int type) {
        super(context);
        // playerPosition is the numeric code (1, 2 or 3) that PlayerFootballDataFragment derives
        // from text. Here it is stored as an int under the same key the fragment read as a string.
        mBundle.putInt("extra_player_pos",playerPosition);
        mBundle.putInt("key_type", type);

    }

    @Override
    public ViewHolderConfig getViewHolderConfig() {
        return new FooballViewHolderConfig();
    }

    @Override
    public String getItemViewHolderTag(BaseParser data) {
        return "football_player/" + data.sortNum;
    }

    @Override
    protected Bundle getViewHolderShowBundle(String tag) {
        return (mBundle != null) ? mBundle : super.getViewHolderShowBundle(tag);
    }

    @Override
    public void onViewAttachedToWindow(MyRecyclerHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (holder != null){
            // Each holder, once shown, is kept out of RecyclerView's reuse pool, so it is not
            // rebound to another row, at the cost of creating more holders.
            holder.setIsRecyclable(false);
        }
    }

    @Override
    public BaseViewHolderBean transform(String type, BaseParser bean) {
        if (FooballViewHolderConfig.FOOTBALL_PLAYER_OF_DATA_RECENTLY.equals(type)){
            PlayerRecentlyMatchBean matchBean = new PlayerRecentlyMatchBean();
            FBPlayerLatestParser recentlyParser = (FBPlayerLatestParser) bean;
            FBPlayerLatestParser.RecordBean2 record = recentlyParser.record;
            // Without a record, the row shows zero wins and "胜0平0负". With a record, win goes to
            // loseWinNum and draw and lose fill the label, so draw 2 and lose 1 give "胜2平1负".
            if (record != null){
                matchBean.loseWinNum = record.win;
                matchBean.loseWin = "胜"+ record.draw + "平" + record.lose + "负" ;
            }else {
                matchBean.loseWinNum = "0";
                matchBean.loseWin = "胜0平0负";
            }
            matchBean.mPlayerRecentlyList = matchBean.transformList(recentlyParser.matchs);
            return  matchBean;
        }else if (FooballViewHolderConfig.FOOTBALL_PLAYER_OF_DATA__SCORE.equals(type)){
            PlayerScoreBean scoreBean = new PlayerScoreBean();
            FBPlayerStatusPareser.SeasonsBean seasonsBean = (FBPlayerStatusPareser.SeasonsBean) bean;
            scoreBean.transformList(seasonsBean);
            return scoreBean;
        }else if (FooballViewHolderConfig.FOOTBALL_PLAYER_OF_DATA_TITLE.equals(type)){
            // BaseParser is itself a holder bean, so title and empty rows each get a fresh one
            // carrying no data.
            BaseParser titleParser = new BaseParser();
            return titleParser;
        }else if (FooballViewHolderConfig.FOOTBALL_PLAYER_OF_DATA__EMPTY.equals(type)){
            return new BaseParser();
        }
        return null;
    }
}
