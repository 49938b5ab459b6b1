/*
 * Shows a football team detail page: a header with the team's name, coach, venue, logo, vote
 * counts and sign-in, above a tabbed ViewPager whose pages are built by a pager adapter. In
 * lifecycle order, onCreate hands the argument bundle's team id and league to the presenter, and
 * onViewCreated sets up the pager, tabs and share button using the viewPager and tabStrip fields
 * that onCreateContentView fills. onActivityCreated then starts the data request. The presenter
 * answers through displayBaseInfo and setTeamAdapterData. Sharing joins the header, the tab strip,
 * a screenshot of the current page and a footer into one long image.
 */
package cn.com.galvevio.sports.teamplayer.team.football;

import android.graphics.Bitmap;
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

import common.base.log.Logger;
import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.app.SubActivity;
import cn.com.galvevio.sports.base.BaseTeamPlayerFragment;
import cn.com.galvevio.sports.glide.ImageLoader;
import cn.com.galvevio.sports.share.ShareUtil;
import cn.com.galvevio.sports.teamplayer.tracking.ExposureTracker;
import cn.com.galvevio.sports.teamplayer.team.BaseTeamFragment;
import cn.com.galvevio.sports.teamplayer.team.TeamInfo;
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

@ARouter(activity = "cn.com.galvevio.sports.app.SubActivity", uri = "sinasports://team.detail/new/football")
public class FootBallTeamFragment extends BaseTeamFragment<FootBallTeamPresenter> {
    /**
     * Argument keys that onCreate reads to pass the team id and league to the presenter.
     */
    public static final String TEAM_ID = "id";
    public static final String TEAM_LEAGUE_TYPE = "league";
    private ViewPager viewPager;
    private FootBallTeamPagerAdapter pagerAdapter;
    private PagerSlidingTabStrip tabStrip;

    //head
    private ImageView teamLogoImageView;
    private TextView teamNameTextView;
    private TextView coachTextView;
    private TextView venueTextView;

    /**
     * Index of the selected page, set in onPageSelected and 0 until the first selection event; the
     * share action uses it to choose which page to capture.
     */
    private int mCurrPageIndex = 0;
    /**
     * Lets the activity finish on back press only when the first tab is showing. It reads
     * viewPager, so it relies on the pager being created before any back press.
     */
    private BaseActivity.BackPressChecker onFinishListener = new BaseActivity.BackPressChecker() {
        @Override
        public boolean canFinish() {
            return viewPager.getCurrentItem() == 0;
        }
    };

    //----------------------------override start--------------------------------
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The checker is installed only when the host is a SubActivity; other hosts keep their
        // default back behaviour.
        if (getActivity() instanceof SubActivity) {
            ((SubActivity) getActivity()).setBackPressChecker(onFinishListener);
        }

