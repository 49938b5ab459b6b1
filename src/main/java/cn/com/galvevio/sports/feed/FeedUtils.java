/*
 * Converts feed records between NewsDataItemBean and the DisplayItem/DisplayNews rows of the older
 * lists, and formats counts, durations and timestamps for feed cells. convert2SomeModel copies
 * fields by reflection. convert2DisplayItem4NewsListProjectFragment2 builds on it: it first fills
 * image_count_int through handleWTF, then copies the fields, then turns open_type into a category
 * id that convert2NewsDataItemBeans can map back. The fill and visibility helpers write formatted
 * values into views and do nothing for a null view. tearData flattens topic beans into separate
 * rows. All members are static; the only shared data is the constant OPEN_TYPES table.
 */
package cn.com.galvevio.sports.feed;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.galvevio.sports.feed.newsbean.FieldConvert;
import com.lorlator.trends.bean.NewsDataItemBean;
import cn.com.galvevio.sports.parser.DisplayADFeed;
import cn.com.galvevio.sports.parser.DisplayItem;
import cn.com.galvevio.sports.parser.DisplayNews;
import cn.com.galvevio.sports.request.RequestNewsAllUrl;
import cn.com.galvevio.sports.utils.AppUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FeedUtils {

    /**
     * Walks the fields declared directly on the target class and looks for a source field of the
     * same name and type, without inherited fields. The target is created with newInstance only
     * when the first match is found, so it needs an accessible no-argument constructor. It returns
     * null when nothing matches or the instance can't be created. If an IllegalAccessException
     * happens after creation, the catch returns the object with only the fields copied so far.
     */
    public static Object convert2SomeModel(Object resourceObj, Class<?> targetClass) {
        Object targetObj = null;
        try {
            Field[] resourceFields = resourceObj.getClass().getDeclaredFields();
            Field[] targetFields = targetClass.getDeclaredFields();
            for (Field targetField : targetFields) {
                String currentFieldName;
                // The annotation's value names the source field to read from; without the
                // annotation, the target field's own name is used.
                if (targetField.isAnnotationPresent(FieldConvert.class)) {
                    FieldConvert fc = targetField.getAnnotation(FieldConvert.class);
                    currentFieldName = fc.value();
                }else{
                    currentFieldName = targetField.getName();
                }

                for (Field resourceField : resourceFields) {
                    // Both the name and the declared type must be equal, so a String source never
                    // fills an int target, and int and Integer count as different types.
                    if ((resourceField.getName().equals(currentFieldName))&&resourceField.getType().equals(targetField.getType())) {
                        if (targetObj==null)
                            targetObj = targetClass.newInstance();
                        if (!targetField.isAccessible())
                            targetField.setAccessible(true);
                        targetField.set(targetObj, resourceField.get(resourceObj));
                        // The first matching source field wins, and the break stops the search for
                        // this target field.
                        break;
                    }
                }
            }
            return targetObj;
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return targetObj;

    }

    /** The open types that convert2DisplayItem4NewsListProjectFragment2 turns into these category ids, in reverse. */
    private static final String[][] OPEN_TYPES = {{"1", "text"}, {"2", "slide"}, {"3", "video"}, {"170", "zt"},
            {"160", "match_page"}, {"150", "comunity"}, {"new_community", "post"}, {"kandian", "kandian"},
            {"miaopai", "miaopai"}};

    /**
     * The news rows of the older lists (DisplayItems of DisplayNews) as the beans that the focus pager and its
     * callbacks take; a bean converts back to its row through convert2DisplayItem4NewsListProjectFragment2.
     */
    public static List<NewsDataItemBean> convert2NewsDataItemBeans(List<DisplayItem> items) {
        // Returns an empty list, never null, for null input. Null items, and items whose data is
        // not a DisplayNews, are dropped, so the result can be shorter than the input.
        List<NewsDataItemBean> beans = new ArrayList<>();
        if (items == null) {
            return beans;
        }
        for (DisplayItem item : items) {
            if (item != null && item.getData() instanceof DisplayNews) {
                DisplayNews news = (DisplayNews) item.getData();
                NewsDataItemBean bean = new NewsDataItemBean();
                bean.title = news.getTitle();
                bean.image = news.getImg();
                bean.url = news.getUrl();
                bean.link = news.getUrl();
                // This is the default when the category id is not in OPEN_TYPES. For example,
                // category id "3" becomes "video", while an unknown or null id stays "webview".
                // The ids in the table are distinct, so at most one entry overwrites it even
                // though the loop doesn't break.
                bean.open_type = "webview";
                for (String[] type : OPEN_TYPES) {
                    if (type[0].equals(news.getCategoryid())) {
                        bean.open_type = type[1];
                    }
                }
                beans.add(bean);
            }
        }
        return beans;
    }

    /**
     * Returns null for a null bean, when convert2SomeModel finds no matching field, or for
     * open_type "shequ". Every other open_type gives a DisplayItem of view type 1. The bean itself
     * is changed, because handleWTF writes its image_count_int.
     */
    public static DisplayItem convert2DisplayItem4NewsListProjectFragment2(NewsDataItemBean dataItemBean) {
        DisplayItem displayItem = null;
        if (dataItemBean != null) {
            // Runs before the reflective copy, so the computed image_count_int is already set if
            // DisplayNews declares a matching field.
            handleWTF(dataItemBean);
            DisplayNews displayNews = (DisplayNews) convert2SomeModel(dataItemBean, DisplayNews.class);
            // Video length, play count and id are copied only when the bean carries a videoId.
            if (dataItemBean.videoId != null && displayNews != null) {
                displayNews.setTime_length(dataItemBean.videoLength);
                displayNews.setPlay_times(dataItemBean.videoPlayTimes);
                displayNews.video_id = dataItemBean.videoId;
            }
            if (displayNews != null) {
                displayNews.setImages(dataItemBean.image_data);
                // Each open_type maps to the category id that convert2NewsDataItemBeans maps back,
                // e.g. "slide" becomes "2" and "match_page" becomes "160".
                if ("text".equals(dataItemBean.open_type)) {
                    displayNews.setCategoryid("1");
                    displayItem = new DisplayItem(1, displayNews);
                }
                else if ("slide".equals(dataItemBean.open_type)) {
                    displayNews.setCategoryid("2");
                    displayItem = new DisplayItem(1, displayNews);
                }
                else if ("video".equals(dataItemBean.open_type)) {
                    displayNews.setCategoryid("3");
                    displayItem = new DisplayItem(1, displayNews);
                }
                else if ("zt".equals(dataItemBean.open_type)) {
                    displayNews.setCategoryid("170");
                    displayItem = new DisplayItem(1, displayNews);
                }
                else if ("webview".equals(dataItemBean.open_type)) {
                    // Within webview, a content_tag of "guanggao" builds a DisplayADFeed from the
                    // bean itself, and the copied DisplayNews is not used.
                    if ("guanggao".equals(dataItemBean.content_tag)) {
                        DisplayADFeed ad = DisplayADFeed.parseNewsDataItemBean(dataItemBean);
                        ad.setCategoryid("webview");
                        displayItem = new DisplayItem(1, ad);
                    } else {
                        displayNews.setCategoryid("webview");
                        displayItem = new DisplayItem(1, displayNews);
                    }
                }
                else if ("match_page".equals(dataItemBean.open_type)) {
                    displayNews.setCategoryid("160");
                    displayItem = new DisplayItem(1, displayNews);
                }
                else if ("shequ".equals(dataItemBean.open_type)) {
                    // shequ 类型不生成展示项
                }
                else if ("comunity".equals(dataItemBean.open_type)) {
                    displayNews.setCategoryid("150");
                    displayItem = new DisplayItem(1, displayNews);
                }
                else if ("post".equals(dataItemBean.open_type)) {
                    displayNews.setCategoryid("new_community");
                    displayItem = new DisplayItem(1, displayNews);
                }
                else if ("kandian".equals(dataItemBean.open_type)) {
                    displayNews.setCategoryid("kandian");
                    displayItem = new DisplayItem(1, displayNews);
                } else if ("miaopai".equals(dataItemBean.open_type)) {
                    displayNews.setCategoryid("miaopai");
                    displayItem = new DisplayItem(1, displayNews);
                } else {
                    displayNews.setCategoryid("webview");
                    displayItem = new DisplayItem(1, displayNews);
                }
            }
        }
        return displayItem;
    }

    /**
     * 由 image_count 计算 image_count_int
     */
    public static void handleWTF(NewsDataItemBean dataItemBean) {
        // A null or empty count becomes 0. Any other value must be a decimal int, or parseInt
        // throws NumberFormatException to the caller.
        if (TextUtils.isEmpty(dataItemBean.image_count)) {
            dataItemBean.image_count_int = 0;
        } else {
            dataItemBean.image_count_int = Integer.parseInt(dataItemBean.image_count);
        }
    }


    /**
     * 获取评论数的方式：10000以上显示为*.*万，1000000以上显示为*万
     */
    public static String getCommentNumByWan(String comment_total) {
        // Input that is not all digits, such as "-5" or "1,000", is returned unchanged. Null makes
        // Pattern.matcher throw NullPointerException, and a digit string beyond the int range
        // makes parseInt throw.
        if (isNumeric(comment_total)) {
            int tot = Integer.parseInt(comment_total);
            // Counts below 10000 are returned as given, e.g. "9999" stays "9999".
            if (tot >= 10000) {

                // For 123456, wan is 12 and thousand is 3, which shows as "12.3万". The thousands
                // digit is cut off, not rounded, so 129999 shows as "12.9万". From 1000000 up only
                // whole units remain, so 2345678 shows as "234万".
                int wan = tot / 10000;
                int thousand = (tot / 1000) % 10;
                if (tot < 1000000) {
                    comment_total = wan + "." + thousand + "万";
                } else {
                    comment_total = wan + "万";
                }
            }
        }
        return comment_total;
    }


    private static boolean isNumeric(String  str){
        // Matches one or more ASCII digits with no sign or separators.
        Pattern pattern = Pattern.compile("[0-9]+");
        Matcher isNum = pattern.matcher(str);
        return isNum.matches();
    }

    /**
     * Treats the string as milliseconds. Null or empty gives "", a digit string is formatted by
     * the int overload, and any other text (e.g. "03:21") is returned as it is.
     */
    public static String getDisplayTimeLength(String timeLength) {
        if (TextUtils.isEmpty(timeLength))
            timeLength = "";
        else if (TextUtils.isDigitsOnly(timeLength)) {
            // A digit string too long for an int makes parseInt throw; the catch then leaves the
            // original string to be returned.
            try {
                int millis = Integer.parseInt(timeLength);
                timeLength = millis > -1 ? getDisplayTimeLength(millis) : "";
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return timeLength;
    }

    private static String getDisplayTimeLength(int millis) {
        String retStr;
        // Any leftover fraction of a second rounds up, so 1 ms counts as 1 second and 61000 ms
        // gives 61 seconds, shown as "01:01".
        int seconds = millis / 1000 + ((millis % 1000 > 0) ? 1 : 0);
        // Only 0 ms gives zero seconds here, and the result is then an empty string.
        if (seconds <= 0) {
            retStr = "";
        } else {
            int minute = seconds / 60;
            // Durations under an hour show as mm:ss, e.g. 3599000 ms is "59:59".
            if (minute < 60) {
                seconds %= 60;
                retStr = unitFormat(minute) + ":" + unitFormat(seconds);
            } else {
                int hour = minute / 60;
                // Durations of 100 hours or more are capped at "99:59:59".
                if (hour > 99) {
                    retStr = "99:59:59";
                } else {
                    minute %= 60;
                    // For 3723000 ms there are 3723 s, so hour is 1 and minute is 62 % 60 = 2,
                    // leaving 3723 - 3600 - 120 = 3 s, which gives "01:02:03".
                    seconds = seconds - hour * 3600 - minute * 60;
                    retStr = unitFormat(hour) + ":" + unitFormat(minute) + ":" + unitFormat(seconds);
                }
            }
        }
        return retStr;
    }

    /**
     * Pads 0 to 9 with a leading zero; negative values and values of two or more digits are left
     * as they are.
     */
    private static String unitFormat(int i) {
        String retStr;
        if (i >= 0 && i < 10)
            retStr = "0" + Integer.toString(i);
        else
            retStr = Integer.toString(i);
        return retStr;
    }

    public static int getTextColor(boolean isReaded) {
        // Read items get the lighter gray 0xff787878 and unread items the darker 0xff404040; both
        // are fully opaque ARGB values.
        return isReaded ? 0xff787878 : 0xff404040;
    }

    public static void fillCommentCount(TextView count, String comment_show) {
        if (count != null) {
            // Hides the view for a null, empty or "0" count. Otherwise it shows the formatted
            // count with the 评 suffix, e.g. "23456" becomes "2.3万评"; text that isn't numeric is
            // shown as given with the suffix.
            if (!TextUtils.isEmpty(comment_show) && !"0".equals(comment_show)) {
                count.setVisibility(View.VISIBLE);
                String textShow = getCommentNumByWan(comment_show) + "评";
                count.setText(textShow);
            } else {
                count.setVisibility(View.GONE);
            }
        }
    }

    public static void fillCellImg(ImageView iv, String url,boolean isDoAnimation) {
        if (iv != null) {
            // The url goes through RequestNewsAllUrl.getNewsIcon before it is loaded, and
            // isDoAnimation is passed on to the loader.
            AppUtils.loadPictureScaled(RequestNewsAllUrl.getNewsIcon(url), iv, AppUtils.PIC_TYPE.NEWS_PIC,isDoAnimation);
        }
    }

    public static void fillCellVideoInfo(ImageView ic_video, TextView tv_video_length, String video_length) {
        // The video icon is made visible whatever video_length is; only the length label depends
        // on it.
        if (ic_video != null)
            ic_video.setVisibility(View.VISIBLE);

        if (tv_video_length != null) {
            if (!TextUtils.isEmpty(video_length)) {
                tv_video_length.setVisibility(View.VISIBLE);
                // For example, "61000" shows "01:01", and a value that isn't all digits is shown
                // as given.
                String timeLength = getDisplayTimeLength(video_length);
                tv_video_length.setText(timeLength);
            } else {
                // INVISIBLE rather than GONE keeps the label's space in the layout.
                tv_video_length.setVisibility(View.INVISIBLE);
            }
        }
    }

    public static void setViewVisibility(View view, int vis) {
        if (view != null)
            view.setVisibility(vis);
    }



    /**
     * Takes seconds since the epoch as a string and returns a coarse label relative to now. Null
     * gives times[0]. A non-numeric string makes Long.parseLong throw NumberFormatException, which
     * the throws clause passes on.
     */
    public static String stampToTime(String s) throws Exception {
        String res = null;
        String[] times = {"今年以前", "今年", "刚刚", "分钟以内", "小时以内"};
        if (s == null) {
            res = times[0];
            return res;
        } else {
            // Seconds are scaled to milliseconds to match System.currentTimeMillis.
            long timestamp = Long.parseLong(s) * 1000;
            Date date = new Date(System.currentTimeMillis());
            long nowTime = date.getTime();

            // The gap is split into whole days, then the hours and minutes left over; a timestamp
            // in the future makes these values negative.
            long dis = nowTime - timestamp;
            long days = dis / (24 * 60 * 60 * 1000);// 天
            long hours = dis / (60 * 60 * 1000) - days * 24;// 小时
            long min = dis / (60 * 1000) - days * 24 * 60 - hours * 60;// 分
            long s1 = dis / 1000 - days * 24 * 60 * 60 - hours * 60 * 60 - min * 60;// 秒
            // Example: 20 minutes ago gives "20分钟以内", 45 minutes ago falls past the 30-minute
            // branch and gives "1小时以内", and 2 h 10 min ago gives "3小时以内" because the hour count is
            // raised by one.
            if (days > 365) {
                res = times[0];
            } else if (days >= 1 && days <= 365) {
                res = times[1];
            } else if (min <= 10 && hours < 1) {
                res = times[2];
            } else if (min <= 30 && hours < 1) {
                res = min + times[3];
            } else if (hours < 24) {
                res = (hours + 1) + times[4];
            } else {
                res = times[0];
            }
            return res;
        }
    }

    /**
     * A bean with a non-empty zt_news list is replaced by its children; the parent itself is not
     * added. The children are wrapped in a top and a bottom clone when show_top and show_bottom
     * are "1", top_type is "2" or "3" and bottom_type is "1" or "2". Beans without children are
     * kept as they are, null beans are dropped, and a null list throws NullPointerException.
     */
    public static List<NewsDataItemBean> tearData(List<NewsDataItemBean> list) {
        List<NewsDataItemBean> retList = new ArrayList<>();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            NewsDataItemBean bean = list.get(i);
            if(bean != null) {
                if (bean.zt_news != null && bean.zt_news.size() > 0) {
                    if ("1".equals(bean.show_top) && "1".equals(bean.show_bottom) && ("2".equals(bean.top_type) || "3".equals(bean.top_type)) && ("1".equals(bean.bottom_type) || "2".equals(bean.bottom_type))) {
                        // With the wrapper, a topic with 3 children becomes 5 rows: the top clone
                        // with addType 10, the children with 11, and the bottom clone with 12.
                        NewsDataItemBean top = bean.clone();
                        top.display_tpl = "tpl_top_1";
                        top.addType = 10;
                        retList.add(top);

                        // Children are changed in place, not copied, so the parent's zt_news
                        // entries carry the new addType as well.
                        for (NewsDataItemBean d : bean.zt_news) {
                            d.addType = 11;
                        }
                        retList.addAll(bean.zt_news);

                        NewsDataItemBean bottom = bean.clone();
                        bottom.display_tpl = "tpl_bottom_1";
                        bottom.addType = 12;
                        retList.add(bottom);
                    } else {
                        // Without the wrapper, the children are reset to addType 0.
                        for (NewsDataItemBean d : bean.zt_news) {
                            d.addType = 0;
                        }
                        retList.addAll(bean.zt_news);
                    }

                } else {
                    retList.add(bean);
                }
            }
        }
        return retList;
    }
}
