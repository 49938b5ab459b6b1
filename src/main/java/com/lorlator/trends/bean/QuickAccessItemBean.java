/*
 * Plain holder with public fields set directly; Serializable, so an entry can travel whole in an
 * Intent or Bundle.
 */
package com.lorlator.trends.bean;

import java.io.Serializable;

/**
 * One entry of a quick access row in the feed: text, picture, the route it opens and its log anchor.
 */
public class QuickAccessItemBean implements Serializable {
    public String text;
    public String pic;
    public String scheme;
    public String anchor;
}
