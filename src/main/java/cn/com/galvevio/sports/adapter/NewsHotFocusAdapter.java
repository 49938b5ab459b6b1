/*
 * Feeds a ViewPager carousel of focus images. setData copies the items with wrap-around copies at
 * both ends, then grows or shrinks a pool of image views to one per page. instantiateItem attaches
 * the pooled view for a position and loads its image through ImageLoader only when the URL
 * changed. It also wires a click that hands the item to an optional listener and then always opens
 * it through JumpModel. The loading listener swaps the placeholder's scaling for center-crop and
 * fades the image in once it arrives.
 */
package cn.com.galvevio.sports.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import androidx.viewpager.widget.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.feed.FeedUtils;
import com.lorlator.trends.bean.NewsDataItemBean;
import cn.com.galvevio.sports.model.JumpModel;
import cn.com.galvevio.sports.parser.DisplayItem;
import cn.com.galvevio.sports.widget.TouchControlImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 焦点轮播图
 */
public class NewsHotFocusAdapter extends PagerAdapter {

    private List<NewsDataItemBean> mList = new ArrayList<>();
    /**
     * Shared by all instances; RGB_565 uses two bytes per pixel instead of four, and the logo
     * placeholder covers loading, empty URLs and failures.
     */
    private static DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true)
            .cacheOnDisc(true)
            .imageScaleType(ImageScaleType.EXACTLY)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .resetViewBeforeLoading(true)
            .considerExifParams(true)
            .showImageOnLoading(R.drawable.logo_bg)
            .showImageForEmptyUri(R.drawable.logo_bg)
            .showImageOnFail(R.drawable.logo_bg)
            .build();
    private Context mContext;
    private List<TouchControlImageView> mFocusImages = new ArrayList<>();
    private onFocusImageClickListener mFocusImageClickListener;
    /**
     * One LayoutParams instance is given to every pooled view.
     */
    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
    /**
     * On start the view shows the logo centered without scaling; on success it switches to
     * center-crop and fades in with the alpha animation.
     */
    private ImageLoadingListener mImageLoadingListener = new ImageLoadingListener() {
        @Override
        public void onLoadingStarted(String url, View view) {
            TouchControlImageView iv = (TouchControlImageView) view;
            iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            iv.setImageResource(R.drawable.logo_bg);
        }

        @Override
        public void onLoadingFailed(String url, View view, FailReason failReason) {
        }

        @Override
        public void onLoadingComplete(String url, View view, Bitmap bitmap) {
            TouchControlImageView iv = (TouchControlImageView) view;
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            startShowAnim(view);
        }

        @Override
        public void onLoadingCancelled(String url, View view) {
        }
    };

    public NewsHotFocusAdapter(Context context) {
        mContext = context;
    }

    /**
     * A null or empty list is ignored and the current pages stay. With more than one item, the
     * last is prepended and the first appended, so A, B, C becomes C, A, B, C, A (five pages); a
     * single item stays one page.
     */
    public void setData(List<NewsDataItemBean> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        if (mList.size() > 0) {
            mList.clear();
        }
        if (list.size() == 1) {
            mList.addAll(list);
        } else if (list.size() > 1) {
            mList.add(list.get(list.size() - 1));
            mList.addAll(list);
            mList.add(list.get(0));
        }
        int len = mList.size();
        int viewCount = mFocusImages.size();

        // Keeps exactly one pooled view per page: new views start with the centered logo, and
        // surplus views are dropped from the end, e.g. going from five pages to three removes two.
        if (len > viewCount) {
            for (int i = viewCount; i < len; i++) {
                TouchControlImageView iv = new TouchControlImageView(mContext);
                iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                iv.setImageResource(R.drawable.logo_bg);

                iv.setLayoutParams(params);
                mFocusImages.add(iv);
            }
        } else if (len < viewCount) {

            for (int i = len; i < viewCount; i++) {
                mFocusImages.remove(mFocusImages.size() - 1);
            }
        }

        notifyDataSetChanged();
    }

    /**
     * Returns null for any position outside the list; getImageUrl and getPageTitle turn that into
     * an empty string.
     */
    public NewsDataItemBean getItem(int position) {
        if (mList != null && position >= 0 && position < mList.size()) {
            return mList.get(position);
        }
        return null;
    }

    public String getImageUrl(int position) {
        NewsDataItemBean item = getItem(position);
        if (item == null)
            return "";
        return item.image;
    }

    /**
     * POSITION_NONE makes the pager rebuild all pages after setData, since the pooled view at each
     * position may now show another item.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        NewsDataItemBean item = getItem(position);
        if (item == null)
            return "";
        return item.title;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    public void setOnFocusImageClickListener(onFocusImageClickListener focusImageClickListener) {
        this.mFocusImageClickListener = focusImageClickListener;
    }


    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        // Reuses the pooled view for this position, so setData must have created at least
        // position+1 views; the position is tagged on the view and read back at click time.
        TouchControlImageView view = mFocusImages.get(position);
        view.setTag(R.id.tag_key_position, position);
        view.setOnClickListener(new TouchControlImageView.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (int) v.getTag(R.id.tag_key_position);

                if (mList != null && position >= 0 && position < mList.size()) {
                    NewsDataItemBean newsDataItemBean = mList.get(position);
                    if (newsDataItemBean == null) return;

                    // The listener is only notified; the jump below happens whether or not a
                    // listener is set.
                    if (mFocusImageClickListener != null) {
                        mFocusImageClickListener.onClick(v, position, newsDataItemBean);
                    }
                    {
                        DisplayItem item = FeedUtils.convert2DisplayItem4NewsListProjectFragment2(newsDataItemBean);
                        JumpModel.newsJump(mContext, item);
                    }
                }

            }
        });
        String url = getImageUrl(position);

        if (!TextUtils.isEmpty(url)) {
            // The last loaded URL is tagged on the view, so revisiting a page with the same image
            // skips a new load.
            if (view.getTag(R.id.tag_key_url) == null || !view.getTag(R.id.tag_key_url).equals(url)) {
                view.setTag(R.id.tag_key_url, url);
                if (url.startsWith("http")) {
                    ImageLoader.getInstance().displayImage(url, view, options, mImageLoadingListener);
                } else {
                    ImageLoader.getInstance().displayImage(url, view, options, mImageLoadingListener);
                }


            }
        }


        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (object != null) {
            container.removeView((View) object);
        }
    }


    private void startShowAnim(View view) {
        Animation animation = AnimationUtils.loadAnimation(view.getContext(), R.anim.alpha_image_loading);
        view.startAnimation(animation);
    }

    public interface onFocusImageClickListener {
        void onClick(View view, int iPosition, NewsDataItemBean item);
    }
}
