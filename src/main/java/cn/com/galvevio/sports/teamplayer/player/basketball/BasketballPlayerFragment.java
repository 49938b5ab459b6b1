/*
 * Builds a basketball player detail page whose league, CBA or any other value, decides the
 * presenter, header layout, header height, vote prefix and exposure report. createPresenter reads
 * the player id and league from the fragment arguments, and every league branch below relies on
 * those two fields. onActivityCreated shows the loading state and asks the presenter to load. The
 * presenter answers through showPlayerData, which fills the header and swaps a league-specific
 * data fragment into fl_content. The share button screenshots that child fragment, stacks it under
 * a capture of the header and above a branded footer, and shares the resulting file.
 */
package cn.com.galvevio.sports.teamplayer.player.basketball;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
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
import cn.com.galvevio.sports.teamplayer.contract.PlayerData;
import cn.com.galvevio.sports.teamplayer.contract.PlayerDataView;
import cn.com.galvevio.sports.teamplayer.contract.PlayerPresenter;
import cn.com.galvevio.sports.teamplayer.helper.ExposureTracker;
import cn.com.galvevio.sports.teamplayer.helper.LeagueTypeUtil;
import cn.com.galvevio.sports.teamplayer.data.BaseBasketballDataFragment;
import cn.com.galvevio.sports.teamplayer.player.basketball.cba.CbaPlayerDataFragment;
import cn.com.galvevio.sports.teamplayer.player.basketball.nba.content.NbaPlayerDataFragment;
import cn.com.galvevio.sports.teamplayer.widget.LongShareBottomView;
import cn.com.galvevio.sports.utils.AppUtils;
import cn.com.galvevio.sports.utils.ResourceUtils;
import cn.com.galvevio.sports.widget.toast.SportsToast;

import com.selvolia.annotation.ARouter;
import com.base.util.CircleBitmapUtil;
import com.base.util.DensityUtil;
import com.base.util.ViewUtils;

import core.common.log.Logger;

@ARouter(
        uri = "sinasports://player.detail/new/basketball",
        activity = "cn.com.galvevio.sports.app.SubActivity"
)
public class BasketballPlayerFragment extends BasePkFragment<PlayerPresenter> implements PlayerDataView {

    /**
     * Argument keys read in createPresenter; CBA_LIST_DATA carries the presenter's CBA list data
     * into the CBA child fragment.
     */
    public static final String PLAYER_ID = "id";
    public static final String TEAM_LEAGUE_TYPE = "league";
    public static final String CBA_LIST_DATA = "cba_list_data";

    private ImageView playerLogoView;
    private TextView playerNameCnView;
    private TextView playerNameEnView;
    private ImageView teamLogoView;
    private TextView positionView;
    private TextView jerseyNumberView;
    private TextView draftInfoView;
    private View draftDividerLine;
    private TextView ageView;
    private TextView heightView;
    private TextView weightView;
    private TextView salaryView;
    private View salaryDividerLine;

    private String playerId;
    private String leagueType;
	/**
	 * The child data fragment currently shown in fl_content; it stays null until the first
	 * showPlayerData, so share clicks do nothing before data arrives.
	 */
	BaseBasketballDataFragment fragment = null;

