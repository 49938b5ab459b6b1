/*
 * Recycler row for one team in an attention list, registered under the "ChaoHua_0" tag.
 * onCreateView inflates the row layout and onViewCreated caches its views. show then binds an
 * AttentionHolderBean each time the row is displayed, so the cached views must exist before show
 * runs. The follow button's click goes to AttentionClickListener, which is given this holder.
 * attentionTeam sends the follow request and swaps the follow button for the followed label when
 * the request succeeds.
 */
package cn.com.galvevio.sports.personal;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.personal.teamattention.main.AttentionHolderBean;
import cn.com.galvevio.sports.utils.AppNavigator;

import com.lorrorio.annotation.AHolder;
import com.base.aholder.AHolderView;
import com.base.util.DensityUtil;
import com.base.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.lorlator.attention.TeamAttentionRequestHelper;
import com.lorlator.bean.TeamItem;
import com.lorlator.db.TeamAttentionsTable;
import com.lorlator.imp.OnClickEffectiveListener;
import com.lorlator.toast.SportsToast;

@AHolder(tag = "ChaoHua_0")
public class ChaohuaUserTeamAttentionItemHolder extends AHolderView<AttentionHolderBean> {

    private ImageView teamLogoView;
    private TextView teamNameView;
    private TextView hasAttentionView;
    TextView toAttentionView;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        return inflater.inflate(R.layout.cell_team_attention, viewGroup, false);
    }

    @Override
    protected void onViewCreated(View rootView) {
        teamLogoView = rootView.findViewById(R.id.iv_team_logo);
        teamNameView = rootView.findViewById(R.id.tv_team_name);
        hasAttentionView = rootView.findViewById(R.id.tv_has_attention);
        toAttentionView = rootView.findViewById(R.id.tv_to_attention);
    }

    @Override
    public void show(final Context context, View rootView, final AttentionHolderBean bean, int i, Bundle bundle) throws Exception {
        // Tapping anywhere on the row opens the team detail screen, using a TeamItem filled from
        // the bean's id, logo, league type, name and discipline.
        rootView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View view) {
                TeamItem teamItem = new TeamItem();
                teamItem.setId(bean.getId());
                teamItem.setLogo(bean.getLogo());
                teamItem.setLeague_type(bean.getLeagueType());
                teamItem.setName(bean.getName());
                teamItem.setDiscipline(bean.getDiscipline());
                AppNavigator.openTeamDetail(context, teamItem);
            }
        });
        toAttentionView.setOnClickListener(new AttentionClickListener(this, context, bean));
        Glide.with(context).load(bean.getLogo()).error(R.drawable.shape_circle_bg_gray).into(teamLogoView);
        teamNameView.setText(bean.getName());
        // The name may use the screen width minus 209dp. For example, on a 1080px-wide screen
        // where 209dp converts to 627px, the name is capped at 453px.
        int teamNameMaxWidth = ScreenUtils.getScreenWidth(context) - DensityUtil.dip2px(context, 209);
        teamNameView.setMaxWidth(teamNameMaxWidth);
        // The local attention table decides the state, not the bean. Each bind leaves exactly one
        // of the followed label and the follow button visible.
        if (TeamAttentionsTable.getInstance().isAttentioned(bean.getId())){
            hasAttentionView.setVisibility(View.VISIBLE);
            toAttentionView.setVisibility(View.GONE);
        } else {
            hasAttentionView.setVisibility(View.GONE);
            toAttentionView.setVisibility(View.VISIBLE);
        }
    }

    final void attentionTeam(AttentionHolderBean bean) {
        TeamItem teamItem = new TeamItem();
        teamItem.setFlag(1);
        teamItem.setId(bean.getId());
        teamItem.setName(bean.getName());
        teamItem.setLogo(bean.getLogo());
        teamItem.setDiscipline(bean.getDiscipline());
        teamItem.setLeague_type(bean.getLeagueType());

        TeamAttentionRequestHelper.getInstance().sendTeamAttentionRequest(teamItem,
                new TeamAttentionRequestHelper.ResponseCallback() {
                    @Override
                    public void onResponse(int status) {
                        // The button is re-enabled whatever the result. A status of 0 means the
                        // follow succeeded and swaps the two views; any other status shows a
                        // failure toast and leaves them as they were.
                        toAttentionView.setEnabled(true);
                        if (status == 0) {
                            SportsToast.showSuccessToast("关注成功");
                            toAttentionView.setVisibility(View.GONE);
                            hasAttentionView.setVisibility(View.VISIBLE);
                        } else {
                            SportsToast.showSuccessToast("关注失败");
                        }
                    }
                });
    }
}
