/*
 * Shows a football team's detail page and lets the user share it. onCreate passes the team and
 * league ids from the arguments to the presenter. The header and pager views are inflated next,
 * and onViewCreated wires the pager, tabs and share menu. onActivityCreated then starts the
 * request, and the presenter answers through setTeamAdapterData and displayBaseInfo, which fill
 * the pager's tabs and the header. mCurrPageIndex is written by the page listener and read when a
 * poster is built. The poster joins the header, the tab strip, a screenshot of the current page
 * and a share footer into one image.
 */
package com.lorlator.teamplayer.team.football;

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
import com.lorlator.imp.OnSharePosterListener;
import com.lorlator.teamplayer.team.BaseTeamFragment;
import com.lorlator.teamplayer.team.TeamHeaderData;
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
 * The annotation pairs this fragment with BaseMatchActivity and two route URIs; the matchsdk form
 * is the one rebuilt with query parameters for the banner in onViewCreated.
 */
@ARouter(activity = "com.lorlator.base.BaseMatchActivity", uri = {"sinasports://team.detail/new/football", "matchsdk://team.detail/new/football"})
public class FootBallTeamFragment extends BaseTeamFragment<FootBallTeamPresenter> {
    // Argument keys read in onCreate; they are also used as the query parameter names in the
    // banner URI.
    public static final String TEAM_LEAGUE_TYPE = "league";
    public static final String TEAM_ID = "id";

    private TextView teamNameTextView;
    private TextView coachTextView;
    private TextView venueTextView;
    private ImageView teamLogoImageView;

    private ViewPager viewPager;
    private PagerSlidingTabStrip tabStrip;
    // Starts at 0 to match the pager's first page and changes only in onPageSelected.
    // generateSharePoster uses it to pick which page to capture and whether to add the lineup tab
    // bar.
    private int mCurrPageIndex = 0;

    // Created in initViewPager; it stays unassigned if that method finds no context.
    private FootBallTeamPagerAdapter pagerAdapter;
    private String teamId;
    private String leagueType;

