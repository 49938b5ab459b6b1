/*
 * Plain holder for one author article row: date, image, news, view count and title text, plus a
 * bottom divider view.
 */
package cn.com.galvevio.sports.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class AuthorArtilesHolder extends BasicHolder {

    public TextView date;
    public ImageView image;
    public TextView news;
    public TextView showCount;
    public TextView title;
    public View bottomLine;
}
