/*
 * Builds a basketball team detail screen with a header and a tabbed pager, choosing CBA or non-CBA
 * layouts, presenter and tab pages from the league type. createPresenter reads the team id and
 * league from the arguments and picks the presenter. onCreate hands both values to the presenter,
 * and onActivityCreated starts the request whose results come back through displayBaseInfo and
 * setTeamAdapterData. The non-CBA pager is built in onViewCreated, but the CBA pager is built only
 * when setTeamAdapterData arrives, when initViewPager can read the presenter's CBA JSON. Sharing
 * sends a card payload; its poster option screenshots the current data or lineup page, joins it
 * with the header, tab strip and a footer view, and opens a picture share dialog.
 */
package com.lorlator.teamplayer.team.basketball;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import com.selvolia.annotation.ARouter;
import com.base.app.BaseActivity;
import com.base.util.BitmapUtil;
import com.base.util.DensityUtil;
import com.base.util.ScreenShotUtil;
import com.base.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.lorlator.R;
import com.lorlator.LorlaTor;
import com.lorlator.attention.TeamAttentionNotifyHelper;
import com.lorlator.base.BaseMatchActivity;
import com.lorlator.base.BaseTeamPlayerFragment;
import com.lorlator.db.TeamOfLeagueTable;
import com.lorlator.imp.OnSharePosterListener;
import com.lorlator.teamplayer.team.BaseTeamFragment;
import com.lorlator.teamplayer.team.BaseTeamPresenter;
import com.lorlator.teamplayer.team.TeamHeaderData;
import com.lorlator.teamplayer.utils.TeamPlayerUtils;
import com.lorlator.teamplayer.widget.LongShareBottomView;
import com.lorlator.toast.SportsToast;
import com.lorlator.util.JumpUtil;
import com.lorlator.util.SimaUtil;
import com.lorlator.util.UIUtils;
import com.lorlator.widget.AMatchShareDialog;
import com.lorlator.widget.tabstrip.PagerSlidingTabStrip;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The annotation names the host activity and two URIs; onViewCreated rebuilds the matchsdk one,
 * with league and id query parameters, for the banner.
 */
@ARouter(
        activity = "com.lorlator.base.BaseMatchActivity",
        uri = {"sinasports://team.detail/new/basketball","matchsdk://team.detail/new/basketball"}
)
public class BasketballTeamFragment extends BaseTeamFragment<BaseTeamPresenter> {
    private TextView venueTextView;
    public static final String TEAM_ID = "id";
    public static final String TEAM_LEAGUE_TYPE = "league";
    // Bundle key under which the pager adapter passes the CBA JSON to the data page.
    public static final String CBA_LIST_DATA = "cba_list_data";

    private String leagueType;
    private String teamId;

    private TextView teamNameTextView;
    private TextView coachTextView;
    private ImageView teamLogoImageView;

    private PagerSlidingTabStrip tabStrip;
    private BasketballTeamPagerAdapter pagerAdapter;
    private ViewPager viewPager;

    // Set by onPageSelected and read by generateSharePoster to pick which page to screenshot; 0 is
    // the data tab.
    private int mCurrPageIndex = 0;

