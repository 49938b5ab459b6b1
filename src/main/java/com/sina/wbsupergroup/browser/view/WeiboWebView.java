/*
 * Extends the platform WebView to hide its built-in zoom buttons after each touch and to report
 * scroll changes to at most one listener. The zoom controller is read from a private field through
 * WeiboBrowserUtils. If that lookup yields no ZoomButtonsController, the touch gets no extra
 * handling. getUrl and reload only delegate to the base class.
 */
package com.sina.wbsupergroup.browser.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.ZoomButtonsController;

import com.sina.wbsupergroup.browser.utils.WeiboBrowserUtils;

public class WeiboWebView extends WebView{
    public WeiboWebView(Context context){
        super(context);
    }

    public WeiboWebView(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    @Override
    public String getUrl(){
        return super.getUrl();
    }

    // Hide the zoom buttons after a touch event.
    private void setZoomButtonsControllerInVisible(){
        // use reflection to get mZoomButtonsController.
        Object obj = WeiboBrowserUtils.getPrivateProperty(this, "mZoomButtonsController");
        if (obj != null && obj instanceof ZoomButtonsController){
            ((ZoomButtonsController)obj).setVisible(false);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean ret = super.onTouchEvent(event);
        // Runs after super, so controls that the base class showed for this touch are hidden at
        // once. The base result is returned unchanged.
        setZoomButtonsControllerInVisible();
        return ret;
    }

    @Override
    public void reload() {
        super.reload();
    }

    public interface WebViewScrollChangedListener {
        public void onScrollChanged(int l, int t, int oldl, int oldt);
    }
    /**
     * A new call to setScrollChangedListener replaces this listener, and null turns forwarding
     * off.
     */
    private WebViewScrollChangedListener mScrollChangedListener;

    public void setScrollChangedListener(WebViewScrollChangedListener listener) {
        mScrollChangedListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The base handling runs first, and the listener then receives the same new and old
        // offsets.
        if (mScrollChangedListener != null) {
            mScrollChangedListener.onScrollChanged(l, t, oldl, oldt);
        }
    }
}
