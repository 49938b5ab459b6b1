/*
 * Builds and fills the view holders for a comment list that mixes pictures, picture grids, titles,
 * key-value rows, a load-more footer and comment rows. Each create method finds a row's child
 * views once and stores a holder in the view's tag, and the matching bind or load method later
 * writes an item's data into that holder. Comment rows share the static screenContentWidth, which
 * is set when a comment holder is created and read by setExpandableText during binding, so a
 * comment holder must be created before any comment is bound. Tapping a comment's badge sends an
 * agree request through ParseTask and locks the badge.
 */
package cn.com.galvevio.sports.adapter;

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

import androidx.annotation.Nullable;

import app.res.log.Logger;
import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.adapter.holder.EllipsizingFeedHolder;
import cn.com.galvevio.sports.adapter.holder.GridHolder;
import cn.com.galvevio.sports.adapter.holder.ImageItemHolder;
import cn.com.galvevio.sports.adapter.holder.SingleTextHolder;
import cn.com.galvevio.sports.adapter.holder.TextOnlyHolder;
import cn.com.galvevio.sports.adapter.holder.TextPairHolder;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.inter.ParserCallback;
import cn.com.galvevio.sports.net.ParseTask;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.parser.CommentListItem;
import cn.com.galvevio.sports.parser.IntStringHolder;
import cn.com.galvevio.sports.parser.KeyValue;
import cn.com.galvevio.sports.parser.TitleItem;
import cn.com.galvevio.sports.request.CommentApi;
import cn.com.galvevio.sports.utils.AppUtils;
import cn.com.galvevio.sports.widget.EllipsizingTextView;

