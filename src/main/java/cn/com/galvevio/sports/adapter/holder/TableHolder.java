/*
 * Holds two frame layouts and two table layouts, paired as first and second.
 */
package cn.com.galvevio.sports.adapter.holder;

import android.widget.FrameLayout;
import android.widget.TableLayout;

public class TableHolder extends BaseHolder {

    public FrameLayout firstFrame;
    public FrameLayout secondFrame;

    public TableLayout firstTable;
    public TableLayout secondTable;
}
