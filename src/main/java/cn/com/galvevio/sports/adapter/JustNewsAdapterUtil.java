/*
 * Binds rows of a news list from parsed feed items, using static helpers only. For a freshly
 * inflated row, a caller first builds a holder with one of the get*Holder methods, which caches
 * the found child views on the row via setTag. On each bind it passes an item and that holder to
 * the matching set*View method, which picks the text, images, labels and counts to show. Shared
 * state is the static icon cache, filled lazily by getNewsHolder, and the read-URL set in
 * StaticVariable, which setReaded adds to and every title colour lookup reads. The NewsHolder2
 * setters set the visibility of many optional views before deciding what to show, because rows are
 * recycled.
 */
package cn.com.galvevio.sports.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.adapter.holder.NewsAlbumHolder2;
import cn.com.galvevio.sports.adapter.holder.NewsHolder2;
import cn.com.galvevio.sports.adapter.holder.SpecialTopicHolder;
import cn.com.galvevio.sports.adapter.holder.TitleHolder;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.parser.DisplayADFeed;
import cn.com.galvevio.sports.parser.DisplayClear;
import cn.com.galvevio.sports.parser.DisplayItem;
import cn.com.galvevio.sports.parser.DisplayNews;
import cn.com.galvevio.sports.parser.TitleItem;
import cn.com.galvevio.sports.request.RequestNewsAllUrl;
import cn.com.galvevio.sports.utils.AppUtils;
import cn.com.galvevio.sports.utils.StaticVariable;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;

/**
 * Has no instance state; all members are static, so the cached drawables below are shared by every
 * row that uses them.
 */
public class JustNewsAdapterUtil {
    /**
     * Lazily decoded icons, null until initNews runs from getNewsHolder; ic_album and ic_subject
     * are attached as left compound drawables on the type label in setNewsView.
     */
    private static Drawable ic_count_play;
    private static Drawable ic_count_comment;
    private static Drawable ic_album;
    private static Drawable ic_subject;
    private static Drawable ic_time_len;

    /**
     * Fills each icon field only while it is still null, so calling this for every new row costs
     * five null checks after the first call. Decoding uses the Resources of the given context.
     */
    private static void initNews(Context context){
        Resources res = context.getResources();
        // Each field is checked on its own, so a field that is already set is never decoded again.
        if(ic_count_play == null)
            ic_count_play = getDrawable(res, R.drawable.ic_item_news_count_play);
        if(ic_count_comment == null)
            ic_count_comment = getDrawable(res, R.drawable.ic_item_news_count_comment);
        if(ic_album == null)
            ic_album = getDrawable(res, R.drawable.ic_item_news_album);
        if(ic_subject == null)
            ic_subject = getDrawable(res, R.drawable.ic_item_news_subject);
        if(ic_time_len == null)
            ic_time_len = getDrawable(res, R.drawable.ic_item_news_time_len);
    }

    /**
     * Decodes the resource and wraps it with the Resources so the drawable's size matches the
     * screen density. The explicit bounds matter because TextView.setCompoundDrawables draws with
     * a drawable's current bounds, unlike the WithIntrinsicBounds variant. Without them the label
     * icons would have zero size.
     */
    public static Drawable getDrawable(Resources res, int resid) {
        Bitmap bitmap = BitmapFactory.decodeResource(res, resid);
        Drawable d = new BitmapDrawable(res, bitmap);
        // Bounds run from the origin to the intrinsic size, which is what setCompoundDrawables in
        // setNewsView relies on.
        d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        return d;
    }

    /**
     * Looks up the topic row's child views once and stores the holder as the row's tag, so a
     * recycled row can get it back with getTag instead of searching again. findViewById returns
     * null for ids missing from the layout; setSpecialTopicView only guards tv_wapsummary against
     * that.
     */
    public static SpecialTopicHolder getSpecialTopicHolder(View convertView){
        SpecialTopicHolder holder = new SpecialTopicHolder();
        holder.icon = (ImageView) convertView.findViewById(R.id.iv_icon);
        holder.title = (TextView) convertView.findViewById(R.id.tv_title);
        holder.tv_wapsummary = (TextView) convertView.findViewById(R.id.tv_wapsummary);
        holder.count = (TextView) convertView.findViewById(R.id.tv_count);
        holder.type = (TextView) convertView.findViewById(R.id.tv_type);
        // The tag is the only link between the row and its holder; callers reusing convertView
        // depend on it.
        convertView.setTag(holder);
        return holder;
    }

