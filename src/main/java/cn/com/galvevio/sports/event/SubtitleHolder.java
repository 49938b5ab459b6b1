/*
 * Mutable holder with one public subtitle string, null until assigned.
 */
package cn.com.galvevio.sports.event;

/**
 * 只携带了副标题的Holder
 */
public class SubtitleHolder {

    public String subtitle;
}
