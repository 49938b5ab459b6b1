/*
 * A clickable text span that draws in the cached theme highlight color, falls back to the paint's
 * link color, and never underlines.
 */
package com.sina.wbsupergroup.sdk.utils;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;

import java.lang.ref.WeakReference;

public abstract class WeiboClicker extends ClickableSpan {


    private WeakReference<Context> mWeakRefContext;


    public WeiboClicker() {

    }

    public WeiboClicker(Context context) {
        this.mWeakRefContext = new WeakReference<Context>(context);
    }

    public Context getContext()
    {
        // Throws when built with the no-argument constructor, and returns null once the context
        // has been garbage collected.
        return this.mWeakRefContext.get();
    }

	@Override
	public void updateDrawState(TextPaint ds) {
        // The color comes from the shared application context instead of the stored one.
        int highlightColor = SpanUtils.getSpanColor(com.sina.weibo.wcfc.utils.Utils.getContext());
		if (highlightColor != -1) {
			ds.setColor(highlightColor);
		} else {
			ds.setColor(ds.linkColor);
		}
		ds.setUnderlineText(false);
	}

}