    // The adapter only captures pages 1 and 2; for any other index the listener is never called,
    // so no toast or dialog appears. The assembled image is built around screenShotPath, and that
    // same path is then handed to the share dialog as shareLocalPath.
    private void generateSharePoster(Context context) {
        pagerAdapter.screenShotForDataPage(mCurrPageIndex, new BaseTeamPlayerFragment.OnScreenShotCompletedListener() {
            @Override
            public void onPreScreenShot() {
                // The loading toast stays up while the page is captured; it is cancelled only
                // after the bitmaps are assembled.
                SportsToast.showLoadingToast(UIUtils.getString(R.string.sssdk_share_long_image_loding), true);
            }

            @Override
            public void screenShotCompleted(String screenShotPath) {
                // An empty path means the page produced no capture, so the user sees a no-data
                // toast instead of a dialog.
                if (TextUtils.isEmpty(screenShotPath)) {
                    SportsToast.showToast(R.string.sssdk_share_no_data);
                    return;
                }
                // The inherited header container is drawn into a bitmap of its own size. Setting
                // the screen density makes this bitmap match the density of the other captured
                // pieces.
                final Bitmap screenShotViewBitmap = Bitmap.createBitmap(
                        headerContainer.getWidth(), headerContainer.getHeight(), Bitmap.Config.ARGB_8888);
                screenShotViewBitmap.setDensity(getResources().getDisplayMetrics().densityDpi);
                Canvas cs = new Canvas(screenShotViewBitmap);
                headerContainer.draw(cs);
                Bitmap tabBitmap =  ScreenShotUtil.screenShotForView(tabStrip);
                Bitmap bitmap = BitmapFactory.decodeFile(screenShotPath);
                // The footer is built from the shareInfo stored in displayBaseInfo.
                LongShareBottomView footerView = new LongShareBottomView(context, "other", shareInfo);
                Bitmap footerBitmap = ScreenShotUtil.screenShotForNewView(footerView);
                // On the lineup page (index 2), the view with id tablayout is captured as well. It
                // is placed between the tab strip and the page image, so the order is header,
                // tabs, lineup tabs, page, footer.
                if (2 == mCurrPageIndex && getView() != null) {
                    View fixedConverTabView = getView().findViewById(R.id.tablayout);
                    Bitmap fixedConverTabViewBitmap = ScreenShotUtil.screenShotForView(fixedConverTabView);
                    BitmapUtil.assembleBitmaps(screenShotPath, screenShotViewBitmap, tabBitmap, fixedConverTabViewBitmap, bitmap, footerBitmap);
                } else {
                    BitmapUtil.assembleBitmaps(screenShotPath, screenShotViewBitmap, tabBitmap, bitmap, footerBitmap);
                }
                SportsToast.cancelToast();
                try {
                    // Picture-style share that points only at the local file; the title comes from
                    // the presenter, and the text and URL fields are left empty.
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("title", presenter.getShareContent());
                    jsonObject.put("customText", "");
                    jsonObject.put("shareImagePath", "");
                    jsonObject.put("shareLocalPath", screenShotPath);
                    jsonObject.put("summary", "");
                    jsonObject.put("url", "");
                    jsonObject.put("shareStyle", "picture");
                    AMatchShareDialog shareDialog = new AMatchShareDialog(getActivity(), jsonObject, false);
                    shareDialog.show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // Must run after initViewPager, because setViewPager links the strip to a pager that already
    // has its adapter.
    private void initTabs() {
        tabStrip.setShouldExpand(true);
        tabStrip.setViewPager(viewPager);
        tabStrip.setPagerStrip(PagerSlidingTabStrip.PagerStrip.TRIANGLE_WITHOUT_ANIMATION);
        tabStrip.setTabTextInfo(0xff1e1e1e, 0xffff3934, 15, 15, false, false, 6);
    }

    private void initViewPager() {
        if (getContext() == null) {
            return;
        }
        // With four pages, a limit of 3 keeps every page alive once it has been created. The
        // adapter's data and lineup fragments therefore stay available for screenshots.
        viewPager.setOffscreenPageLimit(3);
        viewPager.addOnPageChangeListener(onPageChangeListener);
        pagerAdapter = new FootBallTeamPagerAdapter(getChildFragmentManager());
        pagerAdapter.openSelectedObserverFunction(viewPager);
        viewPager.setAdapter(pagerAdapter);
        // Page 0 is the schedule tab, so it is reported here as the first tab viewed; later tab
        // changes are reported from onPageSelected.
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("dynamicname", "赛程");
        SimaUtil.reportSima(mContext, "R1", "O4374", param);
    }

    // The presenter calls this only when the response status is 0. The animation delay depends on
    // the vote split: 10 likes and 10 unlikes give 500, while 12 and 10 give 2000.
    @Override
    public void displayBaseInfo(TeamHeaderData data) {
        super.displayBaseInfo(data);
        setTitle(data.getTeamNameCn());
        teamNameTextView.setText(data.getTeamNameCn());
        coachTextView.setText(String.format("主教练：%s", data.getCoach()));
        venueTextView.setText(String.format("主场馆：%s", data.getVenue()));
        Glide.with(mContext)
                .load(data.getTeamLogo())
                .error(R.drawable.sssdk_ic_team_default_logo)
                .into(teamLogoImageView);
        displayPkCount(data.getLike(), data.getUnlike());
        setVoteView(data.getLike(), data.getUnlike());
        int delta = data.getLike() == data.getUnlike() ? 500 : 2000;
        showIconAnimation(delta);

        // shareInfo is used by the share menu and the poster footer. When it is null the button is
        // hidden, and the click handler's null check does nothing even if onPageSelected later
        // shows the button on pages 1 and 2.
        shareInfo = data.getShareInfo();
        if (null == shareInfo) {
            setShareButtonGone();
        }
    }

    @Override
    protected void initLevelDrawable() {
        // Resource ids for the football vote level drawables, used by the inherited vote view
        // code.
        loveLevel = R.array.sssdk_football_team_pk_love_level;
        loveDefaultLevel = R.drawable.sssdk_love_gold_jy;

        dissLevel = R.array.sssdk_football_team_pk_diss_level;
        dissDefaultLevel = R.drawable.sssdk_diss_blue_hh;
    }

    // Allows finishing only while the first tab is showing; for example, on the data tab (index 1)
    // it returns false.
    private final BaseActivity.OnFinishListener onFinishListener =
            new BaseActivity.OnFinishListener() {
                @Override
                public boolean canFinish() {
                    return viewPager.getCurrentItem() == 0;
                }
            };

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Only a BaseMatchActivity host receives the finish check.
        if (getActivity() instanceof BaseMatchActivity) {
            ((BaseMatchActivity)getActivity()).setOnFinishListener(onFinishListener);
        }
        // Registered here and removed in onDestroyView, so the listener is not left attached after
        // the view is gone.
        TeamAttentionNotifyHelper.addListener(onAttentionChangeListener);
        // The loading state ends when the presenter's response calls setPageLoaded or
        // setPageLoadedStatus.
        setPageLoading();
        presenter.requestData();
        SimaUtil.reportSima(getContext(), "R1", "PC48");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If there are no arguments, teamId and leagueType stay null. initArgs then looks up the
        // league from the team id whenever the league id is empty.
        Bundle params = getArguments();
        if (params != null) {
            leagueType = params.getString(TEAM_LEAGUE_TYPE);
            teamId = params.getString(TEAM_ID);
        }
        presenter.initArgs(teamId, leagueType);
        // PC48 matches the page code reported in onActivityCreated, and the team id serves as the
        // page id.
        if (mActivity instanceof BaseMatchActivity) {
            ((BaseMatchActivity) mActivity).setPageCode("PC48");
            ((BaseMatchActivity) mActivity).setPagePageId(teamId);
        }
    }

    @Override
    public void onCreateContentView(ViewGroup rootView) {
        // Attached to rootView, so the lookups below search inside that container.
        View root = LayoutInflater.from(mContext).inflate(R.layout.sssdk_team_content, rootView, true);
        viewPager = root.findViewById(R.id.pager_view);
        tabStrip = root.findViewById(R.id.pager_tabs);
    }

    @Override
    public void onCreateHeaderView(ViewGroup rootView) {
        View root = LayoutInflater.from(mContext).inflate(R.layout.sssdk_team_header, rootView, true);
        teamNameTextView = root.findViewById(R.id.tv_name);
        // Caps the name width at the screen width minus 188dp. For example, a 1080px screen at
        // density 3 gives 1080 - 564 = 516px.
        teamNameTextView.setMaxWidth(ScreenUtils.getScreenWidth(getResources())
                - DensityUtil.dip2px(getResources(), 188));

        teamLogoImageView = root.findViewById(R.id.iv_team_logo);
        coachTextView = root.findViewById(R.id.tv_coach_name);
        venueTextView = root.findViewById(R.id.tv_venue_name);
        // signInView, expPointView and chaohuaEntranceImageView are inherited fields assigned
        // here.
        signInView = root.findViewById(R.id.tv_signin);
        expPointView = root.findViewById(R.id.tv_exp_point);
        createPkView(root);

        signInView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The sign-in result comes back through showSignInToast.
                presenter.doHostTeamSignIn();
            }
        });

        expPointView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JumpUtil.teamExp(getActivity(), presenter.getTeamExpArgs());
            }
        });

        chaohuaEntranceImageView = root.findViewById(R.id.chaohua_entrance);
        chaohuaEntranceImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.onClickChaohuaEntrance(getActivity(), teamId);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        TeamAttentionNotifyHelper.removeListener(onAttentionChangeListener);
    }

    @Override
    protected void onDissClicked() {
        SimaUtil.reportSima(getContext(), "A2", "O4373");
        // Both vote handlers report their own event and then pass the same "ft-" argument to the
        // presenter.
        presenter.onClickDiss("ft-");
    }

    @Override
    protected void onLoveClicked() {
        SimaUtil.reportSima(getContext(), "A2", "O714");
        presenter.onClickLove("ft-");
    }

    // Shows the share button only on indexes 1 and 2, the same pages screenShotForDataPage can
    // capture, and reports each tab that is viewed. An unknown index is reported with an empty
    // name.
    private final ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            mCurrPageIndex = position;
            presenter.getLeagueType();
            String dynamicname = "";
            switch (position) {
                case 0:
                    setShareButtonGone();
                    dynamicname = "赛程";
                    break;
                case 1:
                    setShareButtonVisible();
                    dynamicname = "数据";
                    break;
                case 2:
                    setShareButtonVisible();
                    dynamicname = "阵容";
                    break;
                case 3:
                    setShareButtonGone();
                    dynamicname = "新闻";
                    break;
                default:
                    setShareButtonGone();
                    break;
            }
            Map<String, Object> param = new HashMap<String, Object>();
            param.put("dynamicname", dynamicname);
            SimaUtil.reportSima(mContext, "R1", "O4374", param);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViewPager();
        initTabs();
        // The background is chosen from the team id, so the presenter must already hold the id
        // passed in onCreate.
        setAppBarBackground(presenter.getTeamBackground());
        // Hidden at first to match page 0, which cannot be shared.
        setShareButtonGone();
        setShareMenuClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Opens a card-style share sheet with a poster button enabled. If the poster
                // option is picked, generateSharePoster runs with the clicked view's context.
                if (null != shareInfo) {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("title", presenter.getShareContent());
                        jsonObject.put("summary", shareInfo.summary);
                        jsonObject.put("url", shareInfo.h5);
                        jsonObject.put("imgurl", shareInfo.pic);
                        jsonObject.put("shareStyle", "card");
                        JSONObject config = new JSONObject();
                        config.put("posterBtn", true);
                        jsonObject.put("sinaNewsConfig", config);
                        JSONObject simaInfo = new JSONObject();
                        simaInfo.put("pagecode", SimaUtil.getPageCode(getContext()));
                        simaInfo.put("pageid", SimaUtil.getPageId(getContext()));
                        jsonObject.put("simaInfo", simaInfo);
                        LorlaTor.gotoShareSheet(getActivity(), jsonObject.toString(), null, new OnSharePosterListener() {
                            @Override
                            public void onSharePoster() {
                                generateSharePoster(v.getContext());
                            }
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        if (LorlaTor.fromSport()
                && LorlaTor.getISDKShowBanner() != null) {
            LorlaTor.getISDKShowBanner().addBanner((CoordinatorLayout) view, "team",
                    "matchsdk://team.detail/new/football?" + TEAM_LEAGUE_TYPE + "=" + leagueType + "&" + TEAM_ID + "=" + teamId);
        }
    }

    // Retrying repeats the same request that onActivityCreated started.
    @Override
    protected void refreshLoad() {
        presenter.requestData();
    }

    @Override
    public int setHeadViewHeight() {
        return DensityUtil.dp2px(mContext, 206);
    }

    // teamName is not used. The titles array sets the page count, so no tabs exist until this
    // runs, and the strip is then told to rebuild its tabs.
    @Override
    public void setTeamAdapterData(String teamName, String teamId, String lid, String coach, String assistCoach) {
        String[] titles = getResources().getStringArray(R.array.sssdk_football_team_tabs);
        pagerAdapter.setData(titles,teamId,lid, coach, assistCoach);
        tabStrip.notifyDataSetChanged();
    }

    @Override
    public void showSignInToast(boolean isSuccess) {
        // After a successful sign-in the button is hidden, so the user cannot sign in again from
        // this view.
        if (isSuccess) {
            signInView.setVisibility(View.GONE);
            SportsToast.showSuccessToast("已签到");
        } else {
            SportsToast.showErrorToast("签到失败");
        }
    }

    @Override
    protected FootBallTeamPresenter createPresenter() {
        return new FootBallTeamPresenter(this);
    }
}
