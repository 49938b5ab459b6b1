/*
 * Fills recycled news-list rows from DisplayNews items in two shapes: a single-image row held by
 * NewsViewHolder and a three-image row held by MultiTextHolder. The create methods look up a row's
 * child views once and store the holder in the view's tag. createNewsHolder also loads shared
 * static icons and saves the type label's original text colours. bindNewsWithMode picks the title
 * and summary by fallback order and hides every optional badge and counter. It then turns on only
 * the ones the item's category string calls for. Titles whose URL AppCache reports as seen are
 * drawn in a lighter grey.
 */
package cn.com.galvevio.sports.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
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

import cn.com.galvevio.sports.adapter.holder.MultiTextHolder;
import cn.com.galvevio.sports.adapter.holder.NewsViewHolder;
import cn.com.galvevio.sports.feed.NewsFeedItemUtil;
import cn.com.galvevio.sports.parser.DisplayNews;
import cn.com.galvevio.sports.utils.AppCache;
import cn.com.galvevio.sports.utils.AppUtils;

import com.sina.wbsupergroup.main.R;

import java.util.List;

/**
 * Handles binding DisplayNews -> NewsViewHolder views.
 */
public class NewsItemBinder {

    /**
     * These are static, so each drawable is decoded once and then shared by every row that is
     * bound afterwards.
     */
    private static Drawable placeholderIcon;
    private static Drawable badgeIcon;
    private static Drawable photoSetIcon;       // 图集图标
    private static Drawable topicIcon;           // 专题图标
    private static Drawable extraIcon;

    /**
     * The null checks make repeat calls cheap. The resources of the first context passed are the
     * ones used to decode each icon.
     */
    private static void loadIcons(Context context) {
        Resources resources = context.getResources();
        if (placeholderIcon == null) {
            placeholderIcon = loadDrawable(resources, R.drawable.n0);
        }
        if (badgeIcon == null) {
            badgeIcon = loadDrawable(resources, R.drawable.n2);
        }
        if (photoSetIcon == null) {
            photoSetIcon = loadDrawable(resources, R.drawable.n3);
        }
        if (topicIcon == null) {
            topicIcon = loadDrawable(resources, R.drawable.n6);
        }
        if (extraIcon == null) {
            extraIcon = loadDrawable(resources, R.drawable.n7);
        }
    }

    /**
     * Call this for a freshly inflated row before bindNewsWithMode, which reads the holder's
     * views, the static icons and the saved label colours.
     */
    public static NewsViewHolder createNewsHolder(View convertView) {
        loadIcons(convertView.getContext());
        NewsViewHolder holder = new NewsViewHolder();
        holder.newsImage = (ImageView) convertView.findViewById(R.id.news_iv);
        holder.videoMaskView = (ImageView) convertView.findViewById(R.id.iv_video_3g_mask);
        ImageButton button = (ImageButton) convertView.findViewById(R.id.ic_dislike);
        holder.videoIcon = (ImageView) convertView.findViewById(R.id.news_multi_pic_icon);
        holder.videoBar = convertView.findViewById(R.id.video_bar);
        ImageView extraImage = (ImageView) convertView.findViewById(R.id.iv_badge_extra);
        TextView extraText = (TextView) convertView.findViewById(R.id.tv_badge_extra);
        holder.tagView = (TextView) convertView.findViewById(R.id.news_tv_tag);
        holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
        holder.contentView = (TextView) convertView.findViewById(R.id.news_tv_content);
        holder.videoTimeView = (TextView) convertView.findViewById(R.id.news_video_time);
        holder.durationView = (TextView) convertView.findViewById(R.id.tv_news_list_item_multi_txt);
        holder.playTimesView = (TextView) convertView.findViewById(R.id.news_video_playtimes);
        holder.adImage = (ImageView) convertView.findViewById(R.id.news_iv_ad);
        holder.timeView = (TextView) convertView.findViewById(R.id.tv_news_list_item_time);
        holder.countView = (TextView) convertView.findViewById(R.id.news_video_comment);
        holder.typeLabel = (TextView) convertView.findViewById(R.id.news_type_image);
        // The label's default colours are kept in its tag, so each bind can restore them after a
        // category branch has painted the label a custom colour.
        holder.typeLabel.setTag(holder.typeLabel.getTextColors());
        convertView.setTag(holder);
        return holder;
    }

