/*
 * ImageView that holds at most one GifDrawable. setBytes clears any previous drawable first, then
 * decodes the new one and stops it, so it shows without playing until startAnimation. Any decode
 * error, including a native link error, leaves no drawable. clear stops it, recycles it and
 * detaches it.
 */
package cn.com.galvevio.sax.mob.ui.gif;

import android.content.Context;
import android.widget.ImageView;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;

/**
 * 播放GIF素材的ImageView: setBytes解码(不自动播放), startAnimation开始播放, clear停止并释放
 */
public class GifImageView extends ImageView {
    private GifDrawable gifDrawable;

    public GifImageView(Context context) {
        super(context);
    }

    /**
     * 解码GIF数据; 不能解码时getGifDecoder()为null
     */
    public void setBytes(byte[] bytes) {
        clear();
        try {
            gifDrawable = new GifDrawable(bytes);
            gifDrawable.stop();
            setImageDrawable(gifDrawable);
        } catch (IOException | RuntimeException | UnsatisfiedLinkError e) {
            gifDrawable = null;
        }
    }

    public GifDrawable getGifDecoder() {
        return gifDrawable;
    }

    public void startAnimation() {
        if (gifDrawable != null) {
            gifDrawable.start();
        }
    }

    public void clear() {
        if (gifDrawable != null) {
            gifDrawable.stop();
            gifDrawable.recycle();
            gifDrawable = null;
            // The image is reset only when a drawable existed, so calling clear() on an empty view
            // does nothing.
            setImageDrawable(null);
        }
    }
}
