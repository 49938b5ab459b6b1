/*
 * Panel item that shows a preview bitmap in the share dialog. It keeps the bitmap from bindData,
 * puts it into the image view after layout, and recycles it when the dialog resets the item on
 * dismiss.
 */
package cn.com.galvevio.sports.share;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import cn.com.galvevio.sports.R;

import com.base.util.BitmapUtil;
import com.lorlator.util.ViewUtils;

public class PreviewShareComponent extends SharePanelItem {
    private ImageView previewView;
    private Bitmap preview;

    @Override
    public void bindData(Object o) {
        // Data that is not a Bitmap is ignored, so preview stays null and the placeholder text
        // remains visible.
        if (o instanceof Bitmap) {
            preview = (Bitmap) o;
        }
    }

    /**
     * Clicks are routed here by the dialog, but the preview has no click behaviour of its own.
     */
    @Override
    public void onClick(View v) {

    }

    @Override
    public void bindClickListener(View root, View.OnClickListener clickListener) {
        FrameLayout click_frame = root.findViewById(R.id.click_frame);
        click_frame.setOnClickListener(clickListener);
        previewView = root.findViewById(R.id.preview_against_iv);

        TextView makingView = root.findViewById(R.id.making_tv);

        ViewUtils.VISIBLE(click_frame);
        // Posting defers the image until the view is attached. The placeholder is hidden only when
        // a preview exists.
        previewView.post(new Runnable() {
            @Override
            public void run() {
                if (preview != null) {
                    ViewUtils.GONE(makingView);
                    previewView.setImageBitmap(preview);
                }
            }
        });
    }

    @Override
    public void onInit() {
        // Called from ShareDialog.dismiss, so the preview bitmap is released once the dialog
        // closes.
        BitmapUtil.recycleBitmap(preview);
    }

    @Override
    @LayoutRes
    public int getLayoutId() {
        return R.layout.dialog_preview_share_layout;
    }
}