        // Registered here and removed in onDestroyView.
        SportsApp.getInstance().addAttentionChangeListener(onAttentionChangeListener);
        // The loading state is shown before the request so the page is not blank while data
        // arrives; refreshLoad sends the same request again.
        setPageLoading();
        presenter.requestData();
        ExposureTracker.trackTeamPage(presenter.getTeamId());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (null != bundle) {
            // getString has no default here, so a missing key passes null to the presenter. With
            // no bundle at all, no team params are set.
            presenter.setTeamParams(bundle.getString(TEAM_ID), bundle.getString(TEAM_LEAGUE_TYPE));
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViewPager();
        initTabs();
        setAppBarBackground(presenter.getHeaderBackground());
        // Tab 0 is selected first, so the share button starts hidden to match what onPageSelected
        // does for index 0.
        setShareButtonGone();
        setShareMenuClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The adapter captures the page at mCurrPageIndex and reports back first through
                // onShare, then through onShareResult with the saved file path.
                pagerAdapter.screenShot(mCurrPageIndex, new BaseTeamPlayerFragment.ShareCallback() {
                    @Override
                    public void onShare() {
                        SportsToast.showLoadingToast(ResourceUtils.getString(R.string.sssdk_share_long_image_loding), true);
                    }

                    @Override
                    public void onShareResult(String filePath) {

                        // An empty path means the page gave no capture, so the loading toast is
                        // hidden, a no-data toast is shown and sharing stops.
                        if (TextUtils.isEmpty(filePath)) {
                            ShareUtil.hiddenLoading();
                            SportsToast.showToast(R.string.sssdk_share_no_data);
                            return;
                        }

                        // A is the header banner, B the tab strip, C the page capture decoded from
                        // the file, and D a footer view rendered without being attached to a
                        // window.
                        Bitmap screenShotBitmapA, screenShotBitmapB, screenShotBitmapC, screenShotBitmapD;
                        screenShotBitmapA = ViewUtils.getViewBitmap(headerContainer);//头部banner
                        screenShotBitmapB = ViewUtils.getViewBitmap(tabStrip);//头部pager tab
                        screenShotBitmapC = BitmapFactory.decodeFile(filePath);//中间内容截屏
                        screenShotBitmapD = ViewUtils.getUnattachedViewBitmap((View) new LongShareBottomView(v.getContext(), "other"));
                        // On the third tab (index 2) the page has its own tab layout, and a bitmap
                        // of it goes between the tab strip and the content. The getView check
                        // skips this when the view is gone.
                        if (2 == mCurrPageIndex && getView() != null) {
                            Bitmap screenShotBitmapTAB1;
                            screenShotBitmapTAB1 = ViewUtils.getViewBitmap(getView().findViewById(R.id.tablayout));
                            // The bitmaps are passed in header-to-footer order, with the same
                            // filePath that is later shared.
                            CircleBitmapUtil.saveLongImage(filePath, screenShotBitmapA, screenShotBitmapB, screenShotBitmapTAB1, screenShotBitmapC, screenShotBitmapD);
                        } else {
                            CircleBitmapUtil.saveLongImage(filePath, screenShotBitmapA, screenShotBitmapB, screenShotBitmapC, screenShotBitmapD);
                        }
                        if (TextUtils.isEmpty(filePath)) {
                            Logger.DebugLog("ScreenShot_FilePath = null");
                        } else {
                            Logger.DebugLog("ScreenShot_FilePath = " + filePath);
                        }
                        // The loading toast is cancelled before the share sheet opens.
                        SportsToast.cancelToast();
                        ShareUtil.shareLongImage(getActivity(), presenter.getShareTitle(), filePath);
                    }
                });
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        SportsApp.getInstance().removeAttentionChangeListener(onAttentionChangeListener);
    }
    //----------------------------override end--------------------------------

    //----------------------------private method start--------------------------------
    private void initViewPager() {
        // When the fragment is not attached to a context, the pager is left without an adapter.
        if (getContext() == null)
            return;
        // Keeps up to three pages on each side of the current one alive, so with four tabs none
        // are rebuilt while switching.
        viewPager.setOffscreenPageLimit(3);
        viewPager.addOnPageChangeListener(onPageChangeListener);
        pagerAdapter = new FootBallTeamPagerAdapter(getChildFragmentManager());
        pagerAdapter.openSelectedObserverFunction(viewPager);
        viewPager.setAdapter(pagerAdapter);
    }

    private void initTabs() {
        tabStrip.setShouldExpand(true);
        // The strip takes its tabs from the pager, so this must follow initViewPager, as it does
        // in onViewCreated.
        tabStrip.setViewPager(viewPager);
        tabStrip.setPagerStrip(PagerSlidingTabStrip.PagerStrip.TRIANGLE_WITHOUT_ANIMATION);
        // Fixed tab text colours, sizes and flags for this page's style.
        tabStrip.setTabTextInfo(0xFF1E1E1E,
                0xFFFF3934, 15, 15, false, false, 6);
    }

    //----------------------------private method end--------------------------------

    //----------------------------view pager handler start--------------------------------
    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Each known tab logs its own exposure event. Only indexes 1 and 2 show the share
            // button; 0, 3 and any other index hide it.
            mCurrPageIndex = position;
            String tid = presenter.getTeamId();
            switch (position){
                case 0:
                    ExposureTracker.trackFirstTab(tid);
                    setShareButtonGone();
                    break;
                case 1:
                    ExposureTracker.trackSecondTab(tid);
                    setShareButtonVisible();
                    break;
                case 2:
                    ExposureTracker.trackThirdTab(tid);
                    setShareButtonVisible();
                    break;
                case 3:
                    ExposureTracker.trackFourthTab(tid);
                    setShareButtonGone();
                    break;
                default:
                    setShareButtonGone();
                    break;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };
    //----------------------------view pager handler end--------------------------------

    @Override
    protected void refreshLoad() {
        presenter.requestData();
    }