    /**
     * Bounds are set to the bitmap's own size because setCompoundDrawables draws nothing for a
     * drawable that has no bounds.
     */
    public static Drawable loadDrawable(Resources res, int resId) {
        Bitmap bmp = BitmapFactory.decodeResource(res, resId);
        Drawable d = new BitmapDrawable(res, bmp);
        d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        return d;
    }

    /**
     * Three-image rows use no static icons, so loadIcons is not called here.
     */
    public static MultiTextHolder createImagesHolder(View convertView) {
        MultiTextHolder holder = new MultiTextHolder();
        holder.tagView = (TextView) convertView.findViewById(R.id.news_tv_tag);
        holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
        holder.commentView = (TextView) convertView.findViewById(R.id.news_bar_comment);
        holder.image1 = (ImageView) convertView.findViewById(R.id.news_iv_1);
        ImageButton button = (ImageButton) convertView.findViewById(R.id.ic_dislike);
        holder.image2 = (ImageView) convertView.findViewById(R.id.news_iv_2);
        holder.image3 = (ImageView) convertView.findViewById(R.id.news_iv_3);
        holder.imageCountView = (TextView) convertView.findViewById(R.id.iv_num);
        TextView countText = (TextView) convertView.findViewById(R.id.news_video_comment);
        convertView.setTag(holder);
        return holder;
    }

    public static void bindNews(DisplayNews item, NewsViewHolder holder) {
        // This default mode shows both the title and the summary.
        NewsItemBinder.bindNewsWithMode(item, holder, false);
    }


