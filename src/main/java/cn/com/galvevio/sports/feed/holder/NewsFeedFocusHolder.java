/*
 * Shows a swipeable banner of focus news items, optionally merged with native ads, for the
 * TPL_FOCUS_FEED and TPL_FOCUS_FEED_FULL templates. onViewCreated caches views and wires the
 * banner adapter, the page listener and the click routing. show copies the bean's focus items into
 * pageData and inserts ads, either from the bean's adDataMap or from an asynchronous ad request
 * whose callback fills that map and merges it later; it then restores the saved page. pageData is
 * the single list the adapter, the page listener and the decor updates all read. Auto-play is
 * started on attach, and detaching stops it and saves the current page on the bean for the next
 * show.
 */
package cn.com.galvevio.sports.feed.holder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.sydevo.sports.ad_sdk.ADModel;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.feed.FeedUtil;
import cn.com.galvevio.sports.feed.news.bean.NewsFeedFocusViewHolderBean;
import cn.com.galvevio.sports.helper.AdTaskLoader;
import cn.com.galvevio.sports.model.NewsRouter;
import cn.com.galvevio.sports.stat.SimaManager;
import cn.com.galvevio.sports.utils.AppNavigator;
import cn.com.galvevio.sports.utils.NativeAdConverter;

import com.lorrorio.annotation.AHolder;
import com.selvolia.ARouter;
import com.base.aholder.AHolderView;
import com.base.util.ScreenUtils;
import com.base.util.SharedPreferencesUtil;
import com.base.widget.RoundCornerLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.sydevo.sports.ad_sdk.util.NativeADItem;
import com.sydevo.sports.ad_sdk.util.NativeAdResponse;
import com.lorlator.holder.TagConstant;
import com.lorlator.trends.bean.NewsDataItemBean;
import com.lorlator.util.UIUtils;
import com.lorlator.util.ViewUtils;

