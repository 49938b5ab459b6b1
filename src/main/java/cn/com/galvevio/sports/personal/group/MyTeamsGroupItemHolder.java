/*
 * Group row for the user's teams, backed by MyTeamsAdapter and using no item decoration. Its "see
 * more" link opens the followed-teams page, asking for login first when needed. refreshData reads
 * the followed teams from the attention table and the suggested teams from the loaded config, then
 * redraws the list. The followed list is set first so the suggestions can be filtered against it.
 */
package cn.com.galvevio.sports.personal.group;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.galvevio.sports.config.ConfigInfo;
import cn.com.galvevio.sports.config.ConfigModel;
import cn.com.galvevio.sports.login.AccountUtils;
import cn.com.galvevio.sports.login.weibo.LoginListener;

import com.base.util.DensityUtil;
import com.lorlator.bean.TeamItem;
import com.lorlator.db.TeamAttentionsTable;
import com.lorlator.util.JumpUtil;

import java.util.List;

public class MyTeamsGroupItemHolder extends BasePersonalGroupHolder {

    public MyTeamsGroupItemHolder(View itemView) {
        super(itemView);
        titleView.setText("我的球队");
        seeMoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AccountUtils.isLogin()) {
                    AccountUtils.login(v.getContext(), new LoginListener() {
                        @Override
                        public void onComplete() {
                            JumpUtil.jumpToMyAttention(context);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                } else {
                    JumpUtil.jumpToMyAttention(context);
                }
            }
        });

        // Fixes the nested list height at 86 dp, converted to pixels.
        recyclerView.getLayoutParams().height = DensityUtil.dip2px(itemView.getContext(), 86.0F);
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        // Uses the base context field, which is set before the base constructor calls this method.
        return new MyTeamsAdapter(context);
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        return null;
    }

    @Override
    public void refreshData() {
        List<TeamItem> attentionTeams
                = TeamAttentionsTable.getInstance().getAttentionTeams();
        ((MyTeamsAdapter)adapter).setAttentionTeams(attentionTeams);

        // With no config loaded, the adapter keeps its earlier suggestions, just as it does when
        // setSuggestedTeams gets null.
        ConfigInfo configInfo = ConfigModel.getInstance().getConfigInfo();
        if (configInfo != null) {
            List<TeamItem> suggestedTeams = configInfo.suggestionTeamList;
            ((MyTeamsAdapter)adapter).setSuggestedTeams(suggestedTeams);
        }

        // Runs even when only the followed list changed, so the capped count and every binding are
        // rebuilt from both lists.
        adapter.notifyDataSetChanged();

    }
}
