/*
 * A text button that, when tapped, passes the controller's current video to the external
 * listener's video-to-audio callback. The constructor that takes attributes picks the background
 * from XML or a default drawable. init then sizes the text, sets the label and wires the click
 * handler. setDrawableResource can replace the background later, and hide and reset switch the
 * button between GONE and VISIBLE.
 */
package com.sina.sinavideo.sdk.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.sina.sinavideo.coreplayer.ISetWidgetDrawable;
import com.sina.sinavideo.coreplayer.R;
import com.sina.sinavideo.coreplayer.ResourcesLoader;
import com.sina.sinavideo.sdk.VDVideoViewController;
import com.sina.sinavideo.sdk.data.VDResolutionData;
import com.sina.sinavideo.sdk.data.VDVideoInfo;

import java.lang.ref.WeakReference;

/**
 * 视频转音频按钮
 *
 */
public class VDVideoToAudioButton extends TextView implements VDBaseWidget, ISetWidgetDrawable {
    /**
     * Held weakly so the click handler does not keep the Context alive; once it has been
     * collected, clicks are ignored.
     */
    private WeakReference<Context> mContextReference;
    private int mDefaultBackId = ResourcesLoader.flagId(R.drawable.quality_bg);
    /**
     * -1 means no background; the attribute constructor applies only positive ids.
     */
    private int mBackId = -1;
    private boolean mUseDefault = true;

    public VDVideoToAudioButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        // get default drawable
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{ResourcesLoader.getAttr(context, R.attr.useDefaultDrawable)});
        if (a != null) {
            mUseDefault = a.getBoolean(0, mUseDefault);
            a.recycle();
        }

        // With mUseDefault true and no android:background, mBackId becomes mDefaultBackId. With
        // mUseDefault false and no background it stays -1 and no drawable is set.
        a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.background });
        if (a != null) {
            if (mUseDefault) {
                mBackId = a.getResourceId(0, mDefaultBackId);
            } else {
                mBackId = a.getResourceId(0, mBackId);
            }
            a.recycle();
        }
        if (mBackId > 0)
            setBackgroundDrawable(ResourcesLoader.getDrawable(context, mBackId));
        init(context);
    }

    public VDVideoToAudioButton(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context){
        mContextReference = new WeakReference<>(context);
        // 12 is multiplied by display density and applied as pixels, so a density of 2.0 gives 24
        // px. That is 12 dp rather than 12 sp, and the size ignores the user's font scale.
        float textSize = 12;
        setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDisplayMetrics().density * textSize);
        setText(VDResolutionData.getDefDescTextWithTag("ad"));
        registerListeners();
    }

    private void registerListeners() {
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Context ctx = mContextReference.get();
                if (ctx == null) {
                    return;
                }
                // getInstance may return null, in which case the click does nothing.
                VDVideoViewController controller = VDVideoViewController.getInstance(ctx);
                if (controller != null) {
                    VDVideoInfo videoInfo = controller.getCurrentVideo();
                    controller.getExtListener().notifyVideo2AudioListener(videoInfo);
                }
            }
        });
    }

    @Override
    public void hide() {
        setVisibility(GONE);
    }

    @Override
    public void reset() {
        setVisibility(VISIBLE);
    }

    @Override
    public void setDrawableResource(int... id) {
        // Only the first id is used; with an empty argument list the previously stored mBackId is
        // applied again.
        if (id.length >= 1) {
            mBackId = id[0];
        }
        this.mUseDefault = false;
        setBackgroundDrawable(ResourcesLoader.getDrawable(getContext(), mBackId));
    }
}
