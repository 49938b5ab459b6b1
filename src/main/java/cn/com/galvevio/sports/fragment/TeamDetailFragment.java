/*
 * Shows a team's detail page: a collapsible header with logo, blurred backdrop, rank and, for the
 * user's host team, a level, sign-in and experience strip, above a tabbed pager of match, news,
 * data and chat pages plus an optional fifth page. onCreate turns the arguments into fields and a
 * TeamItem (mData). onCreateView binds views and registers the attention listener, and
 * onActivityCreated wires the listeners and calls initData, which loads the logo, builds the tabs,
 * loads the ad text and calls requestData. Results from requestData and requestDataOfSign come
 * back as parser objects, and refreshData routes each by its type to update the header. isHost,
 * mExpParser and signCount are written by those callbacks and read by the click handlers.
 */
package cn.com.galvevio.sports.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import app.base.lib.core.request.TeamRequestUrls;
import cn.com.galvevio.sports.stat.SimaManager;
import app.base.lib.core.task.ProtocolTask;

import ad.sdk.lib.core.callback.AdLoadCallback;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.app.SubActivity;
import cn.com.galvevio.sports.attention.AttentionManager;
import cn.com.galvevio.sports.attention.AttentionTracker;
import cn.com.galvevio.sports.db.AttentionDb;
import cn.com.galvevio.sports.db.TeamOfLeagueTable;
import cn.com.galvevio.sports.glide.ImageLoader;
import cn.com.galvevio.sports.inter.OnAttentionChangeListener;
import cn.com.galvevio.sports.inter.OnClickActionListener;
import cn.com.galvevio.sports.inter.ParserCallback;
import cn.com.galvevio.sports.login.weibo.WeiboUidList;
import cn.com.galvevio.sports.model.ClickTracker;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.parser.MatchItem;
import cn.com.galvevio.sports.parser.TeamHostEXPParser;
import cn.com.galvevio.sports.parser.TeamItem;
import cn.com.galvevio.sports.parser.TeamSigninParser;
import cn.com.galvevio.sports.parser.TeamSingleRankParser;
import cn.com.galvevio.sports.utils.AlertDialogHelper;
import cn.com.galvevio.sports.utils.CommentBundleUtils;
import cn.com.galvevio.sports.utils.DeviceInfoUtils;
import cn.com.galvevio.sports.utils.JumpUtils;
import cn.com.galvevio.sports.widget.BgTeamSignLevel;
import cn.com.galvevio.sports.widget.MyViewPager;
import cn.com.galvevio.sports.widget.PushLayout;
import cn.com.galvevio.sports.widget.tabstrip.PagerSlidingTabStrip;
import cn.com.galvevio.sports.widget.toast.SportsToast;

import com.selvolia.annotation.ARouter;
import com.base.adapter.MyFragmentStatePagerAdapter;
import com.base.app.BaseActivity;
import com.base.app.BaseFragment;
import com.base.util.CircleBitmapUtil;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.sydevo.sports.ad_sdk.util.AdInfo;
import com.sydevo.sports.ad_sdk.util.AdLoadTask;
import com.sydevo.sports.ad_sdk.util.BaseAdInfo;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.util.blur.BlurUtil;

import common.async.executor.BackgroundExecutor;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The route annotation ties the given URI to this fragment, shown inside SubActivity.
 */
@ARouter(uri = "sinasports://team.detail/old", activity = "cn.com.galvevio.sports.app.SubActivity")
public class TeamDetailFragment extends BaseFragment{

    private View mTitleLayout;
    private PagerSlidingTabStrip mTabs;
    protected MyViewPager mViewPager;
    private ImageView mBackBtn;
    private ImageView mTeamSetHost;
    private ImageView mTeamCollect;
    private ImageView mTeamTitleLogo;
    /**
     * Drives the collapsing header: it reports slide progress to percentUpdateListener and
     * finished animations to mOnAnimFinishListener.
     */
    private PushLayout mPushLayout;
    private ViewGroup mTopLayout;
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
    //跳转过来的参数
    private String discipline;          //项目 
    private String league;              //联赛
    /**
     * Key for the attention database, every network request, the weibo uid lookup and the tab
     * arguments; onCreate sets it to "" when the argument is absent.
     */
    private String id;                  //球队id
    private String name;                //球队名字
    private String logo;                //logo

