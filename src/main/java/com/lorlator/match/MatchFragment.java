/*
 * Runs a match detail page: a status header, a pager of match tabs, a comment bar that slides in
 * under live and chat tabs, and a video area above that holds either the native player or a web
 * view. After onActivityCreated reads the arguments and calls MatchPresenter.initData, the
 * presenter calls back through the MatchViewHelper methods, chiefly showView, which builds the
 * comment fragment, header and tabs and then picks a playback path in refreshLiveStatus. Receivers
 * and the EventBus subscription exist only between onResume and onPause, and they feed in vote
 * counts, a touch-ignore rectangle, tab jumps and refuel state. Opening and closing the video
 * animates the main layout's top margin between its current value and videoHeight. A share poster
 * is drawn off-screen once a counter of pending icon loads reaches zero.
 */
package com.lorlator.match;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Request;
import com.selvolia.annotation.ARouter;
import com.qualevex.BaseWebView;
import com.base.app.BaseActivity;
import com.base.app.BaseFragment;
import com.base.log.Config;
import com.base.util.BitmapUtil;
import com.base.util.ConvertUtils;
import com.base.util.DateUtil;
import com.base.util.DensityUtil;
import com.base.util.FileUtil;
import com.base.util.NetworkUtil;
import com.base.util.ProcessUtil;
import com.base.util.ScreenShotUtil;
import com.base.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.nineoldandroids.view.ViewHelper;
import com.sina.sinavideo.sdk.data.VDVideoInfo;
import com.lorlator.AMatchShareFragment;
import com.lorlator.MatchDataFragment;
import com.lorlator.OnAttentionChangeListener;
import com.lorlator.OnProtocolTaskListener;
import com.lorlator.R;
import com.lorlator.LorlaTor;
import com.lorlator.attention.MatchAttentionHelper;
import com.lorlator.base.BaseMatchActivity;
import com.lorlator.base.MatchVideoActivity;
import com.lorlator.bean.MatchItem;
import com.lorlator.bean.ShareInfo;
import com.lorlator.comment.CommentEditDialog;
import com.lorlator.comment.CommentFragment;
import com.lorlator.contract.log.monitor.IStateRecorder;
import com.lorlator.contract.log.monitor.PageInfo;
import com.lorlator.eventbus.Events;
import com.lorlator.feed.MatchDataWebFragment;
import com.lorlator.http.HttpUtil;
import com.lorlator.imp.OnAllowHorizontalTouchListener;
import com.lorlator.imp.OnSharePosterListener;
import com.lorlator.match.livenew.InteractLiveFragment;
import com.lorlator.match.livenew.MyPowerParser;
import com.lorlator.match.livenew.RequestInteractiveUrl;
import com.lorlator.match.livenew.websocket.LiveWebSocketHelper;
import com.lorlator.toast.SportsToast;
import com.lorlator.util.JumpUtil;
import com.lorlator.util.QrUtils;
import com.lorlator.util.SharedPreferenceData;
import com.lorlator.util.SimaUtil;
import com.lorlator.util.UIUtils;
import com.lorlator.widget.MyViewPager;
import com.lorlator.widget.tabstrip.PagerSlidingTabStrip;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Implements MatchViewHelper so that MatchPresenter, which is built with this fragment, can push
 * match data and state changes back. isSupport, at the end of the class, answers
 * InteractLiveFragment.OnSupportVideo.
 */
@ARouter(uri = {"sinasports://match.detail", "matchsdk://match.detail", "sinasports://push1"}, activity = "com.lorlator.base.MatchVideoActivity")
public class MatchFragment extends BaseVideoFragment implements MatchViewHelper, InteractLiveFragment.OnSupportVideo {
    // Used as the Volley request tag for the socket token requests, so onDestroyView can cancel
    // every one of them with a single call.
    private final String TAG = MatchFragment.class.getName();
    // Read from the "uri_fragment" argument and used again only when the banner's deep link is
    // rebuilt.
    private String specialTabName = "";
    private String mLiveCastID;
    // Raw match JSON from the arguments, possibly null. It goes to presenter.initData on the first
    // load and again on each refreshLoad.
    private String mMatchData;
    private MatchFragmentAdapter mFragmentAdapter;
    private LinearLayout mMainLayout;
    private ViewGroup headerContainer;
    private MatchDetailHeaderAdapter headerAdapter;
    private PagerSlidingTabStrip pager_tabs;
    private MyViewPager mViewPager;
    private FrameLayout mCommentContainer;
    private ValueAnimator valueAnimator;
    // Full height of the comment bar, set to 44dp in onCreate. CommentAnimationUpdateListener
    // scales this value by the animation fraction.
    private int commentLayoutHeight = 0;
    // Name of the selected tab. setTabAndPager and onPageSelected write it, and the gift button of
    // the comment bar is refreshed against it.
    private String mCurrTabName;
    private View mMView;
    // Last refuel state received from the presenter or from a SwitchRefuelEvent. The comment
    // fragment receives it when its commit runs and whenever the bar is shown.
    private boolean isRefuelOpen = false;
    private CommentFragment mCommentFragment;
    private MatchPresenter presenter;
    // Height of a 16:9 video at portrait screen width. Both the video holder and the open
    // animation use it.
    private int videoHeight;
    private RelativeLayout mHeadCommon;
    private ImageView leftBackView;
    private ImageView rightShareView;
    private ImageView channelLiveView;
    private InteractReceiver mInteractReceiver;
    private BaseWebView webView;
    private View banner;
    // Optional callback. It gets true after the open animation ends and false after the close
    // animation ends.
    private VideoCompletedShowListener videoListener;
    private PageInfo mPageInfo;
    private IStateRecorder mIStateRecorder;
    private ImageView iv_play_btn;

    public MatchFragment() {
    }

    // The three receivers are created again in every onResume and unregistered in onPause, so each
    // one exists only while the fragment is resumed.
    private LocalBroadcastManager localBroadcastManager;
    private ThumbCastReceiver mThumbCastReceiver;
    private TouchIgnoreRectReceiver mTouchIgnoreRectReceiver;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new MatchPresenter(this);
        // The multiplication runs before the integer division. For example, a 1080 px portrait
        // width gives 9720 / 16 = 607 px, with the fraction dropped.
        videoHeight = ScreenUtils.getPortraitcreeenWidth(getActivity()) * 9 / 16;
        localBroadcastManager = LocalBroadcastManager.getInstance(getContext());
        commentLayoutHeight = DensityUtil.dp2px(getContext(), 44);
        ScreenUtils.setStatusBarColor(getActivity(), false);
        // Registered here so the socket helper can call back for a token as soon as showView
        // starts the connection. onDestroy unregisters it.
        LiveWebSocketHelper.getInstance().registerConnectListener(this, listener);
        if (mActivity instanceof MatchVideoActivity) {
            ((MatchVideoActivity) mActivity).setPageCode("PC50");
        }

