/*
 * Keeps one process-wide instance that shows text through a single reusable system Toast. The
 * first getInstance call with arguments builds it, later calls return it unchanged, and the
 * no-argument form returns null before that or after destory. The int-text overloads resolve
 * strings through the stored context.
 */
package com.sina.sinavideo.util.widget;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.sina.sinavideo.coreplayer.util.AnimationToast;

public class ToastManager {
    public static final int LENGTH_SHORT = 0;

    public static final int LENGTH_LONG = 1;

    private Toast mSystemToast;

    private AnimationToast mBaseToast;

    private AnimationToast mNotifityToast;

    private Context mContext;

    private static ToastManager sINSTANCE = null;

    private int mBgResId;

    private int mDefaultResId;

    private int mTextSizeResId;


    private ToastManager(Context context, int bgResId, int textSizeResId, int defalutResId) {
        mContext = context;
        mBgResId = bgResId;
        mTextSizeResId = textSizeResId;
        mDefaultResId = defalutResId;
    }

    /**
     * Synchronized so that two first callers cannot build two instances; once one exists, the
     * arguments are ignored.
     */
    public synchronized static ToastManager getInstance(Context context, int bgResId, int textSizeResId, int defalutResId) {
        if (sINSTANCE == null) {
            sINSTANCE = new ToastManager(context, bgResId, textSizeResId, defalutResId);
        }
        return sINSTANCE;

    }

    public static ToastManager getInstance() {
        return sINSTANCE;
    }
    private void reset(){
        mContext = null;
    }


    /**
     * A later getInstance with arguments then builds a fresh instance with a new context.
     */
    public static void destory(){
        if(sINSTANCE!=null){
            sINSTANCE.reset();
        }
        sINSTANCE = null;
    }

    public void showBaseToast(String text, int duration, View parent, int offsetY){
    	showSystemToast(text,duration);
    }

    public void showBaseToast(int text, int duration, View parent,int offsetY){
        showBaseToast(mContext.getString(text),duration,parent,offsetY);
    }

    public void cancleBaseToast(){
        if(mBaseToast !=null) {
            mBaseToast.cancel();
            mBaseToast.setParent(null);
        }
    }

    public void showSystemToast(String text,int duration){
        try {
            // The Toast is built once and then reused, so each new message updates the same
            // Toast's text and duration.
            if(mSystemToast == null) {
                mSystemToast = Toast.makeText(mContext,text, duration);
            }else{
                mSystemToast.setDuration(duration);
                mSystemToast.setText(text);
            }
            mSystemToast.show();
        }catch (Exception e){
            // Failures while making or showing the toast are printed, not thrown.
            e.printStackTrace();
        }
    }

    public void showSystemToast(int text, int duration){
        showSystemToast(mContext.getString(text),duration);
    }
}
