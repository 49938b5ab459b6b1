/*
 * Runs the match detail screen: a header bound to a MatchItem, a tab pager of child pages, a
 * comment bar that can grow and shrink, and a video area that opens above the content by animating
 * the top margin of mMainLayout. A MatchLiveState presenter is created in onCreate and is handed
 * the live-cast id and optional cached JSON in onActivityCreated. It answers through the MatchView
 * callbacks, chiefly showView, which adds the comment fragment, binds the header, builds the tabs
 * and picks live, playback or web playback from the match status. Local broadcast receivers and
 * the EventBus subscription are registered in onResume and removed in onPause, so tab, thumb and
 * gift updates only arrive while the fragment is resumed.
 */
package cn.com.galvevio.sports.match.detail;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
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
import android.graphics.drawable.ColorDrawable;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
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

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import lib.sports.core.common.event.GiftListEvent;
import lib.sports.core.common.event.MatchSubscribeEvent;
import lib.sports.core.common.comment.CommentEditDialog;
import lib.sports.core.common.comment.PlayConfirmHelper;
import lib.sports.core.common.request.RequestManager;
import cn.com.galvevio.sports.stat.SimaManager;

import common.log.util.Logger;
import common.ad.sdk.core.callback.AdLoadCallback;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.adapter.ChannelAdapter;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.app.SubActivity;
import cn.com.galvevio.sports.app.SubActivityTitle;
import cn.com.galvevio.sports.base.BaseVideoFragment;
import cn.com.galvevio.sports.db.PreferenceUtils;
import cn.com.galvevio.sports.fragment.CommentFragment;
import cn.com.galvevio.sports.fragment.CommentListFragment;
import cn.com.galvevio.sports.fragment.MatchDataFragment;
import cn.com.galvevio.sports.glide.ImageLoader;
import cn.com.galvevio.sports.helper.PushLayerHelper;
import cn.com.galvevio.sports.inter.OnAttentionChangeListener;
import cn.com.galvevio.sports.match.data.MatchDataWebFragment;
import cn.com.galvevio.sports.match.live.fragment.InteractLiveFragment;
import cn.com.galvevio.sports.model.ClickTracker;
import cn.com.galvevio.sports.parser.MatchItem;
import cn.com.galvevio.sports.parser.MatchLiveChannelParser;
import cn.com.galvevio.sports.share.ShareDialog;
import cn.com.galvevio.sports.share.ShareInfo;
import cn.com.galvevio.sports.utils.AppUtils;
import cn.com.galvevio.sports.utils.CommentBundleUtils;
import cn.com.galvevio.sports.utils.DeviceInfoUtils;
import cn.com.galvevio.sports.utils.JumpUtils;
import cn.com.galvevio.sports.widget.MyViewPager;
import cn.com.galvevio.sports.widget.tabstrip.PagerSlidingTabStrip;
import cn.com.galvevio.sports.widget.toast.SportsToast;

import com.selvolia.annotation.ARouter;
import com.base.app.BaseActivity;
import com.base.app.BaseFragment;
import com.base.util.DensityUtil;
import com.base.util.DeviceUtils;
import com.base.util.FragmentStateUtils;
import com.base.util.NetworkUtils;
import com.bumptech.glide.request.target.Target;
import com.sydevo.sports.ad_sdk.util.AdData;
import com.sydevo.sports.ad_sdk.util.AdImageData;
import com.sydevo.sports.ad_sdk.util.AdLoadTask;
import com.nineoldandroids.view.ViewHelper;
import com.sina.news.article.browser.BaseWebView;
import com.sina.news.article.imp.AllowHorizontalTouchListener;
import com.sina.sinavideo.sdk.data.VDVideoInfo;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Router annotation that maps the two URIs to this fragment inside the named host activity.
 */
