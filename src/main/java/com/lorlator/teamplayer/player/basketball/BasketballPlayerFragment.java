/*
 * Shows a basketball player's detail page: a header with the player's profile and a like/dislike
 * vote bar, plus a stats area filled by a child fragment. createPresenter reads the league and
 * player id from the arguments and picks the CBA or NBA presenter. onActivityCreated starts the
 * request, and the presenter calls back showPlayerData, which fills the header and then attaches
 * the league's data fragment. The TeamPlayerUtils.isCBA check is repeated in each step so that
 * layout, presenter, vote prefix and header height agree. Sharing either sends a card through the
 * share sheet or builds a long poster from the header, the child fragment's screenshot and a
 * footer view.
 */
package com.lorlator.teamplayer.player.basketball;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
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
import com.base.util.ScreenShotUtil;
import com.bumptech.glide.Glide;
import com.lorlator.R;
import com.lorlator.LorlaTor;
import com.lorlator.base.BaseMatchActivity;
import com.lorlator.base.BaseTeamPlayerFragment;
import com.lorlator.imp.OnSharePosterListener;
import com.lorlator.teamplayer.BasePkFragment;
import com.lorlator.teamplayer.data.BaseBasketballDataFragment;
import com.lorlator.teamplayer.player.BasePlayerPresenter;
import com.lorlator.teamplayer.player.PlayerHeaderData;
import com.lorlator.teamplayer.player.PlayerView;
import com.lorlator.teamplayer.player.basketball.cba.CbaPlayerDataFragment;
import com.lorlator.teamplayer.player.basketball.nba.content.NbaPlayerDataFragment;
import com.lorlator.teamplayer.utils.TeamPlayerUtils;
import com.lorlator.teamplayer.widget.LongShareBottomView;
import com.lorlator.toast.SportsToast;
import com.lorlator.util.HolderUtils;
import com.lorlator.util.SimaUtil;
import com.lorlator.util.UIUtils;
import com.lorlator.widget.AMatchShareDialog;

import org.json.JSONException;
import org.json.JSONObject;

@ARouter(uri = {"sinasports://player.detail/new/basketball", "matchsdk://player.detail/new/basketball"},
        activity = "com.lorlator.base.BaseMatchActivity")
public class BasketballPlayerFragment extends BasePkFragment<BasePlayerPresenter> implements PlayerView {
    // 联赛类型
    public static final String TEAM_LEAGUE_TYPE = "league";
    public static final String PLAYER_ID = "id";
    public static final String CBA_LIST_DATA = "cba_list_data";
    // Current stats child fragment; it stays null until showPlayerContentView runs after data
    // arrives, and generateSharePoster does nothing while it is null.
    BaseBasketballDataFragment fragment = null;

    // 球员信息
    private ImageView playerLogoView;
    private TextView playerNameCnView;
    private TextView playerNameEnView;
    private TextView positionView;
    private TextView jerseyNumberView;
    private ImageView teamLogoView;
    private TextView draftInfoView;
    private View draftDividerLine;
    private TextView ageView;
    private TextView heightView;
    private TextView weightView;
    private TextView salaryView;
    private View salaryDividerLine;

