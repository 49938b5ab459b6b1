/*
 * Builds the search bar: a background chosen by Style, a hint text, a ViewFlipper that cycles
 * keyword pages, and a hot-discussion icon. createView must run first, because it inflates the
 * layout and binds the view fields the other methods use. It fills the flipper and icon from
 * HotSearchManager's current values, wires two click handlers, then registers itself as a
 * listener. Later responses then call onKeywordsUpdated, which repeats the two fill steps. Tapping
 * the bar opens search with the keyword shown at that moment; tapping the icon jumps to a route
 * and sends an event.
 */
package cn.com.galvevio.sports.search.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.Nullable;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.parser.HotSearchParser;
import cn.com.galvevio.sports.stat.SimaManager;
import cn.com.galvevio.sports.utils.AppNavigator;

import com.selvolia.ARouter;
import com.base.util.DensityUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.List;

public class SearchView implements HotSearchManager.SearchDataListener {

    /**
     * Each constant carries the drawable that createView applies as the search container's
     * background.
     */
    public enum Style {
        GREY(R.drawable.bg_search_grey),
        WHITE(R.drawable.bg_search_white);

        public int bgRes;

        Style(int i) {
            bgRes = i;
        }
    }

    /**
     * Pixel sizes derived in createView from 34dp and 66dp; they size the hot-discussion icon.
     */
    private int imageHeight;
    private int imageWidth;
    /**
     * Replaced by onKeywordsUpdated and read by showKeywords; may be null before the first
     * response.
     */
    private List<HotSearchParser.SearchKeywordInfo> keywords;

    public View rootView;
    public ImageView hotNewsIcon;
    private TextView defaultWordView;
    private ViewFlipper flipper;
    public FrameLayout searchContainer;

    public SearchView(List<HotSearchParser.SearchKeywordInfo> keywords) {
        this.keywords = keywords;
    }

