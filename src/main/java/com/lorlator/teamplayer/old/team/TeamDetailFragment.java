/*
 * Shows one team's detail page: a header with logo, name, host-team level, sign-in and rank that a
 * PushLayout slides over four tabbed child pages in a ViewPager. onCreate resolves the team fields
 * from the arguments, a serialized TeamItem or the local league table, and builds mData.
 * onCreateView binds the views, and onActivityCreated wires the listeners before calling initData,
 * which loads the logo, builds the tabs and calls requestData. requestData and requestDataOfSign
 * run ProtocolTask batches whose parsers come back one at a time through refreshData, which
 * updates the header. Attention changes and a local broadcast can start a new request or re-enable
 * the set-host button while the page exists.
 */
package com.lorlator.teamplayer.old.team;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.selvolia.annotation.ARouter;
import com.base.adapter.MyFragmentStatePagerAdapter;
import com.base.app.BaseActivity;
import com.base.app.BaseFragment;
import com.base.util.BitmapUtil;
import com.base.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.lorlator.EmptyFragment;
import com.lorlator.MatchListTeamFragment;
import com.lorlator.OnAttentionChangeListener;
import com.lorlator.OnProtocolTaskListener;
import com.lorlator.R;
import com.lorlator.LorlaTor;
import com.lorlator.attention.TeamAttentionNotifyHelper;
import com.lorlator.attention.TeamAttentionRequestHelper;
import com.lorlator.attention.TeamAttentionSimaUtil;
import com.lorlator.base.BaseMatchActivity;
import com.lorlator.bean.MatchItem;
import com.lorlator.bean.TeamItem;
import com.lorlator.bean.TeamOfLeagueItem;
import com.lorlator.db.TeamAttentionsTable;
import com.lorlator.db.TeamOfLeagueTable;
import com.lorlator.http.BaseParser;
import com.lorlator.http.ProtocolTask;
import com.lorlator.imp.OnClickEffectiveListener;
import com.lorlator.imp.OnSDKActionCallbackListener;
import com.lorlator.teamplayer.news.NewsListTeamFragment;
import com.lorlator.teamplayer.old.player.DataBundleUtils;
import com.lorlator.teamplayer.old.player.PushLayout;
import com.lorlator.teamplayer.old.team.request.RequestTeamDetailUrl;
import com.lorlator.teamplayer.request.TeamHostEXPParser;
import com.lorlator.teamplayer.request.TeamSigninParser;
import com.lorlator.threadpool.CommonThreadPoolFactory;
import com.lorlator.toast.SportsToast;
import com.lorlator.util.CommonUtil;
import com.lorlator.util.JumpUtil;
import com.lorlator.util.SportsDialog;
import com.lorlator.widget.MyViewPager;
import com.lorlator.widget.tabstrip.PagerSlidingTabStrip;
import com.util.blur.BlurUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.methods.HttpUriRequest;

@ARouter(activity = "com.lorlator.base.BaseMatchActivity", uri = {"sinasports://team.detail/old", "matchsdk://team.detail/old"})
public class TeamDetailFragment extends BaseFragment {

    private View mTitleLayout;
    private ImageView mBackBtn;
    private ImageView mTeamTitleLogo;
    private ImageView mTeamCollect;

    // Container that slides the header (mTopLayout) over mBottomLayout; it is initialised once, on
    // the first pre-draw, when the header height is known.
    private PushLayout mPushLayout;
    private ViewGroup mTopLayout;
    // Overlay whose alpha percentUpdateListener drives from the slide percentage.
    private View mTopLayoutAnim;
    private View mBottomLayout;
    private ImageView mTeamLogo;
    private TextView mTeamName;
    private View mTeamHost;
    private TextView mTeamAD;
    private View mLevelLayout;
    private View mSignLayout;
    private View mExpLayout;
    private View mRankLayout;
    private TextView mTeamLevel;
    private TextView mTeamExp;
    private TextView mTeamRank;
    private PagerSlidingTabStrip mTabs;
    protected MyViewPager mViewPager;
    private ImageView mTeamSetHost;

