/*
 * Football player page built on the voting header. The presenter gets the player id from the
 * arguments, and onActivityCreated shows loading and requests the player info. showHeaderData
 * fills the header, counts and animations. It then asks PlayerIdCheckRequest which of three child
 * fragments to place in the content area. currentScreen holds the child that can produce a
 * screenshot. The share button combines a capture of the header, that screenshot and a bottom
 * strip into one long image for sharing.
 */
package cn.com.galvevio.sports.teamplayer.header.football;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import com.google.android.material.appbar.AppBarLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.base.BaseCoordinatorFragment;
import cn.com.galvevio.sports.share.ShareUtil;
import cn.com.galvevio.sports.teamplayer.common.FootballDataListener;
import cn.com.galvevio.sports.teamplayer.common.PlayerTrackUtil;
import cn.com.galvevio.sports.teamplayer.header.base.BasePkFragment;
import cn.com.galvevio.sports.teamplayer.header.base.PlayerHeaderData;
import cn.com.galvevio.sports.teamplayer.header.base.PlayerHeaderView;
import cn.com.galvevio.sports.teamplayer.player.football.PlayerFootballAcCountryFragment;
import cn.com.galvevio.sports.teamplayer.player.football.PlayerFootballAcFragment;
import cn.com.galvevio.sports.teamplayer.player.football.PlayerFootballDataFragment;
import cn.com.galvevio.sports.teamplayer.player.football.request.PlayerIdCheckRequest;
import cn.com.galvevio.sports.teamplayer.widget.LongShareBottomView;
import cn.com.galvevio.sports.utils.AppUtils;

import com.base.log.BaseLog;
import com.base.presenter.BasePresenter;
import com.base.util.BitmapMergeUtils;
import com.base.util.DimensionUtils;
import com.base.util.FragmentUtils;
import com.base.util.ViewShotUtils;
import com.bumptech.glide.Glide;

public class FootBallPlayerFragment extends BasePkFragment implements PlayerHeaderView {

    private ImageView playerLogoView;
    private TextView playerNameCnView;
    private TextView playerNameEnView;
    private ImageView teamLogoView;
    private TextView teamNameView;
    private TextView dividerLine1View;
    private TextView jerseyNumberView;
    private TextView positionInfoView;
    private TextView dividerLine2View;

    private FootballDataListener currentScreen;

    @Override
    protected BasePresenter createPresenter() {
        // Later code casts presenter to FootBallTeamPresenter, so an override of
        // createPlayerPresenter must still return that type.
        return createPlayerPresenter();
    }

    protected FootBallTeamPresenter createPlayerPresenter() {
        return new FootBallTeamPresenter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the player id is never set on the presenter.
        Bundle arguments = getArguments();
        if (arguments != null) {
            ((FootBallTeamPresenter) presenter).setPlayerId(arguments.getString("player_id"));
        }
    }

