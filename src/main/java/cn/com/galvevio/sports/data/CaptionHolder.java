/*
 * Mutable carrier for one public caption string, null until assigned.
 */
package cn.com.galvevio.sports.data;

public class CaptionHolder {
    public String caption;
}
