/*
 * Holder for a Weibo item in a live feed, showing the post text and any reposted text.
 */
package cn.com.galvevio.sports.adapter.holder;

import android.widget.TextView;

public class MatchWeiboHolder extends BasicHolder {
    public TextView tv_text;// 内容
    public TextView tv_retweeted_tex; // 转发微博
    public TextView tv_hostname;// 主持人姓名
    public TextView tv_session;// 直播节点时间
}
