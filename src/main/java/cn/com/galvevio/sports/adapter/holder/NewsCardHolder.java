/*
 * Caches a news card row's text, image and layout views, including an ellipsizing summary view, so
 * an adapter can refill a reused row without looking the views up again.
 */
package cn.com.galvevio.sports.adapter.holder;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.galvevio.sports.widget.EllipsizingTextView;

import com.lorlator.BasicHolder;

public class NewsCardHolder extends BasicHolder {

    public TextView titleTv;
    public EllipsizingTextView summaryTv;
    public TextView timeTv;
    public TextView sourceTv;
    public ImageView coverIv;
    public RelativeLayout rootRl;
    public TextView countTv;
    public ImageView playIv;
}
