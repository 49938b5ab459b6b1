/*
 * Holds one image view and two text views, each null until assigned.
 */
package cn.com.galvevio.sports.adapter.holder;

import android.widget.ImageView;
import android.widget.TextView;

public class TextImageHolder extends BaseHolder {
    public ImageView imageView;
    public TextView firstTv;
    public TextView secondTv;
}
