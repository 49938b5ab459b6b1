/*
 * Plain holder for one comment: ids, author data in user, counts and flags kept as strings, and
 * the replies in thread alongside threadNum.
 */
package cn.com.galvevio.sports.holder.newcomment;

import com.base.aholder.AHolderBean;
import com.lorlator.trends.bean.UserData;

import java.util.List;

public class NewCommentHolderBean extends AHolderBean {
    /**
     * Kept fixed so serialized instances stay readable as the class changes; editing this number
     * makes earlier serialized forms fail to load.
     */
    private static final long serialVersionUID = -8945438780287520081L;
    public String display_tpl;
    public String mid;
    public String cid;
    public String parent_nick;
    public UserData user;
    public String ctime;
    public String attitudes_count;
    public String isHot;
    public String root_id;
    public String commentChannel;
    public String type;
    public String commentID;
    public String parent_uid;
    public String commentCIG;
    public String text;
    public String is_author;
    public String commentImage;
    public String islike;
    public List<NewCommentItemBean> thread;
    public String threadNum;

}
