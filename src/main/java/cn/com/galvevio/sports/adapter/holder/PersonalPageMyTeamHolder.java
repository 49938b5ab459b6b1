/*
 * Renders the personal page's my-team entrance: an optional entrance icon, plus either a setup
 * prompt or up to three followed-team logos with an overflow count. show() draws the first state
 * from the bound bean and the login flag. Later changes redraw the same views: EventBus login and
 * logout events, and team follow changes from TeamAttentionNotifyHelper, go through
 * showLoggedInStatus() or the prompt toggle. Both subscriptions exist only between
 * onViewAttachedToWindow and onViewDetachedFromWindow, so redraws arrive only while the view is
 * attached. The other methods read the view fields that onViewCreated fills, and the guarded ones
 * return early while mRootView is still null.
 */
package cn.com.galvevio.sports.adapter.holder;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.data.LoginEvent;
import cn.com.galvevio.sports.data.LogoutEvent;
import cn.com.galvevio.sports.login.AccountUtils;
import cn.com.galvevio.sports.parser.PersonalPageInfoParser;
import cn.com.galvevio.sports.stat.SimaManager;

import com.lorrorio.annotation.AHolder;
import com.selvolia.ARouter;
import com.base.aholder.AHolderView;
import com.bumptech.glide.Glide;
import com.lorlator.OnAttentionChangeListener;
import com.lorlator.attention.TeamAttentionNotifyHelper;
import com.lorlator.bean.TeamItem;
import com.lorlator.db.TeamAttentionsTable;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @description: 我的球队
 */
@AHolder(tag = "PERSONAL_PAGE_MY_TEAM")
public class PersonalPageMyTeamHolder extends AHolderView<PersonalPageMyTeamHolderBean> {
    /**
     * Doubles as a liveness marker: show(), showLoggedInStatus() and the event handlers check it
     * and its context before touching any view.
     */
    private View mRootView;
    /**
     * Container for the three logo slots and the count; hidden whenever the setup prompt is shown,
     * so only one of the two is ever visible.
     */
    private ConstraintLayout myTeamListCl;
    private ImageView leftTeamIconIv;
    private ImageView middleTeamIconIv;
    private ImageView rightTeamIconIv;
    /**
     * Shows "+N" for teams beyond the third; hidden in every other case.
     */
    private TextView teamCountTv;

    private TextView settingTipTv;

    private ImageView iconIv;

