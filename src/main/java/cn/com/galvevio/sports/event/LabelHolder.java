/*
 * Mutable holder with one public label string, null until assigned.
 */
package cn.com.galvevio.sports.event;

public class LabelHolder {

    public String label;

}
