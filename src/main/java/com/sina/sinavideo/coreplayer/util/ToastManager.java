/*
 * Keeps one process-wide instance that shows text through a single reused platform Toast. The
 * getInstance that takes arguments builds the instance on the first call only. The no-argument
 * getInstance returns it, or null before that call or after destory. Every show path, including
 * showBaseToast, ends in showSystemToast.
 */
package com.sina.sinavideo.coreplayer.util;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

/**
 * 一个通用类，显示清晰度切换以为toast
 * 
 */
public class ToastManager {
    /**
     * These values match Toast.LENGTH_SHORT and Toast.LENGTH_LONG, so they can be passed straight
     * to showSystemToast.
     */
    static final public int LENGTH_SHORT = 0;
    static final public int LENGTH_LONG = 1;

    // 基础toast
    private AnimationToast mBaseToast;
    // 通知
    private AnimationToast mNotifityToast;
    private Toast mSystemToast;
    private Context mContext;
    private int mTextSizeResId;
    private int mBgResId;
    private int mDefaultResId;

    private static ToastManager sINSTANCE = null;

    /**
     * Later calls return the existing instance and ignore their arguments; synchronized so that
     * two threads cannot both create one.
     */
    public static synchronized ToastManager getInstance(Context context, int bgResId, int textSizeId, int defaultBgId) {
        if (sINSTANCE == null) {
            sINSTANCE = new ToastManager(context, bgResId, textSizeId, defaultBgId);
        }
        return sINSTANCE;
    }

    /**
     * Returns null until the argument form has run, or after destory.
     */
    public static ToastManager getInstance() {
        return sINSTANCE;
    }

    private ToastManager(Context context, int bgResId, int textSizeId, int defaultBgId) {
        mContext = context;
        mBgResId = bgResId;
        mTextSizeResId = textSizeId;
        mDefaultResId = defaultBgId;
    }

    /**
     * 重置单例
     */
    private void reset() {
        mContext = null;
    }

    /**
     * 销毁
     */
    public static void destory() {
        // After this, the next getInstance with arguments builds a fresh instance.
        if (null != sINSTANCE) {
            sINSTANCE.reset();
        }
        sINSTANCE = null;
    }

    /**
     * 清晰度提示toast，以系统toast显示
     * 
     * @param text
     * @param duration
     * @param parent
     * @param height
     *            距离底部高度
     */
    public void showBaseToast(String text, int duration, View parent, int height) {
        // parent and height are not used; the text goes to the system toast.
        showSystemToast(text, duration);
    }

    /**
     * 以资源id显示清晰度提示toast
     * 
     * @param textResourceId
     * @param duration
     * @param parent
     * @param height
     */
    public void showBaseToast(int textResourceId, int duration, View parent, int height) {
        showBaseToast(mContext.getString(textResourceId), duration, parent, height);
    }

    /**
     * 取消显示的Toast
     */
    public void cancleBaseToast() {
        // Does nothing when no base toast exists.
        if (mBaseToast != null) {
            mBaseToast.cancel();
            mBaseToast.setParent(null);
        }
    }

    /**
     * 显示系统toast，复用同一个实例
     */
    public void showSystemToast(String text, int duration) {
        try {
            // The first call creates the Toast; later calls update the duration and text on it, so
            // a new message replaces the current one instead of queuing another.
            if (mSystemToast == null) {
                mSystemToast = Toast.makeText(mContext, text, duration);
            } else {
                mSystemToast.setDuration(duration);
                mSystemToast.setText(text);
            }
            mSystemToast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showSystemToast(int textResourceId, int duration) {
        showSystemToast(mContext.getString(textResourceId), duration);
    }

    public void showSystemToast(int resId, int duration, Object... args) {
        // args fill the format placeholders in the string resource.
        showSystemToast(mContext.getString(resId, args), duration);
    }
}
