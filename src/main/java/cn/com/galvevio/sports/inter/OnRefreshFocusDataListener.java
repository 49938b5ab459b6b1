/*
 * Callback that hands a list of DisplayItem entries to its receiver.
 */
package cn.com.galvevio.sports.inter;

import cn.com.galvevio.sports.parser.DisplayItem;

import java.util.List;

public interface OnRefreshFocusDataListener {
     void onRefreshData(List<DisplayItem> mList);
}
