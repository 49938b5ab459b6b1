/*
 * Data for one record entry: text content, time, picture strings and type.
 */
package cn.com.galvevio.sports.personal.suggestion.view.viewholder;

import com.base.aholder.AHolderBean;

public class RecordBean extends AHolderBean {

    public String content;
    public String time;
    public String[] pics;
    public String type;
    /**
     * Every instance starts with this fixed tag value unless it is reassigned.
     */
    public String tag = "record_holder";
}
