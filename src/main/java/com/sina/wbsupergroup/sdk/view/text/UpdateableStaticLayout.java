/*
 * StaticLayout that keeps its paint so it can report the text size it was laid out with. It also
 * carries a flag that callers set once long text has been processed.
 */
package com.sina.wbsupergroup.sdk.view.text;

import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

public class UpdateableStaticLayout extends StaticLayout {

    private boolean mHadProcessLongText;
    private TextPaint mPaint;

    public UpdateableStaticLayout(CharSequence text, TextPaint paint, int width, Layout.Alignment
            alignment, float spacingMult, float spacingAdd, boolean includePad) {
        super(text, paint, width, alignment, spacingMult, spacingAdd, includePad);
        this.mPaint = paint;
    }

    public float getTextSize() {
        // Returns 0 when the layout was built with a null paint.
        if (this.mPaint != null)
            return this.mPaint.getTextSize();

        return 0.0F;
    }

    public boolean hadProcessLongText() {
        return this.mHadProcessLongText;
    }

    public void setHadProcessLongText(boolean hadProcessLongText) {
        this.mHadProcessLongText = hadProcessLongText;
    }
}
