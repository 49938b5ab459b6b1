/*
 * Guide step where the user picks teams to follow. It reuses the inherited team-attention screen
 * with its own layout and item adapter, and the selection lives in the inherited
 * currentAttentionMap. Skip, Back and a finished follow request all set the
 * guide_for_super_group_recommend flag and hand over to SuperTopicGuideFragment. The continue
 * button needs a non-empty selection, then a login, then the follow request.
 */
package cn.com.galvevio.sports.supergroupguide;

import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.login.AccountUtils;
import cn.com.galvevio.sports.login.weibo.LoginListener;
import cn.com.galvevio.sports.personal.teamattention.TeamListAdapter;
import cn.com.galvevio.sports.personal.teamattention.attention.AttentionTeamFragment;

import com.base.util.ScreenUtils;
import com.base.util.SharedPreferencesUtil;
import com.lorlator.attention.TeamAttentionRequestHelper;
import com.lorlator.toast.SportsToast;

public class AttentionTeamGuideFragment extends AttentionTeamFragment implements View.OnTouchListener {

    private CardView teamListCardView;
    private Button attentionButton;

    @Override
    protected TeamListAdapter getTeamListAdapter() {
        return new TeamListGuideAdapter(mContext);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_attention_team_guide_dialog;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            goToSuperTopicGuideFragment();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The root consumes every touch that reaches it, so taps on empty parts of the overlay do
        // not fall through to the views underneath.
        return true;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        view.setOnTouchListener(this);

        teamListCardView = view.findViewById(R.id.cv_team_list);

        submitButton = view.findViewById(R.id.tv_skip);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToSuperTopicGuideFragment();
            }
        });

        //为状态栏留出上边距
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The cast assumes the skip button sits in a ConstraintLayout. The status bar height
            // is added to its top margin so the button is not drawn under the status bar.
            ConstraintLayout.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) (submitButton.getLayoutParams());
            layoutParams.topMargin += ScreenUtils.getStatusBarHeight(view.getResources());
            submitButton.setLayoutParams(layoutParams);
        }


        attentionButton = view.findViewById(R.id.btn_attention_go_on);
        attentionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled while the click is handled so a second tap cannot start another login.
                // The empty check, onComplete and onCancel each turn it back on.
                attentionButton.setEnabled(false);

                SharedPreferencesUtil.put(getActivity(), "guide_for_super_group_recommend", true);

                if (currentAttentionMap.isEmpty()) {
                    SportsToast.showToast(teamListCardView, "请选择你感兴趣的球队");
                    attentionButton.setEnabled(true);
                    return;
                }


                AccountUtils.login(mContext, new LoginListener() {
                    @Override
                    public void onComplete() {
                        attentionButton.setEnabled(true);

                        TeamAttentionRequestHelper.getInstance().setTeamAttentionRequest(false, currentAttentionMap, new TeamAttentionRequestHelper.ResponseCallback() {
                            @Override
                            public void onResponse(int statusCode) {
                                // Moves on whatever status code the follow request returns.
                                goToSuperTopicGuideFragment();
                            }
                        });
                    }

                    @Override
                    public void onCancel() {
                        attentionButton.setEnabled(true);
                    }
                });
            }
        });

        initView();
    }

    @Override
    protected void updateAttentionButton() {
        // Only the background shows an empty selection. The button stays clickable, and the click
        // handler reports the empty case with a toast.
        attentionButton.setBackgroundResource(currentAttentionMap.isEmpty() ? R.drawable.attention_btn_disable_bg : R.drawable.attention_btn_bg );
    }

    private void goToSuperTopicGuideFragment() {
        SharedPreferencesUtil.put(getActivity(), "guide_for_super_group_recommend", true);

        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager != null) {
            // Pops the current top entry, then replaces main_container with the super topic step
            // under a new back stack entry; both are queued in this order. commitAllowingStateLoss
            // keeps the commit from throwing if state was already saved.
            fragmentManager.popBackStack();

            Fragment fragment = new SuperTopicGuideFragment();
            FragmentTransaction transaction = fragmentManager.beginTransaction().replace(R.id.main_container, fragment);
            transaction.addToBackStack(null);
            transaction.commitAllowingStateLoss();
        }
    }

}
