/*
 * Holds one message entry's author, content, reply and linked-news fields, with the praise state
 * stored as an int flag that is read and written as a boolean.
 */
package cn.com.galvevio.sports.holder.message;

import com.base.aholder.AHolderBean;

public class MessageHolderBean extends AHolderBean {
    public String weiBoDetailID;//微博详情ID，用来打开微详
    public String channel;
    public String newsid;
    public String mid;
    public String uid;
    public String profile_img;
    public String nick;
    public int verified_ic_type;
    /**
     * isAgree counts only 1 as praised, so any other value reads as false; setAgree writes only 1
     * or 0.
     */
    public int is_agree;
    public int agree;
    public String area;
    public String time;
    public String content;
    public String newsUrl;// 新闻链接
    public String newsTitle;
    public String replyContent;
    public String replyNick;
    public String tabName;
    public String guideIconUrl;

    //获取是否赞过
    public boolean isAgree(){
        return (is_agree == 1);
    }

    public void setAgree(boolean isPraised){
        is_agree = isPraised?1:0;
    }
}
