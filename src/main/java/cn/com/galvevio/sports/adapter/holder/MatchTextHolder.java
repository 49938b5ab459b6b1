/*
 * Holder for a text item in a live feed, adding an expert reply line, a video play button and an
 * inline image to the shared session and host fields.
 */
package cn.com.galvevio.sports.adapter.holder;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

public class MatchTextHolder extends BasicHolder {
    public TextView tv_session;// 直播节点时间
    public TextView tv_hostname;// 主持人姓名
    public TextView tv_text;// 内容
    public TextView tv_text_reply;// 达人点评
    public ImageButton ib_video_play;
    public ImageView iv_content_img;// 直播图片
}
