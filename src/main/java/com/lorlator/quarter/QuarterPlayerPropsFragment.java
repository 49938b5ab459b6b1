/*
 * Shows a player's per-quarter statistics for one match as a panel that slides up over the current
 * screen, with buttons to share a rendered image of it. Builder packs the match and player ids
 * into fragment arguments, and show() adds the fragment with no container. onViewCreated then
 * attaches the view straight to the window's decor view and plays the enter animations.
 * onActivityCreated reads the arguments, wires the tab strip to the pager and calls request(),
 * whose response fills the header and one pager page per quarter. Two flags, mDismissed and
 * mStateEnable, gate show() and dismiss().
 */
package com.lorlator.quarter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import cn.com.galvevio.sports.widget.WrapContentHeightViewPager;
import com.base.log.Config;
import com.base.util.BitmapUtil;
import com.base.util.CommonUtil;
import com.base.util.ConvertUtils;
import com.base.util.DensityUtil;
import com.base.util.FileUtil;
import com.base.util.ProcessUtil;
import com.base.util.ScreenShotUtil;
import com.base.util.ScreenUtils;
import com.lorlator.R;
import com.lorlator.LorlaTor;
import com.lorlator.feed.BaseLoadFragment;
import com.lorlator.threadpool.CommonThreadPoolFactory;
import com.lorlator.toast.SportsToast;
import com.lorlator.util.QrUtils;
import com.lorlator.util.SimaUtil;
import com.lorlator.util.TeamPlayerImageUtils;
import com.lorlator.util.UIUtils;
import com.lorlator.util.ViewUtils;
import com.lorlator.widget.tabstrip.PagerSlidingTabStrip;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Full-screen overlay fragment: its view is added to the activity window's decor view by hand, and
 * dismiss() plays exit animations before the fragment is removed.
 */
public class QuarterPlayerPropsFragment extends BaseLoadFragment implements View.OnClickListener {


    /**
     * Argument keys are written by Builder.prepareArguments and read back in onActivityCreated, so
     * a key changed on one side only leaves that field null or zero.
     */
    private static final String BUNDLE_LIVE_CAST_ID = "liveCastId";
    private static final String BUNDLE_MATCH_ID = "matchId";
    private static final String BUNDLE_TEAM_ID = "teamId";
    private static final String BUNDLE_PLAYER_ID = "playerId";
    private static final String BUNDLE_COMPETITION = "competition";
    private static final String BUNDLE_LEAGUE_TYPE = "leagueType";
    private static final String BUNDLE_SHARELINK = "shareLink";
    private static final String BUNDLE_SHAREICON = "shareIcon";
    private static final String BUNDLE_SHAREOWNER = "shareOwner";
    /**
     * Filled from the arguments in onActivityCreated; until then they are null, and competition is
     * 0.
     */
    String liveCastId;
    String matchId;
    String teamId;
    String playerId;
    int competition;
    String leagueType;
    String shareLink;
    String shareIcon;
    String shareOwner;
    /**
     * True while the panel is not showing. It starts true so a new instance can be shown, show()
     * clears it, and dismiss() sets it again. request() also checks it to drop a response that
     * arrives after dismissal.
     */
    private boolean mDismissed;
    /**
     * Manager passed to show(), kept so the delayed removal in dismiss() can remove this fragment;
     * it is nulled after the removal is committed so that removal runs at most once.
     */
    private FragmentManager mManager;
    private View mView;
    private View mBg;
    private ViewGroup mPanel;
    private ConstraintLayout mMainContent;
    private View mShareView;
    private ImageView portraitIv;
    private TextView playerNameCn;
    private TextView playerTeam;
    private TextView playerPosition;
    private TextView playerNumber;
    private PagerSlidingTabStrip playerTabs;
    private WrapContentHeightViewPager playerPv;
    /**
     * The window decor view that onViewCreated attaches the fragment's view to; onDestroyView
     * detaches from it again.
     */
    private ViewGroup mGroup;
    /**
     * The 400 ms alpha duration also sets the delay before removal in dismiss() and the start
     * offset of the panel's enter animation.
     */
    private static final int ALPHA_DURATION = 400;
    private static final int TRANSLATE_DURATION = 400;
    private String mPlayerLink;
    /**
     * Format string whose single %s is filled with liveCastId in loadShareView to build the QR
     * code content.
     */
    private final String QRCODE_MATCH_LIVE = "https://download.example/ios/appDownload.htm?params={\"type\":\"match\",\"match_id\":\"%s\"}::k=appwap";
    private ConstraintLayout mTabAndPagerLayout;
    private FrameLayout mPlayerQuarterFl;
    private Bitmap shareBitmap;
    private View arrowView;

