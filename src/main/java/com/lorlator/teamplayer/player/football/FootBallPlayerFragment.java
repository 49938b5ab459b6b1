/*
 * Shows a player page: a header with photo, names, team, jersey number, position and love/diss
 * voting, and below it one child fragment chosen from the Asian Cup lookup. onCreate gives the
 * player id to the presenter, and onActivityCreated asks it for data. The presenter calls back
 * showPlayerData, which fills the header and then starts the Asian Cup request whose answer picks
 * one of three child fragments. The chosen child also decides whether the share button shows and
 * which ScreenShotImpl the poster flow uses. shareInfo, taken from the header data, gates both the
 * share sheet and the poster's footer.
 */
package com.lorlator.teamplayer.player.football;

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

import com.selvolia.annotation.ARouter;
import com.base.util.BitmapUtil;
import com.base.util.DensityUtil;
import com.base.util.ProcessUtil;
import com.base.util.ScreenShotUtil;
import com.bumptech.glide.Glide;
import com.lorlator.R;
import com.lorlator.LorlaTor;
import com.lorlator.base.BaseMatchActivity;
import com.lorlator.base.BaseTeamPlayerFragment;
import com.lorlator.imp.OnSharePosterListener;
import com.lorlator.teamplayer.BasePkFragment;
import com.lorlator.teamplayer.player.PlayerHeaderData;
import com.lorlator.teamplayer.player.PlayerView;
import com.lorlator.teamplayer.player.football.asiancup.PlayerFootballAcCountryFragment;
import com.lorlator.teamplayer.player.football.asiancup.PlayerFootballAcFragment;
import com.lorlator.teamplayer.player.football.asiancup.request.AsianCupRequest;
import com.lorlator.teamplayer.player.football.content.PlayerFootballDataFragment;
import com.lorlator.teamplayer.utils.ScreenShotImpl;
import com.lorlator.teamplayer.widget.LongShareBottomView;
import com.lorlator.toast.SportsToast;
import com.lorlator.util.HolderUtils;
import com.lorlator.util.SimaUtil;
import com.lorlator.util.UIUtils;
import com.lorlator.widget.AMatchShareDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 球员页面（足球）
 */
