/*
 * Shows a football team page: a header with the team's name, coach, venue and logo, sign-in and
 * experience controls, and love/diss counters, above a tabbed pager. A FootBallTeamPresenter from
 * createPresenter gets the team id and league type from the fragment arguments in onCreate. Data
 * is requested in onActivityCreated, on refresh and on each team attention change, and the
 * presenter answers through the TeamHeaderView callbacks below. initViewPager and initTabStrip
 * rely on initContent having already set viewPager and tabStrip. Sharing builds one long image
 * from the header, tabs, captured page content and a footer.
 */
package cn.com.galvevio.sports.teamplayer.header.football;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import com.google.android.material.appbar.AppBarLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.app.SubActivity;
import cn.com.galvevio.sports.base.BaseCoordinatorFragment;
import cn.com.galvevio.sports.inter.OnAttentionChangeListener;
import cn.com.galvevio.sports.share.ShareUtil;
import cn.com.galvevio.sports.teamplayer.header.base.BasePkFragment;
import cn.com.galvevio.sports.teamplayer.header.base.TeamHeaderData;
import cn.com.galvevio.sports.teamplayer.header.base.TeamHeaderView;
import cn.com.galvevio.sports.teamplayer.statistics.PlayerTrackUtil;
import cn.com.galvevio.sports.teamplayer.widget.LongShareBottomView;
import cn.com.galvevio.sports.utils.IntentRouter;
import cn.com.galvevio.sports.widget.tabstrip.PagerSlidingTabStrip;
import cn.com.galvevio.sports.widget.toast.SportsToast;

import com.base.app.BaseActivity;
import com.base.log.Logger;
import com.base.util.BitmapMergeUtil;
import com.base.util.DensityUtil;
import com.base.util.ViewCaptureUtil;
import com.bumptech.glide.Glide;

public class FootBallTeamFragment extends BasePkFragment implements TeamHeaderView {

    private FootBallPagerAdapter pagerAdapter;
    private cn.com.galvevio.sports.widget.ViewPager viewPager;
    private PagerSlidingTabStrip tabStrip;
    private TextView signInView;
    private TextView expPointView;
    private int currentPosition = 0;
    private ImageView logoView;
    private TextView nameView;
    private TextView coachView;
    private TextView venueView;
    private ImageView hostTagView;

    // Only allow the activity to finish while the first tab is shown
    private BaseActivity.FinishChecker backPressListener = new BaseActivity.FinishChecker() {
        @Override
        public boolean canFinish() {
            return viewPager.getCurrentItem() == 0;
        }
    };

    /**
     * Registered with SportsApp in onActivityCreated and removed in onDestroyView; only Team-type
     * changes trigger a reload, and every other type is ignored.
     */
    protected OnAttentionChangeListener attentionListener = new OnAttentionChangeListener() {
        @Override
        public void onAttentionChanged(Type type, From from) {
            if(type == Type.Team){
                ((FootBallTeamPresenter)presenter).requestData();
            }
        }
    };