    /**
     * Builds the holder shared by setNewsView, setNewsClearView and the ad overload of
     * setNewsView.
     */
    public static NewsHolder2 getNewsHolder(View convertView){
        // Runs first so ic_album and ic_subject exist before setNewsView passes them to
        // setCompoundDrawables.
        initNews(convertView.getContext());
        NewsHolder2 holder = new NewsHolder2();
        holder.icon = (ImageView) convertView.findViewById(R.id.iv_icon);
        holder.icon_video = (ImageView) convertView.findViewById(R.id.iv_icon_video);
        holder.ic_dislike = (ImageButton) convertView.findViewById(R.id.ic_dislike);
        // ic_video and tv_video_length may be null for layouts without those ids; the setters
        // null-check both before use.
        holder.ic_video = (ImageView) convertView.findViewById(R.id.ic_video);
        holder.ad_layout = convertView.findViewById(R.id.layout_ad);
        holder.ad_icon = (ImageView) convertView.findViewById(R.id.iv_ad_icon);
        holder.ad_tx = (TextView)convertView.findViewById(R.id.tv_ad_text);
        holder.tv_wapsummary = (TextView) convertView.findViewById(R.id.tv_wapsummary);
        holder.recommend = (TextView) convertView.findViewById(R.id.tv_recommend);
        holder.title = (TextView) convertView.findViewById(R.id.tv_title);
        holder.video_len = (TextView) convertView.findViewById(R.id.tv_video_len);
        holder.tv_video_length = (TextView) convertView.findViewById(R.id.tv_video_length);
        holder.video_type = (TextView) convertView.findViewById(R.id.tv_video_type);
        holder.date = (TextView) convertView.findViewById(R.id.tv_date);
        holder.count = (TextView) convertView.findViewById(R.id.tv_count);
        holder.ad_tag = (ImageView)convertView.findViewById(R.id.iv_ad_tag);
        holder.type = (TextView) convertView.findViewById(R.id.tv_type);
        convertView.setTag(holder);
        return holder;
    }

    /**
     * Title rows need only one view; the holder is cached on the row like the others.
     */
    public static TitleHolder getNewsTitleHolder(View convertView){
        TitleHolder holder = new TitleHolder();
        holder.title = (TextView) convertView.findViewById(R.id.tv_title);
        convertView.setTag(holder);
        return holder;
    }

    /**
     * Album rows have three image slots plus image-count and comment-count labels;
     * setNewsAlbumView fills them.
     */
    public static NewsAlbumHolder2 getNewsAlbumHolder(View convertView){
        NewsAlbumHolder2 holder = new NewsAlbumHolder2();
        holder.recommend = (TextView) convertView.findViewById(R.id.tv_recommend);
        holder.title = (TextView) convertView.findViewById(R.id.tv_title);
        holder.tv_comment = (TextView) convertView.findViewById(R.id.tv_comment);
        holder.icon1 = (ImageView) convertView.findViewById(R.id.iv_icon1);
        holder.ic_dislike = (ImageButton) convertView.findViewById(R.id.ic_dislike);
        holder.icon2 = (ImageView) convertView.findViewById(R.id.iv_icon2);
        holder.icon3 = (ImageView) convertView.findViewById(R.id.iv_icon3);
        holder.len = (TextView) convertView.findViewById(R.id.tv_len);
        holder.count = (TextView) convertView.findViewById(R.id.tv_count);
        convertView.setTag(holder);
        return holder;
    }


    /**
     * Records the item's URL as read and greys the title of the given row straight away, so the
     * change shows without a rebind. Only item types 1 and 2 carry a URL here, and both read it
     * from DisplayNews data. For any other type url stays null and nothing changes. The view must
     * contain tv_title.
     */
    public static void setReaded(View view, DisplayItem displayItem) {
        String url = null;
        switch (displayItem.getType()) {
            case 1:
                DisplayNews news =  (DisplayNews) displayItem.getData();
                url = news.getUrl();
                break;
            case 2:
                DisplayNews album =  (DisplayNews) displayItem.getData();
                url = album.getUrl();
                break;
        }
        // TextUtils.isEmpty treats null and "" alike, so items with no URL are neither stored nor
        // recoloured.
        if(!TextUtils.isEmpty(url)){
            StaticVariable.addReaded(url);
            ((TextView)view.findViewById(R.id.tv_title)).setTextColor(getTextColor(true));
        }
    }

