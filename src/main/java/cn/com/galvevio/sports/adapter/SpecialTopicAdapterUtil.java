/*
 * Holds the static helpers that build and fill the row holders used by SpecialTopicAdapter. Each
 * get*Holder call looks up a layout's child views, stores them in a holder and sets that holder as
 * the view's tag; the set*View calls later fill the holder from a data item. Comment rows clamp
 * long text to three lines with an expand control, using a width saved when a comment holder is
 * built. They also send a vote request whose success raises the shown agree count.
 */
package cn.com.galvevio.sports.adapter;

import com.base.util.DateUtil;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.adapter.holder.BannerPicHolder;
import cn.com.galvevio.sports.adapter.holder.ColumnHolder;
import cn.com.galvevio.sports.adapter.holder.MoreHolder;
import cn.com.galvevio.sports.adapter.holder.SummaryHolder;
import cn.com.galvevio.sports.adapter.holder.TitleHolder2;
import cn.com.galvevio.sports.adapter.holder.TopicCommentHolder;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.inter.OnProtocolTaskListener;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.parser.CommentListItem;
import cn.com.galvevio.sports.parser.DisplayItem;
import cn.com.galvevio.sports.parser.MoreItem;
import cn.com.galvevio.sports.parser.SummaryItem;
import cn.com.galvevio.sports.parser.TitleItem;
import cn.com.galvevio.sports.request.RequestUrl;
import cn.com.galvevio.sports.task.ProtocolTask;
import cn.com.galvevio.sports.utils.AppUtils;
import cn.com.galvevio.sports.widget.EllipsizingTextView;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import custom.android.util.Config;

import java.util.List;

public class SpecialTopicAdapterUtil {
    /**
     * Comments longer than this many measured lines are clamped to it, and the expand control is
     * shown.
     */
    private static final int DEFAULT_MAX_LINE = 3;
    /**
     * Width used to measure comment text; it is written each time getCommentHolder builds a holder
     * and read by setContentView.
     */
    private static int mCommentWidth;
    /**
     * Set by SpecialTopicAdapter.setList to that adapter's current list; nothing in this file
     * reads it.
     */
    public static List<DisplayItem> listData;

    public static void getTitleHolder(View convertView){
        TitleHolder2 mHolder = new TitleHolder2();
        mHolder.title = (TextView) convertView.findViewById(R.id.tv_title_bar);
        convertView.setTag(mHolder);
    }

    public static void getBannerPicHolder(View convertView){
        BannerPicHolder mHolder = new BannerPicHolder();
        mHolder.bannerPic = (ImageView) convertView.findViewById(R.id.iv_banner_pic);
        convertView.setTag(mHolder);
    }

    public static void getSummaryHolder(View convertView){
        SummaryHolder mHolder = new SummaryHolder();
        mHolder.newsTitle = (TextView) convertView.findViewById(R.id.tv_news_title);
        mHolder.newsSummary = (TextView) convertView.findViewById(R.id.tv_news_summary);
        convertView.setTag(mHolder);
    }

    public static void getColumnHolder(View convertView){
        ColumnHolder mHolder = new ColumnHolder();
        mHolder.columns = (GridView) convertView.findViewById(R.id.gv_column);
        convertView.setTag(mHolder);
    }

    public static void getMoreHolder(View convertView){
        MoreHolder mHolder = new MoreHolder();
        mHolder.progressBar = (ProgressBar) convertView.findViewById(R.id.pb_load);
        mHolder.more = (TextView) convertView.findViewById(R.id.tv_loadmore);
        convertView.setTag(mHolder);
    }

    public static void getCommentHolder(View convertView){
        TopicCommentHolder mHolder = new TopicCommentHolder();
        mHolder.icon = (ImageView) convertView.findViewById(R.id.iv_head_icon);
        mHolder.name = (TextView) convertView.findViewById(R.id.tv_user_name);
        mHolder.time = (TextView) convertView.findViewById(R.id.tv_time);
        mHolder.address = (TextView) convertView.findViewById(R.id.tv_address);
        mHolder.zan = (ImageView) convertView.findViewById(R.id.iv_like);
        // Saves the like icon's default drawable on the view itself, keyed by the id, so
        // setCommentHolder can put it back when a recycled row had been switched to the pressed
        // icon.
        mHolder.zan.setTag(R.id.iv_like, mHolder.zan.getDrawable());
        mHolder.zanCount = (TextView) convertView.findViewById(R.id.tv_agree_num);
        mHolder.content = (EllipsizingTextView) convertView.findViewById(R.id.tv_comment_content);
        mHolder.layout_comment_expand = (RelativeLayout) convertView.findViewById(R.id.layout_comment_expand);
        mHolder.tv_comment_expand = (TextView) convertView.findViewById(R.id.tv_comment_expand);
        mHolder.iv_comment_expand = (ImageView) convertView.findViewById(R.id.iv_comment_expand);

        Resources resource = convertView.getContext().getResources();
        // Screen width minus the comment's left padding gives the text width. For example, 1080 px
        // minus 150 px measures the text at 930 px.
        mCommentWidth = resource.getDisplayMetrics().widthPixels - resource.getDimensionPixelSize(R.dimen.comment_padding_left);
        convertView.setTag(mHolder);
    }