    /**
     * Fills every header widget from one PlayerData and finishes by updating the vote counts,
     * buttons and icon animation; it returns early when the fragment has no context.
     */
    private void displayHeaderInfo(PlayerData data) {
        if (getContext() == null) {
            return;
        }
        if (mContext == null) {
            return;
        }

        setTitle(data.getPlayerNameCn());

        //球员头像
        AppUtils.loadImage(playerLogoView, data.getPlayerLogo(), R.drawable.ic_player_default);
        //球队头像
        ImageLoader.with(mContext).load(data.getTeamLogo())
                .into(teamLogoView);
        // Long names get a smaller font: a 13-character name is drawn at 18sp, while one of 12
        // characters or fewer gets 22sp.
        String playerName = data.getPlayerNameCn();
        if (playerName.length() > 12) {
            playerNameCnView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        } else {
            playerNameCnView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        }
        playerNameCnView.setText(playerName);
        playerNameEnView.setText(data.getPlayerNameEn());
        positionView.setText(data.getPosition());
        jerseyNumberView.setText(String.format("%s号", data.getJerseyNumber()));

        // Without draft info only the divider is hidden; the draft text view keeps whatever text
        // it already had.
        if (TextUtils.isEmpty(data.getDraftInfo())) {
            draftDividerLine.setVisibility(View.INVISIBLE);
        } else {
            draftInfoView.setText(data.getDraftInfo());
        }
        heightView.setText(String.format("%scm", data.getHeight()));
        weightView.setText(String.format("%skg", data.getWeight()));
        // An empty salary or "0" counts as none; otherwise "3500" is shown as "年薪 3500万美金".
        if (TextUtils.isEmpty(data.getSalary()) || "0".equals(data.getSalary())) {
            salaryDividerLine.setVisibility(View.INVISIBLE);
        } else {
            salaryView.setText(String.format("年薪 %s万美金", data.getSalary()));
        }
        // CBA ages are shown exactly as received, while other leagues get the 岁 suffix appended.
        if(LeagueTypeUtil.isCba(leagueType)){
        	ageView.setText(data.getAge());
		} else {
            ageView.setText(String.format("%s岁", data.getAge()));
        }
        displayPkCount(data.getLoveCount(), data.getDissCount());
        //更新投票按钮
        setVoteView(data.getLoveCount(), data.getDissCount());
        // Passes 500 when the love and diss counts tie (for example 10 and 10), and 2000
        // otherwise.
        showIconAnimation(data.getLoveCount() == data.getDissCount() ? 500 : 2000);
    }

