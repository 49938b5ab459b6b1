/*
 * Public title, count and enabled fields, defaulting to null, zero, false.
 */
package cn.com.galvevio.sports.event;

/**
 * 携带了title和count和enabled的Holder<br>
 *
 */
public class MediaInfoHolder {

    public String title;
    public int count;
    public boolean enabled;

}
