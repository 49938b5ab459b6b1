/*
 * Filters clicks so onClickEffective runs only when more than 500 ms have passed since the last
 * accepted click.
 */
package cn.com.galvevio.sports.inter;

import android.view.View;

/**
 * Milliseconds in 500
 *
 */
public abstract class OnClickEffectiveListener implements View.OnClickListener {
    
    /**
     * This field is static, so every instance shares one 500 ms window.
     */
    private static long lastClickTime;
    
    @Override
    public void onClick(View view) {
        long curTime = System.currentTimeMillis();
        if (curTime > lastClickTime + 500) {
            onClickEffective(view);
            lastClickTime = curTime;
        }
    }
    
    public abstract void onClickEffective(View view);
}
