/*
 * Holds references to three text views, an image button and an image view; each field stays null
 * until assigned.
 */
package cn.com.galvevio.sports.adapter.holder;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

public class ActionItemHolder extends BaseHolder {
    public TextView firstTv;
    public TextView secondTv;
    public TextView thirdTv;
    public ImageButton actionBtn;
    public ImageView imageView;
}
