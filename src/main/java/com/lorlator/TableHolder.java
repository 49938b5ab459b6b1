package com.lorlator;

import android.view.ViewGroup;
import android.widget.TableLayout;

/**
 * Views of a data table row (see DataAdapterUtils.getTableHolder / getScrollTableHolder): the
 * fixed first column (table1), the scrolling columns (table2), the icon title row and the "more"
 * area. Fields the layout lacks stay null.
 */
public class TableHolder extends BasicHolder {
    public TableLayout table1;
    public TableLayout table2;
    public TableLayout titleTable;
    public ViewGroup moreLayout;
}
