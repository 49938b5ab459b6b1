package cn.com.galvevio.sports.adapter.holder;

import android.widget.TextView;

import com.lorlator.BasicHolder;

/**
 * Field holder for a name/value pair of text views, assigned by the caller.
 */
public class TwoTextHolder extends BasicHolder{
    public TextView nameTv;
    public TextView valueTv;
}
