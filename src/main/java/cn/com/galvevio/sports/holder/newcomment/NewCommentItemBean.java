/*
 * Comment item bean that extends the news data item with comment fields, the author's user data
 * and nested replies.
 */
package cn.com.galvevio.sports.holder.newcomment;

import com.lorlator.trends.bean.NewsDataItemBean;
import com.lorlator.trends.bean.UserData;

import java.util.List;

public class NewCommentItemBean extends NewsDataItemBean {

    /**
     * A fixed serialization version. Changing it stops instances serialized earlier from being
     * read back.
     */
    private static final long serialVersionUID = -6065356879003687572L;
    public String root_id;
    public String cid;
    public String attitudes_count;
    public String text;
    public String islike;
    public String ctime;
    public String threadNum;
    public UserData user;
    /**
     * Replies are of this same type, so replies can nest further.
     */
    public List<NewCommentItemBean> thread;

    public String parent_uid;
    public String parent_nick;
    public String is_author;
    /** The picture attached to the comment. */
    public String imgUrl;
    /** "1" for a hot comment. */
    public String isHot;

    /**
     * Sets the inherited display_tpl so that each new instance starts with the comment template.
     */
    public NewCommentItemBean() {
        display_tpl = "tpl_comment_new";
    }
}