    /**
     * When b is true, only the plain title shows, over up to two lines, and the summary is
     * INVISIBLE, so it still takes its space. When b is false, the line counts balance the two
     * texts: an empty summary gets a two-line title, and otherwise the title gets one line and the
     * summary two.
     */
    public static void bindNewsWithMode(DisplayNews bindNews, NewsViewHolder holder, boolean b) {
        DisplayNews news = bindNews;

        //--标题
        holder.titleView.setTextColor(getTitleColor(AppCache.isSeen(news.getUrl())));
        //标题显示顺序 jktitle -> stitle -> title
        if (!TextUtils.isEmpty(news.getJktitle())) {
            holder.titleView.setText(news.getJktitle());
        } else if (!TextUtils.isEmpty(news.getStitle())) {
            holder.titleView.setText(news.getStitle());
        } else {
            holder.titleView.setText(news.getTitle());
        }

        //--主体信息显示顺序 content -> wapsummary -> jksummary
        if (holder.contentView != null) {
            // TextUtils.isEmpty treats null and "" alike, so both fall through to the next source.
            if (!TextUtils.isEmpty(news.getContent())) {
                holder.contentView.setText(news.getContent());
            } else if (!TextUtils.isEmpty(news.getWapsummary())) {
                holder.contentView.setText(news.getWapsummary());
            } else {
                // jksummary is used even when it is empty, so the summary can end up blank.
                holder.contentView.setText(news.getJksummary());
            }
        }

        //只显示标题，主体信息隐藏
        if (b) {
            // This overrides the jktitle or stitle choice made above with the plain title.
            holder.titleView.setText(news.getTitle());
            holder.titleView.setSingleLine(false);
            holder.titleView.setMaxLines(2);
            holder.contentView.setVisibility(View.INVISIBLE);
            holder.contentView.setSingleLine(true);
            holder.contentView.setMaxLines(1);
        } else {
            // This reads back the text just set, so the layout follows whichever summary field won
            // the fallback.
            if (TextUtils.isEmpty(holder.contentView.getText())) {
                holder.titleView.setSingleLine(false);
                holder.titleView.setMaxLines(2);
                // setMinLines(2) keeps two lines reserved even when the title is short.
                holder.titleView.setMinLines(2);
                holder.contentView.setSingleLine(true);
                holder.contentView.setMaxLines(1);
            } else {
                holder.titleView.setSingleLine(true);
                holder.titleView.setMaxLines(1);
                holder.contentView.setSingleLine(false);
                holder.contentView.setMaxLines(2);
            }
            holder.contentView.setVisibility(View.VISIBLE);
        }

        // The main image is loaded for every category. Only the overlays below depend on the
        // category.
        NewsFeedItemUtil.loadNewsPicFromUrl(holder.newsImage, news.getImg(), false);
        //重置部分
        holder.videoBar.setVisibility(View.GONE);
        holder.videoMaskView.setVisibility(View.GONE);
        if (holder.videoIcon != null) {
            holder.videoIcon.setVisibility(View.GONE);
        }
        holder.videoTimeView.setVisibility(View.GONE);
        if (holder.durationView != null) {
            holder.durationView.setVisibility(View.GONE);
        }
        holder.playTimesView.setVisibility(View.GONE);
        holder.timeView.setVisibility(View.GONE);
        holder.adImage.setVisibility(View.GONE);
        holder.countView.setVisibility(View.GONE);
        holder.typeLabel.setVisibility(View.GONE);
        holder.typeLabel.setCompoundDrawables(null, null, null, null);
        // This restores the colours saved by createNewsHolder. The instanceof check skips the
        // restore if the tag holds anything else.
        if (holder.typeLabel.getTag() instanceof ColorStateList) {
            holder.typeLabel.setTextColor((ColorStateList) holder.typeLabel.getTag());
        }

        //--tag的绑定与显示
        if (!TextUtils.isEmpty(news.getRecommend())) {
            holder.tagView.setVisibility(View.VISIBLE);
            holder.tagView.setText(news.getRecommend());
        } else {
            holder.tagView.setVisibility(View.GONE);
        }
        //--按分类显示
        String category = news.getCategoryid();
        // Category is compared as a string. A null or unlisted value reaches the final else, which
        // shows only the comment count.
        if ("1".equals(category) || "4".equals(category)
                || "107".equals(category)) {
            //广告图
            if (!TextUtils.isEmpty(news.getAdImg())) {
                // The ad image shows only when adImg is non-empty; otherwise the reset above
                // leaves it hidden.
                holder.adImage.setVisibility(View.VISIBLE);
                AppUtils.loadPicture(news.getAdImg(), holder.adImage, AppUtils.PIC_TYPE.NEWS_PIC);
            }
            //评论数显示
            bindCommentCount(bindNews, holder);
        } else if ("2".equals(category)) {
            //图集类型
            holder.typeLabel.setText("图集");
            holder.typeLabel.setVisibility(View.VISIBLE);
            // The photo-set icon is passed as the left drawable, so it sits before the label text.
            // It shows only because loadDrawable set its bounds.
            holder.typeLabel.setCompoundDrawables(photoSetIcon, null, null, null);
            //评论数显示
            bindCommentCount(bindNews, holder);
        } else if ("3".equals(category)) {
            //视频类型
            if (holder.videoIcon != null) {
                holder.videoIcon.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(news.getTime_length()) && null != holder.durationView) {
                holder.durationView.setVisibility(View.VISIBLE);
                holder.durationView.setText(news.getTime_length());
            }
            // A play count of "0" is treated like a missing one and hides the counter. The text
            // shown uses the play_wan_times value followed by 播.
            if (!TextUtils.isEmpty(news.getPlay_times()) && !"0".equals(news.getPlay_times())) {
                holder.countView.setVisibility(View.VISIBLE);
                holder.countView.setText(news.getPlay_wan_times() + "播");
                holder.countView.setBackgroundResource(R.drawable.news_bar_viewtimes_bg);
            } else {
                holder.countView.setVisibility(View.GONE);
            }
            //集锦
            if ("集锦".equals(news.video_type)) {
                // Only videos whose video_type is 集锦 get a label. Its green colour lasts until the
                // next bind restores the saved colours.
                holder.typeLabel.setText("集锦");
                holder.typeLabel.setVisibility(View.VISIBLE);
                holder.typeLabel.setTextColor(Color.parseColor("#33aa1b"));
                holder.typeLabel.setBackgroundResource(R.drawable.news_bar_youpin_bg);
            }
            //match_time显示
            holder.timeView.setText(news.match_time);
            // Video rows put match_time in the time view. Every other category leaves that view
            // hidden after the reset.
            holder.timeView.setVisibility(View.VISIBLE);
        } else if ("101".equals(category)) {
            //视频集
            holder.typeLabel.setText("视频集");
            // Video-set items get a green label but no counter, so the counter stays hidden from
            // the reset.
            holder.typeLabel.setVisibility(View.VISIBLE);
            holder.typeLabel.setTextColor(Color.parseColor("#33aa1b"));
            holder.typeLabel.setBackgroundResource(R.drawable.news_bar_youpin_bg);
        } else if ("103".equals(category) || "108".equals(category)) {
            //专题
            holder.typeLabel.setText("专题");
            holder.typeLabel.setVisibility(View.VISIBLE);
            // Categories 103 and 108 get the topic label with topicIcon at its start, in the
            // label's default text colour.
            holder.typeLabel.setCompoundDrawables(topicIcon, null, null, null);
        } else if ("116".equals(category)) {
            holder.typeLabel.setVisibility(View.VISIBLE);
            holder.typeLabel.setText("原创");
            holder.typeLabel.setTextColor(Color.parseColor("#d68f1f"));
            // Categories 116, 130 and 170 share this pattern: a coloured label plus a comment
            // counter that shows only for a non-empty, non-"0" total. The backgrounds are the same
            // whether or not a count is shown.
            if (!TextUtils.isEmpty(news.getComment_total()) && !"0".equals(news.getComment_total())) {
                holder.countView.setVisibility(View.VISIBLE);
                holder.countView.setText(news.getComment_wan_total() + "评");
            } else {
                holder.countView.setVisibility(View.GONE);
            }
            holder.typeLabel.setBackgroundResource(R.drawable.news_bar_published_bg);
            holder.countView.setBackgroundResource(R.drawable.news_bar_viewtimes_bg);
        } else if ("117".equals(category)) {
            holder.typeLabel.setVisibility(View.VISIBLE);
            holder.typeLabel.setText("独家");
            holder.typeLabel.setTextColor(Color.parseColor("#dd0000"));
            // Here the backgrounds depend on whether a count is shown: red variants when it is,
            // and an empty label background when it is not. Category 118 repeats this exactly.
            if (!TextUtils.isEmpty(news.getComment_total()) && !"0".equals(news.getComment_total())) {
                holder.countView.setVisibility(View.VISIBLE);
                holder.countView.setText(news.getComment_wan_total() + "评");
                holder.typeLabel.setBackgroundResource(R.drawable.news_bar_published_bg_red);
                holder.countView.setBackgroundResource(R.drawable.news_bar_viewtimes_bg_red);
            } else {
                holder.countView.setVisibility(View.GONE);
                holder.typeLabel.setBackgroundResource(R.drawable.news_bar_empty_bg);
                holder.countView.setBackgroundResource(R.drawable.news_bar_viewtimes_bg);
            }
        } else if ("118".equals(category)) {
            holder.typeLabel.setVisibility(View.VISIBLE);
            holder.typeLabel.setText("精读");
            holder.typeLabel.setTextColor(Color.parseColor("#dd0000"));
            if (!TextUtils.isEmpty(news.getComment_total()) && !"0".equals(news.getComment_total())) {
                holder.countView.setVisibility(View.VISIBLE);
                holder.countView.setText(news.getComment_wan_total() + "评");
                holder.typeLabel.setBackgroundResource(R.drawable.news_bar_published_bg_red);
                holder.countView.setBackgroundResource(R.drawable.news_bar_viewtimes_bg_red);
            } else {
                holder.countView.setVisibility(View.GONE);
                holder.typeLabel.setBackgroundResource(R.drawable.news_bar_empty_bg);
                holder.countView.setBackgroundResource(R.drawable.news_bar_viewtimes_bg);
            }
        } else if ("130".equals(category)) {
            holder.typeLabel.setVisibility(View.VISIBLE);
            holder.typeLabel.setText("策划");
            holder.typeLabel.setTextColor(Color.parseColor("#d68f1f"));
            if (!TextUtils.isEmpty(news.getComment_total()) && !"0".equals(news.getComment_total())) {
                holder.countView.setVisibility(View.VISIBLE);
                holder.countView.setText(news.getComment_wan_total() + "评");
            } else {
                holder.countView.setVisibility(View.GONE);
            }
            holder.typeLabel.setBackgroundResource(R.drawable.news_bar_published_bg);
            holder.countView.setBackgroundResource(R.drawable.news_bar_viewtimes_bg);
        } else if ("170".equals(category)) {
            holder.typeLabel.setVisibility(View.VISIBLE);
            // This shows the same 专题 text as categories 103 and 108, but styled as a coloured text
            // badge with no icon.
            holder.typeLabel.setText("专题");
            holder.typeLabel.setTextColor(Color.parseColor("#d68f1f"));
            if (!TextUtils.isEmpty(news.getComment_total()) && !"0".equals(news.getComment_total())) {
                holder.countView.setVisibility(View.VISIBLE);
                holder.countView.setText(news.getComment_wan_total() + "评");
            } else {
                holder.countView.setVisibility(View.GONE);
            }
            holder.typeLabel.setBackgroundResource(R.drawable.news_bar_published_bg);
            holder.countView.setBackgroundResource(R.drawable.news_bar_viewtimes_bg);
        } else if ("150".equals(category)) {
            holder.typeLabel.setVisibility(View.VISIBLE);
            holder.typeLabel.setText("社区");
            holder.typeLabel.setTextColor(Color.parseColor("#D68F1F"));
            // bindCommentCount and the check after it apply the same rule, so the counter comes
            // out the same either way. The lines that follow set both backgrounds.
            bindCommentCount(bindNews, holder);
            if (!TextUtils.isEmpty(news.getComment_total()) && !"0".equals(news.getComment_total())) {
                holder.countView.setVisibility(View.VISIBLE);
                holder.countView.setText(news.getComment_wan_total() + "评");
            } else {
                holder.countView.setVisibility(View.GONE);
            }
            holder.typeLabel.setBackgroundResource(R.drawable.news_bar_published_bg);
            holder.countView.setBackgroundResource(R.drawable.news_bar_viewtimes_bg);
        } else if ("160".equals(category)) {
            holder.typeLabel.setVisibility(View.VISIBLE);
            holder.typeLabel.setText("直播");
            holder.typeLabel.setTextColor(Color.parseColor("#DD0000"));
            // Category 160 follows the same steps as 150, with a red label colour.
            bindCommentCount(bindNews, holder);
            if (!TextUtils.isEmpty(news.getComment_total()) && !"0".equals(news.getComment_total())) {
                holder.countView.setVisibility(View.VISIBLE);
                holder.countView.setText(news.getComment_wan_total() + "评");
            } else {
                holder.countView.setVisibility(View.GONE);
            }
            holder.typeLabel.setBackgroundResource(R.drawable.news_bar_published_bg);
            holder.countView.setBackgroundResource(R.drawable.news_bar_viewtimes_bg);
        } else {
            // Unlisted categories show no type label, only the comment counter.
            bindCommentCount(bindNews, holder);
        }
    }

