package cn.com.galvevio.sports.adapter.holder;

import android.widget.TextView;

import com.lorlator.BasicHolder;

/**
 * Field holder with one public text view, assigned by whoever builds the row.
 */
public class TextOnlyHolder extends BasicHolder{
    public TextView textView;
}
