/*
 * Keeps one overlay window per process. getInstance creates the single instance around the
 * application context, setMatchItem chooses the text, show attaches a small text view at the
 * bottom end of the screen, and hide detaches it. mShown records whether the view is attached, so
 * repeated show calls add it only once and hide removes only a view that was added. The same
 * TextView is reused across show and hide cycles.
 */
package cn.com.galvevio.sports.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import cn.com.galvevio.sports.parser.MatchItem;

/**
 * The small floating window of the live audio: while a match is being listened to it floats over
 * other apps (when the user allows overlays) showing the match; hide() takes it away.
 */
public class FloatingView {

    private static FloatingView sInstance;

    private final Context mContext;
    private final WindowManager mWindowManager;
    private TextView mView;
    private boolean mShown;
    private MatchItem mMatchItem;

    private FloatingView(Context context) {
        // The application context outlives any screen, so the singleton holds no activity.
        mContext = context.getApplicationContext();
        mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
    }

    public static synchronized FloatingView getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new FloatingView(context);
        }
        return sInstance;
    }

    public void setMatchItem(MatchItem matchItem) {
        mMatchItem = matchItem;
        // Updates a view that already exists, so a showing window picks up the new match at once.
        if (mView != null) {
            mView.setText(text());
        }
    }

    /**
     * Team names win when either one is non-empty. For example, team1 "A" with an empty team2
     * gives "A VS ". Otherwise the title is used, or the fixed fallback text when the title is
     * empty too.
     */
    private String text() {
        if (mMatchItem == null) {
            return "直播收听中";
        }
        if (!TextUtils.isEmpty(mMatchItem.getTeam1()) || !TextUtils.isEmpty(mMatchItem.getTeam2())) {
            return mMatchItem.getTeam1() + " VS " + mMatchItem.getTeam2();
        }
        return TextUtils.isEmpty(mMatchItem.getTitle()) ? "直播收听中" : mMatchItem.getTitle();
    }

    public void show() {
        if (mShown || mWindowManager == null) {
            return;
        }
        // From Android M on, an overlay needs the user's permission. Without it, show does nothing
        // and the window can appear on a later call once permission is granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(mContext)) {
            return;
        }
        if (mView == null) {
            mView = new TextView(mContext);
            mView.setTextColor(Color.WHITE);
            mView.setBackgroundColor(0xCC000000);
            mView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            // 8 dp converted to pixels, for example 16 px at density 2. Half of that is used above
            // and below.
            int padding = (int) (8 * mContext.getResources().getDisplayMetrics().density);
            mView.setPadding(padding, padding / 2, padding, padding / 2);
        }
        mView.setText(text());
        // TYPE_APPLICATION_OVERLAY is the overlay type required from Android O, and older systems
        // use TYPE_PHONE. FLAG_NOT_FOCUSABLE leaves keys and focus with the app underneath.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.END | Gravity.BOTTOM;
        // addView can throw a RuntimeException. The window then counts as not shown, so a later
        // show tries again.
        try {
            mWindowManager.addView(mView, params);
            mShown = true;
        } catch (RuntimeException e) {
            mShown = false;
        }
    }

    /**
     * Shows the window again (e.g. after a pause), with the current match.
     */
    public void disPlay() {
        show();
    }

    /**
     * Always clears mShown and ignores a failing removeView, so hide can be called repeatedly.
     */
    public void hide() {
        if (mShown && mView != null) {
            try {
                mWindowManager.removeView(mView);
            } catch (RuntimeException ignored) {
            }
        }
        mShown = false;
    }
}
