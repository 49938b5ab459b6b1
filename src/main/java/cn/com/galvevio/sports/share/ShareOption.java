/*
 * One section of a share dialog: it takes data in bind, names its layout, wires its views' clicks,
 * handles them, and clears its state in reset.
 */
package cn.com.galvevio.sports.share;

import android.view.View;

import androidx.annotation.LayoutRes;

public abstract class ShareOption {
    public abstract void bind(Object val);
    public abstract void reset();
    @LayoutRes
    public abstract int getLayoutRes();
    public abstract void onClick( View view );
    public abstract void bindClicks( View view , View.OnClickListener listener);
}