        // The recorder may be null. Each later onFailed, onSuccess or onClose call checks for that
        // first.
        mIStateRecorder = LorlaTor.getIStateRecorder();
        mPageInfo = new PageInfo();
        mPageInfo.setPageType("MatchLiveRoom");
        if (mIStateRecorder != null) {
            mIStateRecorder.onOpen(mPageInfo);
            mIStateRecorder.onStart("");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root is later cast to RelativeLayout when the banner is added, so the root of this
        // layout has to stay a RelativeLayout.
        mMView = inflater.inflate(R.layout.sssdk_fragment_match_detail, container, false);
        mMainLayout = mMView.findViewById(R.id.layout_match_main);
        headerContainer = mMView.findViewById(R.id.match_status);
        headerAdapter = new MatchDetailHeaderAdapter(mMView, headerContainer, getActivity());
        pager_tabs = mMView.findViewById(R.id.pager_tabs);
        mViewPager = mMView.findViewById(R.id.viewPager);
        mCommentContainer = mMView.findViewById(R.id.layout_comment_for_match);
        mHeadCommon = mMView.findViewById(R.id.rl_head_common);
        leftBackView = mMView.findViewById(R.id.iv_back);
        rightShareView = mMView.findViewById(R.id.iv_share_liveroom);
        channelLiveView = mMView.findViewById(R.id.iv_channel_live);
        webView = mMView.findViewById(R.id.web_video);
        // The layout may have no web view. Every later use checks for null, because videoCloseAnim
        // also sets the field to null once it has destroyed the view.
        if (webView != null) {
            webView.setHost(this);
            webView.setBackgroundColor(0); // 设置背景色
            webView.getBackground().setAlpha(0); // 设置填充透明度 范围：0-255
            webView.setUserAgent(LorlaTor.getUserAgentString());
        }
        iv_play_btn = mMView.findViewById(R.id.iv_play_btn);

        // The inflated root goes through the base class's onCreateVideoView. The video fields used
        // from onActivityCreated onwards (frame_video_holder, video_close, video_back, mVideoView)
        // are inherited rather than declared here.
        return onCreateVideoView(mMView);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Gives the host activity mOnFinishListener, which allows finishing only on the first tab,
        // in portrait, and when the base canFinish flag is set.
        if (getActivity() instanceof BaseMatchActivity) {
            ((BaseMatchActivity) getActivity()).setOnFinishListener(mOnFinishListener);
        }
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).setNavigationBarBackgroundColor(Color.WHITE);
        }

        video_close.setOnClickListener(mOnClickListener);
        video_back.setOnClickListener(mOnClickListener);
        leftBackView.setOnClickListener(mOnClickListener);
        rightShareView.setOnClickListener(mOnClickListener);
        channelLiveView.setOnClickListener(mOnClickListener);
        // Fixes the video holder at the 16:9 height, matching the margin that videoOpenAnim pushes
        // the main layout down to.
        ViewGroup.LayoutParams layoutParams = frame_video_holder.getLayoutParams();
        layoutParams.height = videoHeight;
        frame_video_holder.setLayoutParams(layoutParams);
        // Paired with removeListener in onDestroyView. Without that pairing a destroyed page would
        // keep receiving attention changes.
        MatchAttentionHelper.addListener(onAttentionChangeListener);
        // The pager asks allowHorizontalTouchListener for a rectangle on each check, so rectangles
        // that arrive later by broadcast take effect without registering again.
        mViewPager.setOnAllowHorizontalTouchListener(allowHorizontalTouchListener);
        mViewPager.addOnPageChangeListener(onPageChangeListener);

        mFragmentAdapter = new MatchFragmentAdapter(getResources(), getChildFragmentManager(), this, getNamespace());
        mFragmentAdapter.openSelectedObserverFunction(mViewPager);
        // With an offscreen limit of 30, the pager keeps up to 30 pages on each side alive, so
        // switching tabs does not recreate their fragments.
        mViewPager.setOffscreenPageLimit(30);
        mViewPager.setAdapter(mFragmentAdapter);
        pager_tabs.setViewPager(mViewPager);
        pager_tabs.setPagerStrip(PagerSlidingTabStrip.PagerStrip.ROUND_LINE_FIXED_WIDTH);
        // Passes the normal, selected and indicator colors followed by text settings to the tab
        // strip.
        pager_tabs.setTabTextInfoWithDifferentIndicatorColor(0xFF626262, 0xFF1E1E1E, 0xFFFF3934, 17, 17, true, false, 6);
        video_close.setVisibility(View.GONE);
        video_back.setVisibility(View.VISIBLE);

        Bundle arguments = getArguments();
        if (arguments != null) {
            // The "id" argument is used first. If it is missing or empty, "hash" is used, and if
            // both are absent the ID is the empty string.
            mLiveCastID = arguments.getString("id", "");
            if (TextUtils.isEmpty(mLiveCastID)) {
                mLiveCastID = arguments.getString("hash", "");
            }

            specialTabName = arguments.getString("uri_fragment", "");
            isFromBrowser = arguments.getBoolean("IS_FROM_BROWER", false);
            mMatchData = arguments.getString("key_item_json");
            presenter.initData(mLiveCastID, mMatchData);
            // Success or failure is judged only by whether the presenter holds a match item right
            // after initData returns.
            if (mIStateRecorder != null) {
                if (presenter.getMatchItem() == null) {
                    mIStateRecorder.onFailed("", "", null);
                } else {
                    mIStateRecorder.onSuccess("");
                }
            }
            if (mActivity instanceof MatchVideoActivity) {
                ((MatchVideoActivity) mActivity).setPagePageId(mLiveCastID);
            }
        }
        SimaUtil.reportSima(getContext(), "R1", "PC50");

        // The banner appears only when both checks pass. CommentAnimationUpdateListener then moves
        // its bottom margin together with the comment bar.
        if (LorlaTor.fromSport() && LorlaTor.getISDKShowBanner() != null) {
            // Rebuilds a deep link from the same arguments this page was opened with; the match JSON
            // goes in URL-encoded.
            banner = LorlaTor.getISDKShowBanner().addBanner((RelativeLayout) mMView, "match_live",
                    "matchsdk://match.detail?id=" + mLiveCastID + "&hash=" + mLiveCastID +
                            "&uri_fragment=" + specialTabName + "&IS_FROM_BROWER=" + isFromBrowser +
                            "&key_item_json=" + (mMatchData == null ? "" : Uri.encode(mMatchData)));
        }
    }

    @Override
    protected String getDefaultNamespace() {
        return "直播间";
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers the thumb, touch-rect and interact receivers through LocalBroadcastManager, so
        // only broadcasts sent inside this app reach them.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("THUMB_RECEIVER");
        mThumbCastReceiver = new ThumbCastReceiver();
        localBroadcastManager.registerReceiver(mThumbCastReceiver, intentFilter);
        IntentFilter touchrRctFilter = new IntentFilter();
        touchrRctFilter.addAction("TOUCH_IGNORE_RECT_RECEIVER");
        mTouchIgnoreRectReceiver = new TouchIgnoreRectReceiver();
        localBroadcastManager.registerReceiver(mTouchIgnoreRectReceiver, touchrRctFilter);

        IntentFilter mInteractFilter = new IntentFilter();
        mInteractFilter.addAction("interact_data_rb_match_click");
        mInteractReceiver = new InteractReceiver();
        localBroadcastManager.registerReceiver(mInteractReceiver, mInteractFilter);
        // EventBus throws if the same subscriber is registered twice, so this call must stay
        // paired with the unregister in onPause.
        EventBus.getDefault().register(this);
        // Resumes the web view only when it is visible, mirroring the pause condition in onPause.
        if (webView != null && webView.getVisibility() == View.VISIBLE) {
            webView.onResume();
        }
        ScreenUtils.setStatusBarColor(getActivity(), false);
    }

    @Override
    public void onPause() {
        super.onPause();

        if (localBroadcastManager != null) {
            localBroadcastManager.unregisterReceiver(mThumbCastReceiver);
            localBroadcastManager.unregisterReceiver(mTouchIgnoreRectReceiver);

            localBroadcastManager.unregisterReceiver(mInteractReceiver);
        }
        EventBus.getDefault().unregister(this);

        if (webView != null && webView.getVisibility() == View.VISIBLE) {
            webView.onPause();
        }

        if (getActivity() != null) {
            // Closes a push tip layer that showMatchSubscribeLayer may have opened with the
            // matching SHOW action.
            LorlaTor.doSDKExtraAction("CLOSE_PUSH_TIP_LAYER", null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Destroys the web view only if it is still visible. When the video area has already been
        // collapsed, videoCloseAnim has destroyed it and set the field to null.
        if (webView != null && webView.getVisibility() == View.VISIBLE) {
            webView.clearHistory();
            webView.removeAllViews();
            webView.destroy();
        }
        if (headerAdapter != null) {
            headerAdapter.destroy();
            // Setting this to null makes a late showView call return at its null check instead of
            // touching a destroyed header.
            headerAdapter = null;
        }
        if (headerContainer != null) {
            headerContainer.removeAllViews();
            if (headerContainer.getBackground() != null)
                headerContainer.getBackground().setCallback(null);
            headerContainer.destroyDrawingCache();
        }
        // Pairs with the registerConnectListener call in onCreate.
        LiveWebSocketHelper.getInstance().unRegister();

        presenter.destroy();

        if (mIStateRecorder != null) {
            mIStateRecorder.onClose();
        }
    }

    @Override
    public void onDestroyView() {
        Config.d("比赛详情页销毁了");
        // Cancels pending socket token requests, which are tagged with TAG in requestSocketVerify.
        HttpUtil.cancelRequestByTag(TAG);

        MatchAttentionHelper.removeListener(onAttentionChangeListener);
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Writes the match ID and JSON under the same keys, "id" and "key_item_json", that
        // onActivityCreated reads from the arguments.
        if (presenter.getMatchItem() != null) {
            outState.putString("id", presenter.getMatchItem().getLivecast_id());
            outState.putString("key_item_json", presenter.getMatchItem().toString());
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void refreshLoad() {
        // Reloads with the original ID and the JSON from the arguments. Any newer item the
        // presenter holds is not passed back in.
        presenter.initData(mLiveCastID, mMatchData);
    }

    // Builds the comment fragment only once. Later calls return without doing anything, because
    // mCommentFragment is already set. With no activity, or no data on the first call, nothing is
    // created.
    private void addCommentFragment(MatchItem data) {
        if (getActivity() == null) {
            return;
        }

        if (mCommentFragment == null) {
            if (data == null) {
                return;
            }
            String name = "";
            // Matches with both teams named use the share title; others use the non-against title.
            // The log title then wraps that title in 《》, or stays empty.
            if (!TextUtils.isEmpty(data.getTeam1()) && !TextUtils.isEmpty(data.getTeam2())) {
                name = data.getShareTitle();
            } else {
                name = data.getNonAgainstShareTitle();
            }
            boolean mNotLive = TextUtils.isEmpty(data.getLiveUrl());

            Bundle bundle = new Bundle();
            bundle.putString("key_channel", data.CommentChannel);
            bundle.putString("id", data.getComment_id());
            bundle.putString("group", "0");
            bundle.putString("key_extra_Discipline_type", data.getDiscipline());
            bundle.putString("live_cast_d", data.getLivecast_id());
            bundle.putInt("type", 2);

            bundle.putString("key_log_id", data.getLivecast_id());
            if (TextUtils.isEmpty(name)) {
                bundle.putString("key_log_title", "");
            } else {
                bundle.putString("key_log_title", "《" + name + "》");
            }

            mCommentFragment = (CommentFragment) Fragment.instantiate(
                    getActivity(),
                    CommentFragment.class.getName(),
                    bundle
            );

            mCommentFragment.setShareButtonClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showShare(presenter.getMatchItem());
                }
            });

            mCommentFragment.setCommentListButtonClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Jumps to the last tab. For example, with five tabs the pager moves to index
                    // 4.
                    int lastTab = mFragmentAdapter.getCount() - 1;
                    mViewPager.setCurrentItem(lastTab);
                }
            });

            mCommentFragment.setOnCommentCountRequestListener(new CommentFragment.OnCommentCountRequestListener() {
                @Override
                public void showCommentCount(int count) {
                    // Count callbacks can arrive after the fragment is destroyed, so the red count
                    // on the tab strip is updated only while the fragment is alive.
                    if (!ProcessUtil.assertIsDestroy(MatchFragment.this)) {
                        mFragmentAdapter.refreshRedCount(MatchUtil.getCountShowValue(count));
                        pager_tabs.notifyDataSetChanged();
                    }
                }
            });

            mCommentFragment.setSendCommentListener(new CommentEditDialog.SendCommentListener() {
                @Override
                public boolean send(String comment) {
                    try {
                        // Length is measured in GBK bytes, so a Chinese character counts 2 and an
                        // ASCII character 1. For example, 100 Chinese characters (200 bytes) pass
                        // and 101 (202 bytes) are rejected. The listener returns true only for
                        // rejected text; if GBK is unsupported it returns false.
                        if (!TextUtils.isEmpty(comment) && comment.getBytes("gbk").length > 200) {
                            SportsToast.showToast("评论内容不能大于200个字符");
                            return true;
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    return false;
                }
            });

            FragmentManager fragmentManager = getChildFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.layout_comment_for_match, mCommentFragment);
            // commitAllowingStateLoss lets the replace go through even after the state has been
            // saved, instead of throwing.
            transaction.commitAllowingStateLoss();
            transaction.runOnCommit(new Runnable() {
                @Override
                public void run() {
                    // Once the commit has run, pushes the current tab and refuel state into the
                    // new fragment so its gift button matches.
                    updateCommentGifBtn(mCurrTabName, isRefuelOpen);
                }
            });
            // Hands the comment fragment to the adapter as well, so the tab pages can reach it.
            mFragmentAdapter.setCommentFragment(mCommentFragment);
        }
    }

    // Updates the gift area of the comment fragment from the tab name, the adapter's tab type for
    // that name, and the refuel flag. Does nothing if the fragment is destroyed or the comment
    // fragment does not exist yet.
    private void updateCommentGifBtn(String name, boolean isRefuelOpen) {
        if (ProcessUtil.assertIsDestroy(this)) {
            return;
        }
        if (mCommentFragment != null) {
            mCommentFragment.showGiftLayout(name, mFragmentAdapter.getTabType(name), isRefuelOpen);
        }
    }

    // Grows the comment bar from 0 to commentLayoutHeight and fades it in over 300 ms. Returns
    // early while the container is visible, so repeated calls for live tabs do not restart the
    // animation.
    private void showCommentLayout(final String pageName) {
        if (mCommentContainer.getVisibility() == View.VISIBLE) {
            return;
        }

        updateCommentGifBtn(pageName, isRefuelOpen);
        // Cancelling the previous animator fires its cancel callback first. A running hide
        // animation therefore sets GONE before this one starts.
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
        valueAnimator = ValueAnimator.ofFloat(0F, 1F);
        valueAnimator.setDuration(300);
        valueAnimator.setInterpolator(new AccelerateInterpolator());
        valueAnimator.addUpdateListener(
                new CommentAnimationUpdateListener(0));
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                // Visibility is set at the start as well as at the end or cancel, so the growing
                // bar is visible while its height changes.
                mCommentContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                mCommentContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                mCommentContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        valueAnimator.start();
        Config.e("Comment_hide");
    }

    // Mirror of showCommentLayout. It shrinks height and alpha to zero over 300 ms and ends at
    // GONE whether the animation completes or is cancelled. Returns early when the bar is not
    // visible.
    private void hideCommentLayout() {
        if (mCommentContainer.getVisibility() != View.VISIBLE) {
            return;
        }
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
        valueAnimator = ValueAnimator.ofFloat(0F, 1F);
        valueAnimator.setDuration(300);
        valueAnimator.setInterpolator(new AccelerateInterpolator());
        valueAnimator.addUpdateListener(
                new CommentAnimationUpdateListener(1)
        );
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                mCommentContainer.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                mCommentContainer.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        valueAnimator.start();
        Config.e("Comment_hide");
    }

    @SuppressLint("SourceLockedOrientationActivity")
    private void closeVideo() {
        if (mActivity != null && mVideoView != null && frame_video_holder.getVisibility() == View.VISIBLE && !isPortrait) {
            Activity activity = mActivity;
            View callView = activity.findViewById(R.id.backButton1);
            if (callView != null) {
                callView.callOnClick();
            } else {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            // Handler() without arguments binds to the calling thread's looper, which is the main
            // thread for these UI callbacks.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    videoCloseAnim();
                }
            }, 1000L);
        } else {
            videoCloseAnim();
        }
    }

    @Override
    public void updateRefuelStatus(boolean refuel) {
        // Refreshes the gift button with the new value before storing it in isRefuelOpen.
        updateCommentGifBtn(mCurrTabName, refuel);
        isRefuelOpen = refuel;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClickLiveGiftListEvent(Events.SwitchRefuelEvent switchRefuelEvent) {
        boolean refuel = switchRefuelEvent.isRefuelOpen();
        updateCommentGifBtn(mCurrTabName, refuel);
        isRefuelOpen = refuel;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMatchSubscribeLayerEvent(Events.ShowMatchSubscribeLayerEvent event) {
        presenter.checkToShowMatchSubscribeLayer();
    }

    @Override
    public void setTabAndPager(MatchItem tabsData) {
        List<MatchItem.TabInfo> tabs = getTabInfo(tabsData);
        mFragmentAdapter.setData(tabsData, presenter, tabs);
        pager_tabs.notifyDataSetChanged();
        int defaultPosition = 0;
        String tabText = "";
        // With more than four tabs, each tab gets a fixed width of screen width / 4.5, for example
        // 1080 / 4.5 = 240 px, so about four and a half tabs show at once. With four or fewer, the
        // tabs stretch to fill the strip.
        if (mFragmentAdapter.getCount() > 4) {
            pager_tabs.setShouldExpand(false);

            pager_tabs.setTabFixWidth((int) (ScreenUtils.getScreenWidth2(getActivity()) / 4.5));
            pager_tabs.setTabPaddingLeftRight(UIUtils.dp2px(6));
        } else {
            pager_tabs.setShouldExpand(true);
        }
        if (tabs.size() > 0) {
            for (int i = 0, size = tabs.size(); i < size; i++) {
                MatchItem.TabInfo tab = tabs.get(i);
                if (tab != null && tab.active) {
                    defaultPosition = i;
                    break;
                }
            }
            MatchItem.TabInfo tabInfo = tabs.get(defaultPosition);
            if (tabInfo != null) {
                tabText = tabInfo.name;
            }
        }

        // This may also fire onPageSelected if the index changes. The checks below then decide the
        // comment bar again for the selected tab and set mCurrTabName.
        mViewPager.setCurrentItem(defaultPosition); // 选中默认选项
        if (!TextUtils.isEmpty(tabText) && (
                getString(R.string.sssdk_tab_word_live_new).equals(tabText) ||
                getString(R.string.sssdk_tab_word_live).equals(tabText) ||
                        getString(R.string.sssdk_tab_chat_room).equals(tabText))) {
            showCommentLayout(tabText);
        } else {
            hideCommentLayout();
        }
        mCurrTabName = tabText;
    }

    // Chooses the before, on or after tab list from the room tabs according to the FUTURE, ONGOING
    // or FINISH status. Returns an empty list for null data, missing room tabs or any other
    // status.
    private List<MatchItem.TabInfo> getTabInfo(MatchItem data) {
        List<MatchItem.TabInfo> tab = new ArrayList<>();
        if (data == null) {
            return tab;
        }
        if (data.getRoomTabs() != null) {
            MatchItem.RoomTabs tabs = data.getRoomTabs();
            if (MatchItem.Status.FUTURE == data.getZbjztEnumValue()) {
                tab = tabs.before;
            } else if (MatchItem.Status.ONGOING == data.getZbjztEnumValue()) {
                tab = tabs.on;
            } else if (MatchItem.Status.FINISH == data.getZbjztEnumValue()) {
                tab = tabs.after;
            }
        }
        return tab;
    }

    @Override
    public void refreshCommentCount(MatchItem data) {
        if (mCommentFragment == null) {
            return;
        }
        mCommentFragment.requestCommentCount();
    }

    @Override
    public void showView(MatchItem data) {
        if (data == null || headerAdapter == null) return;
        addCommentFragment(data);
        headerAdapter.notifyMatchItemChanged(data);
        setTabAndPager(data);
        refreshLiveStatus(data.getZbjztEnumValue());
        if (presenter != null) {
            presenter.getRefuelStatus(data.getLivecast_id());
        }
        setPageLoaded();

        if (!presenter.isNewLive() && !isFIBAWorldCupMatch(data) && !isNBAMatch(data)) {
            presenter.checkToShowMatchSubscribeLayer();
        }
        LiveWebSocketHelper.getInstance().registerNetworkBroadcast();
        // Starts the token request and socket connection unless the socket helper already reports
        // a connection.
        listener.initRoomInfo();
    }

    private boolean isNBAMatch(MatchItem data) {
        // Compares the league type literally. "cba_31" is treated in the same way by
        // isFIBAWorldCupMatch.
        return data.getLeagueType().equals("nba");
    }

    private boolean isFIBAWorldCupMatch(MatchItem data) {
        return data.getLeagueType().equals("cba_31");
    }

    private boolean isFootBallOrBasketBallMatch(MatchItem data) {
        // Because && binds tighter than ||, the league test reads: empty, or different from all
        // three excluded names. So a match with one of the two discipline labels and no league
        // name returns true.
        String discipline = data.getDiscipline_cn();
        if (!TextUtils.isEmpty(discipline) && (discipline.equals("足球") || discipline.equals("篮球"))) {
            String leagueType = data.getLeagueType_cn();
            if (TextUtils.isEmpty(leagueType) || !leagueType.equals("3X3黄金联赛")
                    && !leagueType.equals("风神杯") && !leagueType.equals("雅迪杯")) {
                return true;
            }
        }
        return false;
    }

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public void onVDVideoCompletion(VDVideoInfo vdVideoInfo, int currentState) {
        if (getActivity() != null && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        mVideoView.stop();
        if (!ProcessUtil.assertIsDestroy(getActivity())) {
            playRecordVideo(presenter.getMatchItem());
        }
    }

    // Selects a data page when the "interact_data_rb_match_click" broadcast arrives. The loop does
    // not break, so the last matching page wins: data pages at 2 and 4 leave the pager on 4.
    private class InteractReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            for (int i = 0; i < mFragmentAdapter.getCount(); i++) {
                Fragment fragment = mFragmentAdapter.getItem(i);
                if (fragment instanceof MatchDataWebFragment || fragment instanceof MatchDataFragment)
                    mViewPager.setCurrentItem(i);
            }
        }
    }

    private boolean canAutoPlay() {
        // The stored mode defaults to "wifi". "all" always allows autoplay, "wifi" allows it only
        // on Wi-Fi, and any other value disables it.
        String sp = SharedPreferenceData.getStringSp(mContext, R.string.sssdk_key_auto_play_mode, "wifi");
        return "all".equals(sp) || "wifi".equals(sp) && NetworkUtil.isWifiMode(mContext);
    }

    @Override
    protected void play() {
        frame_video_holder.setVisibility(View.VISIBLE);
        mFragmentAdapter.stopInteractVideo();
        videoOpenAnim();
    }

    private void videoOpenAnim() {
        // Pushes the main layout down from its current top margin to videoHeight over 500 ms. For
        // example, a margin of 0 with videoHeight 607 animates by 607 px; a margin already at 607
        // animates by 0.
        iv_play_btn.setVisibility(View.GONE);
        // The close button stays unclickable until the animation ends, so the area cannot start
        // collapsing while it is still opening.
        video_close.setClickable(false);
        final int orgBar = ((ViewGroup.MarginLayoutParams) mMainLayout.getLayoutParams()).topMargin;
        final int defaultBar = videoHeight - orgBar;
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, defaultBar);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int currentValue = (Integer) animation.getAnimatedValue();
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) mMainLayout.getLayoutParams();
                marginLayoutParams.topMargin = orgBar + currentValue;
                mMainLayout.setLayoutParams(marginLayoutParams);
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (infoList != null && infoList.getADNum() > 0) {
                    infoList.mInsertADType = 1;
                }
                video_close.setClickable(true);
                if (videoListener != null)
                    videoListener.videoCompletedShow(true);
                // Without autoplay, and with the player visible, shows a play button. A tap on
                // Wi-Fi plays at once; otherwise it opens a dialog whose answer goes to
                // onlyPlayClickListener. With autoplay allowed, or with no context, playback
                // starts right away.
                if (mContext != null && !canAutoPlay()) {
                    if (mVideoView.getVisibility() == View.VISIBLE) {
                        iv_play_btn.setVisibility(View.VISIBLE);
                        iv_play_btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!NetworkUtil.isWifiMode(mContext)) {
                                    MatchUtil.showNoWifiDialog(mContext, onlyPlayClickListener);
                                } else {
                                    onlyPlay();
                                    iv_play_btn.setVisibility(View.GONE);
                                }
                            }

                        });
                    }

                } else {
                    onlyPlay();
                }
            }
        });
        valueAnimator.setDuration(500);
        valueAnimator.start();
    }

    // The positive button plays and hides the play button. Any other button, including negative or
    // neutral, leaves the play button visible for another try.
    private final DialogInterface.OnClickListener onlyPlayClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                onlyPlay();
                iv_play_btn.setVisibility(View.GONE);
            } else {
                iv_play_btn.setVisibility(View.VISIBLE);
            }
        }
    };

    private void videoCloseAnim() {
        // Reverses the open animation, taking the top margin from its current value down to 0 over
        // 500 ms. When the margin is already 0 it returns without animating.
        video_close.setClickable(false);
        final int orgBar = ((ViewGroup.MarginLayoutParams) mMainLayout.getLayoutParams()).topMargin;
        if (orgBar == 0)
            return;
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, orgBar);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int currentValue = (Integer) animation.getAnimatedValue();
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) mMainLayout.getLayoutParams();
                marginLayoutParams.topMargin = orgBar - currentValue;
                mMainLayout.setLayoutParams(marginLayoutParams);
            }
        });
        valueAnimator.setDuration(500);
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // After the collapse, stops the native player if it is still playing and tears
                // down a visible web view for good.
                if (mVideoView != null && frame_video_holder.getVisibility() == View.VISIBLE &&  mVideoView.getIsPlaying()) {
                    mVideoView.stop();
                }
                if (webView != null && webView.getVisibility() == View.VISIBLE) {
                    webView.clearHistory();
                    webView.removeAllViews();
                    webView.destroy();
                    webView.setVisibility(View.GONE);
                    // With the field set to null, a later showWebView still opens the video area
                    // but has no page to load, and onResume and onPause skip the web view.
                    webView = null;
                }
                frame_video_holder.setVisibility(View.GONE);
                setHeaderVisibility(View.VISIBLE);
                if (headerAdapter != null) {
                    headerAdapter.show();
                }
                video_close.setClickable(true);
                if (videoListener != null)
                    videoListener.videoCompletedShow(false);
            }
        });
        valueAnimator.start();
    }

    @Override
    public void refreshLiveStatus(MatchItem.Status status) {
        if (status == null) {
            return;
        }
        switch (status) {
            case FUTURE:
                if (presenter.isPayedLiveVideo()) {
                    playAction();
                } else {
                    channelLiveView.setVisibility(View.GONE);
                }
                break;
            case ONGOING:
                if (presenter.isLiveVideo()) {
                    playAction();
                } else {
                    presenter.getOtherPlatformLiveChannel(mLiveCastID);
                }
                break;
            case FINISH:
                if (presenter.isPlayBackVideo()) {
                    playAction();
                } else {
                    channelLiveView.setVisibility(View.GONE);
                    if (frame_video_holder.getVisibility() == View.VISIBLE && webView != null
                            && webView.getVisibility() == View.VISIBLE ) {
                        webView.hideCustomView();
                    }
                    closeVideo();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void showChannelLive() {
        channelLiveView.setVisibility(View.VISIBLE);
    }

    private void playAction() {
        // Requires a match item and a network connection. Finished matches take the playback path;
        // all others take the live path.
        MatchItem matchItem = presenter.getMatchItem();
        if (matchItem == null) return;
        if (!NetworkUtil.isNetWorkAvailable(mContext)) {
            SportsToast.showToast("直播尚未开始");
            return;
        }
        if (matchItem.getZbjztEnumValue() == MatchItem.Status.FINISH) {
            playLiveBack();
        } else {
            playLiveOn();
        }
    }

    private void playLiveOn() {
        // A paid live opens its H5 page in a web screen. A future match or a match with no android
        // stream shows a toast and keeps the header visible. Otherwise the header hides and the
        // stream plays.
        if (presenter.isPayedLiveVideo()) {
            JumpUtil.gotoWeb(mContext, presenter.getMatchItem().getH5_live_url(), presenter.getMatchItem().getTitle());
        } else if (presenter.getMatchItem().getZbjztEnumValue() == MatchItem.Status.FUTURE || TextUtils.isEmpty(presenter.getMatchItem().getAndroid())) {
            SportsToast.showToast("直播尚未开始");
            setHeaderVisibility(View.VISIBLE);
            headerAdapter.show();
        } else {
            setHeaderVisibility(View.GONE);
            playLiveVideo(presenter.getMatchItem());
        }
    }

    private void playLiveBack() {
        // A paid playback opens its H5 page. A non-empty rec_ovx plays the recorded video with the
        // header hidden. Otherwise an error toast appears and the header stays.
        MatchItem item = presenter.getMatchItem();
        if (presenter.isPayedPlayBackVideo()) {
            JumpUtil.gotoWeb(mContext, item.getH5_playback_url(), item.getTitle());
        } else if (!TextUtils.isEmpty(item.getRec_ovx())) {
            setHeaderVisibility(View.GONE);
            playRecordVideo(item);
        } else {
            SportsToast.showErrorToast(R.string.sssdk_error_play_fail);
            setHeaderVisibility(View.VISIBLE);
            headerAdapter.show();
        }
    }

    private void setHeaderVisibility(int visibility) {
        // The status header and the common head bar are always shown and hidden together, so the
        // header area never shows only one of them.
        headerContainer.setVisibility(visibility);
        mHeadCommon.setVisibility(visibility);
    }

    private class ThumbCastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing count defaults to 1 and a missing side defaults to left before the vote
            // text in the header is updated.
            String action = intent.getAction();
            if ("THUMB_RECEIVER".equals(action)) {
                long zanCount = intent.getLongExtra("ZAN_COUNT", 1);
                boolean isLeft = intent.getBooleanExtra("IS_LEFT", true);
                headerAdapter.updateVoteText(isLeft, zanCount);
            }
        }
    }

    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Dispatches on view ID. Either back view reports a click event and finishes the
            // activity. Share opens the share sheet. The channel button lists live channels, or
            // shows a toast when there are none. Close collapses the video.
            int i = v.getId();
            if (i == R.id.iv_back || i == R.id.video_back) {
                SimaUtil.reportSima(getContext(), "A2", "O22");
                if (getActivity() != null) {
                    getActivity().finish();
                }
            } else if (i == R.id.iv_share_liveroom) {
                SimaUtil.reportSima(getContext(), "A2", "O23");
                showShare(presenter.getMatchItem());
            } else if (i == R.id.iv_channel_live) {
                ArrayList<MatchLiveChannelParser.ChannelData> channelList = presenter.getChannelList();
                if (channelList == null || channelList.isEmpty()) {
                    SportsToast.showToast("当前没有直播资源");
                    return;
                }
                showVideoPlayChannel(channelList);
            } else if (i == R.id.video_close) {
                closeVideo();
            }
        }
    };

    private void showShare(final MatchItem item) {
        // Builds the JSON for the share sheet. Team matches use the share title and others the
        // plain title; summary, URL and image come from ShareInfo. If the user picks the poster
        // button, generateSharePoster runs. Any exception is printed and the sheet is not opened.
        if (item != null && item.getShareInfo() != null) {
            try {
                JSONObject shareInfo = new JSONObject();
                if (!TextUtils.isEmpty(item.getTeam1()) && !TextUtils.isEmpty(item.getTeam2())) {
                    shareInfo.put("title", item.getShareTitle());  // 分享标题
                } else {
                    shareInfo.put("title", item.getTitle());  // 分享标题
                }
                shareInfo.put("summary", item.getShareInfo().summary);  // 分享副标题
                shareInfo.put("url", item.getShareInfo().h5);  // 分享链接
                shareInfo.put("imgurl", item.getShareInfo().pic); // 分享图片
                shareInfo.put("shareStyle", "card");
                JSONObject sinaNewsConfig = new JSONObject();
                sinaNewsConfig.put("posterBtn", true);
                shareInfo.put("sinaNewsConfig", sinaNewsConfig);

                JSONObject simaInfo = new JSONObject();
                simaInfo.put("pagecode", SimaUtil.getPageCode(getContext()));
                simaInfo.put("pageid", SimaUtil.getPageId(getContext()));
                simaInfo.put("match_id", item.getLivecast_id());
                simaInfo.put("dynamicname", getNamespace());
                shareInfo.put("simaInfo", simaInfo);

                LorlaTor.gotoShareSheet(getActivity(), shareInfo.toString(), null, new OnSharePosterListener() {
                    @Override
                    public void onSharePoster() {
                        generateSharePoster(item);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void generateSharePoster(MatchItem data) {
        // Draws a share card off-screen. A displayType of 1 uses the non-against layout, which has
        // no remote images, so imgCount starts at 0. Other types load two team icons through
        // Glide, so imgCount starts at 2 and each load result lowers it.
        if (data != null && data.getShareInfo() != null) {
            SportsToast.showLoadingToast("图片生成中...", true);
            boolean nonAgainst = data.getDisplayType() == 1;
            FrameLayout flMatchHeader;
            if (nonAgainst) {
                flMatchHeader = (FrameLayout) getLayoutInflater().inflate(R.layout.sssdk_layout_share_match_header_nonagainst, null);

                TextView tvMatchCardTitle = flMatchHeader.findViewById(R.id.tv_match_card_title);
                tvMatchCardTitle.setText(data.getTitle());
                imgCount = 0;
            } else {
                flMatchHeader = (FrameLayout) getLayoutInflater().inflate(R.layout.sssdk_layout_share_match_header_against, null);
                TextView tvMatchCardTitle = flMatchHeader.findViewById(R.id.tv_match_card_title);
                tvMatchCardTitle.setText(String.format("%s %s", data.getLeagueType_cn(), data.getRound_cn()));

                ImageView ivTeamLeft = flMatchHeader.findViewById(R.id.riv_team_icon_left);
                ImageView ivTeamRight = flMatchHeader.findViewById(R.id.riv_team_icon_right);
                imgCount = 2;
                Glide.with(this).asBitmap().load(data.getFlag1()).placeholder(R.drawable.sssdk_ic_match_team).error(R.drawable.sssdk_ic_match_team).listener(glideListener).into(ivTeamLeft);
                Glide.with(this).asBitmap().load(data.getFlag2()).placeholder(R.drawable.sssdk_ic_match_team).error(R.drawable.sssdk_ic_match_team).listener(glideListener).into(ivTeamRight);

                TextView tvTeamNameLeft = flMatchHeader.findViewById(R.id.tv_team_name_left);
                TextView tvTeamNameRight = flMatchHeader.findViewById(R.id.tv_team_name_right);
                tvTeamNameLeft.setText(data.getTeam1());
                tvTeamNameRight.setText(data.getTeam2());
                // measure(0, 0) measures with no width limit, giving the full text width. A name
                // wider than 92dp gets a 16dp outer margin.
                tvTeamNameLeft.measure(0, 0);
                if (tvTeamNameLeft.getMeasuredWidth() > UIUtils.dp2px(92)) {
                    ((ConstraintLayout.LayoutParams) tvTeamNameLeft.getLayoutParams()).leftMargin = UIUtils.dp2px(16);
                }
                tvTeamNameRight.measure(0, 0);
                if (tvTeamNameRight.getMeasuredWidth() > UIUtils.dp2px(92)) {
                    ((ConstraintLayout.LayoutParams) tvTeamNameRight.getLayoutParams()).rightMargin = UIUtils.dp2px(16);
                }

                LinearLayout llMatchScore = flMatchHeader.findViewById(R.id.ll_match_card_score);
                TextView tvScoreLeft = flMatchHeader.findViewById(R.id.tv_match_card_score_left);
                TextView tvScoreRight = flMatchHeader.findViewById(R.id.tv_match_card_score_right);
                TextView tvScoreMiddle = flMatchHeader.findViewById(R.id.tv_match_card_score_middle);
                tvScoreLeft.setText(data.getScore1());
                tvScoreRight.setText(data.getScore2());
                Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/Roboto-BlackItalic.ttf");
                tvScoreLeft.setTypeface(typeface);
                tvScoreRight.setTypeface(typeface);
                tvScoreMiddle.setTypeface(typeface);

                TextView tvDate = flMatchHeader.findViewById(R.id.tv_match_card_date);
                if (!TextUtils.isEmpty(data.getDate())) {
                    String date = "";
                    try {
                        // The date is parsed from year-month-day text and shown as month-day plus
                        // the time string. If parsing fails, the label text is set empty.
                        Date tempDate = DateUtil.YYYY_MM_DD.parse(data.getDate());
                        date = String.format("%s %s", DateUtil.simpleDateFormat_M_D.format(tempDate), data.getTime());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    tvDate.setText(date);
                }

                // Future matches show the date instead of the score. For finished matches the
                // lower score is grayed; scores that are not numbers count as 0, and a tie grays
                // the right score. For example, 2:2 grays the right side.
                switch (data.getZbjztEnumValue()) {
                    case FUTURE:
                        llMatchScore.setVisibility(View.GONE);
                        tvDate.setVisibility(View.VISIBLE);
                        break;
                    case ONGOING:
                        llMatchScore.setVisibility(View.VISIBLE);
                        tvDate.setVisibility(View.GONE);
                        break;
                    case FINISH:
                        llMatchScore.setVisibility(View.VISIBLE);
                        tvDate.setVisibility(View.GONE);
                        int score1 = ConvertUtils.convertToInt(data.getScore1(), 0);
                        int score2 = ConvertUtils.convertToInt(data.getScore2(), 0);
                        if (score1 < score2) {
                            tvScoreLeft.setTextColor(UIUtils.getColor(R.color.sssdk_text_medium));
                        } else {
                            tvScoreRight.setTextColor(UIUtils.getColor(R.color.sssdk_text_medium));
                        }
                        break;
                    default:
                        break;
                }

                TextView tvRedSupport = flMatchHeader.findViewById(R.id.tv_red_support_count);
                TextView tvBlueSupport = flMatchHeader.findViewById(R.id.tv_blue_support_count);
                // Support counts come from the header adapter as strings. An empty value hides its
                // label and counts as 0.
                String left = headerAdapter.getHost();
                String right = headerAdapter.getVisit();
                long redFans = 0L;
                long blueFans = 0L;
                if (TextUtils.isEmpty(left)) {
                    tvRedSupport.setVisibility(View.GONE);
                } else {
                    tvRedSupport.setText(left);
                    redFans = Long.parseLong(left);
                }
                if (TextUtils.isEmpty(right)) {
                    tvBlueSupport.setVisibility(View.GONE);
                } else {
                    tvBlueSupport.setText(right);
                    blueFans = Long.parseLong(right);
                }
                long totalFans = redFans + blueFans;
                // Skips the proportion bar when the total is 0, which also avoids dividing by
                // zero. The left line width is max × red / total + 30dp. For example, at 3 px per
                // dp on a 1080 px screen, max = 1080 − 330 − 180 − 87 = 483; with 30 red and 70
                // blue that gives 144 + 90 = 234 px.
                if (0 != totalFans) {
                    double rate = (float) redFans / totalFans;
                    int ivScreenMargin = UIUtils.dp2px(55);
                    int ivMatchCenterWidth = UIUtils.dp2px(29);
                    int ivLeftSupportLinePadding = UIUtils.dp2px(30);
                    double supportLineMaxWidth = ScreenUtils.getScreenWidth(LorlaTor.getContext())
                            - ivScreenMargin * 2 - ivLeftSupportLinePadding * 2 - ivMatchCenterWidth;
                    ConstraintSet constraintSet = new ConstraintSet();
                    ConstraintLayout clSupportLine = flMatchHeader.findViewById(R.id.cl_support_line);
                    constraintSet.clone(clSupportLine);
                    int leftLineWidth = (int) (supportLineMaxWidth * rate) + ivLeftSupportLinePadding;
                    constraintSet.constrainWidth(R.id.iv_left_support_line, leftLineWidth);
                    constraintSet.applyTo(clSupportLine);
                }
            }

            TextView tvShareSubtitle = flMatchHeader.findViewById(R.id.tv_share_subtitle);
            TextView tvMatchCardState = flMatchHeader.findViewById(R.id.tv_match_card_state);
            // Both card layouts have a subtitle and a state label. Each gets text, color and
            // background matching the FUTURE, ONGOING or FINISH status; any other status leaves
            // the layout defaults.
            switch (data.getZbjztEnumValue()) {
                case FUTURE:
                    tvShareSubtitle.setText("快跟我一起来观战吧");
                    tvMatchCardState.setText("预约提醒");
                    tvMatchCardState.setTextColor(Color.parseColor("#1980F8"));
                    tvMatchCardState.setBackground(UIUtils.getDrawable(R.drawable.sssdk_bg_share_match_card_state_future));
                    break;
                case ONGOING:
                    tvShareSubtitle.setText("快跟我一起来观战吧");
                    tvMatchCardState.setText("直播中");
                    tvMatchCardState.setTextColor(Color.parseColor("#FF3934"));
                    tvMatchCardState.setBackground(UIUtils.getDrawable(R.drawable.sssdk_bg_share_match_card_state_ongoing));
                    break;
                case FINISH:
                    tvShareSubtitle.setText("快来看比赛详细战果");
                    tvMatchCardState.setText("已结束");
                    tvMatchCardState.setTextColor(Color.parseColor("#939393"));
                    tvMatchCardState.setBackground(UIUtils.getDrawable(R.drawable.sssdk_bg_share_match_card_state_finish));
                    break;
                default:
                    break;
            }

            ShareInfo shareInfo = data.getShareInfo();
            ImageView ivQrCode = flMatchHeader.findViewById(R.id.iv_qrcode);
            ImageView ivLogo = flMatchHeader.findViewById(R.id.iv_logo);
            // Draws a 65dp square QR code for the share link. The image is hidden when the link is
            // empty or creation returns null.
            if (!TextUtils.isEmpty(shareInfo.link)) {
                Bitmap bitmap = QrUtils.create(shareInfo.link, UIUtils.dp2px(65), UIUtils.dp2px(65), null);
                if (bitmap != null) {
                    ivQrCode.setVisibility(View.VISIBLE);
                    ivQrCode.setImageBitmap(bitmap);
                } else {
                    ivQrCode.setVisibility(View.GONE);
                }
            } else {
                ivQrCode.setVisibility(View.GONE);
            }
            // Chooses between two logo drawables by comparing the owner field with a single
            // literal. Any other owner, including null, gets the second logo.
            if ("新浪新闻".equals(shareInfo.owner)) {
                ivLogo.setImageDrawable(UIUtils.getDrawable(R.drawable.sssdk_ic_share_poster_sinanews));
            } else {
                ivLogo.setImageDrawable(UIUtils.getDrawable(R.drawable.sssdk_ic_share_poster_sinasports));
            }

            // Polls until the team icons have loaded, then renders the poster
            Runnable getSharePosterRunnable = new Runnable() {
                @Override
                public void run() {
                    // Renders once both icon loads have reported. The card is fixed at 375 ×
                    // 408dp, captured to a bitmap, saved as a PNG in the cache, and its path is
                    // passed to the share fragment fetched by route URI.
                    if (imgCount == 0) {
                        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(UIUtils.dp2px(375),
                                UIUtils.dp2px(408));
                        flMatchHeader.setLayoutParams(lp);

                        Bitmap bm = ScreenShotUtil.screenShotForNewView(flMatchHeader);
                        File file = new File(FileUtil.getCacheFilePath(getContext(), "matchSharePoster", "png"));
                        BitmapUtil.saveBitmap2File(bm, file);
                        SportsToast.cancelToast();
                        String pagecode = ((BaseMatchActivity) mActivity).generatePageCode();
                        AMatchShareFragment fragment = (AMatchShareFragment) com.selvolia.ARouter.fetch(
                                "sinasports://amatch.share?file_path=" + file.getAbsolutePath() + "&pagecode=" + pagecode);
                        fragment.show(getChildFragmentManager(), "AMatchShareFragment");
                    } else {
                        // Otherwise retries once per second. With timeLimit at 20, rendering is
                        // given up after about 20 seconds of unfinished loads, and a failure toast
                        // replaces the loading toast.
                        if (timeLimit > 0) {
                            timeLimit--;
                            LorlaTor.getHandler().postDelayed(this, 1000);
                        } else {
                            SportsToast.cancelToast();
                            SportsToast.showErrorToast("生成失败");
                        }
                    }
                }
            };
            // Resets the retry budget before the first, undelayed post, so each poster attempt
            // gets the full 20 retries.
            timeLimit = 20;
            LorlaTor.getHandler().post(getSharePosterRunnable);
        }
    }

    // Counts the icon loads still pending. generateSharePoster sets it, glideListener lowers it,
    // and the poster runnable polls it.
    private int imgCount = 0;
    private int timeLimit = 20;
    // Lowers the count on failure as well as on success, so a failed icon, which shows the error
    // drawable, still lets the poster render. Returning false lets Glide set the image on the view
    // as usual.
    private RequestListener<Bitmap> glideListener = new RequestListener<Bitmap>() {
        @Override
        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
            imgCount--;
            return false;
        }

        @Override
        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
            imgCount--;
            return false;
        }
    };

    private void showVideoPlayChannel(final ArrayList<MatchLiveChannelParser.ChannelData> channelList) {
        // Shows the live channel list in a focusable popup at the bottom, dims the window to 0.4
        // alpha while it is open, and restores full alpha on dismiss.
        View mContentView = LayoutInflater.from(mContext).inflate(R.layout.sssdk_fragment_match_video_live, null);
        ListView listView = mContentView.findViewById(R.id.list);
        Button btnCancel = mContentView.findViewById(R.id.btn_cancel);
        MatchVideoLiveAdapter videoLiveAdapter = new MatchVideoLiveAdapter(mContext);
        videoLiveAdapter.setList(channelList);
        listView.setAdapter(videoLiveAdapter);

        final PopupWindow mPopupWindow = new PopupWindow(mContentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(false);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        mPopupWindow.setAnimationStyle(R.style.sssdk_popwinDialogAnim);
        mPopupWindow.showAtLocation(mMView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        darkenBackground(0.4F);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                darkenBackground(1F);
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mPopupWindow.dismiss();
                if (channelList.size() > position) {
                    loadingVideoLive(channelList.get(position));
                }
            }
        });
    }

    private void loadingVideoLive(MatchLiveChannelParser.ChannelData data) {
        // Opens the channel's web URL in a web screen, titled with the channel's source name.
        String title = data.source_name; // 标题
        String url = data.web_url;
        JumpUtil.gotoWeb(mContext, url, title);
    }

    // 改变屏幕透明度
    private void darkenBackground(Float bgcolor) {
        // Needs both an activity and its window; without them the alpha change is skipped. The
        // value is written into the window's attributes along with the dim-behind flag.
        if (getActivity() == null || getActivity().getWindow() == null) return;
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgcolor;
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getActivity().getWindow().setAttributes(lp);
    }

    @Override
    public void showMatchSubscribeLayer(String first, String teamLeft, String teamRight, String round, MatchItem matchItem) {
        // Forwards the subscribe layer request and its arguments to the SDK extra action. onPause
        // closes the layer with the matching CLOSE action.
        LorlaTor.doSDKExtraAction("SHOW_PUSH_TIP_LAYER", null, first, teamLeft, teamRight, round, matchItem);
    }

    @Override
    public void showWebLive(String url) {
        showWebView(url);
    }

    private void showWebView(String url) {
        // An empty URL is ignored. Otherwise the video area opens with the native player and
        // header hidden, the URL loads in the web view with a logging client, and the same open
        // animation as native video runs.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        frame_video_holder.setVisibility(View.VISIBLE);
        mFragmentAdapter.stopInteractVideo();
        mVideoView.setVisibility(View.GONE);
        setHeaderVisibility(View.GONE);
        if (webView != null) {
            webView.setVisibility(View.VISIBLE);
            webView.setWebViewClient(new MyWebViewClient());
            webView.loadUrl(url);
        }
        videoOpenAnim();
    }

    // Only logs page events and defers every decision to WebViewClient's defaults; the default SSL
    // error handling cancels the load. It is static, so it holds no reference to the fragment.
    private static class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Config.e("Web_Start = " + url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Config.e("Web_Finish = " + url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            Config.e("Web_ErrorCode = " + errorCode);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // WebResourceError.getErrorCode exists only from API 23, so older devices log nothing
            // here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Config.e("Web_ErrorCode = " + error.getErrorCode());
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Config.e("Web_Override = " + url);
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
            Config.e("Web_SslError");
        }
    }

    @Override
    public void updateVoteData() {
        headerAdapter.requestVoteData();
    }

    @Override
    public void updateMatchStatus(MatchItem item) {
        if (frame_video_holder.getVisibility() != View.VISIBLE) {
            headerAdapter.updateMatchStatus(item);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        if (mFragmentAdapter != null) {
            Fragment fragment = mFragmentAdapter.getItemFragment(mViewPager.getCurrentItem());
            if (fragment instanceof BaseFragment && ((BaseFragment) fragment).onKeyDown(keyCode, keyEvent)) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    private BaseActivity.OnFinishListener mOnFinishListener = new BaseActivity.OnFinishListener() {
        @Override
        public boolean canFinish() {
            if (mViewPager.getCurrentItem() == 0 && isPortrait && canFinish) {
                return true;
            }
            return false;
        }
    };

    private final ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int i) {
            if (i < 0 || i >= mFragmentAdapter.getCount()) {
                return;
            }

            CharSequence title = mFragmentAdapter.getPageTitle(i);
            String pageName = title != null ? title.toString() : "";
            mCurrTabName = pageName;
            if (getString(R.string.sssdk_tab_word_live_new).equals(pageName) ||
                    getString(R.string.sssdk_tab_word_live).equals(pageName)) {
                showCommentLayout(pageName);
            } else if (getString(R.string.sssdk_tab_sai_chang_dong_tai).equals(pageName)) {
                hideCommentLayout();
            } else if (getString(R.string.sssdk_tab_shi_pin_jin_ji).equals(pageName)) {
                hideCommentLayout();
            } else  if (getString(R.string.sssdk_tab_information).equals(pageName)) {
                hideCommentLayout();
            } else if (getString(R.string.sssdk_tab_data).equals(pageName)) {
                hideCommentLayout();
            } else if (getString(R.string.sssdk_tab_chat_room).equals(pageName)) {
                showCommentLayout(pageName);
            } else if (getString(R.string.sssdk_tab_fen_xi).equals(pageName)) {
                hideCommentLayout();
            } else if (getString(R.string.sssdk_tab_footballLines).equals(pageName)) {
                hideCommentLayout();
            } else {
                hideCommentLayout();
            }

            Map<String, Object> params = new HashMap<>();
            params.put("dynamicname", pageName);
            SimaUtil.reportSima(getContext(), "R1", "O4330", params);
            EventBus.getDefault().post(new Events.CurrentMatchTabName(pageName));
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };

    private OnAllowHorizontalTouchListener allowHorizontalTouchListener = new OnAllowHorizontalTouchListener() {
        @Override
        public Rect allowRect() {
            return touchIgnoreRect;
        }
    };

    // Starts as an empty rectangle and is replaced whole by each "TOUCH_IGNORE_RECT_RECEIVER"
    // broadcast.
    private Rect touchIgnoreRect = new Rect();

    private class TouchIgnoreRectReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("TOUCH_IGNORE_RECT_RECEIVER".equals(action)) {
                try {
                    // A missing "RECT" extra yields null, which is stored as is. A value of
                    // another type fails the cast, and the exception is caught and printed.
                    Parcelable value = intent.getParcelableExtra("RECT");
                    touchIgnoreRect = (Rect) value;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private OnAttentionChangeListener onAttentionChangeListener = new OnAttentionChangeListener() {
        @Override
        public void onAttentionChange(Type type, From origin) {
            if (type == Type.Match) {
                if (ProcessUtil.assertIsDestroy(MatchFragment.this)) {
                    return;
                }
                headerAdapter.updateOrderStatus();
            }
        }
    };

    // Drives the comment bar's height, alpha and the banner margin from an animation fraction
    // between 0 and 1. For example, at 3 px per dp the full height is 132 px; at fraction 0.5,
    // type 0 (grow) and type 1 (shrink) both give 66 px at alpha 0.5.
    private class CommentAnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {

        /**
         * The constructor always sets 0 or 1. Any other value would leave height and alpha
         * untouched while still moving the banner.
         */
        private int type = -1;

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            float value = (float) animation.getAnimatedValue();

            int showHeight = (int) (commentLayoutHeight * value);
            ViewGroup.LayoutParams params = mCommentContainer.getLayoutParams();
            if (type == 0) {
                params.height = showHeight;
                mCommentContainer.setLayoutParams(params);
                ViewHelper.setAlpha(mCommentContainer, value);
            } else if (type == 1) {
                params.height = commentLayoutHeight - showHeight;
                mCommentContainer.setLayoutParams(params);
                ViewHelper.setAlpha(mCommentContainer, 1 - value);
            }
            if (LorlaTor.fromSport() && banner != null) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) banner.getLayoutParams();
                // The banner's bottom margin follows the bar from 0 to 43dp, so the banner rises
                // while the bar grows and falls while it shrinks.
                int marginBottom = UIUtils.dp2px(43);
                if (type == 0) {
                    layoutParams.bottomMargin = (int) (value * marginBottom);
                } else if (type == 1) {
                    layoutParams.bottomMargin = (int) ((1 - value) * marginBottom);
                }
                banner.setLayoutParams(layoutParams);
            }
        }

        private CommentAnimationUpdateListener(int type) {
            this.type = type;
        }
    }

    private LiveWebSocketHelper.ConnectListener listener = new LiveWebSocketHelper.ConnectListener() {
        @Override
        public void requestSocketVerify(final Handler.Callback callback) {
            String liveRoomNum = presenter != null ? presenter.getMatchItem().getLiveRoomNum() : "";
            Request request = RequestInteractiveUrl.getRoomToken(liveRoomNum, new MyPowerParser(), new OnProtocolTaskListener<MyPowerParser>() {
                @Override
                public void onProgressUpdate(MyPowerParser progress) {
                    if (progress.getCode() == 0) {
                        if (progress.getObj() == null) {
                            return;
                        }
                        if (progress.getObj().has("data")) {
                            LiveWebSocketHelper.getInstance().wsToken = progress.getObj().optString("data");
                            if (TextUtils.isEmpty(LiveWebSocketHelper.getInstance().wsToken)) {
                                return;
                            }
                            if (callback != null) {
                                callback.handleMessage(null);
                            }
                        }
                    } else if (progress.getCode() == 10200 || progress.getCode() == -1) {
                        if (LiveWebSocketHelper.getInstance().wsManager != null && !LiveWebSocketHelper.getInstance().wsManager.isWsConnected()) {
                            LiveWebSocketHelper.getInstance().wsManager.tryReconnect();
                        }
                    }
                }
            });
            request.setTag(TAG);
            HttpUtil.addRequest(request);
        }

        @Override
        public void initRoomInfo() {
            if (LiveWebSocketHelper.getInstance().isWsConnected) {
                return;
            }
            requestSocketVerify(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    LiveWebSocketHelper.getInstance().startConnect();
                    return false;
                }
            });
        }

        @Override
        public void onConnectFailure(@Nullable Throwable t, @Nullable Response response) {

        }

        @Override
        public void onConnectClosed(int code, @Nullable String reason) {

        }
    };

    @Override
    public boolean isSupport() {
        return frame_video_holder.getVisibility() != View.VISIBLE;
    }

    // Holds a single listener; a later call replaces the earlier one, and passing null turns the
    // callbacks off.
    public void setVideoCompleteShowListener(VideoCompletedShowListener listener) {
        this.videoListener = listener;
    }

    // Gets true once the video area has finished opening and false once it has finished
    // collapsing.
    public interface VideoCompletedShowListener {
        /**
         * @param isVideoTop true代表视频顶置
         */
        void videoCompletedShow(boolean isVideoTop);
    }
}
