/*
 * Builds table models from JSON for display. Subclasses name the fields to read and implement
 * parseData, usually by handing an array to parseRows, which passes each object to fillRow.
 * fillRow reads each field with optString in getFieldNames order, sends the cells through the
 * formatRow hook and appends the result to the shared rows list, which whichever method needs it
 * first creates. The dirty flag starts true and is cleared once parsed data arrives.
 */
package cn.com.galvevio.sports.model.table;

import android.view.View;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class BaseTable {
    private int index;
	private int columns = 1;
    /**
     * Starts true; parseRows clears it only when given a non-empty array, and subclasses may clear
     * it themselves.
     */
    private boolean dirty = true;
    //点击次数
    private int clickCount = 0;
    private static final DecimalFormat oneDecimalFormat = new DecimalFormat("0.0");
    private static final DecimalFormat zeroDecimal = new DecimalFormat("0");
    //存储动态表格的列数据
    protected List<String[]> rows;
    private Object extra;
    // 获取表头
    public abstract String[] getHeaders();
    // 获取表的指标名称
    public abstract String[] getFieldNames();
    public abstract String getTitle();
    // 解析数据，取出字段存入rows
    public abstract void parseData(JSONObject data);
    // 表格的类型
    public abstract int getViewType();

    public void onClick(View v) {
    }

    protected void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    protected void addRow(String[] row) {
        if (rows == null) {
            rows = new ArrayList<String[]>();
        }
        rows.add(row);
    }

    public int getClickCount() {
        return clickCount;
    }

    public Object getExtra() {
        return extra;
    }

    public int getColumns() {
        return columns;
    }



    public List<String[]> getRows() {
        return rows;
    }

    public boolean isDirty() {
        return dirty;
    }

    public void incrementClickCount() {
        clickCount ++;
    }


    public void setColumns(int columns) {
        this.columns = columns;
    }


    public int getIndex() {
        return index;
    }

    /**
     * Returns a non-null list and appends to existing rows rather than replacing them, so repeated
     * calls accumulate. Dirty is cleared for any non-empty array, even if fillRow then skips every
     * element.
     */
    protected List<String[]> parseRows(JSONArray array) {
        if (rows == null) {
            rows = new ArrayList<String[]>();
        }
        if (array == null || array.length() == 0) {
            return rows;
        }

        setDirty(false);
        String[] rowDef = getFieldNames();
        for (int i = 0; i < array.length(); i ++) {
            fillRow(rowDef, array.optJSONObject(i));
        }
        return rows;
    }


    /**
     * A missing key yields an empty cell, and a null from formatRow drops the row.
     */
    protected void fillRow(String[] rowDef, JSONObject data) {
        if (data == null || rowDef == null) {
            return;
        }

        if (rows == null) {
            rows = new ArrayList<String[]>();
        }

        String[] row = new String[rowDef.length];
        for (int i = 0; i < rowDef.length; i++) {
            row[i] = data.optString(rowDef[i]);
        }
        row = formatRow(row);
        if (row != null) {
            rows.add(row);
        }
    }

    protected String[] formatRow(String[] row) {
        return row;
    }

    /**
     * Scales a fraction to a percentage with one decimal, e.g. 0.256f gives "25.6%".
     */
    protected static String formatPercent(float percent) {
        return oneDecimalFormat.format(percent * 100) + "%";
    }

    //重新封装double类型，不支持科学计数
    protected static String formatDecimal(Double dou) {
        return oneDecimalFormat.format(dou);
    }

    public void setExtra(Object obj){
        this.extra=obj;
    }
}
