/*
 * Hosts two tabs that swap a child fragment into ll_content: the team series bracket and the
 * player playoff ranking. The share button and guide layout are shown only when
 * LorlaTor.fromSport() is true. A one-time guide dialog with animation appears the first time the
 * fragment becomes visible. Share clicks are reported and then forwarded to an optional
 * OnShareClickListener.
 */
package com.lorlator.playoff;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.base.app.BaseFragment;
import com.lorlator.R;
import com.lorlator.LorlaTor;
import com.lorlator.teamplayer.againstgraph.NBATeamSeriesAgainstFragment;
import com.lorlator.util.SimaReportUtils;
import com.lorlator.util.UIUtils;
import com.lorlator.util.ViewUtils;
import com.lorlator.widget.GuideAnimationView;


public class ProjectNBAOffFragment extends BaseFragment {
    private BaseFragment fragment;

    private FrameLayout mTabLayout;
    private RadioGroup mRgTabs;
    private RadioButton mTabAgainst;
    private RadioButton mTabPlayoff;
    private View mFixTopView;
    private RelativeLayout mRlDialog;
    private GuideAnimationView mGuideAnimationView;
    private RelativeLayout mRlShare;
    /**
     * Makes the guide play only once per fragment instance.
     */
    private boolean isFirst = true;
    private RelativeLayout guideLayout;
    private OnShareClickListener mListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sssdk_fragment_match_off_nab, container, false);

        mRgTabs = view.findViewById(R.id.rg_tabs);
        mTabAgainst = view.findViewById(R.id.tab_against);
        mTabPlayoff = view.findViewById(R.id.tab_playoff);
        mTabLayout = view.findViewById(R.id.tab_layout);
        mRlDialog = view.findViewById(R.id.rl_guilde_dialog);
        mRlShare = view.findViewById(R.id.rl_share);
        mRlShare.setVisibility(LorlaTor.fromSport() ? View.VISIBLE : View.GONE);
        mFixTopView = view.findViewById(R.id.fix_top_view);
        mGuideAnimationView = view.findViewById(R.id.iv_guide_anim);
        guideLayout = view.findViewById(R.id.guide_layout);
        guideLayout.setVisibility(LorlaTor.fromSport() ? View.VISIBLE : View.GONE);
        return view;

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loads the child for whichever tab the layout starts checked. The listener is attached
        // afterwards, so this first load does not send the playoff click report.
        if (mTabPlayoff.isChecked()) {
            jumpPlayoffFragment();
        } else {
            jumpAgainstFragment();
        }
        mRgTabs.setOnCheckedChangeListener(mOnCheckedChangeListener);
        mRlShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SimaReportUtils.reportSima("CL_share_nbaplayoffsbutton");
                if (mListener != null) mListener.onShareClick();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The 300 ms delay lets layout finish, so getLeft and getTop hold real values. The guide
        // circle is centred 19dp right of the share button's left edge and 26dp below the tab
        // bar's top.
        mTabLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                int cx = mRlShare.getLeft() + UIUtils.dp2px(19.0F);
                int cy = mTabLayout.getTop() + UIUtils.dp2px(26.0F);
                mGuideAnimationView.setCircleY(cy);
                mGuideAnimationView.setCircleX(cx);
            }
        }, 300);
    }

    RadioGroup.OnCheckedChangeListener mOnCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Any checked id other than tab_playoff loads the bracket tab.
            if (checkedId == R.id.tab_playoff) {
                // 淘汰赛
                jumpPlayoffFragment();
                SimaReportUtils.reportSima("CL_match_playoffslistbutton");
            } else {
                // 系列赛对阵图
                jumpAgainstFragment();
            }
        }
    };

    private void jumpAgainstFragment() {
        // Without a context the fragment is detached, so the child transaction is skipped.
        if (getContext() == null) return;
        mTabLayout.setBackgroundColor(UIUtils.getColor(R.color.ablsdk_white));
        mFixTopView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mFixTopView.setVisibility(View.VISIBLE);
            }
        }, 300);
        FragmentManager manager = getChildFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();
        NBATeamSeriesAgainstFragment nbaTeamSeriesAgainstFragment = new NBATeamSeriesAgainstFragment();
        // Each switch builds a new child fragment, so the previous tab's state is not kept.
        ft.replace(R.id.ll_content, nbaTeamSeriesAgainstFragment).commit();

    }

    private void jumpPlayoffFragment() {
        if (getContext() == null) return;
        mTabLayout.setBackgroundColor(UIUtils.getColor(R.color.ablsdk_transparent));
        // Switching back to the bracket tab does not re-show the share button; only handleShare
        // does that.
        mRlShare.setVisibility(View.GONE);
        mFixTopView.setVisibility(View.GONE);
        mRlDialog.setVisibility(View.GONE);
        mGuideAnimationView.setVisibility(View.GONE);
        FragmentManager manager = getChildFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();
        ProjectNBAPlayoffFragment projectNBAPlayoffFragment = new ProjectNBAPlayoffFragment();
        ft.replace(R.id.ll_content, projectNBAPlayoffFragment).commit();
    }

    public void handleShare(boolean shareVisible) {
        // The flag is inverted: true hides the share button and false shows it.
        if (shareVisible) {
            ViewUtils.GONE(mRlShare);
        } else {
            ViewUtils.VISIBLE(mRlShare);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // mRlDialog is null before onCreateView, so an early visibility call does not use up
        // isFirst.
        if (LorlaTor.fromSport() && isFirst && isVisibleToUser) {
            if (mRlDialog != null) {
                mRlDialog.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mRlDialog.setVisibility(View.VISIBLE);
                        mGuideAnimationView.setVisibility(View.VISIBLE);
                    }
                }, 500);
                // Hides the guide 3400 ms after it appears, 3900 ms after this call.
                mRlDialog.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mRlDialog.setVisibility(View.GONE);
                        mGuideAnimationView.setVisibility(View.GONE);
                    }
                }, 500 + 3400);
                isFirst = false;
            }
        }
    }

    public void setOnShareClickListener(OnShareClickListener listener) {
        this.mListener = listener;
    }

    public interface OnShareClickListener {
        public void onShareClick();
    }
}
