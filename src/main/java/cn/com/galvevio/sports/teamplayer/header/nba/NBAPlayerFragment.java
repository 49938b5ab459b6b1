/*
 * Shows an NBA player's profile page: a collapsing header with the player's details and love/diss
 * counts, and a child content fragment below it. The player id from the arguments goes to the
 * NBAPlayerPresenter in onCreate. onActivityCreated shows the loading state and requests data, and
 * the presenter answers through showPlayerData, which fills the header and then attaches
 * NbaPlayerContentFragment for that player and team. The contentFragment field links the two
 * halves: the share button does nothing until it is set, and then joins a header snapshot with the
 * content fragment's screenshot into one long image.
 */
package cn.com.galvevio.sports.teamplayer.header.nba;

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
import cn.com.galvevio.sports.teamplayer.logo.TeamPlayerStats;
import cn.com.galvevio.sports.teamplayer.header.base.BasePkFragment;
import com.lorlator.teamplayer.player.PlayerHeaderData;
import com.lorlator.teamplayer.player.PlayerView;
import com.lorlator.teamplayer.player.basketball.NBAPlayerPresenter;
import cn.com.galvevio.sports.teamplayer.player.nba.content.NbaPlayerContentFragment;
import cn.com.galvevio.sports.teamplayer.widget.LongShareBottomView;
import cn.com.galvevio.sports.utils.AppUtils;

import com.base.log.BaseLog;
import com.base.mvp.BasePresenter;
import com.base.utils.BitmapUtils;
import com.base.utils.DimensionUtils;
import com.base.utils.ShareImageUtils;
import com.bumptech.glide.Glide;

public class NBAPlayerFragment extends BasePkFragment implements PlayerView {

    private ImageView  playerLogo;
    private TextView   playerNameCn;
    private TextView   playerNameEn;
    private ImageView  teamLogo;
    private TextView   positionText;
    private TextView   jerseyText;
    private TextView   draftInfoText;
    private TextView   ageText;
    private TextView   heightText;
    private TextView   weightText;
    private TextView   salaryText;
    private View       divider12;
    private View       divider23;
    /**
     * Null until the first showPlayerData call. Each later call replaces it with a new instance,
     * so the share listener always targets the latest content fragment.
     */
    NbaPlayerContentFragment contentFragment;

    @Override
    protected BasePresenter createPresenter() {
        // Delegates to initProviders so a subclass can supply its own presenter; the casts
        // elsewhere in this class expect an NBAPlayerPresenter.
        return initProviders();
    }

    protected NBAPlayerPresenter initProviders() {
        return new NBAPlayerPresenter(this);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments the presenter gets no player id. The "player_id" key must match what
        // the caller put in the bundle.
        Bundle            bundle = getArguments();
        if (bundle != null) {
            ((NBAPlayerPresenter) presenter).setPlayerId(bundle.getString("player_id"));
        }
    }

    @Override
    public void initAppBar(AppBarLayout appBarLayout) {
        // The inner expression is (int)(0.5f + 256f) = 256, plus 1, so the app bar is 257 dp
        // converted to pixels, at full width.
        appBarLayout.setLayoutParams(new CoordinatorLayout.LayoutParams(AppBarLayout.LayoutParams.MATCH_PARENT,  DimensionUtils.dp2px(mContext, (int) (0.5f + (256f))+1)));
    }

    @Override
    public void initHeader(ViewGroup headerContainer) {
        // Inflating with attachToRoot true returns the container itself, so the lookups below
        // search everything inside headerContainer.
        View header = LayoutInflater.from(mContext).inflate(R.layout.nba_player_header, headerContainer, true);
        playerLogo = (ImageView) header.findViewById(R.id.iv_player_logo);
        playerNameCn = (TextView) header.findViewById(R.id.tv_player_name_cn);
        playerNameEn = (TextView) header.findViewById(R.id.tv_player_name_en);
        teamLogo = (ImageView) header.findViewById(R.id.iv_team_logo);
        positionText = (TextView) header.findViewById(R.id.tv_position);
        jerseyText = (TextView) header.findViewById(R.id.tv_jersey_number);
        draftInfoText = (TextView) header.findViewById(R.id.tv_draft_info);
        divider12 = header.findViewById(R.id.divider_line_1_2);
        ageText = (TextView) header.findViewById(R.id.tv_age);
        heightText = (TextView) header.findViewById(R.id.tv_height);
        weightText = (TextView) header.findViewById(R.id.tv_weight);
        salaryText = (TextView) header.findViewById(R.id.tv_salary);
        divider23 = header.findViewById(R.id.divider_line_2_3);

        initViews(header);
    }

