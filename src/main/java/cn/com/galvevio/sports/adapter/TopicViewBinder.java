/*
 * Static helpers behind the topic list rows. The create methods look up a layout's child views
 * into a holder stored as the view's tag, and the bind methods fill those holders from row data.
 * Comment rows also get a three-line clamp with an expand control, plus a like button that sends
 * an agree request and raises the shown count on success. commentTextWidth is static state set in
 * createCommentHolder and read when comment text is measured, so a comment holder must be created
 * before any comment is bound.
 */
package cn.com.galvevio.sports.adapter;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.text.Html;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.adapter.holder.BannerPicHolder;
import cn.com.galvevio.sports.adapter.holder.ColumnHolder;
import cn.com.galvevio.sports.adapter.holder.TopicCommentHolder;
import cn.com.galvevio.sports.adapter.holder.MoreHolder;
import cn.com.galvevio.sports.adapter.holder.SummaryHolder;
import cn.com.galvevio.sports.adapter.holder.TitleHolder2;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.request.CommentApi;
import cn.com.galvevio.sports.parser.CommentListItem;
import cn.com.galvevio.sports.parser.KeyValuePair;
import cn.com.galvevio.sports.parser.ParseStatus;
import cn.com.galvevio.sports.utils.AppUtils;
import cn.com.galvevio.sports.widget.EllipsizingTextView;

import com.base.log.Config;
import com.base.util.DateUtil;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.lorlator.OnProtocolTaskListener;
import com.lorlator.TitleItem;
import com.lorlator.http.BaseParser;
import com.lorlator.http.ProtocolTask;

public class TopicViewBinder {
    /**
     * Screen width minus the comment's left padding, in pixels. It stays 0 until
     * createCommentHolder runs.
     */
    private static int commentTextWidth;

    public static void createTitleBarHolder(View view) {
        TitleHolder2 holder = new TitleHolder2();
        holder.title = (TextView) view.findViewById(R.id.tv_title_bar);
        view.setTag(holder);
    }

    public static void createBannerHolder(View view) {
        BannerPicHolder holder = new BannerPicHolder();
        holder.bannerPic = (ImageView) view.findViewById(R.id.iv_banner_pic);
        view.setTag(holder);
    }

    public static void createNewsSummaryHolder(View view) {
        SummaryHolder holder = new SummaryHolder();
        holder.newsTitle = (TextView) view.findViewById(R.id.tv_news_title);
        holder.newsSummary = (TextView) view.findViewById(R.id.tv_news_summary);
        view.setTag(holder);
    }

    public static void createColumnHolder(View view) {
        ColumnHolder holder = new ColumnHolder();
        holder.columns = (GridView) view.findViewById(R.id.gv_column);
        view.setTag(holder);
    }

