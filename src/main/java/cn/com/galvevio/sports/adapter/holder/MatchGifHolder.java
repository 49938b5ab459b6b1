/*
 * Holder for a feed item that shows a GifImageView from the android-gif-drawable library, next to
 * session, host and text views.
 */
package cn.com.galvevio.sports.adapter.holder;

import android.widget.TextView;

import pl.droidsonroids.gif.GifImageView;

public class MatchGifHolder extends BasicHolder {
    public TextView tv_session;// 直播节点时间
    public TextView tv_hostname;// 主持人姓名
    public GifImageView iv_gif;//gif动画
    public TextView tv_text;// 内容
}