    /**
     * Page fragments cached by tab title, so getItem hands back the same instance for a tab each
     * time the adapter asks. Two tabs with equal titles would share one fragment.
     */
    private final Map<String, BaseQuarterFragment> mPagerSelected = new HashMap<>();
    private QuarterPagerAdapter mAdapter;
    private QuarterPlayerInfo mQuarterPlayerInfo;
    /**
     * Lifecycle gate: false from onSaveInstanceState or onStop until onStart or onResume. While
     * false, show() and dismiss() return without doing anything.
     */
    boolean mStateEnable;

    /**
     * Both flags start true, so a fresh instance passes the guard in show().
     */
    public QuarterPlayerPropsFragment() {
        mDismissed = true;
        mStateEnable = true;
    }

    private Animation createAlphaInAnimation() {
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(ALPHA_DURATION);
        return alphaAnimation;
    }

    /**
     * setFillAfter keeps the view transparent after the fade ends, so it stays hidden during the
     * short wait before the fragment is removed.
     */
    private Animation createAlphaOutAnimation() {
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setDuration(ALPHA_DURATION);
        alphaAnimation.setFillAfter(true);
        return alphaAnimation;
    }

    public static Builder createBuilder(Context context, FragmentManager fm) {
        return new Builder(context, fm);
    }

    private Animation createTranslationInAnimation() {
        // Moves from one full own height below the resting place (Y delta 1.0 of self) up to 0, so
        // the panel rises from the bottom edge.
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        translateAnimation.setDuration(TRANSLATE_DURATION);
        return translateAnimation;
    }

    private Animation createTranslationOutAnimation() {
        // Reverse of the enter slide: from 0 down to one own height. setFillAfter keeps the panel
        // off-screen until removal.
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
        translateAnimation.setDuration(TRANSLATE_DURATION);
        translateAnimation.setFillAfter(true);
        return translateAnimation;
    }