@ARouter(activity = "cn.com.galvevio.sports.base.BaseVideoActivity", uri = {"sinasports://match.detail", "sinasports://push1"})
public class MatchFragment extends BaseVideoFragment
        implements CommentListFragment.ReplyListener, InteractLiveFragment.SupportVideoChecker, MatchView {
    // Used as the request tag that onDestroyView passes to RequestManager.cancelRequests.
    private final String TAG = MatchFragment.class.getName();
    // Tab name taken from the "uri_fragment" argument; when it is not empty, setTabAndPager opens
    // the first tab whose name equals it.
    private String specialTabName = "";
    private MatchHeaderAdapter headerAdapter;
    private FrameLayout mCommentContainer;
    private PagerSlidingTabStrip pager_tabs;
    private LinearLayout mMainLayout;
    private MatchFragmentAdapter mFragmentAdapter;
    private ImageView leftBackView;
    private RelativeLayout mHeadCommon;
    private ViewGroup headerContainer;
    // Full pixel height of the comment bar, set from 44dp in onCreate; CommentHeightUpdater scales
    // the container between 0 and this value.
    private int commentLayoutHeight = 0;
    private MyViewPager mViewPager;
    private ImageView channelLiveView;
    // Last known gift panel state, set by GiftListEvent and updateRefuelStatus, and passed on
    // every time the comment fragment's gift button is refreshed.
    private boolean isRefuelOpen = false;
    // One animator is shared by showCommentLayout and hideCommentLayout, and each cancels the
    // running one first, so two height animations never write the container's layout params at the
    // same time.
    private ValueAnimator valueAnimator;
    private CommentFragment mCommentFragment;
    private View mMView;
    private LocalBroadcastManager localBroadcastManager;
    // mLiveCastID is kept for refreshLoad and reloads; mCurrTabName holds the title of the
    // selected tab and is used whenever the gift button is refreshed.
    private String mLiveCastID, mCurrTabName;
    // Height of the video area in pixels, also the top margin that videoOpenAnim animates
    // mMainLayout to.
    private int videoHeight;
    private ThumbReceiver mThumbCastReceiver;
    private TouchIgnoreRectReceiver mTouchIgnoreRectReceiver;
    private InteractReceiver mInteractReceiver;
    // Replaced as a whole by TouchIgnoreRectReceiver; the pager's listener reads the field on each
    // call, so it always sees the latest rect.
    private Rect touchIgnoreRect = new Rect();
    // Added in onActivityCreated and removed in onDestroyView; only Match attention changes
    // refresh the header, and only while the fragment is still valid.
    private OnAttentionChangeListener onAttentionChangeListener = new OnAttentionChangeListener() {
        @Override
        public void onAttentionChanged(Type type, From from) {
            if (type == Type.Match && !FragmentStateUtils.isInvalid(MatchFragment.this)) {
                headerAdapter.refreshAttention();
            }
        }
    };
    // Cached match JSON from the "key_item_json" argument, passed with the id to every
    // presenter.load call; onSaveInstanceState writes the item under the same key.
    private String mMatchData;
    // Play button overlay, shown after the video area opens when autoplay is not allowed.
    private ImageView iv_play_btn;
    private MatchLiveState presenter;

    private ImageView blueSupportCoverView,redSupportCoverView;

    // The stored listener is told true at the end of videoOpenAnim and false at the end of
    // videoCloseAnim.
    public void setVideoCompleteShowListener(VideoVisibilityListener videoListener) {
        this.videoListener = videoListener;
    }

    private VideoVisibilityListener videoListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created before any view exists, but it is only asked to load in
        // onActivityCreated, after onCreateView has found all the views its callbacks touch.
        presenter = new MatchLiveState(this);
        // A 16:9 height from the screen width with integer math, e.g. width 1080 gives 1080 * 9 =
        // 9720, and 9720 / 16 = 607.
        videoHeight = DeviceUtils.getScreenWidth(getActivity()) * 9 / 16;
        localBroadcastManager = LocalBroadcastManager.getInstance(SportsApp.getAppContext());

        // Pixel height of the comment bar, used as the full height by both comment animations.
        commentLayoutHeight = DensityUtil.dip2px(getContext(), 44);
        DeviceUtils.setStatusBarDarkMode(getActivity(), false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mMView = inflater.inflate(R.layout.fragment_match_detail, container, false);
        mMainLayout = mMView.findViewById(R.id.layout_match_main);
        headerContainer = mMView.findViewById(R.id.match_status);
        headerAdapter = new MatchHeaderAdapter(mMView, headerContainer, getActivity());
        pager_tabs = mMView.findViewById(R.id.pager_tabs);
        mViewPager = mMView.findViewById(R.id.viewPager);
        mCommentContainer = mMView.findViewById(R.id.layout_comment_for_match);
        mHeadCommon = mMView.findViewById(R.id.rl_head_common);
        leftBackView = mMView.findViewById(R.id.iv_back);
        channelLiveView = mMView.findViewById(R.id.iv_channel_live);
        // The web video view may be missing from the layout, so every use of webView checks it for
        // null; a background alpha of 0 makes its background fully transparent.
        webView = mMView.findViewById(R.id.web_video);
        if (webView != null) {
            webView.setHost(this);
            webView.setBackgroundColor(0);
            webView.getBackground().setAlpha(0);
        }
        iv_play_btn = mMView.findViewById(R.id.iv_play_btn);
        // The base class's onCreateVideoView decides the root view returned here, built around the
        // inflated layout.
        return onCreateVideoView(mMView);
    }

    private void addCommentFragment(MatchItem item) {
        // Creates the comment fragment only once; later showView calls caused by reloads keep the
        // existing instance, and a null item or a detached fragment does nothing.
        if (getActivity() == null || mCommentFragment != null || item == null) return;
        // Uses the team-against-team share title only when both team names are present, otherwise
        // the title for events without two teams.
        String shareTitle = !TextUtils.isEmpty(item.getTeam1()) && !TextUtils.isEmpty(item.getTeam2()) ? item.getShareTitle() : item.getNonAgainstShareTitle();
        String liveUrl = item.getLiveUrl();
        // An empty live URL falls back to a fixed short link, so sharing from the comment bar
        // always has a link.
        if (TextUtils.isEmpty(liveUrl)) {
            liveUrl = "http://t.cn/E23ZCVF";
        }
        // The comment channel, comment id, discipline and live-cast id come from the item; the
        // constants "0" and 2 are passed on unchanged to CommentBundleUtils.
        Bundle bundle = CommentBundleUtils.createBundle(item.CommentChannel, item.getComment_id(), "0", item.getDiscipline(),
                2, item.getLivecast_id(), shareTitle, liveUrl);
        mCommentFragment = (CommentFragment) Fragment.instantiate(getActivity(), CommentFragment.class.getName(), bundle);
        mCommentFragment.setShareButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShare(presenter.getMatchItem());
            }
        });
        mCommentFragment.setCommentListButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The comment list button jumps to the last page of the pager, whatever that page
                // is.
                int position = mFragmentAdapter.getCount() - 1;
                mViewPager.setCurrentItem(position);
            }
        });
        mCommentFragment.setOnCommentCountRequestListener(new CommentFragment.CommentCountRequestListener() {
            @Override
            public void onCommentCountChanged(int count) {
                // The count may arrive after the view is gone, so it is applied only while the
                // fragment is valid; the tab strip is redrawn to show the new chat room note.
                if (!FragmentStateUtils.isInvalid(MatchFragment.this)) {
                    mFragmentAdapter.setChatRoomNote(AppUtils.formatCount(count));
                    pager_tabs.notifyDataSetChanged();
                }
            }
        });
        mCommentFragment.setSendCommentListener(new CommentEditDialog.SendCommentListener() {
            @Override
            public boolean send(String msg) {
                // Measures the text in GBK bytes, where each Chinese character takes 2 bytes and
                // ASCII takes 1: 101 Chinese characters are 202 bytes, so the toast shows and true
                // is returned; 200 ASCII letters are exactly 200 and pass.
                try {
                    if(!TextUtils.isEmpty(msg) && (msg.getBytes("gbk").length > 200)){
                        SportsToast.showToast("评论内容不能大于200个字符");
                        return true;
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                return false;
            }
        });
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // Places the comment fragment in the comment container; commitAllowingStateLoss lets this
        // run even when showView arrives after the state has been saved.
        transaction.replace(R.id.layout_comment_for_match, mCommentFragment);
        transaction.commitAllowingStateLoss();
        // Refreshes the gift button with the current tab and refuel state when the transaction's
        // commit runs, since showGiftLayout acts on the new comment fragment.
        transaction.runOnCommit(new Runnable() {
            @Override
            public void run() {
                updateCommentGifBtn(mCurrTabName, isRefuelOpen);
            }
        });
        // The adapter keeps the same instance so its pages can reach the comment fragment.
        mFragmentAdapter.setCommentFragment(mCommentFragment);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only a visible web view is destroyed here; videoCloseAnim already destroys it, hides it
        // and sets the field to null when the video area closes.
        if (webView != null && webView.getVisibility() == View.VISIBLE) {
            webView.clearHistory();
            webView.removeAllViews();
            webView.destroy();
        }
        // The header adapter is released and the field cleared, so later showView calls return
        // early at the headerAdapter null check.
        if (headerAdapter != null) {
            headerAdapter.release();
            headerAdapter = null;
        }
        if (headerContainer != null) {
            headerContainer.removeAllViews();
            // Detaching the background's callback stops the drawable from keeping a reference to
            // the container.
            if (headerContainer.getBackground() != null)
                headerContainer.getBackground().setCallback(null);
            headerContainer.destroyDrawingCache();
        }
        // Runs last, after the views this fragment owns have been torn down.
        presenter.release();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Lets SubActivity ask mOnFinishListener before it finishes on a back press.
        if (getActivity() instanceof SubActivity) {
            ((SubActivity)getActivity()).setBackPressChecker(mOnFinishListener);
        }
        // The host's title bar is hidden because this layout has its own back button and header.
        if (getActivity() instanceof SubActivityTitle) {
            SubActivityTitle activity = (SubActivityTitle) getActivity();
            View titleBar = activity.getTitleBar();
            if (titleBar != null) titleBar.setVisibility(View.GONE);
            activity.setNavigationBarBackgroundColor(Color.WHITE);
        }

        video_close.setOnClickListener(mOnClickListener);
        video_back.setOnClickListener(mOnClickListener);
        leftBackView.setOnClickListener(mOnClickListener);
        channelLiveView.setOnClickListener(mOnClickListener);

        // The video holder gets the same height that videoOpenAnim uses as its top margin, so the
        // opened content starts just below the video.
        ViewGroup.LayoutParams layoutParams = frame_video_holder.getLayoutParams();
        layoutParams.height = videoHeight;
        frame_video_holder.setLayoutParams(layoutParams);

        SportsApp.getInstance().addAttentionListener(onAttentionChangeListener);
        // The pager asks allowHorizontalTouchListener for the rect whose touches it should ignore
        // for horizontal swipes.
        mViewPager.setOnAllowHorizontalTouchListener(allowHorizontalTouchListener);
        mViewPager.addOnPageChangeListener(onPageChangeListener);
        mFragmentAdapter = new MatchFragmentAdapter(getResources(), getChildFragmentManager(), this, this);
        // Lets the adapter watch the pager for page selection; it is called before the adapter is
        // set on the pager.
        mFragmentAdapter.openSelectedObserverFunction(mViewPager);
        // A limit of 30 keeps every tab page alive, so switching tabs does not recreate them or
        // lose their state.
        mViewPager.setOffscreenPageLimit(30);
        mViewPager.setAdapter(mFragmentAdapter);
        pager_tabs.setViewPager(mViewPager);
        pager_tabs.setPagerStrip(PagerSlidingTabStrip.PagerStrip
                .ROUND_LINE_FIXED_WIDTH);
        pager_tabs.setShouldExpand(true);
        // ARGB colors for unselected text, selected text and the indicator; the other arguments
        // are passed as the tab strip defines them.
        pager_tabs.setTabTextInfoWithDifferentIndicatorColor(0xff626262, 0xff1e1e1e,
                0xffff3934, 17, 17, true, false, 6);
        video_close.setVisibility(View.GONE);
        video_back.setVisibility(View.VISIBLE);

        Bundle arguments = getArguments();
        if (arguments != null) {
            // The "id" argument wins; an empty id falls back to the "hash" argument, and both
            // default to an empty string.
            mLiveCastID = arguments.getString("id", "");
            if(TextUtils.isEmpty(mLiveCastID)) mLiveCastID = arguments.getString("hash", "");
            specialTabName = arguments.getString("uri_fragment", "");
            isFromBrowser = arguments.getBoolean("IS_FROM_BROWER", false);
            mMatchData = arguments.getString("key_item_json");

            // Starts the first load; with no arguments nothing loads and the screen waits for
            // refreshLoad.
            presenter.load(mLiveCastID, mMatchData);
        }
    }

    @Override
    protected void play() {
        frame_video_holder.setVisibility(View.VISIBLE);
        mFragmentAdapter.stopVideo();
        videoOpenAnim();
    }

    @Override
    protected void refreshLoad() {
        presenter.load(mLiveCastID, mMatchData);
    }

    @Override
    public boolean isSupport() {
        return frame_video_holder.getVisibility() != View.VISIBLE;
    }

    private AllowHorizontalTouchListener allowHorizontalTouchListener = new AllowHorizontalTouchListener() {
        @Override
        public Rect getTouchIgnoreRect() {
            return touchIgnoreRect;
        }
    };

    @Override
    public void onDestroyView() {
        Logger.info("比赛详情页销毁了");
        // Cancels pending requests tagged with TAG, then removes the attention listener that
        // onActivityCreated added.
        RequestManager.cancelRequests(TAG);
        SportsApp.getInstance().removeAttentionListener(onAttentionChangeListener);
        super.onDestroyView();
    }

    private void updateCommentGifBtn(String currTabName, boolean refuelVisibility) {
        // Does nothing once the fragment is invalid or before the comment fragment exists; the
        // runOnCommit callback in addCommentFragment covers the first refresh.
        if (FragmentStateUtils.isInvalid(this)) return;
        if (mCommentFragment != null) mCommentFragment.showGiftLayout(currTabName, mFragmentAdapter.getTabType(currTabName), refuelVisibility);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClickLiveGiftListEvent(GiftListEvent event) {
        boolean visibility = event.isOpen();
        // The button is refreshed with the event's value before the field is stored, so both use
        // the new state.
        updateCommentGifBtn(mCurrTabName, visibility);
        isRefuelOpen = visibility;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMatchSubscribeLayerEvent(MatchSubscribeEvent event) {
        presenter.checkSubscribe();
    }

    // Picks the tab list for the match status: FUTURE uses beforeTabs, ONGOING onTabs and FINISH
    // afterTabs; a null item, missing room tabs or any other status gives an empty list.
    private List<MatchItem.TabInfo> getTabInfo(MatchItem item) {
        List<MatchItem.TabInfo> returnInfos = new ArrayList<>();
        if (item == null) return returnInfos;

        if (item.getRoomTabs() != null) {
            MatchItem.RoomTabs roomTabs = item.getRoomTabs();
            if (MatchItem.Status.FUTURE == item.getZbjztEnumValue()) { // 未开赛
                returnInfos = roomTabs.beforeTabs;
            } else if (MatchItem.Status.ONGOING == item.getZbjztEnumValue()) { // 进行中
                returnInfos = roomTabs.onTabs;
            } else if (MatchItem.Status.FINISH == item.getZbjztEnumValue()) { // 已结束
                returnInfos = roomTabs.afterTabs;
            }
        }
        return returnInfos;
    }

    private boolean isFIBAWorldCupMatch(MatchItem item) {
        // Compares the league type with "cba_31" exactly and case-sensitively.
        String leagueType = item.getLeagueType();
        return leagueType.equals("cba_31");
    }

    // Gives the tab list to the adapter, picks the first tab to open, and sets the comment bar and
    // mCurrTabName for that tab. Example: tabs [live, data, analysis] for a FUTURE match with no
    // special tab open index 2; with no match in the list, index 0 is used.
    public void setTabAndPager(MatchItem item) {
        List<MatchItem.TabInfo> tabInfos = getTabInfo(item);
        mFragmentAdapter.setData(item, presenter, tabInfos);
        pager_tabs.notifyDataSetChanged();
        int realPosition = 0;
        String currTab = "";
        if (tabInfos.size() > 0) {
            for (int i = 0, j = tabInfos.size(); i < j; i++) {
                MatchItem.TabInfo tabInfo = tabInfos.get(i);
                if (tabInfo != null) {
                    String type = tabInfo.name;
                    if (!TextUtils.isEmpty(type)) {
                        // && binds tighter than ||, so a tab matches when it equals a non-empty
                        // specialTabName, or when the match is FUTURE and it is the analysis tab;
                        // the first match in list order wins.
                        if (!TextUtils.isEmpty(specialTabName) && type.equals(specialTabName) ||
                                (item.getZbjztEnumValue() == MatchItem.Status.FUTURE && type.equals(getString(R.string.tab_fen_xi)))) {
                            realPosition = i;
                            break;
                        }
                    }
                }
            }
            // realPosition is 0 or a valid index found above, so this get stays in range whenever
            // the list is not empty.
            MatchItem.TabInfo tabInfo = tabInfos.get(realPosition);
            if (tabInfo != null) {
                currTab = tabInfo.name;
            }
        }
        // Comment bar visibility and mCurrTabName are set here directly rather than left to
        // onPageSelected.
        mViewPager.setCurrentItem(realPosition);
        // Only the two live text tabs and the chat room tab show the comment bar; every other tab,
        // or an empty tab name, hides it.
        if (!TextUtils.isEmpty(currTab) && (getString(R.string.tab_word_live_new).equals(currTab)
                || getString(R.string.tab_word_live).equals(currTab) || getString(R.string.tab_chat_room).equals(currTab))) {
            showCommentLayout(currTab);
        } else {
            hideCommentLayout();
        }
        mCurrTabName = currTab;
    }

    @Override
    @SuppressLint("SourceLockedOrientationActivity")
    public void onVDVideoCompletion(VDVideoInfo info, int code) {
        // When a video ends in landscape, the activity returns to portrait before the player
        // stops.
        if (getActivity() != null && getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_LANDSCAPE) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        mVideoView.stop();
        // Goes on to the record video for the match while the activity is still valid.
        if (!FragmentStateUtils.isInvalid(getActivity()))
            playRecordVideo(presenter.getMatchItem());
    }

    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Ignores positions outside the adapter, such as callbacks while the tab list is being
            // replaced.
            if (position < 0 || position >= mFragmentAdapter.getCount()) {
                return;
            }

            // Tabs are matched by their localized titles, so these branches follow the adapter's
            // page titles; a null title becomes "" and falls to the last branch.
            CharSequence name = mFragmentAdapter.getPageTitle(position);
            String title = name != null ? name.toString() : "";
            mCurrTabName = title;
            // Live text tabs show the comment bar and are tracked; video, news, data, analysis and
            // lineup tabs hide it with their own tracking events, and the chat room shows it
            // without tracking.
            if (getString(R.string.tab_word_live_new).equals(title) || getString(R.string.tab_word_live).equals(title)) {
                showCommentLayout(title);
                ClickTracker.getInstance().track("Matchinfo_TextLive");
            } else if (getString(R.string.tab_sai_chang_dong_tai).equals(title) || getString(R.string.tab_shi_pin_jin_ji).equals(title)) {
                hideCommentLayout();
                ClickTracker.getInstance().track("Matchinfo_Video");
            } else if (getString(R.string.tab_information).equals(title)) {
                hideCommentLayout();
                ClickTracker.getInstance().track("Matchinfo_news");
            } else if (getString(R.string.tab_data).equals(title)) {
                hideCommentLayout();
                ClickTracker.getInstance().track("Matchinfo_Data");
            } else if (getString(R.string.tab_chat_room).equals(title)) {
                showCommentLayout(title);
            } else if (getString(R.string.tab_fen_xi).equals(title)) {
                hideCommentLayout();
                SimaManager.getInstance().sendEvent("CL_live_xiaopao", "custom", "CLICK", "", "", "sinasports");
            } else if (getString(R.string.tab_footballLines).equals(title)) {
                hideCommentLayout();
                SimaManager.getInstance().sendEvent("CL_live_squad", "custom", "CLICK", "", "", "sinasports");
            } else {
                hideCommentLayout();
            }
        }
    };

    private DialogInterface.OnClickListener onlyPlayClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Only the positive button starts playback and hides the play button; any other choice
            // leaves it visible for another try.
            if (which == DialogInterface.BUTTON_POSITIVE) {
                onlyPlay();
                iv_play_btn.setVisibility(View.GONE);
            } else iv_play_btn.setVisibility(View.VISIBLE);
        }
    };

    @SuppressLint("SourceLockedOrientationActivity")
    private void closeVideo() {
        if (mActivity != null && mVideoView != null && frame_video_holder.getVisibility() ==
                View.VISIBLE) {
            if (!isPortrait) {
                View ivBackView = mActivity.findViewById(R.id
                        .backButton1);
                if (ivBackView != null) {
                    ivBackView.callOnClick();
                } else {
                    mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        videoCloseAnim();
                    }
                }, 1000);
            } else {
                videoCloseAnim();
            }
        } else videoCloseAnim();
    }

    // Slides the content back up over 500 ms by animating the top margin from its current value to
    // 0, e.g. 607: the animated value runs 0 to 607, so the margin runs 607 to 0.
    private void videoCloseAnim() {
        video_close.setClickable(false);
        final int topMargin = ((ViewGroup.MarginLayoutParams) mMainLayout
                .getLayoutParams()).topMargin;
        // A margin of 0 means the video area is already closed.
        if (topMargin == 0) return;
        final ValueAnimator animator = ValueAnimator.ofInt(0, topMargin);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int currentValue = (Integer) animation.getAnimatedValue();
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mMainLayout
                        .getLayoutParams();
                params.topMargin = topMargin - currentValue;
                mMainLayout.setLayoutParams(params);
            }
        });
        animator.setDuration(500);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Stops the native player only if it is still playing, then destroys, hides and
                // clears the web view, so a later close finds nothing to destroy.
                if (mVideoView != null && frame_video_holder.getVisibility() == View.VISIBLE &&
                        mVideoView.getIsPlaying()) {
                    mVideoView.stop();
                }
                if (webView != null && webView.getVisibility() == View.VISIBLE) {
                    webView.clearHistory();
                    webView.removeAllViews();
                    webView.destroy();
                    webView.setVisibility(View.GONE);
                    webView = null;
                }
                frame_video_holder.setVisibility(View.GONE);
                // The header was hidden while the video showed, and updateMatchStatus skipped it
                // then, so it is shown and refreshed here.
                setHeaderVisibility(View.VISIBLE);
                if(headerAdapter != null) headerAdapter.refreshHeader();
                video_close.setClickable(true);
                if (videoListener != null) {
                    videoListener.onVideoVisibilityChanged(false);
                }
            }
        });
        animator.start();
    }

    private void setHeaderVisibility(int visibility) {
        headerContainer.setVisibility(visibility);
        mHeadCommon.setVisibility(visibility);
    }

    // Slides the content down over 500 ms from the current top margin to videoHeight, e.g. from 0
    // to 607: the animated value runs 0 to 607 and is added to 0; if the margin is already 607 the
    // animation changes nothing.
    private void videoOpenAnim() {
        iv_play_btn.setVisibility(View.GONE);
        video_close.setClickable(false);
        final int topMargin = ((ViewGroup.MarginLayoutParams) mMainLayout
                .getLayoutParams()).topMargin;
        final ValueAnimator animator = ValueAnimator.ofInt(0, videoHeight - topMargin);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int currentValue = (Integer) animation.getAnimatedValue();
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mMainLayout
                        .getLayoutParams();
                params.topMargin = topMargin + currentValue;
                mMainLayout.setLayoutParams(params);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // When the base class's info list holds ads, its insert type is set to 1.
                if (infoList != null && infoList.getADNum() > 0)
                    infoList.mInsertADType = 1;
                video_close.setClickable(true);
                if (videoListener != null) {
                    videoListener.onVideoVisibilityChanged(true);
                }
                // With no context, or when canAutoPlay allows it, playback starts at once;
                // otherwise a visible player gets the play button.
                if (mContext == null || canAutoPlay()) {
                    onlyPlay();
                } else {
                    if (mVideoView.getVisibility() == View.VISIBLE) {
                        iv_play_btn.setVisibility(View.VISIBLE);
                        iv_play_btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Off Wi-Fi, playback waits for PlayConfirmHelper's dialog, whose
                                // answer goes to onlyPlayClickListener; on Wi-Fi it plays at once
                                // and hides the button.
                                if (!NetworkUtils.isWifi(mContext)) {
                                    PlayConfirmHelper.show(mContext, onlyPlayClickListener);
                                } else {
                                    onlyPlay();
                                    iv_play_btn.setVisibility(View.GONE);
                                }
                            }
                        });
                    }
                }
            }
        });
        animator.setDuration(500);
        animator.start();
    }

    private boolean canAutoPlay() {
        // The preference defaults to "wifi": "all" always allows autoplay, "wifi" allows it only
        // on a Wi-Fi connection, and any other value never does.
        String mode = PreferenceUtils.getString(mContext, R.string.key_auto_play_mode, "wifi");
        return "all".equals(mode) || ("wifi".equals(mode) && NetworkUtils.isWifi(mContext));
    }

    @Override
    public void replay(String url, String mDiscipline) {
        // A reply from the comment list opens the comment fragment's editor, if it exists, with
        // the given URL and discipline.
        if (mCommentFragment != null) mCommentFragment.showEdit(url, mDiscipline);
    }

    // Runs only when the bar is hidden: it refreshes the gift button for the tab, then grows the
    // container from 0 to commentLayoutHeight and fades it from 0 to 1 over 300 ms.
    private void showCommentLayout(String currTitle) {
        if (mCommentContainer.getVisibility() != View.VISIBLE) {
            updateCommentGifBtn(currTitle, isRefuelOpen);
            if (valueAnimator != null) valueAnimator.cancel();
            valueAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
            valueAnimator.setDuration(300);
            valueAnimator.setInterpolator(new AccelerateInterpolator());
            valueAnimator.addUpdateListener(new CommentHeightUpdater(0));
            valueAnimator.addListener(new Animator.AnimatorListener() {
                public void onAnimationStart(Animator animator) {
                    // Made visible at the start so the growth can be seen; end and cancel also
                    // leave it visible, so a cancel by hideCommentLayout does not hide it early.
                    mCommentContainer.setVisibility(View.VISIBLE);
                }

                public void onAnimationRepeat(Animator animator) {
                }

                public void onAnimationEnd(Animator animator) {
                    mCommentContainer.setVisibility(View.VISIBLE);
                }

                public void onAnimationCancel(Animator animator) {
                    mCommentContainer.setVisibility(View.VISIBLE);
                }
            });
            valueAnimator.start();
            Logger.debug("Comment_hide");
        }
    }


    // Runs only when the bar is visible: it shrinks the container from commentLayoutHeight to 0
    // and fades it out over 300 ms, then sets GONE on end or cancel.
    private void hideCommentLayout() {
        if (mCommentContainer.getVisibility() == View.VISIBLE) {
            // showCommentLayout makes the container visible when its animation starts, so a hide
            // during a running show passes the check above, cancels it, and collapses from full
            // height.
            if (valueAnimator != null) valueAnimator.cancel();
            valueAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
            valueAnimator.setDuration(300);
            valueAnimator.setInterpolator(new AccelerateInterpolator());
            valueAnimator.addUpdateListener(new CommentHeightUpdater(1));
            valueAnimator.addListener(new Animator.AnimatorListener() {
                public void onAnimationCancel(Animator animator) {
                    mCommentContainer.setVisibility(View.GONE);
                }

                public void onAnimationEnd(Animator animator) {
                    mCommentContainer.setVisibility(View.GONE);
                }

                public void onAnimationRepeat(Animator animator) {
                }

                public void onAnimationStart(Animator animator) {
                }
            });
            valueAnimator.start();
            Logger.debug("Comment_hide");
        }
    }

    /**
     * 评论栏展开(0)/收起(1)时的高度与透明度动画
     */
    private class CommentHeightUpdater implements ValueAnimator.AnimatorUpdateListener {
        /**
         * Mode 0 expands and mode 1 collapses; the default -1, or any other value, changes
         * nothing.
         */
        private int mAnimMode = -1;

        public void onAnimationUpdate(ValueAnimator animation) {
            float rollValue = (float) animation.getAnimatedValue();
            // Example with commentLayoutHeight 132 and rollValue 0.25: value is 33, so mode 0 sets
            // height 33 and alpha 0.25, while mode 1 sets height 132 - 33 = 99 and alpha 0.75.
            int value = (int) (commentLayoutHeight * rollValue);
            ViewGroup.LayoutParams layoutParams = mCommentContainer
                    .getLayoutParams();

            if (mAnimMode == 0) {
                layoutParams.height = value;
                mCommentContainer.setLayoutParams(layoutParams);
                ViewHelper.setAlpha(mCommentContainer, rollValue);
            } else if (mAnimMode == 1) {
                layoutParams.height = commentLayoutHeight - value;
                mCommentContainer.setLayoutParams(layoutParams);
                ViewHelper.setAlpha(mCommentContainer, 1 - rollValue);
            }

        }

        private CommentHeightUpdater(int animMode) {
            mAnimMode = animMode;
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Saves the id and the item's string form under the keys onActivityCreated reads from the
        // arguments; nothing is saved before the presenter has an item.
        if (presenter.getMatchItem() != null) {
            outState.putString("id", presenter.getMatchItem().getLivecast_id());
            outState.putString("key_item_json", presenter.getMatchItem().toString());
        }
        super.onSaveInstanceState(outState);
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            switch (id) {
                // The close button collapses the video; iv_back and video_back share one branch
                // that finishes the activity.
                case R.id.video_close:
                    closeVideo();
                    break;
                case R.id.iv_channel_live:
                    ArrayList<MatchLiveChannelParser.ChannelInfo> channelList = presenter.getChannelList();
                    // A null or empty channel list only shows a toast; otherwise the channel
                    // picker popup opens.
                    if(channelList == null || channelList.isEmpty()) {
                        SportsToast.showToast("当前没有直播资源");
                    } else showVideoPlayChannel(channelList);
                    break;
                case R.id.iv_back:
                case R.id.video_back:
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                    break;
                default:
                    break;
            }
        }

    };

    @Override
    public void updateMatchStatus(MatchItem item) {
        // The header is updated only while the video holder is hidden; videoCloseAnim refreshes it
        // when the video closes.
        if (frame_video_holder.getVisibility() != View.VISIBLE) {
            headerAdapter.updateStatus(item);
        }
    }

    @Override
    public void updateRefuelStatus(boolean refuelOpen) {
        // Same order as onClickLiveGiftListEvent: the gift button is refreshed with the new value
        // before it is stored.
        updateCommentGifBtn(mCurrTabName, refuelOpen);
        isRefuelOpen = refuelOpen;
    }

    @Override
    public void showView(MatchItem item) {
        if (item == null || headerAdapter == null) return;
        addCommentFragment(item);
        headerAdapter.bindMatch(item);
        setTabAndPager(item);
        refreshLiveStatus(item.getZbjztEnumValue());
        if (presenter != null)
            presenter.loadRoomData(item.getLivecast_id());
        item.getDisplayType();
        setPageLoaded();
        if(!presenter.isSubscribeChecked() && !isFIBAWorldCupMatch(item) && !isNBAMatch(item))
            presenter.checkSubscribe();
    }
    // True when the discipline name is non-empty and equals one of two fixed names, and the league
    // name is empty or none of the three listed names; any other discipline gives false.
    private boolean isFootBallOrBasketBallMatch(MatchItem item){
        String discipline_cn = item.getDiscipline_cn();
        if (!TextUtils.isEmpty(discipline_cn) && (TextUtils.isEmpty(discipline_cn) || discipline_cn.equals("足球") || discipline_cn.equals("篮球"))) {
            String leagueType_cn = item.getLeagueType_cn();
            return TextUtils.isEmpty(leagueType_cn) || (!leagueType_cn.equals("3X3黄金联赛") && !leagueType_cn.equals("风神杯") && !leagueType_cn.equals("雅迪杯"));
        }
        return false;
    }
    private boolean isNBAMatch(MatchItem item) {
        // Compares the league type with "nba" exactly and case-sensitively.
        String leagueType = item.getLeagueType();
        return leagueType.equals("nba");
    }

    @Override
    public void refreshCommentCount(MatchItem item) {
        if (mCommentFragment == null) return;
        // Asks the comment fragment to fetch its count; the result comes back through the count
        // listener set in addCommentFragment.
        mCommentFragment.requestCommentCount();
    }

    @Override
    public void showChannelLive() {
        // The channel picker button is shown here and hidden by refreshLiveStatus when no playback
        // is possible.
        channelLiveView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showMatchSubscribeLayer(String title, String message, String positiveText, String negativeText, MatchItem item) {
        // The push layer is shown over the activity with the texts and match the presenter
        // supplied.
        PushLayerHelper.INSTANCE.showOpenPushLayer(getActivity(), false, title, message, positiveText, negativeText, item);
    }

    public void refreshLiveStatus(MatchItem.Status matchStatus) {
        // A null status does nothing. FUTURE plays only an H5 live, else hides the channel button;
        // ONGOING plays once live has started, else reloads by id; FINISH plays when playback
        // exists, else hides the channel button, leaves any web full-screen view and closes the
        // video.
        if(matchStatus == null) return;
        switch (matchStatus) {
            case FUTURE:
                if (presenter.isH5Live()) {
                    playAction();
                }else {
                    channelLiveView.setVisibility(View.GONE);
                }
                break;
            case ONGOING:
                if (presenter.isLiveStarted()) {
                    playAction();
                } else {
                    // Reloads by id alone, without the cached JSON that refreshLoad also passes.
                    presenter.load(mLiveCastID);
                }
                break;
            case FINISH:
                if (presenter.isPlaybackAvailable()) {
                    playAction();
                } else {
                    channelLiveView.setVisibility(View.GONE);
                    if (frame_video_holder.getVisibility() == View.VISIBLE) {
                        if (webView != null && webView.getVisibility() == View.VISIBLE) {
                            webView.hideCustomView();
                        }
                    }
                    closeVideo();
                }
                break;
        }
    }

    @Override
    public void showWebLive(String url) {
        // The presenter's web live URL is loaded in the in-page web view.
        showWebView(url);
    }

    private void playAction() {
        // Needs a loaded item and a network connection; a finished match goes to playback and any
        // other status to live.
        MatchItem item = presenter.getMatchItem();
        if (item == null) return;
        if (!NetworkUtils.isNetworkConnected(mContext)) {
            SportsToast.showToast("直播尚未开始");
            return;
        }
        if (item.getZbjztEnumValue() == MatchItem.Status.FINISH) playLiveBack();
        else playLiveOn();
    }

    private void showShare(MatchItem item) {
        // Tracks the share, looks up the league's ad, and uses the item title only when the
        // presenter enables share titles, otherwise an empty title.
        if (item == null) return;
        ClickTracker.getInstance().track("Matchinfo_ShareWeibo");
        AdData adData = SportsApp.getInstance().getAdManager().getAdForLeague
                (item.getLeagueType());
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.matchItem = item;
        if(presenter.isShareTitleEnabled())
            shareInfo.title = item.getTitle();
        else shareInfo.title = "";
        Dialog dialog = new ShareDialog(getActivity(), shareInfo, 5);
        // The ad image load is started before the dialog is shown, and completes in the
        // background.
        getAdUrl(adData);
        dialog.show();
    }

    private void getAdUrl(final AdData adData) {
        // Only image ads, type 0, are handled: their URL is stored on DeviceInfoUtils and the
        // image is fetched at full size with Glide; other ad types are ignored.
        AdLoadTask adLoadTask = new AdLoadTask(getContext());
        adLoadTask.setCallback(new AdLoadCallback() {
            @Override
            public void onAdLoaded(AdData adData) {
                if (adData.getType() == 0) {
                    AdImageData adImageData = (AdImageData) adData;
                    String url = adImageData.getImageUrl();
                    DeviceInfoUtils.getInstance().adImageUrl = url;
                    ImageLoader.with(MatchFragment.this).load(url).downloadOnly(Target.SIZE_ORIGINAL,
                            Target.SIZE_ORIGINAL);
                }
            }
        });
        adLoadTask.execute(adData);
    }

    // Two clicks are tracked each time, whatever happens next.
    private void playLiveOn() {
        ClickTracker.getInstance().track("Matchinfo_playlive");
        ClickTracker.getInstance().track("video");
        //播放H5直播
        if (presenter.isH5Live()) {
            JumpUtils.openWebPage(mContext, presenter.getMatchItem().getH5_live_url(),
                    presenter.getMatchItem().getTitle());
        } else if (presenter.getMatchItem().getZbjztEnumValue() != MatchItem.Status.FUTURE &&
                !TextUtils.isEmpty(presenter.getMatchItem().getAndroid())) {
            setHeaderVisibility(View.GONE);
            playLiveVideo(presenter.getMatchItem());
        } else {
            SportsToast.showToast("直播尚未开始");
            setHeaderVisibility(View.VISIBLE);
            headerAdapter.refreshHeader();
        }
    }

    private void playLiveBack() {
        // Two clicks are tracked each time, whatever happens next.
        ClickTracker.getInstance().track("Matchinfo_replay");
        ClickTracker.getInstance().track("video");
        MatchItem mItem = presenter.getMatchItem();
        // An H5 playback opens a web page; otherwise a non-empty rec_ovx plays the record video
        // with the header hidden; with neither, an error toast shows and the header is restored.
        if(presenter.isH5Playback()){
            JumpUtils.openWebPage(mContext, mItem.getH5_playback_url(), mItem.getTitle());
        }else if (!TextUtils.isEmpty(mItem.getRec_ovx())) {
            setHeaderVisibility(View.GONE);
            playRecordVideo(mItem);
        } else {
            SportsToast.showErrorToast(R.string.error_play_fail);
            setHeaderVisibility(View.VISIBLE);
            headerAdapter.refreshHeader();
        }
    }

    @Override
    public void updateVoteData() {
        headerAdapter.updateVote();
    }

    private void showVideoPlayChannel(final ArrayList<MatchLiveChannelParser.ChannelInfo> channelList) {
        // Shows the channel list in a full-width popup at the bottom of the screen and dims the
        // window to 0.4 while it is open.
        View view = LayoutInflater.from(mContext).inflate(
                R.layout.fragment_match_video_live, null);
        ListView listView = view.findViewById(R.id.list);
        Button cancelButton = view.findViewById(R.id.btn_cancel);
        ChannelAdapter channelAdapter = new ChannelAdapter(mContext);
        channelAdapter.setData(channelList);
        listView.setAdapter(channelAdapter);
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        final PopupWindow popupWindow = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT, height);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        // -1 is the ARGB value 0xFFFFFFFF, an opaque white background; a background drawable also
        // lets the popup close on a back press.
        ColorDrawable dr = new ColorDrawable(-1);
        popupWindow.setBackgroundDrawable(dr);
        popupWindow.setAnimationStyle(R.style.popwinDialogAnim);
        popupWindow.showAtLocation(mMView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        darkenBackground(0.4f);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Whatever dismisses the popup, the window alpha goes back to 1.
                darkenBackground(1f);
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The popup is dismissed first; the channel opens only when the position is inside
                // the list.
                popupWindow.dismiss();
                if(channelList.size() > position){
                    MatchLiveChannelParser.ChannelInfo info = channelList.get(position);
                    loadingVideoLive(info);
                }
            }
        });
    }

    private void loadingVideoLive(MatchLiveChannelParser.ChannelInfo info) {
        // The channel's web URL opens under its source name.
        String sourceName = info.sourceName;
        String webUrl = info.webUrl;
        JumpUtils.openLiveChannel(mContext, webUrl, sourceName);
    }

    private void darkenBackground(Float bgcolor) {
        // Sets the window's alpha; FLAG_DIM_BEHIND is added on each call and never cleared here.
        if (getActivity() == null || getActivity().getWindow() == null) return;
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgcolor;
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getActivity().getWindow().setAttributes(lp);
    }

    private BaseWebView webView;
    private void showWebView(String url) {
        // An empty URL does nothing; otherwise the holder shows, tab videos stop, and the native
        // player and the header are hidden before the page loads.
        if (TextUtils.isEmpty(url)) return;
        frame_video_holder.setVisibility(View.VISIBLE);
        mFragmentAdapter.stopVideo();
        mVideoView.setVisibility(View.GONE);
        setHeaderVisibility(View.GONE);
        // Loads only when the web view still exists; the opening animation runs either way.
        if (webView != null) {
            webView.setVisibility(View.VISIBLE);
            webView.setWebViewClient(new LoggingWebViewClient());
            webView.loadUrl(url);
        }
        videoOpenAnim();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregisters all three receivers made in onResume and the EventBus subscription, so none
        // of them act while paused.
        if(localBroadcastManager != null){
            localBroadcastManager.unregisterReceiver(mThumbCastReceiver);
            localBroadcastManager.unregisterReceiver(mTouchIgnoreRectReceiver);
            localBroadcastManager.unregisterReceiver(mInteractReceiver);
        }
        EventBus.getDefault().unregister(this);
        // Only a visible web view is paused, matching the check in onResume.
        if (webView != null && webView.getVisibility() == View.VISIBLE) {
            webView.onPause();
        }
        if(getActivity() != null)
            PushLayerHelper.INSTANCE.remove(getActivity(), false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume creates new receiver instances for the three actions; onPause unregisters
        // the current ones.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("THUMB_RECEIVER");
        mThumbCastReceiver = new ThumbReceiver();
        localBroadcastManager.registerReceiver(mThumbCastReceiver, intentFilter);
        IntentFilter touchFilter = new IntentFilter();
        touchFilter.addAction("TOUCH_IGNORE_RECT_RECEIVER");
        mTouchIgnoreRectReceiver = new TouchIgnoreRectReceiver();
        localBroadcastManager.registerReceiver(mTouchIgnoreRectReceiver, touchFilter);
        IntentFilter interactFilter = new IntentFilter();
        interactFilter.addAction("interact_data_rb_match_click");
        mInteractReceiver = new InteractReceiver();
        localBroadcastManager.registerReceiver(mInteractReceiver, interactFilter);
        // Pairs with the unregister in onPause; the @Subscribe handlers only run between the two.
        EventBus.getDefault().register(this);
        if (webView != null && webView.getVisibility() == View.VISIBLE) {
            webView.onResume();
        }
        DeviceUtils.setStatusBarDarkMode(getActivity(), false);
    }
    private class InteractReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Checks every page and selects each data page it finds, so when there are several,
            // the last one in order ends up selected.
            for (int i = 0; i < mFragmentAdapter.getCount(); i++) {
                Fragment fragment = mFragmentAdapter.getItem(i);
                if (fragment instanceof MatchDataWebFragment || fragment instanceof MatchDataFragment) {
                    mViewPager.setCurrentItem(i);
                }
            }
        }
    }

    private class ThumbReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("THUMB_RECEIVER".equals(intent.getAction())) {
                // A missing count defaults to 1 and a missing side to left.
                long zanCount = intent.getLongExtra("ZAN_COUNT", 1L);
                headerAdapter.updateThumb(intent.getBooleanExtra("IS_LEFT", true), zanCount);
            }
        }
    }

    private class TouchIgnoreRectReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("TOUCH_IGNORE_RECT_RECEIVER".equals(intent.getAction())) {
                try {
                    // Any exception while reading the rect is only printed, and the previous rect
                    // is kept.
                    touchIgnoreRect = intent.getParcelableExtra("RECT");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    // Each callback calls the default WebViewClient behavior, then logs the URL or error.
    private static class LoggingWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Logger.debug("Web_Override = " + url);
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Logger.debug("Web_Start = " + url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Logger.debug("Web_Finish = " + url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description,
                                    String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            Logger.debug("Web_ErrorCode = " + errorCode);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request,
                                    WebResourceError error) {
            super.onReceivedError(view, request, error);
            // The error code is read only from API 23 on, where WebResourceError.getErrorCode
            // exists.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Logger.debug("Web_ErrorCode = " + error.getErrorCode());
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError
                error) {
            // The default handler cancels the load when there is an SSL error; this only adds a
            // log line.
            super.onReceivedSslError(view, handler, error);
            Logger.debug("Web_SslError");
        }
    }

    private BaseActivity.BackPressChecker mOnFinishListener = new BaseActivity.BackPressChecker() {
        @Override
        public boolean canFinish() {
            // Back may finish the activity only on the first tab, in portrait, and when the base's
            // canFinish flag is set.
            return mViewPager.getCurrentItem() == 0 && isPortrait && canFinish;
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(mFragmentAdapter != null){
            // The current page's fragment from the adapter gets the key first; if it returns true
            // the key is consumed, otherwise the base handles it.
            Fragment currentFragment = mFragmentAdapter.createFragment(mViewPager.getCurrentItem());
            if(currentFragment instanceof BaseFragment){
                if(((BaseFragment)currentFragment).onKeyDown(keyCode, event))
                    return true;
            }
            return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    // Receives true when the video area has finished opening and false when it has finished
    // closing.
    public interface VideoVisibilityListener {
        void onVideoVisibilityChanged(boolean isShow);
    }
}
