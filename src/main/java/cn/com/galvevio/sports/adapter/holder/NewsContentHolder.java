/*
 * Only public view fields, with no logic: a row looks its views up once into the holder, and each
 * later bind writes into those same fields, so the holder must stay with its recycled row.
 */
package cn.com.galvevio.sports.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of a news row as NewsCellHelper.createNewsHolder looks them up and fillNewsCell fills
 * them.
 */
public class NewsContentHolder extends BasicHolder {
    public ImageView iconIv;
    public ImageView videoIconIv;
    public ImageView videoIv;
    public View adLayout;
    public TextView summaryTv;
    public TextView recommendTv;
    public TextView titleTv;
    public TextView videoLenTv;
    public TextView videoLengthTv;
    public TextView videoTypeTv;
    public TextView dateTv;
    public TextView countTv;
    public ImageView adTagIv;
    public TextView typeTv;
}