    // teamId and leagueType are set here, and onCreate passes them to presenter.initArgs, so that
    // call depends on this method having run first.
    @Override
    protected BaseTeamPresenter createPresenter() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            teamId = arguments.getString(TEAM_ID);
            leagueType = arguments.getString(TEAM_LEAGUE_TYPE);
            // A missing or empty league argument is looked up from the team id in the league
            // table.
            if (TextUtils.isEmpty(leagueType)){
                leagueType = TeamOfLeagueTable.getInstance().getLeagueId(teamId);
            }
        }
        // Every league that isCBA does not accept gets the NBA presenter.
        if (TeamPlayerUtils.isCBA(leagueType)){
            return new CbaTeamPresenter(this);
        }else {
            return new NBATeamPresenter(this);
        }
    }

    // Only the non-CBA layout supplies the venue view, so venueTextView stays unset for CBA and
    // later code touches it only on the non-CBA path.
    @Override
    public void onCreateHeaderView(ViewGroup headContainer) {
        View view;
        if (TeamPlayerUtils.isCBA(leagueType)) {
            view = LayoutInflater.from(mContext).inflate(R.layout.sssdk_team_header_cba, headContainer, true);
            setAppBarBackground(R.drawable.sssdk_bg_team_player_cab_header);
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.sssdk_team_header, headContainer, true);
            venueTextView = view.findViewById(R.id.tv_venue_name);
            setAppBarBackground(R.drawable.sssdk_default_header_bg);
        }
        teamNameTextView = view.findViewById(R.id.tv_name);
        // The name's width is capped at the screen width minus 188dp; for example, if 188dp comes
        // to 564px on a 1080px-wide screen, the name may use 516px.
        teamNameTextView.setMaxWidth(ScreenUtils.getScreenWidth(getResources()) - DensityUtil.dip2px(getResources(), 188));
        teamLogoImageView = view.findViewById(R.id.iv_team_logo);
        coachTextView = view.findViewById(R.id.tv_coach_name);
        signInView = view.findViewById(R.id.tv_signin);
        expPointView = view.findViewById(R.id.tv_exp_point);
        createPkView(view);
        signInView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.doHostTeamSignIn();
            }
        });

        expPointView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpUtil.teamExp(getActivity(), presenter.getTeamExpArgs());
            }
        });
        chaohuaEntranceImageView = view.findViewById(R.id.chaohua_entrance);
        chaohuaEntranceImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onClickChaohuaEntrance(getActivity(),teamId);
            }
        });

    }

    @Override
    protected void initLevelDrawable() {
        // CBA teams also use these NBA love and diss resources, since no league check is made
        // here.
        loveLevel = R.array.sssdk_nba_team_pk_love_level;
        loveDefaultLevel = R.drawable.sssdk_love_gold_jy;
        dissLevel = R.array.sssdk_nba_team_pk_diss_level;
        dissDefaultLevel = R.drawable.sssdk_diss_blue_hh;
    }

    @Override
    public int setHeadViewHeight() {
        // The header height is fixed at 206dp, converted to pixels for the current density.
        return DensityUtil.dp2px(mContext, 206);
    }

    @Override
    public void onCreateContentView(ViewGroup contentContainer) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.sssdk_team_content, contentContainer, true);
        viewPager = view.findViewById(R.id.pager_view);
        tabStrip = view.findViewById(R.id.pager_tabs);
    }

    @Override
    public void displayBaseInfo(TeamHeaderData headerData) {
        super.displayBaseInfo(headerData);
        setTitle(headerData.getTeamNameCn());
        teamNameTextView.setText(headerData.getTeamNameCn());
        coachTextView.setText(String.format("主教练：%s", headerData.getCoach()));
        // The venue line is set only for non-CBA teams, because only their header has the view.
        if (!TeamPlayerUtils.isCBA(leagueType)){
            venueTextView.setText(String.format("主场馆：%s",headerData.getVenue()));
        }
        // The logo load is skipped when there is no context; a failed load shows the default team
        // logo.
        if (mContext != null) {
            Glide.with(mContext)
                    .load(headerData.getTeamLogo())
                    .error(R.drawable.sssdk_ic_team_default_logo)
                    .into(teamLogoImageView);
        }
        displayPkCount(headerData.getLike(), headerData.getUnlike());
        setVoteView(headerData.getLike(), headerData.getUnlike());
        // The icon animation runs 500 ms when likes equal dislikes (for example 10 vs 10) and 2000
        // ms otherwise (for example 12 vs 10).
        showIconAnimation(headerData.getLike() == headerData.getUnlike() ? 500 : 2000);
        shareInfo = headerData.getShareInfo();
        // Without share info the share button is hidden, and the share click handler also returns
        // early.
        if (shareInfo == null) {
            setShareButtonGone();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The finish listener lets the host activity ask whether it may close, and that depends on
        // the current tab.
        if (getActivity() instanceof BaseMatchActivity) {
            ((BaseMatchActivity) getActivity()).setOnFinishListener(onFinishListener);
        }
        // This listener is removed again in onDestroyView.
        TeamAttentionNotifyHelper.addListener(onAttentionChangeListener);
        setPageLoading();
        // The results arrive later through displayBaseInfo and setTeamAdapterData.
        presenter.requestData();
        SimaUtil.reportSima(getContext(), "R1", "PC48");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter.initArgs(teamId,leagueType);
        // The host activity is tagged with page code PC48 and the team id as page id.
        if (mActivity instanceof BaseMatchActivity){
            ((BaseMatchActivity) mActivity).setPageCode("PC48");
            ((BaseMatchActivity) mActivity).setPagePageId(teamId);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // CBA teams skip this step, because their pager is built in setTeamAdapterData after the
        // presenter has the CBA JSON.
        if (!TeamPlayerUtils.isCBA(leagueType)) {
            initViewPager();
            initTabs();
        }
        setShareMenuClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (shareInfo == null) {
                    return;
                }
                try {
                    // Card-style share payload built from the presenter's title text and the share
                    // info's summary, h5 link and picture.
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("title", presenter.getShareContent());
                    jsonObject.put("summary", shareInfo.summary);
                    jsonObject.put("url", shareInfo.h5);
                    jsonObject.put("imgurl", shareInfo.pic);
                    jsonObject.put("shareStyle", "card");

                    JSONObject sinaNewsConfig = new JSONObject();
                    // The poster button goes with the onSharePoster callback passed below, which
                    // runs generateSharePoster.
                    sinaNewsConfig.put("posterBtn", true);
                    jsonObject.put("sinaNewsConfig", sinaNewsConfig);
                    JSONObject simaInfoJson = new JSONObject();
                    simaInfoJson.put("pagecode", SimaUtil.getPageCode(getContext()));
                    simaInfoJson.put("pageid", SimaUtil.getPageId(getContext()));
                    jsonObject.put("simaInfo", simaInfoJson);
                    LorlaTor.gotoShareSheet(getActivity(), jsonObject.toString(), null, new OnSharePosterListener() {
                        @Override
                        public void onSharePoster() {
                            generateSharePoster(v.getContext());
                        }
                    });
                } catch (JSONException e) {
                    // A JSON failure is only printed, and the share sheet is not opened.
                    e.printStackTrace();
                }
            }
        });
        // The banner is added only in sport mode with a banner provider; the fragment's root view
        // is cast to CoordinatorLayout, so it must be one.
        if (LorlaTor.fromSport() && LorlaTor.getISDKShowBanner() != null) {
            LorlaTor.getISDKShowBanner().addBanner((CoordinatorLayout) view,"team","matchsdk://team.detail/new/basketball?league="+leagueType+"&id="+teamId);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        TeamAttentionNotifyHelper.removeListener(onAttentionChangeListener);
    }

    private void initTabs() {
        tabStrip.setShouldExpand(true);
        // The pager's adapter is set before this call in both paths, in initViewPager.
        tabStrip.setViewPager(viewPager);
        tabStrip.setPagerStrip(PagerSlidingTabStrip.PagerStrip.TRIANGLE_WITHOUT_ANIMATION);
        tabStrip.setTabTextInfo(-14803426, -50892, 15, 15, false, false, 6);

    }

    private void initViewPager() {
        // With no context the pager is left without an adapter, and pagerAdapter stays unset.
        if (getContext() == null) {
            return;
        }
        // With four tabs, a limit of three keeps every created page alive while switching tabs.
        viewPager.setOffscreenPageLimit(3);
        viewPager.addOnPageChangeListener(onPageChangeListener);
        pagerAdapter = new BasketballTeamPagerAdapter(getChildFragmentManager(), leagueType);
        pagerAdapter.openSelectedObserverFunction(viewPager);
        // The cast holds because createPresenter chose CbaTeamPresenter for the same leagueType.
        if (TeamPlayerUtils.isCBA(leagueType)){
            CbaTeamPresenter presenter = (CbaTeamPresenter) this.presenter;
            pagerAdapter.setCbaData(presenter.getCbaTeamJson());
        }
        viewPager.setAdapter(pagerAdapter);
        // Reports the data tab as viewed, since the page-change listener does not report the first
        // page shown.
        Map<String, Object> simaMap = new HashMap<>();
        simaMap.put("dynamicname", "数据");
        SimaUtil.reportSima(mContext, "R1", "O4374", simaMap);
    }

    @Override
    public void setTeamAdapterData(String title, String newTeamId, String oldTeamId, String homeTeamId, String awayTeamId) {
        // For CBA the pager is created here and both ids are the fragment's own teamId, not the
        // presenter's ids.
        if (TeamPlayerUtils.isCBA(leagueType)){
            initViewPager();
            initTabs();
            pagerAdapter.setData(title, getResources().getStringArray(R.array.sssdk_nba_team_tabs), teamId,teamId);
        }else {
            // For non-CBA the data, schedule and lineup tabs get newTeamId and the news tab gets
            // oldTeamId.
            pagerAdapter.setData(title, getResources().getStringArray(R.array.sssdk_nba_team_tabs), newTeamId, oldTeamId);
        }
        // The tab strip is rebuilt from the titles that setData has just set.
        tabStrip.notifyDataSetChanged();
    }

    @Override
    protected void onLoveClicked() {
        SimaUtil.reportSima(getContext(), "A2", "O714");
        if (TeamPlayerUtils.isCBA(leagueType)){
            // The presenter receives the prefix "ct-" for CBA teams and "nt-" for others;
            // onDissClicked uses the same rule.
            presenter.onClickLove("ct-");
        }else {
            presenter.onClickLove("nt-");
        }
    }

    @Override
    protected void onDissClicked() {
        SimaUtil.reportSima(getContext(), "A2", "O4373");
        if (TeamPlayerUtils.isCBA(leagueType)){
            presenter.onClickDiss("ct-");
        }else {
            presenter.onClickDiss("nt-");
        }
    }

    @Override
    protected void refreshLoad() {
        presenter.requestData();
    }

    @Override
    public void showSignInToast(boolean isSuccess) {
        if (isSuccess) {
            // After a successful sign-in the button is hidden so it cannot be tapped again.
            signInView.setVisibility(View.GONE);
            SportsToast.showSuccessToast("已签到");
        } else {
            SportsToast.showErrorToast("签到失败");
        }
    }

    private final BaseActivity.OnFinishListener onFinishListener = new BaseActivity.OnFinishListener() {
        @Override
        public boolean canFinish() {
            // The host may finish only while the first tab is showing.
            return viewPager.getCurrentItem() == 0;
        }
    };

    /** ViewPager页面切换监听器 */
    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int i) {
            mCurrPageIndex = i;
            String pageName = "";
            // The share button shows only on tabs 0 and 2, the only pages whose screenshots the
            // adapter can make; any other index hides it and reports an empty page name.
            switch (i) {
                case 0:
                    pageName = "数据";
                    setShareButtonVisible();
                    break;
                case 1:
                    pageName = "赛程";
                    setShareButtonGone();
                    break;
                case 2:
                    pageName = "阵容";
                    setShareButtonVisible();
                    break;
                case 3:
                    pageName = "新闻";
                    setShareButtonGone();
                    break;
                default:
                    setShareButtonGone();
                    break;
            }
            Map<String, Object> simaMap = new HashMap<>();
            simaMap.put("dynamicname", pageName);
            SimaUtil.reportSima(mContext, "R1", "O4374", simaMap);
        }

        @Override
        public void onPageScrollStateChanged(int i) {
        }
    };

    // The adapter screenshots the page at mCurrPageIndex. For tabs other than data and lineup it
    // does nothing, so neither callback runs.
    private void generateSharePoster(final Context context) {
        pagerAdapter.screenShotForDataPage(mCurrPageIndex, new BaseTeamPlayerFragment.OnScreenShotCompletedListener() {
            @Override
            public void onPreScreenShot() {
                SportsToast.showLoadingToast(UIUtils.getString(R.string.sssdk_share_long_image_loding), true);
            }

            @Override
            public void screenShotCompleted(String filePath) {
                // An empty path means the page had nothing to capture.
                if (TextUtils.isEmpty(filePath)) {
                    SportsToast.showToast(R.string.sssdk_share_no_data);
                    return;
                }
                String mainTeamShortName = TeamPlayerUtils.isCBA(leagueType) ? "cba" : "other";
                // The header is drawn at its current size into a bitmap that uses the screen
                // density.
                Bitmap bitmap = Bitmap.createBitmap(headerContainer.getWidth(), headerContainer.getHeight(), Bitmap
                        .Config.ARGB_8888);
                bitmap.setDensity(getResources().getDisplayMetrics().densityDpi);
                Canvas canvas = new Canvas(bitmap);
                headerContainer.draw(canvas);
                // The header, tab strip, page screenshot read back from filePath and footer view
                // are joined, with filePath passed first. The dialog below then shares that same
                // path as a local image.
                BitmapUtil.assembleBitmaps(
                        filePath,
                        bitmap,
                        ScreenShotUtil.screenShotForView(tabStrip),
                        BitmapFactory.decodeFile(filePath),
                        ScreenShotUtil.screenShotForNewView(new LongShareBottomView(context, mainTeamShortName, shareInfo)));
                // Closes the loading toast opened in onPreScreenShot.
                SportsToast.cancelToast();
                try {
                    // Picture-style payload whose only content is the local image path and the
                    // presenter's title.
                    JSONObject shareJsonObject = new JSONObject();
                    shareJsonObject.put("title", presenter.getShareContent());
                    shareJsonObject.put("customText", "");
                    shareJsonObject.put("shareImagePath", "");
                    shareJsonObject.put("shareLocalPath", filePath);
                    shareJsonObject.put("summary", "");
                    shareJsonObject.put("url", "");
                    shareJsonObject.put("shareStyle", "picture");
                    new AMatchShareDialog(getActivity(), shareJsonObject, false).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


}
