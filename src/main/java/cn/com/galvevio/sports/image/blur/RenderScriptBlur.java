/*
 * Blurs a bitmap with the RenderScript blur intrinsic and writes the result back into that same
 * bitmap. An input allocation wraps the bitmap, an output allocation of the same type receives the
 * blurred pixels, and these are copied back. The context, both allocations and the script are
 * destroyed in the finally block, even when a step throws.
 */
package cn.com.galvevio.sports.image.blur;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RSRuntimeException;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

public class RenderScriptBlur {
    /**
     * Blurs {@code src} in place with RenderScript and returns it.
     */
    @TargetApi(18)
    public static Bitmap blurWithRenderScript(Context context, Bitmap src, int radius) throws RSRuntimeException {
        RenderScript rs = null;
        Allocation input = null;
        Allocation output = null;
        ScriptIntrinsicBlur blur = null;
        try {
            rs = RenderScript.create(context);
            rs.setMessageHandler(new RenderScript.RSMessageHandler());
            input = Allocation.createFromBitmap(rs, src, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
            // The output copies the input's type, so the final copyTo matches the bitmap's size
            // and pixel format.
            output = Allocation.createTyped(rs, input.getType());
            // The element is four unsigned 8-bit channels per pixel, which matches a
            // 32-bit-per-pixel bitmap.
            blur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
            blur.setInput(input);
            // The intrinsic accepts radii above 0 and up to 25.
            blur.setRadius(radius);
            blur.forEach(output);
            output.copyTo(src);
        } finally {
            if (rs != null) {
                rs.destroy();
            }
            if (input != null) {
                input.destroy();
            }
            if (output != null) {
                output.destroy();
            }
            if (blur != null) {
                blur.destroy();
            }
        }
        return src;
    }
}
