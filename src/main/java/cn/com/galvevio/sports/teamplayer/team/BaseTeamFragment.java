/*
 * Shared team-page fragment logic for the follow button, the topic entrance icon and the host-team
 * sign-in and experience display; subclasses supply the presenter and the views. displayBaseInfo
 * sets up the button and its click handling, which asks the presenter to follow or unfollow. The
 * button is re-enabled by attentionFinished, by a login cancel or when the confirm dialog closes.
 * The listener field redraws the button and re-checks sign-in whenever a team follow change is
 * reported.
 */
package cn.com.galvevio.sports.teamplayer.team;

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

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.inter.OnAttentionChangeListener;
import cn.com.galvevio.sports.login.AccountUtils;
import cn.com.galvevio.sports.login.weibo.LoginListener;
import cn.com.galvevio.sports.teamplayer.BasePkFragment;
import cn.com.galvevio.sports.utils.AlertDialogHelper;

public abstract class BaseTeamFragment<P extends BaseTeamPresenter> extends BasePkFragment<P>
	implements TeamView {

	/**
	 * Starts with a space; the span code below finds where the number ends by searching for this
	 * exact text.
	 */
	public static final String EXP = " 经验值";
	protected ImageView chaohuaEntranceImageView;
	protected TextView expPointView;
	protected TextView signInView;

	/**
	 * Reacts only to team follow changes: redraws the button from presenter state and re-checks
	 * host sign-in.
	 */
	protected OnAttentionChangeListener onAttentionChangeListener = new OnAttentionChangeListener() {
		@Override
		public void onAttentionChanged(OnAttentionChangeListener.Type type, OnAttentionChangeListener.From from) {
			if (type == OnAttentionChangeListener.Type.Team) {
				initAttentionButton();
				presenter.checkHostSignIn();
			}
		}
	};

	@Override
	public void attentionFinished(final int state) {
		// Ends the lock set by the click handler, whatever state the request ended in.
		attentionButton.setEnabled(true);
	}

	@Override
	public void displayBaseInfo(TeamInfo teamInfo) {
		initAttentionButton();
		attentionButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Disabled at once to block repeated taps until attentionFinished, the login
				// cancel or the dialog dismiss enables it again.
				attentionButton.setEnabled(false);
				// The button text carries the followed state: 已关注 is what resetAttentionBtn writes
				// for followed.
				if ("已关注".equals(attentionButton.getText())) {
					// Unfollowing the host team asks for confirmation first; other teams are
					// unfollowed directly.
					if (presenter.isHostTeam()) {
						showUnAttentionDialog();
					} else {
						presenter.cancelAttention();
					}
				} else {
					// Following goes through login, and the follow request is sent only once login
					// completes.
					AccountUtils.login(mContext, new LoginListener() {
						@Override
						public void onComplete() {
							presenter.addAttention();
						}

						@Override
						public void onCancel() {
							attentionButton.setEnabled(true);
						}
					});
				}
			}
		});
	}

	protected void initAttentionButton() {
		// Hidden when the presenter disables following; when logged out, the button always shows
		// the unfollowed look, whatever isAttended says.
		if (presenter.isAttentionEnabled()) {
			attentionButton.setVisibility(View.VISIBLE);
			if (AccountUtils.isLogin()) {
				if (presenter.isAttended()) {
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
	public void showChaohuaEntranceView(TeamInfo teamInfo) {
		if (TextUtils.isEmpty(teamInfo.getChaohuaTopicId())) {
			chaohuaEntranceImageView.setVisibility(View.GONE);
		} else {
			chaohuaEntranceImageView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void showHostTeamHasSignInView(int raceFansCount, int addExpValue) {
		expPointView.setVisibility(View.VISIBLE);
		int colorHighLight = mContext.getResources().getColor(
			R.color.golden);
		// For addExpValue 5 and raceFansCount 120 the text is 5 经验值120; indexOf(EXP) is 1, so the
		// color, bold and 1.2x size apply to the 5 only.
		String levelText = addExpValue + EXP + raceFansCount;

		SpannableString levelSpan = new SpannableString(levelText);

		// 高亮经验值前的数字
		levelSpan.setSpan(new ForegroundColorSpan(colorHighLight),
			0, levelText.indexOf(EXP),
			Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		levelSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, levelText.indexOf(
			EXP), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		levelSpan.setSpan(new RelativeSizeSpan(1.2f), 0,
			levelText.indexOf(EXP),
			Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		expPointView.setText(levelSpan);
	}

	@Override
	public void showHostTeamNotSignInView() {
		signInView.setVisibility(View.VISIBLE);
		expPointView.setVisibility(View.GONE);
	}

	@Override
	public void showNotHostView() {
		signInView.setVisibility(View.GONE);
		expPointView.setVisibility(View.GONE);
	}

	private void resetAttentionBtn(boolean showHasAttentionBtn) {
		// Skipped when detached, since getResources needs an attached fragment.
		if (getContext() == null) {
			return;
		}
		if (showHasAttentionBtn) {
			attentionButton.setText("已关注");
			attentionButton.setBackgroundResource(R.drawable.bg_has_attention_btn);
			attentionButton.setTextColor(getResources().getColorStateList(R.color.has_attention_btn_text));
		} else {
			attentionButton.setText("+ 关注");
			attentionButton.setBackgroundResource(R.drawable.bg_attention_btn);
			attentionButton.setTextColor(getResources().getColorStateList(R.color.attention_btn_text));
		}
	}

	private void showUnAttentionDialog() {
		final AlertDialogHelper.Builder builder = new AlertDialogHelper.Builder(getActivity(), 2);
		builder.setMessage("该球队为主队，确定取消关注吗？");
		builder.setTitle("取消关注");
		builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				presenter.cancelAttention();
			}
		});
		builder.setNegativeButton(R.string.cancel, null);
		final AlertDialogHelper dialog = builder.create();
		// Re-enables the button whenever the dialog is dismissed, whichever choice closed it.
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				attentionButton.setEnabled(true);
			}
		});
		dialog.show();
	}
}
