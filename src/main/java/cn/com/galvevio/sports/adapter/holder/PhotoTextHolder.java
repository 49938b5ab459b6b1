/*
 * Caches a row's title, subtitle, time and count texts plus three image slots named left, center
 * and right, for reuse by an adapter.
 */
package cn.com.galvevio.sports.adapter.holder;

import android.widget.ImageView;
import android.widget.TextView;

import com.lorlator.BasicHolder;

public class PhotoTextHolder extends BasicHolder{
    public TextView countTv;
    public TextView titleTv;
    public TextView subTitleTv;
    public TextView timeTv;
    public ImageView leftIv;
    public ImageView centerIv;
    public ImageView rightIv;
}
