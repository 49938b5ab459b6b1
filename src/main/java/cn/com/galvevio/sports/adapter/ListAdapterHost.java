/*
 * Abstract host holding a raw entry list with selected and page indices, letting subclasses build
 * each page's adapter and handle item selection.
 */
package cn.com.galvevio.sports.adapter;

import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class ListAdapterHost<T> {
    public List entries;
    public int selectedIndex;
    public int pageIndex;

    public abstract BaseAdapter createAdapter(List<T> list, int pageIndex);

    public abstract void onItemSelected(AdapterView<?> parent, View view, int position, long id, int pageIndex);
}
