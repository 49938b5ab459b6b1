/*
 * Adapts followed teams for the my-attention list by copying each TeamItem's id, name, logo, host
 * flag, discipline and league type into an AttentionHolderBean.
 */
package cn.com.galvevio.sports.personal.teamattention.main;

import android.content.Context;

import com.base.aholder.AHolderBean;
import com.base.aholder.ARecyclerViewHolderAdapter;
import com.lorlator.bean.TeamItem;

public class AttentionListAdapter extends ARecyclerViewHolderAdapter<TeamItem> {

    public AttentionListAdapter(Context context) {
        super(context);
    }

    @Override
    public AHolderBean transform(String tag, TeamItem data) {
        AttentionHolderBean holderBean = new AttentionHolderBean();
        holderBean.setId(data.getId());
        holderBean.setName(data.getName());
        holderBean.setLogo(data.getLogo());
        holderBean.setHost(data.getHost());
        holderBean.setDiscipline(data.getDiscipline());
        holderBean.setLeagueType(data.getLeague_type());
        return holderBean;
    }

    /**
     * Every item uses the tag that TeamAttentionItemHolder is registered under, so all rows share
     * that layout.
     */
    @Override
    public String getItemViewHolderTag(TeamItem data) {
        return "TeamAttention_0";
    }
}
