// Stand-in for the SwipeBackLayout library (not served by the registry): puts an activity's page
// into a SwipeBackLayout.
package me.imid.swipebacklayout.lib.app;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import me.imid.swipebacklayout.lib.SwipeBackLayout;

public class SwipeBackActivityHelper {
    private final Activity mActivity;
    private SwipeBackLayout mSwipeBackLayout;
    private int mBackgroundColor = Color.WHITE;

    public SwipeBackActivityHelper(Activity activity) {
        mActivity = activity;
    }

    public void setDefaultBackgroundColor(int color) {
        mBackgroundColor = color;
    }

    public void onActivityCreate() {
        mActivity.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mActivity.getWindow().getDecorView().setBackgroundDrawable(null);
        // Unlike the library, this stub adds no swipe listener here, so an edge touch never makes
        // the window translucent.
        mSwipeBackLayout = new SwipeBackLayout(mActivity);
        mSwipeBackLayout.setBackgroundColor(mBackgroundColor);
    }

    public void onPostCreate() {
        mSwipeBackLayout.attachToActivity(mActivity);
    }

    public View findViewById(int id) {
        return mSwipeBackLayout == null ? null : mSwipeBackLayout.findViewById(id);
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return mSwipeBackLayout;
    }
}