    public View createView(Context context, Style style) {
        // With no context, nothing is inflated and the view never registers as a listener.
        if (context == null) {
            return null;
        }
        DensityUtil.dp2px(context,2);
        imageHeight = DensityUtil.dp2px(context, 34);
        imageWidth = DensityUtil.dp2px(context,66);

        rootView = LayoutInflater.from(context).inflate(R.layout.v_search, null);
        searchContainer = rootView.findViewById(R.id.ll_search);
        searchContainer.setBackgroundResource(style.bgRes);
        flipper = rootView.findViewById(R.id.flipper);
        defaultWordView = rootView.findViewById(R.id.tv_search_word_default);
        hotNewsIcon = rootView.findViewById(R.id.iv_hot_news);
        flipper.setInAnimation(AnimationUtils.loadAnimation(context, R.anim.push_up_in));
        flipper.setOutAnimation(AnimationUtils.loadAnimation(context, R.anim.push_up_out));
        // The hint is set only here; onKeywordsUpdated does not refresh it, so a view built before
        // the response keeps the placeholder.
        defaultWordView.setText(HotSearchManager.getInstance().topKeyword.keyword);
        // showKeywords builds pages with rootView's context, so it must run after rootView is
        // inflated.
        showKeywords(keywords);
        updateHotNewsIcon(HotSearchManager.getInstance().displayHotComment, HotSearchManager.getInstance().hotCommentPic);
        hotNewsIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String ulr = "sinasports://tab.hot?tab=0";
                ARouter.jump(v.getContext(), ulr);
                SimaManager.getInstance().sendEvent("CL_news_hotdiscussion", "custom", "click", "","", "sinasports");
            }
        });
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String keyword = "";
                String iconUrl = "";
                // When no keyword page is showing (for instance, the flipper is still empty),
                // keyword and iconUrl stay empty and search opens without a preset keyword.
                View currentView = flipper.getCurrentView();
                if (currentView instanceof TopSearchKeywordView) {
                    TopSearchKeywordView topSearchKeywordView = (TopSearchKeywordView) currentView;
                    keyword = topSearchKeywordView.getKeywordInfo().keyword;
                    iconUrl = topSearchKeywordView.getKeywordInfo().icon;
                }
                AppNavigator.openSearch(v.getContext(), "", keyword, iconUrl);
                SimaManager.getInstance().sendEventWithAttribute("CL_search_searchbar", "custom", "CLICK", "", "", "sinasports", "",  "");
            }
        });
        // Registration comes last, so listener calls run against views that are already bound.
        HotSearchManager.getInstance().addListener(this);
        return rootView;
    }


    /**
     * Stores the new list, then rebuilds the pages and the icon just as createView did.
     */
    @Override
    public void onKeywordsUpdated(List<HotSearchParser.SearchKeywordInfo> keywords, boolean displayHotComment, String url) {
        this.keywords = keywords;
        showKeywords(keywords);
        updateHotNewsIcon(displayHotComment, url);
    }

    private void showKeywords(List<HotSearchParser.SearchKeywordInfo> keywords) {
        // A null or empty list leaves the existing pages and flipping as they were.
        if (keywords == null || keywords.isEmpty()) return;
        // Flipping is stopped before the children are cleared and restarted after the rebuild. If
        // every entry is null or has a blank keyword, flipping restarts with no pages.
        flipper.stopFlipping();
        flipper.removeAllViews();
        int len = keywords.size();
        for (int i = 0; i < len; i++) {
            HotSearchParser.SearchKeywordInfo searchKeywordInfo = keywords.get(i);
            if (searchKeywordInfo != null && !TextUtils.isEmpty(searchKeywordInfo.keyword)) {
                TopSearchKeywordView topNewsFlipperView = new TopSearchKeywordView(rootView.getContext());
                topNewsFlipperView.setContent(searchKeywordInfo);
                flipper.addView(topNewsFlipperView);
            }
        }
        flipper.startFlipping();
    }

    private void updateHotNewsIcon(boolean displayHotComment, String hotCommentPicLight) {
        if (hotNewsIcon == null) return;
        Context context = hotNewsIcon.getContext();
        if (context == null) return;
        // isDestroyed exists only from API 17, hence the version check; older versions go on to
        // load. Glide rejects loads started for a destroyed activity.
        if (context instanceof Activity) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (((Activity)context).isDestroyed()) {
                    return;
                }
            }
        }
        // GONE both hides the icon and frees its space in the layout.
        if (displayHotComment) {
            hotNewsIcon.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(hotCommentPicLight)) {
                // If the remote image fails, Glide shows the bundled ic_hot_discuss drawable
                // instead.
                Glide.with(context).asBitmap().load(hotCommentPicLight).error(R.drawable.ic_hot_discuss).listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        // Returning false lets Glide carry on with its default failure handling,
                        // which shows the error drawable.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        if (resource != null) {
                            ViewGroup.LayoutParams layoutParams = hotNewsIcon.getLayoutParams();
                            hotNewsIcon.setScaleType(ImageView.ScaleType.FIT_XY);
                            // Keeps the bitmap's aspect ratio at the fixed height. Example: a
                            // 200x100 bitmap with imageHeight 102 px gives 200*102/100 = 204 px.
                            // Multiplying before dividing avoids losing precision to integer
                            // division.
                            layoutParams.width = resource.getWidth() * imageHeight / resource.getHeight();
                            layoutParams.height = imageHeight;
                            hotNewsIcon.setLayoutParams(layoutParams);
                        }
                        // Returning false lets Glide still set the bitmap into the view after
                        // resizing.
                        return false;
                    }
                }).into(hotNewsIcon);
            } else {
                // With no URL, the local drawable is shown in a fixed 66x34 dp box.
                ViewGroup.LayoutParams layoutParams = hotNewsIcon.getLayoutParams();
                hotNewsIcon.setScaleType(ImageView.ScaleType.FIT_XY);
                layoutParams.width = imageWidth;
                layoutParams.height = imageHeight;
                hotNewsIcon.setLayoutParams(layoutParams);
                hotNewsIcon.setImageResource(R.drawable.ic_hot_discuss);
            }
        } else {
            hotNewsIcon.setVisibility(View.GONE);
        }

    }

}
