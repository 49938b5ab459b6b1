/*
 * Binds news list rows to their view holders. The holder factories look up child views once and
 * store the holder as the row's tag. getNewsHolder also decodes the shared indicator icons into
 * static fields, so it must run before any setter that draws those icons, or they appear without
 * an icon. The set*View methods fill a recycled holder from a parsed item, first hiding optional
 * views and then showing some of them per item category. Read state is shared through
 * StaticVariable: setReaded records a URL, and the setters color each title by whether its URL was
 * recorded.
 */
package cn.com.galvevio.sports.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.adapter.holder.NewsAlbumHolder2;
import cn.com.galvevio.sports.adapter.holder.NewsHolder2;
import cn.com.galvevio.sports.adapter.holder.TitleHolder2;
import cn.com.galvevio.sports.parser.DisplayADFeed;
import cn.com.galvevio.sports.parser.DisplayClear;
import cn.com.galvevio.sports.parser.DisplayItem;
import cn.com.galvevio.sports.parser.DisplayNews;
import cn.com.galvevio.sports.parser.TitleItem;
import cn.com.galvevio.sports.request.RequestNewsAllUrl;
import cn.com.galvevio.sports.utils.AppUtils;
import cn.com.galvevio.sports.utils.StaticVariable;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class NewsAdapterUtils {

    /**
     * Indicator icons decoded once and shared by all rows; each stays null until initNews runs.
     */
    private static Drawable ic_count_play, ic_count_comment, ic_video, ic_album,
            ic_subject, ic_time_len, ic_ad_tag, ic_intensive_reading;

    /**
     * Decodes each icon only while its field is still null, so the repeated calls from every new
     * holder do no work after the first.
     */
    private static void initNews(Context context) {
        Resources res = context.getResources();
        if (ic_count_play == null) {
            ic_count_play = getDrawable(res, R.drawable.ic_item_news_count_play);
        }
        if (ic_count_comment == null) {
            ic_count_comment = getDrawable(res, R.drawable.ic_item_news_count_comment);
        }
        if (ic_video == null) {
            ic_video = getDrawable(res, R.drawable.ic_item_news_video);
        }
        if (ic_album == null) {
            ic_album = getDrawable(res, R.drawable.ic_item_news_album);
        }
        if (ic_subject == null) {
            ic_subject = getDrawable(res, R.drawable.ic_item_news_subject);
        }
        if (ic_time_len == null) {
            ic_time_len = getDrawable(res, R.drawable.ic_item_news_time_len);
        }
        if (ic_ad_tag == null) {
            ic_ad_tag = getDrawable(res, R.drawable.ic_item_news_ad_tag);
        }
        if (ic_intensive_reading == null) {
            ic_intensive_reading = getDrawable(res, R.drawable.ic_item_news_intensive_reading);
        }
    }

    /**
     * Bounds are set to the bitmap's intrinsic size because TextView.setCompoundDrawables draws a
     * drawable at its current bounds, and a drawable with empty bounds would not show.
     */
    public static Drawable getDrawable(Resources res, int resid) {
        Bitmap bitmap = BitmapFactory.decodeResource(res, resid);
        Drawable d = new BitmapDrawable(res, bitmap);
        d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        return d;
    }


    /**
     * Called when a row view is first inflated; the holder is stored as the view's tag so later
     * binds can fetch it instead of repeating findViewById.
     */
    public static NewsHolder2 getNewsHolder(View convertView) {
        initNews(convertView.getContext());
        NewsHolder2 holder = new NewsHolder2();
        holder.icon = (ImageView) convertView.findViewById(R.id.iv_icon);
        holder.icon_video = (ImageView) convertView.findViewById(R.id.iv_icon_video);
        holder.ad_layout = convertView.findViewById(R.id.layout_ad);
        holder.ad_icon = (ImageView) convertView.findViewById(R.id.iv_ad_icon);
        holder.ad_tx = (TextView) convertView.findViewById(R.id.tv_ad_text);
        holder.recommend = (TextView) convertView.findViewById(R.id.tv_recommend);
        holder.title = (TextView) convertView.findViewById(R.id.tv_title);
        holder.video_len = (TextView) convertView.findViewById(R.id.tv_video_len);
        holder.video_type = (TextView) convertView.findViewById(R.id.tv_video_type);
        holder.date = (TextView) convertView.findViewById(R.id.tv_date);
        holder.count = (TextView) convertView.findViewById(R.id.tv_count);
        holder.ad_tag = (ImageView) convertView.findViewById(R.id.iv_ad_tag);
        holder.type = (TextView) convertView.findViewById(R.id.tv_type);
        convertView.setTag(holder);
        return holder;
    }

    /**
     * Title rows need only the title text view; the holder is tagged on the view like the other
     * factories.
     */
    public static TitleHolder2 getNewsTitleHolder(View convertView) {
        TitleHolder2 holder = new TitleHolder2();
        holder.title = (TextView) convertView.findViewById(R.id.tv_title);
        convertView.setTag(holder);
        return holder;
    }

    /**
     * Album rows hold three thumbnails plus the image-count and comment-count labels.
     */
    public static NewsAlbumHolder2 getNewsAlbumHolder(View convertView) {
        NewsAlbumHolder2 holder = new NewsAlbumHolder2();
        holder.recommend = (TextView) convertView.findViewById(R.id.tv_recommend);
        holder.title = (TextView) convertView.findViewById(R.id.tv_title);
        holder.icon1 = (ImageView) convertView.findViewById(R.id.iv_icon1);
        holder.icon2 = (ImageView) convertView.findViewById(R.id.iv_icon2);
        holder.icon3 = (ImageView) convertView.findViewById(R.id.iv_icon3);
        holder.len = (TextView) convertView.findViewById(R.id.tv_len);
        holder.count = (TextView) convertView.findViewById(R.id.tv_count);
        convertView.setTag(holder);
        return holder;
    }

    /**
     * Only item types 1 and 2 carry a DisplayNews with a URL; any other type leaves url null and
     * the call does nothing.
     */
    public static void setReaded(View view, DisplayItem item) {
        String url = null;

        switch (item.getType()) {
            case 1:
                DisplayNews news = (DisplayNews) item.getData();
                url = news.getUrl();
                break;
            case 2:
                DisplayNews album = (DisplayNews) item.getData();
                url = album.getUrl();
                break;
            default:

                break;
        }


        // Records the URL so later binds keep the read color, and recolors the visible title at
        // once so the change shows without a rebind.
        if (!TextUtils.isEmpty(url)) {
            StaticVariable.addReaded(url);
            TextView title = (TextView) view.findViewById(R.id.tv_title);

            if (title != null) {
                title.setTextColor(getTextColor(true));
            }
        }
    }

    /**
     * Read titles get the lighter opaque grey 0xff787878, unread ones the darker 0xff404040.
     */
    public static int getTextColor(boolean isReaded) {
        return isReaded ? 0xff787878 : 0xff404040;
    }

    public static void setNewsTitleView(TitleItem item, TitleHolder2 holder) {
        holder.title.setText(item.getTitle());
    }

    /**
     * Every optional child is first reset to hidden because the holder comes from a recycled row
     * that may still show another category's badges.
     */
    public static void setNewsView(DisplayNews item, NewsHolder2 holder) {
        holder.title.setTextColor(getTextColor(StaticVariable.isReaded(item.getUrl())));
        holder.title.setText(item.getTitle());
        AppUtils.setIcon(RequestNewsAllUrl.getNewsIcon(item.getImg()), holder.icon, AppUtils.PIC_TYPE.NEWS_PIC);
        holder.ad_layout.setVisibility(View.GONE);
        holder.icon_video.setVisibility(View.GONE);
        holder.video_len.setVisibility(View.GONE);
        holder.video_type.setVisibility(View.GONE);
        holder.date.setText(item.getCtime());
        holder.date.setVisibility(View.VISIBLE);
        holder.ad_tag.setVisibility(View.GONE);
        holder.count.setVisibility(View.GONE);
        holder.type.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(item.getRecommend())) {
            holder.recommend.setVisibility(View.VISIBLE);
            holder.recommend.setText(item.getRecommend());
        } else {
            holder.recommend.setVisibility(View.GONE);
        }
        // Category is compared as a string; an unknown or null category falls to the final branch
        // and shows only the comment count.
        String category = item.getCategoryid();

        // These categories show the ad image as a tag only when it is non-empty, plus the comment
        // count.
        if ("1".equals(category) || "4".equals(category) || "107".equals(category)) {

            if (!TextUtils.isEmpty(item.getAdImg())) {
                holder.ad_tag.setVisibility(View.VISIBLE);
                AppUtils.setIcon(item.getAdImg(), holder.ad_tag, AppUtils.PIC_TYPE.NEWS_PIC);
            }

            setCount(item, holder);
        } else if ("2".equals(category)) {
            holder.type.setText("图集");
            holder.type.setVisibility(View.VISIBLE);
            holder.type.setCompoundDrawables(ic_album, null, null, null);
            setCount(item, holder);
        } else if ("3".equals(category)) {
            holder.icon_video.setVisibility(View.VISIBLE);
            holder.icon_video.setFocusable(false);
            if (!TextUtils.isEmpty(item.getTime_length())) {
                holder.video_len.setVisibility(View.VISIBLE);
                holder.video_len.setText(item.getTime_length());
                holder.video_len.setCompoundDrawables(ic_time_len, null, null, null);
            }
            if (!TextUtils.isEmpty(item.getPlay_times())) {
                holder.count.setVisibility(View.VISIBLE);
                holder.count.setText(item.getPlay_times());
                holder.count.setCompoundDrawables(ic_count_play, null, null, null);
            }

            if (!TextUtils.isEmpty(item.video_type)) {
                holder.video_type.setVisibility(View.VISIBLE);
                holder.video_type.setText(item.video_type);
            }

        } else if ("101".equals(category)) {
            holder.type.setText("视频集");
            holder.type.setVisibility(View.VISIBLE);
            holder.type.setCompoundDrawables(ic_video, null, null, null);
        } else if ("103".equals(category) || "108".equals(category)) {
            holder.type.setVisibility(View.VISIBLE);
            holder.type.setText("专题");
            holder.type.setCompoundDrawables(ic_subject, null, null, null);
        } else if ("118".equals(category)) {
            holder.type.setVisibility(View.VISIBLE);
            holder.type.setText("");
            holder.type.setCompoundDrawables(ic_intensive_reading, null, null, null);
            setCount(item, holder);
        } else {
            setCount(item, holder);
        }
    }

    /**
     * Shows the comment total only when it is non-empty and not "0": "15" shows 15 with the
     * comment icon, while "0" leaves the view as it was. It never hides the view, so it relies on
     * the caller having reset it to GONE.
     */
    private static void setCount(DisplayNews item, NewsHolder2 holder) {
        if (!TextUtils.isEmpty(item.getComment_total()) && !"0".equals(item.getComment_total())) {
            holder.count.setVisibility(View.VISIBLE);
            holder.count.setText(String.valueOf(item.getComment_total()));
            holder.count.setCompoundDrawables(ic_count_comment, null, null, null);
        }
    }

    /**
     * Expects getImages() to hold at least three entries, since the three thumbnails are loaded by
     * index.
     */
    public static void setNewsAlbumView(DisplayNews item, NewsAlbumHolder2 holder) {

        if (!TextUtils.isEmpty(item.getRecommend())) {
            holder.recommend.setVisibility(View.VISIBLE);
            holder.recommend.setText(item.getRecommend());
        } else {
            holder.recommend.setVisibility(View.GONE);
        }




        holder.title.setTextColor(getTextColor(StaticVariable.isReaded(item.getUrl())));
        DisplayMetrics dm = holder.title.getResources().getDisplayMetrics();
        // Thumbnail height is 22% of the screen width less 40dp; a 1080px-wide screen at density 3
        // gives 1080 − 120 = 960, then 211.2, truncated to 211px.
        float widthPixels = (dm.widthPixels) - dm.density * 40;
        int height = (int) (widthPixels * 0.22F);
        holder.title.setText(item.getTitle());
        List<String> images = item.getImages();

        holder.icon1.getLayoutParams().height = height;
        holder.icon2.getLayoutParams().height = height;
        holder.icon3.getLayoutParams().height = height;
        AppUtils.setIcon(RequestNewsAllUrl.getNewsAlbum(images.get(0)), holder.icon1, AppUtils.PIC_TYPE.NEWS_PIC);
        AppUtils.setIcon(RequestNewsAllUrl.getNewsAlbum(images.get(1)), holder.icon2, AppUtils.PIC_TYPE.NEWS_PIC);
        AppUtils.setIcon(RequestNewsAllUrl.getNewsAlbum(images.get(2)), holder.icon3, AppUtils.PIC_TYPE.NEWS_PIC);
        // The image-count label is hidden when images_len is 0.
        if (item.getImages_len() == 0) {
            holder.len.setVisibility(View.GONE);
        } else {
            holder.len.setVisibility(View.VISIBLE);
            holder.len.setText(String.valueOf(item.getImages_len()));
        }

        // Unlike setCount, this hides the count explicitly, because nothing earlier in this method
        // resets it.
        if (!TextUtils.isEmpty(item.getComment_total()) && !"0".equals(item.getComment_total())) {
            holder.count.setVisibility(View.VISIBLE);
            holder.count.setText(String.valueOf(item.getComment_total()));
            holder.count.setCompoundDrawables(ic_count_comment, null, null, null);
        } else {
            holder.count.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the ad strip only when the ad image URL is non-empty, loading that image directly
     * through ImageLoader rather than AppUtils; the row always gets the video overlay and the
     * "视频集" label with the video icon.
     */
    public static void setNewsClearView(DisplayClear item, NewsHolder2 holder) {
        holder.title.setTextColor(getTextColor(StaticVariable.isReaded(item.getUrl())));
        holder.title.setText(item.getTitle());
        AppUtils.setIcon(RequestNewsAllUrl.getNewsIcon(item.getImg()), holder.icon, AppUtils.PIC_TYPE.NEWS_PIC);
        if (TextUtils.isEmpty(item.getAdImg()) || TextUtils.isEmpty(item.getAdImg())) {
            holder.ad_layout.setVisibility(View.GONE);
        } else {
            holder.ad_layout.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(item.getAdImg())) {
            ImageLoader.getInstance().displayImage(item.getAdImg(), holder.ad_icon);
        }
        holder.ad_tx.setText(item.getAdName());
        holder.video_len.setVisibility(View.GONE);
        holder.video_type.setVisibility(View.GONE);
        holder.count.setVisibility(View.GONE);
        holder.ad_tag.setVisibility(View.GONE);
        holder.recommend.setVisibility(View.GONE);
        holder.icon_video.setVisibility(View.VISIBLE);
        holder.type.setText("视频集");
        holder.type.setVisibility(View.VISIBLE);
        holder.type.setCompoundDrawables(ic_video, null, null, null);
    }

    /**
     * Overload chosen by the item's static type: an ad feed row keeps the date visible but blank,
     * and marks the type view with only the ad tag icon.
     */
    public static void setNewsView(DisplayADFeed item, NewsHolder2 holder) {
        holder.title.setTextColor(getTextColor(StaticVariable.isReaded(item.getUrl())));
        holder.title.setText(item.getTitle());
        AppUtils.setIcon(RequestNewsAllUrl.getNewsIcon(item.getImg()), holder.icon, AppUtils.PIC_TYPE.NEWS_PIC);
        holder.ad_layout.setVisibility(View.GONE);
        holder.icon_video.setVisibility(View.GONE);
        holder.video_len.setVisibility(View.GONE);
        holder.video_type.setVisibility(View.GONE);
        holder.date.setText("");
        holder.date.setVisibility(View.VISIBLE);
        holder.count.setVisibility(View.GONE);
        holder.type.setText("");
        holder.type.setVisibility(View.VISIBLE);
        holder.type.setCompoundDrawables(ic_ad_tag, null, null, null);
    }

}
