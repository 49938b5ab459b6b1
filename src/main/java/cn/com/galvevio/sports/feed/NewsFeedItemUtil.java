/*
 * Static helpers for news feed items: they turn raw numeric strings into short count and duration
 * labels, and load cropped pictures. They also convert a NewsDataItemBean into a DisplayItem and
 * flatten topic items into header, member and footer rows. The last group inserts a live-push item
 * into a RecyclerView adapter. The helpers share no state; the only cross-call state lives on the
 * InstancePushBean, whose pinned and insertPosition fields change between calls to insertPushFeed.
 */
package cn.com.galvevio.sports.feed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import base.common.log.Jlog;
import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.config.RegexUtil;
import cn.com.galvevio.sports.feed.news.bean.NewsFeedInsPushRequestHelper;
import cn.com.galvevio.sports.feed.newsbean.InstancePushBean;
import com.lorlator.trends.bean.NewsDataItemBean;
import cn.com.galvevio.sports.parser.DisplayADFeed;
import cn.com.galvevio.sports.parser.DisplayItem;
import cn.com.galvevio.sports.parser.DisplayNews;
import cn.com.galvevio.sports.request.ContentRequests;
import cn.com.galvevio.sports.utils.AppUtils;

import com.base.aholder.ARecyclerViewHolderAdapter;
import com.base.util.AppUtils3;
import com.base.util.NetworkUtils;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class NewsFeedItemUtil {

    /**
     * The pattern allows zero or more digits, so an empty string passes and a leading minus sign
     * or a decimal point fails.
     */
    private static boolean isNumeric(String s) {
        if (!Pattern.compile("[0-9]*").matcher(s).matches()) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Below 10000 the digits come back unchanged. From 10000 the value is shown in units of ten
     * thousand and truncated, not rounded: "123456" gives 12.3456, which becomes "12.3". From
     * 1000000 no decimal is kept: "2345678" gives "234". Empty or non-digit input comes back as it
     * was.
     */
    public static String formatCount(String count) {
        if (!TextUtils.isEmpty(count)&&isNumeric(count)) {
            int i_count = Integer.parseInt(count);
            if (i_count < 0) {
                count = "";
            } else if (i_count < 10000) {
                count = String.valueOf(i_count);
            } else {
                // 以万为单位，只截取不四舍五入
                double co = i_count / 10000.0d;
                DecimalFormat df = null;
                if(i_count<1000000){
                    df = new DecimalFormat("0.0");
                }else{
                    df = new DecimalFormat("0");
                }
                // RoundingMode.DOWN drops the extra digits, so 19999 gives "1.9" rather than
                // "2.0".
                df.setRoundingMode(RoundingMode.DOWN);
                count = df.format(co) + "";
            }
        }
        return count;
    }

    /**
     * Only digit-only text is reformatted; any other text comes back as it was.
     */
    public static String formatCountText(String count) {

        if (!isNumeric(count)) {
            return count;
        }
        long lCount = Long.parseLong(count);
        count = formatCountText(lCount);
        return count;
    }

    /**
     * Zero or below gives an empty label. Up to and including 100000000, the count is shown in
     * units of ten thousand with at most one decimal; smaller counts are returned as plain digits.
     */
    private static String formatCountText(long lcount) {

        if (lcount <= 0) {
            return "";
        } else if (lcount > 100000000) {
            // The value is divided into units of one hundred million before formatting. The result
            // is then split on the decimal point: if it has exactly one point and the fraction is
            // "00", only the integer part is kept. Any other shape yields an empty label.
            String countt = String.format("", (double) lcount / (double) 100000000);
            String[] s = countt.split("\\.");
            if (s.length == 2) {
                String sLeft = s[0];
                String sRight = s[1];
                // 小数部分为 00 时只显示整数部分
                if (sRight.equals("00")) {
                    return sLeft + "" + "";
                } else {
                    return countt + "";
                }
            }else{
                return "";
            }
        } else if (lcount >= 10000) {
            // 按百位四舍五入到千
            if (lcount / 100 - lcount / 1000 * 10 >= 5) {
                lcount = lcount / 1000 + 1;
            } else {
                lcount = lcount / 1000;
            }
            // The value now counts thousands, so dividing by 10 gives units of ten thousand. 20400
            // becomes 20, shown as "2"; 15600 becomes 16, shown as "1.6".
            if (lcount % 10 == 0) {
                return lcount / 10 + "" + "";
            } else {
                return new DecimalFormat("0.0").format(((double) lcount) / 10) + "" + "";

            }
        } else {
            return String.valueOf(lcount);
        }
    }

    /**
     * The input is a length in milliseconds. Empty input yields "", non-digit text is returned
     * untouched, and a number too large for an int is caught, so the original text is returned.
     */
    public static String formatDuration(String numString) {
        if (TextUtils.isEmpty(numString)) {
            return "";
        }
        if (!TextUtils.isDigitsOnly(numString)) {
            return numString;
        }
        try {
            int duration = Integer.parseInt(numString);
            if (duration > -1) {
                numString = formatSeconds(duration);
            } else {
                return "";
            }
            return numString;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return numString;
    }

    private static String formatSeconds(int duration) {

        // Any partial second rounds up: 61500 ms becomes 62 seconds, shown as "01:02", and 1 ms
        // becomes 1 second.
        int seconds = duration / 1000 + (duration % 1000 > 0 ? 1 : 0);
        if (seconds <= 0) {
            return "";
        }
        int nTotalMinutes = seconds / 60;
        String strFormat;
        if (nTotalMinutes < 60) {
            int nSeconds = seconds % 60;
            strFormat = padTwoDigits(nTotalMinutes) + ":" + padTwoDigits(nSeconds);
        } else {
            int nTotalHours = nTotalMinutes / 60;
            // Lengths of 100 hours or more produce an empty label.
            if (nTotalHours > 99) {
                return "";
            } else {
                int nMinutes = nTotalMinutes % 60;
                // For 3725000 ms, this gives 3725 s, which is 62 minutes and 1 hour. nMinutes is 2
                // and nSeconds is 3725 - 3600 - 120 = 5, so the label is "01:02:05".
                int nSeconds = seconds - nTotalHours * 3600 - nMinutes * 60;
                strFormat = padTwoDigits(nTotalHours) + ":" + padTwoDigits(nMinutes) + ":" + padTwoDigits(nSeconds);
            }
        }
        return strFormat;
    }

    private static String padTwoDigits(int num) {
        // Single digits get a leading zero (5 becomes "05"); other values, including negatives,
        // are printed as they are.
        return num >= 0 && num < 10 ? "0" + Integer.toString(num) : Integer.toString(num);
    }

    public static void loadNewsPic(ImageView imageView, final String picUrl, boolean hasFadeAnim) {
        if (imageView == null) {
            return;
        }
        // The URL is used as given; loadNewsPicFromUrl and loadNewsPicSafe first pass it through
        // ContentRequests.cropImageUrl.
        AppUtils.loadPictureScaled(picUrl, imageView, AppUtils.PIC_TYPE.NEWS_PIC, hasFadeAnim);
    }

    public static void loadNewsPicFromUrl(ImageView imageView, final String picUrl, boolean hasFadeAnim) {
        if (imageView == null) {
            return;
        }
        AppUtils.loadPictureScaled(ContentRequests.cropImageUrl(picUrl, ""), imageView, AppUtils.PIC_TYPE.NEWS_PIC, hasFadeAnim);
    }

    public static void loadNewsPicSafe(ImageView imageView, final String picUrl, boolean hasFadeAnim) {
        if (imageView == null) {
            return;
        }
        AppUtils.loadPictureScaled(ContentRequests.cropImageUrl(picUrl, ""), imageView, AppUtils.PIC_TYPE.NEWS_PIC, hasFadeAnim);
    }

    /**
     * Must run before toDisplayNews, which copies image_count_int. A non-empty image_count has to
     * be integer text, or Integer.parseInt throws NumberFormatException.
     */
    public static void parseImageCount(NewsDataItemBean newsFeedItemBean) {

        if (TextUtils.isEmpty(newsFeedItemBean.image_count)) {
            newsFeedItemBean.image_count_int = 0;
        } else {
            newsFeedItemBean.image_count_int = Integer.parseInt(newsFeedItemBean.image_count);
        }
    }


    /**
     * 阅读数 >=3000 且 viewType 不为 1 时显示在 parent 中，否则显示在 tvReadCount 中
     */
    public static void bindCountView(TextView tvReadCount, ViewGroup parent, String readCount, int viewType) {

        if (tvReadCount == null) {
            return;
        }

        // Missing, non-digit or zero counts hide both the count view and parent, so no stale count
        // stays visible on a recycled row.
        if (TextUtils.isEmpty(readCount) || !isNumeric(readCount) || "0".equals(readCount)) {
            tvReadCount.setVisibility(View.GONE);
            parent.setVisibility(View.GONE);
            return;
        }

        long lReadCount = Long.parseLong(readCount);

        // The threshold uses the raw number, while the text shown is the shortened label: 5200 in
        // a viewType of 2 shows "5200" inside parent, and 2500 shows in tvReadCount.
        readCount = NewsFeedItemUtil.formatCountText(readCount) + "";
        if (viewType != 1 && lReadCount >= 3000) {
            TextView feedbackTxt = (TextView) parent.findViewById(R.id.txt_feedback_negative_tip);
            // If parent has no txt_feedback_negative_tip view, parent's visibility is left
            // unchanged while tvReadCount is still hidden.
            if (feedbackTxt != null) {
                parent.setVisibility(View.VISIBLE);
                feedbackTxt.setText(readCount);
            }
            tvReadCount.setVisibility(View.GONE);
        } else {
            tvReadCount.setVisibility(View.VISIBLE);
            tvReadCount.setText(readCount);
            parent.setVisibility(View.GONE);
        }

    }

    public static DisplayItem buildDisplayItem(NewsDataItemBean newsFeedItemBean) {
        if (newsFeedItemBean == null) {
            return null;
        }
        // Image count parsing has to come first because toDisplayNews reads image_count_int from
        // the bean.
        NewsFeedItemUtil.parseImageCount(newsFeedItemBean);
        DisplayNews displayNews = toDisplayNews(newsFeedItemBean);

        if (displayNews != null) {
            // Video length, play count and id are not copied by toDisplayNews, so they are added
            // here.
            displayNews.setTime_length(newsFeedItemBean.videoLength);
            displayNews.setPlay_times(newsFeedItemBean.videoPlayTimes);
            displayNews.video_id = newsFeedItemBean.videoId;
        }
        DisplayItem displayItem = null;
        if (displayNews != null) {
            displayNews.setImages(newsFeedItemBean.image_data);
            String categoryId = null;
            // open_type picks the category id, which overrides the categoryid copied from the
            // bean. For example, "text" maps to "1", "video" to "3", "match_page" to "160" and
            // "comunity" to "150". Each branch wraps the result in a DisplayItem of type 1.
            if ("text".equals(newsFeedItemBean.open_type)) {
                categoryId = "1";
                displayNews.setCategoryid(categoryId);
                displayItem = new DisplayItem(1, displayNews);
            } else if ("slide".equals(newsFeedItemBean.open_type)) {
                categoryId = "2";
                displayNews.setCategoryid(categoryId);
                displayItem = new DisplayItem(1, displayNews);
            } else if ("video".equals(newsFeedItemBean.open_type)) {
                categoryId = "3";
                displayNews.setCategoryid(categoryId);
                displayItem = new DisplayItem(1, displayNews);
            } else if ("".equals(newsFeedItemBean.open_type)) {
                categoryId = "170";
                displayNews.setCategoryid(categoryId);
                displayItem = new DisplayItem(1, displayNews);
            } else if ("".equals(newsFeedItemBean.open_type)) {
                // A "guanggao" content tag replaces the generic conversion with
                // DisplayADFeed.parseNewsDataItemBean before the category is set.
                if ("guanggao".equals(newsFeedItemBean.content_tag)) {
                    displayNews = DisplayADFeed.parseNewsDataItemBean(newsFeedItemBean);
                    categoryId = "";
                    displayNews.setCategoryid(categoryId);
                    displayItem = new DisplayItem(1, displayNews);
                } else {
                    categoryId = "";
                    displayNews.setCategoryid(categoryId);
                    displayItem = new DisplayItem(1, displayNews);
                }
            } else if ("match_page".equals(newsFeedItemBean.open_type)) {
                categoryId = "160";
                displayNews.setCategoryid(categoryId);
                displayItem = new DisplayItem(1, displayNews);
            } else if ("comunity".equals(newsFeedItemBean.open_type)) {
                categoryId = "150";
                displayNews.setCategoryid(categoryId);
                displayItem = new DisplayItem(1, displayNews);
            } else if ("post".equals(newsFeedItemBean.open_type)) {
                categoryId = "new_community";
                displayNews.setCategoryid(categoryId);
                displayItem = new DisplayItem(1, displayNews);
            } else if ("kandian".equals(newsFeedItemBean.open_type)) {
                categoryId = "kandian";
                displayNews.setCategoryid(categoryId);
                displayItem = new DisplayItem(1, displayNews);
            } else if ("miaopai".equals(newsFeedItemBean.open_type)) {
                categoryId = "miaopai";
                displayNews.setCategoryid(categoryId);
                displayItem = new DisplayItem(1, displayNews);
            } else {
                categoryId = "";
                displayNews.setCategoryid(categoryId);
                displayItem = new DisplayItem(1, displayNews);
            }
        }
        return displayItem;
    }

    private static DisplayNews toDisplayNews(NewsDataItemBean newsFeedItemBean) {
        if (newsFeedItemBean == null) {
            return null;
        }
        DisplayNews displayNews = new DisplayNews();
        displayNews.title = newsFeedItemBean.title;
        // short_summary fills both the jk summary and the wap summary.
        displayNews.setJksummary(newsFeedItemBean.short_summary);
        displayNews.setJktitle(newsFeedItemBean.short_title);
        displayNews.setWapsummary(newsFeedItemBean.short_summary);
        displayNews.setUrl(newsFeedItemBean.url);
        displayNews.setInfo(newsFeedItemBean.info);
        displayNews.docid = newsFeedItemBean.content_id;
        displayNews.setCategoryid(newsFeedItemBean.categoryid);
        displayNews.setImg(newsFeedItemBean.image);
        displayNews.setImages(newsFeedItemBean.image_data);
        displayNews.setImages_len(newsFeedItemBean.image_count_int);
        displayNews.setComment_show(newsFeedItemBean.comment_show);
        // The comment total is filled from comment_show, the same field as the shown count.
        displayNews.setComment_total(newsFeedItemBean.comment_show);
        displayNews.setCtime(newsFeedItemBean.ctime);
        displayNews.setChannel_id(newsFeedItemBean.channel_id);
        displayNews.open_type = newsFeedItemBean.open_type;
        displayNews.instancePushBean = newsFeedItemBean.instancePushBean;
        return displayNews;
    }

    /**
     * 展开专题新闻：上+N+下
     */
    public static List<NewsDataItemBean> expandZtNews(List<NewsDataItemBean> newsBeanList) {
        // Null entries are dropped. Items without topic children pass through unchanged.
        List<NewsDataItemBean> newList = new ArrayList<>();
        int count = newsBeanList.size();
        for (int i = 0; i < count; i++) {
            NewsDataItemBean news = newsBeanList.get(i);
            if (news == null) {
                continue;
            }
            if (news.zt_news == null || news.zt_news.size() <= 0) {
                newList.add(news);
            } else {
                // A full header/children/footer layout is built only when both ends are shown and
                // the top and bottom types are in the accepted sets. For a topic with three
                // children, this yields five rows: the top clone, the children at positions "1" to
                // "3", and the bottom clone.
                if ("1".equals(news.show_top) && "1".equals(news.show_bottom)
                        && ("2".equals(news.top_type) || "3".equals(news.top_type))
                        && ("1".equals(news.bottom_type) || "2".equals(news.bottom_type))) {
                    NewsDataItemBean ztUp = news.clone();
                    ztUp.display_tpl = "";
                    ztUp.addType = 10;
                    ztUp.zt_title = news.title;
                    ztUp.zt_block = "top";
                    newList.add(ztUp);

                    int subCount = news.zt_news.size();
                    for (int j = 0; j < subCount; j++) {
                        NewsDataItemBean subNews = news.zt_news.get(j);
                        if (subNews == null) {
                            continue;
                        }
                        // The child beans from zt_news are tagged in place, so the caller's
                        // objects gain these fields too.
                        subNews.addType = 11;
                        subNews.zt_title = news.title;
                        subNews.zt_block = "middle";
                        subNews.zt_middle_position = String.valueOf(j + 1);
                    }
                    newList.addAll(news.zt_news);
                    NewsDataItemBean ztDown = news.clone();
                    ztDown.display_tpl = "tpl_bottom_1";
                    ztDown.addType = 12;
                    ztDown.zt_title = news.title;
                    ztDown.zt_block = "bottom";
                    // The footer's open_type comes from the topic URL through RegexUtil, not from
                    // the topic's own open_type.
                    ztDown.open_type = RegexUtil.getOpenType(news.url);
                    newList.add(ztDown);
                } else {
                    // Without the full layout, the topic item itself is left out and only its
                    // children are added, reset to addType 0.
                    for (NewsDataItemBean newsDataItemBean : news.zt_news) {
                        newsDataItemBean.addType = 0;
                    }
                    newList.addAll(news.zt_news);
                }
            }
        }
        return newList;
    }

    public static boolean isRatioOverThree(String width, String height) {
        if (TextUtils.isEmpty(width) || TextUtils.isEmpty(height)) {
            return false;
        }
        try {
            float widthF, heightF;
            widthF = Float.parseFloat(width);
            heightF = Float.parseFloat(height);
            // For "960" and "300", the ratio is 3.2, which returns true; exactly 3 returns false.
            // A height of "0" with a positive width divides to Infinity, which also returns true.
            if (widthF / heightF > 3) {
                return true;
            }
            return false;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static void insertPushFeed(Context context, ARecyclerViewHolderAdapter adapter, int position, String pushType, String imChannel, InstancePushBean bean) {
        if (AppUtils3.isDestroyed(context)) {
            //判断是否在Activity
            return;
        }
        NewsFeedInsPushRequestHelper.FeedInsertStrategy feed_insert;
        // Once a bean has been requested it is pinned, and later calls use the REPEAT strategy
        // instead of PUSH or NORMAL.
        if (bean.pinned) {
            feed_insert = NewsFeedInsPushRequestHelper.FeedInsertStrategy.REPEAT;
            if (bean.insertStrategy == NewsFeedInsPushRequestHelper.FeedInsertStrategy.PUSH) {//实时推重复消费
                NewsFeedInsPushRequestHelper.reportHotTimelyClick();
            }
        } else {
            if (bean.insertStrategy == NewsFeedInsPushRequestHelper.FeedInsertStrategy.PUSH) {//实时推
                feed_insert = NewsFeedInsPushRequestHelper.FeedInsertStrategy.PUSH;
                // insertPosition is advanced before the network check. It therefore grows even
                // when no request is sent.
                bean.insertPosition++;
                NewsFeedInsPushRequestHelper.reportHotTimelyClick();
            } else {//常规策略
                feed_insert = NewsFeedInsPushRequestHelper.FeedInsertStrategy.NORMAL;
            }
        }
        // The request and the pinning happen only with a network. Without one, the bean stays
        // unpinned and a later call takes the same non-pinned path.
        if (NetworkUtils.isNetworkAvailable(SportsApp.getAppContext())) {
            requestPushFeed(context, adapter, imChannel, pushType, feed_insert, bean.insertPosition, position);
            bean.pinned = true;
        }
    }

    /**
     * 请求即时推数据，返回后插入到 position 之后
     */
    private static void requestPushFeed(final Context context, final ARecyclerViewHolderAdapter adapter, String imChanel, String poll_channel, NewsFeedInsPushRequestHelper.FeedInsertStrategy strategy, final int originPosition, final int position) {
        Jlog.e("即时推：请求 pushType: " + poll_channel + " ,feed_insert: " + strategy.value() + ",insert_count: " + originPosition);
        // bean.insertPosition travels as originPosition to the request helper. The adapter slot
        // comes only from position.
        NewsFeedInsPushRequestHelper.getInstance().requestPush(imChanel, poll_channel, strategy, originPosition, new NewsFeedInsPushRequestHelper.InsertCallback<NewsDataItemBean>() {
            @Override
            public void onResponse(@NonNull NewsDataItemBean newsFeedItemBean) {
                // This is checked again inside the callback, so a response that arrives after the
                // context is destroyed is not added.
                if (AppUtils3.isDestroyed(context)) {//判断是否在Activity
                    return;
                }
                if (adapter != null) {
                    // The pushed item goes right after the given position. notifyDataSetChanged
                    // then redraws the whole list rather than only the new row.
                    adapter.add(position + 1, newsFeedItemBean);
                    adapter.notifyDataSetChanged();
                    Jlog.e("即时推：插入数据: " + newsFeedItemBean.title);
                }
            }
        });
    }
}
