/*
 * Recycler adapter for the football player data page. Each BaseParser item is routed to a view tag
 * built from its sort number, and transform turns the item into the holder bean that view expects.
 * One Bundle carrying the position code and type is handed to the holder views.
 */
package com.lorlator.teamplayer.player.football.content;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.base.aholder.AHolderBean;
import com.base.aholder.ARecyclerViewHolder;
import com.base.aholder.ARecyclerViewHolderAdapter;
import com.lorlator.http.BaseParser;
import com.lorlator.teamplayer.player.parser.FBPlayerLatestParser;
import com.lorlator.teamplayer.player.parser.FBPlayerStatusPareser;
import com.lorlator.teamplayer.viewholder.holderbean.PlayerRecentlyMatchBean;
import com.lorlator.teamplayer.viewholder.holderbean.PlayerScoreBean;

import java.util.List;

public class PlayerFootballDataAdapter extends ARecyclerViewHolderAdapter<BaseParser> {
    public Bundle mBundle = new Bundle();

    public PlayerFootballDataAdapter(Context context, int position, int type) {
        super(context);
        // Stored as an int; the fragment derives this code from the position text.
        mBundle.putInt("extra_player_pos", position);
        mBundle.putInt("type", type);

    }

    @Override
    protected Bundle setAHolderViewShowBundle(String viewTag) {
        if (mBundle != null)
            return mBundle;

        return super.setAHolderViewShowBundle(viewTag);
    }

    @Override
    public String getItemViewHolderTag(BaseParser item) {
        // For example, an item with sortNum 2 maps to "football_player/2".
        return "football_player/" + item.sortNum;
    }

    @Override
    public AHolderBean transform(String viewTag, BaseParser item) {
        AHolderBean holderBean = null;
        // Tag 0 requires the item to be an FBPlayerLatestParser. With record draw "1", lose "0"
        // and win "0", loseWinNum is "0" and loseWin is "胜1平0负"; without a record both fall back
        // to zeros.
        if ("football_player/0".equals(viewTag)) {
            holderBean = new PlayerRecentlyMatchBean();
            FBPlayerLatestParser latestParser= (FBPlayerLatestParser) item;
            FBPlayerLatestParser.RecordBean bean = latestParser.record;
            if (bean != null) {
                ((PlayerRecentlyMatchBean) holderBean).loseWinNum = bean.win;
                ((PlayerRecentlyMatchBean) holderBean).loseWin ="胜" + bean.draw + "平" + bean.lose + "负";
            } else {
                ((PlayerRecentlyMatchBean) holderBean).loseWinNum = "0";
                ((PlayerRecentlyMatchBean) holderBean).loseWin ="胜0平0负";
            }
            List<FBPlayerLatestParser.MatchsBean> matchsBeanList = latestParser.matchs;
            ((PlayerRecentlyMatchBean)holderBean).mPlayerRecentlyList = ((PlayerRecentlyMatchBean)holderBean).transformList(matchsBeanList);
        }
        else if ("football_player/1".equals(viewTag)) {
            // Tags 1 and 3 carry no data, so a bare BaseParser serves as the bean; any other tag
            // returns null.
            holderBean = new BaseParser();
        }
        else if ("football_player/2".equals(viewTag)){
            holderBean = new PlayerScoreBean();
            // Tag 2 requires the item itself to be a season entry, which works because SeasonsBean
            // extends BaseParser.
            FBPlayerStatusPareser.SeasonsBean seasonsBean = (FBPlayerStatusPareser.SeasonsBean) item;

            ((PlayerScoreBean)holderBean).transformList(seasonsBean);
        }else if ("football_player/3".equals(viewTag)){
            holderBean = new BaseParser();
        }
        return holderBean;
    }

    @Override
    public void onViewAttachedToWindow(@NonNull ARecyclerViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // 禁用 ViewHolder 回收
        if (holder != null) {
            // Once attached, a holder stays out of the recycle pool and keeps the view it was
            // bound with.
            holder.setIsRecyclable(false);
        }


    }
}
