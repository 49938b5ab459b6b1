/*
 * Fills the park home screen's top bar and header, loads a banner list and a hot topic list
 * together, and shows one-time guide overlays. loadData sends both requests as one batch. Each
 * parser result is stored in a field, and when the whole batch ends, updateViews chooses between
 * the empty state and showing the pager, banner and topic tags. A refresh is scheduled when the
 * park tab is tapped again or when the screen returns after being hidden or stopped for longer
 * than a configurable delay. Guide overlays are added to the activity's decor view, are shown at
 * most once per preference flag, fade out after several seconds and are removed early when the
 * header scrolls or the fragment hides or stops.
 */
package cn.com.galvevio.sports.park.main;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.model.StatisticsManager;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.base.BaseReceiverFragment;
import cn.com.galvevio.sports.inter.ResponseListener;
import cn.com.galvevio.sports.login.AccountUtils;
import cn.com.galvevio.sports.login.weibo.LoginListener;
import cn.com.galvevio.sports.message.redpoint.RedPointImageView;
import cn.com.galvevio.sports.request.ParserRequest;
import cn.com.galvevio.sports.park.bean.Banner;
import cn.com.galvevio.sports.park.bean.Topic;
import cn.com.galvevio.sports.park.api.ParkApiUrls;
import cn.com.galvevio.sports.park.request.parser.BannerParser;
import cn.com.galvevio.sports.park.request.parser.TopicListParser;
import cn.com.galvevio.sports.park.topic.FragmentParkTopic;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.search.widget.tag.TagContainerLayout;
import cn.com.galvevio.sports.search.widget.tag.TagView;
import cn.com.galvevio.sports.utils.PreferenceUtils;
import cn.com.galvevio.sports.utils.UrlRouter;

import com.android.volley.Request;
import com.base.log.LogUtils;
import com.base.utils.ContextUtils;
import com.base.utils.DensityUtils;
import com.base.utils.SharedPrefUtils;
import com.obneren.batch.RequestBatch;
import com.obneren.batch.BatchCallback;
import com.base.widget.RoundCornerLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.target.SimpleTarget;

import cn.bingoogolapple.bgabanner.BGABanner;

import java.util.ArrayList;
import java.util.List;

/**
 * 公园首页-tab
 */
