/*
 * Base fragment for team pages that renders the follow button, the host-team sign-in and
 * experience area, and the chaohua entrance, and drives them through a BaseTeamPresenter subclass
 * and its TeamView callbacks. A tap on the follow button disables it and reports via SimaUtil. It
 * then unfollows, with a confirmation dialog first for the host team, or goes through login before
 * following. The button is enabled again by attentionFinished, a failed login or the dialog
 * closing. The button's label text doubles as its follow state, so the click handler and
 * resetAttentionBtn must use the same strings.
 */
package com.lorlator.teamplayer.team;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlator.OnAttentionChangeListener;
import com.lorlator.R;
import com.lorlator.LorlaTor;
import com.lorlator.imp.OnLoginCompletedListener;
import com.lorlator.teamplayer.BasePkFragment;
import com.lorlator.util.SimaUtil;
import com.lorlator.util.SportsDialog;

public abstract class BaseTeamFragment<P extends BaseTeamPresenter> extends BasePkFragment<P> implements TeamView {
    public static final String EXP = " 经验值";
    protected TextView signInView;
    protected TextView expPointView;
    protected ImageView chaohuaEntranceImageView;
    /**
     * Re-renders the follow button and re-checks host sign-in when a team's follow status changes,
     * because initHostTeamSignIn reads the same attention table; changes of any other type are
     * ignored.
     */
    protected OnAttentionChangeListener onAttentionChangeListener = new OnAttentionChangeListener() {

        @Override
        public void onAttentionChange(Type type,
                                      From from) {
            if (type == Type.Team) {
                initAttentionButton();
                presenter.initHostTeamSignIn();
            }
        }
    };

    /**
     * Re-enables the button whatever the result code; the label is not changed here, only by
     * initAttentionButton.
     */
    @Override
    public void attentionFinished(int resultCode) {
        attentionButton.setEnabled(true);
    }


    private void resetAttentionBtn(boolean hasAttentioned) {
        // Returns when the fragment is detached, because getResources() needs an attached context.
        if (getContext() == null) {
            return;
        }

        // These label strings are compared in the click handler in displayBaseInfo; changing the
        // followed label here without changing it there makes every tap take the follow path.
        if (hasAttentioned) {
            attentionButton.setText("已关注");
            attentionButton.setBackgroundResource(R.drawable.sssdk_bg_has_attention_btn);
            attentionButton.setTextColor(getResources().getColorStateList(R.color.sssdk_has_attention_btn_text));
        } else {
            attentionButton.setText("+ 关注");
            attentionButton.setBackgroundResource(R.drawable.sssdk_bg_attention_btn);
            attentionButton.setTextColor(getResources().getColorStateList(R.color.sssdk_attention_btn_text));
        }
    }

    @Override
    public void displayBaseInfo(final TeamHeaderData headerData) {
        initAttentionButton();

        attentionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled first so repeated taps cannot start a second request; each path below
                // must end in attentionFinished, loginFailed or the dialog dismissal to enable it
                // again.
                attentionButton.setEnabled(false);
                if ("已关注".equals(attentionButton.getText())) {
                    SimaUtil.reportSima(getContext(), "A2", "O4371");
                    // The host team needs a confirmation dialog before unfollowing; other teams
                    // are unfollowed at once.
                    if (presenter.isHost()) {
                        showUnAttentionDialog();
                    } else {
                        presenter.unAttentionTeam();
                    }
                } else {
                    SimaUtil.reportSima(getContext(), "A2", "O4372");
                    // Following needs a logged-in user, so the request is sent only from
                    // loginCompleted.
                    LorlaTor.gotoLogin(new OnLoginCompletedListener() {
                        @Override
                        public void loginCompleted(Context context) {
                            presenter.attentionTeam();
                        }

                        @Override
                        public void loginFailed(Context context) {
                            attentionButton.setEnabled(true);
                        }
                    });
                }
            }
        });
    }

    protected void initAttentionButton() {
        //关注按钮显示逻辑：仅在体育app内，且为nba、cba或majorids中的赛事时显示，其余不显示
        if (LorlaTor.fromSport() && presenter.shouldShowAttention()) {
            attentionButton.setVisibility(View.VISIBLE);
            // Logged-out users always see the unfollowed state, even if the local table marks the
            // team followed.
            if (LorlaTor.isLogin()) {
                if (presenter.isAttention()) {
                    resetAttentionBtn(true);
                } else {
                    resetAttentionBtn(false);
                }
            } else {
                resetAttentionBtn(false);
            }

        } else {
            attentionButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void showHostTeamHasSignInView(int expNum, int level) {
        if (LorlaTor.fromSport()) {
            signInView.setVisibility(View.GONE);
            expPointView.setVisibility(View.VISIBLE);
            int golden = mContext.getResources().getColor(R.color.sssdk_golden);
            // E.g. level 3 and expNum 120 give "3 经验值120"; the spans run from index 0 to the start
            // of EXP, so only "3" is golden, bold and 1.2 times larger.
            String text = level + EXP + expNum;
            SpannableString spannableString = new SpannableString(text);
            spannableString.setSpan(new ForegroundColorSpan(golden), 0, text.indexOf(EXP), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, text.indexOf(EXP), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new RelativeSizeSpan(1.2f), 0, text.indexOf(EXP), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            expPointView.setText(spannableString);
        } else {
            signInView.setVisibility(View.GONE);
            expPointView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showHostTeamNotSignInView() {
        // Outside the sports app neither the sign-in button nor the experience text is shown.
        if (LorlaTor.fromSport()) {
            signInView.setVisibility(View.VISIBLE);
            expPointView.setVisibility(View.GONE);
        } else {
            signInView.setVisibility(View.GONE);
            expPointView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showNotHostView() {
        signInView.setVisibility(View.GONE);
        expPointView.setVisibility(View.GONE);
    }


    private void showUnAttentionDialog() {
        // Confirm runs unAttentionTeam; cancel has no action. The dismiss listener re-enables the
        // follow button whichever button closes the dialog.
        SportsDialog.Builder builder = new SportsDialog.Builder(getActivity(), 2);
        builder.setMessage("该球队为主队，确定取消关注吗？");
        builder.setTitle("取消关注");
        builder.setDoubleConfirm(R.string.sssdk_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                presenter.unAttentionTeam();
            }
        });
        builder.setDoubleCancel(R.string.sssdk_cancel, null);
        SportsDialog dialog = builder.createDialog();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                attentionButton.setEnabled(true);
            }
        });
        dialog.show();
    }

    @Override
    public void showChaohuaEntranceView(TeamHeaderData data) {
        // Shown only when a topic id exists, which onClickChaohuaEntrance needs to build its
        // target URI.
        if (LorlaTor.fromSport() && !TextUtils.isEmpty(data.getTeamChaohuaTopicId())) {
            chaohuaEntranceImageView.setVisibility(View.VISIBLE);
        } else {
            chaohuaEntranceImageView.setVisibility(View.GONE);
        }
    }
}
