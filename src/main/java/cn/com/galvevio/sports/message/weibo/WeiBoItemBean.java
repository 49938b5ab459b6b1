/*
 * Plain public fields with no logic. The constructor sets the inherited display_tpl, so every
 * instance is shown with the same template. agree and isAgree are ints and start at 0, while the
 * strings stay null until a parser fills them.
 */
package cn.com.galvevio.sports.message.weibo;

import com.lorlator.trends.bean.NewsDataItemBean;

/**
 * A Weibo message of the message box (a mention, a comment or a like), shown by the
 * "tpl_message_1" holder: the sender, the text, and the post or comment it quotes.
 */
public class WeiBoItemBean extends NewsDataItemBean {

    public String tabName;
    public String profileImg;
    public String nickName;
    public String time;
    public String area;
    public String uid;
    public String content;
    public int agree;
    public int isAgree;
    public String channel;
    public String newsId;
    public String messageMid;
    public String newsTitle;
    public String newsUrl;
    public String weiBoDetailId;
    public String replyNick;
    public String replyContent;

    public WeiBoItemBean() {
        display_tpl = "tpl_message_1";
    }
}