public class ParkTabFragment extends BaseParkFragment implements View.OnClickListener,
        TagView.OnTagClickListener {
    private RedPointImageView messageIcon;

    private RoundCornerLayout bannerContainer;
    private BGABanner bannerView;
    /**
     * Written by the request listeners in loadData and read when the batch finishes. The order of
     * hotTopics also fixes the tag positions used by onTagClick.
     */
    private List<Banner> banners;

    private RelativeLayout hotTopicLayout;
    private TagContainerLayout hotTopicTags;
    private List<Topic> hotTopics;

    /**
     * Time the fragment was last hidden, or stopped while visible. It is 0 until then, so the
     * first timeout check always finds the delay exceeded and schedules a refresh.
     */
    private long lastHiddenTime;

    /**
     * Both top bar icons route to onClick. The message icon is registered for red-point updates
     * here and unregistered in onDestroyView.
     */
    @Override
    protected void addTopBar(FrameLayout topBar) {
        View topBarView = LayoutInflater.from(mContext).inflate(R.layout.park_main_top_bar, topBar, true);
        ImageView postView = (ImageView) topBarView.findViewById(R.id.iv_post);
        postView.setOnClickListener(this);

        messageIcon = (RedPointImageView) topBarView.findViewById(R.id.iv_message);
        messageIcon.setOnClickListener(this);
        messageIcon.register(1, 7);
    }

    /**
     * Keeps the banner and hot topic views that updateViews later shows or hides; tag clicks go to
     * onTagClick.
     */
    @Override
    protected void addHeader(FrameLayout container) {
        View headerView = LayoutInflater.from(mContext).inflate(R.layout.park_main_header, container, true);
        TextView moreTopic = (TextView) headerView.findViewById(R.id.tv_more_topic);
        moreTopic.setOnClickListener(this);

        bannerContainer = (RoundCornerLayout) headerView.findViewById(R.id.banner_bg);
        bannerView = (BGABanner) headerView.findViewById(R.id.view_banner);
        hotTopicTags = (TagContainerLayout) headerView.findViewById(R.id.hot_topics_view);
        hotTopicLayout = (RelativeLayout) headerView.findViewById(R.id.layout_hot_topic);
        hotTopicTags.setOnTagClickListener(this);
    }

    /**
     * The banner view already exists here, because addHeader ran during onCreateView.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initBanner();
    }

    /**
     * Tapping the already checked park tab again schedules a refresh.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setOnClickCheckedTabListener(new BaseReceiverFragment.OnCheckedTabClickListener() {
            @Override
            public void onCheckedTabClicked(String tag) {
                if (tag.equals("click_checked_park")) {
                    scheduleRefresh();
                }
            }
        });
    }

    /**
     * After 500ms on the thread that created the Handler, expands the app bar and puts the
     * pull-to-refresh layout into its refreshing state.
     */
    private void scheduleRefresh() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                resetAppBarOffset();
                refreshLayout.setRefreshing(true);
            }
        }, 500);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens the hot topic list with topic_type 0.
            case R.id.tv_more_topic :
                Intent intent = UrlRouter.createTitledIntent(v.getContext(), FragmentParkTopic.class, "热门话题");
                intent.putExtra("topic_type", 0);
                startActivity(intent);

                StatisticsManager.getInstance().sendEvent("CL_park_hottopic", "custom", "click", "", "", "sinasports", "", "");
                break;
            // The post history and the message entries both need login. The post history event is
            // sent only after login completes, but the message event is sent on every click,
            // whatever the login outcome.
            case R.id.iv_post :
                AccountUtils.login(getActivity(), new LoginListener() {
                    @Override
                    public void onComplete() {
                        UrlRouter.openMyPosts(getActivity());

                        StatisticsManager.getInstance().sendEvent("CL_park_expresshistory", "custom", "click", "", "", "sinasports", "", "");
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                break;
            case R.id.iv_message :
                AccountUtils.login(getActivity(), new LoginListener() {
                    @Override
                    public void onComplete() {
                        UrlRouter.openMessages(mContext);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                StatisticsManager.getInstance().sendEvent("CL_park_message", "custom", "click", "", "", "sinasports", "", "");
                break;
        }

    }

    /**
     * Any header scroll dismisses the guide overlays.
     */
    @Override
    protected void onHeaderScrolled() {
        removeGuideViews();
    }

    /**
     * The delay is stored in preferences as a string of seconds. A value that fails to parse, or
     * one that is zero or negative, falls back to 600 seconds.
     */
    private void checkRefreshTimeout() {
        // 超时重新刷新页面
        long currTimestamp = System.currentTimeMillis();
        String set_park_hidden_delay = PreferenceUtils.getString(SportsApp.getContext(),
                "set_park_hidden_delay", "0");
        int delaySeconds = 0;
        try {
            delaySeconds = Integer.valueOf(set_park_hidden_delay);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (delaySeconds <= 0) {
            delaySeconds = 600;
        }
        // Example: with the default "0", the delay becomes 600s, and a refresh is scheduled once
        // more than 600000ms have passed since lastHiddenTime.
        if ((currTimestamp - lastHiddenTime) > (delaySeconds * 1000)) {
            scheduleRefresh();
        }
    }

    /**
     * Hiding removes the guides and records the time. Showing again checks whether the data has
     * gone stale.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            removeGuideViews();
        }

        if (hidden) {
            lastHiddenTime = System.currentTimeMillis();
        } else {
            checkRefreshTimeout();
        }
    }

    /**
     * Checked only while visible; a hidden fragment is checked when onHiddenChanged shows it.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            checkRefreshTimeout();
        }
    }

    /**
     * If the fragment is already hidden, the time recorded at hiding is kept and not overwritten.
     */
    @Override
    public void onStop() {
        super.onStop();
        removeGuideViews();

        if (!isHidden()) {
            lastHiddenTime = System.currentTimeMillis();
        }
    }

    /**
     * Releases the red-point registration and stops the banner's auto-play along with the view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        messageIcon.unregister();
        bannerView.stopAutoPlay();
    }

    /**
     * The listeners only store results; all view work waits for onBatchFinished, which does
     * nothing if the fragment is no longer valid by then. The callback runs only for refresh
     * loads, after updateViews has had the chance to create the pager.
     */
    @Override
    public void loadData(RefreshCallback callback, boolean needRefreshContent) {
        ParserRequest<BaseParser> bannerRequest = new ParserRequest<BaseParser>(ParkApiUrls.getBannerUrl(), new BannerParser(),
                new ResponseListener<BaseParser>() {
                    @Override
                    public void onProgressUpdate(BaseParser parser) {
                        if (parser instanceof BannerParser) {
                            banners = ((BannerParser) parser).getBannerList();
                        }
                    }
                });

        ParserRequest<BaseParser> topicRequest = new ParserRequest<BaseParser>(ParkApiUrls.getTopicListUrl(), new TopicListParser(),
                new ResponseListener<BaseParser>() {
                    @Override
                    public void onProgressUpdate(BaseParser parser) {
                        if (parser instanceof TopicListParser) {
                            hotTopics = ((TopicListParser) parser).getTopicList();
                        }
                    }
                });
        RequestBatch.create()
                .add(bannerRequest)
                .add(topicRequest)
                .setListener(new BatchCallback() {
                    @Override
                    public void onRequestFinished(Request<?> request) {

                    }

                    @Override
                    public void onBatchFinished() {
                        if (ContextUtils.isInvalid(ParkTabFragment.this)) {
                            return;
                        }

                        refreshLayout.setRefreshing(false);
                        updateViews();

                        if (needRefreshContent) {
                            callback.onLoaded();
                        }
                    }
                })
                .execute();
    }

    private void updateViews() {
        setPageLoaded();

        // With neither banners nor topics the page gets status -1 and the pager is not created, so
        // refreshCallback finds no adapter to refresh.
        if ((banners == null || banners.size() == 0)
                && (hotTopics == null || hotTopics.size() == 0)) {
            setPageLoadedStatus(-1);

            return;
        }

        initViewPager();
        if (banners != null && banners.size() != 0) {
            // The first guide is considered only when the first banner links to this fixed prefix.
            if (banners.get(0).getUrl().startsWith("https://feral.sports.sina.cn/unify/index/index")) {
                showGuide2();
            }

            // 显示第三个引导
            scheduleGuide3(addFloatIcon);

            bannerContainer.setVisibility(View.VISIBLE);
            // Auto-play and swiping, turned off in initBanner, are turned on only when there is
            // more than one banner.
            if (banners.size() > 1) {
                bannerView.setAutoPlayAble(true);
                bannerView.setAllowUserScrollable(true);
            }
            bannerView.setData(R.layout.holder_banner_item, banners, null);
        } else {
            bannerContainer.setVisibility(View.GONE);

            // 显示第三个引导
            scheduleGuide3(addFloatIcon);
        }

        // Tags are built from the titles in list order, so a tag's position indexes the same topic
        // in hotTopics.
        if (hotTopics != null && hotTopics.size() != 0) {
            hotTopicLayout.setVisibility(View.VISIBLE);
            List<String> topicTitleList = new ArrayList<>();
            for (Topic topic : hotTopics) {
                topicTitleList.add(topic.getTitle());
            }
            hotTopicTags.setTags(topicTitleList);
        } else {
            hotTopicLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Starts with auto-play and swiping off until updateViews knows how many banners there are.
     * The adapter binds each Banner's picture, and the click listener opens its URL.
     */
    private void initBanner() {
        bannerView.setAutoPlayAble(false);
        bannerView.setAllowUserScrollable(false);
        bannerView.setAdapter(new BGABanner.Adapter() {
            @Override
            public void fillBannerItem(BGABanner banner, View item, Object model, int position) {
                fillBanner(banner, (ImageView) item, (Banner) model, position);
            }
            public void fillBanner(BGABanner banner, final ImageView view,
                                   Banner model, int position) {
                // Items without a picture URL are left as they are.
                if (view != null && model != null) {
                    if (TextUtils.isEmpty(model.getPic())) {
                        return;
                    }

                    // Loads the picture with a cross-fade, and uses the logo drawable both while
                    // loading and on error.
                    Glide.with(view.getContext())
                            .load(model.getPic())
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .placeholder(R.drawable.logo_bg)
                            .error(R.drawable.logo_bg)
                            .into(new SimpleTarget() {
                                @Override
                                public void onResourceReady(Object resource, Transition glideAnimation) {
                                    onDrawableReady((Drawable) resource, glideAnimation);
                                }

                                public void onDrawableReady(
                                        Drawable drawable, Transition<? super Drawable> glideAnimation) {
                                    // Loaded pictures fill the item with centre crop.
                                    view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                    view.setImageDrawable(drawable);
                                }

                                @Override
                                public void onLoadFailed(Drawable errorDrawable) {
                                    super.onLoadFailed(errorDrawable);
                                    // The error drawable is shown centred inside, not cropped.
                                    view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                                    view.setImageDrawable(errorDrawable);
                                }
                            });
                }
            }
        });

        bannerView.setOnItemClickListener(new BGABanner.OnItemClickListener() {
            @Override
            public void onBannerItemClick(BGABanner banner, View item, Object model, int position) {
                onBannerClick(banner, (ImageView) item, (Banner) model, position);
            }

            // Opens the banner's URL and counts the click; a null view or model is ignored.
            public void onBannerClick(BGABanner banner, ImageView view, Banner model, int position) {
                if (view != null && model != null) {
                    UrlRouter.openUrl(mContext, model.getUrl());

                    StatisticsManager.getInstance().sendEvent("CL_park_banner", "custom", "click", "", "", "sinasports", "", "");
                }
            }
        });
    }

    /**
     * The position indexes hotTopics directly, which matches because updateViews built the tags
     * from that list in order. The topic's name is opened, not its displayed title.
     */
    @Override
    public void onTagClick(int position, String text, String schema) {
        UrlRouter.openTopic(mContext, hotTopics.get(position).getName());
    }

    @Override
    public void onTagLongClick(int position, String text) {

    }

    @Override
    public void onTagCrossClick(int position) {

    }

    @Override
    public void onSelectedTagDrag(int position, String text) {
        // The hot topic tags are not dragged.
    }

    public void onTabSelected(int position) {

    }


    // 第一个引导页
    private View firstGuideView;
    /**
     * Runs only while the fragment is attached and visible to the user. The park_guide2 flag is
     * saved as soon as the overlay is added, so it never shows again, even if it is removed early.
     * The overlay fades out after 7 seconds and is then detached.
     */
    void showGuide2() {
        if (mActivity == null || !isAdded() || !isVisible() || !getUserVisibleHint()) {
            return;
        }

        boolean isPark2During = SharedPrefUtils.getBoolean(mActivity, "park_guide2");
        if (!isPark2During) {
            firstGuideView = View.inflate(mActivity, R.layout.park_guide2, null);
            FrameLayout decor = (FrameLayout) mActivity.getWindow().getDecorView();
            decor.addView(firstGuideView);
            SharedPrefUtils.putBoolean(mActivity, "park_guide2", true);

            firstGuideView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    fadeOutGuide(firstGuideView, new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            FrameLayout decor = (FrameLayout) getActivity().getWindow().getDecorView();
                            decor.removeView(firstGuideView);
                            firstGuideView = null;
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                }
            }, 7000);
        }
    }

    /**
     * Delays the second guide by 500ms, so the anchor's window position is read half a second
     * after the views are updated.
     */
    void scheduleGuide3(final View view) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showGuide3(view);
            }
        }, 500);
    }

    // 在悬浮图标上方的引导页
    private View secondGuideView;
    /**
     * Shown once, with the same visibility checks and flag handling as the first guide. The
     * overlay is placed relative to the anchor's position in the window and fades out after 6.5
     * seconds.
     */
    void showGuide3(final View view) {
        if (mActivity == null || !isAdded() || !isVisible() || !getUserVisibleHint()) {
            return;
        }

        boolean isPark3During = SharedPrefUtils.getBoolean(mActivity, "park_guide3");
        if (!isPark3During) {
            secondGuideView = View.inflate(mActivity, R.layout.park_guide3, null);
            FrameLayout decor = (FrameLayout) mActivity.getWindow().getDecorView(); // 保证当前Fragment显示时才使用,否则Activity可能为null.
            RelativeLayout guideLayout = (RelativeLayout) secondGuideView.findViewById(R.id.rl_guide_layout);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) guideLayout.getLayoutParams();
            int[] location = new int[2];
            view.getLocationInWindow(location);
            // Places the guide 54dp above the anchor. Example at density 3: an icon at y = 1800px
            // gives a top margin of 1800 - 162 = 1638px.
            layoutParams.topMargin = location[1] - DensityUtils.dip2px(getContext(), 54);
            LogUtils.debug("TOP_MARGIN = " + layoutParams.topMargin);
            guideLayout.setLayoutParams(layoutParams);
            decor.addView(secondGuideView);
            SharedPrefUtils.putBoolean(mActivity, "park_guide3", true);

            secondGuideView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    fadeOutGuide(secondGuideView, new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            FrameLayout decor = (FrameLayout) getActivity().getWindow().getDecorView();
                            decor.removeView(secondGuideView);
                            secondGuideView = null;
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                }
            }, 6500);
        }
    }

    /**
     * Runs a 300ms fade from opaque to transparent, and the listener detaches the view when it
     * ends. If the overlay was already removed, its field is null, so nothing animates and the
     * listener never runs.
     */
    private void fadeOutGuide(View guideView, Animation.AnimationListener listener) {
        if (guideView != null) {
            AlphaAnimation animation = new AlphaAnimation(1, 0);
            animation.setDuration(300);
            animation.setAnimationListener(listener);
            guideView.startAnimation(animation);
        }
    }

    /**
     * Detaches whichever overlays are still attached and clears their fields, so their pending
     * fade-outs later find null and skip.
     */
    private void removeGuideViews() {
        FrameLayout decor = (FrameLayout) getActivity().getWindow().getDecorView();
        if (firstGuideView != null) {
            decor.removeView(firstGuideView);
            firstGuideView = null;
        }
        if (secondGuideView != null) {
            decor.removeView(secondGuideView);
            secondGuideView = null;
        }
    }
}
