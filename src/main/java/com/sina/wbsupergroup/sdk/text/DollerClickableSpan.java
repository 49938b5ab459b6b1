/*
 * Span that styles a stock name like a link, while a tap on it does nothing.
 */
package com.sina.wbsupergroup.sdk.text;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * Marks a $...$ (stock) name in a post: shown in the link colour, with nothing to open.
 */
public class DollerClickableSpan extends ClickableSpan {
    /**
     * A tap runs no action.
     */
    @Override
    public void onClick(View widget) {
    }

    /**
     * Uses the paint's link colour and drops the underline a ClickableSpan would otherwise draw.
     */
    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(ds.linkColor);
        ds.setUnderlineText(false);
    }
}
