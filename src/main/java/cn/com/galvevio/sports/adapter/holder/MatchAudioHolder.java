/*
 * Holder for an audio item in a live match feed, with the same session and host fields as the
 * text, gif and flower-wall holders.
 */
package cn.com.galvevio.sports.adapter.holder;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class MatchAudioHolder extends BasicHolder {
    public TextView tv_session;// 直播节点时间
    public TextView tv_hostname;// 主持人姓名
    public ImageView iv_audio_icon;// 播放动画
    public RelativeLayout rl_autio_rect;//录音部分view
    public TextView item_word_audio_duration;// 录音时长
}
