/*
 * Holder for an album news row with three thumbnails, a dislike button and text views for length,
 * count, title, recommendation and comments.
 */
package cn.com.galvevio.sports.adapter.holder;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

public class NewsAlbumHolder2 extends BasicHolder {

    public ImageView icon1;
    public ImageView icon2;
    public ImageView icon3;
    public ImageButton ic_dislike;
    public TextView len;
    public TextView count;
    public TextView title;
    public TextView recommend;
    public TextView tv_comment;

    /**
     * Picks between two opaque grey ARGB colours: the lighter 0xff787878 when flag is true, else
     * the darker 0xff404040.
     */
    private int getTextColor(boolean flag) {
        return flag ? 0xff787878 : 0xff404040;
    }
}
