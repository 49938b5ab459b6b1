/*
 * Converts feed beans into display models, formats play counts and durations for list cells, and
 * runs the instant-push flow that inserts a recommended item after a clicked one. toDisplayItem
 * fills the numeric image count, builds a DisplayNews through toDisplayNews, then picks a category
 * id from open_type. expandZtNews flattens topic groups into header, member and footer rows.
 * requestInstantPush picks an insert strategy from state kept on the shared InstancePushBean, and
 * requestPush fetches asynchronously and adds the result to the adapter one slot after the clicked
 * item.
 */
package cn.com.galvevio.sports.feed;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.config.RegexUtil;
import cn.com.galvevio.sports.feed.news.bean.InstantPushLoader;
import cn.com.galvevio.sports.parser.DisplayADFeed;
import cn.com.galvevio.sports.parser.DisplayItem;
import cn.com.galvevio.sports.parser.DisplayNews;

import com.base.aholder.ARecyclerViewHolderAdapter;
import com.base.log.Config;
import com.base.util.NetworkUtil;
import com.base.util.ProcessUtil;
import com.lorlator.trends.bean.FeedInsertStrategy;
import com.lorlator.trends.bean.InstancePushBean;
import com.lorlator.trends.bean.NewsDataItemBean;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FeedUtil {

    /**
     * Returns null for a null bean; otherwise wraps the news in a DisplayItem with type 1. The
     * category id copied in toDisplayNews is overwritten here according to open_type.
     */
    public static DisplayItem toDisplayItem(NewsDataItemBean temp) {
        if(temp == null){
            return null;
        }
        // Must run before toDisplayNews, which copies image_count_int into the news.
        fillImageCount(temp);
        DisplayNews news = toDisplayNews(temp);
        if(news != null){
            news.setTime_length(temp.videoLength);
            news.setPlay_times(temp.videoPlayTimes);
            news.video_id = temp.videoId;
        }
        DisplayItem item = null;
        if (news != null) {
            news.setImages(temp.image_data);
            // Each known open_type maps to a fixed category id; e.g. "video" gives "3" and "post"
            // gives "new_community". Any unlisted type, including null, reaches the final else and
            // is treated as "webview".
            if ("text".equals(temp.open_type)) {
                news.setCategoryid("1");
                item = new DisplayItem(1, news);
            } else if ("slide".equals(temp.open_type)) {
                news.setCategoryid("2");
                item = new DisplayItem(1, news);
            } else if ("video".equals(temp.open_type)) {
                news.setCategoryid("3");
                item = new DisplayItem(1, news);
            } else if ("zt".equals(temp.open_type)) {
                news.setCategoryid("170");
                item = new DisplayItem(1, news);
            } else if ("webview".equals(temp.open_type)) {
                // A webview item tagged as an ad is rebuilt by DisplayADFeed instead of using the
                // generic news built above; only its category id is set here.
                if ("guanggao".equals(temp.content_tag)) {//广告
                    DisplayNews adNews = DisplayADFeed.parseNewsDataItemBean(temp);
                    adNews.setCategoryid("webview");
                    item = new DisplayItem(1, adNews);
                } else {
                    news.setCategoryid("webview");
                    item = new DisplayItem(1, news);
                }
            } else if ("match_page".equals(temp.open_type)) {//赛事直播间
                news.setCategoryid("160");
                item = new DisplayItem(1, news);
            } else if ("comunity".equals(temp.open_type)) {//讨论区
                news.setCategoryid("150");
                item = new DisplayItem(1, news);
            } else if ("post".equals(temp.open_type)) {//新讨论区
                news.setCategoryid("new_community");
                item = new DisplayItem(1, news);
            } else if ("kandian".equals(temp.open_type)) {
                news.setCategoryid("kandian");
                item = new DisplayItem(1, news);
            } else if ("miaopai".equals(temp.open_type)) {
                news.setCategoryid("miaopai");
                item = new DisplayItem(1, news);
            } else {
                news.setCategoryid("webview");
                item = new DisplayItem(1, news);
            }
        }
        return item;
    }

    /**
     * Copies fields one to one; short_summary feeds both summaries, and comment_show fills both
     * the shown and total comment counts.
     */
    private static DisplayNews toDisplayNews(NewsDataItemBean data) {
        if(data == null){
            return null;
        }
        DisplayNews news = new DisplayNews();
        news.title = data.title;
        news.setJksummary(data.short_summary);
        news.setJktitle(data.short_title);
        news.setWapsummary(data.short_summary);
        news.setUrl(data.url);
        news.setInfo(data.info);
        news.docid = data.content_id;
        news.setCategoryid(data.categoryid);
        news.setImg(data.image);
        news.setImages(data.image_data);
        news.setImages_len(data.image_count_int);
        news.setComment_show(data.comment_show);
        news.setComment_total(data.comment_show);
        news.setCtime(data.ctime);
        news.setChannel_id(data.channel_id);
        news.open_type = data.open_type;
        news.instancePushBean = data.instancePushBean;
        news.hotComment = data.exposeHotComment;
        return news;
    }

    /**
     * Sets the int image count in place from the string field; null or empty becomes 0, otherwise
     * the text is parsed.
     */
    public static void fillImageCount(NewsDataItemBean bean){
        if(TextUtils.isEmpty(bean.image_count)){
            bean.image_count_int = 0;
        }else{
            bean.image_count_int = Integer.parseInt(bean.image_count);
        }
    }

    /**
     * 判断是否是数字
     */
    private static boolean isNumeric(String str) {
        // The star quantifier also matches an empty string, which is why formatPlayCount checks
        // emptiness first.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        if (!isNum.matches()) {
            return false;
        }
        return true;
    }

    /**
     * Counts under 10000 come back as they are; larger ones are shown in units of 10000 with the
     * suffix, truncated rather than rounded. Example: "123456" gives 12.3456, shown "12.3万";
     * "2345678" gives 234.5678, shown "234万", because a million or more drops the decimal. Empty
     * or non-digit input is returned unchanged.
     */
    public static String formatPlayCount(String playCount) {
        if(TextUtils.isEmpty(playCount) || !isNumeric(playCount)){
            return playCount;
        }
        int plays = Integer.parseInt(playCount);
        if (plays < 0) {
            return "";
        }
        if (plays < 10000) {
            return String.valueOf(plays);
        }

        double _plays = plays / 10000.0;
        DecimalFormat decimalFormat;
        if (plays < 1000000) {
            decimalFormat = new DecimalFormat("0.0");
        } else {
            decimalFormat = new DecimalFormat("0");
        }
        // RoundingMode.DOWN：直接截断
        decimalFormat.setRoundingMode(RoundingMode.DOWN);
        return decimalFormat.format(_plays) + "万";
    }

    /**
     * Pads 0 to 9 with a leading zero: 5 becomes "05", 12 stays "12".
     */
    private static String twoDigits(int n) {
        return (n >= 0) && (n < 10) ? "0" + Integer.toString(n) : Integer.toString(n);
    }

    /**
     * Takes milliseconds as text and returns a clock string; empty input gives "", and text with
     * any non-digit is returned unchanged.
     */
    public static String formatDuration(String durationStr) {
        if (TextUtils.isEmpty(durationStr)) {
            return "";
        }
        if (!TextUtils.isDigitsOnly(durationStr)) {
            return durationStr;
        }
        try {
            int duration = Integer.parseInt(durationStr);
            // Example: "61001" becomes 61 + 1 = 62 seconds, shown "01:02"; "0" becomes 0 seconds,
            // which formatSeconds turns into "".
            if (duration > -1) {
                duration = duration / 1000 + (duration % 1000 > 0 ? 1 : 0);//毫秒转秒，向上取整
                return formatSeconds(duration);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return durationStr;//格式化失败返回原内容
        }
        return "";
    }

    /**
     * Gives mm:ss under one hour and hh:mm:ss above, with "" for zero or less. Example: 3725 s is
     * 62 minutes, so hour 1, minute 2, second 3725 - 3600 - 120 = 5, shown "01:02:05". From 100
     * hours up the result is fixed at "99:59:59".
     */
    private static String formatSeconds(int seconds) {
        String timeStr;
        int hour = 0;
        int minute = 0;
        int second = 0;
        if (seconds <= 0) {
            return "";
        } else {
            minute = seconds / 60;
            if (minute < 60) {
                second = seconds % 60;
                timeStr = twoDigits(minute) + ":" + twoDigits(second);
            } else {
                hour = minute / 60;
                if (hour > 99) {
                    return "99:59:59";
                }
                minute = minute % 60;
                second = seconds - hour * 3600 - minute * 60;
                timeStr = twoDigits(hour) + ":" + twoDigits(minute) + ":" + twoDigits(second);
            }
        }
        return timeStr;
    }


    /**
     * Beans without zt_news pass through and null entries are dropped; a group bean itself appears
     * only as cloned header and footer rows, otherwise just its members are added.
     */
    public static List<NewsDataItemBean> expandZtNews(List<NewsDataItemBean> feedList){
        ArrayList<NewsDataItemBean> newList = new ArrayList<>();
        int size = feedList.size();
        for(int i=0; i<size; i++){
            NewsDataItemBean allBean = feedList.get(i);
            if(allBean == null){
                continue;
            }
            List<NewsDataItemBean> middleList = allBean.zt_news;
            if(middleList != null && middleList.size() > 0){
                // Header and footer appear only when both show flags are "1", top_type is "2" or
                // "3" and bottom_type is "1" or "2". Example: three members yield five rows:
                // header, members at positions "1" to "3", footer.
                if("1".equals(allBean.show_top) && "1".equals(allBean.show_bottom)
                        && ("2".equals(allBean.top_type) || "3".equals(allBean.top_type))
                        && ("1".equals(allBean.bottom_type) || "2".equals(allBean.bottom_type))){
                    NewsDataItemBean topBean = allBean.clone();
                    topBean.display_tpl = "tpl_top_1";
                    topBean.addType = 10;
                    topBean.zt_title = allBean.title;
                    topBean.zt_block = "top";
                    newList.add(topBean);

                    int len = allBean.zt_news.size();
                    // Members are marked in place, so the group bean's own list sees the new
                    // values. Nulls are skipped only for marking; addAll below copies the list as
                    // it stands.
                    for(int j=0; j<len; j++){
                        NewsDataItemBean bean = allBean.zt_news.get(j);
                        if(bean == null){
                            continue;
                        }
                        bean.addType = 11;
                        bean.zt_title = allBean.title;
                        bean.zt_block = "middle";
                        bean.zt_middle_position = String.valueOf(j + 1);
                    }
                    newList.addAll(allBean.zt_news);

                    // A second clone lets header and footer carry different template, type and
                    // block values.
                    NewsDataItemBean bottomBean = allBean.clone();
                    bottomBean.display_tpl = "tpl_bottom_1";
                    bottomBean.addType = 12;
                    bottomBean.zt_title = allBean.title;
                    bottomBean.zt_block = "bottom";
                    bottomBean.open_type = RegexUtil.getOpenType(allBean.url);//尝试重新解析open_type
                    newList.add(bottomBean);
                }else {
                    for(NewsDataItemBean itemBean:middleList){
                        if(itemBean == null){
                            continue;
                        }
                        // Resets any addType set earlier, so members of a group without header and
                        // footer carry 0.
                        itemBean.addType = 0;
                    }
                    newList.addAll(allBean.zt_news);
                }
            }else {
                newList.add(allBean);
            }
        }
        return newList;
    }

    /**
     * 即时推流程
     * @param context
     * @param holderAdapter
     * @param itemPosition 选中item的全局postion
     * @param pushType 使用的推荐唯一流id
     * @param contentId 选中item的docId
     * @param instancePushBean 即时推相关的数据
     */
    public static void requestInstantPush(Context context, ARecyclerViewHolderAdapter holderAdapter,
                                          int itemPosition, String pushType, String contentId,
                                          InstancePushBean instancePushBean) {
        // 当页面已销毁时，直接return掉
        if(ProcessUtil.assertIsDestroy(context)){
            return;
        }
        // A previously clicked item gets REPEAT; a first click while the state is PUSH gets PUSH
        // and raises pushCount; otherwise NORMAL. Click tracking fires whenever the state is PUSH.
        FeedInsertStrategy feedInsert = FeedInsertStrategy.NORMAL;
        if (instancePushBean.hasItemClick) {
            feedInsert = FeedInsertStrategy.REPEAT;
            if(instancePushBean.instanceState == FeedInsertStrategy.PUSH) {
                InstantPushLoader.trackHotTimelyClick();
            }
        } else if (instancePushBean.instanceState == FeedInsertStrategy.PUSH) {
            feedInsert = FeedInsertStrategy.PUSH;
            // Raised before the request, so the new count is what gets sent, even if the network
            // check below fails.
            instancePushBean.pushCount++;
            InstantPushLoader.trackHotTimelyClick();
        }
        if (NetworkUtil.isNetWorkAvailable(SportsApp.getContext())) {
            requestPush(context, holderAdapter, contentId, pushType, feedInsert, instancePushBean.pushCount, itemPosition);
            // Set only after a request is sent, so a click while offline still counts as a first
            // click later.
            instancePushBean.hasItemClick = true;
        }
    }


    private static void requestPush(Context context, final ARecyclerViewHolderAdapter holderAdapter, String contentId,
                                    String pushType, FeedInsertStrategy feedInsert, final int pushCount, final int itemPosition) {
        Config.d("即时推：请求 pushType: " + pushType + " ,feed_insert: " + feedInsert.value() + ",insert_count: " + pushCount);
        // The response arrives later through this callback, which is why the destroy check is
        // repeated inside it.
        InstantPushLoader.getInstance().fetchInstantPush(contentId, pushType, feedInsert, pushCount, new InstantPushLoader.ResponseCallback<NewsDataItemBean>() {
            @Override
            public void onResponse(@NonNull NewsDataItemBean bean) {
                // 当页面已销毁时，直接return掉
                if(ProcessUtil.assertIsDestroy(context)){
                    return;
                }
                if(holderAdapter != null){
                    // Clicking position 4 inserts at 5, then the whole list is refreshed.
                    holderAdapter.add(itemPosition+1, bean);
                    holderAdapter.notifyDataSetChanged();
                    Config.d("即时推：插入数据: " + bean.title);
                }
            }
        });
    }
}
