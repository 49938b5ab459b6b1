/*
 * Holder for one news row that covers plain, video and ad variants. It has title, section, date
 * and count views and a thumbnail, video length and type views, and ad icon, text, tag and
 * container views. A summary and a team icon complete it.
 */
package cn.com.galvevio.sports.adapter.holder;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

public class NewsHolder2 extends BasicHolder {

    public TextView count;
    public TextView recommend;
    public TextView title;
    public TextView section;
    public TextView date;
    public ImageView icon;
    public ImageButton ic_dislike;
    public ImageView icon_video;
    public TextView tv_video_length;
    public TextView video_len;
    public TextView video_type;
    public ImageView ad_icon;
    public TextView ad_tx;
    public TextView tv_wapsummary;
    public TextView type;
    public ImageView ic_video;
    public View ad_layout;
    public ImageView ad_tag;

    public ImageView teamIcon;
}