    @Override
    public void displayBaseInfo(TeamInfo teamInfo) {
        super.displayBaseInfo(teamInfo);
        // The team name serves as both the page title and the header label.
        setTitle(teamInfo.getTeamName());
        teamNameTextView.setText(teamInfo.getTeamName());
        // String.format prints a null coach or venue as the text "null" after the label.
        coachTextView.setText(String.format("主教练：%s", teamInfo.getCoach()));
        venueTextView.setText(String.format("主场馆：%s", teamInfo.getVenue()));
        // If the logo fails to load, the default team logo is shown.
        ImageLoader.with(mContext)
                .load(teamInfo.getLogo())
                .error(R.drawable.ic_team_default_logo)
                .into(teamLogoImageView);

        displayPkCount(teamInfo.getStanding(), teamInfo.getDissCount());
        setVoteView(teamInfo.getStanding(), teamInfo.getDissCount());
        // The animation runs 500 ms when standing equals the diss count and 2000 ms otherwise,
        // e.g. 10 and 10 gives 500, while 12 and 10 gives 2000.
        showIconAnimation(teamInfo.getStanding() == teamInfo.getDissCount()?500:2000);
    }

    @Override
    public void setTeamAdapterData(String league_type, String team_code, String team_id, String topic, String teamName) {

        // Tab titles come from a string array resource, and the team fields go to each page. The
        // strip is then notified so it redraws with the new titles.
        pagerAdapter.setData(
                getResources().getStringArray(R.array.sssdk_football_team_tabs),
                team_code,
                team_id, topic, teamName);
        tabStrip.notifyDataSetChanged();
    }

    @Override
    public int setHeadViewHeight() {
        // The header is 206 dp, converted to pixels for this device.
        return DensityUtil.dp2px(mContext, 206);
    }

    @Override
    protected FootBallTeamPresenter createPresenter() {
        return new FootBallTeamPresenter(this);
    }

    @Override
    public void onCreateContentView(ViewGroup mainView) {
        // With attachToRoot set to true, inflate returns mainView itself, so the lookups search
        // the whole container.
        View view = LayoutInflater.from(mContext).inflate(R.layout.team_content, mainView, true);
        viewPager = (ViewPager) view.findViewById(R.id.pager_view);
        tabStrip = (PagerSlidingTabStrip) view.findViewById(R.id.pager_tabs);
    }

    @Override
    public void onCreateHeaderView(ViewGroup headView) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.team_header, headView, true);
        teamNameTextView = (TextView) view.findViewById(R.id.tv_name);
        // Caps the name width at screen width minus 188 dp so it leaves room beside it; e.g. a
        // 1080 px screen at density 3 gives 1080 - 564 = 516 px.
        int maxValue = DeviceUtils.getScreenWidth(getResources()) - DensityUtil.dp2px(getResources(), 188.0F);
        teamNameTextView.setMaxWidth(maxValue);
        teamLogoImageView = (ImageView) view.findViewById(R.id.iv_team_logo);
        coachTextView = (TextView) view.findViewById(R.id.tv_coach_name);
        venueTextView = (TextView) view.findViewById(R.id.tv_venue_name);
        signInView = (TextView) view.findViewById(R.id.tv_signin);
        expPointView = (TextView) view.findViewById(R.id.tv_exp_point);

        createPkView(view);

        signInView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sign-in result comes back through showSignInToast.
                presenter.signIn();
            }
        });
        expPointView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpUtils.jumpToExpPointPage(getActivity(), presenter.getExpPointUrl());
            }
        });
        /*初始化超话入口*/
        chaohuaEntranceImageView = (ImageView) view.findViewById(R.id.chaohua_entrance);
        chaohuaEntranceImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.openChaohua(getActivity());
            }
        });
    }

    @Override
    public void showSignInToast(boolean success) {
        if (success) {
            // On success the sign-in button is hidden so it can't be pressed again. On failure it
            // stays visible so the user can retry.
            signInView.setVisibility(View.GONE);
            SportsToast.showSuccessToast("已签到");
        }else{
            SportsToast.showErrorToast("签到失败");
        }
    }

    @Override
    protected void onLoveClicked() {
        // Love and diss both send the same prefix to the presenter.
        presenter.love("ft-");
    }

    @Override
    protected void onDissClicked() {
        presenter.diss("ft-");
    }

    @Override
    protected void initLevelDrawable(){
        // Level arrays and default drawables that the vote views use for this sport.
        loveLevel = R.array.sssdk_football_team_pk_love_level;
        loveDefaultLevel =R.drawable.love_gold_jy;
        dissLevel =R.array.sssdk_football_team_pk_diss_level;
        dissDefaultLevel = R.drawable.diss_blue_hh;
    }
}