    /**
     * This is the shared rule for comment counters: a null, empty or "0" total hides the counter.
     * Any other total shows comment_wan_total followed by 评, so "0" hides it and "12" shows it.
     */
    private static void bindCommentCount(DisplayNews bindNews, NewsViewHolder holder) {
        if (!TextUtils.isEmpty(bindNews.getComment_total()) && !"0".equals(bindNews.getComment_total())) {
            holder.countView.setVisibility(View.VISIBLE);
            holder.countView.setText(bindNews.getComment_wan_total() + "评");
            holder.countView.setBackgroundResource(R.drawable.news_bar_viewtimes_bg);
        } else {
            holder.countView.setVisibility(View.GONE);
        }
    }


    /**
     * This binds a three-image row. Unlike bindNewsWithMode, it resets no other views, but it sets
     * the tag, image-count and comment views on every call.
     */
    public static void bindImagesHolder(DisplayNews bindNews, MultiTextHolder holder) {
        if (!TextUtils.isEmpty(bindNews.getRecommend())) {
            //--tag
            holder.tagView.setVisibility(View.VISIBLE);
            holder.tagView.setText(bindNews.getRecommend());
        } else {
            holder.tagView.setVisibility(View.GONE);
        }

        //--标题
        holder.titleView.setTextColor(getTitleColor(
                AppCache.isSeen(bindNews.getUrl())));

        //--图片
        DisplayMetrics dm = holder.titleView.getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        float margin = dm.density * 40.0F;
        // Each thumbnail is 22% of the screen width minus 40dp of margins. On a 1080px screen at
        // density 3.0, the margin is 120px and the height is (1080 - 120) * 0.22 = 211.2, which is
        // truncated to 211.
        final int newHeight = (int) ((screenWidth - margin) * 0.22F);

        //标题显示顺序 jktitle -> stitle -> title
        if (!TextUtils.isEmpty(bindNews.getJktitle())) {
            holder.titleView.setText(bindNews.getJktitle());
        } else if (!TextUtils.isEmpty(bindNews.getStitle())) {
            holder.titleView.setText(bindNews.getStitle());
        } else {
            holder.titleView.setText(bindNews.getTitle());
        }

        List<String> urls = bindNews.getImages();
        //三张图统一高度
        holder.image1.getLayoutParams().height = newHeight;
        holder.image2.getLayoutParams().height = newHeight;
        holder.image3.getLayoutParams().height = newHeight;

        // Lists longer than three load their first three images. Shorter lists leave
        // the unused slots untouched.
        if (urls != null && urls.size() > 0) {
            final int size = urls.size();
            // Images load from the last slot to the first. Each slot still gets the URL at its own
            // index.
            switch (size) {
                case 1:
                    NewsFeedItemUtil.loadNewsPicFromUrl(holder.image1, urls.get(0),false);
                    break;
                case 2:
                    NewsFeedItemUtil.loadNewsPicFromUrl(holder.image2, urls.get(1),false);
                    NewsFeedItemUtil.loadNewsPicFromUrl(holder.image1, urls.get(0),false);
                    break;
                case 3:
                default:
                    NewsFeedItemUtil.loadNewsPicFromUrl(holder.image3, urls.get(2),false);
                    NewsFeedItemUtil.loadNewsPicFromUrl(holder.image2, urls.get(1),false);
                    NewsFeedItemUtil.loadNewsPicFromUrl(holder.image1, urls.get(0),false);
                    break;
            }
        }
        //--图集计数
        if (bindNews.getImages_len() == 0) {
            holder.imageCountView.setVisibility(View.GONE);
        } else {
            holder.imageCountView.setVisibility(View.VISIBLE);
            holder.imageCountView.setText(String.valueOf(bindNews.getImages_len()));
        }

        //--评论数
        if (!TextUtils.isEmpty(bindNews.getComment_total()) && !"0".equals(bindNews.getComment_total())) {
            holder.commentView.setVisibility(View.VISIBLE);
            holder.commentView.setText(bindNews.getComment_wan_total() + "评");
            holder.commentView.setBackgroundResource(R.drawable.news_bar_viewtimes_bg);
        } else {
            holder.commentView.setVisibility(View.GONE);
        }
    }

    public static int getTitleColor(boolean b) {
        // Seen items get 0xff787878, a lighter grey than the 0xff404040 used for unseen ones. Both
        // are fully opaque ARGB values.
        return b ? 0xff787878 : 0xff404040;
    }

}
