/*
 * Binds rows of an Android news list: the holder builders look up a row's child views once and
 * store them on the row with setTag, and the binders then fill those views from feed items
 * (DisplayNews, DisplayADFeed, DisplayClear or NewsHotItem). Row icons are decoded into static
 * drawables by initNews, which runs inside getNewsHolder, so the binders find them set only after
 * a news holder has been built. Read state lives in StaticVariable: setReaded records a clicked
 * url and greys that title, and the binders choose each title colour from the same record.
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
import cn.com.galvevio.sports.adapter.holder.NewsAlbumHolder;
import cn.com.galvevio.sports.adapter.holder.NewsHolder;
import cn.com.galvevio.sports.adapter.holder.TitleHolder;
import cn.com.galvevio.sports.parser.DisplayADFeed;
import cn.com.galvevio.sports.parser.DisplayClear;
import cn.com.galvevio.sports.parser.DisplayItem;
import cn.com.galvevio.sports.parser.DisplayNews;
import cn.com.galvevio.sports.parser.NewsHotItem;
import cn.com.galvevio.sports.parser.TitleItem;
import cn.com.galvevio.sports.request.RequestNewsAllUrl;
import cn.com.galvevio.sports.utils.AppUtils;
import cn.com.galvevio.sports.utils.StaticVariable;
import cn.com.galvevio.utils.SinaUtils;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class NewsAdapterUtil {
	/**
	 * Shared by every row and every holder for the life of the process; each stays null until
	 * initNews loads it.
	 */
	private static Drawable ic_count_play;
	private static Drawable ic_count_comment;
	private static Drawable ic_video;
	private static Drawable ic_album;
	private static Drawable ic_subject;
	private static Drawable ic_time_len;
	private static Drawable ic_ad_tag;
	private static Drawable ic_intensive_reading;
	/**
	 * Loads only the icons that are still null, so the first call decodes them with that context's
	 * resources and every later call reuses them.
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
	 * drawable at its existing bounds and does not measure it.
	 */
	public static Drawable getDrawable(Resources res, int resid) {
		Bitmap bitmap = BitmapFactory.decodeResource(res, resid);
		Drawable d = new BitmapDrawable(res, bitmap);
		d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		return d;
	}

	/**
	 * Runs initNews before any binding so the static icons exist, and tags the row with the holder
	 * so a recycled view can hand it back without repeating the findViewById lookups.
	 */
	public static NewsHolder getNewsHolder(View convertView) {
		initNews(convertView.getContext());
		NewsHolder holder = new NewsHolder();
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

	public static TitleHolder getNewsTitleHolder(View convertView) {
		TitleHolder holder = new TitleHolder();
		holder.title = (TextView) convertView.findViewById(R.id.tv_title);
		convertView.setTag(holder);
		return holder;
	}
	/**
	 * Only the three image views, the counts and the title are looked up; setNewsAlbumView sets
	 * all of them, including the comment icon, which is present only once getNewsHolder has run.
	 */
	public static NewsAlbumHolder getNewsAlbumHolder(View convertView) {
		NewsAlbumHolder holder = new NewsAlbumHolder();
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
     * The item type decides how the data is cast: types 0 and 4 carry DisplayNews, 2 a
     * DisplayADFeed and 3 a DisplayClear, so the cast fails if the data doesn't match its type.
     * Any other type leaves url null, and a null or empty url records nothing and leaves the title
     * colour unchanged.
     */
    public static void setReaded(View view, DisplayItem item) {
	    String url = null;
	    switch (item.getType()) {
        case 0:
            DisplayNews news = (DisplayNews) item.getData();
            url = news.getUrl();
            break;
        case 4:
            DisplayNews album = (DisplayNews) item.getData();
            url = album.getUrl();
            break;
        case 2:
            DisplayADFeed ad = (DisplayADFeed) item.getData();
            url = ad.getUrl();
            break;
        case 3:
            DisplayClear clear = (DisplayClear) item.getData();
            url = clear.getUrl();
            break;
        default:
            break;
	    }
	    if (!TextUtils.isEmpty(url)) {
	        StaticVariable.addReaded(url);
	        // Recolours the clicked row at once, without waiting for the adapter to bind it again.
	        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
	        tv_title.setTextColor(getTextColor(true));
	    }
	}
	
	/**
	 * Both values are opaque greys; a read title gets the lighter one (0x78 per channel against
	 * 0x40).
	 */
	public static int getTextColor(boolean isReaded) {
	    int color = isReaded ? 0xff787878 : 0xff404040;
	    return color;
	}
	public static void setNewsTitleView(TitleItem item, TitleHolder holder) {
		holder.title.setText(item.getTitle());
	}

	/**
	 * Holders are reused across rows, so every optional view is hidden and the date shown first,
	 * and only the category branch below turns views back on. Without this reset a plain story
	 * could keep the video overlay or counts of the row that used the view before.
	 */
	public static void setNewsView(DisplayNews item, NewsHolder holder) {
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
        String category = item.getCategoryid();
        // Categories 1, 4 and 107 share one layout: an ad tag when an ad image is given, plus the
        // comment count.
        if ("1".equals(category) || "4".equals(category) || "107".equals(category)) {
            // 广告标签
            if (!TextUtils.isEmpty(item.getAdImg())) {
                holder.ad_tag.setVisibility(View.VISIBLE);
                AppUtils.setIcon(item.getAdImg(), holder.ad_tag, AppUtils.PIC_TYPE.NEWS_PIC);
            }
            // 评论数
            setCount(item, holder);
        } else if ("2".equals(category)) {
            //图集
            holder.type.setText("图集");
            holder.type.setVisibility(View.VISIBLE);
            holder.type.setCompoundDrawables(ic_album, null, null, null);
            // 评论数
            setCount(item, holder);
        } else if ("3".equals(category)) {
          //视频新闻
            holder.icon_video.setVisibility(View.VISIBLE);
            // Keeps the overlay image from taking focus.
            holder.icon_video.setFocusable(false);
            // Length, play count and video type are each shown only when their text is non-empty,
            // so a video row can show any subset of them.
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
          //视频集
            holder.type.setText("视频集");
            holder.type.setVisibility(View.VISIBLE);
            holder.type.setCompoundDrawables(ic_video, null, null, null);
        } else if ("103".equals(category) || "108".equals(category)) {
          //专题
            holder.type.setVisibility(View.VISIBLE);
            holder.type.setText("专题");
            holder.type.setCompoundDrawables(ic_subject, null, null, null);
        } else if ("118".equals(category)) {
          //精读新闻
            holder.type.setVisibility(View.VISIBLE);
            holder.type.setCompoundDrawables(ic_intensive_reading, null, null, null);
            setCount(item, holder);
        } else {
            setCount(item, holder);
        }
    }
	
	/**
	 * A hot item of the older lists (NewsHotItem) in the news row: its content type (text, slide,
	 * video or a category number) is the row's category, its video length (ms) shows as a time.
	 */
	public static void setNewsHotView(NewsHotItem item, NewsHolder holder) {
		String type = item.getContent_type();
		DisplayNews news = new DisplayNews();
		// Maps the hot item's content type onto the categories setNewsView knows: "text" becomes
		// "1", "slide" becomes "2", "video" becomes "3", and any other value passes through, so
		// "118" stays "118".
		news.setCategoryid("text".equals(type) ? "1" : "slide".equals(type) ? "2" : "video".equals(type) ? "3" : type);
		news.setUrl(item.getUrl());
		news.setTitle(item.getTitle());
		news.setImg(item.getImage());
		news.setCtime(item.getCreatedatetime());
		// The int total becomes text, so 0 turns into "0", which setCount treats as no comments.
		news.setComment_total(String.valueOf(item.getTotal_count()));
		if (item.getVideo_length() != 0) {
			// The length is in milliseconds and is divided by 1000 with integer division, so 65400
			// becomes 65 seconds before formatting; a length of 0 leaves time_length unset and no
			// length is shown.
			news.setTime_length(SinaUtils.secToTime1(item.getVideo_length() / 1000));
		}
		setNewsView(news, holder);
	}

	/**
	 * Only ever shows the count; hiding it relies on setNewsView having set it GONE earlier in the
	 * same binding.
	 */
	private static void setCount(DisplayNews item, NewsHolder holder) {
	    if (!TextUtils.isEmpty(item.getComment_total()) && !"0".equals(item.getComment_total())) {
	        holder.count.setVisibility(View.VISIBLE);
	        holder.count.setText(String.valueOf(item.getComment_total()));
	        holder.count.setCompoundDrawables(ic_count_comment, null, null, null);
	    }
    }

    public static void setNewsAlbumView(DisplayNews item, NewsAlbumHolder holder) {
        if (!TextUtils.isEmpty(item.getRecommend())) {
            holder.recommend.setVisibility(View.VISIBLE);
            holder.recommend.setText(item.getRecommend());
        } else {
            holder.recommend.setVisibility(View.GONE);
        }
        holder.title.setTextColor(getTextColor(StaticVariable.isReaded(item.getUrl())));
        
        // The thumbnail height is 22% of the screen width less 40dp: at 1080px wide and density 3,
        // w = 1080 - 120 = 960 and h = (int) 211.2 = 211.
        DisplayMetrics dm = holder.title.getResources().getDisplayMetrics();
        float w = dm.widthPixels - 40 * dm.density;
        int h = (int) (0.22F * w);
        holder.title.setText(item.getTitle());
        List<String> images = item.getImages();
        holder.icon1.getLayoutParams().height = h;
        holder.icon2.getLayoutParams().height = h;
        holder.icon3.getLayoutParams().height = h;
        // The item must carry at least three image urls; with fewer, List.get throws
        // IndexOutOfBoundsException.
        AppUtils.setIcon(RequestNewsAllUrl.getNewsAlbum(images.get(0)), holder.icon1, AppUtils.PIC_TYPE.NEWS_PIC);
        AppUtils.setIcon(RequestNewsAllUrl.getNewsAlbum(images.get(1)), holder.icon2, AppUtils.PIC_TYPE.NEWS_PIC);
        AppUtils.setIcon(RequestNewsAllUrl.getNewsAlbum(images.get(2)), holder.icon3, AppUtils.PIC_TYPE.NEWS_PIC);

        // The image count is shown as plain text, and a count of 0 hides the label.
        if (item.getImages_len() == 0) {
            holder.len.setVisibility(View.GONE);
        } else {
            holder.len.setVisibility(View.VISIBLE);
            holder.len.setText(String.valueOf(item.getImages_len()));
        }
        // 评论数
        if (TextUtils.isEmpty(item.getComment_total()) || "0".equals(item.getComment_total())) {
            // This holder has no reset step like setNewsView, so the count is hidden explicitly
            // here, or a reused row would keep its old count.
            holder.count.setVisibility(View.GONE);
        } else {
            holder.count.setVisibility(View.VISIBLE);
            holder.count.setText(String.valueOf(item.getComment_total()));
            holder.count.setCompoundDrawables(ic_count_comment, null, null, null);
        }
    }

    /**
     * The ad strip is visible only when an ad image url is set, and that image is loaded straight
     * through ImageLoader rather than AppUtils.setIcon. The video overlay and the video-set label
     * are always shown for this item.
     */
    public static void setNewsClearView(DisplayClear item, NewsHolder holder) {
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
        // The ad name is written even when the ad strip is hidden.
        holder.ad_tx.setText(item.getAdName());
        holder.icon_video.setVisibility(View.VISIBLE);
        holder.type.setText("视频集");
        holder.type.setVisibility(View.VISIBLE);
        holder.type.setCompoundDrawables(ic_video, null, null, null);
    }
    
    /**
     * Overload for ad feed items: it hides the same optional views as the news binder, then puts
     * the ad-tag icon on the type view.
     */
    public static void setNewsView(DisplayADFeed item, NewsHolder holder) {
        holder.title.setTextColor(getTextColor(StaticVariable.isReaded(item.getUrl())));
        holder.title.setText(item.getTitle());
        AppUtils.setIcon(RequestNewsAllUrl.getNewsIcon(item.getImg()), holder.icon, AppUtils.PIC_TYPE.NEWS_PIC);

        holder.ad_layout.setVisibility(View.GONE);
        holder.icon_video.setVisibility(View.GONE);
        holder.video_len.setVisibility(View.GONE);
        holder.video_type.setVisibility(View.GONE);
        holder.date.setVisibility(View.VISIBLE);
        holder.count.setVisibility(View.GONE);
        holder.type.setCompoundDrawables(ic_ad_tag, null, null, null);
    }
}