    public static void createLoadMoreHolder(View view) {
        MoreHolder holder = new MoreHolder();
        holder.more = (TextView) view.findViewById(R.id.tv_loadmore);
        ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.pb_load);
        view.setTag(holder);
    }

    public static void createCommentHolder(View view) {
        TopicCommentHolder holder = new TopicCommentHolder();
        holder.icon = (ImageView) view.findViewById(R.id.iv_head_icon);
        holder.name = (TextView) view.findViewById(R.id.tv_user_name);
        holder.time = (TextView) view.findViewById(R.id.tv_time);
        holder.address = (TextView) view.findViewById(R.id.tv_address);
        holder.zan = (ImageView) view.findViewById(R.id.iv_like);
        holder.zanCount = (TextView) view.findViewById(R.id.tv_agree_num);
        holder.content = (EllipsizingTextView) view.findViewById(R.id.tv_comment_content);
        holder.layout_comment_expand = (RelativeLayout) view.findViewById(R.id.layout_comment_expand);
        TextView expandTv = (TextView) view.findViewById(R.id.tv_comment_expand);
        ImageView expandIv = (ImageView) view.findViewById(R.id.iv_comment_expand);
        Resources resources = view.getContext().getResources();
        // Recomputed from the current display metrics each time a comment holder is created, so it
        // follows the latest screen width.
        commentTextWidth = resources.getDisplayMetrics().widthPixels - resources.getDimensionPixelSize(R.dimen.comment_padding_left);
        view.setTag(holder);
    }

    public static void bindTitleBar(TitleItem titleItem, TitleHolder2 holder) {
        holder.title.setText(titleItem.getTitle());
    }

    public static void bindBannerPic(String url, final BannerPicHolder holder) {
        AppUtils.loadPictureWithListener(url, holder.bannerPic, AppUtils.PIC_TYPE.TOPIC_NEWS_PIC, new RequestListener<Bitmap>() {
            @Override // com.bumptech.glide.request.RequestListener
            public boolean onLoadFailed(@Nullable GlideException glideException, Object model, Target<Bitmap> target, boolean isFirstResource) {
                // Returning false leaves failure handling to Glide's normal path.
                return false;
            }

            @Override // com.bumptech.glide.request.RequestListener
            public boolean onResourceReady(Bitmap bitmap, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                // Sizes the banner to full screen width while keeping the bitmap's proportions.
                // For example, a 600 by 300 bitmap on a 1080 pixel wide screen gives a ratio of
                // 2.0 and a height of 540.
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                float aspectRatio = (float) width / height;
                int screenWidth = SportsApp.getContext().getResources().getDisplayMetrics().widthPixels;
                holder.bannerPic.getLayoutParams().height = (int) (screenWidth / aspectRatio);
                // Returning false lets Glide go on to place the bitmap into the target view.
                return false;
            }
        });
    }

    public static void bindNewsSummary(KeyValuePair keyValuePair, SummaryHolder holder) {
        holder.newsTitle.setText(keyValuePair.getKey());
        holder.newsSummary.setText(keyValuePair.getValue());
    }

    public static void bindLoadMore(MoreHolder holder, ParseStatus parseStatus) {
        int code = parseStatus.getCode();
        // Code 0 means all comments are loaded, and code 1 shows the remaining count taken from
        // the message. Any other code leaves whatever text the view had from an earlier bind.
        if (code != 0) {
            if (code != 1) {
                return;
            }
            holder.more.setText("查看更多评论(" + parseStatus.getMsg() + "条)");
            return;
        }
        holder.more.setText(R.string.topic_news_txt_loaded);
    }

    public static void bindComment(final int position, final TopicCommentHolder holder, final CommentListItem commentListItem) {
        AppUtils.loadPicture(commentListItem.getWb_profile_img(), holder.icon, AppUtils.PIC_TYPE.COMMENT_PIC);
        holder.name.setText(commentListItem.getWb_screen_name());
        holder.time.setText(DateUtil.getCommentTime(commentListItem.getTime()));
        holder.address.setText(commentListItem.getArea());
        holder.content.setText(commentListItem.getContent());
        bindExpandableText(holder.layout_comment_expand, holder.content, commentListItem.getContent());
        holder.zanCount.setText(String.valueOf(commentListItem.getAgree()));
        // Each bind re-enables the button, because a recycled view may have been disabled by an
        // earlier click.
        holder.zan.setClickable(true);
        holder.zan.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                // The icon switches and the button is disabled at once, before the request
                // answers, so a second tap cannot send another request from this view.
                TopicViewBinder.requestPraise(position, commentListItem, holder);
                holder.zan.setImageResource(R.drawable.ic_zt_comment_p);
                holder.zan.setClickable(false);
            }
        });
    }

    private static void bindExpandableText(RelativeLayout relativeLayout, final EllipsizingTextView ellipsizingTextView, final String text) {
        // If a layout has no expand container, the clamp is skipped and the raw text set by
        // bindComment stays.
        if (relativeLayout == null) {
            return;
        }
        // Measured on the raw string at commentTextWidth. More than 3 lines clamps the text to 3
        // and shows the expand control.
        if (countLines(ellipsizingTextView, commentTextWidth, text) > 3) {
            ellipsizingTextView.setMaxLines(3);
            ellipsizingTextView.setEllipsize(TextUtils.TruncateAt.END);
            relativeLayout.setVisibility(View.VISIBLE);
            relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(View view) {
                    // Expanding lifts the line limit and hides the control. This stays in effect
                    // until the row is bound again.
                    ellipsizingTextView.setMaxLines(Integer.MAX_VALUE);
                    ellipsizingTextView.setEllipsize(TextUtils.TruncateAt.END);
                    view.setVisibility(View.GONE);
                    ellipsizingTextView.setText(Html.fromHtml(text));
                }
            });
        } else {
            // A short comment clears any clamp left on a recycled view and hides the control.
            ellipsizingTextView.setMaxLines(Integer.MAX_VALUE);
            ellipsizingTextView.setEllipsize(TextUtils.TruncateAt.END);
            relativeLayout.setVisibility(View.GONE);
        }
        // This HTML-rendered text replaces the raw text that bindComment set.
        ellipsizingTextView.setText(Html.fromHtml(text));
    }

    private static int countLines(EllipsizingTextView ellipsizingTextView, int width, String text) {
        // Lays the text out with the view's paint at the given width, with no extra line spacing
        // or padding, and returns how many lines it takes.
        return new StaticLayout(text, ellipsizingTextView.getPaint(), width, Layout.Alignment.ALIGN_NORMAL, 0.0f, 0.0f, false).getLineCount();
    }

    protected static void requestPraise(final int position, final CommentListItem commentListItem, final TopicCommentHolder holder) {
        // A request is sent only for a comment whose flag is "0". The literal "ty" is passed
        // as-is, along with the news id and the comment's mid.
        if (!"0".equals(commentListItem.is_agree)) {
            return;
        }
        BaseParser baseParser = new BaseParser();
        baseParser.setHttpUriRequest(CommentApi.buildAgreeRequest(commentListItem.getNewsid(), "ty", commentListItem.getMid()));
        ProtocolTask protocolTask = new ProtocolTask();
        protocolTask.setOnProtocolTaskListener(new OnProtocolTaskListener() {
            @Override // com.lorlator.OnProtocolTaskListener
            public void onProgressUpdate(BaseParser parser) {
                Config.e("requestPraise: " + parser.getCode());
                // On code 0 the count rises by one and the flag becomes "1". Rechecking the flag
                // keeps a repeated callback from counting twice. The count is written to the
                // holder captured when the button was clicked.
                if (parser.getCode() == 0 && "0".equals(commentListItem.is_agree)) {
                    commentListItem.setAgree(commentListItem.getAgree() + 1);
                    commentListItem.is_agree = "1";
                    holder.zanCount.setText("" + commentListItem.getAgree());
                }
            }
        });
        protocolTask.execute(baseParser);
    }
}
