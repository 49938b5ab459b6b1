/*
 * Builds a screen that opens locked to portrait with a translucent window, and passes each touch
 * and configuration change to one registered OnKeyDownPortrait listener. Closing takes two steps
 * in landscape: finish() there only asks for portrait, and only a call made while already in
 * portrait really closes the activity. The title bar is looked up once, right after the base
 * class's onCreate, and later shown or hidden through setTitleLayoutVisibility.
 */
package cn.com.galvevio.sports.app;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import cn.com.galvevio.sports.R;

public class NewsTextVideoActivity extends SubActivityTitle {
    private View mTitleLayout ;
    public OnKeyDownPortrait mOnKeyDownPortrait;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // Stays null when the layout set up by the base class has no such view, and
        // setTitleLayoutVisibility then does nothing.
        mTitleLayout = findViewById(R.id.layout_title);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    };
    
    public void setTitleLayoutVisibility(int visibility){
        if(mTitleLayout!= null){
            mTitleLayout.setVisibility(visibility);
        }
        
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    @Override
    public void finish() {
        // Reads the orientation currently in effect, not the requested one. For example, a back
        // press in landscape only rotates to portrait and the activity stays open, and a second
        // press in portrait closes it.
        int orientation = getResources().getConfiguration().orientation;   
        if(orientation == Configuration.ORIENTATION_LANDSCAPE){
            if(mOnKeyDownPortrait != null){
   
            }  
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }else{
            if(mOnKeyDownPortrait != null){

            }
            super.finish();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if(mOnKeyDownPortrait != null){
            mOnKeyDownPortrait.ChangeConfig(newConfig);
        }
    };
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The listener sees every touch before normal dispatch, and what it does has no effect on
        // the value returned.
        if(mOnKeyDownPortrait != null){
           mOnKeyDownPortrait.onFinishEvent(ev);
        }
       return super.dispatchTouchEvent(ev);
    }
    /**
     * Replaces any earlier listener, and passing null stops the forwarding.
     */
    public void setOnKeyDownPortrait(OnKeyDownPortrait onkey){
        mOnKeyDownPortrait = onkey;
    }
    
    
    public interface OnKeyDownPortrait {
        public void ChangeConfig(Configuration newConfig);
        public void onFinishEvent(MotionEvent ev);
    }
}