    // Team identity: read from the arguments, replaced by a passed TeamItem, with any empty value
    // filled from TeamOfLeagueTable in onCreate.
    private String discipline;
    private String teamId;
    private String name;
    private String logo;
    private String league;
    // Cached host flag; mOnAttentionChange compares it with the table so that only a real host
    // change triggers a new request.
    private boolean isHost;
    // Built in onCreate from the identity fields; later updated with the host flag and sign count,
    // then passed to the experience page and the data tab.
    private TeamItem mData;

    // Set only when an experience response returns code 0, so it stays null after a failed request
    // and the experience click does nothing.
    private TeamHostEXPParser mExpParser;
    private SharedPreferences mPersistent;
    // Written on a pool thread in setHeaderViewBG and read on the UI thread when the header
    // background is set.
    private Bitmap blurImg;
    // Set on the first pre-draw so PushLayout.init runs once.
    private boolean mIsDrawed;
    // Latest sign count from a successful rank response ("0" when the server sends none); it stays
    // null until then and is shown by showSignCount.
    private String signCount;

    /**
     * 截取图片中心的矩形区域，并叠加一层半透明黑色
     */
    private Bitmap createScaledBitmap(Bitmap bitmap) {
        // 原图宽、高
        int bmpWidth = bitmap.getWidth();
        // The source bitmap is not modified; a new cropped bitmap is returned and the caller owns
        // both.
        int bmpHeight = bitmap.getHeight();
        // 图片中心
        int X = bmpWidth / 2;
        int Y = bmpHeight / 2;
        // The two clamps give a sampling box of about 1.44:1 that stays inside the image. For
        // 1000x500, the width becomes 720 and the height stays 500. For 400x400, the width stays
        // 400 and the height becomes 277.
        int scaleW = bmpWidth;
        if (bmpWidth > bmpHeight * 1.44f) {
            scaleW = (int) (bmpHeight * 1.44f);
        }
        int scaleH = bmpHeight;
        if (bmpHeight > scaleW / 1.44f) {
            scaleH = (int) (scaleW / 1.44f);
        }
        // 截取区域矩形宽高
        float cropWidth = scaleW * 0.6f;
        // Keep the centred 60% of that box. For 1000x500 the crop is 432x300 at left 284 and top
        // 100, so it always stays inside the image.
        float cropHeight = scaleH * 0.6f;
        Bitmap bitmap2 = Bitmap.createBitmap(bitmap, (int) (X - cropWidth / 2.0f), (int) (Y - cropHeight / 2.0f),
                (int) cropWidth, (int) cropHeight, null, true);
        Canvas canvas = new Canvas(bitmap2);
        // ARGB with alpha 0x19 of 0xFF: about a 10% black tint over the blurred crop.
        canvas.drawColor(0x19000000);
        return bitmap2;
    }

