/*
 * Renders a standard single-thumbnail feed row with a title, an optional summary and a set of
 * small badges, for either an ad or a news item. onCreateView inflates the layout, and
 * onViewCreated binds the widgets, some of which may be absent and are null-checked before use.
 * show dispatches on the runtime type. showADFeed fills the title, summary and image and shows a
 * fixed ad label, while showNews first hides every optional badge and then turns on only those
 * that the item's categoryid selects. setCount holds the shared rule for the comment-count badge.
 */
package cn.com.galvevio.sports.adapter.holder;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.feed.FeedUtil;
import cn.com.galvevio.sports.parser.DisplayADFeed;
import cn.com.galvevio.sports.parser.DisplayNews;
import cn.com.galvevio.sports.utils.AppUtils;
import cn.com.galvevio.sports.widget.CircleImageView;

import com.lorrorio.annotation.AHolder;
import com.base.aholder.AHolderBean;
import com.base.aholder.AHolderView;
import com.lorlator.util.HolderUtils;
import com.lorlator.util.StaticVariable;

@AHolder(tag = {"1", "61", "68", "150", "160","170", "webview", "new_community", "kandian", "miaopai"})
public class NewsHolder extends AHolderView {
    public ImageView icon, icon_video, ic_video, ad_icon;
    public ImageButton ic_dislike;

    public TextView tv_video_length, ad_tx, date, tv_wapSummary;
    public TextView recommend, title, video_len, count, type, video_type;
    public ImageView teamIcon, ad_tag;
    public View ad_layout;
    public TextView section;
    /** The round picture of the older World Cup list's chat-room and star rows. */
    public CircleImageView icon_Circle;

    @Override
    protected void onViewCreated(View rootView) {
        // Views are bound from rootView here. ic_video, tv_video_length, date and tv_wapSummary
        // are checked for null in places because findViewById returns null when the layout has no
        // view with that id.
        icon = (ImageView) rootView.findViewById(R.id.iv_icon);
        icon_video = (ImageView) rootView.findViewById(R.id.iv_icon_video);
        ic_dislike = (ImageButton) rootView.findViewById(R.id.ic_dislike);
        ic_video = (ImageView) rootView.findViewById(R.id.ic_video);
        ad_layout = rootView.findViewById(R.id.layout_ad);
        ad_icon = (ImageView) rootView.findViewById(R.id.iv_ad_icon);
        ad_tx = (TextView) rootView.findViewById(R.id.tv_ad_text);
        tv_wapSummary = (TextView) rootView.findViewById(R.id.tv_wapsummary);
        recommend = (TextView) rootView.findViewById(R.id.tv_recommend);
        title = (TextView) rootView.findViewById(R.id.tv_title);
        video_len = (TextView) rootView.findViewById(R.id.tv_video_len);
        tv_video_length = (TextView) rootView.findViewById(R.id.tv_video_length);
        video_type = (TextView) rootView.findViewById(R.id.tv_video_type);
        date = (TextView) rootView.findViewById(R.id.tv_date);
        count = (TextView) rootView.findViewById(R.id.tv_count);
        ad_tag = (ImageView) rootView.findViewById(R.id.iv_ad_tag);
        type = (TextView) rootView.findViewById(R.id.tv_type);
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflation happens here; the widget fields are filled in onViewCreated from the
        // returned view.
        return inflater.inflate(R.layout.item_news_content, container, false);
    }

    // Read items are drawn in the lighter grey 0xff787878 and unread ones in the darker
    // 0xff404040.
    private int getTextColor(boolean isRead) {
        return isRead
                ? 0xff787878 : 0xff404040;
    }

    @Override
    public void show(Context context, View rootView, AHolderBean baseNews, int position, Bundle savedInstanceState) throws Exception {
        // Ads are tested first so they never take the news path; a bean of any other type leaves
        // the row untouched.
        if (baseNews instanceof DisplayADFeed) {
            showADFeed((DisplayADFeed) baseNews);
        } else if (baseNews instanceof DisplayNews) {
            showNews((DisplayNews) baseNews);
        }
    }

    // Hides the count badge when comment_total is empty or "0", and otherwise shows
    // getComment_wan_total with the suffix 评. It changes visibility and text only, not colour or
    // background.
    private void setCount(DisplayNews baseNews) {
        if (TextUtils.isEmpty(baseNews.getComment_total()) || "0".equals(baseNews.getComment_total())) {
            count.setVisibility(View.GONE);
        } else {
            count.setVisibility(View.VISIBLE);
            count.setText(baseNews.getComment_wan_total() + "评");
        }
    }

