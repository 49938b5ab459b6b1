/*
 * A dialog whose window is stretched to the full screen, with content at the bottom and the system
 * bars hidden. The window set-up runs after every setContentView overload, so it applies however
 * the content is supplied. show adds nothing beyond the base call.
 */
package cn.com.galvevio.sports.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FullScreenBottomDialog extends Dialog {
    public FullScreenBottomDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Returns without changes when the dialog has no window.
     */
    private void setupWindow(){
        Window window = getWindow();
        if (window == null) return;

        // Make it fill the whole screen
        window.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );

        // Position content at bottom, full width
        window.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL);

        // Hide status/navigation bars and make the status bar transparent
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Immersive sticky mode keeps the bars hidden while letting them reappear briefly on a
            // swipe. The layout flags lay content out as if the bars were absent.
            // setStatusBarColor needs API 21, which is why the version check is there.
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            );
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    @Override
    public void setContentView(@NonNull View view) {
        super.setContentView(view);
        setupWindow();
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void setContentView(@NonNull View view, @Nullable ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        setupWindow();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        setupWindow();
    }
}
