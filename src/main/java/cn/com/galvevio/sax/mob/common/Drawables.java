/*
 * Each constant holds a base64 PNG; decodeImage turns the string into bytes and the bytes into a
 * bitmap on every call.
 */
package cn.com.galvevio.sax.mob.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Base64;

/**
 * 内置图标(PNG, base64), 不依赖宿主的资源
 */
public enum Drawables {
    /**
     * 广告落地页的关闭按钮
     */
    CLOSE("iVBORw0KGgoAAAANSUhEUgAAADAAAAAwCAYAAABXAvmHAAAAhklEQVR42u2YQQ7AIAgEfSL//0yb3quxLVV2M5N4lcEYAVsDAAAAgGki4riWyr7dQJnB/thzWcDl8pmBt8lnCGyX/yJSRv6NUDn5J2Jl5WcEy8uPRGXk74Tl5HtJyPZMFqcve/8tXiCLGmBRhS36IItO1GIWsJjGLObhLUnIf6sAAAAAGHECxsYHCNtSxWoAAAAASUVORK5CYII=");

    private final String base64;

    Drawables(String base64) {
        this.base64 = base64;
    }

    /**
     * Nothing is cached, so each call allocates a new bitmap, and the drawable takes its density
     * from the context's resources. Undecodable bytes give a null bitmap; bad base64 makes
     * Base64.decode throw IllegalArgumentException.
     */
    public Drawable decodeImage(Context context) {
        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        return new BitmapDrawable(context.getResources(), bitmap);
    }
}
