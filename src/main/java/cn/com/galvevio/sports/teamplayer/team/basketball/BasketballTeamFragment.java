/*
 * Shows a basketball team page: a header with team info, love/diss voting, sign-in and entry
 * buttons, above a tabbed pager of team sub-pages that can be shared as one long image.
 * createPresenter reads the team id and league type from the arguments and picks a CBA or NBA
 * presenter. onCreate hands both values to the presenter, and onActivityCreated starts loading.
 * The presenter then calls back into displayBaseInfo and setTeamAdapterData. The league type
 * decides which header layout is used, when the pager is built, and which prefix the vote calls
 * send.
 */
package cn.com.galvevio.sports.teamplayer.team.basketball;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import common.core.log.Logger;
import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.app.SubActivity;
import cn.com.galvevio.sports.base.BaseTeamPlayerFragment;
import cn.com.galvevio.sports.glide.ImageLoader;
import cn.com.galvevio.sports.share.ShareUtil;
import cn.com.galvevio.sports.teamplayer.util.ExposureTracker;
import cn.com.galvevio.sports.teamplayer.util.LeagueTypeUtil;
import cn.com.galvevio.sports.teamplayer.team.BaseTeamFragment;
import cn.com.galvevio.sports.teamplayer.team.TeamInfo;
import cn.com.galvevio.sports.teamplayer.team.TeamPresenter;
import cn.com.galvevio.sports.teamplayer.widget.LongShareBottomView;
import cn.com.galvevio.sports.utils.JumpUtils;
import cn.com.galvevio.sports.utils.ResourceUtils;
import cn.com.galvevio.sports.widget.tabstrip.PagerSlidingTabStrip;
import cn.com.galvevio.sports.widget.toast.SportsToast;

import com.selvolia.annotation.ARouter;
import com.base.app.BaseActivity;
import com.base.util.CircleBitmapUtil;
import com.base.util.DensityUtil;
import com.base.util.DeviceUtils;
import com.base.util.ViewUtils;

/**
 * Routable team-detail fragment hosted in SubActivity; the argument keys below are the ones
 * createPresenter reads.
 */
@ARouter(uri = "sinasports://team.detail/new/basketball", activity = "cn.com.galvevio.sports.app.SubActivity")
public class BasketballTeamFragment extends BaseTeamFragment<TeamPresenter> {

    /**
     * Argument key for the team id, which is passed to the presenter and, for CBA, to the pager
     * adapter.
     */
    public static final String TEAM_ID = "id";
    public static final String TEAM_LEAGUE_TYPE = "league";
    public static final String CBA_LIST_DATA = "cba_list_data";

    private TextView coachTextView, venueTextView;
    private TextView teamNameTextView;
    private ImageView teamLogoImageView;

    private String teamId;
    private String leagueType;

    private ViewPager viewPager;
    private int mCurrPageIndex = 0;
    private BasketballTeamPagerAdapter pagerAdapter;
    private PagerSlidingTabStrip tabStrip;


    /**
     * @Fields onFinishListener : 底层activity的finish事件监听
     */
    private BaseActivity.BackPressChecker onFinishListener = new BaseActivity.BackPressChecker() {
        @Override
        public boolean canFinish() {
            // 只有停在第一页时才允许finish
            return viewPager.getCurrentItem() == 0;
        }
    };

    private void initViewPager() {
        // Returns early when the fragment is detached, leaving pagerAdapter unset.
        if (getContext() == null) {
            return;
        }
        // With four tabs, a limit of 3 keeps every page alive whichever tab is selected, so their
        // state survives switching.
        viewPager.setOffscreenPageLimit(3);
        viewPager.addOnPageChangeListener(onPageChangeListener);

        pagerAdapter = new BasketballTeamPagerAdapter(getChildFragmentManager(), leagueType);
        pagerAdapter.openSelectedObserverFunction(viewPager);
        if (LeagueTypeUtil.isCba(leagueType)) {
            // This cast holds only because createPresenter built a CbaTeamPresenter for the same
            // leagueType.
            CbaTeamPresenter presenter = (CbaTeamPresenter) this.presenter;
            pagerAdapter.setCbaListData(presenter.getCbaListData());
        }
        viewPager.setAdapter(pagerAdapter);
    }

