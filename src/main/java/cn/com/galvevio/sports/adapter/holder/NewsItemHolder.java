/*
 * Caches the views of a news list row so an adapter can rebind a reused row directly; it covers
 * text counters, a tag container, an image area and a separate video area with a play icon and a
 * duration text.
 */
package cn.com.galvevio.sports.adapter.holder;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.galvevio.sports.widget.EllipsizingTextView;

import com.lorlator.BasicHolder;

public class NewsItemHolder extends BasicHolder {
    public TextView timeTv;
    public TextView titleTv;

    public TextView sourceTv;
    public TextView commentTv;
    public TextView readTv;
    public TextView likeTv;
    public LinearLayout tagLl;
    public ImageView picIv;
    public RelativeLayout imageRl;
    public ImageView playIv;
    public TextView durationTv;
    public RelativeLayout videoRl;
    public EllipsizingTextView summaryTv;
}