    private final PushLayout.OnViewUpdateListener percentUpdateListener = new PushLayout.OnViewUpdateListener() {
        @Override
        public void onUpdate(boolean isSlideTop, float percent) {
            if (isSlideTop) {
                if (getActivity() == null) {
                    return;
                }
                // Sliding up maps percent 0.5 to 1 onto alpha 0 to 1, clamped at 0. At percent
                // 0.75 the alpha is 0.5, and below 0.5 the overlay is transparent.
                float alpha = percent * 2.0f - 1.0f;
                if (alpha < 0.0f) {
                    alpha = 0.0f;
                }
                ViewHelper.setAlpha(mTopLayoutAnim, alpha);
            } else {
                // Sliding down doubles the percent, so percent 0.3 gives alpha 0.6.
                float alpha = percent * 2.0f;
                ViewHelper.setAlpha(mTopLayoutAnim, alpha);
            }
        }
    };
    private final PushLayout.OnAnimFinishListener mOnAnimFinishListener = new PushLayout.OnAnimFinishListener() {
        @Override
        public void down() {
            // Fades the small title logo out over 500 ms; the view stays VISIBLE with alpha 0.
            ObjectAnimator animator = ObjectAnimator.ofFloat(mTeamTitleLogo, "alpha", 1, 0);
            animator.setDuration(500);
            animator.start();
        }

        @Override
        public void up() {
            // The logo is made VISIBLE before fading in, in case it was hidden elsewhere.
            mTeamTitleLogo.setVisibility(View.VISIBLE);
            ObjectAnimator animator = ObjectAnimator.ofFloat(mTeamTitleLogo, "alpha", 0, 1);
            animator.setDuration(500);
            animator.start();
        }
    };
    private final BaseActivity.OnFinishListener mOnFinishListener = new BaseActivity.OnFinishListener() {

        @Override
        public boolean canFinish() {
            // Lets the hosting BaseMatchActivity finish only while the first tab is selected.
            return mViewPager.getCurrentItem() == 0;
        }
    };
    private final View.OnLongClickListener mOnLongClickListener = new View.OnLongClickListener() {
        public boolean onLongClick(View v) {
            if (v.getId() == R.id.layout_team_rank) {
                showSignCount();
            }
            // Returning true consumes every long click, including those not on the rank layout.
            return true;
        }
    };
    private final OnClickEffectiveListener onClickListener = new OnClickEffectiveListener() {
        @Override
        public void onClickEffective(View v) {
            int id = v.getId();
            if (id == R.id.title_layout) {
                // A tap on the title bar only acts while the header is slid to the top, where it
                // starts PushLayout's move animation with false.
                if (mPushLayout.isSlideTop()) {
                    mPushLayout.startMoveAnimation(false);
                }
            } else if (id == R.id.iv_title_left) {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            } else if (id == R.id.layout_team_sign) {
                // Starts the sign-in batch; the results arrive in refreshData.
                requestDataOfSign();
            } else if (id == R.id.layout_team_exp) {
                // 如果网络请求失败，mExpParser就是null，此时直接return，不弹出界面
                if (mExpParser == null) {
                    return;
                }
                // Order matters to DataBundleUtils.getTeamExpArgs: total experience, current-level
                // threshold, next-level threshold, level.
                int[] levelArgs = new int[4];
                levelArgs[0] = mExpParser.getExp_num();
                levelArgs[1] = mExpParser.getNow_level_exp();
                levelArgs[2] = mExpParser.getNext_level_exp();
                levelArgs[3] = mExpParser.getLevel();
                JumpUtil.teamExp(getActivity(), DataBundleUtils.getTeamExpArgs(mData, levelArgs));
            }
        }
    };
    private final OnAttentionChangeListener mOnAttentionChange = new OnAttentionChangeListener() {
        @Override
        public void onAttentionChange(OnAttentionChangeListener.Type type, OnAttentionChangeListener.From from) {
            // Reads the table again instead of trusting the event type, so events that leave this
            // team's host state unchanged are ignored.
            boolean hostTeam = TeamAttentionsTable.getInstance().isHosted(teamId);
            if (isHost != hostTeam) {
                if (mData != null) {
                    mData.setHost(hostTeam ? 1 : 0);
                }
                isHost = hostTeam;
                // requestData shows or hides the host views from the new isHost and fetches the
                // data again.
                requestData();
            }
        }
    };
    private final ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {

        public void onPageSelected(int position) {
        }

        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        public void onPageScrollStateChanged(int state) {
        }
    };

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // On M and later the page draws under the status bar, so the title bar grows by the status
        // bar height to keep its content below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (getActivity() instanceof BaseActivity) {
                ((BaseActivity) getActivity()).setFullScreen(true, mTitleLayout);
            }
            ViewGroup.LayoutParams layoutParams = mTitleLayout.getLayoutParams();
            layoutParams.height += ScreenUtils.getStatusBarHeight(getResources());
            mTitleLayout.setLayoutParams(layoutParams);
        }

        mTabs.setShouldExpand(true);
        mTabs.setTabPaddingLeftRight(8);
        mBackBtn.setOnClickListener(onClickListener);
        mTeamSetHost.setOnClickListener(onClickListener);
        mTeamCollect.setOnClickListener(onClickListener);
        mTitleLayout.setOnClickListener(onClickListener);
        mSignLayout.setOnClickListener(onClickListener);
        mExpLayout.setOnClickListener(onClickListener);
        mRankLayout.setOnLongClickListener(mOnLongClickListener);
        mPushLayout.setOnViewUpdateListener(percentUpdateListener);
        mPushLayout.setAnimOnFinishListener(mOnAnimFinishListener);
        if (getActivity() instanceof BaseMatchActivity) {
            ((BaseMatchActivity) getActivity()).setOnFinishListener(mOnFinishListener);
        }
        // The header's height is unknown until layout; the first pre-draw is the earliest point
        // where PushLayout can measure mTopLayout and mBottomLayout.
        mTopLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            public boolean onPreDraw() {
                if (!mIsDrawed) {
                    // The collapsed header height is the title bar height, plus the status bar on
                    // M and later, matching the taller title layout above.
                    int miniHeight = getResources().getDimensionPixelOffset(R.dimen.sssdk_title_bar_height);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        miniHeight += ScreenUtils.getStatusBarHeight(TeamDetailFragment.this.getResources());
                    }
                    mPushLayout.init(mTopLayout, mBottomLayout, miniHeight);
                }
                mIsDrawed = true;
                mPushLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
        });
        // Runs after the listeners are attached, because requestData's results update views these
        // listeners also touch.
        initData();

        if (getActivity() != null) {
            IntentFilter filter = new IntentFilter("cn.com.galvevio.sports.loginfaild");
            // Registered on the local manager and unregistered in onDestroy.
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, filter);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // String arguments come first, and a TeamItem under "key_item_json" then replaces all five
        // values, even with empty ones.
        Bundle args = getArguments();
        if (args != null) {
            discipline = args.getString("discipline", "");
            league = args.getString("league", "");
            teamId = args.getString("id", "");
            name = args.getString("name", "");
            logo = args.getString("logo", "");
            Serializable s = args.getSerializable("key_item_json");
            if (s instanceof TeamItem) {
                TeamItem teamItem = (TeamItem) s;
                discipline = teamItem.getDiscipline();
                league = teamItem.getLeague_type();
                teamId = teamItem.getId();
                name = teamItem.getName();
                logo = teamItem.getLogo();
            }
        }
        // The league table only fills values still empty. With id "42" and no league argument,
        // league comes from the table row for "42".
        TeamOfLeagueItem leagueItem = TeamOfLeagueTable.getInstance().getItem(teamId);
        if (leagueItem != null) {
            if (TextUtils.isEmpty(league)) {
                league = leagueItem.getLeague();
            }
            if (TextUtils.isEmpty(discipline)) {
                discipline = leagueItem.getDiscipline();
            }
            if (TextUtils.isEmpty(name)) {
                name = leagueItem.getName();
            }
            if (TextUtils.isEmpty(logo)) {
                logo = leagueItem.getLogo();
            }
        }

        mData = new TeamItem();
        mData.setDiscipline(discipline);
        mData.setLeague_type(league);
        mData.setId(teamId);
        mData.setName(name);
        mData.setLogo(logo);

        // The host flag comes from the local attention table, not from the arguments.
        isHost = TeamAttentionsTable.getInstance().isHosted(teamId);
        mData.setHost(isHost ? 1 : 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.sssdk_fragment_team_detail, container, false);

        mTitleLayout = rootView.findViewById(R.id.title_layout);
        mBackBtn = (ImageView) rootView.findViewById(R.id.iv_title_left);
        mTeamSetHost = (ImageView) rootView.findViewById(R.id.iv_title_right_second);
        mTeamCollect = (ImageView) rootView.findViewById(R.id.iv_title_right);
        mTeamTitleLogo = (ImageView) rootView.findViewById(R.id.team_title_logo);
        mTopLayout = (ViewGroup) rootView.findViewById(R.id.layout_top);
        mTopLayoutAnim = rootView.findViewById(R.id.layout_top_anim);
        mBottomLayout = rootView.findViewById(R.id.bottom_layout);
        mPushLayout = (PushLayout) rootView.findViewById(R.id.push_layout);
        mTeamLogo = (ImageView) rootView.findViewById(R.id.team_logo);
        mTeamName = (TextView) rootView.findViewById(R.id.team_name);
        mTeamHost = rootView.findViewById(R.id.team_host);
        mTeamAD = (TextView) rootView.findViewById(R.id.team_ad);
        mLevelLayout = rootView.findViewById(R.id.layout_team_level);
        mSignLayout = rootView.findViewById(R.id.layout_team_sign);
        mExpLayout = rootView.findViewById(R.id.layout_team_exp);
        mRankLayout = rootView.findViewById(R.id.layout_team_rank);
        mTeamLevel = (TextView) rootView.findViewById(R.id.team_level);
        mTeamExp = (TextView) rootView.findViewById(R.id.team_exp);
        mTeamRank = (TextView) rootView.findViewById(R.id.team_rank);

        mTabs = (PagerSlidingTabStrip) rootView.findViewById(R.id.pager_tabs);
        mViewPager = (MyViewPager) rootView.findViewById(R.id.pager_view);

        // Paired with removeListener in onDestroyView, so attention events stop once the view is
        // gone.
        TeamAttentionNotifyHelper.addListener(mOnAttentionChange);

        // The cast requires the inflated layout root to be a RelativeLayout. The banner URI
        // repeats the team fields so the same page can be opened again.
        if (LorlaTor.fromSport() && LorlaTor.getISDKShowBanner() != null){
            LorlaTor.getISDKShowBanner().addBanner((RelativeLayout)rootView, "team_old", "matchsdk://team.detail/old?discipline="+discipline+"&league="+league+"&id="+teamId+"&name="+name+"&logo="+logo);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        TeamAttentionNotifyHelper.removeListener(mOnAttentionChange);
    }

    private void initData() {
        mTeamName.setText(name);

        // With no logo URL, nothing is loaded, so the logos and the blurred header keep their
        // layout defaults.
        if (!TextUtils.isEmpty(logo)) {
            Glide.with(this).asBitmap().load(logo).placeholder(R.drawable.sssdk_ic_match_team).error(R.drawable.sssdk_ic_match_team).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    if (MatchItem.isPersonOfTeam(discipline)) {
                        // A corner radius of half the width turns a square logo into a circle for
                        // disciplines where MatchItem.isPersonOfTeam is true.
                        resource = BitmapUtil.getRoundedCornerBitmap(resource, resource.getWidth() / 2f);
                    }
                    mTeamLogo.setImageBitmap(resource);
                    mTeamTitleLogo.setImageBitmap(resource);
                    // The same processed bitmap feeds both logos and the blurred header
                    // background.
                    setHeaderViewBG(resource);
                }
            });
        }

        initTabs();

        /**
         * 用于显示自定义广告文案
         */
        LorlaTor.doSDKExtraAction("OLD_TEAM_AD", new OnSDKActionCallbackListener<String>() {
            @Override
            public void sdkActionCallback(String info) {
                mTeamAD.setText(info);
            }
        });

        // Fetches rank, plus experience when this is the host team; it also sets which of sign-in
        // or experience is shown.
        requestData();

        // Both title buttons start hidden; refreshAttentionAndSetHost and the broadcast receiver
        // are the places that make the set-host button visible or enabled again.
        mTeamSetHost.setVisibility(View.GONE);
        mTeamCollect.setVisibility(View.GONE);
    }

    private void initTabs() {
        // Without a context the tabs are not built; getChildFragmentManager needs the fragment to
        // be attached.
        if (getContext() == null) {
            return;
        }
        String[] titles = {"比赛", "新闻", "资料", "聊天室"};
        // A limit equal to the tab count keeps all four pages alive once created.
        mViewPager.setOffscreenPageLimit(titles.length);
        MyFragmentStatePagerAdapter pagerAdapter = new TeamDetailPagerAdapter(getChildFragmentManager(), titles);
        pagerAdapter.openSelectedObserverFunction(mViewPager);
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.addOnPageChangeListener(mOnPageChangeListener);
        mTabs.setViewPager(mViewPager);
    }

    private void refreshAttentionAndSetHost(){
        // The attention icon reflects the local table: filled when followed, outline otherwise.
        if (TeamAttentionsTable.getInstance().isAttentioned(teamId)) {
            mTeamCollect.setImageResource(R.drawable.sssdk_ic_match_detail_attention_p);
        } else {
            mTeamCollect.setImageResource(R.drawable.sssdk_ic_match_detail_attention_n);
        }
        if (LorlaTor.fromSport()) {
            // 仅体育app，显示“设为主队”按钮
            if (TeamAttentionsTable.getInstance().isDisplineHosted(discipline)) {
                mTeamSetHost.setVisibility(View.GONE);
            } else {
                mTeamSetHost.setVisibility(View.VISIBLE);
                if (!mTeamSetHost.isEnabled()) {
                    mTeamSetHost.setEnabled(true);
                }
            }
        }
    }

    private void refreshData(BaseParser parser) {
        // Results arrive after the request, so a detached fragment or missing activity drops them
        // instead of touching dead views.
        if (isDetached() || getActivity() == null) {
            return;
        }

        if (parser instanceof TeamHostEXPParser) {
            // A fresh level background is set for every experience response, even a failed one;
            // only code 0 fills in level, experience and the fill percentage.
            BgTeamSignLevel drawable = new BgTeamSignLevel(getActivity().getResources().getDisplayMetrics());
            mExpLayout.setBackgroundDrawable(drawable);
            if (parser.getCode() == 0) {
                mExpParser = (TeamHostEXPParser) parser;
                mTeamLevel.setText("LV." + mExpParser.getLevel());
                mTeamExp.setText("经验值\n" + mExpParser.getInCurLevelExp());
                drawable.setLevel(mExpParser.getInCurLevelExpPercent());
            }
        } else if (parser instanceof TeamSigninParser) {
            // Sign-in codes: 1 is success, -2 is already signed today, -1 is an error with a
            // message; any other code is ignored.
            switch (parser.getCode()) {
                case 1:
                    // 签到成功
                    mSignLayout.setVisibility(View.GONE);
                    mExpLayout.setVisibility(View.VISIBLE);
                    // Recording the sign time lets CommonUtil.isTodaySign show the experience
                    // layout instead of the sign button on later requests today.
                    CommonUtil.setSignTime(discipline, System.currentTimeMillis());

                    // 发送经验值变化的广播
                    Intent intentChanged = new Intent("cn.com.sinasports.host.expchanged");
                    LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intentChanged);
                    break;

                // Already signed is treated like success in the layout, but the server message is
                // still shown.
                case -2:
                    // 今日已签到
                    mSignLayout.setVisibility(View.GONE);
                    mExpLayout.setVisibility(View.VISIBLE);
                    CommonUtil.setSignTime(discipline, System.currentTimeMillis());
                    SportsToast.showErrorToast(parser.getMsg());
                    break;

                case -1:
                    SportsToast.showErrorToast(parser.getMsg());
                    break;
            }
        } else if (parser instanceof TeamSingleRankParser) {
            // 排名和签到人数
            if (parser.getCode() == 0) {
                TeamSingleRankParser singleRankParser = (TeamSingleRankParser) parser;
                String rank = singleRankParser.getRank();
                String count = singleRankParser.getCount();
                // An empty rank shows the "none yet" text instead of "NO.".
                if (TextUtils.isEmpty(rank)) {
                    mTeamRank.setText("暂无");
                } else {
                    mTeamRank.setText("NO." + rank);
                }
                if (TextUtils.isEmpty(count)) {
                    count = "0";
                }
                // Stored for the rank popup and mirrored into mData for the experience page.
                this.signCount = count;
                if (mData != null) {
                    mData.setSign_count(count);
                }
            } else {
                SportsToast.showToast(R.string.sssdk_net_error_msg);
            }
        }
    }

    private void requestData() {
        // The batch holds one parser (rank) for non-host teams and two (experience, then rank) for
        // the host team.
        List<BaseParser> parsers = new ArrayList<>();
        if (isHost) {
            mTeamHost.setVisibility(View.VISIBLE);
            mLevelLayout.setVisibility(View.VISIBLE);
            HttpUriRequest url = RequestTeamDetailUrl.getHostExp(teamId);
            TeamHostEXPParser expParser = new TeamHostEXPParser();
            expParser.setHttpUriRequest(url);
            parsers.add(expParser);

            // Shows experience when the discipline was signed today and the sign button otherwise,
            // before any response arrives.
            if (CommonUtil.isTodaySign(discipline)) {
                mExpLayout.setVisibility(View.VISIBLE);
                mSignLayout.setVisibility(View.GONE);
            } else {
                mSignLayout.setVisibility(View.VISIBLE);
                mExpLayout.setVisibility(View.GONE);
            }
        } else {
            mTeamHost.setVisibility(View.GONE);
        }

        HttpUriRequest url2 = RequestTeamDetailUrl.getSingleRank(teamId);
        TeamSingleRankParser parser = new TeamSingleRankParser();
        parser.setHttpUriRequest(url2);
        parsers.add(parser);

        BaseParser[] parArray = new BaseParser[parsers.size()];
        parsers.toArray(parArray);

        ProtocolTask task = new ProtocolTask();
        // Each parser is delivered separately, and refreshData dispatches on its type, so the
        // handling does not depend on arrival order.
        task.setOnProtocolTaskListener(new OnProtocolTaskListener() {
            @Override
            public void onProgressUpdate(BaseParser parser) {
                refreshData(parser);
            }
        });
        task.execute(parArray);
    }

    /**
     * 每日签到，异步操作
     */
    private void requestDataOfSign() {
        List<BaseParser> parsers = new ArrayList<>();

        HttpUriRequest url1 = RequestTeamDetailUrl.getSingleHomeTeam(teamId, discipline);
        TeamSigninParser parser1 = new TeamSigninParser();
        parser1.setHttpUriRequest(url1);
        parsers.add(parser1);

        HttpUriRequest url2 = RequestTeamDetailUrl.getHostExp(teamId);
        TeamHostEXPParser parser2 = new TeamHostEXPParser();
        parser2.setHttpUriRequest(url2);
        parsers.add(parser2);

        BaseParser[] parArray = new BaseParser[parsers.size()];
        parsers.toArray(parArray);

        ProtocolTask task = new ProtocolTask();
        task.setOnProtocolTaskListener(new OnProtocolTaskListener() {
            @Override
            public void onProgressUpdate(BaseParser parser) {
                refreshData(parser);
            }
        });
        task.execute(parArray);
    }

    private void showSignCount() {
        // Inflated with mRankLayout as the parent for layout parameters only; attachToRoot is
        // false.
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.sssdk_pop_team_sign_count, (ViewGroup) mRankLayout, false);
        TextView textView = (TextView) v.findViewById(R.id.tv_guide_signcount);
        textView.setText(signCount);
        PopupWindow pw = new PopupWindow(v, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int[] location = new int[2];
        mRankLayout.getLocationOnScreen(location);
        // measure(0, 0) passes UNSPECIFIED specs, giving the popup's natural size before it is
        // shown.
        v.measure(0, 0);
        int w = v.getMeasuredWidth();
        int h = v.getMeasuredHeight();
        // Centres the popup over the rank layout and lifts it by 95% of its height. With rank at
        // x=100, width 200, popup 120x60 and top 800, it opens at (140, 743).
        int x = location[0] + mRankLayout.getWidth() / 2 - w / 2;
        int y = (int) (location[1] - 0.95 * h);
        pw.setOutsideTouchable(true);
        // A background together with outside touchable lets a touch outside the popup dismiss it.
        pw.setBackgroundDrawable(new ColorDrawable());
        pw.showAtLocation(mRankLayout, Gravity.NO_GRAVITY, x, y);
    }

    private void setHostDialog() {
        String content = getResources().getString(R.string.sssdk_set_host_tip);
        SportsDialog.Builder builder = new SportsDialog.Builder(getActivity(), 2);
        // The tip string is a format pattern that receives the team name.
        builder.setMessage(String.format(content, name));
        builder.setDoubleConfirm(R.string.sssdk_ok,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirming sends the set-host request for this team and league, and the
                        // callback logs the click event whatever attentionCode it gets.
                        TeamAttentionRequestHelper.getInstance().sendSetHostTeamRequest(teamId, league, new TeamAttentionRequestHelper.ResponseCallback() {
                            @Override
                            public void onResponse(int attentionCode) {
                                LorlaTor.sendSinaSportsSIMA("CL_followteam",
                                        "system", "click", "team", "team", "sinasports", TeamAttentionSimaUtil.buildAttentionTeamAttributes());
                            }
                        });
                    }
                });
        // A null listener on cancel just closes the dialog.
        builder.setDoubleCancel(R.string.sssdk_cancel, null);
        builder.createDialog().show();
    }

    private void setHeaderViewBG(final Bitmap image) {
        // Blurring and cropping run on the shared pool to keep them off the UI thread; only the
        // background assignment returns to it.
        CommonThreadPoolFactory.getDefaultExecutor().execute(new Runnable() {
            @Override
            public void run() {
                final FragmentActivity activity = getActivity();
                if (image != null && activity != null && !activity.isFinishing()) { // 当image为空时，blurImg会报错
                    // Blur with radius 5; the intermediate result is recycled once
                    // createScaledBitmap has copied its crop into a new bitmap.
                    Bitmap blurTmp = BlurUtil.gaussBlur1(image, 5);
                    blurImg = createScaledBitmap(blurTmp);
                    blurTmp.recycle();

                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // 如果页面已经销毁，不执行这样的代码。
                            if (getHost() != null) {
                                Drawable drawable = new BitmapDrawable(getResources(), blurImg);
                                mTopLayout.setBackgroundDrawable(drawable);
                            }
                        }
                    });
                }

            }
        });

    }

    // Builds the child page for each tab on demand through the child fragment manager.
    private class TeamDetailPagerAdapter extends MyFragmentStatePagerAdapter {
        private final String[] mTitles;

        TeamDetailPagerAdapter(FragmentManager fm, String[] titles) {
            super(fm);
            mTitles = titles;
        }

        @Override
        public int getCount() {
            // The page count comes from the titles, so only positions 0 to 3 are requested by the
            // four titles passed in initTabs.
            return mTitles == null ? 0 : mTitles.length;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment;
            Bundle args = new Bundle();
            switch (position) {
                case 0:
                    fragment = new MatchListTeamFragment();
                    args.putString("id", teamId);
                    break;
                case 1:
                    fragment = new NewsListTeamFragment();
                    args.putString("id", teamId);
                    break;
                case 2:
                    fragment = new TeamDataFragment();
                    args.putString("id", teamId);
                    // The data tab takes discipline, league and data source from mData, which
                    // onCreate builds before any page is created.
                    args.putString("discipline", mData.getDiscipline());
                    args.putString("league", mData.getLeague_type());
                    args.putString("dataFrom", mData.getDataFrom());
                    break;
                case 3:
                    fragment = new TeamChatListFragment();
                    args.putString("key_channel", "ty");
                    // The chat channel is keyed by the team id with a "teamcomment_" prefix.
                    args.putString("id", "teamcomment_" + teamId);
                    args.putString("group", "0");
                    args.putString("key_extra_Discipline_type", discipline);
                    break;
                case 4:
                    fragment = new TeamWeiBoFragment();
                    args.putString("id", teamId);
                    break;
                default:
                    fragment = new EmptyFragment();
                    break;
            }
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes ViewPager rebuild every page on notifyDataSetChanged instead of
            // keeping the old fragments.
            return POSITION_NONE;
        }
    }

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(), "cn.com.galvevio.sports.loginfaild")) {
                // Only a visible but disabled set-host button is re-enabled; a hidden or already
                // enabled one is left alone.
                if (mTeamSetHost != null && mTeamSetHost.getVisibility() == View.VISIBLE) {//没有关注的时候
                    if (!mTeamSetHost.isEnabled()) {//没有可点的时候
                        mTeamSetHost.setEnabled(true);
                    }
                }
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (getActivity() != null) {
            // Matches the registration in onActivityCreated; both use the activity's
            // LocalBroadcastManager.
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
        }
    }
}