    private void initTabs() {
        tabStrip.setShouldExpand(true);
        tabStrip.setViewPager(viewPager);
        tabStrip.setPagerStrip(PagerSlidingTabStrip.PagerStrip.TRIANGLE_WITHOUT_ANIMATION);
        // 设置tags选中前未选中的文字颜色
        tabStrip.setTabTextInfo(-14803426, -50892, 15, 15, false, false, 6);
    }

    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // 这里不做处理
        }

        @Override
        public void onPageSelected(int position) {
            // Stores the index that the share button later passes to shareLongImage.
            mCurrPageIndex = position;
            // The share button is shown only on tabs 0 and 2 and hidden on 1, 3 and any other
            // index.
            switch (position) {
                case 0:
                    ExposureTracker.trackFirstTab();
                    setShareButtonVisible();
                    break;
                case 1:
                    ExposureTracker.trackSecondTab();
                    setShareButtonGone();
                    break;
                case 2:
                    ExposureTracker.trackThirdTab();
                    setShareButtonVisible();
                    break;
                case 3:
                    ExposureTracker.trackFourthTab();
                    setShareButtonGone();
                    break;
                default:
                    setShareButtonGone();
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // 这里不做处理
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // teamId and leagueType were already filled in by createPresenter, so both may be null if
        // no arguments were given.
        presenter.init(teamId, leagueType);
    }

    @Override
    public void onCreateContentView(ViewGroup viewGroup) {

        View contentView = LayoutInflater.from(mContext).inflate(R.layout.team_content, viewGroup, true);
        viewPager = contentView.findViewById(R.id.pager_view);
        tabStrip = contentView.findViewById(R.id.pager_tabs);
    }

    @Override
    public void onCreateHeaderView(ViewGroup headerContainer) {
        View headerView;

        // Only the non-CBA layout has a venue view, so venueTextView stays null for CBA and
        // displayBaseInfo guards its use.
        if (LeagueTypeUtil.isCba(leagueType)) {
            headerView = LayoutInflater.from(mContext).inflate(R.layout.team_header_cba, headerContainer, true);
            setAppBarBackground(R.drawable.bg_team_player_cab_header);
        } else {
            headerView = LayoutInflater.from(mContext).inflate(R.layout.team_header, headerContainer, true);
            venueTextView = headerView.findViewById(R.id.tv_venue_name);
            setAppBarBackground(R.drawable.default_header_bg);
        }

        teamNameTextView = headerView.findViewById(R.id.tv_name);
        // Leaves 188dp beside the name; for example, a 1080px-wide screen at density 3 gives 1080
        // - 564 = 516px.
        int maxWidth = DeviceUtils.getScreenWidth(getResources()) - DensityUtil.dp2px(getResources(), 188f);
        teamNameTextView.setMaxWidth(maxWidth);
        teamLogoImageView = headerView.findViewById(R.id.iv_team_logo);
        coachTextView = headerView.findViewById(R.id.tv_coach_name);
        // signInView, expPointView and chaohuaEntranceImageView are inherited fields set from this
        // header.
        signInView = headerView.findViewById(R.id.tv_signin);
        expPointView = headerView.findViewById(R.id.tv_exp_point);
        createPkView(headerView);
        signInView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.signIn();
            }
        });

        expPointView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpUtils.jumpToExpPoint(getActivity(), presenter.getExpPointUrl());
            }
        });
        chaohuaEntranceImageView = headerView.findViewById(R.id.chaohua_entrance);
        chaohuaEntranceImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.openChaohua(getActivity());
            }
        });
    }

    @Override
    public void displayBaseInfo(TeamInfo info) {
        super.displayBaseInfo(info);
        setTitle(info.getTeamName());
        teamNameTextView.setText(info.getTeamName());
        coachTextView.setText(String.format("主教练：%s", info.getCoach()));
        if (!LeagueTypeUtil.isCba(leagueType)) {
            venueTextView.setText(String.format("主场馆：%s", info.getVenue()));
        }
        // The logo load is skipped when mContext is null; a failed load shows the default team
        // logo.
        if (mContext != null) ImageLoader.with(mContext).load(info.getLogo()).error(R.drawable.ic_team_default_logo).into(teamLogoImageView);
        displayPkCount(info.getStanding(), info.getDissCount());
        setVoteView(info.getStanding(), info.getDissCount());

        // The icon animation runs for 500ms when standing equals the diss count, and for 2000ms
        // otherwise.
        showIconAnimation(info.getStanding() == info.getDissCount() ? 500 : 2000);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The back-press rule only applies when the host is a SubActivity.
        if (getActivity() instanceof SubActivity) {
            ((SubActivity) getActivity()).setBackPressChecker(onFinishListener);
        }
        // Registered here and removed in onDestroyView, so the two must stay paired.
        SportsApp.getInstance().addOnAttentionChangeListener(onAttentionChangeListener);
        // The loading state is shown before loadData so the page is covered until the presenter
        // calls back.
        setPageLoading();
        presenter.loadData();

        if (LeagueTypeUtil.isCba(leagueType)) {
            ExposureTracker.trackCbaTeamPage();
        } else {
            ExposureTracker.trackBasketballTeamPage();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Non-CBA pages build the pager now; CBA waits for setTeamAdapterData because its adapter
        // needs list data from the presenter.
        if (!LeagueTypeUtil.isCba(leagueType)) {
            initViewPager();
            initTabs();
        }
        setShareMenuClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The capture and share steps run inside the callback, driven by the adapter for
                // the currently selected page.
                pagerAdapter.shareLongImage(mCurrPageIndex, new BaseTeamPlayerFragment.ShareCallback() {
                    @Override
                    public void onShare() {
                        SportsToast.showLoadingToast(ResourceUtils.getString(R.string.sssdk_share_long_image_loding), true);
                    }

                    @Override
                    public void onShareResult(String path) {
                        // An empty path means nothing could be captured, so the loading toast is
                        // hidden and a "no data" toast is shown instead of sharing.
                        if (TextUtils.isEmpty(path)) {
                            ShareUtil.hiddenLoading();
                            SportsToast.showToast(R.string.sssdk_share_no_data);
                            return;
                        }
                        String type = LeagueTypeUtil.isCba(leagueType) ? "cba" : "other";
                        // Passes the path together with four bitmaps in this order: header, tab
                        // strip, the page image decoded from the path, and a bottom bar built for
                        // the league type.
                        CircleBitmapUtil.mergeAndSave(path,
                                ViewUtils.captureView(headerContainer),
                                ViewUtils.captureView(tabStrip),
                                BitmapFactory.decodeFile(path),
                                ViewUtils.measureAndCaptureView(new LongShareBottomView(v.getContext(), type)));

                        if (TextUtils.isEmpty(path)) {
                            Logger.debug("ScreenShot_FilePath = null");
                        } else {
                            Logger.debug("ScreenShot_FilePath = " + path);
                        }
                        // Clears the loading toast shown in onShare before the share sheet opens.
                        SportsToast.cancelToast();
                        ShareUtil.shareLongImage(getActivity(), presenter.getShareInfo(), path);
                    }
                });
            }
        });
    }

    @Override
    protected TeamPresenter createPresenter() {
        // Runs before onCreate uses teamId and leagueType; if there are no arguments, both keep
        // their null defaults.
        Bundle bundle = getArguments();
        if (bundle != null) {
            leagueType = bundle.getString(TEAM_LEAGUE_TYPE);
            teamId = bundle.getString(TEAM_ID);
        }
        if (LeagueTypeUtil.isCba(leagueType)) {
            return new CbaTeamPresenter(this);
        }
        return new NbaTeamPresenter(this);
    }

    @Override
    protected void onLoveClicked() {
        if (LeagueTypeUtil.isCba(leagueType)) {
            // The vote prefix separates CBA teams ("ct-") from other teams ("nt-"); onDissClicked
            // uses the same split.
            presenter.love("ct-");
        } else {
            presenter.love("nt-");
        }
    }

    @Override
    protected void onDissClicked() {
        if (LeagueTypeUtil.isCba(leagueType)) {
            presenter.diss("ct-");
        } else {
            presenter.diss("nt-");
        }
    }

    @Override
    public void showSignInToast(boolean success) {
        if (success) {
            // A successful sign-in hides the button so the user cannot sign in twice from this
            // header.
            signInView.setVisibility(View.GONE);
            SportsToast.showSuccessToast("已签到");
        } else {
            SportsToast.showErrorToast("签到失败");
        }
    }

    @Override
    protected void refreshLoad() {
        // Pull-to-refresh reuses the same presenter load path as the first load.
        presenter.loadData();
    }

    @Override
    public void setTeamAdapterData(String teamName, String first, String second, String third, String fourth) {
        // For CBA the pager is created here, and each call builds a new adapter; teamId fills both
        // slots that other leagues fill with the first and second values.
        if (LeagueTypeUtil.isCba(leagueType)) {
            initViewPager();
            initTabs();
            pagerAdapter.setData(teamName, getResources().getStringArray(R.array.sssdk_nba_team_tabs), teamId, teamId);
        } else {
            // Non-CBA relies on the adapter created in onViewCreated, so this call assumes
            // initViewPager has already succeeded.
            pagerAdapter.setData(teamName, getResources().getStringArray(R.array.sssdk_nba_team_tabs), first, second);
        }
        // The strip reads its tab titles from the adapter, so it must be refreshed after setData.
        tabStrip.notifyDataSetChanged();
    }

    @Override
    public int setHeadViewHeight() {
        // Header height is 206dp converted to pixels, for example 618px at density 3.
        return DensityUtil.dp2px(mContext, 206);
    }

    @Override
    protected void initLevelDrawable() {
        // Resource ids that the base class uses to draw the love and diss level icons and their
        // defaults.
        loveLevel = R.array.sssdk_nba_team_pk_love_level;
        loveDefaultLevel = R.drawable.love_gold_jy;
        dissLevel = R.array.sssdk_nba_team_pk_diss_level;
        dissDefaultLevel = R.drawable.diss_blue_hh;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters the listener added in onActivityCreated so the app-wide registry does not
        // keep this fragment after its view is gone.
        SportsApp.getInstance().removeOnAttentionChangeListener(onAttentionChangeListener);
    }

}
