/*
 * Image span variant that shifts its bitmap 1dp right and 1dp down compared with WeiboImageSpan,
 * and draws the image bottom on the text baseline instead of the line bottom.
 */
package com.sina.wbsupergroup.sdk.view.text;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;

import com.sina.wbsupergroup.sdk.models.ImageSize;
import com.sina.weibo.wcff.utils.DeviceInfo;

public class StatusLinkImageSpan extends WeiboImageSpan {

    static final int  dp1 = DeviceInfo.convertDpToPx(1);

    public StatusLinkImageSpan(Drawable drawable) {
        super(drawable);
    }

    public StatusLinkImageSpan(View targetView , Drawable drawable, String imgUrl , ImageSize size){
        super( targetView ,  drawable,  imgUrl ,  size);
    }

    @Override
    protected Drawable createBitmapDrawable(Bitmap bitmap, ImageSize size) {
        Drawable drawable = new BitmapDrawable(null, bitmap);
        // Bounds start at dp1, so the inherited getSize, which returns bounds.right, reserves the
        // width plus 1dp. A 40px image with dp1 = 3 gets bounds 3..43 and a 43px advance, leaving
        // a gap before the image.
        drawable.setBounds(dp1, 0, size.getWidth() + dp1, size.getHeight());
        return drawable;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable b = getDrawable();

        if (b == null) return;

        canvas.save();

        // align the image bottom to the baseline, shifted down by 1dp
        int transY = y + -b.getBounds().bottom + dp1;

        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();

    }
}
