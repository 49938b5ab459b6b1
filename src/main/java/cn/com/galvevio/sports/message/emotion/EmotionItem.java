/*
 * A serializable pair of strings. mTxt is what EmotionParser matches message text against, and
 * mResId is looked up as a drawable name at run time.
 */
package cn.com.galvevio.sports.message.emotion;

import java.io.Serializable;

/**
 * An emotion of the panel: the text that stands for it in a message (e.g. "[哈哈]") and the name
 * of its drawable. Empty items pad the panel's last page.
 */
public class EmotionItem implements Serializable {

    public String mTxt;
    public String mResId;

    public EmotionItem(String txt, String resId) {
        this.mTxt = txt;
        this.mResId = resId;
    }
}