    private void showADFeed(DisplayADFeed baseNews) {
        title.setTextColor(getTextColor(StaticVariable.isReaded(baseNews.getUrl())));

        // Ad titles prefer jktitle, then stitle, then title, which is the reverse of the order
        // showNews uses.
        if (!TextUtils.isEmpty(baseNews.getJktitle())) {
            title.setText(baseNews.getJktitle());
        } else if (!TextUtils.isEmpty(baseNews.getStitle())) {
            title.setText(baseNews.getStitle());
        } else {
            title.setText(baseNews.getTitle());
        }

        // The summary takes the first non-empty of content, wapsummary and jksummary, falling back
        // to jksummary even when it is empty.
        if (tv_wapSummary == null) {
            ; //do nothing
        } else if (!TextUtils.isEmpty(baseNews.getContent())) {
            tv_wapSummary.setText(baseNews.getContent());
        } else if (!TextUtils.isEmpty(baseNews.getWapsummary())) {
            tv_wapSummary.setText(baseNews.getWapsummary());
        } else {
            tv_wapSummary.setText(baseNews.getJksummary());
        }
        // Title and summary share the text space. With no summary, the title gets exactly two
        // lines and the summary one; with a summary, the title drops to one line and the summary
        // may use two.
        if (TextUtils.isEmpty(tv_wapSummary.getText().toString())) {
            title.setSingleLine(false);
            title.setMaxLines(2);
            title.setMinLines(2);
            tv_wapSummary.setSingleLine(true);
            tv_wapSummary.setMaxLines(1);
        } else {
            title.setSingleLine(true);
            title.setMaxLines(1);
            tv_wapSummary.setSingleLine(false);
            tv_wapSummary.setMaxLines(2);
        }
        HolderUtils.fillCellImg(icon, baseNews.getImg(), true);
        // Every news-only badge is hidden, including the count, so an ad row shows just the image,
        // the text and the ad label.
        ad_layout.setVisibility(View.GONE);
        ad_tag.setVisibility(View.GONE);
        recommend.setVisibility(View.GONE);

        icon_video.setVisibility(View.GONE);
        if (ic_video != null) ic_video.setVisibility(View.GONE);
        video_len.setVisibility(View.GONE);
        if (tv_video_length != null) tv_video_length.setVisibility(View.GONE);
        video_type.setVisibility(View.GONE);
        count.setVisibility(View.GONE);
        // The fixed 广告 (ad) label is shown with the ad text colour and background.
        type.setText("广告");
        type.setVisibility(View.VISIBLE);
        type.setTextColor(type.getResources().getColor(R.color.tv_ad_t));
        type.setBackgroundResource(R.drawable.bg_newslist_ad);

    }


    private void showNews(DisplayNews baseNews) {

        title.setTextColor(getTextColor(StaticVariable.isReaded(baseNews.getUrl())));
        // News titles prefer title, then stitle, then jktitle; if all three are empty, the title
        // text is not changed.
        if (!TextUtils.isEmpty(baseNews.getTitle())) {
            title.setText(baseNews.getTitle());
        } else if (!TextUtils.isEmpty(baseNews.getStitle())) {
            title.setText(baseNews.getStitle());
        } else if (!TextUtils.isEmpty(baseNews.getJktitle())) {
            title.setText(baseNews.getJktitle());
        }
        // News rows always use the two-line title and one-line summary layout, whatever the
        // summary holds.
        title.setSingleLine(false);
        title.setMaxLines(2);
        title.setMinLines(2);
        tv_wapSummary.setSingleLine(true);
        tv_wapSummary.setMaxLines(1);
        HolderUtils.fillCellImg(icon, baseNews.getImg(), true);
        // Every optional view is hidden first so that the categoryid branch below only has to
        // switch on what it needs; otherwise a recycled row could keep badges from its previous
        // item.
        ad_layout.setVisibility(View.GONE);
        icon_video.setVisibility(View.GONE);
        if (ic_video != null) ic_video.setVisibility(View.GONE);
        video_len.setVisibility(View.GONE);
        if (tv_video_length != null) tv_video_length.setVisibility(View.GONE);
        video_type.setVisibility(View.GONE);
        ad_tag.setVisibility(View.GONE);
        count.setVisibility(View.GONE);
        type.setVisibility(View.GONE);
        if (date != null) date.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(baseNews.getRecommend())) {
            recommend.setVisibility(View.VISIBLE);
            recommend.setText(baseNews.getRecommend());
        } else {
            recommend.setVisibility(View.GONE);
        }

