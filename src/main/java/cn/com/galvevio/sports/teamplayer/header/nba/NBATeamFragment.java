/*
 * Shows an NBA team page made of a header and a tabbed pager. The header holds the team name,
 * logo, coach, venue and the sign-in and experience controls, and the pager holds the team's
 * sections below it. onCreate passes the presenter its arguments. onActivityCreated, refreshLoad
 * and team attention changes ask it for data. It calls back into showHeader, onTeamIdsLoaded and
 * the sign-in and experience methods to fill the views. onViewCreated relies on initContent having
 * already bound viewPager and tabStrip. Sharing stitches the header, the tab strip, a screenshot
 * of the visible page and a footer into one long image.
 */
package cn.com.galvevio.sports.teamplayer.header.nba;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import cn.com.galvevio.sports.teamplayer.logo.TeamPlayerStats;
import com.lorlator.teamplayer.team.basketball.NBATeamPresenter;
import cn.com.galvevio.sports.teamplayer.header.base.BasePkFragment;
import com.lorlator.teamplayer.team.TeamHeaderData;
import cn.com.galvevio.sports.teamplayer.header.base.TeamHeaderView;
import cn.com.galvevio.sports.teamplayer.widget.LongShareBottomView;
import cn.com.galvevio.sports.utils.IntentRouter;
import cn.com.galvevio.sports.widget.tabstrip.PagerSlidingTabStrip;
import cn.com.galvevio.sports.widget.toast.SportsToast;

import com.base.app.BaseActivity;
import com.base.log.BaseLog;
import com.base.mvp.BasePresenter;
import com.base.util.BitmapUtil;
import com.base.util.DimensionUtils;
import com.base.util.ScreenShotUtils;
import com.bumptech.glide.Glide;

public class NBATeamFragment extends BasePkFragment implements TeamHeaderView {

    /**
     * Declared as the project's own ViewPager widget; the androidx ViewPager import is used only
     * for its OnPageChangeListener interface.
     */
    private cn.com.galvevio.sports.widget.ViewPager viewPager;

    private TextView nameView;
    private TextView signInView;
    private TextView expView;
    private ImageView logoView;
    private TextView coachView;
    private TextView venueView;
    private TeamPagerAdapter pagerAdapter;

    private PagerSlidingTabStrip tabStrip;

    private ImageView hostTagView;
    /**
     * Index of the selected tab, kept by onPageSelected and passed to takeScreenShot so that
     * sharing captures the page the user is looking at. It starts at 0 to match the pager's first
     * page.
     */
    private int currentPosition = 0;

    /**
     * Registered with the host activity in onActivityCreated. canFinish reports true only while
     * the pager shows its first tab, and false on every other tab.
     */
    private BaseActivity.CanFinishCallback backPressCallback = new BaseActivity.CanFinishCallback() {

        @Override
        public boolean canFinish() {
            return viewPager.getCurrentItem() == 0;
        }
    };

    @Override
    protected BasePresenter createPresenter() {
        return createTeamPresenter();
    }

    /**
     * Overridable hook. createPresenter returns its result, which is what the casts to
     * NBATeamPresenter throughout this class depend on.
     */
    protected NBATeamPresenter createTeamPresenter() {
        return new NBATeamPresenter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments, initArgs is never called and the presenter receives no team id or
        // league type.
        if (bundle != null) {
            String team_id = bundle.getString("team_id");
            String team_league_type = bundle.getString("team_league_type");
            ((NBATeamPresenter) presenter).initArgs(team_id, team_league_type);
        }
    }

