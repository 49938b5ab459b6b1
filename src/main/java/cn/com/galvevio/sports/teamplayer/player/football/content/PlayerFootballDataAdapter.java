/*
 * Recycler adapter for a football player's data page that routes each BaseParser to a holder by
 * its sortNum. Each item's tag is "football_player/" plus sortNum, and transform turns the item
 * into the holder bean for that tag. Every holder is given the same Bundle, which carries the
 * player position and the data type.
 */
package cn.com.galvevio.sports.teamplayer.player.football.content;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.teamplayer.player.parser.FBPlayerLatestParser;
import cn.com.galvevio.sports.teamplayer.player.parser.FBPlayerStatusPareser;
import cn.com.galvevio.sports.teamplayer.viewholder.holderbean.PlayerRecentlyMatchBean;
import cn.com.galvevio.sports.teamplayer.viewholder.holderbean.PlayerScoreBean;

import com.base.aholder.AHolderBean;
import com.base.aholder.ARecyclerViewHolder;
import com.base.aholder.ARecyclerViewHolderAdapter;

public class PlayerFootballDataAdapter extends ARecyclerViewHolderAdapter<BaseParser> {
    public Bundle mBundle = new Bundle();

    public PlayerFootballDataAdapter(Context context, int position, int type) {
        super(context);
        // Both values reach every holder through setAHolderViewShowBundle.
        mBundle.putInt("extra_player_pos", position);
        mBundle.putInt("type", type);
    }

    @Override
    protected Bundle setAHolderViewShowBundle(String tag) {
        // Falls back to the base bundle only if the public mBundle has been set to null.
        if (mBundle != null) {
            return mBundle;
        }
        return super.setAHolderViewShowBundle(tag);
    }

    @Override
    public String getItemViewHolderTag(BaseParser data) {
        return "football_player/" + data.sortNum;
    }

    @Override
    public void onViewAttachedToWindow(@NonNull ARecyclerViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (holder != null) {
            // Holders are marked non-recyclable once attached, so each bound view is kept rather
            // than reused.
            holder.setIsRecyclable(false);
        }
    }

    @Override
    public AHolderBean transform(String tag, BaseParser obj) {
        AHolderBean bean = null;
        if ("football_player/0".equals(tag)) {
            bean = new PlayerRecentlyMatchBean();
            FBPlayerLatestParser parser = (FBPlayerLatestParser) obj;
            FBPlayerLatestParser.RecordBean2 record = parser.record;
            // With no record the counts fall back to zero; otherwise loseWinNum is the win count
            // and loseWin joins the draw and loss counts into one label.
            if (record != null) {
                ((PlayerRecentlyMatchBean) bean).loseWinNum = record.win;
                ((PlayerRecentlyMatchBean) bean).loseWin = "胜" + record.draw + "平" + record.lose + "负";
            } else {
                ((PlayerRecentlyMatchBean) bean).loseWinNum = "0";
                ((PlayerRecentlyMatchBean) bean).loseWin = "胜0平0负";
            }

            ((PlayerRecentlyMatchBean) bean).mPlayerRecentlyList = ((PlayerRecentlyMatchBean) bean).transformList(parser.matchs);
        } else if ("football_player/1".equals(tag)) {
            // Tags 1 and 3 get a new BaseParser, and nothing from obj is carried over.
            bean = new BaseParser();
        } else if ("football_player/2".equals(tag)) {
            bean = new PlayerScoreBean();
            ((PlayerScoreBean) bean).transformList((FBPlayerStatusPareser.SeasonsBean) obj);
        } else if ("football_player/3".equals(tag)) {
            bean = new BaseParser();
        }
        return bean;
    }


}
