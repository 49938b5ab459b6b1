/*
 * Holds related-news items read from JSON and converts them into the article page's
 * NewsContentData.RecommendData. For each item, the conversion picks a title, a comment count, a
 * news id and a category.
 */
package cn.com.galvevio.sports.bean;

import android.text.TextUtils;

import com.obneren.jsonreader.JsonReaderClass;
import com.obneren.jsonreader.JsonReaderField;
import com.sina.news.article.bean.NewsContentData;

import java.util.ArrayList;
import java.util.List;

/**
 * 文章页 关联推荐的 数据
 */
@JsonReaderClass
public class ArticleRecommendData {

    /**
     * Read from the "data" key; getNewsRecommendData iterates it directly, so it must be non-null
     * before that call.
     */
    @JsonReaderField(key = "data")
    public List<RelatedNews> data;

    @JsonReaderClass
    public static class RelatedNews {
        @JsonReaderField
        public String info;
        @JsonReaderField
        public String docid;
        /**
         * With these defaults (type 1, stype 0, vtype 0), an item falls into the plain cms branch
         * of getNewsRecommendData.
         */
        @JsonReaderField
        public int type = 1;
        @JsonReaderField
        public String media;
        @JsonReaderField
        public int stype = 0;
        @JsonReaderField
        public int vtype = 0;
        @JsonReaderField(key = "ltitle")
        public String title;
        @JsonReaderField
        public String stitle;// 简题，title 为空时使用
        @JsonReaderField
        public String thumb;
        @JsonReaderField
        public String url;
        @JsonReaderField
        public String video_id;
        @JsonReaderField
        public String vid;
        @JsonReaderField
        public int comment_count;
        @JsonReaderField
        public int comment_count_show;// 表示为展示评论数
        @JsonReaderField
        public List<Object> secondFloor;
    }

    /**
     * "hdpic" maps to slide, and any type starting with "video", such as "video_live", maps to
     * video; matching is case-sensitive, and a null type throws NullPointerException.
     */
    public static String getOpenType(String type) {
        if (type.equals("hdpic")) {//图集
            return "slide";
        } else if (type.startsWith("video")) {
            return "video";
        } else {
            return "text";
        }
    }

    /**
     * 转换为文章页使用的关联推荐数据
     *
     * @return
     */
    public NewsContentData.RecommendData getNewsRecommendData() {
        NewsContentData.RecommendData data = new NewsContentData.RecommendData();
        List<NewsContentData.Recommend> list = new ArrayList<>();
        for (RelatedNews news : this.data) {
            NewsContentData.Recommend recommend = new NewsContentData.Recommend();
            // The same thumbnail is used for both picture fields.
            recommend.kpic = recommend.pic = news.thumb;
            recommend.link = news.url;
            recommend.media = news.media;
            if (TextUtils.isEmpty(news.title)) {
                recommend.title = news.stitle;
            } else {
                recommend.title = news.title;
            }
            recommend.recommendInfo = news.info;
            recommend.video_id = news.video_id;
            recommend.vid = news.vid;
            int comment_show_count = news.comment_count_show;
            // The display count is used when it is at most 30, including 0 and negatives;
            // otherwise the raw count is used. For example, show 12 gives "12", while show 45 with
            // count 50 gives "50".
            if (comment_show_count <= 30) {
                recommend.comment = String.valueOf(comment_show_count);
            } else {
                recommend.comment = String.valueOf(news.comment_count);
            }
            // The default category stays when docid is empty, and newsId is then left unset.
            recommend.category = "cms";
            if (!TextUtils.isEmpty(news.docid)) {
                // The picture check runs first, so type 2 wins over any vtype. Because && binds
                // tighter than ||, the video case is type 3, or type 9 with vtype 8. For example,
                // docid "comos:abc" with type 3 gives "abc-comos-video-cms".
                if (2 == news.type || 1 == news.stype) { // 组图
                    recommend.newsId = news.docid.replace("comos:", "") + "-comos-sports-hdpic";
                    recommend.category = "hdpic";
                } else if (3 == news.type || 9 == news.type && 8 == news.vtype) { // 视频
                    recommend.newsId = news.docid.replace("comos:", "") + "-comos-video-cms";
                    recommend.category = "video";
                } else {
                    recommend.newsId = news.docid.replace("comos:", "") + "-comos-sports-cms";
                    recommend.category = "cms";
                }
            }
            // Every converted item starts unread.
            recommend.isRead = false;
            list.add(recommend);
        }
        data.setList(list);
        return data;
    }
}