        String categoryid = baseNews.getCategoryid();
        // The count badge starts with the ad colour and background. Only some branches below
        // replace the background, and none of them replace this colour.
        count.setTextColor(count.getResources().getColor(R.color.tv_ad_t));
        count.setBackgroundResource(R.drawable.bg_newslist_ad);
        // Categories 1, 4 and 107 show the ad_tag image only when getAdImg is non-empty, then the
        // usual comment count.
        if ("1".equals(categoryid) || "4".equals(categoryid) || "107".equals(categoryid)) {
            if (!TextUtils.isEmpty(baseNews.getAdImg())) {
                ad_tag.setVisibility(View.VISIBLE);
                AppUtils.loadPictureScaled(baseNews.getAdImg(), ad_tag, AppUtils.PIC_TYPE.NEWS_PIC, true);
            }
            setCount(baseNews);

        } else if ("2".equals(categoryid)) {
            // Category 2 shows the 图集 label without setting its colour or background, plus the
            // comment count.
            type.setText("图集");
            type.setVisibility(View.VISIBLE);
            setCount(baseNews);

        } else if ("3".equals(categoryid)) {
            // Category 3 is video. It shows the play icon, a duration formatted by
            // FeedUtil.formatDuration when time_length is non-empty, and a play-count badge in
            // place of the comment count.
            if (ic_video != null) {
                ic_video.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(baseNews.getTime_length()) && tv_video_length != null) {
                tv_video_length.setVisibility(View.VISIBLE);
                tv_video_length.setText(FeedUtil.formatDuration(baseNews.getTime_length()));
            }
            // This uses the same empty-or-"0" rule as setCount, but on play_times, with
            // getPlay_wan_times and the suffix 播.
            if (TextUtils.isEmpty(baseNews.getPlay_times()) || "0".equals(baseNews.getPlay_times())) {
                count.setVisibility(View.GONE);
            } else {
                count.setVisibility(View.VISIBLE);
                count.setText(baseNews.getPlay_wan_times() + "播");
            }

            // Only a video_type of exactly 集锦 adds the green highlight label.
            if ("集锦".equals(baseNews.video_type)) {
                type.setText("集锦");
                type.setVisibility(View.VISIBLE);
                type.setTextColor(Color.parseColor("#33aa1b"));
                type.setBackgroundResource(R.drawable.bg_newslist_green);
            }

            // When the layout has a date view, it shows match_time for video items.
            if (date != null) {
                date.setText(baseNews.match_time);
                date.setVisibility(View.VISIBLE);
            }

        } else if ("101".equals(categoryid)) {
            // Category 101 shows a green 视频集 label and no count badge, since count stays hidden
            // from the reset above.
            type.setText("视频集");
            type.setVisibility(View.VISIBLE);
            type.setTextColor(type.getResources().getColor(R.color.c_33AA15));
            type.setBackgroundResource(R.drawable.bg_newslist_green);

        } else if ("103".equals(categoryid) || "108".equals(categoryid)) {
            // Categories 103 and 108 show a purple 专题 label with no count badge.
            type.setText("专题");
            type.setVisibility(View.VISIBLE);
            type.setTextColor(type.getResources().getColor(R.color.tv_news_list_purple));
            type.setBackgroundResource(R.drawable.bg_newslist_purple);

        } else if ("116".equals(categoryid)) {
            // Category 116 shows 原创 with yellow styling and swaps the count badge to the comment
            // background.
            type.setVisibility(View.VISIBLE);
            type.setText("原创");
            type.setTextColor(Color.parseColor("#d68f1f"));
            if (TextUtils.isEmpty(baseNews.getComment_total()) || "0".equals(baseNews.getComment_total())) {
                count.setVisibility(View.GONE);
            } else {
                count.setVisibility(View.VISIBLE);
                count.setText(baseNews.getComment_wan_total() + "评");
            }
            type.setBackgroundResource(R.drawable.bg_newslist_yellow);
            count.setBackgroundResource(R.drawable.bg_newslist_comment);

        } else if ("117".equals(categoryid)) {
            // Category 117 picks paired backgrounds: the plain red and comment drawables when no
            // count is shown, and the _two variants of both when it is.
            type.setVisibility(View.VISIBLE);
            type.setText("独家");
            type.setTextColor(Color.parseColor("#dd0000"));
            if (TextUtils.isEmpty(baseNews.getComment_total()) || "0".equals(baseNews.getComment_total())) {
                count.setVisibility(View.GONE);
                type.setBackgroundResource(R.drawable.bg_newslist_red);
                count.setBackgroundResource(R.drawable.bg_newslist_comment);
            } else {
                count.setVisibility(View.VISIBLE);
                count.setText(baseNews.getComment_wan_total() + "评");
                type.setBackgroundResource(R.drawable.bg_newslist_red_two);
                count.setBackgroundResource(R.drawable.bg_newslist_comment_two);
            }
        } else if ("118".equals(categoryid)) {
            // Category 118 changes only the label's background with the count; the count badge
            // keeps the ad background set above.
            type.setVisibility(View.VISIBLE);
            type.setText("精读");
            type.setTextColor(type.getResources().getColor(R.color.bg_btn_unattention));
            if (TextUtils.isEmpty(baseNews.getComment_total()) || "0".equals(baseNews.getComment_total())) {
                count.setVisibility(View.GONE);
                type.setBackgroundResource(R.drawable.bg_newslist_red);
            } else {
                count.setVisibility(View.VISIBLE);
                count.setText(baseNews.getComment_wan_total() + "评");
                type.setBackgroundResource(R.drawable.bg_newslist_red_two);
            }
        } else if ("130".equals(categoryid)) {
            // Category 130 shows 策划 with a yellow label background and the comment count.
            type.setVisibility(View.VISIBLE);
            type.setText("策划");
            type.setTextColor(type.getResources().getColor(R.color.c_D68F1F));
            setCount(baseNews);
            if (TextUtils.isEmpty(baseNews.getComment_total()) || "0".equals(baseNews.getComment_total())) {
                count.setVisibility(View.GONE);
            } else {
                count.setVisibility(View.VISIBLE);
                count.setText(baseNews.getComment_wan_total() + "评");
            }
            type.setBackgroundResource(R.drawable.bg_newslist_yellow);
        } else if ("170".equals(categoryid) || "171".equals(categoryid)) {
            // Categories 170 and 171 show the purple 专题 label, as 103 and 108 do, but also add the
            // comment count.
            type.setVisibility(View.VISIBLE);
            type.setText("专题");
            type.setTextColor(type.getResources().getColor(R.color.tv_news_list_purple));
            setCount(baseNews);
            if (TextUtils.isEmpty(baseNews.getComment_total()) || "0".equals(baseNews.getComment_total())) {
                count.setVisibility(View.GONE);
            } else {
                count.setVisibility(View.VISIBLE);
                count.setText(baseNews.getComment_wan_total() + "评");
            }
            type.setBackgroundResource(R.drawable.bg_newslist_purple);
        } else if ("150".equals(categoryid)) {
            // Category 150 shows 社区 with a yellow label and a comment-styled count.
            type.setVisibility(View.VISIBLE);
            type.setText("社区");
            type.setTextColor(Color.parseColor("#D68F1F"));
            if (TextUtils.isEmpty(baseNews.getComment_total()) || "0".equals(baseNews.getComment_total())) {
                count.setVisibility(View.GONE);
            } else {
                count.setVisibility(View.VISIBLE);
                count.setText(baseNews.getComment_wan_total() + "评");
            }
            type.setBackgroundResource(R.drawable.bg_newslist_yellow);
            count.setBackgroundResource(R.drawable.bg_newslist_comment);
        } else if ("160".equals(categoryid)) {
            // Category 160 shows 直播 in red text on the yellow label background, with the
            // comment-styled count.
            type.setVisibility(View.VISIBLE);
            type.setText("直播");
            type.setTextColor(Color.parseColor("#DD0000"));
            if (TextUtils.isEmpty(baseNews.getComment_total()) || "0".equals(baseNews.getComment_total())) {
                count.setVisibility(View.GONE);
            } else {
                count.setVisibility(View.VISIBLE);
                count.setText(baseNews.getComment_wan_total() + "评");
            }
            type.setBackgroundResource(R.drawable.bg_newslist_yellow);
            count.setBackgroundResource(R.drawable.bg_newslist_comment);
        } else {
            // Any other categoryid, including null, shows only the comment count, with no label.
            setCount(baseNews);
        }
    }
}