    /**
     * Returns an opaque ARGB grey: the lighter 0xff787878 for read items and the darker 0xff404040
     * for unread ones. Title setters call it with StaticVariable.isReaded(url), so a recycled row
     * always gets the colour of its current item.
     */
    public static int getTextColor(boolean readed) {
        return readed ? 0xff787878 : 0xff404040;
    }


    /**-----------------------------------------------------    item  data set    ------------------------------------------------ **/

    public static void setNewsTitleView(TitleItem item, TitleHolder holder){
        // Only the text is set; title rows carry no read state or decorations.
        holder.title.setText(item.getTitle());
    }

    /**
     * Binds a topic row: read-state colour, title, summary, a banner image, a fixed red 专题 label,
     * and an optional comment count.
     */
    public static void setSpecialTopicView(DisplayNews item, SpecialTopicHolder holder){
        holder.title.setTextColor(getTextColor(StaticVariable.isReaded(item.getUrl())));
        // The first non-empty of jktitle, stitle and title wins. For example, an empty jktitle and
        // a stitle of "A" show "A".
        if (!TextUtils.isEmpty(item.getJktitle())) {
            holder.title.setText(item.getJktitle());
        } else if (!TextUtils.isEmpty(item.getStitle())) {
            holder.title.setText(item.getStitle());
        } else {
            holder.title.setText(item.getTitle());
        }

        //set Content
        if (holder.tv_wapsummary != null) {
            // Summary falls back from content to wapsummary to jksummary. The last one is set even
            // if it is empty, which clears text left over from a recycled row.
            if (!TextUtils.isEmpty(item.getContent()))
                holder.tv_wapsummary.setText(item.getContent());
            else if (!TextUtils.isEmpty(item.getWapsummary()))
                holder.tv_wapsummary.setText(item.getWapsummary());
            else
                holder.tv_wapsummary.setText(item.getJksummary());
        }

        // After the image loads, the listener resizes the image view so the picture keeps its
        // aspect ratio at full screen width.
        AppUtils.setIcon(item.getImg(), holder.icon, AppUtils.PIC_TYPE.TOPIC_NEWS_PIC,new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // Worked example: an 800x400 bitmap gives scale 2.0; on a 1080-pixel-wide screen
                // the height becomes (int)(1080 / 2.0) = 540.
                float scale = (float) loadedImage.getWidth() / (float) loadedImage.getHeight();
                DisplayMetrics dm = SportsApp.getContext().getResources().getDisplayMetrics();
                float widthPixels = dm.widthPixels;
                int height = (int) (widthPixels / scale);
                // Only the layout params field is changed here; the new height applies when the
                // view is next laid out.
                view.getLayoutParams().height = height;
            }
        });
        holder.type.setVisibility(View.VISIBLE);
        holder.type.setText("专题");
        holder.type.setTextColor(Color.parseColor("#DD0000"));

        // The count shows only when comment_total is non-empty and not "0". Its text is the wan
        // total with the 评 suffix, and in every other case it is hidden so no stale count remains.
        if(!TextUtils.isEmpty(item.getComment_total()) && !"0".equals(item.getComment_total())){
            holder.count.setVisibility(View.VISIBLE);
            holder.count.setText(item.getComment_wan_total() + "评");
        }else {
            holder.count.setVisibility(View.GONE);
        }
        holder.type.setBackgroundResource(R.drawable.bg_newslist_zhuanti);
        holder.count.setBackgroundResource(R.drawable.bg_newslist_comment);
    }

    /**
     * Plain news binding; the same as the three-argument form with isRecommendNews false.
     */
    public static void setNewsView(DisplayNews item, NewsHolder2 holder){
        setNewsView(item, holder, false);
    }

    /**
     * Binds a standard news row. It chooses title and summary, sets the line budget, and loads the
     * icon. It hides every optional decoration, then re-shows only those that fit the item's
     * categoryid. The type label and count badge therefore depend entirely on the category branch
     * below.
     */
    public static void setNewsView(DisplayNews item, NewsHolder2 holder, boolean isRecommendNews){
        holder.title.setTextColor(getTextColor(StaticVariable.isReaded(item.getUrl())));
        // Same title priority as the other setters: jktitle, then stitle, then title.
        if (!TextUtils.isEmpty(item.getJktitle())) {
            holder.title.setText(item.getJktitle());
        } else if (!TextUtils.isEmpty(item.getStitle())) {
            holder.title.setText(item.getStitle());
        } else {
            holder.title.setText(item.getTitle());
        }

        //set Content
        if (holder.tv_wapsummary != null) {
            if (!TextUtils.isEmpty(item.getContent()))
                holder.tv_wapsummary.setText(item.getContent());
            else if (!TextUtils.isEmpty(item.getWapsummary()))
                holder.tv_wapsummary.setText(item.getWapsummary());
            else
                holder.tv_wapsummary.setText(item.getJksummary());
        }
        // Recommended rows replace the title chosen above with the raw title and allow it two
        // lines. The summary is made INVISIBLE rather than GONE, so it still takes up its single
        // line of space.
        if(isRecommendNews){
            holder.title.setText(item.getTitle());
            holder.title.setSingleLine(false);
            holder.title.setMaxLines(2);

            holder.tv_wapsummary.setVisibility(View.INVISIBLE);
            holder.tv_wapsummary.setSingleLine(true);
            holder.tv_wapsummary.setMaxLines(1);
        }else {
            // Trades lines between title and summary. With an empty summary the title gets exactly
            // two lines (min and max 2) and the summary one; otherwise the title is cut to one
            // line and the summary may use two.
            if (TextUtils.isEmpty(holder.tv_wapsummary.getText())) {
                holder.title.setSingleLine(false);
                holder.title.setMaxLines(2);
                holder.title.setMinLines(2);
                holder.tv_wapsummary.setSingleLine(true);
                holder.tv_wapsummary.setMaxLines(1);
            } else {
                holder.title.setSingleLine(true);
                holder.title.setMaxLines(1);
                holder.tv_wapsummary.setSingleLine(false);
                holder.tv_wapsummary.setMaxLines(2);
            }
            // Visibility is restored here because a recycled row may have been bound as a
            // recommended row, which made the summary invisible.
            holder.tv_wapsummary.setVisibility(View.VISIBLE);
        }
        // The stored image value is turned into a request URL by RequestNewsAllUrl.getNewsIcon
        // before loading.
        AppUtils.setIcon(RequestNewsAllUrl.getNewsIcon(item.getImg()), holder.icon, AppUtils.PIC_TYPE.NEWS_PIC);

        // Resets every optional decoration to GONE so a recycled row starts clean. ic_video and
        // tv_video_length are guarded because they may not exist in the layout.
        holder.ad_layout.setVisibility(View.GONE);
        holder.icon_video.setVisibility(View.GONE);
        if (holder.ic_video != null) {
            holder.ic_video.setVisibility(View.GONE);
        }
        holder.video_len.setVisibility(View.GONE);
        if (holder.tv_video_length != null) {
            holder.tv_video_length.setVisibility(View.GONE);
        }
        holder.video_type.setVisibility(View.GONE);
        holder.date.setVisibility(View.GONE);
        holder.ad_tag.setVisibility(View.GONE);
        holder.count.setVisibility(View.GONE);
        holder.type.setVisibility(View.GONE);

        // The recommend label is shown only when there is text, and hidden otherwise so a recycled
        // row doesn't keep the old label.
        if(!TextUtils.isEmpty(item.getRecommend())){
            holder.recommend.setVisibility(View.VISIBLE);
            holder.recommend.setText(item.getRecommend());
        }else {
            holder.recommend.setVisibility(View.GONE);
        }

        // categoryid is compared as a string. A null category matches none of the equals checks,
        // so it enters the outer branch and lands in the final else, which only calls setCount.
        // Categories "1", "4" and "107" skip every label and take the ad-tag path at the bottom.
        String category = item.getCategoryid();
        if (!"1".equals(category) && !"4".equals(category) && !"107".equals(category)) {
            if ("2".equals(category)) {//图集
                holder.type.setText("图集");
                holder.type.setVisibility(View.VISIBLE);
                // Uses the bounds set in getDrawable; the left icon sits beside the 图集 text.
                holder.type.setCompoundDrawables(ic_album, null, null, null);
                setCount(item,holder);
            } else if ("3".equals(category)) {//视频
                // In the video branch the play badge, time length, play count and date replace the
                // comment count. The time length shows only when it is non-empty and the view
                // exists.
                if(holder.ic_video != null)
                    holder.ic_video.setVisibility(View.VISIBLE);
                if(!TextUtils.isEmpty(item.getTime_length()) && holder.tv_video_length != null){
                    holder.tv_video_length.setVisibility(View.VISIBLE);
                    holder.tv_video_length.setText(item.getTime_length());
                }
                // A play count shows only when play_times is non-empty and not "0". It is
                // formatted from the wan value with the 播 suffix, e.g. "12万播" if getPlay_wan_times
                // returns "12万".
                if(!TextUtils.isEmpty(item.getPlay_times()) && !"0".equals(item.getPlay_times())){
                    holder.count.setVisibility(View.VISIBLE);
                    holder.count.setText( item.getPlay_wan_times() + "播");
                    holder.count.setBackgroundResource(R.drawable.bg_newslist_comment);
                }else {
                    holder.count.setVisibility(View.GONE);
                }
                // The green 集锦 label appears only when video_type is exactly that text; other
                // videos keep the type label hidden.
                if ("集锦".equals(item.video_type)){
                    holder.type.setText("集锦");
                    holder.type.setVisibility(View.VISIBLE);
                    holder.type.setTextColor(Color.parseColor("#33aa1b"));
                    holder.type.setBackgroundResource(R.drawable.bg_newslist_green);
                }
                // The date is made visible for every video item, even when match_time is empty.
                holder.date.setText(item.match_time);
                holder.date.setVisibility(View.VISIBLE);
            } else if("101".equals(category)) {//视频集
                holder.type.setText("视频集");
                holder.type.setVisibility(View.VISIBLE);
                holder.type.setTextColor(Color.parseColor("#33aa1b"));
                holder.type.setBackgroundResource(R.drawable.bg_newslist_green);
            } else if ("103".equals(category)||"108".equals(category)) {//专题
                holder.type.setVisibility(View.VISIBLE);
                holder.type.setText("专题");
                holder.type.setCompoundDrawables(ic_subject, null, null, null);
            } else if("116".equals(category)){ //原创
                holder.type.setVisibility(View.VISIBLE);
                holder.type.setText("原创");
                holder.type.setTextColor(Color.parseColor("#d68f1f"));
                if(!TextUtils.isEmpty(item.getComment_total()) && !"0".equals(item.getComment_total())){
                    holder.count.setVisibility(View.VISIBLE);
                    holder.count.setText(item.getComment_wan_total() + "评");
                }else {
                    holder.count.setVisibility(View.GONE);
                }
                holder.type.setBackgroundResource(R.drawable.bg_newslist_yellow);
                holder.count.setBackgroundResource(R.drawable.bg_newslist_comment);
            }else if("117".equals(category)){ //独家
                holder.type.setVisibility(View.VISIBLE);
                holder.type.setText("独家");
                holder.type.setTextColor(Color.parseColor("#dd0000"));
                // For 独家 the background pair depends on whether a count is shown. The "_two"
                // drawables are used when both label and count are visible, and the single
                // versions when the label stands alone.
                if(!TextUtils.isEmpty(item.getComment_total()) && !"0".equals(item.getComment_total())){
                    holder.count.setVisibility(View.VISIBLE);
                    holder.count.setText(item.getComment_wan_total() + "评");
                    holder.type.setBackgroundResource(R.drawable.bg_newslist_red_two);
                    holder.count.setBackgroundResource(R.drawable.bg_newslist_comment_two);
                }else {
                    holder.count.setVisibility(View.GONE);
                    holder.type.setBackgroundResource(R.drawable.bg_newslist_red);
                    holder.count.setBackgroundResource(R.drawable.bg_newslist_comment);
                }
            }else if("118".equals(category)){ //精读
                holder.type.setVisibility(View.VISIBLE);
                holder.type.setText("精读");
                holder.type.setTextColor(Color.parseColor("#dd0000"));
                // Same rule as 独家: "_two" backgrounds when a comment count is visible, plain ones
                // when it is hidden.
                if(!TextUtils.isEmpty(item.getComment_total()) && !"0".equals(item.getComment_total())){
                    holder.count.setVisibility(View.VISIBLE);
                    holder.count.setText(item.getComment_wan_total() + "评");
                    holder.type.setBackgroundResource(R.drawable.bg_newslist_red_two);
                    holder.count.setBackgroundResource(R.drawable.bg_newslist_comment_two);
                }else {
                    holder.count.setVisibility(View.GONE);
                    holder.type.setBackgroundResource(R.drawable.bg_newslist_red);
                    holder.count.setBackgroundResource(R.drawable.bg_newslist_comment);
                }
            }else if("130".equals(category)){ //策划
                holder.type.setVisibility(View.VISIBLE);
                holder.type.setText("策划");
                holder.type.setTextColor(Color.parseColor("#d68f1f"));
                if(!TextUtils.isEmpty(item.getComment_total()) && !"0".equals(item.getComment_total())){
                    holder.count.setVisibility(View.VISIBLE);
                    holder.count.setText(item.getComment_wan_total() + "评");
                }else {
                    holder.count.setVisibility(View.GONE);
                }
                holder.type.setBackgroundResource(R.drawable.bg_newslist_yellow);
                holder.count.setBackgroundResource(R.drawable.bg_newslist_comment);
            }else if("170".equals(category)){ //专题
                holder.type.setVisibility(View.VISIBLE);
                holder.type.setText("专题");
                holder.type.setTextColor(Color.parseColor("#d68f1f"));
                if(!TextUtils.isEmpty(item.getComment_total()) && !"0".equals(item.getComment_total())){
                    holder.count.setVisibility(View.VISIBLE);
                    holder.count.setText(item.getComment_wan_total() + "评");
                }else {
                    holder.count.setVisibility(View.GONE);
                }
                holder.type.setBackgroundResource(R.drawable.bg_newslist_yellow);
                holder.count.setBackgroundResource(R.drawable.bg_newslist_comment);
            }else if ("150".equals(category)) { //社区
                holder.type.setVisibility(View.VISIBLE);
                holder.type.setText("社区");
                holder.type.setTextColor(Color.parseColor("#D68F1F"));
                setCount(item, holder);
                if (!TextUtils.isEmpty(item.getComment_total()) && !"0".equals(item.getComment_total())) {
                    holder.count.setVisibility(View.VISIBLE);
                    holder.count.setText(item.getComment_wan_total() + "评");
                } else {
                    holder.count.setVisibility(View.GONE);
                }
                holder.type.setBackgroundResource(R.drawable.bg_newslist_yellow);
                holder.count.setBackgroundResource(R.drawable.bg_newslist_comment);
            }else if ("160".equals(category)) { //直播
                holder.type.setVisibility(View.VISIBLE);
                holder.type.setText("直播");
                holder.type.setTextColor(Color.parseColor("#DD0000"));
                setCount(item,holder);
                if (!TextUtils.isEmpty(item.getComment_total()) && !"0".equals(item.getComment_total())) {
                    holder.count.setVisibility(View.VISIBLE);
                    holder.count.setText(item.getComment_wan_total() + "评");
                } else {
                    holder.count.setVisibility(View.GONE);
                }
                holder.type.setBackgroundResource(R.drawable.bg_newslist_yellow);
                holder.count.setBackgroundResource(R.drawable.bg_newslist_comment);
            }else {

                // Unknown categories get no label, only the comment count if there is one.
                setCount(item, holder);
            }
        } else {
            // For categories 1, 4 and 107 an ad tag image appears only when adImg is non-empty.
            // ad_tag was hidden above, so it stays hidden otherwise.
            if (!TextUtils.isEmpty(item.getAdImg())) {

                holder.ad_tag.setVisibility(View.VISIBLE);
                AppUtils.setIcon(item.getAdImg(), holder.ad_tag, AppUtils.PIC_TYPE.NEWS_PIC);

            }
            setCount(item,holder);
        }

    }

    /**
     * Shared comment-count rule: visible with "<wan total>评" and the comment background when
     * comment_total is non-empty and not "0", otherwise GONE.
     */
    private static void setCount(DisplayNews item,NewsHolder2 holder){
        if (!TextUtils.isEmpty(item.getComment_total()) && !"0".equals(item.getComment_total())) {
            holder.count.setVisibility(View.VISIBLE);
            holder.count.setText(item.getComment_wan_total() + "评");
            holder.count.setBackgroundResource(R.drawable.bg_newslist_comment);
        } else {
            holder.count.setVisibility(View.GONE);
        }
    }

    /**
     * Binds an album row with up to three thumbnails, an image count and a comment count.
     * Thumbnail height follows the screen width, so all three slots share one height.
     */
    public static void setNewsAlbumView(DisplayNews item, NewsAlbumHolder2 holder){
        if(!TextUtils.isEmpty(item.getRecommend())){
            holder.recommend.setVisibility(View.VISIBLE);
            holder.recommend.setText(item.getRecommend());
        }else {
            holder.recommend.setVisibility(View.GONE);
        }
        holder.title.setTextColor(getTextColor(StaticVariable.isReaded(item.getUrl())));
        // Worked example: width 1080 px and density 3.0 give w = 1080 - 40 * 3 = 960 and h =
        // (int)(960 * 0.22) = 211 px.
        DisplayMetrics dm = holder.title.getResources().getDisplayMetrics();
        float w = dm.widthPixels - 40 * dm.density;
        int h = (int) (w * 0.22F);
        if (!TextUtils.isEmpty(item.getJktitle())) {
            holder.title.setText(item.getJktitle());
        } else if (!TextUtils.isEmpty(item.getStitle())) {
            holder.title.setText(item.getStitle());
        } else {
            holder.title.setText(item.getTitle());
        }

        List<String> images = item.getImages();
        // Heights are set on the layout params before loading, so slots have their size even while
        // images are still loading.
        holder.icon1.getLayoutParams().height = h;
        holder.icon2.getLayoutParams().height = h;
        holder.icon3.getLayoutParams().height = h;
        // The switch falls through deliberately. Size 3 loads icon3, icon2 and icon1; size 2 loads
        // icon2 and icon1; size 1 loads only icon1. Each image value goes through
        // RequestNewsAllUrl.getNewsAlbum first.
        if (images != null && images.size() > 0) {
            switch (images.size()) {
                case 3:
                    AppUtils.setIcon(RequestNewsAllUrl.getNewsAlbum(images.get(2)), holder.icon3, AppUtils.PIC_TYPE.NEWS_PIC);
                case 2:
                    AppUtils.setIcon(RequestNewsAllUrl.getNewsAlbum(images.get(1)), holder.icon2, AppUtils.PIC_TYPE.NEWS_PIC);
                case 1:
                    AppUtils.setIcon(RequestNewsAllUrl.getNewsAlbum(images.get(0)), holder.icon1, AppUtils.PIC_TYPE.NEWS_PIC);
                    break;
            }
        }

        // images_len is a number, so zero hides the count label; any other value is shown as plain
        // digits.
        if (item.getImages_len() == 0) {
            holder.len.setVisibility(View.GONE);
        } else {
            holder.len.setVisibility(View.VISIBLE);
            holder.len.setText(String.valueOf(item.getImages_len()));
        }

        // Same comment-count rule as setCount, but it writes to tv_comment because album holders
        // have their own comment view.
        if(!TextUtils.isEmpty(item.getComment_total()) && !"0".equals(item.getComment_total())){
            holder.tv_comment.setVisibility(View.VISIBLE);
            holder.tv_comment.setText(item.getComment_wan_total() + "评");
            holder.tv_comment.setBackgroundResource(R.drawable.bg_newslist_comment);
        }else {
            holder.tv_comment.setVisibility(View.GONE);
        }
    }

    /**
     * 
     * @Title: setNewsClearView 
     * @Description: 装载数据到界面
     */
    public static void setNewsClearView(DisplayClear item, NewsHolder2 holder) {
        // Binds a video-collection row from a DisplayClear item. Title and summary choice and the
        // line budget match setNewsView. The ad layout is shown only when adImg is present, the ad
        // name is always set, the count is hidden, and a green 视频集 label is shown with the video
        // badge.
        holder.title.setTextColor(getTextColor(StaticVariable.isReaded(item.getUrl())));
        if (!TextUtils.isEmpty(item.getJktitle())) {
            holder.title.setText(item.getJktitle());
        } else if (!TextUtils.isEmpty(item.getStitle())) {
            holder.title.setText(item.getStitle());
        } else {
            holder.title.setText(item.getTitle());
        }
        // set Content
        if (holder.tv_wapsummary != null) {
            if (!TextUtils.isEmpty(item.getContent())) {
                holder.tv_wapsummary.setText(item.getContent());
            } else if (!TextUtils.isEmpty(item.getWapsummary())) {
                holder.tv_wapsummary.setText(item.getWapsummary());
            } else {
                holder.tv_wapsummary.setText(item.getJksummary());
            }
        }
        // The summary's current text, after the fallback chain above, decides the line split.
        if (TextUtils.isEmpty(holder.tv_wapsummary.getText().toString())) {
            holder.title.setSingleLine(false);
            holder.title.setMaxLines(2);
            holder.title.setMinLines(2);
            holder.tv_wapsummary.setSingleLine(true);
            holder.tv_wapsummary.setMaxLines(1);
        } else {
            holder.title.setSingleLine(true);
            holder.title.setMaxLines(1);
            holder.tv_wapsummary.setSingleLine(false);
            holder.tv_wapsummary.setMaxLines(2);
        }
        AppUtils.setIcon(RequestNewsAllUrl.getNewsIcon(item.getImg()), holder.icon,AppUtils.PIC_TYPE.NEWS_PIC);

        if ((!TextUtils.isEmpty(item.getAdImg())) && (!TextUtils.isEmpty(item.getAdImg()))) {
            // The ad layout becomes visible only with a non-empty adImg, and is hidden otherwise
            // so recycled rows drop it.
            holder.ad_layout.setVisibility(View.VISIBLE);
        } else {
            holder.ad_layout.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(item.getAdImg())) {
            // ImageLoader.displayImage loads the ad icon asynchronously into ad_icon; when adImg
            // is empty the view keeps whatever it showed before.
            ImageLoader.getInstance().displayImage(item.getAdImg(), holder.ad_icon);
        }

        // The ad text is set without checks, so an empty or null name clears the previous text.
        holder.ad_tx.setText(item.getAdName());

        holder.count.setVisibility(View.GONE);
        if (holder.ic_video != null) {
            holder.ic_video.setVisibility(View.VISIBLE);
        }
        holder.type.setText("视频集");
        holder.type.setVisibility(View.VISIBLE);
        holder.type.setTextColor(Color.parseColor("#33aa1b"));
        holder.type.setBackgroundResource(R.drawable.bg_newslist_green);
        
    }

    /**
     * 配置过的广告
     * @Title: setNewsView 
     */
    public static void setNewsView(DisplayADFeed item, NewsHolder2 holder) {
        // Binds a configured ad feed item into a news row. Title handling matches the other
        // setters. Before falling back to jksummary, the summary chain also tries the item's
        // summary field. All video and ad decorations are hidden, and a grey 广告 label marks the
        // row.
        holder.title.setTextColor(getTextColor(StaticVariable.isReaded(item.getUrl())));
        if (!TextUtils.isEmpty(item.getJktitle())) {
            holder.title.setText(item.getJktitle());
        } else if (!TextUtils.isEmpty(item.getStitle())) {
            holder.title.setText(item.getStitle());
        } else {
            holder.title.setText(item.getTitle());
        }

        if (holder.tv_wapsummary != null) {
            if (!TextUtils.isEmpty(item.getContent()))
                holder.tv_wapsummary.setText(item.getContent());
            else if (!TextUtils.isEmpty(item.getWapsummary()))
                holder.tv_wapsummary.setText(item.getWapsummary());
            else if (!TextUtils.isEmpty(item.summary))
                holder.tv_wapsummary.setText(item.summary);
            else
                holder.tv_wapsummary.setText(item.getJksummary());
        }

        // Same line split as setNewsView: two title lines when the summary ends up empty,
        // otherwise one title line and up to two summary lines.
        if (TextUtils.isEmpty(holder.tv_wapsummary.getText().toString())) {
            holder.title.setSingleLine(false);
            holder.title.setMaxLines(2);
            holder.title.setMinLines(2);
            holder.tv_wapsummary.setSingleLine(true);
            holder.tv_wapsummary.setMaxLines(1);
        } else {
            holder.title.setSingleLine(true);
            holder.title.setMaxLines(1);
            holder.tv_wapsummary.setSingleLine(false);
            holder.tv_wapsummary.setMaxLines(2);
        }

        AppUtils.setIcon(RequestNewsAllUrl.getNewsIcon(item.getImg()), holder.icon,AppUtils.PIC_TYPE.NEWS_PIC);

        // These resets mirror setNewsView, so a row last bound as a video or ad-image row is
        // cleared before the 广告 label is shown.
        holder.ad_layout.setVisibility(View.GONE);
        holder.icon_video.setVisibility(View.GONE);
        if (holder.ic_video != null) {
            holder.ic_video.setVisibility(View.GONE);
        }
        holder.video_len.setVisibility(View.GONE);
        if (holder.tv_video_length != null) {
            holder.tv_video_length.setVisibility(View.GONE);
        }
        holder.video_type.setVisibility(View.GONE);
        holder.count.setVisibility(View.GONE);
        holder.type.setText("广告");
        holder.type.setVisibility(View.VISIBLE);
        holder.type.setTextColor(Color.parseColor("#6e6e6e"));
        holder.type.setBackgroundResource(R.drawable.bg_newslist_gray);
        
    }
}
