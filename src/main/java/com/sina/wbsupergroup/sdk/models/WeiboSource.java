/*
 * Describes a post's source label: a url, a description and whether it can be clicked. It also
 * carries UI touch state, a pressed flag and the Rect that bounds the touch area, which only the
 * setters change. The three-argument constructor sets the label fields and leaves touchBound null
 * and isInTouch false.
 */
package com.sina.wbsupergroup.sdk.models;

import android.graphics.Rect;

import java.io.Serializable;

public class WeiboSource implements Serializable {

    private static final long serialVersionUID = 4968120348359527536L;

    private String url;
    private String desc;
    private boolean clickAble;
    /**
     * Touch state is not printed by toString, which shows url, desc, clickAble and touchBound
     * only.
     */
    private boolean isInTouch;
    private Rect touchBound;

    public String getDesc() {
        return desc;
    }

    public Rect getTouchBound() {
        return touchBound;
    }

    public String getUrl() {
        return url;
    }

    public boolean isClickAble() {
        return clickAble;
    }

    public boolean isInTouch() {
        return isInTouch;
    }

    public void setClickAble(boolean clickAble) {
        this.clickAble = clickAble;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setInTouch(boolean isInTouch) {
        this.isInTouch = isInTouch;
    }

    public void setTouchBound(Rect touchBound) {
        this.touchBound = touchBound;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "WeiboSource [url=" + url + ", desc=" + desc + ", clickAble="
                + clickAble + ", touchBound=" + touchBound + "]";
    }

    public WeiboSource(String url, String desc, boolean clickAble) {
        this.url = url;
        this.desc = desc;
        this.clickAble = clickAble;
    }

    public WeiboSource() {
    }
}
