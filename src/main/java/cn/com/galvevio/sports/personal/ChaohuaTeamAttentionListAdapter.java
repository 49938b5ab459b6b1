/*
 * Adapts TeamInfo entries for the followed-teams list. Every item gets the same view holder tag.
 * transform copies slId, nameCn, logoBig, discipline and leagueType into a new
 * AttentionHolderBean.
 */
package cn.com.galvevio.sports.personal;

import android.content.Context;

import cn.com.galvevio.sports.personal.teamattention.main.AttentionHolderBean;

import com.base.aholder.AHolderBean;
import com.base.aholder.ARecyclerViewHolderAdapter;

/**
 * 该类描述：个人中心我的关注（球队部分）列表的适配器
 */
public class ChaohuaTeamAttentionListAdapter extends ARecyclerViewHolderAdapter<ChaohuaUserHomeAndAttentionTeamParser.TeamInfo> {

    public ChaohuaTeamAttentionListAdapter(Context context) {
        super(context);
    }
    @Override
    public String getItemViewHolderTag(ChaohuaUserHomeAndAttentionTeamParser.TeamInfo data) {
        // The tag is the same for every item, so the list uses a single view holder type.
        return "ChaoHua_0";
    }

    @Override
    public AHolderBean transform(String tag, ChaohuaUserHomeAndAttentionTeamParser.TeamInfo data) {
        // The tag argument is not used; a new bean is built on each call.
        AttentionHolderBean bean = new AttentionHolderBean();
        bean.setId(data.slId);
        bean.setName(data.nameCn);
        bean.setLogo(data.logoBig);
        bean.setDiscipline(data.discipline);
        bean.setLeagueType(data.leagueType);
        return bean;
    }
}