    private ClickTracker mLog;
    /**
     * Host state captured in onCreate and updated by mOnAttentionChange. It is the baseline that
     * mOnAttentionChange compares against.
     */
    private boolean isHost;

    /**
     * Last experience result with code 0; until one arrives the experience click does nothing.
     */
    private TeamHostEXPParser mExpParser;
    /**
     * Built in onCreate, so it is non-null for the rest of the fragment's life and serves as the
     * team record passed to tabs and level jumps.
     */
    private TeamItem mData;
    /**
     * Count shown in the long-press popup; it stays null until a rank result with code 0 arrives,
     * and an empty count is stored as "0".
     */
    private String signCount;

    /**
     * Guards PushLayout.init so it runs on the first pre-draw pass only, once the top and bottom
     * layouts have been measured.
     */
    private boolean mIsDrawed;

    /**
     * Maps slide progress to the alpha of mTopLayoutAnim, so the overlay fades with the header.
     */
    private PushLayout.OnViewUpdateListener percentUpdateListener = new PushLayout.OnViewUpdateListener() {
        @Override
        public void onUpdate(boolean isSlideDown, float percent) {
            if (isSlideDown) {
                if (getActivity() == null) {
                    return;
                }
                // Sliding down maps percent 0..1 to -1..1 and clamps the negative half to 0:
                // percent 0.75 gives pos 0.5 and alpha 0.5, while any percent up to 0.5 gives
                // alpha 0.
                float pos = percent * 2 - 1f;
                float alpha = pos < 0 ? 0 : pos;
                ViewHelper.setAlpha(mTopLayoutAnim, alpha);
            } else {
                // Sliding up doubles the percent, so percent 0.3 gives alpha 0.6.
                ViewHelper.setAlpha(mTopLayoutAnim, percent * 2);
            }
        }
    };

    /**
     * Fades the small title logo in over 500 ms when the header finishes collapsing, and out when
     * it expands again.
     */
    private PushLayout.OnAnimFinishListener mOnAnimFinishListener = new PushLayout.OnAnimFinishListener() {
        @Override
        public void up() {
            // Made visible before the fade-in starts; down() only fades alpha to 0 and leaves the
            // view visible.
            mTeamTitleLogo.setVisibility(View.VISIBLE);
            ObjectAnimator anim = ObjectAnimator.ofFloat(mTeamTitleLogo, "alpha", 0F, 1F).setDuration(500L);
            anim.start();
        }

        @Override
        public void down() {
            ObjectAnimator anim = ObjectAnimator.ofFloat(mTeamTitleLogo, "alpha", 1F, 0F).setDuration(500L);
            anim.start();
        }
    };

    /**
     * Reports that the activity may finish on back press only while the pager shows the first tab;
     * on any other tab it returns false.
     */
    private BaseActivity.BackPressChecker mOnFinishListener = new BaseActivity.BackPressChecker() {
        @Override
        public boolean canFinish() {
            if (mViewPager.getCurrentItem() == 0) {
                return true;
            }
            return false;
        }
    };