@ARouter(
        activity = "com.lorlator.base.BaseMatchActivity",
        uri = {
        "sinasports://player.detail/new/football",
        "matchsdk://player.detail/new/football"
}
)
public class FootBallPlayerFragment extends BasePkFragment<FootBallPlayerPresenter>
        implements PlayerView {

    // Argument key read in onCreate for the player id; the banner URI built in onViewCreated uses
    // the same "id" query key as a literal.
    public static final String PLAYER_ID = "id";
    public static final String TEAM_LEAGUE_TYPE = "league";

    // Stays null when the fragment has no arguments, and is still handed to the presenter, the
    // page id and the banner URI.
    private String playerId;

    // Header views below are bound in onCreateHeaderView and written only in displayHeaderInfo, so
    // they are null until the header has been created.
    private ImageView playerLogoView;
    private TextView playerNameCnView;
    private TextView playerNameEnView;
    private ImageView teamLogoView;
    private TextView teamNameView;
    // Separator before the jersey number; it is made INVISIBLE rather than GONE when there is no
    // number, so the row keeps its layout.
    private TextView draftDividerLine1;
    private TextView jerseyNumberView;
    private TextView postionInfoView;
    // Separator before the position text, hidden the same way when the position is empty.
    private TextView draftDividerLine2;


    // Source of the scrolling capture for the long share poster; the jump methods and the Asian
    // Cup tab listener set it, and null makes generateSharePoster do nothing.
    private ScreenShotImpl screenShot;//用来实现右上角分享按钮


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            playerId = bundle.getString(PLAYER_ID);
        }
        // Must run before onActivityCreated calls requestData, because the presenter's request is
        // made with this id.
        presenter.setPlayerId(playerId);
        // Page code and page id reach the host only when it is a BaseMatchActivity; other hosts
        // get neither.
        if (mActivity instanceof BaseMatchActivity) {
            ((BaseMatchActivity) mActivity).setPageCode("PC49");
            ((BaseMatchActivity) mActivity).setPagePageId(playerId);
        }
    }

    @Override
    protected void initLevelDrawable() {
        // pk设置
        loveLevel = R.array.sssdk_football_player_pk_love_level;
        loveDefaultLevel = R.drawable.sssdk_love_gold_jy;
        dissLevel = R.array.sssdk_football_player_pk_diss_level;
        dissDefaultLevel = R.drawable.sssdk_diss_blue_hh;
    }

    @Override
    public void onCreateContentView(ViewGroup container) {
        // body 是当前页不采用的模块
    }

    @Override
    public void onCreateHeaderView(ViewGroup container) {
        // With attachToRoot true, inflate returns the container itself, so the lookups below
        // search the whole container and createPkView also receives the container.
        View v = LayoutInflater.from(mContext).inflate(
                R.layout.sssdk_football_player_header, container, true);
        playerLogoView = v.findViewById(R.id.iv_player_logo);
        playerNameCnView = v.findViewById(R.id.tv_player_name_cn);
        playerNameEnView = v.findViewById(R.id.tv_player_name_en);
        teamLogoView = v.findViewById(R.id.iv_team_logo);
        teamNameView = v.findViewById(R.id.tv_team_name);
        draftDividerLine1 = v.findViewById(R.id.divider_line_1_1);
        jerseyNumberView = v.findViewById(R.id.tv_jersey_number);
        postionInfoView = v.findViewById(R.id.tv_position_info);
        draftDividerLine2 = v.findViewById(R.id.divider_line_1_2);

        createPkView(v);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The page stays in its loading state until the presenter answers with setPageLoaded or
        // setPageLoadedStatus.
        setPageLoading();
        presenter.requestData();

        // Reported once each time onActivityCreated runs, after the request has been started.
        SimaUtil.reportSima(getContext(),
                "R1",
                "PC49"
        );
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 设置分享
        setShareMenuClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // shareInfo is only set in displayHeaderInfo, so taps before the header data
                // arrives, or when the data has no share info, do nothing.
                if (shareInfo != null) {
                    try {
                        JSONObject obj = new JSONObject();
                        // Title comes from the presenter; summary, link and image come from
                        // shareInfo.
                        obj.put("title", presenter.getShareContent());
                        obj.put("summary", shareInfo.summary);
                        obj.put("url", shareInfo.h5);
                        obj.put("imgurl", shareInfo.pic);

                        obj.put("shareStyle", "card");
                        JSONObject object = new JSONObject();
                        // posterBtn goes into the nested config object; the OnSharePosterListener
                        // passed below handles the poster choice by calling generateSharePoster.
                        object.put("posterBtn", true);
                        obj.put("sinaNewsConfig", object);
                        JSONObject simaInfo=new JSONObject();
                        // Page code and id are read back through SimaUtil from the context and
                        // nested under simaInfo.
                        simaInfo.put("pagecode",SimaUtil.getPageCode(getContext()));
                        simaInfo.put("pageid",SimaUtil.getPageId(getContext()));
                        obj.put("simaInfo",simaInfo);
                        LorlaTor.gotoShareSheet(getActivity(), obj.toString(), null,
                                new OnSharePosterListener() {
                                    @Override
                                    public void onSharePoster() {
                                        generateSharePoster(v.getContext());
                                    }
                                });
                    } catch (JSONException e) {
                        // A JSONException only skips opening the sheet; nothing is shown to the
                        // user.
                        e.printStackTrace();
                    }
                }

            }
        });
        // The banner is added only when both checks pass; the cast requires this fragment's root
        // view to be a CoordinatorLayout.
        if (LorlaTor.fromSport() && LorlaTor.getISDKShowBanner() != null) {
            LorlaTor.getISDKShowBanner().addBanner((CoordinatorLayout) view, "player",
                    "matchsdk://player.detail/new/football?id=" + playerId);
        }
    }

    @Override
    public int setHeadViewHeight() {
        // Fixed header height of 203 dp converted to pixels for the current density, e.g. 609 px
        // at density 3.0.
        return DensityUtil.dp2px(mContext, 203);
    }

    //---------------------------------------------------------------------------------------------
    // presenter回调
    //----------------------------------------------------------------------------------------------

    @Override
    public void showPlayerData(PlayerHeaderData headerData) {
        // Fills the header first, then hands the header's player id, league lid, position and
        // league name to the content step.
        displayHeaderInfo(headerData);
        showPlayerContentView(headerData.getPlayerId(), headerData.getLeagueTypeLid(),
                headerData.getPosition(), headerData.getLeagueTypeName());
    }

    //---------------------------------------------------------------------------------------------
    // 内部方法
    //---------------------------------------------------------------------------------------------
    private void displayHeaderInfo(PlayerHeaderData headerData) {
        // The page title uses the Chinese name, the same value shown in the header.
        setTitle(headerData.getPlayerNameCn());

        // Player photo is drawn round, falling back to the default player drawable.
        HolderUtils.setRoundIcon1(playerLogoView, headerData.getPlayerLogo(),
                R.drawable.sssdk_ic_football_player_default);

        // Team logo loads asynchronously through Glide, with the default team logo on error.
        Glide.with(mContext).load(headerData.getTeamLogo())
                .error(R.drawable.sssdk_ic_team_default_logo)
                .into(teamLogoView);
        playerNameCnView.setText(headerData.getPlayerNameCn());
        playerNameEnView.setText(headerData.getPlayerNameEn());
        teamNameView.setText(headerData.getTeamNameCn());

        // An empty or null jersey number hides the separator; otherwise the number gets the 号
        // suffix, e.g. "10" becomes "10号".
        if (TextUtils.isEmpty(headerData.getJerseyNumber())) {
            draftDividerLine1.setVisibility(View.INVISIBLE);
        } else {
            draftDividerLine1.setVisibility(View.VISIBLE);
            jerseyNumberView.setText(String.format("%s号", headerData.getJerseyNumber()));
        }


        // Same rule for the position: the separator is hidden when it is empty, otherwise the text
        // is shown as given.
        if (TextUtils.isEmpty(headerData.getPosition())) {
            draftDividerLine2.setVisibility(View.INVISIBLE);
        } else {
            draftDividerLine2.setVisibility(View.VISIBLE);
            postionInfoView.setText(headerData.getPosition());
        }

        // Kept for the share click handler and the poster footer; a null value also hides the
        // share button.
        shareInfo = headerData.getShareInfo();
        if (shareInfo == null) {
            setShareButtonGone();
        }
        displayPkCount(headerData.getLike(), headerData.getUnlike());
        setVoteView(headerData.getLike(), headerData.getUnlike());
        // Passes 500 when the like and unlike counts are equal and 2000 otherwise, e.g. 12 and 12
        // give 500, 12 and 3 give 2000.
        showIconAnimation(headerData.getLike() == headerData.getUnlike() ? 500 : 2000);
    }

    private void showPlayerContentView(String pid, String lid, String postion, String name) {
        // The Asian Cup request is a shared singleton; the callback is set on it before
        // executeAsianCupRequest runs with the player id.
        AsianCupRequest.getInstance().setCallBack(new AsianCupRequest.AcRequestCallBack() {
            @Override
            public void callBack(AsianCupRequest.PlayerAcData acData) {
                // The answer arrives asynchronously, so a destroyed fragment ignores it instead of
                // touching views or the child fragment manager.
                if (ProcessUtil.assertIsDestroy(FootBallPlayerFragment.this)) {
                    return;
                }

                // Choice of child: no data, or an id not contained, gives the general data
                // fragment; a contained id with an empty lid gives the Asian Cup-only fragment; a
                // contained id with a lid gives the two-part fragment.
                if (acData == null) { //没有asiaCup信息
                    jumpPlayerFootballFragment(pid, lid, postion); //足球综合数据
                    return;
                }
                if (acData.mAcInfoParser.isContainId()) {
                    if (TextUtils.isEmpty(lid)) { //只有亚洲杯统计信息
                        jumpPlayerFootballAcSingleFragment(pid);
                    } else { //足球综合+亚洲杯统计
                        jumpPlayerFootballAcDoubleFragment(pid, lid, postion, name);
                    }
                } else { //足球综合数据
                    jumpPlayerFootballFragment(pid, lid, postion);
                }
            }
        }).executeAsianCupRequest(pid);
    }

    private void jumpPlayerFootballFragment(String pid, String lid, String pos) {
        // Each jump method returns early when the fragment has no context, since the child
        // fragment manager can't be used on a detached fragment.
        if (getContext() == null) {
            return;
        }

        PlayerFootballDataFragment fragment = new PlayerFootballDataFragment();
        Bundle bundle = new Bundle();
        bundle.putString("extra_pid", pid);
        bundle.putString("extra_lid", lid);
        bundle.putString("extra_player_pos", pos);
        bundle.putInt("type", 1);
        fragment.setArguments(bundle);
        // replace keeps a single child in fl_content; commitAllowingStateLoss lets the commit go
        // through even if the callback lands after state was saved.
        getChildFragmentManager().beginTransaction().replace(R.id.fl_content, fragment).commitAllowingStateLoss();
        setShareButtonVisible();
        // The general data fragment itself provides the poster capture.
        screenShot = fragment;


    }

    private void jumpPlayerFootballAcSingleFragment(String pid) {
        if (getContext() == null) {
            return;
        }

        PlayerFootballAcCountryFragment fragment = new PlayerFootballAcCountryFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", 2);
        bundle.putString("extra_pid", pid);
        fragment.setArguments(bundle);
        getChildFragmentManager().beginTransaction().replace(R.id.fl_content, fragment).commitAllowingStateLoss();
        // This child gives no poster source, so the share button is hidden and screenShot cleared.
        setShareButtonGone();
        screenShot = null;
    }

    private void jumpPlayerFootballAcDoubleFragment(String pid, String lid, String postion, String name) {
        if (getContext() == null) {
            return;
        }

        PlayerFootballAcFragment fragment = new PlayerFootballAcFragment();
        Bundle bundle = new Bundle();
        bundle.putString("name", name);
        bundle.putString("extra_pid", pid);
        bundle.putString("extra_lid", lid);
        bundle.putString("extra_player_pos", postion);
        fragment.setArguments(bundle);
        getChildFragmentManager().beginTransaction().replace(R.id.fl_content, fragment).commitAllowingStateLoss();
        // Share starts visible for the first tab; the listener then follows tab changes.
        setShareButtonVisible();
        fragment.setTabChangedListener(new PlayerFootballAcFragment.OnTabChangedListener() {
            @Override
            public void onTabSelected(int position, ScreenShotImpl shotImp) {
                // Only tab 0 shows the share button, but screenShot takes each tab's
                // ScreenShotImpl at any position.
                if (position == 0) {
                    setShareButtonVisible();
                } else {
                    setShareButtonGone();
                }
                screenShot = shotImp;
            }
        });
    }

    @Override
    protected void onLoveClicked() {
        // Each vote click is reported before the presenter handles it; both vote handlers pass the
        // same "fp-" argument.
        SimaUtil.reportSima(getContext(), "A2", "O714");
        presenter.onClickLove("fp-");
    }

    @Override
    protected void onDissClicked() {
        SimaUtil.reportSima(getContext(), "A2", "O4373");
        presenter.onClickDiss("fp-");
    }

    @Override
    protected FootBallPlayerPresenter createPresenter() {
        return new FootBallPlayerPresenter(this);
    }

    @Override
    protected void refreshLoad() {
        // Re-runs the presenter request; its callback refreshes the header and the child just as
        // on the first load.
        presenter.requestData();
    }

    // Builds a long poster: the current child captures its scroll content to a file, then the
    // header, that image and a footer view are combined and offered for picture sharing; a null
    // screenShot means nothing happens.
    private void generateSharePoster(Context context) {
        if (screenShot != null) {
            screenShot.screenShot(
                    new BaseTeamPlayerFragment.OnScreenShotCompletedListener() {
                        @Override
                        public void onPreScreenShot() {
                            // The loading toast covers the capture and is cancelled once assembly
                            // finishes.
                            SportsToast.showLoadingToast(UIUtils.getString(R.string.sssdk_share_long_image_loding), true);
                        }

                        @Override
                        public void screenShotCompleted(String localPath) {
                            // An empty path means the capture produced no file, so the no-data
                            // toast is shown and the poster is dropped.
                            if (TextUtils.isEmpty(localPath)) {
                                SportsToast.showToast(R.string.sssdk_share_no_data);
                                return;
                            }
                            // The header is drawn off-screen into an ARGB_8888 bitmap of its
                            // current size, tagged with the screen density.
                            Bitmap headerCon = Bitmap.createBitmap(headerContainer.getWidth(),
                                    headerContainer.getHeight(), Bitmap.Config.ARGB_8888);
                            headerCon.setDensity(getResources().getDisplayMetrics().densityDpi);
                            Canvas canvas = new Canvas(headerCon);
                            headerContainer.draw(canvas);
                            Bitmap scroll = BitmapFactory.decodeFile(localPath);

                            // The footer is a new view built with shareInfo and rendered to a
                            // bitmap without being attached.
                            View bottomView = new LongShareBottomView(context, "other", shareInfo);
                            Bitmap bottom = ScreenShotUtil.screenShotForNewView(bottomView);
                            // Header, scroll image and footer go to BitmapUtil in that order with
                            // localPath; the dialog below then shares the file at localPath.
                            BitmapUtil.assembleBitmaps(localPath, headerCon, scroll, bottom);
                            SportsToast.cancelToast();
                            try {
                                JSONObject obj = new JSONObject();
                                obj.put("title", presenter.getShareContent());
                                obj.put("customText", "");
                                obj.put("shareImagePath", "");
                                obj.put("shareLocalPath", localPath);
                                obj.put("summary", "");
                                obj.put("url", "");
                                // Picture style with empty text fields: the dialog shares the
                                // local image file under the presenter's title.
                                obj.put("shareStyle", "picture");
                                AMatchShareDialog dialog = new AMatchShareDialog(getActivity(), obj, false);
                                dialog.show();
                            } catch (JSONException e) {
                                // A JSONException skips the dialog after the loading toast has
                                // already been cancelled.
                                e.printStackTrace();
                            }
                        }
                    }
            );
        }
    }

}
