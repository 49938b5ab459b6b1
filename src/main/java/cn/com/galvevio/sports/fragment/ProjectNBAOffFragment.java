/*
 * Hosts two switchable child screens, a team series view and a playoff player list, and decorates
 * the host with a share button and a timed guide overlay. Tab changes on the radio group go
 * through one listener that calls jumpPlayoffFragment or jumpAgainstFragment; each replaces the
 * content container with a fresh child fragment and adjusts the host's own views. The guide
 * overlay is shown once, on the first time setUserVisibleHint reports the page visible after the
 * views exist. The share button only logs an event and forwards the tap to an OnShareClickListener
 * set from outside.
 */
package cn.com.galvevio.sports.fragment;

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

import lib.app.base.common.stat.AnalyticsUtils;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.teamplayer.againstgraph.NBATeamSeriesAgainstFragment;
import cn.com.galvevio.sports.utils.ResourceUtils;
import cn.com.galvevio.sports.utils.ViewUtils;
import cn.com.galvevio.sports.widget.GuideAnimationView;

import com.base.app.BaseFragment;

import org.greenrobot.eventbus.EventBus;

public class ProjectNBAOffFragment extends BaseFragment {
    private RadioGroup mRgTabs;
    private FrameLayout mTabLayout;
    private RadioButton mTabAgainst;
    private RadioButton mTabPlayoff;
    private BaseFragment fragment;
    private RelativeLayout mRlShare;
    private RelativeLayout mRlDialog;
    private View mFixTopView;
    private RelativeLayout guideLayout;
    /**
     * Cleared only after the guide timers are actually posted, so a visibility hint that arrives
     * before onCreateView does not use up the one-time guide.
     */
    private boolean isFirst = true;
    private GuideAnimationView mGuideAnimationView;
    private OnShareClickListener mListener;

    /**
     * Callback the owner registers through setOnShareClickListener; without it, share taps are
     * only logged.
     */
    public interface OnShareClickListener{
        void onShareClick();
    }

    /**
     * Lets the owner toggle the share button through ViewUtils. jumpPlayoffFragment also hides it
     * directly, and switching back does not bring it back.
     */
    public void handleShare(boolean isShow) {
        if (isShow) {
            ViewUtils.show(new View[]{mRlShare});
        } else {
            ViewUtils.hide(mRlShare);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Picks the first child from the tab state inflated from layout. The change listener is
        // attached only afterwards, so this first selection does not fire it and load the child
        // twice.
        if (mTabPlayoff.isChecked()) {
            jumpPlayoffFragment();
        }else{
            jumpAgainstFragment();
        }
        mRgTabs.setOnCheckedChangeListener(mOnCheckedChangeListener);
        mRlShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsUtils.onEvent("CL_share_nbaplayoffsbutton");
                if (mListener != null) {
                    mListener.onShareClick();
                }
            }
        });
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_match_off_nab, container, false);
        mRgTabs = (RadioGroup) rootView.findViewById(R.id.rg_tabs);
        mTabAgainst = (RadioButton) rootView.findViewById(R.id.tab_against);
        mTabPlayoff = (RadioButton) rootView.findViewById(R.id.tab_playoff);
        mTabLayout = (FrameLayout) rootView.findViewById(R.id.tab_layout);
        mRlDialog = (RelativeLayout) rootView.findViewById(R.id.rl_guilde_dialog);
        mRlShare = (RelativeLayout) rootView.findViewById(R.id.rl_share);
        mFixTopView = rootView.findViewById(R.id.fix_top_view);
        mGuideAnimationView = (GuideAnimationView) rootView.findViewById(R.id.iv_guide_anim);
        guideLayout = (RelativeLayout) rootView.findViewById(R.id.guide_layout);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 在Activity的onCreate中得不到组件的准确属性（长/款），大小是0，所以放延迟操作
        mTabLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 设置分享闪动坐标
                int x = mRlShare.getLeft() + ResourceUtils.dpToPx(19);
                // With a share button whose left edge is at 900 px and a density where 19 dp is 57
                // px, the circle's x is 957. y is offset from the tab bar's top in the same way.
                int y = mTabLayout.getTop() + ResourceUtils.dpToPx(26);
                mGuideAnimationView.setCircleY(y);
                mGuideAnimationView.setCircleX(x);
            }
        }, 300);
    }


    @Override
    public void onPause() {
        super.onPause();
        // Paired with the register in onResume, so the fragment receives bus events only while
        // resumed and is never registered twice.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
    }

    private void jumpAgainstFragment() {
        // Guards against a detached fragment: ResourceUtils and the child manager would otherwise
        // run without a host.
        if (getContext() == null) {
            return;
        }
        mTabLayout.setBackgroundColor(ResourceUtils.getColor(R.color.white));
        // The fixed top view appears 300 ms after the switch, not at once, while the background
        // change and the fragment replace happen right away.
        mFixTopView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mFixTopView.setVisibility(View.VISIBLE);
            }
        },300);
        FragmentManager childFragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = childFragmentManager.beginTransaction();
        // A new child instance is created on every switch. replace removes whichever child was in
        // ll_content before, so no state carries over between tabs.
        transaction.replace(R.id.ll_content, new NBATeamSeriesAgainstFragment());
        transaction.commit();
    }

    private void jumpPlayoffFragment() {
        if (getContext() == null) {
            return;
        }
        // The playoff screen hides every host decoration: the share button, the fixed top view,
        // and the guide dialog with its animation.
        mTabLayout.setBackgroundColor(ResourceUtils.getColor(R.color.transparent));
        mRlShare.setVisibility(View.GONE);
        mFixTopView.setVisibility(View.GONE);
        mRlDialog.setVisibility(View.GONE);
        mGuideAnimationView.setVisibility(View.GONE);
        FragmentManager childFragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = childFragmentManager.beginTransaction();
        transaction.replace(R.id.ll_content, new ProjectNBAPlayoffFragment());
        transaction.commit();
    }

    RadioGroup.OnCheckedChangeListener mOnCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Any id other than the playoff tab counts as the against tab. Only the playoff switch
            // is logged to analytics.
            if (checkedId == R.id.tab_playoff) {
                jumpPlayoffFragment();
                AnalyticsUtils.onEvent("CL_match_playoffslistbutton");
            } else {
                jumpAgainstFragment();
            }
        }
    };

    public void setOnShareClickListener(OnShareClickListener listener){
        this.mListener = listener;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Shows the guide 500 ms after the page first becomes visible and hides it again at 3900
        // ms, so it stays on screen for about 3.4 seconds.
        if (isFirst && isVisibleToUser) {
            if (mRlDialog != null) {
                mRlDialog.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mRlDialog.setVisibility(View.VISIBLE);
                        mGuideAnimationView.setVisibility(View.VISIBLE);
                    }
                }, 500);
                mRlDialog.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mRlDialog.setVisibility(View.GONE);
                        mGuideAnimationView.setVisibility(View.GONE);
                    }
                }, 3900);
                isFirst = false;
            }
        }
    }
}
