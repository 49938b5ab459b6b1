/*
 * An image button that flips a VR interaction mode between 1 and 2 on each tap. It passes the new
 * mode to the player controller, which it looks up from a weakly held Context. hide and reset do
 * nothing.
 */
package com.sina.sinavideo.sdk.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.sina.sinavideo.sdk.VDVideoViewController;

import java.lang.ref.WeakReference;

public class VDVideoVRInterRactiveButton extends ImageView implements VDBaseWidget,View.OnClickListener {
    private WeakReference<Context> mContextReference;
    /**
     * Starts at 1, so the first tap sends 2 and the second sends 1 again.
     */
    private int mInterRactMode=1;

    public VDVideoVRInterRactiveButton(Context context) {
        super(context);

        this.setOnClickListener(this);
        mContextReference = new WeakReference<>(context);
    }

    @Override
    public void hide() {
    }

    @Override
    public void reset() {
    }

    @Override
    public void onClick(View v) {
        if(this.mInterRactMode==1){
            mInterRactMode=2;
        }else{
            mInterRactMode=1;
        }

        // The mode is flipped before this check, so a tap after the Context is gone still changes
        // the stored value without telling the controller.
        Context ctx = mContextReference.get();
        if (ctx == null)
            return;
        VDVideoViewController.getInstance(ctx).setVRInterRactive(mInterRactMode);
    }

    public VDVideoVRInterRactiveButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setOnClickListener(this);
        mContextReference = new WeakReference<>(context);
    }

    public VDVideoVRInterRactiveButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContextReference = new WeakReference<>(context);
    }
}