    /**
     * Back key, a touch on the dimmed background and the cancel button all call this. Setting
     * mDismissed first makes repeated calls return early. The panel fades and slides out, the
     * background fades out, and 400 ms later a transaction removes the fragment, after which
     * onDestroyView detaches the view.
     */
    public void dismiss() {
        if (mDismissed || !mStateEnable) {
            return;
        }
        mDismissed = true;
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(createAlphaOutAnimation());
        animationSet.addAnimation(createTranslationOutAnimation());
        mPanel.startAnimation(animationSet);
        Animation animation = createAlphaOutAnimation();
        mBg.startAnimation(animation);
        // The delay equals the animation length, so removal happens only after the exit animations
        // finish. The null check skips removal when show() never stored a manager.
        mBg.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mManager != null) {
                        FragmentTransaction fragmentTransaction = mManager.beginTransaction();
                        fragmentTransaction.remove(QuarterPlayerPropsFragment.this);
                        fragmentTransaction.commitAllowingStateLoss();
                        mManager = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, ALPHA_DURATION);
    }


    public boolean ismDismissed() {
        return mDismissed;
    }

    /**
     * Arguments are read here rather than in onCreate, so the id fields are only set from this
     * point on. If onCreateView produced no view, the method stops before touching any view
     * references, which would still be null.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            liveCastId = bundle.getString(BUNDLE_LIVE_CAST_ID);
            matchId = bundle.getString(BUNDLE_MATCH_ID);
            teamId = bundle.getString(BUNDLE_TEAM_ID);
            playerId = bundle.getString(BUNDLE_PLAYER_ID);
            competition = bundle.getInt(BUNDLE_COMPETITION);
            leagueType = bundle.getString(BUNDLE_LEAGUE_TYPE);

            shareLink = bundle.getString(BUNDLE_SHARELINK);
            shareIcon = bundle.getString(BUNDLE_SHAREICON);
            shareOwner = bundle.getString(BUNDLE_SHAREOWNER);
        }

        if (mView == null) {
            return;
        }

        // The adapter uses the child fragment manager, so the per-quarter page fragments are owned
        // by this fragment and go away with it.
        mAdapter = new QuarterPagerAdapter(getChildFragmentManager());
        playerPv.setAdapter(mAdapter);
        //设置tabs
        playerTabs.setViewPager(playerPv);
        playerTabs.setPagerStrip(PagerSlidingTabStrip.PagerStrip.OVAL_TAB);
        playerTabs.setTabTextInfo(0xffaaaaaa, 0xff1e1e1e, 12, 12,
                false, false, 6);//选中的文本颜色设置黑色
        playerTabs.setIndicatorColor(0xffffffff);
        // Tab radius and padding are given in dp and converted to pixels for the current density,
        // for example 15 dp becomes 45 px at density 3.
        playerTabs.setOvalTabRadius(DensityUtil.dip2px(mContext, 15));
        playerTabs.setOvalTabPadding(DensityUtil.dip2px(mContext, 2));
        // 设置主内容不可见
        mMainContent.setVisibility(View.GONE);
        // 开启 加载动画
        setPageLoading();
        // 请求数据
        request();
    }


    /**
     * Collects the ids and share fields for one panel. show() turns them into arguments and adds
     * the fragment under mTag. Fields left unset stay null, and competition stays 0, which also
     * selects the older share layout in shareHandle.
     */
    public static final class Builder {
        private FragmentManager mFragmentManager;
        private Context mContext;
        private String mTag = "QuarterDataRequestHelper";
        private String liveCastId;
        private String matchId;
        private String teamId;
        private String playerId;
        private int competition;
        private String leagueType;
        String shareLink;
        String shareIcon;
        String shareOwner;

        public Builder(Context context, FragmentManager fm) {
            mContext = context;
            mFragmentManager = fm;
        }

        /**
         * Writes each field under the same key onActivityCreated reads back, then logs the ids.
         */
        private Bundle prepareArguments() {
            Bundle bundle = new Bundle();
            bundle.putString(BUNDLE_LIVE_CAST_ID, liveCastId);
            bundle.putString(BUNDLE_MATCH_ID, matchId);
            bundle.putString(BUNDLE_TEAM_ID, teamId);
            bundle.putString(BUNDLE_PLAYER_ID, playerId);
            bundle.putString(BUNDLE_LEAGUE_TYPE, leagueType);
            bundle.putInt(BUNDLE_COMPETITION, competition);
            bundle.putString(BUNDLE_SHARELINK, shareLink);
            bundle.putString(BUNDLE_SHAREICON, shareIcon);
            bundle.putString(BUNDLE_SHAREOWNER, shareOwner);
            Config.d("liveCastId = " + liveCastId + ", matchId = " + matchId + ", teamId = " + teamId + ", playerId = " + playerId);
            return bundle;
        }

        public Builder setCompetition(int competition) {
            this.competition = competition;
            return this;
        }

        public Builder setLeagueType(String leagueType) {
            this.leagueType = leagueType;
            return this;
        }

        public Builder setLiveCastId(String liveCastId) {
            this.liveCastId = liveCastId;
            return this;
        }

        public Builder setMatchId(String matchId) {
            this.matchId = matchId;
            return this;
        }

        public Builder setPlayerId(String playerId) {
            this.playerId = playerId;
            return this;
        }

        public Builder setShareIcon(String shareIcon) {
            this.shareIcon = shareIcon;
            return this;
        }

        public Builder setShareLink(String shareLink) {
            this.shareLink = shareLink;
            return this;
        }

        public Builder setShareOwner(String shareOwner) {
            this.shareOwner = shareOwner;
            return this;
        }

        public Builder setTeamId(String teamId) {
            this.teamId = teamId;
            return this;
        }

        public QuarterPlayerPropsFragment show() {
            // Fragment.instantiate builds the fragment through its public no-argument constructor
            // and attaches the bundle as its arguments.
            QuarterPlayerPropsFragment quarterPlayerPropsFragment = (QuarterPlayerPropsFragment) Fragment.instantiate(mContext, QuarterPlayerPropsFragment.class.getName(), prepareArguments());
            // A fresh instance has both gate flags true, so this call always adds it.
            quarterPlayerPropsFragment.show(mFragmentManager, mTag);
            return quarterPlayerPropsFragment;
        }

    }


    @Override
    public void onClick(View v) {
        // Ignores clicks once ProcessUtil.assertIsDestroy reports this fragment.
        if (ProcessUtil.assertIsDestroy(this)) {
            return;
        }
        int id = v.getId();
        if (id == R.id.player_bg) {
            // The report is sent even when mPlayerLink is empty; the routing below happens only
            // when it holds a link.
            Map<String, Object> mapValue = new HashMap<>();
            mapValue.put("targeuri", mPlayerLink);
            SimaUtil.reportSima(mContext, "A2", "O4341", mapValue);
            if (!TextUtils.isEmpty(mPlayerLink)) {
                LorlaTor.routeAPP(mPlayerLink);
            }
        } else if (id == R.id.share_sina_view) {
            SimaUtil.reportSima(mContext, "A2", "O4337");
            // Each share button sends its own report and passes a different target key, which
            // shareHandle copies into the shareTarget field of the share JSON.
            shareHandle(mActivity, "weibo");
        } else if (id == R.id.share_weichat_view) {
            SimaUtil.reportSima(mContext, "A2", "O4342");
            shareHandle(mActivity, "weixin_friend");

        } else if (id == R.id.share_weichat_friend_view) {
            SimaUtil.reportSima(mContext, "A2", "O4347");
            shareHandle(mActivity, "weixin_moments");

        } else if (id == R.id.share_qq_view) {
            SimaUtil.reportSima(mContext, "A2", "O4348");
            shareHandle(mActivity, "qq");

        } else if (id == R.id.share_photo_view) {
            SimaUtil.reportSima(mContext, "A2", "O4349");
            shareHandle(mActivity, "album");

        } else if (id == R.id.share_cancel) {
            dismiss();
        }
    }

    /**
     * Runs on the click thread. It builds the share view there, because inflating and capturing
     * the live views is UI work, then hands the slow part to the default executor: rendering the
     * bitmap, writing a PNG to the cache and assembling the share JSON. The result is posted back
     * to the main thread to open the share screen. competition 0 picks loadShareView; every other
     * value picks loadNewShareView.
     */
    private void shareHandle(final Activity activity, final String sharePlatformType) {
        SportsToast.showLoadingToast((ViewGroup) mView, UIUtils.getString(R.string.sssdk_share_long_image_loding));
        final View shareView = competition == 0 ? loadShareView(activity) : loadNewShareView(activity);
        if (null == shareView) {
            return;
        }
        CommonThreadPoolFactory.getDefaultExecutor().execute(new Runnable() {
            @Override
            public void run() {
                if (ProcessUtil.assertIsDestroy(activity)) {
                    return;
                }
                // Renders the detached share view into a bitmap off the main thread; the bitmap is
                // kept in shareBitmap and written to a cache PNG.
                shareBitmap = ScreenShotUtil.screenShotForNewView(shareView);
                File file = new File(FileUtil.getCacheFilePath(getContext(), "quarter", "quarter_cache", "png"));
                BitmapUtil.saveBitmap2File(shareBitmap, file);
                try {
                    final JSONObject shareJson = new JSONObject();
                    // Names come from the last successful response, which request() stores in
                    // mQuarterPlayerInfo.
                    String playerName = mQuarterPlayerInfo.getPlayerInfo().playerName;
                    String mainName = mQuarterPlayerInfo.getQuarterMatchInfo().team1Name;
                    String guestName = mQuarterPlayerInfo.getQuarterMatchInfo().team2Name;
                    // competition 为 2 时客队在前
                    String title = competition == 2 ? String.format("%svs%s，%s球员卡", guestName, mainName, playerName) : String.format("%svs%s，%s球员卡", mainName, guestName, playerName);
                    // With team1 "A", team2 "B" and player "C", competition 2 gives "BvsA，C球员卡";
                    // any other value gives "AvsB，C球员卡".
                    shareJson.put("title", title);
                    shareJson.put("customText", "");
                    shareJson.put("shareImagePath", "");
                    // The image is shared by its local file path, while the remote image path,
                    // summary and url stay empty and shareStyle is "picture".
                    shareJson.put("shareLocalPath", file.getAbsolutePath());
                    shareJson.put("summary", "");
                    shareJson.put("url", "");
                    shareJson.put("shareStyle", "picture");
                    shareJson.put("shareTarget", sharePlatformType);
                    // Posted to the main handler because cancelling the toast and starting the
                    // share screen must happen on the UI thread. getActivity() is read when the
                    // runnable runs.
                    LorlaTor.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            SportsToast.cancelToast();
                            LorlaTor.gotoShareSingle(getActivity(), shareJson.toString(), null);
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Builds the share image for competition values other than 0. It screenshots mView with the
     * arrow hidden and crops the strip starting at the panel's top. A separate screenshot of the
     * tab and pager area is stacked under it, and the combined bitmap fills ivIcon. Owner text and
     * a QR code for shareLink are added when present. The returned FrameLayout is sized to the
     * combined image plus 90 dp.
     */
    private View loadNewShareView(Activity activity) {
        if (null == activity) {
            return null;
        }

        FrameLayout parent = new FrameLayout(activity);
        LayoutInflater inflater = activity.getLayoutInflater();
        View shareView = inflater.inflate(R.layout.sssdk_quarter_new_share_layout, null);
        TextView ownViewId = shareView.findViewById(R.id.tv_share_msg);
        TextView ownViewId_3 = shareView.findViewById(R.id.tv_share_msg_3);
        ImageView ivIcon = shareView.findViewById(R.id.quarter_share_iv);
        ImageView sharedQR = shareView.findViewById(R.id.quarter_qrcode);

        View view = mView;
        // Hidden so the arrow is left out of the capture.
        arrowView.setVisibility(View.GONE);
        Bitmap view2Bitmap = ScreenShotUtil.screenShotForView(view);
        if (view2Bitmap == null) {
            return null;
        }
        arrowView.setVisibility(View.VISIBLE);

        int y = mPanel.getTop();
        // The bottom of mPlayerQuarterFl is used as the crop height, measured from mPanel's top.
        int height = mPlayerQuarterFl.getBottom();
        // createBitmap throws if y plus height runs past the screenshot's height, so the crop
        // relies on the panel and the quarter frame being laid out inside mView.
        Bitmap shareTopBitmap = Bitmap.createBitmap(view2Bitmap, 0, y, view2Bitmap.getWidth(), height);

        ArrayList<Bitmap> bitmaps = new ArrayList<Bitmap>();
        bitmaps.add(shareTopBitmap);
        Bitmap tabAndPagerBitmap = ScreenShotUtil.screenShotForView(mTabAndPagerLayout);
        bitmaps.add(tabAndPagerBitmap);
        // Third argument is minus the top strip's height less 61 dp. With a 900 px strip at
        // density 3 (61 dp = 183 px), it is -717.
        Bitmap allBitmap = ScreenShotUtil.drawMultiV("#ffffff", bitmaps, -(shareTopBitmap.getHeight() - DensityUtil.dip2px(mContext, 61)));

        ViewGroup.LayoutParams layoutParams = ivIcon.getLayoutParams();
        layoutParams.width = allBitmap.getWidth();
        layoutParams.height = allBitmap.getHeight();
        ivIcon.setLayoutParams(layoutParams);
        ivIcon.setImageBitmap(allBitmap);
        if (!TextUtils.isEmpty(shareOwner)) {
            ownViewId.setText(shareOwner);
            ownViewId_3.setText("更多精彩内容尽在" + shareOwner);
        }
        if (!TextUtils.isEmpty(shareLink)) {
            // QR code is 65 dp square. If it cannot be created, or shareLink is empty, the QR view
            // is hidden instead of keeping a placeholder.
            Bitmap qrBitmap = QrUtils.create(shareLink, UIUtils.dp2px(65), UIUtils.dp2px(65), null);
            if (qrBitmap != null) {
                sharedQR.setVisibility(View.VISIBLE);
                sharedQR.setImageBitmap(qrBitmap);
            } else {
                sharedQR.setVisibility(View.GONE);
            }
        } else {
            sharedQR.setVisibility(View.GONE);
        }

        int width = allBitmap.getWidth();
        // Adds 90 dp below the combined image, so a 1500 px image at density 3 gives a 1770 px
        // tall frame.
        int height2 = allBitmap.getHeight() + DensityUtil.dip2px(activity, 90);
        Config.e("share：width = " + width + ", height = " + height2);
        parent.setLayoutParams(new FrameLayout.LayoutParams(width, height2));
        parent.addView(shareView);
        return parent;
    }

    /**
     * Builds the share image for competition 0. A background drawable is scaled to screen height,
     * the panel strip is cropped from a screenshot of mView and scaled into a 315 by 393 dp slot,
     * and a 70 dp QR code is built from QRCODE_MATCH_LIVE. The frame takes the scaled background's
     * size.
     */
    private View loadShareView(Activity activity) {
        if (null == activity) {
            return null;
        }

        FrameLayout parent = new FrameLayout(activity);
        LayoutInflater inflater = activity.getLayoutInflater();
        View shareView = inflater.inflate(R.layout.sssdk_quarter_share_layout, null);
        ImageView ivBg = shareView.findViewById(R.id.quarter_share_bg);
        Bitmap decodeResource = BitmapFactory.decodeResource(UIUtils.getResources(),
                R.drawable.sssdk_quarter_share_bg);
        Bitmap bMap = BitmapUtil.getScaleHeightBitmap(ScreenUtils.getScreenHeight(getContext()), decodeResource);
        ivBg.setImageBitmap(bMap);
        ImageView ivIcon = shareView.findViewById(R.id.quarter_share_iv);
        ImageView sharedQR = shareView.findViewById(R.id.quarter_qrcode);

        View view = mView;
        arrowView.setVisibility(View.GONE);
        Bitmap view2Bitmap = ScreenShotUtil.screenShotForView(view);
        if (view2Bitmap == null) {
            return null;
        }
        arrowView.setVisibility(View.VISIBLE);

        int y = mPanel.getTop();
        int height = mPlayerQuarterFl.getBottom();
        Bitmap bitmap = Bitmap.createBitmap(view2Bitmap, 0, y, view2Bitmap.getWidth(), height);
        ivIcon.setImageBitmap(BitmapUtil.getScaleBitmap(UIUtils.dp2px(315), UIUtils.dp2px(393), bitmap));
        Config.d("setImageBitmap");
        // When QR creation returns null, a bundled QR drawable is shown instead.
        Bitmap qrBitmap = QrUtils.create(String.format(QRCODE_MATCH_LIVE, liveCastId), UIUtils.dp2px(70), UIUtils.dp2px(70), null);
        if (qrBitmap == null) {
            sharedQR.setImageResource(R.drawable.sssdk_ic_sina_qr);
        } else {
            sharedQR.setImageBitmap(qrBitmap);
        }

        parent.setLayoutParams(new FrameLayout.LayoutParams(bMap.getWidth(), bMap.getHeight()));
        parent.addView(shareView);
        return parent;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Returns null when there is no activity or window, so onViewCreated is not called and
     * onActivityCreated stops at its mView check. Otherwise the returned view is what
     * onCreatePageLoadView builds around mView.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (null == getActivity() || null == getActivity().getWindow()) {
            return null;
        }
        mView = LayoutInflater.from(getActivity()).inflate(R.layout.sssdk_player_props_layout, null);
        if (mView == null) return null;
        return onCreatePageLoadView(mView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mGroup != null && mView != null) {
            mGroup.removeView(mView);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the down event of the back key dismisses and is consumed; every other key goes to
        // the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            dismiss();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        // Re-opens the gate before the base resume runs, then sends the page-view report.
        mStateEnable = true;
        super.onResume();
        // 打点
        SimaUtil.reportSima(mContext, "R1", "O4340");
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Closed before the state is saved, so show() and dismiss() do nothing until onStart.
        mStateEnable = false;
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        mStateEnable = true;
    }

    @Override
    public void onStop() {
        mStateEnable = false;
        super.onStop();
    }

    /**
     * Looks up the views and routes any touch on the dimmed background to dismiss(). Touches on
     * the panel are consumed so they do not fall through to the background. The panel is pinned
     * full width to the bottom, and the view is attached to the decor view. The background fades
     * in first, then after a 400 ms offset the panel fades in and slides up.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (null == getActivity() || null == getActivity().getWindow()) {
            return;
        }
        mBg = view.findViewById(R.id.sssdk_bg_view_id);
        mPanel = view.findViewById(R.id.cl_panel);
        mMainContent = view.findViewById(R.id.cl_main_content);
        mTabAndPagerLayout = view.findViewById(R.id.tab_and_pager_layout);
        arrowView = view.findViewById(R.id.player_arrow);
        View portraitBg = view.findViewById(R.id.player_bg);
        portraitBg.setOnClickListener(this);
        portraitIv = view.findViewById(R.id.player_portrait);
        playerNameCn = view.findViewById(R.id.player_name_cn);
        playerTeam = view.findViewById(R.id.player_team);
        playerPosition = view.findViewById(R.id.player_position);
        playerNumber = view.findViewById(R.id.player_number);
        playerTabs = view.findViewById(R.id.player_tabs);
        mPlayerQuarterFl = view.findViewById(R.id.player_quarter_fl);
        playerPv = view.findViewById(R.id.player_pv);
        mBg.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return true;
            }
        });
        mPanel.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        FrameLayout.LayoutParams config = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        config.gravity = Gravity.BOTTOM;
        // On API 23 and later the panel's bottom padding grows by the navigation bar height, so
        // its lower buttons stay above the bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mPanel.setPadding(mPanel.getPaddingLeft(), mPanel.getPaddingTop(),
                mPanel.getPaddingRight(),
                mPanel.getPaddingBottom() + ScreenUtils.getNavigationBarHeight2(getActivity()));
        }
        mPanel.setLayoutParams(config);
        mShareView = view.findViewById(R.id.dialog_cl);
        View shareSina = view.findViewById(R.id.share_sina_view);
        View shareWeichat = view.findViewById(R.id.share_weichat_view);
        View shareWeichatFriend = view.findViewById(R.id.share_weichat_friend_view);
        View shareQq = view.findViewById(R.id.share_qq_view);
        View sharePhoto = view.findViewById(R.id.share_photo_view);
        View shareCancel = view.findViewById(R.id.share_cancel);

        shareSina.setOnClickListener(this);
        shareWeichat.setOnClickListener(this);
        shareWeichatFriend.setOnClickListener(this);
        shareQq.setOnClickListener(this);
        sharePhoto.setOnClickListener(this);
        shareCancel.setOnClickListener(this);
        // Added to the decor view because show() adds the fragment without a container, so the
        // framework places the view nowhere.
        mGroup = (ViewGroup) getActivity().getWindow().getDecorView();
        mGroup.addView(view);
        CommonUtil.hideInputMethod(getActivity(), mGroup);
        mBg.startAnimation(createAlphaInAnimation());
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setStartOffset(ALPHA_DURATION);
        animationSet.addAnimation(createAlphaInAnimation());
        animationSet.addAnimation(createTranslationInAnimation());
        mPanel.startAnimation(animationSet);

        View scrollView = view.findViewById(R.id.scroll);
        ConstraintLayout.LayoutParams titleLayoutParams = (ConstraintLayout.LayoutParams) scrollView.getLayoutParams();
        // The scroll area is fixed at 55% of screen height, so a 2000 px screen gives 1100 px.
        titleLayoutParams.height = (int) (ScreenUtils.getScreenHeight(getContext()) * 0.55);
    }

    /**
     * Retry hook of the loading page; it repeats the same request with the same ids.
     */
    @Override
    protected void refreshLoad() {
        request();
    }

    /**
     * Fetches the player's quarter data for competition, matchId, teamId and playerId. A late
     * response after dismissal or detachment only updates the load status. Code 0 with a non-empty
     * quarter map builds one tab per quarter key, sorted by numeric value, fills the views and
     * shows the main content. An empty map reports status -3, and any other code is passed to
     * setPageLoadedStatus unchanged.
     */
    private void request() {
        QuarterDataRequestHelper.getInstance().requestPlayerMatchQuarter(competition,
            matchId, teamId, playerId, new QuarterDataRequestHelper.DataRequestCallBack<QuarterPlayerInfo>() {
                @Override
                public void onResponse(QuarterPlayerInfo playerInfo) {
                    if (mDismissed || isDetached()) {
                        setPageLoadedStatus(playerInfo.getCode());
                        return;
                    }
                    if (playerInfo.getCode() == 0) {
                        ArrayList<QuarterTab> data = new ArrayList<>();
                        // 赋值
                        mQuarterPlayerInfo = playerInfo;
                        Set<String> set = mQuarterPlayerInfo.getQuarterMap().keySet();
                        if (set.isEmpty()) {
                            setPageLoadedStatus(-3);
                            return;
                        }
                        for (String key : set) {
                            String quarterTitle = QuarterUtil.getQuarterTitle(key);
                            data.add(new QuarterTab(quarterTitle, key));
                        }
                        // Sorts by the integer value of each quarter key, so keys "3", "1", "2"
                        // become tabs in the order 1, 2, 3.
                        Collections.sort(data, new Comparator<QuarterTab>() {
                            @Override
                            public int compare(QuarterTab o1, QuarterTab o2) {
                                return ConvertUtils.convertToInt(o1.getQuarter()) - ConvertUtils.convertToInt(o2.getQuarter());
                            }
                        });
                        holderValue(data);
                        mMainContent.setVisibility(View.VISIBLE);
                    }
                    setPageLoadedStatus(playerInfo.getCode());
                }
            });
    }

    /**
     * Gives the adapter the new list, then calls setViewPager again so the tab strip rebuilds its
     * tabs from the new count and titles. It also fills the header and saves the player link for
     * the portrait click. The number gets a "号" suffix, so 23 shows as "23号".
     */
    private void holderValue(ArrayList<QuarterTab> data) {
        mAdapter.setList(data);
        playerTabs.setShouldExpand(true);
        playerTabs.setViewPager(playerPv);
        QuarterPlayerInfo.PlayerInfo playerInfo = mQuarterPlayerInfo.getPlayerInfo();
        mPlayerLink = playerInfo.link;
        TeamPlayerImageUtils.setBasketballImageView(portraitIv, playerInfo.playerLogo);
        ViewUtils.setText(playerNameCn, playerInfo.playerName);
        ViewUtils.setText(playerTeam, playerInfo.teamNameCn);
        ViewUtils.setText(playerPosition, playerInfo.position);
        ViewUtils.setText(playerNumber, playerInfo.number + "号");
    }

    /**
     * Pager over the quarter tabs. getItemPosition returns POSITION_NONE, so notifyDataSetChanged
     * rebuilds every page, while getItem reuses the fragments cached in mPagerSelected. saveState
     * returns null and restoreState ignores its input, so pages are never rebuilt from saved
     * adapter state.
     */
    private class QuarterPagerAdapter extends FragmentStatePagerAdapter {

        private List<QuarterTab> mList;

        QuarterPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public void finishUpdate(@NonNull ViewGroup container) {
            // Skips committing the pager's pending fragment work when the fragment is no longer
            // attached or its child manager is destroyed, since committing on a destroyed manager
            // fails.
            if (getActivity() == null) {
                return;
            }
            if (getChildFragmentManager().isDestroyed()) {
                return;
            }

            super.finishUpdate(container);
        }

        @Override
        public int getCount() {
            return mList == null ? 0 : mList.size();
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // 让数据重新加载一遍
            return POSITION_NONE;
        }


        @Override
        public Fragment getItem(int position) {
            // Out-of-range positions, null tabs and an empty quarter map yield null instead of a
            // page.
            if (null == mList || position < 0 || position >= mList.size()) {
                return null;
            }
            QuarterTab quarterTab = mList.get(position);
            if (null == quarterTab || mQuarterPlayerInfo.getQuarterMap().isEmpty()) {
                return null;
            }

            for (Map.Entry<String, BaseQuarterFragment> entry : mPagerSelected.entrySet()) {
                String key = entry.getKey();
                BaseQuarterFragment value = entry.getValue();
                if (TextUtils.isEmpty(key) || null == value) {
                    continue;
                }
                if (key.equals(quarterTab.getTitle())) {
                    return value;
                }
            }
            // No cached page for this title: packs this tab's quarter data from the response into
            // a bundle object. BaseQuarterFragment.newInstance chooses the page from competition,
            // and the page is cached under the tab title.
            QuarterBundleInfo quarterBundleInfo = new QuarterBundleInfo();
            quarterBundleInfo.assembly(mQuarterPlayerInfo, quarterTab.getQuarter());
            BaseQuarterFragment quarterFragment = BaseQuarterFragment.newInstance(competition, quarterBundleInfo);
            quarterFragment.setIcon(shareIcon);
            mPagerSelected.put(quarterTab.getTitle(), quarterFragment);
            return quarterFragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (null == mList || position < 0 || position >= mList.size()) {
                return "";
            }
            QuarterTab quarterTab = mList.get(position);
            if (null == quarterTab) {
                return "";
            }
            return quarterTab.getTitle();
        }

        /**
         * Clears the previous list object before switching to the new one, so callers pass a new
         * list each time, as request() does.
         */
        public void setList(List<QuarterTab> list) {
            if (null != mList && mList.size() > 0) {
                mList.clear();
            }
            this.mList = list;
            notifyDataSetChanged();
        }

        @Nullable
        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void restoreState(@Nullable Parcelable state, @Nullable ClassLoader loader) {
            // 不恢复保存的状态
        }
    }

    /**
     * Does nothing if the panel is already showing or the lifecycle gate is closed. Otherwise it
     * keeps the manager for dismiss() and adds this fragment under tag with no container view, on
     * the back stack. commitAllowingStateLoss lets the commit go through even after state is
     * saved.
     */
    public void show(FragmentManager manager, String tag) {
        if (!mDismissed || !mStateEnable) {
            return;
        }
        mManager = manager;
        mDismissed = false;
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.addToBackStack(null);
        ft.commitAllowingStateLoss();
    }
}
