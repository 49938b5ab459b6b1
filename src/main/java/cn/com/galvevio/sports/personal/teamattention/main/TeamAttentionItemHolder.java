/*
 * Renders one followed-team row with logo, name and a followed button. Tapping the row opens team
 * detail built from the bound bean and logs a click event. Tapping the button asks for
 * confirmation in a dialog; on confirm it sends an unfollow request for the bean's id and logs the
 * follow event on success. The button stays disabled from the tap until the dialog or the request
 * finishes.
 */
package cn.com.galvevio.sports.personal.teamattention.main;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.stat.SimaManager;
import cn.com.galvevio.sports.utils.AppNavigator;

import com.lorrorio.annotation.AHolder;
import com.base.aholder.AHolderView;
import com.bumptech.glide.Glide;
import com.lorlator.attention.TeamAttentionRequestHelper;
import com.lorlator.attention.TeamAttentionSimaUtil;
import com.lorlator.bean.TeamItem;
import com.lorlator.imp.OnClickEffectiveListener;
import com.lorlator.util.SportsDialog;

/**
 * The tag is the one AttentionListAdapter returns for every item.
 */
@AHolder(tag = "TeamAttention_0")
public class TeamAttentionItemHolder extends AHolderView<AttentionHolderBean> {

    private ImageView teamLogoView;
    private TextView teamNameView;
    private TextView hasAttentionView;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.team_attention_item, container, false);
    }

    /**
     * Caches the row views once so show only binds data.
     */
    @Override
    protected void onViewCreated(View itemView) {
        teamLogoView = (ImageView) itemView.findViewById(R.id.iv_team_logo);
        teamNameView = (TextView) itemView.findViewById(R.id.tv_team_name);
        hasAttentionView = (TextView) itemView.findViewById(R.id.tv_has_attention);
    }

    /**
     * Replaces both click listeners on every bind, so the captured bean always matches the row's
     * current data after recycling.
     */
    @Override
    public void show(final Context context, View itemView, final AttentionHolderBean bean, int position, Bundle bundle) throws Exception {
        itemView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // Carries id, logo, league type, name and discipline; the host flag is not copied.
                TeamItem teamItem = new TeamItem();
                teamItem.setId(bean.getId());
                teamItem.setLogo(bean.getLogo());
                teamItem.setLeague_type(bean.getLeagueType());
                teamItem.setName(bean.getName());
                teamItem.setDiscipline(bean.getDiscipline());
                AppNavigator.openTeamDetail(context,teamItem);
                SimaManager.getInstance().sendEventWithAttribute("CL_uc_teamattention_team", "custom", "click", "", "", "sinasports", "", "");
            }
        });
        hasAttentionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled so a second tap cannot stack dialogs. Each way the dialog can end
                // enables it again: the confirm response, the cancel button or a cancel dismissal.
                hasAttentionView.setEnabled(false);
                SportsDialog.Builder builder = new SportsDialog.Builder(context, 2);
                builder.setTitle("您确定\n不再关注" + bean.getName() + "了吗？");
                builder.setDoubleConfirm(R.string.sssdk_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        TeamAttentionRequestHelper.getInstance()
                                .cancelTeamAttentionRequest(bean.getId(), new TeamAttentionRequestHelper.ResponseCallback() {
                                    @Override
                                    public void onResponse(int code) {
                                        // Enabled again whatever the response code, so a failed
                                        // unfollow can be retried.
                                        hasAttentionView.setEnabled(true);
                                        if (code == 0) {
                                            // Logging only; the row itself is not removed here.
                                            SimaManager.getInstance().sendEventWithAttrs("CL_followteam", "system", "click", "usercenter", "usercenter", "sinasports",
                                                    TeamAttentionSimaUtil.buildAttentionTeamAttributes());
                                        }
                                    }
                                });
                    }
                });
                builder.setDoubleCancel(R.string.sssdk_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        hasAttentionView.setEnabled(true);
                    }
                });
                builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        hasAttentionView.setEnabled(true);
                    }
                });
                builder.createDialog().show();
            }
        });

        // Falls back to the gray circle when the logo fails to load.
        Glide.with(context).load(bean.getLogo())
                .error(R.drawable.shape_circle_bg_gray)
                .into(teamLogoView);
        teamNameView.setText(bean.getName());
    }
}