    /**
     * Long-pressing the rank layout shows the sign-count popup; returning true consumes every long
     * click this listener receives.
     */
    private View.OnLongClickListener mOnLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            switch (v.getId()) {
                case R.id.layout_team_rank:
                    showSignCount();
                    break;
            }
            return true;
        }
    };

    /**
     * Dispatches clicks by view id; ids with no case fall through and do nothing.
     */
    private OnClickActionListener onClickListener = new OnClickActionListener() {
        @Override
        public void lazyOnClick(View v) {
            switch (v.getId()) {
                case R.id.iv_title_left:
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                    break;
                case R.id.title_layout:
                    // Only acts while the header reports it has slid to the top.
                    if (mPushLayout.isSlideTop()) {
                        mPushLayout.startMoveAnimation(false);
                    }
                    break;
                case R.id.layout_team_sign:
                    mLog.logEvent("teaminfo_check");
                    // Sends the sign-in request together with a fresh experience request, so the
                    // level strip updates after signing in.
                    requestDataOfSign();
                    break;
                case R.id.layout_team_exp:
                    // No experience result has arrived yet, so there are no level numbers to pass
                    // on.
                    if (mExpParser == null) {
                        return;
                    }
                    // Order is exp_num, now_level_exp, next_level_exp, level; getTeamLevelParams
                    // receives them by position, so the order must stay as it is.
                    int[] arr = new int[]{mExpParser.getExp_num(),
                            mExpParser.getNow_level_exp(),
                            mExpParser.getNext_level_exp(),
                            mExpParser.getLevel()};
                    JumpUtils.jumpToTeamLevel(getActivity(), CommentBundleUtils.getTeamLevelParams(mData, arr));
                    break;
            }
        }
    };
    private OnAttentionChangeListener mOnAttentionChange = new OnAttentionChangeListener() {
        @Override
        public void onAttentionChange(Type type, From from) {
            // isHost is read in onCreate and updated here. The page refetches only when the stored host state
            // differs from it, so attention changes that leave the host state alone cause no
            // request.
            boolean isFollow = AttentionDb.isHostTeam(id);
            // Example: isHost is false and the database now reports a host team, so 0 differs from
            // 1; isHost becomes true, mData's host flag becomes 1 and requestData shows the host
            // strip and adds the experience request.
            int isFollowed = isHost ? 1 : 0;
            int state = isFollow ? 1 : 0;
            if (isFollowed == state) {
                return;
            }
            isHost = isFollow;
            if (mData != null) {
                mData.setHost(state);
            }
            requestData();
        }
    };

    /**
     * Only onPageSelected does work: it logs an event per tab index, and index 4 exists only when
     * initTabs adds the fifth tab.
     */
    private ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            switch (position) {
                case 0: // 比赛
                    mLog.logEvent("Teaminfo_match");
                    break;
                case 1: // 新闻
                    mLog.logEvent("Teaminfo_news");
                    break;
                case 2: // 资料
                    mLog.logEvent("teaminfo_data");
                    break;
                case 3: // 聊天室
                    mLog.logEvent("teaminfo_chat");
                    break;
                case 4: // 微博
                    mLog.logEvent("teaminfo_weibo");
                    break;
            }
        }
    };

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // mLog must be set before initData and before the pager builds pages, because both log
        // through it; the views it wires were bound in onCreateView.
        super.onActivityCreated(savedInstanceState);
        mLog = ClickTracker.getInstance();
        mLog.logEvent("SPSportListCellGame");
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
        // The back-press checker is only installed when the host activity is a SubActivity.
        if (getActivity() instanceof SubActivity) {
            ((SubActivity) getActivity()).setBackPressChecker(mOnFinishListener);
        }
        // The listener stays registered and returns true so drawing is never cancelled; mIsDrawed
        // limits the PushLayout setup to the first pass.
        mTopLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (mIsDrawed == false) {
                    mPushLayout.init(mTopLayout, mBottomLayout);
                }
                mIsDrawed = true;
                return true;
            }
        });
        initData();

        if (getActivity() != null){
            // Login-failure broadcasts re-enable the set-host button through receiver; onDestroy
            // unregisters it under the same getActivity check.
            IntentFilter filter = new IntentFilter("cn.com.galvevio.sports.loginfaild");
            LocalBroadcastManager.getInstance(SportsApp.getAppContext()).registerReceiver(receiver, filter);
        }
    }

    /**
     * Fills the header from the argument fields and starts every load the page needs; the set-host
     * and collect buttons in the title bar end up hidden.
     */
    private void initData() {
        mLog.logPageEvent("teampage", id);
        mTeamName.setText(name);
        // With an empty logo no image request is made, and both logo views keep whatever the
        // layout gives them.
        if (!TextUtils.isEmpty(logo)) {
            ImageLoader.with(this)
                    .asBitmap()
                    .load(logo)
                    .placeholder(R.drawable.ic_match_team)
                    .error(R.drawable.ic_match_team)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            // For disciplines where isPersonOfTeam is true the logo is cropped to
                            // a circle whose radius is half the bitmap width, e.g. 120 px wide
                            // gives radius 60.
                            if (MatchItem.isPersonOfTeam(discipline)) {
                                resource = CircleBitmapUtil.toRoundBitmap(resource, resource.getWidth() / 2f);
                            }
                            mTeamLogo.setImageBitmap(resource);
                            mTeamTitleLogo.setImageBitmap(resource);
                            // The same bitmap becomes the source of the blurred header background.
                            setHeaderViewBG(resource);
                        }
                    });
        }
        initTabs();
        initAdSdk();
        requestData();
        mTeamSetHost.setVisibility(View.GONE);
        mTeamCollect.setVisibility(View.GONE);
    }

    /**
     * Builds a fresh child fragment for each tab index; the page count follows the title array
     * from initTabs.
     */
    private class TeamPagerAdapter extends MyFragmentStatePagerAdapter {
        private String[] pageTitles;

        TeamPagerAdapter(FragmentManager fm, String[] pageTitles) {
            super(fm);
            this.pageTitles = pageTitles;
        }

        @Override
        public int getCount() {
            // A null title array yields an empty pager rather than a crash.
            return pageTitles == null ? 0 : pageTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return pageTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            Bundle bundle = new Bundle();
            // Indices above 4 match no case and return null, which getCount prevents as long as
            // the titles hold at most five entries.
            switch (position) {
                case 0: // 比赛
                    fragment = new MatchListTeamFragment();
                    bundle.putString("id", id);
                    // The match event is logged when the first page is created as well as when it
                    // is selected, because onPageSelected is not called for the initial page.
                    mLog.logEvent("Teaminfo_match");
                    break;
                case 1: // 新闻
                    fragment = new NewsListTeamFragment();
                    bundle.putString("id", id);
                    break;
                case 2: // 资料
                    fragment = new TeamDataFragment();
                    bundle.putString("id", id);
                    // mData is created in onCreate, so it is non-null here. It also carries the
                    // league filled in from TeamOfLeagueTable.
                    bundle.putString("discipline",mData.getDiscipline());
                    bundle.putString("league",mData.getLeague_type());
                    bundle.putString("dataFrom", mData.getDataFrom());
                    break;
                case 3: // 聊天室
                    fragment = new CommentListFragment();
                    // The chat page replaces the bundle with one built by CommentBundleUtils,
                    // keyed "teamcomment_" plus the team id, instead of carrying a plain "id"
                    // entry.
                    bundle = CommentBundleUtils.getCommentBundle("ty", "teamcomment" + "_" + id, "0", discipline);
                    bundle.putInt("key_style", 1);
                    break;
                case 4: // 微博
                    fragment = new TeamWeiBoFragment();
                    bundle.putString("id", id);
                    break;
            }
            if (fragment != null) {
                fragment.setArguments(bundle);
            }
            return fragment;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager drop and recreate its pages whenever the adapter
            // reports a data change.
            return POSITION_NONE;
        }
    }

    /**
     * Chooses four or five tab titles, builds the adapter and links the pager to the tab strip; it
     * does nothing once the fragment has no context.
     */
    private void initTabs() {
        if (getContext() == null) {
            return;
        }
        String uid = WeiboUidList.getInstance(getActivity()).getTeamUid(id);
        String[] tabNames = new String[]{"比赛", "新闻", "资料", "聊天室"};
        // The fifth tab is added when a weibo uid is mapped for this team, the id starts with
        // "cba" or "nba", or league equals "213".
        if (!TextUtils.isEmpty(uid)||id.startsWith("cba")||id.startsWith("nba")||"213".equals(league)) {
            tabNames = new String[]{"比赛", "新闻", "资料", "聊天室", "微博"};
        }
        // A limit equal to the tab count keeps every page alive once created, so switching tabs
        // does not rebuild them.
        mViewPager.setOffscreenPageLimit(tabNames.length);
        TeamPagerAdapter adapter = new TeamPagerAdapter(getChildFragmentManager(), tabNames);
        adapter.openSelectedObserverFunction(mViewPager);
        mViewPager.setAdapter(adapter);
        mViewPager.addOnPageChangeListener(mOnPageChangeListener);
        mTabs.setViewPager(mViewPager);
    }

    /**
     * Reads the team from the arguments: plain string entries default to "", and a TeamItem under
     * "key_item_json" overrides all five fields; without arguments every field stays null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            discipline = args.getString("discipline", "");
            league = args.getString("league", "");
            id = args.getString("id", "");
            name = args.getString("name", "");
            logo = args.getString("logo", "");
            Serializable data = args.getSerializable("key_item_json");
            if (data instanceof TeamItem) {
                TeamItem item = (TeamItem) data;
                discipline = item.getDiscipline();
                league = item.getLeague_type();
                id = item.getId();
                name = item.getName();
                logo = item.getLogo();
            }
        }
        mData = new TeamItem();
        mData.setDiscipline(discipline);
        mData.setLeague_type(league);
        mData.setId(id);
        mData.setName(name);
        mData.setLogo(logo);
        // An empty league is looked up from TeamOfLeagueTable by id and discipline, so the data
        // tab and the set-host call get a league even when the caller sent none.
        if (TextUtils.isEmpty(league)) {
            league = TeamOfLeagueTable.getLeagueType(id, discipline);
            mData.setLeague_type(league);
        }
        // Baseline host state that mOnAttentionChange compares against later.
        isHost = AttentionDb.isHostTeam(id);
        mData.setHost(isHost ? 1 : 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_team_detail, container, false);
        mTitleLayout = view.findViewById(R.id.title_layout);
        mBackBtn = (ImageView) view.findViewById(R.id.iv_title_left);
        mTeamSetHost = (ImageView) view.findViewById(R.id.iv_title_right_second);
        mTeamCollect = (ImageView) view.findViewById(R.id.iv_title_right);
        mTeamTitleLogo = (ImageView) view.findViewById(R.id.team_title_logo);
        mTopLayout = (ViewGroup) view.findViewById(R.id.layout_top);
        mTopLayoutAnim = view.findViewById(R.id.layout_top_anim);
        mBottomLayout = view.findViewById(R.id.bottom_layout);
        mPushLayout = (PushLayout) view.findViewById(R.id.push_layout);
        mTeamLogo = (ImageView) view.findViewById(R.id.team_logo);
        mTeamName = (TextView) view.findViewById(R.id.team_name);
        mTeamHost = view.findViewById(R.id.team_host);
        mTeamAD = (TextView) view.findViewById(R.id.team_ad);
        mLevelLayout = view.findViewById(R.id.layout_team_level);
        mSignLayout = view.findViewById(R.id.layout_team_sign);
        mExpLayout = view.findViewById(R.id.layout_team_exp);
        mRankLayout = view.findViewById(R.id.layout_team_rank);
        mTeamLevel = (TextView) view.findViewById(R.id.team_level);
        mTeamExp = (TextView) view.findViewById(R.id.team_exp);
        mTeamRank = (TextView) view.findViewById(R.id.team_rank);
        mTabs = (PagerSlidingTabStrip) view.findViewById(R.id.pager_tabs);
        mViewPager = (MyViewPager) view.findViewById(R.id.pager_view);
        // Registered per view and removed in onDestroyView, so the listener never outlives the
        // views it updates.
        SportsApp.getInstance().addOnAttentionChangeListener(mOnAttentionChange);
        return view;
    }

    /**
     * Sets the collect icon from the attention database and shows the set-host button only when
     * the discipline has no host team yet, re-enabling it if it was disabled.
     */
    private void refreshAttentionAndSetHost() {
        if (AttentionDb.isAttention(id)) {
            mTeamCollect.setImageResource(R.drawable.ic_match_detail_attention_p);
        } else {
            mTeamCollect.setImageResource(R.drawable.ic_match_detail_attention_n);
        }
        if (AttentionDb.hasHostTeam(discipline)) {
            mTeamSetHost.setVisibility(View.GONE);
        } else {
            mTeamSetHost.setVisibility(View.VISIBLE);
            if (!mTeamSetHost.isEnabled()){
                mTeamSetHost.setEnabled(true);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getActivity() != null){
            LocalBroadcastManager.getInstance(SportsApp.getAppContext()).unregisterReceiver(receiver);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        SportsApp.getInstance().removeOnAttentionChangeListener(mOnAttentionChange);
    }

    /**
     * Written on the background thread in setHeaderViewBG and read on the UI thread in the
     * runnable it posts.
     */
    private Bitmap blurImg;

    /**
     * 为顶部view设置背景
     */
    private void setHeaderViewBG(final Bitmap source) {
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                final FragmentActivity activity = getActivity();
                if (source != null && activity != null && !activity.isFinishing()) {
                    Bitmap temp = BlurUtil.blur(source, 5);
                    blurImg = createScaledBitmap(temp);
                    // The blurred intermediate is recycled once the crop has been taken from it.
                    temp.recycle();
                } else {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The fragment may have been detached while the blur ran; getResources
                        // needs a host, so the check comes first.
                        if (getHost() == null) {
                            return;
                        }
                        BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), blurImg);
                        mTopLayout.setBackgroundDrawable(bitmapDrawable);
                    }
                });
            }
        });
    }

    /**
     * Crops a centered region whose width is at most 1.44 times its height, shrinks it to 60
     * percent and darkens it with a translucent black wash.
     */
    private Bitmap createScaledBitmap(Bitmap src) {
        int srcW = src.getWidth();
        int srcH = src.getHeight();
        int srcX = srcW / 2;
        int srcY = srcH / 2;
        float currentAreaW = srcW;
        float currentAreaH = srcH;
        // Example 200x100: maxH is 144 and width 200 exceeds it, so width becomes 144; maxW is
        // 144/1.44 = 100, so height stays 100.
        float maxH = 1.44F * currentAreaH;
        int cutH = (int) maxH;
        if (currentAreaW > maxH) {
            currentAreaW = cutH;
        }
        // Example 100x100: width is under 144 and stays 100; maxW is about 69.4, so height becomes
        // 69.
        float maxW = currentAreaW / 1.44F;
        int cutW = (int) maxW;
        if (currentAreaH > maxW) {
            currentAreaH = cutW;
        }
        currentAreaW *= 0.6F; //缩小
        currentAreaH *= 0.6F;
        // Continuing 200x100: 144x100 times 0.6 gives 86.4x60, and the origin is (100-43.2,
        // 50-30), truncated to (56, 20), giving an 86x60 crop.
        Bitmap result = Bitmap.createBitmap(src, (int) (srcX - currentAreaW / 2.0F),
                (int) (srcY - currentAreaH / 2.0F), (int) currentAreaW, (int) currentAreaH, null, true);
        Canvas c = new Canvas(result);
        c.drawColor(0x19000000);
        return result;
    }

    /**
     * Single sink for every parser result from both request methods; results that arrive after the
     * fragment is detached or has no activity are dropped.
     */
    private void refreshData(BaseParser result) {
        if (isDetached() || getActivity() == null) {
            return;
        }
        if (result instanceof TeamSingleRankParser) {
            if (result.getCode() == 0) {
                TeamSingleRankParser parser = (TeamSingleRankParser) result;
                String rank = parser.getRank();
                String signCountTemp = parser.getCount();
                if (TextUtils.isEmpty(rank)) {
                    // An empty rank shows "暂无" instead of "NO.".
                    mTeamRank.setText("暂无");
                } else {
                    mTeamRank.setText("NO." + rank);
                }
                if (TextUtils.isEmpty(signCountTemp)) {
                    signCountTemp = "0";
                }
                signCount = signCountTemp;
                if (mData != null) {
                    mData.setSign_count(signCountTemp);
                }
            } else {
                SportsToast.showToast(R.string.net_error_msg);
            }
        } else if (result instanceof TeamSigninParser) {
            int code = result.getCode();
            String msg = result.getMsg();
            switch (code) {
                // Code -2 switches the strip to experience and stores the sign time like a
                // success, but shows the server message as an error and sends no broadcast.
                case -2:
                    mSignLayout.setVisibility(View.GONE);
                    mExpLayout.setVisibility(View.VISIBLE);
                    DeviceInfoUtils.getInstance().setSignTime(discipline, System.currentTimeMillis());
                    SportsToast.showErrorToast(msg);
                    break;
                case -1://签到失败
                    SportsToast.showErrorToast(msg);
                    break;
                case 1://签到成功
                    mSignLayout.setVisibility(View.GONE);
                    mExpLayout.setVisibility(View.VISIBLE);
                    // Stores the sign time so that isSigned for this discipline keeps showing the
                    // experience layout on later requestData calls.
                    DeviceInfoUtils.getInstance().setSignTime(discipline, System.currentTimeMillis());
                    // Local broadcast telling other components that host experience changed; any
                    // other code is ignored.
                    Intent intent = new Intent("cn.com.sinasports.host.expchanged");
                    LocalBroadcastManager.getInstance(SportsApp.getAppContext()).sendBroadcast(intent);
                    break;
            }
        } else if (result instanceof TeamHostEXPParser) {
            // A new level background is set on every experience result, but its level is set only
            // when the code is 0.
            Drawable drawable = new BgTeamSignLevel(getActivity().getResources().getDisplayMetrics());
            mExpLayout.setBackgroundDrawable(drawable);
            if (result.getCode() == 0) {
                mExpParser = (TeamHostEXPParser) result;
                mTeamLevel.setText("LV." + mExpParser.getLevel());
                mTeamExp.setText("经验值\n" + mExpParser.getInCurLevelExp());
                drawable.setLevel(mExpParser.getInCurLevelExpPercent());
            }
        }
    }

    /**
     * Builds the request list: the experience request only for a host team, the rank request
     * always, and the results go one by one through onProgressUpdate to refreshData.
     */
    private void requestData() {
        List<BaseParser> parsers = new ArrayList<>();
        if (isHost) {
            mTeamHost.setVisibility(View.VISIBLE);
            mLevelLayout.setVisibility(View.VISIBLE);
            //主队经验
            TeamHostEXPParser parser1 = new TeamHostEXPParser();
            parser1.setHttpUriRequest(TeamRequestUrls.getHostExpRequest(id));
            parsers.add(parser1);

            //是否签到
            boolean isSign = DeviceInfoUtils.getInstance().isSigned(discipline);
            if (isSign) {
                mExpLayout.setVisibility(View.VISIBLE);
                mSignLayout.setVisibility(View.GONE);
            } else {
                mSignLayout.setVisibility(View.VISIBLE);
                mExpLayout.setVisibility(View.GONE);
            }
        } else {
            mTeamHost.setVisibility(View.GONE);
        }
        TeamSingleRankParser parser2 = new TeamSingleRankParser();
        parser2.setHttpUriRequest(TeamRequestUrls.getRankRequest(id));
        parsers.add(parser2);

        BaseParser[] parser = parsers.toArray(new BaseParser[parsers.size()]);
        ProtocolTask task = new ProtocolTask();
        task.setCallback(new ParserCallback() {
            @Override
            public void onProgressUpdate(BaseParser parser) {
                refreshData(parser);
            }
        });
        task.execute(parser);
    }

    //请求签到数据
    private void requestDataOfSign() {
        List<BaseParser> list = new ArrayList<BaseParser>();

        TeamSigninParser signinParser = new TeamSigninParser();
        signinParser.setHttpUriRequest(TeamRequestUrls.getSignInRequest(id, discipline));
        list.add(signinParser);

        TeamHostEXPParser expParser = new TeamHostEXPParser();
        expParser.setHttpUriRequest(TeamRequestUrls.getHostExpRequest(id));
        list.add(expParser);

        BaseParser[] parsers = list.toArray(new BaseParser[list.size()]);
        ProtocolTask protocolTask = new ProtocolTask();
        protocolTask.setCallback(new ParserCallback() {
            @Override
            public void onProgressUpdate(BaseParser parser) {
                refreshData(parser);
            }
        });
        protocolTask.execute(parsers);
    }

    /**
     * Asks for confirmation with the team name formatted into the tip; confirming sets this team
     * as host for its league and logs the click at once, while the follow event is sent from the
     * callback whatever errCode it gets.
     */
    private void setHostDialog() {
        String content = getResources().getString(R.string.set_host_tip);
        AlertDialogHelper.Builder builder = new AlertDialogHelper.Builder(getActivity(), 2);
        builder.setMessage(String.format(content, name));
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                AttentionManager.getInstance().setHostTeam(id, league, new AttentionManager.AttentionCallback() {
                    @Override
                    public void onResult(int errCode) {
                        SimaManager.getInstance().sendEventWithAttrs("CL_followteam", "system", "click", "team", "team", "sinasports", AttentionTracker.getEventExtra());
                    }
                });
                mLog.logEvent("teaminfo_mybutton");
            }
        });
        builder.setNegativeButton(R.string.cancel, null);
        builder.create().show();
    }

    /**
     * Pops up the sign count centered horizontally over the rank layout and just above it.
     */
    private void showSignCount() {
        LayoutInflater mInflater = LayoutInflater.from(getActivity());
        View v = mInflater.inflate(R.layout.pop_team_sign_count, (ViewGroup) mRankLayout, false);
        ((TextView) v.findViewById(R.id.tv_guide_signcount)).setText(signCount);
        PopupWindow pop = new PopupWindow(v, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        int[] viewLocation = new int[2];
        mRankLayout.getLocationOnScreen(viewLocation);
        // measure(0, 0) passes unspecified specs, so the popup reports its natural size before it
        // is shown.
        v.measure(0, 0);
        int width = v.getMeasuredWidth();  // 获取测量后的宽度
        int height = v.getMeasuredHeight();// 获取测量后的高度

        // Example: rank layout at x 300, 200 wide, popup 120 wide gives x = 300 + 100 - 60 = 340.
        int xPostion = viewLocation[0] + mRankLayout.getWidth() / 2 - width / 2;
        // The popup is raised by 0.95 of its own height, so it overlaps the rank layout's top edge
        // by 5 percent: top 500 and height 80 gives y 424.
        double yPostion = viewLocation[1] - height * 0.95;

        pop.setOutsideTouchable(true);
        // A background drawable is set so that touches outside can dismiss the popup.
        pop.setBackgroundDrawable(new ColorDrawable());
        pop.showAtLocation(mRankLayout, Gravity.NO_GRAVITY, xPostion, (int) yPostion);
    }

    /**
     * Looks up the ad entry for this team id, loads it asynchronously and hands the result to
     * initAdData.
     */
    private void initAdSdk() {
        AdInfo baseAdInfo = (AdInfo)SportsApp.getInstance().getAdManager().getAdInfo(id);
        AdLoadTask helper = new AdLoadTask(getContext());
        helper.setCallback(new AdLoadCallback() {
            @Override
            public void onAdLoaded(BaseAdInfo item) {
                AdInfo home = (AdInfo)item;
                initAdData(home);
            }
        });
        helper.execute(baseAdInfo);
    }

    private void initAdData(AdInfo adHomeParser) {
        // Shown only when the load succeeded with code 0 and returned text, wrapped as "- text -";
        // otherwise the text view keeps its current content.
        if (adHomeParser.getCode() == 0 && !TextUtils.isEmpty(adHomeParser.getText())) {
            String str = "- " + adHomeParser.getText() + " -";
            mTeamAD.setText(str);
        }
    }

    /**
     * Re-enables the set-host button after a failed login, but only if it is visible and still
     * disabled.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(), "cn.com.galvevio.sports.loginfaild")) {
                if (mTeamSetHost != null &&
                        mTeamSetHost.getVisibility() == View.VISIBLE
                        && !mTeamSetHost.isEnabled()) {
                    mTeamSetHost.setEnabled(true);
                }
            }
        }
    };
}