    @Override
    protected com.base.presenter.BasePresenter createPresenter() {
        // Subclasses can override initProviders to supply their presenter; every cast to
        // FootBallTeamPresenter in this class assumes the returned object is one.
        return initProviders();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Without arguments the presenter is given no team; the keys read are "team_id" and
        // "team_league_type".
        if (args != null) {
            ((FootBallTeamPresenter)presenter).setTeam(args.getString("team_id"), args.getString("team_league_type"));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViewPager();
        initTabStrip();
        setTitle(((FootBallTeamPresenter)presenter).getTitle());
        // Share starts hidden because the pager opens on tab 0, and onPageSelected shows it only
        // for tabs 1 and 2.
        hideShare();
        setShareClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // currentPosition picks which page is captured; the callback gets that page's
                // image path, and an empty path skips merging and sharing entirely.
                pagerAdapter.captureLongImage(currentPosition, new BaseCoordinatorFragment.TitleListener() {
                    @Override
                    public void onTitleChanged(String filePath) {
                        if(!TextUtils.isEmpty(filePath)){
                            // Stitch header, tabs, page content and footer into one long image
                            Bitmap headerBitmap = ViewCaptureUtil.capture(headerContainer);
                            Bitmap tabStrip = ViewCaptureUtil.capture(FootBallTeamFragment.this.tabStrip);
                            Bitmap contentBitmap = BitmapFactory.decodeFile(filePath);
                            Bitmap bottomBitmap = ViewCaptureUtil.captureDetached(new LongShareBottomView(v.getContext()));
                            // filePath is both the source of the content bitmap and the path
                            // passed to merge, and it is the same path shared afterwards.
                            BitmapMergeUtil.merge(filePath, headerBitmap, tabStrip, contentBitmap, bottomBitmap);
                            if (TextUtils.isEmpty(filePath)) {
                                Logger.d((Object)"ScreenShot_FilePath = null");
                            }else {
                                Logger.d((Object) ("ScreenShot_FilePath = " + filePath));
                            }
                            ShareUtil.shareLongImage(getActivity(), ((FootBallTeamPresenter)presenter).getShareTitle(), filePath);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((SubActivity) getActivity()).setFinishChecker(backPressListener);
        SportsApp.getInstance().addListener(attentionListener);
        // Loading is shown before requestData so the request is covered by the loading state.
        showLoading();

        ((FootBallTeamPresenter)presenter).requestData();

        // The league type comes from the fragment arguments set in onCreate.
        PlayerTrackUtil.trackTeamPage(((FootBallTeamPresenter)presenter).getLeagueType());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with addListener in onActivityCreated, so attention changes stop reloading data
        // once the view is gone.
        SportsApp.getInstance().removeListener(attentionListener);
    }

    protected FootBallTeamPresenter initProviders() {
        return new FootBallTeamPresenter(this);
    }

    @Override
    public void initAppBar(AppBarLayout appBarLayout) {
        // Fixes the app bar at 206dp, converted to pixels for the current screen density.
        appBarLayout.setLayoutParams(new CoordinatorLayout.LayoutParams(CoordinatorLayout.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(mContext, 206)));
    }

    @Override
    public void initHeader(ViewGroup container) {
        // With attachToRoot true, inflate returns the container itself, so the lookups below
        // search the whole container.
        View view = LayoutInflater.from(mContext).inflate(R.layout.team_header, container, true);
        nameView = (TextView) view.findViewById(R.id.tv_name);
        logoView = (ImageView) view.findViewById(R.id.iv_team_logo);
        coachView = (TextView) view.findViewById(R.id.tv_coach_name);
        venueView = (TextView) view.findViewById(R.id.tv_venue_name);
        hostTagView = (ImageView) view.findViewById(R.id.iv_host_tag);
        signInView = (TextView) view.findViewById(R.id.tv_signin);
        expPointView = (TextView) view.findViewById(R.id.tv_exp_point);


        // The base class wires its love/diss section from the same inflated view, using the
        // resource ids set in initResIds.
        initPkView(view);

        signInView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((FootBallTeamPresenter)presenter).signIn();
            }
        });
        expPointView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentRouter.openUrl(getActivity(), ((FootBallTeamPresenter)presenter).getExpPointUrl());
            }
        });
    }


    @Override
    public void initContent(ViewGroup container) {
        // As in initHeader, the returned view is the container, so the pager and tab strip are
        // found inside it.
        View view = LayoutInflater.from(mContext).inflate(R.layout.team_content, container, true);
        viewPager = (cn.com.galvevio.sports.widget.ViewPager) view.findViewById(R.id.pager_view);
        tabStrip = (PagerSlidingTabStrip) view.findViewById(R.id.pager_tabs);
    }

    @Override
    protected void initResIds() {
        // The base class uses these array and drawable resources for the love and diss levels.
        loveLevelArrayRes = R.array.sssdk_football_team_pk_love_level;
        loveLevelDrawableRes = R.drawable.love_gold_jy;
        dissLevelArrayRes = R.array.sssdk_football_team_pk_diss_level;
        dissLevelDrawableRes = R.drawable.diss_blue_hh;
    }

    @Override
    protected void onLoveClicked() {
        ((FootBallTeamPresenter)presenter).sendLove("ft-");
    }

    @Override
    protected void onDissClicked() {
        ((FootBallTeamPresenter)presenter).sendDiss("ft-");
    }

    @Override
    public void bindTeamHeader(final TeamHeaderData teamHeaderData) {
        // The page title and the header name both come from getName.
        setTitle(teamHeaderData.getName());
        nameView.setText(teamHeaderData.getName());
        // The labels read "head coach" and "home venue", with the presenter's value appended.
        coachView.setText(String.format("主教练：%s", teamHeaderData.getCoach()));
        venueView.setText(String.format("主场馆：%s", teamHeaderData.getVenue()));
        // Glide shows the default team logo if loading the logo fails.
        Glide.with(mContext).load(teamHeaderData.getLogo())
                .error(R.drawable.ic_team_default_logo).into(logoView);
        updateCounts(teamHeaderData.getLoveCount(), teamHeaderData.getDissCount());
        moveHeadBg(teamHeaderData.getLoveCount(), teamHeaderData.getDissCount());
        // shakeIcons gets 500 when the love and diss counts are equal (for example 10 and 10) and
        // 2000 otherwise.
        shakeIcons(teamHeaderData.getLoveCount() ==teamHeaderData.getDissCount() ? 500 : 2000);
    }

    @Override
    public void hideHeaderViews() {
        // Hides all three optional header controls.
        hostTagView.setVisibility(View.GONE);
        signInView.setVisibility(View.GONE);
        expPointView.setVisibility(View.GONE);
    }

    @Override
    public void onSignInResult(boolean isSuccess) {
        if (isSuccess) {
            // On success the sign-in button is hidden so it cannot be pressed again; the toasts
            // read "signed in" and "sign-in failed".
            signInView.setVisibility(View.GONE);
            SportsToast.showSuccessToast("已签到");
        } else {
            SportsToast.showErrorToast("签到失败");
        }
    }

    @Override
    public void showExpPoint(int expNum, int level) {
        // The host tag, the sign-in button and the experience label are shown one at a time, so
        // showing experience hides the tag.
        hostTagView.setVisibility(View.GONE);
        expPointView.setVisibility(View.VISIBLE);
        int goldColor = mContext.getResources().getColor(R.color.golden);
        // For level 5 and expNum 120 the text is "5 经验值120" (经验值 means experience points);
        // indexOf(" 经验值") is 1, so only "5" becomes gold, bold and 1.2 times larger.
        String pointInfo = level + " 经验值" + expNum;
        SpannableString span = new SpannableString(pointInfo);
        span.setSpan(new ForegroundColorSpan(goldColor), 0, pointInfo.indexOf(" 经验值"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new StyleSpan(Typeface.BOLD), 0, pointInfo.indexOf(" 经验值"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new RelativeSizeSpan(1.2f), 0, pointInfo.indexOf(" 经验值"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        expPointView.setText(span);
    }

    @Override
    public void updateTabs(String teamId, String lid, String pk_coach_par, String pk_team_par) {
        // Tab titles come from a string array, while the ids from the presenter go to the adapter;
        // notifyDataSetChanged makes the strip rebuild its tabs for the new pages.
        pagerAdapter.setTabs(getResources().getStringArray(R.array.sssdk_football_team_tabs), teamId, lid, pk_coach_par, pk_team_par);
        tabStrip.notifyDataSetChanged();
    }

    @Override
    public void showSignInButton() {
        hostTagView.setVisibility(View.GONE);
        // Showing the sign-in button hides both the host tag and the experience label.
        signInView.setVisibility(View.VISIBLE);
        expPointView.setVisibility(View.GONE);
    }

    @Override
    public void onTeamChanged(String oldTeamId, String newTeamName) {
        // Hides the same three controls as hideHeaderViews.
        hostTagView.setVisibility(View.GONE);
        signInView.setVisibility(View.GONE);
        expPointView.setVisibility(View.GONE);
    }

    @Override
    protected void onRefresh() {
        ((FootBallTeamPresenter)presenter).requestData();
    }

    private void initViewPager() {
        // Up to three pages on each side of the current one stay created, so with the four tabs
        // handled in onPageSelected no page is recreated when switching.
        viewPager.setOffscreenPageLimit(3);
        // The child fragment manager ties the page fragments to this fragment's lifecycle.
        pagerAdapter = new FootBallPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
    }

    private void initTabStrip() {
        tabStrip.setShouldExpand(true);
        tabStrip.setOnPageChangeListener(pageChangeListener);
        tabStrip.setViewPager(viewPager);
        tabStrip.setPagerStrip(PagerSlidingTabStrip.PagerStrip.TRIANGLE_WITHOUT_ANIMATION);
        tabStrip.setTabTextInfo(Color.rgb(0x1e, 0x1e, 0x1e), Color.rgb(0xff, 0x39, 0x34), 15, 15, false, false, 12);
    }

    /**
     * Tracks tab visits and stores the selected index for the share capture; share is visible only
     * on tabs 1 and 2.
     */
    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // The share click reads currentPosition to choose which page to capture.
            currentPosition = position;
            String leagueType = ((FootBallTeamPresenter)presenter).getLeagueType();
            switch (position) {
                case 0:
                    PlayerTrackUtil.trackHomeTab(leagueType);
                    hideShare();
                    break;
                case 1:
                    PlayerTrackUtil.trackScheduleTab(leagueType);
                    showShare();
                    break;
                case 2:
                    PlayerTrackUtil.trackDataTab(leagueType);
                    showShare();
                    break;
                case 3:
                    PlayerTrackUtil.trackNewsTab(leagueType);
                    hideShare();
                    break;
                // Any tab index beyond 3 hides share.
                default:
                    hideShare();
                    break;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };
}
