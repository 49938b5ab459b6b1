/*
 * Shows a football player's detail page: a header with names, logos, jersey number, position and
 * love/diss vote counts, and below it one of three child pages chosen for that player. onCreate
 * asks the presenter for the player named by the "id" argument, and onActivityCreated starts
 * loadData. showPlayerData, the PlayerDataView callback, fills the header and then asks
 * AcPlayerManager about the player. That callback picks the plain data page, the single country
 * page or the two-tab page. Whichever page is committed sets the screenShot field, and the share
 * menu reads that field to build a long image from the header, the page capture and a bottom
 * banner.
 */
package cn.com.galvevio.sports.teamplayer.player.football;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.base.BaseTeamPlayerFragment;
import cn.com.galvevio.sports.glide.ImageLoader;
import cn.com.galvevio.sports.share.ShareUtil;
import cn.com.galvevio.sports.teamplayer.BasePkFragment;
import cn.com.galvevio.sports.teamplayer.model.PlayerData;
import cn.com.galvevio.sports.teamplayer.model.PlayerDataView;
import cn.com.galvevio.sports.teamplayer.common.ExposureTracker;
import cn.com.galvevio.sports.teamplayer.common.ScreenShotHelper;
import cn.com.galvevio.sports.teamplayer.player.football.asiancup.PlayerFootballAcCountryFragment;
import cn.com.galvevio.sports.teamplayer.player.football.asiancup.PlayerFootballAcFragment;
import cn.com.galvevio.sports.teamplayer.player.football.asiancup.manager.AcPlayerManager;
import cn.com.galvevio.sports.teamplayer.player.football.content.PlayerFootballDataFragment;
import cn.com.galvevio.sports.teamplayer.widget.LongShareBottomView;
import cn.com.galvevio.sports.utils.AppUtils;
import cn.com.galvevio.sports.utils.ResourceUtils;
import cn.com.galvevio.sports.widget.toast.SportsToast;

import com.selvolia.annotation.ARouter;
import com.base.util.CircleBitmapUtil;
import com.base.util.DensityUtil;
import com.base.util.FragmentStateUtils;
import com.base.util.ViewUtils;

import common.util.log.Logger;

/**
 * 足球 PkView
 */

@ARouter(
        activity = "cn.com.galvevio.sports.app.SubActivity",
        uri = "sinasports://player.detail/new/football")
public class FootBallPlayerFragment extends BasePkFragment<FootballPlayerPresenter> implements PlayerDataView {

    /**
     * Header views found in onCreateHeaderView and filled by displayHeaderInfo; they stay null
     * until the header has been inflated.
     */
    private ImageView playerLogoView;
    private TextView playerNameCnView;
    private TextView playerNameEnView;
    private ImageView teamLogoView;
    private TextView teamNameView;

    private TextView jerseyNumberView;
    private TextView postionInfoView;
    /**
     * These dividers are shown or hidden by whether a jersey number and a position are present.
     */
    private TextView draftDividerLine1;
    private TextView draftDividerLine2;

    /**
     * Argument key whose value onCreate passes to presenter.loadPlayer.
     */
    public static final String PLAYER_ID = "id";
    public static final String TEAM_LEAGUE_TYPE = "league";

    /**
     * Gives the base class the resource arrays for love and diss levels and the drawables it uses
     * as their defaults.
     */
    @Override
    protected void initLevelDrawable() {
        loveLevel = R.array.sssdk_football_player_pk_love_level;
        loveDefaultLevel = R.drawable.love_gold_jy;

        dissLevel = R.array.sssdk_football_player_pk_diss_level;
        dissDefaultLevel = R.drawable.diss_blue_hh;
    }

    @Override
    public void onCreateHeaderView(ViewGroup viewGroup) {
        // With attachToRoot true, inflate returns viewGroup itself, so the lookups below search
        // the whole header container.
        View view = LayoutInflater.from(mContext).inflate(R.layout.football_player_header, viewGroup, true);

        playerLogoView = view.findViewById(R.id.iv_player_logo);
        playerNameCnView = view.findViewById(R.id.tv_player_name_cn);
        playerNameEnView = view.findViewById(R.id.tv_player_name_en);
        teamLogoView = view.findViewById(R.id.iv_team_logo);
        teamNameView = view.findViewById(R.id.tv_team_name);

        draftDividerLine1 = view.findViewById(R.id.divider_line_1_1);
        jerseyNumberView = view.findViewById(R.id.tv_jersey_number);
        postionInfoView = view.findViewById(R.id.tv_position_info);
        draftDividerLine2 = view.findViewById(R.id.divider_line_1_2);
        // Passes the header to the base class's createPkView once this class's own views have been
        // found.
        createPkView(view);
    }

