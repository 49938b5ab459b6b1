/*
 * Holds two public text views, header and data, without logic.
 */
package cn.com.galvevio.sports.adapter.holder;

import android.widget.TextView;

public class PlayerCurrentDataHolder extends BasicHolder{


    public TextView data;

    public TextView header;

}