    public static void setTitleView(TitleItem item, TitleHolder2 holder) {
        holder.title.setText(item.getTitle());
    }

    public static void setBannerPicView(String url, BannerPicHolder mHolder) {
        // Once the image loads, the row height is set to keep the bitmap's aspect ratio at full
        // screen width: a 1000×500 bitmap gives scale 2, so on a 1080 px screen the height is 540.
        AppUtils.setIcon(url, mHolder.bannerPic, AppUtils.PIC_TYPE.TOPIC_NEWS_PIC, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                float scale = (float) bitmap.getWidth() / bitmap.getHeight();
                DisplayMetrics dm = SportsApp.getContext().getResources().getDisplayMetrics();
                float width = dm.widthPixels;
                int height = (int) (width / scale);
                view.getLayoutParams().height = height;
            }
        });
    }

    public static void setSummaryView(SummaryItem item, SummaryHolder holder) {
        holder.newsTitle.setText(item.getNewsTitle());
        holder.newsSummary.setText(item.getNewsSummary());
    }

    /**
     * Model type 0 shows the "loaded" string, and 1 shows the comment count from getContent; any
     * other value leaves the recycled text unchanged.
     */
    public static void setMoreView(MoreHolder mHolder, MoreItem item) {
        switch (item.getModelType()) {
            case 0:
                mHolder.more.setText(R.string.topic_news_txt_loaded);
                break;
            case 1:
                mHolder.more.setText("查看更多评论(" + item.getContent() + "条)");
                break;
        }
    }

    /**
     * Fills a comment row. The like button is reset to its default icon and made clickable on
     * every bind, because the row may be a recycled view whose button was already used.
     */
    public static void setCommentHolder(final int position, final TopicCommentHolder holder, final CommentListItem item) {
        AppUtils.setIcon(item.getWb_profile_img(), holder.icon, AppUtils.PIC_TYPE.COMMENT_PIC);
        holder.name.setText(item.getWb_screen_name());
        holder.time.setText(DateUtil.getCommentTime(item.getTime()));
        holder.address.setText(item.getArea());
        // When the expand layout exists, setContentView replaces this plain text with the
        // HTML-parsed content.
        holder.content.setText(item.getContent());
        setContentView(holder.layout_comment_expand, holder.content, item.getContent());
        holder.zanCount.setText(String.valueOf(item.getAgree()));
        holder.zan.setClickable(true);
        holder.zan.setImageDrawable((Drawable) holder.zan.getTag(R.id.iv_like));
        holder.zan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestPraise(position, item, holder);
                // The icon and click state change at once, before the request answers, so each
                // bind allows one tap.
                holder.zan.setImageResource(R.drawable.ic_zt_comment_p);
                holder.zan.setClickable(false);
            }
        });
    }

    /**
     * Measures the raw content string at mCommentWidth. Above three lines it clamps the view and
     * shows the expand control, whose click removes the clamp and hides the control; otherwise it
     * shows the full text with no control.
     */
    private static void setContentView(final RelativeLayout expandView, final EllipsizingTextView view, final String content) {
        if (expandView != null) {
            int lines = getLines(view, mCommentWidth, content);
            if (lines > DEFAULT_MAX_LINE) {
                view.setMaxLines(DEFAULT_MAX_LINE);
                view.setEllipsize(TextUtils.TruncateAt.END);
                expandView.setVisibility(View.VISIBLE);
                expandView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        view.setMaxLines(Integer.MAX_VALUE);
                        view.setEllipsize(TextUtils.TruncateAt.END);
                        expandView.setVisibility(View.GONE);
                        view.setText(Html.fromHtml(content));
                    }
                });
            } else {
                view.setMaxLines(Integer.MAX_VALUE);
                view.setEllipsize(TextUtils.TruncateAt.END);
                expandView.setVisibility(View.GONE);
            }
            view.setText(Html.fromHtml(content));
        }
    }

    /**
     * Counts the lines that the text would wrap to at the given width with the view's paint,
     * without drawing it.
     */
    private static int getLines(EllipsizingTextView textView, int width, String workingText) {
        StaticLayout staticLayout = new StaticLayout(
                workingText,
                textView.getPaint(),
                width,
                Layout.Alignment.ALIGN_NORMAL,
                0f,
                0f,
                false);
        return staticLayout.getLineCount();
    }

    /**
     * Sends a vote for the comment, addressed by its news id and comment id, on a ProtocolTask;
     * the result arrives through onProgressUpdate.
     */
    protected static void requestPraise(final int p, final CommentListItem item, final TopicCommentHolder holder) {
        BaseParser baseParser = new BaseParser();
        baseParser.setHttpUriRequest(RequestUrl.voteComment(item.getNewsid(), item.getMid()));
        ProtocolTask mProtocolTask = new ProtocolTask();
        mProtocolTask.setOnProtocolTaskListener(new OnProtocolTaskListener() {
            @Override
            public void onProgressUpdate(BaseParser result) {
                Config.e("requestPraise: " + result.getCode());
                // Only code 0 counts as success; the item's count is raised as well as the label,
                // so a later rebind of the row shows the new number.
                if (result.getCode() == 0) {
                    item.setAgree(item.getAgree() + 1);
                    holder.zanCount.setText(String.valueOf(item.getAgree()));
                }
            }
        });
        mProtocolTask.execute(baseParser);
    }
}
