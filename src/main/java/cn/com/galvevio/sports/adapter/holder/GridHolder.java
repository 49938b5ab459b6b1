/*
 * Keeps a row's grid view so an adapter can reuse it without another lookup.
 */
package cn.com.galvevio.sports.adapter.holder;

import android.widget.GridView;

import com.lorlator.BasicHolder;

public class GridHolder extends BasicHolder {
    public GridView gridView;
}
