/*
 * Holder for a flower-wall item in a live feed, sharing the session, host and text fields of the
 * other feed holders.
 */
package cn.com.galvevio.sports.adapter.holder;

import android.widget.ImageView;
import android.widget.TextView;

public class MatchFwallHolder extends BasicHolder {
    public TextView tv_session;// 直播节点时间
    public TextView tv_hostname;// 主持人姓名
    public ImageView iv_flower;//送花动画
    public TextView tv_text;// 内容
}
