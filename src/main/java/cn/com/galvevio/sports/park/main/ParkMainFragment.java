/*
 * Main park screen: a header with a banner carousel and hot-topic tags above the tabbed feed pages
 * of BaseParkTabFragment. loadData runs a banner request and a topic-list request in one batch.
 * Each parser callback stores its list in a field, and when the batch finishes bindData shows or
 * hides the header parts, or an empty page if both lists are empty. A timestamp is recorded each
 * time the screen is hidden, paused or stopped. When it shows again after longer than a
 * configurable delay, or when the park tab is tapped again, a delayed pull refresh starts. Top bar
 * buttons need login before opening messages or the user's own posts.
 */
package cn.com.galvevio.sports.park.main;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.base.BaseReceiverFragment;
import cn.com.galvevio.sports.glide.GlideImageLoader;
import cn.com.galvevio.sports.login.AccountUtils;
import cn.com.galvevio.sports.login.weibo.LoginListener;
import cn.com.galvevio.sports.message.redpoint.RedPointImageView;
import cn.com.galvevio.sports.park.api.ParkApiUrls;
import cn.com.galvevio.sports.park.bean.Banner;
import cn.com.galvevio.sports.park.bean.Topic;
import cn.com.galvevio.sports.park.request.parser.BannerParser;
import cn.com.galvevio.sports.park.request.parser.TopicListParser;
import cn.com.galvevio.sports.park.topic.FragmentParkTopic;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.search.widget.tag.TagContainerLayout;
import cn.com.galvevio.sports.search.widget.tag.TagView;
import cn.com.galvevio.sports.utils.ActionUtils;
import cn.com.galvevio.sports.utils.PrefUtils;

import com.android.volley.Request;
import com.selvolia.annotation.ARouter;
import com.base.widget.RoundCornerLayout;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.obneren.batch.BatchCallback;
import com.obneren.batch.RequestBatch;
import com.base.util.FragmentStateUtils;
import cn.com.galvevio.sports.inter.ResponseListener;
import cn.com.galvevio.sports.request.ParserRequest;
import cn.com.galvevio.sports.model.StatisticsManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 泡 - 首页的fragment
 */