import cn.bingoogolapple.bgabanner.BGABanner;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@AHolder(tag = {"TPL_FOCUS_FEED", "TPL_FOCUS_FEED_FULL"})
public class NewsFeedFocusHolder extends AHolderView<NewsFeedFocusViewHolderBean> {
    private static final int MIN_LOOP_NUM = 3;//少于该数量时不自动轮播
    private RoundCornerLayout roundCornerLayout;
    private BGABanner bgaBanner;
    private TextView mIconFlag;
    private LinearLayout mPointsLl;
    private TextView mNewsTitle;
    // Items the banner displays: the bean's focus items with ads inserted at their positions.
    // Positions reported by the banner's page and click callbacks are indexes into this list.
    private ArrayList<NewsDataItemBean> pageData = new ArrayList<>();
    // Kept across updateDecorViews calls and not reset when an item has no content_tag, so the
    // hidden flag keeps the last chosen drawable.
    private Drawable iconDrawable;
    // The pending ad request. A new request from requestFocusImage cancels it, as does onViewDestroyed.
    private AsyncTask saxRequestTaskForFocus;
    // The shorter screen side, set once in onViewCreated, so the full-width template sizes by
    // portrait width even in landscape.
    private int screenWidth;
    private ImageView videoPlayIcon;
    // Copied from the bean at the end of show. The click handler reads it to decide whether to
    // send the video-tab click event.
    private String uiNameSpace;
    // The last bound bean. Detach writes the current page into it, and the ad callback compares
    // its adDataMap by reference to tell whether this holder still shows the bean that made the
    // request.
    private NewsFeedFocusViewHolderBean holderBean;
    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.cell_feed_focus, parent, false);
    }

    @Override
    protected void onViewAttachedToWindow(View convertView) {
        super.onViewAttachedToWindow(convertView);
        // setDate and detach both stop auto-play, so it only resumes here once the cell is
        // attached again.
        bgaBanner.startAutoPlay();
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void onViewCreated(View view) {
        int w = ScreenUtils.getScreenWidth(view.getContext());
        int h = ScreenUtils.getScreenHeight(view.getContext());
        // Takes the smaller side: a 1080x2340 screen gives 1080 in either orientation.
        if (w < h){
            screenWidth = w;
        }else {
            screenWidth = h;
        }

        roundCornerLayout = (RoundCornerLayout) view.findViewById(R.id.rcl_layout);
        bgaBanner = (BGABanner) view.findViewById(R.id.banner_focus_image);
        mIconFlag = (TextView) view.findViewById(R.id.focus_icon_flag);
        mPointsLl = (LinearLayout) view.findViewById(R.id.points_ll);
        mNewsTitle = (TextView) view.findViewById(R.id.title_tv);
        videoPlayIcon = (ImageView) view.findViewById(R.id.iv_video_play);//视频的播放标志
        bgaBanner.setAdapter(new BGABanner.Adapter<ImageView, NewsDataItemBean>() {
            @Override
            public void fillBannerItem(BGABanner banner, final ImageView imageView, NewsDataItemBean model, int position) {
                // Items without an image are skipped, so the ImageView keeps whatever it already
                // displayed.
                if (imageView != null && model != null && !TextUtils.isEmpty(model.image)) {
                    Glide.with(imageView.getContext())
                            .load(model.image)
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .placeholder(R.drawable.sssdk_logo_bg)
                            .error(R.drawable.sssdk_logo_bg).into(new SimpleTarget<Drawable>() {
                        // A failed load shows the error drawable centered without cropping, while
                        // a loaded image is cropped to fill. The scale type is set on each result
                        // so it overrides whatever a previous load left.
                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                            imageView.setImageDrawable(errorDrawable);
                        }

                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            imageView.setImageDrawable(resource);
                        }
                    });
                }
            }
        });
        bgaBanner.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps the title, tag flag, dots and play icon in step with the page that the
                // user or auto-play moves to.
                updateDecorViews(position, pageData);
            }
        });
        bgaBanner.setOnItemClickListener(new BGABanner.OnItemClickListener<ImageView, NewsDataItemBean>() {
            @Override
            public void onBannerItemClick(BGABanner banner, ImageView itemView, NewsDataItemBean model, int position) {
                if (itemView != null && model != null) {
                    // Routing by open_type: the three video types open the full-screen video
                    // player, label_page opens a tag page keyed by title, video_play_page opens
                    // the video detail route, and anything else goes through the generic news
                    // router.
                    if("video".equals(model.open_type) || "weibo_video_hotrank".equals(model.open_type)  || "miaopai_video".equals(model.open_type)){
                        AppNavigator.openBlackVideo(itemView.getContext(), (Fragment)null, model.content_id, model.url, false);
                    }else if ("label_page".equals(model.open_type)){
                        ARouter.jump(itemView.getContext(),"sinasports://videotagdetail?tag="+model.title);

                    }else if("video_play_page".equals(model.open_type)){
                        String encode ;
                        // The url travels as a query parameter, so it is URL-encoded. A missing
                        // url becomes an empty parameter rather than the text null.
                        if(!TextUtils.isEmpty(model.url)){
                            encode =  URLEncoder.encode(model.url);
                        }else{
                            encode = "";
                        }

                        ARouter.jump(itemView.getContext(),"sinasports://video.detail/new?mid="+model.weibo_mid+"&news_id="+model.content_id+"&url="+encode+"&uid="+model.weibo_uid);
                    }
                    else {
                        NewsRouter.openItem(itemView.getContext(), null, FeedUtil.toDisplayItem(model));
                    }
                    // After every route, the stored channel_from_for_stay_time value is copied
                    // into channel_from.
                    String prevChannelId = SharedPreferencesUtil.getStringValue(itemView.getContext(), "channel_from_for_stay_time");
                    SharedPreferencesUtil.put(itemView.getContext(), "channel_from", prevChannelId);
                    //打点轮播统计
                    if (uiNameSpace != null && uiNameSpace.startsWith("video")){//videoTab轮播图的打点
                        SimaManager.getInstance().sendEvent("CL_video_picture", "custom", "CLICK", "", "", "sinasports");
                    }
                }
            }
        });
        bgaBanner.setAllowUserScrollable(true);//允许用户手动滑动
        bgaBanner.setPageChangeDuration(2000);//设置viewpager滚动动画的时长
        bgaBanner.setAutoPlayInterval(7000);//轮播图自动播放的时间
        bgaBanner.setIsNeedShowIndicator(false);//不显示轮播图的指示器
        bgaBanner.setIsNeedShowIndicatorOnOnlyOnePage(false);//只有一页时也不显示轮播图的指示器
    }

    @Override
    protected void onViewDestroyed(View view) {
        super.onViewDestroyed(view);
        // The pending ad request is cancelled so that no request outlives the view. Clearing
        // pageData drops the items, ads included, held for the banner.
        if (saxRequestTaskForFocus != null && !saxRequestTaskForFocus.isCancelled()) {
            saxRequestTaskForFocus.cancel(true);
            saxRequestTaskForFocus = null;
        }
        pageData.clear();
    }

    @Override
    protected void onViewDetachedFromWindow(View convertView) {
        super.onViewDetachedFromWindow(convertView);
        bgaBanner.stopAutoPlay();
        if (holderBean != null){
            // The current page is stored on the bean, so rebinding the same bean resumes at that
            // page instead of the first.
            holderBean.focusImgIndex = bgaBanner.getCurrentItem();
        }
    }

    @Override
    public void show(Context context, View convertView, NewsFeedFocusViewHolderBean data, int position, Bundle extra) throws Exception {
        // A null bean or an empty focus list leaves the previous content on screen.
        // data.focusBeans must be non-null here.
        if ( data == null || data.focusBeans.isEmpty()) {
            return;
        }
        this.holderBean = data;
        if ("TPL_FOCUS_FEED_FULL".equals(data.display_tpl)){
            // The full template removes the card padding and rounding, and makes the banner span
            // the shorter screen side at a 2:1 ratio. For example, 1080 wide gives 540 high.
            convertView.getLayoutParams();
            convertView.setPadding(0, 0, 0, 0);
            roundCornerLayout.setRadius(0);

            int bannerH = screenWidth / 2;
            ViewGroup.LayoutParams layoutParams2 = bgaBanner.getLayoutParams();
            layoutParams2.width = screenWidth;
            layoutParams2.height = bannerH;
            bgaBanner.setLayoutParams(layoutParams2);

        }
        //区分男篮的布局背景
        if(holderBean.beyondChannel.equals("男篮世界杯")){
            convertView.setBackgroundResource(R.color.ablsdk_transparent);
        }

        // fill data
        pageData.clear();
        pageData.addAll(data.focusBeans);
        // Ads already fetched for this bean are merged at once. An empty map triggers a request
        // whose callback fills that same map, so the next show of this bean takes the first
        // branch.
        if (!data.adDataMap.isEmpty()) {//广告数据不为空的
            addADData(data.adDataMap);
        } else {
            requestFocusImage(context, data.pdps, data.adDataMap);//广告数据
        }
        // setData runs before setCurrentItem so that the restored index refers to the new list.
        setDate();

        // A negative saved index falls back to the first page. An index past the end gets no decor
        // update, because updateDecorViews checks its range.
        int focusImgIndex = (data.focusImgIndex >= 0) ? data.focusImgIndex : 0;
        bgaBanner.setCurrentItem(focusImgIndex);
        updateDecorViews(focusImgIndex, pageData);

        this.uiNameSpace = data.uiNameSpace;
    }


    // Inserts each ad into pageData at its target index, clamped to 0..size, in the map's
    // insertion order, so each insert shifts the items after it. For example, with 4 items and ads
    // mapped to 1 then 9, the first goes to index 1 (now 5 items) and the second is clamped to 5
    // and appended.
    private void addADData(LinkedHashMap<NewsDataItemBean, Integer> data) {
        if (data != null && !data.isEmpty()) {
            for (Map.Entry<NewsDataItemBean, Integer> entry : data.entrySet()) {
                NewsDataItemBean key = entry.getKey();
                int index = entry.getValue();
                if (index < 0) {
                    index = 0;
                } else if (index > pageData.size()) {
                    index = pageData.size();
                }
                pageData.add(index, key);
            }
        }
    }

    // Rebuilds the dot row for size pages. One page leaves the row empty, and a size of zero or
    // less leaves the existing dots in place. The dots get their images in updateDecorViews.
    private void initPointsView(int size) {
        if (size <= 0){
            return;
        }
        if (mPointsLl != null){
            Context context = mPointsLl.getContext();
            mPointsLl.removeAllViews();
            if(size > 1) {
                int padding = UIUtils.dp2px(2);
                for(int i = 0; i < size; i++){
                    ImageView imageView = new ImageView(context);
                    imageView.setPadding(padding, padding, padding, padding);
                    mPointsLl.addView(imageView);
                }
            }
        }
    }

    // Starts one ad load for the bean's pdps list and cancels any earlier request first. The
    // callback records each converted ad in adDataMap, keyed by item with its target list index.
    private void requestFocusImage(final Context context, List<String> data, final LinkedHashMap<NewsDataItemBean, Integer> adDataMap) {
        if(saxRequestTaskForFocus != null) {
            saxRequestTaskForFocus.cancel(true);
        }
        saxRequestTaskForFocus = AdTaskLoader.executeAdTaskForList(context, data, new AdTaskLoader.AdLoadCallback<NativeAdResponse>() {
            @Override
            public void onAdLoaded(NativeAdResponse adInfoBean, int index) {
                ArrayList<String> adMonitorUrls = new ArrayList<>();
                // Only the response at index 0 is turned into banner items. Subtracting one from
                // the ad's position turns position 3 into list index 2.
                if(index == 0){
                    int size = adInfoBean.nativeAdItems.size();
                    for(int j = 0; j < size; j++){
                        NativeADItem adItem = adInfoBean.nativeAdItems.get(j);
                        if(adItem != null ) {
                            if(adItem.getPvMonitors() != null && !adItem.getPvMonitors().isEmpty()){//不断的添加广告的监测链接
                                adMonitorUrls.addAll(adItem.getPvMonitors());
                            }
                            NewsDataItemBean dataItem = NativeAdConverter.toNewsDataItem(adItem);
                            if(dataItem != null) {
                                // Converted ads are tagged tpl_101 before being keyed into the
                                // bean's map.
                                dataItem.display_tpl = "tpl_101";
                                adDataMap.put(dataItem, adItem.getPosition() - 1);
                            }
                        }
                    }
                    // The merge only happens if the holder is still bound to the bean that issued
                    // the request, checked by the identity of its adDataMap. Otherwise the ads
                    // stay cached on that bean for its next show.
                    if (!adDataMap.isEmpty() && holderBean != null && holderBean.adDataMap == adDataMap) {//添加了广告数据
                        addADData(adDataMap);
                        setDate();
                        // The decor is reset to the first page after the list changes.
                        updateDecorViews(0, pageData);
                    }
                }
                // The collected pv monitor urls are reported on every callback, even when the list
                // is empty because the index was not 0.
                ADModel.SendDetectToSax(adMonitorUrls);
            }
        }, 0);
    }

    // Pushes pageData into the banner. Auto-play is allowed only with at least MIN_LOOP_NUM (3)
    // items, so 2 items never rotate on their own. It is then stopped and is started again by
    // onViewAttachedToWindow.
    private void setDate() {
        if (pageData.size() < MIN_LOOP_NUM) {
            bgaBanner.setAutoPlayAble(false);
        }else {
            bgaBanner.setAutoPlayAble(true);
        }
        bgaBanner.setData(R.layout.holder_banner_item, pageData, null);
        bgaBanner.stopAutoPlay();
    }

    private void updateDecorViews(int position, List<NewsDataItemBean> data) {
        // Out-of-range positions and null items leave every decor view unchanged.
        if(data != null && position >= 0 && position < data.size()){
            NewsDataItemBean itemBean = data.get(position);
            if (itemBean == null){
                return;
            }
            mNewsTitle.setText(itemBean.title);
            //根据返回的结果动态创建数小点
            initPointsView(data.size());

            //标注
            if(TextUtils.isEmpty(itemBean.content_tag)) {
                ViewUtils.GONE(mIconFlag);
            }else {
                TagConstant.fillContentTagOnlyText(mIconFlag, itemBean.content_tag);
                if(ViewUtils.isShow(mIconFlag)) {
                    switch (itemBean.content_tag) {
                        case "视频":
                            iconDrawable = UIUtils.getDrawable(R.drawable.icon_banner_video);
                            break;
                        case "广告":
                            iconDrawable = UIUtils.getDrawable(R.drawable.icon_banner_ad);
                            break;
                        case "图片":
                            iconDrawable = UIUtils.getDrawable(R.drawable.icon_banner_project);
                            break;
                        case "新闻":
                            iconDrawable = UIUtils.getDrawable(R.drawable.icon_banner_news);
                            break;
                        default:
                            iconDrawable = UIUtils.getDrawable(R.drawable.icon_banner_news);
                    }
                }else {
                    ViewUtils.GONE(mIconFlag);
                }
            }
            // setCompoundDrawables does not size the drawable itself, so its bounds are set here
            // from its minimum size.
            if(iconDrawable != null) {
                iconDrawable.setBounds(0, 0, iconDrawable.getMinimumWidth(), iconDrawable.getMinimumHeight());
            }
            mIconFlag.setCompoundDrawables(iconDrawable, null, null, null);

            int count = mPointsLl.getChildCount();
            ImageView imageView;
            // The dot matching position turns red and the rest white. With no dots (a single
            // page), the loop does nothing.
            for(int i = 0; i < count; i++){
                imageView = (ImageView) mPointsLl.getChildAt(i);
                if (position == i){
                    imageView.setImageResource(R.drawable.shape_red_point);
                }else {
                    imageView.setImageResource(R.drawable.shape_white_point);
                }
            }

            // The play icon follows the tag alone: it is shown only for items tagged 视频.
            if(!TextUtils.isEmpty(itemBean.content_tag) && itemBean.content_tag.equals("视频")){
                videoPlayIcon.setVisibility(View.VISIBLE);
            }else{
                videoPlayIcon.setVisibility(View.GONE);
            }
        }
    }
}
