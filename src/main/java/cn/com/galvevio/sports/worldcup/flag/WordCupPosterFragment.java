/*
 * Shown after a team is picked: it displays the chosen team's title and logo from its arguments
 * and lets the user start the World Cup section. Tapping the top bar removes this fragment and
 * asks WordCupFlagActivity to show the team list again. The start button branches on login state.
 * A logged-in user may share with a tip before leaving. Declining or cancelling the login dialog
 * leads to the not-logged-in path, which always opens the World Cup screen.
 */
package cn.com.galvevio.sports.worldcup.flag;

import cn.com.galvevio.sports.worldcup.common.WorldCupUtil;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.app.WordCupFlagActivity;
import cn.com.galvevio.sports.fragment.BaseSportFragment;
import cn.com.galvevio.sports.glide.GlideCircleTransform;
import cn.com.galvevio.sports.login.weibo.WeiboLoginListener;
import cn.com.galvevio.sports.login.weibo.WeiboModel;
import cn.com.galvevio.sports.prompt.DialogUtil;
import cn.com.galvevio.sports.share.ShareUtil;
import cn.com.galvevio.sports.utils.AppUtils;
import cn.com.galvevio.sports.utils.JumpUtil;
import cn.com.galvevio.sports.worldcup.common.WorldCupRequestHelper;

import com.bumptech.glide.Glide;

import custom.android.util.SharedPrefUtil;

public class WordCupPosterFragment extends BaseSportFragment {
    public static final String TEAM_ID = "team_id";
    public static final String TEAM_LOGO = "team_logo";
    public static final String TEAM_TITLE = "team_title";
    /**
     * Defaults to true and mirrors the share check box; it is read only when starting while logged
     * in.
     */
    private boolean isShareWeibo = true;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_word_cup_poster, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View topBarLayout = view.findViewById(R.id.top_bar_layout);
        topBarLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // commitAllowingStateLoss lets the removal go through even after the activity
                // state was saved, at the cost of possibly losing it on restore.
                getFragmentManager().beginTransaction().remove(WordCupPosterFragment.this).commitAllowingStateLoss();
                ((WordCupFlagActivity) getActivity()).showTeam();
            }
        });

        String teamId = getArguments().getString(TEAM_ID);
        TextView teamTitleView = view.findViewById(R.id.team_title);
        // Final so that the click and login callbacks below can pass it to startWordCupLoggedIn.
        final String team_title = getArguments().getString(TEAM_TITLE);

        teamTitleView.setText(team_title);

        ImageView teamLogoView = view.findViewById(R.id.team_logo);
        String team_logo = getArguments().getString(TEAM_LOGO);
        Glide.with(getContext()).asBitmap().load(team_logo).dontAnimate()
                .placeholder(R.drawable.appicon_bg_img_default)
                .transform(new GlideCircleTransform(getContext(), 1, getContext().getResources().getColor(R.color.interact_head_border)))
                .into(teamLogoView);
        //分享

        AppCompatCheckBox shareCheckBox = view.findViewById(R.id.share_check_box);
        shareCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isShareWeibo = isChecked;
            }
        });


        TextView startWordCupView = view.findViewById(R.id.start_word_cup_view);
        startWordCupView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There are three outcomes: already logged in, login completed from the dialog,
                // and a dialog button press or cancelled login. The last two both end in the
                // not-logged-in path.
                if (WeiboModel.getInstance().isLogin()) {
                    startWordCupLoggedIn(team_title);
                } else {
                    // The OnClickListener handles the dialog button, while the WeiboLoginListener
                    // handles the result of a login attempt.
                    DialogUtil.showWordCupLoginDialog(getContext(), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            startWordCupNotLoggedIn();
                        }
                    }, new WeiboLoginListener() {
                        @Override
                        public void onComplete() {
                            startWordCupLoggedIn(team_title);
                        }

                        @Override
                        public void onCancel() {
                            startWordCupNotLoggedIn();
                        }
                    });
                }

            }
        });

    }

    private void startWordCupLoggedIn(String team_title) {
        // Callbacks may arrive after the fragment is gone, for example once the login flow
        // finishes, so this returns early when AppUtils reports the fragment destroyed.
        if (AppUtils.assertIsDestory(this)) {
            return;
        }
        // Clears the helper's host team before leaving; the team grid makes the same call in
        // update mode.
        WorldCupRequestHelper.getInstance().setHostTeam(null);
        if (isShareWeibo && getActivity() != null) {
            // The tip fills word_cup_poster_tip with the team title and then the share_source
            // string.
            String hostTeamTip = String.format(getString(R.string.word_cup_poster_tip), team_title, getString(R.string.share_source));
            shareToWeibo(hostTeamTip);
            // Waits 200 ms after starting the share before finishing this screen. The Handler
            // binds to the calling thread's looper, here the main thread that ran the click.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    jumpToWorldCup();
                }
            }, 200);
        } else {
            jumpToWorldCup();
        }
    }

    private void startWordCupNotLoggedIn() {
        if (AppUtils.assertIsDestory(this)) return;
        SharedPrefUtil.getInstance().putString(SportsApp.getContext(), "change_host_status", "unselect");
        // Unlike the logged-in path, this always opens the World Cup screen and never clears the
        // helper's host team; getActivity() is not null-checked here, so the fragment must still
        // be attached.
        WorldCupUtil.jumpToWorldCup(mContext);
        getActivity().finish();
    }

    private void shareToWeibo(String hostTeamTip) {
        // Hands the activity, the tip and the fixed value 3 to ShareUtil's screen-image share.
        ShareUtil.INSTANCE.shareCutScreenImageToWeiBo(getActivity(), hostTeamTip, 3);
    }

    private void jumpToWorldCup() {
        if (getActivity() != null) {
            // Opens the World Cup screen only when this activity is the task root, so nothing lies
            // beneath it; otherwise finishing alone returns to the previous screen.
            if (getActivity().isTaskRoot()) {
                WorldCupUtil.jumpToWorldCup(mContext);
            }
            getActivity().finish();
        }
    }
}
