/*
 * A nickname text view whose text can be shortened by a pluggable IWordsHarvester after each
 * measure pass. init makes it clickable through the link movement method, while turning off focus,
 * long press and dispatch to the parent. onMeasure first lets the normal text view measure. It
 * then works out the width left inside the compound paddings and asks the harvester for text that
 * fits. The text is replaced only when the harvester returns something different.
 */
package com.sina.wbsupergroup.feed.view;

import android.content.Context;
import android.graphics.Paint;
import android.text.Spannable;
import android.util.AttributeSet;

import com.sina.wbsupergroup.sdk.view.ImageLinkMovementMethod;

public class FeedNickNameTextView extends MBlogTextView {

    private IWordsHarvester wordsCutter;

    /**
     * It gets the view's paint, the current text (which may be null) and the available width in
     * pixels, and returns the text to show. A null result keeps the text as it is.
     */
    public interface IWordsHarvester {
        Spannable getText(Paint paint, String content, int maxSpace);
    }

    public FeedNickNameTextView(Context context) {
        super(context);
        init();
    }

    public FeedNickNameTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FeedNickNameTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setMovementMethod(ImageLinkMovementMethod.getInstance());
        setFocusable(false);
        setLongClickable(false);
        setDispatchToParent(false);
        setClickable(true);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (this.wordsCutter != null) {
            int specSize = MeasureSpec.getSize(widthMeasureSpec);
            // The available width is the width from the spec minus the left and right compound
            // paddings, which include any compound drawables. A 600 px spec with 20 px of padding
            // on each side gives 560.
            int hPadding = specSize - getCompoundPaddingLeft() - getCompoundPaddingRight();

            String text = null;
            if (getText() != null) {
                text = getText().toString();
            }
            Paint paint = getPaint();
            Spannable cutText = this.wordsCutter.getText(paint, text, hPadding);
            // Comparing with the current text keeps measure passes after a change from setting the
            // same text again.
            if (cutText != null && cutText.toString() != null && !cutText.toString().equals(text)) {
                setText(cutText, BufferType.SPANNABLE);
            }
        }
    }

    public void setWordsCutter(IWordsHarvester wordsCutter) {
        this.wordsCutter = wordsCutter;
    }

}
