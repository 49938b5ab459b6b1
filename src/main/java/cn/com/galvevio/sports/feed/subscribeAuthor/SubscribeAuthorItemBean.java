/*
 * Carries one author both ways: the JsonReader annotations fill the public fields from the media
 * list, and getContentValues turns them into a watch_focus row. isTip is neither parsed nor
 * stored, so it exists only on the object in memory and starts true for every parsed author.
 */
package cn.com.galvevio.sports.feed.subscribeAuthor;

import android.content.ContentValues;

import cn.com.galvevio.sports.db.WatchFocusTable;

import com.base.bean.BaseBean;
import com.rentarex.jsonreader.JsonReaderClass;
import com.rentarex.jsonreader.JsonReaderField;

/**
 * One followable author of the "kan dian" channel, as the media list returns it and as the
 * watch_focus table stores it. status "1" is followed, "0" not.
 */
@JsonReaderClass
public class SubscribeAuthorItemBean extends BaseBean {
    @JsonReaderField
    public String pic;
    @JsonReaderField
    public String uid;
    @JsonReaderField
    public String name;
    @JsonReaderField
    public String intro;
    @JsonReaderField
    public String status;
    @JsonReaderField
    public String mtype;
    @JsonReaderField
    public String mtype_cn;
    @JsonReaderField
    public String mtype_sub;
    @JsonReaderField
    public String mtype_sub_cn;
    @JsonReaderField
    public String level;
    @JsonReaderField
    public String source;
    @JsonReaderField
    public String recommended_ch;

    /** Whether a follow toggle shows its toast. */
    public boolean isTip = true;

    /**
     * Maps each of the twelve parsed fields to its WatchFocusTable column. isTip is left out, so a
     * row read back carries no toast setting. A null field is put as a null value rather than
     * skipped.
     */
    public ContentValues getContentValues() {
        ContentValues values = new ContentValues();
        values.put(WatchFocusTable.PIC, pic);
        values.put(WatchFocusTable.NAME, name);
        values.put(WatchFocusTable.UID, uid);
        values.put(WatchFocusTable.INTRO, intro);
        values.put(WatchFocusTable.STATUS, status);
        values.put(WatchFocusTable.MTYPE, mtype);
        values.put(WatchFocusTable.MTYPE_CN, mtype_cn);
        values.put(WatchFocusTable.MTYPE_SUB, mtype_sub);
        values.put(WatchFocusTable.MTYPE_SUB_CN, mtype_sub_cn);
        values.put(WatchFocusTable.LEVEL, level);
        values.put(WatchFocusTable.SOURCE, source);
        values.put(WatchFocusTable.RECOMMENDED_CH, recommended_ch);
        return values;
    }
}
