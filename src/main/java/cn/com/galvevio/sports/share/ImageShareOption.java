/*
 * Shows a poster bitmap inside a clickable frame of the image share layout. The bitmap is handed
 * in through bind, drawn after the views are wired in bindClicks, and recycled on reset. The
 * drawing step reads the field when it runs, so a bitmap bound before then is still shown.
 */
package cn.com.galvevio.sports.share;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.utils.TextViewUtils;

import com.base.util.BitmapUtils2;

public class ImageShareOption extends ShareOption {
    private Bitmap posterBitmap;
    private ImageView posterView;

    @Override
    public void bind(Object val) {
        // Values of any other type are ignored, so an earlier bitmap stays in place.
        if (val instanceof Bitmap) {
            posterBitmap = (Bitmap) val;
        }
    }

    @Override
    public void reset() {
        BitmapUtils2.recycleBitmap(posterBitmap);
    }

    @Override
    @LayoutRes
    public int getLayoutRes() {
        return R.layout.share_options_of_image;
    }

    @Override
    public void bindClicks(View view, View.OnClickListener listener) {

        FrameLayout frame = view.findViewById(R.id.fl_share_image_content);
        frame.setOnClickListener(listener);
        posterView = view.findViewById(R.id.iv_share_image_poster);
        final TextView saveTextView = view.findViewById(R.id.tv_share_image_save);
        TextViewUtils.showView(frame);

        // Posting defers the work to the view's message queue, so posterBitmap is read at run time
        // rather than when bindClicks is called.
        posterView.post(new Runnable() {
            @Override
            public void run() {
                // With no bitmap, the save text stays visible and the poster view is left empty.
                if (posterBitmap != null) {
                    TextViewUtils.hideViews(new View[]{saveTextView});
                    posterView.setImageBitmap(posterBitmap);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {

    }
}