    /**
     * Left empty: the content area is filled by the child page that showPlayerContentView commits
     * into fl_content.
     */
    @Override
    public void onCreateContentView(ViewGroup parent) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing bundle skips the load. A bundle without "id" still calls loadPlayer, with a
        // null id.
        Bundle bundle = getArguments();
        if (bundle !=null ) {
            String id = bundle.getString(PLAYER_ID);
            presenter.loadPlayer(id);
        }
    }

    @Override
    protected FootballPlayerPresenter createPresenter() {
        return new FootballPlayerPresenter(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Puts the page into its loading state before the first loadData; refreshLoad later
        // repeats only the loadData call.
        setPageLoading();
        presenter.loadData();
        // ExposureTracker is reset each time this page's activity is created.
        ExposureTracker.reset();
    }

    @Override
    protected void refreshLoad() {
        presenter.loadData();
    }

    @Override
    protected void onLoveClicked() {
        // Love and diss pass the same "fp-" argument to the presenter.
        presenter.love("fp-");
    }

    @Override
    protected void onDissClicked() {
        presenter.diss("fp-");
    }

    @Override
    public int setHeadViewHeight() {
        // 203 dp converted to pixels, e.g. 406 px at a density of 2.0.
        return DensityUtil.dip2px(mContext ,203);
    }

    @Override
    public void showPlayerData(PlayerData playerData) {
        // The header is filled first. The content page is then chosen from the player id, league
        // id, position and tab name.
        displayHeaderInfo(playerData);
        showPlayerContentView(playerData.getPlayerId(), playerData.getLeagueId(), playerData.getPosition(), playerData.getTabName()); // 内部方法
    }

    private void displayHeaderInfo(PlayerData playerData) {
        setTitle(playerData.getNameCn());
        AppUtils.loadImage(playerLogoView, playerData.getPlayerLogo(), R.drawable.ic_football_player_default);
        ImageLoader.with(mContext).load(playerData.getTeamLogo()).error(R.drawable.ic_team_default_logo).into(teamLogoView);
        playerNameCnView.setText(playerData.getNameCn());
        playerNameEnView.setText(playerData.getNameEn());
        teamNameView.setText(playerData.getTeamName());
        // An empty jersey number hides its divider with INVISIBLE, which keeps its space, and
        // leaves the number text as it was; otherwise "10" is shown as "10号".
        if (TextUtils.isEmpty(playerData.getJerseyNumber())) {
            draftDividerLine1.setVisibility(View.INVISIBLE);
        } else {
            draftDividerLine1.setVisibility(View.VISIBLE);
            jerseyNumberView.setText(String.format("%s号", playerData.getJerseyNumber()));
        }
        // The position follows the same rule and is shown exactly as given.
        if (TextUtils.isEmpty(playerData.getPosition())) {
            draftDividerLine2.setVisibility(View.INVISIBLE);
        } else {
            draftDividerLine2.setVisibility(View.VISIBLE);
            postionInfoView.setText(playerData.getPosition());
        }
        displayPkCount(playerData.getLoveCount(), playerData.getDissCount());
        setVoteView(playerData.getLoveCount(), playerData.getDissCount());
        // Equal love and diss counts pass 500 to showIconAnimation and any difference passes 2000;
        // e.g. 12 against 12 gives 500, 12 against 3 gives 2000.
        showIconAnimation(playerData.getLoveCount() == playerData.getDissCount() ? 500 : 2000);
    }


    /**
     * Screenshot source for the share menu, set by whichever content page was last committed. When
     * it is null, a share click does nothing.
     */
    private ScreenShotHelper screenShot;

    /**
     * Two-tab page, used when AcPlayerManager's result contains the player and a league id is
     * present; name becomes the first tab's title.
     */
    private void jumpPlayerFootballAcDoubleFragment(String pid, String lid, String pos, String name) {
        // The AcPlayerManager callback can run late, so no child is built when the fragment has no
        // context.
        if (getContext() == null) return;
        PlayerFootballAcFragment playerFootballAcFragment = new PlayerFootballAcFragment();
        Bundle bundle = new Bundle();
        bundle.putString("name", name);
        bundle.putString("extra_pid", pid);
        bundle.putString("extra_lid", lid);
        bundle.putString("extra_player_pos", pos);
        playerFootballAcFragment.setArguments(bundle);
        // All three jump methods replace the same fl_content container, so only the latest page is
        // shown. commitAllowingStateLoss lets the late callback commit even after state was saved,
        // at the cost of the transaction not being restored.
        getChildFragmentManager().beginTransaction().replace(R.id.fl_content, playerFootballAcFragment).commitAllowingStateLoss();
        setShareButtonVisible();

        // It is fine to set this after commit because the transaction runs later. The child reads
        // the listener only when its layout or page selection fires.
        playerFootballAcFragment.setTabChangedListener(new PlayerFootballAcFragment.TabChangedListener() {
            @Override
            public void onTabChanged(int position, ScreenShotHelper screenShotHelper) {
                // Only the first tab shows the share button, yet screenShot follows every tab, so
                // it always matches the visible page.
                if (position == 0){
                    setShareButtonVisible();
                } else {
                    setShareButtonGone();
                }
                screenShot = screenShotHelper;
            }
        });
    }

    /**
     * Single page, used when AcPlayerManager's result contains the player but lid is empty; type 2
     * makes that page add its red title header.
     */
    private void jumpPlayerFootballAcSingleFragment(String pid) {
        if (getContext() == null) return;
        PlayerFootballAcCountryFragment playerFootballDataFragment = new PlayerFootballAcCountryFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", 2);
        bundle.putString("extra_pid", pid);
        playerFootballDataFragment.setArguments(bundle);
        getChildFragmentManager().beginTransaction().replace(R.id.fl_content, playerFootballDataFragment).commitAllowingStateLoss();
        // Share is hidden and screenShot cleared, so the menu click does nothing while this page
        // is shown.
        setShareButtonGone();
        screenShot = null;
    }

    /**
     * 普通球员界面
     */
    private void jumpPlayerFootballFragment(String pid, String lid, String pos) {
        if (getContext() == null) return;
        PlayerFootballDataFragment playerFootballDataFragment = new PlayerFootballDataFragment();
        Bundle bundle = new Bundle();
        bundle.putString("extra_pid", pid);
        bundle.putString("extra_lid", lid);
        bundle.putString("extra_player_pos", pos);
        // The data page reads type 1. The assignment below uses the page itself as the screenshot
        // source.
        bundle.putInt("type", 1);
        playerFootballDataFragment.setArguments(bundle);
        getChildFragmentManager().beginTransaction().replace(R.id.fl_content, playerFootballDataFragment).commitAllowingStateLoss();
        setShareButtonVisible();
        screenShot = playerFootballDataFragment;
    }

    /**
     * Asks AcPlayerManager about pid and picks the page in its callback. A null result or a result
     * that does not contain the id gives the plain page. A contained id gives the single page when
     * lid is empty and the two-tab page otherwise.
     */
    private void showPlayerContentView(final String pid, final String lid, final String pos, final String name) {
        AcPlayerManager acPlayerManager = AcPlayerManager.getInstance();
        acPlayerManager.setCallback(new AcPlayerManager.AcPlayerCallback() {
            @Override
            public void onResult(AcPlayerManager.AcPlayerResult acPlayerResult) {
                // The result may arrive after this fragment is gone; returning here avoids child
                // transactions on an invalid fragment.
                if (FragmentStateUtils.isInvalid(FootBallPlayerFragment.this)) {
                    return;
                }
                // A null result falls back to the plain page, so the content area is not left
                // empty.
                if (acPlayerResult == null ) {
                    jumpPlayerFootballFragment(pid, lid, pos);
                }else if ( acPlayerResult.info.isContainId()) {
                    if ( TextUtils.isEmpty(lid)) {
                        jumpPlayerFootballAcSingleFragment(pid);
                    } else {
                        jumpPlayerFootballAcDoubleFragment(pid, lid, pos, name);
                    }
                }
                else {
                    jumpPlayerFootballFragment(pid, lid, pos);
                }

            }
        });
        acPlayerManager.requestPlayer(pid);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The click uses whatever screenShot holds at click time, so tab changes made after setup
        // still apply.
        setShareMenuClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                if (screenShot != null) {
                    screenShot.screenShot(new BaseTeamPlayerFragment.ShareCallback() {
                        /**
                         * 长截屏
                         */

                        @Override
                        public void onShare() {
                            // Shown while the long capture is built. It is cancelled before
                            // sharing, or hidden through ShareUtil when no file came back.
                            SportsToast.showLoadingToast(ResourceUtils.getString(R.string.sssdk_share_long_image_loding), true);
                        }

                        @Override
                        public void onShareResult(String screenShot_filePath) {
                            String tempFile = screenShot_filePath;
                            // An empty path means nothing was captured: the loading is hidden, a
                            // no-data toast is shown and nothing is shared.
                            if (TextUtils.isEmpty(tempFile)) {
                                ShareUtil.hiddenLoading();
                                SportsToast.showToast(R.string.sssdk_share_no_data);
                                return;
                            }
                            // Passes tempFile first, together with the header container bitmap,
                            // the decoded capture and a rendered LongShareBottomView; the share
                            // below then sends the file at that same path.
                            CircleBitmapUtil.mergeToFile(tempFile, ViewUtils.getBitmapFromView(headerContainer),
                                    BitmapFactory.decodeFile(tempFile),
                                    ViewUtils.loadBitmapFromView(new LongShareBottomView(view.getContext(), "other")));
                            if (TextUtils.isEmpty(screenShot_filePath)) {
                                Logger.debug("ScreenShot_FilePath = null");
                            } else {
                                Logger.debug("ScreenShot_FilePath = " + screenShot_filePath);
                            }
                            SportsToast.cancelToast();
                            // Shares the file at tempFile together with the presenter's share URL.
                            ShareUtil.shareLongImage(getActivity(), presenter.getShareUrl(), tempFile);
                        }
                    });
                }
            }
        });
    }
}
