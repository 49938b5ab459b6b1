/*
 * Maps the parser beans of an NBA player page to view holders. Each bean's sortNum selects a
 * holder through NbaViewHolderConfig, and every holder receives the same bundle, which carries the
 * player id under "key_id".
 */
package cn.com.galvevio.sports.teamplayer.player.nba.content;

import android.content.Context;
import android.os.Bundle;

import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.teamplayer.viewholder.NbaViewHolderConfig;

import com.base.adapter.BaseRecyclerHolderAdapter;
import com.base.adapter.ViewHolderConfig;
import com.base.bean.BaseViewHolderBean;

public class NbaPlayerDataAdapter extends BaseRecyclerHolderAdapter<BaseParser> {
    /**
     * Public, so it can be replaced; the null check below then falls back to the base bundle.
     */
    public Bundle mBundle = new Bundle();
    public NbaPlayerDataAdapter(Context context, String player_Id) {
        super(context);
        mBundle.putString("key_id", player_Id);
    }

    @Override
    public ViewHolderConfig getViewHolderConfig() {
        return new NbaViewHolderConfig();
    }

    @Override
    public String getItemViewHolderTag(BaseParser sourceData) {
        // For example, sortNum 5 gives the tag "nba_player/5".
        return "nba_player/" + sourceData.sortNum;
    }

    @Override
    protected Bundle getViewHolderShowBundle(String className) {
        return mBundle != null ? mBundle : super.getViewHolderShowBundle(className);
    }

    @Override
    public BaseViewHolderBean transform(String className, BaseParser bean) {
        if (NbaViewHolderConfig.PLAYER_OF_MATCH.equals(className)) {
            // Both branches return the parser itself as the view holder bean, so parsers are shown
            // without conversion.
            return bean;
        }
        return bean;
    }
}