    @Override
    public void initAppBar(final AppBarLayout appBar) {
        CoordinatorLayout.LayoutParams params;
        // Fixes the app bar height at 206dp converted to pixels for the device density; at density
        // 3.0 that is 618px.
        params = new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimensionUtils.dp2px(mContext, 206));
        appBar.setLayoutParams(params);
    }

    @Override
    public void initHeader(ViewGroup header) {
        // Because attachToRoot is true, inflate returns header itself, so the lookups below search
        // the whole header container.
        View view = LayoutInflater.from(mContext).inflate(R.layout.team_header, header, true);
        nameView = (TextView) view.findViewById(R.id.tv_name);
        logoView = (ImageView) view.findViewById(R.id.iv_team_logo);
        coachView = (TextView) view.findViewById(R.id.tv_coach_name);
        venueView = (TextView) view.findViewById(R.id.tv_venue_name);
        hostTagView = (ImageView) view.findViewById(R.id.iv_host_tag);
        signInView = (TextView) view.findViewById(R.id.tv_signin);
        expView = (TextView) view.findViewById(R.id.tv_exp_point);
        initViews(view);

        // Sign-in is delegated to the presenter, which reports back through onSignInResult.
        signInView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view1) {
                ((NBATeamPresenter) presenter).doHostTeamSignIn();
            }
        });

        expView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view1) {
                // The experience page is opened with arguments built by the presenter.
                IntentRouter.startExpPage(getActivity(), ((NBATeamPresenter) presenter).getTeamExpArgs());
            }
        });

    }

    @Override
    public void initContent(ViewGroup content) {
        // As in initHeader, the layout is attached to content, and pager_view and pager_tabs are
        // found inside it.
        View view = LayoutInflater.from(mContext).inflate(R.layout.team_content, content, true);
        viewPager = (cn.com.galvevio.sports.widget.ViewPager) view.findViewById(R.id.pager_view);
        tabStrip = (PagerSlidingTabStrip) view.findViewById(R.id.pager_tabs);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViewPager();
        initTabStrip();
        setShareClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The callback's string is used as an image file path. The page screenshot is
                // decoded from it, and the same path is handed to mergeImages and then to
                // shareLongImage. An empty string skips sharing entirely.
                pagerAdapter.takeScreenShot(currentPosition, new BaseCoordinatorFragment.TitleListener() {
                    @Override
                    public void onTitleChanged(String title) {
                        if (!TextUtils.isEmpty(title)) {
                            // The header and tab strip are drawn from their live views. The footer
                            // is a new LongShareBottomView built for "other" and rendered without
                            // being attached to any window.
                            Bitmap shareHead = BitmapUtil.createViewBitmap(headerContainer);
                            Bitmap shareTab = BitmapUtil.createViewBitmap(tabStrip);
                            Bitmap shareContent = BitmapFactory.decodeFile(title);
                            LongShareBottomView bottomView = new LongShareBottomView(v.getContext(), "other");
                            Bitmap shareBottom = BitmapUtil.createUnattachedViewBitmap(bottomView);
                            ScreenShotUtils.mergeImages(title, shareHead, shareTab, shareContent, shareBottom);
                            if (TextUtils.isEmpty(title)) {
                                BaseLog.log("ScreenShot_FilePath = null");
                            } else {
                                BaseLog.log("ScreenShot_FilePath = " + title);
                            }
                            ShareUtil.shareLongImage(getActivity(), ((NBATeamPresenter) presenter).getShareContent(), title);
                        }
                    }
                });

            }
        });
    }

    @Override
    protected void initResIds() {
        // Supplies the base class's love and diss widgets with the NBA team level-label arrays and
        // their drawables.
        loveLevelArrayRes = R.array.sssdk_nba_team_pk_love_level;
        loveLevelDrawableRes = R.drawable.love_gold_jy;
        dissLevelArrayRes = R.array.sssdk_nba_team_pk_diss_level;
        dissLevelDrawableRes = R.drawable.diss_blue_hh;
    }

    /**
     * The same "nt-" string is passed to both onClickLove and onClickDiss.
     */
    @Override
    protected void onLoveClicked() {
        ((NBATeamPresenter) presenter).onClickLove("nt-");
    }

    @Override
    protected void onDissClicked() {
        ((NBATeamPresenter) presenter).onClickDiss("nt-");
    }

    /**
     * The host activity must be a SubActivity, otherwise the cast throws. The attention listener
     * is added here and removed in onDestroyView. The loading state is shown before the first data
     * request.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((SubActivity) getActivity()).setCanFinishCallback(backPressCallback);
        SportsApp.getInstance().addListener(attentionListener);
        setPageLoading();
        ((NBATeamPresenter) presenter).requestData();
        TeamPlayerStats.trackTeamsNbaButton();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing the listener here stops attention changes from triggering requestData, and the
        // view updates that follow, after the views are destroyed.
        SportsApp.getInstance().removeListener(attentionListener);
    }

    @Override
    public void showHeader(TeamHeaderData data) {
        setTitle(data.getTeamNameCn());
        nameView.setText(data.getTeamNameCn());
        coachView.setText(String.format("主教练：%s", data.getCoach()));
        venueView.setText(String.format("主场馆：%s", data.getVenue()));
        // If the logo URL fails to load, Glide shows the default team logo instead.
        Glide.with(mContext)
                .load(data.getTeamLogo())
                .error(R.drawable.ic_team_default_logo)
                .into(logoView);

        // The like and unlike counts drive three things: the displayed numbers, the header
        // background position and the icon shake. The shake gets 500 when the counts are equal,
        // for example 10 and 10, and 2000 when they differ.
        updateCounts(data.getLike(), data.getUnlike());
        moveHeadBg(data.getLike(), data.getUnlike());
        shakeIcons(data.getLike() == data.getUnlike() ? 500 : 2000);
    }

    /**
     * Together with showSignIn, showExp and onUserInfoLoaded, this sets the three user views.
     * showSignIn shows only the sign-in button, showExp shows only the experience label, and this
     * method and onUserInfoLoaded hide all three.
     */
    @Override
    public void hideUserViews() {
        hostTagView.setVisibility(View.GONE);
        signInView.setVisibility(View.GONE);
        expView.setVisibility(View.GONE);
    }

    @Override
    public void onSignInResult(boolean result) {
        if (result) {
            // Only a successful sign-in hides the button; a failure leaves it visible so the user
            // can tap again.
            signInView.setVisibility(View.GONE);
            SportsToast.showSuccessToast("已签到");
        } else {
            SportsToast.showErrorToast("签到失败");
        }
    }

    @Override
    public void showExp(int exp, int level) {
        hostTagView.setVisibility(View.GONE);
        expView.setVisibility(View.VISIBLE);
        int color = mContext.getResources().getColor(R.color.golden);
        // For level 5 and exp 120 the text is "5 经验值120". Each span covers index 0 up to indexOf("
        // 经验值"), which is 1, so only the level "5" is drawn gold, bold and at 1.2 times size.
        String expString = level + " 经验值" + exp;
        SpannableString spannableString = new SpannableString(expString);
        spannableString.setSpan(new ForegroundColorSpan(color), 0, expString.indexOf(" 经验值"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, expString.indexOf(" 经验值"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new RelativeSizeSpan(1.2f), 0, expString.indexOf(" 经验值"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        expView.setText(spannableString);
    }

    @Override
    public void onTeamIdsLoaded(String teamId, String oldTeamId, String officialVipIntro, String officialVipJobTitle) {
        // Tab titles come from a string array, and both team ids go to the adapter. pagerAdapter
        // must already exist from onViewCreated. notifyDataSetChanged makes the strip redraw its
        // tabs.
        pagerAdapter.setTabs(getResources().getStringArray(R.array.sssdk_nba_team_tabs), teamId, oldTeamId);
        tabStrip.notifyDataSetChanged();
    }

    @Override
    public void showSignIn() {
        hostTagView.setVisibility(View.GONE);
        signInView.setVisibility(View.VISIBLE);
        expView.setVisibility(View.GONE);
    }

    @Override
    public void onUserInfoLoaded(String nicker, String sign) {
        hostTagView.setVisibility(View.GONE);
        signInView.setVisibility(View.GONE);
        expView.setVisibility(View.GONE);
    }

    private void initViewPager() {
        // Keeps three pages alive on either side of the current one. With the four positions
        // handled in onPageSelected, no page is destroyed while switching tabs.
        viewPager.setOffscreenPageLimit(3);
        pagerAdapter = new TeamPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
    }

    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        // Besides tracking each tab, this toggles the share button: positions 0 and 2 show it, and
        // positions 1, 3 and any other position hide it.
        @Override
        public void onPageSelected(int position) {
            currentPosition = position;
            switch (position) {
                case 0:
                    TeamPlayerStats.trackTeamsDataButton();
                    showShare();
                    break;
                case 1:
                    TeamPlayerStats.trackTeamsScheduleButton();
                    hideShare();
                    break;
                case 2:
                    TeamPlayerStats.trackTeamsLineupButton();
                    showShare();
                    break;
                case 3:
                    TeamPlayerStats.trackTeamsNewsButton();
                    hideShare();
                    break;
                default:
                    hideShare();
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Reloads the team data only for Team attention changes; changes of any other type are
     * ignored.
     */
    protected OnAttentionChangeListener attentionListener = new OnAttentionChangeListener() {
        @Override
        public void onAttentionChanged(Type type, From from) {
            if (type == Type.Team) {
                ((NBATeamPresenter) presenter).requestData();
            }
        }
    };

    private void initTabStrip() {
        tabStrip.setShouldExpand(true);
        // Page changes are observed through the tab strip's listener rather than on the pager
        // directly, so currentPosition and share visibility follow tab selection.
        tabStrip.setOnPageChangeListener(pageChangeListener);
        tabStrip.setViewPager(viewPager);
        tabStrip.setPagerStrip(PagerSlidingTabStrip.PagerStrip.TRIANGLE_WITHOUT_ANIMATION);
        tabStrip.setTabTextInfo(0xFF1E1E1E, 0xFFFF3934,
                15, 15, false, false, 12);
    }


    /**
     * Pull-to-refresh or retry runs the same request as the first load.
     */
    @Override
    protected void refreshLoad() {
        ((NBATeamPresenter) presenter).requestData();
    }
}
