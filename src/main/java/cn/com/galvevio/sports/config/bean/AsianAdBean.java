/*
 * Holds two string lists, feed_PDPS and focus_PDPS, both null until assigned.
 */
package cn.com.galvevio.sports.config.bean;

import java.util.List;

public class AsianAdBean {
    public List<String> feed_PDPS;
    public List<String> focus_PDPS;
}
