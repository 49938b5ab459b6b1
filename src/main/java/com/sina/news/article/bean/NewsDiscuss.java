/*
 * Holds a news item's comments split into three lists (newest, hot and a third v list) plus paging
 * and channel state. Helpers read those lists with null guards: count and indexed getters never
 * create anything, while the list getters and addNewestItems create missing containers and hand
 * back the live list. Comment identity is the mid string, which drives duplicate filtering when
 * new items are appended.
 */
package com.sina.news.article.bean;

import com.base.bean.BaseBean;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class NewsDiscuss extends BaseBean implements Serializable {

    private static final long serialVersionUID = 11L;

    private String mChannel;
    private String mComments;
    /**
     * Page starts at 0 and only changes through setPage.
     */
    private int mPage = 0;

    private NewsDiscussData data;

    public NewsDiscuss() {
    }

    public String getChannel() {
        return mChannel;
    }

    public void setChannel(String channel) {
        mChannel = channel;
    }

    public void setComments(String comments) {
        mComments = comments;
    }

    public String getComments() {
        return mComments;
    }

    public int getPage() {
        return mPage;
    }

    public void setPage(int page) {
        this.mPage = page;
    }

    public NewsDiscussData getData() {
        // Creates empty data on first access, so getData never returns null.
        if (data == null) {
            data = new NewsDiscussData();
        }
        return data;
    }

    public void setData(NewsDiscussData data) {
        this.data = data;
    }

    /**
     * Clears only an existing list; it neither creates data nor touches the hot or v lists.
     */
    public void clearNewestDiscussItems() {
        if (data != null && data.cmntlist != null) {
            data.cmntlist.clear();
        }
    }

    public void clearHotDiscussItems() {
        if (data != null && data.hotlist != null) {
            data.hotlist.clear();
        }
    }

    /**
     * Out of range or missing data yields a new blank CommentItem that is not added to the list;
     * e.g. index 3 on a list of size 3 returns a fresh empty item rather than null or an
     * exception.
     */
    public CommentItem getNewestDicussItem(int index) {
        return data != null && data.cmntlist != null && index >= 0
                && index < data.cmntlist.size() ? data.cmntlist.get(index)
                : new CommentItem();

    }

    public CommentItem getHotDicussItem(int index) {
        return data != null && data.hotlist != null && index >= 0
                && index < data.hotlist.size() ? data.hotlist.get(index)
                : new CommentItem();

    }

    /**
     * Appends in order, skipping any item whose mid already occurs, including repeats inside items
     * itself; e.g. existing mids a, b plus incoming b, c, c leaves a, b, c. Items with null mid
     * all compare as "" so only the first is kept. A null argument changes nothing.
     */
    public void addNewestItems(List<CommentItem> items){
        if(items != null){
            if(data == null){
                data = new NewsDiscussData();
            }
            if(data.cmntlist == null){
                data.cmntlist = new LinkedList<CommentItem>();
            }
            for(int i = 0; i < items.size(); i++){
                // contains walks the LinkedList, so each append costs time linear in the current
                // list size.
                if(!data.cmntlist.contains(items.get(i))) {
                    data.cmntlist.add(items.get(i));
                 }
             }
         }
     }

    /**
     * Returns the stored list itself, creating data and list if absent, so callers' edits change
     * this object.
     */
    public List<CommentItem> getNewestDiscussList() {
        if(data == null){
            data = new NewsDiscussData();
        }
        if(data.cmntlist == null){
            data.cmntlist = new LinkedList<CommentItem>();
        }
        return data.cmntlist;
    }


    public List<CommentItem> getHotDiscussList() {
        if(data == null){
            data = new NewsDiscussData();
        }
        if(data.hotlist == null){
            data.hotlist = new LinkedList<CommentItem>();
        }
        return data.hotlist;
    }

    /**
     * Same create-and-return rule as the newest and hot getters, for the v list.
     */
    public List<CommentItem> getVDiscussList() {
        if(data == null){
            data = new NewsDiscussData();
        }
        if(data.vlist == null){
            data.vlist = new LinkedList<CommentItem>();
        }
        return data.vlist;
    }
    
    /**
     * Count getters report 0 for missing data or lists without creating them.
     */
    public int getCurrentVDiscussCount() {
        return data != null && data.vlist != null ? data.vlist.size() : 0;
    }

    public int getCurrentNewestDiscussCount() {
        return data != null && data.cmntlist != null ? data.cmntlist.size() : 0;
    }

    public int getCurrentHotDiscussCount() {
        return data != null && data.hotlist != null ? data.hotlist.size() : 0;
    }

    /**
     * Sum of the three list sizes; e.g. 10 newest, 3 hot and 0 v gives 13.
     */
    public int getCurrentAllCount() {
        return getCurrentNewestDiscussCount() + getCurrentHotDiscussCount() + getCurrentVDiscussCount();
    }

    /**
     * The data payload itself; the outer class reads its list fields directly, bypassing these
     * getters.
     */
    public static class NewsDiscussData implements Serializable {

        private static final long serialVersionUID = 1L;

        /**
         * Comment count data, created empty on first get.
         */
        private CommentMsgNumData count;
        private String news_title;
        private int comment_status;
        private String news_url;
        private List<CommentItem> cmntlist;
        private List<CommentItem> hotlist;
        private List<CommentItem> vlist;

        public NewsDiscussData() {
        }

        public CommentMsgNumData getCommentMsgNumData() {
            if (count == null) {
                count = new CommentMsgNumData();
            }
            return count;
        }

        public void setCommentMsgNumData(CommentMsgNumData count) {
            this.count = count;
        }

        public String getNewsTitle() {
            return news_title;
        }

        public void setNewsTitle(String title) {
            this.news_title = title;
        }

        public int getComment_status() {
            return comment_status;
        }

        public void setComment_status(int comment_status) {
            this.comment_status = comment_status;
        }

        public String getNewsUrl() {
            return news_url;
        }

        public void setNewsUrl(String newsUrl) {
            this.news_url = newsUrl;
        }

        public List<CommentItem> getCmntlist() {
            // Each list getter creates an empty LinkedList on first call, matching the outer
            // class's own lazy creation.
            if (cmntlist == null) {
                cmntlist = new LinkedList<NewsDiscuss.CommentItem>();
            }
            return cmntlist;
        }

        public void setCmntlist(List<CommentItem> cmntlist) {
            this.cmntlist = cmntlist;
        }

        public List<CommentItem> getHotlist() {
            if (hotlist == null) {
                hotlist = new LinkedList<NewsDiscuss.CommentItem>();
            }
            return hotlist;
        }

        public void setHotlist(List<CommentItem> hotlist) {
            this.hotlist = hotlist;
        }
        
        
        public List<CommentItem> getVlist() {
            if (vlist == null) {
                vlist = new LinkedList<NewsDiscuss.CommentItem>();
            }
            return vlist;
        }

        public void setVlist(List<CommentItem> vlist) {
            this.vlist = vlist;
        }


    }

    /**
     * One comment, with a nested reply list of the same type. Equality and hashing use only mid,
     * so two comments with the same mid count as the same item in lists and hash sets.
     */
    public static class CommentItem implements Serializable {

        private static final long serialVersionUID = 12L;

        private String mid;
        private String parent;
        private String nick;
        private String content;
        private String local_wb_profile_img;
        private String level;
        private String wb_description;
        private String area;
        private String wb_verified;
        private String wb_verified_type;
        private int time;
        private List<CommentItem> replylist;
        private int agree;
        private String wb_profile_img;
        private String wb_user_id;
        /**
         * Field stays 0 until set and is only read or written through its getter and setter.
         */
        private int currentExpandNum; // 用于控制的回复展开
        private String newsid;
        private String title;
        private String url;
        private String jsTime;
        private String usertype;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
        
        public String getNewsid() {
            return newsid;
        }

        public void setNewsid(String newsId) {
            this.newsid = newsId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getJsTime() {
            return jsTime;
        }

        public void setJsTime(String jsTime) {
            this.jsTime = jsTime;
        }

        public String getLocal_wb_profile_img() {
            return local_wb_profile_img;
        }

        public void setLocal_wb_profile_img(String local_wb_profile_img) {
            this.local_wb_profile_img = local_wb_profile_img;
        }

        public String getWb_description() {
            // Description and area return "" for null, while url, title and similar fields return
            // null as stored.
            return wb_description == null ? "" : wb_description;
        }

        public void setWb_description(String wb_description) {
            this.wb_description = wb_description;
        }

        public String getArea() {
            return area == null ? "" : area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getWb_verified() {
            // Null verification fields read as "0".
            return wb_verified == null ? "0" : wb_verified;
        }

        public void setWb_verified(String wb_verified) {
            this.wb_verified = wb_verified;
        }

        public String getWb_verified_type() {
            return wb_verified_type == null ? "0" : wb_verified_type;
        }

        public void setWb_verified_type(String wb_verified_type) {
            this.wb_verified_type = wb_verified_type;
        }

        /**
         * Empties the reply list only if one exists and leaves every other field unchanged.
         */
        public void clear() {
            if (replylist != null) {
                replylist.clear();
            }
        }

        @Override
        public int hashCode() {
            // Uses getMid, which turns a null mid into "" and stores it, so hashing may change the
            // field.
            return getMid().hashCode();
        }

        @Override
        public boolean equals(Object o) {
            // null gives false and the same reference gives true; any other argument is cast to
            // CommentItem directly and compared by mid.
            return o == null ? false : this == o ? true : getMid().equals(((CommentItem) o).getMid());
        }

        /**
         * Copies only mid, time, nick, content and level; every other field keeps its default, and
         * the reply list stays null until getReplylist creates an empty one.
         */
        public CommentItem copyWithoutReplyList() {
            CommentItem newcopy = new CommentItem();
            newcopy.mid = this.mid;
            newcopy.time = this.time;
            newcopy.nick = this.nick;
            newcopy.content = this.content;
            newcopy.level = this.level;
            return newcopy;
        }

        public String getParent() {
            return parent;
        }

        public void setParent(String parent) {
            this.parent = parent;
        }

        public String getMid() {
            // This getter and the nick, content and level getters store "" in place of null, so
            // reading them mutates the object.
            if (mid == null) {
                mid = "";
            }
            return mid;
        }

        public void setMid(String mid) {
            this.mid = mid;
        }

        public String getNick() {
            if (nick == null) {
                nick = "";
            }
            return nick;
        }

        public void setNick(String nick) {
            this.nick = nick;
        }

        public String getContent() {
            if (content == null) {
                content = "";
            }
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getLevel() {
            if (level == null) {
                level = "";
            }
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public int getTime() {
            return time;
        }

        public void setTime(int time) {
            this.time = time;
        }

        public List<CommentItem> getReplylist() {
            // Created as an ArrayList on first call, unlike the LinkedList used for the outer
            // lists.
            if (replylist == null) {
                replylist = new ArrayList<CommentItem>();
            }
            return replylist;
        }

        public void setReplylist(List<CommentItem> replylist) {
            this.replylist = replylist;
        }

        public int getAgree() {
            return agree;
        }

        public void setAgree(int agree) {
            this.agree = agree;
        }

        public String getWbProfileImg() {
            return wb_profile_img;
        }

        public void setWbProfileImg(String wbProfileImg) {
            this.wb_profile_img = wbProfileImg;
        }

        public int getCurrentExpandNum() {
            return currentExpandNum;
        }

        public void setCurrentExpandNum(int currentExpandNum) {
            this.currentExpandNum = currentExpandNum;
        }

        public String getWbUserId() {
            return wb_user_id;
        }

        public void setWbUserId(String wb_user_id) {
            this.wb_user_id = wb_user_id;
        }

        public String getUsertype() {
            return usertype;
        }

        public void setUsertype(String usertype) {
            this.usertype = usertype;
        }
    }
}