    /**
     * Kept in a final field so that removeListener gets the same instance that addListener
     * registered; only team-type changes trigger a redraw.
     */
    private final OnAttentionChangeListener onAttentionChangeListener = new OnAttentionChangeListener() {
        @Override
        public void onAttentionChange(Type type, From from) {
            if (type == Type.Team) {
                showLoggedInStatus();
            }
        }
    };

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        return inflater.inflate(R.layout.holder_personal_my_team, container, false);
    }

    @Override
    protected void onViewCreated(View view) {
        mRootView = view;
        myTeamListCl = view.findViewById(R.id.cl_my_team_list);
        leftTeamIconIv = view.findViewById(R.id.iv_team_left);
        middleTeamIconIv = view.findViewById(R.id.iv_team_middle);
        rightTeamIconIv = view.findViewById(R.id.iv_team_right);
        teamCountTv = view.findViewById(R.id.tv_team_count);
        settingTipTv = view.findViewById(R.id.tv_to_set_my_team);
        iconIv = view.findViewById(R.id.iv_entrance_icon);
    }


    /**
     * Loads the entrance icon, picks the logged-in or logged-out layout, and wires the click
     * route. It returns before any of this if the view or its Activity is gone.
     */
    @Override
    public void show(Context context, View view, final PersonalPageMyTeamHolderBean bean, int position, Bundle bundle) throws Exception {
        // isDestroyed() exists only from API 17, so older devices skip that part of the check.
        // Glide rejects loads for a destroyed Activity, which is why this runs before the icon
        // load.
        if (mRootView == null || mRootView.getContext() == null ||
                (mRootView.getContext() instanceof Activity
                        && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                        && ((Activity) mRootView.getContext()).isDestroyed())) {
            return;
        }

        // Without a picture URL the icon is not loaded, so the view keeps whatever drawable it
        // already had.
        if (bean.entranceItemBean != null && !TextUtils.isEmpty(bean.entranceItemBean.pic)) {
            Glide.with(iconIv.getContext())
                    .asBitmap()
                    .placeholder(R.drawable.personal_quick_entrance_icon)
                    .load(bean.entranceItemBean.pic)
                    .into(iconIv);

        }

        // When logged out, the followed-team table is never read; the prompt is shown directly.
        if (AccountUtils.isLogin()) {
            showLoggedInStatus();
        } else {
            settingTipTv.setVisibility(View.VISIBLE);
            myTeamListCl.setVisibility(View.GONE);
        }

        // 跳转
        if (bean.entranceItemBean != null && !TextUtils.isEmpty(bean.entranceItemBean.schema)) {
            // No listener is set when the schema is empty, so the row then does nothing on tap.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.jump(v.getContext(), bean.entranceItemBean.schema + "?title=" + bean.entranceItemBean.title);
                    PersonalPageInfoParser.PersonalEntranceItemSimaBean sima = bean.entranceItemBean.sima;
                    if (sima != null) {
                        if (!TextUtils.isEmpty(sima.eventKey)) {
                            SimaManager.getInstance().sendEvent(sima.eventKey, sima.eventType, "", "", "", sima.channel);
                        }
                    }
                }
            });
        }
    }

    /**
     * Pairs with onViewDetachedFromWindow; each attach registers once, and each detach removes the
     * same registrations.
     */
    @Override
    protected void onViewAttachedToWindow(View view) {
        super.onViewAttachedToWindow(view);
        EventBus.getDefault().register(this);
        TeamAttentionNotifyHelper.addListener(onAttentionChangeListener);
    }

    @Override
    protected void onViewDetachedFromWindow(View view) {
        super.onViewDetachedFromWindow(view);
        EventBus.getDefault().unregister(this);
        TeamAttentionNotifyHelper.removeListener(onAttentionChangeListener);
    }

    /**
     * Delivered on the main thread, so it can change views directly. It redraws from the team
     * table as soon as login completes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogin(LoginEvent event) {
        if (mRootView != null && mRootView.getContext() != null) {
            showLoggedInStatus();
        }
    }

    /**
     * Matches the logged-out branch of show(): prompt visible, team list hidden.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogout(LogoutEvent event) {
        if (mRootView != null && mRootView.getContext() != null) {
            settingTipTv.setVisibility(View.VISIBLE);
            myTeamListCl.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the team area from the current followed-team list. It is called from show(), the
     * login event and team follow changes, so it must work after any earlier state.
     */
    private void showLoggedInStatus() {
        if (mRootView == null || mRootView.getContext() == null ||
                (mRootView.getContext() instanceof Activity
                        && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                        && ((Activity) mRootView.getContext()).isDestroyed())) {
            return;
        }

        // Read fresh on every call; list order decides which logo lands in which slot.
        List<TeamItem> teams = TeamAttentionsTable.getInstance().getAttentionTeams();

        // 没有设置球队，显示暂无
        // 登陆设置球队
        if (teams != null && teams.size() > 0) {
            // Resets every slot to visible and the count to hidden before the size branches.
            // Without this reset, a redraw after the list grows would keep slots hidden by an
            // earlier, shorter list.
            settingTipTv.setVisibility(View.GONE);
            myTeamListCl.setVisibility(View.VISIBLE);
            teamCountTv.setVisibility(View.GONE);
            leftTeamIconIv.setVisibility(View.VISIBLE);
            middleTeamIconIv.setVisibility(View.VISIBLE);
            rightTeamIconIv.setVisibility(View.VISIBLE);

            // Slots fill from the right: one team uses only the right slot, and two teams use
            // middle and right.
            if (teams.size() == 1) {
                leftTeamIconIv.setVisibility(View.GONE);
                middleTeamIconIv.setVisibility(View.GONE);

                TeamItem info = teams.get(0);
                Glide.with(rightTeamIconIv.getContext())
                        .asBitmap()
                        .load(info.getLogo())
                        .error(R.drawable.bg_personal_my_team_item)
                        .into(rightTeamIconIv);

            } else if (teams.size() == 2) {
                leftTeamIconIv.setVisibility(View.GONE);

                TeamItem info0 = teams.get(0);
                Glide.with(middleTeamIconIv.getContext())
                        .asBitmap()
                        .load(info0.getLogo())
                        .error(R.drawable.bg_personal_my_team_item)
                        .into(middleTeamIconIv);

                TeamItem info1 = teams.get(1);
                Glide.with(rightTeamIconIv.getContext())
                        .asBitmap()
                        .load(info1.getLogo())
                        .error(R.drawable.bg_personal_my_team_item)
                        .into(rightTeamIconIv);
            } else {
                // Three or more teams put the first three in left, middle and right order; later
                // entries only add to the count.
                TeamItem info0 = teams.get(0);
                Glide.with(leftTeamIconIv.getContext())
                        .asBitmap()
                        .load(info0.getLogo())
                        .error(R.drawable.bg_personal_my_team_item)
                        .into(leftTeamIconIv);

                TeamItem info1 = teams.get(1);
                Glide.with(middleTeamIconIv.getContext())
                        .asBitmap()
                        .load(info1.getLogo())
                        .error(R.drawable.bg_personal_my_team_item)
                        .into(middleTeamIconIv);

                TeamItem info2 = teams.get(2);
                Glide.with(rightTeamIconIv.getContext())
                        .asBitmap()
                        .load(info2.getLogo())
                        .error(R.drawable.bg_personal_my_team_item)
                        .into(rightTeamIconIv);

                // For example, 5 teams gives "+" + (5 − 3) = "+2". Exactly 3 teams leaves the
                // count hidden from the reset above.
                if (teams.size() > 3) {
                    teamCountTv.setVisibility(View.VISIBLE);
                    teamCountTv.setText("+" + String.valueOf(teams.size() - 3));
                }
            }
        } else {
            settingTipTv.setVisibility(View.VISIBLE);
            myTeamListCl.setVisibility(View.GONE);
        }

    }
}