@ARouter(activity = "cn.com.galvevio.sports.app.SubActivity", uri = "sinasports://park/main")
public class ParkMainFragment extends BaseParkTabFragment
        implements View.OnClickListener, TagView.OnTagClickListener {

    /**
     * Filled by the batch callbacks in loadData and read by bindData; tag positions in onTagClick
     * index into topics.
     */
    private List<Banner> banners;
    private List<Topic> topics;

    private RoundCornerLayout bannerContainer;

    private RedPointImageView messageIcon;
    private BGABanner bannerView;
    private TagContainerLayout tagContainer;
    private RelativeLayout hotTopicsLayout;

    /**
     * Time, in milliseconds, when the screen last left view; checkRefreshTimeout compares against
     * it.
     */
    private long lastHiddenTime = System.currentTimeMillis();

    private void refreshAfterDelay(){
        // The 500 ms delay runs on a Handler for the thread that calls this method. The app bar is
        // expanded first so the refresh indicator is visible and refresh stays enabled.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                resetAppBarOffset();
                refreshLayout.setRefreshing(true);
            }
        }, 500);
    }

    private void setupBanner() {
        // Auto-play and swiping start off here; bindData turns them on when more than one banner
        // arrives.
        bannerView.setAutoPlayAble(false);
        bannerView.setAllowUserScrollable(false);
        bannerView.setAdapter(new BGABanner.Adapter<ImageView, Banner>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, Banner model, int position) {
                // Items with no picture URL are left unfilled. Otherwise the placeholder and error
                // drawable share logo_bg while the image loads.
                if (itemView != null && model != null && !TextUtils.isEmpty(model.getPic())) {
                    GlideImageLoader.with(itemView.getContext()).load(model.getPic()).
                            transition(DrawableTransitionOptions.withCrossFade()).
                            placeholder(R.drawable.logo_bg).
                            error(R.drawable.logo_bg).into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            // A loaded picture is cropped to fill the item, while the error
                            // drawable is centred without being scaled up.
                            itemView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            itemView.setImageDrawable(resource);
                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            itemView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                            itemView.setImageDrawable(errorDrawable);
                        }
                    });
                }
            }
        });
        bannerView.setOnItemClickListener(new BGABanner.OnItemClickListener<ImageView, Banner>() {
            @Override
            public void onBannerItemClick(BGABanner banner, ImageView itemView, Banner model, int position) {
                if (itemView != null && model != null) {
                    // The banner's URL is opened and the click event is reported only when both
                    // the view and the model exist.
                    ActionUtils.openUrl(mContext, model.getUrl());

                    StatisticsManager.getInstance().reportEvent("CL_park_banner",
                            "custom",
                            "click",
                            "",
                            "",
                            "sinasports",
                            "",
                            "");
                }
            }
        });
    }

    private void checkRefreshTimeout() {
        long currentTimeMillis = System.currentTimeMillis();
        // The preference holds the delay in seconds as a string; a missing value defaults to "0".
        String timeoutString = PrefUtils.getString(SportsApp.getAppContext(), "set_park_hidden_delay", "0");
        int timeoutInterval = 0;
        try {
            timeoutInterval = Integer.parseInt(timeoutString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A zero, negative or unparsable setting falls back to 600 seconds (ten minutes).
        if (timeoutInterval <= 0) {
            timeoutInterval = 10 * 60;
        }
        // With the default, a screen hidden for 11 minutes gives 660000 ms, which is more than
        // 600000, so a delayed refresh starts.
        if (currentTimeMillis - lastHiddenTime > timeoutInterval * 1000) {
            refreshAfterDelay();
        }
    }

    private void bindData() {
        // The page is marked loaded first; if both lists are empty, status -1 then replaces the
        // content.
        setPageLoaded();
        if ((banners == null || banners.size() == 0) && (topics == null || topics.size() == 0)) {
            setPageLoadedStatus(-1);
            return;
        }
        // The pager is created on the first successful bind only, since setupViewPager does
        // nothing once its adapter exists.
        setupViewPager();

        if (banners == null || banners.size() == 0) {
            bannerContainer.setVisibility(View.GONE);
        } else {
            bannerContainer.setVisibility(View.VISIBLE);
            // Auto-play and swiping are turned on only when there is more than one banner, which
            // setupBanner left disabled.
            if (banners.size() > 1) {
                bannerView.setAutoPlayAble(true);
                bannerView.setAllowUserScrollable(true);
            }
            bannerView.setData(R.layout.holder_banner_item, banners, null);
        }

        if (topics == null || topics.size() == 0) {
            hotTopicsLayout.setVisibility(View.GONE);
        } else {
            hotTopicsLayout.setVisibility(View.VISIBLE);
            // Tags are built in the same order as topics, so a tag's click position maps back to
            // its Topic.
            List<String> tags = new ArrayList<>();
            for (Topic topic : topics) {
                tags.add(topic.getTitle());
            }
            tagContainer.setTags(tags);
        }
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Tapping the tab whose data is "park" again, while this screen is shown, starts a delayed
        // refresh.
        setOnClickCheckedTabListener(new BaseReceiverFragment.OnCheckedTabClickListener() {
            @Override
            public void onCheckedTabClicked(String data) {
                if (data != null && data.equals("park")) {
                    refreshAfterDelay();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_message:
                // The message screen needs a logged-in user; the event below is reported at once,
                // whatever the login result.
                AccountUtils.login(getActivity(), new LoginListener() {
                    @Override
                    public void onComplete() {
                        ActionUtils.openMessage(mContext);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                StatisticsManager.getInstance().reportEvent("CL_park_message",
                        "custom",
                        "click",
                        "",
                        "",
                        "sinasports",
                        "",
                        "");
                break;
            case R.id.iv_post:
                // Unlike the message button, the post-history event is reported only after login
                // completes.
                AccountUtils.login(getActivity(), new LoginListener() {
                    @Override
                    public void onComplete() {
                        ActionUtils.openMyPublish(getActivity());
                        StatisticsManager.getInstance().reportEvent("CL_park_expresshistory",
                                "custom",
                                "click",
                                "",
                                "",
                                "sinasports",
                                "",
                                "");
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                break;
            case R.id.tv_more_topic:
                Intent intent = ActionUtils.createTitledIntent(v.getContext(), FragmentParkTopic.class, "热门话题");
                if (intent != null) {
                    // topic_type 0 is passed to the topic list screen opened under the hot-topics
                    // title.
                    intent.putExtra("topic_type", 0);
                    startActivity(intent);
                }
                StatisticsManager.getInstance().reportEvent("CL_park_hottopic",
                        "custom",
                        "click",
                        "",
                        "",
                        "sinasports",
                        "",
                        "");
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The red-point view is released and banner auto-play stopped when the view goes away.
        messageIcon.release();
        bannerView.stopAutoPlay();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding records the time, and showing again checks whether the configured delay has
        // passed.
        if (hidden) {
            lastHiddenTime = System.currentTimeMillis();
        } else {
            checkRefreshTimeout();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The time is recorded only if the fragment is visible and its activity is still valid.
        if (isVisible()) {
            boolean invalid = FragmentStateUtils.isActivityInvalid(getActivity());
            if (!invalid) {
                lastHiddenTime = System.currentTimeMillis();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resuming counts as showing again, but only when the fragment is not hidden among its
        // siblings.
        if (!isHidden()) {
            checkRefreshTimeout();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stopping while not hidden also records the time, so time spent in the background counts
        // toward the refresh delay.
        if (!isHidden()) {
            lastHiddenTime = System.currentTimeMillis();
        }
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupBanner();
    }

    @Override
    public void onTagClick(int position, String text, String schema) {

        // The topic is opened by its name, while the tag shows its title.
        ActionUtils.openTopic(mContext, topics.get(position).getName());
    }

    @Override
    public void onTagCrossClick(int position) {

    }

    @Override
    protected void addHeaderView(FrameLayout headerContainer) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View headerView = inflater.inflate(R.layout.park_main_header, headerContainer, true);
        TextView moreTopic = headerView.findViewById(R.id.tv_more_topic);
        moreTopic.setOnClickListener(this);
        bannerContainer = headerView.findViewById(R.id.banner_bg);
        bannerView = headerView.findViewById(R.id.view_banner);
        tagContainer = headerView.findViewById(R.id.hot_topics_view);
        hotTopicsLayout = headerView.findViewById(R.id.layout_hot_topic);
        // The tag container sends clicks, long clicks and drag events back to this fragment's
        // TagView listener methods.
        tagContainer.setOnTagClickListener(this);
    }

    @Override
    protected void addTopBar(FrameLayout topBarContainer) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View topBar = inflater.inflate(R.layout.park_main_top_bar, topBarContainer, true);
        View back = topBar.findViewById(R.id.iv_go_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
        ImageView postButton = topBar.findViewById(R.id.iv_post);
        postButton.setOnClickListener(this);

        messageIcon = topBar.findViewById(R.id.iv_message);
        messageIcon.setOnClickListener(this);
        // The message icon is kept in a field so onDestroyView can release it.
        messageIcon.setRedPointSize(8, 8);
    }

    @Override
    public void loadData(LoadCallback callback, boolean isRefresh) {
        // The fields are assigned only when a parser of the expected type reaches this callback,
        // so each list keeps its earlier value otherwise.
        ParserRequest bannerRequest = new ParserRequest<>(ParkApiUrls.getBannerUrl(), new BannerParser(), new ResponseListener() {
            @Override
            public void onProgressUpdate(BaseParser bannerParser) {
                if (bannerParser instanceof BannerParser) {
                    banners = ((BannerParser) bannerParser).getBannerList();
                }
            }
        });

        ParserRequest topicRequest = new ParserRequest<>(ParkApiUrls.getTopicListUrl(), new TopicListParser(), new ResponseListener() {
            @Override
            public void onProgressUpdate(BaseParser topicListParser) {
                if (topicListParser instanceof TopicListParser) {
                    topics = ((TopicListParser) topicListParser).getTopicList();
                }
            }
        });

        // Both requests run as one batch, so the header is bound once, after both have finished.
        RequestBatch batch = RequestBatch.create();
        batch.add(bannerRequest);
        batch.add(topicRequest);
        batch.setListener(new BatchCallback() {
            @Override
            public void onRequestFinished(Request<?> request) {

            }

            @Override
            public void onBatchFinished() {
                // The batch can finish after the fragment is gone, so the callback returns before
                // touching any views.
                if (FragmentStateUtils.isFragmentInvalid(ParkMainFragment.this)) {
                    return;
                }
                refreshLayout.setRefreshing(false);
                bindData();
                // The callback runs only for refresh loads, so the first load does not also reload
                // the feed pages.
                if (isRefresh) {
                    callback.onLoaded();
                }
            }
        });
        batch.execute();

    }

    @Override
    public void onTagLongClick(int position, String text) {

    }

    @Override
    public void onSelectedTagDrag(int position, String text) {

    }
}