    // Both are read from the arguments in createPresenter and stay null if no arguments were
    // passed.
    private String leagueType;
    private String playerId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActivityExitBySlide(false);
        // playerId was already read by createPresenter, since the presenter is used right after
        // super.onCreate; the presenter needs the id before requestData is called in
        // onActivityCreated.
        presenter.setPlayerId(playerId);
        if (mActivity instanceof BaseMatchActivity) {
            ((BaseMatchActivity) mActivity).setPageCode("PC49");
            ((BaseMatchActivity) mActivity).setPagePageId(playerId);
        }
    }

    @Override
    public void onCreateHeaderView(ViewGroup parent) {
        View rootView;
        // CBA and other leagues use different header layouts and backgrounds; setHeadViewHeight
        // must give the matching height (278dp vs 257dp).
        if (TeamPlayerUtils.isCBA(leagueType)) {
            // With attachToRoot set to true, inflate returns parent itself, so the findViewById
            // calls below search the whole parent, not only the newly inflated layout.
            rootView = LayoutInflater.from(mContext).inflate(R.layout.sssdk_nba_player_heade, parent, true);
            setAppBarBackground(R.drawable.sssdk_bg_team_player_cab_header);
        } else {
            rootView = LayoutInflater.from(mContext).inflate(R.layout.sssdk_nba_player_header, parent, true);
            setAppBarBackground(R.drawable.sssdk_default_header_bg);
        }
        playerLogoView = rootView.findViewById(R.id.iv_player_logo);
        playerNameCnView = rootView.findViewById(R.id.tv_player_name_cn);
        playerNameEnView = rootView.findViewById(R.id.tv_player_name_en);
        teamLogoView = rootView.findViewById(R.id.iv_team_logo);
        positionView = rootView.findViewById(R.id.tv_position);
        jerseyNumberView = rootView.findViewById(R.id.tv_jersey_number);
        draftInfoView = rootView.findViewById(R.id.tv_draft_info);
        draftDividerLine = rootView.findViewById(R.id.divider_line_1_2);
        ageView = rootView.findViewById(R.id.tv_age);
        heightView = rootView.findViewById(R.id.tv_height);
        weightView = rootView.findViewById(R.id.tv_weight);
        salaryView = rootView.findViewById(R.id.tv_salary);
        salaryDividerLine = rootView.findViewById(R.id.divider_line_2_3);
        createPkView(rootView);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 右上角phone上效果是分享
        setShareMenuClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // shareInfo is only set in displayHeaderInfo, so a tap before the data loads, or
                // when the response carried no share info, does nothing.
                if (shareInfo == null) {
                    return;
                }
                try {
                    JSONObject jsonShareMessage = new JSONObject();
                    jsonShareMessage.put("title", presenter.getShareContent());
                    jsonShareMessage.put("summary", shareInfo.summary);
                    jsonShareMessage.put("url", shareInfo.h5);
                    jsonShareMessage.put("imgurl", shareInfo.pic);


                    // The posterBtn flag goes together with the OnSharePosterListener passed
                    // below, whose callback builds the long poster.
                    jsonShareMessage.put("shareStyle", "card");
                    final JSONObject jsonObject = new JSONObject();
                    jsonObject.put("posterBtn", true);
                    jsonShareMessage.put("sinaNewsConfig", jsonObject);

                    //sima支持
                    JSONObject jsonObjectSima = new JSONObject();
                    jsonObjectSima.put("pagecode", SimaUtil.getPageCode(getContext()));
                    jsonObjectSima.put("pageid", SimaUtil.getPageId(getContext()));
                    jsonShareMessage.put("simaInfo", jsonObjectSima);
                    LorlaTor.gotoShareSheet(getActivity(), jsonShareMessage.toString(), null,
                            new OnSharePosterListener() {
                                @Override
                                public void onSharePoster() {
                                    // The clicked view's context is later used to build the
                                    // LongShareBottomView footer.
                                    generateSharePoster(v.getContext());
                                }
                            });
                } catch (JSONException e) {
                    // On a JSON error the trace is only printed and no share sheet opens.
                    e.printStackTrace();
                }
            }
        });
        // phone 控件库
        if (LorlaTor.fromSport() && LorlaTor.getISDKShowBanner() != null) {
            // The cast requires the fragment's root view to be a CoordinatorLayout.
            LorlaTor.getISDKShowBanner().addBanner((CoordinatorLayout) view,
                    "player", "matchsdk://player.detail/new/basketball?league="
                            + leagueType + "&id=" + playerId);
        }
    }

    /**
     * 生成分享长图
     */
    private void generateSharePoster(Context context) {
        // No poster is built until showPlayerContentView has attached a data fragment to
        // screenshot.
        if (fragment != null) {
            fragment.screenShot(new BaseTeamPlayerFragment.OnScreenShotCompletedListener() {
                @Override
                public void onPreScreenShot() {
                    SportsToast.showLoadingToast(UIUtils.getString(R.string.sssdk_share_long_image_loding), true);
                }

                @Override
                public void screenShotCompleted(String compressImg) {
                    // An empty path means the screenshot produced nothing, so the user sees a
                    // no-data toast and the loading toast is not cancelled here.
                    if (TextUtils.isEmpty(compressImg)) {
                        SportsToast.showToast(R.string.sssdk_share_no_data);
                        return;
                    }
                    String type = TeamPlayerUtils.isCBA(leagueType) ? "cba" : "other";
                    // Redraws the header container into a bitmap of its current on-screen size;
                    // its density is set to the display's so it scales like the views.
                    Bitmap bg = Bitmap.createBitmap(headerContainer.getWidth(),
                            headerContainer.getHeight(), Bitmap.Config.ARGB_8888);
                    bg.setDensity(getResources().getDisplayMetrics().densityDpi);
                    Canvas canvas = new Canvas(bg);
                    headerContainer.draw(canvas);
                    LongShareBottomView tshareBottomView = new LongShareBottomView(context, type, shareInfo);
                    Bitmap bitmap = ScreenShotUtil.screenShotForNewView(tshareBottomView);
                    // Passes the header bitmap, the decoded screenshot and the footer bitmap in
                    // that order, with the screenshot path first; the share message below then
                    // reads that same path as shareLocalPath.
                    BitmapUtil.assembleBitmaps(compressImg, bg, BitmapFactory.decodeFile(compressImg), bitmap);
                    // The loading toast is dismissed before the share dialog appears.
                    SportsToast.cancelToast();
                    try {
                        JSONObject jsonShareMessage = new JSONObject();
                        jsonShareMessage.put("title", presenter.getShareContent());
                        // Picture style with empty text fields: only the title and the local image
                        // path carry data.
                        jsonShareMessage.put("customText", "");
                        jsonShareMessage.put("shareImagePath", "");
                        jsonShareMessage.put("shareLocalPath", compressImg);
                        jsonShareMessage.put("summary", "");
                        jsonShareMessage.put("url", "");
                        jsonShareMessage.put("shareStyle", "picture");


                        AMatchShareDialog matchShareDialog = new AMatchShareDialog(getActivity(),
                                jsonShareMessage, false);
                        matchShareDialog.show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    // Left empty because the content area is filled later by the child fragment placed into
    // fl_content.
    @Override
    public void onCreateContentView(ViewGroup parent) {
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Shows the loading state until the presenter reports back through showPlayerData,
        // setPageLoaded or setPageLoadedStatus.
        setPageLoading();
        presenter.requestData();
        SimaUtil.reportSima(getContext(), "R1", "PC49");
    }

    @Override
    public void showPlayerData(PlayerHeaderData data) {
        displayHeaderInfo(data);
        // The header is filled first, then the child fragment is created from the ids in the same
        // data.
        showPlayerContentView(data.getPlayerId(), data.getTid());
    }

    /**
     * 展示球员信息
     */
    private void displayHeaderInfo(PlayerHeaderData data) {
        // Both checks stop the update when the fragment is no longer attached, because the
        // response can arrive after it was detached.
        if (getContext() == null) {
            return;
        }
        if (mContext == null) {
            return;
        }
        setTitle(data.getPlayerNameCn());
        HolderUtils.setRoundIcon1(playerLogoView, data.getPlayerLogo(), R.drawable.sssdk_ic_player_default);
        Glide.with(mContext).load(data.getTeamLogo()).into(teamLogoView);

        String playerNameCn = data.getPlayerNameCn();
        // Long names get smaller text: a 13-character name is shown at 18sp, a 12-character one at
        // 22sp.
        if (playerNameCn.length() > 12) {
            playerNameCnView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        } else {
            playerNameCnView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        }
        playerNameCnView.setText(playerNameCn);
        playerNameEnView.setText(data.getPlayerNameEn());
        positionView.setText(data.getPosition());
        // The number is suffixed with 号, so 23 becomes "23号".
        jerseyNumberView.setText(String.format("%s号", data.getJerseyNumber()));

        // INVISIBLE keeps the divider's space in the row; in that case draftInfoView keeps
        // whatever text the layout gives it.
        if (TextUtils.isEmpty(data.getDraftInfo())) {
            draftDividerLine.setVisibility(View.INVISIBLE);
        } else {
            draftInfoView.setText(data.getDraftInfo());
        }

        heightView.setText(String.format("%scm", data.getHeight()));
        weightView.setText(String.format("%skg", data.getWeight()));
        // An empty salary or the string "0" hides the divider and leaves salaryView unset;
        // otherwise, for example, 300 becomes "年薪 300万美金".
        if (TextUtils.isEmpty(data.getSalary()) || "0".equals(data.getSalary())) {
            salaryDividerLine.setVisibility(View.INVISIBLE);
        } else {
            salaryView.setText(String.format("年薪 %s万美金", data.getSalary()));
        }

        // The CBA presenter puts the birth date into the age field, so the CBA branch shows it as
        // is, while other leagues get a 岁 suffix, such as "30岁".
        if (TeamPlayerUtils.isCBA(leagueType)) {
            ageView.setText(data.getAge());
        } else {
            ageView.setText(String.format("%s岁", data.getAge()));
        }
        // Stored for the share click handler and the poster footer; with no share info the share
        // button is hidden.
        shareInfo = data.getShareInfo();
        if (shareInfo == null) {
            setShareButtonGone();
        }
        // 赞
        displayPkCount(data.getLike(), data.getUnlike());
        // 设置pk 条
        setVoteView(data.getLike(), data.getUnlike());
        // The icon animation runs for 500 ms on a tie (e.g. 10 likes and 10 dislikes) and for 2000
        // ms otherwise.
        showIconAnimation(data.getLike() == data.getUnlike() ? 500 : 2000);
    }

    // 设置球员参赛数据子控件内容
    private void showPlayerContentView(String playerId, String tid) {
        if (getContext() == null) {
            return;
        }
        Bundle bundle = new Bundle();
        // The child data fragment reads these extra_pid and extra_tid keys from its arguments.
        bundle.putString("extra_pid", playerId);
        bundle.putString("extra_tid", tid);
        if (TeamPlayerUtils.isCBA(leagueType)) {
            fragment = new CbaPlayerDataFragment();
            // The cast holds because createPresenter chose CbaPlayerPresenter from the same
            // leagueType; the raw player JSON is handed over so the CBA fragment can use it.
            bundle.putString(CBA_LIST_DATA, ((CbaPlayerPresenter) presenter).getCbaPlayerJson());
        } else {
            fragment = new NbaPlayerDataFragment();
        }
        fragment.setArguments(bundle);
        // replace swaps out any earlier child after a refresh; commitAllowingStateLoss lets the
        // commit go through even if the response arrives after the state was saved.
        getChildFragmentManager().beginTransaction().replace(R.id.fl_content, fragment).commitAllowingStateLoss();
    }

    @Override
    protected BasePlayerPresenter createPresenter() {
        // Sets leagueType and playerId as a side effect; onCreate, the header inflation and the
        // league checks all depend on these fields.
        Bundle bundle = getArguments();
        if (bundle != null) {
            leagueType = bundle.getString(TEAM_LEAGUE_TYPE);
            playerId = bundle.getString(PLAYER_ID);
        }
        if (TeamPlayerUtils.isCBA(leagueType)) {
            return new CbaPlayerPresenter(this);
        } else {
            return new NBAPlayerPresenter(this);
        }
    }

    @Override
    protected void initLevelDrawable() {
        // Array and drawable resources used by the base class for the like and dislike icon levels
        // and their default images.
        loveLevel = R.array.sssdk_nba_player_pk_love_level;
        loveDefaultLevel = R.drawable.sssdk_love_gold_kx;
        dissLevel = R.array.sssdk_nba_player_pk_diss_level;
        dissDefaultLevel = R.drawable.sssdk_diss_blue_hh;
    }

    @Override
    protected void onLoveClicked() {
        SimaUtil.reportSima(getContext(), "A2", "O714");
        // The vote id prefix depends on the league: "cp-" matches the prefix CbaPlayerPresenter
        // uses to fetch the counts, and "np-" is used for the other leagues.
        if (TeamPlayerUtils.isCBA(leagueType)) {

            presenter.onClickLove("cp-");
        } else {
            presenter.onClickLove("np-");
        }
    }

    @Override
    protected void onDissClicked() {
        SimaUtil.reportSima(getContext(), "A2", "O4373");
        if (TeamPlayerUtils.isCBA(leagueType)) {
            presenter.onClickDiss("cp-");
        } else {
            presenter.onClickDiss("np-");
        }
    }

    @Override
    public int setHeadViewHeight() {
        // Converted from dp to pixels for the current screen; the value must match the header
        // layout chosen in onCreateHeaderView.
        if (TeamPlayerUtils.isCBA(leagueType)) {
            return DensityUtil.dp2px(mContext, 278);
        } else {
            return DensityUtil.dp2px(mContext, 257);
        }
    }

    @Override
    protected void refreshLoad() {
        // A refresh runs the same request again; on success showPlayerData replaces the child
        // fragment.
        presenter.requestData();
    }
}
