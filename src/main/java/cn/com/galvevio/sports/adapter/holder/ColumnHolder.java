/*
 * Holder keeping one GridView reference; its no-argument constructor does nothing.
 */
package cn.com.galvevio.sports.adapter.holder;

import android.widget.GridView;

/**
 * 
 * @Description:栏目viewholder
 */
public class ColumnHolder extends BasicHolder {

    public GridView columns;

    public ColumnHolder() {
        
    }
}