    /**
     * Creates a fresh child fragment on every call, so each reload replaces the previous one;
     * commitAllowingStateLoss lets the replace happen even after the state has been saved.
     */
    private void showPlayerContentView(String playerId, String teamId) {
        if (getContext() == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("extra_pid", playerId);
        bundle.putString("extra_tid", teamId);
        if (LeagueTypeUtil.isCba(leagueType)) {
            fragment = new CbaPlayerDataFragment();
			// The cast holds because createPresenter returns a CbaPlayerPresenter under the same
			// isCba condition.
			bundle.putString(CBA_LIST_DATA, ((CbaPlayerPresenter)presenter).getCbaListData());
        } else {
            fragment = new NbaPlayerDataFragment();
        }
        fragment.setArguments(bundle);

        //主面板
        getChildFragmentManager().
                beginTransaction().replace(R.id.fl_content, fragment).commitAllowingStateLoss();
    }


    /**
     * Reads the league and player id before the presenter exists; any league that isCba rejects
     * falls back to the NBA presenter.
     */
    @Override
    protected PlayerPresenter createPresenter() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            leagueType = bundle.getString(TEAM_LEAGUE_TYPE);
            playerId = bundle.getString(PLAYER_ID);
        }
        if (LeagueTypeUtil.isCba(leagueType)) {
            return new CbaPlayerPresenter(this);
        } else {
            return new NbaPlayerPresenter(this);
        }
    }

    /**
     * Sets the base class's vote level resources; both leagues use the same NBA arrays and default
     * drawables.
     */
    @Override
    protected void initLevelDrawable() {
        loveLevel = R.array.sssdk_nba_player_pk_love_level;
        loveDefaultLevel = R.drawable.love_gold_kx;
        dissLevel = R.array.sssdk_nba_player_pk_diss_level;
        dissDefaultLevel = R.drawable.diss_blue_hh;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setPageLoading();
        presenter.loadData();
        if(LeagueTypeUtil.isCba(leagueType)) {
        	ExposureTracker.reportCbaPlayerExposure();
		} else {
        	ExposureTracker.reportNbaPlayerExposure();
		}
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActivityExitBySlide(false);
        // Hands the player id captured in createPresenter to the presenter so that loadData knows
        // which player to fetch.
        presenter.setPlayerId(playerId);
    }

    /**
     * The header layout and app bar background depend on the league, but both layouts are searched
     * for the same view ids, so each layout must contain all of them.
     */
    @Override
    public void onCreateHeaderView(ViewGroup headerContainer) {
        View view;
        if(LeagueTypeUtil.isCba(leagueType)) {
            view = LayoutInflater.from(mContext).inflate(R.layout.nba_player_heade, headerContainer, true);
            setAppBarBackground(R.drawable.bg_team_player_cab_header);
		} else {
            view = LayoutInflater.from(mContext).inflate(R.layout.nba_player_header, headerContainer, true);
            setAppBarBackground(R.drawable.default_header_bg);
		}
        playerLogoView = (ImageView) view.findViewById(R.id.iv_player_logo);
        playerNameCnView = (TextView) view.findViewById(R.id.tv_player_name_cn);
        playerNameEnView = (TextView) view.findViewById(R.id.tv_player_name_en);
        teamLogoView = (ImageView) view.findViewById(R.id.iv_team_logo);
        positionView = (TextView) view.findViewById(R.id.tv_position);
        jerseyNumberView = (TextView) view.findViewById(R.id.tv_jersey_number);
        draftInfoView = (TextView) view.findViewById(R.id.tv_draft_info);
        draftDividerLine = view.findViewById(R.id.divider_line_1_2);
        ageView = (TextView) view.findViewById(R.id.tv_age);
        heightView = (TextView) view.findViewById(R.id.tv_height);
        weightView = (TextView) view.findViewById(R.id.tv_weight);
        salaryView = (TextView) view.findViewById(R.id.tv_salary);
        salaryDividerLine = view.findViewById(R.id.divider_line_2_3);
        createPkView(view);
    }

    @Override
    public void onCreateContentView(ViewGroup contentContainer) {
        //DO NOTHING
    }

    /**
     * The vote prefix sent to the presenter is "cp-" for CBA and "np-" for every other league;
     * onLoveClicked uses the same pair.
     */
    @Override
    protected void onDissClicked() {
        if(LeagueTypeUtil.isCba(leagueType)) {
        	presenter.diss("cp-");
		} else {
        	presenter.diss("np-");
		}
    }

    @Override
    protected void onLoveClicked() {
        if(LeagueTypeUtil.isCba(leagueType)) {
        	presenter.love("cp-");
		} else {
        	presenter.love("np-");
		}
    }

    /**
     * The header is 278dp tall for CBA and 257dp otherwise, converted to pixels for the current
     * density.
     */
    @Override
    public int setHeadViewHeight() {
        return LeagueTypeUtil.isCba(leagueType) ? DensityUtil.dp2px(mContext, 278) : DensityUtil.dp2px(mContext, 257);
    }

    /**
     * Presenter callback: the header is filled first, then the child data fragment is built from
     * the player and team ids.
     */
    @Override
    public void showPlayerData(PlayerData data) {
        displayHeaderInfo(data);
        showPlayerContentView(data.getPlayerId(), data.getTeamId());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Sharing needs the child fragment's long screenshot; the callback shows a loading toast
        // while it is made and receives the file path when it is done.
        setShareMenuClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
				if (fragment != null) {
					fragment.screenShot(new BaseTeamPlayerFragment.ShareCallback() {
						@Override
						public void onShare() {
							SportsToast.showLoadingToast(ResourceUtils.getString(R.string.sssdk_share_long_image_loding),
									true);
						}

						@Override
						public void onShareResult(String filePath) {
							// An empty path means no screenshot was produced, so the user is told
							// there is no data and nothing is shared.
							if (TextUtils.isEmpty(filePath)) {
								SportsToast.showToast(R.string.sssdk_share_no_data);
								return;
							}
							// Selects the footer branding: "cba" for CBA players and "other" for
							// all others.
							String lt = "other";
							if(LeagueTypeUtil.isCba(leagueType)) {
								lt = "cba";
							}
							// Stacks the captured header, the screenshot decoded from filePath and
							// the rendered footer view; filePath is then what gets shared.
							CircleBitmapUtil.combineBitmaps(filePath, ViewUtils.captureBitmap(headerContainer),
									BitmapFactory.decodeFile(filePath),
									ViewUtils.renderBitmap(new LongShareBottomView(v.getContext(), lt)));
							if (TextUtils.isEmpty(filePath)) {
								Logger.log("ScreenShot_FilePath = null");
							} else {
								Logger.log("ScreenShot_FilePath = " + filePath);
							}
							// Dismisses the loading toast shown in onShare before the share sheet
							// opens.
							SportsToast.cancelToast();

							ShareUtil.shareLongImage(getActivity(), ((PlayerPresenter)presenter).getShareInfo(), filePath);
						}
					});
				}
            }
        });
    }

    /**
     * A refresh reruns the same load as the first one, which ends in showPlayerData again.
     */
    @Override
    protected void refreshLoad() {
        presenter.loadData();
    }
}
