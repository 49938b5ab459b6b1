/*
 * A serializable holder whose display flag, title and text are written through setters. The class
 * declares no getters, so those three values are only stored here.
 */
package cn.com.galvevio.sports.bean;

import java.io.Serializable;

public class AppTipBean implements Serializable {

    private static final long serialVersionUID = -3125030444962825723L;

    // The setters below intentionally store nothing.
    public void setTip(String mTip) {
    }

    public void setShown(boolean mIsShown) {
    }

    public void setUrl(String url) {
    }

    /**
     * Stays false until setDisplay is called, because Java defaults boolean fields to false.
     */
    private boolean display;
    private String title;
    private String text;

    public void setDisplay(boolean display) {
        this.display = display;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setText(String text) {
        this.text = text;
    }

}