import com.base.util.DateUtil;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class CommentListAdapterHelper {

    /**
     * Width in pixels used to measure comment text. It is the display width minus the content
     * padding dimension. It is overwritten each time a comment holder is created and is shared by
     * all comment rows.
     */
    private static int screenContentWidth;

    public static void createPicViewHolder(View view) {
        ImageItemHolder holder = new ImageItemHolder();
        holder.imageView = (ImageView) view.findViewById(R.id.item_news_iv);
        view.setTag(holder);
    }

    public static void createGridViewHolder(View view) {
        GridHolder holder = new GridHolder();
        holder.gridView = (GridView) view.findViewById(R.id.grid_news_iv);
        view.setTag(holder);
    }

    public static void createCommentViewHolder(View view) {
        EllipsizingFeedHolder holder = new EllipsizingFeedHolder();
        holder.avatarIv = (ImageView) view.findViewById(R.id.comment_item_avatar_view);
        holder.titleTv = (TextView) view.findViewById(R.id.comment_item_title_tv);
        holder.subTv = (TextView) view.findViewById(R.id.comment_item_sub_tv);
        holder.timeTv = (TextView) view.findViewById(R.id.comment_item_time_tv);
        holder.badgeIv = (ImageView) view.findViewById(R.id.comment_item_badge_iv);
        // Keeps the badge's drawable from the layout, keyed by the badge's own id, so that
        // bindCommentItem can restore it after a click has swapped in the selected image.
        holder.badgeIv.setTag(R.id.comment_item_badge_iv, holder.badgeIv.getDrawable());
        holder.countTv = (TextView) view.findViewById(R.id.comment_item_second_sub_tv);
        holder.contentTv = (EllipsizingTextView) view.findViewById(R.id.comment_item_content_tv);
        holder.actionRl = (RelativeLayout) view.findViewById(R.id.comment_item_action_rl);
        TextView expand_button = (TextView) view.findViewById(R.id.comment_item_action_tv);
        ImageView separator = (ImageView) view.findViewById(R.id.comment_item_separator_iv);
        Resources resources = view.getContext().getResources();
        // Example: a 1080 px wide display with a 60 px padding dimension gives 1020 px.
        // setExpandableText wraps text at this width when it counts lines.
        screenContentWidth = resources.getDisplayMetrics().widthPixels - resources.getDimensionPixelSize(R.dimen.detail_comment_item_content_padding_bo);
        view.setTag(holder);
    }

    public static void createProgressViewHolder(View view) {
        TextOnlyHolder holder = new TextOnlyHolder();
        ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.load_more_progress_bar);
        holder.textView = (TextView) view.findViewById(R.id.load_more_content);
        view.setTag(holder);
    }

    public static void createTwoTextViewHolder(View view) {
        TextPairHolder holder = new TextPairHolder();
        holder.firstTv = (TextView) view.findViewById(R.id.two_text_tv_left);
        holder.secondTv = (TextView) view.findViewById(R.id.two_text_tv_right);
        view.setTag(holder);
    }

    public static void createTitleViewHolder(View view) {
        SingleTextHolder holder = new SingleTextHolder();
        holder.textView = (TextView) view.findViewById(R.id.list_title_tv);
        view.setTag(holder);
    }

    public static void bindTitleItem(TitleItem titleItem, SingleTextHolder holder) {
        holder.textView.setText(titleItem.getTitle());
    }

    public static void loadTopicPicture(String url, final ImageItemHolder holder) {
        AppUtils.loadPictureWithListener(url, holder.imageView, AppUtils.PIC_TYPE.TOPIC_NEWS_PIC, new RequestListener<Bitmap>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                // The application context is used so that the full display width is read no matter
                // where this row is attached.
                DisplayMetrics displayMetrics = SportsApp.getAppContext().getResources().getDisplayMetrics();
                // Example: an 800 by 400 bitmap gives a ratio of 2.0. On a 1080 px wide display
                // the image view's height becomes 1080 / 2.0 = 540, so the picture fills the width
                // and keeps its shape.
                float width_height = (resource.getWidth()*1.0f)/(resource.getHeight()*1.0f);
                holder.imageView.getLayoutParams().height = (int) (displayMetrics.widthPixels/width_height);
                // Returning false lets Glide still put the bitmap into the target after the height
                // has been changed.
                return false;
            }
        });
    }


    public static void bindTwoTextItem(KeyValue shareItem, TextPairHolder holder) {
        holder.firstTv.setText(shareItem.getKey());
        holder.secondTv.setText(shareItem.getValue());
    }

    public static void bindMoreCommentsItem(TextOnlyHolder holder, IntStringHolder moreItem) {
        // Only counts 0 and 1 change the text. Any other count leaves whatever text the recycled
        // footer already shows.
        switch (moreItem.getCount()) {
            case 0:
                holder.textView.setText(R.string.comment_no_more_hot_comment);
                break;
            case 1:
                // The label is built around getName(), which is shown inside the parentheses as
                // the number of comments.
                holder.textView.setText("查看更多评论(" + moreItem.getName() + "条)");
                break;
        }
    }

    public static void bindCommentItem(final int position,final EllipsizingFeedHolder holder, final CommentListItem item) {
        AppUtils.loadPicture(item.getWb_profile_img(), holder.avatarIv, AppUtils.PIC_TYPE.COMMENT_PIC);
        holder.titleTv.setText(item.getWb_screen_name());
        // getTime() must be a decimal string that fits in a long. Anything else makes
        // Long.parseLong throw NumberFormatException and stops the bind.
        holder.subTv.setText(DateUtil.formatDotDate(Long.parseLong(item.getTime())));
        holder.timeTv.setText(item.getArea());
        holder.contentTv.setText(item.getContent());
        // This replaces the plain text set on the line above with the HTML-parsed content. It also
        // decides whether the row starts collapsed.
        setExpandableText(holder.actionRl, holder.contentTv, item.getContent());
        holder.countTv.setText(String.valueOf(item.getAgree()));
        // The badge is made clickable again and gets its layout image back on every bind because
        // the click below changes both. A recycled view would otherwise stay locked and selected.
        holder.badgeIv.setImageDrawable((Drawable) holder.badgeIv.getTag(R.id.comment_item_badge_iv));
        holder.badgeIv.setClickable(true);
        holder.badgeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The badge is locked right away, without waiting for the request's result. Later
                // taps on this row send no further requests until the view is bound again.
                requestPraise(position,item, holder);
                holder.badgeIv.setImageResource(R.drawable.news_badge_selected_new);
                holder.badgeIv.setClickable(false);
            }
        });
    }

    private static void setExpandableText(final RelativeLayout layout, final EllipsizingTextView textView, final String content) {
        // A row without an action layout keeps the plain text set by the caller and gets no line
        // limit.
        if (layout == null) {
            return;
        }
        // Example: content that wraps to 5 lines is cut to 3 with an ellipsis, and the expand
        // control is shown. Content of 3 lines or fewer is shown in full.
        if (countTextLines(textView, screenContentWidth, content) > 3) {
            textView.setMaxLines(3);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            layout.setVisibility(View.VISIBLE);
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Expanding removes the limit, hides the control and sets the text again so
                    // the full content is laid out.
                    textView.setMaxLines(Integer.MAX_VALUE);
                    textView.setEllipsize(TextUtils.TruncateAt.END);
                    layout.setVisibility(View.GONE);
                    textView.setText(Html.fromHtml(content));
                }
            });
        } else {
            // The limit is reset here because a recycled view may still carry the 3-line limit
            // from a longer comment.
            textView.setMaxLines(Integer.MAX_VALUE);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            layout.setVisibility(View.GONE);
        }
        textView.setText(Html.fromHtml(content));
    }

    private static int countTextLines(EllipsizingTextView textView, int widthConstraint, String content) {
        // The raw string is measured with the view's paint, wrapped at the given width, with no
        // extra line spacing or padding. The HTML markup is not parsed before measuring.
        StaticLayout layout = new StaticLayout(content, textView.getPaint(), widthConstraint, Layout.Alignment.ALIGN_NORMAL, 0, 0, false);
        return layout.getLineCount();
    }

    protected static void requestPraise(final int position,final CommentListItem item, final EllipsizingFeedHolder holder) {
        // A request is sent only while is_agree is exactly "0". Any other value, including null,
        // returns without a request.
        if (!"0".equals(item.is_agree)) {
            return;
        }

        BaseParser parser = new BaseParser();
        // The request carries the item's news id, the fixed value "ty" and the item's mid.
        parser.setHttpUriRequest(CommentApi.buildAgreeRequest(item.getNewsid(), "ty", item.getMid()));
        ParseTask task = new ParseTask();
        task.setListener(new ParserCallback() {
            @Override
            public void onProgressUpdate(BaseParser parser) {
                ((Logger) null).debug("requestPraise: " + parser.getCode());
                // is_agree is checked again so that a second success callback for the same item
                // cannot add to the count twice.
                if (parser.getCode() == 0 && "0".equals(item.is_agree)) {
                    item.setAgree(item.getAgree() + 1);
                    item.is_agree = "1";
                    holder.countTv.setText(item.getAgree() + "");
                }
            }
        });
        task.execute(parser);
    }
}
