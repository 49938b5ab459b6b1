/*
 * Holder for a match event row: an icon, an ad icon and a name.
 */
package cn.com.galvevio.sports.adapter.holder;

import android.widget.ImageView;
import android.widget.TextView;

public class MatchEventHolder extends BasicHolder {

    public ImageView icon;
    public ImageView adIcon;
    public TextView name;
}