    @Override
    public void initAppBarLayout(AppBarLayout appBarLayout) {
        // The app bar gets a fixed height of 203 dp, converted to pixels.
        appBarLayout.setLayoutParams(new CoordinatorLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                DimensionUtils.dpToPx(mContext, 203)));
    }

    @Override
    public void initHeader(ViewGroup parent) {
        // With attachToRoot true, inflate returns parent itself, so the lookups below search the
        // whole container.
        View header = LayoutInflater.from(mContext).inflate(R.layout.football_player_header, parent, true);
        playerLogoView = header.findViewById(R.id.iv_player_logo);
        playerNameCnView = header.findViewById(R.id.tv_player_name_cn);
        playerNameEnView = header.findViewById(R.id.tv_player_name_en);
        teamLogoView = header.findViewById(R.id.iv_team_logo);
        teamNameView = header.findViewById(R.id.tv_team_name);
        dividerLine1View = header.findViewById(R.id.divider_line_1_1);
        jerseyNumberView = header.findViewById(R.id.tv_jersey_number);
        positionInfoView = header.findViewById(R.id.tv_position_info);
        dividerLine2View = header.findViewById(R.id.divider_line_1_2);
        // Binds the shared count, icon and background views from the same header.
        initViews(header);
    }

    @Override
    public void initTabs(ViewGroup tabContainer) {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setShareClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // With no screenshot provider, as on the country page, the click does nothing.
                if (currentScreen != null) {
                    currentScreen.takeScreenShot(new BaseCoordinatorFragment.TitleListener() {
                        @Override
                        public void onTitleChanged(String filePath) {
                            // An empty path means no screenshot was produced, so nothing is merged
                            // or shared.
                            if (!TextUtils.isEmpty(filePath)) {
                                // The header is captured live. The bottom strip is drawn
                                // unattached, since it is never added to the screen.
                                Bitmap topbit = ViewShotUtils.captureView(headerContainer);
                                Bitmap bit = BitmapFactory.decodeFile(filePath);
                                LongShareBottomView bottomView = new LongShareBottomView(v.getContext());
                                Bitmap bottombit = ViewShotUtils.captureUnattachedView(bottomView);
                                // The three bitmaps are combined into filePath, and that same path
                                // is handed to the share call below.
                                BitmapMergeUtils.mergeToFile(filePath, topbit, bit, bottombit);
                                if(TextUtils.isEmpty(filePath)){
                                    BaseLog.debug("ScreenShot_FilePath = null");
                                }else{
                                    BaseLog.debug("ScreenShot_FilePath = " + filePath);
                                }
                                ShareUtil.shareLongImage(getActivity(), ((FootBallTeamPresenter) presenter).getShareTitle(), filePath);
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loading is shown before the request. onReload repeats the same request.
        showLoading();
        ((FootBallTeamPresenter) presenter).requestPlayerInfo();
        PlayerTrackUtil.trackFootballPlayerPage();
    }

    @Override
    protected void initResIds() {
        // Level arrays and fallback drawables read by initProviders in the base class.
        loveLevelArrayRes = R.array.sssdk_football_player_pk_love_level;
        loveLevelDrawableRes = R.drawable.love_gold_jy;
        dissLevelArrayRes = R.array.sssdk_football_player_pk_diss_level;
        dissLevelDrawableRes = R.drawable.diss_blue_hh;
    }

    @Override
    protected void onDissClicked() {
        ((FootBallTeamPresenter) presenter).sendDiss("fp-");
    }

    @Override
    protected void onLoveClicked() {
        ((FootBallTeamPresenter) presenter).sendLove("fp-");
    }

    @Override
    public void showHeaderData(PlayerHeaderData playerHeaderData) {
        bindPlayerHeader(playerHeaderData);
        // Content is chosen asynchronously after the header is bound.
        checkAndShowContent(playerHeaderData.getPlayerId(), playerHeaderData.getLeagueType(), playerHeaderData.getPosition(), playerHeaderData.getLeagueName());
    }

    private void bindPlayerHeader(PlayerHeaderData playerHeaderData) {
        setTitle(playerHeaderData.getNameCn());
        AppUtils.loadImage(playerLogoView, playerHeaderData.getPlayerLogo(), R.drawable.ic_football_player_default);
        Glide.with(mContext).load(playerHeaderData.getTeamLogo()).into(teamLogoView);

        playerNameCnView.setText(playerHeaderData.getNameCn());
        playerNameEnView.setText(playerHeaderData.getNameEn());
        teamNameView.setText(playerHeaderData.getTeamName());
        // An empty jersey number hides the divider as INVISIBLE, which keeps its space. The jersey
        // text is not cleared.
        if (TextUtils.isEmpty(playerHeaderData.getJerseyNumber())){
            dividerLine1View.setVisibility(View.INVISIBLE);
        }else {
            dividerLine1View.setVisibility(View.VISIBLE);
            jerseyNumberView.setText(String.format("%s号", playerHeaderData.getJerseyNumber()));
        }
        if (TextUtils.isEmpty(playerHeaderData.getPosition())){
            dividerLine2View.setVisibility(View.INVISIBLE);
        }else {
            dividerLine2View.setVisibility(View.VISIBLE);
            positionInfoView.setText(playerHeaderData.getPosition());
        }
        updateCounts(playerHeaderData.getLikeCount(), playerHeaderData.getUnlikeCount());
        moveHeadBg(playerHeaderData.getLikeCount(), playerHeaderData.getUnlikeCount());
        // With unequal counts, the 2000 ms delay equals the background slide's duration, so the
        // shake starts as the slide ends. With equal counts the target offset is zero, and the
        // shake waits only 500 ms.
        shakeIcons(playerHeaderData.getLikeCount() == playerHeaderData.getUnlikeCount() ? 500 : 2000);

    }

    // picks the content fragment depending on whether the player id is in the checked list
    private void checkAndShowContent(final String playerId, final String leagueType, final String postion, final String name) {
        // The callback is set on a shared instance before the request. The validity check stops
        // fragment transactions once this fragment is no longer usable.
        PlayerIdCheckRequest.getInstance().setCallback(new PlayerIdCheckRequest.Callback() {
            @Override
            public void onResult(PlayerIdCheckRequest.Response params) {
                if (!FragmentUtils.isInvalid(FootBallPlayerFragment.this)){
                    // A null response, or an id not in the list, shows the data page. A listed id
                    // shows the country page when the league type is empty, otherwise the league
                    // page.
                    if (params == null) {
                        showDataFragment(playerId, leagueType, postion);
                    }else if (params.idInfo.isContainId()){
                        if (TextUtils.isEmpty(leagueType)) {
                            showCountryFragment(playerId);
                        } else {
                            showAcFragment(playerId, leagueType, postion, name);
                        }
                    }else {
                        showDataFragment(playerId, leagueType, postion);
                    }
                }

            }
        }).request(playerId);

    }

    private void showDataFragment(String playerId, String leagueType, String postion) {
        PlayerFootballDataFragment dataFragment = new PlayerFootballDataFragment();
        Bundle dataBundle = new Bundle();
        dataBundle.putString("extra_pid", playerId);
        dataBundle.putString("extra_lid", leagueType);
        dataBundle.putString("extra_player_pos", postion);
        // key_type 1 here, versus 2 on the country page.
        dataBundle.putInt("key_type", 1);
        dataFragment.setArguments(dataBundle);
        getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.fl_content, dataFragment)
                .commitAllowingStateLoss();
        showShare();
        // The data fragment serves as its own screenshot source for the share button.
        currentScreen = dataFragment;
    }

    private void showAcFragment(String playerId, String leagueType, String postion, String name) {
        PlayerFootballAcFragment acFragment = new PlayerFootballAcFragment();
        Bundle acBundle = new Bundle();
        acBundle.putString("extra_name", name);
        acBundle.putString("extra_pid", playerId);
        acBundle.putString("extra_lid", leagueType);
        acBundle.putString("extra_player_pos", postion);
        acFragment.setArguments(acBundle);
        getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.fl_content, acFragment)
                .commitAllowingStateLoss();
        showShare();
        // The league page reports its inner screen changes: type 0 shows the share button,
        // anything else hides it. Until the first report, currentScreen is not updated here.
        acFragment.setScreenShotListener(new PlayerFootballAcFragment.ScreenShotListener() {
            @Override
            public void onScreenChanged(int type, FootballDataListener screen) {
                if (type == 0) {
                    showShare();
                } else {
                    hideShare();
                }

                currentScreen = screen;
            }
        });
    }

    private void showCountryFragment(String playerId) {
        PlayerFootballAcCountryFragment countryFragment = new PlayerFootballAcCountryFragment();
        Bundle countryBundle = new Bundle();
        countryBundle.putInt("key_type", 2);
        countryBundle.putString("extra_pid", playerId);
        countryFragment.setArguments(countryBundle);
        getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.fl_content, countryFragment)
                .commitAllowingStateLoss();
        // The country page has no share button and no screenshot source.
        hideShare();
        currentScreen = null;
    }

    @Override
    protected void onReload() {
        ((FootBallTeamPresenter) presenter).requestPlayerInfo();
    }

}
