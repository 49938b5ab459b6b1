/*
 * Clickable text span for a mentioned nickname that opens that user's profile through LaunchUtils
 * when tapped. It can draw the link in a custom colour without an underline, or fall back to the
 * WeiboClicker default look.
 */
package com.sina.wbsupergroup.sdk.text;

import android.content.Context;
import android.text.TextPaint;
import android.view.View;

import com.sina.wbsupergroup.sdk.models.Status;
import com.sina.wbsupergroup.sdk.utils.LaunchUtils;
import com.sina.wbsupergroup.sdk.utils.WeiboClicker;

public class AtClickableSpan extends WeiboClicker {
    private String nickName;
    /**
     * A value of 0 means no custom colour, so updateDrawState uses the base style.
     */
    private int mLinkClickColor;

    public AtClickableSpan(Context context, String nickName) {
        super(context);
        this.nickName = nickName;
    }

    public AtClickableSpan(Context context, String nickName, Status mblog) {
        super(context);
        this.nickName = nickName;
    }

    public AtClickableSpan(Context context, String nickName, Status mblog, int linkColor) {
        this(context, nickName, mblog);
        mLinkClickColor = linkColor;
    }

    @Override
    public void onClick(View view) {
        
		Context context = getContext();
		// getContext can yield null, and the click is then ignored without navigating.
		if (context == null) return;

        LaunchUtils.goProfile(context, nickName);
    }

    public void updateDrawState(TextPaint ds) {
        // A non-zero colour removes the underline and paints the text in that colour; with 0, for
        // example from the two shorter constructors, WeiboClicker decides the look.
        if (mLinkClickColor != 0) {
            ds.setUnderlineText(false);
            ds.setColor(mLinkClickColor);
        } else {
            super.updateDrawState(ds);
        }
    }

}