    @Override
    public void initContent(ViewGroup header) {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Sharing does nothing until showPlayerData has created contentFragment. A click only
        // registers a callback, and the share runs when the content fragment reports a non-empty
        // path.
        setShareClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (contentFragment != null) {
                    // the callback receives the file path of the content screenshot
                    contentFragment.setCoordinatorListener(new BaseCoordinatorFragment.TitleListener() {
                        @Override
                        public void onTitleChanged(String title) {
                            if (!TextUtils.isEmpty(title)) {
                                // The header is captured when the screenshot path arrives, so it
                                // shows whatever data is on screen at that moment.
                                Bitmap mHead = BitmapUtils.fromView((View) headerContainer);
                                Bitmap mMain = BitmapFactory.decodeFile(title);
                                // The footer view is built with the "other" argument and rendered
                                // to a bitmap without being attached to any window.
                                LongShareBottomView mBootom = new LongShareBottomView(v.getContext(), "other");
                                Bitmap mEndLayout = BitmapUtils.fromDetachedView(mBootom);
                                // Takes the screenshot path followed by the header, content and
                                // footer bitmaps; that same path is what gets passed to
                                // shareLongImage below.
                                ShareImageUtils.mergeBitmaps(title, mHead, mMain, mEndLayout);
                                if (TextUtils.isEmpty(title)) {
                                    BaseLog.log((Object) "ScreenShot_FilePath = null");
                                } else {
                                    BaseLog.log((Object) ("ScreenShot_FilePath = " + title));
                                }
                                // The share text comes from the presenter, so it reflects the most
                                // recent response.
                                ShareUtil.shareLongImage(NBAPlayerFragment.this.getActivity(), ((NBAPlayerPresenter) presenter).getShareContent(),title);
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
        // The loading state is shown before the request; refreshLoad repeats the request without
        // it.
        setPageLoading();
        ((NBAPlayerPresenter) presenter).requestData();
        // Tracking runs once per activity creation, not on refreshLoad.
        TeamPlayerStats.trackPlayersNbaButton();
    }

    @Override
    protected void initResIds() {
        // These fields are inherited from BasePkFragment; this override picks the NBA-player
        // arrays and icons for the love and diss levels.
        loveLevelArrayRes = R.array.sssdk_nba_player_pk_love_level;
        loveLevelDrawableRes = R.drawable.love_gold_kx;
        dissLevelArrayRes = R.array.sssdk_nba_player_pk_diss_level;
        dissLevelDrawableRes = R.drawable.diss_blue_hh;
    }

    @Override
    protected void onDissClicked() {
        ((NBAPlayerPresenter) presenter).onClickDiss("np-");
    }

    @Override
    protected void onLoveClicked() {
        ((NBAPlayerPresenter) presenter).onClickLove("np-");
    }

    @Override
    public void showPlayerData(PlayerHeaderData playerHeaderData) {
        // Runs on every response, refreshes included, so each refresh also rebuilds the content
        // fragment.
        fillPlayerHeader(playerHeaderData);
        showContentFragment(playerHeaderData.getPlayerId(), playerHeaderData.getTid());
    }

    private void fillPlayerHeader(PlayerHeaderData playerHeaderData){
        setTitle(playerHeaderData.getPlayerNameCn());
        AppUtils.loadImage(playerLogo,playerHeaderData.getPlayerLogo(),R.drawable.ic_player);
        Glide.with(mContext).load(playerHeaderData.getTeamLogo()).into(teamLogo);
        playerNameCn.setText(playerHeaderData.getPlayerNameCn());
        playerNameEn.setText(playerHeaderData.getPlayerNameEn());
        positionText.setText(playerHeaderData.getPosition());
        // A jersey of "23" shows as "23号"; String.format turns a null value into "null号".
        jerseyText.setText(String.format("%s号",playerHeaderData.getJerseyNumber()));

        // An empty draft string hides divider12 and leaves draftInfoText as it is.
        if (TextUtils.isEmpty(playerHeaderData.getDraftInfo())){
            divider12.setVisibility(View.INVISIBLE);
        }else {
            draftInfoText.setText(playerHeaderData.getDraftInfo());
        }
        ageText.setText(String.format("%s岁",playerHeaderData.getAge()));
        heightText.setText(String.format("%scm",playerHeaderData.getHeight()));
        weightText.setText(String.format("%skg",playerHeaderData.getWeight()));
        // A salary of "0" counts as missing. For example "3500" shows as "年薪 3500万美金".
        if (TextUtils.isEmpty(playerHeaderData.getSalary()) || "0".equals(playerHeaderData.getSalary())){
            divider23.setVisibility(View.INVISIBLE);
        }else {
            salaryText.setText(String.format("年薪 %s万美金",playerHeaderData.getSalary()));
        }

        // The same like/unlike pair feeds both the counters and the background position.
        updateCounts(playerHeaderData.getLike(),playerHeaderData.getUnlike());
        moveHeadBg(playerHeaderData.getLike(),playerHeaderData.getUnlike());
        // Equal counts, including 0 and 0, give shakeIcons a delay of 500; any difference gives
        // 2000.
        int delayTime = (playerHeaderData.getLike() == playerHeaderData.getUnlike()) ? 500 : 2000;
        shakeIcons(delayTime);
    }

    private void showContentFragment(String pid,String tid){
        contentFragment = new NbaPlayerContentFragment();
        Bundle bundle = new Bundle();
        bundle.putString("extra_pid", pid);
        bundle.putString("extra_tid", tid);
        contentFragment.setArguments(bundle);
        // replace drops any earlier content fragment in fl_content. commitAllowingStateLoss lets
        // the commit go through even if the response arrives after the fragment's state has been
        // saved.
        getChildFragmentManager().beginTransaction().replace(R.id.fl_content, contentFragment).commitAllowingStateLoss();
    }


    @Override
    protected void refreshLoad() {
        ((NBAPlayerPresenter) presenter).requestData();
    }

}
