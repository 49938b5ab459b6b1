/*
 * Static helpers that find the child views of news list rows, store them in holder objects and
 * fill those holders from a DisplayNews. createNewsHolder and createImageNewsHolder do the lookups
 * once and set the holder as the row's tag; fillNewsCell (reached through bindNews) and
 * fillImageNewsCell then write the title, summary, images and badges on each bind. Badge icons are
 * decoded once into static Drawables shared by all rows, and they are loaded only from
 * createNewsHolder, so a standard row's holder must exist before fillNewsCell uses those icons.
 * The read state kept in StaticVariable picks the title color.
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
import cn.com.galvevio.sports.adapter.holder.NewsContentHolder;
import cn.com.galvevio.sports.adapter.holder.PhotoTextHolder;
import cn.com.galvevio.sports.parser.DisplayNews;
import cn.com.galvevio.sports.utils.AppUtils;

import com.lorlator.util.HolderUtils;
import com.lorlator.util.StaticVariable;

import java.util.List;

public class NewsCellHelper {

    /**
     * These icon fields are static caches shared by every row; each stays null until initIcons
     * first runs and is then reused.
     */
    private static Drawable playIcon;

    private static Drawable commentIcon;

    private static Drawable albumIcon;

    private static Drawable subjectIcon;

    private static Drawable timeLengthIcon;

    /**
     * Decodes each icon only while its field is still null, so after the first call a repeated
     * holder creation costs one null check per icon.
     */
    private static void initIcons(Context context) {
        Resources res = context.getResources();
        if (playIcon == null) {
            playIcon = loadIconDrawable(res, R.drawable.ic_item_news_count_play);
        }
        if (commentIcon == null) {
            commentIcon = loadIconDrawable(res, R.drawable.ic_item_news_count_comment);
        }
        if (albumIcon == null) {
            albumIcon = loadIconDrawable(res, R.drawable.ic_item_news_album);
        }
        if (subjectIcon == null) {
            subjectIcon = loadIconDrawable(res, R.drawable.ic_item_news_subject);
        }
        if (timeLengthIcon == null) {
            timeLengthIcon = loadIconDrawable(res, R.drawable.ic_item_news_time_len);
        }
    }

    /**
     * 新闻列表项的视图引用部分
     */
    public static NewsContentHolder createNewsHolder(View item) {
        // Icons must be ready before fillNewsCell puts the album or subject icon on the type
        // label, and this is the only place initIcons is called.
        initIcons(item.getContext());
        NewsContentHolder holder = new NewsContentHolder();
        holder.iconIv = (ImageView) item.findViewById(R.id.iv_icon);
        holder.videoIconIv = (ImageView) item.findViewById(R.id.iv_icon_video);//视频新闻的图标
        ImageButton tmp = (ImageButton) item.findViewById(R.id.ic_dislike);
        // findViewById returns null when the inflated layout lacks an id; fillNewsCell checks
        // videoIv, videoLengthTv and summaryTv for null in places, so those may be missing from
        // some layouts.
        holder.videoIv = (ImageView) item.findViewById(R.id.ic_video);
        holder.adLayout = item.findViewById(R.id.layout_ad);
        ImageView adIconIv = (ImageView) item.findViewById(R.id.iv_ad_icon);
        TextView adTextTv = (TextView) item.findViewById(R.id.tv_ad_text);
        holder.summaryTv = (TextView) item.findViewById(R.id.tv_wapsummary);
        holder.recommendTv = (TextView) item.findViewById(R.id.tv_recommend);
        holder.titleTv = (TextView) item.findViewById(R.id.tv_title);
        holder.videoLenTv = (TextView) item.findViewById(R.id.tv_video_len);
        holder.videoLengthTv = (TextView) item.findViewById(R.id.tv_video_length);
        holder.videoTypeTv = (TextView) item.findViewById(R.id.tv_video_type);
        holder.dateTv = (TextView) item.findViewById(R.id.tv_date);
        holder.countTv = (TextView) item.findViewById(R.id.tv_count);
        holder.adTagIv = (ImageView) item.findViewById(R.id.iv_ad_tag);
        holder.typeTv = (TextView) item.findViewById(R.id.tv_type);
        // Stored as the tag so an adapter can take the same holder back from a recycled row
        // instead of searching again.
        item.setTag(holder);
        return holder;
    }

    /**
     * Passes the Resources to BitmapDrawable so the bitmap scales for screen density. The bounds
     * are set to the intrinsic size because setCompoundDrawables draws a drawable at its current
     * bounds, which start empty, and the icon would not appear without them.
     */
    public static Drawable loadIconDrawable(Resources res, int id) {
        Bitmap bm = BitmapFactory.decodeResource(res, id);
        Drawable drawable = new BitmapDrawable(res, bm);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        return drawable;
    }

    /**
     * Holds the three-image row, whose ids take different roles here: tv_recommend becomes the
     * title, tv_title the subtitle, tv_comment the comment count held in timeTv, and tv_len the
     * image count.
     */
    public static PhotoTextHolder createImageNewsHolder(View item) {
        PhotoTextHolder holder = new PhotoTextHolder();
        holder.titleTv = (TextView) item.findViewById(R.id.tv_recommend);
        holder.subTitleTv = (TextView) item.findViewById(R.id.tv_title);
        holder.timeTv = (TextView) item.findViewById(R.id.tv_comment);
        holder.leftIv = (ImageView) item.findViewById(R.id.iv_icon1);
        ImageButton tmp = (ImageButton) item.findViewById(R.id.ic_dislike);
        holder.centerIv = (ImageView) item.findViewById(R.id.iv_icon2);
        holder.rightIv = (ImageView) item.findViewById(R.id.iv_icon3);
        holder.countTv = (TextView) item.findViewById(R.id.tv_len);
        TextView countTv = (TextView) item.findViewById(R.id.tv_count);
        item.setTag(holder);
        return holder;
    }

    /**
     * Binds a standard row without the image layout, so the title and summary share lines
     * according to whether a summary exists.
     */
    public static void bindNews(DisplayNews displayNews, NewsContentHolder holder) {
        fillNewsCell(displayNews, holder, false);
    }

    /**
     * 填充新闻列表项的内容
     */
    public static void fillNewsCell(DisplayNews news, NewsContentHolder holder, boolean hasImg) {
        // Colors the title from whether its URL is already in the read set.
        holder.titleTv.setTextColor(getTitleColor(StaticVariable.isReaded(news.getUrl())));
        // The title falls back from jktitle to stitle to title, taking the first non-empty one;
        // for example an empty jktitle and an stitle of "A" show "A".
        if (!TextUtils.isEmpty(news.getJktitle())) {
            holder.titleTv.setText(news.getJktitle());
        } else if (!TextUtils.isEmpty(news.getStitle())) {
            holder.titleTv.setText(news.getStitle());
        } else {
            holder.titleTv.setText(news.getTitle());
        }
        // The summary follows the same first-non-empty rule (content, then wapsummary, then
        // jksummary) and is skipped when the layout has no summary view.
        if (holder.summaryTv != null) {
            if (!TextUtils.isEmpty(news.getContent())) {
                holder.summaryTv.setText(news.getContent());
            } else if (!TextUtils.isEmpty(news.getWapsummary())) {//移动摘要
                holder.summaryTv.setText(news.getWapsummary());
            } else {
                holder.summaryTv.setText(news.getJksummary());
            }
        }
        // With an image, the plain title replaces the one chosen above and wraps to two lines,
        // while the summary is made invisible but keeps its one-line space.
        if (hasImg) {
            holder.titleTv.setText(news.getTitle());
            holder.titleTv.setSingleLine(false);
            holder.titleTv.setMaxLines(2);
            holder.summaryTv.setVisibility(View.INVISIBLE);
            holder.summaryTv.setSingleLine(true);
            holder.summaryTv.setMaxLines(1);
        } else {
            // Without an image the line counts trade off: an empty summary gives the title exactly
            // two lines, otherwise the title gets one line and the summary up to two. The check
            // reads the text set just above, so it must stay after the summary is filled.
            if (TextUtils.isEmpty(holder.summaryTv.getText())) {
                holder.titleTv.setSingleLine(false);
                holder.titleTv.setMaxLines(2);
                holder.titleTv.setMinLines(2);
                holder.summaryTv.setSingleLine(true);
                holder.summaryTv.setMaxLines(1);
            } else {
                holder.titleTv.setSingleLine(true);
                holder.titleTv.setMaxLines(1);
                holder.summaryTv.setSingleLine(false);
                holder.summaryTv.setMaxLines(2);
            }
            holder.summaryTv.setVisibility(View.VISIBLE);
        }
        HolderUtils.fillCellImg(holder.iconIv, news.getImg(), false);
        // Every optional badge is hidden first because a reused holder may still show views turned
        // on for an earlier row; each category branch below turns back on only its own views.
        holder.adLayout.setVisibility(View.GONE);
        holder.videoIconIv.setVisibility(View.GONE);
        if (holder.videoIv != null) {
            holder.videoIv.setVisibility(View.GONE);
        }
        holder.videoLenTv.setVisibility(View.GONE);
        if (holder.videoLengthTv != null) {
            holder.videoLengthTv.setVisibility(View.GONE);
        }
        holder.videoTypeTv.setVisibility(View.GONE);
        holder.dateTv.setVisibility(View.GONE);
        holder.adTagIv.setVisibility(View.GONE);
        holder.countTv.setVisibility(View.GONE);
        holder.typeTv.setVisibility(View.GONE);
        //推荐类型
        if (!TextUtils.isEmpty(news.getRecommend())) {
            holder.recommendTv.setVisibility(View.VISIBLE);
            holder.recommendTv.setText(news.getRecommend());
        } else {
            holder.recommendTv.setVisibility(View.GONE);
        }
        //category 视觉标识
        String category = news.getCategoryid();
        // Category ids are compared as strings with the constant first, so a null category matches
        // nothing and falls through to the last else.
        if ("1".equals(category) || "4".equals(category) || "107".equals(category)) {
            // The ad tag image appears only when the item has an adImg; otherwise adTagIv stays
            // hidden from the reset above.
            if (!TextUtils.isEmpty(news.getAdImg())) {
                holder.adTagIv.setVisibility(View.VISIBLE);

                AppUtils.loadPicture(news.getAdImg(), holder.adTagIv, AppUtils.PIC_TYPE.NEWS_PIC);
            }
            //评论数
            fillCommentCount(news, holder);
        } else if ("2".equals(category)) {//category 2图集
            holder.typeTv.setText("图集");
            holder.typeTv.setVisibility(View.VISIBLE);
            // albumIcon already has bounds from loadIconDrawable, so setCompoundDrawables shows it
            // at its intrinsic size to the left of the text.
            holder.typeTv.setCompoundDrawables(albumIcon, null, null, null);
            //评论数
            fillCommentCount(news, holder);
        } else if ("3".equals(category)) {//category 3视频
            // Video rows show the play marker and, when a duration is present, the duration text;
            // both views may be absent from the layout.
            if (holder.videoIv != null) {
                holder.videoIv.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(news.getTime_length())) {
                if (holder.videoLengthTv != null) {
                    holder.videoLengthTv.setVisibility(View.VISIBLE);
                    holder.videoLengthTv.setText(news.getTime_length());
                }
            }
            //播放数
            if (TextUtils.isEmpty(news.getPlay_times()) || "0".equals(news.getPlay_times())) {
                // Only an empty value or the exact string "0" hides the play count; the text shown
                // comes from getPlay_wan_times, not from the raw value tested.
                holder.countTv.setVisibility(View.GONE);
            } else {
                holder.countTv.setVisibility(View.VISIBLE);
                holder.countTv.setText(news.getPlay_wan_times() + "播");
                holder.countTv.setBackgroundResource(R.drawable.bg_newslist_comment);
            }
            //视频类型
            if ("集锦".equals(news.video_type)) {
                holder.typeTv.setText("集锦");
                holder.typeTv.setVisibility(View.VISIBLE);
                holder.typeTv.setTextColor(Color.parseColor("#33aa1b"));
                holder.typeTv.setBackgroundResource(R.drawable.bg_newslist_green);
            }
            // This is the only category that shows dateTv, filled with match_time.
            holder.dateTv.setText(news.match_time);
            holder.dateTv.setVisibility(View.VISIBLE);
        } else if ("101".equals(category)) {
            // Video collections get the green label style, and countTv stays hidden from the reset
            // because this branch never touches it.
            holder.typeTv.setText("视频集");
            holder.typeTv.setVisibility(View.VISIBLE);
            holder.typeTv.setTextColor(Color.parseColor("#33aa1b"));
            holder.typeTv.setBackgroundResource(R.drawable.bg_newslist_green);
        } else if ("103".equals(category) || "108".equals(category)) {//专题
            // Both ids share this label with the subject icon, and no count is shown.
            holder.typeTv.setVisibility(View.VISIBLE);
            holder.typeTv.setText("专题");
            holder.typeTv.setCompoundDrawables(subjectIcon, null, null, null);

        } else if ("116".equals(category)) {//原创
            // Categories 116, 130 and 170 each build a yellow-backed label with orange text and
            // their own wording, plus the same empty-or-"0" comment-count rule used in
            // fillCommentCount.
            holder.typeTv.setVisibility(View.VISIBLE);
            holder.typeTv.setText("原创");
            holder.typeTv.setTextColor(Color.parseColor("#D68F1F"));
            //评论数
            if (TextUtils.isEmpty(news.getComment_total()) || "0".equals(news.getComment_total())) {
                holder.countTv.setVisibility(View.GONE);
            } else {
                holder.countTv.setVisibility(View.VISIBLE);
                holder.countTv.setText(news.getComment_wan_total() + "评");
            }
            holder.typeTv.setBackgroundResource(R.drawable.bg_newslist_yellow);
            holder.countTv.setBackgroundResource(R.drawable.bg_newslist_comment);
        } else if ("117".equals(category)) {//独家
            // For 117 and 118 the backgrounds depend on whether a comment count shows: with a
            // count the _two label and count backgrounds are used, without one the plain red label
            // and standard comment backgrounds.
            holder.typeTv.setVisibility(View.VISIBLE);
            holder.typeTv.setText("独家");
            holder.typeTv.setTextColor(Color.parseColor("#DD0000"));
            //评论数
            if (TextUtils.isEmpty(news.getComment_total()) || "0".equals(news.getComment_total())) {
                holder.countTv.setVisibility(View.GONE);

                holder.typeTv.setBackgroundResource(R.drawable.bg_newslist_red);
                holder.countTv.setBackgroundResource(R.drawable.bg_newslist_comment);
            } else {
                holder.countTv.setVisibility(View.VISIBLE);
                holder.countTv.setText(news.getComment_wan_total() + "评");

                holder.typeTv.setBackgroundResource(R.drawable.bg_newslist_red_two);
                holder.countTv.setBackgroundResource(R.drawable.bg_newslist_comment_two);
            }
        } else if ("118".equals(category)) {//精读
            // Follows the same rule as 117 with its own label text.
            holder.typeTv.setVisibility(View.VISIBLE);
            holder.typeTv.setText("精读");
            holder.typeTv.setTextColor(Color.parseColor("#DD0000"));
            //评论数
            if (TextUtils.isEmpty(news.getComment_total()) || "0".equals(news.getComment_total())) {
                holder.countTv.setVisibility(View.GONE);

                holder.typeTv.setBackgroundResource(R.drawable.bg_newslist_red);
                holder.countTv.setBackgroundResource(R.drawable.bg_newslist_comment);
            } else {
                holder.countTv.setVisibility(View.VISIBLE);
                holder.countTv.setText(news.getComment_wan_total() + "评");

                holder.typeTv.setBackgroundResource(R.drawable.bg_newslist_red_two);
                holder.countTv.setBackgroundResource(R.drawable.bg_newslist_comment_two);
            }
        } else if ("130".equals(category)) {//策划
            holder.typeTv.setVisibility(View.VISIBLE);
            holder.typeTv.setText("策划");
            holder.typeTv.setTextColor(Color.parseColor("#D68F1F"));
            //评论数
            if (TextUtils.isEmpty(news.getComment_total()) || "0".equals(news.getComment_total())) {
                holder.countTv.setVisibility(View.GONE);
            } else {
                holder.countTv.setVisibility(View.VISIBLE);
                holder.countTv.setText(news.getComment_wan_total() + "评");
            }
            holder.typeTv.setBackgroundResource(R.drawable.bg_newslist_yellow);
            holder.countTv.setBackgroundResource(R.drawable.bg_newslist_comment);
        } else if ("170".equals(category)) {//专题
            holder.typeTv.setVisibility(View.VISIBLE);
            holder.typeTv.setText("专题");
            holder.typeTv.setTextColor(Color.parseColor("#D68F1F"));
            //评论数
            if (TextUtils.isEmpty(news.getComment_total()) || "0".equals(news.getComment_total())) {
                holder.countTv.setVisibility(View.GONE);
            } else {
                holder.countTv.setVisibility(View.VISIBLE);
                holder.countTv.setText(news.getComment_wan_total() + "评");
            }
            holder.typeTv.setBackgroundResource(R.drawable.bg_newslist_yellow);
            holder.countTv.setBackgroundResource(R.drawable.bg_newslist_comment);
        } else if ("150".equals(category)) {
            // The comment count uses the same empty-or-"0" test, and the label gets the yellow
            // background with orange text.
            holder.typeTv.setVisibility(View.VISIBLE);
            holder.typeTv.setText("社区");
            holder.typeTv.setTextColor(Color.parseColor("#D68F1F"));
            //评论数
            fillCommentCount(news, holder);
            if (TextUtils.isEmpty(news.getComment_total()) || "0".equals(news.getComment_total())) {
                holder.countTv.setVisibility(View.GONE);
            } else {
                holder.countTv.setVisibility(View.VISIBLE);
                holder.countTv.setText(news.getComment_wan_total() + "评");
            }
            holder.typeTv.setBackgroundResource(R.drawable.bg_newslist_yellow);
            holder.countTv.setBackgroundResource(R.drawable.bg_newslist_comment);
        } else if ("160".equals(category)) {
            // Uses the same layout as 150 but with red text on the yellow background.
            holder.typeTv.setVisibility(View.VISIBLE);
            holder.typeTv.setText("直播");
            holder.typeTv.setTextColor(Color.parseColor("#DD0000"));
            //评论数
            fillCommentCount(news, holder);
            if (TextUtils.isEmpty(news.getComment_total()) || "0".equals(news.getComment_total())) {
                holder.countTv.setVisibility(View.GONE);
            } else {
                holder.countTv.setVisibility(View.VISIBLE);
                holder.countTv.setText(news.getComment_wan_total() + "评");
            }
            holder.typeTv.setBackgroundResource(R.drawable.bg_newslist_yellow);
            holder.countTv.setBackgroundResource(R.drawable.bg_newslist_comment);
        } else { //评论数
            fillCommentCount(news, holder);
        }
    }

    /**
     * Hides the count when comment_total is empty or the string "0"; otherwise shows
     * getComment_wan_total with the comment suffix on the standard background. The raw total is
     * tested, but the separately formatted value is displayed.
     */
    private static void fillCommentCount(DisplayNews news, NewsContentHolder holder) {
        if (TextUtils.isEmpty(news.getComment_total()) || "0".equals(news.getComment_total())) {
            holder.countTv.setVisibility(View.GONE);
        } else {
            holder.countTv.setVisibility(View.VISIBLE);
            holder.countTv.setText(news.getComment_wan_total() + "评");
            holder.countTv.setBackgroundResource(R.drawable.bg_newslist_comment);
        }
    }

    /**
     * Fills the three-image row: the recommend label, the title by the same fallback as
     * fillNewsCell, a shared slot height, up to three images, the image count and the comment
     * count.
     */
    public static void fillImageNewsCell(DisplayNews news, PhotoTextHolder holder) {
        if (!TextUtils.isEmpty(news.getRecommend())) {
            holder.titleTv.setVisibility(View.VISIBLE);
            holder.titleTv.setText(news.getRecommend());
        } else {
            holder.titleTv.setVisibility(View.GONE);
        }
        holder.subTitleTv.setTextColor(getTitleColor(StaticVariable.isReaded(news.getUrl())));
        DisplayMetrics displayMetrics = holder.subTitleTv.getResources().getDisplayMetrics();
        // Slot height is 22% of the screen width less 40dp; for example, a screen 1080 px wide at
        // density 3 gives (1080 - 120) * 0.22 = 211.2, truncated to 211 px.
        int controllerSize = (int) ((displayMetrics.widthPixels - 40 * displayMetrics.density) * 0.22f);
        if (!TextUtils.isEmpty(news.getJktitle())) {
            holder.subTitleTv.setText(news.getJktitle());
        } else if (!TextUtils.isEmpty(news.getStitle())) {
            holder.subTitleTv.setText(news.getStitle());
        } else {
            holder.subTitleTv.setText(news.getTitle());
        }
        List<String> imagesArray = news.getImages();
        // All three slots get the same height, whatever the number of images.
        holder.leftIv.getLayoutParams().height = controllerSize;
        holder.centerIv.getLayoutParams().height = controllerSize;
        holder.rightIv.getLayoutParams().height = controllerSize;

        if (imagesArray != null && imagesArray.size() > 0) {
            // One to three images fill that many slots from the left, with index 0 going to
            // leftIv; a null or empty list loads nothing.
            switch (imagesArray.size()) {
                case 1: {
                    HolderUtils.fillCellImg(holder.leftIv, imagesArray.get(0), false);
                }
                break;
                case 2: {
                    HolderUtils.fillCellImg(holder.centerIv, imagesArray.get(1), false);
                    HolderUtils.fillCellImg(holder.leftIv, imagesArray.get(0), false);
                }
                break;
                case 3: {
                    HolderUtils.fillCellImg(holder.rightIv, imagesArray.get(2), false);
                    HolderUtils.fillCellImg(holder.centerIv, imagesArray.get(1), false);
                    HolderUtils.fillCellImg(holder.leftIv, imagesArray.get(0), false);
                }
                break;

                default:
                    break;
            }
        }
        // The image count comes from getImages_len rather than the list size, and it is hidden
        // only when it is 0.
        if (news.getImages_len() == 0) {
            holder.countTv.setVisibility(View.GONE);
        } else {
            holder.countTv.setVisibility(View.VISIBLE);
            holder.countTv.setText(String.valueOf(news.getImages_len()));
        }

        //评论数
        if (TextUtils.isEmpty(news.getComment_total()) || "0".equals(news.getComment_total())) {
            // Here timeTv carries the comment count, with the same empty-or-"0" rule as
            // fillCommentCount.
            holder.timeTv.setVisibility(View.GONE);
        } else {
            holder.timeTv.setVisibility(View.VISIBLE);
            holder.timeTv.setText(news.getComment_wan_total() + "评");
            holder.timeTv.setBackgroundResource(R.drawable.bg_newslist_comment);
        }
    }

    /**
     * Returns opaque ARGB grays: the lighter 0xff787878 for read items and the darker 0xff404040
     * for unread ones.
     */
    public static int getTitleColor(boolean readed) {
        int colorInt;
        if (readed) {
            colorInt = 0xff787878;
        } else {
            colorInt = 0xff404040;
        }
        return colorInt;
    }

}
